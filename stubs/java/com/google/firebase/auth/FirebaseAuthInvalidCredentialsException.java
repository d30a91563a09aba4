package com.google.firebase.auth;

/** Stand-in for the Firebase "invalid credential" failure (e.g. a wrong SMS code). */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode, message);
    }
}
