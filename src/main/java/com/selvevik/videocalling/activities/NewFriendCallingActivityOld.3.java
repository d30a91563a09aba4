package com.selvevik.videocalling.activities;

import android.content.Context;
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
 * Friend video call screen. It shows one of three layouts (calling, receiving, connected), talks
 * to the server over the shared socket and mirrors its log lines to the server through logCall2.
 */
public class NewFriendCallingActivityOld extends BaseActivity implements Result, BillingProcessor.IBillingHandler {
    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;
    private static boolean useApi;
    private Boolean videoWorking;
    /**
     * Static, so the value is shared by every instance of this screen and outlives it. It starts
     * as "" so the empty check in startVideoCall holds before any intent sets it.
     */
    private static String callHistoryId = "";
    MediaPlayer mediaPlayer;
    String channelId, token, uid;
    RelativeLayout connectedLayout;
    RelativeLayout callingLayout;
    RelativeLayout receivingLayout;
    TextView receiverName, receiverLocation;
    RippleBackground callerRippleAnim;
    boolean isCaller;
    boolean isAccepted;
    boolean isCallStarted;
    String otherUsername;
    String otherUserId;
    String otherUserProfilePic;
    String otherUserLocation;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    FrameLayout localVideoContainer;
    ConstraintLayout localVideoContainerCalling;
    private SurfaceView localVideoView;
    private AppDatabase mDb;
    private ViewGroup root;
    private Socket mSocket;
    boolean leave_called;
    private int totalDuration;
    PowerManager.WakeLock wakeLock;
    PowerManager pm;
    private String currency;
    private String userPlaceholderUrl;
    private BillingProcessor bp;
    Session session;
    CountDownTimer countDownTimer_wait;
    Handler callingHandler;
    private Emitter.Listener callConnected;
    private Emitter.Listener callAcceptedListener;
    private final Emitter.Listener callRejected;

    /**
     * The parameter hides the static field of the same name, so the field is named explicitly to
     * log both values.
     */
    private int logCall6(String callHistoryId) {
        return logCall2("solbenex_log", "call: c " + callHistoryId + " " + NewFriendCallingActivityOld.callHistoryId);
    }

    private int logCall5(String s, String s2) {
        return logCall2("solbenex_log", s + " " + s2);
    }

    /**
     * This overload is picked only when the first argument is an int. A String first argument goes
     * to the overload further down.
     */
    private int logCall4(int i, String cc, String callHistoryId) {
        return logCall2("solbenex_log", cc + " " + callHistoryId + i);
    }

    private int logCall3(int i, int uid, String string) {
        return logCall2("solbenex_log", string + i + " " + uid);
    }

    private int logCall(String s, String payload) {
        return logCall2("solbenex_log", s + payload);
    }

