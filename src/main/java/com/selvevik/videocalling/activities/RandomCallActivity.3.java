package com.selvevik.videocalling.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RalneRex.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.snackbar.Snackbar;
import com.selvevik.videocalling.Fragments.Discover;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsAdapter;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.database.AppDatabase;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.GemsModel;
import com.selvevik.videocalling.model.GiftModel;
import io.socket.client.Socket;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;
import ralneRex.utils.AdActivity;

/**
 * Activity that runs a random video call.
 */
public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {

    private Socket mSocket;
    private int waitingTime;
    private static boolean showGemsPopUp;
    private CountDownTimer countDownTimer;
    CountDownTimer countDownTimer_wait;
    FrameLayout adContainerView;
    private int solbenexCoins;

    private ProgressBar pb_circular_timer;
    private RelativeLayout rl_countdown;
    private PopupWindow popup_gifts;
    private GemsAdapter gemsAdapter;
    private List<GiftModel> giftModelList;
    private List<GemsModel> gemsModelList;
    private GiftsAdapter giftsAdapter;
    private String currency;
    private String remoteUserId;

    private Session session;
    private String locationValue;
    private String countryValue;
    private String genderValue;

    Bundle coin_send_bundle;

    private TemplateView templateView;
    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;
    View free_call_limit_layout;
    TextView genderSelect;
    TextView locationSelect;
    TextView genderTv;
    TextView locationTv;
    TextView coinsTv;
    LinearLayout friendRequestReceivedLayout;
    private static boolean useApi = true;
    private Boolean videoWorking;
    private String selectedGiftImageUrl;
    private String gemsProductId;
    private BillingProcessor bp;
    private AppDatabase mDb;
    private TimerStatus timerStatus;

    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    private void showNativeBannerAd() {
        if (templateView != null) {
            try {
                adContainerView.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            new AdLoader.Builder(this, getString(R.string.native_call_connecting_ad_id))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                            // Show the ad.
                            Log.e("nativead", "loaded");
                            ColorDrawable colorDrawable
                                    = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().withCallToActionBackgroundColor(colorDrawable)
                                    .withCallToActionTypefaceColor(getResources().getColor(R.color.white)).build();
                            templateView.setStyles(styles);
                            templateView.setVisibility(View.VISIBLE);
                            templateView.setNativeAd(unifiedNativeAd);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.e("nativead", "failedtoload" + adError.toString());
                            templateView.setVisibility(View.GONE);
                        }
                    })
                    .build();
        }
    }

    /**
     * Builds the end-call countdown but does not start it; the caller must call start(). The
     * result is also kept in countDownTimer, which cancelEndCall() relies on. time is in
     * milliseconds and doubles as the progress bar maximum, so progress runs from time down to 0.
     */
    private CountDownTimer initCountDownTimer(int time) {
        pb_circular_timer.setMax(time);
        pb_circular_timer.setProgress(time);
        // Ticks every 60 ms so the circular bar drains smoothly rather than in one-second steps.
        countDownTimer = new CountDownTimer(time, 60) {
            public void onTick(long millisUntilFinished) {
                Log.e("socket", " countdown timer " + millisUntilFinished);
                pb_circular_timer.setProgress((int) millisUntilFinished);
            }

            // Runs only if the countdown was not cancelled: it marks the timer stopped, ends the
            // call and brings the end-call button back.
            public void onFinish() {
                timerStatus = TimerStatus.STOPPED;
                pb_circular_timer.setProgress(0);
                endCallTimer();
                rl_countdown.setVisibility(View.GONE);
                endCallIv.setVisibility(View.VISIBLE);
            }
        };
        return countDownTimer;
    }

    /**
     * Requires initCountDownTimer() to have run first, otherwise countDownTimer is null here.
     */
    private void cancelEndCall() {
        timerStatus = RandomCallActivity.TimerStatus.STOPPED;
        countDownTimer.cancel();
        endCallIv.setVisibility(View.VISIBLE);
        rl_countdown.setVisibility(View.GONE);
    }

    /**
     * The in-call status is cleared before the leave event, whether or not the event is sent.
     */
    private void sendLeaveRoomSocket(JSONObject obj) {
        sendInCallStatus(false);
        try {
            // body is turned into a string and parsed again, so it works whether it holds a nested
            // JSONObject or a JSON string. A missing body or userCallHistoryId throws
            // JSONException and nothing is emitted.
            String userCallHistoryId = (new JSONObject(obj.get("body").toString()).get("userCallHistoryId").toString());
            // An empty history id means no call was recorded, so no leave_room_v2 event is sent.
            if (!userCallHistoryId.equals("")) {
                mSocket.emit("leave_room_v2", obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendMessageSocket(JSONObject message) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("send_message", message);
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }

    private void sendGiftSocket(JSONObject gift) {

        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            Log.e("socket GIFT SENT", "REQUEST SENT" + gift.toString());
            mSocket.emit("send_gift", gift);
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }

    private void sendLoveSocket(JSONObject love) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            Log.e("socket", "sent love" + love.toString());
            Log.d("aishik", "sendLoveSocket: " + love);
            mSocket.emit("send_love", love);
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }

    private void sendCallUpdate(JSONObject obj) {
        Log.e("body", obj.toString());
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("update_duration_v2", obj);
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * When offline this event is silently dropped, with no toast, unlike the message, gift and
     * friend-request senders.
     */
    private void sendRandomCallConnect(JSONObject param) {
        Log.d("solbenex_log", "sendRandomCallConnect: connected " + param);
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("random_call_connected_v2", param);
            Log.e("socket", "random_call_connected_v2 sent: " + param.toString());
        }
    }

    private void sendInCallStatus(boolean status) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject in_call_json = new JSONObject();

                jsonObject.put("inCall", status);

                in_call_json.put("body", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }

    private void sendCallHoldStatus(JSONObject param) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("hold_call", param);
            Log.e("socket call hold", "sent" + param.toString());
        }
    }

    private void sendFriendReqSocket(JSONObject param) {
        Log.d("solbenex_log", "sendFriendReqSocket: " + param);
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            // isFriend is set before the emit and only when online, so an offline attempt leaves
            // it unchanged.
            isFriend = true;
            mSocket.emit("send_friend_request", param);
            Log.e("socket", "friend req sent" + param.toString());
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }

    private void sendCallLogsSocket(JSONObject param) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("update_call_stats", param);
            Log.e("socket", "update_call_stats sent: " + param.toString());
        }
    }


    private void sendWaitingTimeOverSocket(JSONObject param) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("waiting_time_over", param);
            Log.e("socket", "waiting_time_over sent: " + param.toString());
        }
    }

    private void acceptFriendReqSocket(JSONObject param) {
        Log.d("solbenex_log", "acceptFriendReqSocket: " + param);
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            // The friend UI switches to the accepted state before the update is emitted, and only
            // when online.
            friendRequestReceivedLayout.setVisibility(View.GONE);
            addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
            addFriendIv.setVisibility(View.VISIBLE);
            mSocket.emit("update_friend_request", param);
            Log.e("socket", "friend req accept sent" + param.toString());
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }

    private void sendCallResumeStatus(JSONObject param) {
        Log.d("solbenex_log", "sendCallResumeStatus: " + param);
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("resume_call", param);
            Log.e("socket call resume", "sent" + param.toString());
        }
    }


    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, which the adaptive banner expects; for example, 1080 px at
        // density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    private void makeSnackbar(String snack_msg) {
        Snackbar snackbar = Snackbar
                .make(findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.parentLayout), snack_msg,
                        Snackbar.LENGTH_SHORT);
        snackbar.show();


    }

    /**
     * Gives the connection a 15 second grace period. videoWorking is reset to false, and if
     * nothing sets it back to true before the timer finishes, the call ends with "Unable to
     * Reconnect".
     */
    private void waitBeforeEnding() {
        Log.d("solbenex_log", "waitBeforeEnding: a");
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoWorking = false;

                    // Only onFinish matters; the 1000 ms tick interval does nothing.
                    countDownTimer_wait = new CountDownTimer(15000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            runOnUiThread(() -> {
                                if (!videoWorking) {
                                    RandomCallActivity.this.endCall("Unable to Reconnect", false, false);
                                }
                            });
                        }
                    };
                    countDownTimer_wait.start();
                }
            });
        } catch (Exception e) {
            Log.d("solbenex_log", "waitBeforeEnding: " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.activity_random_call);
        SolbenexApplication.setActivity(this);

        // Billing starts before any UI setup, so bp exists by the time a gem pack can be chosen.
        loadBilling();
        // root is the window's decor root, so views added to it can overlay the whole screen.
        root = (ViewGroup) getWindow().getDecorView().getRootView();
        startConnection();
    }


    /**
     * Order matters: initLayout() creates session and sets useApi, and
     * initCommonViewsAndVariables() reads both to choose between the engine and the socket.
     */
    private void startConnection() {
        initLayout();
        initConnectingUi();
        initConnectedUi();
        initCommonViewsAndVariables();
    }

    private void initLayout() {
        session = new Session(this);
        mDb = AppDatabase.getInstance(this);

        // useApi is static, so each new instance overwrites the value shared by all instances of
        // this activity.
        if (session.getIsApi()) {
            useApi = true;
        } else {
            useApi = false;
        }

        Log.e("RANDOM CALL", useApi + " bleh");
        // Session stores seconds; for example, 30 becomes 30000 ms.
        waitingTime = session.getCallEndTime() * 1000;

        // FLAG_SECURE blocks screenshots and screen recording of the call, and keeps the window
        // off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        templateView = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.my_template);
        adContainerView = findViewById(R.id.ad_frame);
        rl_countdown = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.rl_countdown);
        pb_circular_timer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.pb_countdown);
        free_call_limit_layout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.free_call_limit_layout);
        // The free-call-limit panel starts hidden; its gender and location labels are looked up
        // inside it, not in the activity root.
        free_call_limit_layout.setVisibility(View.GONE);
        genderSelect = free_call_limit_layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.gender_select);
        locationSelect = free_call_limit_layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.location_select);

        // The native ad is shown only when the Discover banner is not in use.
        if (!Discover.showBannerAd) {
            showNativeBannerAd();
        }


        // With an empty country code, currency stays unassigned. An unknown code makes
        // Currency.getInstance throw, and currency becomes "".
        if (!session.get_localCountryCode().equals("")) {
            try {
                Currency currencyObj = Currency.getInstance(new Locale("", session.get_localCountryCode()));
                // The symbol is rendered for the default locale, so the same country code can show
                // differently on different devices.
                currency = currencyObj.getSymbol();
            } catch (Exception e) {
                currency = "";
            }
        }

        Utils.showCoinsOffer(getApplicationContext(), this, MainActivity.oneTimeOffer);
    }

    private void loadBilling() {
        bp = BillingProcessor.newBillingProcessor(this, getString(R.string.billing_key), this);
        bp.initialize();
    }

    /**
     * Posts an empty body to the purchase endpoint; the response comes back to this activity
     * through Result with type HealthCheck.
     */
    private void doHealthCheck() {
        try {
            Log.e("solbenex_log", "*******************health check******************");

            JSONObject body = new JSONObject();
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN postIt = new POST_TOKEN(this, URI.www + "api/gems-history/purchase", body,
                        ralneRex.WebResources.Utils.TYPE.HealthCheck, this, session.gettoken());


                Utils.showLoadingWithMessage(SolbenexApplication.getActivity(), getResources().getString(R.string.health_check), false);
                ralneRex.WebResources.Utils.executeAPI(postIt);
                // Queues healthCheckRunnable to run again after the call-end time, converted from
                // seconds to ms.
                healthCheckHandler.postDelayed(healthCheckRunnable, session.getCallEndTime() * 1000);
                coin_send_bundle.putString("giftSent", "yes");
            } else {
                Utils.showToast(this, getResources().getString(R.string.no_internet));
                coin_send_bundle.putString("giftSent", "yes");
            }

        } catch (Exception e) {
            // The analytics event is logged here only when an exception is thrown; the other paths
            // just set the flag.
            coin_send_bundle.putString("giftSent", "no");
            AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);
            Utils.showToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }


    private void initCommonViewsAndVariables() {
        LottieCompositionFactory.fromUrl(this, session.get_LoveSendAnimation()).addListener(result -> {
            giftSenderAnim.setComposition(result);
            giftSenderAnim.setRepeatCount(0);
        });
        LottieCompositionFactory.fromUrl(this, session.get_LoveReceiveAnimation()).addListener(result -> {
            giftReceivedAnim.setComposition(result);
            giftReceivedAnim.setRepeatCount(0);
        });

        giftsAdapter = new GiftsAdapter(giftModelList, this, model -> {
            selectedGiftImageUrl = model.getImage();
            Log.e("GIFT CLICKED", model.toString());
            // A balance equal to the gift's gem cost is enough.
            if (session.getgems() >= model.getGems()) {
                // remoteUserId must be set before a gift is clicked, or this throws. If the remote
                // id equals the user's own id, the gift is addressed to session.getid(), which is
                // the same value.
                if (!remoteUserId.equals(session.getid())) {
                    // sending gift
                    if (useApi) {
                        sendGift(remoteUserId, model.getSuperlove(), model.getGems());
                    } else {

                        Log.e("REACHED", model.getGems() + " " + model.getName());

                        JSONObject jsonObject = new JSONObject();
                        JSONObject giftJson = new JSONObject();
                        try {
                            giftJson.put("receiver", remoteUserId);
                            giftJson.put("gems", model.getGems());
                            giftJson.put("superLove", model.getSuperlove());
                            giftJson.put("giftsConfigImage", selectedGiftImageUrl);
                            jsonObject.put("body", giftJson);

                            sendGiftSocket(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                } else {
                    // receiver is the current user
                    if (useApi) {
                        sendGift(session.getid(), model.getSuperlove(), model.getGems());
                    } else {
                        JSONObject giftJson = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            giftJson.put("receiver", session.getid());
                            giftJson.put("gems", model.getGems());
                            giftJson.put("superLove", model.getSuperlove());
                            giftJson.put("giftsConfigImage", selectedGiftImageUrl);
                            jsonObject.put("body", giftJson);

                            sendGiftSocket(jsonObject);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Utils.showShortTimeToast(RandomCallActivity.this, "Don't have sufficient Solbenex coins.");
            }
            // The gift popup closes after every click, including when the balance is too low.
            if (popup_gifts != null && popup_gifts.isShowing()) {
                popup_gifts.dismiss();
            }
        });

        gemsAdapter = new GemsAdapter(RandomCallActivity.this, gemsModelList, model -> {
            showGemsPopUp = true;
            // The marker "is_ad_video" means a rewarded ad pack. solbenexCoins is kept so the result
            // for request code 1 can credit it.
            if (model.getOfferPrice().equalsIgnoreCase("is_ad_video")) {
                solbenexCoins = Integer.parseInt(model.getOfferGemsCount());

                Intent myIntent = new Intent(RandomCallActivity.this, AdActivity.class);
                startActivityForResult(myIntent, 1);
            } else {
                Log.e("product_id", model.getProductId());
                productId = model.getProductId();
                gemsProductId = model.getProductId();
                solbenexCoins = Integer.parseInt(model.getOfferGemsCount());
                // The offer price is parsed as a whole number; a decimal price such as "4.99"
                // throws NumberFormatException here.
                amountPaid = Integer.parseInt(model.getOfferPrice());

                coin_send_bundle.putString("GIftCoinValue", "" + amountPaid);
                coin_send_bundle.putString("giftSent", "yes");
                coin_send_bundle.putString("route", "FindPal");

                doHealthCheck();
            }
        });

        countryValue = session.get_localCountry();
        Intent intent = getIntent();
        // The call connects only when the launching intent carries a "gender" extra; without it,
        // only gems and gifts are loaded.
        if (intent != null && intent.hasExtra("gender")) {
            genderTv.setText(intent.getStringExtra("gender"));
            genderSelect.setText(intent.getStringExtra("gender"));
            locationTv.setText(intent.getStringExtra("location"));
            locationSelect.setText(intent.getStringExtra("location"));
            coinsTv.setText(" " + session.getgems() + " coins");
            locationValue = intent.getStringExtra("location_value");

            genderValue = intent.getStringExtra("gender_value");
            // The preferred country is stored from location_value, but the preferred gender is
            // stored from the display text "gender", not from gender_value.
            session.setpref_country(intent.getStringExtra("location_value"));
            session.setpref_gender(intent.getStringExtra("gender"), getClass().getSimpleName());
            if (useApi) {
                initEngine();

            } else {
                initSocket();
            }

        }


        getGems();
        getGifts();
    }


    private int amountPaid;

    private String productId;

    private ViewGroup root;

    boolean isFriend;
    LottieAnimationView giftSenderAnim;
    LottieAnimationView giftReceivedAnim;
    ImageView endCallIv;
    ImageView addFriendIv;
}
