package com.google.firebase.auth;

/** Stand-in for a Firebase sign-in result. */
public class AuthResult {
    AuthResult() {
    }
}