    private Emitter.Listener messageSent;
    private Emitter.Listener callOnHoldEvent;
    private Emitter.Listener callResumedEvent;
    private Emitter.Listener giftSent;
    private final Emitter.Listener errorOccured;
    private Emitter.Listener friendsCallUpdated;
    private Emitter.Listener friendLeft;
    private Emitter.Listener messageReceived;
    private Emitter.Listener friendsCallError;
    private final Emitter.Listener giftReceived;
    private final Runnable callingRunnable;
    private Emitter.Listener callRingingListener;
    Bundle coin_send_bundle;
    private void startVideoCall(int uid) {
        Bundle bundle = new Bundle();
        bundle.putString("status", "Success");
        bundle.putString("errorLog", "NA");
        bundle.putString("videoReceived", "Yes");
        bundle.putString("ownUserId", session.getid());
        bundle.putString("callFromUserId", otherUserId);
        AnalyticsManager.logCleverTapEvent("callConnectingScreen", bundle);
        // Duration counting restarts at zero for every connected call.
        totalDuration = 0;

        // Everything below touches views, so it runs on the UI thread. runOnUiThread runs it at
        // once if already there and posts it otherwise.
        runOnUiThread(() -> {
            findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_layout).setVisibility(View.GONE);
            Utils.hideLoading();
            if (isCaller) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                // Cancels the caller timeout queued in showCallingLayout, so a connected call is
                // not ended by it.
                callingHandler.removeCallbacks(callingRunnable);
                try {
                    Log.d("devlog", "startVideoCall: Remove All");
                    // addView throws if localVideoView still has another parent. The catch reports
                    // that to analytics and lets the rest of the connect steps run.
                    localVideoContainer.removeAllViews();
                    localVideoContainer.addView(localVideoView);
                } catch (Exception e) {
                    bundle.putString("errorLog", e.getLocalizedMessage());
                    AnalyticsManager.logCleverTapEvent("callConnectingScreen", bundle);
                    logCall4("devlog", "AAA run: ", e.getLocalizedMessage());
                }
            }

            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("userCallHistoryId", callHistoryId);
                logCall("openCallActivityAfterCheck: NF h ", callHistoryId);
                data.put("friendId", otherUserId);
                jsonObject.put("body", data);
                // The connect event is sent only when a call history id is known.
                if (!callHistoryId.equals("")) {
                    sendFriendCallConnect(jsonObject);
                }
            } catch (Exception e) {
                bundle.putString("errorLog", e.getLocalizedMessage());
                AnalyticsManager.logCleverTapEvent("callConnectingScreen", bundle);
                logCall4("devlog", "BBB run: ", e.getLocalizedMessage());
            }

            Bundle callBundle = new Bundle();
            callBundle.putString("type", "FRIEND");
            callBundle.putString("findGender", session.getpref_gender());
            callBundle.putString("findRegion", session.getpref_country());
            callBundle.putString("myGender", session.getgender());
            callBundle.putString("myUserName", session.getusername());
            callBundle.putString("myUserId", session.getid());
            callBundle.putString("otherUserRegion", otherUserLocation);
            callBundle.putString("otherUserId", otherUserId);
            callBundle.putString("otherUserName", otherUsername);
            callBundle.putInt("myCoinBalance", session.getgems());
            // This overwrites the "type" put above, so the event carries "Friend_Video".
            callBundle.putString("type", "Friend_Video");
            AnalyticsManager.logCleverTapEvent("CallInitiated", callBundle);
            Utils.hideLoading();
            callingLayout.setVisibility(View.GONE);
            receivingLayout.setVisibility(View.GONE);
            connectedLayout.setVisibility(View.VISIBLE);

            Bundle statusBundle = new Bundle();
            statusBundle.putString("status", "Success");
            statusBundle.putString("videoReceived", "YES");
            statusBundle.putString("errorLog", "NA");
            statusBundle.putString("ownUserId", session.getid());
            statusBundle.putString("callFromUserId", otherUserId);
            AnalyticsManager.logCleverTapEvent("friendCallStatus", statusBundle);

            setupRemoteVideo(uid);

