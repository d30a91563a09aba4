package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: keeps the request configuration; no ad is ever served. */
public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
