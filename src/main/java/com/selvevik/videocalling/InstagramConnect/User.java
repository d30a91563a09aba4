/*
 * Holds a profile picture value and a full name, read only through getters; the class itself never
 * assigns either field.
 */
package com.selvevik.videocalling.InstagramConnect;

public class User {
    private String profile_picture;
    private String full_name;

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getFull_name() {
        return full_name;
    }
}
