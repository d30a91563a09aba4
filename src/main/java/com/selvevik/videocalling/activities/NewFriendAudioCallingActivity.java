/*
 * Drives a single friend call from ringing to hang-up. onCreate reads the peer, the channel
 * credentials and the call history id from the intent and creates the RTC engine. The caller then
 * joins the channel at once behind the calling layout. The receiver shows the ringing layout and
 * joins only after accept, through acceptCallSocket or the call_accepted event. Socket listeners
 * compare each event's history id with the static callHistoryId, while RTC callbacks switch the
 * screen to connected, start the one-second timer and trigger endCall. Gifts, chat and coin
 * purchases all read and update the session's coin balance, and nearly every step is also logged
 * to the server through logCall2.
 */
package com.selvevik.videocalling.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import androidx.camera.lifecycle.ProcessCameraProvider;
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
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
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

/**
 * Call screen for one-to-one audio calls with a friend. Call events arrive over the shared socket,
 * and each log line is also sent to the server through logCall2.
 *
 * Audio call screen for a friend call. It joins an Agora RTC channel and signals call state over a
 * socket or an API, chosen by useApi. It also offers gifts and coin purchases during the call.
 *
 * Screen for an incoming or outgoing friend call. It shows the ringing UI, renders the remote
 * video, reports call length and per-minute billing for the caller, and loads gift and gem offers.
 * Server replies come back through Result.
 *
 * Friend audio calling screen: messaging login, call pickup, server response handling,
 * gift and gem processing, and sending channel messages.
 *
 * Call screen for an audio call with a friend. It binds the calling, receiving and connected
 * layouts and provides in-call chat over RTM or a socket, plus gifts.
 *
 * Call screen for a friend call. Hold, resume and leave go over the Agora RTM channel when useApi
 * is set, and over the socket otherwise. It also handles the gifts and gems popup and in-app
 * billing.
 */
public class NewFriendAudioCallingActivity extends BaseActivity implements Result, BillingProcessor.IBillingHandler{

    /**
     * Static, so the value is shared by every instance of this activity in the process. Socket
     * listeners compare incoming ids against it to ignore events for other calls.
     *
     * Static, so every instance of this activity shares it and the value outlives the activity.
     * onCreate overwrites it from the intent before any call event is sent.
     *
     * This field is static, so the id carries over across instances of this activity and is read
     * by both the accept and decline paths. Until it is assigned it is "", and that is what gets
     * sent.
     */
    private static String callHistoryId = "";
    /**
     * Static, so the value is shared by every instance of this activity and outlives it.
     *
     * Static switch between two flows. When set, per-minute billing and RTM channel messages are
     * used. Otherwise, socket update and leave events carry call durations.
     *
     * This field is static, so every instance of this activity shares one value. It decides which
     * transport a chat message uses.
     */
    private static boolean useApi = false;
    /**
     * Static. It is set when the gifts popup opens and cleared when the popup is dismissed.
     * While it is true, onPause leaves the engine running and sends no hold status.
     */
    private static boolean showGemsPopUp = false;

    /**
     * Peer's id from the otherUserId intent extra. It is the friendId of leave, gift and chat
     * bodies and is matched against the receiver field of hold and resume events. Several paths
     * skip their emit when it is null or empty.
     */
    String otherUserId;
    String otherUsername;
    String otherUserLocation;
    /**
     * RTC channel name from the intent. On v1 sessions the call_connected event overwrites it, and
     * RTMInit also uses it as the RTM channel name.
     */
    String channelId;
    /**
     * RTC join token. initEngineAndJoinChannel joins only when token, channelId and uid are all
     * non-null.
     */
    String token;
    /**
     * Local RTC uid kept as text. joinChannel converts it with Integer.parseInt, so a non-numeric
     * value throws there. Sent chat messages also record it as their receiver.
     */
    String uid;
    /**
     * Shows mm:ss and is rewritten each second by timerRunnable. Its text is copied into the
     * CallEnded and Call analytics bundles at hang-up.
     */
    TextView callTimerTv;
    TextView caller_time_audio;
    TextView callOnHoldTv;
    RelativeLayout messagesLayout;
    RelativeLayout rlRinging;
    RecyclerView messagesRcv;
    ImageView endCallingIv;
    ImageView giftReceivedIv;
    ImageView giftSentIv;
    ImageView giftSentIv2;
    Session session;
    LottieAnimationView giftSentAnim;
    LottieAnimationView giftSentAnim2;
    AlertDialog alertDialog;
     /**
      * Caller's looping outgoing tone from showCallingLayout. It is released when the peer joins,
      * when callingRunnable times out, and in onDestroy.
      */
     MediaPlayer mediaPlayer;
     /**
      * Created by playMusic on the receiver side. Every ring-stopping path releases it together
      * with the vibrator and the ringtone.
      */
     MediaPlayer player;
     private Vibrator vib;
     /**
      * Default ringtone that playMusic plays. disconnect, accept_call, the decline button and the
      * ring timeout stop it.
      */
     private Ringtone r;
     /**
      * Latest grace timer from waitBeforeEnding. Remote video reaching the decoding state, or a
      * recovery reason, cancels it before it can end the call.
      */
     CountDownTimer countDownTimer_wait;
     /**
      * Shared socket from the application object; onCreate asks for a new one if it is missing or
      * disconnected. Every listener field below is attached to it in registerListeners and
      * detached in unregisterListeners.
      */
     private Socket mSocket;
    FrameLayout adContainerView;
    private TemplateView templateView;
    /**
     * In-app billing client, created and initialised in onCreate. The HealthCheck reply starts
     * purchases through it, and this activity receives the results as its billing handler.
     */
    private BillingProcessor bp;
    PowerManager pm;
    /**
     * Acquired with a 10-second timeout in onCreate so an incoming call turns the screen on.
     * accept_call and onDestroy release it inside try blocks, because releasing a lock that has
     * already timed out throws.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Decor view root, dimmed to 0.7 behind the gifts and purchase popups and cleared when they
     * are dismissed.
     */
    private ViewGroup root;
    /**
     * From the intent. It selects the calling or receiving layout and whether the preview is
     * attached early. It also decides whether duration and billing requests go out, since only the
     * caller posts them.
     */
    boolean isCaller;
    /**
     * From the intent. When true, showReceivingLayout shows Connecting and clicks accept itself
     * instead of ringing.
     */
    boolean isAccepted;
    /**
     * Camera provider future. Several places fetch it again when it is null, and onPause hands it
     * to cameraXUtil.destroyCamera before the call connects.
     */
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    RippleBackground callerRippleAnim;
    RelativeLayout callingLayout;
    RelativeLayout receivingLayout;
    RelativeLayout connectedLayout;
    /**
     * Holds the local preview during the connected call. It is hidden while the chat box is open.
     */
    FrameLayout localVideoContainer;
    ConstraintLayout localVideoContainerCalling;
    // SurfaceView to render local video in a Container.
    private SurfaceView localVideoView;
    private AppDatabase mDb;
    /**
     * Peer picture URL. onCreate swaps a null extra for the placeholder, so later isEmpty checks
     * see an empty string only when the extra itself was empty.
     */
    String otherUserProfilePic;
    TextView receiverName;
    TextView receiverLocation;
    ImageView muteIv;
    ImageView muteAudioIv;
    ImageView remoteUserIv;
    TextView remoteUserNameTv;
    TextView remoteUserLocationTv;
    TextView caller_name_audio;
    TextView caller_country_audio;
    TextView caller_heart_audio;
    /**
     * Built lazily by setChatHistoryAdapter on the first chat message.
     */
    private VcAdapter messagesAdapter;
    private LinearLayoutManager mLayoutManager;
    CircleImageView receiverIv;
    CircleImageView dp1;
    CircleImageView dp2;
    CircleImageView receiverIv2;
    private GiftsAdapter giftsAdapter;
    private GemsAdapter gemsAdapter;
    /**
     * Created in initializeEngine. If creation failed it stays null, and every later engine call
     * in this class would throw.
     */
    private RtcEngine mRtcEngine;
    /**
     * RTM client from the shared chat manager, taken in init and again in RTMInit. It is logged
     * out when the RTC channel is left and by the API-flow hang-up.
     */
    private RtmClient mRtmClient;
    /**
     * Set only by createAndJoinChannel. sendChannelMessage sends through it inside a try, so while
     * it is null a send just prints the exception.
     */
    private RtmChannel mRtmChannel;
    private ChatManager mChatManager;
    ImageView endCallIv;
    /**
     * Price of the chosen coin pack, parsed as an int from its offer price. onBillingError zeroes
     * it, and AddGems reports it in analytics and the purchase record.
     */
    private int amountPaid;
    // bottom sheet gift popup
    PopupWindow popup_gifts;
    /**
     * Coin count of the chosen pack or ad offer, parsed from its offer count. AddGems sends it as
     * gems in the purchase record.
     */
    private int solbenexCoins;
    RelativeLayout chatLayout;
    PopupWindow popup_purchase_gems;
    CircleImageView callerIv;
    TextView callerName;
    TextView callerLocation;
    TextView callerName2;
    RippleBackground receivedRippleAnim;
    RelativeLayout acceptLayout;
    RelativeLayout declineLayout;
    ConstraintLayout audioConnectedLayout;
    RelativeLayout remoteVideoContainer;
    private SurfaceView remoteVideoView;
    /**
     * Set by AddGems only when the status is Success and the device is online. The BuyCoins reply
     * uses it to pick its toast.
     */
    private boolean isSuccess;
    ConstraintLayout callingLocalVideoContainer;
    ImageView giftAudioIv;
    ImageView chatIv;
    ImageView switchCameraIv;
    ImageView sendGiftIv;
    ImageView sendLoveIv;
    ImageView reportIcon;
    ImageView giftSenderIv;
    ImageView giftReceiverAnimIv;
    TextView remoteUserLoveTv;
    TextView sendMessageTv;
    EditText messageEditText;
    ProgressBar sendLoveProgressBar;
    LottieAnimationView giftReceivedAnim;
    LottieAnimationView giftSenderAnim;
    LottieAnimationView giftReceiverAnim;
    ImageView closeChatIv;
    LinearLayout footerLayout;
    ImageView translateIv;
    private RtmClientListener mClientListener;
    private MessageAdapter mMessageAdapter;
    TextView coinsCountTv;
    View coinsLayout;

