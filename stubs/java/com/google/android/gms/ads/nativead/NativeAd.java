package com.google.android.gms.ads.nativead;

/** Stand-in for a native ad; no ad is ever made. */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
