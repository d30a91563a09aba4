package com.selvevik.videocalling.activities;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.GemsModel;
import com.selvevik.videocalling.model.GiftModel;
import com.selvevik.videocalling.model.VcModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;
import ralneRex.utils.Utility;

public class NewFriendCallingActivityOld extends BaseActivity implements Result, BillingProcessor.IBillingHandler {
    /**
     * Static, so every instance of this activity shares the same call history id. It outlives a
     * single activity object.
     */
    private static String callHistoryId = "";
    private static boolean useApi;
    String token, uid, channelId;
    private String mPeerId = "";
    boolean channelJoined = false;
    /**
     * Only the two KILL_CALL action ids end the call. Any other actionId is ignored. A payload
     * without data.action throws and is only logged.
     */
    private final Emitter.Listener errorOccured = args -> NewFriendCallingActivityOld.this.runOnUiThread(() -> {
        try {
            Log.d("callDebug", "Error Occured : " + Arrays.toString(args));
            JSONObject data = new JSONObject();
            JSONObject action = new JSONObject();
            data = (JSONObject) args[0];
            action = (JSONObject) ((JSONObject) data.getJSONObject("data")).get("action");
            String actionId = action.get("actionId") + "";
            String message = action.get("message") + "";
            switch (actionId) {
                case "KILL_CALL_INVALID_CALL_HISTORY_ID":
                case "KILL_CALL_INSUFFICIENT_COINS":
                    makeSnackbar(message);
                    logCall2("CALL ERROR OCCURED ", message);
                    endCall(false);
                    break;
            }
        } catch (Exception e) {
            logCall("errorOccured: ", e.getLocalizedMessage());
            e.printStackTrace();
        }
    });

