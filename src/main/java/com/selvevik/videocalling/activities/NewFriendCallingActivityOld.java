/*
 * Runs a one-to-one friend video call from either side: the caller gets a ringback screen and
 * joins the Agora RTC channel at once, while the callee sees a ringing screen with a camera
 * preview and joins only after accepting. onCreate reads the call credentials and the friend's
 * details from the intent, registers the socket listeners, builds the RTC engine and local
 * renderer, and then shows the calling or receiving layout. A remote join moves both sides to the
 * connected layout, and the first stats report with two users starts the call timer, which reports
 * duration every five seconds. Chat, gifts, hold and resume travel over the shared socket or, when
 * useApi is set, over HTTP and an RTM channel, and the static callHistoryId ties incoming socket
 * events to this call. Every end path funnels into endCall or finish, and onDestroy sends a leave
 * notice only if none went out before.
 */
package com.selvevik.videocalling.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.util.concurrent.ListenableFuture;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.ForRTM.adapter.MessageAdapter;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.ForRTM.model.MessageListBean;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;
import com.selvevik.videocalling.ForRTM.utils.MessageUtil;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsAdapter;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.adapter.VcAdapter;
import com.selvevik.videocalling.database.AppDatabase;
import com.selvevik.videocalling.database.AppExecutors;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.DbGemModel;
import com.selvevik.videocalling.model.DbGiftsModel;
import com.selvevik.videocalling.model.GemsModel;
import com.selvevik.videocalling.model.GiftModel;
import com.selvevik.videocalling.model.VcModel;
import com.selvevik.videocalling.services.SocketService;
import com.skyfishjy.library.RippleBackground;
import de.hdodenhof.circleimageview.CircleImageView;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmStatusCode;
import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;
import ralneRex.utils.AdActivity;
import ralneRex.utils.Utility;
import ralneRex.utils.cameraXUtil;

// State of the video call screen: views, call timers, gifts, gems, purchases, chat messages
// and the RTC and RTM clients.
/**
 * Friend video call screen. It shows one of three layouts (calling, receiving, connected), talks
 * to the server over the shared socket and mirrors its log lines to the server through logCall2.
 *
 * Call screen for a friend video call. Video runs through the Agora RTC engine, call state and
 * gifts go over either the socket or the HTTP API depending on useApi, and gem purchases come back
 * through the billing handler.
 *
 * Incoming friend-call screen. Implements Result to receive the web API responses and the billing
 * handler for in-app purchases.
 *
 * Call screen with calling, receiving and connected layouts, plus in-call chat sent over a socket
 * or RTM. It also acts as a Result and a BillingProcessor.IBillingHandler.
 *
 * Screen for a call with a friend. It handles ringing, the camera preview before the call starts,
 * hold and resume while paused, the gifts popup and in-app coin purchases.
 */
public class NewFriendCallingActivityOld extends BaseActivity implements Result, BillingProcessor.IBillingHandler {

    private static final String TAG = "solbenex";
    //coins
    private static boolean showGemsPopUp = false;
    /**
     * Static for the same reason. When true, decline goes over the channel message instead of the
     * socket events.
     *
     * Picks the transport in the send handler; it starts as false.
     *
     * Static and shared by all instances. It picks between RTM channel messages and socket calls
     * for hold, resume and leave.
     */
    private static boolean useApi = false;
    public static boolean startCam;
    /**
     * This id is static like the flags above, so it outlives a single activity instance and is
     * shared by all of them until reassigned.
     *
     * Static, so the value is shared by every instance of this screen and outlives it. It starts
     * as "" so the empty check in startVideoCall holds before any intent sets it.
     *
     * Static, so one value is shared by every instance of this activity and outlives any single
     * screen. Both accept and decline read whatever was stored last.
     *
     * Static, so the history id outlives this instance and is sent with the leave info.
     */
    private static String callHistoryId = "";

    /**
     * Shared socket taken in onCreate, which asks for a new one when it is missing or not
     * connected. Every emit in this class goes through it; logCall2 checks connected() first,
     * while the other senders check only device connectivity through NetworkUtils.
     */
    private Socket mSocket;
    //session and call participants
    //User Session
    Session session;
    /**
     * Decor root view. applyDim darkens it while a popup is open, and each popup's dismiss
     * listener clears the dim again.
     */
    private ViewGroup root;
    /**
     * Future for the CameraX provider behind the callee's preview before accepting. Several paths
     * create it when null, and onPause hands it to cameraXUtil.destroyCamera while no call is
     * running.
     */
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * RTC uid as text, from the intent or from a call_connected payload. joinChannel parses it
     * with Integer.parseInt, so a non-numeric value throws NumberFormatException there instead of
     * joining.
     */
    String uid;
    /**
     * Read from the isCaller extra, default false. It picks the calling or receiving layout,
     * decides whether the local renderer is attached at once or in startVideoCall, and limits the
     * HTTP billing and call-end requests to the caller.
     */
    boolean isCaller;
    /**
     * RTC token, from the intent or a call_connected payload; the log lines print it only as ***
     * or null.
     */
    String token;
    String tokenRtm;
    LinearLayout footerLayout;
    //Ringing
    MediaPlayer player;
    /**
     * Looping ringback for the caller, created in showCallingLayout. It is released when the
     * friend joins, when the no-answer timer fires, and in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * System ringtone started by playMusic on the callee side; disconnect, accept_call and the
     * decline button stop it.
     */
    private Ringtone r;
    /**
     * Vibrator fetched in playMusic and null until then, which is why every cancel is null-checked
     * or wrapped in try.
     */
    private Vibrator vib;
    private RecyclerView recycler_gifts;
    private GiftsAdapter giftsAdapter;
    private GemsAdapter gemsAdapter;
    /**
     * From the isAccepted extra. When true, showReceivingLayout shows Connecting and clicks accept
     * itself, so neither the ringing nor the buttons appear.
     */
    boolean isAccepted;
    TextView remoteUserLocationTv;
    TextView remoteUserLoveTv;
    TextView sendMessageTv;
    TextView remoteUserNameTv;
    TextView coinsCountTv;
    TextView callOnHoldTv;
    TextView callerName;
    TextView callerName2;
    TextView callerLocation;
    TextView receiverName;
    TextView receiverLocation;
    TextView callTimerTv;
    ImageView switchCameraIv;
    ImageView chatIv;
    ImageView endCallIv;
    ImageView muteIv;
    ImageView remoteUserIv;
    ImageView sendLoveIv;
    FrameLayout localVideoContainer;
    RelativeLayout remoteVideoContainer;
    RelativeLayout messagesLayout;
    RelativeLayout chatLayout;
    //calling layout views
    RelativeLayout callingLayout;
    RelativeLayout receivingLayout;
    //connected layout views
    RelativeLayout connectedLayout;
    RelativeLayout acceptLayout;
    RelativeLayout declineLayout;
    ImageView sendGiftIv;
    ImageView closeChatIv;
    ImageView endCallingIv;
    ImageView reportIcon;
    ImageView giftSenderIv;
    ImageView giftSentIv;
    ImageView giftReceivedIv;
    ImageView giftReceiverAnimIv;
    ImageView translateIv;
    RecyclerView messagesRcv;
    LottieAnimationView giftSenderAnim;
    LottieAnimationView giftReceiverAnim;
    LottieAnimationView giftReceivedAnim;
    LottieAnimationView giftSentAnim;
    PopupWindow popup_purchase_gems;
    PopupWindow popup_gifts;
    RelativeLayout rlRinging;
    ProgressBar sendLoveProgressBar;
    ConstraintLayout localVideoContainerCalling;
    ConstraintLayout callingLocalVideoContainer;
    CircleImageView receiverIv;
    CircleImageView receiverIv2;
    CircleImageView callerIv;
    //receiving layoutviews
    PreviewView receiverLocalVideoContainer;
    View coinsLayout;
    /**
     * Fifteen-second grace timer created by waitBeforeEnding. A decoding state (2) or a recovery
     * reason (2) in onRemoteVideoStateChanged cancels it.
     */
    CountDownTimer countDownTimer_wait;
    /**
     * Full wake lock acquired in onCreate with a ten-second timeout. accept_call and onDestroy
     * release it inside try blocks, since releasing a lock that is no longer held throws.
     */
    PowerManager.WakeLock wakeLock;
    PowerManager pm;
    /**
     * RTC channel name; RTMInit also uses it as the RTM channel name when not in peer mode.
     */
    String channelId;
    String otherUsername;
    String otherUserProfilePic;
    /**
     * The friend's id from the intent. It goes into every socket body about this call, and hold
     * and resume events count only when their receiver field equals it.
     */
    String otherUserId;
    String otherUserLocation;
    //Billing
    private BillingProcessor bp;
    /**
     * Coin count of the pack last tapped, parsed from getOfferGemsCount; AddGems sends it as gems
     * and puts it in analytics.
     */
    private int solbenexCoins;
    private AppDatabase mDb;
    /**
     * Offer price of the tapped pack as an int, used in analytics and the purchase description.
     * onBillingError resets it to 0 before reporting the failure.
     */
    private int amountPaid;
    /**
     * Set false at the start of AddGems and true only when a Success purchase request is actually
     * sent; the BuyCoins response reads it to choose its toast.
     */
    private boolean isSuccess;
    RippleBackground receivedRippleAnim;
    RippleBackground callerRippleAnim;
    private LinearLayoutManager mLayoutManager;
    private MessageAdapter mMessageAdapter; // Chat adapter
    private ChatManager mChatManager; // RTM chat manager
    /**
     * Adapter for the in-call chat list; setChatHistoryAdapter creates it once over
     * messagesModelList and afterwards only refreshes it.
     */
    private VcAdapter messagesAdapter;
    private RtmClientListener mClientListener; //native RTM Client Listener
    private RtmClient mRtmClient; // native RTM Client
    private RtmChannel mRtmChannel; // instance of Channel
    /**
     * Agora engine created by initializeEngine. It stays null when RtcEngine.create throws,
     * because that exception is only logged.
     */
    private RtcEngine mRtcEngine;
    /**
     * Renderer for the local camera, created in setupLocalVideo and cleared by removeLocalVideo.
     */
    private SurfaceView localVideoView;
    private SurfaceView remoteVideoView;
    //CameraX
    Camera cameraX;
    EditText messageEditText;

