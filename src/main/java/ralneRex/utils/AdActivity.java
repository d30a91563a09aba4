/*
 * Loads one rewarded ad and shows it as soon as it arrives, then finishes so the caller receives
 * the outcome. onCreate registers the activity with SolbenexApplication, presets a canceled result
 * and starts the load. The load callbacks hide the progress bar. On success they attach the
 * full-screen callbacks and show the ad; on failure they toast and close. The reward listener is
 * the only place that sets RESULT_OK.
 */
package ralneRex.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.ActivityAdBinding;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.WebResources.Utils;

/**
 * Loads and shows a rewarded ad. When the ad pays out the caller gets RESULT_OK with extra
 * "result" = "watched"; a failed or closed ad returns RESULT_CANCELED.
 */
public class AdActivity extends AppCompatActivity {

    private ActivityAdBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SolbenexApplication.setActivity(this);
        // Preset before loading so that every exit that never reaches the reward listener returns
        // RESULT_CANCELED. That covers a load failure, a show failure and a dismissal without
        // reward.
        setResult(RESULT_CANCELED);

        RewardedAd.load(this, getString(com.RalneRex.R.string.rewarded_ad_id), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        binding.progressBar.setVisibility(View.GONE);
                        // Attached before show() so that a dismissal or a show failure closes the
                        // activity. After a successful load, these two callbacks are the only
                        // calls to finish().
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                finish();
                            }
                        });
                        // The result set here reaches the caller only if it is set before finish()
                        // runs, and finish() is triggered from the dismissal callback above.
                        rewardedAd.show(AdActivity.this, rewardItem -> {
                            Intent data = new Intent();
                            data.putExtra("result", "watched");
                            setResult(RESULT_OK, data);
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        binding.progressBar.setVisibility(View.GONE);
                        Utils.showToast(AdActivity.this, "Ad not available right now.");
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, not only in onCreate, so SolbenexApplication is handed this
        // activity again whenever it returns to the foreground.
        SolbenexApplication.setActivity(this);
    }
}
