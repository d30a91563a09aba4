package com.facebook;

/** Stand-in for a Facebook access token; the stand-in never signs anyone in, so none is made. */
public class AccessToken {
    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
