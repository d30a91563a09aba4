package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/** Stand-in for the CleverTap SDK: events, profiles, screens and push tokens go nowhere. */
public class CleverTapAPI {
    private static CleverTapAPI instance;

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        // Never null here; CleverTap gives null when the manifest lacks its account details.
        if (instance == null) instance = new CleverTapAPI();
        return instance;
    }

    public void pushEvent(String eventName) {
    }

    public void pushEvent(String eventName, Map<String, Object> eventActions) {
    }

    public void recordScreen(String screenName) {
    }

    public void pushProfile(Map<String, Object> profile) {
    }

    public void pushNotificationClickedEvent(Bundle extras) {
    }

    public void pushFcmRegistrationId(String fcmId, boolean register) {
    }
}
