package com.google.firebase;

/** Stand-in for the Firebase "too many requests" exception. */
public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
