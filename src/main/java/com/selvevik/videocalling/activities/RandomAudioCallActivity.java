package com.selvevik.videocalling.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.ForRTM.adapter.MessageAdapter;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.ForRTM.model.MessageListBean;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;
import com.selvevik.videocalling.ForRTM.utils.MessageUtil;
import com.selvevik.videocalling.Fragments.Discover;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsAdapter;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.database.AppDatabase;
import com.selvevik.videocalling.database.AppExecutors;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.DbGemModel;
import com.selvevik.videocalling.model.DbGiftsModel;
import com.selvevik.videocalling.model.GemsModel;
import com.selvevik.videocalling.model.GiftModel;
import com.selvevik.videocalling.model.VcModel;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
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

/**
 * Screen for a random audio match: it searches for a partner over a socket, joins an Agora RTC
 * channel, and handles chat, gifts, love, friend requests, billing and a switch to video during
 * the call. All socket listeners and the RTC handler are built in the constructor as fields, so
 * they exist before any registration happens.
 *
 * Screen for a random audio match: gender and region filter popups, the audio-only engine and
 * socket setup, and a native ad shown while connecting.
 *
 * Screen for random audio matching. It asks the socket server for a partner, shows the match and
 * starts the call, and bills coins for the gender and region filters.
 *
 * Activity for random audio matching: it logs in to RTM, joins a channel named after a freshly
 * generated room id, then asks the server for a match using the location and gender filters.
 *
 * Call screen for a random audio match. Besides audio it carries an in-call chat, friend requests,
 * love and gifts, and reporting the other user. Each outgoing action goes over the API/RTM path or
 * the socket path, chosen by useApi.
 *
 * Activity for random audio calls. Sets up the connecting screen views and the map, removes
 * the user from the online match search, and sends call connection and call duration updates
 * to the server.
 *
 * Call screen for a random match. Media runs through the RtcEngine and call details go through an
 * RTM channel. Every network request names this activity as its Result listener and is tagged with
 * a Utils.TYPE value, which tells the responses apart.
 *
 * Audio call screen. It handles gifts and coins, reporting, friend requests, mute, speakerphone
 * and an optional switch to video. POST results come back through the Result callback, keyed by
 * the TYPE passed to each POST_TOKEN.
 */