    /**
     * Peer id for peer-to-peer chat. RTMInit sets it to otherUserId in peer mode, and incoming
     * peer messages from any other id are stored instead of shown.
     */
    private String mPeerId = "";
    /**
     * True from the moment joinChannel asks the engine to join until leaveAgoraChannel runs. It
     * turns a second join into a no-op and keeps the leave steps from running twice when several
     * end paths reach leaveChannel.
     */
    boolean channelJoined = false;
    /**
     * Only the two KILL_CALL action ids end the call. Any other actionId is ignored. A payload
     * without data.action throws and is only logged.
     *
     * This field and the three below are final. Each must be assigned exactly once while the
     * object is constructed and cannot be replaced later, unlike the other listeners.
     */
    private final Emitter.Listener errorOccured = args -> NewFriendCallingActivityOld.this.runOnUiThread(() -> {
        // Parse errors, including a missing data or action object, land in the catch and are only
        // logged.
        try {
            Log.d("callDebug", "Error Occured : " + Arrays.toString(args));
            JSONObject data = new JSONObject();
            JSONObject action = new JSONObject();
            // The first argument must be a JSONObject; any other type throws ClassCastException,
            // handled by the catch below.
            data = (JSONObject) args[0];
            action = (JSONObject) ((JSONObject) data.getJSONObject("data")).get("action");
            // Appending an empty string turns the value into text, so a numeric or null action id
            // still reaches the string switch.
            String actionId = action.get("actionId") + "";
            String message = action.get("message") + "";
            switch (actionId) {
                case "KILL_CALL_INVALID_CALL_HISTORY_ID":
                case "KILL_CALL_INSUFFICIENT_COINS":
                    makeSnackbar(message);
                    logCall2("CALL ERROR OCCURED ", message);
                    // endCall(false) leaves the channel and finishes two seconds later, so the
                    // snackbar stays readable.
                    endCall(false);
                    break;
            }
        } catch (Exception e) {
            logCall("errorOccured: ", e.getLocalizedMessage());
            e.printStackTrace();
        }
    });
    /**
     * Agora engine callbacks. The engine calls them off the main thread, which is why the handlers
     * that touch views post that work through runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        // Nothing happens on a successful local join; the connected layout waits for the friend in
        // onUserJoined.
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            // Connection changes are only logged, state then reason, e.g.
            // "onConnectionStateChanged: 3 1".
            logCall3(state, reason, "onConnectionStateChanged: ");
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            // The friend joining is what switches the screen to the connected layout;
            // startVideoCall does that on the UI thread.
            startVideoCall(uid);
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            // Only logs the elapsed value the engine reports with the first decoded remote frame.
            logCall2("FIRST VIDEO FROM REMOTE", " After " + elapsed + " Second");

        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            // Reported to analytics before any UI work, as an END status with the error USER
            // OFFLINE.
            Bundle bundle = new Bundle();
            bundle.putString("status", "END");
            bundle.putString("videoReceived", "NA");
            bundle.putString("errorLog", "USER OFFLINE");
            bundle.putString("ownUserId", session.getid());
            bundle.putString("callFromUserId", otherUserId);
            AnalyticsManager.logCleverTapEvent("friendCallStatus", bundle);
            logCall2("callDebug", "run: onUserOffline");
            // Everything below touches views and the socket, so it runs on the UI thread.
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
                    // The timer label holds the shown mm:ss text, while totalDuration is the last
                    // seconds total from onRtcStats.
                    analyticsBundle.putString("callDurationTimer", callTimerTv.getText().toString());
                    analyticsBundle.putInt("callDuration", totalDuration);
                    analyticsBundle.putInt("myUpdatedCoinBalance", session.getgems());
                    analyticsBundle.putString("reason", "Remote User left the call");
                    analyticsBundle.putString("type", "Friend_Video");
                    AnalyticsManager.logCleverTapEvent("CallEnded", analyticsBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.hideLoading();
                // Cleared first so onPause and onResume stop sending hold and resume for a call
                // that is over.
                isCallStarted = false;
                Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User left the call");
                onRemoteUserLeft();

                // Socket mode only: tell the server how the call ended, then drop the listeners.
                if (!useApi) {
                    try {
                        int callDurSec = 0;
                        // callDurSec becomes the seconds past the last whole minute. Example:
                        // totalDuration 130 gives 130 / 60 = 2, then 130 - 120 = 10. A zero
                        // duration stays 0.
                        if (totalDuration != 0) {

                            callDurSec = totalDuration / 60;
                            callDurSec = totalDuration - (callDurSec * 60);
                        }
                        JSONObject payload = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("friendId", otherUserId);
                        body.put("callDuration", callDurSec);
                        body.put("userCallHistoryId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF i ", callHistoryId);
                        payload.put("body", body);
                        // leaveCallSocket sets leave_called when it emits, which stops onDestroy
                        // from sending the same leave again.
                        leaveCallSocket(payload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Removing the listeners here keeps later server events, such as friend_left,
                    // from acting on a screen that is closing.
                    unregisterListeners();
                }
                logCall2("callDebug", "e: ");
                // Tears down both renderers and the channel, then finishes at once.
                endCall(true);
            });
        }

        @Override
        public void onError(int err) {
            // Engine errors are only logged and sent to analytics; the call keeps running.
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
            totalDuration = stats.totalDuration;
            curDuration = stats.totalDuration;
            // The timer starts once, the first time the stats show two users. totalMins is reset
            // to 0 so the first five-second bucket is not reported immediately.
            if (stats.users == 2 && !isTimeerStarts) {
                totalMins = 0;
                startTime3 = SystemClock.uptimeMillis();
                timerHandler.postDelayed(timerRunnable, 0);
                isTimeerStarts = true;

            }
            // curDuration keeps only the seconds within the minute, e.g. 75 becomes 15; a value of
            // exactly 60 is left as 60.
            if (curDuration > 60) {
                curDuration = curDuration % 60;
            }

        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, final int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            // Nothing happens without a call history id, so video events that arrive before the id
            // is known are ignored.
            if (!callHistoryId.equals("")) {
                try {
                    JSONObject payload = new JSONObject();
                    payload.put("callHistId", callHistoryId);
                    String STATE = "NONE";
                    String REASON = "NONE";
                    // Both switches only turn the numeric state and reason into names for the log
                    // line; values outside the cases stay NONE.
                    switch (state) {
                        case 0:
                            STATE = "VIDEO_STOPPED";
                            break;
                        case 1:
                            STATE = "VIDEO_STARTING";
                            break;
                        // Decoding means the friend's video is flowing: mark it working and stop
                        // any pending fifteen-second countdown.
                        case 2:
                            STATE = "VIDEO_DECODING";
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
                        // A recovery reason is treated like decoding, plus a Connected snackbar.
                        case 2:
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
                    // The decisions use the raw numbers, not the names above. Stopped (0) with
                    // reason 5, named REMOTE_MUTED above, starts the fifteen-second wait.
                    if (state == 0) {
                        if (reason == 5) {
                            makeSnackbar(" user left waiting for 15 second to reconnect");
                            waitBeforeEnding();
                        }

                    } else if (state == 4) {
                        // Failed (4) ends the call on the UI thread straight away; the activity
                        // finishes two seconds later.
                        runOnUiThread(() -> {
                            makeSnackbar("no network waiting for 15 second to reconnect");
                            endCall(false);
                        });
                        logCall2("callDebug", "f: ");

                    } else if (state == 3) {
                        // Frozen (3) gets the same fifteen-second grace as the stopped case.
                        makeSnackbar("no network waiting for 15 second to reconnect");
                        waitBeforeEnding();
                    } else {

                        // For any other state, a network error (1) or remote offline (7) reason
                        // also starts the wait. Example: state 1 with reason 7 shows the user-left
                        // snackbar and arms the timer.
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
    /**
     * Handles gift_recieved from the server: stores this user's new balance from recieverGems and
     * shows the gift for three seconds. Image URLs containing .json play as Lottie animations;
     * anything else loads into giftSentIv with Glide.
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
                    // The balance in the event replaces the session value before anything is
                    // shown.
                    session.setgems(body.getInt("recieverGems"));
                    Log.e("callDebug", "gift received" + body.getString("message") + " " + session.getgems());
                    String image = body.getString("giftsConfigImage");

                    // Display failures are ignored; the balance update above has already happened.
                    try {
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
                        // Three seconds later every gift view is hidden and the animation
                        // cancelled, whichever of the two was shown.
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
    //room listeners and components
    // is one to one connection or Peer to Peer Connection
    private boolean mIsPeerToPeerMode = false;
    /**
     * Fallback picture wherever otherUserProfilePic is empty; onCreate also assigns it when the
     * picture extra is missing.
     */
    private String userPlaceholderUrl = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";
    private long startTime = 0;
    /**
     * Gift list shared with giftsAdapter. It is filled from the local database or from the GetGift
     * response, and the adapter shows changes only after notifyDataSetChanged.
     */
    private List<GiftModel> giftModelList = new ArrayList<>();
    /**
     * Coin packs shared with gemsAdapter, filled the same way from the database or the
     * GetGemsOffers response and filtered to the user's country.
     */
    private List<GemsModel> gemsModelList = new ArrayList<>();
    /**
     * Whole seconds since the timer started, cut down to the seconds within the minute (0 to 59)
     * at the end of each tick; updateTime sends that value.
     */
    private int totalSecs = 0;
    // Bills the call every 5 seconds of elapsed time and refreshes the timer label each second.
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is uptime minus the start set in onRtcStats, so late ticks do not make
            // the count drift.
            NewFriendCallingActivityOld.this.updatedTime = SystemClock.uptimeMillis() - startTime3;

            totalSecs = (int) (updatedTime / 1000);

