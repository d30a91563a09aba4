package com.selvevik.videocalling.activities;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import com.RalneRex.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.util.concurrent.ListenableFuture;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.database.AppDatabase;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.skyfishjy.library.RippleBackground;
import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.Arrays;
import java.util.Currency;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Call screen for one-to-one audio calls with a friend. Call events arrive over the shared socket,
 * and each log line is also sent to the server through logCall2.
 */
public class NewFriendAudioCallingActivity extends BaseActivity implements Result, BillingProcessor.IBillingHandler {


    /**
     * Adds the static call history id to the line, so the server entry matches this call even when
     * the caller passes no id.
     */
    private int logCall6(String s) {
        return logCall2("solbenex_log", "call: c " + s + " " + callHistoryId);
    }

    private int logCall5(String message,String value){
        return logCall2("solbenex_log",message+" "+value);
    }
    /**
     * The number goes after value with no space. For example, (5, "msg", "x") logs "msg x5".
     */
    private int logCall4(int a,String message,String value){
        return logCall2("solbenex_log",message+" "+value+a);
    }
    /**
     * For example, (3, 4, "n=") logs "n=3 4".
     */
    private int logCall3(int a,int b,String msg){
        return logCall2("solbenex_log",msg+a+" "+b);
    }
    /**
     * Joins message and value with no separator. This differs from logCall5, which puts a space
     * between them.
     */
    private int logCall(String message,String value) {

       return logCall2("solbenex_log",message+value);

    }


    FrameLayout adContainerView;
    private TemplateView templateView;

    private BillingProcessor bp;

    PowerManager pm;
    PowerManager.WakeLock wakeLock;

    private ViewGroup root;

    boolean isCallStarted, isCaller, isAccepted;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    RippleBackground callerRippleAnim;
    RelativeLayout callingLayout, receivingLayout, connectedLayout;
    FrameLayout localVideoContainer;
    ConstraintLayout localVideoContainerCalling;
    private SurfaceView localVideoView;
    private AppDatabase mDb;

    private static boolean useApi;
    MediaPlayer mediaPlayer;
    String callType;
    String otherUsername, otherUserId, otherUserLocation, token, channelId, uid;
    String otherUserProfilePic;
    TextView receiverName, receiverLocation;
    CountDownTimer countDownTimer_wait;
    /**
     * Reset to 0 in startVideoCall each time a call connects.
     */
    private int totalDuration;
    private String currency;

    boolean leave_called;
    /**
     * Stays null until waitBeforeEnding sets it. When it is null, JSONObject.put drops the
     * "videoWorking" key from the stats log.
     */
    private Boolean videoWorking;
    Session session;
    String love;
    Bundle coin_send_bundle;


    /**
     * Static, so every instance of this activity shares it and the value outlives the activity.
     * onCreate overwrites it from the intent before any call event is sent.
     */
    private static String callHistoryId = "";
    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;

    private final Emitter.Listener errorOccured;
    private final Emitter.Listener giftReceived;
    private final Emitter.Listener callRejected;
    private Emitter.Listener messageSent;
    private Emitter.Listener callOnHoldEvent;
    private Emitter.Listener callResumedEvent;
    private Emitter.Listener giftSent;
    private Emitter.Listener friendsCallUpdated;
    private Emitter.Listener friendLeft;
    private Emitter.Listener messageReceived;
    private Emitter.Listener friendsCallError;
    private Emitter.Listener callRingingListener;
    private Emitter.Listener callAcceptedListener;
    private Emitter.Listener callConnected;
    private Emitter.Listener approve_video_conversion;
    private Emitter.Listener convert_to_video_request;

    private String userPlaceholderUrl;

