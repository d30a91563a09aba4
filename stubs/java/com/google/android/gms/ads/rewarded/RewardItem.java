package com.google.android.gms.ads.rewarded;

/** Stand-in for a rewarded ad's reward. */
public interface RewardItem {
    int getAmount();

    String getType();
}