            // A report goes out whenever the elapsed time enters a new five-second bucket.
            // Example: at 9 s the bucket is 1, at 10 s it is 2, which differs from totalMins 1, so
            // one update is sent and totalMins becomes 2. At 0 s the bucket equals the reset value
            // 0, so nothing is sent.
            if (totalSecs / 5 != totalMins) {
                totalMins = totalSecs / 5;
                // With useApi the HTTP billing call runs; otherwise the socket update below.
                if (useApi) {
                    per_minute_billing();
                } else {
                    try {
                        JSONObject payload = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("friendId", otherUserId);
                        body.put("userCallHistoryId", callHistoryId);
                        // Each socket update carries a fixed duration of 1, not the elapsed time.
                        body.put("callDuration", 1);
                        payload.put("body", body);
                        logCall("UPDATE CALL ", body.toString());
                        // Updates are skipped while no call history id is known.
                        if (!callHistoryId.equals("")) {
                            updateCallSocket(payload);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // From here on totalSecs holds only the seconds within the minute, e.g. 125 becomes 5.
            int secs = (int) (totalSecs % 60);
            totalSecs = secs;

            // The label is computed from updatedTime, not totalSecs. Example: 125400 ms gives sec
            // 125.4, mins 2 and 125.4 % 60 = 5.4, truncated to 5, so the label reads 02:05.
            float sec = updatedTime / 1000.0f;
            long mins = (long) Math.floor(1.0f * sec / 60);
            callTimerTv.setText(String.format(Locale.ENGLISH, "%02d:%s", mins, String.format(Locale.ENGLISH, "%02d", (long) (sec % 60))));

            // Reposts itself every second until onDestroy removes it.
            timerHandler.postDelayed(this, 1000);
        }

    };
    /**
     * Seconds within the current minute, derived from the stats in onRtcStats.
     */
    private int curDuration = 0;
    //Timer
    private int totalDuration = 0;
    /**
     * Set once when the timer starts so later stats callbacks do not restart it.
     */
    private Boolean isTimeerStarts = false;
    /**
     * Milliseconds since startTime3, updated on each tick.
     */
    long updatedTime = 0;
    /**
     * True from startVideoCall until the call ends or the friend leaves. onPause and onResume send
     * hold and resume only while it is set, and the hold and resume toasts need it too.
     */
    boolean isCallStarted = false;
    boolean isEndCallClicked = false;
    /**
     * These handlers are created with the activity on the main thread and bind to its looper, so
     * their runnables run on the main thread.
     */
    Handler callRingingHandler = new Handler();
    Handler callingHandler = new Handler();
    Handler chatLayoutVisibilityHandler = new Handler();
    Handler timerHandler = new Handler();
    /**
     * Hides the message overlay. Each new message or chat open cancels and reposts it five seconds
     * out, so the overlay stays up while messages keep coming.
     */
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
    /**
     * Vibration pattern for the missed-call notification.
     */
    long[] pattern = {500L, 500L};
    /**
     * Notification id for this activity instance; the 28-bit mask keeps the millisecond clock
     * value a non-negative int.
     */
    int iUniqueId = (int) (System.currentTimeMillis() & 0xfffffff);
    /**
     * Currency symbol for the user's country, filled in onCreate. It stays empty when the country
     * code is empty or unsupported, and AddGems picks its rupee rate from it.
     */
    private String currency = "";
    /**
     * Analytics bundle built up across a coin purchase: the pack tap adds value and route, and
     * doHealthCheck and the HealthCheck response set giftSent.
     */
    Bundle coin_send_bundle = new Bundle();
    /**
     * This fires when the callee never answers. It reuses the end-call button's click handler so
     * the normal hang-up path runs.
     *
     * This field is final, so the runnable is fixed at construction, whereas the ringing runnable
     * below may be reassigned.
     */
    private final Runnable callingRunnable = () -> {
        // Runs after getCallEndTime seconds when the callee has not joined. The ringback is
        // released first, then the end-call button's listener does the rejection and teardown.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User didn't answer the call");
        logCall2("Call ENDED BY TIMER ", "User Didnt Answer");
        endCallingIv.performClick();
    };
    /**
     * Uptime at which the call timer started, set in onRtcStats.
     */
    private long startTime3 = 0;
    /**
     * Index of the last five-second bucket already reported.
     */
    int totalMins = 0;
    /**
     * Image URL of the last gift tapped; the gift_sent handler and the SendGift response show it,
     * since neither reply is read for an image.
     */
    private String selectedGiftImageUrl = "";
    /**
     * Handles message_sent, the server's confirmation of a chat message; it only logs, reading the
     * status from the key statue.
     */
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
                        // getString turns a numeric status into text, so a numeric 200 also
                        // matches.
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
    /**
     * Chat history shown by VcAdapter; both local sends and received messages are appended to its
     * end.
     */
    private List<VcModel> messagesModelList = new ArrayList<>();
    /**
     * Local mute state flipped by onLocalAudioMuteClicked.
     */
    private boolean mMuted = false;
    /**
     * Shows the hold label when the server reports a hold. The event counts only if otherUserId is
     * set, its type is friend ignoring case, and its receiver equals otherUserId; parse errors are
     * printed and dropped.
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

            if (otherUserId != null && !(otherUserId.length() == 0) && type.equalsIgnoreCase("friend") && receiver.equals(otherUserId)) {
                callOnHoldTv.setVisibility(View.VISIBLE);
                // The toast appears only during a connected call; before that only the label
                // changes.
                if (isCallStarted)
                    Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Call on hold");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    });
    /**
     * Mirror of callOnHoldEvent for call_resumed: the same checks, then the hold label is hidden.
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
    /**
     * Sender-side confirmation for a socket gift: stores senderGems as the new balance and shows
     * the gift from selectedGiftImageUrl for three seconds.
     */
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
                        // The new balance is saved before the display, so a display failure cannot
                        // lose it.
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
    /**
     * Acknowledges a duration update; only the server's message is logged.
     */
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
    /**
     * Order fields copied from the purchase data in onProductPurchased and sent by AddGems.
     */
    private String orderId = "";
    //required in add gems
    private String productId = "";
    /**
     * Product passed to bp.purchase once the health check answers; set together with productId
     * when a pack is tapped.
     */
    private String gemsProductId = "";
    private String purchaseTime = "";
    private String purchaseState = "";
    /**
     * Payload from the purchase data, or the billing error name set in onBillingError.
     */
    private String developerPayload = "";
    private String purchaseToken = "";
    /**
     * Callee-side no-answer timeout, posted by showReceivingLayout for getCallEndTime seconds. It
     * posts a missed-call notification, tells the caller over RTM when useApi is set, stops the
     * ringing and closes the screen without ever joining a channel.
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

        // disconnect also removes this runnable, which does nothing here since it is already
        // running.
        disconnect();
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
    /**
     * Posts the timeout for the purchase health check.
     */
    private Handler healthCheckHandler = new Handler();
    /**
     * Fires when the health check has no answer after half the call-end time: hides the loader and
     * shows the generic error. The HealthCheck response removes it first.
     */
    private Runnable healthCheckRunnable = () -> runOnUiThread(new Runnable() {
        @Override
        public void run() {
            Utils.hideLoading();
            Utils.showShortTimeToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.something_wrong));
        }
    });
    /**
     * False while waiting for the friend's video to return, true once it decodes or recovers.
     * logCall2 adds it to every server log.
     */
    private Boolean videoWorking = false;
    /**
     * Shows the ringing indicator once the server reports the callee's phone ringing for this call
     * history id. A non-200 status or a malformed payload hides it. The socket thread calls it, so
     * each view change is posted to the UI thread.
     */
    private Emitter.Listener callRingingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {


            try {
                JSONObject data = new JSONObject();
                JSONObject bodyr = new JSONObject();
                JSONObject dataMain = (JSONObject) args[0];
                // status is read from the top level and must be numeric, since getInt throws
                // otherwise.
                int status = dataMain.getInt("status");
                data = (JSONObject) args[0];
                bodyr = data.getJSONObject("data");
                if (status == 200) {

                    String msg = bodyr.getString("message");
                    String userCallHistoryId = bodyr.getString("userCallHistoryId");
                    logCall4("CALL_STEPS", "ringing notif received: ", msg);
                    Log.d("callDebug", "call: " + userCallHistoryId + " " + callHistoryId);
                    // A ringing report for a different call id is ignored.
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
     * Caller side: the server says the callee accepted. With status 200 and a matching id,
     * accept_call shows the connecting overlay and the server is told this user is in a call; the
     * join inside accept_call returns early because the caller already joined in onCreate.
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
                // A mismatched id ends the call at once; a non-200 status further down finishes
                // the screen directly.
                if (callID.equals(callHistoryId)) {

                    logCall6(callID);
                    // accept_call touches views, so it is posted to the UI thread.
                    runOnUiThread(this::accept_call);
                    try {
                        JSONObject payload = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("inCall", true);
                        body.put("callHistId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF g ", callHistoryId);
                        payload.put("body", body);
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
    private final Emitter.Listener callRejected = args -> {
        // Handles call_rejected. The payload is reparsed from its string form, so both a
        // JSONObject and a JSON string are read.
        logCall("call: call_rejected  ", Arrays.toString(args));
        runOnUiThread(() -> {
            try {

                JSONObject data = new JSONObject("" + String.valueOf(args[0]));
                data = new JSONObject("" + data.get("data"));
                String userCallHistoryId = "" + data.get("userCallHistoryId");
                logCall("callDebug", ": " + userCallHistoryId + " " + callHistoryId);
                // Only a rejection of this call id ends it; rejections of other calls are ignored.
                if (userCallHistoryId.equals(callHistoryId)) {
                    disconnect();
                    Utils.showToast(getApplicationContext(), "User Rejected The Call");
                    logCall2("callDebug", "a: ");
                    endCall(true);
                }
            } catch (Exception e) {
                // Any parse failure is treated as a rejection: ringing stops and the call ends.
                disconnect();
                Utils.showToast(getApplicationContext(), "User Rejected The Call");
                logCall2("callDebug", "b: ");
                endCall(true);
            }
        });

    };
    /**
     * Set when leaveCallSocket emits leave_friend_v2; onDestroy skips its own leave once this is
     * set.
     */
    boolean leave_called = false;
    /**
     * Handles friend_left: reports inCall false, tears down both renderers, leaves the channel and
     * finishes at once. It sends no leave itself, so onDestroy sends leave_friend_v2 later when
     * none went out earlier.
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
    /**
     * Shows a chat message from the friend. It is appended as sent by otherUserId to this user,
     * the list is refreshed and scrolled, and the overlay is shown for five seconds.
     */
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

                        messagesModelList.add(messagesModelList.size(), model);
                        setChatHistoryAdapter(messagesModelList);
                        messagesLayout.setVisibility(View.VISIBLE);
                        messagesRcv.setVisibility(View.VISIBLE);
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
     * Server-reported call error: its message is shown and the call ends at once.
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
    /**
     * Reads fresh RTC credentials from a call_connected event and reports this user as in a call.
     * It does not join; the values are used by the next initEngineAndJoinChannel.
     */
    private Emitter.Listener callConnected = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Returns before any parsing, so with API versions not containing v1 the event is
            // ignored.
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
    /**
     * Filled by RTMInit only in peer mode, but it must exist before RTMInit in either mode because
     * the adapter is built on it.
     */
    //In case of Peer 2 Peer message Bean list
    private List<MessageBean> mMessageBeanList = new ArrayList<>();
    private HashMap<String, Object> type_purchase = new HashMap<>();
    private int lens_facing = 0;

    /**
     * Logs the accepted call's id next to the static call history id.
     */
    private int logCall6(String callId) {
        return logCall2("solbenex_log", "call: c " + callId + " " + callHistoryId);
    }
    /**
     * Every logCall variant ends in logCall2 with the tag solbenex_log, so each line is both
     * logged on the device and sent to the server. This one joins with a space: logCall5("RTM",
     * "join channel success") sends "RTM join channel success".
     */
    private int logCall5(String message, String value) {
        return logCall2("solbenex_log", message + " " + value);
    }
    /**
     * The number goes last with no space: logCall4(5, "RTM", "onMemberCountUpdated ") sends "RTM
     * onMemberCountUpdated 5".
     */
    private int logCall4(int a, String message, String value) {
        return logCall2("solbenex_log", message + " " + value + a);
    }
    /**
     * Example: logCall3(3, 1, "onConnectionStateChanged: ") sends "onConnectionStateChanged: 3 1".
     */
    private int logCall3(int a, int b, String msg) {
        return logCall2("solbenex_log", msg + a + " " + b);
    }
    /**
     * Plain concatenation with no separator, so callers end their message with their own space or
     * colon.
     */
    private int logCall(String message, String value) {
        return logCall2("solbenex_log", message + value);
    }
    /**
     * Called from onUserJoined on the engine's thread once the friend is in the channel. It
     * reports success to analytics, then on the UI thread hides the connecting overlay, stops the
     * caller's ringback and no-answer timer, tells the server the call connected, switches to the
     * connected layout and binds the friend's video.
     */
    private void startVideoCall(int uid) {
        Bundle bundle = new Bundle();
        bundle.putString("status", "Success");
        bundle.putString("errorLog", "NA");
        bundle.putString("videoReceived", "Yes");
        bundle.putString("ownUserId", session.getid());
        bundle.putString("callFromUserId", otherUserId);
        AnalyticsManager.logCleverTapEvent("callConnectingScreen", bundle);
        // Resets the duration so leave payloads count from this connection's stats.
        totalDuration = 0;

        runOnUiThread(() -> {
            findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_layout).setVisibility(View.GONE);
            Utils.hideLoading();
            // Only the caller's renderer is still unattached, since setupLocalVideo adds it only
            // for the callee, so it goes into localVideoContainer here. addView throws if the view
            // already has a parent; the catch reports that to analytics.
            if (isCaller) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                callingHandler.removeCallbacks(callingRunnable);
                try {
                    Log.d("devlog", "startVideoCall: Remove All");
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
                // friend_call_connected_v2 needs the history id, so nothing is sent without it.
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
            callBundle.putString("type", "Friend_Video");
            AnalyticsManager.logCleverTapEvent("CallInitiated", callBundle);
            Utils.hideLoading();
            // Exactly one of the three layouts is visible from here on.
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

            // Binds the friend's stream; setupRemoteVideo returns early when a view for this uid
            // already exists.
            setupRemoteVideo(uid);

            // From now on pausing and resuming send hold and resume.
            isCallStarted = true;
            Utils.hideLoading();
        });
    }
    private void makeSnackbar(String message) {
        // Long snackbar anchored on connectedLayout; Snackbar walks up from that view to find a
        // parent to show in.
        Snackbar.make(findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout), message, Snackbar.LENGTH_LONG).show();
    }
    /**
     * Starts a fifteen-second grace period for the friend's video. videoWorking is cleared first,
     * and only a decoding or recovery event sets it again; if it is still false when the countdown
     * ends, the call ends and the screen closes two seconds later. Example: frozen at t=0,
     * decoding at t=6 sets the flag and cancels the timer, so the call goes on.
     */
    private void waitBeforeEnding() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoWorking = false;
                    // End the call if the video has not resumed within 15 seconds
                    countDownTimer_wait = new CountDownTimer(15000, 1000) {

                        @Override
                        public void onFinish() {

                            runOnUiThread(() -> {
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
     * Mirrors a log line to the server and to the device log. The server copy is an
     * update_call_stats event whose body holds videoWorking, callHistId and log, sent only while
     * the socket is connected; JSON errors are only logged. The return value is Log.d's, so
     * callers can ignore it.
     */
    private int logCall2(String tag, String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject object = new JSONObject();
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
            // A missing or disconnected socket silently drops the server copy.
            if (mSocket != null && mSocket.connected()) {
                mSocket.emit("update_call_stats", jsonObject);
            }
        } catch (JSONException e) {
            Log.d("devlog", "initEngineAndJoinChannel: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        return Log.d("devlog", msg);
    }
    /**
     * Sends friend_call_connected_v2 when the device has internet; the server's acknowledgement is
     * only logged.
     */
    private void sendFriendCallConnect(JSONObject data) {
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
    private int logCall4(String tag, String message, String value) {
        return logCall5(tag, message + value);
    }
    /**
     * Emits hold_call with the friend as receiver; nothing is sent while offline.
     */
    private void sendCallHoldStatus(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

            mSocket.emit("hold_call", data);

            logCall4("socket call hold","sent",data.toString());

        }
    }
    /**
     * resume_call counterpart of sendCallHoldStatus, sent from onResume.
     */
    private void sendCallResumeStatus(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

            mSocket.emit("resume_call", data);

            logCall4("socket call resume","sent",data.toString());
        }

    }
    /**
     * Reports whether this user is in a call, using the same update_call_stats event as logCall2
     * but with an inCall flag. Offline it only shows a no-internet toast.
     */
    private void sendInCallStatus(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            Log.d("devlog", "sendInCallStatus: " + data);
            mSocket.emit("update_call_stats", data);
        } else {
            Utils.showShortTimeToast(this,
                    getResources().getString(R.string.no_internet));
        }
    }
    /**
     * Emits send_friend_gift when online; offline the gift is dropped with a log line.
     */
    private void sendGiftSocket(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall5("devlog", "gift sent");
            mSocket.emit("send_friend_gift", data);
        }else {
            logCall5("devlog", "gift send failure. no interent");
        }
    }
    /**
     * Emits send_friend_message when online; offline the message stays only in the local list,
     * with a log line.
     */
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
     * First step of a coin purchase: an empty POST to the purchase endpoint whose response, typed
     * HealthCheck, starts the billing flow in getWebResponse. A timeout runnable is posted for
     * half the call-end time, e.g. 31 seconds gives 31 / 2 = 15, so 15000 ms. Offline or on error
     * the analytics bundle records giftSent as no.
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
            AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);
            Utils.showToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }
    /**
     * Builds the screen and starts the call. Views are found before anything uses them, the socket
     * listeners are registered before the extras are read, and the engine is created before the
     * video setup; the call then branches on isCaller.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            setContentView(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.activity_new_friend_calling);
            // Marks this activity as the current one for app-wide code.
            SolbenexApplication.setActivity(this);
            session = new Session(this);
            session.setReactedToLastIncomingCall(true);
            logCall5("API_VERSION",session.getApiVersion());
            // Removes every notification this app has posted.
            NotificationManagerCompat.from(this).cancelAll(); // cancelling notification
            // FLAG_SECURE keeps the call out of screenshots and screen recordings.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            // Billing is set up first so a purchase can start at any time during the call.
            bp = BillingProcessor.newBillingProcessor(this, getString(R.string.billing_key), this);
            bp.initialize();
            root = (ViewGroup) getWindow().getDecorView().getRootView();

            Window window = getWindow();
            // Lets the screen appear over the lock screen, wake the display and stay on.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            //noinspection deprecation
            wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "WakeLock");
            wakeLock.acquire(10 * 1000L);
            mDb = AppDatabase.getInstance(NewFriendCallingActivityOld.this);
            // All three layout groups are looked up now; later code assumes these fields are set.
            initCallingLayoutViews();

            initReceivingLayoutViews();

            initConnectedUi();
            logCall4("friend_call", "REACHED", "solbenex");
            // Reuse the app's socket; a new one is created when it is missing or not connected.
            mSocket = SolbenexApplication.getmSocket();
            if (mSocket == null || !mSocket.connected()) {
                SolbenexApplication.initSocket(session.gettoken(), this.getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            }
            // registerListeners removes any earlier copies first, so re-creating the activity does
            // not double the handlers.
            registerListeners();
            // Reset on every creation because the flag is static and would otherwise carry over.
            useApi = false;
            isCaller = getIntent().getBooleanExtra("isCaller", false);
            isAccepted = getIntent().getBooleanExtra("isAccepted", false);
            otherUsername = getIntent().getStringExtra("otherUserName");
            otherUserId = getIntent().getStringExtra("otherUserId");
            otherUserProfilePic = getIntent().getStringExtra("otherUserProfilePic");
            otherUserLocation = getIntent().getStringExtra("otherUserLocation");

            // A missing picture extra falls back to the placeholder; an empty string stays empty
            // and is handled where images load.
            if (otherUserProfilePic == null) {
                otherUserProfilePic = userPlaceholderUrl;
            }
            Log.e("devlog", session.getIsApi() + " " + useApi);
            Log.e("devlog", isCaller + " " + isAccepted + " " + otherUsername + " " + otherUserId + " " + otherUserProfilePic + " " + otherUserLocation);

            // Currency.getInstance throws for a country code it does not support, and the catch
            // keeps the symbol empty.
            if (!session.get_localCountryCode().equals("")) {
                try {
                    currency = Currency.getInstance(new Locale("", session.get_localCountryCode())).getSymbol();
                } catch (Exception ex) {
                    currency = "";
                }
            }

            cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());

            token = getIntent().getStringExtra("token");
            channelId = getIntent().getStringExtra("channel");
            uid = getIntent().getStringExtra("uid");
            // callHistoryId is static, so this overwrites whatever an earlier call left.
            callHistoryId = getIntent().getStringExtra("userCallHistoryId");
            logCall("\n\n\n\nCALL START ", callHistoryId);
            logCall("openCallActivityAfterCheck: NF a ", callHistoryId);
            // Order matters: setupVideoConfig and setupLocalVideo both use mRtcEngine.
            initializeEngine();
            setupVideoConfig();
            setupLocalVideo();

            // The caller joins immediately; the callee joins only after accepting, through
            // accept_call.
            if (isCaller) {
                showCallingLayout();
                joinChannel(token, channelId, uid);
            } else { //RECEIVER
                // With v2 the callee reads the same credentials from the intent again.
                if (session.getApiVersion().contains("v2")) {
                    logCall5("CALL_STEPS_R", "identified as receiver. got creds");
                    token = getIntent().getStringExtra("token");
                    channelId = getIntent().getStringExtra("channel");
                    uid = getIntent().getStringExtra("uid");

                    callHistoryId = getIntent().getStringExtra("userCallHistoryId");
                    logCall("openCallActivityAfterCheck: NF b ", callHistoryId);
                }
                showReceivingLayout();
            }
            // Logs the token only as *** or null.
            logCall("devlog", "C: " + (token != null ? "***" : null) + "\n" + uid + "\n" + channelId + "\n" + callHistoryId);
        }
    }
    /**
     * Emits leave_friend_v2 with the friend, duration and history id. leave_called is set only
     * when the event is actually emitted, so an offline attempt leaves onDestroy free to try
     * again.
     */
    private void leaveCallSocket(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall5("devlog", "leave call sent -> " + data);
            leave_called = true;
            mSocket.emit("leave_friend_v2", data);
        } else {
            logCall5("devlog", "leave call not sent");
        }
    }
    /**
     * Emits update_friend_call_duration_v2 for each timer bucket; offline ticks are dropped.
     */
    private void updateCallSocket(JSONObject data) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall("update_friend_call_duration_v2 called", String.valueOf(data));
            mSocket.emit("update_friend_call_duration_v2", data);
        } else {
            logCall5("devlog", "call update not sent");
        }

    }
    /**
     * Attaches every socket handler. off is called first so a repeat call never leaves two copies
     * of a handler; exceptions from that step are only logged.
     */
    private void registerListeners() {
        if (mSocket != null) {
            try {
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
    /**
     * Detaches the same handlers; called when leaving or declining, and in onDestroy when useApi
     * is not set.
     */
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
    /**
     * Caller's waiting screen: starts the looping ringback and ripple, shows Calling and the
     * friend's location, and arms the no-answer runnable. init then wires the shared buttons and
     * adapters; its failures are only logged.
     */
    private void showCallingLayout() {
        mediaPlayer = MediaPlayer.create(this, com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.raw.duo_outgoing);
        mediaPlayer.setLooping(true);
        callerRippleAnim.startRippleAnimation();
        Log.d("devlog", "startVideoCall: INITIALIZE");
        localVideoContainerCalling = findViewById(R.id.callingLocalVideoContainer);
        callingLayout.setVisibility(View.VISIBLE);
        receivingLayout.setVisibility(View.GONE);
        connectedLayout.setVisibility(View.GONE);
        receiverName.setText("Calling " + otherUsername);
        receiverLocation.setText(otherUserLocation);
        // getCallEndTime is in seconds, hence the factor of 1000.
        callingHandler.postDelayed(callingRunnable, session.getCallEndTime() * 1000);
        mediaPlayer.start();
        logCall2("devlog", "showCallingLayout: " + useApi);
        try {
            init();
        } catch (Exception e) {
            Log.d("devlog", "showCallingLayout: initing " + e.getLocalizedMessage());
        }
    }
    /**
     * Joins the RTC channel with the current token, channel id and uid, which the intent or
     * call_connected set.
     */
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

        // Any null value skips the join silently; joinChannel itself also ignores a repeat join.
        if (token != null && channelId != null && uid != null) {
            joinChannel(token, channelId, uid);
        }
    }
    /**
     * Callee accept: emits accept_call_v2, starts the local join through accept_call without
     * waiting for a reply, then reports inCall true. Any exception is only logged.
     */
    private void acceptCallSocket(JSONObject data) {
        try {
            mSocket.emit("accept_call_v2", data);

            accept_call();
            try {
                JSONObject body = new JSONObject();
                JSONObject inner = new JSONObject();
                inner.put("inCall", true);
                inner.put("callHistId", callHistoryId);

                body.put("body", inner);
                logCall2("aishik", "acceptCallSocket: " + body);
                sendInCallStatus(body);
            } catch (Exception e) {
                logCall("acceptCallSocket: ", e.getLocalizedMessage());
            }
        } catch (Exception e) {
            Log.d("aishik", "acceptCallSocket: " + e.getLocalizedMessage());
        }
    }
    /**
     * Wires what both sides share: profile pictures, name and location labels, the gift and
     * coin-pack adapters, both end buttons, the gift and pack lists and the RTM client. Called
     * from showCallingLayout and showReceivingLayout.
     */
    public void init() {
        // An empty picture URL loads the placeholder instead.
        if (otherUserProfilePic.isEmpty()) {
            Glide.with(this).load(userPlaceholderUrl).into(receiverIv);
            Glide.with(this).load(userPlaceholderUrl).into(receiverIv2);
        } else {
            Glide.with(this).load(otherUserProfilePic).into(receiverIv);
            Glide.with(this).load(otherUserProfilePic).into(receiverIv2);
        }

        if (otherUserProfilePic.isEmpty()) {
            Glide.with(this).load(userPlaceholderUrl).into(remoteUserIv);
        } else {
            Glide.with(this).load(otherUserProfilePic).into(remoteUserIv);
        }

        remoteUserNameTv.setText(otherUsername);
        remoteUserLocationTv.setText(otherUserLocation);

        // Gift tap: a gift is sent only when the balance covers its cost; e.g. with 50 coins an
        // 80-coin gift shows the toast and nothing is sent. The popup is dismissed either way.
        giftsAdapter = new GiftsAdapter(giftModelList, this, model -> {
            selectedGiftImageUrl = model.getImage();
            if (session.getgems() >= model.getGems()) {
                logCall4("solbenex", "init: ", otherUserId);
                // The friend is the receiver unless otherUserId equals this user's own id, in
                // which case the own id is sent.
                if (!(otherUserId.equals(session.getid()))) {
                    if (useApi) {
                        sendGift(otherUserId, model.getSuperlove(), model.getGems());
                    } else {
                        try {
                            JSONObject inner = new JSONObject();
                            JSONObject body = new JSONObject();
                            inner.put("friendId", otherUserId);
                            inner.put("gems", model.getGems());
                            inner.put("superLove", model.getSuperlove());
                            inner.put("giftsConfigImage", selectedGiftImageUrl);
                            body.put("body", inner);
                            sendGiftSocket(body);
                        } catch (Exception e) {
                            Log.d("aishik", "init: AA " + e.getLocalizedMessage());
                        }
                    }
                } else {
                    if (useApi) {
                        sendGift(session.getid(), model.getSuperlove(), model.getGems());
                    } else {
                        try {
                            JSONObject body = new JSONObject();
                            JSONObject inner = new JSONObject();
                            inner.put("friendId", session.getid());
                            inner.put("gems", model.getGems());
                            inner.put("superLove", model.getSuperlove());
                            inner.put("giftsConfigImage", selectedGiftImageUrl);
                            body.put("body", inner);
                            sendGiftSocket(body);
                        } catch (Exception e) {
                            Log.d("aishik", "init: BB " + e.getLocalizedMessage());
                        }
                    }
                }

            } else {
                Utils.showShortTimeToast(this, "Don't have sufficient Solbenex coins.");
            }
            if (popup_gifts != null && popup_gifts.isShowing()) {
                popup_gifts.dismiss();
            }
        });

        gemsAdapter = new GemsAdapter(this, gemsModelList, model -> {
            // A pack whose price field is is_ad_video is earned by watching an ad, opened for a
            // result with request code 1; any other pack is bought.
            if (model.getOfferPrice().equalsIgnoreCase("is_ad_video")) {
                solbenexCoins = Integer.parseInt(model.getOfferGemsCount());
                Intent ad_intent = new Intent(NewFriendCallingActivityOld.this, AdActivity.class);
                startActivityForResult(ad_intent, 1);
            } else {
                // The pack's values are stored now because AddGems reads them only after billing
                // completes.
                productId = model.getProductId();
                gemsProductId = model.getProductId();

                solbenexCoins = Integer.parseInt(model.getOfferGemsCount());
                amountPaid = Integer.parseInt(model.getOfferPrice());
                coin_send_bundle.putString("GIftCoinValue", amountPaid + "");
                coin_send_bundle.putString("giftSent", "yes");
                coin_send_bundle.putString("route", "FindPal");

                // The purchase itself starts only after the health check answers.
                doHealthCheck();
            }
        });

        // Caller cancelling while it still rings: analytics first, then the no-answer timer is
        // cancelled, reject_call_v2 is emitted and the call ends at once.
        endCallingIv.setOnClickListener(view -> {
            try {
                Bundle event_end_call = new Bundle();
                event_end_call.putString("type", "FRIEND");
                event_end_call.putString("findGender", session.getpref_gender());
                event_end_call.putString("findRegion", session.getpref_country());
                event_end_call.putString("myGender", session.getgender());
                event_end_call.putString("myUserName", session.getusername());
                event_end_call.putString("myUserId", session.getid());
                event_end_call.putString("otherUserRegion", otherUserLocation);
                event_end_call.putString("otherUserId", otherUserId);
                event_end_call.putString("otherUserName", otherUsername);
                event_end_call.putString("callDurationTimer", callTimerTv.getText().toString());
                event_end_call.putInt("callDuration", totalDuration);
                event_end_call.putInt("myUpdatedCoinBalance", session.getgems());
                event_end_call.putString("reason", "User ended the call");
                event_end_call.putString("type", "Friend_Video");
                AnalyticsManager.logCleverTapEvent("CallEnded", event_end_call);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removed so the timer cannot click this button again after it has run.
            callingHandler.removeCallbacks(callingRunnable);
            try {
                JSONObject data = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("userCallHistoryId", callHistoryId);
                data.put("body", body);
                mSocket.emit("reject_call_v2", data);
                logCall2("aishik", "init: rejecting " + data);
                logCall2("aishik", "CALL REJECTED BY CALLER" + data);
            } catch (JSONException e) {
                logCall("endCall: ", e.getLocalizedMessage());
            }
            logCall2("aishik", "h: ");
            endCall(true);
        });
        // In-call hang-up. With useApi it leaves the RTM channel and logs out; otherwise it sends
        // leave_friend_v2 with the seconds past the last minute and drops the listeners.
        // reject_call_v2 is emitted too, and the call ends at once.
        endCallIv.setOnClickListener(view -> {
            try {
                Bundle event_end_call = new Bundle();
                event_end_call.putString("type", "FRIEND");
                event_end_call.putString("findGender", session.getpref_gender());
                event_end_call.putString("findRegion", session.getpref_country());
                event_end_call.putString("myGender", session.getgender());
                event_end_call.putString("myUserName", session.getusername());
                event_end_call.putString("myUserId", session.getid());
                event_end_call.putString("otherUserRegion", otherUserLocation);
                event_end_call.putString("otherUserId", otherUserId);
                event_end_call.putString("otherUserName", otherUsername);
                event_end_call.putString("callDurationTimer", callTimerTv.getText().toString());
                event_end_call.putInt("callDuration", totalDuration);
                event_end_call.putInt("myUpdatedCoinBalance", session.getgems());
                event_end_call.putString("type", "Friend_Video");
                AnalyticsManager.logCleverTapEvent("CallEnded", event_end_call);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (useApi) {
                if (mRtmChannel != null) {
                    mRtmChannel.leave(null);
                }
                if (mRtmClient != null) {
                    mRtmClient.logout(null);
                }
            } else {
                if (!(otherUserId == null || otherUserId.length() == 0)) {
                    try {
                        // Example: totalDuration 95 gives 95 - 60 = 35; a zero duration stays 0.
                        int finalCallTime = (totalDuration != 0) ? totalDuration - ((totalDuration / 60) * 60) : 0;
                        JSONObject data = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("friendId", otherUserId);
                        body.put("callDuration", finalCallTime);
                        body.put("userCallHistoryId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF j ", callHistoryId);
                        data.put("body", body);
                        leaveCallSocket(data);
                        unregisterListeners();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                JSONObject data = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("userCallHistoryId", callHistoryId);
                data.put("body", body);
                logCall2("aishik", "REJECTED AFTER CALL STARTED " + data);
                mSocket.emit("reject_call_v2", data);
            } catch (JSONException e) {
                logCall("endCall: ", e.getLocalizedMessage());
            }
            logCall2("aishik", "i: ");
            endCall(true);
        });

        // Both show the cached list first and then refresh it from the server.
        getGems();
        getGifts();
        Log.d("aishik", "init: gone a");
        chatLayout.setVisibility(View.GONE);
        // The RTM client comes from the app's chat manager; doLogin and RTMInit use it.
        mChatManager = SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
    }
    /**
     * Creates the Agora engine with the app id from resources and the handler above. Failure is
     * only logged, leaving mRtcEngine null.
     */
    private void initializeEngine() {
        try {
            logCall5("aishik", "engine init");
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            logCall("initializeEngine: ", e.getLocalizedMessage());
        }
    }
    private void setupVideoConfig() {
        // Enables video at 640x360, 15 fps, in fixed portrait orientation.
        mRtcEngine.enableVideo();
        mRtcEngine.setVideoEncoderConfiguration((new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT)));
    }
    /**
     * Creates the local renderer and binds it to the local camera stream, which uid 0 in the
     * canvas names. The callee's renderer goes into localVideoContainer now; the caller's stays
     * unattached until startVideoCall moves it into the connected layout.
     */
    private void setupLocalVideo() {
        localVideoView = RtcEngine.CreateRendererView(getBaseContext());
        localVideoView.setZOrderMediaOverlay(true);
        if (!isCaller) {
            localVideoContainer.addView(localVideoView);
        } else {
            if (cameraProviderFuture == null) {
                cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
            }
            Log.d("aishik", "startVideoCall: SHOW VIDEO");
        }
        mRtcEngine.setupLocalVideo(new VideoCanvas(localVideoView, Constants.RENDER_MODE_HIDDEN, 0));
    }
    /**
     * Joins the RTC channel once; channelJoined is set before the engine call so a second call
     * returns without joining. The third argument is parsed as the numeric uid.
     */
    private void joinChannel(String token, String channel, String control_that_data) {
        logCall5("aishik", "join channel");
        logCall5("aishik : token", token);
        logCall5("aishik : channel", channel);
        logCall5("aishik : uid", control_that_data);
        if (!channelJoined) {
            Log.d("aishik", "joinChannel: AGORA JOIN CHANNEL");
            channelJoined = true;
            mRtcEngine.joinChannel(token, channel, "Extra Optional Data", Integer.parseInt(control_that_data));
        }
    }
    // leave channel and end chat
    private void leaveChannel(boolean endActivityImmediate) {
        // With endActivityImmediate false the finish waits two seconds so a snackbar can be read;
        // otherwise the screen finishes now.
        logCall("leaveChannel: ", "");
        leaveAgoraChannel();

        if (!endActivityImmediate)
            new Handler().postDelayed(this::finish, 2000);
        else finish();
    }
    /**
     * Leaves RTC, then the RTM channel, which is released and cleared, and logs the RTM client
     * out. Guarded by channelJoined, so nothing happens when no join was requested.
     */
    private void leaveAgoraChannel() {
        if (mRtcEngine != null && channelJoined) {
            channelJoined = false;
            mRtcEngine.leaveChannel();

            if (mRtmChannel != null) {
                mRtmChannel.leave(null);
                mRtmChannel.release();
                mRtmChannel = null;
            }
            try {
                // Wrapped so a missing RTM client cannot interrupt the teardown.
                mRtmClient.logout(null);
            } catch (Exception e) {
                Log.d("aishik", "leaveChannel: " + e.getLocalizedMessage());
            }
        }
    }
    /**
     * Toggles the local microphone stream. The icon shows the opposite action: while muted it
     * shows the unmute icon.
     */
    public void onLocalAudioMuteClicked(View view) {
        Bundle event_mute = new Bundle();
        mMuted = !mMuted;
        int res_id = mMuted ? R.drawable.ic_unmute_new : R.drawable.ic_mute_new;
        mRtcEngine.muteLocalAudioStream(mMuted);
        muteIv.setImageResource(res_id);
        if (mMuted) {
            event_mute.putString("screenClicked", "mute");
            Utils.showShortTimeToast(this, "Muted");
        } else {
            event_mute.putString("screenClicked", "unmute");
            Utils.showShortTimeToast(this, "Un-muted");
        }
        event_mute.putString("otherUserName", otherUsername);
        event_mute.putString("otherUserSolbenexId", otherUserId);
        event_mute.putString("otherUserLocation", otherUserLocation);
        AnalyticsManager.logCleverTapEvent("Call", event_mute);
    }
    /**
     * Creates the chat adapter on first use over the given list and binds it to messagesRcv; later
     * calls only refresh. The adapter keeps that first list, so callers always pass
     * messagesModelList. It scrolls to the newest item only when there are at least two.
     */
    private void setChatHistoryAdapter(List<VcModel> messagesList) {
        if (messagesAdapter == null) {
            messagesAdapter = new VcAdapter(messagesList, this);
            mLayoutManager = new LinearLayoutManager(this);
            messagesRcv.setItemAnimator(new DefaultItemAnimator());
            messagesRcv.setLayoutManager(mLayoutManager);
            messagesRcv.setAdapter(messagesAdapter);
            if (messagesList.size() > 1) {
                mLayoutManager.scrollToPosition(messagesList.size() - 1);
            }
            messagesAdapter.notifyDataSetChanged();
        } else {
            refreshList();
            if (messagesList.size() > 1) {
                mLayoutManager.scrollToPosition(messagesList.size() - 1);
            }
        }
    }
    private void refreshList() {
        // Posts the refresh to the next pass of the current thread's looper.
        new Handler().post(
                () -> {
                    synchronized (messagesAdapter) {
                        messagesAdapter.notifyDataSetChanged();
                    }
                }
        );
    }
    /**
     * Switches the RTC camera and also flips the CameraX preview lens, so the callee's preview
     * matches when it is showing.
     */
    public void onSwitchCameraClicked(View view) {
        Bundle event_camera_reverse = new Bundle();
        event_camera_reverse.putString("screenClicked", "cameraReverse");
        event_camera_reverse.putString("otherUserName", otherUsername);
        event_camera_reverse.putString("otherUserSolbenexId", otherUserId);
        event_camera_reverse.putString("otherUserLocation", otherUserLocation);
        AnalyticsManager.logCleverTapEvent("Call", event_camera_reverse);
        mRtcEngine.switchCamera();

        lens_facing = cameraXUtil.changeLens(lens_facing);
        if (cameraProviderFuture == null) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(NewFriendCallingActivityOld.this);
        }
        cameraXUtil.startCamera(lens_facing, cameraProviderFuture, receiverLocalVideoContainer, cameraX, this, this);
    }
    /**
     * Common hang-up path. It clears isCallStarted, reports to analytics and cancels the chat
     * auto-hide, then tells the server the call ended (HTTP call-end with useApi, otherwise inCall
     * false on the socket), removes both renderers and leaves the channel, which also finishes the
     * screen.
     */
    private void endCall(boolean endActivityImmediate) {
        isCallStarted = false;
        Bundle event_end_call = new Bundle();
        event_end_call.putString("screenClicked", "endCall");
        event_end_call.putString("callDuration", callTimerTv.getText().toString());
        event_end_call.putString("otherUserName", otherUsername);
        event_end_call.putString("otherUserSolbenexId", otherUserId);
        event_end_call.putString("otherUserLocation", otherUserLocation);
        AnalyticsManager.logCleverTapEvent("Call", event_end_call);

        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
        if (useApi) {
            updateTime();
        } else {
            try {
                JSONObject data = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("inCall", false);
                body.put("callHistId", callHistoryId);
                logCall("openCallActivityAfterCheck: NF k ", callHistoryId);
                data.put("body", body);
                sendInCallStatus(data);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Renderers are removed before leaving so none stays attached when the engine leaves.
        removeLocalVideo();
        removeRemoteVideo();

        leaveChannel(endActivityImmediate);
    }
    private void removeLocalVideo() {
        // Detaches the local renderer when present and drops the reference; a second call does
        // nothing since the field is then null.
        logCall("removeLocalVideo: ", "");
        if (localVideoView != null) {
            localVideoContainer.removeView(localVideoView);
        }
        localVideoView = null;
    }
    // Set up remote video view
    private void setupRemoteVideo(int uid) {
        // Each remote renderer is tagged with its uid; if one for this uid already exists, nothing
        // is added, so a repeated onUserJoined does not stack views.
        int count = remoteVideoContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            View v = remoteVideoContainer.getChildAt(i);
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }

        if (view != null) {
            return;
        }
        logCall5("solbenex", "setupRemoteVideo: ");
        // The new renderer is added, bound to the uid and tagged for the check above.
        remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
        remoteVideoContainer.addView(remoteVideoView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteVideoView, Constants.RENDER_MODE_HIDDEN, uid));
        remoteVideoView.setTag(uid);
    }
    private void onRemoteUserLeft() {
        // Only removes the friend's renderer; callers end the call or leave the channel
        // themselves.
        logCall("onRemoteUserLeft: ", "");
        removeRemoteVideo();
        logCall5("solbenex", "onRemoteUserLeft: ");
    }
    // Clear remote video view
    private void removeRemoteVideo() {
        // Same pattern as removeLocalVideo, for the remote renderer.
        logCall("removeRemoteVideo: ", "");
        if (remoteVideoView != null) {
            remoteVideoContainer.removeView(remoteVideoView);
        }
        remoteVideoView = null;
    }
    /**
     * Blocking popup shown when coins run out. Outside taps do not close it; Close ends the call,
     * and Purchase ends the call and opens the Gems screen. Dismissing clears the dim.
     */
    public void purchase_gems_popup() {
        // inflate the layout of the popup window

        LayoutInflater inflater = (LayoutInflater)
                getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = getLayoutInflater()
                .inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_purchase_gems, null, false);

        final int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        final int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        final boolean focusable = true;
        popup_purchase_gems = new PopupWindow(popupView, width, height, focusable);
        popup_purchase_gems.setTouchable(true);
        popup_purchase_gems.setFocusable(true);
        // taps outside the popup don't dismiss it
        popup_purchase_gems.setOutsideTouchable(false);
        TextView close = popupView.findViewById(R.id.close);
        TextView purchase = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchase);
        TextView coins = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        coins.setText("You don't have sufficient coins.");
        Utils.applyDim(root, 0.7f);
        popup_purchase_gems.setOnDismissListener(() -> {
            Utils.clearDim(root);
        });
        close.setOnClickListener(v -> {
            popup_purchase_gems.dismiss();
            logCall2("aishik", "k: ");
            endCall(true);
        });
        purchase.setOnClickListener(v -> {
            popup_purchase_gems.dismiss();
            logCall2("aishik", "l: ");
            endCall(true);
            startActivity(new Intent(NewFriendCallingActivityOld.this, Gems.class));
        });
        popup_purchase_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
    /**
     * HTTP billing tick with a fixed 60-second duration; only the caller sends it, and the
     * PerMinuteBilling response updates the balance or warns of low coins.
     */
    private void per_minute_billing() {
        JSONObject postdata = new JSONObject();

        try {

            postdata.put("userOne", session.getid());

            postdata.put("userTwo", otherUserId);

            postdata.put("callDuration", 60);

            logCall5("Time Body", String.valueOf(postdata));

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                if (isCaller) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/friend-call/register-call-duration", postdata, ralneRex.WebResources.Utils.TYPE.PerMinuteBilling, this, session.gettoken()));
                }
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }
    /**
     * HTTP call-end report with totalSecs, which the timer keeps between 0 and 59. Only the caller
     * sends it.
     */
    private void updateTime() {
        JSONObject postdata = new JSONObject();

        try {

            postdata.put("userOne", session.getid());

            postdata.put("userTwo", otherUserId);

            postdata.put("callDuration", totalSecs);

            logCall5("Time Body", String.valueOf(postdata));

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                if (isCaller) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/friend-call/call-end", postdata, ralneRex.WebResources.Utils.TYPE.UpdateCallDuration, this, session.gettoken()));
                }
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }
    /**
     * Rebuilds the coin-pack list on the disk thread from the cached rows. A row is kept only when
     * its currency symbol matches the country in the session: rupee with India, pound with the
     * United Kingdom, euro with Germany, peso sign with Mexico, baht with Thailand, Rp with
     * Pakistan. Every other row is dropped, so the list can end up empty.
     */
    private void getGemsFromDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                gemsModelList.clear();
                List<DbGemModel> gemsList = mDb.gemsDao().getGems();

                // keep only the offers in the currency of the user's country
                for (DbGemModel dbGemModel : gemsList) {

                    GemsModel gemsModel = new GemsModel();

                    if (dbGemModel.getCurrency().equalsIgnoreCase("₹") && session.get_localCountry().
                            toLowerCase().contains("india")) {
                        gemsModel.setActualPrice(dbGemModel.getActualPrice());
                        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
                        gemsModel.setCurrency(dbGemModel.getCurrency());
                        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
                        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
                        gemsModel.setDiscount(dbGemModel.getDiscount());
                        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
                        gemsModel.setImage(dbGemModel.getImage());
                        gemsModel.setProductId(dbGemModel.getProductId());
                        gemsModelList.add(gemsModel);
                    } else if (dbGemModel.getCurrency().equalsIgnoreCase("£") && session.
                            get_localCountry().toLowerCase().contains("united kingdom")) {
                        gemsModel.setActualPrice(dbGemModel.getActualPrice());
                        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
                        gemsModel.setCurrency(dbGemModel.getCurrency());
                        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
                        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
                        gemsModel.setDiscount(dbGemModel.getDiscount());
                        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
                        gemsModel.setImage(dbGemModel.getImage());
                        gemsModel.setProductId(dbGemModel.getProductId());
                        gemsModelList.add(gemsModel);
                    } else if (dbGemModel.getCurrency().equalsIgnoreCase("€") && session.
                            get_localCountry().toLowerCase().contains("germany")) {
                        gemsModel.setActualPrice(dbGemModel.getActualPrice());
                        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
                        gemsModel.setCurrency(dbGemModel.getCurrency());
                        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
                        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
                        gemsModel.setDiscount(dbGemModel.getDiscount());
                        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
                        gemsModel.setImage(dbGemModel.getImage());
                        gemsModel.setProductId(dbGemModel.getProductId());
                        gemsModelList.add(gemsModel);
                    } else if (dbGemModel.getCurrency().equalsIgnoreCase("₱") && session.get_localCountry()
                            .toLowerCase().contains("mexico")) {
                        gemsModel.setActualPrice(dbGemModel.getActualPrice());
                        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
                        gemsModel.setCurrency(dbGemModel.getCurrency());
                        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
                        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
                        gemsModel.setDiscount(dbGemModel.getDiscount());
                        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
                        gemsModel.setImage(dbGemModel.getImage());
                        gemsModel.setProductId(dbGemModel.getProductId());
                        gemsModelList.add(gemsModel);
                    } else if (dbGemModel.getCurrency().equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                        gemsModel.setActualPrice(dbGemModel.getActualPrice());
                        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
                        gemsModel.setCurrency(dbGemModel.getCurrency());
                        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
                        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
                        gemsModel.setDiscount(dbGemModel.getDiscount());
                        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
                        gemsModel.setImage(dbGemModel.getImage());
                        gemsModel.setProductId(dbGemModel.getProductId());
                        gemsModelList.add(gemsModel);
                    } else if (dbGemModel.getCurrency().equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                        gemsModel.setActualPrice(dbGemModel.getActualPrice());
                        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
                        gemsModel.setCurrency(dbGemModel.getCurrency());
                        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
                        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
                        gemsModel.setDiscount(dbGemModel.getDiscount());
                        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
                        gemsModel.setImage(dbGemModel.getImage());
                        gemsModel.setProductId(dbGemModel.getProductId());
                        gemsModelList.add(gemsModel);
                    }
                }

                gemsAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Shows cached packs when the table has rows, then asks the server for the current ones; the
     * GetGemsOffers response replaces the list.
     */
    private void getGems() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    if (mDb.gemsDao().countAllEntries() > 0) {
                        getGemsFromDb();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

                ralneRex.WebResources.Utils.executeAPI(new GET_TOKEN(this, URI.www + "api/gems-config", ralneRex.WebResources.Utils.TYPE.GetGemsOffers, this, session.gettoken()));
            } else {

                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {

            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }
    /**
     * Rebuilds the gift list from the cache, keeping only gifts whose type is FRIEND, ignoring
     * case.
     */
    private void getGiftsFromDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                giftModelList.clear();
                List<DbGiftsModel> gifts = mDb.giftsDao().getGifts();

                for (DbGiftsModel gift : gifts) {

                    GiftModel giftModel = new GiftModel();

                    giftModel.setId(gift.getId());
                    giftModel.setGems(gift.getGems());
                    giftModel.setDescription(gift.getDescription());
                    giftModel.setName(gift.getName());
                    giftModel.setImage(gift.getGiftsConfigImage());
                    giftModel.setSuperlove(gift.getSuperLove());

                    if (gift.getGiftType().equalsIgnoreCase("FRIEND")) {
                        giftModelList.add(giftModel);
                    }
                }

                giftsAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Same pattern as getGems for gifts; the GetGift response replaces both the list and the
     * cached FRIEND gifts.
     */
    private void getGifts() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    if (mDb.giftsDao().countAllEntries() > 0) {
                        getGiftsFromDb();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

                ralneRex.WebResources.Utils.executeAPI(new GET_TOKEN(this, URI.www + "api/gifts-config", ralneRex.WebResources.Utils.TYPE.GetGift, this, session.gettoken()));
            } else {

                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {

            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }
    /**
     * HTTP gift request used when useApi is set; the SendGift response updates the balance and
     * shows the gift.
     */
    private void sendGift(String receiverId, int superlove, int coins) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("receiver", receiverId);
            jsonObject.put("superLove", superlove);
            jsonObject.put("gems", coins);

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/gifts-history",
                        jsonObject, ralneRex.WebResources.Utils.TYPE.SendGift, this, session.gettoken()));
            } else {

                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }

        } catch (Exception e) {

            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }
    /**
     * Callee's ringing screen. Accept and decline stay hidden while their listeners are set, then
     * the ripple, caller name, picture and CameraX preview come up and the no-answer timeout is
     * armed. An accepted intent clicks accept at once; otherwise the phone rings and both buttons
     * appear.
     */
    private void showReceivingLayout() {
        acceptLayout.setVisibility(View.GONE);
        declineLayout.setVisibility(View.GONE);
        acceptLayout.setOnClickListener(v -> {
            logCall5("CALL_STEPS_R", "Call accept clicked");
            Log.d("aishik", "showReceivingLayout: a");
            // Stops the ringing and the no-answer timeout before accepting.
            disconnect();
            Log.d("aishik", "showReceivingLayout: b");
            try {
                logCall2("LAYOUT SHOWING STARTED ", "");
                JSONObject mainObject = new JSONObject();
                JSONObject body = new JSONObject();
                Log.d("aishik", "showReceivingLayout: " + session.getApiVersion());
                // v1 servers identify the call by friend id, the others by history id.
                if (session.getApiVersion().contains("v1")) {
                    body.put("friendId", otherUserId);
                } else {
                    body.put("userCallHistoryId", callHistoryId);
                    logCall("openCallActivityAfterCheck: NF l ", callHistoryId);
                }

                mainObject.put("body", body);
                acceptCallSocket(mainObject);
                logCall2("LAYOUT SHOWN", "");

            } catch (Exception e) {
                logCall2("LAYOUT SHOWN FAILED ", e.getLocalizedMessage());
                logCall("showReceivingLayout: ", e.getLocalizedMessage());
            }
        });

        // Decline. With useApi it posts a call_rejected RTM message; otherwise, when the friend id
        // is known, it emits reject_call_v2, then leave_friend_v2 with duration 0, and drops the
        // listeners. Ringing stops and the screen closes in every case.
        declineLayout.setOnClickListener(v -> {
            if (useApi) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("message", "User rejected call");
                    object.put("uid", session.getid());
                    object.put("type", "call_rejected");
                    sendChannelMessage(String.valueOf(object));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                logCall("showReceivingLayout: ", otherUserId);
                if (otherUserId != null && otherUserId.length() != 0) {
                    logCall5("CALL_STEPS_R", "Call decline clicked");
                    try {
                        JSONObject mainObject = new JSONObject();

                        JSONObject body = new JSONObject();
                        body.put("friendId", otherUserId);
                        body.put("callDuration", 0);
                        body.put("userCallHistoryId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF m ", callHistoryId);
                        mainObject.put("body", body);
                        try {
                            JSONObject jsonObject2 = new JSONObject();
                            JSONObject jsonObject3 = new JSONObject();
                            jsonObject3.put("userCallHistoryId", callHistoryId);
                            logCall("openCallActivityAfterCheck: NF n ", callHistoryId);
                            jsonObject2.put("body", jsonObject3);
                            logCall2("aishik", "REJECTED BY RECEIVER" + jsonObject2);
                            mSocket.emit("reject_call_v2", jsonObject2, new Ack() {
                                @Override
                                public void call(Object... args) {
                                    Log.d("aishik", "call: " + args[0]);
                                }
                            });

                        } catch (JSONException e) {
                            logCall("endCall: ", e.getLocalizedMessage());

                        }
                        leaveCallSocket(mainObject);
                        unregisterListeners();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            disconnect();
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
        });
        receivedRippleAnim.startRippleAnimation();
        callingLayout.setVisibility(View.GONE);
        receivingLayout.setVisibility(View.VISIBLE);
        connectedLayout.setVisibility(View.GONE);
        callerName.setText("Call from " + otherUsername);
        callerName2.setText("Call from " + otherUsername);
        callerLocation.setText(otherUserLocation);
        try {
            if (otherUserProfilePic.isEmpty()) {
                Glide.with(this).load(userPlaceholderUrl).into(callerIv);
            } else {
                Glide.with(this).load(otherUserProfilePic).into(callerIv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cameraProviderFuture == null) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
        }
        cameraXUtil.startCamera(lens_facing, cameraProviderFuture, receiverLocalVideoContainer, cameraX,
                this, getApplicationContext());
        startTime = SystemClock.uptimeMillis();

        // No answer within getCallEndTime seconds runs callRingingRunnable.
        callRingingHandler.postDelayed(callRingingRunnable, session.getCallEndTime() * 1000);

        mChatManager = SolbenexApplication.get().getChatManager();
        if (isAccepted) {

            callerName.setText("Connecting");
            callerName2.setText("Connecting");
            // performClick runs the accept listener right away on this thread.
            acceptLayout.performClick();
        } else {
            playMusic();
            acceptLayout.setVisibility(View.VISIBLE);
            declineLayout.setVisibility(View.VISIBLE);
        }
        try {
            // init failures are only logged, so the ringing screen still shows.
            init();
        } catch (Exception e) {
            Log.d("aishik", "showCallingLayout: initing " + e.getLocalizedMessage());
        }
    }
    /**
     * Logs the RTM client in as this user with the given token and runs RTMInit on success. On
     * failure only error code 8 still continues to RTMInit; other codes are only logged.
     */
    private void doLogin(String rtmToken) {

        mRtmClient.login(rtmToken, session.getid(), new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RTMInit();
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.i("solbenex", "login failed: " + errorInfo.getErrorCode());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorInfo.getErrorCode() == 8) {
                            RTMInit();
                        }
                    }
                });
            }
        });
    }
    /**
     * Reports the pick-up over HTTP with this user as userTwo.
     */
    private void call_pickup() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userTwo", session.getid());

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/friend-call/pick-up", jsonObject, ralneRex.WebResources.Utils.TYPE.CallPickUp, this, session.gettoken()));

            } else
                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }

    }
    /**
     * Single entry point for every HTTP response; type says which request it answers. Most cases
     * parse messageCode, act on 200 and sign out on 401. Parse errors are printed and the case
     * ends.
     */
    @Override
    public void getWebResponse(String jsonResult, ralneRex.WebResources.Utils.TYPE type) {
        JSONObject rootObject;
        JSONArray rootArray;

        switch (type) {
            case HealthCheck:
                // Health check answered: cancel its timeout and launch the billing flow for the
                // chosen pack.
                com.selvevik.videocalling.WebResources.Utils.hideLoading();
                healthCheckHandler.removeCallbacks(healthCheckRunnable);
                bp.purchase(this, gemsProductId);
                coin_send_bundle.putString("giftSent", "yes");
                AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);

                break;
            case GetGemsOffers:
                try {
                    // The list is rebuilt from scratch; only packs matching the user's country are
                    // kept, as in getGemsFromDb but with an extra dollar entry for the United
                    // States.
                    if (gemsModelList.size() != 0) gemsModelList.clear();
                    rootObject = new JSONObject(jsonResult);
                    if (rootObject.getString("messageCode").equals("200")) {
                        rootArray = rootObject.getJSONArray("gemsConfigs");
                        for (int i = 0; i < rootArray.length(); i++) {
                            GemsModel model = new GemsModel();
                            JSONObject jsonObject = rootArray.getJSONObject(i);
                            if (jsonObject.getString("currency").equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("$") && session.get_localCountry().toLowerCase().contains("united states")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            }
                        }
                        gemsAdapter.notifyDataSetChanged();

                    } else {
                        // An expired session signs the user out; other failures are ignored.
                        if (rootObject.getString("messageCode").contains("401")) {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Session Expired,Login again");
                            session.setIsLoggedIn(false);
                            com.selvevik.videocalling.WebResources.Utils.signOut(this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PerMinuteBilling:
                try {
                    rootObject = new JSONObject(jsonResult);
                    // contains is used, so any code containing 200 updates the balance from
                    // user.gemsRemaining.
                    if (rootObject.getString("messageCode").contains("200")) {
                        JSONObject object = new JSONObject(rootObject.getString("user"));
                        session.setgems(object.getInt("gemsRemaining"));
                    }
                    // 202 with coinsForNext2Min false: the user is warned, the friend gets a
                    // no_coins_for_other_user RTM message, and the hang-up button is pressed three
                    // seconds later.
                    if (rootObject.getString("messageCode").contains("202")) {
                        JSONObject object = new JSONObject(rootObject.getString("user"));
                        if(!object.getBoolean("coinsForNext2Min")){
                            new Handler().postDelayed(() -> {
                                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this,"Call disconnected due to low coins");
                                endCallIv.performClick();
                            },3000);
                            try {
                                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this,"Call will be disconnected soon due to low coins");
                                JSONObject obj = new JSONObject();
                                obj.put("type", "no_coins_for_other_user");
                                obj.put("fromUser", session.getid());
                                obj.put("toUser", otherUserId);
                                obj.put("message", "no_coins_for_other_user");
                                sendChannelMessage(String.valueOf(obj));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case BuyCoins:
                try {
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                    rootObject = new JSONObject(jsonResult);
                    if (rootObject.getString("messageCode").equals("200")) {
                        // The profile is refreshed in both cases; isSuccess only picks the toast.
                        if (isSuccess) {
                            update_profile(session.getid());
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Solbenex Coins purchased successfully.");
                        } else {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Solbenex Coins purchased failed.");
                            update_profile(session.getid());
                        }

                    } else {
                        if (rootObject.getString("messageCode").contains("401")) {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Session Expired,Login again.");
                            session.setIsLoggedIn(false);
                            com.selvevik.videocalling.WebResources.Utils.signOut(this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UserProfile:
                try {
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                    rootObject = new JSONObject(jsonResult);
                    if (rootObject.getString("messageCode").equals("200")) {
                        // The profile response overwrites the stored love and coin counts.
                        session.setLove(rootObject.getString("love"));
                        session.setgems(rootObject.getInt("gems"));
                    } else {
                        if (rootObject.getString("messageCode").contains("401")) {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Session Expired,Login again.");
                            session.setIsLoggedIn(false);
                            com.selvevik.videocalling.WebResources.Utils.signOut(this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GetGift:
                try {
                    rootObject = new JSONObject(jsonResult);
                    // The list is cleared and the cached FRIEND gifts deleted on the disk thread
                    // before the response code is checked.
                    if (giftModelList.size() != 0) giftModelList.clear();
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            mDb.giftsDao().deleteType("FRIEND");
                        }
                    });
                    if (rootObject.getString("messageCode").equals("200")) {
                        giftModelList.clear();
                        rootArray = rootObject.getJSONArray("giftsConfigs");
                        for (int i = 0; i < rootArray.length(); i++) {
                            GiftModel item = new GiftModel();
                            JSONObject jsonObject = rootArray.getJSONObject(i);
                            item.setId(jsonObject.getString("_id"));
                            item.setGems(jsonObject.getInt("gems"));
                            item.setDescription(jsonObject.getString("description"));
                            item.setName(jsonObject.getString("name"));
                            item.setImage(jsonObject.getString("giftsConfigImage"));
                            item.setSuperlove(jsonObject.getInt("superLove"));
                            // Only FRIEND gifts are shown and cached again, one insert per gift on
                            // the disk thread.
                            if (jsonObject.getString("giftType").equalsIgnoreCase("FRIEND")) {
                                giftModelList.add(item);

                                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        DbGiftsModel model = new DbGiftsModel();
                                        model.setId(item.getId());
                                        model.setGems(item.getGems());
                                        model.setDescription(item.getDescription());
                                        model.setName(item.getName());
                                        model.setGiftsConfigImage(item.getImage());
                                        model.setSuperLove(item.getSuperlove());
                                        model.setGiftType("FRIEND");
                                        mDb.giftsDao().insertGift(model);
                                    }
                                });

                            }
                        }
                        giftsAdapter.notifyDataSetChanged();
                    } else {
                        if (rootObject.getString("messageCode").contains("401")) {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Session Expired,Login again");
                            session.setIsLoggedIn(false);
                            com.selvevik.videocalling.WebResources.Utils.signOut(this);
                        } else {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.something_wrong));
                        }
                    }
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case SendGift:
                try {
                    rootObject = new JSONObject(jsonResult);
                    if (rootObject.getString("messageCode").equals("200")) {
                        com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Gift sent.");
                        // The server's senderGems becomes the balance, then the friend is told
                        // over RTM, with the gift URL.
                        session.setgems(rootObject.getInt("senderGems"));
                        runOnUiThread(() -> {

                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("type", "gift_sent");
                                obj.put("fromUser", session.getid());
                                obj.put("toUser", otherUserId);
                                obj.put("message", "Gift Sent");
                                obj.put("giftUrl", selectedGiftImageUrl);
                                sendChannelMessage(String.valueOf(obj));
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                        });
                    } else {
                        if (rootObject.getString("messageCode").contains("401")) {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Session Expired,Login again");
                            session.setIsLoggedIn(false);
                            com.selvevik.videocalling.WebResources.Utils.signOut(this);
                        } else
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.something_wrong));
                        // This break leaves the whole switch, so the display below runs only after
                        // a 200 response.
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // show the sent gift for a few seconds
                try {
                    // Same three-second display as the socket gift handlers, using
                    // selectedGiftImageUrl.
                    if (selectedGiftImageUrl.contains(".json")) {
                        LottieCompositionFactory.fromUrl(NewFriendCallingActivityOld.this, selectedGiftImageUrl)
                                .addListener(composition -> {
                                    giftSentAnim.setComposition(composition);
                                    giftSentAnim.setVisibility(View.VISIBLE);
                                    giftSentAnim.playAnimation();

                                });
                    } else {
                        Glide.with(this)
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
                    // the animation is optional; failures are ignored
                }
                break;
            default:
                break;
        }
    }
    /**
     * Fetches the user's profile with an empty POST; the UserProfile case stores the love and coin
     * counts.
     */
    private void update_profile(String uid) {

        JSONObject jsonObject = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/users/get/" + uid, jsonObject, ralneRex.WebResources.Utils.TYPE.UserProfile, this, session.gettoken()));

            } else
                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.hideLoading();
            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }
    /**
     * Shared accept step for both sides. It shows the connecting overlay, stops vibration and
     * ringing, releases the wake lock and joins the channel; each step sits in its own try so one
     * failure does not skip the rest.
     */
    private void accept_call() {
        Log.d("callflow", "accept_call: A");
        findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_layout).setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        bundle.putString("status", "INIT");
        bundle.putString("errorLog", "NA");
        bundle.putString("videoReceived", "INIT");
        bundle.putString("ownUserId", session.getid());
        bundle.putString("callFromUserId", otherUserId);
        AnalyticsManager.logCleverTapEvent("callConnectingScreen", bundle);

        try {
            if (vib != null) vib.cancel();
        } catch (Exception e) {
            Log.d("callflow", "accept_call: AA" + e.getLocalizedMessage());
        }

        Log.d("callflow", "accept_call: B");
        try {
            if (player != null) player.release();
            if (r != null) r.stop();
        } catch (Exception e) {
            Log.d("callflow", "accept_call: BA" + e.getLocalizedMessage());
        }

        Log.d("callflow", "accept_call: C");
        try {
            wakeLock.release();
        } catch (Exception e) {
            Log.d("callflow", "accept_call: CA " + e.getLocalizedMessage());
        }

        Log.d("callflow", "accept_call: D");

        try {
            // The join runs on the UI thread; runOnUiThread runs it inline when already there.
            runOnUiThread(() -> initEngineAndJoinChannel());
        } catch (Exception e) {
            Log.d("callflow", "accept_call: DA " + e.getLocalizedMessage());
        }

    }
    /*
    ------------------------------------------------------------------------------------------------------------------
                                        RTM Function
     -----------------------------------------------------------------------------------------------------------------
    */
    //Send Message to Channel
    private void sendChannelMessage(String message) {
        // Sends text to the RTM channel joined by createAndJoinChannel. Results are only logged; a
        // missing channel throws inside the try and is printed.
        RtmMessage rtmMessage = mRtmClient.createMessage();
        rtmMessage.setText(message);
        logCall5("Message", message);
        try {

            mRtmChannel.sendMessage(rtmMessage, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    logCall5("solbenex", "onSuccess: ");

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    final int errorCode = errorInfo.getErrorCode();
                    NewFriendCallingActivityOld.this.runOnUiThread(() -> {

                    });

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    //RTM Initialaisation
    private void RTMInit() {

        //get RTM client from the application's chat manager
        mChatManager = SolbenexApplication.get().getChatManager();
        // Takes the app's RTM client and registers a client listener for peer messages; onDestroy
        // unregisters it.
        mRtmClient = mChatManager.getRtmClient();
        //Create Private Peer2Peer Message Listener for Recieveing Messages
        mClientListener = new MyRtmClientListener();
        mChatManager.registerListener((MyRtmClientListener) mClientListener);

        //Channel joined or Peer to Peer initialisation Messages
        if (mIsPeerToPeerMode) {
            // Peer mode loads the stored messages for the friend, then the chat manager's offline
            // ones, and clears the latter so they are not loaded twice.
            mPeerId = otherUserId;

            // reload exist messages
            MessageListBean messageListBean = MessageUtil.getExistMessageListBean(mPeerId);
            if (messageListBean != null) {
                mMessageBeanList.addAll(messageListBean.getMessageBeanList());
            }
            messageListBean = new MessageListBean(mPeerId, mChatManager);
            mMessageBeanList.addAll(messageListBean.getMessageBeanList());

            // clear the offline messages already loaded above
            mChatManager.removeAllOfflineMessages(mPeerId);

        } else {

            //create and Joinn Channel
            createAndJoinChannel(channelId);
        }

        //Adapter Initialisation
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        // The peer adapter replaces whatever adapter messagesRcv had, including the VcAdapter of
        // the socket chat.
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
        messagesRcv.setLayoutManager(layoutmanager);
        messagesRcv.setAdapter(mMessageAdapter);

    }
    //Create and Join Cahannel for rtm
    private void createAndJoinChannel(String mChannelName) {



        // create and join channel
        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        // Without a channel the screen closes.
        if (mRtmChannel == null) {
            finish();
            return;
        }

        logCall5("RTM channel", mRtmChannel + "");

        // join the channel
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                logCall5("RTM", "join channel success");

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                logCall5("RTM", "join channel failed");

            }
        });


    }
    // initializing the calling layout views
    private void initCallingLayoutViews() {
        // Views for the caller's waiting screen, looked up once in onCreate.
        callingLayout = findViewById(R.id.callingLayout);
        callingLocalVideoContainer = findViewById(R.id.callingLocalVideoContainer);
        receiverName = findViewById(R.id.receiverName);
        rlRinging = findViewById(R.id.rl_ringing);
        receiverLocation = findViewById(R.id.receiverLocation);
        receiverIv = findViewById(R.id.receiverIv);
        receiverIv2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_img);
        endCallingIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.endCallingIv);
        callerRippleAnim = findViewById(R.id.callerRippleAnim);
    }
    // initializing the receiving layout views
    private void initReceivingLayoutViews() {
        // Views for the callee's ringing screen, looked up once in onCreate.
        receivedRippleAnim = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.receivedRippleAnim);
        receivingLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.receivingLayout);
        acceptLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.acceptLayout);
        declineLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.declineLayout);
        receiverLocalVideoContainer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.recievierLocalVideoContainer);
        callerName = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callerName);
        callerName2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_name);
        callerLocation = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callerLocation);
        callerIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callerIv);
    }
    //initialize connected layout views
    private void initConnectedUi() {
        // Connected-layout views and their click handlers, set up once in onCreate.
        connectedLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout);
        remoteVideoContainer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteVideoContainer);
        localVideoContainer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.localVideoContainer);
        remoteUserIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserIv);
        remoteUserNameTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserNameTv);
        remoteUserLocationTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserLocationTv);
        remoteUserLoveTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserLoveTv);
        callOnHoldTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callOnHoldTv);
        callTimerTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callTimerTv);
        reportIcon = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.reportIcon);
        sendLoveIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendLoveIv);
        muteIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.muteIv);
        sendGiftIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendGiftIv);
        sendLoveProgressBar = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendLoveProgressBar);
        footerLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.footerLayout);
        giftSenderIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSenderIv);
        giftReceiverAnimIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftReceiverAnimIv);
        giftSentIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSentIv);
        giftReceivedIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftReceivedIv);
        giftSenderAnim = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSenderAnim);
        giftReceiverAnim = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftReceiverAnim);
        giftSentAnim = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSentAnim);
        giftReceivedAnim = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftReceivedAnim);
        translateIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.translateIv);
        sendMessageTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendMessageTv);
        messageEditText = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.messageEditText);
        messagesLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.messagesLayout);
        chatLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.chatLayout);
        messagesRcv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.messagesRcv);
        closeChatIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.closeChatIv);
        switchCameraIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.switchCameraIv);
        chatIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.chatIv);
        endCallIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.endCallIv);

        // The love animations load from URLs kept in the session and play once when triggered.
        LottieCompositionFactory.fromUrl(NewFriendCallingActivityOld.this, session.get_LoveSendAnimation()).addListener(composition -> {
            giftSenderAnim.setComposition(composition);
            giftSenderAnim.setRepeatCount(0);
        });

        LottieCompositionFactory.fromUrl(NewFriendCallingActivityOld.this, session.get_LoveReceiveAnimation()).addListener(composition -> {
            giftReceiverAnim.setComposition(composition);
            giftReceiverAnim.setRepeatCount(0);
        });



        // opening chatlayout with keyboard visible on clicking open chat button
        chatIv.setOnClickListener(view -> {

            // Opening chat hides the footer and local preview, shows the input with the keyboard,
            // and restarts the five-second auto-hide of the message overlay.
            sendMessageTv.setVisibility(View.VISIBLE);
            messageEditText.setVisibility(View.VISIBLE);
            messagesRcv.setVisibility(View.VISIBLE);
            messagesLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.VISIBLE);
            Utils.showSoftKeyboard(NewFriendCallingActivityOld.this, messageEditText);
            footerLayout.setVisibility(View.GONE);
            localVideoContainer.setVisibility(View.GONE);

            chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
            chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);

        });

        sendGiftIv.setOnClickListener(view -> {

            // Logs the click to analytics, then opens the gifts popup.
            Bundle sendGiftEvent = new Bundle();
            sendGiftEvent.putString("screenClicked", "giftSend");
            sendGiftEvent.putString("otherUserName", otherUsername);
            sendGiftEvent.putString("otherUserSolbenexId", otherUserId);
            sendGiftEvent.putString("otherUserLocation", otherUserLocation);
            AnalyticsManager.logCleverTapEvent("Call", sendGiftEvent);

            showGiftsPopup();
        });

        sendMessageTv.setOnClickListener(view -> {

            try {

                // Sends the typed text. It is trimmed and the field cleared first, and an empty
                // result sends nothing. The message is added to the local list before sending, so
                // it shows even when the send fails.
                String message = messageEditText.getText().toString().trim();
                messageEditText.setText("");


                if (!message.equals("")) {
                    VcModel model = new VcModel();
                    model.setMessage(message);
                    model.setSender(session.getid());
                    // The receiver is recorded as the RTC uid, not the friend's id.
                    model.setReceiver(uid);
                    model.setFormattedMessageDate(Utility.getCurrentDateTimeFormat());
                    messagesModelList.add(messagesModelList.size(), model);
                    setChatHistoryAdapter(messagesModelList);
                    // In peer mode only the useApi path sends; in channel mode the socket is used
                    // unless useApi is set, in which case a user_message goes over RTM.
                    if (mIsPeerToPeerMode) {
                        //peer to peer
                        if (useApi) {
                            sendPeerMessage(message);//by api
                        }

                    } else {

                        if (!useApi) {
                            JSONObject data = new JSONObject();
                            data.put("body", new JSONObject()
                                    .put("friendId", otherUserId)
                                    .put("message", message));
                            //socket
                            sendMessageSocket(data);

                        } else {

                            try {
                                JSONObject data = new JSONObject();
                                data.put("message", message);
                                data.put("uid", session.getid());
                                data.put("type", "user_message");
                                sendChannelMessage(String.valueOf(data));  //rtm
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                try {
                    Utils.hideKeyboard(messageEditText);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // hiding the chat layout and showing local video container on clicking close chat button
        closeChatIv.setOnClickListener(view -> {
            // Closing chat restores the footer and local preview; the message overlay keeps its
            // own auto-hide.
            Bundle chatCloseBundle = new Bundle();
            chatCloseBundle.putString("action", "Chat Close");
            AnalyticsManager.logEvent("Friend_Call_Screen", chatCloseBundle);

            Utils.hideKeyboard(messageEditText);

            sendMessageTv.setVisibility(View.GONE);
            messageEditText.setVisibility(View.GONE);
            chatLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            localVideoContainer.setVisibility(View.VISIBLE);
        });

        sendLoveIv.setVisibility(View.GONE);


    }
    private void showGiftsPopup() {
        // Bottom popup with the gift grid and a switch to coin packs. showGemsPopUp marks it open;
        // onPause reads it to keep media running and skip the socket hold. The outside area and
        // the dismiss listener clear it.
        showGemsPopUp = true;
        getLayoutInflater();
        View popUpView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_gifts, null, false);
        popup_gifts = new PopupWindow(popUpView, -1, -2, true);
        popup_gifts.setTouchable(true);
        popup_gifts.setFocusable(true);
        popup_gifts.setOutsideTouchable(false);
        View outSide = popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.outSide);
        View purchaseCoins = popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchaseCoins);
        coinsLayout = popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsLayout);
        View goBack = popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.goBack);
        coinsCountTv = popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsCountTv);

        coinsCountTv.setText(String.valueOf(session.getgems()));

        Utils.applyDim(root, 0.7f);
        outSide.setOnClickListener(view -> {
            showGemsPopUp = false;
            popup_gifts.dismiss();
        });
        // Coin packs show in two columns and gifts in four; the same RecyclerView swaps adapters.
        coinsLayout.setOnClickListener(view -> {
            RecyclerView rv = (RecyclerView) popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setLayoutManager(mLayoutManager);
            rv.setAdapter(gemsAdapter);

            purchaseCoins.setVisibility(View.GONE);
            goBack.setVisibility(View.VISIBLE);
        });
        goBack.setOnClickListener(view -> {
            RecyclerView rv = (RecyclerView) popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setLayoutManager(mLayoutManager);
            rv.setAdapter(giftsAdapter);

            purchaseCoins.setVisibility(View.VISIBLE);
            goBack.setVisibility(View.GONE);
        });
        // Starts on the gifts view.
        goBack.performClick();

        popup_gifts.setOnDismissListener(() -> {
            showGemsPopUp = false;
            Utils.clearDim(root);
        });
        popup_gifts.showAtLocation(popUpView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Rings and vibrates for an incoming call. The player is created but only the system ringtone
     * r is played; both are stopped together later.
     */
    void playMusic() {
        // Every entry is 500 ms, so wait and vibrate alternate in half-second steps, starting with
        // a wait.
        long[] pattern = {500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500};

        player = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null) {
            logCall5("Vibrate", "yes");
            // API 26 and up: a waveform with repeat -1 plays the pattern once. Older versions
            // repeat from index 25 until cancelled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                logCall5("Vibrate", "Android O+");
                vib.vibrate(VibrationEffect.createWaveform(pattern, -1));
            } else {
                logCall5("Vibrate", "Android O-");
                vib.vibrate(pattern, 25);
            }
        } else {
            logCall5("Vibrate", "no");
        }
    }
    /**
     * Stops ringing on the UI thread: removes the no-answer timeout and releases or stops the
     * player, vibrator and ringtone. Exceptions are swallowed, so any path can call it, including
     * after accept.
     */
    public void disconnect() {
        logCall("Ringing Stopped : ", "");
        runOnUiThread(() -> {
            logCall5("solbenex", "Disconnect called");
            try {
                callRingingHandler.removeCallbacks(callRingingRunnable);
                if (player != null)
                    player.release();
                if (vib != null)
                    vib.cancel();
                if (r != null)
                    r.stop();
            } catch (Exception e) {
            }
        });
    }
    public void showNotification() {
        // Missed-call notification that opens Splash. The PendingIntent request code is random
        // from 0 to 99, the channel is created on API 26 and up, and the id iUniqueId is fixed per
        // activity instance, so a second post replaces the first.
        runOnUiThread(() -> {
            Intent intent = new Intent(NewFriendCallingActivityOld.this, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(this, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String channelId = "missedcall";
            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle("Missed Call")
                    .setContentText("You missed a call from " + otherUsername)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(pattern)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(getBitmapfromUrl(otherUserProfilePic))
                    .setSmallIcon(R.drawable.ic_solbenex_notification)
                    .setAutoCancel(true);

            NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nBuilder.setContentIntent(contentIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                nManager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));

            nManager.notify(iUniqueId, nBuilder.build());
        });
    }
    public Bitmap getBitmapfromUrl(String urlString) {
        // Loads a bitmap from the URL, or from the placeholder when it is empty. runOnUiThread
        // runs the block inline only when already on the UI thread, as when called from
        // showNotification; from another thread the method may return before the block has run,
        // giving null. Any failure also leaves null.
        final Bitmap[] bitmap = {null};
        runOnUiThread(() -> {
            try {
                URL url;
                if (!urlString.isEmpty()) {
                    url = new URL(urlString);
                } else {
                    url = new URL(userPlaceholderUrl);
                }
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap[0] = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return bitmap[0];
    }
    /**
     * Final teardown: posted runnables are removed, the engine is destroyed on a separate thread
     * and the wake lock released, and in socket mode a leave is sent unless one went out already.
     * Ringing is stopped and the RTM listener unregistered.
     */
    @Override
    protected void onDestroy() {

        try {
            if (mediaPlayer != null)
                mediaPlayer.release();
            callRingingHandler.removeCallbacks(callRingingRunnable);
            healthCheckHandler.removeCallbacks(healthCheckRunnable);
            timerHandler.removeCallbacks(timerRunnable);
            callingHandler.removeCallbacks(callingRunnable);

            // RtcEngine.destroy runs on a new thread so it does not hold up the main thread.
            new Thread(RtcEngine::destroy).start();

            wakeLock.release();
        } catch (Exception e) {
            Log.d("aishik", "onDestroy: " + e.getLocalizedMessage());
        }

        Utils.hideLoading();

        if (!useApi) {
            try {
                int callDuration = 0;
                // Seconds past the last whole minute, e.g. 190 gives 10.
                if (totalDuration != 0)
                    callDuration = totalDuration - (totalDuration / 60) * 60;
                JSONObject leaveCallInfo = new JSONObject();
                JSONObject leaveCallInfo0 = new JSONObject();
                leaveCallInfo0.put("friendId", otherUserId);
                leaveCallInfo0.put("callDuration", callDuration);
                leaveCallInfo0.put("userCallHistoryId", callHistoryId);
                logCall("openCallActivityAfterCheck: NF o ", callHistoryId);
                leaveCallInfo.put("body", leaveCallInfo0);
                // Skipped when leaveCallSocket already emitted during this call.
                if (!leave_called) {
                    leaveCallSocket(leaveCallInfo);
                }
            } catch (JSONException e) {
                logCall("onDestroy: ", e.getLocalizedMessage());
                e.printStackTrace();
            }
            unregisterListeners();
        }

        logCall("CALLEND: ", callHistoryId + "\n\n\n");
        try {
            vib.cancel();
        } catch (Exception e) {
        }
        try {
            disconnect();
        } catch (Exception e) {
            Log.d("aishik", "onDestroy: " + e.getLocalizedMessage());
        }
        // mClientListener is set only by RTMInit, so without it there is nothing to unregister.
        if (mClientListener != null) {
            mChatManager.unregisterListener(mClientListener);
        }
        logCall2("DESTROYED ", " Call Activity ENDED - Nothing SHoudl happen anymore");
        super.onDestroy();
    }
    /**
     * While a call runs, pausing turns off video and audio and announces hold, unless the gifts
     * popup was open; then media keeps running and, in socket mode, no hold is sent. Before the
     * call starts, the camera preview is released instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Read before dismissing, since the dismiss listener clears showGemsPopUp.
        boolean gemsPopUpShown = showGemsPopUp;
        if (popup_gifts != null && popup_gifts.isShowing()) {
            popup_gifts.dismiss();
        }
        if (isCallStarted) {
            if (!gemsPopUpShown) {
                mRtcEngine.disableVideo();
                mRtcEngine.disableAudio();
            }
            // With useApi the hold goes over RTM even when the popup was open.
            if (useApi) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", "call_hold");
                    object.put("fromUser", session.getid());
                    object.put("toUser", otherUserId);
                    object.put("message", "User put the call on hold");
                    sendChannelMessage(String.valueOf(object));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (!gemsPopUpShown) {
                    try {
                        JSONObject object0 = new JSONObject();
                        JSONObject object = new JSONObject();
                        object0.put("type", "friend");
                        object0.put("receiver", otherUserId);
                        object.put("body", object0);

                        sendCallHoldStatus(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (isCaller) {
                cameraXUtil.destroyCamera(cameraProviderFuture);
            } else {
                cameraXUtil.destroyCamera(cameraProviderFuture);
            }
        }
    }
    /**
     * Registers this activity with SolbenexApplication, then reverses onPause. The preview is started
     * again only on the receiving side before the call starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(this);
        if (isCallStarted) {
            if (!showGemsPopUp) {
                mRtcEngine.enableVideo();
                mRtcEngine.enableAudio();
            }
            callOnHoldTv.setVisibility(View.GONE);
            if (useApi) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", "call_unhold");
                    object.put("fromUser", session.getid());
                    object.put("toUser", otherUserId);
                    object.put("message", "Call Active");
                    sendChannelMessage(String.valueOf(object));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject object0 = new JSONObject();
                    JSONObject object = new JSONObject();
                    object0.put("type", "friend");
                    object0.put("receiver", otherUserId);
                    object.put("body", object0);

                    sendCallResumeStatus(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (isCaller) {
                if (cameraProviderFuture == null) {
                    cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
                }
            } else {
                if (cameraProviderFuture == null) {
                    cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
                }
                cameraXUtil.startCamera(lens_facing, cameraProviderFuture, receiverLocalVideoContainer, cameraX, this, getApplicationContext());
            }
        }
        // Coin and love counts are refreshed on every resume.
        update_profile(session.getid());
        // SocketService starts only while the app is in the foreground.
        if (!SolbenexApplication.isAppIsInBackground(this)) {
            startService(new Intent(getBaseContext(), SocketService.class));
            logCall5("SocketService", "socket: " + session.getIsServiceRunning());
        }
    }
    /**
     * Sends a peer message to mPeerId with the chat manager's options; failure codes become
     * toasts, and codes outside the switch show nothing.
     */
    private void sendPeerMessage(String message) {
        RtmMessage rtmMessage = mRtmClient.createMessage();
        rtmMessage.setText(message);
        mRtmClient.sendMessageToPeer(mPeerId, rtmMessage, mChatManager.getSendMessageOptions(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Agora RTM peer message error codes
                        switch (errorCode) {
                            case 3: // peer unreachable
                                showToast(getString(R.string.peer_offline));
                                break;
                            case 1: // failure
                            case 2: // timeout
                                showToast(getString(R.string.send_msg_failed));
                                break;
                            case 4: // cached by server
                                showToast(getString(R.string.message_cached));
                                break;
                        }
                    }
                });
            }
        });
    }
    private void showToast(final String text) {
        // Toast helper that also logs the text.
        logCall("showToast: ahere ", text);
        Utils.showShortTimeToast(this, text);
    }
    /**
     * Consumes the purchase at once so the same pack can be bought again, then reads the order
     * fields from the purchase JSON and reports a Success purchase. A missing field throws
     * JSONException, and nothing is reported.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        bp.consumePurchase(productId);

        logCall5("TransactionDetails", details.purchaseInfo.responseData);

        try {
            JSONObject jObj = new JSONObject(details.purchaseInfo.responseData);
            orderId = jObj.getString("orderId");
            this.productId = jObj.getString("productId");
            purchaseTime = jObj.getString("purchaseTime");
            purchaseState = jObj.getString("purchaseState");
            developerPayload = jObj.getString("developerPayload");
            purchaseToken = jObj.getString("purchaseToken");

            AddGems("Success");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reports a purchase to analytics and to the server. A rough rupee figure comes from the
     * currency symbol: amountPaid 2 with the euro sign gives 172, 3 with a dollar sign gives 225,
     * and unknown currencies pass through unchanged. Success goes out as Charged, anything else as
     * triedCharged, then the gem-history POST is sent when online.
     */
    private void AddGems(String paymentStatus) {
        // isSuccess starts false and turns true only when a Success request is actually sent.
        isSuccess = false;
        type_purchase.put("Coins", solbenexCoins);
        type_purchase.put("Amount Paid", amountPaid);
        type_purchase.put("orderId", orderId);
        type_purchase.put("productId", productId);
        type_purchase.put("purchaseTime", purchaseTime);
        type_purchase.put("purchaseState", purchaseState);
        type_purchase.put("developerPayload", developerPayload);
        type_purchase.put("purchaseToken", purchaseToken);
        type_purchase.put("Description", "Purchased In-App");

        Bundle bundle = new Bundle();
        bundle.putString("Amount", String.valueOf(amountPaid));
        bundle.putString("Currency", String.valueOf(currency));
        bundle.putString("ProductID", String.valueOf(productId));
        bundle.putString("Coins", String.valueOf(solbenexCoins));
        AnalyticsManager.logEvent("Charged", bundle);
        double indianRupees = 0;
        Bundle bundle1 = new Bundle();
        // approximate conversion of the paid amount to Indian rupees
        if (currency.equalsIgnoreCase("\u20ac")) {
            indianRupees = amountPaid * 86;
        } else if (currency.equalsIgnoreCase("IDR")) {
            indianRupees = amountPaid * 0.005;
        } else if (currency.equalsIgnoreCase("PKR")) {
            indianRupees = amountPaid * 0.45;
        } else if (currency.equalsIgnoreCase("PHP")) {
            indianRupees = amountPaid * 1.50;
        } else if (currency.contains("US") || currency.contains("$")) {
            indianRupees = amountPaid * 75;
        } else {
            indianRupees = amountPaid;
        }


        // Any status containing success, ignoring case, counts as charged.
        if (paymentStatus.toLowerCase().contains("success")) {
            bundle1.putInt("Amount", amountPaid);
            bundle1.putInt("Coins", solbenexCoins);
            bundle1.putString("Currency", currency);
            bundle1.putString("ProductID", String.valueOf(productId));
            bundle1.putString("route", "random call");
            bundle1.putInt("indianRupees", (int) Math.round(indianRupees));
            AnalyticsManager.logCleverTapEvent("Charged", bundle1);

        } else {
            bundle1.putString("currency", currency);
            bundle1.putInt("coinPack", solbenexCoins);
            bundle1.putInt("Amount", amountPaid);
            bundle1.putInt("indianRupees", (int) Math.round(indianRupees));
            AnalyticsManager.logCleverTapEvent("triedCharged", bundle1);
        }
        JSONObject object = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", orderId);
            jsonObject.put("productId", productId);
            jsonObject.put("purchaseTime", purchaseTime);
            jsonObject.put("purchaseState", purchaseState);
            jsonObject.put("developerPayload", developerPayload);
            jsonObject.put("purchaseToken", purchaseToken);

            object.put("payment_details", jsonObject);
            object.put("packageId", getPackageName());
            object.put("gems", solbenexCoins);
            object.put("debit", false);
            object.put("isInAppPurchase", true);
            object.put("category", "Payment");
            object.put("paymentStatus", paymentStatus);
            object.put("description", paymentStatus + " purchase from Google Play. Amount : " + amountPaid);
            String image = "https://i.amz.mshcdn.com/rQvSvzq8bXOO-Kam7AhW-MDfnCw=/950x534/filters:quality(90)/https%3A%2F%2Fblueprint-api-production.s3.amazonaws.com%2Fuploads%2Fcard%2Fimage%2F475512%2F5adce45e-8f78-4802-86af-a0b1d4f17139.jpg";
            object.put("image", image);

            if (NetworkUtils.getInstance(NewFriendCallingActivityOld.this).isConnectedToInternet()) {
                POST_TOKEN aPost_token = new POST_TOKEN(NewFriendCallingActivityOld.this, URI.www + "api/gems-history", object, ralneRex.WebResources.Utils.TYPE.BuyCoins,
                        NewFriendCallingActivityOld.this, session.gettoken());
                // isSuccess is set before the request runs, since the BuyCoins response reads it.
                if (paymentStatus.equals("Success")) {
                    isSuccess = true;
                }
                ralneRex.WebResources.Utils.executeAPI(aPost_token);
            } else {
                Utils.showShortTimeToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showShortTimeToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            logCall5("Exception", e.getMessage());

        }
    }
    /**
     * Back does nothing, so the call is left only through its buttons or events.
     */
    @Override
    public void onBackPressed() {

    }
    @Override
    public void onBillingInitialized() {

    }
    @Override
    public void onPurchaseHistoryRestored() {

    }
    /**
     * Records a billing failure: the amount becomes 0 and the payload holds the name for codes 1
     * to 6, while other codes keep the old payload, then AddGems reports Failed.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        amountPaid = 0;
        if (errorCode == 1) {
            developerPayload = "BILLING_RESPONSE_RESULT_USER_CANCELED";
        }
        if (errorCode == 2) {
            developerPayload = "BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE";
        }
        if (errorCode == 3) {
            developerPayload = "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE";
        }
        if (errorCode == 4) {
            developerPayload = "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE";
        }
        if (errorCode == 5) {
            developerPayload = "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR";
        }
        if (errorCode == 6) {
            developerPayload = "BILLING_RESPONSE_RESULT_ERROR";
        }
        AddGems("Failed");
    }

    /**
     * Client-level RTM events; only connection changes act. Reconnecting shows a toast, and
     * aborted shows account offline and sets result code 1.
     */
    class MyRtmClientListener implements RtmClientListener {
        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING:
                            showToast(getString(R.string.reconnecting));
                            break;

                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED:
                            showToast(getString(R.string.account_offline));
                            setResult(1);
                            break;
                    }
                }
            });
        }

        @Override
        public void onTokenExpired() {

        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> status) {

        }

        /**
         * Peer messages from mPeerId are appended in grey and scrolled into view; messages from
         * other peers are stored with MessageUtil for later.
         */
        @Override
        public void onMessageReceived(final RtmMessage message, final String peerId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String msg = message.getText();
                    if (peerId.equals(mPeerId)) {
                        MessageBean messageBean = new MessageBean(peerId, msg, false);
                        messageBean.setBackground(Color.GRAY);
                        mMessageBeanList.add(messageBean);
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        messagesRcv.scrollToPosition(mMessageBeanList.size() - 1);

                    } else {
                        MessageUtil.addMessageBean(peerId, msg);
                    }
                }
            });
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

        }
    }
    /**
     * Channel events; only member count changes and messages act.
     */
    class MyChannelListener implements RtmChannelListener {
        @Override
        public void onMemberCountUpdated(final int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logCall4(i, "RTM", "onMemberCountUpdated ");
                }
            });
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {

        }

        /**
         * Each channel message is JSON with a type field, and the handler switches on it. Text
         * that is not JSON, or lacks a type, is printed and ignored.
         */
        @Override
        public void onMessageReceived(final RtmMessage message, final RtmChannelMember fromMember) {

            runOnUiThread(() -> {
                String account = fromMember.getUserId();
                String msg = message.getText();
                Log.e("solbenex", "onMessageReceived account = " + account + " msg = " + msg);
                logCall5("RTM message", msg);
                logCall5("RTM peerId", account);


                try {
                    JSONObject o = new JSONObject(msg);
                    // user_message is appended to the chat with the sender's account id and shown
                    // for five seconds.
                    if (o.getString("type").equals("user_message")) {
                        VcModel vcModel = new VcModel();
                        vcModel.setMessage(o.getString("message"));
                        vcModel.setSender(account);
                        vcModel.setReceiver(session.getid());
                        vcModel.setFormattedMessageDate(Utility.getCurrentDateTimeFormat());
                        messagesModelList.add(messagesModelList.size(), vcModel);
                        setChatHistoryAdapter(messagesModelList);
                        messagesLayout.setVisibility(View.VISIBLE);
                        messagesRcv.setVisibility(View.VISIBLE);
                        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
                        chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);
                    } else if (o.getString("type").equals("remote_video_connected")) {
                        // remote_video_connected only shows the connected layout; the engine is
                        // not touched.
                        logCall2("calltrace", "onMessageReceived: VIA RTM CHANNEL LISTENER");
                        connectedLayout.setVisibility(View.VISIBLE);
                        callingLayout.setVisibility(View.GONE);
                        receivingLayout.setVisibility(View.GONE);
                    } else if (o.getString("type").equals("remote_video_not_connected")) {
                        // remote_video_not_connected ends the call at once, as call_rejected does
                        // further down.
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Your friend left the call");
                        logCall2("calltrace", "m: ");
                        endCall(true);
                    } else if (o.getString("type").equals("love_transfer")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User Sent Love.");
                        giftSenderAnim.playAnimation();
                        giftSenderAnim.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftSenderAnim.setVisibility(View.GONE);
                                giftSenderAnim.cancelAnimation();
                            }
                        }, 3000);
                    } else if (o.getString("type").equals("update_gems")) {
                        // update_gems replaces the stored balance.
                        session.setgems(o.getInt("gemsRemaining"));
                    } else if (o.getString("type").equals("gift_sent")) {
                        // gift_sent from the friend shows their gift URL for three seconds, the
                        // same way as the other gift handlers.
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User Sent Gift");
                        try {
                            if (o.getString("giftUrl").contains(".json")) {

                                LottieCompositionFactory.fromUrl(NewFriendCallingActivityOld.this, o.getString("giftUrl")).addListener(composition -> {
                                    giftSentAnim.setComposition(composition);
                                    giftSentAnim.setVisibility(View.VISIBLE);
                                    giftSentAnim.playAnimation();
                                });
                            } else {
                                Glide.with(NewFriendCallingActivityOld.this).load(o.getString("giftUrl")).into(giftSentIv);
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
                        } catch (Exception ee) {

                        }
                    } else if (o.getString("type").equals("call_hold")) {
                        // call_hold and call_unhold show and hide the hold label with a toast.
                        callOnHoldTv.setVisibility(View.VISIBLE);
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Call on hold");
                    } else if (o.getString("type").equals("call_unhold")) {
                        callOnHoldTv.setVisibility(View.GONE);
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Call resumed");
                    } else if (o.getString("type").equals("call_rejected")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User rejected the call");
                        logCall2("calltrace", "n: ");
                        endCall(true);
                    } else if (o.getString("type").equals("no_coins_for_other_user")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Call will be disconnected soon");
                    } else if (o.getString("type").equals("no_coins_for_other_user_2min")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Call will be disconnected soon");
                    } else if (o.getString("type").equals("call_picked")) {
                        // call_picked cancels the caller's no-answer timer.
                        callingHandler.removeCallbacks(callingRunnable);
                    } else if (o.getString("type").equals("call_unanswered")) {
                        try {
                            // call_unanswered ends the call, finishing directly if that throws.
                            Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User didnt answer the call");
                            logCall2("calltrace", "o: ");
                            endCall(true);
                        } catch (Exception e) {
                            finish();
                        }
                    } else if (o.getString("type").equals("calling_ended")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User ended the call");
                        // calling_ended runs the decline button's listener, which stops the
                        // ringing and closes the screen.
                        declineLayout.performClick();
                    } else if (o.getString("type").equals("no_coins")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "No coins for other user");
                        logCall2("calltrace", "p: ");
                        endCall(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {

        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {

        }
    }
}