    /**
     * u is the remote user's id. It is passed on to setupRemoteVideo.
     */
    private void startVideoCall(int u) {


        Bundle bundle=new Bundle();
        bundle.putString("status","Success");
        bundle.putString("errorLog","NA");
        bundle.putString("videoReceived","Yes");
        bundle.putString("ownUserId",session.getid());
        bundle.putString("callFromUserId",otherUserId);
        AnalyticsManager.logCleverTapEvent("callConnectingScreen",bundle);
        totalDuration = 0;
        // Every view change happens on the UI thread, because this can be called from engine or
        // socket threads.
        runOnUiThread(()->{
            findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_layout).setVisibility(View.GONE);
            Utils.hideLoading();
            logCall4(u,"aishik","RTC onUserJoined: ");



            // Only the caller has a ringtone and a no-answer timeout running. Both are stopped
            // here so the call does not end by itself once connected.
            if (isCaller) {

                if (mediaPlayer != null)
                    mediaPlayer.release();
                callingHandler.removeCallbacks(callingRunnable);

                try {

                    Log.d("aishik", "startVideoCall: Remove All");
                    // Clearing first detaches the preview if it is already in this container. If
                    // the view has a different parent, addView throws, and the catch logs the
                    // error as a CleverTap event.
                    localVideoContainer.removeAllViews();
                    localVideoContainer.addView(localVideoView);
                }catch (Exception e){
                    bundle.putString("errorLog",e.getLocalizedMessage());
                    AnalyticsManager.logCleverTapEvent("callConnectingScreen",bundle);

                    logCall4("aishik", "AAA run: ", e.getLocalizedMessage());
                }


            }


            try {
                JSONObject json = new JSONObject();
                JSONObject body = new JSONObject();
body.put("userCallHistoryId",callHistoryId);
logCall("openCallActivityAfterCheck: NF h ",callHistoryId);
body.put("friendId", otherUserId);
                json.put("body", body);
                // The connect event is sent only when a call history id is known. Without one, the
                // server gets no connect report for this call.
                if(!callHistoryId.equals("")) {
                    sendFriendCallConnect(json);
                }

            }catch (Exception e){
                bundle.putString("errorLog",e.getLocalizedMessage());
                AnalyticsManager.logCleverTapEvent("callConnectingScreen",bundle);
                logCall4("aishik", "BBB run: ", e.getLocalizedMessage());
            }


            Bundle bundle2=new Bundle();
            bundle2.putString("type","FRIEND");
            bundle2.putString("findGender",session.getpref_gender());
            bundle2.putString("findRegion",session.getpref_country());
            bundle2.putString("myGender",session.getgender());
            bundle2.putString("myUserName",session.getusername());
            bundle2.putString("myUserId",session.getid());
            bundle2.putString("otherUserRegion",otherUserLocation);
            bundle2.putString("otherUserId",otherUserId);
            bundle2.putString("otherUserName",otherUsername);
            bundle2.putInt("myCoinBalance",session.getgems());
            // This second "type" replaces "FRIEND", so the event carries "Friend_Audio".
            bundle2.putString("type","Friend_Audio");
            AnalyticsManager.logCleverTapEvent("CallInitiated",bundle2);

            Utils.hideLoading();
            callingLayout.setVisibility(View.GONE);//hiding calling layout
            receivingLayout.setVisibility(View.GONE);//hiding receiving layout

            logCall2("aishik","run: VIA ON FIRST VIDEO DECODED");

            connectedLayout.setVisibility(View.VISIBLE);//showing connected layout


            Bundle bundle3=new Bundle();
            bundle3.putString("status","Success");
            bundle3.putString("videoReceived","YES");
            bundle3.putString("errorLog","NA");
            bundle3.putString("ownUserId",session.getid());
            bundle3.putString("callFromUserId",otherUserId);
            AnalyticsManager.logCleverTapEvent("friendCallStatus",bundle3);

            setupRemoteVideo(u);//setting remote video on surface view

            // Set only after the connected layout is showing.
            isCallStarted = true;

            Utils.hideLoading();
        });


    }

    private void makeSnackbar(String message) {
        Snackbar.make(findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout), message, Snackbar.LENGTH_SHORT)
                .show();
    }

    // Ends the call unless video is reported working within 15 seconds
    private void waitBeforeEnding() {
        try {
            // The CountDownTimer is built on the UI thread because it posts its callbacks to the
            // looper of the thread that creates it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reset before the timer starts. Whatever sets this to true within the 15 s
                    // keeps the call; the value is checked only once, when the timer finishes.
                    videoWorking = false;
                    countDownTimer_wait = new CountDownTimer(15000L, 1000L) {
                        @Override
                        public void onFinish() {
                            runOnUiThread(() -> {
                                if (!videoWorking) {
                                    makeSnackbar("Disconnecting Call");
                                    endCall(false);
                                    logCall2("aishik", "g: ");
                                }
                            });
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    };
                    countDownTimer_wait.start();
                }
            });
        } catch (Exception e) {
            logCall("waitBeforeEnding: ", e.getLocalizedMessage());
        }
    }

    // Logs locally and also reports the line to the server as call stats
    private int logCall2(String tag, String message) {
        try {
            JSONObject json = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("videoWorking", videoWorking);
            try {
                // Each server line is tagged with the current static call history id.
                body.put("callHistId", callHistoryId);
            } catch (Exception e) {
                Log.d("aishik", "logCall2: " + e.getLocalizedMessage());
            }
            body.put("log", System.currentTimeMillis() + " - " + getClass().getSimpleName() + " -> " + tag + " " + message + "\n");
            json.put("body", body);
            Socket socket = mSocket;
            // Stats are sent only while the socket is connected. Lines logged before onCreate
            // assigns mSocket stay local.
            if (socket != null && socket.connected()) {
                mSocket.emit("update_call_stats", json);
            }
        } catch (JSONException e) {
            Log.d("aishik", "initEngineAndJoinChannel: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return Log.d("aishik", message);
    }


    private void sendFriendCallConnect(JSONObject object) {

        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            // The ack is only logged. Nothing else waits on the server's reply.
            mSocket.emit("friend_call_connected_v2", object,new Ack() {
                @Override
                public void call(Object... args) {

                    Log.d("aishik", "call: aa "+Arrays.toString(args));
                }
            });
            logCall4("socket","friend_call_connected_v2 sent: ",object.toString());
        }

    }

    /**
     * This overload goes through logCall5, so the tag and message are split by a space. For
     * example, ("socket", "sent: ", "{}") logs "socket sent: {}".
     */
    private int logCall4(String tag, String message, String value) {
        return logCall5(tag, message + value);
    }

    private void sendCallHoldStatus(JSONObject object){
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("hold_call", object);
            logCall4("socket call hold","sent",object.toString());
        }
    }

    private void sendCallResumeStatus(JSONObject object){
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("resume_call", object);
            logCall4("socket call resume","sent",object.toString());
        }
    }

    private void sendInCallStatus(JSONObject object){
        // Unlike the other senders, this one shows a toast when offline instead of only logging.
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
Log.d("aishik", "sendInCallStatus: "+object);
            mSocket.emit("update_call_stats", object);
        }
        else{
           Utils.showShortTimeToast(this,getResources().getString(R.string.no_internet));
        }


    }

    private void sendGiftSocket(JSONObject object) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall5("aishik","gift sent");
            mSocket.emit("send_friend_gift", object);
        } else {
            logCall5("aishik","gift send failure. no interent");
        }
    }

    private void sendMessageSocket(JSONObject object) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall5("aishik","message sent");
            mSocket.emit("send_friend_message", object);
        }
        else {
            logCall5("aishik","message not sent. internet problem");
        }
    }


    /**
     * Calls the purchase API with an empty body and schedules itself again while online.
     */
    private void doHealthCheck() {

        try {
            logCall5("solbenex", "*******************health check******************");


            JSONObject json = new JSONObject();

            //purchase api
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/gems-history/purchase", json, ralneRex.WebResources.Utils.TYPE.HealthCheck, this, session.gettoken()));
                // The next check comes after half the call end time, in seconds, converted to
                // milliseconds. For example, 60 gives 30000 ms. When offline, nothing is
                // rescheduled and the checks stop.
                healthCheckHandler.postDelayed(healthCheckRunnable, ((session.getCallEndTime()) / 2) * 1000);
                coin_send_bundle.putString("giftSent", "yes");
            } else {
                coin_send_bundle.putString("giftSent", "no");
                Utils.showToast(this, getResources().getString(R.string.no_internet));
            }
        }

        catch (Exception e){
            coin_send_bundle.putString("giftSent", "no");
            // The gift analytics event is logged only on this error path. The online and offline
            // paths just fill in the bundle.
            AnalyticsManager.logCleverTapEvent("Call",coin_send_bundle);
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }

    }


    private Socket mSocket;


    Handler callingHandler;
    private final Runnable callingRunnable;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.activity_new_friend_calling_withaudio);
        SolbenexApplication.setActivity(this);

            // The session must exist before the first logCall5 below reads the API version.
            session = new Session(this);

            session.setReactedToLastIncomingCall(true);

            // mSocket is still null at this point, so this line and the ones before
            // registerListeners are logged only locally.
            logCall5("API_VERSION", session.getApiVersion());

            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
            // Clears every notification this app has posted, including any pending call
            // notification.
            managerCompat.cancelAll();

            // FLAG_SECURE keeps the call screen out of screenshots and screen recordings.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            bp = BillingProcessor.newBillingProcessor(this, getString(R.string.billing_key), this);
            bp.initialize();

            root = (ViewGroup) getWindow().getDecorView().getRootView();

            Window window = this.getWindow();

            // These let an incoming call show over the lock screen, wake the display and keep it
            // on for the whole call.
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "WakeLock");
            // The 10 s timeout makes the wake lock release itself. ON_AFTER_RELEASE keeps the
            // screen lit a little longer after that.
            wakeLock.acquire(10000L);

            mDb = AppDatabase.getInstance(this);

            initCallingLayoutViews();
            initReceivingLayoutViews();
            initConnectedUi();

            logCall4("friend_call","REACHED","solbenex");
            mSocket = SolbenexApplication.getmSocket();

            // The shared socket is reused if it is connected. Otherwise it is initialised again
            // and read back, because the earlier reference may be null or stale.
            if (null == mSocket || !mSocket.connected()) {
                SolbenexApplication.initSocket(session.gettoken(), this.getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            }

            // Must run after mSocket is assigned, because registerListeners does nothing when the
            // socket is null.
            registerListeners();


            useApi = false;
            isCaller = getIntent().getBooleanExtra("isCaller", false);
            callType = "AUDIO";
            isAccepted = getIntent().getBooleanExtra("isAccepted", false);
            otherUsername = getIntent().getStringExtra("otherUserName");
            otherUserId = getIntent().getStringExtra("otherUserId");
            love= getIntent().getStringExtra("love");
            otherUserProfilePic = getIntent().getStringExtra("otherUserProfilePic");
            otherUserLocation = getIntent().getStringExtra("otherUserLocation");

            if(otherUserProfilePic==null)
                otherUserProfilePic=userPlaceholderUrl;

        // With no country code, currency stays null. An unknown code makes Currency.getInstance
        // throw, which leaves it as an empty string.
        if (!session.get_localCountryCode().equals("")) {
            try {
                currency = Currency.getInstance(new Locale("", session.get_localCountryCode())).getSymbol();
            } catch (Exception e) {
                currency = "";
            }
        }

            cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());

            token = getIntent().getStringExtra("token");
            channelId = getIntent().getStringExtra("channel");
            uid = getIntent().getStringExtra("uid");
            // The assignment inside the argument runs first, so the log shows the id from this
            // intent.
            logCall("\n\n\n\nCALL START ",callHistoryId = getIntent().getStringExtra("userCallHistoryId"));

        logCall("openCallActivityAfterCheck: NF a ",callHistoryId);

        initializeEngine();
            setupVideoConfig();
            setupLocalVideo();


                // The caller joins the channel at once and rings. The receiver only shows the
                // accept screen here and does not join.
                if (isCaller) {
                    showCallingLayout();
                    joinChannel(token, channelId, uid);
                }
                else {
                    if (session.getApiVersion().contains("v2")) {

                        logCall5("CALL_STEPS_R","identified as receiver. got creds");
                        // Reads the same extras again for v2 receivers, so the values match what
                        // was read above.
                        token = getIntent().getStringExtra("token");
                        channelId = getIntent().getStringExtra("channel");
                        uid = getIntent().getStringExtra("uid");
                        logCall("openCallActivityAfterCheck: NF b ",callHistoryId = getIntent().getStringExtra("userCallHistoryId"));
                    }
                    showReceivingLayout();
                }
                logCall("aishik","C: "+uid+"\n"+channelId+"\n"+callHistoryId);

            showNativeBannerAd();

    }

    private void showNativeBannerAd() {

        templateView = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.my_template);
        adContainerView = findViewById(R.id.ad_frame);

        if(templateView!=null){


                try {

                    // Hidden in a try, so a layout without ad_frame does not stop the native ad
                    // setup.
                    adContainerView.setVisibility(View.GONE);
                }catch (Exception E){

                }

                new AdLoader.Builder(this, getString(R.string.native_call_connecting_ad_id))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {

                                Log.e("nativead", "loaded");
                                ColorDrawable colorDrawable
                                        = new ColorDrawable(getResources().getColor(R.color.colorPrimary));

                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().withCallToActionBackgroundColor(colorDrawable).withCallToActionTypefaceColor(getResources().getColor(R.color.white)).build();


                                templateView.setStyles(styles);
                                templateView.setVisibility(View.VISIBLE);

                                templateView.setNativeAd(nativeAd);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);

                                Log.e("nativead", "failedtoload"+loadAdError.toString());
                                // A failed ad hides the template so it does not leave an empty
                                // space.
                                templateView.setVisibility(View.GONE);
                            }
                        }).build();

        }



    }


    private void leaveCallSocket(JSONObject object) {

        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall5("aishik","leave call sent -> "+object);
            // Set only when the leave event is actually sent. It stays false when offline.
            leave_called = true;
            mSocket.emit("leave_friend_v2", object);
        } else {
            logCall5("aishik","leave call not sent");
        }
    }

    private void updateCallSocket(JSONObject object) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall("update_friend_call_duration_v2 called", String.valueOf(object));
            mSocket.emit("update_friend_call_duration_v2", object);
        } else {
            logCall5("aishik","call update not sent");
        }
    }


    private void registerListeners() {

        if (null != mSocket) {
            try {
                // A failure while unregistering is only logged, and registration still goes ahead.
                unregisterListeners();
            }catch (Exception e){
                logCall("registerListeners: ",e.getLocalizedMessage());
            }
            logCall5("aishik","register listeners");

            mSocket.on("call_connected", callConnected);
            mSocket.on("friend_call_convert_to_video_request", convert_to_video_request);
            mSocket.on("approve_video_conversion", approve_video_conversion);
            mSocket.on("call_accepted", callAcceptedListener);
            mSocket.on("call_rejected", callRejected);
            mSocket.on("friend_left", friendLeft);
            mSocket.on("friends_call_error", friendsCallError);
            mSocket.on("friend_call_duration_updated", friendsCallUpdated);
            mSocket.on("message_recieved", messageReceived);
            mSocket.on("gift_recieved", giftReceived);
            mSocket.on("gift_sent", giftSent);
            mSocket.on("message_sent", messageSent);
            mSocket.on("call_on_hold", callOnHoldEvent);
            mSocket.on("call_resumed", callResumedEvent);
            mSocket.on("server_error",errorOccured);
            mSocket.on("call_ringing", callRingingListener);
        }
    }

    private void unregisterListeners() {
        if (null != mSocket) {
            logCall5("aishik","unregistering listeners");

            mSocket.off("call_connected", callConnected);
            mSocket.off("call_accepted", callAcceptedListener);
            mSocket.off("call_rejected", callRejected);
            mSocket.off("friend_left", friendLeft);
            mSocket.off("friends_call_error", friendsCallError);
            mSocket.off("friend_call_duration_updated", friendsCallUpdated);
            mSocket.off("message_recieved", messageReceived);
            mSocket.off("gift_recieved", giftReceived);
            mSocket.off("gift_sent", giftSent);
            mSocket.off("message_sent", messageSent);
            mSocket.off("call_on_hold", callOnHoldEvent);
            mSocket.off("call_resumed", callResumedEvent);
            mSocket.off("server_error",errorOccured);
            mSocket.off("call_ringing", callRingingListener);


        }
    }

    private void showCallingLayout() {

        mediaPlayer = MediaPlayer.create(NewFriendAudioCallingActivity.this, com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.raw.duo_outgoing);
        // The outgoing ringtone loops until startVideoCall releases it.
        mediaPlayer.setLooping(true);
        callerRippleAnim.startRippleAnimation();


        Log.d("aishik", "startVideoCall: INITIALIZE");
        localVideoContainerCalling = findViewById(R.id.callingLocalVideoContainer);

        callingLayout.setVisibility(View.VISIBLE);//showing calling layout
        receivingLayout.setVisibility(View.GONE);//hiding receiving layout
        connectedLayout.setVisibility(View.GONE);//hiding connected layout


        receiverName.setText("Calling " + otherUsername);

        receiverLocation.setText(otherUserLocation);

        // If the call is not answered within the call end time, callingRunnable runs.
        // startVideoCall removes it when the call connects.
        callingHandler.postDelayed(callingRunnable, session.getCallEndTime() * 1000);
        mediaPlayer.start();
        logCall2("aishik", "showCallingLayout: "+useApi);
        try{
            // Errors from init are only logged, so the calling screen stays up even if init fails.
            init();
        }
        catch(Exception e){
            Log.d("aishik", "showCallingLayout: initing "+e.getLocalizedMessage());
        }


    }











}
