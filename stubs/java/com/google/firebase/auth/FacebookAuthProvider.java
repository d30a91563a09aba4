package com.google.firebase.auth;

/** Stand-in for the Facebook credential provider; FirebaseAuth accepts no such credential. */
public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential() {
        };
    }
}
