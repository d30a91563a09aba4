/*
 * Static facade over Firebase Analytics and CleverTap. initialize stores the context and both SDK
 * instances, then records the device type and a rooted flag as Firebase user properties. Every
 * Firebase method first checks canSend, and every CleverTap method first checks canPush. Each
 * check needs the context and the matching SDK instance to be non-null, so anything sent before
 * initialize is silently dropped.
 */
package com.selvevik.videocalling.RandomChat;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.HashMap;

public class AnalyticsManager {

    private static FirebaseAnalytics mFirebaseAnalytics;
    private static Context sAppContext = null;
    private static CleverTapAPI cleverTapDefaultInstance = null;

    /**
     * Directories probed by isRooted for an su binary; finding it in any one of them counts as
     * rooted.
     */
    private static final String[] binaryPlaces = {
            "/data/bin/",
            "/system/bin/",
            "/system/xbin/",
            "/sbin/",
            "/data/local/xbin/",
            "/data/local/bin/",
            "/system/sd/xbin/",
            "/system/bin/failsafe/",
            "/data/local/"
    };

    private static boolean canSend() {
        return sAppContext != null && mFirebaseAnalytics != null;
    }

    private static boolean canPush() {
        return sAppContext != null && cleverTapDefaultInstance != null;
    }

    /**
     * Must run before any event is recorded. The two properties are set last because setProperty
     * needs canSend to already be true. synchronized guards only against other initialize calls,
     * not the logging methods.
     */
    public static synchronized void initialize(Context context) {
        sAppContext = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(context);
        setProperty("DeviceType", getDeviceType(context));
        setProperty("Rooted", Boolean.toString(isRooted()));
    }

    private static void setProperty(String propertyName, String propertyValue) {
        if (canSend()) {
            mFirebaseAnalytics.setUserProperty(propertyName, propertyValue);
        }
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
     * The event name gets "_" plus rootInfo appended, e.g. "call" with "home" is logged as
     * "call_home"; a null rootInfo logs nothing at all.
     */
    public static void logEvent(String eventName, String rootInfo, Bundle params) {
        if (canSend()) {
            if (rootInfo != null) {
                eventName += "_" + rootInfo;
                mFirebaseAnalytics.logEvent(eventName, params);
            }
        }
    }

    public static void setCurrentScreen(Activity activity, String screenName) {
        if (canSend()) {
            if (screenName != null) {
                // The screen name is passed a second time as the screen class override.
                mFirebaseAnalytics.setCurrentScreen(activity, screenName, screenName);
            }
        }
    }

    /**
     * Maps the UI mode to a label. Normal mode splits into TABLET or PHONE by screen width, and
     * modes not listed, such as car or desk, return an empty string.
     */
    private static String getDeviceType(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);

        switch (uiModeManager.getCurrentModeType()) {
            case Configuration.UI_MODE_TYPE_NORMAL:
                if (isTablet(context)) {
                    return "TABLET";
                }
                return "PHONE";
            case Configuration.UI_MODE_TYPE_TELEVISION:
                return "TELEVISION";
            case Configuration.UI_MODE_TYPE_UNDEFINED:
                return "UNKOWN";
            case Configuration.UI_MODE_TYPE_WATCH:
                return "WATCH";
        }

        return "";
    }

    private static boolean isRooted() {
        for (String path : binaryPlaces) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }

        return false;
    }

    private static boolean isTablet(Context context) {
        // A tablet is a smallest screen width of at least 600dp: 600 counts as a tablet, 599 as a
        // phone.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void pushCTEvent(String eventName) {
        if (canPush()) {
            cleverTapDefaultInstance.pushEvent(eventName);
        }
    }

    public static void pushCTEventWithParams(String eventName, HashMap<String, Object> map) {
        if (canPush()) {
            cleverTapDefaultInstance.pushEvent(eventName, map);
        }
    }

    /**
     * Unlike the Firebase variant, this joins the parts with a space and does not skip a null
     * rootInfo, so "call" with null is pushed as "call null".
     */
    public static void pushCTEventWithParams(String eventName, String rootInfo, HashMap<String, Object> map) {
        if (canPush()) {
            cleverTapDefaultInstance.pushEvent(eventName + " " + rootInfo, map);
        }
    }
}
