package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/** Stand-in for a Google sign-in result: a status and, on success, the account. */
public class GoogleSignInResult {
    private final Status status;
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * This accessor is package-private; the real result gives the account through
     * getSignInAccount.
     */
    GoogleSignInAccount account() {
        return account;
    }
}
