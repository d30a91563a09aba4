package com.google.firebase;

/** Stand-in for the base Firebase exception. */
public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
