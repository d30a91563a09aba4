/*
 * Sends analytics events to Firebase Analytics and CleverTap through static methods that share
 * client instances kept in static fields. initialize is the only place those fields are set, so it
 * must run before any other method, because each of them dereferences these fields.
 */
package com.solbenex.audioCallModule;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class AnalyticsManager {
    private static Context sAppContext;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static CleverTapAPI cleverTapDefaultInstance;

    /**
     * Synchronized so overlapping calls cannot interleave the three assignments; a later call
     * replaces the stored context and both clients.
     */
    public static synchronized void initialize(Context appContext) {
        sAppContext = appContext;

        // init components that require a Context

        //  FIREBASE ANALYTICS
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(sAppContext);

        // CLEVERTAP ANALYTICS
        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(sAppContext);

    }

    public static void logCleverTapEvent(String eventName) {
        logEvent(eventName);
        cleverTapDefaultInstance.pushEvent(eventName);
    }

    /**
     * CleverTap gets the properties as a map built by bundleToMap, while Firebase gets the
     * original Bundle.
     */
    public static void logCleverTapEvent(String eventName, Bundle properties) {
        HashMap<String, Object> eventValues = bundleToMap(properties);
        cleverTapDefaultInstance.pushEvent(eventName, eventValues);
        logEvent(eventName, properties);
    }

    public static void logEvent(String eventName) {
        Bundle properties = new Bundle();
        mFirebaseAnalytics.logEvent(eventName, properties);
    }

    public static void logEvent(String eventName, Bundle properties) {
        mFirebaseAnalytics.logEvent(eventName, properties);
    }


    /**
     * Copies every key together with its value object as is; a null Bundle fails at keySet.
     */
    public static HashMap<String, Object> bundleToMap(Bundle extras) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Set<String> ks = extras.keySet();
        Iterator<String> iterator = ks.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, extras.get(key));
        }
        return map;
    }

    /**
     * Null names are dropped, and only CleverTap records the screen.
     */
    public static void setCurrentScreen(String screenName) {
        if (screenName != null) {
            cleverTapDefaultInstance.recordScreen(screenName);
        }
    }


}
