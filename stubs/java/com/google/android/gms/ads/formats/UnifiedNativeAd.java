package com.google.android.gms.ads.formats;

/** Stand-in for the old native ad type; no ad is ever made. */
public abstract class UnifiedNativeAd {
}
