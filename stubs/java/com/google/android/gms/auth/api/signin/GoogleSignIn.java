package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google sign-in: nobody is signed in and the sign-in result fails (status 12501,
 * cancelled), unless a test's own call to setTestAccount names the account the next sign-in returns.
 */
public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount testAccount;
    private static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {
    }

    /** Test hook: the next sign-in result returns this account (null: sign-in fails again). */
    public static synchronized void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Kept in memory only, unlike the real one, which survives a restart.
        return lastSignedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInResult result = resultOf(data);
        if (result.getStatus().isSuccess()) return Tasks.forResult(result.account());
        return Tasks.forException(new ApiException(result.getStatus()));
    }

    /**
     * Ignores the intent, which the real call reads the account from.
     */
    static synchronized GoogleSignInResult resultOf(Intent data) {
        if (testAccount == null) return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        lastSignedIn = testAccount;
        return new GoogleSignInResult(testAccount, Status.RESULT_SUCCESS);
    }

    static synchronized void signOut() {
        lastSignedIn = null;
    }
}
