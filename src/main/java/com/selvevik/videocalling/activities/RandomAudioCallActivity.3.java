package com.selvevik.videocalling.activities;
import android.content.Intent;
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
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdSize;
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

public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {
    private static boolean showGemsPopUp = false;
    CountDownTimer countDownTimer_wait;
    private static boolean useApi = true;
    ImageView addFriendIv, endCallIv;
    TextView locationTv, genderTv, coinsTv;
    FrameLayout adContainerView;
    Bundle coin_send_bundle;
    View free_call_limit_layout;
    TextView locationSelect, genderSelect;
    LinearLayout friendRequestReceivedLayout;
    LottieAnimationView giftReceivedAnim;
    LottieAnimationView giftSenderAnim;

    private String currency;


    private AppDatabase mDb;
    private String remoteUserId;

    private TimerStatus timerStatus;

    private BillingProcessor bp;
    private int amountPaid;
    private String selectedGiftImageUrl;
    private Session session;
    private String locationValue, countryValue, genderValue;
    private String productId, gemsProductId;
    private ProgressBar pb_circular_timer, end_progress_2;
    private Socket mSocket;
    private GemsAdapter gemsAdapter;
    private RelativeLayout rl_countdown;
    private int solbenexCoins, waitingTime;
    private GiftsAdapter giftsAdapter;
    private PopupWindow popup_gifts;
    private List<GiftModel> giftModelList;
    private List<GemsModel> gemsModelList;
    private boolean isFriend;
    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;
    private ViewGroup root;
    private CountDownTimer countDownTimer;
    private TemplateView templateView;
    private Boolean videoWorking;
    private void makeSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.parentLayout), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Adaptive banners take their width in dp, not pixels. For example, 1080 px at density
        // 2.75 gives 392.7, which the cast truncates to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Create and return the AdSize.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Timer for call counter
     */
    private CountDownTimer initCountDownTimer(int expiredTime) {
        pb_circular_timer.setMax(expiredTime);
        pb_circular_timer.setProgress(expiredTime);
        end_progress_2.setMax(expiredTime);
        end_progress_2.setProgress(expiredTime);
        // The duration is in milliseconds and ticks every 60 ms. Both bars use the same
        // millisecond scale, so each tick's remaining time is the progress value directly. For
        // example, 10000 fills the bars and drains them to 0 over 10 seconds. The int cast cannot
        // overflow because the countdown starts from an int.
        countDownTimer = new CountDownTimer(expiredTime, 60) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("socket", " countdown timer " + millisUntilFinished);
                pb_circular_timer.setProgress((int) millisUntilFinished);
                end_progress_2.setProgress((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // CountDownTimer skips the last tick once less than one interval remains, so
                // progress is forced to 0 here instead of being left at a few milliseconds.
                timerStatus = TimerStatus.STOPPED;
                pb_circular_timer.setProgress(0);
                end_progress_2.setProgress(0);
                endCallTimer();
                rl_countdown.setVisibility(View.GONE);
                end_progress_2.setVisibility(View.GONE);
                endCallIv.setVisibility(View.VISIBLE);
            }
        };
        return countDownTimer;
    }

    /**
     * This can only be called after initCountDownTimer has created countDownTimer. Marking the
     * timer STOPPED and restoring the end-call button undoes what the countdown UI had shown.
     */
    private void cancelEndCall() {
        timerStatus = TimerStatus.STOPPED;
        countDownTimer.cancel();
        endCallIv.setVisibility(View.VISIBLE);
        rl_countdown.setVisibility(View.GONE);
        end_progress_2.setVisibility(View.GONE);
    }

    private void sendLeaveRoomSocket(JSONObject body) {
        sendInCallStatus(false);
        try {
            // The argument must hold a "body" whose string form parses as a JSON object containing
            // userCallHistoryId. A missing key throws and is caught, so nothing is emitted. An
            // empty id also skips the emit. The in-call status update above runs in every case.
            JSONObject jsonObject = new JSONObject(body.get("body").toString());
            String userCallHistoryId = jsonObject.get("userCallHistoryId").toString();
            if (!userCallHistoryId.equals(""))
                mSocket.emit("leave_room_v2", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void sendMessageSocket(JSONObject messageJson) {
        // Offline messages are dropped, not queued; the user only sees a toast. Several emitters
        // below drop silently with no toast at all.
        if (NetworkUtils.getInstance(this).isConnectedToInternet())
            mSocket.emit("send_message", messageJson);
        else
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
    }

    private void sendGiftSocket(JSONObject messageJson) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            Log.e("socket GIFT SENT", "REQUEST SENT" + messageJson.toString());
            mSocket.emit("send_gift", messageJson);
        } else
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
    }

    private void sendLoveSocket(JSONObject loveJson) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            Log.e("socket", "sent love" + loveJson.toString());
            mSocket.emit("send_love", loveJson);
        } else
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
    }

    private void sendCallUpdate(JSONObject updateJson) {


        Log.e("body", updateJson.toString());
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("update_duration_v2", updateJson);
        } else
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
    }

    private void sendRandomCallConnect(JSONObject messageJson) {
        Log.d("solbenex_log", "sendRandomCallConnect: connected " + messageJson);
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("random_call_connected_v2", messageJson);
            Log.e("socket", "random_call_connected_v2 sent: " + messageJson.toString());
        }
    }

    private void sendInCallStatus(boolean inCall) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            try {
                JSONObject uid = new JSONObject();
                JSONObject body = new JSONObject();
                uid.put("inCall", inCall);

                body.put("body", uid);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
    }

    private void sendCallHoldStatus(JSONObject callHoldObject) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("hold_call", callHoldObject);
            Log.e("socket call hold", "sent" + callHoldObject.toString());

        }
    }

    private void sendFriendReqSocket(JSONObject friendReqObject) {
        Log.d("solbenex_log", "sendFriendReqSocket: " + friendReqObject);
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            // isFriend is set as soon as the request is emitted, without waiting for the other
            // side to accept.
            isFriend = true;
            mSocket.emit("send_friend_request", friendReqObject);
            Log.e("socket", "friend req sent" + friendReqObject.toString());

        } else
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

    }

    private void sendCallLogsSocket(JSONObject callLogObject) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("update_call_stats", callLogObject);
            Log.e("socket", "update_call_stats sent: " + callLogObject.toString());

        }
    }

    private void sendWaitingTimeOverSocket(JSONObject object) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("waiting_time_over", object);
            Log.e("socket", "waiting_time_over sent: " + object.toString());

        }
    }

    private void acceptFriendReqSocket(JSONObject friendReqObject) {
        Log.d("solbenex_log", "acceptFriendReqSocket: " + friendReqObject);
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            // The friend icon replaces the request banner before the accept is emitted. When
            // offline, the UI stays unchanged and only the toast is shown.
            friendRequestReceivedLayout.setVisibility(View.GONE);
            addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
            addFriendIv.setVisibility(View.VISIBLE);
            mSocket.emit("update_friend_request", friendReqObject);
            Log.e("socket", "friend req accept sent" + friendReqObject.toString());

        } else
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
    }

    private void sendCallResumeStatus(JSONObject callResumeObject) {
        Log.d("solbenex_log", "sendCallResumeStatus: " + callResumeObject);
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("resume_call", callResumeObject);
            Log.e("socket call resume", "sent" + callResumeObject.toString());

        }
    }

    /**
     * Gives a lost connection 15 seconds to recover. videoWorking is cleared first, and the call
     * ends with "Unable to Reconnect" only if nothing sets it back to true before the timer
     * finishes. The timer is built inside runOnUiThread because CountDownTimer posts its callbacks
     * to the Looper of the thread that creates it.
     */
    private void waitBeforeEnding() {
        Log.d("solbenex_log", "waitBeforeEnding: a");
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoWorking = false;
                    countDownTimer_wait = new CountDownTimer(15000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            runOnUiThread(() -> {
                                if (!videoWorking) {
                                    endCall("Unable to Reconnect", false, false);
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
        // The layout must be inflated before startConnection, because every findViewById in
        // initLayout depends on it.
        setContentView(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.activity_random_audio_call);
        SolbenexApplication.setActivity(this);

        // Billing is set up before the views so the purchase handler exists before any gem offer
        // can be tapped.
        loadBilling();

        root = (ViewGroup) getWindow().getDecorView().getRootView();


        startConnection();


        showNativeBannerAd2();


    }

    private void startConnection() {
        initLayout();
        /**
         * Initialize connecting ui and buttons
         */
        initConnectingUi();
        initConnectedUi();
        /**
         * Initialize all callback buttons and listeners
         */

        initCommonViewsAndVariables();
    }

    private void initLayout() {
        session = new Session(this);
        mDb = AppDatabase.getInstance(this);

        // useApi is static, so it is shared by every instance and is refreshed from the session on
        // each creation. When it is true, gifts go through the REST call. Otherwise they are
        // emitted over the socket, and the socket is initialised only in that mode.
        if (session.getIsApi())
            useApi = true;
        else
            useApi = false;

        Log.e("RANDOM CALL", useApi + " bleh");
        // The session stores seconds and the countdown works in milliseconds. For example, 30
        // becomes 30000.
        waitingTime = session.getCallEndTime() * 1000;

        // FLAG_SECURE keeps the call screen out of screenshots, screen recordings and the
        // recent-apps thumbnail.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        templateView = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.my_template);

        adContainerView = findViewById(R.id.ad_frame);
        rl_countdown = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.rl_countdown);

        pb_circular_timer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.pb_countdown);
        end_progress_2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.end_progress_2);


        free_call_limit_layout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.free_call_limit_layout);

        // The free-call limit layout starts hidden, and its gender and location selectors are
        // looked up inside it, not in the whole window.
        free_call_limit_layout.setVisibility(View.GONE);

        genderSelect = free_call_limit_layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.gender_select);
        locationSelect = free_call_limit_layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.location_select);

        if (!Discover.showBannerAd)
            showNativeBannerAd();


        // currency is set only when a country code exists and otherwise keeps its previous value.
        // Currency.getInstance throws for a country it has no currency for, and that case falls
        // back to an empty symbol. The Locale carries only the country part.
        if (!session.get_localCountryCode().equals(""))
            try {
                currency = Currency.getInstance(new Locale("", session.get_localCountryCode())).getSymbol();
            } catch (Exception e) {
                currency = "";
            }
        Utils.showCoinsOffer(getApplicationContext(), this, MainActivity.oneTimeOffer);


    }

    private void loadBilling() {
        bp = BillingProcessor.newBillingProcessor(this, getString(R.string.billing_key), this);
        bp.initialize();
    }

    private void doHealthCheck() {
        try {

            Log.e("solbenex_log", "*******************health check******************");

            JSONObject param = new JSONObject();
            String url = URI.www + "api/gems-history/purchase";

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN apiCall = new POST_TOKEN(this, url, param, ralneRex.WebResources.Utils.TYPE.HealthCheck, this, session.gettoken());

                Utils.showLoadingWithMessage(SolbenexApplication.getActivity(), getResources().getString(R.string.health_check), false);
                ralneRex.WebResources.Utils.executeAPI(apiCall);
                // Schedules the next health check after the same call-end interval, in
                // milliseconds.
                healthCheckHandler.postDelayed(healthCheckRunnable, session.getCallEndTime() * 1000);
                coin_send_bundle.putString("giftSent", "yes");
            } else {
                Utils.showToast(this, getResources().getString(R.string.no_internet));
                coin_send_bundle.putString("giftSent", "yes");
            }

        } catch (Exception e) {
            coin_send_bundle.putString("giftSent", "no");
            AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Initialize remaining callback buttons and variables which are common for can call and cannot
     * call both.
     */
    private void initCommonViewsAndVariables() {

        // Both animations load asynchronously from session URLs and are attached once ready. A
        // repeat count of 0 plays each one once per trigger.
        LottieCompositionFactory.fromUrl(this, session.get_LoveSendAnimation())
                .addListener(
                        composition -> {
                            giftSenderAnim.setComposition(composition);
                            giftSenderAnim.setRepeatCount(0);

                        }
                );

        LottieCompositionFactory.fromUrl(this, session.get_LoveReceiveAnimation())
                .addListener(
                        composition -> {
                            giftReceivedAnim.setComposition(composition);
                            giftReceivedAnim.setRepeatCount(0);

                        }
                );


        giftsAdapter = new GiftsAdapter(giftModelList, this, position -> {
            selectedGiftImageUrl = position.getImage();
            Log.e("GIFT CLICKED", position.toString());

            // A gift is sent only when the stored gem balance covers its cost; otherwise only the
            // toast appears. When the remote id equals the user's own id, the gift is addressed to
            // the own id.
            if (session.getgems() >= position.getGems()) {
                if (!remoteUserId.equals(session.getid())) {
                    if (useApi)
                        sendGift(remoteUserId, position.getSuperlove(), position.getGems());
                    else {
                        Log.e("REACHED", position.getGems() + " " + position.getName());

                        JSONObject body = new JSONObject();
                        JSONObject giftBody = new JSONObject();
                        try {
                            body.put("receiver", remoteUserId);
                            body.put("gems", position.getGems());
                            body.put("superLove", position.getSuperlove());
                            body.put("giftsConfigImage", selectedGiftImageUrl);

                            giftBody.put("body", body);
                            sendGiftSocket(giftBody);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (useApi)
                        sendGift(session.getid(), position.getSuperlove(), position.getGems());
                    else {
                        JSONObject body = new JSONObject();
                        JSONObject giftBody = new JSONObject();
                        try {
                            body.put("receiver", session.getid());
                            body.put("gems", position.getGems());
                            body.put("superLove", position.getSuperlove());
                            body.put("giftsConfigImage", selectedGiftImageUrl);

                            giftBody.put("body", body);
                            sendGiftSocket(body);

                        } catch (JSONException e) {
                            e.printStackTrace(); 
                        }

                    }
                }

            } else {
                Utils.showShortTimeToast(this, "Don't have sufficient Solbenex coins.");
            }

            // The gift popup closes after every selection, whether or not a gift was sent.
            if (popup_gifts != null && popup_gifts.isShowing())
                popup_gifts.dismiss();
        });

        gemsAdapter = new GemsAdapter(this, gemsModelList, position -> {
            showGemsPopUp = true;
            // Offers whose price is the marker "is_ad_video" are paid for by watching an ad. Their
            // coins are granted through the AdActivity result with request code 1. Every other
            // offer must carry integer strings for its price and gem count, or parseInt throws.
            if (position.getOfferPrice().equalsIgnoreCase("is_ad_video")) {
                solbenexCoins = Integer.parseInt(position.getOfferGemsCount());
                startActivityForResult(new Intent(this, AdActivity.class), 1);

            } else {
                Log.e("product_id", position.getProductId());
                productId = position.getProductId();
                gemsProductId = position.getProductId();
                solbenexCoins = Integer.parseInt(position.getOfferGemsCount());
                amountPaid = Integer.parseInt(position.getOfferPrice());
                coin_send_bundle.putString("GIftCoinValue", "" + amountPaid);
                coin_send_bundle.putString("giftSent", "yes");
                coin_send_bundle.putString("route", "FindPal");
                doHealthCheck();
            }
        });

        countryValue = session.get_localCountry();

        Intent filterIntent = getIntent();
        // The filters are applied only when the launching intent carries "gender". The chosen
        // location and gender are also saved as the user's preferences.
        if (filterIntent != null && filterIntent.hasExtra("gender")) {
            genderTv.setText(filterIntent.getStringExtra("gender"));
            genderSelect.setText(filterIntent.getStringExtra("gender"));
            locationTv.setText(filterIntent.getStringExtra("location"));
            locationSelect.setText(filterIntent.getStringExtra("location"));
            coinsTv.setText(" " + session.getgems() + " coins");

            locationValue = filterIntent.getStringExtra("location_value");
            genderValue = filterIntent.getStringExtra("gender_value");
            session.setpref_country(filterIntent.getStringExtra("location_value"));
            session.setpref_gender(filterIntent.getStringExtra("gender"), getClass().getSimpleName());

            if (!useApi)
                initSocket();

        }

        // Gems and gifts are fetched after both adapters exist, so their results have somewhere to
        // go.
        getGems();
        getGifts();
    }

    /**
     * Tracks whether the end-call countdown is running.
     */
    private enum TimerStatus {
        STARTED, STOPPED
    }

}
