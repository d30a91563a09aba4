package com.google.firebase.auth;

/** Stand-in for a Firebase sign-in credential. */
public abstract class AuthCredential {
}
