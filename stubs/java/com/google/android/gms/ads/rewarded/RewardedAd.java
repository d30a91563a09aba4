package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for a rewarded ad: a load reports "no fill" (posted), so nothing pays out, unless a
 * test's own call to setTestReward makes the next load give an ad that, once shown, pays that reward
 * and closes.
 */
public abstract class RewardedAd {
    private static RewardItem testReward;

    private RewardedAd() {
    }

    /** Test hook: the next load succeeds and its ad pays this reward (null: loads fail again). */
    public static synchronized void setTestReward(String type, int amount) {
        testReward = type == null ? null : new RewardItem() {
            @Override
            public int getAmount() {
                return amount;
            }

            @Override
            public String getType() {
                return type;
            }
        };
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        final RewardItem reward;
        synchronized (RewardedAd.class) {
            reward = testReward;
            testReward = null;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (reward == null) {
            main.post(() -> callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
        } else {
            main.post(() -> callback.onAdLoaded(new Paying(reward)));
        }
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    /** The ad a test asked for: showing it pays the reward, then reports it closed. */
    private static final class Paying extends RewardedAd {
        private final RewardItem reward;
        private FullScreenContentCallback callback;

        Paying(RewardItem reward) {
            this.reward = reward;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> listener.onUserEarnedReward(reward));
            if (callback != null) main.post(callback::onAdDismissedFullScreenContent);
        }
    }
}