    /**
     * Agora delivers these callbacks on its own worker thread. Any view work below has to be
     * posted to the UI thread, as onUserOffline does.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            logCall3(state, reason, "onConnectionStateChanged: ");
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            // The remote video is started as soon as the remote user joins the channel.
            startVideoCall(uid);
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            logCall2("FIRST VIDEO FROM REMOTE", " After " + elapsed + " Second");

        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            // The status event is logged on the engine thread before anything is posted. It goes
            // out even if the UI block later throws.
            Bundle bundle = new Bundle();
            bundle.putString("status", "END");
            bundle.putString("videoReceived", "NA");
            bundle.putString("errorLog", "USER OFFLINE");
            bundle.putString("ownUserId", session.getid());
            bundle.putString("callFromUserId", otherUserId);
            AnalyticsManager.logCleverTapEvent("friendCallStatus", bundle);
            logCall2("callDebug", "run: onUserOffline");
            NewFriendCallingActivityOld.this.runOnUiThread(() -> {
                try {
                    Bundle analyticsBundle = new Bundle();
                    analyticsBundle.putString("type", "FRIEND");
                    analyticsBundle.putString("findGender", session.getpref_gender());
                    analyticsBundle.putString("findRegion", session.getpref_country());

                    analyticsBundle.putString("myGender", session.getgender());
                    analyticsBundle.putString("myUserName", session.getusername());
                    analyticsBundle.putString("myUserId", session.getid());
                    analyticsBundle.putString("otherUserRegion", otherUserLocation);
                    analyticsBundle.putString("otherUserId", otherUserId);
                    analyticsBundle.putString("otherUserName", otherUsername);
                    analyticsBundle.putString("callDurationTimer", callTimerTv.getText().toString());
                    analyticsBundle.putInt("callDuration", (int) totalDuration);
                    analyticsBundle.putInt("myUpdatedCoinBalance", session.getgems());
                    analyticsBundle.putString("reason", "Remote User left the call");
                    // The second putString on "type" replaces "FRIEND", so the CallEnded event
                    // carries "Friend_Video".
                    analyticsBundle.putString("type", "Friend_Video");
                    AnalyticsManager.logCleverTapEvent("CallEnded", analyticsBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.hideLoading();
                isCallStarted = false;
                Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User left the call");
                onRemoteUserLeft();

                // In socket mode, the leave is reported and listeners are unregistered before
                // endCall. The API path skips both.
                if (!useApi) {
                    try {
                        int callDurSec = 0;
                        if (totalDuration != 0) {

                            // callDurSec ends up as totalDuration modulo 60, the seconds past the
                            // last whole minute. For example, 135 s gives 135 / 60 = 2, then 135 -
                            // 120 = 15, so callDuration is sent as 15.
                            callDurSec = totalDuration / 60;
                            callDurSec = (int) totalDuration - (callDurSec * 60);
                        }
                        JSONObject payload = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("friendId", otherUserId);
                        body.put("callDuration", callDurSec);
                        body.put("userCallHistoryId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF i ", callHistoryId);
                        payload.put("body", body);
                        leaveCallSocket(payload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    unregisterListeners();
                }
                logCall2("callDebug", "e: ");
                endCall(true);
            });
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            logCall4("callDebug", "agora RTC onError err: ", String.valueOf(err));
            Bundle bundle = new Bundle();
            bundle.putString("status", "ERROR");
            bundle.putString("videoReceived", "NA");
            bundle.putString("errorLog", "AGORA ERROR -> " + err);
            bundle.putString("ownUserId", session.getid());
            bundle.putString("callFromUserId", otherUserId);
            AnalyticsManager.logCleverTapEvent("friendCallStatus", bundle);
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);
            // RtcStats.totalDuration is in seconds since joining the channel. totalDuration and
            // curDuration are overwritten on every stats callback.
            totalDuration = stats.totalDuration;
            curDuration = stats.totalDuration;
            // The timer starts once, on the first stats report that shows two users in the
            // channel. The isTimeerStarts guard stops later reports from posting timerRunnable
            // again. A second posted copy would tick, bill and reschedule alongside the first.
            if (stats.users == 2 && !isTimeerStarts) {
                totalMins = 0;
                // Elapsed call time is measured from this uptime baseline, not from the engine's
                // totalDuration. Wall-clock changes do not move the label or the billing buckets.
                startTime3 = SystemClock.uptimeMillis();
                // A 0 ms delay makes the first label update happen right away, not one second
                // later.
                timerHandler.postDelayed(timerRunnable, 0);
                isTimeerStarts = true;

            }
            // Only values above 60 are wrapped. 60 stays 60, and 61 becomes 1.
            if (curDuration > 60) {
                curDuration = curDuration % 60;
            }

        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, final int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            // Video state changes are handled only once a call history id is known. Before that,
            // every state and reason is ignored, including the ones that would cancel the wait
            // timer.
            if (!callHistoryId.equals("")) {
                try {
                    JSONObject payload = new JSONObject();
                    payload.put("callHistId", callHistoryId);
                    String STATE = "NONE";
                    String REASON = "NONE";
                    // The numeric state and reason codes are turned into the names written in each
                    // case, for the log line only. Unlisted codes stay "NONE".
                    switch (state) {
                        case 0:
                            STATE = "VIDEO_STOPPED";
                            break;
                        case 1:
                            STATE = "VIDEO_STARTING";
                            break;
                        case 2:
                            STATE = "VIDEO_DECODING";
                            // Decoding means remote video arrived. The pending wait-then-end
                            // countdown is cancelled so the call survives.
                            videoWorking = true;
                            if (countDownTimer_wait != null) {
                                countDownTimer_wait.cancel();
                            }
                            break;
                        case 3:
                            STATE = "VIDEO_FROZEN";
                            break;
                        case 4:
                            STATE = "VIDEO_FAILED";
                            break;
                    }
                    switch (reason) {
                        case 0:
                            REASON = "INTERNAL_ERROR";
                            break;
                        case 1:
                            REASON = "NETWORK_ERROR";
                            break;
                        case 2:
                            // Reason 2 is treated as recovery. Like state 2, it marks video as
                            // working and cancels the countdown.
                            makeSnackbar("Video Call Connected");
                            videoWorking = true;
                            if (countDownTimer_wait != null) {
                                countDownTimer_wait.cancel();
                            }
                            REASON = "NETWORK_RECOVERY";

                            break;
                        case 3:
                            REASON = "LOCAL_MUTED";
                            break;
                        case 4:
                            REASON = "LOCAL_UNMUTED";
                            break;
                        case 5:
                            REASON = "REMOTE_MUTED";
                            break;
                        case 6:
                            REASON = "REMOTE_UNMUTED";
                            break;
                        case 7:
                            REASON = "REMOTE_OFFLINE";
                            break;
                        case 8:
                            REASON = "AUDIO_FALLBACK";
                            break;
                        case 9:
                            REASON = "AUDIO_FALLBACK_RECOVERY";
                            break;
                    }
                    payload.put("log", "onRemoteVideoStateChanged. uid=" + (uid) + " state=" + STATE + " reason=" + REASON + " elapsed=" + elapsed);
                    JSONObject body = new JSONObject();
                    body.put("body", payload);
                    // Remote muted with stopped video, frozen video, a network error or the remote
                    // going offline all wait through waitBeforeEnding. A failed state (4) ends the
                    // call at once.
                    if (state == 0) {
                        if (reason == 5) {
                            makeSnackbar(" user left waiting for 15 second to reconnect");
                            waitBeforeEnding();
                        }

                    } else if (state == 4) {
                        makeSnackbar("no network waiting for 15 second to reconnect");
                        endCall(false);
                        logCall2("callDebug", "f: ");

                    } else if (state == 3) {
                        makeSnackbar("no network waiting for 15 second to reconnect");
                        waitBeforeEnding();
                    } else {

                        if (reason == 1) {
                            makeSnackbar("no network waiting for 15 second to reconnect");
                            waitBeforeEnding();

                        } else if (reason == 7) {
                            makeSnackbar("user left waiting for 15 second to reconnect");

                            waitBeforeEnding();
                        }

                    }
                    logCall("onRemoteVideoStateChanged ", " REASON - " + REASON + ", STATE -" + STATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    CountDownTimer countDownTimer_wait;
    RelativeLayout rlRinging, messagesLayout;
    Session session;
    ImageView giftReceivedIv;
    LottieAnimationView giftSentAnim;
    /**
     * The new gem balance is read from the "recieverGems" key (spelled as it stands) and stored
     * before the gift is shown. A malformed payload leaves the balance unchanged.
     */
    private final Emitter.Listener giftReceived = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            NewFriendCallingActivityOld.this.runOnUiThread(() -> {
                try {
                    JSONObject data = new JSONObject();
                    JSONObject body = new JSONObject();
                    data = (JSONObject) args[0];
                    body = data.getJSONObject("data");
                    session.setgems(body.getInt("recieverGems"));
                    Log.e("callDebug", "gift received" + body.getString("message") + " " + session.getgems());
                    String image = body.getString("giftsConfigImage");

                    try {
                        // URLs containing ".json" are played as Lottie animations. Anything else
                        // is loaded as an image with Glide.
                        if (image.contains(".json")) {
                            LottieCompositionFactory.fromUrl(NewFriendCallingActivityOld.this, image).addListener(composition -> {
                                giftSentAnim.setComposition(composition);
                                giftSentAnim.setVisibility(View.VISIBLE);
                                giftSentAnim.playAnimation();
                            });
                        } else {
                            Glide.with(NewFriendCallingActivityOld.this)
                                    .load(image)
                                    .into(giftSentIv);
                            giftSentIv.setVisibility(View.VISIBLE);
                        }
                        // All three gift views are hidden after 3000 ms, whichever one was used.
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
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

        }
    };

    RecyclerView messagesRcv;
    TextView callOnHoldTv;


    private Vibrator vib;
    private Ringtone r;
    MediaPlayer player;

    ImageView endCallingIv;
    TextView callTimerTv;
    private boolean mIsPeerToPeerMode = false;
    private String userPlaceholderUrl = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";


    String otherUserLocation, otherUserId;
    String otherUsername;
    MediaPlayer mediaPlayer;

    private long startTime = 0;

    private List<GiftModel> giftModelList = new ArrayList<>();
    private List<GemsModel> gemsModelList = new ArrayList<>();

    private int totalSecs = 0;

    // Bills the call every 5 seconds of elapsed time and refreshes the timer label each second.
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            NewFriendCallingActivityOld.this.updatedTime = SystemClock.uptimeMillis() - startTime3;

            totalSecs = (int) (updatedTime / 1000);

            // totalMins holds the number of whole 5-second buckets already billed, not minutes. A
            // new bucket bills once. For example, 12,400 ms elapsed gives totalSecs 12 and bucket
            // 2. Because totalMins is reset to 0 when the timer starts, the tick at 0 s bills
            // nothing, and the first charge falls at 5 s.
            if (totalSecs / 5 != totalMins) {
                totalMins = totalSecs / 5;
                if (useApi) {
                    per_minute_billing();
                } else {
                    try {
                        JSONObject payload = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("friendId", otherUserId);
                        body.put("userCallHistoryId", callHistoryId);
                        body.put("callDuration", 1);
                        payload.put("body", body);
                        logCall("UPDATE CALL ", body.toString());
                        // The update is skipped while no call history id is known, though the
                        // 5-second bucket still counts as billed.
                        if (!callHistoryId.equals("")) {
                            updateCallSocket(payload);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // totalSecs is cut to the seconds within the current minute here. The next run
            // recomputes it from updatedTime before the bucket check, so this does not affect
            // billing.
            int secs = (int) (totalSecs % 60);
            totalSecs = secs;

            // The label is built from the full elapsed time. For example, 125,300 ms gives sec
            // 125.3, mins 2 and seconds 5, which shows "02:05". Locale.ENGLISH keeps the digits
            // ASCII whatever the device locale is.
            float sec = updatedTime / 1000.0f;
            long mins = (long) Math.floor(1.0f * sec / 60);
            callTimerTv.setText(String.format(Locale.ENGLISH, "%02d:%s", mins, String.format(Locale.ENGLISH, "%02d", (long) (sec % 60))));

            // The runnable reposts itself every 1000 ms. It keeps running until its callbacks are
            // removed from timerHandler.
            timerHandler.postDelayed(this, 1000);
        }

    };

    private int curDuration = 0;
    private int totalDuration = 0;
    private Boolean isTimeerStarts = false;

    long updatedTime = 0;
    boolean isCallStarted = false;
    boolean isEndCallClicked = false;


    Handler callRingingHandler = new Handler();
    Handler callingHandler = new Handler();
    Handler chatLayoutVisibilityHandler = new Handler();
    Handler timerHandler = new Handler();
    Runnable chatLayoutVisibilityRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                runOnUiThread(() -> {
                    messagesLayout.setVisibility(View.GONE);
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    long[] pattern = {500L, 500L};
    /**
     * Masking with 0xfffffff keeps only the low 28 bits. The id is therefore never negative and
     * lies in 0..268,435,455.
     */
    int iUniqueId = (int) (System.currentTimeMillis() & 0xfffffff);

    private String currency = "";
    Bundle coin_send_bundle = new Bundle();

    /**
     * This fires when the callee never answers. It reuses the end-call button's click handler so
     * the normal hang-up path runs.
     */
    private final Runnable callingRunnable = () -> {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User didn't answer the call");
        logCall2("Call ENDED BY TIMER ", "User Didnt Answer");
        endCallingIv.performClick();
    };

    private long startTime3 = 0;
    int totalMins = 0;


    private String selectedGiftImageUrl = "";
    private Emitter.Listener messageSent = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            NewFriendCallingActivityOld.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject bodyr = new JSONObject();
                        data = (JSONObject) args[0];
                        bodyr = data.getJSONObject("data");
                        // The status is read from the "statue" key as it stands and compared as
                        // the string "200". A missing key throws and is only logged.
                        String status = data.getString("statue");
                        if (status.equals("200")) {
                            logCall4("callDebug", "message sent", bodyr.getString("message"));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private List<VcModel> messagesModelList = new ArrayList<>();
    private boolean mMuted = false;

    /**
     * The hold banner appears only for a friend-type event whose receiver is the current friend.
     * The toast is shown only after the call has started.
     */
    private Emitter.Listener callOnHoldEvent = args -> NewFriendCallingActivityOld.this.runOnUiThread(() -> {
        try {
            JSONObject data = new JSONObject();
            JSONObject body = new JSONObject();
            data = (JSONObject) args[0];
            body = data.getJSONObject("body");
            String type = body.getString("type");
            String receiver = body.getString("receiver");
            logCall5("socket call hold", data.toString());

            // The empty check comes first, so an unset friend id never matches a receiver.
            if (otherUserId != null && !(otherUserId.length() == 0) && type.equalsIgnoreCase("friend") && receiver.equals(otherUserId)) {
                callOnHoldTv.setVisibility(View.VISIBLE);
                if (isCallStarted)
                    Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Call on hold");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    });

    /**
     * This mirrors callOnHoldEvent with the same matching rules, but it hides the banner.
     */
    private Emitter.Listener callResumedEvent = args -> NewFriendCallingActivityOld.this.runOnUiThread(() -> {
        try {
            JSONObject data = new JSONObject();
            JSONObject body = new JSONObject();
            data = (JSONObject) args[0];
            body = data.getJSONObject("body");
            String type = body.getString("type");
            String receiver = body.getString("receiver");
            logCall5("socket call hold", data.toString());

            if (otherUserId != null && !(otherUserId.length() == 0) && type.equalsIgnoreCase("friend") && receiver.equals(otherUserId)) {
                callOnHoldTv.setVisibility(View.GONE);
                if (isCallStarted)
                    Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Call resumed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    });

    private Emitter.Listener giftSent = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            NewFriendCallingActivityOld.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject body = new JSONObject();
                        data = (JSONObject) args[0];
                        body = data.getJSONObject("data");
                        // The sender's balance comes from the socket reply. The gift image is
                        // taken from selectedGiftImageUrl, not from the payload.
                        session.setgems(body.getInt("senderGems"));

                        try {
                            if (selectedGiftImageUrl.contains(".json")) {
                                LottieCompositionFactory.fromUrl(NewFriendCallingActivityOld.this, selectedGiftImageUrl).addListener(composition -> {
                                    giftSentAnim.setComposition(composition);
                                    giftSentAnim.setVisibility(View.VISIBLE);
                                    giftSentAnim.playAnimation();
                                });
                            } else {
                                Glide.with(NewFriendCallingActivityOld.this)
                                        .load(selectedGiftImageUrl)
                                        .into(giftSentIv);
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
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    ImageView giftSentIv;
    private Emitter.Listener friendsCallUpdated = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            NewFriendCallingActivityOld.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject bodyr = new JSONObject();
                        data = (JSONObject) args[0];
                        bodyr = data.getJSONObject("data");

                        logCall5("callDebug", bodyr.getString("message"));


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private String orderId = "";
    private String productId = "";
    private String gemsProductId = "";
    private String purchaseTime = "";
    private String purchaseState = "";
    private String developerPayload = "";
    private String purchaseToken = "";

    /**
     * This runs when ringing times out. The unanswered message is sent only in API mode.
     * Vibration, player and ringtone are then stopped before the activity finishes.
     */
    private Runnable callRingingRunnable = () -> {
        showNotification();
        if (useApi) {
            try {
                JSONObject object = new JSONObject();
                object.put("message", "User didn't respond to your call");
                object.put("uid", session.getid());
                object.put("type", "call_unanswered");

                sendChannelMessage(String.valueOf(object));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        disconnect();
        // The field is copied into a local so the null check and the cancel act on the same
        // object.
        Vibrator vib = NewFriendCallingActivityOld.this.vib;
        if (vib != null) {
            vib.cancel();
        }

        if (player != null) {
            player.release();
        }
        if (r != null) {
            r.stop();
        }
        finish();

    };

    private Handler healthCheckHandler = new Handler();

    /**
     * This hides the loading indicator and shows the generic error string, on the UI thread.
     */
    private Runnable healthCheckRunnable = () -> runOnUiThread(new Runnable() {
        @Override
        public void run() {
            Utils.hideLoading();
            Utils.showShortTimeToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.something_wrong));
        }
    });

    private Boolean videoWorking = false;


    /**
     * This runs on the socket thread, so every visibility change is posted to the UI thread. The
     * ringing view is shown only when the event's id matches this call. A non-200 status or a
     * parse failure hides it.
     */
    private Emitter.Listener callRingingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {


            try {
                JSONObject data = new JSONObject();
                JSONObject bodyr = new JSONObject();
                JSONObject dataMain = (JSONObject) args[0];
                int status = dataMain.getInt("status");
                data = (JSONObject) args[0];
                bodyr = data.getJSONObject("data");
                if (status == 200) {

                    String msg = bodyr.getString("message");
                    String userCallHistoryId = bodyr.getString("userCallHistoryId");
                    logCall4("CALL_STEPS", "ringing notif received: ", msg);
                    Log.d("callDebug", "call: " + userCallHistoryId + " " + callHistoryId);
                    if (userCallHistoryId.equals(callHistoryId)) {
                        NewFriendCallingActivityOld.this.runOnUiThread(() -> {
                            rlRinging.setVisibility(View.VISIBLE);
                        });
                    }
                } else {
                    NewFriendCallingActivityOld.this.runOnUiThread(() -> {
                        rlRinging.setVisibility(View.GONE);
                    });
                }


            } catch (Exception e) {
                e.printStackTrace();
                NewFriendCallingActivityOld.this.runOnUiThread(() -> {
                    rlRinging.setVisibility(View.GONE);
                });
            }
        }
    };

    /**
     * Acceptance is honoured only when the event's id matches this call. A different id ends the
     * call through endCall(true). A non-200 status just finishes the activity.
     */
    private Emitter.Listener callAcceptedListener = args -> {
        try {

            JSONObject data = (JSONObject) args[0];
            logCall2("callDebug", "Accepted : " + data + "");
            int status = data.getInt("status");
            if (status == 200) {
                JSONObject bodyr = new JSONObject();
                bodyr = data.getJSONObject("data");
                String callID = bodyr.getString("userCallHistoryId");
                if (callID.equals(callHistoryId)) {

                    logCall6(callID);
                    accept_call();
                    try {
                        JSONObject payload = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("inCall", true);
                        body.put("callHistId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF g ", callHistoryId);
                        payload.put("body", body);
                        // The server is told this user is now in the call, right after
                        // accept_call.
                        sendInCallStatus(payload);
                    } catch (Exception e) {
                        logCall5("socket send incall", e.getMessage());
                    }

                } else {
                    Utils.showToast(getApplicationContext(), "Invalid Calling ID, Finishing");
                    endCall(true);
                }
            } else {
                Utils.showToast(getApplicationContext(), "Invalid Calling ID, Finishing");
                finish();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * The payload is parsed via String.valueOf, so it works whether args[0] is a JSONObject or a
     * JSON string.
     */
    private final Emitter.Listener callRejected = args -> {
        logCall("call: call_rejected  ", Arrays.toString(args));
        runOnUiThread(() -> {
            try {

                JSONObject data = new JSONObject("" + String.valueOf(args[0]));
                data = new JSONObject("" + data.get("data"));
                String userCallHistoryId = "" + data.get("userCallHistoryId");
                logCall("callDebug", ": " + userCallHistoryId + " " + callHistoryId);
                if (userCallHistoryId.equals(callHistoryId)) {
                    disconnect();
                    Utils.showToast(getApplicationContext(), "User Rejected The Call");
                    logCall2("callDebug", "a: ");
                    endCall(true);
                }
            } catch (Exception e) {
                disconnect();
                Utils.showToast(getApplicationContext(), "User Rejected The Call");
                logCall2("callDebug", "b: ");
                endCall(true);
            }
        });

    };
    boolean leave_called = false;

    /**
     * The in-call flag is cleared on the server before local and remote video are removed. The
     * channel is left after that.
     */
    private Emitter.Listener friendLeft = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            NewFriendCallingActivityOld.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logCall("friendLeft: ", Arrays.toString(args));
                    logCall5("callDebug", "friend left the call");
                    try {
                        JSONObject payload = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("inCall", false);
                        body.put("callHistId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF d ", callHistoryId);
                        payload.put("body", body);
                        sendInCallStatus(payload);
                    } catch (Exception e) {
                        logCall5("socket send incall", e.getMessage());
                    }
                    isCallStarted = false;
                    Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User left the call");
                    onRemoteUserLeft();
                    removeLocalVideo();
                    removeRemoteVideo();

                    logCall2("callDebug", "run: FriendLeft Leave");
                    leaveChannel(true);
                    disconnect();


                }
            });

        }
    };

    private Emitter.Listener messageReceived = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            NewFriendCallingActivityOld.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject bodyr = new JSONObject();
                        data = (JSONObject) args[0];
                        bodyr = data.getJSONObject("data");
                        VcModel model = new VcModel();
                        model.setMessage(bodyr.getString("message"));
                        model.setSender(otherUserId);
                        model.setReceiver(session.getid());
                        model.setFormattedMessageDate(Utility.getCurrentDateTimeFormat());

                        // Inserting at size() appends, so messages stay in arrival order.
                        messagesModelList.add(messagesModelList.size(), model);
                        setChatHistoryAdapter(messagesModelList);
                        messagesLayout.setVisibility(View.VISIBLE);
                        messagesRcv.setVisibility(View.VISIBLE);
                        // The pending hide is removed before reposting. The chat panel then
                        // disappears 5000 ms after the latest message, not the first.
                        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
                        chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Any error event from the server shows its message and ends the call with endCall(true).
     */
    private Emitter.Listener friendsCallError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            NewFriendCallingActivityOld.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject bodyr = new JSONObject();
                        data = (JSONObject) args[0];
                        bodyr = data.getJSONObject("data");

                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, bodyr.getString("message"));
                        endCall(true);
                        logCall2("callDebug", "d: ");


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener callConnected = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Events are handled only when the session's API version contains "v1". A null session
            // also drops the event.
            if (session == null || !session.getApiVersion().contains("v1")) {
                return;
            }
            NewFriendCallingActivityOld.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logCall5("callDebug", "call_connected");
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject bodyr = new JSONObject();
                        data = (JSONObject) args[0];
                        bodyr = data.getJSONObject("data");
                        logCall5("callDebug", bodyr.toString());

                        // The token, channel and uid from the server replace any earlier values
                        // before the in-call status is sent.
                        token = bodyr.getString("token");
                        channelId = bodyr.getString("channel");
                        uid = bodyr.getString("uid");
                        try {
                            JSONObject payload = new JSONObject();
                            JSONObject body = new JSONObject();
                            body.put("inCall", true);
                            body.put("callHistId", callHistoryId);
                            logCall("openCallActivityAfterCheck: NF e ", callHistoryId);
                            payload.put("body", body);
                            sendInCallStatus(payload);
                        } catch (Exception e) {
                            logCall5("socket send incall", e.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private List<MessageBean> mMessageBeanList = new ArrayList<>();
    private HashMap<String, Object> type_purchase = new HashMap<>();
    private int lens_facing = 0;

}