public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {

    private static final String TAG = "solbenex_log";
    /**
     * Static, so one handler and its queued callbacks are shared by every instance of this
     * activity and outlive any single one. The no-argument constructor binds it to the looper of
     * whichever thread first initializes this class.
     *
     * timeOutHandler is static and is replaced on every "waiting" reply. The old runnable is
     * removed first, so only one search timeout is pending at a time.
     *
     * Static, so it is shared by every instance of this screen. initSocket removes the pending
     * timeout no matter which instance posted it.
     *
     * Static and replaced on each match attempt. Only the latest timeout can be cancelled through
     * this field.
     */
    private static Handler timeOutHandler = new Handler();
    /**
     * useApi picks between two paths that run side by side. When true, billing, logs and channel
     * messages go through API calls. When false, the same events go out as socket emits wrapped in
     * a "body" object.
     *
     * Static switch read by every handler below: true sends over the API and RTM channel, false
     * over the socket.
     */
    private static boolean useApi = true;
    /**
     * Static, so the value survives the end of this activity. A new instance starts with whatever
     * the previous one left, not with the empty string, unless it resets the field itself.
     *
     * Static, so it is shared by every instance of this screen and outlives it. Only the socket
     * accept path reads it. The API accept path uses friendRequestId instead.
     */
    private static String reqId = "";
    /**
     * The static fields are shared by every instance of this activity and keep their values after
     * one instance finishes. An empty callHistoryId means there is no call record yet, and every
     * call-log send below is skipped while it is empty.
     *
     * Static, so the value is shared by every instance of this activity. It is reset to "" when a
     * match reply has no history id.
     *
     * Static, so it is shared by every instance and keeps its value after the activity is gone. It
     * is empty until assigned, and it is sent as is in the convert_to_video payload.
     */
    private static String callHistoryId = "";
    /**
     * Static, so all instances share one channel name.
     */
    private static String channel;
    private static boolean switchingCamera = false;
    private static boolean showToast = true;
    /**
     * Static, so the timeout runnable and its handler are shared by every instance of this
     * activity rather than owned by one.
     *
     * Static timeout state, the last channel and the call-history id outlive any single activity
     * instance.
     */
    private static Runnable timeOutRunnable;
    /**
     * Static, so the flag is shared by every instance of this activity for the life of the
     * process. CreateMatch responses are ignored while it is false.
     */
    private static boolean active = true;
    /**
     * Both counters are static. They keep their values across activity instances, so each instance
     * sees the count and join state left by earlier ones.
     */
    private static int rtmCount = 0;
    /**
     * These are static, so they are shared by every instance of this activity and keep their
     * values when it is recreated. rtmCount is reset only on a successful join or after the third
     * failure, so a count left over from one instance carries into the next.
     */
    private static boolean rtmJoin = false;
    /**
     * Static, so a value set by one instance is still in effect for the next one.
     */
    private static boolean showGemsPopUp = false;

    private Socket mSocket;
    private String local_country;
    ImageView endCallIv;
    RelativeLayout connectingLayout;
    ConstraintLayout connectedLayout;
    RippleBackground rippleBackground;
    RelativeLayout remoteVideoContainer;
    FrameLayout localVideoContainer;
    private RtcEngine mRtcEngine;
    private SurfaceView localVideoView;
    private SurfaceView remoteVideoView;
    private String mUserId;
    private RtmClientListener mClientListener;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    private MessageAdapter mMessageAdapter;
    private boolean mIsPeerToPeerMode;
    private String mPeerId;
    private boolean mMuted;
    private ChatManager mChatManager;
    private boolean isOpen;
    TextView sendMessageTv;
    EditText messageEditText;
    RecyclerView messagesRcv;
    ImageView closeChatIv;
    RelativeLayout messagesLayout;
    ImageView translateIv;
    ImageView muteIv2;
    private List<VcModel> messagesModelList;
    private List<MessageBean> mMessageBeanList;
    private boolean inCall;
    /**
     * Set from SystemClock.uptimeMillis() when a match is made. This clock ignores wall-clock
     * changes but stops during deep sleep.
     */
    private long startTime;
    private boolean isReceiver;
    private boolean finish;
    RelativeLayout chatLayout;
    CountDownTimer countDownTimer_wait;
    AlertDialog alertDialog;
    /**
     * These are Boolean wrappers, so they start as null rather than false. Unboxing them, for
     * example in an if test, before they are assigned throws a NullPointerException.
     */
    private Boolean unregistered;
    private Boolean hasTimerStarted;
    View coinsLayout;
    TextView coinsTv;
    View continue_call;
    LinearLayout footerLayout;
    JSONObject imageObject;
    Bundle coin_send_bundle;
    private String remoteUserName;
    private String remoteUserGender;
    private String remoteUserLocation;
    ImageView giftAudioIv;
    ImageView giftSenderIv;
    ImageView giftReceiverAnimIv;
    private GiftsAdapter giftsAdapter;
    private List<GiftModel> giftModelList;
    private String selectedGiftImageUrl;
    LottieAnimationView giftReceivedAnim;
    LottieAnimationView giftSentAnim;
    LottieAnimationView giftSenderAnim;
    LottieAnimationView  giftReceiverAnim;
    View free_call_limit_layout;
    TextView use;
    private PopupWindow popup_gifts;
    private PopupWindow popup_end;
    /**
     * Both default to 0.0 until set, which cannot be told apart from a real position at zero
     * latitude and longitude.
     */
    private double lat;
    private double lon;
    private int solbenexCoins;
    private int imgResource;
    private BillingProcessor bp;
    private int amountPaid;
    private boolean matchFound;
    /**
     * Mirror the strings written to the session preferences.
     */
    private String genderValue;
    private String locationValue;
    private String countryValue;
    private GoogleMap mMap;
    private PopupWindow popup_report;
    private PopupWindow popup_region;
    private boolean isSuccess;
    private ViewGroup root;
    Handler timerHandler;
    Runnable timerRunnable;
    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;
    private Handler checkActiveHandler;
    Handler connectionFailedHandler;
    Runnable connectionFailedRunnable;
    private Handler canEndHandler;
    Handler chatLayoutVisibilityHandler;
    Runnable chatLayoutVisibilityRunnable;
    private AppDatabase mDb;
    boolean loud;
    boolean video;
    private Session session;
    private boolean canEnd;
    private int canEndtimer;
    /**
     * Like the other Boolean wrapper fields, this starts as null, so it must be assigned before it
     * is read as a boolean.
     */
    private Boolean videoWorking;
    private String currency;
    PopupWindow popup_gender;
    private PopupWindow popup_gender_gems;
    private PopupWindow popup_region_gems;
    TextView female_gems;
    TextView male_gems;
    TextView locationTv;
    TextView genderTv;
    TextView ok_gender;
    TextView acceptFriendReq;
    private TextView ok_region;
    private TextView close;
    private RelativeLayout rl_countdown;
    private List<GemsModel> gemsModelList;
    private GemsAdapter gemsAdapter;
    private String purchaseTime;
    private String purchaseState;
    private String developerPayload;
    private String orderId;
    private String purchaseToken;
    private String productId;
    private String gemsProductId;
    private HashMap<String, Object> type_purchase;
    private ProgressBar pb_circular_timer;
    TextView callTimerTv;
    TextView coinsCountTv;
    TextView callOnHoldTv;
    private TextView coins;
    TextView caller_name_audio;
    TextView caller_country_audio;
    TextView caller_heart_audio;
    TextView caller_time_audio;
    TextView connectedUserName;
    TextView connectedUserLoveTv;
    TextView connectedUserLocationTv;
    ImageView connectedUserIv;
    TextView remoteUserNameTv;
    TextView remoteUserLoveTv;
    TextView remoteUserLocationTv;
    ImageView remoteUserIv;
    TextView genderSelect;
    TextView locationSelect;
    CircleImageView dp1;
    CircleImageView dp2;
    ImageView muteIv;
    ImageView switchCameraIv;
    LinearLayout layout_both;
    LinearLayout layout_male;
    LinearLayout layout_female;
    LinearLayout friendRequestReceivedLayout;
    private LinearLayout layout_global;
    private LinearLayout layout_local;
    RelativeLayout friendRequestSentLayout;
    TextView friendRequestFromUserTv;
    RadioButton radio_both;
    RadioButton radio_male;
    RadioButton radio_female;
    private RadioButton radio_global;
    private RadioButton radio_local;
    ImageView addFriendIv;
    ImageView reportIcon;
    ImageView sendLoveIv;
    ProgressBar addFriendProgressBar;
    ProgressBar sendLoveProgressBar;
    ImageView sendGiftIv;
    ImageView chatIv;
    TextView text_both;
    TextView text_male;
    TextView text_female;
    private TextView text_global;
    private TextView text_local;
    LinearLayout layoutUserInfo;
    private PopupWindow popup_purchase_gems;
    ImageView giftSentIv;
    ImageView giftReceivedIv;
    ImageView giftSentIv2;
    LottieAnimationView giftSentAnim2;
    FrameLayout adContainerView;
    FrameLayout adContainerView2;
    private TemplateView templateView2;
    private TemplateView templateView;
    private String localUserId;
    private String remoteUserId;
    private String userPlaceholderUrl;
    private String friendRequestId;
    int totalMins;
    /**
     * Starts as null, meaning neither STARTED nor STOPPED, until the timer state is first set.
     *
     * timerStatus records whether countDownTimer is running, so that onUserOffline cancels it at
     * most once.
     */
    private TimerStatus timerStatus;
    /**
     * Passed straight to postDelayed, so it is in milliseconds.
     */
    private int waitingTime;
    private ProgressBar end_progress_2;
    private CountDownTimer countDownTimer;
    private int totalSecs;
    private int curDuration;
    private int totalDuration;
    private long startTime3;
    private int timerTimeMilliSec;
    boolean isRemoteVideoConnected;
    private String roomId;
    boolean videoReceived;
    boolean videoCharged;
    long lastClicked;
    private String firstDecoded;
    long updatedTime;
    private Emitter.Listener friend_request_sent;
    private Emitter.Listener friend_request_received;
    /**
     * Final with no initializer here, so every constructor must assign it exactly once. Unlike the
     * other listeners, it can never be swapped for another instance afterwards.
     */
    private final Emitter.Listener errorOccured;
    private Emitter.Listener callOnHoldEvent;
    private Emitter.Listener update_duration_v2_failed;
    /**
     * Final, so it must be assigned exactly once during construction and cannot be replaced later.
     */
    private final Emitter.Listener waiting;
    private Emitter.Listener insufficient_gems;
    /**
     * The engine event handler is final, so the same handler instance serves this activity for its
     * whole life.
     */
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

    private boolean isFriend = false;
    boolean isCallStarted = false;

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

                // Whole seconds since the clock started. Example: updatedTime 12,400 ms gives
                // currentTime = 12.
                int currentTime = (int) (updatedTime / 1000);
                // billing step: one per 5-second block
                int mins = currentTime / 5;
                // The seconds part of the display, 0 to 59. Example: currentTime = 75 gives 15.
                long seconds = currentTime % 60;

                // totalMins starts at 0, so the first billing step happens at currentTime = 5 and
                // then once each time currentTime crosses the next multiple of 5. Ticks that fall
                // inside the same block do nothing.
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
                int secsDead = currentTime % 5;
                // Tries the audio-to-video charge on every tick whose seconds part is a multiple
                // of 5, but only after a remote video frame has arrived. It repeats until the ack
                // reports status 200 and sets videoCharged. Example: video arriving at 00:07 means
                // the first attempt is made at 00:10.
                if (((seconds % 5) == 0) && videoReceived && !videoCharged) {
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

                callTimerTv.setText(String.format(Locale.ENGLISH, "%02d:%s", displayMinutes, String.format(Locale.ENGLISH, "%02d", seconds)));
                caller_time_audio.setText(String.format(Locale.ENGLISH, "%02d:%s", displayMinutes, String.format(Locale.ENGLISH, "%02d", seconds)));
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
                    object = (JSONObject) args[0];
                    jsonObject = object.getJSONObject("data");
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
                    mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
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

            if (useApi)
                initEngine();
            else
                initSocket();

        }

        // Gems and gifts are fetched after both adapters exist, so their results have somewhere to
        // go.
        getGems();
        getGifts();
    }
    //region
    public void region_popup() {


        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_country,
                null, false);

        ok_region = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.ok_region);
        layout_local = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_local);
        layout_global = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_global);
        radio_local = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_local);
        radio_global = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_global);
        TextView region_gems = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.region_gems_audio);
        // The cost is displayed as the raw string from the session.
        region_gems.setText(session.getCoinsForRegionalFilter());
        text_local = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_local);
        text_local.setText(local_country);
        text_global = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_global);


        // Any stored value other than "Regional" selects Global. A switch on a null String throws
        // NullPointerException, so the preference must be set before this popup opens.
        switch (session.getpref_country()) {
            case "Regional":
                setLocal();
                break;
            default:
                setGlobal();
                break;
        }


        popup_region = new PopupWindow(
                popupView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true
        );

        popup_region.setTouchable(true);
        popup_region.setFocusable(true);
        // Touches outside the popup do not dismiss it. Inside the popup, only the OK button closes
        // it.
        popup_region.setOutsideTouchable(false);
        // The dim is applied before the popup shows and cleared in the dismiss listener, so every
        // way of closing the popup restores the root.
        Utils.applyDim(root, 0.7f);

        popup_region.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        ok_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_region.dismiss();
                Bundle findPalBundle = new Bundle();
                // Logs the preference as it stands at dismissal, which is the last selection
                // applied.
                findPalBundle.putString("ClickDetails", "region"+session.getpref_country());
                AnalyticsManager.logCleverTapEvent("findPalClick",findPalBundle);
            }
        });

        layout_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocal();
            }
        });

        layout_global.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // The flag is written before the explanation popup opens, so that popup appears
                // only once for these default preferences. Every later tap goes through the
                // balance check.
                if(!preferences.getBoolean("isFirstTimeRegion",false)){

                    SharedPreferences.Editor editor= preferences.edit();
                    editor.putBoolean("isFirstTimeRegion",true);
                    editor.apply();

                    popup_region_gems("Global");

                }else if (session.getCoinsForRegionalFilter() != null && session.getCoinsForRegionalFilter().length() != 0) {
                    // The Global filter costs gems. It is applied only when the balance covers the
                    // cost; otherwise the purchase popup opens. A null or empty cost makes the tap
                    // do nothing, and a non-numeric cost makes parseInt throw
                    // NumberFormatException.
                    if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter())) {
                        setGlobal();
                    }
                    else {
                        purchase_gems_popup();
                    }
                }

            }
        });

        popup_region.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }
    //gender
    public void gender_popup() {


        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_gender,
                null, false);


        ok_gender = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.ok_gender);
        layout_both = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_both);
        layout_female = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_female);
        layout_male = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_male);
        radio_both = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_both);
        radio_male = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_male);
        radio_female = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_female);
        female_gems = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.female_gems);
        male_gems = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.male_gems);
        // Male and female share one gender-filter cost. Both shows no price.
        female_gems.setText(session.getCoinsForGenderFilter());
        male_gems.setText(session.getCoinsForGenderFilter());
        text_both = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_both);
        text_female = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_female);
        text_male = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_male);

        // There is no default branch. An unrecognised stored value leaves every radio unchecked
        // and logs no event. The Random_match event reflects the stored preference each time the
        // popup opens, not a new choice.
        switch (session.getpref_gender()) {
            case "Male":
                setMale();
                Bundle maleAnalytics = new Bundle();
                maleAnalytics.putString("Gender","Male");
                AnalyticsManager.logEvent("Random_match",maleAnalytics);
                break;
            case "Female":
                Log.d("aishik", "onClick: setFemale E");
                setFemale();
                Bundle femaleAnalytics = new Bundle();
                femaleAnalytics.putString("Gender","FeMale");
                AnalyticsManager.logEvent("Random_match",femaleAnalytics);
                break;
            case "Both":
                setBoth();
                Bundle bothAnalytics = new Bundle();
                bothAnalytics.putString("Gender","Both");
                AnalyticsManager.logEvent("Random_match",bothAnalytics);
                break;
        }

        popup_gender = new PopupWindow(
                popupView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true
        );

        popup_gender.setTouchable(true);
        popup_gender.setFocusable(true);
        popup_gender.setOutsideTouchable(false);
        Utils.applyDim(root, 0.7f);

        popup_gender.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        ok_gender.setOnClickListener(v -> {
            popup_gender.dismiss();
            Bundle findPalBundle = new Bundle();
            findPalBundle.putString("ClickDetails", "genderPreferences"+session.getpref_gender());
            AnalyticsManager.logCleverTapEvent("findPalClick",findPalBundle);
        });

        layout_both.setOnClickListener(v -> setBoth());

        // setBoth checks radio_both again. setChecked on a button that is already checked does not
        // notify listeners, so this does not loop.
        radio_both.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isChecked()) setBoth();
        });

        layout_female.setOnClickListener(v -> {

            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // The female and male taps share the "isFirstTimeGender" key. Whichever is tapped
            // first uses up the one-time explanation popup for both.
            if(!preferences.getBoolean("isFirstTimeGender", false)){

                SharedPreferences.Editor editor= preferences.edit();

                    editor.putBoolean("isFirstTimeGender",true);

                editor.apply();

                popup_gender_gems("female");

            }else{

                // A null or empty cost leaves the price at 0. In that case the balance check
                // passes whenever the balance is not negative.
                int gems = 0;

                if (session.getCoinsForGenderFilter() != null && session.getCoinsForGenderFilter().length() != 0)
                     gems = Integer.parseInt(session.getCoinsForGenderFilter());

                if (session.getgems() >= gems) {
                    Log.d("aishik", "onClick: setFemale F");
                    setFemale();
                } else {
                    purchase_gems_popup();
                }
            }

        });

        layout_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                if(!preferences.getBoolean("isFirstTimeGender",false)){
                    SharedPreferences.Editor editor= preferences.edit();
                    editor.putBoolean("isFirstTimeGender",true);
                    editor.apply();
                    popup_gender_gems("male");
                }else{
                    int gems = 0;

                    if (session.getCoinsForGenderFilter() != null && session.getCoinsForGenderFilter().length() != 0)
                        gems = Integer.parseInt(session.getCoinsForGenderFilter());

                    if (session.getgems() >= gems)
                        setMale();
                    else
                        purchase_gems_popup();
                }


            }
        });

        popup_gender.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }
    /**
     * Selecting Both has no gem check. Writes the choice to the session and to genderValue, and
     * updates both labels with the matching icon.
     */
    public void setBoth() {

        radio_both.setChecked(true);
        radio_female.setChecked(false);
        radio_male.setChecked(false);
        text_both.setTextColor(getResources().getColor(R.color.green_dark));
        genderTv.setText("Both");
        genderSelect.setText("Both");
        genderValue="Both";
        session.setpref_gender("Both",getClass().getSimpleName());
        text_female.setTextColor(getResources().getColor(R.color.grey_dark));
        text_male.setTextColor(getResources().getColor(R.color.grey_dark));

        imgResource = R.drawable.ic_gender_both_new;
        genderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_both_new, 0, 0, 0);
        genderTv.setCompoundDrawablePadding(2);
        genderSelect.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
        genderSelect.setCompoundDrawablePadding(2);

    }
    /**
     * The radios and their labels are assigned only in gender_popup. The try blocks let this run
     * while they are still null. genderTv and genderSelect must already exist.
     */
    public void setFemale() {


        try{radio_both.setChecked(false);

        radio_female.setChecked(true);
        radio_male.setChecked(false);}catch (Exception e){}

        try{text_both.setTextColor(getResources().getColor(R.color.grey_dark));}catch (Exception e){}

        try{text_female.setTextColor(getResources().getColor(R.color.green_dark));

        text_male.setTextColor(getResources().getColor(R.color.grey_dark));}catch (Exception e){}

        genderTv.setText("Female");
        genderSelect.setText("Female");
        genderValue="Female";
        session.setpref_gender("Female",getClass().getSimpleName());

        imgResource = R.drawable.ic_female;
        genderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_female, 0, 0, 0);
        genderTv.setCompoundDrawablePadding(2);
        genderSelect.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
        genderSelect.setCompoundDrawablePadding(2);

    }
    public void setMale() {

        radio_both.setChecked(false);
        radio_female.setChecked(false);
        radio_male.setChecked(true);
        text_both.setTextColor(getResources().getColor(R.color.grey_dark));
        genderTv.setText("Male");
        genderSelect.setText("Male");
        genderValue="Male";
        session.setpref_gender("Male",getClass().getSimpleName());
        text_female.setTextColor(getResources().getColor(R.color.grey_dark));
        text_male.setTextColor(getResources().getColor(R.color.green_dark));

        imgResource = R.drawable.ic_male;
        genderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_male, 0, 0, 0);
        genderSelect.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
        genderTv.setCompoundDrawablePadding(2);
        genderSelect.setCompoundDrawablePadding(2);
    }
    /**
     * Shows the local country name but stores "Regional", the value region_popup's switch reads
     * back.
     */
    public void setLocal() {

        radio_local.setChecked(true);
        radio_global.setChecked(false);
        locationTv.setText(local_country);
        locationSelect.setText(local_country);
        session.setpref_country("Regional");
        locationValue="Regional";

        text_local.setTextColor(getResources().getColor(R.color.green_dark));
        text_global.setTextColor(getResources().getColor(R.color.grey_dark));

    }
    /**
     * Stores "Global", which region_popup also treats as the fallback for any other value.
     */
    public void setGlobal() {

        radio_local.setChecked(false);
        radio_global.setChecked(true);
        locationTv.setText("Global");
        locationSelect.setText("Global");
        locationValue="Global";
        session.setpref_country("Global");

        text_local.setTextColor(getResources().getColor(R.color.grey_dark));
        text_global.setTextColor(getResources().getColor(R.color.green_dark));

    }
    /**Audio call**/
    private void initSocket() {

        // Timers and callbacks left from an earlier attempt are stopped before a new engine and
        // match start. Without this they could fire during the new match.
        if (canEndHandler != null) {
            canEnd = false;
            canEndHandler.removeCallbacks(null);
        }
        if (countDownTimer != null && timerStatus == TimerStatus.STARTED) {
            timerStatus = TimerStatus.STOPPED;
            countDownTimer.cancel();
        }
        if (connectionFailedHandler != null)
            connectionFailedHandler.removeCallbacks(connectionFailedRunnable);

        if (timeOutHandler != null) timeOutHandler.removeCallbacks(timeOutRunnable);

        // Any failure here is only printed. The steps after the failing one, including the message
        // list adapter, are then skipped.
        try {

            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);

            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            // Video is switched on only while the encoder profile is set (640x360, 15 fps, fixed
            // portrait). It is then disabled and the local camera turned off, so the call carries
            // audio only.
            mRtcEngine.enableVideo();
            mRtcEngine.setVideoEncoderConfiguration(
                    new VideoEncoderConfiguration(
                            VideoEncoderConfiguration.VD_640x360,
                            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                            0,
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT)
            );

            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);

            mSocket = SolbenexApplication.getmSocket();

            // The app-wide socket is reused. When it is missing or disconnected it is rebuilt with
            // the session token and fetched again, because initSocket replaces the stored
            // instance.
            if (mSocket == null || !mSocket.connected()) {
                SolbenexApplication.initSocket(session.gettoken(), getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            }

            // Listeners go in before the match request so that no reply arrives without a handler.
            // Keep this order.
            registerListeners();
            matchWithSocket();

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

            mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
            messagesRcv.setLayoutManager(linearLayoutManager);
            messagesRcv.setAdapter(mMessageAdapter);

        }catch (Exception e){e.printStackTrace();}

    }
    /**
     * Runs only when templateView exists. The banner container is hidden first so only the native
     * template can appear.
     */
    private void showNativeBannerAd(){

        if(templateView != null) {

            try{adContainerView.setVisibility(View.GONE);}catch (Exception e){}

            new AdLoader.Builder(this, getString(R.string.native_call_connecting_ad_id)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {

                    Log.e("nativead","loaded");

                     ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
                                       // Call-to-action button uses the primary colour with white
                                       // text.
                                       NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withCallToActionBackgroundColor(colorDrawable)

                                               .withCallToActionTypefaceColor(getResources().getColor(R.color.white)).build();

                                       // Show the ad.
                                      templateView.setStyles(styles);

                                       templateView.setVisibility(View.VISIBLE);
                                      templateView.setNativeAd(nativeAd);




                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e("nativead","failedtoload"+loadAdError.toString());
                    // A failed load hides the template so no empty ad slot stays on screen.
                    templateView.setVisibility(View.GONE);
                }
            }).build();
        }

    }
    /**
     * Hides the banner container and styles the native template. It quietly does nothing when the
     * template view is not in the current layout.
     */
    private void showNativeBannerAd2() {
        templateView = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.my_template_2);
        adContainerView = findViewById(R.id.ad_frame);
        if (templateView == null) {
            return;
        }
        // The try also catches a missing ad_frame view, so a layout without it does not crash.
        try {
            adContainerView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        new AdLoader.Builder(this, getString(R.string.native_call_connecting_ad_id))
                .forNativeAd(nativeAd -> {
                    Log.e("nativead", "loaded");
                    ColorDrawable backAd1 = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withCallToActionBackgroundColor(backAd1).withCallToActionTypefaceColor(getResources().getColor(R.color.white)).build();
                    templateView.setStyles(styles);
                    templateView.setVisibility(View.VISIBLE);
                    templateView.setNativeAd(nativeAd);
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("nativead", "failedtoload" + loadAdError.toString());
                        templateView.setVisibility(View.GONE);
                    }
                }).build();
    }
    /**
     * Asks the user to confirm spending coins on a gender filter. Choosing close falls back to
     * "Both", which costs nothing.
     */
    public void popup_gender_gems(final String gender_pref) {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_use_gems, null, false);
        popup_gender_gems = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup_gender_gems.setTouchable(true);
        popup_gender_gems.setFocusable(true);
        popup_gender_gems.setOutsideTouchable(false);
        close = (TextView) popupView.findViewById(R.id.close);
        use = (TextView) popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.use);
        coins = (TextView) popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        // The cost string is shown as stored. A null cost is shown as "null".
        coins.setText(String.format("%s Coins will be used per profile you match when gender filter is turned on.", session.getCoinsForGenderFilter()));
        // The dim applied here is cleared only by the dismiss listener, so every path out must
        // dismiss the popup.
        Utils.applyDim(root, 0.7f);
        popup_gender_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBoth();
                popup_gender_gems.dismiss();
            }
        });
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Popup Gender Gems", "Use Clicked");
                // Dismissing first fires onDismiss, so the dim is cleared before any purchase
                // popup appears.
                popup_gender_gems.dismiss();
                int numGems = 0;
                // An empty or null cost counts as 0 coins. A non-numeric string makes parseInt
                // throw.
                if (session.getCoinsForGenderFilter() != null && session.getCoinsForGenderFilter().length() != 0) {
                    numGems = Integer.parseInt(session.getCoinsForGenderFilter());
                }
                // The balance must be strictly greater than the cost. With cost 10 and balance 10
                // the user is sent to purchase, while matchWithSocket would accept the same
                // balance.
                if (session.getgems() > numGems) {
                    // The match is case-sensitive. Any value other than "male" or "female" only
                    // closes the popup.
                    if (gender_pref.equals("male")) {
                        if ((session.getgems() > numGems)) {
                            setMale();
                        } else {
                            purchase_gems_popup();
                        }
                    } else if (gender_pref.equals("female")) {
                        if ((session.getgems() > numGems)) {
                            Log.d("quill", "onClick: setFemale G");
                            setFemale();
                        } else {
                            purchase_gems_popup();
                        }
                    }
                } else {
                    purchase_gems_popup();
                    // popup_gender must already be set here, or this throws NullPointerException.
                    popup_gender.dismiss();
                }
            }
        });
        popup_gender_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
    /**
     * Region counterpart of popup_gender_gems. Only "Global" is billed; close falls back to the
     * local filter.
     */
    public void popup_region_gems(final String region_pref) {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_use_gems, null, false);
        popup_region_gems = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup_region_gems.setTouchable(true);
        popup_region_gems.setFocusable(true);
        popup_region_gems.setOutsideTouchable(false);
        close = (TextView) popupView.findViewById(R.id.close);
        use = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.use);
        coins = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        coins.setText(session.getCoinsForRegionalFilter() + " Coins will be used per profile you match when region filter is turned on.");
        Utils.applyDim(root, 0.7f);
        popup_region_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocal();
                popup_region_gems.dismiss();
            }
        });
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Popup Region Gems", "Use Clicked");
                // Any other region_pref only dismisses the popup without changing the filter.
                if (region_pref.equals("Global")) {
                    int numGems = 0;
                    if (session.getCoinsForRegionalFilter() != null &&
                            session.getCoinsForRegionalFilter().length() != 0) {
                        numGems = Integer.parseInt(session.getCoinsForRegionalFilter());
                    }
                    if (session.getgems() > numGems) {
                        setGlobal();
                    } else {
                        purchase_gems_popup();
                    }
                }
                popup_region_gems.dismiss();
            }
        });

        popup_region_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
    /**
     * Attaches every call event handler. The unregistered flag is cleared even when there is no
     * socket.
     */
    private void registerListeners() {
        try {
            if (mSocket != null) {
                Log.e("socket", "registering listeners");
                mSocket.on("room_joined", room_joined);
                mSocket.on("convert_to_video_request", convert_to_video_request);
                mSocket.on("approve_video_conversion", approve_video_conversion);
                mSocket.on("waiting", waiting);
                mSocket.on("invalid_params", invalid_params);
                mSocket.on("peer_left", peer_left);

                mSocket.on("gift_recieved", git_received);
                mSocket.on("gift_sent", gift_sent);

                mSocket.on("love_recieved", love_received);
                mSocket.on("love_sent", love_sent);

                mSocket.on("message_recieved", message_received);
                mSocket.on("message_sent", message_sent);

                mSocket.on("request_sent", friend_request_sent);
                mSocket.on("request_recieved", friend_request_received);

                mSocket.on("friend_request_failed", friend_request_failed);

                mSocket.on("request_updated", request_updated);

                mSocket.on("duration_updated", duration_updated);
                mSocket.on("update_duration_v2_failed", update_duration_v2_failed);

                mSocket.on("insufficient_gems", insufficient_gems);

                mSocket.on("call_on_hold", callOnHoldEvent);
                mSocket.on("call_resumed", callResumedEvent);

                mSocket.on("server_error", errorOccured);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregistered = false;
    }
    /**
     * mSocket must be non-null; unlike the other methods, this one does not check.
     */
    private void unregisterMatchListeners() {
        mSocket.off("room_joined", room_joined);
        mSocket.off("waiting", waiting);
    }
    /**
     * The flag is set before detaching, so it reads true even if detaching throws.
     */
    private void unregisterListeners() {
        unregistered = true;
        try {
            if (mSocket != null) {
                mSocket.off("convert_to_video_request", convert_to_video_request);
                mSocket.off("approve_video_conversion", approve_video_conversion);
                mSocket.off("room_joined", room_joined);
                mSocket.off("waiting", waiting);
                mSocket.off("invalid_params", invalid_params);
                mSocket.off("peer_left", peer_left);

                mSocket.off("gift_recieved", git_received);
                mSocket.off("gift_sent", gift_sent);

                mSocket.off("love_recieved", love_received);
                mSocket.off("love_sent", love_sent);

                mSocket.off("message_recieved", message_received);
                mSocket.off("message_sent", message_sent);

                mSocket.off("request_sent", friend_request_sent);
                mSocket.off("request_recieved", friend_request_received);

                mSocket.off("friend_request_failed", friend_request_failed);

                mSocket.off("request_updated", request_updated);

                mSocket.off("duration_updated", duration_updated);
                mSocket.off("update_duration_v2_failed", update_duration_v2_failed);

                mSocket.off("call_on_hold", callOnHoldEvent);
                mSocket.off("call_resumed", callResumedEvent);

                mSocket.off("insufficient_gems", insufficient_gems);
                mSocket.off("server_error", errorOccured);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts one match attempt. It resets the call UI, works out the filter cost, sends join_room
     * and arms the no-match timeout.
     */
    private void matchWithSocket() {
        showConnectingScreenUi();
        nullifyConnectedViewsAndValues();
        isRemoteVideoConnected = false;
        // coins the chosen filters cost; stays -1 when the balance does not cover them
        int numGems = -1;
        // Cost rules: Global+Both costs the regional price, Global+gender costs both prices,
        // Regional+Both is free, and Regional+gender costs the gender price. Example: regional 5,
        // gender 10, Global+Female needs 15. A balance of 14 leaves the value at -1.
        if (locationValue.equals("Global")) {
            if (genderValue.equals("Both")) {
                // The cost strings must be numeric here. Unlike the popups, there is no empty
                // check, so parseInt throws NumberFormatException on null or empty.
                if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter())) {
                    numGems = Integer.parseInt(session.getCoinsForRegionalFilter());
                }
            } else if (genderValue.equals("Female") || genderValue.equals("Male")) {
                if (session.getgems() >=
                        Integer.parseInt(session.getCoinsForRegionalFilter()) +
                                Integer.parseInt(session.getCoinsForGenderFilter())) {
                    numGems = Integer.parseInt(session.getCoinsForRegionalFilter()) +
                            Integer.parseInt(session.getCoinsForGenderFilter());
                }
            }
        } else if (locationValue.equals("Regional")) {
            if (genderValue.equals("Both")) {
                numGems = 0;
            } else if (genderValue.equals("Female") || genderValue.equals("Male")) {
                if (session.getgems() >= Integer.parseInt(session.getCoinsForGenderFilter())) {
                    numGems = Integer.parseInt(session.getCoinsForGenderFilter());
                }
            }
        }
        // Only fully free filter choices count toward the free call counter. Unaffordable (-1) and
        // paid choices do not.
        if (numGems == 0) {
            int num = session.getNumFreeCalls() + 1;
            session.setNumFreeCalls(num);
            Log.d("solbenex_log", "freee call. num: " + num);
        }

        try {
            //joining a room
            JSONObject data = new JSONObject();
            JSONObject roomObject = new JSONObject();
            data.put("lat", session.getlat());
            data.put("lng", session.getlon());
            data.put("type", locationValue);
            data.put("gender", genderValue);
            data.put("country", countryValue);
            data.put("countryCode", session.get_localCountryCode());
            data.put("callType", "AUDIO");
            roomObject.put("query", data);
            Log.d("quill", "matchWithSocket: join_room " + roomObject);
            mSocket.emit("join_room", roomObject);
            Log.e("socket", "JOIN ROOM REQUEST SENT" + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new handler and runnable replace the old ones. joinChannelSocket cancels this runnable
        // when a partner arrives.
        timeOutHandler = new Handler();
        timeOutRunnable = () -> {
            Log.e("socket", "Yes this timer Handler runs");
            // It acts only when no call has started and the screen is still open. If the match
            // arrived first, it just logs.
            if (!inCall) {
                if (isOpen) {
                    Bundle data = new Bundle();
                    data.putString("MatchFound", "False");
                    data.putString("selected_gender", session.getpref_gender());
                    data.putString("selected_region", session.getpref_country());
                    data.putInt("coin_balance", session.getgems());
                    AnalyticsManager.logCleverTapEvent("MatchScreen", data);
                    // The call ends locally before the server is told the wait ran out. A failure
                    // to report is only logged.
                    endCall("Timer Completed", true, false);
                    try {
                        sendWaitingTimeOverSocket(new JSONObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Global already has the broadest filter, so the toast asks the user to retry
                    // rather than widen the filter.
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
            } else {
                Log.e("solbenex_log", "in-call time completed." + inCall);
            }
        };
        // getCallEndTime is in seconds. For example, 30 gives a 30000 ms wait.
        timeOutHandler.postDelayed(timeOutRunnable, session.getCallEndTime() * 1000);
    }
    /**
     * Handles a match reply. Both timers are cancelled first, so a late no-match timeout cannot
     * end the call being set up.
     */
    private void joinChannelSocket(JSONObject message) {
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacks(timeOutRunnable);
        }
        if (connectionFailedHandler != null) {
            connectionFailedHandler.removeCallbacks(connectionFailedRunnable);
        }

        try {
            // Only messageCode "200" sets up a call. Any other code leaves the screen as it is,
            // with both timers already cancelled.
            if (message.getString("messageCode").equals("200")) {
                isRemoteVideoConnected = false;
                // Chat from the previous partner is cleared before the new partner's details are
                // shown.
                messagesModelList.clear();
                nullifyConnectedViewsAndValues();
                try {
                    callHistoryId = message.getString("userCallHistoryId");
                } catch (Exception e) {
                    e.printStackTrace();
                    callHistoryId = "";
                }
                Log.d("quill", "joinChannelSocket: callHISTID " + callHistoryId);
                // A missing required pairedUser field throws JSONException. The outer catch then
                // skips the rest, and no call starts.
                JSONObject pairedUser = new JSONObject(message.getString("pairedUser"));
                try {
                    // A missing or unparsable profileImage is only logged. When imageObject is
                    // null, the placeholder URL is used below.
                    imageObject = new JSONObject(pairedUser.getString("profileImage"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                remoteUserId = pairedUser.getString("_id");
                remoteUserGender = pairedUser.getString("gender");
                remoteUserLocation = pairedUser.getString("country");
                localUserId = session.getid();
                connectedUserName.setText(pairedUser.getString("userName"));
                connectedUserLoveTv.setText(pairedUser.getString("love"));
                connectedUserLocationTv.setText(pairedUser.getString("country"));
                // Uptime clock, so device clock changes do not affect the call duration.
                startTime = SystemClock.uptimeMillis();
                layoutUserInfo.setVisibility(View.VISIBLE);
                Bundle eventData = new Bundle();
                //check if it is a friend
                if (session.get_friendlist().contains(remoteUserId)) {
                    Log.e("FRIEND STATUS", "ALREADY A FRIEND");
                    isFriend = true;
                    eventData.putString("Friend", "Yes");
                    addFriendIv.setVisibility(View.VISIBLE);
                    friendRequestSentLayout.setVisibility(View.GONE);
                    addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                } else {
                    Log.e("FRIEND STATUS", "NOT A FRIEND");
                    isFriend = false;
                    eventData.putString("Friend", "No");
                    addFriendIv.setVisibility(View.VISIBLE);
                    friendRequestSentLayout.setVisibility(View.GONE);
                    addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));
                }
                // Case-insensitive. A null remote gender is reported as "Yes".
                if (remoteUserGender != null && !remoteUserGender.equalsIgnoreCase(session.getgender())) {
                    eventData.putString("gender", "No");
                } else {
                    eventData.putString("gender", "Yes");
                }
                String name = pairedUser.getString("name");
                String country = pairedUser.getString("country");
                String love = pairedUser.getString("love");
                String imageURL;
                if (imageObject == null) {
                    imageURL = userPlaceholderUrl;
                } else {
                    imageURL = imageObject.getString("url");
                }
                String username = pairedUser.getString("userName");
                updateUi(name, country, love, imageURL, username);
                // The call starts only after all the partner fields have been read and the UI has
                // been filled.
                startNewCall(message.getString("token"),
                        message.getString("channel"), message.getInt("uid"), "");
                // Checks friend status again 200 ms later and updates the icon. It is skipped once
                // finish is set.
                new Handler().postDelayed(() -> {
                    if (!finish) {
                        try {
                            //check if it is a friend
                            if (session.get_friendlist().contains(remoteUserId)) {
                                isFriend = true;
                                addFriendIv.setVisibility(View.VISIBLE);
                                friendRequestSentLayout.setVisibility(View.GONE);
                                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                            } else {
                                isFriend = false;
                                addFriendIv.setVisibility(View.VISIBLE);
                                friendRequestSentLayout.setVisibility(View.GONE);
                                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("Finish", "Destroyed");
                    }
                }, 200);
                // Armed after the call starts and cancelled at the top of the next match reply.
                // The delay is waitingTime in ms.
                connectionFailedHandler.postDelayed(connectionFailedRunnable, waitingTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void showConnectingScreenUi() {
        isCallStarted = false;
        connectingLayout.setVisibility(View.VISIBLE);
        try {
            runOnUiThread(() -> {
                // An empty profile image falls back to the placeholder. The remote avatar always
                // shows the placeholder until a match fills it.
                if (!session.getprofileimage().isEmpty()) {
                    Glide.with(this).load(session.getprofileimage()).into(connectedUserIv);
                } else {
                    Glide.with(this).load(userPlaceholderUrl).into(connectedUserIv);
                }
                Glide.with(this).load(userPlaceholderUrl).into(remoteUserIv);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        rippleBackground.startRippleAnimation();
        layoutUserInfo.setVisibility(View.GONE);
        connectedUserName.setText(getResources().getString(R.string.finding_buddy));
    }
    /**
     * This resets per-call state for a new match. It expects messagesModelList and
     * mMessageBeanList to be non-null already. isOpen is set to true while every other flag is
     * cleared.
     */
    private void nullifyConnectedViewsAndValues() {
        isCallStarted = false;
        mMuted = false;
        isOpen = true;
        inCall = false;
        isReceiver = false;
        finish = false;
        isFriend = false;
        hasTimerStarted = false;
        connectedLayout.setVisibility(View.GONE);
        messagesModelList.clear();
        mMessageBeanList.clear();
        // The adapter is null on the first reset, because RTMInit creates it afterwards.
        if (mMessageAdapter != null) {
            mMessageAdapter.notifyDataSetChanged();
        }
        try {
            Glide.with(this).load(userPlaceholderUrl).into(remoteUserIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));
        muteIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute_new));
        muteIv2.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute_new));
        addFriendIv.setVisibility(View.VISIBLE);
        friendRequestSentLayout.setVisibility(View.GONE);
        callOnHoldTv.setVisibility(View.GONE);
        sendLoveIv.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.GONE);
        messagesLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.VISIBLE);
        endCallIv.setVisibility(View.VISIBLE);
        rl_countdown.setVisibility(View.GONE);
        end_progress_2.setVisibility(View.GONE);
        localVideoContainer.setVisibility(View.VISIBLE);
        friendRequestReceivedLayout.setVisibility(View.GONE);
    }
    /**
     * The order matters. The UI and per-call state are reset first, then roomId is generated,
     * because RTMInit uses roomId both as the RTM channel name and as the match room.
     */
    private void getRoomIdAndStartMatching() {
        showConnectingScreenUi();
        nullifyConnectedViewsAndValues();
        roomId = getSaltString();
        RTMInit();
    }
    /**
     * On every call a new listener replaces the previous one in the shared ChatManager. The
     * adapter is rebuilt here, which is why nullifyConnectedViewsAndValues must tolerate a null
     * adapter on the first pass.
     */
    private void RTMInit() {
        mChatManager = SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
        if (mClientListener != null) {
            mChatManager.unregisterListener(mClientListener);
        }
        mClientListener = new MyRtmClientListener();
        mChatManager.registerListener(mClientListener);

        if (mIsPeerToPeerMode) {
            MessageListBean messageListBean = MessageUtil.getExistMessageListBean(mPeerId);
            if (messageListBean != null) {
                mMessageBeanList.addAll(messageListBean.getMessageBeanList());
            }
            messageListBean = new MessageListBean(mPeerId, mChatManager);
            mMessageBeanList.addAll(messageListBean.getMessageBeanList());
            // Offline messages are dropped only after they have been copied into mMessageBeanList.
            mChatManager.removeAllOfflineMessages(mPeerId);
        } else {
            createAndJoinChannel(roomId);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
        messagesRcv.setLayoutManager(layoutManager);
        messagesRcv.setAdapter(mMessageAdapter);

        // The channel join above is asynchronous, so the match request can go out before the join
        // callback has fired.
        createMatch(session.getlat(), session.getlon(), roomId);

    }
    private void createMatch(String lat, String lng, String channelName) {

        try {
            // Every match request clears this flag. Only a successful join callback sets it back
            // to true.
            rtmJoin = false;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newFlow", true);
            jsonObject.put("roomId", channelName);
            jsonObject.put("callType", "AUDIO");
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // Any other locationValue or genderValue sends no request. If the user has too few
                // gems, the call also returns with no request and no toast.
                if (locationValue.equals("Global")) {
                    if (genderValue.equals("Both")) {
                        // Global with both genders needs only the regional-filter cost.
                        if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter())) {
                            POST_TOKEN api = new POST_TOKEN(this, URI.www + "api/matches?type=Global", jsonObject, ralneRex.WebResources.Utils.TYPE.CreateMatch, this, session.gettoken());
                            Log.e("URL", "1");
                            ralneRex.WebResources.Utils.executeAPI(api);
                        }
                    } else if (genderValue.equals("Female") || genderValue.equals("Male")) {
                        // Global with one gender needs both costs added together. For example, a
                        // regional cost of 10 and a gender cost of 5 require at least 15 gems.
                        if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter()) + Integer.parseInt(session.getCoinsForGenderFilter())) {
                            POST_TOKEN api = new POST_TOKEN(this, URI.www + "api/matches?type=Global&gender=" + genderValue, jsonObject, ralneRex.WebResources.Utils.TYPE.CreateMatch, this, session.gettoken());
                            Log.e("URL", "2");
                            ralneRex.WebResources.Utils.executeAPI(api);
                        }
                    }
                } else if (locationValue.equals("Regional")) {
                    // Regional with both genders has no gem check at all.
                    if (genderValue.equals("Both")) {
                        POST_TOKEN api = new POST_TOKEN(this, URI.www + "api/matches?type=Regional&Country=" + countryValue + "&lat=" + lat + "&lng=" + lng + "&countryCode=" + session.get_localCountryCode(), jsonObject, ralneRex.WebResources.Utils.TYPE.CreateMatch, this, session.gettoken());
                        Log.e("URL", "3");
                        ralneRex.WebResources.Utils.executeAPI(api);
                    } else if (genderValue.equals("Female") || genderValue.equals("Male")) {
                        if (session.getgems() >= Integer.parseInt(session.getCoinsForGenderFilter())) {
                            POST_TOKEN api = new POST_TOKEN(this, URI.www + "api/matches?type=Regional&gender=" + genderValue + "&Country=" + countryValue + "&lat=" + lat + "&lng=" + lng + "&countryCode=" + session.get_localCountryCode(), jsonObject, ralneRex.WebResources.Utils.TYPE.CreateMatch, this, session.gettoken());
                            Log.e("URL", "4");
                            ralneRex.WebResources.Utils.executeAPI(api);
                        }
                    }
                }
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }
    /**
     * This variant of createAndJoinChannel retries failed joins and sends the join message once
     * the join succeeds.
     */
    private void createAndJoinChannelFirst(String mChannelName, JSONObject jsonObject) {
        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        if (mRtmChannel == null) {

            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("callHistId", callHistoryId);
                jsonObject1.put("rtm channel", mChannelName);
                jsonObject1.put("error", true);
                jsonObject1.put("rtmComm", false);
                jsonObject1.put("log", "Rtm client failed to initialize");
                sendCallLogs(jsonObject1);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return;
        }
        Log.e("RTM channel  ", mChannelName);
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.e("RTM", "join channel success");
                rtmJoin = true;
                sendJoinChannelMessage(jsonObject);
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("callHistId", callHistoryId);
                    jsonObject1.put("rtm channel", mChannelName);
                    jsonObject1.put("error", true);
                    jsonObject1.put("rtmComm", false);
                    // rtmCount still holds the number of earlier failures at this point. For
                    // example, two failures followed by a success logs "attempt2". It is reset
                    // after the log text is built.
                    jsonObject1.put("log", "Rtm join channel successful on attempt" + rtmCount);
                    rtmCount = 0;
                    sendCallLogs(jsonObject1);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("RTM", "join channel failed");
                rtmCount++;

                try {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("callHistId", callHistoryId);
                    jsonObject1.put("rtm channel", mChannelName);
                    jsonObject1.put("error", true);
                    jsonObject1.put("rtmComm", false);
                    jsonObject1.put("log", "Rtm join channel error: retry attempt" + rtmCount + " " + String.valueOf(errorInfo.getErrorCode()) + " : " + errorInfo.getErrorDescription());
                    sendCallLogs(jsonObject1);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // Retry joining until the third failure, then give up on this match
                if (rtmCount != 3) {
                    // Each retry creates a fresh channel object with the same name before joining
                    // again.
                    createAndJoinChannelFirst(mChannelName, jsonObject);
                } else {
                    if (showToast) {
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, "RTM Fail User left..searching for a new user");
                    }
                    leaveChannel("C");
                    // Destroying the engine runs on its own thread rather than inside this SDK
                    // callback.
                    new Thread(RtcEngine::destroy).start();
                    rtmCount = 0;
                }
            }
        });
    }
    /**
     * This variant makes a single join attempt. A failure is only logged and is never retried.
     */
    private void createAndJoinChannel(String mChannelName) {
        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        if (mRtmChannel == null) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("callHistId", callHistoryId);
                jsonObject.put("rtm channel", mChannelName);
                jsonObject.put("error", true);
                jsonObject.put("rtmComm", false);
                jsonObject.put("log", "Rtm client failed to initialize");
                sendCallLogs(jsonObject);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return;
        }
        Log.e("RTM channel  ", mChannelName);
        // The join result arrives through the callback, which may run off the main thread.
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.e("RTM", "join channel success");
                rtmJoin = true;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callHistId", callHistoryId);
                    jsonObject.put("rtm channel", mChannelName);
                    jsonObject.put("error", true);
                    jsonObject.put("rtmComm", false);
                    jsonObject.put("log", "Rtm join channel successful");
                    sendCallLogs(jsonObject);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("RTM", "join channel failed");

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callHistId", callHistoryId);
                    jsonObject.put("rtm channel", mChannelName);
                    jsonObject.put("error", true);
                    jsonObject.put("rtmComm", false);
                    jsonObject.put("log", "Rtm join channel error: " + String.valueOf(errorInfo.getErrorCode()) + " : " + errorInfo.getErrorDescription());
                    sendCallLogs(jsonObject);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });
    }
    /**
     * This can be called from a non-UI thread, so all view and field updates are posted to the UI
     * thread.
     */
    private void updateUi(String callerName, String callerCountry, String callerLove, String callerProfilePic, String callerUsername) {
        runOnUiThread(() -> {
            remoteUserNameTv.setText(callerName);
            caller_name_audio.setText(callerName);
            remoteUserLocationTv.setText(callerCountry);
            caller_country_audio.setText(callerCountry);
            remoteUserLoveTv.setText(callerLove);
            caller_heart_audio.setText(callerLove);

            remoteUserName = callerUsername;
            // The call timer starts when the remote user's details arrive. uptimeMillis does not
            // advance while the device is in deep sleep.
            startTime = SystemClock.uptimeMillis();
            try {
                Glide.with(this).load(callerProfilePic).into(remoteUserIv);
                Glide.with(this).load(callerProfilePic).into(dp1);
                Glide.with(this).load(session.getprofileimage()).into(dp2);
                Glide.with(this).load(callerProfilePic).into(connectedUserIv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    /**
     * Starts the API path. doLogin needs mRtmClient before RTMInit sets it, so it is taken from the
     * shared ChatManager here. The engine gets the same audio-only set-up as in initSocket.
     */
    private void initEngine() {
        mChatManager = SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            mRtcEngine.enableVideo();
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);

            // With no stored RTM token one is requested, and the RtmToken response logs in.
            if (session.getRtmToken().isEmpty()) {
                getRtmToken(session.getid());
            } else {
                doLogin(session.getRtmToken(), session.getid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getRtmToken(String uid) {
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // The screen is reset before the token request, so the connecting UI shows while
                // the token is fetched.
                showConnectingScreenUi();
                nullifyConnectedViewsAndValues();
                // The request is tagged with TYPE.RtmToken so the shared Result callback can tell
                // this response apart from other requests.
                GET_TOKEN api = new GET_TOKEN(this, URI.www + "api/users/get-rtm-token/" + uid, ralneRex.WebResources.Utils.TYPE.RtmToken, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(api);
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Login a Rtm Client
     *
     * @param rtmToken Rtm Token
     * @param uid      Rtm UID
     */
    private void doLogin(String rtmToken, String uid) {
        Log.e("RTM Token", rtmToken);
        Log.e("RTM uid", uid);

        // The client is logged out first so that a session left from earlier does not block the
        // new login. The logout result is not awaited.
        mRtmClient.logout(null);
        mRtmClient.login(rtmToken, uid, new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void responseInfo) {
                Log.e("solbenex_log", "login success");
                // getRoomIdAndStartMatching touches views, so the login callback posts it to the
                // UI thread.
                runOnUiThread(() -> {
                    getRoomIdAndStartMatching();
                });

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("solbenex_log", "login failed: " + errorInfo.getErrorCode() + errorInfo.getErrorDescription());
                runOnUiThread(() -> {
                    // Error code 8 is treated as an already logged-in client
                    if (errorInfo.getErrorCode() == 8) {
                        getRoomIdAndStartMatching();
                    } else {
                        Utils.showShortTimeToast(RandomAudioCallActivity.this, getString(R.string.login_failed));
                    }
                });
            }
        });
    }
    private void endCall(String reason, boolean finish, boolean continue_call) {

        // The analytics event is sent before teardown and reports totalDuration as it stands at
        // this moment.
        Bundle bundle = new Bundle();
        bundle.putString("screenClicked", "endCall");
        bundle.putString("type", "audiocall");
        bundle.putInt("AudioCallDuration", totalDuration);
        AnalyticsManager.logCleverTapEvent("Call", bundle);

        Log.d("callDebug", "endCall: " + reason + " " + finish + " " + continue_call);
        // Listeners and the pending chat-visibility callback are removed first, so no late event
        // can update views during teardown.
        unregisterListeners();
        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
        Log.e("****END endCall", reason);
        // The finish parameter shadows the field, so the field is updated explicitly.
        this.finish = finish;
        leaveChannel("D");
        rtmJoin = false;
        // The call-end log is sent only when a non-blank call history id exists.
        if (callHistoryId != null && !callHistoryId.trim().equals("")) {

            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("callHistId", callHistoryId);
                jsonObject1.put("callEnd", true);
                jsonObject1.put("channel", channel);
                jsonObject1.put("error", false);
                jsonObject1.put("log", "Call ended by user" + session.getid() + " .Reason: " + reason);
                if (useApi) {
                    sendCallLogs(jsonObject1);
                } else {
                    // The socket path expects the log wrapped under a "body" key.
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("body", jsonObject1);
                    sendCallLogsSocket(jsonObject2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("callDebug", "endCall: " + video);
        // A video call always finishes the activity. An audio call stays open when continue_call
        // is true.
        if (video) {
            finish();
        } else {
            if (!continue_call) {
                finish();
            }
        }
    }
    /**
     * Binds the connected-call views and attaches their listeners. rl_countdown and end_progress_2
     * are not looked up here, so they must be assigned before this runs. The chat handler and
     * runnable, the message list and adapter, and session must also exist before the first click.
     */
    private void initConnectedUi() {
        connectedLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connected_layout_2);
        remoteVideoContainer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteVideoContainer);
        localVideoContainer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.localVideoContainer);
        remoteUserIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserIv);
        dp1 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.dp_1);
        dp2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.dp_2);
        remoteUserNameTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserNameTv);
        caller_name_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_name_audio);
        remoteUserLocationTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserLocationTv);
        caller_country_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_country_audio);
        remoteUserLoveTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserLoveTv);
        caller_heart_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_heart_audio);
        callOnHoldTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callOnHoldTv);
        callTimerTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callTimerTv);
        caller_time_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_time_audio);
        reportIcon = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.reportIcon);
        addFriendIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.addFriendIv);
        sendLoveIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendLoveIv);
        muteIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.audio_mute_iv);
        muteIv2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.muteIv);
        sendGiftIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendGiftIv);
        giftAudioIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.gift_audio_iv);
        friendRequestSentLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.friendRequestSentLayout);
        addFriendProgressBar = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.addFriendProgressBar);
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
        endCallIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.audio_end_call);
        friendRequestReceivedLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.friendRequestReceivedLayout);
        friendRequestFromUserTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.friendRequestFromUserTv);
        acceptFriendReq = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.acceptFriendReq);


        chatIv.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Chat Opened");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);

            sendMessageTv.setVisibility(View.VISIBLE);
            messageEditText.setVisibility(View.VISIBLE);
            messagesRcv.setVisibility(View.VISIBLE);
            messagesLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.VISIBLE);
            Utils.showSoftKeyboard(RandomAudioCallActivity.this, messageEditText);
            footerLayout.setVisibility(View.GONE);
            localVideoContainer.setVisibility(View.GONE);

            // Cancel any pending run before posting, so reopening the chat restarts one 5-second
            // timer instead of stacking several.
            chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
            chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);

        });

        sendMessageTv.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Chat Sent");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            try {
                // The field is cleared before the empty check, so input of only spaces is
                // discarded without being sent or shown.
                String mMsg = messageEditText.getText().toString().trim();
                messageEditText.setText("");
                if (!mMsg.equals("")) {
                    // The message is added to the local list and shown before any send is
                    // attempted. A later send failure does not remove it.
                    MessageBean mMessageBean = new MessageBean(mUserId, mMsg, true);
                    mMessageBeanList.add(mMessageBean);
                    mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                    messagesRcv.scrollToPosition(mMessageBeanList.size() - 1);


                    // In peer mode the text goes to mPeerId as plain text. In channel mode it goes
                    // as JSON.
                    if (mIsPeerToPeerMode) {
                        if (useApi) {
                            sendPeerMessage(mMsg);
                        }
                    } else {

                        // Channel payload: {"message", "uid", "type":"user_message"}. Socket
                        // payload: {"body": {"friendId", "message"}}.
                        JSONObject jsonObject = new JSONObject();
                        if (useApi) {
                            jsonObject.put("message", mMsg);
                            jsonObject.put("uid", session.getid());
                            jsonObject.put("type", "user_message");
                            sendChannelMessage(jsonObject + "");
                        } else {
                            JSONObject data = new JSONObject();
                            jsonObject.put("friendId", remoteUserId);
                            jsonObject.put("message", mMsg);
                            data.put("body", jsonObject);
                            sendMessageSocket(data);
                        }
                    }
                }

                // An exception above skips this line, so the keyboard stays open when sending
                // throws.
                Utils.hideKeyboard(sendMessageTv);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });

        addFriendIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Friend added");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);

            Bundle bundlesc = new Bundle();
            bundlesc.putString("friendReqSend", "Yes");
            bundlesc.putString("otherUserName", remoteUserName);
            bundlesc.putString("otherUserSolbenexId", remoteUserId);
            bundlesc.putString("otherUserGender", remoteUserGender);
            bundlesc.putString("otherUserLocation", remoteUserLocation);
            bundlesc.putString("type", "audiocall");
            AnalyticsManager.logCleverTapEvent("Call", bundlesc);

            // Once already friends, this only shows a toast and sends nothing.
            if (!isFriend) {
                // If the other user's request banner is showing, tapping add accepts that request
                // instead of sending a new one.
                if (friendRequestReceivedLayout.getVisibility() == View.VISIBLE)
                    acceptFriendReq.performClick();
                else if (!useApi) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject data = new JSONObject();
                        data.put("receiver", remoteUserId);
                        data.put("userName", remoteUserName);
                        jsonObject.put("body", data);
                        sendFriendReqSocket(jsonObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                Utils.showShortTimeToast(this, "You are friends with " + remoteUserName);
            }
        });

        closeChatIv.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putString("action", "Chat Close");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            Utils.hideKeyboard(messageEditText);

            sendMessageTv.setVisibility(View.GONE);
            messageEditText.setVisibility(View.GONE);
            chatLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);

            localVideoContainer.setVisibility(View.VISIBLE);
        });

        sendLoveIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Love sent");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);

            JSONObject jsonObject = new JSONObject();
            // The love target is remoteUserId. It falls back to localUserId when remoteUserId is
            // null or equals this session's own id.
            if (remoteUserId != null && !remoteUserId.equals(session.getid())) {
                Log.e("User1", remoteUserId);
                if (useApi)
                    sendLove(remoteUserId);
                else {
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject job = new JSONObject();
                        data.put("receiver", remoteUserId);
                        job.put("body", data);
                        sendLoveSocket(job);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                Log.e("User2", localUserId);
                if (useApi)
                    sendLove(localUserId);
                else {
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject job = new JSONObject();
                        data.put("receiver", localUserId);
                        job.put("body", data);
                        sendLoveSocket(job);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // On the API path the channel is also notified with a love_transfer message. Its
            // toUser is always remoteUserId, even when the fallback above picked localUserId.
            if (useApi)
                try {
                    jsonObject.put("type", "love_transfer");
                    jsonObject.put("fromUser", session.getid());
                    jsonObject.put("toUser", remoteUserId);
                    jsonObject.put("message", "Love Sent");
                    sendChannelMessage(jsonObject + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        });

        sendGiftIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Gift Opened");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);

            Bundle bundlesc = new Bundle();
            bundlesc.putString("screenClicked", "giftSend");
            bundlesc.putString("otherUserName", remoteUserName);
            bundlesc.putString("otherUserSolbenexId", remoteUserId);
            bundlesc.putString("otherUserGender", remoteUserGender);
            bundlesc.putString("otherUserLocation", remoteUserLocation);
            bundlesc.putString("type", "audiocall");
            AnalyticsManager.logCleverTapEvent("Call", bundlesc);

            showGiftsPopup();
        });

        // Same popup as sendGiftIv, but this handler logs no Video_Call_Screen event and no
        // gender.
        giftAudioIv.setOnClickListener(view -> {

            Bundle bundlesc = new Bundle();
            bundlesc.putString("screenClicked", "giftSend");
            bundlesc.putString("otherUserName", remoteUserName);
            bundlesc.putString("otherUserSolbenexId", remoteUserId);
            bundlesc.putString("otherUserLocation", remoteUserLocation);
            bundlesc.putString("type", "audiocall");
            AnalyticsManager.logCleverTapEvent("Call", bundlesc);

            showGiftsPopup();
        });


        reportIcon.setOnClickListener(view -> {


            // Same target rule as sending love: remoteUserId unless it is null or is this
            // session's own id.
            if (remoteUserId != null && !remoteUserId.equals(session.getid()))
                report_popup(remoteUserId);
            else report_popup(localUserId);

        });

        acceptFriendReq.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Friends Request Accepted");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            // The API path identifies the request by friendRequestId. The socket path uses the
            // static reqId with status "Approved".
            if (useApi)
                setFriendRequestStatus("Approved", friendRequestId);
            else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("requestId", reqId);
                    data.put("status", "Approved");
                    jsonObject.put("body", data);
                    acceptFriendReqSocket(jsonObject);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Tapping either the countdown area or its progress bar cancels the pending call end.
        rl_countdown.setOnClickListener(view -> {
            cancelEndCall();
        });

        end_progress_2.setOnClickListener(view -> {
            cancelEndCall();
        });
    }
    /**
     * Sends one chat line directly to mPeerId over RTM using the options from mChatManager.
     * mRtmClient and mChatManager must already be set.
     */
    private void sendPeerMessage(String mMsg) {
        RtmMessage message = mRtmClient.createMessage();
        message.setText(mMsg);

        mRtmClient.sendMessageToPeer(mPeerId, message, mChatManager.getSendMessageOptions(), new ResultCallback<Void>() {
            // Nothing to do on success, because the message was already shown when Send was
            // tapped.
            @Override
            public void onSuccess(Void responseInfo) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int error = errorInfo.getErrorCode();
                // Toasts must be shown on the main thread, and this callback is not guaranteed to
                // arrive there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Map the RTM peer-message error code to a user-facing toast
                        switch (error) {
                            case 1:
                            case 2:
                                Utils.showShortTimeToast(RandomAudioCallActivity.this, getString(R.string.send_msg_failed));
                                break;
                            case 3:
                                Utils.showShortTimeToast(RandomAudioCallActivity.this, getString(R.string.peer_offline));
                                break;
                            case 4:
                                Utils.showShortTimeToast(RandomAudioCallActivity.this, getString(R.string.message_cached));
                                break;
                            // Any other error code is dropped without telling the user.
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }
    /**
     * The session must be set before this runs, because it reads the stored coordinates from it.
     */
    private void initConnectingUi() {
        connectingLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectingLayout);
        locationTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.location);
        genderTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.gender);
        coinsTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        connectedUserIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserIv);
        connectedUserName = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserName);
        connectedUserLoveTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserLoveTv);
        connectedUserLocationTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserLocationTv);
        layoutUserInfo = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layoutUserInfo);
        rippleBackground = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.rippleBackground);

        // Parse failures are only printed, so lat and lon keep their previous values (0.0 if never
        // set), and the map setup below still runs.
        try {
            lat = Double.parseDouble(session.getlat());
            lon = Double.parseDouble(session.getlon());
        }catch (Exception e){
            e.printStackTrace();
        }

        // The layout must contain a SupportMapFragment with this id. The map is then delivered
        // asynchronously to this activity's onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.map);
        mapFragment.getMapAsync(this);
    }
    /**
     * Stops the local timers, marks the user as out of a call, and asks the server to drop them
     * from online match search.
     */
    private void removeUser() {
        Log.e("solbenex_log", "removeUser: ");
        // Both pending callbacks are cancelled first, so no timer tick or timeout fires after the
        // user has left the match search.
        timerHandler.removeCallbacks(timerRunnable);
        timeOutHandler.removeCallbacks(timeOutRunnable);
        inCall=false;
        JSONObject body = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(RandomAudioCallActivity.this,
                        URI.www + "api/users/remove-from-online-match-search", body,
                        ralneRex.WebResources.Utils.TYPE.RemoveMatch, this, session.gettoken()));
                // The activity closes only when no call has started and the request was sent. When
                // offline it stays open and only shows the toast.
                if (!isCallStarted)
                    finish();
            } else {
                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Reports the final call duration to the server.
     */
    private void callEndApi(String time) {
        Log.e("solbenex_log", "updateTime: " + time);
        try {
            JSONObject body = new JSONObject();
            if (!remoteUserId.equals(session.getid())) {
                body.put("userOne", remoteUserId);
                body.put("userTwo", session.getid());
            } else {
                body.put("userOne", remoteUserId);
                body.put("userTwo", session.getid());
            }
            // Duration comes from totalSecs in seconds, not from the time argument, which is only
            // logged.
            body.put("callDuration", totalSecs);
            Log.e("solbenex_log", "startCall: isReceiver :" + isReceiver);
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // Only the non-receiver side posts call-end, so each call is reported to the
                // server once and not by both participants.
                if (!isReceiver) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(RandomAudioCallActivity.this, URI.www + "api/matches/call-end",
                            body, ralneRex.WebResources.Utils.TYPE.UpdateCallDuration, this, session.gettoken()));
                }
            } else {
                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Sends one minute of call time for billing.
     */
    private void perMinuteBilling() {
        Log.e("solbenex_log", "perMinuteBillingREACHED" + useApi);
        JSONObject body = new JSONObject();
        try {
            if (!remoteUserId.equals(session.getid())) {
                body.put("userOne", remoteUserId);
                body.put("userTwo", session.getid());
            } else {
                body.put("userOne", remoteUserId);
                body.put("userTwo", session.getid());
            }
            // Each billing request always reports a fixed 60 seconds, independent of totalSecs;
            // the server is sent one minute per request.
            body.put("callDuration", 60);
            Log.e("solbenex_log", "Time Body"+ body);
            if (NetworkUtils.getInstance(RandomAudioCallActivity.this).isConnectedToInternet()) {
                Log.e("solbenex_log", "startCall: isReceiver :" + isReceiver );
                // As with call-end, only the non-receiver side posts billing, so each minute is
                // billed once per call and not once per participant.
                if (!isReceiver) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(RandomAudioCallActivity.this, URI.www + "api/matches/update-call-duration",
                            body, ralneRex.WebResources.Utils.TYPE.PerMinuteBilling, this, session.gettoken()));
                }
            } else {
                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.no_internet));
            }

        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("solbenex_log", "Exception"+ e.getMessage());
        }
    }
    /**
     * Tells the server the call has connected.
     */
    private void startCall() {
        // The analytics event is logged before the connectivity and receiver checks, so both sides
        // record it even when offline.
        Bundle bundle = new Bundle();
        bundle.putString("action", "Call Connected");
        AnalyticsManager.logEvent("Random_Match", bundle);

        JSONObject body = new JSONObject();
        try {
            if (!remoteUserId.equals(session.getid())) {
                body.put("userOneId", remoteUserId);
                body.put("userTwoId", session.getid());
            } else {
                body.put("userOneId", remoteUserId);
                body.put("userTwoId", session.getid());
            }
            // Sent with every call-connected request, whichever side builds the body.
            body.put("newFlow", true);
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                Log.e("solbenex_log", "startCall: isReceiver :" + isReceiver);
                if (!isReceiver) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(RandomAudioCallActivity.this, URI.www + "api/matches/call-connected",
                            body, ralneRex.WebResources.Utils.TYPE.UpdateCall, this, session.gettoken()));
                }
            } else {
                Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.no_internet));
            }

        } catch (Exception e) {
            Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("solbenex_log", "Exception"+ e.getMessage());
        }
    }
    @Override
    public void getWebResponse(String res, ralneRex.WebResources.Utils.TYPE type) {
        switch (type) {
            case BuyCoins:
                try {
                    Log.d("Coins", res);
                    Utils.hideLoading();
                    JSONObject jo3;
                    jo3 = new JSONObject(res);
                    if (jo3.getString("messageCode").equals("200")) {
                        // Both outcomes refresh the profile. isSuccess only picks the toast.
                        if (isSuccess) {
                            update_profile(session.getid());
                            Utils.showShortTimeToast(this, "Solbenex Coins purchased successfully.");
                        } else {
                            Utils.showShortTimeToast(this, "Solbenex Coins purchased failed.");
                            update_profile(session.getid());
                        }

                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again.");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UserProfile:
                try {
                    Utils.hideLoading();
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    if (jo3.getString("messageCode").equals("200")) {
                        // love and totalEarnings are stored as strings and gems as an int. getInt
                        // throws if gems is missing or not numeric.
                        session.setLove(jo3.getString("love"));
                        session.setgems(jo3.getInt("gems"));
                        session.settotalEarnings(jo3.getString("totalEarnings"));

                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again.");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CreateMatch:
                // A 200 starts a match. Per-match state is reset before the new user's fields are
                // read.
                if (active) {
                    try {
                        JSONObject response = new JSONObject(res);
                        if (response.getString("messageCode").equals("200")) {
                            isRemoteVideoConnected = false;
                            messagesModelList.clear();
                            nullifyConnectedViewsAndValues();
                            JSONObject userJson = new JSONObject(response.getString("user"));
                            // Parsed on its own so a missing or malformed profileImage does not
                            // abort the match. updateUi falls back to the placeholder URL only
                            // when imageObject is null.
                            try {
                                imageObject = new JSONObject(userJson.getString("profileImage"));
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            callHistoryId = response.getString("userCallHistId");
                            remoteUserId = userJson.getString("_id");
                            remoteUserGender = userJson.getString("gender");
                            remoteUserLocation = userJson.getString("country");
                            localUserId = session.getid();
                            connectedUserName.setText(userJson.getString("name"));
                            connectedUserLoveTv.setText(userJson.getString("love"));
                            connectedUserLocationTv.setText(userJson.getString("country"));
                            startTime = SystemClock.uptimeMillis();
                            layoutUserInfo.setVisibility(View.VISIBLE);

                            // Friend state is decided by whether the session friend list contains
                            // the remote user's id.
                            if (session.get_friendlist().contains(remoteUserId)) {
                                isFriend = true;
                                addFriendIv.setVisibility(View.VISIBLE);
                                friendRequestSentLayout.setVisibility(View.GONE);
                                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));

                            } else {
                                isFriend = false;
                                addFriendIv.setVisibility(View.VISIBLE);
                                friendRequestSentLayout.setVisibility(View.GONE);
                                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));
                            }

                            try {
                                JSONObject callerJsonObj = new JSONObject();


                                JSONObject userJsonObj = new JSONObject();
                                callerJsonObj.put("type", "join_room");
                                callerJsonObj.put("fromUser", session.getid());
                                callerJsonObj.put("toUser", remoteUserId);
                                callerJsonObj.put("roomId", userJson.getString("roomId"));
                                callerJsonObj.put("randomCall", true);
                                callerJsonObj.put("ignoreNotification", true);

                                userJsonObj.put("callerName", session.getname());
                                userJsonObj.put("callerCountry", session.getcountry());
                                userJsonObj.put("callerLove", session.getLove());
                                userJsonObj.put("callerProfilePic", session.getprofileimage());
                                userJsonObj.put("callerUsername", session.getusername());
                                userJsonObj.put("callerid", session.getid());
                                userJsonObj.put("type", "join_room");
                                userJsonObj.put("token", response.getString("userTwoToken"));
                                userJsonObj.put("channel", response.getString("channel"));
                                userJsonObj.put("uid", response.getInt("userTwoUniqueId"));
                                userJsonObj.put("tokenRtm", response.getString("tokenRtm"));
                                userJsonObj.put("callHistoryId", response.getString("matchUserCallHistId"));
                                channel = response.getString("channel");
                                // The channel from the previous match is left before the new room
                                // is joined, so the two are not held together.
                                if (mRtmChannel != null) {
                                    mRtmChannel.leave(null);
                                }
                                // No channel is created once finish is set.
                                if (!finish) {
                                    createAndJoinChannelFirst(userJson.getString("roomId"), userJsonObj);
                                }
                                // Polls every 100 ms and leaves the channel once the activity is no longer active
                                if (checkActiveHandler != null) {
                                    checkActiveHandler.removeCallbacksAndMessages(null);
                                }
                                final Handler checkActive = new Handler();
                                checkActiveHandler = checkActive;
                                checkActive.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!active) {
                                            leaveChannel("E");
                                        }
                                        checkActive.postDelayed(this, 100);
                                    }
                                }, 100);

                                updateUi(userJson.getString("name"),
                                        userJson.getString("country"),
                                        userJson.getString("love"),
                                        imageObject == null ? userPlaceholderUrl : imageObject.getString("url"),
                                        userJson.getString("userName"));
                                // This side joins with userOneToken and userOneUniqueId. The
                                // payload built for the peer carries the userTwo token and uid and
                                // matchUserCallHistId instead.
                                startNewCall(response.getString("userOneToken"), response.getString("channel"),
                                        response.getInt("userOneUniqueId"), response.getString("tokenRtm"));

                                callerJsonObj.put("data", userJsonObj);

                                // Re-applies the friend icon from the session friend list 200 ms
                                // later. It does nothing once finish is set.
                                new Handler().postDelayed(() -> {
                                    if (!finish) {
                                        try {
                                            if (session.get_friendlist().contains(remoteUserId)) {
                                                isFriend = true;
                                                addFriendIv.setVisibility(View.VISIBLE);
                                                friendRequestSentLayout.setVisibility(View.GONE);
                                                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                                            } else {
                                                isFriend = false;
                                                addFriendIv.setVisibility(View.VISIBLE);
                                                friendRequestSentLayout.setVisibility(View.GONE);
                                                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Log.e("Finish", "Destroyed");
                                    }

                                }, 200);

                                // Arms the connection-failure callback waitingTime ms after the
                                // call is started.
                                connectionFailedHandler.postDelayed(connectionFailedRunnable, waitingTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (response.getString("messageCode").contains("201")) {
                            // On 201 the search stays open and a timeout is scheduled instead of a
                            // call.
                            isOpen = true;
                            if (showToast) {
                                Utils.showShortTimeToast(this, "Searching User...");
                            }
                            // The handler and runnable are static, so every instance shares them,
                            // and each 201 response replaces them.
                            timeOutHandler = new Handler();
                            timeOutRunnable = () -> {
                                if (!inCall) {
                                    if (isOpen) {
                                        Bundle b = new Bundle();
                                        b.putString("MatchFound", "False");
                                        b.putString("selected_gender", session.getpref_gender());
                                        b.putString("selected_region", session.getpref_country());
                                        b.putInt("coin_balance", session.getgems());
                                        AnalyticsManager.logCleverTapEvent("MatchScreen", b);
                                        endCall("Timer Completed", true, false);
                                        // A locationValue of "Global" shows the try-later message.
                                        // Any other value suggests a broader filter.
                                        if(locationValue.equals("Global")) {
                                            if (showToast) {
                                                Utils.showShortTimeToast(this, "No user found,please try again later.");
                                            }
                                        }else {
                                            if (showToast) {
                                                Utils.showShortTimeToast(this, "No user found,change to a broader filter.");
                                            }
                                        }
                                        Log.e("solbenex_log", "timer completed.");
                                    }
                                } else {
                                    Log.e("solbenex_log", "in-call time completed." + inCall);
                                }
                            };
                            // getCallEndTime() is in seconds, so a value of 30 posts the timeout
                            // at 30000 ms. When it fires during a call it only logs. Outside a
                            // call with isOpen set, it logs MatchFound False and ends the search.
                            timeOutHandler.postDelayed(timeOutRunnable, session.getCallEndTime() * 1000);
                        } else if (response.getString("messageCode").contains("202")) {
                            // On 202 the purchase popup is shown and the search ends.
                            purchase_gems_popup();
                            endCall("No Gems", true, false);
                        } else if (response.getString("messageCode").contains("401")) {
                            Utils.showShortTimeToast(this, "Session Expired,Login again");
                            session.setIsLoggedIn(false);
                            Utils.signOut(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                break;
            case PerMinuteBilling:
                try {
                    JSONObject jo3;
                    jo3 = new JSONObject(res);
                    Log.e("solbenex_log", "PerMinuteBilling: " + jo3);
                    // On 202 the call ends if the wallet in "user" is the local user's own.
                    // Otherwise the peer is told to leave the match.
                    if (jo3.getString("messageCode").contains("202")) {
                        JSONObject wallet = new JSONObject(jo3.getString("user"));

                        if (wallet.getString("id").equals(session.getid())) {
                            endCall("purchase_gems_popup", true, false);
                        } else {
                            try {
                                // The whole server response is forwarded, so the peer receives the
                                // billing fields along with the routing keys added here.
                                jo3.put("type", "remove_from_match");
                                jo3.put("fromUser", session.getid());
                                jo3.put("toUser", remoteUserId);
                                jo3.put("message", "remove_from_match");
                                // Channel sends in the billing cases are gated by the static
                                // useApi flag.
                                if (useApi) {
                                    sendChannelMessage(String.valueOf(jo3));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else if (jo3.getString("messageCode").contains("200")) {

                        JSONObject wallet = jo3.getJSONObject("userOne");
                        // The local gem count comes from userTwo's gemsRemaining, while the
                        // update_gems message below gives the peer userOne's gemsRemaining. Keep
                        // the two sides paired if the payload layout changes.
                        JSONObject wallet2 = jo3.getJSONObject("userTwo");
                        boolean user1HasC4m = wallet.getBoolean("coinsForNext2Min");
                        boolean user2HasC4m = wallet2.getBoolean("coinsForNext2Min");
                        // jo3 is reused for every outgoing message here. Type, fromUser, toUser
                        // and message are overwritten before each send, and each send serializes
                        // the object at once, so each message carries the type set just before it.
                        // Moving a send after a later put would change what the peer receives.
                        if (!user2HasC4m) {
                            Utils.showShortTimeToast(this, "Call will be disconnected soon due to low coins");
                            try {
                                jo3.put("type", "no_coins_for_other_user");
                                jo3.put("fromUser", session.getid());
                                jo3.put("toUser", remoteUserId);
                                jo3.put("message", "no_coins_for_other_user");
                                if (useApi) {
                                    sendChannelMessage(String.valueOf(jo3));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (!user1HasC4m) {
                            try {
                                jo3.put("type", "no_coins_for_user");
                                jo3.put("fromUser", session.getid());
                                jo3.put("toUser", remoteUserId);
                                jo3.put("message", "no_coins_for_user");
                                if (useApi) {
                                    sendChannelMessage(String.valueOf(jo3));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        session.setgems(wallet2.getInt("gemsRemaining"));
                        try {
                            jo3.put("type", "update_gems");
                            jo3.put("fromUser", session.getid());
                            jo3.put("toUser", remoteUserId);
                            jo3.put("gemsRemaining", wallet.getInt("gemsRemaining"));
                            jo3.put("message", "Update gems");
                            if (useApi) {
                                sendChannelMessage(String.valueOf(jo3));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UpdateCall:
                try {
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    Log.e("solbenex_log", "UpdateCall: " + jo3);
                    // Any code that does not contain 200 ends the call with the purchase reason.
                    if (jo3.getString("messageCode").contains("200")) {

                        JSONObject wallet = jo3.getJSONObject("userOne");
                        JSONObject wallet2 = jo3.getJSONObject("userTwo");
                        session.setgems(wallet2.getInt("gemsRemaining"));
                        if (useApi) {
                            try {
                                jo3.put("type", "update_gems");
                                jo3.put("fromUser", session.getid());
                                jo3.put("toUser", remoteUserId);
                                jo3.put("gemsRemaining", wallet.getInt("gemsRemaining"));
                                jo3.put("message", "Update gems");
                                sendChannelMessage(String.valueOf(jo3));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        endCall("purchase_gems_popup", true, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SendGift:
                try {
                    JSONObject jo3;
                    jo3 = new JSONObject(res);
                    Log.e("solbenex_log", "SendGift: " + jo3);
                    jo3.getString("messageCode");
                    jo3.optString("messageCode");
                    if (jo3.getString("messageCode").equals("200")) {
                        Utils.showShortTimeToast(this, "Gift sent.");
                        footerLayout.setVisibility(View.VISIBLE);
                        // The sender's gem balance is taken from senderGems before the peer is
                        // told about the gift.
                        session.setgems(jo3.getInt("senderGems"));
                        try {
                            JSONObject callerJsonObj = new JSONObject();
                            callerJsonObj.put("type", "gift_sent");
                            callerJsonObj.put("fromUser", session.getid());
                            callerJsonObj.put("toUser", remoteUserId);
                            callerJsonObj.put("message", "Gift Sent");
                            callerJsonObj.put("giftUrl", selectedGiftImageUrl);
                            if (useApi) {
                                sendChannelMessage(String.valueOf(callerJsonObj));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (jo3.getString("messageCode").contains("401")) {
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
                // Only reached when the gift was sent successfully
                try {
                    // A URL containing ".json" is loaded asynchronously as a Lottie composition
                    // and played on both sent views. Any other URL is loaded as an image with
                    // Glide.
                    if (selectedGiftImageUrl.contains(".json")) {
                        LottieCompositionFactory.fromUrl(this, selectedGiftImageUrl).addListener(composition -> {
                            giftSentAnim.setComposition(composition);
                            giftSentAnim.setVisibility(View.VISIBLE);
                            giftSentAnim.playAnimation();
                            giftSentAnim2.setComposition(composition);
                            giftSentAnim2.setVisibility(View.VISIBLE);
                            giftSentAnim2.playAnimation();
                        });
                    } else {
                        Glide.with(RandomAudioCallActivity.this).load(selectedGiftImageUrl).into(giftSentIv2);
                        giftSentIv2.setVisibility(View.VISIBLE);
                        Glide.with(RandomAudioCallActivity.this).load(selectedGiftImageUrl).into(giftSentIv);
                        giftSentIv.setVisibility(View.VISIBLE);
                    }
                    // After 3000 ms every gift view, including giftReceivedIv, is hidden and both
                    // animations are cancelled.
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
                break;
            case GetGift:
                try {
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    if (giftModelList.size() != 0) {
                        giftModelList.clear();
                    }
                    // The cached RANDOM gifts are deleted for every response that parses, even one
                    // without 200. The deletion is queued on the disk executor before any insert.
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            mDb.giftsDao().deleteType("RANDOM");
                        }
                    });

                    if (jo3.getString("messageCode").equals("200")) {
                        giftModelList.clear();
                        JSONArray ja = jo3.getJSONArray("giftsConfigs");
                        for (int i = 0; i < ja.length(); i++) {
                            GiftModel model = new GiftModel();
                            JSONObject jo = ja.getJSONObject(i);
                            model.setId(jo.getString("_id"));
                            model.setGems(jo.getInt("gems"));
                            model.setDescription(jo.getString("description"));
                            model.setName(jo.getString("name"));
                            model.setImage(jo.getString("giftsConfigImage"));
                            model.setSuperlove(jo.getInt("superLove"));
                            // Only RANDOM gifts are shown and cached, and other gift types are
                            // dropped. Each insert is queued as its own disk task.
                            if (jo.getString("giftType").equalsIgnoreCase("RANDOM")) {
                                giftModelList.add(model);
                                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        DbGiftsModel dbModel = new DbGiftsModel();
                                        dbModel.setId(model.getId());
                                        dbModel.setGems(model.getGems());
                                        dbModel.setDescription(model.getDescription());
                                        dbModel.setName(model.getName());
                                        dbModel.setGiftsConfigImage(model.getImage());
                                        dbModel.setSuperLove(model.getSuperlove());
                                        dbModel.setGiftType("RANDOM");
                                        mDb.giftsDao().insertGift(dbModel);
                                    }
                                });
                            }
                        }
                        giftsAdapter.notifyDataSetChanged();

                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    } else {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GetGemsOffers:
                try {
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    if (jo3.getString("messageCode").equals("200")) {
                        JSONArray ja = jo3.getJSONArray("gemsConfigs");
                        // The previous offers are cleared only on a 200, so a failed response
                        // keeps the old list.
                        if (gemsModelList.size() != 0) {
                            gemsModelList.clear();
                        }
                        for (int i = 0; i < ja.length(); i++) {
                            GemsModel model = new GemsModel();
                            JSONObject jo = ja.getJSONObject(i);
                            // An offer is kept only when its currency symbol and the local country
                            // match one of the pairs below. The country is lowercased and matched
                            // as a substring, so "United States of America" matches "united
                            // states". A "$" offer for any other country is dropped, and the list
                            // ends up empty when no pair matches.
                            if (jo.getString("currency").equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jo.getString("currency").equalsIgnoreCase("$") && session.get_localCountry().toLowerCase().contains("united states")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jo.getString("currency").equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jo.getString("currency").equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jo.getString("currency").equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jo.getString("currency").equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jo.getString("currency").equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            }
                        }
                        gemsAdapter.notifyDataSetChanged();

                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SendLove:
                try {
                    // The progress bar is hidden before parsing, so it goes away on every outcome,
                    // including a parse failure.
                    sendLoveProgressBar.setVisibility(View.GONE);
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    if (jo3.getString("messageCode").equals("200")) {
                        sendLoveIv.setVisibility(View.GONE);
                        Utils.showShortTimeToast(this, "Love Sent.");
                        // Adds one to the shown love count, so "12" becomes "13". If the text is
                        // not an integer, the parse throws after the icon is hidden and the toast
                        // shown, and the animation is skipped.
                        remoteUserLoveTv.setText(String.valueOf(Integer.parseInt(remoteUserLoveTv.getText().toString()) + 1));
                        giftSenderAnim.playAnimation();
                        giftSenderAnim.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftSenderAnim.setVisibility(View.GONE);
                                giftSenderAnim.cancelAnimation();
                            }
                        }, 3000);

                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    } else {
                        sendLoveIv.setVisibility(View.VISIBLE);
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AddFriend:
                try {
                    Utils.hideLoading();
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    // Each code leaves the add-friend controls in one state. 301 and unknown codes
                    // restore the add icon, 200 and 302 show the request-sent layout, and 304
                    // marks the user as a friend.
                    if (jo3.getString("messageCode").contains("301")) {
                        Utils.showShortTimeToast(this, "Invalid username");
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                    } else if (jo3.getString("messageCode").contains("200")) {
                        Utils.showShortTimeToast(this, "Friend request has been sent.");
                        try {
                            jo3.put("type", "friend_request");
                            jo3.put("fromUser", session.getid());
                            jo3.put("toUser", remoteUserId);
                            // The request id is taken from the response's _id and relayed to the
                            // peer. This send is not gated by useApi.
                            jo3.put("requestId", jo3.getString("_id"));
                            jo3.put("message", "Request Send");
                            sendChannelMessage(String.valueOf(jo3));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        addFriendIv.setVisibility(View.GONE);
                        friendRequestSentLayout.setVisibility(View.VISIBLE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (jo3.getString("messageCode").contains("302")) {
                        Utils.showShortTimeToast(this, "Friend request already sent.");
                        addFriendIv.setVisibility(View.GONE);
                        friendRequestSentLayout.setVisibility(View.VISIBLE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (jo3.getString("messageCode").contains("304")) {
                        Utils.showShortTimeToast(this, "User already added as friend.");
                        isFriend = true;
                        addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.session_expired));
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    } else {
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ReportUser:
                try {
                    Utils.hideLoading();
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    if (jo3.getString("messageCode").equals("200")) {
                        // Only a 200 closes the report popup and ends the call. Other codes leave
                        // the popup open.
                        popup_report.dismiss();
                        Utils.showShortTimeToast(this, "Reported Successfully.");
                        endCall("ReportUser", false, false);
                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    } else {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case HealthCheck:
                Utils.hideLoading();
                // res is not parsed, so any HealthCheck response counts. The pending health-check
                // runnable is removed before the purchase flow starts for gemsProductId.
                healthCheckHandler.removeCallbacks(healthCheckRunnable);
                bp.purchase(this, gemsProductId);

                // coin_send_bundle is reused, so these keys overwrite any earlier values in it.
                coin_send_bundle.putString("giftSent", "yes");
                coin_send_bundle.putString("route", "FindPal");
                AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);
                break;
            case RtmToken:
                try {
                    JSONObject callerJsonObj = new JSONObject(res);
                    Log.e("RTM TOKEN GET", callerJsonObj.toString());
                    // The RTM login uses the returned tokenRtm with the local user's id.
                    doLogin(callerJsonObj.getString("tokenRtm"), session.getid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }
    /**
     * setupLocalVideo only queues its work on the UI thread. When this runs off the UI thread,
     * joinChannel can run before the local canvas is attached.
     */
    private void startNewCall(String token, String channelName, int uid, String myToken) {

        setupLocalVideo();
        joinChannel(token, channelName, uid);
    }
    private void setupLocalVideo() {
        runOnUiThread(() -> {

            localVideoView = RtcEngine.CreateRendererView(getBaseContext());
            // Draws the local SurfaceView above the remote one. Without it the two surfaces can
            // overlap in either order.
            localVideoView.setZOrderMediaOverlay(true);
            localVideoContainer.addView(localVideoView);
            
            // A uid of 0 in the canvas binds this view to the local user rather than a remote one.
            mRtcEngine.setupLocalVideo(new VideoCanvas(localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, 0));

        });
    }
    /**
     * Keeps at most one renderer per remote uid. Existing children are matched by their Integer
     * tag, and an existing match returns early. This touches views, so it has to run on the UI
     * thread.
     */
    private void setupRemoteVideo(int uid) {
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
        remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
        remoteVideoContainer.addView(remoteVideoView);
        
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        
        // The tag has to stay an Integer (the autoboxed uid) for the instanceof check above to
        // find this view. Any other tag type would let a second renderer be added for the same
        // uid.
        remoteVideoView.setTag(uid);
    }
    private void joinChannel(String token, String channelName, int uid) {
        // Both strings are trimmed, so a null token or channel name throws here.
        mRtcEngine.joinChannel(token.trim(), channelName.trim(), "Extra Optional Data", uid);
    }
    /**
     * Sends the call details to the matched user, then reports the outcome through sendCallLogs.
     * The JSON must contain a "channel" key, or building the log throws and the log is dropped.
     * When mRtmChannel is null, nothing is sent and nothing is logged.
     */
    private void sendJoinChannelMessage(JSONObject jsonObject) {


        RtmMessage message = mRtmClient.createMessage();
        message.setText(String.valueOf(jsonObject));
        Log.e("Message", String.valueOf(jsonObject));
        

        if (mRtmChannel != null) {
            mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    Log.e("solbenex_log", "onSuccess: MESSAGE SENT");
                    
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("callHistId", callHistoryId);
                        jsonObject1.put("rtmComm", true);
                        // Reads from the outer jsonObject, not from jsonObject1.
                        jsonObject1.put("channel", jsonObject.getString("channel"));
                        jsonObject1.put("error", false);
                        jsonObject1.put("log", "Sent rtm message with call details to matched user.");
                        
                        sendCallLogs(jsonObject1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    final int errorCode = errorInfo.getErrorCode();
                    // The failure is logged from the UI thread. Error codes other than 1 and 2
                    // leave the text empty, so the log ends with just the prefix.
                    runOnUiThread(() -> {
                        String text = "";
                        switch (errorCode) {
                            case 1:
                                text = "Failed to deliver message";
                                
                                break;
                            case 2:
                                text = "Message Error Timeout";
                                
                                break;
                        }
                        
                        try {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("callHistId", callHistoryId);
                            jsonObject1.put("channel", jsonObject.getString("channel"));
                            jsonObject1.put("error", true);
                            jsonObject1.put("rtmComm", false);
                            jsonObject1.put("log", "Error sending rtm call details to matched user: " + text);
                            
                            sendCallLogs(jsonObject1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
        }
    }
    /**
     * Posts only when session.getIsApi() is true and "callHistId" is non-empty. A body without
     * "callHistId" throws a JSONException, which the outer catch swallows without a toast.
     */
    private void sendCallLogs(JSONObject body) {
        if (session.getIsApi()) {
            try {
                if (body.getString("callHistId").length() > 0) {
                    try {
                        Log.e("Body", String.valueOf(body));
                        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                            // The reply comes back through this activity's Result callback, tagged
                            // TYPE.CallLogs.
                            ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/updateCallStats", body, ralneRex.WebResources.Utils.TYPE.CallLogs, this, session.gettoken()));

                        } else {
                            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

                        }
                    } catch (Exception e) {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                        e.printStackTrace();
                        Log.e("Exception", e.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fire-and-forget send. Success is only logged, and the failure callback does nothing.
     */
    private void sendChannelMessage(String s) {

        RtmMessage message = mRtmClient.createMessage();

        message.setText(s);

        Log.e("Message", s);
        if (mRtmChannel != null) {
            mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    Log.e("solbenex_log", "onSuccess: MESSAGE SENT");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    final int errorCode = errorInfo.getErrorCode();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        }

    }
    private void leaveChannel(String channel) {
        // Safe to call before the engine exists. The argument is not used.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }
    private void sendGift(String receiver, int superlove, int gems) {
        JSONObject body = new JSONObject();
        try {
            body.put("receiver", receiver);
            body.put("superLove", superlove);
            body.put("gems", gems);
            Log.e("Body", String.valueOf(body));
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // The reply is routed back as TYPE.SendGift.
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/gifts-history", body, ralneRex.WebResources.Utils.TYPE.SendGift, this, session.gettoken()));
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

            }
        } catch (Exception e) {
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Runs on the disk IO executor. The list is cleared first, so repeated calls do not duplicate
     * entries. Only gifts whose type equals "RANDOM", ignoring case, are kept.
     */
    private void getGiftsFromDb(){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<GiftModel> loaded = new ArrayList<>();
                List<DbGiftsModel> gifts = mDb.giftsDao().getGifts();
                for (DbGiftsModel model: gifts){

                    GiftModel giftModel = new GiftModel();
                    
                    giftModel.setId(model.getId());
                    giftModel.setGems(model.getGems());
                    giftModel.setDescription(model.getDescription());
                    giftModel.setName(model.getName());
                    giftModel.setImage(model.getGiftsConfigImage());
                    giftModel.setSuperlove(model.getSuperLove());

                    if (model.getGiftType().equalsIgnoreCase("RANDOM")){
                        loaded.add(giftModel);
                    }

                }

                runOnUiThread(() -> {
                    giftModelList.clear();
                    giftModelList.addAll(loaded);
                    giftsAdapter.notifyDataSetChanged();
                });
            }
        });
    }
    /**
     * Cached gifts are loaded only when the table has rows. The network request is sent every
     * time, whether or not the cache was empty. The two run independently, with no order between
     * the disk read and the network reply.
     */
    private void getGifts() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int count = mDb.giftsDao().countAllEntries();
                    if (count > 0){
                        // This queues a second task on the same executor instead of reading
                        // inline.
                        getGiftsFromDb();
                    }
                } catch (Exception e){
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
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Rebuilds the offer list from the cache on the disk IO executor. It is cleared first, and an
     * offer is kept only when its currency and the session country match one of the pairs below.
     * Country names are lowercased and matched with contains: "United Kingdom" passes the "united
     * kingdom" check. A country with no pair leaves the list empty.
     */
    private void getGemsFromDb(){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<GemsModel> gemsModelList = new ArrayList<>();
                List<DbGemModel> models = mDb.gemsDao().getGems();
                // Keep only the offers priced in the currency of the user's country
                for (DbGemModel model: models){

                    GemsModel gemsModel = new GemsModel();

                    if (model.getCurrency().equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")){

                        // Each branch copies the same nine fields. A field added to GemsModel has
                        // to be copied in every branch.
                        gemsModel.setActualPrice(model.getActualPrice());
                        gemsModel.setOfferPrice(model.getOfferPrice());
                        gemsModel.setCurrency(model.getCurrency());
                        gemsModel.setActualGemsCount(model.getActualGemsCount());
                        gemsModel.setOfferGemsCount(model.getOfferGemsCount());
                        gemsModel.setDiscount(model.getDiscount());
                        gemsModel.setOfferEndTime(model.getOfferEndTime());
                        gemsModel.setImage(model.getImage());
                        gemsModel.setProductId(model.getProductId());
                        gemsModelList.add(gemsModel);

                    } else if (model.getCurrency().equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")){

                        gemsModel.setActualPrice(model.getActualPrice());
                        gemsModel.setOfferPrice(model.getOfferPrice());
                        gemsModel.setCurrency(model.getCurrency());
                        gemsModel.setActualGemsCount(model.getActualGemsCount());
                        gemsModel.setOfferGemsCount(model.getOfferGemsCount());
                        gemsModel.setDiscount(model.getDiscount());
                        gemsModel.setOfferEndTime(model.getOfferEndTime());
                        gemsModel.setImage(model.getImage());
                        gemsModel.setProductId(model.getProductId());
                        gemsModelList.add(gemsModel);

                    } else if (model.getCurrency().equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")){

                        gemsModel.setActualPrice(model.getActualPrice());
                        gemsModel.setOfferPrice(model.getOfferPrice());
                        gemsModel.setCurrency(model.getCurrency());
                        gemsModel.setActualGemsCount(model.getActualGemsCount());
                        gemsModel.setOfferGemsCount(model.getOfferGemsCount());
                        gemsModel.setDiscount(model.getDiscount());
                        gemsModel.setOfferEndTime(model.getOfferEndTime());
                        gemsModel.setImage(model.getImage());
                        gemsModel.setProductId(model.getProductId());
                        gemsModelList.add(gemsModel);

                    } else if (model.getCurrency().equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")){

                        gemsModel.setActualPrice(model.getActualPrice());
                        gemsModel.setOfferPrice(model.getOfferPrice());
                        gemsModel.setCurrency(model.getCurrency());
                        gemsModel.setActualGemsCount(model.getActualGemsCount());
                        gemsModel.setOfferGemsCount(model.getOfferGemsCount());
                        gemsModel.setDiscount(model.getDiscount());
                        gemsModel.setOfferEndTime(model.getOfferEndTime());
                        gemsModel.setImage(model.getImage());
                        gemsModel.setProductId(model.getProductId());
                        gemsModelList.add(gemsModel);

                    } else if (model.getCurrency().equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")){

                        gemsModel.setActualPrice(model.getActualPrice());
                        gemsModel.setOfferPrice(model.getOfferPrice());
                        gemsModel.setCurrency(model.getCurrency());
                        gemsModel.setActualGemsCount(model.getActualGemsCount());
                        gemsModel.setOfferGemsCount(model.getOfferGemsCount());
                        gemsModel.setDiscount(model.getDiscount());
                        gemsModel.setOfferEndTime(model.getOfferEndTime());
                        gemsModel.setImage(model.getImage());
                        gemsModel.setProductId(model.getProductId());
                        gemsModelList.add(gemsModel);

                    } else if (model.getCurrency().equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")){

                        gemsModel.setActualPrice(model.getActualPrice());
                        gemsModel.setOfferPrice(model.getOfferPrice());
                        gemsModel.setCurrency(model.getCurrency());
                        gemsModel.setActualGemsCount(model.getActualGemsCount());
                        gemsModel.setOfferGemsCount(model.getOfferGemsCount());
                        gemsModel.setDiscount(model.getDiscount());
                        gemsModel.setOfferEndTime(model.getOfferEndTime());
                        gemsModel.setImage(model.getImage());
                        gemsModel.setProductId(model.getProductId());
                        gemsModelList.add(gemsModel);

                    }


                }

                runOnUiThread(() -> {
                    RandomAudioCallActivity.this.gemsModelList.clear();
                    RandomAudioCallActivity.this.gemsModelList.addAll(gemsModelList);
                    gemsAdapter.notifyDataSetChanged();
                });
            }
        });

    }
    /**
     * Same pattern as getGifts: cached offers are shown when present, and a fresh fetch always
     * follows when online.
     */
    private void getGems() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int count = mDb.gemsDao().countAllEntries();
                    if (count > 0){
                        getGemsFromDb();
                    }
                } catch (Exception e){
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
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Credits 5 gems for a watched video. The map writes sit outside the try, so a failure there
     * reaches the caller instead of showing the error toast.
     */
    private void AddAdGems(){
        type_purchase.put("Rewarded Video", "Viewed");
        // Keep this count equal to the "gems" value sent below.
        type_purchase.put("Coins", 5);
        type_purchase.put("Amount Paid", 0);
        type_purchase.put("Description", "Earned by watching video.");

        JSONObject jsonObject = new JSONObject();
        try{

            jsonObject.put("gems", 5);
            // false marks the entry as a credit to the user.
            jsonObject.put("debit", false);
            jsonObject.put("category", "Payment");
            jsonObject.put("description", "Amount paid: 0 Earned by watching video.");
            jsonObject.put("image", "https://www.iconsdb.com/icons/preview/green/video-play-xxl.png");

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN token = new POST_TOKEN(this, URI.www + "api/gems-history", jsonObject, ralneRex.WebResources.Utils.TYPE.EarnCoins, this, session.gettoken());
                // The loader is shown only once the request is actually going out. The catch below
                // hides it again if setup throws.
                Utils.showLoading(RandomAudioCallActivity.this, getResources().getString(R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(token);

            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

            }

        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Fetches the profile for user_id with an empty POST body. The reply arrives as
     * TYPE.UserProfile.
     */
    private void update_profile(String user_id) {
        JSONObject body = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN token = new POST_TOKEN(this, URI.www + "api/users/get/" + user_id, body, ralneRex.WebResources.Utils.TYPE.UserProfile, this, session.gettoken());
                Utils.showLoading(RandomAudioCallActivity.this, getResources().getString(R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(token);

            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Builds a fresh gifts popup each time. It dims the root view and opens on the 4-column gifts
     * grid.
     */
    private void showGiftsPopup()
    {
        // This is set true on every show but cleared only by the outSide tap handler. A dismiss by
        // any other route leaves it true.
        showGemsPopUp = true;
        LayoutInflater inflater = getLayoutInflater();
        View _popUpView = inflater.inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_gifts, null, false);
        //declare popup and all view elements of popup
        popup_gifts = new PopupWindow(_popUpView, RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT, true);
        popup_gifts.setTouchable(true);
        popup_gifts.setFocusable(true);
        // Taps outside the window are not delivered to the popup. The full-width layout has its
        // own outSide view, which does the dismissing.
        popup_gifts.setOutsideTouchable(false);


        View outSide = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.outSide);
        //view all gifts cards
        View purchaseCoinsView = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchaseCoins);
        //view all gems cards
        coinsLayout = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsLayout);
        View goBack = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.goBack);

        coinsCountTv = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsCountTv);
        coinsCountTv.setText(String.valueOf(session.getgems()));


        // The dismiss listener below undoes this dim, so every way of closing the popup restores
        // the root.
        Utils.applyDim(root, 0.7f);
        outSide.setOnClickListener(v ->
        {
            Log.e("GEMS POPUP", showGemsPopUp + "onclick popup dismiss after");
            popup_gifts.dismiss();
            showGemsPopUp = false;
        });


        // Switches the same RecyclerView to the 2-column gems grid and swaps which of
        // purchaseCoins and goBack is visible.
        coinsLayout.setOnClickListener(v ->
        {

            Bundle params = new Bundle();
            params.putString("action", "Coins");
            AnalyticsManager.logEvent("Video_Call_Screen", params);

            //When user clicks on "purchase your coins now" , all gift cards will be hidden
            Bundle bundle = new Bundle();
            bundle.putString("screenClicked", "purchase");
            bundle.putString("otherUserName", remoteUserName);
            bundle.putString("otherUserSolbenexId", remoteUserId);
            bundle.putString("otherUserGender", remoteUserGender);
            bundle.putString("otherUserLocation", remoteUserLocation);
            bundle.putString("type", "audiocall");
            AnalyticsManager.logCleverTapEvent("Call", bundle);

            RecyclerView rcv = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this,
                    2, GridLayoutManager.VERTICAL,
                    false);


            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            rcv.setItemAnimator(itemAnimator);
            rcv.setLayoutManager(layoutManager);
            rcv.setAdapter(gemsAdapter);
            purchaseCoinsView.setVisibility(View.GONE);
            goBack.setVisibility(View.VISIBLE);
        });

        // Restores the 4-column gifts grid. This is also the popup's starting state.
        goBack.setOnClickListener(view ->
        {
            RecyclerView rcv = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this,
                    4, GridLayoutManager.VERTICAL,
                    false);

            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            rcv.setItemAnimator(itemAnimator);
            rcv.setLayoutManager(layoutManager);
            rcv.setAdapter(giftsAdapter);
            purchaseCoinsView.setVisibility(View.VISIBLE);
            goBack.setVisibility(View.GONE);
        });
        // Runs the goBack handler once so the grid, adapter and button visibility are set before
        // the popup is shown. It must come after the listener is attached.
        goBack.performClick();
        popup_gifts.setOnDismissListener(() -> Utils.clearDim(root));


        popup_gifts.showAtLocation(_popUpView, Gravity.BOTTOM, 0, 0);

    }
    /**
     * Builds a report dialog with two mutually exclusive reasons. Nothing is sent until one reason
     * is picked and Report is tapped.
     */
    public void report_popup(String reportedUserId)
    {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View _popUpView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_report, null, false);


        RelativeLayout layout_harrasment = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_harrasment);
        RelativeLayout layout_nudity = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_nudity);

        TextView cancelTv = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.cancle);
        RadioButton harassRb = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.harassRb);
        RadioButton nudityRb = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.nudityRb);
        TextView reportTv = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.report);

        // Both reasons start unchecked each time the dialog is built, so Report at first only
        // shows the "select an option" toast.
        harassRb.setChecked(false);
        nudityRb.setChecked(false);
        //popup report
        popup_report = new PopupWindow(_popUpView, RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT, true);
        popup_report.setTouchable(true);


        popup_report.setFocusable(true);
        Utils.applyDim(root, 0.7f);

        popup_report.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                Utils.clearDim(root);
            }
        });

        // The two row handlers keep at most one radio checked, so the branch below never sees both
        // checked.
        layout_harrasment.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                harassRb.setChecked(true);
                nudityRb.setChecked(false);
            }
        });

        layout_nudity.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                harassRb.setChecked(false);
                nudityRb.setChecked(true);
            }
        });


        cancelTv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                popup_report.dismiss();
            }
        });
        // Built once per dialog and shared by every Report tap. Each tap overwrites reportType
        // before logging it.
        final Bundle bundle=new Bundle();
        bundle.putString("reportedByName", session.getname());
        bundle.putString("reportedByGender", session.getgender());
        bundle.putString("reportedByLocation", session.getcountry());
        bundle.putString("reportedBySolbenexId", session.getid());
        bundle.putString("reportedName", remoteUserName);
        bundle.putString("reportedGender", remoteUserGender);
        bundle.putString("reportedLocation", remoteUserLocation);
        bundle.putString("reportedSolbenexId", remoteUserId);
        reportTv.setOnClickListener(view ->
        {
            Bundle params = new Bundle();
            params.putString("action", "User Report");
            AnalyticsManager.logEvent("Video_Call_Screen", params);

            // Harassment is tested first. The else branch is reached only when nudity alone is
            // checked.
            if (!harassRb.isChecked() && !nudityRb.isChecked())
            {
                Utils.showShortTimeToast(this, "Please select an option to report");
            } else if (harassRb.isChecked())
            {
                Bundle bundle2 = new Bundle();
                bundle2.putString("screenClicked", "reportPerson(harassment)");
                bundle2.putString("otherUserName", remoteUserName);
                bundle2.putString("otherUserSolbenexId", remoteUserId);
                bundle2.putString("otherUserGender", remoteUserGender);
                bundle2.putString("otherUserLocation", remoteUserLocation);
                bundle2.putString("type", "audiocall");
                AnalyticsManager.logCleverTapEvent("Call", bundle2);

                bundle.putString("reportType", "harassment");
                AnalyticsManager.logCleverTapEvent("personReported", bundle);
                report_user(reportedUserId, "HARASSMENT");
            } else
            {
                Bundle bundle2 = new Bundle();
                bundle2.putString("screenClicked", "reportPerson(nudity)");
                bundle2.putString("otherUserName", remoteUserName);
                bundle2.putString("otherUserSolbenexId", remoteUserId);
                bundle2.putString("otherUserGender", remoteUserGender);
                bundle2.putString("otherUserLocation", remoteUserLocation);
                bundle2.putString("type", "audiocall");
                AnalyticsManager.logCleverTapEvent("Call", bundle2);

                bundle.putString("reportType", "nudity");
                AnalyticsManager.logCleverTapEvent("personReported", bundle);
                report_user(reportedUserId, "NUDITY");
            }
        });

        popup_report.showAtLocation(_popUpView, Gravity.CENTER, 0, 0);

    }
    /**
     * Sends a report of the given type to api/users/report. On success the outcome arrives in the
     * Result callback as TYPE.ReportUser.
     */
    private void report_user(String reported_userId, String type)
    {
        JSONObject report_object = new JSONObject();
        try
        {
            report_object.put("user", reported_userId);
            report_object.put("type", type);
            report_object.put("comments", "Report");

            Log.e("Report", String.valueOf(report_object));

            if (NetworkUtils.getInstance(RandomAudioCallActivity.this).isConnectedToInternet())
            {
                POST_TOKEN post_token = new POST_TOKEN(RandomAudioCallActivity.this, URI.www + "api/users/report",
                        report_object, ralneRex.WebResources.Utils.TYPE.ReportUser,
                        RandomAudioCallActivity.this, session.gettoken());
                // The loading dialog goes up before the request starts. The catch below hides it
                // if building or starting the request throws.
                Utils.showLoading(RandomAudioCallActivity.this,
                        getResources().getString(R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else
            {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e)
        {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Sends the given status for requestId to api/friends/update/request/. The UI switches to the
     * friend state before the request runs, for any status value.
     */
    private void setFriendRequestStatus(String status, String requestId)
    {
        Log.e("solbenex_log", "setFriendRequestStatus: "+status);
        Log.e("solbenex_log", "setFriendRequestStatus: "+requestId);
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("status", status);
            if (NetworkUtils.getInstance(RandomAudioCallActivity.this).isConnectedToInternet())
            {
                POST_TOKEN post_token = new POST_TOKEN(RandomAudioCallActivity.this, URI.www + "api/friends/update/request/" + requestId,
                        jsonObject, ralneRex.WebResources.Utils.TYPE.RequestStatus,
                        RandomAudioCallActivity.this, session.gettoken());


                // This local state and the peer message below are both set before the request
                // runs. They do not wait for its result.
                isFriend = true;
                friendRequestReceivedLayout.setVisibility(View.GONE);
                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                addFriendIv.setVisibility(View.VISIBLE);



                JSONObject friendObj = new JSONObject();
                try
                {
                    friendObj.put("type", "req_accepted");
                    // The peer is told about the acceptance over the channel only while useApi is
                    // true. useApi starts true and is static.
                    if (useApi)
                        sendChannelMessage(String.valueOf(friendObj));
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }


                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else
            {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e)
        {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Posts a love entry for the receiver to api/love-history. The result comes back as
     * TYPE.SendLove.
     */
    private void sendLove(String remoteUserId)
    {
        JSONObject report_object = new JSONObject();
        // The spinner replaces the icon before the network check. On no connection, or on an
        // exception, this method leaves them swapped.
        sendLoveProgressBar.setVisibility(View.VISIBLE);
        sendLoveIv.setVisibility(View.INVISIBLE);
        try
        {
            report_object.put("receiver", remoteUserId);
            Log.e("Love Object", String.valueOf(report_object));

            if (NetworkUtils.getInstance(RandomAudioCallActivity.this).isConnectedToInternet())
            {
                POST_TOKEN post_token = new POST_TOKEN(RandomAudioCallActivity.this,
                        URI.www + "api/love-history", report_object,
                        ralneRex.WebResources.Utils.TYPE.SendLove,
                        RandomAudioCallActivity.this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else
            {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e)
        {
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Returns 11 characters drawn from 36 upper-case letters and digits. nextFloat is in [0,1), so
     * the index runs from 0 to 35. For example, 0.99 * 36 = 35.64 gives index 35.
     */
    String getSaltString()
    {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 11)
        { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;

    }
    /**
     * Toggles the local mic in the engine and updates both mute icons so they stay in sync.
     */
    public void onLocalAudioMuteClicked(View view)
    {
        // Integer division means presses must be at least 2000 ms apart: 1999 ms gives 1, which is
        // not above 1. lastClicked is shared with the loudspeaker button, so a press on one also
        // blocks the other.
        if ((System.currentTimeMillis() - lastClicked) / 1000L > 1)
        {
            lastClicked = System.currentTimeMillis();
            mMuted = !mMuted;
            int res;
            if (mMuted)
            {
                res = com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.ic_baseline_mic_off;
            } else
            {
                res = com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.microphone;
            }
            mRtcEngine.muteLocalAudioStream(mMuted);
            muteIv.setImageResource(res);
            muteIv2.setImageResource(res);

            Bundle bundle = new Bundle();
            if (mMuted)
            {
                bundle.putString("screenClicked", "mute");
                Utils.showShortTimeToast(this, "Muted");
            } else
            {
                bundle.putString("screenClicked", "unmute");
                Utils.showShortTimeToast(this, "Un-muted");
            }

            bundle.putString("otherUserName", remoteUserName);
            bundle.putString("otherUserSolbenexId", remoteUserId);
            bundle.putString("otherUserGender", remoteUserGender);
            bundle.putString("otherUserLocation", remoteUserLocation);
            bundle.putString("type", "audiocall");
            AnalyticsManager.logCleverTapEvent("Call", bundle);
        }
    }
    /**
     * Toggles speakerphone routing in the engine. It uses the same 2-second lastClicked gate as
     * mute.
     */
    public void onLoudspeakerClicked(View view)
    {
        if ((System.currentTimeMillis() - lastClicked) / 1000L > 1)
        {
            lastClicked = System.currentTimeMillis();
            loud = !loud;
            int res;
            if (loud)
            {
                res = com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.speakersimplehigh;
            } else
            {
                res = com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.ic_baseline_phone_in_talk_24;
            }
            mRtcEngine.setEnableSpeakerphone(loud);
            ImageView loudSpeakerImv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.loudSpeakerImv);
            loudSpeakerImv.setImageResource(res);
        }
    }
    /**
     * Only asks the server over the socket to convert the call, with payload
     * {"body":{"userCallHistoryId":...}}. Local video is changed by the no-argument overload, not
     * here.
     */
    public void startOrStopVideo(View v)
    {
        // Ask the server to convert the current call to a video call.
        try
        {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("userCallHistoryId", callHistoryId);
            jsonObject.put("body", jsonObject1);


            Log.d("devtag", "startOrStopVideo: " + jsonObject);
            mSocket.emit("convert_to_video", jsonObject);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Flips the local video state. While video is on, the button shows the videocam-off icon,
     * which offers the opposite action.
     */
    public void startOrStopVideo()
    {
        Log.d("devtag", "startOrStopVideo: " + video);
        video = !video;
        int res;

        if (video)
        {
            res = com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.ic_baseline_videocam_off_24;
        } else
        {
            res = com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.videocamera;
        }
        ImageView videoToggleBtn = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.videoToggleBtn);
        videoToggleBtn.setImageResource(res);

        if (video)
        {
            Log.d("devtag", "startOrStopVideo: ENABLE VIDEO");
            // Video is enabled in the engine before local capture is turned on, and the connected
            // layout is then shown.
            mRtcEngine.enableVideo();
            mRtcEngine.enableLocalVideo(true);
            findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout).setVisibility(View.VISIBLE);

            try
            {
                // This payload is only logged here. Nothing is emitted from this branch.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("userCallHistoryId", callHistoryId);
                jsonObject.put("body", jsonObject1);


                Log.d("devtag", "startOrStopVideo: " + jsonObject);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        } else
        {
            Log.d("devtag", "startOrStopVideo: DISABLE VIDEO");
            findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout).setVisibility(View.GONE);
            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);
        }
    }
    /**
     * Forces video off whatever the current state, so calling it repeatedly is harmless, unlike
     * the toggle.
     */
    public void StopVideo()
    {
        Log.d("devtag", "startOrStopVideo: " + video);
        video = false;
        ImageView videoToggleBtn = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.videoToggleBtn);
        videoToggleBtn.setImageResource(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.videocamera);

        findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout).setVisibility(View.GONE);
        mRtcEngine.disableVideo();
        mRtcEngine.enableLocalVideo(false);
    }
    public void onSwitchCameraClicked(View view)
    {
        Bundle bundle = new Bundle();
        // Static flag that is set on every press and never cleared in this class.
        switchingCamera = true;
        bundle.putString("screenClicked", "cameraReverse");
        bundle.putString("otherUserName", remoteUserName);
        bundle.putString("otherUserSolbenexId", remoteUserId);
        bundle.putString("otherUserGender", remoteUserGender);
        bundle.putString("otherUserLocation", remoteUserLocation);
        bundle.putString("type", "audiocall");
        AnalyticsManager.logCleverTapEvent("Call", bundle);
        mRtcEngine.switchCamera();
    }
    /**
     * Logs the visible timer text as the call duration. It then ends the call at once if canEnd is
     * set, or otherwise starts the countdown.
     */
    public void onCallClicked(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putString("screenClicked", "endCall");
        bundle.putString("callDuration", callTimerTv.getText().toString());
        bundle.putString("otherUserName", remoteUserName);
        bundle.putString("otherUserSolbenexId", remoteUserId);
        bundle.putString("otherUserGender", remoteUserGender);
        bundle.putString("otherUserLocation", remoteUserLocation);
        bundle.putString("type", "audiocall");
        AnalyticsManager.logCleverTapEvent("Call", bundle);


        Log.e("socket", canEnd + " call End " + canEndtimer);

        if (canEnd)
        {
            endCallTimer();
        } else
        {
            // canEndtimer is in seconds and is converted to int milliseconds. For example, 10
            // becomes 10000 ms.
            countDownTimer = initCountDownTimer(canEndtimer * 1000);
            rl_countdown.setVisibility(View.VISIBLE);
            end_progress_2.setVisibility(View.VISIBLE);
            timerStatus = TimerStatus.STARTED;
            countDownTimer.start();
        }
    }
    private void endCallTimer() {
        finish = true;
        // The leave-room socket message is sent only on the socket path (useApi false) and only
        // once a remote user is known. Otherwise just the local end-call steps run.
        if (useApi == false && remoteUserId != null && !remoteUserId.isEmpty() && remoteUserId.length() != 0) {
            try {
                int sendTime = 0;
                if (totalDuration != 0) {
                    // Integer division keeps only the seconds past the last whole minute: 125
                    // seconds gives 125 - 2*60 = 5, and an exact 120 gives 0.
                    sendTime = (totalDuration - (totalDuration / 60 * 60));
                }
                JSONObject object = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("receiver", remoteUserId);
                body.put("callDuration", sendTime);
                body.put("userCallHistoryId", callHistoryId);
                object.put("body", body);
                Log.e("socket leave room", remoteUserId + " endCall");
                sendLeaveRoomSocket(object);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (isCallStarted) {
            try {
                Bundle prop = new Bundle();
                prop.putString("type", "RANDOM");
                prop.putString("findGender", session.getpref_gender());
                prop.putString("findRegion", session.getpref_country());
                prop.putString("myGender", session.getgender());
                prop.putString("myUserName", session.getusername());
                prop.putString("myUserId", session.getid());
                prop.putString("otherUserGender", remoteUserGender);
                prop.putString("otherUserRegion", remoteUserLocation);
                prop.putString("otherUserId", remoteUserId);
                prop.putString("otherUserName", remoteUserName);
                prop.putString("callDurationTimer", callTimerTv.getText().toString());
                prop.putInt("myUpdatedCoinBalance", session.getgems());
                prop.putInt("callDuration", totalDuration);
                // This replaces the "RANDOM" value stored under "type" above, so the event carries
                // "Random_Audio".
                prop.putString("type", "Random_Audio");
                AnalyticsManager.logCleverTapEvent("CallEnded", prop);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The flag is cleared before endCall, so a second end of the same call skips the CallEnded
        // analytics.
        isCallStarted = false;
        endCall("EndCallClicked", false, false);
    }
    public void purchase_gems_popup() {

        View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_purchase_gems, null, false);

        popup_purchase_gems = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popup_purchase_gems.setTouchable(true);
        popup_purchase_gems.setFocusable(true);
        popup_purchase_gems.setOutsideTouchable(false);

        TextView close = popupView.findViewById(R.id.close);
        TextView purchase = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchase);
        TextView coins = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        coins.setText("You don't have sufficient gems." );

        //application of dim
        Utils.applyDim(root, (float) 0.7);

        popup_purchase_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //removing dim
                Utils.clearDim(root);
                // Every dismissal ends the call, whichever button closed the popup. That includes
                // the purchase button, so the call is ended before the Gems screen opens.
                endCall("purchase_gems_popup", true, false);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no call started there is nothing to return to, so the activity also
                // finishes. The dismissal still runs endCall through the listener above.
                if (!isCallStarted) {
                    popup_purchase_gems.dismiss();
                    finish();
                } else {
                    popup_purchase_gems.dismiss();
                }
            }
        });

        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Bundle prop = new Bundle();
                prop.putString("action", "Coins Purchase");
                AnalyticsManager.logEvent("Video_Call_Screen", prop);
                popup_purchase_gems.dismiss();
                Intent myIntent = new Intent(RandomAudioCallActivity.this, Gems.class);
                RandomAudioCallActivity.this.startActivity(myIntent);

            }
        });
        popup_purchase_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The billing processor gets the result first. The superclass sees it only when billing
        // did not handle it.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 1 is the rewarded ad. -1 and 0 are RESULT_OK and RESULT_CANCELED.
        if (requestCode == 1) {
            if (resultCode == -1) {
                String ad_response = data.getStringExtra("result");
                Log.e("result", ad_response);
                // Gems are added only when the ad screen reports "watched", in any letter case.
                if (ad_response.equalsIgnoreCase("watched")) {
                    Utils.showShortTimeToast(this, "Rewarded for watching ad.");
                    AddAdGems();
                }
            }
            if (resultCode == 0) {
                Utils.showShortTimeToast(this, "Ad closed.");
            }
        }
    }
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Consuming the purchase lets the same product be bought again.
        bp.consumePurchase(productId);
        Log.e("TransactionDetails", details.purchaseInfo.responseData);
        JSONObject object;

        Log.e("TransactionDetails", details.purchaseInfo.purchaseData.toString());
        Log.e("TransactionDetails", details.purchaseInfo.signature);
        try {
            // The purchase fields come from the raw response JSON. If any key is missing, the
            // JSONException skips AddGems and no purchase record is sent.
            object = new JSONObject(details.purchaseInfo.responseData);
            orderId = object.getString("orderId");
            this.productId = object.getString("productId");
            purchaseTime = object.getString("purchaseTime");
            purchaseState = object.getString("purchaseState");
            developerPayload = object.getString("developerPayload");
            purchaseToken = object.getString("purchaseToken");
            AddGems("Success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // A failed purchase is reported with amount 0. For error codes 1 to 6, developerPayload
        // carries the error label. Any other code keeps whatever payload was stored before.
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
     * Builds analytics events and the server purchase record from the fields left by the last
     * billing callback. Fields not set by that callback keep earlier values.
     */
    private void AddGems(String status) {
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
        int indianRupees = 0;
        double camount = 0;
        Bundle prop = new Bundle();
        prop.putString("Amount", String.valueOf(amountPaid));
        prop.putString("Currency", currency);
        prop.putString("ProductID", String.valueOf(productId));
        prop.putString("Coins", String.valueOf(solbenexCoins));

        AnalyticsManager.logEvent("Charged", prop);


        // rough conversion of the paid amount to Indian rupees for analytics
        if (!currency.equalsIgnoreCase("€")) {
            // Multipliers by currency: IDR 0.005, PKR 0.45, PHP 1.5, "€" 86, anything containing
            // "US" or "$" 75, anything else 1. For example, 2 USD gives 150.
            if (currency.equalsIgnoreCase("IDR")) {
                camount = amountPaid * 0.005;
            } else if (currency.equalsIgnoreCase("PKR")) {
                camount = amountPaid * 0.45;
            } else if (currency.equalsIgnoreCase("PHP")) {
                camount = amountPaid * 1.5;
            } else {
                if (currency.contains("US") || currency.contains("$")) {
                    // This is int arithmetic on an int amountPaid, so only whole units are
                    // converted.
                    indianRupees = amountPaid * 75;
                    camount = indianRupees;
                } else {
                    indianRupees = amountPaid;
                    camount = indianRupees;
                }
            }

        } else {
            indianRupees = amountPaid * 86;
            camount = indianRupees;
        }

        Bundle prop1 = new Bundle();

        // The check is case-insensitive here, so any status containing "success" logs "Charged".
        // Every other status logs "triedCharged".
        if (status.toLowerCase().contains("success")) {
            prop1.putInt("Amount", (amountPaid));
            prop1.putInt("Coins", solbenexCoins);
            prop1.putString("Currency", currency);
            prop1.putString("ProductID", String.valueOf(productId));
            prop1.putString("route", "random call");
            prop1.putInt("indianRupees", (int) Math.round(camount));
            AnalyticsManager.logCleverTapEvent("Charged", prop1);
        } else {
            prop1.putString("currency", currency);
            prop1.putInt("Amount", (amountPaid));
            prop1.putInt("coinPack", (solbenexCoins));
            prop1.putInt("indianRupees", (int) Math.round(camount));
            AnalyticsManager.logCleverTapEvent("triedCharged", prop1);
        }


        JSONObject object = new JSONObject();
        try {

            JSONObject reader = new JSONObject();
            reader.put("orderId", orderId);
            reader.put("productId", productId);
            reader.put("purchaseTime", purchaseTime);
            reader.put("purchaseState", purchaseState);
            reader.put("developerPayload", developerPayload);
            reader.put("purchaseToken", purchaseToken);
            object.put("payment_details", reader);
            object.put("packageId", getPackageName());
            object.put("gems", solbenexCoins);
            object.put("debit", false);
            object.put("isInAppPurchase", true);
            object.put("category", "Payment");
            object.put("paymentStatus", status);
            object.put("description", status + " purchase from Google Play. Amount : " + amountPaid);
            object.put("image", "https://i.amz.mshcdn.com/rQvSvzq8bXOO-Kam7AhW-MDfnCw=/950x534/filters:quality(90)/https%3A%2F%2Fblueprint-api-production.s3.amazonaws.com%2Fuploads%2Fcard%2Fimage%2F475512%2F5adce45e-8f78-4802-86af-a0b1d4f17139.jpg");

            // With no connection the purchase record is not sent and nothing retries it. Only a
            // toast is shown.
            if (NetworkUtils.getInstance(this).isConnectedToInternet())

            {

                POST_TOKEN obj = new POST_TOKEN(RandomAudioCallActivity.this, URI.www + "api/gems-history/purchase",
                        object, ralneRex.WebResources.Utils.TYPE.BuyCoins, this, session.gettoken());

                // The loading dialog is shown only for an exact "Success". Failed purchases are
                // posted without it.
                if (status.equals("Success")) {
                    isSuccess = true;
                    Utils.showLoadingWithMessage(SolbenexApplication.getActivity(), getResources().getString(R.string.payment_processing), false);
                }
                ralneRex.WebResources.Utils.executeAPI(obj);

            } else

            {

                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

            }

        } catch (
                Exception e) {

            // The loading dialog is hidden here in case it was shown before the exception.
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));

            Utils.hideLoading();

            e.printStackTrace();

            Log.e("Exception", e.getMessage());
        }

    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng sydney = new LatLng(lat, lon);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        // The zoom is kept between 10 and 15 around the stored location.
        mMap.setMinZoomPreference(10);
        mMap.setMaxZoomPreference(15);
    }
    @Override
    public void onBackPressed() {
        // Back never leaves directly. It always asks for confirmation first.
        end_popup();
    }
    public void end_popup() {

        View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_exit, null, false);
        popup_end = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup_end.setTouchable(true);
        popup_end.setFocusable(true);
        popup_end.setOutsideTouchable(false);
        TextView yes = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.yes);
        TextView no = popupView.findViewById(com.solbenex.audioCallModule.R.id.no);
        //application of dim
        Utils.applyDim(root, (float) 0.7);
        popup_end.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //removing dim
                Utils.clearDim(root);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_end.dismiss();

                Bundle prop = new Bundle();
                prop.putString("action", "Exit Clicked");
                AnalyticsManager.logEvent("Video_Call_Screen", prop);
                Bundle prop1 = new Bundle();
                prop1.putString("backClicked", totalDuration + "");
                AnalyticsManager.logCleverTapEvent("MatchScreen", prop1);
                // While the can-end countdown is running (STARTED), "yes" only closes the popup
                // and does nothing else.
                if (timerStatus == TimerStatus.STOPPED) {
                    if (isCallStarted && isRemoteVideoConnected) {
                        // A connected call can end only after canEnd is set. Until then a
                        // countdown of canEndtimer seconds runs, converted to milliseconds.
                        if (canEnd) {
                            finish = true;
                            showToast = false;
                            active = false;
                            endCall("END POPUP", false, false);

                        } else {
                            countDownTimer = initCountDownTimer(canEndtimer * 1000);
                            rl_countdown.setVisibility(View.VISIBLE);
                            end_progress_2.setVisibility(View.VISIBLE);
                            timerStatus = TimerStatus.STARTED;
                            countDownTimer.start();
                        }
                    } else {
                        // Cancelling before a remote user connects sends leave-room with an empty
                        // receiver.
                        if (useApi == false) {
                            try {
                                int sendTime = 0;
                                if (totalDuration != 0) {
                                    // This is the same seconds-past-the-minute remainder as in
                                    // endCallTimer.
                                    sendTime = (totalDuration / 60);
                                    sendTime = (totalDuration - (sendTime * 60));
                                }
                                JSONObject object = new JSONObject();
                                JSONObject body = new JSONObject();
                                body.put("receiver", "");
                                body.put("callDuration", sendTime);
                                body.put("userCallHistoryId", callHistoryId);
                                object.put("body", body);
                                Log.e("socket leave room", "cancel search endCall");
                                sendLeaveRoomSocket(object);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        endCall("END POPUP", false, false);
                        // These flags are static, so they also affect any other instance of this
                        // activity.
                        finish = true;
                        showToast = false;
                        active = false;
                    }
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_end.dismiss();
            }
        });
        popup_end.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
    @Override
    protected void onPause() {
        super.onPause();
        showToast = false;
        active = false;
        if (popup_gifts != null && popup_gifts.isShowing()) {
            popup_gifts.dismiss();
        }

        // Hold handling applies only during an active call.
        if (isCallStarted) {
            Log.e("GEMS POPUP", showGemsPopUp+"onPause");
            // When the gems popup led away from the call, the engine stays enabled and no socket
            // hold is sent. The channel-message hold is still sent when useApi is true.
            if(!showGemsPopUp) {
                mRtcEngine.disableVideo();
                mRtcEngine.disableAudio();
            }
            try {
                JSONObject userObject = new JSONObject();
                userObject.put("type", "call_hold");
                userObject.put("fromUser", session.getid());
                userObject.put("toUser", remoteUserId);
                userObject.put("message", "User put the call on hold");
                if (useApi) {
                    sendChannelMessage(String.valueOf(userObject));
                } else {
                    if(!showGemsPopUp) {
                        try {
                            JSONObject object = new JSONObject();
                            JSONObject body = new JSONObject();
                            object.put("type", "random");
                            object.put("receiver", remoteUserId);
                            body.put("body", object);
                            sendCallHoldStatus(body);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(RandomAudioCallActivity.this);
        showToast = true;
        active = true;
        // Cleared on every resume, so the gems-popup exception in onPause covers only one pause.
        showGemsPopUp = false;
        // Listeners are registered again only if they were unregistered earlier.
        if (unregistered) {
            registerListeners();
        }
        if (isCallStarted) {
            // Video and audio are re-enabled on every resume of a started call, even when onPause
            // did not disable them.
            mRtcEngine.enableVideo();
            mRtcEngine.enableAudio();
            try {
                if (useApi) {
                    JSONObject userObject = new JSONObject();
                    userObject.put("type", "call_unhold");
                    userObject.put("fromUser", session.getid());
                    userObject.put("toUser", remoteUserId);
                    userObject.put("message", "Call Active");
                    sendChannelMessage(String.valueOf(userObject));
                }else {
                    try {
                        JSONObject object = new JSONObject();
                        JSONObject body = new JSONObject();
                        object.put("type", "random");
                        object.put("receiver", remoteUserId);
                        body.put("body", object);
                        sendCallResumeStatus(body);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The billing processor is released before the call teardown in endProcedure.
        if (bp != null)
            bp.release();
        endProcedure();
        unregisterListeners();
        if (mClientListener != null) {
            mChatManager.unregisterListener(mClientListener);
        }
        if (checkActiveHandler != null) {
            checkActiveHandler.removeCallbacksAndMessages(null);
        }
        finish = true;
        isOpen = false;
    }
    private void addUsername(String username) {
    }
    private void endProcedure() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        showToast = false;

        active = false;

        connectionFailedHandler.removeCallbacks(connectionFailedRunnable);
        timerHandler.removeCallbacks(timerRunnable);
        healthCheckHandler.removeCallbacks(healthCheckRunnable);
        timeOutHandler.removeCallbacks(timeOutRunnable);
        new Thread(RtcEngine::destroy).start();

        Log.e("Destroyed****", "Called");

        if (!useApi) {
            try {
                JSONObject jsonObject = new JSONObject();
                sendWaitingTimeOverSocket(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("socket", "isCallStarted: " + isCallStarted);

            if (isCallStarted) {
                try {
                    int minutes = 0;
                    int seconds = 0;
                    if (totalDuration != 0) {
                        minutes = totalDuration / 60;
                        seconds = totalDuration - minutes * 60;
                    }
                    JSONObject jsonObject = new JSONObject();
                    JSONObject body = new JSONObject();
                    body.put("receiver", remoteUserId);
                    body.put("callDuration", seconds);
                    body.put("userCallHistoryId", callHistoryId);
                    jsonObject.put("body", body);
                    Log.e("socket leave room", remoteUserId + " " + "endCall");
                    sendLeaveRoomSocket(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    @Override
    protected void onStop() {
        super.onStop();
        Log.e("solbenex_log", "onStop");
        showToast = false;
        if (popup_gifts != null && popup_gifts.isShowing()) {
            popup_gifts.dismiss();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    public void onBillingInitialized() {

    }
    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * The only two states of countDownTimer.
     *
     * Lets initSocket cancel countDownTimer only while it is running.
     *
     * Records whether the end-call countdown started by onCallClicked is running.
     */
    private enum TimerStatus {
        STARTED,
        STOPPED
    }
    class MyChannelListener implements RtmChannelListener {
        @Override
        public void onMemberCountUpdated(int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("RTM","onMemberCountUpdated "+i);
                }
            });
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {

        }

        @Override
        public void onMessageReceived(final RtmMessage rtmMessage, final RtmChannelMember rtmChannelMember) {
            runOnUiThread(() -> {
                String account = rtmChannelMember.getUserId();
                String msg = rtmMessage.getText();
                Log.e("solbenex_log", "onMessageReceived account = " + account + " msg = " + msg);
                Log.e("RTM message",msg);
                Log.e("RTM peerId",account);

                if (!account.equals(session.getid())) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        Log.e("solbenex_log", "onMessageReceived: " + jsonObject.getString("type"));
                        if (jsonObject.getString("type").equals("join_room")) {
                            inCall = true;
                            isCallStarted = true;
                            remoteUserId = jsonObject.getString("callerid");
                            callHistoryId = jsonObject.getString("callHistoryId");
                            localUserId = session.getid();
                            if (!remoteUserId.equals(session.getid())) {
                                isReceiver = true;
                            }
                            layoutUserInfo.setVisibility(View.VISIBLE);
                            connectedUserName.setText(jsonObject.getString("callerName"));
                            connectedUserLoveTv.setText(jsonObject.getString("callerCountry"));
                            connectedUserLocationTv.setText(jsonObject.getString("callerLove"));

                            if (!finish) {

                                updateUi(jsonObject.getString("callerName"), jsonObject.getString("callerCountry"), jsonObject.getString("callerLove"), jsonObject.getString("callerProfilePic"), jsonObject.getString("callerUsername"));

                                startNewCall(jsonObject.getString("token"), jsonObject.getString("channel"), jsonObject.getInt("uid"), jsonObject.getString("tokenRtm"));
                                try {
                                    JSONObject body = new JSONObject();
                                    body.put("callHistId", callHistoryId);
                                    body.put("rtmComm", true);
                                    body.put("channel", jsonObject.getString("channel"));
                                    body.put("error", false);
                                    body.put("log", "Received rtm call details from user one");
                                    sendCallLogs(body);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (session.get_friendlist().contains(remoteUserId)) {
                                    isFriend = true;
                                    addFriendIv.setVisibility(View.VISIBLE);
                                    friendRequestSentLayout.setVisibility(View.GONE);
                                    addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                                } else {
                                    isFriend = false;
                                    addFriendIv.setVisibility(View.VISIBLE);
                                    friendRequestSentLayout.setVisibility(View.GONE);
                                    addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));

                                }
                            }


                        } else if (jsonObject.getString("type").equals("remote_video_connected")) {
                            connectedLayout.setVisibility(View.VISIBLE);
                            connectingLayout.setVisibility(View.GONE);
                        } else if (jsonObject.getString("type").equals("remote_video_not_connected")) {

                            if (showToast) {
                                Utils.showShortTimeToast(RandomAudioCallActivity.this, "User left..searching for a new user");
                            }
                            leaveChannel("F");
                            new Thread(RtcEngine::destroy).start();
                            coinsTv.setText(" " + session.getgems() + " coins");
                        } else if (jsonObject.getString("type").equals("user_message")) {
                            MessageBean messageBean = new MessageBean(account, jsonObject.getString("message"), false);
                            mMessageBeanList.add(messageBean);
                            mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                            messagesRcv.scrollToPosition(mMessageBeanList.size() - 1);
                            messagesLayout.setVisibility(View.VISIBLE);
                            chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
                            chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);
                        } else if (jsonObject.getString("type").equals("love_transfer")) {
                            Utils.showShortTimeToast(RandomAudioCallActivity.this,"User Sent Love.");
                            giftSenderAnim.playAnimation();
                            giftSenderAnim.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    giftSenderAnim.setVisibility(View.GONE);
                                    giftSenderAnim.cancelAnimation();
                                }
                            },3000);
                        } else if (jsonObject.getString("type").equals("friend_request")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("friendReqReceived", "Yes");
                            bundle.putString("otherUserName", remoteUserName);
                            bundle.putString("otherUserSolbenexId", remoteUserId);
                            bundle.putString("otherUserGender", remoteUserGender);
                            bundle.putString("otherUserLocation", remoteUserLocation);
                            bundle.putString("type", "audiocall");
                            AnalyticsManager.logCleverTapEvent("Call", bundle);

                            Utils.showShortTimeToast(RandomAudioCallActivity.this,"User Sent Friend Request.");

                            Log.e("solbenex_log", "requestId: " + jsonObject.getString("requestId"));
                            friendRequestFromUserTv.setText(remoteUserName + " sent you friend request");
                            friendRequestId = jsonObject.getString("requestId");
                            friendRequestReceivedLayout.setVisibility(View.VISIBLE);
                            addFriendIv.setVisibility(View.GONE);
                        } else if (jsonObject.getString("type").equals("req_accepted")) {
                            Utils.showShortTimeToast(RandomAudioCallActivity.this, "Friend request accepted");
                            isFriend = true;
                            friendRequestSentLayout.setVisibility(View.GONE);
                            friendRequestReceivedLayout.setVisibility(View.GONE);
                            addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                            addFriendIv.setVisibility(View.VISIBLE);
                        } else if (jsonObject.getString("type").equals("gift_sent")) {
                            Utils.showShortTimeToast(RandomAudioCallActivity.this,"User Sent Gift");
                            try {
                                if (jsonObject.getString("giftUrl").contains(".json")) {
                                    LottieCompositionFactory.fromUrl(RandomAudioCallActivity.this, jsonObject.getString("giftUrl")).addListener(composition -> {
                                        giftSentAnim.setComposition(composition);
                                        giftSentAnim.setVisibility(View.VISIBLE);
                                        giftSentAnim.playAnimation();
                                    });
                                } else {

                                    Glide.with(RandomAudioCallActivity.this).load(jsonObject.getString("giftUrl")).into(giftSentIv);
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
                                },3000);

                            } catch (Exception e) {

                            }
                        } else if (jsonObject.getString("type").equals("update_gems")) {
                            session.setgems(jsonObject.getInt("gemsRemaining"));
                        } else if (jsonObject.getString("type").equals("no_coins_for_other_user")) {
                            Utils.showShortTimeToast(RandomAudioCallActivity.this, "Call will be disconnected soon as the other user no coins left");
                        } else if (jsonObject.getString("type").equals("no_coins_for_user")) {
                            Utils.showShortTimeToast(RandomAudioCallActivity.this, "Call will be disconnected soon as the other user no coins left");
                        } else if (jsonObject.getString("type").equals("remove_from_match")) {
                            Utils.showShortTimeToast(RandomAudioCallActivity.this, "Call disconnected due to low coins");
                            endCall("No coins", true, false);
                        } else if (jsonObject.getString("type").equals("call_hold")) {
                            callOnHoldTv.setVisibility(View.VISIBLE);
                            if (isCallStarted) {
                                Utils.showShortTimeToast(RandomAudioCallActivity.this, "Call on hold");
                            }
                        } else if (jsonObject.getString("type").equals("call_unhold")) {
                            callOnHoldTv.setVisibility(View.GONE);
                            if (isCallStarted) {
                                Utils.showShortTimeToast(RandomAudioCallActivity.this, "Call resumed");
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("RTM","onMemberJoined");
                }
            });
        }

        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) {
            runOnUiThread(() -> {
                Log.e("RTM","onMemberLeft");
            });

        }
    }
    class MyRtmClientListener implements RtmClientListener {


        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    switch (state) {
                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING:
                            Log.e("solbenex_log", "onConnectionStateChanged: RECONNECTING");
                            break;
                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED:
                            Log.e("solbenex_log", "onConnectionStateChanged: CONNECTION LOST");
                            setResult(1);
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
                    MessageUtil.addMessageBean(peerId, text);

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

        @Override
        public void onTokenExpired() {

        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }
    }
}
