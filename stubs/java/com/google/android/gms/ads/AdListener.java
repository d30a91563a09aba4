package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads listener; the stand-in only ever reports failures. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