     /**
      * Posts callRingingRunnable after the session's call end time in seconds. disconnect and
      * onDestroy remove it.
      */
     Handler callRingingHandler = new Handler();
    /**
     * Posts callingRunnable as the caller's ring timeout. startVideoCall, a call_picked RTM
     * message, the hang-up button and onDestroy remove it.
     */
    Handler callingHandler = new Handler();
    /**
     * Milliseconds since startTime3, recomputed on every timer tick.
     */
    long updatedTime = 0L;
    /**
     * True from the end of startVideoCall until an end path clears it. onPause and onResume toggle
     * media and send hold or resume only while it is set, and the hold and resume toasts appear
     * only then.
     */
    boolean isCallStarted = false;
    boolean isEndCallClicked = false;
    /**
     * Analytics bundle filled in steps. The coin pack click adds value and route, and
     * doHealthCheck and the HealthCheck reply set giftSent. It is logged on the reply or when the
     * check fails.
     */
    Bundle coin_send_bundle = new Bundle();
    /**
     * Chooses peer-to-peer RTM messaging in RTMInit and in the send button handler. When false,
     * RTMInit joins a channel, and chat goes over the socket or the RTM channel.
     */
    private boolean mIsPeerToPeerMode = false;
    /**
     * Image shown wherever the peer has no picture. It is also the fallback source in
     * getBitmapfromUrl.
     */
    private String userPlaceholderUrl = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";
    // Tells whether the local user has muted his/her Microphone.
    private boolean mMuted = false;
    /**
     * Seconds field (0 to 59) of the elapsed time, set each timer tick. updateTime reports it as
     * the call duration; for example, 125 s elapsed gives 5.
     */
    private int totalSecs = 0;
    /**
     * Last value of the timer's seconds / 5 counter. Each change sends one billing or duration
     * update, and onRtcStats resets it to 0 when the timer starts.
     */
    int totalMins = 0;
    private long startTime = 0L;
    /**
     * Copy of the RTC total duration folded by onRtcStats. Values above 60 become their remainder,
     * so 125 becomes 5 while 60 stays 60.
     */
    private int curDuration = 0;
    /**
     * Seconds in the channel according to the latest RTC stats. startVideoCall zeroes it. Leave
     * bodies send its remainder after whole minutes, and analytics send it whole.
     */
    private int totalDuration = 0;
    /**
     * Guards the display timer so it starts only once, on the first stats report with two users.
     */
    private Boolean isTimeerStarts = false;
    /**
     * Uptime base of the display timer, taken when the first two-user stats report arrives.
     */
    private long startTime3 = 0L;
     /**
      * Receives RTC engine callbacks. The ones that change views wrap that work in runOnUiThread.
      */
     private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        /**
         * Occurs when a user joins a channel.
         * @param channel name of the channel user joined. There is only channel here
         * @param uid unique id of user
         * @param elapsed time elapsed.
         */
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {

            // Only logs. The connected screen waits for onUserJoined, so a local join with no peer
            // leaves the calling or connecting view in place.
            logCall3(uid, elapsed, "onJoinChannelSuccess: ");
        }
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            // Only forwards the numeric state and reason to the server log.
            logCall3(state, reason, "onConnectionStateChanged: ");
        }
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            logCall2("calldebug", "onUserJoined: UUIIDD "+uid);
            // A peer joining is the event that connects the call. startVideoCall hides the ringing
            // and connecting views, attaches video and sends the connected event.
            startVideoCall(uid);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            Log.d("calldebug", "onFirstRemoteVideoFrame: VIDEO A");
            // Lets timerRunnable ask the server to upgrade the call to video. Nothing in this
            // class resets it.
            videoReceived = true;

        }
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            // Logs how long after joining the first remote frame was decoded.
            logCall2("FIRST VIDEO FROM REMOTE", " After "+elapsed+" Second");
            Log.d("calldebug", "onFirstRemoteVideoDecoded: VIDEO RECEIVED");

        }
        /**
         * Occurs when a remote user leaves the channel or goes offline.
         */

        @Override
        public void onUserOffline(final int uid, int reason) {
            // Reports the end to analytics right away on the callback thread. The UI cleanup below
            // is posted to the main thread.
            Bundle params = new Bundle();
            params.putString("status","END");
            params.putString("videoReceived","NA");
            params.putString("errorLog","USER OFFLINE");
            params.putString("ownUserId",session.getid());
            params.putString("callFromUserId",otherUserId);

            AnalyticsManager.logCleverTapEvent("friendCallStatus", params);
            runOnUiThread(() -> {
                try {
                    Bundle bundle  = new Bundle();
                    bundle.putString("type", "FRIEND");
                    bundle.putString("findGender", session.getpref_gender());
                    bundle.putString("findRegion", session.getpref_country());
                    bundle.putString("myGender", session.getgender());
                    bundle.putString("myUserName", session.getusername());
                    bundle.putString("myUserId", session.getid());
                    bundle.putString("otherUserRegion", otherUserLocation);
                    bundle.putString("otherUserId", otherUserId);
                    bundle.putString("otherUserName", otherUsername);
                    bundle.putString("callDurationTimer", callTimerTv.getText().toString());
                    bundle.putInt("callDuration", totalDuration);
                    bundle.putInt("myUpdatedCoinBalance", session.getgems());
                    bundle.putString("reason", "Remote User left the call");
                    bundle.putString("type", "Friend_Audio");
                    AnalyticsManager.logCleverTapEvent("CallEnded", bundle);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                Utils.hideLoading();
                // Cleared before endCall so onPause, if it runs while the activity finishes, sends
                // no hold and leaves the engine alone.
                isCallStarted = false;

                Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User left the call");

                onRemoteUserLeft();
                // Only the socket flow reports the leave here; the API flow reports through
                // updateTime inside endCall. The duration sent is the remainder after whole
                // minutes, e.g. 125 s gives 125 - 2 * 60 = 5.
                if(!useApi)
                {
                    try {
                        int audioDuration = 0;
                        if(totalDuration != 0)
                        {
                            int videoDuration = totalDuration / 60;
                            audioDuration = totalDuration - (videoDuration * 60);
                        }

                        JSONObject request = new JSONObject();
                        JSONObject requestBody = new JSONObject();
                        requestBody.put("friendId", otherUserId);
                        requestBody.put("callDuration", audioDuration);
                        requestBody.put("userCallHistoryId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF i ", callHistoryId);
                        request.put("body", requestBody);

                        // leaveCallSocket sets leave_called when it emits, so onDestroy does not
                        // send a second leave.
                        leaveCallSocket(request);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Detaches the socket listeners so later events for this call no longer reach
                    // the closing activity.
                    unregisterListeners();
                }
                logCall2("calldebug", "e: ");
                // Finishes immediately rather than after the two-second delay.
                endCall(true);
            });
        }

        @Override
        public void onError(int err) {
            // Only reports the error code to the server log and analytics. The call is not ended
            // here.
            super.onError(err);
            logCall4("calldebug", "agora RTC onError err: " , String.valueOf(err));
            Bundle params = new Bundle();
            params.putString("status","ERROR");
            params.putString("videoReceived","NA");
            params.putString("errorLog", "AGORA ERROR -> "+err);
            params.putString("ownUserId",session.getid());
            params.putString("callFromUserId",otherUserId);

            AnalyticsManager.logCleverTapEvent("friendCallStatus", params);
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            // Stream messages carry nothing for this screen; only the base behaviour runs.
            super.onStreamMessage(uid, streamId, data);
        }

        /**
         * Reports the statistics of the current call.
         * @param stats The statistics of the current call.
         */
        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
            // Stats arrive periodically while joined. Besides copying the duration, the first
            // report with exactly two users starts the display timer: startTime3 becomes now, and
            // timerRunnable runs at once and then every second.
            super.onRtcStats(stats);
            totalDuration = stats.totalDuration;
            curDuration = stats.totalDuration;
            if(stats.users ==2 && !isTimeerStarts)
            {
                totalMins = 0;
                startTime3 = SystemClock.uptimeMillis();
                timerHandler.postDelayed(timerRunnable, 0);
                isTimeerStarts = true;

            }

            // Folds the copy into a minute, e.g. 125 becomes 5. A value of exactly 60 is not
            // folded.
            if (curDuration>60){
                curDuration=curDuration%60;
            }
        }



        /**
         * Occurs when the remote video state changes.
         * @param uid ID of the user whose video state changes.
         * @param state State of the remote video.
         * @param reason The reason of the remote video state change.
         * @param elapsed Time elapsed.
         */


        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            // Acts only once a call history id is known. The two switches name the numeric state
            // and reason for the log line. Decoding state 2 and recovery reason 2 also mark video
            // working and cancel a pending grace timer, and the if chain below picks the reaction.
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);

            if (!callHistoryId.equals("")) {
                try {
                    JSONObject logObject = new JSONObject();
                    logObject.put("callHistId",callHistoryId);
                    String m = "NONE", s = "NONE";
                    switch (state) {
                        case 0:
                            s = "VIDEO_STOPPED";
                            break;
                        case 1:
                            s = "VIDEO_STARTING";
                            break;
                        case 2:
                            // Video is flowing, so a waitBeforeEnding countdown in progress is
                            // stopped before it can end the call.
                            videoWorking=true;
                            if(countDownTimer_wait!=null){
                                countDownTimer_wait.cancel();
                            }
                            s = "VIDEO_DECODING";
                            break;
                        case 3:
                            s = "VIDEO_FROZEN";
                            break;
                        case 4:
                            s = "VIDEO_FAILED";
                            break;
                    }
                    switch (reason) {
                        case 0:
                            m = "INTERNAL_ERROR";
                            break;
                        case 1:
                            m = "NETWORK_ERROR";
                            break;
                        case 2:
                            // A recovery reason also tells the user the connection is back.
                            makeSnackbar("Video Call Connected");
                            videoWorking=true;
                            if(countDownTimer_wait!=null){
                                countDownTimer_wait.cancel();
                            }
                            m = "NETWORK_RECOVERY";
                            break;
                        case 3:
                            m = "LOCAL_MUTED";
                            break;
                        case 4:
                            m = "LOCAL_UNMUTED";
                            break;
                        case 5:
                            m = "REMOTE_MUTED";
                            break;
                        case 6:
                            m = "REMOTE_UNMUTED";
                            break;
                        case 7:
                            m = "REMOTE_OFFLINE";
                            break;
                        case 8:
                            m = "AUDIO_FALLBACK";
                            break;
                        case 9:
                            m = "AUDIO_FALLBACK_RECOVERY";
                            break;
                    }
                    // Readable summary, e.g. state=VIDEO_FROZEN reason=NETWORK_ERROR.
                    String logs = "onRemoteVideoStateChanged." +
                            " uid=" + uid + " state=" + s + " reason=" + m + " elapsed=" + elapsed;

                    logObject.put("log",logs);

                    JSONObject request = new JSONObject();
                    request.put("body",logObject);
                    // state 0 = stopped, 3 = frozen, 4 = failed; reason 1 = network, 5 = remote muted, 7 = remote offline
                    if (state == 0) {
                        // The state tests come first, so state 0 reacts only to reason 5. State 0
                        // with reason 1, for example, does nothing.
                        if (reason == 5) {
                            makeSnackbar(" user left waiting for 15 second to reconnect");
                            waitBeforeEnding();
                        }
                    }
                    else if (state == 4) {
                        // A failed stream ends the call through endCall(false), which finishes the
                        // activity two seconds later.
                        runOnUiThread(() -> {
                            makeSnackbar("no network waiting for 15 second to reconnect");
                            endCall(false);
                        });
                        logCall2("calldebug", "f: ");
                    }
                    else if (state == 3) {
                        // Frozen video starts the 15-second grace period instead of ending at
                        // once.
                        makeSnackbar("no network waiting for 15 second to reconnect");
                        waitBeforeEnding();
                    }
                    else if (reason == 1) {
                        // Reached only for states other than 0, 3 and 4, such as starting or
                        // decoding. A network error reason then starts the grace period.
                        makeSnackbar("no network waiting for 15 second to reconnect");
                        waitBeforeEnding();
                    }
                    else if (reason == 7) {
                        // The same grace period applies when the reason reports the peer offline.
                        makeSnackbar("user left waiting for 15 second to reconnect");
                        waitBeforeEnding();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Cleared when a grace countdown starts and set when video decodes or recovers. The countdown
     * ends the call only if it is still false, and logCall2 sends it with every log line.
     */
    private Boolean videoWorking = false;
    /**
     * gift_recieved handler for the socket flow. It takes the receiver's new coin balance from the
     * event and shows the gift for three seconds.
     */
    private final Emitter.Listener giftReceived = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(()->{
                try {
                    JSONObject data = new JSONObject();
                    JSONObject dataObject = new JSONObject();
                    data = (JSONObject) args[0];
                    dataObject = data.getJSONObject("data");
                    // The event carries the receiver's updated balance, which replaces the session
                    // value.
                    session.setgems(dataObject.getInt("recieverGems"));
                    Log.e("calldebug", "gift received" + dataObject.getString("message") + " "+session.getgems());

                    String url = dataObject.getString("giftsConfigImage");

                    try {
                        // A URL containing .json is loaded as a Lottie animation asynchronously
                        // and played in both animation views. Any other URL goes to both image
                        // views through Glide.
                        if (url.contains(".json")) {
                            LottieCompositionFactory.fromUrl(NewFriendAudioCallingActivity.this, url).addListener(composition -> {
                                giftSentAnim.setComposition(composition);
                                giftSentAnim.setVisibility(View.VISIBLE);
                                giftSentAnim.playAnimation();
                                giftSentAnim2.setComposition(composition);
                                giftSentAnim2.setVisibility(View.VISIBLE);
                                giftSentAnim2.playAnimation();
                            });
                        } else {
                            Glide.with(NewFriendAudioCallingActivity.this).load(url).into(giftSentIv);
                            Glide.with(NewFriendAudioCallingActivity.this).load(url).into(giftSentIv2);
                            giftSentIv.setVisibility(View.VISIBLE);
                            giftSentIv2.setVisibility(View.VISIBLE);
                        }
                        // Three seconds later, both kinds of gift views are hidden and animations
                        // are cancelled, whichever kind was shown.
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
                        },3000);
                    }
                    catch (Exception e){

                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            });
        }
    };
     /**
      * Starts as VIDEO, and onCreate sets AUDIO. That value makes setupRemoteVideo show the audio
      * connected layout instead of the video one.
      */
     String callType = "VIDEO";
     /**
      * Vibration pattern for the missed-call notification. playMusic uses its own local pattern.
      */
     long[] pattern = {500,500};
     /**
      * Notification id from the low 28 bits of the creation time, so each activity instance posts
      * its missed-call notice under its own id.
      */
     int iUniqueId = (int) (System.currentTimeMillis() & 0xfffffff);
    // To check if the channel is already joined or not
     boolean channelJoined = false;
     /**
      * server_error handler. For the two listed action ids it shows their message in a snackbar
      * and ends the call; any other id is ignored.
      */
     private final Emitter.Listener errorOccured = args -> runOnUiThread(() -> {
         try {
             Log.d("calldebug", "Error Occured : " + Arrays.toString(args));
             JSONObject receivedDataObject = new JSONObject();
             JSONObject receivedDataObjectData = new JSONObject();

             JSONObject obj = (JSONObject) args[0];
             receivedDataObjectData = obj.getJSONObject("data");

             JSONObject action = (JSONObject) receivedDataObjectData.get("action");

             // Concatenating with an empty string turns any JSON value into the text the switch
             // compares.
             String t = "" + action.get("actionId");
             String m = "" + action.get("message");

             switch (t){
                 case "KILL_CALL_INSUFFICIENT_COINS":
                 case "KILL_CALL_INVALID_CALL_HISTORY_ID":
                     makeSnackbar(m);
                     logCall2("CALL ERROR OCCURED ", m);
                     endCall(false);
                     break;
             }

         } catch (Exception e) {
             logCall("errorOccured: ", e.getLocalizedMessage());
             e.printStackTrace();
         }

     });
     /**
      * Set by the first remote video frame. Together with videoCharged it gates the upgrade
      * request in timerRunnable.
      */
     boolean videoReceived = false;
     /**
      * Set when the upgrade request's ack returns status 200, which stops further upgrade
      * requests.
      */
     boolean videoCharged = false;
    /**
     * Lens value kept in step with the engine camera by cameraXUtil.changeLens on each switch.
     */
    private int lens_facing = 0;
    /**
     * Set when a leave is emitted. onDestroy sends its own leave only while this is false.
     */
    boolean leave_called = false;
    /**
     * Receiver ring timeout. It posts a missed-call notification, tells the caller over RTM in the
     * API flow, stops all ringing and finishes. In the socket flow onDestroy then sends the leave,
     * since none was sent yet.
     */
    private Runnable callRingingRunnable = () -> {
        showNotification();
        if(useApi)
        {
            try {
                JSONObject call_unanswered = new JSONObject();
                call_unanswered.put("message", "User didn't respond to your call");
                call_unanswered.put("uid", session.getid());
                call_unanswered.put("type", "call_unanswered");
                sendChannelMessage(String.valueOf(call_unanswered));
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        disconnect();
        if(vib!=null)
        {
            vib.cancel();
        }
        if(player!=null)
        {
            player.release();
        }
        if(r!=null)
        {
            r.stop();
        }
        finish();

    };
     /**
      * Posts healthCheckRunnable as the timeout of the purchase check. The HealthCheck reply
      * removes it.
      */
     private Handler healthCheckHandler = new Handler();
     /**
      * Timeout action: hides the loader and shows a generic error toast. No purchase starts in
      * this case.
      */
     private Runnable healthCheckRunnable = () -> runOnUiThread(new Runnable() {
         @Override
         public void run() {
             Utils.hideLoading();
             String toastText = getResources().getString(R.string.something_wrong);
             Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, toastText);
         }
     });
     /**
      * RTM peer id for peer-to-peer mode. Messages from any other peer go to MessageUtil's store
      * instead of the visible list.
      */
     private String mPeerId = "";
     /**
      * Posted to the UI thread, because accept_call and endCall change views. The toast uses the
      * application context.
      */
     private Emitter.Listener callAcceptedListener = args -> runOnUiThread(() -> {
         try {
             JSONObject resObj = ((JSONObject) args[0]);
             logCall2("calldebug", "Accepted : "+resObj);
             // Status 200 with a matching id starts the join. Status 200 with another id ends this
             // call through endCall, and any other status finishes without endCall.
             if( resObj.getInt("status") == 200)
             {
                 JSONObject dataObject = resObj.getJSONObject("data");
                 String historyId = dataObject.getString("userCallHistoryId");
                 if(historyId.equals(callHistoryId))
                 {
                     // Logs the received id beside the stored one.
                     logCall6(historyId);
                     accept_call();
                     try {
                         JSONObject request = new JSONObject();
                         JSONObject requestBody = new JSONObject();
                         requestBody.put("inCall", true);
                         requestBody.put("callHistId", callHistoryId);
                         logCall("openCallActivityAfterCheck: NF g ", callHistoryId);
                         request.put("body", requestBody);

                         // Marks this user as in a call for the history id once the join starts.
                         sendInCallStatus(request);
                     } catch (Exception e) {
                         logCall5("socket send incall", e.getMessage());
                     }
                 }
                 else
                 {
                     Utils.showToast(getApplicationContext(), "Invalid Calling ID, Finishing");
                     endCall(true);
                 }
             }
             else{
                 Utils.showToast(getApplicationContext(), "Invalid Calling ID, Finishing");
                 finish();
             }
         }
         catch (Exception e){
             e.printStackTrace();
         }
     });
     /**
      * Runs timerRunnable every second on the main thread once onRtcStats starts it. onDestroy
      * removes it.
      */
     Handler timerHandler = new Handler();
    /**
     * Schedules chatLayoutVisibilityRunnable. Each new message or chat open removes the pending
     * hide and posts a fresh five-second one.
     */
    Handler chatLayoutVisibilityHandler = new Handler();
    /**
     * Hides only the message list; the input controls keep their own visibility.
     */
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
     /**
      * Caller ring timeout. It stops the outgoing tone and clicks the end-calling button, so the
      * reject and end steps run exactly as for a manual hang-up.
      */
     private final Runnable callingRunnable = () -> {
         if (mediaPlayer != null) {
             mediaPlayer.release();
         }
         Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User didn't answer the call");
         logCall2("Call ENDED BY TIMER ", "User Didnt Answer");
         endCallingIv.performClick();

     };
     /**
      * call_connected handler for sessions whose API version contains v1. It stores the token,
      * channel and uid from the event and sends in-call status. Joining still happens in
      * initEngineAndJoinChannel, which reads these fields.
      */
     private Emitter.Listener callConnected = new Emitter.Listener() {
         @Override
         public void call(final Object... args) {
             if (session != null) {
                 if (session.getApiVersion().contains("v1")) {
                     runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             logCall5("calldebug", "call_connected");
                             try {
                                 JSONObject data2 = new JSONObject();
                                 JSONObject data3 = new JSONObject();
                                 data2 = (JSONObject) args[0];
                                 data3 = data2.getJSONObject("data");
                                 logCall5("calldebug", data3.toString());
                                 token = (data3.getString("token"));
                                 channelId = (data3.getString("channel"));
                                 uid = (data3.getString("uid"));
                                 try {
                                     JSONObject request = new JSONObject();
                                     JSONObject requestBody = new JSONObject();
                                     requestBody.put("inCall", true);
                                     requestBody.put("callHistId", callHistoryId);
                                     logCall("openCallActivityAfterCheck: NF e ", callHistoryId);
                                     request.put("body", requestBody);

                                     sendInCallStatus(request);
                                 } catch (Exception e) {
                                     logCall5("socket send incall", e.getMessage());
                                 }
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                         }
                     });
                 }
             }
         }
     };
     /**
      * call_ringing handler. It shows the ringing label only when the event's history id matches;
      * a non-200 status or a parse error hides it. View changes are posted to the UI thread.
      */
     private Emitter.Listener callRingingListener = new Emitter.Listener() {


         @Override
         public void call(final Object... args) {
             try{
                 JSONObject data = (JSONObject) args[0];

                 JSONObject dataObject = data.getJSONObject("data");
                 int status = data.getInt("status");
                 if(status == 200)
                 {
                     String message = dataObject.getString("message");
                     String callh = dataObject.getString("userCallHistoryId");
                     logCall4("CALL_STEPS", "ringing notif received: ",message);
                     Log.d("calldebug", "call: "+callh+" "+ callHistoryId);
                     if(callh.equals(callHistoryId))
                     {
                         runOnUiThread(() -> rlRinging.setVisibility(View.VISIBLE));
                     }
                 }
                 else{
                     runOnUiThread(() -> rlRinging.setVisibility(View.GONE));

                 }

             }
             catch (Exception e){
                 e.printStackTrace();
                 runOnUiThread(() -> rlRinging.setVisibility(View.GONE));

             }
         }
     };
     /**
      * One-second tick started by onRtcStats. From the uptime since startTime3 it derives the
      * mm:ss display, a seconds / 5 counter whose every change sends one update, and the video
      * upgrade request. For example, 12,300 ms gives seconds 12 and counter 2, so updates went out
      * at 5 s and 10 s.
      */
     Runnable timerRunnable = new Runnable() {

         @Override
         public void run() {

             updatedTime = SystemClock.uptimeMillis()- startTime3;

             int seconds = (int) (updatedTime / 1000);

             int modulo = seconds / 5;

             if (modulo != totalMins)
             {
                 totalMins = modulo;

                 // The API flow posts per-minute billing over HTTP. The socket flow emits a
                 // duration update of 1, skipped while the history id is empty.
                 if(useApi)
                 {
                     per_minute_billing();
                 }
                 else
                 {
                     try {
                         JSONObject request = new JSONObject();
                         JSONObject requestBody = new JSONObject();
                         requestBody.put("friendId", otherUserId);
                         requestBody.put("userCallHistoryId", callHistoryId);
                         requestBody.put("callDuration", 1);
                         request.put("body", requestBody);
                         logCall("UPDATE CALL ", requestBody.toString());

                         if(!callHistoryId.equals(""))
                         {
                             updateCallSocket(request);
                         }

                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
             }

             // Seconds field later used by updateTime, e.g. 125 s gives 5.
             totalSecs = seconds % 60;

             // Float seconds give minutes = floor(s / 60) and seconds = s % 60, so 75,400 ms shows
             // 01:15.
             float millis = updatedTime;
             millis = millis / 1000;
             long minutes = (long) Math.floor(1 * millis / 60);
             long seconds2 = (long) (millis % 60);

             // While remote video has arrived and no upgrade is confirmed, requests the upgrade on
             // ticks whose seconds field is a multiple of 5. An ack with status 200 sets
             // videoCharged and ends the requests.
             if(seconds2%5==0&&videoReceived&&videoCharged==false) {
                 try {
                     JSONObject request = new JSONObject();
                     JSONObject requestBody = new JSONObject();
                     requestBody.put("userCallHistoryId", callHistoryId);
                     request.put("body", requestBody);
                     Ack callback = args -> {
                         Log.d("calldebug", "call: ee "+ Arrays.toString(args));
                         try {
                             JSONObject stat = new JSONObject("" + args[0]);
                             if(("" + stat.get("status")).equals("200")) {
                                 videoCharged = true;
                             }
                             Log.d("calldebug", "call: ff "+stat);
                         } catch (JSONException e1) {
                             e1.printStackTrace();
                             Log.d("calldebug", "call: gg "+ e1.getLocalizedMessage());
                         }
                     };
                     mSocket.emit("upgrade_friend_call_audio_to_video",request, callback);

                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }
             callTimerTv.setText(String.format(Locale.ENGLISH, "%02d:%s",
                     minutes, String.format(Locale.ENGLISH, "%02d", seconds2)));
             caller_time_audio.setText(String.format(Locale.ENGLISH, "%02d:%s",
                     minutes, String.format(Locale.ENGLISH, "%02d", seconds2)));

             // Re-posts itself. Only removeCallbacks in onDestroy stops it.
             timerHandler.postDelayed(this, 1000);
         }


     };
     /**
      * Speaker state. It starts true because initializeEngine routes audio to the speakerphone.
      */
     boolean loud = true;
    /**
     * call_rejected handler. For a matching history id it stops ringing and ends the call at once.
     * An unparsable payload is treated as a rejection too, while a different id is ignored.
     */
    private final Emitter.Listener callRejected = args -> {
        logCall("call: call_rejected  ", Arrays.toString(args));

        runOnUiThread(() -> {
            try {
                JSONObject data2 = new JSONObject("" + args[0]);
                JSONObject data3 = new JSONObject("" + data2.get("data"));
                String historyToBeRejected = "" + data3.get("userCallHistoryId");
                logCall("calldebug", ": " + historyToBeRejected + " " + callHistoryId);
                if (historyToBeRejected.equals(callHistoryId))
                {
                    disconnect();
                    Utils.showToast(getApplicationContext(),"User Rejected The Call");
                    logCall2("calldebug", "a: ");
                    endCall(true);
                }
            }
            catch (Exception e)
            {
                disconnect();
                Utils.showToast(getApplicationContext(),"User Rejected The Call");
                logCall2("calldebug", "b: ");
                endCall(true);
            }
        });
    };
    // for the call hold functionality
    // when the call is on hold this event is triggered
     private Emitter.Listener callOnHoldEvent = args -> runOnUiThread(() -> {
         try {

             JSONObject data = new JSONObject();
             JSONObject eventData = new JSONObject();

             data = (JSONObject) args[0];
             eventData = data.getJSONObject("body");

             String type = eventData.getString("type");
             String receiverId = eventData.getString("receiver");

             logCall5("socket call hold", data.toString());
             // Reacts only to friend-type events that name the peer as receiver. The toast appears
             // only once the call is connected.
             if(otherUserId != null && otherUserId.length() != 0) {
                 if(type.equalsIgnoreCase("friend") && receiverId.equals(otherUserId)) {
                     callOnHoldTv.setVisibility(View.VISIBLE);
                     if(isCallStarted) {
                         Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Call on hold");
                     }
                 }
             }

         }
         catch (Exception e){
             e.printStackTrace();
         }
     });
     /**
      * call_resumed handler. It mirrors the hold handler and hides the hold label for a matching
      * friend event.
      */
     private Emitter.Listener callResumedEvent = args -> runOnUiThread(() -> {
         try {

             JSONObject data = new JSONObject();
             JSONObject eventData = new JSONObject();

             data = (JSONObject) args[0];
             eventData = data.getJSONObject("body");

             String type = eventData.getString("type");
             String receiverId = eventData.getString("receiver");

             logCall5("socket call hold", data.toString());
             if(otherUserId != null && otherUserId.length() != 0) {
                 if(type.equalsIgnoreCase("friend") && receiverId.equals(otherUserId)) {
                     callOnHoldTv.setVisibility(View.GONE);
                     if(isCallStarted) {
                         Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Call resumed");
                     }
                 }
             }

         }
         catch (Exception e){
             e.printStackTrace();
         }
     });
     /**
      * Backs giftsAdapter. It is filled from the database on a disk thread and replaced by the
      * gifts config reply.
      */
     private List<GiftModel> giftModelList = new ArrayList<>();
     /**
      * Backs gemsAdapter, filled the same way from stored and fetched coin offers.
      */
     private List<GemsModel> gemsModelList = new ArrayList<>();
     /**
      * Image of the last gift tapped. The gift_sent handler and the SendGift reply animate this
      * URL, not one from the reply.
      */
     private String selectedGiftImageUrl = "";
     /**
      * Chat history backing messagesAdapter. Every message, sent or received, is appended at the
      * end.
      */
     private List<VcModel> messagesModelList = new ArrayList<>();
    /**
     * gift_sent handler for the socket flow. It stores the sender's new balance from the event and
     * animates the selected gift for three seconds.
     */
    private Emitter.Listener giftSent = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        JSONObject data = new JSONObject();
                        JSONObject dataObject = new JSONObject();
                        data = (JSONObject) args[0];
                        dataObject = data.getJSONObject("data");
                        session.setgems(dataObject.getInt("senderGems"));
                        try
                        {
                            if (selectedGiftImageUrl.contains(".json")) {
                                LottieCompositionFactory.fromUrl(NewFriendAudioCallingActivity.this, selectedGiftImageUrl).addListener(composition -> {
                                    giftSentAnim.setComposition(composition);
                                    giftSentAnim.setVisibility(View.VISIBLE);
                                    giftSentAnim.playAnimation();
                                    giftSentAnim2.setComposition(composition);
                                    giftSentAnim2.setVisibility(View.VISIBLE);
                                    giftSentAnim2.playAnimation();
                                });
                            } else {
                                Glide.with(NewFriendAudioCallingActivity.this).load(selectedGiftImageUrl).into(giftSentIv);
                                Glide.with(NewFriendAudioCallingActivity.this).load(selectedGiftImageUrl).into(giftSentIv2);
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
                            },3000);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Purchase details filled by AddGems.
     */
    private HashMap<String, Object> type_purchase = new HashMap<>();
    /**
     * message_sent handler. It logs the text when the event's statue field reads 200 and otherwise
     * does nothing.
     */
    private Emitter.Listener messageSent = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        JSONObject data = new JSONObject();
                        JSONObject dataObject = new JSONObject();
                        data = (JSONObject) args[0];
                        dataObject = data.getJSONObject("data");

                        String status = data.getString("statue");
                        if (status.equals("200"))
                        {
                            logCall4("calldebug", "message sent", dataObject.getString("message"));
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };
     /**
      * friend_call_duration_updated handler; it only logs the server message.
      */
     private Emitter.Listener friendsCallUpdated = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        JSONObject data = new JSONObject();
                        JSONObject dataObject = new JSONObject();
                        data = (JSONObject) args[0];
                        dataObject = data.getJSONObject("data");
                        logCall5("calldebug", dataObject.getString("message"));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };
     /**
      * friend_left handler. It reports not in call, drops both video views and finishes at once,
      * skipping endCall's analytics. In the socket flow onDestroy still sends the leave if none
      * went out.
      */
     private Emitter.Listener friendLeft = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logCall("friendLeft: ", Arrays.toString(args));
                    logCall5("calldebug", "friend left the call");
                    try {
                        JSONObject request = new JSONObject();
                        JSONObject requestBody = new JSONObject();
                        requestBody.put("inCall", false);
                        requestBody.put("callHistId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF d ", callHistoryId);
                        request.put("body", requestBody);

                        sendInCallStatus(request);
                    } catch (Exception e) {
                        logCall5("socket send incall", e.getMessage());
                    }
                    isCallStarted = false;

                    Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User left the call");
                    onRemoteUserLeft();
                    removeLocalVideo();
                    removeRemoteVideo();
                    leaveChannel(true);
                    disconnect();
                }
            });
        }
    };
     /**
      * RTM message beans shown by mMessageAdapter. They are filled by peer-mode history and by
      * messages from mPeerId.
      */
     private List<MessageBean> mMessageBeanList = new ArrayList<>();
     /**
      * message_recieved handler. It appends the text as a message from the peer, refreshes the
      * list, shows it and restarts the five-second hide.
      */
     private Emitter.Listener messageReceived = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        JSONObject data = new JSONObject();
                        JSONObject dataObject = new JSONObject();
                        data = (JSONObject) args[0];
                        dataObject = data.getJSONObject("data");

                        VcModel vcModel = new VcModel();
                        vcModel.setMessage(dataObject.getString("message"));
                        vcModel.setSender(otherUserId);
                        vcModel.setReceiver(session.getid());
                        vcModel.setFormattedMessageDate(Utility.getCurrentDateTimeFormat());
                        messagesModelList.add(messagesModelList.size(), vcModel);

                        setChatHistoryAdapter(messagesModelList);
                        messagesLayout.setVisibility(View.VISIBLE);
                        messagesRcv.setVisibility(View.VISIBLE);
                        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
                        chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };
     /**
      * friends_call_error handler. It shows the server message and ends the call at once, without
      * checking the history id.
      */
     private Emitter.Listener friendsCallError = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        JSONObject data = new JSONObject();
                        JSONObject dataObject = new JSONObject();
                        data = (JSONObject) args[0];
                        dataObject = data.getJSONObject("data");

                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, dataObject.getString("message"));
                        endCall(true);
                        logCall2("calldebug", "d: ");
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Shared debounce for the mute and speaker buttons. A click counts only if the whole seconds
     * since the last accepted click exceed 1: 1,999 ms gives 1 and is ignored, while 2,000 ms
     * gives 2 and counts.
     */
    long lastClicked = 0;
     /**
      * Local video toggle flipped by startOrStopVideo. onResume re-enables video only while it is
      * set.
      */
     boolean video = false;
    /**
     * Peer's love count from the intent, shown in the audio connected view.
     */
    String love = "0";
    /**
     * Product that the HealthCheck reply passes to bp.purchase.
     */
    private String gemsProductId = "";
    /**
     * Receipt fields copied from the billing response in onProductPurchased and sent by AddGems.
     */
    private String orderId = "";
    private String productId = "";
    private String purchaseTime = "";
    private String purchaseState = "";
    private String developerPayload = "";
    private String purchaseToken = "";
    /**
     * Currency symbol for the session's local country code, or empty when the code is empty or
     * unknown. AddGems uses it for analytics and the rupee conversion.
     */
    private String currency = "";
     /**
      * approve_video_conversion handler: the peer accepted a video request. It closes any open
      * request dialog and toggles video for a matching id.
      */
     private Emitter.Listener approve_video_conversion = args -> runOnUiThread(() -> {
         Log.d("calldebug", "approve_video_conversion: " + Arrays.toString(args));

         try {
             try {
                 // alertDialog is null until a request dialog has been shown; that exception is
                 // caught and only logged.
                 alertDialog.dismiss();
             }
             catch (Exception e){
                 Log.d("calldebug", "ALert DIalog: "+e.getLocalizedMessage());
             }
             JSONObject receivedData = new JSONObject(args[0].toString());
             if (("" + receivedData.get("status")).equals("200"))
             {

                 JSONObject dataObject = new JSONObject("" + receivedData.get("data"));
                 Log.d("calldebug", dataObject.get("userCallHistoryId")+": -> "+callHistoryId);
                 if (("" + dataObject.get("userCallHistoryId")).equals(callHistoryId))
                 {

                     runOnUiThread( () -> {
                         startOrStopVideo();
                     } );
                 }
             }
         } catch (JSONException e) {
             e.printStackTrace();
         }
     });
     /**
      * friend_call_convert_to_video_request handler. For a matching id it asks whether to switch
      * to video. Yes emits approve_video_request and toggles local video; No closes the dialog and
      * sends nothing.
      */
     private Emitter.Listener convert_to_video_request = args -> runOnUiThread(() -> {
         Log.d("calldebug", "convert_to_video_request: " + Arrays.toString(args));
         try {
             JSONObject receivedData = new JSONObject(args[0].toString());
             Log.d("calldebug", ": " + receivedData.get("status"));

             if (("" + receivedData.get("status")).equals("200"))
             {
                 JSONObject dataObject = new JSONObject("" + receivedData.get("data"));
                 Log.d("calldebug", dataObject.get("userCallHistoryId")+": -> "+callHistoryId);
                 if (("" + dataObject.get("userCallHistoryId")).equals(callHistoryId))
                 {

                     // Inside the lambda, this is the activity, so the dialog uses its context.
                     AlertDialog.Builder builder = new AlertDialog.Builder(this);

                     builder.setMessage("Convert This Call to a Video Call");

                     builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int which)
                         {

                             Log.d("calldebug", "onClick: a");

                             runOnUiThread( () -> {

                                 Log.d("calldebug", "onClick: b");

                                 try {

                                     JSONObject request = new JSONObject();
                                     Log.d("calldebug", "onClick: c");

                                     JSONObject requestBody = new JSONObject();
                                     Log.d("calldebug", "onClick: d");
                                     requestBody.put("userCallHistoryId", callHistoryId);
                                     Log.d("calldebug", "onClick: e");

                                     request.put("body", requestBody);
                                     Log.d("calldebug", "onClick: f");

                                     Log.d("calldebug", "onClick: \"approve_video_request\" "+request);

                                     mSocket.emit("approve_video_request",request);
                                     Log.d("calldebug", "onClick: g");
                                     startOrStopVideo();
                                     Log.d("calldebug", "onClick: h");
                                 } catch (JSONException e1) {
                                     Log.d("calldebug", "onClick: i"+e1.getLocalizedMessage());
                                     e1.printStackTrace();
                                 }
                             } );
                         }
                     });

                     builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int which) {
                             // Do nothing
                         }
                     });


                     // The dialog is built and shown only while the activity is not finishing. The
                     // reference is kept so the approval handler can close it.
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

    public NewFriendAudioCallingActivity() {

    }

    /**
     * Logs the given id beside the stored callHistoryId.
     */
    private int logCall6(String callId) {
        return logCall2("solbenex_log", "call: c " + callId + " " + callHistoryId);
    }
    /**
     * Joins message and value with a space under a fixed tag. Like the other logCall helpers, it
     * returns Log.d's result.
     */
    private int logCall5(String message,String value){
        return logCall2("solbenex_log",message+" "+value);
    }
    /**
     * Appends the int last, e.g. message "a", value "b" and 3 give "a b3".
     */
    private int logCall4(int a,String message,String value){
        return logCall2("solbenex_log",message+" "+value+a);
    }
    /**
     * Puts the message first, then both ints separated by a space.
     */
    private int logCall3(int a,int b,String msg){
        return logCall2("solbenex_log",msg+a+" "+b);
    }
    /**
     * Concatenates message and value without a separator.
     */
    private int logCall(String message,String value) {

       return logCall2("solbenex_log",message+value);

    }
    /**
     * Runs when the peer joins the RTC channel. Analytics go out first. Then, on the UI thread, it
     * hides the connecting view, stops the caller's tone and ring timeout, and moves the caller's
     * preview into the connected container. It also tells the server the call connected and shows
     * the connected layouts with the peer's renderer. isCallStarted is set last, so hold and
     * resume apply only from here.
     */
    private void startVideoCall(int u) {


        Bundle bundle=new Bundle();
        bundle.putString("status","Success");
        bundle.putString("errorLog","NA");
        bundle.putString("videoReceived","Yes");
        bundle.putString("ownUserId",session.getid());
        bundle.putString("callFromUserId",otherUserId);
        AnalyticsManager.logCleverTapEvent("callConnectingScreen",bundle);
        // Cleared at connect; the next stats report overwrites it with the engine's count.
        totalDuration = 0;
        runOnUiThread(()->{
            findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_layout).setVisibility(View.GONE);
            Utils.hideLoading();
            logCall4(u,"aishik","RTC onUserJoined: ");



            if (isCaller) {

                if (mediaPlayer != null)
                    mediaPlayer.release();
                callingHandler.removeCallbacks(callingRunnable);

                try {

                    Log.d("aishik", "startVideoCall: Remove All");
                    // Clears the container before adding the preview. If the preview still has
                    // another parent, addView throws, and the catch reports it to analytics.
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
                // An empty history id leaves nothing to reference, so no connected event is sent.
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

            // Binds a renderer to the peer's uid, or returns early if one already exists.
            setupRemoteVideo(u);//setting remote video on surface view

            isCallStarted = true;

            Utils.hideLoading();
        });


    }
    /**
     * Anchors each snackbar to the connected layout view.
     */
    private void makeSnackbar(String message) {
        Snackbar.make(findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout), message, Snackbar.LENGTH_SHORT)
                .show();
    }
    // Ends the call unless video is reported working within 15 seconds
    private void waitBeforeEnding() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reset before the timer starts, so only a decode or recovery reported after
                    // this point saves the call.
                    videoWorking = false;
                    countDownTimer_wait = new CountDownTimer(15000L, 1000L) {
                        @Override
                        public void onFinish() {
                            runOnUiThread(() -> {
                                // After 15 s the call ends, with a two-second delayed finish,
                                // unless video was reported working in the meantime.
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
            // Each line carries the current videoWorking flag and history id, plus text made of
            // epoch millis, class name, tag and message.
            body.put("videoWorking", videoWorking);
            try {
                body.put("callHistId", callHistoryId);
            } catch (Exception e) {
                Log.d("aishik", "logCall2: " + e.getLocalizedMessage());
            }
            body.put("log", System.currentTimeMillis() + " - " + getClass().getSimpleName() + " -> " + tag + " " + message + "\n");
            json.put("body", body);
            // The line goes to the server only while the socket is connected; otherwise it reaches
            // logcat only. The return value is Log.d's result for the message alone.
            Socket socket = mSocket;
            if (socket != null && socket.connected()) {
                mSocket.emit("update_call_stats", json);
            }
        } catch (JSONException e) {
            Log.d("aishik", "initEngineAndJoinChannel: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return Log.d("aishik", message);
    }
    /**
     * Emits friend_call_connected_v2 when online, with an ack that only logs the reply. Offline,
     * nothing is sent and nothing retries.
     */
    private void sendFriendCallConnect(JSONObject object) {

        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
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
     * Joins message and value and passes the tag to logCall5 as the first word of the text. For
     * example, tag "socket", message "sent: " and value "{}" log "socket sent: {}".
     */
    private int logCall4(String tag, String message, String value) {
        return logCall5(tag, message + value);
    }
    /**
     * Emits hold_call only when online; otherwise the hold is not sent.
     */
    private void sendCallHoldStatus(JSONObject object){
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("hold_call", object);
            logCall4("socket call hold","sent",object.toString());
        }
    }
    /**
     * Emits resume_call only when online.
     */
    private void sendCallResumeStatus(JSONObject object){
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("resume_call", object);
            logCall4("socket call resume","sent",object.toString());
        }
    }
    /**
     * Reports inCall true or false for the history id over update_call_stats, the same event
     * logCall2 uses. Offline, it shows a no-internet toast instead.
     */
    private void sendInCallStatus(JSONObject object){
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
Log.d("aishik", "sendInCallStatus: "+object);
            mSocket.emit("update_call_stats", object);
        }
        else{
           Utils.showShortTimeToast(this,getResources().getString(R.string.no_internet));
        }


    }
    /**
     * Emits send_friend_gift when online. The gift_sent event later brings back the new balance.
     */
    private void sendGiftSocket(JSONObject object) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall5("aishik","gift sent");
            mSocket.emit("send_friend_gift", object);
        } else {
            logCall5("aishik","gift send failure. no interent");
        }
    }
    /**
     * Emits send_friend_message when online. The text has already been added to the local list.
     */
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
     * First step of a coin purchase. It posts an empty body to the purchase endpoint as a
     * reachability check and arms a timeout of half the call end time, e.g. 30 s gives 15,000 ms.
     * The billing flow itself starts only in the HealthCheck reply.
     */
    private void doHealthCheck() {

        try {
            logCall5("solbenex", "*******************health check******************");


            JSONObject json = new JSONObject();

            //purchase api
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/gems-history/purchase", json, ralneRex.WebResources.Utils.TYPE.HealthCheck, this, session.gettoken()));
                healthCheckHandler.postDelayed(healthCheckRunnable, ((session.getCallEndTime()) / 2) * 1000);
                coin_send_bundle.putString("giftSent", "yes");
            } else {
                coin_send_bundle.putString("giftSent", "no");
                Utils.showToast(this, getResources().getString(R.string.no_internet));
            }
        }

        catch (Exception e){
            coin_send_bundle.putString("giftSent", "no");
            AnalyticsManager.logCleverTapEvent("Call",coin_send_bundle);
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }

    }
    /**
     * Order matters here. The session and socket come first because logging and registerListeners
     * use them. The intent extras, including callHistoryId, are read before the engine starts, and
     * initializeEngine precedes setupLocalVideo and joinChannel, which use mRtcEngine. The caller
     * joins straight away, while the receiver waits for accept.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.activity_new_friend_calling_withaudio);
        SolbenexApplication.setActivity(this);

            session = new Session(this);

            // Marks the last incoming call as handled in the session.
            session.setReactedToLastIncomingCall(true);

            logCall5("API_VERSION", session.getApiVersion());

            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
            // Clears every notification this app has posted as the call screen opens.
            managerCompat.cancelAll();

            // FLAG_SECURE keeps the call screen out of screenshots and screen recordings.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            bp = BillingProcessor.newBillingProcessor(this, getString(R.string.billing_key), this);
            bp.initialize();

            root = (ViewGroup) getWindow().getDecorView().getRootView();

            Window window = this.getWindow();

            // Shows the call over the lock screen and lets it dismiss the keyguard.
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "WakeLock");
            // Timed acquire: the lock drops by itself after 10 s if accept or onDestroy has not
            // released it.
            wakeLock.acquire(10000L);

            mDb = AppDatabase.getInstance(this);

            initCallingLayoutViews();
            initReceivingLayoutViews();
            initConnectedUi();

            logCall4("friend_call","REACHED","solbenex");
            mSocket = SolbenexApplication.getmSocket();

            // Reuses the shared socket while it is connected. Otherwise the application creates
            // one with the session token, and the new instance is taken.
            if (null == mSocket || !mSocket.connected()) {
                SolbenexApplication.initSocket(session.gettoken(), this.getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            }

            // Listeners go on before the intent is read. An event arriving in between is matched
            // against the callHistoryId left in this static field by an earlier instance.
            registerListeners();


            // Forces the socket flow. Because the field is static, this also changes it for any
            // other live instance.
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

        // Maps the session's country code to a currency symbol; an unknown code falls back to
        // empty.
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
            // The assignment inside the argument both stores the static callHistoryId and logs it.
            logCall("\n\n\n\nCALL START ",callHistoryId = getIntent().getStringExtra("userCallHistoryId"));

        logCall("openCallActivityAfterCheck: NF a ",callHistoryId);

        initializeEngine();
            setupVideoConfig();
            setupLocalVideo();


                if (isCaller) {
                    showCallingLayout();
                    joinChannel(token, channelId, uid);
                }
                else {
                    // v2 receivers re-read the same extras as above.
                    if (session.getApiVersion().contains("v2")) {

                        logCall5("CALL_STEPS_R","identified as receiver. got creds");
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
    /**
     * Hides the frame ad container and builds a native ad loader for the template view. Its
     * listeners show a delivered ad styled with the primary colour, or hide the template on
     * failure. Nothing happens when the layout has no template view.
     */
    private void showNativeBannerAd() {

        templateView = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.my_template);
        adContainerView = findViewById(R.id.ad_frame);

        if(templateView!=null){


                try {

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
                                templateView.setVisibility(View.GONE);
                            }
                        }).build();

        }



    }
    /**
     * Emits leave_friend_v2 when online and sets leave_called. Offline, nothing is sent and
     * leave_called stays false, so onDestroy tries again.
     */
    private void leaveCallSocket(JSONObject object) {

        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall5("aishik","leave call sent -> "+object);
            leave_called = true;
            mSocket.emit("leave_friend_v2", object);
        } else {
            logCall5("aishik","leave call not sent");
        }
    }
    /**
     * Emits update_friend_call_duration_v2 when online. A missed update is not queued.
     */
    private void updateCallSocket(JSONObject object) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            logCall("update_friend_call_duration_v2 called", String.valueOf(object));
            mSocket.emit("update_friend_call_duration_v2", object);
        } else {
            logCall5("aishik","call update not sent");
        }
    }
    /**
     * Removes this activity's own listeners first, so running it again does not handle events
     * twice. Each event name maps to one listener field, mirrored in unregisterListeners.
     */
    private void registerListeners() {

        if (null != mSocket) {
            try {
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
    /**
     * Must list the same event and listener pairs as registerListeners. off removes only these
     * listener objects, so other listeners on the shared socket stay attached.
     */
    private void unregisterListeners() {
        if (null != mSocket) {
            logCall5("aishik","unregistering listeners");

            mSocket.off("call_connected", callConnected);
            mSocket.off("friend_call_convert_to_video_request", convert_to_video_request);
            mSocket.off("approve_video_conversion", approve_video_conversion);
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
    /**
     * Caller's first screen. It loops the outgoing tone, starts the ripple, shows only the calling
     * layout and arms callingRunnable for the call end time. It then binds the peer's details and
     * buttons through init.
     */
    private void showCallingLayout() {

        mediaPlayer = MediaPlayer.create(NewFriendAudioCallingActivity.this, com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.raw.duo_outgoing);
        mediaPlayer.setLooping(true);
        callerRippleAnim.startRippleAnimation();


        Log.d("aishik", "startVideoCall: INITIALIZE");
        localVideoContainerCalling = findViewById(R.id.callingLocalVideoContainer);

        callingLayout.setVisibility(View.VISIBLE);//showing calling layout
        receivingLayout.setVisibility(View.GONE);//hiding receiving layout
        connectedLayout.setVisibility(View.GONE);//hiding connected layout


        receiverName.setText("Calling " + otherUsername);

        receiverLocation.setText(otherUserLocation);

        // The session value is in seconds, e.g. 30 gives 30,000 ms.
        callingHandler.postDelayed(callingRunnable, session.getCallEndTime() * 1000);
        mediaPlayer.start();
        logCall2("aishik", "showCallingLayout: "+useApi);
        try{
            init();
        }
        catch(Exception e){
            Log.d("aishik", "showCallingLayout: initing "+e.getLocalizedMessage());
        }


    }
    // Agora Engine related
    private void initEngineAndJoinChannel() {
        // Logs the credentials about to be used.
        logCall("kestrel: init channel ", token + "\n" + uid + "\n" + channelId + "\n" + callHistoryId);

        try {
            JSONObject innerJsonObject = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            innerJsonObject.put("token", token);
            innerJsonObject.put("channelId", channelId);
            innerJsonObject.put("uid", uid);
            innerJsonObject.put("callHistId", callHistoryId);
            innerJsonObject.put("videoWorking", videoWorking);
            jsonObject.put("log", innerJsonObject);
        } catch (JSONException e) {
            Log.d("kestrel", "initEngineAndJoinChannel: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        logCall2("kestrel", "initEngineAndJoinChannel: UUIIDD " + uid + " " + channelId);
        // Joins only when token, channel and uid are all present. If any is missing, the screen
        // stays on the connecting view.
        if ((token != null) && (channelId != null) && (uid != null)) {
            joinChannel(token, channelId, uid);
        }
    }
    /**
     * Receiver accept: emits accept_call_v2 and joins straight away without waiting for
     * call_accepted. If that event later arrives with the same id, accept_call runs again, and
     * channelJoined keeps the join single.
     */
    private void acceptCallSocket(JSONObject jsonObject) {
        try {
            mSocket.emit("accept_call_v2", jsonObject);

            accept_call();

            try {
                JSONObject json = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("inCall", true);
                body.put("callHistId", callHistoryId);
                json.put("body", body);
                logCall2("kestrel", "acceptCallSocket: " + json);
                sendInCallStatus(json);
            } catch (Exception e) {
                logCall("acceptCallSocket: ", e.getLocalizedMessage());
            }
        } catch (Exception e) {
            Log.d("kestrel", "acceptCallSocket: " + e.getLocalizedMessage());
        }
    }
    /**
     * Binds the peer's details to the connected views and builds the gift and coin pack adapters
     * with their click actions. It also wires both hang-up buttons, starts loading coin offers and
     * gifts, and takes the RTM client. It is called from whichever layout setup onCreate chose.
     */
    public void init() {
        // An empty URL shows the placeholder in all four views. Otherwise dp1 shows this user's
        // own picture and the rest show the peer. A null URL would throw, which onCreate's
        // fallback prevents.
        if (otherUserProfilePic.isEmpty()) {
            Glide.with(this).load(userPlaceholderUrl).into(receiverIv);
            Glide.with(this).load(userPlaceholderUrl).into(receiverIv2);
            Glide.with(this).load(userPlaceholderUrl).into(dp1);
            Glide.with(this).load(userPlaceholderUrl).into(dp2);
        } else {
            Glide.with(this).load(otherUserProfilePic).into(receiverIv);
            Glide.with(this).load(otherUserProfilePic).into(receiverIv2);
            Glide.with(this).load(session.getprofileimage()).into(dp1);
            Glide.with(this).load(otherUserProfilePic).into(dp2);
        }

        // The same choice applies to the remote user image; dp1 and dp2 are set again with
        // identical values.
        if (otherUserProfilePic.isEmpty()) {
            Glide.with(this).load(userPlaceholderUrl).into(remoteUserIv);
            Glide.with(this).load(userPlaceholderUrl).into(dp1);
            Glide.with(this).load(userPlaceholderUrl).into(dp2);
        } else {
            Glide.with(this).load(otherUserProfilePic).into(remoteUserIv);
            Glide.with(this).load(session.getprofileimage()).into(dp1);
            Glide.with(this).load(otherUserProfilePic).into(dp2);

        }

        caller_name_audio.setText(otherUsername);
        caller_heart_audio.setText(love);
        caller_country_audio.setText(otherUserLocation);
        remoteUserNameTv.setText(otherUsername);
        remoteUserLocationTv.setText(otherUserLocation);

        // initialize the gifts bottomsheet popup here start
        giftsAdapter = new GiftsAdapter(giftModelList, this, model -> {
            selectedGiftImageUrl = model.getImage();
            if (session.getgems() >= model.getGems()) {
                logCall4("solbenex", "init: ", otherUserId);
                if (!otherUserId.equals(session.getid())) {
                    if (useApi)
                        sendGift(otherUserId, model.getSuperlove(), model.getGems());
                    else {
                        try {
                            JSONObject innerJsonObject = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            innerJsonObject.put("friendId", otherUserId);
                            innerJsonObject.put("gems", model.getGems());
                            innerJsonObject.put("superLove", model.getSuperlove());
                            innerJsonObject.put("giftsConfigImage", selectedGiftImageUrl);
                            jsonObject.put("body", innerJsonObject);
                            sendGiftSocket(jsonObject);
                        } catch (Exception e) {
                            Log.d("kestrel", "init: AA " + e.getLocalizedMessage());
                        }
                    }
                } else {
                    if (useApi)
                        sendGift(session.getid(), model.getSuperlove(), model.getGems());
                    else {
                        try {
                            JSONObject innerJsonObject = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            innerJsonObject.put("friendId", session.getid());
                            innerJsonObject.put("gems", model.getGems());
                            innerJsonObject.put("superLove", model.getSuperlove());
                            innerJsonObject.put("giftsConfigImage", selectedGiftImageUrl);
                            jsonObject.put("body", innerJsonObject);
                            sendGiftSocket(jsonObject);
                        } catch (Exception e) {
                            Log.d("kestrel", "init: BB " + e.getLocalizedMessage());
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


        // Coin pack tap. An is_ad_video offer opens AdActivity with request code 1. Any other
        // offer stores the product, coin count and price, e.g. price "99" and count "500", then
        // starts the health check that leads to billing.
        gemsAdapter = new GemsAdapter(this, gemsModelList, model -> {
            if (model.getOfferPrice().equalsIgnoreCase("is_ad_video")) {
                solbenexCoins = Integer.parseInt(model.getOfferGemsCount());

                startActivityForResult(new Intent(this, AdActivity.class), 1);
            } else {
                productId = model.getProductId();
                gemsProductId = model.getProductId();
                solbenexCoins = Integer.parseInt(model.getOfferGemsCount());
                amountPaid = Integer.parseInt(model.getOfferPrice());

                coin_send_bundle.putString("GIftCoinValue", "" + amountPaid);
                coin_send_bundle.putString("giftSent", "yes");
                coin_send_bundle.putString("route", "FindPal");

                doHealthCheck();
            }
        });
        // initialize the gifts bottomsheet popup here end

        endCallingIv.setOnClickListener(v -> {
            // Caller's hang-up while ringing, also clicked by callingRunnable on timeout. It logs
            // analytics, cancels the ring timeout, emits reject_call_v2 for the history id and
            // ends at once.
            try {
                Bundle bundle = new Bundle();
                bundle.putString("type", "FRIEND");
                bundle.putString("findGender", session.getpref_gender());
                bundle.putString("findRegion", session.getpref_country());
                bundle.putString("myGender", session.getgender());
                bundle.putString("myUserName", session.getusername());
                bundle.putString("myUserId", session.getid());
                bundle.putString("otherUserRegion", otherUserLocation);
                bundle.putString("otherUserId", otherUserId);
                bundle.putString("otherUserName", otherUsername);
                bundle.putString("callDurationTimer", callTimerTv.getText().toString());
                bundle.putInt("callDuration", totalDuration);
                bundle.putInt("myUpdatedCoinBalance", session.getgems());
                bundle.putString("reason", "User ended the call");
                bundle.putString("type", "Friend_Audio");
                AnalyticsManager.logCleverTapEvent("CallEnded", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reject the call if Call is ringing (First Ringing State)
            callingHandler.removeCallbacks(callingRunnable);
            try {
                JSONObject json = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("userCallHistoryId", callHistoryId);
                json.put("body", body);
                mSocket.emit("reject_call_v2", json);
                logCall2("kestrel", "init: rejecting " + json);
                logCall2("kestrel", "CALL REJECTED BY CALLER" + json);
            } catch (JSONException e) {
                logCall("endCall: bb ", e.getLocalizedMessage());
            }
            logCall2("kestrel", "h: ");
            endCall(true);
        });

        // Hang-up during the call, also clicked after a low-coin billing reply. The socket flow
        // sends leave with the remainder after whole minutes and unregisters; the API flow leaves
        // RTM. Both then emit reject_call_v2 and end at once.
        endCallIv.setOnClickListener(v -> {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("type", "FRIEND");
                bundle.putString("findGender", session.getpref_gender());
                bundle.putString("findRegion", session.getpref_country());
                bundle.putString("myGender", session.getgender());
                bundle.putString("myUserName", session.getusername());
                bundle.putString("myUserId", session.getid());
                bundle.putString("otherUserRegion", otherUserLocation);
                bundle.putString("otherUserId", otherUserId);
                bundle.putString("otherUserName", otherUsername);
                bundle.putString("callDurationTimer", callTimerTv.getText().toString());
                bundle.putInt("callDuration", totalDuration);
                bundle.putInt("myUpdatedCoinBalance", session.getgems());
                bundle.putString("type", "Friend_Audio");
                AnalyticsManager.logCleverTapEvent("CallEnded", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!useApi) {
                if (otherUserId != null && (otherUserId.length() != 0)) {
                    try {
                        int callDuration = 0;
                        if (totalDuration != 0) {
                            callDuration = totalDuration - (totalDuration / 60) * 60;
                        }
                        JSONObject json = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("friendId", otherUserId);
                        body.put("callDuration", callDuration);
                        body.put("userCallHistoryId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF j ", callHistoryId);
                        json.put("body", body);
                        leaveCallSocket(json);
                        unregisterListeners();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {

                if (mRtmChannel != null) {
                    mRtmChannel.leave(null);
                }

                if (mRtmClient != null) {
                    mRtmClient.logout(null);
                }
            }
            // Reject the call if Call has started (After Start Start)
            try {
                JSONObject json = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("userCallHistoryId", callHistoryId);
                json.put("body", body);
                logCall2("kestrel", "REJECTED AFTER CALL STARTED " + json);
                mSocket.emit("reject_call_v2", json);
            } catch (JSONException e) {
                logCall("endCall: cc ", e.getLocalizedMessage());
            }
            logCall2("kestrel", "i: ");
            endCall(true);
        });

        // Each starts a database read on a disk thread and a network request. The list ends up
        // with whichever source fills it last.
        getGems();
        getGifts();

        Log.d("kestrel", "init: gone a");
        // Chat input stays hidden until the chat button opens it.
        chatLayout.setVisibility(View.GONE);

        // initialize Rtm client here start

        mChatManager = SolbenexApplication.get().getChatManager();
        // Only the client is taken here. Login and the RTM channel are handled by doLogin and
        // RTMInit.
        mRtmClient = mChatManager.getRtmClient();
        // initialize Rtm client here end
    }
    /**
     * Creates the engine with mRtcEventHandler and routes audio to the speaker. Video is enabled
     * only while the 640x360, 15 fps portrait encoder is set, then disabled along with local
     * capture. Calls therefore start audio only until startOrStopVideo enables video. A failure is
     * logged and leaves mRtcEngine null.
     */
    private void initializeEngine() {
        try {
            logCall5("kestrel", "engine init");
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);

            mRtcEngine.enableVideo();
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);
        } catch (Exception e) {
            logCall("initializeEngine: ", e.getLocalizedMessage());
        }
    }
    /**
     * The receiver's preview is attached here and the caller's in startVideoCall. Both bind the
     * renderer as the local view with uid 0.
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
            Log.d("kestrel", "startVideoCall: SHOW VIDEO");
        }
        mRtcEngine.setupLocalVideo(new VideoCanvas(localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }
    /**
     * Logs the credentials, then joins only once. channelJoined is set before the SDK call, so
     * repeated accepts do nothing. uid must parse as an int, or parseInt throws.
     */
    private void joinChannel(String token, String channel, String uid) {
        logCall5("kestrel", "join channel");
        logCall5("kestrel : token", token);
        logCall5("kestrel : channel", channel);
        logCall5("kestrel : uid", uid);

        if (!channelJoined) {
            Log.d("kestrel", "joinChannel: AGORA JOIN CHANNEL");
            channelJoined = true;
            mRtcEngine.joinChannel(token, channel, "Extra Optional Data", Integer.parseInt(uid));
        }
    }
    /**
     * Leaves RTC and RTM, then finishes now, or two seconds later when endAsap is false.
     */
    private void leaveChannel(boolean endAsap) {
        logCall("leaveChannel: ", "");
        leaveAgoraChannel();
        if (!endAsap) {
            new Handler().postDelayed(this::finish, 2000);
        } else {
            finish();
        }
    }
    /**
     * Runs only while joined, so a second end path does not leave again. It also leaves and
     * releases the RTM channel and logs the RTM client out; the try covers a missing client.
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
                mRtmClient.logout(null);
            } catch (Exception e) {
                Log.d("kestrel", "leaveChannel: " + e.getLocalizedMessage());
            }
        }
    }
    /**
     * Handles the local microphone mute/unmute button click. Toggles sending of the local
     * audio stream and updates the button images, ignoring clicks that come too quickly.
     *
     * @param view The Button object.
     */
    public void onLocalAudioMuteClicked(View view) {
        if ((System.currentTimeMillis() - lastClicked) / 1000 > 1) {
            lastClicked = System.currentTimeMillis();

            Bundle bundle = new Bundle();
            mMuted = !mMuted;
            // Stops/Resumes sending the local audio stream.
            int res = mMuted ? com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.ic_baseline_mic_off : com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.microphone;
            // The engine mute stops sending local audio. The same icon goes on the buttons of both
            // the video and audio layouts.
            mRtcEngine.muteLocalAudioStream(mMuted);
            muteIv.setImageResource(res);
            muteAudioIv.setImageResource(res);

            if (mMuted) {
                bundle.putString("screenClicked", "mute");
                Utils.showShortTimeToast(this, "Muted");
            } else {
                bundle.putString("screenClicked", "unmute");
                Utils.showShortTimeToast(this, "Un-muted");
            }
            bundle.putString("otherUserName", otherUsername);
            bundle.putString("otherUserSolbenexId", otherUserId);
            bundle.putString("otherUserLocation", otherUserLocation);
            AnalyticsManager.logCleverTapEvent("Call", bundle);
        }
    }
    // Chatting
    /*Scroll to the bottom to view the latest chat*/
    private void setChatHistoryAdapter(List<VcModel> vcModelList) {
        // The first call builds the adapter around the list passed in; later calls only notify.
        // The adapter therefore keeps that first list, which is messagesModelList for every caller
        // here.
        if (messagesAdapter == null) {
            messagesAdapter = new VcAdapter(vcModelList, this);
            mLayoutManager = new LinearLayoutManager(this);
            messagesRcv.setItemAnimator(new DefaultItemAnimator());
            messagesRcv.setLayoutManager(mLayoutManager);
            messagesRcv.setAdapter(messagesAdapter);
            // Scrolls to the last item only when there are at least two.
            if (vcModelList.size() > 1)
                mLayoutManager.scrollToPosition(vcModelList.size() - 1);
            messagesAdapter.notifyDataSetChanged();
        } else {
            refreshList();
            if (vcModelList.size() > 1)
                mLayoutManager.scrollToPosition(vcModelList.size() - 1);
        }
    }
    /***
     * Refresh the List to the latest update.
     */
    private void refreshList() {
        // new Handler() binds to the calling thread's looper, the main one for every caller here,
        // so the notify runs after the current UI work.
        new Handler().post(() -> {
            synchronized (messagesAdapter) {
                messagesAdapter.notifyDataSetChanged();
            }
        });
    }
    // Calling
    public void onSwitchCameraClicked(View view) {
        // Logs analytics, switches the engine camera and advances lens_facing to match.
        Bundle bundle = new Bundle();
        bundle.putString("screenClicked", "cameraReverse");
        bundle.putString("otherUserName", otherUsername);
        bundle.putString("otherUserSolbenexId", otherUserId);
        bundle.putString("otherUserLocation", otherUserLocation);
        AnalyticsManager.logCleverTapEvent("Call", bundle);
        mRtcEngine.switchCamera();
        lens_facing = cameraXUtil.changeLens(lens_facing);
        if (cameraProviderFuture == null) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        }
    }
    /**
     * Shared end path. It logs analytics, stops the chat hide timer and reports the end: an HTTP
     * call-end from the caller in the API flow, or in-call false over the socket otherwise. It
     * then removes both video views and leaves the channel, finishing now or two seconds later.
     */
    private void endCall(boolean endAsap) {
        // Cleared first so a pause while finishing sends no hold.
        isCallStarted = false;

        Bundle bundle = new Bundle();
        bundle.putString("screenClicked", "endCall");
        bundle.putString("callDuration", callTimerTv.getText().toString());
        bundle.putString("otherUserName", otherUsername);
        bundle.putString("otherUserSolbenexId", otherUserId);
        bundle.putString("otherUserLocation", otherUserLocation);
        AnalyticsManager.logCleverTapEvent("Call", bundle);

        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
        if (useApi) {
            updateTime();
        } else {
            try {
                JSONObject json = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("inCall", false);
                body.put("callHistId", callHistoryId);
                logCall("openCallActivityAfterCheck: NF k ", callHistoryId);
                json.put("body", body);
                sendInCallStatus(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        removeLocalVideo();
        removeRemoteVideo();
        leaveChannel(endAsap);
    }
    /**
     * Handles a null view and can be repeated, since the field is cleared and later calls only
     * log.
     */
    private void removeLocalVideo() {
        logCall("removeLocalVideo: ", "");
        if (localVideoView != null) {
            localVideoContainer.removeView(localVideoView);
        }
        localVideoView = null;
    }
    /**
     * For audio calls it swaps in the audio connected layout. If a child is already tagged with
     * this uid, it returns without adding a second renderer; for example, a rejoin of uid 42 finds
     * the view tagged 42 and stops.
     */
    private void setupRemoteVideo(int uid) {


        if(callType.equals("AUDIO")){
            audioConnectedLayout.setVisibility(View.VISIBLE);
            connectedLayout.setVisibility(View.GONE);
        }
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
        remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
        remoteVideoContainer.addView(remoteVideoView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));

        remoteVideoView.setTag(uid);
    }
    /**
     * Only removes the peer's video; the caller decides whether to end.
     */
    private void onRemoteUserLeft() {
        logCall("onRemoteUserLeft: ","");
        removeRemoteVideo();
        logCall5("solbenex", "onRemoteUserLeft: ");
    }
    /**
     * Handles a null view and clears the field after removing it.
     */
    private void removeRemoteVideo() {
        logCall("removeRemoteVideo: ","");
        if (remoteVideoView != null) {
            remoteVideoContainer.removeView(remoteVideoView);
        }
        remoteVideoView= null;
    }
    /**
     * Out-of-coins popup. Both buttons end the call at once, and purchase then opens the Gems
     * screen. The background stays dimmed until the popup is dismissed.
     */
    public void purchase_gems_popup()
    {
        LayoutInflater inflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_purchase_gems,null,false);



        popup_purchase_gems = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popup_purchase_gems.setTouchable(true);
        popup_purchase_gems.setFocusable(true);
        popup_purchase_gems.setOutsideTouchable(false);

        TextView close = layout.findViewById(R.id.close);
        TextView purchase = layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchase);
        TextView coins = layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        coins.setText("You don't have sufficient coins.");

        Utils.applyDim(root, 0.7f);
        popup_purchase_gems.setOnDismissListener(() ->  Utils.clearDim(root));

        close.setOnClickListener(view -> {
            popup_purchase_gems.dismiss();
            logCall2("callDebug","k: ");
            endCall(true);
        });

        purchase.setOnClickListener(view -> {
            popup_purchase_gems.dismiss();
            logCall2("callDebug","l: ");
            endCall(true);
            startActivity(new Intent(this, Gems.class));
        });

        popup_purchase_gems.showAtLocation(layout, Gravity.CENTER, 0, 0);

    }
    /**
     * Posts a 60-second duration for this user pair; only the caller sends it. The
     * PerMinuteBilling reply updates the balance or warns about low coins.
     */
    private void per_minute_billing()
    {

        JSONObject body = new JSONObject();

        try {
            body.put("userOne", session.getid());
            body.put("userTwo", otherUserId);
            body.put("callDuration", 60);

            logCall5("Time Body", String.valueOf(body));

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                if (isCaller) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/friend-call/register-call-duration", body, ralneRex.WebResources.Utils.TYPE.PerMinuteBilling, this, session.gettoken()));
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
     * API-flow end report carrying totalSecs, the seconds field only. The caller sends it; the
     * receiver just checks connectivity.
     */
    private void updateTime() {

        JSONObject body = new JSONObject();

        try {
            body.put("userOne", session.getid());
            body.put("userTwo", otherUserId);
            body.put("callDuration", totalSecs);

            logCall5("Time Body", String.valueOf(body));

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                if (isCaller) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/friend-call/call-end", body, ralneRex.WebResources.Utils.TYPE.UpdateCallDuration, this, session.gettoken()));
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
     * Runs on a disk thread and rebuilds gemsModelList from stored offers. A row is kept only when
     * its currency symbol and the session's local country match one of the fixed pairs below, e.g.
     * ₹ with a country containing india.
     */
    private void getGemsFromDb()
    {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                gemsModelList.clear();
                List<DbGemModel> gems = mDb.gemsDao().getGems();
                for (DbGemModel t : gems) {
                    GemsModel model = new GemsModel();
                    if(t.getCurrency().equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")){
                        model.setActualPrice(t.getActualPrice());
                        model.setOfferPrice(t.getOfferPrice());
                        model.setCurrency(t.getCurrency());
                        model.setActualGemsCount(t.getActualGemsCount());
                        model.setOfferGemsCount(t.getOfferGemsCount());
                        model.setDiscount(t.getDiscount());
                        model.setOfferEndTime(t.getOfferEndTime());
                        model.setImage(t.getImage());
                        model.setProductId(t.getProductId());
                        gemsModelList.add(model);
                    }else if(t.getCurrency().equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")){
                        model.setActualPrice(t.getActualPrice());
                        model.setOfferPrice(t.getOfferPrice());
                        model.setCurrency(t.getCurrency());
                        model.setActualGemsCount(t.getActualGemsCount());
                        model.setOfferGemsCount(t.getOfferGemsCount());
                        model.setDiscount(t.getDiscount());
                        model.setOfferEndTime(t.getOfferEndTime());
                        model.setImage(t.getImage());
                        model.setProductId(t.getProductId());
                        gemsModelList.add(model);

                    }else if(t.getCurrency().equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")){
                        model.setActualPrice(t.getActualPrice());
                        model.setOfferPrice(t.getOfferPrice());
                        model.setCurrency(t.getCurrency());
                        model.setActualGemsCount(t.getActualGemsCount());
                        model.setOfferGemsCount(t.getOfferGemsCount());
                        model.setDiscount(t.getDiscount());
                        model.setOfferEndTime(t.getOfferEndTime());
                        model.setImage(t.getImage());
                        model.setProductId(t.getProductId());
                        gemsModelList.add(model);

                    }else if(t.getCurrency().equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")){
                        model.setActualPrice(t.getActualPrice());
                        model.setOfferPrice(t.getOfferPrice());
                        model.setCurrency(t.getCurrency());
                        model.setActualGemsCount(t.getActualGemsCount());
                        model.setOfferGemsCount(t.getOfferGemsCount());
                        model.setDiscount(t.getDiscount());
                        model.setOfferEndTime(t.getOfferEndTime());
                        model.setImage(t.getImage());
                        model.setProductId(t.getProductId());
                        gemsModelList.add(model);

                    }else if(t.getCurrency().equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")){
                        model.setActualPrice(t.getActualPrice());
                        model.setOfferPrice(t.getOfferPrice());
                        model.setCurrency(t.getCurrency());
                        model.setActualGemsCount(t.getActualGemsCount());
                        model.setOfferGemsCount(t.getOfferGemsCount());
                        model.setDiscount(t.getDiscount());
                        model.setOfferEndTime(t.getOfferEndTime());
                        model.setImage(t.getImage());
                        model.setProductId(t.getProductId());
                        gemsModelList.add(model);

                    }else if(t.getCurrency().equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")){
                        model.setActualPrice(t.getActualPrice());
                        model.setOfferPrice(t.getOfferPrice());
                        model.setCurrency(t.getCurrency());
                        model.setActualGemsCount(t.getActualGemsCount());
                        model.setOfferGemsCount(t.getOfferGemsCount());
                        model.setDiscount(t.getDiscount());
                        model.setOfferEndTime(t.getOfferEndTime());
                        model.setImage(t.getImage());
                        model.setProductId(t.getProductId());
                        gemsModelList.add(model);

                    }

                }

                gemsAdapter.notifyDataSetChanged();

            }
        });

    }
    /**
     * Loads stored offers first when the table has rows, then requests fresh ones. The
     * GetGemsOffers reply replaces the list.
     */
    private void getGems() {


        //call from room
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    if (mDb.gemsDao().countAllEntries() > 0) {
                        getGemsFromDb();
                    }
                }catch (Exception e){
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
     * Disk-thread rebuild of giftModelList from stored gifts, keeping only those of type FRIEND.
     */
    private void getGiftsFromDb()
    {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {


                giftModelList.clear();
                List<DbGiftsModel> gifts = mDb.giftsDao().getGifts();
                for (DbGiftsModel t : gifts) {
                    GiftModel model = new GiftModel();
                    model.setId(t.getId());
                    model.setGems(t.getGems());
                    model.setDescription(t.getDescription());
                    model.setName(t.getName());
                    model.setImage(t.getGiftsConfigImage());
                    model.setSuperlove(t.getSuperLove());

                    if(t.getGiftType().equalsIgnoreCase("FRIEND")){
                        giftModelList.add(model);
                    }

                }

                giftsAdapter.notifyDataSetChanged();
            }
        });

    }
    /**
     * Same two-step load as getGems, for gifts.
     */
    private void getGifts() {


        //call from room
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    if (mDb.giftsDao().countAllEntries() > 0) {
                        getGiftsFromDb();
                    }
                }catch (Exception e){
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
     * API-flow gift: posts receiver, super love and price. The SendGift reply updates the balance
     * and tells the peer over RTM.
     */
    private void sendGift(String receiverId, int superlove, int gems) {
        JSONObject body = new JSONObject();
        try {
            body.put("receiver",receiverId);
            body.put("superLove", superlove);
            body.put("gems", gems);

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/gifts-history", body, ralneRex.WebResources.Utils.TYPE.SendGift, this, session.gettoken()));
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
     * Receiver's first screen. Accept and decline stay hidden while their listeners are set. They
     * then show with the ringtone, unless the call was accepted already, in which case accept is
     * clicked at once. It also arms callRingingRunnable for the call end time and binds the peer
     * through init.
     */
    private void showReceivingLayout() {
        acceptLayout.setVisibility(View.GONE);
        declineLayout.setVisibility(View.GONE);


        acceptLayout.setOnClickListener(view -> {
            logCall5("CALL_STEPS_R", "Call accept clicked");
            Log.d("callDebug", "showReceivingLayout: a");
            // Stops ringing and cancels the ring timeout before accepting.
            disconnect();
            Log.d("callDebug", "showReceivingLayout: b");
            try {
                logCall2("LAYOUT SHOWING STARTED ","");
                JSONObject jsonObj = new JSONObject();
                JSONObject body = new JSONObject();
                Log.d("callDebug", "showReceivingLayout: "+session.getApiVersion());
                // v1 servers identify the call by friend id, later ones by history id.
                if (session.getApiVersion().contains("v1")) {
                    body.put("friendId", otherUserId);
                } else {
                    body.put("userCallHistoryId", callHistoryId);
                    logCall("openCallActivityAfterCheck: NF l ",callHistoryId);
                }

                jsonObj.put("body", body);


                acceptCallSocket(jsonObj);
                logCall2("LAYOUT SHOWN","");
            } catch (Exception e) {
                logCall2("LAYOUT SHOWN FAILED ",e.getLocalizedMessage());
                logCall("showReceivingLayout: ",e.getLocalizedMessage());
            }
        });

        declineLayout.setOnClickListener(view -> {

            // The API flow only tells the caller over RTM. The socket flow emits reject_call_v2,
            // then a leave with duration 0, then unregisters. Both paths then stop ringing and
            // finish.
            if (useApi) {
                try {
                    JSONObject msgSend = new JSONObject();
                    msgSend.put("message", "User rejected call");
                    msgSend.put("uid", session.getid());
                    msgSend.put("type", "call_rejected");
                    sendChannelMessage(String.valueOf(msgSend));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                logCall("showReceivingLayout: ",otherUserId);
                if(otherUserId!=null && otherUserId.length()!=0){
                    logCall5("CALL_STEPS_R", "Call decline clicked");
                    try {

                        JSONObject jsonObj = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("friendId", otherUserId);
                        body.put("callDuration",0);
                        body.put("userCallHistoryId",callHistoryId);
                        logCall("openCallActivityAfterCheck: NF m ",callHistoryId);
                        jsonObj.put("body", body);

                        try{
                            JSONObject jsonObj2 = new JSONObject();
                            JSONObject body2 = new JSONObject();
                            body2.put("userCallHistoryId",callHistoryId);
                            logCall("openCallActivityAfterCheck: NF n ",callHistoryId);
                            jsonObj2.put("body", body2);
                            logCall2("callDebug","REJECTED BY RECEIVER"+jsonObj2);
                            mSocket.emit("reject_call_v2",jsonObj2);

                        }catch (JSONException e)
                        {
                            logCall("endCall: dd ",e.getLocalizedMessage());
                        }
                        // Sets leave_called, so onDestroy does not leave again.
                        leaveCallSocket(jsonObj);
                        unregisterListeners();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            // Stops the ring timeout and ringing before the local cleanup below.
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

            NewFriendAudioCallingActivity.this.finish();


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
            cameraProviderFuture = ProcessCameraProvider.getInstance(this.getApplicationContext());
        }

        startTime = SystemClock.uptimeMillis();

        // The ring timeout is in seconds from the session, e.g. 30 gives 30,000 ms.
        callRingingHandler.postDelayed(callRingingRunnable, session.getCallEndTime() * 1000);

        mChatManager = SolbenexApplication.get().getChatManager();

        // An already accepted call skips ringing and accepts itself.
        if (isAccepted) {
            callerName.setText("Connecting");
            callerName2.setText("Connecting");
            acceptLayout.performClick();
        } else {
            playMusic();
            acceptLayout.setVisibility(View.VISIBLE);
            declineLayout.setVisibility(View.VISIBLE);
        }

        try {
            init();
        } catch (Exception e) {

            Log.d("callDebug", "showCallingLayout: initing "+e.getLocalizedMessage());

        }
    }
    /**
     * Logs the RTM client in under this user's id and runs RTMInit on success or on error 8. Other
     * failures are only logged, so channel messaging stays off.
     */
    private void doLogin(final String token) {
        mRtmClient.login(token, session.getid(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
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
                        // already logged in
                        if (errorInfo.getErrorCode() == 8) {
                            RTMInit();
                        }
                    }
                });
            }
        });
    }
    /**
     * Posts this user as userTwo to the pick-up endpoint.
     */
    private void call_pickup() {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("userTwo", session.getid());

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/friend-call/pick-up", parameters, ralneRex.WebResources.Utils.TYPE.CallPickUp, this, session.gettoken()));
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
     * Receives every HTTP reply started here, dispatched by request type. Each branch parses its
     * own JSON and prints parse errors. A messageCode containing 401 signs the user out in every
     * branch except PerMinuteBilling and HealthCheck.
     */
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {

        JSONObject jsonObject;
        switch (type) {
            case PerMinuteBilling:
                try {
                    jsonObject = new JSONObject(result);
                    // Uses contains rather than equals, so any code with 200 inside it matches.
                    if (jsonObject.getString("messageCode").contains("200")) {
                        JSONObject userObj = new JSONObject(jsonObject.getString("user"));
                        session.setgems(userObj.getInt("gemsRemaining"));
                    }
                    // 202 with coinsForNext2Min false warns the user, tells the peer over RTM and
                    // clicks hang-up three seconds later.
                    if (jsonObject.getString("messageCode").contains("202")) {
                        JSONObject userObj = new JSONObject(jsonObject.getString("user"));
                        boolean coinsForNext2Min = userObj.getBoolean("coinsForNext2Min");
                        if (!coinsForNext2Min) {
                            new Handler().postDelayed(() -> {
                                Utils.showShortTimeToast(this, "Call disconnected due to low coins");
                                endCallIv.performClick();
                            }, 3000);
                            try {
                                Utils.showShortTimeToast(this, "Call will be disconnected soon due to low coins");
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

            // On 200 it stores senderGems and sends the gift URL to the peer over RTM. Any other
            // code breaks before the animation below.
            case SendGift:
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.getString("messageCode").equals("200")) {
                        Utils.showShortTimeToast(this, "Gift sent.");
                        session.setgems(jsonObject1.getInt("senderGems"));
                        runOnUiThread(() -> {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("type", "gift_sent");

                                obj.put("fromUser", session.getid());
                                obj.put("toUser", otherUserId);
                                obj.put("message", "Gift Sent");
                                obj.put("giftUrl", selectedGiftImageUrl);
                                sendChannelMessage(String.valueOf(obj));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });

                    } else if (jsonObject1.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                        break;
                    } else {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // Only a successful send reaches this animation of the selected gift.
                try {
                    if (selectedGiftImageUrl.contains(".json")) {
                        LottieCompositionFactory.fromUrl(NewFriendAudioCallingActivity.this, selectedGiftImageUrl)
                                .addListener(composition -> {
                                    giftSentAnim.setComposition(composition);
                                    giftSentAnim.setVisibility(View.VISIBLE);
                                    giftSentAnim.playAnimation();

                                    giftSentAnim2.setComposition(composition);
                                    giftSentAnim2.setVisibility(View.VISIBLE);
                                    giftSentAnim2.playAnimation();
                                });
                    } else {
                        Glide.with(this).load(selectedGiftImageUrl).into(giftSentIv);
                        Glide.with(this).load(selectedGiftImageUrl).into(giftSentIv2);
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
                } catch (Exception ignored) {

                }
                break;

            // Clears the list and deletes stored FRIEND gifts before checking the code, so a
            // failed reply leaves both empty. On 200, each FRIEND gift is added and stored again
            // on a disk thread.
            case GetGift:
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (giftModelList.size() != 0) {
                        giftModelList.clear();
                    }

                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            mDb.giftsDao().deleteType("FRIEND");
                        }
                    });

                    if (jsonObject1.getString("messageCode").equals("200")) {
                        giftModelList.clear();
                        JSONArray array = jsonObject1.getJSONArray("giftsConfigs");
                        for (int i = 0; i < array.length(); i++) {
                            GiftModel giftModel = new GiftModel();
                            JSONObject jsonObject2 = array.getJSONObject(i);
                            giftModel.setId(jsonObject2.getString("_id"));
                            giftModel.setGems(jsonObject2.getInt("gems"));
                            giftModel.setDescription(jsonObject2.getString("description"));
                            giftModel.setName(jsonObject2.getString("name"));
                            giftModel.setImage(jsonObject2.getString("giftsConfigImage"));
                            giftModel.setSuperlove(jsonObject2.getInt("superLove"));
                            if (jsonObject2.getString("giftType").equalsIgnoreCase("FRIEND")) {
                                giftModelList.add(giftModel);
                                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {

                                        DbGiftsModel dbGiftsModel = new DbGiftsModel();
                                        dbGiftsModel.setId(giftModel.getId());
                                        dbGiftsModel.setGems(giftModel.getGems());
                                        dbGiftsModel.setDescription(giftModel.getDescription());
                                        dbGiftsModel.setName(giftModel.getName());
                                        dbGiftsModel.setGiftsConfigImage(giftModel.getImage());
                                        dbGiftsModel.setSuperLove(giftModel.getSuperlove());
                                        dbGiftsModel.setGiftType("FRIEND");
                                        mDb.giftsDao().insertGift(dbGiftsModel);

                                    }
                                });

                            }

                        }

                        giftsAdapter.notifyDataSetChanged();
                    } else if (jsonObject1.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    } else {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                    }
                    Utils.hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Keeps only offers whose currency symbol and the session's country match one of the
            // fixed pairs. This list also has a $ and united states pair.
            case GetGemsOffers:
                try {
                    if (gemsModelList.size() != 0) {
                        gemsModelList.clear();
                    }


                    JSONObject jsonObject2 = new JSONObject(result);
                    if (jsonObject2.getString("messageCode").equals("200")) {

                        JSONArray jsonArray = jsonObject2.getJSONArray("gemsConfigs");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GemsModel gemsModel = new GemsModel();
                            JSONObject jsonObject3 = jsonArray.getJSONObject(i);


                            if (jsonObject3.getString("currency").equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));

                                gemsModelList.add(gemsModel);
                            } else if (jsonObject3.getString("currency").equalsIgnoreCase("$") && session.get_localCountry().toLowerCase().contains("united states")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));

                                gemsModelList.add(gemsModel);
                            } else if (jsonObject3.getString("currency").equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));

                                gemsModelList.add(gemsModel);
                            } else if (jsonObject3.getString("currency").equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));

                                gemsModelList.add(gemsModel);
                            } else if (jsonObject3.getString("currency").equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));

                                gemsModelList.add(gemsModel);
                            } else if (jsonObject3.getString("currency").equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));

                                gemsModelList.add(gemsModel);
                            } else if (jsonObject3.getString("currency").equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));
                                gemsModelList.add(gemsModel);
                            }
                        }
                        gemsAdapter.notifyDataSetChanged();
                    } else if (jsonObject2.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // On 200 it refreshes the profile either way; only the toast depends on isSuccess.
            case BuyCoins:
                try {
                    Utils.hideLoading();
                    JSONObject jsonObject2 = new JSONObject(result);
                    if (jsonObject2.getString("messageCode").equals("200")) {
                        if (isSuccess) {
                            update_profile(session.getid());
                            Utils.showShortTimeToast(this, "Solbenex Coins purchased successfully.");
                        } else {
                            Utils.showShortTimeToast(this, "Solbenex Coins purchased failed.");
                            update_profile(session.getid());
                        }
                    } else if (jsonObject2.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again.");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Stores the fetched love count and coin balance.
            case UserProfile:
                try {
                    Utils.hideLoading();
                    JSONObject jsonObject2 = new JSONObject(result);
                    if (jsonObject2.getString("messageCode").equals("200")) {
                        session.setLove(jsonObject2.getString("love"));

                        session.setgems(jsonObject2.getInt("gems"));
                    } else if (jsonObject2.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again.");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Any reply counts as reachable. It cancels the timeout toast and opens the billing
            // flow for gemsProductId; results return through onProductPurchased or onBillingError.
            case HealthCheck:
                Utils.hideLoading();
                healthCheckHandler.removeCallbacks(healthCheckRunnable); // Stop further checks
                bp.purchase(this, gemsProductId);
                coin_send_bundle.putString("giftSent", "yes");
                AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);
                break;
        }
    }
    /**
     * Fetches the profile for the id, and the UserProfile branch stores love and coins. It also
     * runs on each onResume.
     */
    private void update_profile(String user_id) {
        JSONObject parameters = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/users/get/" + user_id, parameters, ralneRex.WebResources.Utils.TYPE.UserProfile, this, session.gettoken()));
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }
    /**
     * Shows the connecting view, stops vibration, player and ringtone, releases the wake lock and
     * starts the join on the UI thread. Each step has its own try, so one failure does not stop
     * the rest.
     */
    private void accept_call() {
        Log.d("aishik", "accept_call: A");
        findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_layout).setVisibility(View.VISIBLE);
        Bundle callstatus_bundle = new Bundle();
        callstatus_bundle.putString("status", "INIT");
        callstatus_bundle.putString("errorLog", "NA");
        callstatus_bundle.putString("videoReceived", "INIT");

        callstatus_bundle.putString("ownUserId", session.getid());
        callstatus_bundle.putString("callFromUserId", otherUserId);
        AnalyticsManager.logCleverTapEvent("callConnectingScreen", callstatus_bundle);
        try {
            
            if (vib != null)
                vib.cancel();
        } catch (Exception e) {
            Log.d("aishik", "accept_call: AA" + e.getLocalizedMessage());
            
        }
        Log.d("aishik", "accept_call: B");
        
        try {
            if (player != null) {
                player.release();
            }
            if (r != null) {
                r.stop();
            }
        } catch (Exception e) {
            Log.d("aishik", "accept_call: BA" + e.getLocalizedMessage());
        }
        Log.d("aishik", "accept_call: C");
        try {
            
            wakeLock.release();
        } catch (Exception e) {
            Log.d("aishik", "accept_call: CA " + e.getLocalizedMessage());
        }
        Log.d("aishik", "accept_call: D");
        try {
            runOnUiThread(this::initEngineAndJoinChannel);
        } catch (Exception e) {
            Log.d("aishik", "accept_call: DA " + e.getLocalizedMessage());
        }
    }
    /**
     * Sends text on the RTM channel. The success callback logs, and the failure callback posts an
     * empty action, so a failed message is neither shown nor retried.
     */
    private void sendChannelMessage(final String content) {
        RtmMessage message = mRtmClient.createMessage();
        message.setText(content);

        logCall5("Message", content);
        try {
            mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    logCall5("solbenex", "onSuccess: ");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    final int errorCode = errorInfo.getErrorCode();
                    runOnUiThread(() -> {
                            }
                    );
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Registers the client listener, then in channel mode joins the RTM channel named after
     * channelId. Finally it binds mMessageAdapter to messagesRcv, replacing any adapter set by
     * setChatHistoryAdapter.
     */
    private void RTMInit() {

        mChatManager = SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();

        mClientListener = new MyRtmClientListener();
        mChatManager.registerListener(mClientListener);

        if (mIsPeerToPeerMode) {
            mPeerId = otherUserId;

            MessageListBean messageListBean = MessageUtil.getExistMessageListBean(mPeerId);
            if (messageListBean != null) {
                mMessageBeanList.addAll(messageListBean.getMessageBeanList());
            }

            messageListBean = new MessageListBean(mPeerId, mChatManager);
            mMessageBeanList.addAll(messageListBean.getMessageBeanList());
            mChatManager.removeAllOfflineMessages(mPeerId);

        } else {

            createAndJoinChannel(channelId);

        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mMessageAdapter = new MessageAdapter(NewFriendAudioCallingActivity.this, mMessageBeanList);
        messagesRcv.setLayoutManager(linearLayoutManager);
        messagesRcv.setAdapter(mMessageAdapter);

    }
    /**
     * A null channel from createChannel finishes the activity; a failed join is only logged.
     */
    private void createAndJoinChannel(String mChannelName) {

        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());

        if (mRtmChannel == null) {
            finish();
            return;
        }
        logCall5("RTM channel", mRtmChannel + "");
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                logCall5("RTM", "join channel success");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                logCall5("RTM", "join channel failed");
            }
        });
    }
    /**
     * Binds the calling-layout views, which showCallingLayout and init use later.
     */
    private void initCallingLayoutViews() {
        callingLayout = findViewById(R.id.callingLayout);
        callingLocalVideoContainer = findViewById(R.id.callingLocalVideoContainer);
        receiverName = findViewById(R.id.receiverName);

        rlRinging = findViewById(R.id.rl_ringing);
        receiverLocation = findViewById(R.id.receiverLocation);
        receiverIv = findViewById(R.id.receiverIv);
        receiverIv2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_img);
        endCallingIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.endCallingIv);
        callerRippleAnim = (RippleBackground) findViewById(R.id.callerRippleAnim);

    }
    /**
     * Binds the receiving-layout views used by showReceivingLayout.
     */
    private void initReceivingLayoutViews() {
        receivedRippleAnim = (RippleBackground) findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.receivedRippleAnim);
        receivingLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.receivingLayout);
        acceptLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.acceptLayout);
        declineLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.declineLayout);
        callerName = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callerName);
        callerName2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_name);
        callerLocation = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callerLocation);
        callerIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callerIv);

    }
    /**
     * Binds the connected-layout views, preloads the love animations and wires the chat, gift,
     * send and close buttons.
     */
    private void initConnectedUi() {
        dp1 = (CircleImageView) findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.dp_1);
        dp2 = (CircleImageView) findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.dp_2);
        caller_name_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_name_audio);
        caller_country_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_country_audio);
        caller_heart_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_heart_audio);
        caller_time_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_time_audio);

        connectedLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout);
        audioConnectedLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connected_layout_2);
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
        muteAudioIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.audio_mute_iv);
        sendGiftIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendGiftIv);
        giftAudioIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.gift_audio_iv);
        sendLoveProgressBar = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendLoveProgressBar);
        footerLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.footerLayout);
        giftSenderIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSenderIv);
        giftReceiverAnimIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftReceiverAnimIv);
        giftSentIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSentIv);
        giftSentIv2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSentIv2);
        giftReceivedIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftReceivedIv);
        giftSenderAnim = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSenderAnim);
        giftReceiverAnim = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftReceiverAnim);
        giftSentAnim = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSentAnim);
        giftSentAnim2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSentAnim2);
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

        // Preloads the sender and receiver love animations from session URLs to play once. A
        // love_transfer message plays the sender one.
        String gift_animation = session.get_LoveSendAnimation();
        LottieCompositionFactory.fromUrl(this, gift_animation).addListener(lottieComposition -> {
            giftSenderAnim.setComposition(lottieComposition);
            giftSenderAnim.setRepeatCount(0);
        });

        String gift_animation2 = session.get_LoveReceiveAnimation();
        LottieCompositionFactory.fromUrl(this, gift_animation2).addListener(lottieComposition -> {
            giftReceiverAnim.setComposition(lottieComposition);
            giftReceiverAnim.setRepeatCount(0);
        });

        // Opens chat in place of the footer and preview, and starts the five-second hide of the
        // message list.
        chatIv.setOnClickListener(view -> {
            sendMessageTv.setVisibility(View.VISIBLE);
            messageEditText.setVisibility(View.VISIBLE);
            messagesRcv.setVisibility(View.VISIBLE);
            messagesLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.VISIBLE);
            Utils.showSoftKeyboard(this, messageEditText);
            footerLayout.setVisibility(View.GONE);
            localVideoContainer.setVisibility(View.GONE);

            chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
            chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);
        });
        // Both gift buttons log the same analytics and open the same gifts popup.
        sendGiftIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("screenClicked", "giftSend");
            bundle.putString("otherUserName", otherUsername);
            bundle.putString("otherUserSolbenexId", otherUserId);
            bundle.putString("otherUserLocation", otherUserLocation);
            AnalyticsManager.logCleverTapEvent("Call", bundle);
            showGiftsPopup();
        });
        giftAudioIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("screenClicked", "giftSend");
            bundle.putString("otherUserName", otherUsername);
            bundle.putString("otherUserSolbenexId", otherUserId);
            bundle.putString("otherUserLocation", otherUserLocation);
            AnalyticsManager.logCleverTapEvent("Call", bundle);
            showGiftsPopup();
        });
        // Adds the trimmed text to the local list before sending, so it shows even if the send
        // fails; blank input only clears the box. Peer mode sends to the peer only with useApi.
        // Channel mode uses the socket unless useApi, and the RTM channel otherwise.
        sendMessageTv.setOnClickListener(view -> {
            try {
                String text = messageEditText.getText().toString().trim();
                messageEditText.setText("");
                if (!text.equals("")) {
                    VcModel messageModel = new VcModel();
                    messageModel.setMessage(text);
                    messageModel.setSender(session.getid());
                    messageModel.setReceiver(uid);
                    messageModel.setFormattedMessageDate(Utility.getCurrentDateTimeFormat());
                    messagesModelList.add(messagesModelList.size(), messageModel);
                    setChatHistoryAdapter(messagesModelList);

                    if (mIsPeerToPeerMode) {
                        if (useApi) {
                            sendPeerMessage(text);
                        }
                    } else {
                        if(!useApi) {
                            JSONObject sendMsgJson = new JSONObject();
                            JSONObject bodyJson = new JSONObject();
                            bodyJson.put("friendId", otherUserId);
                            bodyJson.put("message", text);
                            sendMsgJson.put("body", bodyJson);
                            sendMessageSocket(sendMsgJson);
                        } else {
                            try {
                                JSONObject data_object = new JSONObject();
                                data_object.put("message", text);
                                data_object.put("uid", session.getid());
                                data_object.put("type", "user_message");
                                sendChannelMessage(String.valueOf(data_object));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                Utils.hideKeyboard(messageEditText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Restores the footer and preview; the message list keeps its own visibility.
        closeChatIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Chat Close");
            AnalyticsManager.logEvent("Friend_Call_Screen", bundle);
            Utils.hideKeyboard(messageEditText);
            sendMessageTv.setVisibility(View.GONE);
            messageEditText.setVisibility(View.GONE);
            chatLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            localVideoContainer.setVisibility(View.VISIBLE);
        });
        // Love sending is hidden in this screen.
        sendLoveIv.setVisibility(View.GONE);

    }
    /**
     * Sets showGemsPopUp so onPause keeps media running and sends no socket hold while the popup
     * is open. The gift grid uses four columns and the coin pack grid two. goBack is clicked once,
     * so the popup opens on gifts.
     */
    private void showGiftsPopup() {
        showGemsPopUp = true;
        getLayoutInflater();
        @SuppressLint("InflateParams") View decorView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_gifts, null, false);
        popup_gifts = new PopupWindow(decorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup_gifts.setTouchable(true);
        popup_gifts.setFocusable(true);
        popup_gifts.setOutsideTouchable(false);
        View outSideView = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.outSide);
        View purchaseCoinsView = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchaseCoins);
        coinsLayout = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsLayout);
        View goBackView = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.goBack);
        coinsCountTv = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsCountTv);
        // Shows the balance as of opening; it is not refreshed while the popup is open.
        coinsCountTv.setText(String.valueOf(session.getgems()));
        Utils.applyDim(root, 0.7f);
        outSideView.setOnClickListener(view -> {
            showGemsPopUp = false;
            popup_gifts.dismiss();
        });
        coinsLayout.setOnClickListener(view12 -> {
            RecyclerView giftsRcv = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
            giftsRcv.setItemAnimator(new DefaultItemAnimator());
            giftsRcv.setLayoutManager(gridLayoutManager);
            giftsRcv.setAdapter(gemsAdapter);
            purchaseCoinsView.setVisibility(View.GONE);
            goBackView.setVisibility(View.VISIBLE);
        });
        goBackView.setOnClickListener(view1 -> {
            RecyclerView giftsRcv = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
            giftsRcv.setItemAnimator(new DefaultItemAnimator());
            giftsRcv.setLayoutManager(gridLayoutManager);
            giftsRcv.setAdapter(giftsAdapter);
            purchaseCoinsView.setVisibility(View.VISIBLE);
            goBackView.setVisibility(View.GONE);
        });
        goBackView.performClick();
        popup_gifts.setOnDismissListener(() -> {
            showGemsPopUp = false;
            Utils.clearDim(root);
        });
        popup_gifts.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Receiver ringing: plays the default ringtone and vibrates. On O and later the waveform plays
     * once (repeat -1). Below O, the legacy call repeats from index 25 of the pattern.
     */
    void playMusic(){
        long[] pattern = {500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500};
        player = MediaPlayer.create(NewFriendAudioCallingActivity.this, Settings.System.DEFAULT_RINGTONE_URI);
        try {
            Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            r = RingtoneManager.getRingtone(getApplicationContext(), defaultRingtoneUri);
            r.play();
        }catch (Exception e){
            e.printStackTrace();
        }

        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        if (vib != null) {
            logCall5("Vibrate", "yes");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                logCall5("Vibrate", "Android O+");
                vib.vibrate(VibrationEffect.createWaveform(pattern, -1));
            } else {
                logCall5("Vibrate", "Android O-");
                //support for Android SDK below 26
                vib.vibrate(pattern, 25);
            }
        } else {
            logCall5("Vibrate", "no");
        }
    }
    /**
     * Stops the ring timeout, player, vibration and ringtone on the UI thread. Exceptions are
     * ignored, so several end paths can call it.
     */
    public void disconnect () {
        logCall("Ringing Stopped : ", "");

        runOnUiThread(()-> {
            logCall5("solbenex", "Disconnect called");


            try{
                callRingingHandler.removeCallbacks(callRingingRunnable);

                if (player != null)
                    player.release();

                if (vib != null)
                    vib.cancel();

                if (r != null)
                    r.stop();

            }catch (Exception ignored){}


        });


    }
    /**
     * Posts a missed-call notification that opens Splash, creating the missedcall channel first on
     * O and later. The request code is random in 0 to 99.
     */
    public void showNotification() {

        runOnUiThread(()->{
            Intent rIntent = new Intent(NewFriendAudioCallingActivity.this, Splash.class);
            rIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(NewFriendAudioCallingActivity.this, (int) (Math.random() * 100), rIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            String NOTIFICATION_CHANNEL_ID = "missedcall";
            NotificationCompat.Builder builder = new NotificationCompat.Builder(NewFriendAudioCallingActivity.this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("Missed Call")
                    .setContentText("You missed a call from " + otherUsername)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(pattern)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(getBitmapfromUrl(otherUserProfilePic))
                    .setSmallIcon(R.drawable.ic_solbenex_notification)
                    .setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            builder.setContentIntent(pIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(iUniqueId, builder.build());
        });



    }
    /**
     * The one-element array lets the lambda hand back the bitmap. runOnUiThread runs the block at
     * once when already on the UI thread and otherwise only queues it. The method returns whatever
     * the array holds at that point, null if the block has not run or decoding failed.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {

        Bitmap[] bitmap = {null};

        runOnUiThread(()-> {
            try {

                URL url;

                // fall back to the placeholder image when no URL is given
                if (!imageUrl.isEmpty()) {
                    url = new URL(imageUrl);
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
     * Final cleanup. It releases the tone, removes every pending runnable, destroys the engine on
     * a new thread and releases the wake lock. In the socket flow it then sends the leave unless
     * one went out, and unregisters. Finally it stops ringing and drops the RTM listener.
     */
    @Override
    protected void onDestroy() {


        try {
            if (mediaPlayer != null){
                mediaPlayer.release();
            }
            callRingingHandler.removeCallbacks(callRingingRunnable);
            healthCheckHandler.removeCallbacks(healthCheckRunnable);
            timerHandler.removeCallbacks(timerRunnable);
            callingHandler.removeCallbacks(callingRunnable);
            // RtcEngine.destroy runs on its own thread, and the rest of onDestroy does not wait
            // for it.
            new Thread(RtcEngine::destroy).start();
            wakeLock.release();



        }catch (Exception e){
            Log.d("aishik", "onDestroy: " + e.getLocalizedMessage());
        }

        Utils.hideLoading();

        // Only the socket flow sends a leave here, carrying the remainder after whole minutes,
        // e.g. 125 s gives 5.
        if(!useApi){


            int minutes = 0;

            try{

                if(totalDuration != 0 ) {
                    minutes = totalDuration - ((totalDuration / 60) * 60);
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject subJsonObject = new JSONObject();
                subJsonObject.put("friendId", otherUserId);
                subJsonObject.put("callDuration", minutes);
                subJsonObject.put("userCallHistoryId", callHistoryId);
                logCall("openCallActivityAfterCheck: NF o ", callHistoryId);

                jsonObject.put("body", subJsonObject);

                // Skipped when a leave already went out from hang-up, decline or the offline
                // handler.
                if(!leave_called)
                    leaveCallSocket(jsonObject);

            }catch (JSONException e){
                logCall("onDestroy: ", e.getLocalizedMessage());
                e.printStackTrace();
            }

            unregisterListeners();

        }

        logCall("CALLEND: ", callHistoryId + "\n\n\n");




        try{
            vib.cancel();
        }catch (Exception ignored){}
        try{
            disconnect();
        }catch (Exception e){
            Log.d("aishik", "onDestroy: " + e.getLocalizedMessage());
        }
        // The RTM listener exists only if RTMInit ran.
        if (mClientListener != null) {
            mChatManager.unregisterListener(mClientListener);
        }

        logCall2("DESTROYED ", " Call Activity ENDED - Nothing SHoudl happen anymore");

        super.onDestroy();


    }
    /**
     * While connected, pausing turns off audio and video unless the gifts popup was open. It tells
     * the peer the call is on hold, over RTM in the API flow, or over the socket only without the
     * popup. Before connection it passes the camera provider to cameraXUtil.destroyCamera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Read before dismissing, because the popup's dismiss listener clears showGemsPopUp.
        boolean gemsPopUpShown = showGemsPopUp;
        if (popup_gifts != null){
            if (popup_gifts.isShowing()){
                popup_gifts.dismiss();
            }
        }
        if (isCallStarted){
            if (!gemsPopUpShown){
                mRtcEngine.disableVideo();
                mRtcEngine.disableAudio();
            }
            if (useApi){
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "call_hold");
                    jsonObject.put("fromUser", session.getid());
                    jsonObject.put("toUser", otherUserId);
                    jsonObject.put("message", "User put the call on hold");
                    String jsonString = String.valueOf(jsonObject);
                    sendChannelMessage(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // For Socket
                if (!gemsPopUpShown){
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject subJsonObject = new JSONObject();
                        jsonObject.put("type", "friend");
                        jsonObject.put("receiver", otherUserId);
                        subJsonObject.put("body", jsonObject);
                        sendCallHoldStatus(subJsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            if (isCaller){
                cameraXUtil.destroyCamera(cameraProviderFuture);
            }else{
                cameraXUtil.destroyCamera(cameraProviderFuture);
            }
        }
    }
    /**
     * Mirror of onPause. While connected it restores audio, and video only if toggled on, then
     * hides the hold label and sends resume. It also refreshes the profile and starts
     * SocketService when the app is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(this);
        if (isCallStarted){
            if (!showGemsPopUp){
                if (video) {
                    mRtcEngine.enableVideo();
                }
                mRtcEngine.enableAudio();
            }
            callOnHoldTv.setVisibility(View.GONE);
            if (useApi){
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "call_unhold");
                    jsonObject.put("fromUser", session.getid());
                    jsonObject.put("toUser", otherUserId);
                    jsonObject.put("message", "Call Active");
                    String jsonString = String.valueOf(jsonObject);
                    sendChannelMessage(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // For Socket
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject subJsonObject = new JSONObject();
                    jsonObject.put("type", "friend");
                    jsonObject.put("receiver", otherUserId);
                    subJsonObject.put("body", jsonObject);
                    sendCallResumeStatus(subJsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else{
            if (isCaller){
                if (cameraProviderFuture == null){
                    cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
                }
            }else{
                if (cameraProviderFuture == null){
                    cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
                }
            }
        }

        update_profile(session.getid());
        if (!SolbenexApplication.isAppIsInBackground(this)) {
            startService(new Intent(getBaseContext(), SocketService.class));
            logCall5("SocketService", "socket: " + session.getIsServiceRunning());

        }



    }
    /**
     * Sends text directly to mPeerId. Only failures are handled, with a toast per error code.
     */
    private void sendPeerMessage(String s) {
        RtmMessage message = mRtmClient.createMessage();
        message.setText(s);

        mRtmClient.sendMessageToPeer(mPeerId, message, mChatManager.getSendMessageOptions(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // peer message error codes: 1 failed, 2 timeout, 3 peer unreachable, 4 cached by server
                        switch (errorCode) {
                            case 1:
                            case 2:
                                showToast(getString(R.string.send_msg_failed));
                                break;
                            case 3:
                                showToast(getString(R.string.peer_offline));
                                break;
                            case 4:
                                showToast(getString(R.string.message_cached));
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }
    /**
     * Ends the call with an immediate finish and emits no leave or reject.
     */
    public void onCallClicked(View view) {
        endCall(true);
    }
    /**
     * Same one-second debounce as mute; toggles the speakerphone and its icon.
     */
    public void onLoudspeakerClicked(View view) {
        if ((System.currentTimeMillis() - lastClicked) / 1000 > 1) {

            lastClicked = System.currentTimeMillis();
            loud = !loud;
            int tintColor = loud ? com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.speakersimplehigh : com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.ic_baseline_phone_in_talk_24;
            mRtcEngine.setEnableSpeakerphone(loud);

            ImageView loudSpeakerImv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.loudSpeakerImv);
            loudSpeakerImv.setImageResource(tintColor);
        }
    }
    /**
     * Button handler: only asks the server to switch to video. Local video changes when
     * approve_video_conversion arrives.
     */
    public void startOrStopVideo(View view) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject subJsonObject = new JSONObject();
            subJsonObject.put("userCallHistoryId", callHistoryId);

            jsonObject.put("body", subJsonObject);
            Log.d("aishik", "startOrStopVideo: " + jsonObject);
            mSocket.emit("friend_call_audio_to_video", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
    /**
     * Flips video and its icon. Enabling turns on engine and local video and shows the connected
     * layout; disabling turns both off.
     */
    public void startOrStopVideo() {
        Log.d("aishik", "startOrStopVideo: " + video);
        video = !video;
        int tintColor = video ? com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.ic_baseline_videocam_off_24 : com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.videocamera;

        ImageView videoToggleBtnImv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.videoToggleBtn);
        videoToggleBtnImv.setImageResource(tintColor);
        if (video) {
            Log.d("aishik", "startOrStopVideo: ENABLE VIDEO");
            mRtcEngine.enableVideo();
            mRtcEngine.enableLocalVideo(true);
            findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout).setVisibility(View.VISIBLE);

            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject subJsonObject = new JSONObject();
                subJsonObject.put("userCallHistoryId", callHistoryId);
                jsonObject.put("body", subJsonObject);
                Log.d("aishik", "startOrStopVideo: " + jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else {
            Log.d("aishik", "startOrStopVideo: DISABLE VIDEO");
            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);
        }
    }
    private void showToast(final String text) {
        logCall("showToast: ahere ", text);
        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, text);

    }
    /**
     * Consumes the purchase at once so the pack can be bought again. It then copies the receipt
     * fields from the response data and records success through AddGems; a parse failure records
     * nothing.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        bp.consumePurchase(productId);
        logCall5("TransactionDetails", details.purchaseInfo.responseData);
        try {
            JSONObject jsonObject = new JSONObject(details.purchaseInfo.responseData);
            orderId = jsonObject.getString("orderId");
            this.productId = jsonObject.getString("productId");
            purchaseTime = jsonObject.getString("purchaseTime");
            purchaseState = jsonObject.getString("purchaseState");
            developerPayload = jsonObject.getString("developerPayload");
            purchaseToken = jsonObject.getString("purchaseToken");
            AddGems("Success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void setupVideoConfig() {

    }
    /**
     * Back is ignored, so the call ends only through its buttons or call events.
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
     * Zeroes the amount and names codes 1 to 6 in developerPayload, while other codes keep the
     * previous value. It then records a failed purchase.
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
     * Records a purchase and logs analytics. It converts amountPaid with a fixed factor chosen by
     * the currency text, e.g. € and 2 give 172, $ and 3 give 225, and unmatched values pass
     * through. It then posts the purchase record, whose BuyCoins reply refreshes the profile.
     */
    private void AddGems(String paymentStatus) {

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

        Bundle params = new Bundle();
        params.putString("Amount", String.valueOf(amountPaid));
        params.putString("Currency", currency);
        params.putString("ProductID", String.valueOf(productId));
        params.putString("Coins", String.valueOf(solbenexCoins));
        AnalyticsManager.logEvent("Charged", params);

        double rupeeAmount;
        Bundle cleverTapEventProperty = new Bundle();

        if (currency.equalsIgnoreCase("€")) {
            rupeeAmount = amountPaid * 86;
        } else if (currency.equalsIgnoreCase("IDR")) {
            rupeeAmount = amountPaid * 0.005;
        } else if (currency.equalsIgnoreCase("PKR")) {
            rupeeAmount = amountPaid * 0.45;
        } else if (currency.equalsIgnoreCase("PHP")) {
            rupeeAmount = amountPaid * 1.5;
        } else if (currency.contains("US") || currency.contains("$")) {
            rupeeAmount = amountPaid * 75;
        } else {
            rupeeAmount = amountPaid;
        }
        if (paymentStatus.toLowerCase().contains("success")) {

            cleverTapEventProperty.putInt("Amount", amountPaid);
            cleverTapEventProperty.putInt("Coins", solbenexCoins);
            cleverTapEventProperty.putString("Currency", currency);
            cleverTapEventProperty.putString("ProductID", String.valueOf(productId));
            cleverTapEventProperty.putString("route", "random call");
            cleverTapEventProperty.putInt("indianRupees", (int) Math.round(rupeeAmount));

            AnalyticsManager.logCleverTapEvent("Charged", cleverTapEventProperty);
        } else {

            cleverTapEventProperty.putString("currency", currency);
            cleverTapEventProperty.putInt("coinPack", solbenexCoins);
            cleverTapEventProperty.putInt("Amount", amountPaid);
            cleverTapEventProperty.putInt("indianRupees", (int) Math.round(rupeeAmount));

            AnalyticsManager.logCleverTapEvent("triedCharged", cleverTapEventProperty);
        }
        JSONObject paramObject = new JSONObject();
        try {
            JSONObject paymentDetailsObject = new JSONObject();
            paymentDetailsObject.put("orderId", orderId);
            paymentDetailsObject.put("productId", productId);
            paymentDetailsObject.put("purchaseTime", purchaseTime);
            paymentDetailsObject.put("purchaseState", purchaseState);
            paymentDetailsObject.put("developerPayload", developerPayload);
            paymentDetailsObject.put("purchaseToken", purchaseToken);
            paramObject.put("payment_details", paymentDetailsObject);
            paramObject.put("packageId", getPackageName());
            paramObject.put("gems", solbenexCoins);
            paramObject.put("debit", false);
            paramObject.put("isInAppPurchase", true);
            paramObject.put("category", "Payment");
            paramObject.put("paymentStatus", paymentStatus);

            paramObject.put("description", paymentStatus + " purchase from Google Play. Amount : " + amountPaid);
            paramObject.put("image", "https://i.amz.mshcdn.com/rQvSvzq8bXOO-Kam7AhW-MDfnCw=/950x534/filters:quality(90)/https%3A%2F%2Fblueprint-api-production.s3.amazonaws.com%2Fuploads%2Fcard%2Fimage%2F475512%2F5adce45e-8f78-4802-86af-a0b1d4f17139.jpg");


            if (NetworkUtils.getInstance(NewFriendAudioCallingActivity.this).isConnectedToInternet()) {
                POST_TOKEN mPostCommentResponse = new POST_TOKEN(NewFriendAudioCallingActivity.this,
                        URI.www + "api/gems-history", paramObject, ralneRex.WebResources.Utils.TYPE.BuyCoins, NewFriendAudioCallingActivity.this, session.gettoken());
                // isSuccess is set only when online and the status is Success, just before
                // posting.
                if (paymentStatus.equals("Success")) {
                    isSuccess = true;
                }

                ralneRex.WebResources.Utils.executeAPI(mPostCommentResponse);
            } else {
                Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }

    /**
     * Client-level RTM events. Reconnecting and aborted states show toasts, and peer messages go
     * to the visible list for mPeerId or to MessageUtil's store.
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
                            // Sets the activity result to 1 when the RTM account drops.
                            setResult(1);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onMessageReceived(final RtmMessage message, final String peerId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String text = message.getText();
                    if (peerId.equals(mPeerId)) {
                        MessageBean messageBean = new MessageBean(peerId, text, false);
                        messageBean.setBackground(Color.GRAY);
                        mMessageBeanList.add(messageBean);
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        messagesRcv.scrollToPosition(mMessageBeanList.size() - 1);
                    } else {
                        MessageUtil.addMessageBean(peerId, text);
                    }
                }
            });
        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {

        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {

        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }

        @Override
        public void onTokenExpired() {

        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

        }
    }
    /**
     * Channel messages are JSON with a type field, dispatched in onMessageReceived to chat, gift,
     * hold, coin and call-ending actions. A message without a type throws a JSONException that is
     * only printed.
     */
    class MyChannelListener implements RtmChannelListener {
        @Override
        public void onMemberCountUpdated(int i) {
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

        @Override
        public void onMessageReceived(final RtmMessage rtmMessage, final RtmChannelMember fromMember) {
            runOnUiThread(() -> {
                String account = fromMember.getUserId();
                String msg = rtmMessage.getText();
                Log.e("solbenex", "onMessageReceived account = " + account + " msg = " + msg);
                logCall5("RTM message", msg);
                logCall5("RTM peerId", account);
                try {
                    JSONObject object = new JSONObject(msg);

                    // user_message adds a chat line from the sender and restarts the five-second
                    // hide.
                    if (object.getString("type").equals("user_message")) {
                        VcModel model = new VcModel();
                        model.setMessage(object.getString("message"));
                        model.setSender(account);
                        model.setReceiver(session.getid());
                        model.setFormattedMessageDate(Utility.getCurrentDateTimeFormat());
                        messagesModelList.add(messagesModelList.size(), model);
                        setChatHistoryAdapter(messagesModelList);

                        messagesLayout.setVisibility(View.VISIBLE);
                        messagesRcv.setVisibility(View.VISIBLE);
                        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
                        chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);

                    } else if (object.getString("type").equals("remote_video_connected")) {
                        // The peer reports video connected, so only the connected layout stays
                        // shown.
                        logCall2("jorvin", "onMessageReceived: VIA RTM CHANNEL LISTENER");
                        connectedLayout.setVisibility(View.VISIBLE);
                        callingLayout.setVisibility(View.GONE);
                        receivingLayout.setVisibility(View.GONE);
                    } else if (object.getString("type").equals("remote_video_not_connected")) {
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Your friend left the call");

                        logCall2("jorvin", "m: ");
                        endCall(true);
                    } else if (object.getString("type").equals("love_transfer")) {
                        // Plays the preloaded love animation for three seconds.
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User Sent Love.");

                        giftSenderAnim.playAnimation();
                        giftSenderAnim.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftSenderAnim.setVisibility(View.GONE);
                                giftSenderAnim.cancelAnimation();
                            }
                        }, 3000);
                    } else if (object.getString("type").equals("update_gems")) {
                        // Replaces the coin balance with the value carried in the message.
                        session.setgems(object.getInt("gemsRemaining"));
                    } else if (object.getString("type").equals("gift_sent")) {
                        // Shows the sender's gift URL for three seconds, loaded as an animation or
                        // as an image.
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User Sent Gift");

                        try {
                            if (object.getString("giftUrl").contains(".json")) {

                                LottieCompositionFactory.fromUrl(NewFriendAudioCallingActivity.this, object.getString("giftUrl"))
                                        .addListener(composition -> {
                                            giftSentAnim.setComposition(composition);
                                            giftSentAnim.setVisibility(View.VISIBLE);
                                            giftSentAnim.playAnimation();
                                            giftSentAnim2.setComposition(composition);
                                            giftSentAnim2.setVisibility(View.VISIBLE);
                                            giftSentAnim2.playAnimation();
                                        });
                            } else {
                                Glide.with(NewFriendAudioCallingActivity.this).load(object.getString("giftUrl")).into(giftSentIv);
                                Glide.with(NewFriendAudioCallingActivity.this).load(object.getString("giftUrl")).into(giftSentIv2);

                                giftSentIv.setVisibility(View.VISIBLE);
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
                    } else if (object.getString("type").equals("call_hold")) {
                        // The hold label stays until a call_unhold message arrives or onResume
                        // hides it.
                        callOnHoldTv.setVisibility(View.VISIBLE);
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Call on hold");
                    } else if (object.getString("type").equals("call_unhold")) {
                        callOnHoldTv.setVisibility(View.GONE);
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Call resumed");
                    } else if (object.getString("type").equals("call_rejected")) {
                        // The peer declined, so the call ends at once.
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User rejected the call");

                        logCall2("jorvin", "n: ");

                        endCall(true);
                    } else if (object.getString("type").equals("no_coins_for_other_user")) {
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Call will be disconnected soon");
                    } else if (object.getString("type").equals("no_coins_for_other_user_2min")) {
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Call will be disconnected soon");
                    } else if (object.getString("type").equals("call_picked")) {
                        // The receiver picked up, so the caller's ring timeout is cancelled.
                        callingHandler.removeCallbacks(callingRunnable);
                    } else if (object.getString("type").equals("call_unanswered")) {
                        try {
                            // If ending fails, the activity still finishes.
                            Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User didnt answer the call");

                            logCall2("jorvin", "o: ");
                            endCall(true);
                        } catch (Exception e) {
                            finish();
                        }
                    } else if (object.getString("type").equals("calling_ended")) {
                        // Runs the full decline path as if the user had tapped decline.
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User ended the call");

                        declineLayout.performClick();

                    } else if (object.getString("type").equals("no_coins")) {
                        // The peer ran out of coins, so the call ends at once.
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "No coins for other user");

                        logCall2("jorvin", "p: ");
                        endCall(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onMemberJoined(RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) {

        }
    }
}
