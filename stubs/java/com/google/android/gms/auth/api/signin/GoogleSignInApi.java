package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Stand-in for the Google sign-in API: reads a sign-in result the way GoogleSignIn does. */
public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return GoogleSignIn.resultOf(data);
    }
}
