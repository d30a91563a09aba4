package com.appyhigh.adutils;

import android.app.Application;

/** Stand-in for the AppyHigh ad SDK: initialising it does nothing, no ad is ever served. */
public class AdSdk {

    public static final class ADType {
        public static final String MEDIUM = "MEDIUM";
    }

    public static void initialize(Object appOpenAdUnit, Application application) {
    }
}
