package com.selvevik.videocalling.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.selvevik.videocalling.ForRTM.adapter.MessageAdapter;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.GemsModel;
import com.selvevik.videocalling.model.GiftModel;
import com.selvevik.videocalling.model.VcModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannel;
import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;

/**
 * Screen for a random audio match: it searches for a partner over a socket, joins an Agora RTC
 * channel, and handles chat, gifts, love, friend requests, billing and a switch to video during
 * the call. All socket listeners and the RTC handler are built in the constructor as fields, so
 * they exist before any registration happens.
 */
public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {

    /**
     * The static fields are shared by every instance of this activity and keep their values after
     * one instance finishes. An empty callHistoryId means there is no call record yet, and every
     * call-log send below is skipped while it is empty.
     */
    private static String callHistoryId = "";
    private static String channel;
    private static String reqId = "";
    private static int rtmCount;
    private static boolean rtmJoin;
    private static boolean showToast = true;
    private static Runnable timeOutRunnable;
    /**
     * useApi picks between two paths that run side by side. When true, billing, logs and channel
     * messages go through API calls. When false, the same events go out as socket emits wrapped in
     * a "body" object.
     */
    private static boolean useApi = true;
    /**
     * timeOutHandler is static and is replaced on every "waiting" reply. The old runnable is
     * removed first, so only one search timeout is pending at a time.
     */
    private static Handler timeOutHandler = new Handler();
    private static boolean switchingCamera = false;
    ImageView addFriendIv;
    ProgressBar addFriendProgressBar;
    AlertDialog alertDialog;
    TextView callOnHoldTv;
    TextView callTimerTv;
    TextView caller_time_audio;
    TextView coinsTv;
    ConstraintLayout connectedLayout;
    RelativeLayout connectingLayout;
    View continue_call;
    private CountDownTimer countDownTimer;
    CountDownTimer countDownTimer_wait;
    LinearLayout footerLayout;
    View free_call_limit_layout;
    TextView friendRequestFromUserTv;
    LinearLayout friendRequestReceivedLayout;
    RelativeLayout friendRequestSentLayout;
    TextView genderSelect;
    TextView genderTv;
    ImageView giftReceivedIv;
    LottieAnimationView giftSenderAnim;
    LottieAnimationView giftSentAnim;
    LottieAnimationView giftSentAnim2;
    ImageView giftSentIv;
    ImageView giftSentIv2;
    TextView locationSelect;
    TextView locationTv;
    private MessageAdapter mMessageAdapter;
    private RtmChannel mRtmChannel;
    private Socket mSocket;
    RelativeLayout messagesLayout;
    RecyclerView messagesRcv;
    private String remoteUserId;
    TextView remoteUserLoveTv;
    ImageView sendLoveIv;
    ProgressBar sendLoveProgressBar;
    private Session session;
    private boolean matchFound;
    private String currency;
    private boolean canEnd;
    private int canEndtimer;
    private int waitingTime;
    boolean isCallStarted;
    JSONObject imageObject;
    long updatedTime;
    boolean isRemoteVideoConnected;
    Handler timerHandler;
    int totalMins;
    Handler chatLayoutVisibilityHandler;
    Runnable chatLayoutVisibilityRunnable;
    Handler connectionFailedHandler;
    private String roomId;
    private String countryValue;
    private String locationValue;
    private String genderValue;
    private String friendRequestId;
    private String userPlaceholderUrl;
    private List<VcModel> messagesModelList;
    private List<MessageBean> mMessageBeanList;
    private long startTime;
    private List<GemsModel> gemsModelList;
    private List<GiftModel> giftModelList;
    private boolean mMuted;
    private boolean isOpen;
    private boolean inCall;
    private boolean isReceiver;
    private boolean finish;
    private boolean isFriend;
    private Boolean hasTimerStarted;
    private String remoteUserName;
    private String remoteUserGender;
    private String remoteUserLocation;
    private String selectedGiftImageUrl;
    private String orderId;
    private String productId;
    private String gemsProductId;
    private String purchaseTime;
    private String purchaseState;
    private String developerPayload;
    private String purchaseToken;
    private int totalSecs;
    private long startTime3;
    private int curDuration;
    private int totalDuration;
    boolean videoReceived;
    boolean videoCharged;
    Runnable timerRunnable;
    private Handler canEndHandler;
    private Boolean videoWorking;
    private String firstDecoded;
    Runnable connectionFailedRunnable;
    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;
    private boolean mIsPeerToPeerMode;
    private String mPeerId;
    private double lat;
    private double lon;
    private HashMap<String, Object> type_purchase;
    /**
     * timerStatus records whether countDownTimer is running, so that onUserOffline cancels it at
     * most once.
     */
    private TimerStatus timerStatus;
    private int timerTimeMilliSec;
    private Emitter.Listener friend_request_sent;
    private Emitter.Listener friend_request_received;
    private final Emitter.Listener errorOccured;
    Bundle coin_send_bundle;
    private Emitter.Listener callOnHoldEvent;
    private String local_country;
    private Emitter.Listener update_duration_v2_failed;
    private final Emitter.Listener waiting;
    private Emitter.Listener insufficient_gems;
    private final IRtcEngineEventHandler mRtcEventHandler;
    private Emitter.Listener callResumedEvent;
    private Emitter.Listener request_updated;
    private Emitter.Listener room_joined;
    private Emitter.Listener approve_video_conversion;
    private Emitter.Listener convert_to_video_request;
    private Emitter.Listener peer_left;
    private Emitter.Listener invalid_params;
    private Emitter.Listener message_sent;
    private Emitter.Listener message_received;
    private Emitter.Listener gift_sent;
    private Emitter.Listener git_received;
    private Emitter.Listener love_received;
    private Emitter.Listener love_sent;
    private Emitter.Listener friend_request_failed;
    private Emitter.Listener duration_updated;
    private Boolean unregistered;
    long lastClicked;
    boolean loud;
    boolean video;

    /**
     * The only two states of countDownTimer.
     */
    private enum TimerStatus {
        STARTED, STOPPED
    }

    /**
     * Sets every field to a known start value and builds all callbacks. Nothing is registered
     * here; the listeners only exist as fields until they are attached elsewhere.
     */
    public RandomAudioCallActivity() {
        matchFound = false;
        currency = "";
        canEnd = false;
        canEndtimer = 0;
        waitingTime = 0;
        isCallStarted = false;
        imageObject = null;
        updatedTime = 0L;
        isRemoteVideoConnected = false;
        timerHandler = new Handler();
        totalMins = 0;
        chatLayoutVisibilityHandler = new Handler();
        // Hides the chat overlay. message_received reposts this 5 seconds after each message, so
        // the overlay stays open while messages keep arriving.
        chatLayoutVisibilityRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Called through runOnUiThread so the view is touched on the main thread
                    // wherever the handler runs.
                    runOnUiThread(() -> messagesLayout.setVisibility(View.GONE));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        connectionFailedHandler = new Handler();
        roomId = "";
        countryValue = "";
        locationValue = "Regional";
        genderValue = "Both";
        friendRequestId = "";
        userPlaceholderUrl = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";
        messagesModelList = new ArrayList<>();
        mMessageBeanList = new ArrayList<>();
        startTime = 0L;
        gemsModelList = new ArrayList<>();
        giftModelList = new ArrayList<>();
        mMuted = false;
        isOpen = true;
        inCall = false;
        isReceiver = false;
        finish = false;
        isFriend = false;
        hasTimerStarted = false;
        remoteUserName = "";
        remoteUserGender = "";
        remoteUserLocation = "";
        selectedGiftImageUrl = "";
        orderId = "";
        productId = "";
        gemsProductId = "";
        purchaseTime = "";
        purchaseState = "";
        developerPayload = "";
        purchaseToken = "";
        totalSecs = 0;
        startTime3 = 0L;
        curDuration = 0;
        totalDuration = 0;
        videoReceived = false;
        videoCharged = false;

        ////////// TIMER RUNNER ///////////
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                updatedTime = SystemClock.uptimeMillis() - startTime3;

                // Whole seconds since the clock started. Example: updatedTime 12,400 ms gives i3 =
                // 12.
                int i3 = (int) (updatedTime / 1000);
                // billing step: one per 5-second block
                int mins = i3 / 5;
                // Despite its name, this holds the seconds part of the display, 0 to 59. Example:
                // i3 = 75 gives 15.
                long minutes = i3 % 60;

                // totalMins starts at 0, so the first billing step happens at i3 = 5 and then once
                // each time i3 crosses the next multiple of 5. Ticks that fall inside the same
                // block do nothing.
                if (mins != totalMins) {
                    totalMins = mins;
                    if (useApi) {
                        perMinuteBilling();
                    } else {
                        try {
                            JSONObject data = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            // On the socket path each step reports a duration of 0 and carries
                            // only the history id. Nothing is sent until callHistoryId is set.
                            jsonObject.put("callDuration", 0);
                            jsonObject.put("userCallHistoryId", callHistoryId);
                            data.put("body", jsonObject);
                            if (!callHistoryId.equals("")) {
                                sendCallUpdate(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                int secsDead = i3 % 5;
                // Tries the audio-to-video charge on every tick whose seconds part is a multiple
                // of 5, but only after a remote video frame has arrived. It repeats until the ack
                // reports status 200 and sets videoCharged. Example: video arriving at 00:07 means
                // the first attempt is made at 00:10.
                if (((minutes % 5) == 0) && videoReceived && !videoCharged) {
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userCallHistoryId", callHistoryId);
                        data.put("body", jsonObject);

                        // The ack runs on the socket's thread. It flips videoCharged only when
                        // status is exactly "200", so any other reply leaves the next
                        // multiple-of-5 tick free to try again.
                        Ack ack = args -> {
                            Log.d("callDebug", "call: ee " + Arrays.toString(args));
                            JSONObject obj = null;
                            try {
                                // args[0] is turned into a string and parsed again, so both a
                                // JSONObject and a JSON string are accepted. A reply that does not
                                // parse is only logged.
                                obj = new JSONObject("" + args[0]);
                                if (("" + obj.get("status")).equals("200")) {
                                    videoCharged = true;
                                }
                                Log.d("callDebug", "call: ff " + obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("callDebug", "call: gg " + e.getLocalizedMessage());
                            }
                        };

                        mSocket.emit("upgrade_friend_call_audio_to_video", data, ack);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                totalSecs = secsDead;

                // Whole minutes for display. Example: 135,000 ms gives 2, shown with the seconds
                // as "02:15". The same text goes to both timer labels.
                long displayMinutes = (long) Math.floor(updatedTime / 1000.0F * 1.0F / 60.0F);

                callTimerTv.setText(String.format(Locale.ENGLISH, "%02d:%s", displayMinutes, String.format(Locale.ENGLISH, "%02d", minutes)));
                caller_time_audio.setText(String.format(Locale.ENGLISH, "%02d:%s", displayMinutes, String.format(Locale.ENGLISH, "%02d", minutes)));
                timerHandler.postDelayed(this, 1000);
            }
        };
        //////////////////////////////////

        canEndHandler = new Handler();
        videoWorking = false;
        firstDecoded = null;
        // Runs only while no remote audio has been decoded. onFirstRemoteAudioDecoded sets
        // isRemoteVideoConnected and removes this callback. The finish flag stops it once the
        // screen is ending.
        connectionFailedRunnable = () -> {
            if (!isRemoteVideoConnected) {
                runOnUiThread(() -> {
                    Log.e("RTM", "onMemberLeft");
                    if (!finish) {
                        if (useApi) {
                            try {
                                JSONObject data = new JSONObject();
                                data.put("type", "remote_video_not_connected");
                                // On the API path the peer is told over the channel that the
                                // connection failed, and a separate log entry is sent if a call
                                // record exists.
                                sendChannelMessage(String.valueOf(data));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (!callHistoryId.equals("")) {
                                try {
                                    JSONObject data = new JSONObject();
                                    data.put("callHistId", callHistoryId);
                                    data.put("callJoin", false);
                                    data.put("channel", channel);
                                    data.put("error", true);
                                    data.put("videoFrame", false);
                                    data.put("log", "remote video frame not received from other user");
                                    sendCallLogs(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (!callHistoryId.equals("")) {
                                try {
                                    JSONObject data = new JSONObject();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("callHistId", callHistoryId);
                                    jsonObject.put("callJoin", false);
                                    jsonObject.put("channel", channel);
                                    jsonObject.put("error", true);
                                    jsonObject.put("videoFrame", false);
                                    jsonObject.put("log", "remote video frame not received from other user");
                                    data.put("body", jsonObject);
                                    sendCallLogsSocket(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        Log.e("socket", "reached connection failed runnable. Show toast");
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "User left..searching for a new user");

                        // Leaves the RTC channel before searching again. The API path then
                        // destroys the engine on a background thread, so the UI thread does not
                        // block on it. The socket path drops its listeners and starts a fresh
                        // socket search.
                        leaveChannel("A");

                        if (useApi) {
                            new Thread(RtcEngine::destroy).start();
                            coinsTv.setText(" " + session.getgems() + " coins");
                        } else {
                            unregisterListeners();
                            initSocket();
                        }
                    }
                });
            }
        };
        healthCheckHandler = new Handler();
        // Fallback for a request that got no answer: it hides the loader and shows a generic
        // error. It does not end the call.
        healthCheckRunnable = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.hideLoading();
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.something_wrong));
                    }
                });
            }
        };
        mIsPeerToPeerMode = false;
        mPeerId = "";
        lat = 0.0;
        lon = 0.0;
        type_purchase = new HashMap<>();
        timerStatus = TimerStatus.STOPPED;
        timerTimeMilliSec = 5000;

        ////////// LISTEN FRIEND REQUEST SENT //////////////////////
        friend_request_sent = args -> {
            runOnUiThread(() -> {

                try {
                    JSONObject object = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    object = (JSONObject) args[0];
                    JSONObject jsonObject1 = object.getJSONObject("data");
                    Log.e("STATUS", object.getString("status"));
                    Log.e("MESSAGE CODE", jsonObject1.getString("messageCode"));
                    Log.e("MESSAGE", jsonObject1.getString("message"));
                    Log.e("FRIEND REQ", jsonObject1.getString("friendRequest"));
                    Utils.hideLoading();
                    if (jsonObject1.getString("messageCode").contains("301")) {
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "Invalid username");
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                    } else if (jsonObject1.getString("messageCode").contains("200")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("friendReqSent", "Yes");
                        bundle.putString("otherUserName", remoteUserName);
                        bundle.putString("otherUserSolbenexId", remoteUserId);
                        bundle.putString("otherUserGender", remoteUserGender);
                        bundle.putString("otherUserLocation", remoteUserLocation);
                        bundle.putString("type", "audiocall");
                        // The analytics event is logged only for a request that was really sent
                        // (200) or for users who are already friends (304), with friendReqSent set
                        // to Yes or No.
                        AnalyticsManager.logCleverTapEvent("Call", bundle);

                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "Friend request has been sent.");
                        addFriendIv.setVisibility(View.GONE);
                        friendRequestSentLayout.setVisibility(View.VISIBLE);
                        addFriendProgressBar.setVisibility(View.GONE);

                    } else if (jsonObject1.getString("messageCode").contains("302")) {
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "Friend request already sent.");
                        addFriendIv.setVisibility(View.GONE);
                        friendRequestSentLayout.setVisibility(View.VISIBLE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (jsonObject1.getString("messageCode").contains("304")) {

                        Bundle bundle = new Bundle();
                        bundle.putString("friendReqSent", "No");
                        bundle.putString("otherUserName", remoteUserName);
                        bundle.putString("otherUserSolbenexId", remoteUserId);
                        bundle.putString("otherUserGender", remoteUserGender);
                        bundle.putString("otherUserLocation", remoteUserLocation);
                        bundle.putString("type", "audiocall");

                        AnalyticsManager.logCleverTapEvent("Call", bundle);
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "User already added as friend.");
                        isFriend = true;
                        addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (jsonObject1.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.session_expired));
                        // On an expired session the login flag is cleared before sign-out, so the
                        // next launch does not treat the user as logged in.
                        session.setIsLoggedIn(false);
                        Utils.signOut(RandomAudioCallActivity.this);
                    } else {
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };

        ////////// LISTEN FRIEND REQUEST RECEIVED //////////////////////
        friend_request_received = args -> {
            runOnUiThread(() -> {

                try {
                    JSONObject object = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject1 = new JSONObject();
                    object = (JSONObject) args[0];
                    jsonObject = object.getJSONObject("data");
                    jsonObject1 = jsonObject.getJSONObject("friendRequest");

                    Bundle bundle = new Bundle();
                    bundle.putString("friendReqReceived", "Yes");
                    bundle.putString("otherUserName", remoteUserName);
                    bundle.putString("otherUserSolbenexId", remoteUserId);
                    bundle.putString("otherUserGender", remoteUserGender);
                    bundle.putString("otherUserLocation", remoteUserLocation);
                    bundle.putString("type", "audiocall");
                    AnalyticsManager.logCleverTapEvent("Call", bundle);

                    reqId = jsonObject1.getString("_id");
                    Log.e("STATUS", object.getString("status"));
                    Log.e("SENDER", jsonObject.getString("sender"));
                    Log.e("MESSAGE CODE", jsonObject.getString("messageCode"));
                    Log.e("MESSAGE", jsonObject.getString("message"));
                    Log.e("FRIEND REQ", jsonObject.getString("friendRequest"));
                    Log.e("friend_req_id", reqId);

                    Utils.showShortTimeToast(RandomAudioCallActivity.this, "User Sent Friend Request.");
                    friendRequestFromUserTv.setText(remoteUserName + " sent you friend request");
                    friendRequestId = jsonObject.getString("sender");
                    friendRequestReceivedLayout.setVisibility(View.VISIBLE);
                    addFriendIv.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };
        ////////////////////////////////////////////////////////////////

        ////////// LISTEN ERROR OCCURED //////////////////////
        errorOccured = args -> {
            runOnUiThread(() -> {

                try {
                    Log.d("callDebug", "Random Audio Call Error : " + Arrays.toString(args));

                    JSONObject object = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    object = (JSONObject) args[0];
                    jsonObject = object.getJSONObject("data");

                    JSONObject jsonObject1 = (JSONObject) jsonObject.get("action");
                    String id = jsonObject1.get("actionId") + "";
                    String message = jsonObject1.get("message") + "";

                    switch (id) {
                        // Free-call limit: shows the limit overlay with the server message and
                        // stops matching. Match listeners are removed before endCall, so no new
                        // match starts while the screen is ending.
                        case "FREE_CALL_LIMIT_REACHED":
                            continue_call = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.continue_call);
                            free_call_limit_layout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.free_call_limit_layout);

                            // These views are looked up inside free_call_limit_layout, so that
                            // layout must be present in the current content view.
                            ImageView cancel_random = (ImageView) free_call_limit_layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.endRandomSearchImageView);
                            TextView messagex = (TextView) free_call_limit_layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.free_call_tv);

                            if (message != null) {
                                try {
                                    messagex.setText(message);
                                } catch (Exception e) {
                                    Log.d("solbenex", ": " + e.getLocalizedMessage());
                                }
                            }

                            free_call_limit_layout.setVisibility(View.VISIBLE);

                            cancel_random.setOnClickListener(v1 -> {
                                endCall(message, false, false);
                            });

                            genderSelect.setOnClickListener(v -> gender_popup());

                            locationSelect.setOnClickListener(v -> region_popup());

                            // "Continue" restarts this same activity with the current gender and
                            // location filters and the current coin text. finish() comes before
                            // startActivity so only one instance remains.
                            continue_call.setOnClickListener(v -> {
                                Intent intent = new Intent(RandomAudioCallActivity.this, RandomAudioCallActivity.class);
                                intent.putExtra("onOpen", "fromDiscover");
                                intent.putExtra("location_value", locationValue);
                                intent.putExtra("gender_value", genderValue);
                                intent.putExtra("gender", genderTv.getText().toString());
                                intent.putExtra("gems", session.getgems() + " Coins");
                                intent.putExtra("location", locationTv.getText().toString());
                                finish();
                                startActivity(intent);
                            });

                            unregisterMatchListeners();

                            endCall(message, false, true);

                            endProcedure();
                            unregisterListeners();

                            break;
                        case "KILL_CALL_INSUFFICIENT_COINS":
                            // For insufficient coins the second endCall argument is true. For an
                            // invalid history id it is false, and these two flags are the only
                            // difference between the cases.
                            makeSnackbar(message);
                            endCall(message, true, false);
                            break;
                        case "KILL_CALL_INVALID_CALL_HISTORY_ID": {
                            makeSnackbar(message);
                            endCall(message, false, false);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };
        ////////////////////////////////////////////////////////////////

        coin_send_bundle = new Bundle();

        //////////// LISTEN CALL HOLD EVENT //////////////////////
        callOnHoldEvent = args -> {
            runOnUiThread(() -> {

                try {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    object = (JSONObject) args[0];
                    data = object.getJSONObject("body");
                    String type = data.getString("type");
                    String receiver = data.getString("receiver");


                    Log.e("socket call hold", object.toString());

                    if (remoteUserId != null) {
                        if (!(remoteUserId.length() == 0)) {
                            if (type.equalsIgnoreCase("random")) {
                                if (receiver.equals(remoteUserId)) {
                                    callOnHoldTv.setVisibility(View.VISIBLE);
                                    if (isCallStarted) {
                                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "Call on hold");
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };
        ///////////////////////////////////////////////////////

        local_country = "Local";

        //////////// LISTEN UPDATE DURATION FAILED //////////////////////
        update_duration_v2_failed = args -> {
            runOnUiThread(() -> {

                try {
                    JSONObject object = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    Log.e("UPDATE DURATION STATUS", object.getString("status"));
                    Log.e("MESSAGE", jsonObject.getString("message"));
                    Log.e("MESSAGE CODE", jsonObject.getString("messageCode"));
                    makeSnackbar(jsonObject.getString("message"));
                    endCall(jsonObject.getString("message"), false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };
        ////////////////////////////////////////////////////////////////

        ////////// LISTEN WAITING //////////////////////
        waiting = args -> {
            // Search acknowledged. Any earlier timeout is cancelled before a new one is armed, so
            // repeated "waiting" replies restart the wait instead of stacking timers.
            runOnUiThread(() -> {
                if (timeOutHandler != null) {
                    timeOutHandler.removeCallbacks(timeOutRunnable);
                }

                JSONObject object = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                try {
                    object = (JSONObject) args[0];
                    jsonObject = object.getJSONObject("data");

                    if (object.getString("status").equals("200")) {
                        Log.e("socket waiting match", jsonObject.toString());
                        isOpen = true;
                        // showToast is static and shared, so one instance can mute these messages
                        // for later ones.
                        if (showToast) {
                            Utils.showShortTimeToast(RandomAudioCallActivity.this, "Searching User...");
                        }
                        timeOutHandler = new Handler();
                        // After getCallEndTime() seconds with no call (inCall false) and the
                        // search still open, this logs a no-match event, ends the search and tells
                        // the server the wait is over. Example: a value of 30 gives a 30,000 ms
                        // delay. If a call began in the meantime, only a log line is written.
                        timeOutHandler.postDelayed(timeOutRunnable = () -> {
                            Log.e("socket", "Yes this timer Handler runs");
                            if (!inCall) {
                                if (isOpen) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("MatchFound", "False");
                                    bundle.putString("selected_gender", session.getpref_gender());
                                    bundle.putString("selected_region", session.getpref_country());
                                    bundle.putInt("coin_balance", session.getgems());
                                    bundle.putInt("AudioCallDuration", totalDuration);
                                    AnalyticsManager.logCleverTapEvent("MatchScreen", bundle);
                                    endCall("Timer Completed", true, false);
                                    try {
                                        sendWaitingTimeOverSocket(new JSONObject());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // With the Global filter there is no broader region left, so
                                    // the message asks the user to retry instead of widening the
                                    // filter.
                                    if (locationValue.equals("Global")) {
                                        if (showToast) {
                                            Log.e("socket", "No user found. I dont know why this");
                                            Utils.showShortTimeToast(RandomAudioCallActivity.this, "No user found,please try again later.");
                                        }
                                    } else {
                                        if (showToast) {
                                            Utils.showShortTimeToast(RandomAudioCallActivity.this, "No user found,change to a broader filter.");
                                        }
                                    }
                                    Log.e("solbenex_log", "timer completed.");
                                }
                            } else {
                                Log.e("solbenex_log", "in-call time completed." + inCall);
                            }
                        }, session.getCallEndTime() * 1000);
                    } else {
                        // Any status other than "200" ends the search with the purchase popup tag.
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, jsonObject.getString("message"));
                        endCall("purchase_gems_popup", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        };
        ////////////////////////////////////////////////////////////////

        //////////////// LISTEN INSUFFICIENT GEMS //////////////////
        insufficient_gems = args -> {
            runOnUiThread(() -> {

                try {
                    JSONObject object = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject2 = new JSONObject();
                    object = (JSONObject) args[0];
                    jsonObject = object.getJSONObject("data");
                    jsonObject2 = jsonObject.getJSONObject("user");
                    if (object.getString("status").contains("202")) {
                        boolean coinsForNext1Min = jsonObject2.getBoolean("coinsForNext1Min");
                        if (!coinsForNext1Min) {
                            Log.e("solbenex_log", "INSUFFICIENT COINSMESSAGE: " + jsonObject.getString("message"));
                            Log.e("solbenex_log", "MESSAGE CODE" + jsonObject.getString("messageCode"));
                            Log.e("solbenex_log", "userID" + jsonObject2.getString("id"));
                        }
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "Call disconnected due to insufficient coins");
                        endCall("purchase_gems_popup", true, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };
        ///////////////////////////////////////////////

        /////////// AGORA EVENT HANDLER ////////////////
        mRtcEventHandler = new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
                Log.e("RTC Join success uid:", String.valueOf(uid));
                // Resets the stats duration for the new channel. onRtcStats fills it in again from
                // the SDK.
                totalDuration = 0;

                if (!callHistoryId.equals("")) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("callHistId", callHistoryId);
                        data.put("callJoin", true);
                        data.put("channel", channel);
                        data.put("error", false);
                        data.put("log", "Channel Join Success received by onJoinChannelSuccess");
                        if (useApi) {
                            sendCallLogs(data);
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("body", data);
                            sendCallLogsSocket(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
                super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                Log.d("callDebug", "onFirstRemoteVideoFrame: VIDEO B");
                // Marks video as present. The timer then starts trying the one-time audio-to-video
                // charge.
                videoReceived = true;
            }

            @Override
            public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                super.onRemoteVideoStateChanged(uid, state, reason, elapsed);

                if (!callHistoryId.equals("")) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("callHistId", callHistoryId);
                        data.put("channel", channel);
                        // State 2 and reason 2 both count as video working and cancel the
                        // wait-before-ending timer. States 0 and 1 only fall through to logging.
                        switch (state) {
                            case 0:
                            case 1:
                                break;
                            case 2:
                                if (!switchingCamera) {
                                    switchingCamera = false;
                                }
                                videoWorking = true;
                                if (countDownTimer_wait != null)
                                    countDownTimer_wait.cancel();
                                break;

                        }
                        switch (reason) {

                            case 2:
                                videoWorking = true;

                                if (countDownTimer_wait != null)
                                    countDownTimer_wait.cancel();

                                break;
                        }

                        if (useApi) {
                            sendCallLogs(data);
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("body", data);
                            sendCallLogsSocket(jsonObject);

                            // The end and wait reactions run only on the socket path, and only
                            // when a call record exists. Order matters: state 0 needs reason 5,
                            // state 4 ends at once, state 3 waits, and reasons 1 and 7 are checked
                            // only when the state is none of 0, 3 or 4.
                            if (state == 0) {
                                if (reason == 5) {
                                    waitBeforeEnding();
                                }
                            } else if (state == 4) {
                                endCall("Some Error Occured on Video", false, false);
                            } else if (state == 3) {
                                waitBeforeEnding();
                            } else if (reason == 1) {
                                waitBeforeEnding();
                            } else if (reason == 7) {
                                waitBeforeEnding();
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.e("solbenex_log", "onRemoteVideoStateChanged: state: " + state + " reason: " + reason);
            }

            @Override
            public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
                super.onFirstRemoteAudioDecoded(uid, elapsed);
                runOnUiThread(() -> {
                    if (!callHistoryId.equals("")) {
                        try {
                            JSONObject data = new JSONObject();
                            data.put("callHistId", callHistoryId);
                            data.put("channel", channel);
                            data.put("error", false);
                            data.put("videoFrame", true);
                            data.put("log", "First remote frame decoded success");
                            if (useApi) {
                                sendCallLogs(data);
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("body", data);
                                sendCallLogsSocket(jsonObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This is the flag connectionFailedRunnable checks. It is set here, on audio,
                    // so the fallback cannot fire after audio has started.
                    isRemoteVideoConnected = true;

                    // counts down canEndtimer once per second before allowing the call to end
                    Runnable canEndRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (canEndtimer > 0) {
                                canEndtimer -= 1;
                                canEnd = false;
                                canEndHandler.postDelayed(this, 1000);
                            } else {
                                canEnd = true;
                            }
                            Log.e("socket", "canEndtimer: " + canEndtimer);
                        }
                    };

                    canEndtimer = 5;

                    canEndHandler.postDelayed(canEndRunnable, 1000);

                    Log.e("socket", "remove callbacks");
                    connectionFailedHandler.removeCallbacks(connectionFailedRunnable);

                    Bundle bundle = new Bundle();
                    bundle.putString("selected_region", session.getpref_country());
                    bundle.putString("selected_gender", session.getpref_gender());
                    bundle.putInt("coin_balance", session.getgems());
                    bundle.putString("MatchFound", "True");
                    bundle.putString("matchGender", remoteUserGender);
                    bundle.putString("matchId", remoteUserId);
                    bundle.putString("matchlocation", remoteUserLocation);
                    bundle.putString("matchUsername", remoteUserName);
                    AnalyticsManager.logCleverTapEvent("MatchScreen", bundle);

                    if (useApi) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("type", "remote_video_connected");
                            sendChannelMessage(String.valueOf(object));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("action", "Call Connected");
                    AnalyticsManager.logEvent("Random_Match", bundle2);

                    // This local Bundle hides the field with the same name. "type" is put twice,
                    // so the second value, Random_Audio, is the one logged.
                    Bundle coin_send_bundle = new Bundle();
                    coin_send_bundle.putString("type", "RANDOM");
                    coin_send_bundle.putString("findGender", session.getpref_gender());
                    coin_send_bundle.putString("findRegion", session.getpref_country());
                    coin_send_bundle.putString("myGender", session.getgender());
                    coin_send_bundle.putString("myUserName", session.getusername());
                    coin_send_bundle.putString("myUserId", session.getid());
                    coin_send_bundle.putString("otherUserGender", remoteUserGender);
                    coin_send_bundle.putString("otherUserRegion", remoteUserLocation);
                    coin_send_bundle.putString("otherUserId", remoteUserId);
                    coin_send_bundle.putString("otherUserName", remoteUserName);
                    coin_send_bundle.putInt("myCoinBalance", session.getgems());
                    coin_send_bundle.putString("type", "Random_Audio");
                    AnalyticsManager.logCleverTapEvent("CallInitiated", coin_send_bundle);

                    // isCallStarted is only set true at the end of this block, so this event is
                    // logged only when audio is decoded again in a call that has already started.
                    if (isCallStarted) {
                        if (remoteUserId != null) {
                            if (!(remoteUserId.length() == 0)) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("otherUserName", remoteUserName);
                                bundle1.putString("otherUserSolbenexId", remoteUserId);
                                bundle1.putString("otherUserGender", remoteUserGender);
                                bundle1.putString("otherUserLocation", remoteUserLocation);
                                bundle1.putString("type", "audiocall");
                                AnalyticsManager.logCleverTapEvent("Call", bundle1);
                            }
                        }
                    }

                    Log.e("RTC First video uid: ", String.valueOf(uid));

                    connectedLayout.setVisibility(View.VISIBLE);
                    connectingLayout.setVisibility(View.GONE);
                    if (useApi) {
                        startCall();
                    } else {
                        try {
                            JSONObject data = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("callDuration", 0);
                            jsonObject.put("userCallHistoryId", callHistoryId);
                            data.put("body", jsonObject);
                            // firstDecoded is set on the first decode, so only that decode sends
                            // sendRandomCallConnect from this instance. The constructor is the
                            // only place shown that sets it to null.
                            if (firstDecoded == null) {
                                firstDecoded = callHistoryId;
                                sendRandomCallConnect(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setupLocalVideo();
                    setupRemoteVideo(uid);
                    // These flags are set last. inCall stops the search timeout from ending the
                    // screen, and isCallStarted allows the offline cleanup to run.
                    isCallStarted = true;
                    inCall = true;
                });
            }

            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                setupLocalVideo();
                setupRemoteVideo(uid);
            }

            // The remote user left the RTC channel. Call counters are reset and the running
            // countdown is stopped before any cleanup.
            @Override
            public void onUserOffline(final int uid, int reason) {
                int curTS = 0;
                rtmCount = 0;
                rtmJoin = false;
                if (countDownTimer != null) {
                    if (timerStatus == TimerStatus.STARTED) {
                        timerStatus = TimerStatus.STOPPED;
                        countDownTimer.cancel();
                    }
                }

                if (!callHistoryId.equals("")) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("callHistId", callHistoryId);
                        data.put("callJoin", false);
                        data.put("channel", channel);
                        data.put("error", false);
                        data.put("log", "User Offline callback agora");
                        if (useApi) {
                            sendCallLogs(data);
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("body", data);
                            sendCallLogsSocket(jsonObject);

                            try {
                                if (totalDuration != 0) {
                                    // Keeps only the seconds past the last whole minute, i.e.
                                    // totalDuration % 60. Example: 135 s gives 2 whole minutes,
                                    // 120 s, and 15 is sent as callDuration. With 0 it stays 0.
                                    curTS = totalDuration / 60;
                                    int newVal = curTS * 60;
                                    curTS = totalDuration - newVal;
                                }

                                JSONObject data2 = new JSONObject();
                                JSONObject jsonObject2 = new JSONObject();
                                jsonObject2.put("receiver", remoteUserId);
                                jsonObject2.put("userCallHistoryId", callHistoryId);
                                jsonObject2.put("callDuration", curTS);
                                data2.put("body", jsonObject2);
                                Log.e("socket leave room", remoteUserId + " endCall");
                                sendLeaveRoomSocket(data2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.e("socket USER OFFLINE", "REACHED HERE");

                // The UI cleanup below runs only after the call had started. A peer dropping
                // before that leaves the screen as it is.
                if (isCallStarted) {
                    if (remoteUserId != null) {
                        if (!(remoteUserId.length() == 0)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "RANDOM");
                            bundle.putString("findGender", session.getpref_gender());
                            bundle.putString("findRegion", session.getpref_country());
                            bundle.putString("myGender", session.getgender());
                            bundle.putString("myUserName", session.getusername());
                            bundle.putString("myUserId", session.getid());
                            bundle.putString("otherUserGender", remoteUserGender);
                            bundle.putString("otherUserRegion", remoteUserLocation);
                            bundle.putString("otherUserId", remoteUserId);
                            bundle.putString("otherUserName", remoteUserName);
                            bundle.putString("myUpdatedCoinBalance", String.valueOf(session.getgems()));
                            bundle.putString("callDurationTime", callTimerTv.getText().toString());
                            bundle.putInt("callDuration", totalDuration);
                            bundle.putString("type", "Random_Audio");
                            AnalyticsManager.logCleverTapEvent("CallEnded", bundle);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("otherUserId", remoteUserId);
                            bundle1.putString("otherUserName", remoteUserName);
                            bundle1.putString("otherUserGender", remoteUserGender);
                            bundle1.putString("otherUserLocation", remoteUserLocation);
                            bundle1.putString("callDurationTimer", callTimerTv.getText().toString());
                            bundle1.putInt("callDuration", totalDuration);
                            bundle1.putString("type", "audiocall");
                            AnalyticsManager.logCleverTapEvent("Call", bundle1);
                        }
                    }
                    // Triggers when the remote user has quit the channel.
                    runOnUiThread(() -> {

                        Log.e("socket RTC offline:", String.valueOf(uid));

                        if (useApi) {
                            // On the API path the RTM channel is left, the end API is called and
                            // the user removed, but only when a channel exists.
                            if (isCallStarted && mRtmChannel != null) {
                                mRtmChannel.leave(null);

                                callEndApi("OFFLINE");

                                removeUser();

                            }
                        } else {
                            Utils.showShortTimeToast(RandomAudioCallActivity.this, "User left the call");
                        }
                        // Cleared before leaving the channel, so callbacks that arrive later send
                        // no logs for the finished call.
                        callHistoryId = "";

                        leaveChannel("B");

                        if (useApi) {
                            coinsTv.setText(String.format(Locale.ENGLISH, " %d coins", session.getgems()));
                        } else {
                            // On the socket path, a video session or the default filters (regional
                            // and both) close the screen. Custom filters start a new search on a
                            // fresh socket.
                            if (video) {
                                finish();
                            } else {
                                if (locationValue.equalsIgnoreCase("regional") && genderValue.equalsIgnoreCase("both")) {
                                    finish();
                                } else {
                                    unregisterListeners();
                                    initSocket();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int err) {
                super.onError(err);
                Log.e("RTC onError err: ", String.valueOf(err));

                if (!callHistoryId.equals("")) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("callHistId", callHistoryId);
                        data.put("channel", channel);
                        data.put("error", true);
                        data.put("log", "Error agora RTC" + err);
                        if (useApi) {
                            sendCallLogs(data);
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("body", data);
                            sendCallLogsSocket(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStreamMessage(int uid, int streamId, byte[] data) {
                super.onStreamMessage(uid, streamId, data);
            }

            // Gives the call duration in seconds from the SDK. The clock starts the first time
            // both users are counted, and hasTimerStarted keeps it from being posted twice.
            @Override
            public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
                super.onRtcStats(stats);
                totalDuration = stats.totalDuration;
                curDuration = stats.totalDuration;
                if (stats.users == 2) {
                    if (!hasTimerStarted) {
                        startTime3 = SystemClock.uptimeMillis();
                        timerHandler.postDelayed(timerRunnable, 0);
                        hasTimerStarted = true;
                    }
                }
                // Wraps to the seconds of the current minute only above 60, so 60 itself stays 60.
                // Example: 75 becomes 15.
                if (curDuration > 60) {
                    curDuration = curDuration % 60;
                }
            }
        };
        ///////////////////////////////////////////////////////

        //////////// LISTEN CALL RESUMED EVENT //////////////////////
        callResumedEvent = args -> {
            runOnUiThread(() -> {

                try {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    object = (JSONObject) args[0];
                    data = object.getJSONObject("body");
                    String type = data.getString("type");
                    String receiver = data.getString("receiver");

                    Log.e("socket call resumed", object.toString());

                    if (remoteUserId != null) {
                        if (!(remoteUserId.length() == 0)) {
                            if (type.equalsIgnoreCase("random")) {
                                if (receiver.equals(remoteUserId)) {
                                    callOnHoldTv.setVisibility(View.GONE);
                                    if (isCallStarted) {
                                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "Call resumed");
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };

        //////////// LISTEN FRIEND REQUEST UPDATED //////////////////////
        request_updated = args -> {
            runOnUiThread(() -> {

                try {
                    JSONObject updatedRequest = ((JSONObject) args[0]).getJSONObject("data").getJSONObject("updatedRequest");
                    Log.e("socket friend req up", "friend request update");
                    if (updatedRequest.getString("status").equalsIgnoreCase("Approved")) {
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "Friend request accepted");
                        isFriend = true;
                        friendRequestSentLayout.setVisibility(View.GONE);
                        friendRequestReceivedLayout.setVisibility(View.GONE);
                        addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                        addFriendIv.setVisibility(View.VISIBLE);
                    } else {
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                        addFriendProgressBar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };

        //////////// LISTEN ROOM JOINED //////////////////////
        room_joined = args -> {
            runOnUiThread(() -> {
                canEnd = false;
                try {
                    JSONObject data = ((JSONObject) args[0]).getJSONObject("data");
                    Log.e("socket join resp", data.toString());
                    sendInCallStatus(true);
                    joinChannelSocket(data);
                    unregisterMatchListeners();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        };

        //////////// LISTEN VIDEO CONVERSION APPROVED //////////////////////
        approve_video_conversion = args -> {
            runOnUiThread(() -> {
                Log.d("callDebug", "approve_video_conversion: " + Arrays.toString(args));
                try {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        Log.d("callDebug", "ALert DIalog: " + e.getLocalizedMessage());
                    }
                    JSONObject object = new JSONObject(args[0].toString());
                    if (("" + object.get("status")).equals("200")) {
                        JSONObject data = new JSONObject("" + object.get("data"));
                        Log.d("callDebug", data.get("userCallHistoryId") + ": -> " + callHistoryId);
                        if (("" + data.get("userCallHistoryId")).equals(callHistoryId)) {
                            runOnUiThread(this::startOrStopVideo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        };

        //////////// LISTEN VIDEO CONVERSION REQUEST //////////////////////
        convert_to_video_request = args -> {
            runOnUiThread(() -> {
                Log.d("callDebug", "convert_to_video_request: " + Arrays.toString(args));
                try {
                    JSONObject object = new JSONObject(args[0].toString());
                    Log.d("callDebug", ": " + object.get("status"));
                    if (("" + object.get("status")).equals("200")) {
                        JSONObject data = new JSONObject("" + object.get("data"));
                        Log.d("callDebug", data.get("userCallHistoryId") + ": -> " + callHistoryId);
                        if (("" + data.get("userCallHistoryId")).equals(callHistoryId)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(RandomAudioCallActivity.this);
                            builder.setMessage("Convert This Call to a Video Call");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d("callDebug", "onClick: a");
                                    runOnUiThread(() -> {
                                        Log.d("callDebug", "onClick: b");
                                        try {
                                            JSONObject request = new JSONObject();
                                            Log.d("callDebug", "onClick: c");
                                            JSONObject body = new JSONObject();
                                            Log.d("callDebug", "onClick: d");
                                            body.put("userCallHistoryId", callHistoryId);
                                            Log.d("callDebug", "onClick: e");
                                            request.put("body", body);
                                            Log.d("callDebug", "onClick: f");
                                            Log.d("callDebug", "onClick: \"approve_video_request\" " + request);
                                            mSocket.emit("approve_video_request", request);
                                            Log.d("callDebug", "onClick: g");
                                            startOrStopVideo();
                                            Log.d("callDebug", "onClick: h");
                                        } catch (JSONException e) {
                                            Log.d("callDebug", "onClick: i" + e.getLocalizedMessage());
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            // Showing a dialog on a finishing activity throws, so it is skipped
                            // then.
                            if (!isFinishing()) {
                                alertDialog = builder.create();
                                alertDialog.show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        };

        //////////// LISTEN PEER LEFT //////////////////////
        peer_left = args -> {
            runOnUiThread(() -> {
                if (isRemoteVideoConnected) {
                    Log.e("callDebug", "user left the channel");
                }
            });
        };

        //////////// LISTEN INVALID PARAMS //////////////////////
        invalid_params = args -> {
            runOnUiThread(() -> {
                Utils.showShortTimeToast(RandomAudioCallActivity.this, "Session Expired,Login again");
                session.setIsLoggedIn(false);
                Utils.signOut(RandomAudioCallActivity.this);
            });
        };

        //////////// LISTEN MESSAGE SENT //////////////////////
        message_sent = args -> {
            runOnUiThread(() -> {
                JSONObject object = (JSONObject) args[0];
                try {
                    JSONObject data = object.getJSONObject("data");
                    Log.e("SEND MESSAGE SOCKET", object.getString("statue") + " " + data.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        };

        //////////// LISTEN MESSAGE RECEIVED //////////////////////
        message_received = args -> {
            runOnUiThread(() -> {
                JSONObject object = (JSONObject) args[0];
                try {
                    JSONObject data = object.getJSONObject("data");
                    MessageBean bean = new MessageBean(remoteUserId, data.getString("message"), false);
                    mMessageBeanList.add(bean);
                    mMessageAdapter.notifyItemRangeChanged(mMessageBeanList.size(), 1);
                    messagesRcv.scrollToPosition(mMessageBeanList.size() - 1);
                    messagesLayout.setVisibility(View.VISIBLE);
                    chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
                    chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        };

        //////////// LISTEN GIFT SENT //////////////////////
        gift_sent = args -> {
            runOnUiThread(() -> {
                Log.e("GIFT SENT", "SUCCESS");
                try {
                    JSONObject object = (JSONObject) args[0];
                    JSONObject data = object.getJSONObject("data");
                    Log.e("STATUS", object.getString("status"));
                    if (object.getString("status").equals("200")) {
                        footerLayout.setVisibility(View.VISIBLE);
                        session.setgems(data.getInt("senderGems"));
                        try {
                            if (selectedGiftImageUrl.contains(".json")) {
                                LottieCompositionFactory.fromUrl(RandomAudioCallActivity.this, selectedGiftImageUrl).addListener(composition -> {
                                    giftSentAnim.setComposition(composition);
                                    giftSentAnim.setVisibility(View.VISIBLE);
                                    giftSentAnim.playAnimation();
                                    giftSentAnim2.setComposition(composition);
                                    giftSentAnim2.setVisibility(View.VISIBLE);
                                    giftSentAnim2.playAnimation();
                                });
                            } else {
                                Glide.with(RandomAudioCallActivity.this).load(selectedGiftImageUrl).into(giftSentIv);
                                Glide.with(RandomAudioCallActivity.this).load(selectedGiftImageUrl).into(giftSentIv2);
                                giftSentIv.setVisibility(View.VISIBLE);
                                giftSentIv2.setVisibility(View.VISIBLE);
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    giftSentAnim.setVisibility(View.GONE);
                                    giftReceivedIv.setVisibility(View.GONE);
                                    giftSentIv.setVisibility(View.GONE);
                                    giftSentAnim.cancelAnimation();
                                    giftSentAnim2.setVisibility(View.GONE);
                                    giftSentIv2.setVisibility(View.GONE);
                                    giftSentAnim2.cancelAnimation();
                                }
                            }, 3000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (object.getString("status").contains("401")) {
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(RandomAudioCallActivity.this);
                    } else {
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };

        //////////// LISTEN GIFT RECEIVED //////////////////////
        git_received = args -> {
            runOnUiThread(() -> {
                Log.e("GIFT RECEIVED", "SUCCESS");
                JSONObject object = (JSONObject) args[0];
                try {
                    JSONObject data = object.getJSONObject("data");
                    Log.e("STATUS", object.getString("status"));
                    Log.e("SENDER", data.getString("sender"));
                    Log.e("MESSAGE CODE", data.getString("messageCode"));
                    Log.e("MESSAGE", data.getString("message"));
                    Log.e("SENDER GEMS", data.getString("senderGems"));
                    Log.e("RECEIVER GEMS", data.getString("recieverGems"));
                    session.setgems(data.getInt("recieverGems"));
                    String giftImageUrl = data.getString("giftsConfigImage");
                    try {
                        if (giftImageUrl.contains(".json")) {
                            LottieCompositionFactory.fromUrl(RandomAudioCallActivity.this, giftImageUrl).addListener(composition -> {
                                giftSentAnim.setComposition(composition);
                                giftSentAnim.setVisibility(View.VISIBLE);
                                giftSentAnim.playAnimation();
                                giftSentAnim2.setComposition(composition);
                                giftSentAnim2.setVisibility(View.VISIBLE);
                                giftSentAnim2.playAnimation();
                            });
                        } else {
                            Glide.with(RandomAudioCallActivity.this).load(giftImageUrl).into(giftSentIv);
                            Glide.with(RandomAudioCallActivity.this).load(giftImageUrl).into(giftSentIv2);
                            giftSentIv.setVisibility(View.VISIBLE);
                            giftSentIv2.setVisibility(View.VISIBLE);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftSentAnim.setVisibility(View.GONE);
                                giftReceivedIv.setVisibility(View.GONE);
                                giftSentIv.setVisibility(View.GONE);
                                giftSentAnim.cancelAnimation();
                                giftSentAnim2.setVisibility(View.GONE);
                                giftSentIv2.setVisibility(View.GONE);
                                giftSentAnim2.cancelAnimation();
                            }
                        }, 3000);
                    } catch (Exception e) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        };

        //////////// LISTEN LOVE RECEIVED //////////////////////
        love_received = args -> {
            runOnUiThread(() -> {
                Utils.showShortTimeToast(RandomAudioCallActivity.this, "User Sent Love.");
                try {
                    giftSenderAnim.playAnimation();
                    giftSenderAnim.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            giftSenderAnim.setVisibility(View.GONE);
                            giftSenderAnim.cancelAnimation();
                        }
                    }, 3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };

        //////////// LISTEN LOVE SENT //////////////////////
        love_sent = args -> {
            runOnUiThread(() -> {
                try {
                    // The love counter is parsed from its own label. Non-numeric text throws, is
                    // caught, and leaves the count unchanged while the animation still plays.
                    remoteUserLoveTv.setText(String.valueOf(Integer.parseInt(remoteUserLoveTv.getText().toString()) + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    sendLoveProgressBar.setVisibility(View.GONE);
                    sendLoveIv.setVisibility(View.GONE);
                    giftSenderAnim.playAnimation();
                    giftSenderAnim.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            giftSenderAnim.setVisibility(View.GONE);
                            giftSenderAnim.cancelAnimation();
                        }
                    }, 3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.showShortTimeToast(RandomAudioCallActivity.this, "Love Sent.");
            });
        };

        //////////// LISTEN FRIEND REQUEST FAILED //////////////////////
        friend_request_failed = args -> {
            runOnUiThread(() -> {
                try {
                    JSONObject object = (JSONObject) args[0];
                    JSONObject data = object.getJSONObject("data");
                    Log.e("STATUS", object.getString("status"));
                    Log.e("MESSAGE CODE", data.getString("messageCode"));
                    Log.e("MESSAGE", data.getString("message"));
                    if (data.getString("messageCode").contains("301")) {
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "User already added as friend.");
                        isFriend = true;
                        addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (data.getString("messageCode").contains("302")) {
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "Friend request already sent.");
                        addFriendIv.setVisibility(View.GONE);
                        friendRequestSentLayout.setVisibility(View.VISIBLE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };

        //////////// LISTEN DURATION UPDATED //////////////////////
        duration_updated = args -> {
            runOnUiThread(() -> {
                try {
                    JSONObject object = (JSONObject) args[0];
                    JSONObject user = object.getJSONObject("data").getJSONObject("user");
                    Log.e("solbenex_log", "STATUS" + object.getString("status"));
                    Log.e("solbenex_log", "UpdateCall: " + object.toString());
                    if (object.getString("status").contains("200") && user.getString("id").equals(session.getid())) {
                        session.setgems(user.getInt("gemsRemaining"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };

        // Listeners start out unregistered.
        unregistered = true;
        // Starts the click-throttle clock at construction time.
        lastClicked = System.currentTimeMillis();
        loud = true;
        video = false;
    }

}