            // Set only after the layouts are switched and the remote video is set up.
            isCallStarted = true;
            Utils.hideLoading();
        });
    }

    private void makeSnackbar(String message) {
        Snackbar.make(findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout), message, Snackbar.LENGTH_LONG).show();
    }

    private void waitBeforeEnding() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared here and checked when the timer finishes. Whatever sets it back to
                    // true within the window keeps the call alive.
                    videoWorking = false;
                    // End the call if the video has not resumed within 15 seconds
                    countDownTimer_wait = new CountDownTimer(15000, 1000) {

                        @Override
                        public void onFinish() {

                            runOnUiThread(() -> {
                                // 15000 ms total with 1000 ms ticks; onTick does nothing, so only
                                // the final check matters.
                                if (!videoWorking) {
                                    makeSnackbar("Disconnecting Call");
                                    endCall(false);
                                    logCall2("devlog", "g: ");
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
        } catch (
                Exception e) {
            logCall("waitBeforeEnding: ", e.getLocalizedMessage());
        }
    }

    /**
     * Every logCall helper ends here. When the socket is connected, each line is also sent to the
     * server as "update_call_stats", tagged with the current videoWorking and callHistoryId.
     */
    private int logCall2(String tag, String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject object = new JSONObject();
            // videoWorking is a Boolean that stays null until waitBeforeEnding runs.
            // JSONObject.put with null removes the key, so the field is simply absent until then.
            object.put("videoWorking", videoWorking);
            try {
                object.put("callHistId", callHistoryId);
            } catch (Exception e) {
                Log.d("devlog", "logCall2: " + e.getLocalizedMessage());
            }
            // Example: "1700000000000 - NewFriendCallingActivityOld -> solbenex_log call: ...\n". The
            // trailing newline keeps entries apart when they are joined.
            object.put("log", System.currentTimeMillis() + " - " + this.getClass().getSimpleName() + " -> " + tag + " " + msg + "\n");
            jsonObject.put("body", object);
            if (mSocket != null && mSocket.connected()) {
                mSocket.emit("update_call_stats", jsonObject);
            }
        } catch (JSONException e) {
            Log.d("devlog", "initEngineAndJoinChannel: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        // The logcat tag is always "devlog". The tag argument only reaches the socket payload.
        // Log.d returns the bytes written, which is why the helpers return int.
        return Log.d("devlog", msg);
    }

    private void sendFriendCallConnect(JSONObject data) {
        // When offline the connect event is dropped without retry; the ack only logs the server
        // reply.
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

            mSocket.emit("friend_call_connected_v2", data, new Ack() {
                @Override
                public void call(Object... args) {
                    Log.d("devlog", "call: ff " + Arrays.toString(args));
                }
            });
            logCall4("socket", "friend_call_connected_v2 sent: ", data.toString());
        }

    }

    /**
     * Folds the first argument into the message. logCall4("devlog", "AAA run: ", m) is sent with
     * tag "solbenex_log" and text "devlog AAA run: m".
     */
    private int logCall4(String socket, String callConnectedCall, String string) {
        return logCall5(socket, callConnectedCall + string);
    }

    private void sendCallHoldStatus(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

            mSocket.emit("hold_call", data);

            logCall4("socket call hold","sent",data.toString());

        }
    }
    private void sendCallResumeStatus(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

            mSocket.emit("resume_call", data);

            logCall4("socket call resume","sent",data.toString());
        }

    }
    private void sendInCallStatus(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            Log.d("devlog", "sendInCallStatus: " + data);
            mSocket.emit("update_call_stats", data);
        } else {
            // The only sender here that tells the user about a missing connection; the others just
            // log it.
            Utils.showShortTimeToast(this,
                    getResources().getString(R.string.no_internet));
        }
    }

    private void sendGiftSocket(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall5("devlog", "gift sent");
            mSocket.emit("send_friend_gift", data);
        }else {
            logCall5("devlog", "gift send failure. no interent");
        }
    }

    private void sendMessageSocket(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall5("devlog", "message sent");
            mSocket.emit("send_friend_message", data);
        }
        else {
            logCall5("devlog", "message not sent. internet problem");
        }
    }

    /**
     * Repeats itself every getCallEndTime()/2 seconds, using integer division: 45 gives 22 s, that
     * is 22000 ms. It reschedules only while online, so one offline check ends the loop.
     */
    private void doHealthCheck() {
        try {
            logCall5("solbenex", "*******************health check******************");
            JSONObject jsonObject = new JSONObject();
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/gems-history/purchase", jsonObject, ralneRex.WebResources.Utils.TYPE.HealthCheck, this, session.gettoken()));
                healthCheckHandler.postDelayed(healthCheckRunnable, session.getCallEndTime() / 2 * 1000);
                coin_send_bundle.putString("giftSent", "yes");
            } else {
                coin_send_bundle.putString("giftSent", "no");
                Utils.showToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            coin_send_bundle.putString("giftSent", "no");
            // The "Call" analytics event is logged only on this failure path.
            AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);
            Utils.showToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            // The layout must be set before the init*Views calls below look up their views.
            setContentView(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.activity_new_friend_calling);
            SolbenexApplication.setActivity(this);
            session = new Session(this);
            session.setReactedToLastIncomingCall(true);
            logCall5("API_VERSION",session.getApiVersion());
            NotificationManagerCompat.from(this).cancelAll(); // cancelling notification
            // FLAG_SECURE blocks screenshots and screen recording of the call.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            bp = BillingProcessor.newBillingProcessor(this, getString(R.string.billing_key), this);
            bp.initialize();
            root = (ViewGroup) getWindow().getDecorView().getRootView();

            Window window = getWindow();
            // These flags let the call screen show over the lock screen and keep the display on.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            //noinspection deprecation
            wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "WakeLock");
            // Timed acquire: the lock releases itself after 10 s even if nothing releases it.
            wakeLock.acquire(10 * 1000L);
            mDb = AppDatabase.getInstance(NewFriendCallingActivityOld.this);
            initCallingLayoutViews();

            initReceivingLayoutViews();

            initConnectedUi();
            logCall4("friend_call", "REACHED", "solbenex");
            mSocket = SolbenexApplication.getmSocket();
            // A missing or disconnected socket is re-created before listeners are attached, so
            // they bind to the live instance.
            if (mSocket == null || !mSocket.connected()) {
                SolbenexApplication.initSocket(session.gettoken(), this.getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            }
            registerListeners();
            // Static, so it is reset on every launch rather than inherited from an earlier
            // instance.
            useApi = false;
            isCaller = getIntent().getBooleanExtra("isCaller", false);
            isAccepted = getIntent().getBooleanExtra("isAccepted", false);
            otherUsername = getIntent().getStringExtra("otherUserName");
            otherUserId = getIntent().getStringExtra("otherUserId");
            otherUserProfilePic = getIntent().getStringExtra("otherUserProfilePic");
            otherUserLocation = getIntent().getStringExtra("otherUserLocation");

            if (otherUserProfilePic == null) {
                otherUserProfilePic = userPlaceholderUrl;
            }
            Log.e("devlog", session.getIsApi() + " " + useApi);
            Log.e("devlog", isCaller + " " + isAccepted + " " + otherUsername + " " + otherUserId + " " + otherUserProfilePic + " " + otherUserLocation);

            // With an empty country code, currency stays null. Otherwise "US" gives USD, shown as
            // "$" under a US-English default locale. An unknown code or a region without a
            // currency falls back to "".
            if (!session.get_localCountryCode().equals("")) {
                try {
                    currency = Currency.getInstance(new Locale("", session.get_localCountryCode())).getSymbol();
                } catch (Exception ex) {
                    currency = "";
                }
            }

            cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());

            // The credentials are read for both roles before the engine and local video are set
            // up.
            token = getIntent().getStringExtra("token");
            channelId = getIntent().getStringExtra("channel");
            uid = getIntent().getStringExtra("uid");
            callHistoryId = getIntent().getStringExtra("userCallHistoryId");
            logCall("\n\n\n\nCALL START ", callHistoryId);
            logCall("openCallActivityAfterCheck: NF a ", callHistoryId);
            initializeEngine();
            setupVideoConfig();
            setupLocalVideo();

            if (isCaller) {
                showCallingLayout();
                // The caller joins right away. The receiver only shows the receiving layout here.
                joinChannel(token, channelId, uid);
            } else { //RECEIVER
                if (session.getApiVersion().contains("v2")) {
                    logCall5("CALL_STEPS_R", "identified as receiver. got creds");
                    // Re-reads the same extras as above, so the values do not change in this
                    // branch.
                    token = getIntent().getStringExtra("token");
                    channelId = getIntent().getStringExtra("channel");
                    uid = getIntent().getStringExtra("uid");

                    callHistoryId = getIntent().getStringExtra("userCallHistoryId");
                    logCall("openCallActivityAfterCheck: NF b ", callHistoryId);
                }
                showReceivingLayout();
            }
            // The token is masked because this line is also sent to the server.
            logCall("devlog", "C: " + (token != null ? "***" : null) + "\n" + uid + "\n" + channelId + "\n" + callHistoryId);
        }
    }

    private void leaveCallSocket(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall5("devlog", "leave call sent -> " + data);
            // Set only when the leave event is actually emitted; offline, it stays unchanged.
            leave_called = true;
            mSocket.emit("leave_friend_v2", data);
        } else {
            logCall5("devlog", "leave call not sent");
        }
    }

    private void updateCallSocket(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall("update_friend_call_duration_v2 called", String.valueOf(data));
            mSocket.emit("update_friend_call_duration_v2", data);
        } else {
            logCall5("devlog", "call update not sent");
        }

    }

    private void registerListeners() {
        if (mSocket != null) {
            try {
                // Clears earlier bindings first, so a reused socket never fires a handler twice
                // for one event.
                unregisterListeners();
            } catch (Exception e) {
                logCall("registerListeners: ", e.getLocalizedMessage());
            }
            logCall5("devlog", "register listeners");
            mSocket.on("call_connected", callConnected);
            mSocket.on("call_accepted", callAcceptedListener);
            mSocket.on("call_rejected", callRejected);
            mSocket.on("friend_left", friendLeft);
            mSocket.on("friends_call_error", friendsCallError);
            mSocket.on("friend_call_duration_updated", friendsCallUpdated);
            // Event names must match the server's spelling exactly, including "recieved".
            mSocket.on("message_recieved", messageReceived);
            mSocket.on("gift_recieved", giftReceived);
            mSocket.on("gift_sent", giftSent);
            mSocket.on("message_sent", messageSent);
            mSocket.on("call_on_hold", callOnHoldEvent);
            mSocket.on("call_resumed", callResumedEvent);
            mSocket.on("server_error", errorOccured);
            mSocket.on("call_ringing", callRingingListener);
        }
    }

    private void unregisterListeners() {
        if (mSocket != null) {
            logCall5("devlog", "unregistering listeners");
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
            mSocket.off("server_error", errorOccured);
            mSocket.off("call_ringing", callRingingListener);
        }
    }

    private void showCallingLayout() {
        mediaPlayer = MediaPlayer.create(this, com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.raw.duo_outgoing);
        // The outgoing tone loops until startVideoCall releases the player on connect.
        mediaPlayer.setLooping(true);
        callerRippleAnim.startRippleAnimation();
        Log.d("devlog", "startVideoCall: INITIALIZE");
        localVideoContainerCalling = findViewById(R.id.callingLocalVideoContainer);
        callingLayout.setVisibility(View.VISIBLE);
        receivingLayout.setVisibility(View.GONE);
        connectedLayout.setVisibility(View.GONE);
        receiverName.setText("Calling " + otherUsername);
        receiverLocation.setText(otherUserLocation);
        // Caller timeout in seconds from the session. 30 gives 30000 ms; line 139 cancels it on
        // connect.
        callingHandler.postDelayed(callingRunnable, session.getCallEndTime() * 1000);
        mediaPlayer.start();
        logCall2("devlog", "showCallingLayout: " + useApi);
        try {
            init();
        } catch (Exception e) {
            Log.d("devlog", "showCallingLayout: initing " + e.getLocalizedMessage());
        }
    }

    private void initEngineAndJoinChannel() {
        logCall("devlog: init channel ", (token != null ? "***" : null) + "\n" + uid + "\n" + channelId + "\n" + callHistoryId);
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("channelId", channelId);
            object.put("uid", uid);
            object.put("callHistId", callHistoryId);
            object.put("videoWorking", videoWorking);
            jsonObject.put("log", object);
        } catch (JSONException e) {
            Log.d("devlog", "initEngineAndJoinChannel: " + e.getLocalizedMessage());
            e.printStackTrace();
        }


        logCall2("devlog", "initEngineAndJoinChannel: UUIIDD " + uid + " " + channelId);

        // The channel is joined only when all three credentials arrived; otherwise this does
        // nothing.
        if (token != null && channelId != null && uid != null) {
            joinChannel(token, channelId, uid);
        }
    }

}
