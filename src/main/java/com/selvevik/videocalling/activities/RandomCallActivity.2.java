package com.selvevik.videocalling.activities;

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
 * This is the random video match screen. The call runs over an RtcEngine channel. Events and logs
 * go either through REST calls and an RTM channel (useApi true) or through socket events.
 */
public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {
    /**
     * These fields are static, so they outlive a single activity instance. A new
     * RandomCallActivity, such as the one started from continue_call, sees the values the previous
     * one left, including any timeOutRunnable still posted on the shared timeOutHandler.
     */
    private static String callHistoryId = "";
    private static String channel;
    private static String reqId = "";
    private static int rtmCount;
    private static boolean rtmJoin;
    private static boolean showToast = true;
    private static Runnable timeOutRunnable;
    private static boolean useApi = true;
    private static Handler timeOutHandler = new Handler();
    private static boolean switchingCamera = false;

    ImageView addFriendIv;
    ProgressBar addFriendProgressBar;
    TextView callOnHoldTv;
    TextView callTimerTv;
    TextView coinsTv;
    RelativeLayout connectedLayout;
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
    ImageView giftSentIv;
    TextView locationSelect;
    TextView locationTv;
    private MessageAdapter mMessageAdapter;
    private RtmChannel mRtmChannel;
    RelativeLayout messagesLayout;
    RecyclerView messagesRcv;
    private String remoteUserId;
    TextView remoteUserLoveTv;
    ImageView sendLoveIv;
    ProgressBar sendLoveProgressBar;
    private Session session;

    private boolean matchFound = false;
    private String currency = "";
    private boolean canEnd = false;
    private int canEndtimer = 0;
    private int waitingTime = 0;
    boolean isCallStarted = false;
    JSONObject imageObject = null;
    long updatedTime = 0;
    boolean isRemoteVideoConnected = false;
    Handler timerHandler = new Handler();
    int totalMins = 0;
    Handler chatLayoutVisibilityHandler = new Handler();
    Runnable chatLayoutVisibilityRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                runOnUiThread(() -> messagesLayout.setVisibility(View.GONE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    Handler connectionFailedHandler = new Handler();
    private String roomId = "";
    private String countryValue = "";
    /**
     * Together with genderValue "Both", this default is the filter pair that makes the socket path
     * finish the activity when the remote user goes offline, instead of searching again.
     */
    private String locationValue = "Regional";
    private String genderValue = "Both";
    private String friendRequestId = "";
    private String userPlaceholderUrl = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";
    private List<VcModel> messagesModelList = new ArrayList<>();
    private List<MessageBean> mMessageBeanList = new ArrayList<>();
    private long startTime = 0;
    private List<GemsModel> gemsModelList = new ArrayList<>();
    private List<GiftModel> giftModelList = new ArrayList<>();
    private boolean mMuted = false, isOpen = true, inCall = false, isReceiver = false, finish = false, isFriend = false;
    private Boolean hasTimerStarted = false;
    private String remoteUserName = "", remoteUserGender = "", remoteUserLocation = "";
    private String selectedGiftImageUrl = "";
    private String orderId = "", productId = "", gemsProductId = "", purchaseTime = "", purchaseState = "", developerPayload = "", purchaseToken = "";
    private int totalSecs = 0;
    private long startTime3 = 0;
    private int curDuration = 0;
    private int totalDuration = 0;

    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {

            // Elapsed call time is measured with uptimeMillis from startTime3, which onRtcStats
            // sets the first time two users are in the channel.
            updatedTime = SystemClock.uptimeMillis() - startTime3;

            int currentTime = (int) (updatedTime / 1000);
            // one billing tick every 5 seconds
            int min = currentTime / 5;

            // A billing call is made only when the 5-second bucket changes. With totalMins at 0,
            // nothing is billed in the first 5 seconds. At updatedTime 12,400 ms, currentTime is
            // 12 and min is 2, so the call fires once as the bucket moves from 1 to 2. If a run is
            // delayed across two boundaries, min jumps by 2 and still only one call is made.
            if (min != totalMins) {
                totalMins = min;
                if (useApi) {
                    perMinuteBilling();
                } else {

                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("callDuration", 0);
                        jsonObject1.put("userCallHistoryId", callHistoryId);
                        jsonObject.put("body", jsonObject1);
                        // The socket update carries callDuration 0 and is skipped until a call
                        // history id is known.
                        if (!callHistoryId.equals("")) {
                            sendCallUpdate(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // This is the seconds into the current 5-second billing period, 0 to 4; 12 s gives 2.
            totalSecs = currentTime % 5;

            // The display uses whole minutes and seconds: 125.4 s gives mins 2 and secs2 5, shown
            // as "02:05".
            float s = updatedTime / 1000.0f;
            long mins = (long) Math.floor(s/60);
            long secs2 = (long) (s % 60);
            String time = String.format(Locale.ENGLISH,
                    "%02d", secs2);
            time = String.format(Locale.ENGLISH,
                            "%02d:", mins)+time;

            callTimerTv.setText(time);

            // The runnable reposts itself every second, so it keeps running until it is removed
            // from timerHandler.
            timerHandler.postDelayed(this, 1000);
        }
    };

    private Handler canEndHandler = new Handler();
    private Boolean videoWorking = false;
    private String firstDecoded = null;

    Runnable connectionFailedRunnable = () -> {
        // This is the fallback for a match whose video never arrived. It acts only while no remote
        // frame has been decoded, and onFirstRemoteVideoDecoded removes it from
        // connectionFailedHandler.
        if (!isRemoteVideoConnected) {
            runOnUiThread(() -> {
                Log.e("RTM", "onMemberLeft");

                // Nothing is sent or restarted once finish is true.
                if (!finish) {
                    // With useApi, the peer is told over the RTM channel and the log goes out as a
                    // flat JSON object. The socket path instead wraps the same log fields under
                    // "body".
                    if (useApi) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "remote_video_not_connected");
                            sendChannelMessage(String.valueOf(jsonObject));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!callHistoryId.equals("")) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("callHistId", callHistoryId);
                                jsonObject.put("callJoin", false);
                                jsonObject.put("channel", channel);
                                jsonObject.put("error", true);
                                jsonObject.put("videoFrame", false);
                                jsonObject.put("log", "remote video frame not received from other user");
                                sendCallLogs(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (!callHistoryId.equals("")) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("callHistId", callHistoryId);
                                jsonObject1.put("callJoin", false);
                                jsonObject1.put("channel", channel);
                                jsonObject1.put("error", true);
                                jsonObject1.put("videoFrame", false);
                                jsonObject1.put("log", "remote video frame not received from other user");
                                jsonObject.put("body", jsonObject1);
                                sendCallLogsSocket(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    Log.e("socket", "reached connection failed runnable. Show toast");
                    Utils.showShortTimeToast(RandomCallActivity.this, "User left..searching for a new user");

                    leaveChannel("A");

                    if (useApi) {
                        // destroy runs on a new thread so the UI thread does not wait for the
                        // engine teardown; initEngine then runs right away on the UI thread.
                        new Thread(RtcEngine::destroy).start();
                        coinsTv.setText(" " + session.getgems() + " coins");
                        initEngine();
                    } else {
                        unregisterListeners();
                        initSocket();
                    }
                }
            });
        }
    };

    private Handler healthCheckHandler = new Handler();

    /**
     * When it runs, it only hides the loading indicator and shows the generic error toast.
     */
    private Runnable healthCheckRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.hideLoading();
                    Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
                }
            });
        }
    };

    private boolean mIsPeerToPeerMode = false;
    private String mPeerId = "";
    private double lat = 0.0, lon = 0.0;

    private HashMap<String, Object> type_purchase = new HashMap<>();

    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    private TimerStatus timerStatus = TimerStatus.STOPPED;

    private int timerTimeMilliSec = 5000;

    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            Log.e("RTC Join success uid:", String.valueOf(uid));
            // Reset on every join, so the duration sent on leave starts from this channel.
            totalDuration = 0;
            if (!callHistoryId.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("callHistId", callHistoryId);
                    jsonObject.put("callJoin", true);
                    // The callback parameter channel shadows the static channel field, so the log
                    // sends the name reported by the engine.
                    jsonObject.put("channel", channel);
                    jsonObject.put("error", false);
                    jsonObject.put("log", "Channel Join Success received by onJoinChannelSuccess");
                    if (useApi) {
                        sendCallLogs(jsonObject);
                    } else {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("body", jsonObject);
                        sendCallLogsSocket(jsonObject1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            if (!callHistoryId.equals("")) {
                // Engine callbacks do not arrive on the UI thread, so the log is sent from there.
                runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("callHistId", callHistoryId);
                        jsonObject.put("channel", channel);
                        jsonObject.put("error", false);
                        jsonObject.put("videoFrame", true);
                        jsonObject.put("log", "onFirstRemoteVideoFrame received");
                        if (useApi) {
                            sendCallLogs(jsonObject);
                        } else {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("body", jsonObject);
                            sendCallLogsSocket(jsonObject1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            // While callHistoryId is empty, everything below is skipped, including the waits and
            // ending the call on the socket path.
            if (!callHistoryId.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callHistId", callHistoryId);
                    jsonObject.put("channel", channel);
                    String strState = "NONE";
                    String strReason = "NONE";
                    // agora remote video states
                    switch (state) {
                        case 0:
                            strState = "VIDEO_STOPPED";
                            break;
                        case 1:
                            strState = "VIDEO_STARTING";
                            break;
                        // Decoding means remote video is flowing. videoWorking is set and the
                        // pending wait timer is cancelled, so the call is not ended.
                        case 2:
                            if (!switchingCamera) {
                                switchingCamera = false;
                            }
                            videoWorking = true;
                            if (countDownTimer_wait!=null) {
                                countDownTimer_wait.cancel();
                            }
                            strState = "VIDEO_DECODING";
                            break;
                        case 3:
                            strState = "VIDEO_FROZEN";
                            break;
                        case 4:
                            strState = "VIDEO_FAILED";
                            break;
                    }
                    // agora remote video state reasons
                    switch (reason) {
                        case 0:
                            strReason = "INTERNAL_ERROR";
                            break;
                        case 1:
                            strReason = "NETWORK_ERROR";
                            break;
                        // A network recovery has the same effect as decoding: the wait timer is
                        // cancelled.
                        case 2:
                            videoWorking = true;
                            if (countDownTimer_wait!=null) {
                                countDownTimer_wait.cancel();
                            }
                            strReason = "NETWORK_RECOVERY";
                            break;
                        case 3:
                            strReason = "LOCAL_MUTED";
                            break;
                        case 4:
                            strReason = "LOCAL_UNMUTED";
                            break;
                        case 5:
                            strReason = "REMOTE_MUTED";
                            break;
                        case 6:
                            strReason = "REMOTE_UNMUTED";
                            break;
                        case 7:
                            strReason = "REMOTE_OFFLINE";
                            break;
                        case 8:
                            strReason = "AUDIO_FALLBACK";
                            break;
                        case 9:
                            strReason = "AUDIO_FALLBACK_RECOVERY";
                            break;
                    }
                    jsonObject.put("log", "onRemoteVideoStateChanged. " +
                            "uid=" + uid + " state=" + strState + " reason=" + strReason + " elapsed=" + elapsed);
                    if (useApi) {
                        sendCallLogs(jsonObject);
                    } else {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("body", jsonObject);
                        sendCallLogsSocket(jsonObject1);
                        // This branch runs only on the socket path, and its checks form one chain.
                        // State 0 reacts only to reason 5, state 4 ends the call at once, and
                        // state 3 waits. The reason 1 and reason 7 checks are reached only for the
                        // remaining states, so state 0 with reason 7 does nothing.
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
            // This is logged for every change, even when callHistoryId is empty.
            Log.e("solbenex_log", "onRemoteVideoStateChanged: state: " + state + " reason: " + reason);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            // This runs on the UI thread because it changes layouts and starts the video views.
            runOnUiThread(() -> {
                if (!callHistoryId.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("callHistId", callHistoryId);
                        jsonObject.put("channel", channel);
                        jsonObject.put("error", false);
                        jsonObject.put("videoFrame", true);
                        jsonObject.put("log", "First remote frame decoded success");
                        if (useApi) {
                            sendCallLogs(jsonObject);
                        } else {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("body", jsonObject);
                            sendCallLogsSocket(jsonObject1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // From here on, connectionFailedRunnable does nothing even if it is still posted.
                isRemoteVideoConnected = true;
                Runnable r_canEnd = new Runnable() {
                    @Override
                    public void run() {
                        if (canEndtimer > 0) {
                            canEndtimer--;
                            canEnd = false;
                            canEndHandler.postDelayed(this,1000);
                        } else {
                            canEnd = true;
                        }
                        Log.e("socket", "canEndtimer: " + canEndtimer);
                    }
                };
                // canEnd stays false for about 6 s after the first frame. The runnable first runs
                // at 1 s and counts 5 down to 0 by the run at 5 s. Only the run at 6 s finds 0 and
                // sets canEnd.
                canEndtimer = 5;
                canEndHandler.postDelayed(r_canEnd,1000);
                Log.e("socket", "remove callbacks");
                // This stops the "user left" fallback now that video has arrived.
                connectionFailedHandler.removeCallbacks(connectionFailedRunnable);

                Bundle coin_send_bundle = new Bundle();
                coin_send_bundle.putString("selected_region", session.getpref_country());
                coin_send_bundle.putString("selected_gender", session.getpref_gender());
                coin_send_bundle.putInt("coin_balance", session.getgems());
                coin_send_bundle.putString("MatchFound", "True");
                coin_send_bundle.putString("matchGender", remoteUserGender);
                coin_send_bundle.putString("matchId", remoteUserId);
                coin_send_bundle.putString("matchlocation", remoteUserLocation);
                coin_send_bundle.putString("matchUsername", remoteUserName);

                AnalyticsManager.logCleverTapEvent("MatchScreen", coin_send_bundle);

                if (useApi) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", "remote_video_connected");
                        sendChannelMessage(String.valueOf(jsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putString("action", "Call Connected");
                AnalyticsManager.logEvent("Random_Match", bundle);


                Bundle eventValue = new Bundle();
                eventValue.putString("type", "RANDOM");
                eventValue.putString("findGender", session.getpref_gender());
                eventValue.putString("findRegion", session.getpref_country());
                eventValue.putString("myGender", session.getgender());
                eventValue.putString("myUserName", session.getusername());
                eventValue.putString("myUserId", session.getid());
                eventValue.putString("otherUserGender", remoteUserGender);
                eventValue.putString("otherUserRegion", remoteUserLocation);
                eventValue.putString("otherUserId", remoteUserId);
                eventValue.putString("otherUserName", remoteUserName);
                eventValue.putString("type", "Random_Video");
                eventValue.putInt("myCoinBalance", session.getgems());

                AnalyticsManager.logCleverTapEvent("CallInitiated", eventValue);

                // isCallStarted is set only at the end of this block, so this event is logged only
                // when a frame is decoded after a call has already started.
                if (isCallStarted && remoteUserId != null && remoteUserId.length() != 0) {
                    Bundle eventValue2 = new Bundle();
                    eventValue2.putString("otherUserName", remoteUserName);
                    eventValue2.putString("otherUserSolbenexId", remoteUserId);
                    eventValue2.putString("otherUserGender", remoteUserGender);
                    eventValue2.putString("otherUserLocation", remoteUserLocation);
                    AnalyticsManager.logCleverTapEvent("Call", eventValue2);
                }

                Log.e("RTC First video uid: ", String.valueOf(uid));
                connectedLayout.setVisibility(View.VISIBLE);
                connectingLayout.setVisibility(View.GONE);
                if (useApi) {
                    startCall();
                } else {
                    try {
                        JSONObject joinBody2 = new JSONObject();
                        JSONObject jsonObject3 = new JSONObject();
                        jsonObject3.put("callDuration", 0);
                        jsonObject3.put("userCallHistoryId", callHistoryId);
                        joinBody2.put("body", jsonObject3);
                        // send the connect event only once per call history id
                        if (firstDecoded == null) {
                            // The first send stores the current callHistoryId here. Later decodes
                            // skip the connect event while firstDecoded is non-null.
                            firstDecoded = callHistoryId;
                            sendRandomCallConnect(joinBody2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The local and remote views are attached after the connected layout is shown.
                setupLocalVideo();
                setupRemoteVideo(uid);
                isCallStarted = true;
                inCall = true;
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            // The remote user left. RTM state is reset and the countdown is stopped before
            // anything is logged.
            rtmCount = 0;
            rtmJoin = false;
            if (countDownTimer != null && timerStatus == TimerStatus.STARTED) {
                timerStatus = TimerStatus.STOPPED;
                countDownTimer.cancel();
            }

            if (!callHistoryId.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callHistId", callHistoryId);
                    jsonObject.put("callJoin", false);
                    jsonObject.put("channel", channel);
                    jsonObject.put("error", false);
                    jsonObject.put("log", "User Offline callback agora");
                    if (useApi) {
                        sendCallLogs(jsonObject);
                    } else {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("body", jsonObject);
                        sendCallLogsSocket(jsonObject1);
                        try {
                            int finalDurationInSec = 0;
                            // Only the seconds past whole minutes are sent. A totalDuration of 135
                            // gives min 2 and sec 15, so callDuration is 15; a totalDuration of 0
                            // sends 0.
                            if (totalDuration != 0){
                                int min = totalDuration / 60;
                                int sec = totalDuration - (min*60);
                                finalDurationInSec = sec;
                            }
                            JSONObject joinBody2 = new JSONObject();
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("receiver", remoteUserId);
                            jsonObject2.put("userCallHistoryId", callHistoryId);
                            jsonObject2.put("callDuration", finalDurationInSec);
                            joinBody2.put("body", jsonObject2);
                            Log.e("socket leave room", remoteUserId + " endCall");
                            sendLeaveRoomSocket(joinBody2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Log.e("socket USER OFFLINE", "REACHED HERE");

            // Analytics and teardown happen only once the call had started; before that, only the
            // logs above are sent.
            if (isCallStarted) {
                if (remoteUserId != null && remoteUserId.length() != 0) {
                    Bundle eventValue = new Bundle();
                    eventValue.putString("type", "RANDOM");

                    eventValue.putString("findGender", session.getpref_gender());
                    eventValue.putString("findRegion", session.getpref_country());

                    eventValue.putString("myGender", session.getgender());
                    eventValue.putString("myUserName", session.getusername());
                    eventValue.putString("myUserId", session.getid());

                    eventValue.putString("otherUserGender", remoteUserGender);
                    eventValue.putString("otherUserRegion", remoteUserLocation);
                    eventValue.putString("otherUserId", remoteUserId);
                    eventValue.putString("otherUserName", remoteUserName);

                    eventValue.putString("myUpdatedCoinBalance", String.valueOf(session.getgems()));
                    eventValue.putString("callDurationTime", callTimerTv.getText().toString());
                    eventValue.putInt("callDuration", totalDuration);
                    eventValue.putString("type", "Random_Video");

                    AnalyticsManager.logCleverTapEvent("CallEnded", eventValue);

                    Bundle eventValue2 = new Bundle();
                    eventValue2.putString("otherUserId", remoteUserId);
                    eventValue2.putString("otherUserName", remoteUserName);
                    eventValue2.putString("otherUserGender", remoteUserGender);
                    eventValue2.putString("otherUserLocation", remoteUserLocation);
                    eventValue2.putString("callDurationTimer", callTimerTv.getText().toString());
                    eventValue2.putInt("callDuration", totalDuration);

                    AnalyticsManager.logCleverTapEvent("Call", eventValue2);
                }


                runOnUiThread(() -> {
                    Log.e("socket RTC offline:", String.valueOf(uid));
                    if (useApi) {
                        if (isCallStarted) {
                            if (mRtmChannel != null) {
                                mRtmChannel.leave(null);
                                callEndApi("OFFLINE");
                                removeUser();
                            }
                        }
                    } else {
                        Utils.showShortTimeToast(RandomCallActivity.this, "User left the call");
                    }
                    // The id is cleared before leaving, so later engine callbacks from the old
                    // channel send no logs for this call.
                    callHistoryId = "";
                    removeLocalVideo();
                    removeRemoteVideo();
                    leaveChannel("B");

                    if (useApi) {
                        coinsTv.setText(String.format(Locale.ENGLISH, " %d coins", session.getgems()));
                        initEngine();
                    } else {
                        // With the default filters ("Regional" and "Both") the activity closes;
                        // any other filter starts a new search.
                        if (locationValue.equalsIgnoreCase("regional") && genderValue.equalsIgnoreCase("both")) {
                            finish();
                        } else {
                            unregisterListeners();
                            initSocket();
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
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callHistId", callHistoryId);
                    jsonObject.put("channel", channel);
                    jsonObject.put("error", true);
                    jsonObject.put("log", "Error agora RTC" + err);
                    if (useApi) {
                        sendCallLogs(jsonObject);
                    } else {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("body", jsonObject);
                        sendCallLogsSocket(jsonObject1);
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

        @Override
        public void onRtcStats(RtcStats rtcStats) {
            super.onRtcStats(rtcStats);
            // totalDuration is the engine's channel time in seconds. It feeds onUserOffline and
            // the CallEnded event.
            totalDuration = rtcStats.totalDuration;
            curDuration = rtcStats.totalDuration;
            // The call timer starts the first time two users are in the channel. hasTimerStarted
            // keeps later stats from posting it again.
            if (rtcStats.users == 2 && !hasTimerStarted) {
                startTime3 = SystemClock.uptimeMillis();
                timerHandler.postDelayed(timerRunnable, 0);
                hasTimerStarted = true;
            }
            // This keeps the value to seconds within a minute: 135 becomes 15, while exactly 60
            // stays 60.
            if (curDuration > 60) {
                curDuration = curDuration % 60;
            }
        }
    };

    private final Emitter.Listener errorOccured = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        // The payload is args[0] with data.action.actionId and message. A missing key or a
        // non-JSON argument throws and is only logged. Unknown action ids are ignored.
        try {
            Log.d("solbenex_log", ": " + Arrays.toString(args));
            JSONObject rcvObj = new JSONObject();
            JSONObject rcvData = new JSONObject();
            JSONObject jsonObject = ((JSONObject) args[0]).getJSONObject("data");
            JSONObject action = (JSONObject) jsonObject.get("action");
            String actionId = action.get("actionId") + "";
            // Appending "" turns a JSON null into the text "null".
            String message = action.get("message") + "";

            switch (actionId) {
                case "KILL_CALL_INVALID_CALL_HISTORY_ID":
                    makeSnackbar(message);
                    endCall(message, false, false);
                    break;
                // This case matches the invalid-history case except for the second endCall flag.
                case "KILL_CALL_INSUFFICIENT_COINS":
                    makeSnackbar(message);
                    endCall(message, true, false);
                    break;
                case "FREE_CALL_LIMIT_REACHED":
                    // These views come from a different R class than the rest of this activity.
                    continue_call = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.continue_call);

                    free_call_limit_layout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.free_call_limit_layout);
                    ImageView endSearchIV = (ImageView) free_call_limit_layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.endRandomSearchImageView);

                    TextView free_call_tv = (TextView) free_call_limit_layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.free_call_tv);
                    try {
                        if (message != null) {
                            free_call_tv.setText(message);
                        }
                    } catch (Exception e) {
                        Log.d("solbenex", ": " + e.getLocalizedMessage());
                    }

                    free_call_limit_layout.setVisibility(View.VISIBLE);

                    endSearchIV.setOnClickListener(view -> endCall(message, false, false));
                    genderSelect.setOnClickListener(v -> gender_popup());
                    locationSelect.setOnClickListener(v -> region_popup());
                    // This restarts the activity with the current filters and labels as extras.
                    // finish() runs before startActivity, so the old instance is already closing
                    // when the new one opens.
                    continue_call.setOnClickListener(view -> {
                        Intent i = new Intent(RandomCallActivity.this, RandomCallActivity.class);
                        i.putExtra("onOpen", "fromDiscover");
                        i.putExtra("location_value", locationValue);
                        i.putExtra("gender_value", genderValue);
                        i.putExtra("gender", genderTv.getText().toString());
                        i.putExtra("gems", session.getgems() + " Coins");
                        i.putExtra("location", locationTv.getText().toString());
                        finish();
                        startActivity(i);
                    });

                    // Match listeners are removed first. Then the call is ended with its third
                    // flag set to true, which only this case does.
                    unregisterMatchListeners();
                    endCall(message, false, true);
                    endProcedure();
                    unregisterListeners();
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }));

    Bundle coin_send_bundle = new Bundle();

    private Emitter.Listener callOnHoldEvent = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = (JSONObject) args[0];
            JSONObject jsonObject4 = jsonObject3.getJSONObject("body");
            String type = jsonObject4.getString("type");
            String receiver = jsonObject4.getString("receiver");
            Log.e("socket call hold", jsonObject3.toString());
            // This reacts only to a "random" event whose receiver is the current remote user;
            // other users' hold events are ignored. The toast is shown only after the call has
            // started.
            if (remoteUserId != null && remoteUserId.length() != 0) {
                if (type.equalsIgnoreCase("random")) {
                    if (receiver.equals(remoteUserId)) {
                        callOnHoldTv.setVisibility(View.VISIBLE);
                        if (isCallStarted) {
                            Utils.showShortTimeToast(RandomCallActivity.this, "Call on hold");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }));

    private String local_country = "Local";

    private Emitter.Listener update_duration_v2_failed = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        try {
            JSONObject data = new JSONObject();
            JSONObject messageBody = new JSONObject();
            Log.e("UPDATE DURATION STATUS",data.getString("status"));
            Log.e("MESSAGE",messageBody.getString("message"));
            Log.e("MESSAGE CODE",messageBody.getString("messageCode"));
            makeSnackbar(messageBody.getString("message"));
            endCall(messageBody.getString("message"),  false,  false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }));

    private final Emitter.Listener waiting = (args) -> RandomCallActivity.this.runOnUiThread(() -> {
        // Any earlier search timeout is removed first, so only the latest waiting event can end
        // the search.
        if (timeOutHandler!=null) {
            timeOutHandler.removeCallbacks(timeOutRunnable);
        }
        JSONObject jsonObject;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jsonObject = (JSONObject) args[0];
            data = jsonObject.getJSONObject("data");
            // The status must be exactly the string "200". Anything else shows the server message
            // and ends the call with the "purchase_gems_popup" reason.
            if (jsonObject.getString("status").equals("200")) {
                Log.e("socket waiting match", data.toString());
                isOpen = true;
                if (showToast)
                    Utils.showShortTimeToast(this, "Searching User...");
                timeOutHandler = new Handler();
                timeOutRunnable = () -> {
                    Log.e("socket", "Yes this timer Handler runs");
                    // The timeout does nothing once a call is in progress or the activity is no
                    // longer open.
                    if (!inCall) {
                        // isOpen tells whether the activity is still open
                        if (isOpen) {
                            Bundle coin_send_bundle = new Bundle();
                            coin_send_bundle.putString("MatchFound", "False");
                            coin_send_bundle.putString("selected_gender", session.getpref_gender());
                            coin_send_bundle.putString("selected_region", session.getpref_country());
                            coin_send_bundle.putInt("coin_balance", session.getgems());
                            AnalyticsManager.logCleverTapEvent("MatchScreen", coin_send_bundle);
                            endCall("Timer Completed", true, false);

                            try {
                                JSONObject leaveBody = new JSONObject();
                                sendWaitingTimeOverSocket(leaveBody);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Only "Global" gets the try-later message; every other location
                            // suggests a broader filter.
                            if (locationValue.equals("Global")) {

                                if (showToast) {
                                    Log.e("socket", "No user found. I dont know why this");
                                    Utils.showShortTimeToast(this, "No user found,please try again later.");
                                }
                            } else {
                                if (showToast) {
                                    Utils.showShortTimeToast(this, "No user found,change to a broader filter.");
                                }
                            }
                            Log.e("solbenex_log", "timer completed.");
                        }
                    } else
                        Log.e("solbenex_log", "in-call time completed." + inCall);
                };

                // The delay is getCallEndTime in seconds, so 30 gives 30,000 ms.
                timeOutHandler.postDelayed(timeOutRunnable, session.getCallEndTime() * 1000);
            } else {
                Utils.showShortTimeToast(RandomCallActivity.this, data.getString("message"));
                endCall("purchase_gems_popup", true, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    });

    private Emitter.Listener insufficient_gems = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        try {
            JSONObject body = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject userInfo = new JSONObject();
            body = (JSONObject) args[0];
            data = body.getJSONObject("data");
            userInfo = data.getJSONObject("user");
            // Any status containing "202" ends the call; coinsForNext1Min only decides whether the
            // details are logged. data.user must be present, otherwise nothing happens.
            if (body.getString("status").contains("202")) {
                if (!userInfo.getBoolean("coinsForNext1Min")){
                    Log.e("solbenex_log", "INSUFFICIENT COINSMESSAGE: " + data.getString("message"));
                    Log.e("solbenex_log", "MESSAGE CODE" + data.getString("messageCode"));
                    Log.e("solbenex_log", "userID" + userInfo.getString("id"));
                }
                Utils.showShortTimeToast(RandomCallActivity.this, "Call disconnected due to insufficient coins");
                endCall("purchase_gems_popup", true, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }));

    private Emitter.Listener callResumedEvent = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = (JSONObject) args[0];
            JSONObject jsonObject4 = jsonObject3.getJSONObject("body");
            String type = jsonObject4.getString("type");
            String receiver = jsonObject4.getString("receiver");
            Log.e("socket call resumed", jsonObject3.toString());
            if (remoteUserId != null && remoteUserId.length() != 0) {
                if (type.equalsIgnoreCase("random")) {
                    // This mirrors callOnHoldEvent: it hides the hold label under the same checks.
                    if (receiver.equals(remoteUserId)) {
                        callOnHoldTv.setVisibility(View.GONE);
                        if (isCallStarted) {
                            Utils.showShortTimeToast(RandomCallActivity.this, "Call resumed");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }));

    private Emitter.Listener request_updated = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = (JSONObject) args[0];
            JSONObject jsonObject4 = jsonObject3.getJSONObject("data");
            JSONObject jsonObject5 = jsonObject4.getJSONObject("updatedRequest");
            Log.e("socket friend req up", "friend request update");
            // "Approved" marks the user as a friend and swaps the icon; any other status brings
            // back the add button.
            if (jsonObject5.getString("status").equalsIgnoreCase("Approved")) {
                Utils.showShortTimeToast(RandomCallActivity.this, "Friend request accepted");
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
    }));

    private Emitter.Listener room_joined = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        // canEnd is cleared for the new room. It becomes true again about 6 s after the next first
        // remote frame.
        canEnd = false;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();
        try {

            data = ((JSONObject) args[0]).getJSONObject("data");
            Log.e("socket join resp", data.toString());
            // In-call status goes out before the join, and match listeners are removed after it.
            sendInCallStatus(true);
            joinChannelSocket(data);
            unregisterMatchListeners();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }));

    private Emitter.Listener peer_left = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        if (isRemoteVideoConnected) {
            Log.e("socket PEER_LEFT", "user left the channel");
        }
    }));

    private Emitter.Listener invalid_params = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        // This is treated as an expired session: the login flag is cleared before signing out.
        Utils.showShortTimeToast(RandomCallActivity.this, "Session Expired,Login again");
        session.setIsLoggedIn(false);
        Utils.signOut(RandomCallActivity.this);
    }));

    private Emitter.Listener message_sent = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        JSONObject jsonObject;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            jsonObject = (JSONObject) args[0];
            data = jsonObject.getJSONObject("data");
            Log.e("SEND MESSAGE SOCKET", jsonObject.getString("statue") + " " + data.getString("message"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }));

    private Emitter.Listener message_received = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        JSONObject jsonObject;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            jsonObject = (JSONObject) args[0];
            data = jsonObject.getJSONObject("data");
            // Incoming messages are added as coming from the remote user.
            MessageBean messageBean = new MessageBean(remoteUserId, data.getString("message"), false);
            mMessageBeanList.add(messageBean);
            mMessageAdapter.notifyItemRangeChanged(mMessageBeanList.size(), 1);
            messagesRcv.scrollToPosition(mMessageBeanList.size() - 1);

            messagesLayout.setVisibility(View.VISIBLE);
            // Each message restarts the 5-second hide timer. Messages at 0 s and 3 s keep the
            // layout visible until 8 s.
            chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
            chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }));

    private Emitter.Listener gift_sent = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        Log.e("GIFT SENT", "SUCCESS");
        JSONObject jsonObject;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jsonObject = (JSONObject) args[0];
            data = jsonObject.getJSONObject("data");
            Log.e("STATUS", jsonObject.getString("status"));


            // The sender's coin balance is taken from senderGems only when the status is "200".
            if (jsonObject.getString("status").equals("200")) {
                footerLayout.setVisibility(View.VISIBLE);
                session.setgems(data.getInt("senderGems"));

                try {
                    // URLs containing ".json" are loaded as Lottie animations; anything else is
                    // loaded as an image with Glide.
                    if (selectedGiftImageUrl.contains(".json")) {
                        LottieCompositionFactory.fromUrl(this, selectedGiftImageUrl).addListener(input -> {
                            giftSentAnim.setComposition(input);
                            giftSentAnim.setVisibility(View.VISIBLE);
                            giftSentAnim.playAnimation();

                        });
                    } else {
                        Glide.with(this).load(selectedGiftImageUrl).into(giftSentIv);
                        giftSentIv.setVisibility(View.VISIBLE);
                    }

                    // All gift views are hidden 3 s after this handler runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            giftSentAnim.setVisibility(View.GONE);
                            giftReceivedIv.setVisibility(View.GONE);
                            giftSentIv.setVisibility(View.GONE);
                            giftSentAnim.cancelAnimation();
                        }
                    }, 3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A status containing "401" signs the user out; other failures show the generic
                // error.
                if (jsonObject.getString("status").contains("401")) {
                    Utils.showShortTimeToast(RandomCallActivity.this, "Session Expired,Login again");
                    session.setIsLoggedIn(false);
                    Utils.signOut(this);
                } else {
                    Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }));

    private Emitter.Listener git_received = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        Log.e("GIFT RECEIVED", "SUCCESS");
        JSONObject jsonObject;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jsonObject = (JSONObject) args[0];
            data = jsonObject.getJSONObject("data");
            Log.e("STATUS", jsonObject.getString("status"));
            Log.e("SENDER", data.getString("sender"));
            Log.e("MESSAGE CODE", data.getString("messageCode"));
            Log.e("MESSAGE", data.getString("message"));
            Log.e("SENDER GEMS", data.getString("senderGems"));
            Log.e("RECEIVER GEMS", data.getString("recieverGems"));
            // The receiver's balance is taken from recieverGems. The gift is shown in the same
            // views used for sent gifts.
            session.setgems(data.getInt("recieverGems"));
            String giftsConfigImage = data.getString("giftsConfigImage");


            try {
                if (giftsConfigImage.contains(".json")) {
                    LottieCompositionFactory.fromUrl(this, giftsConfigImage).addListener(input -> {
                        giftSentAnim.setComposition(input);
                        giftSentAnim.setVisibility(View.VISIBLE);
                        giftSentAnim.playAnimation();

                    });
                } else {
                    Glide.with(this).load(giftsConfigImage).into(giftSentIv);
                    giftSentIv.setVisibility(View.VISIBLE);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        giftSentAnim.setVisibility(View.GONE);
                        giftReceivedIv.setVisibility(View.GONE);
                        giftSentIv.setVisibility(View.GONE);
                        giftSentAnim.cancelAnimation();
                    }
                }, 3000);
            } catch (Exception exception) {
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }));

    /**
     * This plays the love animation for 3 s.
     */
    private Emitter.Listener love_received = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        Utils.showShortTimeToast(RandomCallActivity.this, "User Sent Love.");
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
    }));

    private Emitter.Listener love_sent = (args -> RandomCallActivity.this.runOnUiThread(() -> {

        try {
            // A non-numeric count is caught here and left unchanged. The animation below still
            // plays because it has its own try.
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
        Utils.showShortTimeToast(RandomCallActivity.this, "Love Sent.");
    }));

    private Emitter.Listener friend_request_sent = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        JSONObject jsonObject;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();
        try {

            jsonObject = (JSONObject) args[0];
            data = jsonObject.getJSONObject("data");
            Log.e("STATUS", jsonObject.getString("status"));
            Log.e("MESSAGE CODE", data.getString("messageCode"));
            Log.e("MESSAGE", data.getString("message"));
            Log.e("FRIEND REQ", data.getString("friendRequest"));

            Utils.hideLoading();
            // messageCode is matched by substring in the order 301, 200, 302, 304, 401, and the
            // first match wins. All four logged keys must be present, otherwise the handler stops
            // before hideLoading.
            if (data.getString("messageCode").contains("301")) {
                Utils.showShortTimeToast(RandomCallActivity.this, "Invalid username");
                addFriendIv.setVisibility(View.VISIBLE);
                friendRequestSentLayout.setVisibility(View.GONE);
            } else {
                if (data.getString("messageCode").contains("200")) {
                    Bundle eventValue = new Bundle();
                    eventValue.putString("friendReqSent", "Yes");

                    eventValue.putString("otherUserName",remoteUserName);
                    eventValue.putString("otherUserSolbenexId",remoteUserId);
                    eventValue.putString("otherUserGender",remoteUserGender);
                    eventValue.putString("otherUserLocation",remoteUserLocation);

                    AnalyticsManager.logCleverTapEvent("Call", eventValue);

                    Utils.showShortTimeToast(RandomCallActivity.this, "Friend request has been sent.");
                    addFriendIv.setVisibility(View.GONE);
                    friendRequestSentLayout.setVisibility(View.VISIBLE);
                    addFriendProgressBar.setVisibility(View.GONE);
                } else {
                    if (data.getString("messageCode").contains("302")) {
                        Utils.showShortTimeToast(RandomCallActivity.this, "Friend request already sent.");
                        addFriendIv.setVisibility(View.GONE);
                        friendRequestSentLayout.setVisibility(View.VISIBLE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else {
                        if (data.getString("messageCode").contains("304")) {
                            Bundle eventValue = new Bundle();
                            eventValue.putString("friendReqSent", "No");

                            eventValue.putString("otherUserName",remoteUserName);
                            eventValue.putString("otherUserSolbenexId",remoteUserId);
                            eventValue.putString("otherUserGender",remoteUserGender);
                            eventValue.putString("otherUserLocation",remoteUserLocation);

                            AnalyticsManager.logCleverTapEvent("Call", eventValue);

                            Utils.showShortTimeToast(RandomCallActivity.this, "User already added as friend.");
                            isFriend = true;
                            addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                            addFriendIv.setVisibility(View.VISIBLE);
                            friendRequestSentLayout.setVisibility(View.GONE);
                            addFriendProgressBar.setVisibility(View.GONE);
                        } else {
                            if (data.getString("messageCode").contains("401")) {
                                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.session_expired));
                                session.setIsLoggedIn(false);
                                Utils.signOut(this);
                            } else {
                                addFriendIv.setVisibility(View.VISIBLE);
                                friendRequestSentLayout.setVisibility(View.GONE);
                                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }));

    private Emitter.Listener friend_request_received = (args -> RandomCallActivity.this.runOnUiThread(() -> {


        JSONObject jsonObject;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jsonObject = (JSONObject) args[0];
            data = jsonObject.getJSONObject("data");

            JSONObject friendRequest = data.getJSONObject("friendRequest");

            Bundle eventValue = new Bundle();
            eventValue.putString("friendReqReceived", "Yes");

            eventValue.putString("otherUserName",remoteUserName);
            eventValue.putString("otherUserSolbenexId",remoteUserId);
            eventValue.putString("otherUserGender",remoteUserGender);
            eventValue.putString("otherUserLocation",remoteUserLocation);

            AnalyticsManager.logCleverTapEvent("Call", eventValue);

            // The request id is kept in a static field, so it survives into a new activity
            // instance.
            reqId = friendRequest.getString("_id");

            Log.e("STATUS", jsonObject.getString("status"));
            Log.e("SENDER", data.getString("sender"));
            Log.e("MESSAGE CODE", data.getString("messageCode"));
            Log.e("MESSAGE", data.getString("message"));
            Log.e("FRIEND REQ", data.getString("friendRequest"));
            Log.e("friend_req_id", reqId);
            Utils.showShortTimeToast(RandomCallActivity.this, "User Sent Friend Request.");

            friendRequestFromUserTv.setText(remoteUserName + " sent you friend request");
            friendRequestId = data.getString("sender");
            friendRequestReceivedLayout.setVisibility(View.VISIBLE);
            addFriendIv.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }));

    private Emitter.Listener friend_request_failed = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        JSONObject jsonObject;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jsonObject = (JSONObject) args[0];
            data = jsonObject.getJSONObject("data");

            Log.e("STATUS", jsonObject.getString("status"));
            Log.e("MESSAGE CODE", data.getString("messageCode"));
            Log.e("MESSAGE", data.getString("message"));

            // Here 301 means the users are already friends, unlike friend_request_sent, where 301
            // means an invalid username.
            if (data.getString("messageCode").contains("301")) {
                Utils.showShortTimeToast(RandomCallActivity.this, "User already added as friend.");
                isFriend = true;
                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                addFriendIv.setVisibility(View.VISIBLE);
                friendRequestSentLayout.setVisibility(View.GONE);
                addFriendProgressBar.setVisibility(View.GONE);
            } else {
                if (data.getString("messageCode").contains("302")) {
                    Utils.showShortTimeToast(RandomCallActivity.this, "Friend request already sent.");
                    addFriendIv.setVisibility(View.GONE);
                    friendRequestSentLayout.setVisibility(View.VISIBLE);
                    addFriendProgressBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }));

    private Emitter.Listener duration_updated = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        JSONObject jsonObject;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject user = new JSONObject();
        try {
            jsonObject = (JSONObject) args[0];
            data = jsonObject.getJSONObject("data");
            user = data.getJSONObject("user");

            Log.e("solbenex_log", "STATUS" + jsonObject.getString("status"));

            Log.e("solbenex_log", "UpdateCall: " + jsonObject.toString());
            if (jsonObject.getString("status").contains("200")){
                // The balance is updated only when the status contains "200" and the payload's
                // user is the signed-in user.
                if (user.getString("id").equals(session.getid())){
                    session.setgems(user.getInt("gemsRemaining"));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }));

    private Boolean unregistered = true;

}
