/*
 * Publicly constructible, unlike the Play services class, and without getId or getIdToken.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** Stand-in for a Google account; only a test makes one (see GoogleSignIn.setTestAccount). */
public class GoogleSignInAccount {
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String email, String displayName, Uri photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
