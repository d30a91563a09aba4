package com.google.firebase.remoteconfig;

/** Stand-in for one remote config value. */
public interface FirebaseRemoteConfigValue {
    String asString();
}
