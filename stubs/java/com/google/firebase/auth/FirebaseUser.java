package com.google.firebase.auth;

import android.net.Uri;

/** Stand-in for a Firebase user; the only one there can be is a phone sign-in: no e-mail, name or photo. */
public class FirebaseUser {
    FirebaseUser() {
    }

    public String getEmail() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
