/*
 * Every public call checks the state set by initialize and silently drops the event if that has
 * not run. Firebase calls need the context and the Firebase instance, and CleverTap calls need the
 * context and the CleverTap instance. Bundles go to Firebase unchanged and are copied key by key
 * into a map for CleverTap. The static fields are written only under the class lock in initialize,
 * while the guards read them without locking.
 */
package com.selvevik.videocalling.events;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

/**
 * Static facade that sends events to Firebase Analytics and CleverTap: the union of
 * com.solbenex.audioCallModule.AnalyticsManager (logCleverTapEvent) and
 * RandomChat.AnalyticsManager (guards, pushCTEventWithParams), plus the CleverTap profile and
 * notification-click pushes. Calls made before initialize send nothing.
 */
public class AnalyticsManager {
    private static Context sAppContext;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static CleverTapAPI cleverTapDefaultInstance;

    private static boolean canSend() {
        return sAppContext != null && mFirebaseAnalytics != null;
    }

    private static boolean canPush() {
        return sAppContext != null && cleverTapDefaultInstance != null;
    }

    public static synchronized void initialize(Context appContext) {
        sAppContext = appContext;
        // Calling initialize again replaces all three fields with instances for the new context.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(appContext);
    }

    public static void logEvent(String eventName) {
        if (canSend()) {
            mFirebaseAnalytics.logEvent(eventName, new Bundle());
        }
    }

    public static void logEvent(String eventName, Bundle params) {
        if (canSend()) {
            mFirebaseAnalytics.logEvent(eventName, params);
        }
    }

    /**
     * Sends to Firebase first and then CleverTap, with an empty Bundle as the Firebase parameters.
     */
    public static void logCleverTapEvent(String eventName) {
        logEvent(eventName);
        if (canPush()) {
            cleverTapDefaultInstance.pushEvent(eventName);
        }
    }

    /**
     * Unlike the one-argument form, this one sends to CleverTap first. properties must not be null
     * while CleverTap is set up, because bundleToMap reads its keys.
     */
    public static void logCleverTapEvent(String eventName, Bundle properties) {
        if (canPush()) {
            cleverTapDefaultInstance.pushEvent(eventName, bundleToMap(properties));
        }
        logEvent(eventName, properties);
    }

    /**
     * Sends the map as it is, to CleverTap only; Firebase gets nothing.
     */
    public static void pushCTEventWithParams(String eventName, HashMap<String, Object> map) {
        if (canPush()) {
            cleverTapDefaultInstance.pushEvent(eventName, map);
        }
    }

    /**
     * Sets the user's CleverTap profile properties.
     */
    public static void pushCTProfile(HashMap<String, Object> profile) {
        if (canPush()) {
            cleverTapDefaultInstance.pushProfile(profile);
        }
    }

    /**
     * Records that the app was opened from a notification, with the notification's extras.
     */
    public static void pushCTNotification(Bundle extras) {
        if (canPush()) {
            cleverTapDefaultInstance.pushNotificationClickedEvent(extras);
        }
    }

    /**
     * Copies every key with its raw value.
     */
    private static HashMap<String, Object> bundleToMap(Bundle extras) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Bundle.get returns each value untyped, so types survive the copy; for example, a Bundle
        // with coins = 5 gives the map entry coins -> Integer 5.
        for (String key : extras.keySet()) {
            map.put(key, extras.get(key));
        }
        return map;
    }
}
