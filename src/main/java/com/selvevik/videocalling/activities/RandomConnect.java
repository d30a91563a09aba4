/*
 * Connects the user with a random video partner: once three permissions are granted it builds the
 * RTC engine, starts an RTM login and posts a match request whose endpoint depends on the location
 * and gender filters. A reply naming a partner makes this device the caller. The caller joins the
 * partner's RTM room, starts its own RTC call and sends a join_room message carrying the partner's
 * credentials; a searching reply instead waits up to 20 seconds for such a message. Every backend
 * reply returns through getWebResponse, keyed by request type, while JSON room messages carry
 * chat, love, gifts, friend requests and hold state.
 */
package com.selvevik.videocalling.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.selvevik.videocalling.ForRTM.adapter.MessageAdapter;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.ForRTM.model.MessageListBean;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;
import com.selvevik.videocalling.ForRTM.utils.MessageUtil;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsAdapterNew;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.adapter.VcAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;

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
 * Receives every backend reply through getWebResponse (Result), centres a map once it is ready
 * (OnMapReadyCallback) and gets Play purchase outcomes (IBillingHandler). The flags declared below
 * are shared between those callbacks, the RTC and RTM listeners and several delayed runnables, so
 * changing one flag affects several flows at once.
 */
public class RandomConnect extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {
    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult; the rewarded-ad
     * screen uses request code 1, so the two results never collide.
     */
    private static final int PERMISSION_REQ_ID = 22;
    private static final String TAG = RandomConnect.class.getSimpleName();

    /**
     * Order is relied on: onRequestPermissionsResult reads grantResults by index, taking 0 as
     * audio, 1 as camera and 2 as storage, and every request asks for all three together.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Milliseconds since startTime3, recomputed on each timerRunnable tick.
     */
    long updatedTime = 0L;
    /**
     * Number of denied permission rounds; once it passes 1 under the denial pattern checked in
     * onRequestPermissionsResult, the app settings screen opens instead of a new request.
     */
    int clickCount = 0;
    /**
     * Preference store read for the user id, auth token, gem balance, filter costs, location and
     * animation URLs throughout the screen.
     */
    private Session session;
    /**
     * Main-thread handler that drives timerRunnable; removeUser and onDestroy remove its callbacks
     * to stop the on-screen timer.
     */
    Handler timerHandler = new Handler();
    CircleImageView remoteDp;
    TextView remotName, remotePlace;
    private TextView callTimer;
    private ImageView imageView;
    private LinearLayout footer, layout_userInfo;
    private TextView tv_user_name, tv_user_country, tv_user_love;
    private MagicProgressCircle progress_bar_loading;
    private TextView holderTv;
    private TextView match, coins, gender, location, love_count;
    private RelativeLayout layout, layout_connecting, layout_gifts, layout_chat;
    private FrameLayout layout_calling;
    private boolean isFriend = false;
    /**
     * Popups are rebuilt on each show and kept in fields so button handlers, onPause and onStop
     * can dismiss them; popup_gifts stays null until first shown, hence the null checks before
     * dismissing it.
     */
    private PopupWindow popup_gifts, popup_report, popup_purchase_gems, popup_rating, popup_end;
    private TextView close, not_now, cancle, purchase, yes, no;
    private TextView ok_gender, ok_region;
    private TextView acceptReq, requestFromTv;
    /**
     * Gifts shown by giftsAdapter; the GetGift response replaces the contents.
     */
    private List<GiftModel> giftModelList = new ArrayList<>();
    private GiftsAdapter giftsAdapter;
    private RecyclerView recycler_gifts, recyclerView;
    private ViewGroup root;
    private ImageView mSwitchCameraBtn, gif_sender, gif_receiver, send_love, translateTV, volumeIcon, reportIcon, toogleMic, switchCamera, send_gift, add_friend,
            iv_close_chat, chatIcon, giftSentIv, giftReceivedIv;
    private ProgressBar progress_bar, progress_love, progress_add_friend, progess_gift;
    private LottieAnimationView gif_sender_animation, gif_receiver_animation, giftSentAnim, giftReceivedAnim;
    private EditText typeMessage;
    private TextView sendMessageButton;
    private ImageView initEndCall;
    private RippleBackground rippleBackground;
    private RelativeLayout popup_layout;
    private RelativeLayout connection_layout, call_layout;
    private RelativeLayout layout_harrasment, layout_nudity;
    private RtcEngine mRtcEngine;
    private boolean mMuted, isSuccess;
    private FrameLayout mLocalContainer;
    private RelativeLayout mRemoteContainer;
    private SurfaceView mLocalView;
    private SurfaceView mRemoteView;
    private ImageView mCallBtn;
    private ImageView mMuteBtn;
    private LinearLayoutManager mLayoutManager;
    private VcAdapter messagesAdapter;
    private List<VcModel> messagesModelList = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Seconds part of the on-screen timer as set by timerRunnable, so it stays within 0 to 59 (125
     * s elapsed gives 5); updateTime sends it as callDuration.
     */
    private int totalSecs = 0;
    private long startTime = 0;
    private AppCompatRatingBar ratingBar;
    private GemsAdapterNew gemsAdapter;
    /**
     * Gem offers shown by gemsAdapter; the GetGemsOffers response appends to it and onCreate
     * clears it once before fetching.
     */
    private List<GemsModel> gemsModelList = new ArrayList<>();
    private PopupWindow popup_out_of_coins;
    TextView coinsCountTv;
    private List<String> country_list = new ArrayList<>();
    /**
     * Handler holding the 20-second search timeout (myRunnable); removeUser and onDestroy cancel
     * it through this same handler, so the timeout has to be posted here and not on myHandler.
     */
    private Handler mHandler = new Handler();
    private Handler myHandler;
    /**
     * Purchase record filled by AddGems and AddAdGems; each key is overwritten, so it holds the
     * details of the latest purchase or ad reward.
     */
    private HashMap<String, Object> type_purchase = new HashMap<>();
    /**
     * Play billing helper created in onCreate and released in onDestroy; onActivityResult hands it
     * every result first.
     */
    private BillingProcessor bp;
    /**
     * Receipt fields parsed from the Play purchase JSON in onProductPurchased (developerPayload is
     * also set by onBillingError) and copied into the purchase record by AddGems.
     */
    private String orderId = "";
    private String productId = "";
    private String purchaseTime = "";
    private String purchaseState = "";
    private String developerPayload = "";
    private String purchaseToken = "";
    /**
     * Price and coin count of the chosen offer, set from the tapped GemsModel before the purchase
     * flow starts and reported by AddGems; onBillingError zeroes the price.
     */
    private int amount_paid;
    private int solbenex_coins;
    /**
     * True once the remote video has been decoded or a join_room message arrived; the search
     * timeout only ends the activity while this is false, and removeUser clears it.
     */
    private boolean inCall = false;
    /**
     * True once a call is live; it decides whether removeUser finishes the activity, whether
     * onUserOffline leaves the RTM channel, and whether onPause and onResume send hold messages
     * and toggle media.
     */
    private boolean isCallStarted = false;
    /**
     * Cleared by onStop and onDestroy; the search timeout does nothing once this is false, so
     * putting the screen in the background keeps the timeout from ending the activity.
     */
    private boolean isOpen = true;
    /**
     * Set when the activity is ending; the CreateMatch and join_room handlers check it so a reply
     * that arrives late does not join channels or start a call.
     */
    private boolean finish = false;
    private boolean isCallBtnActive = false;
    /**
     * Search timeout created by the 201 branch of the CreateMatch response and posted on mHandler.
     */
    private Runnable myRunnable;
    private boolean mCallEnd;
    private Handler customHandler = new Handler();
    private Handler customHandler2 = new Handler();
    /**
     * Stored coordinates parsed in onCreate; they stay 0.0 if parsing fails and only centre the
     * map, since createMatch parses the session values again itself.
     */
    private double lat = 0.0, lon = 0.0;
    private String country = "";
    /**
     * Filter choices from the launching intent, defaulting to a regional search of both genders;
     * createMatch builds its endpoint and gem check from these exact strings.
     */
    private String location_value = "Regional";
    private String gender_value = "Both";
    View coinsLayout;
    private JSONObject jsonObjectMain;
    private Request request;

    /**
     * Id of a friend request received over RTM; acceptReq sends it back when approving.
     */
    private String requestId = "";
    /**
     * Id of the current partner, used as toUser in every relayed RTM message and as the first
     * party in the call and billing requests.
     */
    private String fromUser = "";
    /**
     * Eleven-character room name generated in getRoomId, sent with the match request and used by
     * RTMInit as the RTM channel to join.
     */
    private String RoomId = "";
    private String mUserId;
    private String mTargetName;
    /**
     * Adapter over mMessageBeanList, created in RTMInit; the send and receive paths call
     * notifyItemInserted on it, so it has to exist before chat is used.
     */
    private MessageAdapter mMessageAdapter;
    /**
     * Shared chat manager and its RTM client, fetched from the application object in init and
     * again in RTMInit; RTM messaging and the RTC media engine are separate connections.
     */
    private ChatManager mChatManager;
    private RtmClient mRtmClient;
    /**
     * After a match user1 holds the partner's id and user2 this user's id; both stay null until a
     * CreateMatch success or a join_room message, and the love, report, gift, call and billing
     * handlers read them.
     */
    private String user1, user2;
    /**
     * Partner profile values; user_username is set by updateUi and used for friend requests and
     * the received-request notice.
     */
    private String user_id = "", user_profile_url = "", user_country = "", user_love = "", user_name = "", user_username = "";
    private RelativeLayout requestSentLayout;
    private LinearLayout requestReceivedLayout;
    /**
     * Listener registered with the chat manager by RTMInit; kept so it can be unregistered before
     * a new one is added and again in onDestroy.
     */
    private RtmClientListener mClientListener;
    /**
     * Stays false here, so chat goes through the room channel as JSON messages rather than as
     * direct peer messages.
     */
    private boolean mIsPeerToPeerMode = false;
    private String mPeerId = "";
    private boolean mIsInChat = false;
    /**
     * Current room channel; CreateMatch and onUserOffline leave it before a new one replaces it,
     * and sendChannelMessage requires it to be non-null.
     */
    private RtmChannel mRtmChannel;
    /**
     * Chat lines shown by mMessageAdapter; getRoomId clears it at each new search.
     */
    private List<MessageBean> mMessageBeanList = new ArrayList<>();
    /**
     * curDuration holds the folded RTC session length that onRtcStats uses to trigger per-minute
     * billing.
     */
    private int preDuration = 0, curDuration = 0, cCount = 0;
    /**
     * Makes sure the on-screen timer is posted once per call; removeUser resets it for the next
     * call.
     */
    private Boolean isTimeerStarts = false;
    /**
     * uptimeMillis value taken when the RTC stats first report two users; the on-screen timer
     * measures from here.
     */
    private long startTime3 = 0L;
    /**
     * Updates callTimer as m:ss once a second; for 75 s elapsed it shows 1:15. It reposts itself,
     * so it keeps running until removeUser or onDestroy removes it from timerHandler.
     */
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // uptimeMillis is monotonic, so a wall-clock change does not disturb the timer.
            updatedTime = SystemClock.uptimeMillis() - startTime3;
            int secs = (int) (updatedTime / 1000);

            int mins = secs / 60;
            secs = secs % 60;

            totalSecs = secs;

            Log.e(TAG, "onRtcStats: " + callTimer.getText().toString());
            Log.e(TAG, "onRtcStats: " + mins + ":" + String.format("%02d", secs));
            callTimer.setText(mins + ":" + String.format("%02d", secs));
            // Reposting from inside run keeps exactly one pending tick at a time.
            timerHandler.postDelayed(this, 1000);
        }
    };
    /**
     * URL of the gift last tapped; the SendGift success branch animates it locally and relays it
     * to the partner, treating a .json URL as a Lottie animation and anything else as an image.
     */
    private String selectedGiftImageUrl = "";
    /**
     * True on the device that received join_room from another user; that side skips the
     * call-connected, per-minute and call-end posts, so only the caller reports the call to the
     * backend.
     */
    private Boolean isReceiver = false;
    /**
     * Placeholder avatar shown for the partner while a search runs.
     */
    private String profile_url = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";

    /**
     * Engine callbacks arrive off the main thread, so each one that touches views posts its work
     * with runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        // Join success is only logged; the call UI waits for the first decoded remote frame
        // instead.
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("RTC Join success uid:", String.valueOf(uid));
                }
            });
        }

        // The first decoded remote frame marks the call as live: the call layout replaces the
        // connecting layout, the backend is told the call connected, and the remote renderer is
        // attached.
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("RTC First video uid: ", String.valueOf(uid));
                    call_layout.setVisibility(View.VISIBLE);
                    layout_connecting.setVisibility(View.GONE);
                    startCall();
                    setupRemoteVideo(uid);
                    isCallStarted = true;
                    inCall = true;
                }
            });
        }

        // When the partner leaves, the finished call is reported, local state and views are torn
        // down and the engine leaves the channel, then getPremisstion starts a fresh search in the
        // same activity.
        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("RTC offline:", String.valueOf(uid));

                    // The room channel is left only once a call had started; during a search it
                    // stays joined.
                    if (isCallStarted) {
                        if (mRtmChannel != null) {
                            mRtmChannel.leave(null);
                        }
                    }
                    // updateTime runs first; removeUser then stops the timer and, if isCallStarted
                    // is still true, keeps the activity open for the new search, otherwise it
                    // finishes the activity.
                    updateTime("OFFLINE");

                    removeUser();
                    removeLocalVideo();
                    removeRemoteVideo();
                    leaveChannel();
                    getPremisstion();
                }
            });
        }

        // Engine errors are only logged; no recovery happens here.
        @Override
        public void onError(int err) {
            super.onError(err);
            Log.e("RTC onError err: ", String.valueOf(err));
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
        }

        // Each stats report carries the session length in seconds; the first report with two users
        // starts the on-screen timer, and the length is folded so billing fires at each minute
        // mark.
        @Override
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);

            curDuration = stats.totalDuration;

            // Two users means both sides are in the channel, so the visible timer starts only when
            // the partner is actually present.
            if (stats.users == 2) {
                if (!isTimeerStarts) {
                    startTime3 = SystemClock.uptimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);
                    isTimeerStarts = true;
                }
            }
            // Folding keeps only the seconds within the current minute: 119 becomes 59 and 125
            // becomes 5, while exactly 60 is left as is.
            if (curDuration > 60) {
                curDuration = curDuration % 60;
            }
            // Reports come at intervals, so a reading of 59 is counted as the minute mark: 119
            // folds to 59, is bumped to 60 and bills.
            if (curDuration == 59) {
                curDuration = curDuration + 1;
            }
            // Raw durations 59, 60, 119 and 120 end up as 60, 60, 60 and 0, so only the first
            // three send a per-minute billing request.
            if (curDuration == 60) {
                per_minute_billing();
            }
        }
    };

    /**
     * Uses toggleSoftInput with the HIDE_IMPLICIT_ONLY flag, so it flips the keyboard state rather
     * than forcing it closed; the manager is null-checked before use.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Sets up billing, binds views, preloads the love animations and wires the controls and
     * adapters, then starts matching only if the launching intent carries filter extras; gift and
     * gem offers are fetched either way.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_connect);
        // Registers this screen as the application's current activity; onResume repeats it after
        // returning from another screen.
        com.privario.SolbenexApplication.setActivity(this);
        root = (ViewGroup) getWindow().getDecorView().getRootView();

        session = new Session(this);
        // Billing has to be initialised before any offer is tapped, since the gems adapter calls
        // bp.purchase directly.
        bp = BillingProcessor.newBillingProcessor(this, getString(com.RalneRex.R.string.billing_key), this);
        bp.initialize();

        mLocalContainer = findViewById(R.id.local_video_view_container);
        mRemoteContainer = findViewById(R.id.remote_video_view_container);
        mCallBtn = findViewById(R.id.btn_call);
        mMuteBtn = findViewById(R.id.btn_mute);
        mSwitchCameraBtn = findViewById(R.id.btn_switch_camera);
        sendMessageButton = findViewById(R.id.send_messageRC);

        recyclerView = findViewById(R.id.vcRecyclerRC);
        recycler_gifts = findViewById(R.id.recycler_gifts);
        layout_chat = findViewById(R.id.layout_chat);
        call_layout = findViewById(R.id.call_layout);
        layout_connecting = findViewById(R.id.layout_connecting);
        layout_userInfo = findViewById(R.id.layout_userInfo);
        layout = findViewById(com.RalneRex.R.id.friend_row_layout);
        footer = findViewById(R.id.footer);
        tv_user_name = findViewById(R.id.name);
        tv_user_country = findViewById(R.id.country);
        tv_user_love = findViewById(R.id.love);
        progress_bar_loading = findViewById(R.id.progress_bar1);
        holderTv = findViewById(R.id.hold_tv);
        match = findViewById(R.id.match);
        coins = findViewById(R.id.coins);
        gender = findViewById(R.id.gender);
        location = findViewById(R.id.location);
        love_count = findViewById(R.id.love_count);
        close = findViewById(com.RalneRex.R.id.close);
        chatIcon = findViewById(R.id.chatIcon);
        volumeIcon = findViewById(R.id.volumeIcon);
        reportIcon = findViewById(R.id.reportIcon);
        toogleMic = findViewById(R.id.toogleMic);
        initEndCall = findViewById(R.id.iv_end_call);
        root = (ViewGroup) getWindow().getDecorView().getRootView();
        switchCamera = findViewById(R.id.switch_cameraa);
        send_love = findViewById(R.id.send_love);
        send_gift = findViewById(R.id.send_gift);
        add_friend = findViewById(R.id.add_friend);
        iv_close_chat = findViewById(R.id.iv_close_chat);
        footer = findViewById(R.id.footer);

        imageView = findViewById(com.solbenex.audioCallModule.R.id.imageView);
        remoteDp = findViewById(R.id.remoteDpp);
        remotName = findViewById(R.id.remoteName);
        remotePlace = findViewById(R.id.remotePlace);
        progress_bar = findViewById(com.RalneRex.R.id.progress_bar);
        progress_love = findViewById(R.id.progress_love);
        progress_add_friend = findViewById(R.id.progress_add_friend);
        progess_gift = findViewById(R.id.progess_gift);
        rippleBackground = findViewById(com.RalneRex.R.id.content);
        popup_layout = findViewById(R.id.popup_layout);
        layout = findViewById(com.RalneRex.R.id.friend_row_layout);
        recyclerView = findViewById(R.id.vcRecyclerRC);
        recycler_gifts = findViewById(R.id.recycler_gifts);
        callTimer = findViewById(R.id.callTimer);
        translateTV = findViewById(R.id.translateTV);
        acceptReq = findViewById(R.id.acceptReq);
        requestFromTv = findViewById(R.id.requestFromTv);
        match = findViewById(R.id.match);
        coins = findViewById(R.id.coins);
        gender = findViewById(R.id.gender);
        location = findViewById(R.id.location);
        location.setText(country);
        volumeIcon = findViewById(R.id.volumeIcon);
        reportIcon = findViewById(R.id.reportIcon);
        toogleMic = findViewById(R.id.toogleMic);
        root = (ViewGroup) getWindow().getDecorView().getRootView();
        switchCamera = findViewById(R.id.switch_cameraa);
        send_gift = findViewById(R.id.send_gift);
        add_friend = findViewById(R.id.add_friend);
        footer = findViewById(R.id.footer);

        requestReceivedLayout = findViewById(R.id.requestReceivedLayout);
        layout_calling = findViewById(R.id.layout_calling);
        layout_connecting = findViewById(R.id.layout_connecting);
        connection_layout = findViewById(R.id.connection_layout);
        layout_userInfo = findViewById(R.id.layout_userInfo);
        tv_user_name = findViewById(R.id.name);
        tv_user_country = findViewById(R.id.country);
        tv_user_love = findViewById(R.id.love);
        progress_bar_loading = findViewById(R.id.progress_bar1);
        imageView = findViewById(com.solbenex.audioCallModule.R.id.imageView);
        layout_gifts = findViewById(R.id.layout_gifts);
        requestSentLayout = findViewById(R.id.requestSentLayout);
        layout_chat = findViewById(R.id.layout_chat);
        progress_bar = findViewById(com.RalneRex.R.id.progress_bar);
        progress_love = findViewById(R.id.progress_love);
        progress_add_friend = findViewById(R.id.progress_add_friend);
        progess_gift = findViewById(R.id.progess_gift);
        love_count = findViewById(R.id.love_count);
        close = findViewById(com.RalneRex.R.id.close);
        typeMessage = findViewById(R.id.editTextRC);
        typeMessage.setBackground(null);
        sendMessageButton = findViewById(R.id.send_messageRC);
        gif_sender = findViewById(R.id.gif_sender);
        gif_receiver = findViewById(R.id.gif_receiver);
        giftReceivedIv = findViewById(R.id.giftReceivedIv);
        giftSentIv = findViewById(R.id.giftSentIv);

        gif_sender_animation = findViewById(R.id.gif_sender_animation);
        gif_receiver_animation = findViewById(R.id.gif_receiver_animation);
        giftReceivedAnim = findViewById(R.id.giftReceivedAnim);
        giftSentAnim = findViewById(R.id.giftSentAnim);
        gemsModelList.clear();

        // Compositions load asynchronously from URLs kept in the session; each is attached when
        // ready and set to play once, so a later playAnimation runs a single pass.
        LottieCompositionFactory.fromUrl(RandomConnect.this, session.get_LoveSendAnimation())
                .addListener(composition -> {
                    gif_sender_animation.setComposition(composition);
                    gif_sender_animation.setRepeatCount(0);
                });


        LottieCompositionFactory.fromUrl(RandomConnect.this, session.get_LoveReceiveAnimation())
                .addListener(composition -> {
                    gif_receiver_animation.setComposition(composition);
                    gif_receiver_animation.setRepeatCount(0);
                });


        typeMessage = findViewById(R.id.editTextRC);
        typeMessage.setBackground(null);


        // Opens the chat panel and hides the footer and the local preview; mLocalView has to exist
        // already, which holds once setupLocalVideo has run for a call.
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessageButton.setVisibility(View.VISIBLE);
                typeMessage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                layout_chat.setVisibility(View.VISIBLE);
                showSoftKeyboard(typeMessage);

                footer.setVisibility(View.GONE);
                mLocalView.setVisibility(View.GONE);
            }

        });


        // A non-empty message is added to the list as the user's own (true) before it is sent, so
        // it appears at once; in room mode it is wrapped as JSON with type user_message, which
        // MyChannelListener routes to the chat list. Whitespace-only input sends nothing but still
        // closes the input.
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String message = typeMessage.getText().toString().trim();
                    typeMessage.setText("");

                    if (!(message.equals(""))) {
                        MessageBean messageBean = new MessageBean(mUserId, message, true);
                        mMessageBeanList.add(messageBean);
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        recyclerView.scrollToPosition(mMessageBeanList.size() - 1);


                        // Peer mode stays false in this screen, so the JSON branch is the one
                        // taken.
                        if (mIsPeerToPeerMode) {
                            sendPeerMessage(message);
                        } else {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("message", message);
                            jsonObj.put("uid", session.getid());
                            jsonObj.put("type", "user_message");
                            sendChannelMessage(String.valueOf(jsonObj));
                        }
                    }
                    typeMessage.setText("");
                    sendMessageButton.setVisibility(View.GONE);
                    typeMessage.setVisibility(View.GONE);
                    hideKeyboard(RandomConnect.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // While a request from the partner is showing, tapping here accepts it through acceptReq
        // instead of sending a second request; if already friends only a notice is shown.
        add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFriend) {
                    if (requestReceivedLayout.getVisibility() == View.VISIBLE) {
                        acceptReq.performClick();
                    } else {
                        addUsername(user_username);
                    }
                } else {
                    Utils.showToast(RandomConnect.this, "You are friends with " + user_username);
                }
            }
        });

        iv_close_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(RandomConnect.this);
                sendMessageButton.setVisibility(View.GONE);
                typeMessage.setVisibility(View.GONE);
                layout_chat.setVisibility(View.GONE);

                footer.setVisibility(View.VISIBLE);
                mLocalView.setVisibility(View.VISIBLE);
            }
        });

        // Whichever of user1 and user2 is not this user is the partner and receives the love; the
        // love_transfer message goes out right away, without waiting for the SendLove response.
        send_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObj = new JSONObject();
                if (!user1.equals(session.getid())) {
                    Log.e("User1", user1);
                    sendLove(user1);


                } else {
                    Log.e("User2", user2);
                    sendLove(user2);

                }
                try {
                    jsonObj.put("type", "love_transfer");
                    jsonObj.put("fromUser", session.getid());
                    jsonObj.put("toUser", fromUser);
                    jsonObj.put("message", "Love Sent");
                    sendChannelMessage(String.valueOf(jsonObj));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        send_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftsPopup();
            }
        });

        // Reports whichever stored id is not this user's own.
        reportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!user1.equals(session.getid())) {
                    report_popup(user1);
                } else {
                    report_popup(user2);
                }
            }
        });

        // Approves the request whose id the friend_request branch of MyChannelListener stored in
        // requestId.
        acceptReq.setOnClickListener(v -> {
            setFriendRequestStatus("Approved", requestId);
        });

        // The tapped gift's URL is remembered for the SendGift response; the gem balance is
        // checked locally first, and the popup is closed in every branch.
        giftsAdapter = new GiftsAdapter(giftModelList, this, new GiftsAdapter.onItemClickListener() {
            @Override
            public void onClick(GiftModel giftModel) {
                selectedGiftImageUrl = giftModel.getImage();
                //send gift here
                if (session.getgems() >= giftModel.getGems()) {
                    if (!user1.equals(session.getid())) {
                        sendGift(user1, giftModel.getSuperlove(), giftModel.getGems());
                        if (popup_gifts != null && popup_gifts.isShowing()) {
                            popup_gifts.dismiss();
                        }
                    } else {
                        sendGift(user2, giftModel.getSuperlove(), giftModel.getGems());
                        if (popup_gifts != null && popup_gifts.isShowing()) {
                            popup_gifts.dismiss();
                        }
                    }
                } else {
                    Utils.showShortTimeToast(RandomConnect.this, "Don't have sufficient Solbenex coins.");
                    if (popup_gifts != null && popup_gifts.isShowing()) {
                        popup_gifts.dismiss();
                    }
                }
            }
        });
        // One-row horizontal grid for the in-layout gift strip; the popup uses its own
        // RecyclerView with a vertical grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        recycler_gifts.setItemAnimator(new DefaultItemAnimator());
        recycler_gifts.setLayoutManager(gridLayoutManager);
        recycler_gifts.setAdapter(giftsAdapter);

        // An offerPrice of is_ad_video marks a rewarded-ad offer: it opens AdActivity with request
        // code 1, handled in onActivityResult. Other offers store product id, coins and price for
        // AddGems and start the Play purchase, whose outcome returns through onProductPurchased or
        // onBillingError.
        gemsAdapter = new GemsAdapterNew(this, gemsModelList, new GemsAdapterNew.onItemClickListener() {
            @Override
            public void onClick(GemsModel gemsModelList) {
                if (gemsModelList.getOfferPrice().equalsIgnoreCase("is_ad_video")) {
                    solbenex_coins = Integer.parseInt(gemsModelList.getOfferGemsCount());

                    Intent intent = new Intent(RandomConnect.this, AdActivity.class);
                    startActivityForResult(intent, 1);

                } else {
                    Log.e("product_id", gemsModelList.getProductId());
                    productId = gemsModelList.getProductId();
                    solbenex_coins = Integer.parseInt(gemsModelList.getOfferGemsCount());
                    // The price is parsed as a whole number, so offer prices have to be integer
                    // strings or parseInt throws.
                    amount_paid = Integer.parseInt(gemsModelList.getOfferPrice());
                    bp.purchase(RandomConnect.this, gemsModelList.getProductId());
                }
            }
        }, null);
        // Failure leaves lat and lon at 0.0, which only affects where the map is centred.
        try {
            lat = Double.parseDouble(session.getlat());
            lon = Double.parseDouble(session.getlon());
        } catch (Exception e) {
            e.printStackTrace();
        }
        country = session.get_localCountry();
        // Matching starts only when the launcher passed filter extras, detected by the gender key;
        // the chosen filters are also saved to the session.
        Intent extras = getIntent();
        if (extras != null) {
            if (extras.hasExtra("gender")) {
                gender.setText(extras.getStringExtra("gender"));
                location.setText(extras.getStringExtra("location"));
                coins.setText((" " + extras.getStringExtra("gems")));
                location_value = extras.getStringExtra("location_value");
                gender_value = extras.getStringExtra("gender_value");
                session.setpref_country(extras.getStringExtra("location"));
                session.setpref_gender(extras.getStringExtra("gender"), getClass().getSimpleName());

                getPremisstion();
            }
        }

        // The map loads asynchronously and calls onMapReady when done.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


        // Both lists load independently of matching; their responses fill giftModelList and
        // gemsModelList.
        getGifts();
        getGems();

    }

    /**
     * Hides the love button behind a spinner and posts the receiver id; the SendLove branch of
     * getWebResponse later restores or hides the controls.
     */
    private void sendLove(String receiverId) {
        JSONObject jsonObject = new JSONObject();
        progress_love.setVisibility(View.VISIBLE);
        send_love.setVisibility(View.INVISIBLE);
        try {
            jsonObject.put("receiver", receiverId);
            Log.e("Love Object", String.valueOf(jsonObject));
            // Each request checks connectivity first; offline only shows a toast and sends
            // nothing.
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/love-history", jsonObject, ralneRex.WebResources.Utils.TYPE.SendLove, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(postToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    Locale locale;

    /**
     * On Android N and later the first entry of the system locale list is used, before that the
     * single legacy locale; the result is only logged.
     */
    private void getLocalLanguage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }

        Log.e(TAG, "getLocalLanguage: " + locale.getLanguage());
        Log.e(TAG, "getLocalLanguage: " + locale.getDisplayLanguage());

    }

    /*
     * Requests the call permissions; starts matching once all are granted.
     */
    public void getPremisstion() {

        // On API 23 and up the checks short-circuit: the first missing permission requests all
        // three and stops, and the grant result returns through onRequestPermissionsResult, which
        // starts the engine and search itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                    checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                    checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
                // initEngine comes first so the RTM login chain is already under way when the
                // match request goes out.
                initEngine();
                getRoomId();
            }
        }
    }

    /**
     * Resets per-match state and views, shows the searching state, then posts a new match request;
     * it runs for the first search and again after a partner leaves.
     */
    void getRoomId() {

        try {
            // Loads this user's own picture and the placeholder partner picture on the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Glide.with(RandomConnect.this).load(session.getprofileimage()).into(imageView);
                    Glide.with(RandomConnect.this).load(profile_url).into(remoteDp);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared so that removeUser finishes the activity if this search is abandoned before a
        // call starts.
        isCallStarted = false;

        // Chat from the previous partner is cleared; the adapter exists only after RTMInit, hence
        // the null check.
        messagesModelList.clear();

        mMessageBeanList.clear();
        if (mMessageAdapter != null) {
            mMessageAdapter.notifyDataSetChanged();
        }

        sendMessageButton.setVisibility(View.GONE);
        typeMessage.setVisibility(View.GONE);
        layout_chat.setVisibility(View.GONE);
        add_friend.setVisibility(View.VISIBLE);
        requestSentLayout.setVisibility(View.GONE);

        send_love.setVisibility(View.VISIBLE);
        rippleBackground.startRippleAnimation();
        layout_userInfo.setVisibility(View.GONE);
        tv_user_name.setText(getResources().getString(com.RalneRex.R.string.finding_buddy));

        // generate 11 character roomId
        RoomId = getSaltString();

        Log.e("RoomId*****", RoomId);

        // Session lat and lon have to be numeric strings here; parseDouble throws otherwise and
        // nothing in this method catches it.
        createMatch(Double.parseDouble(session.getlat()), Double.parseDouble(session.getlon()), RoomId);

    }

    /**
     * Logs out any previous session, then logs in with this user's id and no token; the token
     * argument is only logged. mIsInChat is set before the outcome is known and cleared only by a
     * failure other than already-logged-in, and both success and that error continue into RTMInit
     * on the main thread.
     */
    private void doLogin(String token, String uid) {
        Log.e("RTM Token", token);
        Log.e("RTM uid", uid);
        mRtmClient.logout(null);
        mIsInChat = true;

        mRtmClient.login(null, uid, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.e(TAG, "login success");

                RandomConnect.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        RTMInit();
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e(TAG, "login failed: " + errorInfo.getErrorCode());
                RandomConnect.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 8: already logged in
                        if (errorInfo.getErrorCode() == 8) {
                            RTMInit();
                        } else {
                            mIsInChat = false;
                        }
                    }
                });
            }
        });
    }


    /**
     * Replaces mRtmChannel with a new instance for the given name, so any previous channel has to
     * be left by the caller first; a null instance means nothing is joined, and join success or
     * failure is only logged.
     */
    private void createAndJoinChannel(String mChannelName) {
        // step 1: create a channel instance
        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        if (mRtmChannel == null) {
            return;
        }
        Log.e("RTM channel  ", mChannelName);
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.e("RTM", "join channel success");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("RTM", "join channel failed");
            }
        });
    }

    /**
     * Sends text to the current room channel and requires mRtmChannel to be non-null; delivery
     * failures are not shown to the user.
     */
    private void sendChannelMessage(String message) {
        RtmMessage rtmMessage = mRtmClient.createMessage();
        rtmMessage.setText(message);
        Log.e("Message", message);
        mRtmChannel.sendMessage(rtmMessage, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // do nothing
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();
                RandomConnect.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Remote views are tagged with the uid they render, so a repeated first-frame callback for the
     * same uid adds no second view; only the latest view is kept in mRemoteView for removal.
     */
    private void setupRemoteVideo(int uid) {
        int count = mRemoteContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            View v = mRemoteContainer.getChildAt(i);
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }

        if (view != null) {
            return;
        }

        // A fresh surface is created per remote user and attached before the engine is told to
        // render into it.
        mRemoteView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteContainer.addView(mRemoteView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        mRemoteView.setTag(uid);
    }

    /**
     * Removes the renderer and returns the screen to the connecting layout, ready for another
     * search.
     */
    private void removeRemoteVideo() {
        if (mRemoteView != null) {
            mRemoteContainer.removeView(mRemoteView);
        }
        call_layout.setVisibility(View.GONE);
        layout_connecting.setVisibility(View.VISIBLE);
        mRemoteView = null;
    }

    /**
     * Order matters: init fetches the RTM client that doLogin uses, the engine has to exist before
     * setupVideoConfig, and the token request starts the async login chain (RtmToken response,
     * doLogin, RTMInit).
     */
    private void initEngine() {
        init();
        initializeEngine();
        setupVideoConfig();

        getRtmToken(session.getid());
    }

    /**
     * The reply arrives in getWebResponse as RtmToken and feeds doLogin.
     */
    private void getRtmToken(String uid) {
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                GET_TOKEN getToken = new GET_TOKEN(this, URI.www + "api/users/get-rtm-token/" + uid, ralneRex.WebResources.Utils.TYPE.RtmToken, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(getToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Fetches the RTM client from the application's shared chat manager; it must run before
     * doLogin and before any channel is created.
     */
    public void init() {
        mChatManager = com.privario.SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
    }

    /**
     * Creation failure is rethrown so the activity stops instead of continuing with a null engine
     * that later calls would dereference.
     */
    private void initializeEngine() {
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(com.RalneRex.R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Encoder set to 640x360 at 15 fps and locked to portrait.
     */
    private void setupVideoConfig() {
        mRtcEngine.enableVideo();
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT)
        );
    }

    /**
     * Sets up the local preview, then joins the RTC channel with the given token, channel and uid.
     */
    private void startNewCall(String token, String channel, int uid, String tokenRtm) {
        setupLocalVideo();
        joinChannel(token, channel, uid);
    }

    /**
     * View creation and attachment run on the main thread; the local canvas crops to fill its
     * container (RENDER_MODE_HIDDEN).
     */
    private void setupLocalVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalView = RtcEngine.CreateRendererView(getBaseContext());
                mLocalView.setZOrderMediaOverlay(true); //bring to front
                mLocalContainer.addView(mLocalView);
                mRtcEngine.setupLocalVideo(new VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            }
        });
    }

    private void joinChannel(String token, String channel, int uId) {
        Log.e("RTC token", token);
        Log.e("RTC channel", channel);
        Log.e("RTC uid", String.valueOf(uId));

        // Token and channel are trimmed so stray whitespace in the server strings does not break
        // the join.
        mRtcEngine.joinChannel(token.trim(), channel.trim(), "Extra Optional Data", uId);

    }

    /**
     * Null-checked because endCall can be reached, for example from the back-button dialog, before
     * permissions were granted and the engine created.
     */
    private void leaveChannel() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    /**
     * Flips the mute state, mutes or unmutes the local audio stream and swaps the icon; muted
     * shows the inactive icon.
     */
    public void onLocalAudioMuteClicked(View view) {
        mMuted = !mMuted;

        int res = mMuted ? com.RalneRex.R.drawable.ic_mute_inactive : com.RalneRex.R.drawable.ic_mute_active;

        mRtcEngine.muteLocalAudioStream(mMuted);
        mMuteBtn.setImageResource(res);
        if (mMuted) {
            Utils.showShortTimeToast(RandomConnect.this, "Muted");
        } else {
            Utils.showShortTimeToast(RandomConnect.this, "Un-muted");
        }
    }

    public void onSwitchCameraClicked(View view) {
        mRtcEngine.switchCamera();
    }

    /**
     * Clearing isCallStarted first makes removeUser finish the activity as part of endCall.
     */
    public void onCallClicked(View view) {
        finish = true;
        isCallStarted = false;
        endCall("EndCallClicked");

    }

    /**
     * Reports the call, clears search and timers, removes both renderers, leaves the RTC channel
     * and closes the activity; finish is set before any of it so pending runnables stop acting.
     */
    private void endCall(String tag) {
        Log.e("****END", tag);
        updateTime("END CALL");
        finish = true;
        removeUser();
        removeLocalVideo();
        removeRemoteVideo();
        leaveChannel();
        finish();

    }

    /**
     * Detaches the preview and nulls the field, so the next call builds a fresh preview.
     */
    private void removeLocalVideo() {
        if (mLocalView != null) {
            mLocalContainer.removeView(mLocalView);
        }
        mLocalView = null;
    }

    /**
     * This two-argument helper also requests all three permissions whenever the one asked about is
     * missing, returning false until it is granted.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * All three granted starts the engine and search. Otherwise the denial count rises, and the
     * request repeats unless the settings condition below holds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQ_ID) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                initEngine();
                getRoomId();
            } else {
                Utils.showShortTimeToast(RandomConnect.this, "required permissions are not granted");

                clickCount++;

                // Needs clickCount above 1 and storage denied together with audio or camera: a
                // first denial of all three gives clickCount 1 and asks again, a second such
                // denial opens settings.
                if ((grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED) && clickCount > 1 && grantResults[2] == PackageManager.PERMISSION_DENIED) {
                    Log.e("Permission: ", "Dont'Ask True");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } else {
                    Log.e("Permission: ", "Dont'Ask False");
                    getPremisstion();
                }
            }
        }
    }


    private void refreshList() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (messagesAdapter) {
                    messagesAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Focus moves to the view before toggling so the keyboard targets it.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        view.requestFocus();
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Builds a fresh popup each time whose single list swaps between the gift grid (4 columns) and
     * the gem offers (3 columns). The window is dimmed while it shows and cleared on dismiss, and
     * coinsLayout is kept in a field so showCustomToast can switch to the offers.
     */
    private void showGiftsPopup() {
        LayoutInflater inflater = (LayoutInflater)
                getLayoutInflater();
        View popupView = getLayoutInflater().inflate(R.layout.popup_gifts, null, false);
        popup_gifts = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popup_gifts.setTouchable(true);
        popup_gifts.setFocusable(true);
        popup_gifts.setOutsideTouchable(false);

        View outSideView = popupView.findViewById(R.id.outSide);
        View purchaseCoinsView = popupView.findViewById(R.id.purchaseCoins);
        coinsLayout = popupView.findViewById(R.id.coinsLayout);
        View goBackView = popupView.findViewById(R.id.goBack);
        coinsCountTv = popupView.findViewById(R.id.coinsCountTv);
        // The balance shown is read from the session when the popup opens and is not refreshed
        // while it stays open.
        coinsCountTv.setText(String.valueOf(session.getgems()));
        Utils.applyDim(root, 0.7f);

        outSideView.setOnClickListener(v -> popup_gifts.dismiss());
        coinsLayout.setOnClickListener(v -> {
            RecyclerView recycler_gifts = popupView.findViewById(R.id.giftsRcv);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(RandomConnect.this, 3, LinearLayoutManager.VERTICAL, false);
            recycler_gifts.setItemAnimator(new DefaultItemAnimator());
            recycler_gifts.setLayoutManager(gridLayoutManager);
            recycler_gifts.setAdapter(gemsAdapter);
            purchaseCoinsView.setVisibility(View.GONE);
            goBackView.setVisibility(View.VISIBLE);
        });
        goBackView.setOnClickListener(v -> {
            RecyclerView recycler_gifts = popupView.findViewById(R.id.giftsRcv);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(RandomConnect.this, 4, LinearLayoutManager.VERTICAL, false);

            recycler_gifts.setItemAnimator(new DefaultItemAnimator());
            recycler_gifts.setLayoutManager(gridLayoutManager);
            recycler_gifts.setAdapter(giftsAdapter);
            purchaseCoinsView.setVisibility(View.VISIBLE);
            goBackView.setVisibility(View.GONE);
        });

        // Runs the goBack handler once so the popup opens on the gift grid.
        goBackView.performClick();
        popup_gifts.setOnDismissListener(() -> {
            Utils.clearDim(root);
        });
        popup_gifts.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * The two rows act as one radio group by checking one button and clearing the other; report
     * needs a selection and sends it as HARASSMENT or NUDITY, and a successful ReportUser reply
     * dismisses the popup and ends the call.
     */
    public void report_popup(String user) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(R.layout.popup_report, null, false);

        layout_harrasment = popupView.findViewById(R.id.layout_harrasment);
        layout_nudity = popupView.findViewById(R.id.layout_nudity);
        cancle = popupView.findViewById(R.id.cancle);
        RadioButton harassRb = popupView.findViewById(R.id.harassRb);
        RadioButton nudityRb = popupView.findViewById(R.id.nudityRb);
        TextView report = popupView.findViewById(R.id.report);

        harassRb.setChecked(false);
        nudityRb.setChecked(false);

        popup_report = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        popup_report.setTouchable(true);
        popup_report.setFocusable(true);

        Utils.applyDim(root, 0.7f);
        popup_report.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        layout_harrasment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                harassRb.setChecked(true);
                nudityRb.setChecked(false);
            }
        });
        layout_nudity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                harassRb.setChecked(false);
                nudityRb.setChecked(true);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_report.dismiss();
            }
        });
        report.setOnClickListener((View v) -> {
            if (!harassRb.isChecked() && !nudityRb.isChecked()) {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "Please select an option to report");
            } else if (harassRb.isChecked()) {
                report_user(user, "HARASSMENT");
            } else {
                report_user(user, "NUDITY");
            }
        });

        popup_report.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }

    /**
     * Any dismissal ends the call through the dismiss listener; close also finishes directly when
     * no call started, and purchase opens the Gems screen. The close and coins fields are
     * repointed to this popup's views.
     */
    public void purchase_gems_popup() {
        LayoutInflater inflater = getLayoutInflater();
        View popupView = getLayoutInflater().inflate(R.layout.popup_purchase_gems, null, false);
        popup_purchase_gems = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popup_purchase_gems.setTouchable(true);
        popup_purchase_gems.setFocusable(true);
        popup_purchase_gems.setOutsideTouchable(false);
        close = popupView.findViewById(com.RalneRex.R.id.close);
        purchase = popupView.findViewById(R.id.purchase);
        coins = popupView.findViewById(R.id.coins);

        coins.setText("You don't have sufficient gems.");

        Utils.applyDim(root, 0.7f);
        popup_purchase_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
                // endCall runs on every dismissal, including those caused by the close and
                // purchase buttons.
                endCall("purchase_gems_popup");

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                popup_purchase_gems.dismiss();
                Intent i = new Intent(RandomConnect.this, Gems.class);
                startActivity(i);
            }
        });

        popup_purchase_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }

    /**
     * Confirmation shown on back; yes ends the call, no just closes the dialog.
     */
    public void end_popup() {
        LayoutInflater inflater = getLayoutInflater();
        View popupView = getLayoutInflater().inflate(R.layout.popup_exit, null, false);
        popup_end = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popup_end.setTouchable(true);
        popup_end.setFocusable(true);
        popup_end.setOutsideTouchable(false);
        yes = popupView.findViewById(R.id.yes);
        no = popupView.findViewById(com.solbenex.audioCallModule.R.id.no);
        Utils.applyDim(root, 0.7f);
        popup_end.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);

            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_end.dismiss();
                endCall("END POPUP");
                finish = true;
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_end.dismiss();
            }
        });

        popup_end.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }

    /**
     * The call is ended before the dialog is built, and the dialog is shown only if the activity
     * is not already finishing. A rating above 4 opens the store listing, falling back to the web
     * listing when no app handles the market link; lower ratings open Feedback.
     */
    public void popup_rating() {
        endCall("popup_rating");
        LayoutInflater inflater = getLayoutInflater();
        View popupView = getLayoutInflater().inflate(R.layout.popup_rating, null, false);
        popup_rating = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popup_rating.setTouchable(true);
        popup_rating.setFocusable(true);
        popup_rating.setOutsideTouchable(false);
        ratingBar = popupView.findViewById(R.id.rating);
        not_now = popupView.findViewById(R.id.not_now);
        Utils.applyDim(root, 0.7f);
        popup_rating.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);

            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                if (rating > 4) {
                    final Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                    final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                    rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(rateAppIntent);
                        endCall("Rating Popup");

                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                    }
                } else {
                    Intent i = new Intent(RandomConnect.this, Feedback.class);
                    startActivity(i);
                    endCall("Rating Popup");
                }
                popup_rating.dismiss();
            }
        });

        // This listener replaces the dim-clearing one set above, which is why not_now clears the
        // dim itself.
        popup_rating.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup_rating.isShowing()) {
                    Utils.clearDim(root);
                    popup_rating.dismiss();
                }
            }
        });

        if (!isFinishing()) {
            popup_rating.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Endpoint and gem check depend on the filters: Global needs the regional-filter cost, a
     * gender filter needs the gender-filter cost, and Global with a gender needs both. With costs
     * 10 and 5 a Global Female search needs at least 15 gems. If the balance is short, or the
     * filters hold other values, no request is sent. The reply arrives as CreateMatch.
     */
    private void createMatch(double lat, double lng, String roomIdd) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newFlow", true);
            // This room name is the same one RTMInit joins as this device's RTM channel.
            jsonObject.put("roomId", roomIdd);
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                if (location_value.equals("Global")) {
                    if (gender_value.equals("Both")) {
                        if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter())) {
                            POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/matches?type=Global", jsonObject, ralneRex.WebResources.Utils.TYPE.CreateMatch, this, session.gettoken());
                            Log.e("URL", "1");
                            ralneRex.WebResources.Utils.executeAPI(postToken);
                        }
                    } else if (gender_value.equals("Female") || gender_value.equals("Male")) {
                        if (session.getgems() >= (Integer.parseInt(session.getCoinsForRegionalFilter()) + Integer.parseInt(session.getCoinsForGenderFilter()))) {
                            POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/matches?type=Global&gender=" + gender_value, jsonObject, ralneRex.WebResources.Utils.TYPE.CreateMatch, this, session.gettoken());
                            Log.e("URL", "2");
                            ralneRex.WebResources.Utils.executeAPI(postToken);
                        }
                    }
                } else if (location_value.equals("Regional")) {
                    if (gender_value.equals("Both")) {
                        // A regional search of both genders has no gem check and passes the
                        // country, coordinates and country code in the query.
                        POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/matches?type=Regional&" + "Country=" + country + "&lat=" + lat + "&lng=" + lng + "&countryCode=" + session.get_localCountryCode(), jsonObject, ralneRex.WebResources.Utils.TYPE.CreateMatch, this, session.gettoken());
                        Log.e("URL", "3");
                        ralneRex.WebResources.Utils.executeAPI(postToken);
                    } else if (gender_value.equals("Female") || gender_value.equals("Male")) {
                        if (session.getgems() >= Integer.parseInt(session.getCoinsForGenderFilter())) {
                            POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/matches?type=Regional&gender=" + gender_value + "&Country=" + country + "&lat=" + lat + "&lng=" + lng + "&countryCode=" + session.get_localCountryCode(), jsonObject, ralneRex.WebResources.Utils.TYPE.CreateMatch, this, session.gettoken());
                            Log.e("URL", "4");
                            ralneRex.WebResources.Utils.executeAPI(postToken);
                        }

                    }
                }
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.hideLoading();
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Shows a blocking loader that the ReportUser branch of getWebResponse hides.
     */
    private void report_user(String user, String type) {
        JSONObject attributes = new JSONObject();
        try {
            attributes.put("user", user);
            attributes.put("type", type);
            attributes.put("comments", "Report");
            Log.e("Report", String.valueOf(attributes));
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/users/report", attributes, ralneRex.WebResources.Utils.TYPE.ReportUser, this, session.gettoken());
                com.selvevik.videocalling.WebResources.Utils.showLoading(this, getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(postToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.hideLoading();
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Fetches this user's profile with an empty POST body; onResume calls it every time.
     */
    private void update_profile() {
        JSONObject attributes = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/users/get/" + session.getid(), attributes, ralneRex.WebResources.Utils.TYPE.UserProfile, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(postToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * The username is appended to the path; the AddFriend branch of getWebResponse restores the
     * button or shows the sent state.
     */
    private void addUsername(String user_username) {
        progress_add_friend.setVisibility(View.VISIBLE);
        add_friend.setVisibility(View.INVISIBLE);
        JSONObject attributes = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/friends/add/" + user_username, attributes, ralneRex.WebResources.Utils.TYPE.AddFriend, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(postToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            add_friend.setVisibility(View.VISIBLE);
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * The view switches to the friend state and req_accepted is relayed to the partner before the
     * status request itself is executed.
     */
    private void setFriendRequestStatus(String requestStatus, String requestId) {
        Log.e(TAG, "setFriendRequestStatus: " + requestStatus);
        Log.e(TAG, "setFriendRequestStatus: " + requestId);
        JSONObject attributes = new JSONObject();
        try {
            attributes.put("status", requestStatus);
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/friends/update/request/" + requestId, attributes, ralneRex.WebResources.Utils.TYPE.RequestStatus, this, session.gettoken());
                isFriend = true;
                requestReceivedLayout.setVisibility(View.GONE);
                add_friend.setImageDrawable(getResources().getDrawable(com.RalneRex.R.drawable.ic_person));
                add_friend.setVisibility(View.VISIBLE);

                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("type", "req_accepted");
                    sendChannelMessage(String.valueOf(jsonObj));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ralneRex.WebResources.Utils.executeAPI(postToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.hideLoading();
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Sends the partner as userOneId and this user as userTwoId, which both branches build alike;
     * only the non-receiver side posts.
     */
    private void startCall() {
        JSONObject attributes = new JSONObject();
        try {
            if (!user1.equals(session.getid())) {
                attributes.put("userOneId", fromUser);
                attributes.put("userTwoId", session.getid());
            } else {
                attributes.put("userOneId", fromUser);
                attributes.put("userTwoId", session.getid());
            }
            attributes.put("newFlow", true);
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                Log.e(TAG, "startCall: isReceiver :" + isReceiver);
                if (!isReceiver) {
                    POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/matches/call-connected", attributes, ralneRex.WebResources.Utils.TYPE.UpdateCall, this, session.gettoken());
                    ralneRex.WebResources.Utils.executeAPI(postToken);

                }
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            add_friend.setVisibility(View.VISIBLE);
            requestSentLayout.setVisibility(View.GONE);
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * The reply fills giftModelList, keeping only gifts of type RANDOM.
     */
    private void getGifts() {
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                GET_TOKEN getToken = new GET_TOKEN(this, URI.www + "api/gifts-config", ralneRex.WebResources.Utils.TYPE.GetGift, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(getToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Each trigger reports a fixed 60-second block; only the non-receiver posts, and a 202 reply
     * names which side has run out of gems.
     */
    private void per_minute_billing() {
        JSONObject attributes = new JSONObject();
        try {
            if (!user1.equals(session.getid())) {
                attributes.put("userOne", fromUser);
                attributes.put("userTwo", session.getid());
            } else {
                attributes.put("userOne", fromUser);
                attributes.put("userTwo", session.getid());
            }
            attributes.put("callDuration", 60);
            Log.e("Time Body", String.valueOf(attributes));
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                Log.e(TAG, "startCall: isReceiver :" + isReceiver);
                if (!isReceiver) {
                    POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/matches/update-call-duration", attributes, ralneRex.WebResources.Utils.TYPE.PerMinuteBilling, this, session.gettoken());
                    ralneRex.WebResources.Utils.executeAPI(postToken);

                }
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Reports the end of a call with totalSecs as its duration. Before any match user1 is null, so
     * user1.equals throws and the catch block only logs it, posting nothing.
     */
    private void updateTime(String params) {
        Log.e(TAG, "updateTime: " + params);
        try {
            JSONObject attributess = new JSONObject();
            if (!user1.equals(session.getid())) {
                attributess.put("userOne", user1);
                attributess.put("userTwo", session.getid());
            } else {
                attributess.put("userOne", user2);
                attributess.put("userTwo", session.getid());
            }
            attributess.put("callDuration", totalSecs);
            Log.e(TAG, "startCall: isReceiver :" + isReceiver);
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                if (!isReceiver) {

                    POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/matches/call-end", attributess, ralneRex.WebResources.Utils.TYPE.UpdateCallDuration, this, session.gettoken());
                    ralneRex.WebResources.Utils.executeAPI(postToken);
                }
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Stops the on-screen timer and the search timeout, clears inCall and asks the backend to drop
     * this user from the match search. With no call started the activity finishes here; during a
     * call it stays open so onUserOffline can search again.
     */
    private void removeUser() {
        timerHandler.removeCallbacks(timerRunnable);
        isTimeerStarts = false;
        mHandler.removeCallbacks(myRunnable);
        inCall = false;
        JSONObject attributes = new JSONObject();

        try {
            if (NetworkUtils.getInstance(RandomConnect.this).isConnectedToInternet()) {
                POST_TOKEN postToken = new POST_TOKEN(RandomConnect.this, URI.www + "api/users/remove-from-online-match-search", attributes, ralneRex.WebResources.Utils.TYPE.RemoveMatch, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(postToken);
                if (!isCallStarted) {
                    finish();
                }
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * The receiver comes from the parameter, which shadows the field of the same name; the spinner
     * is hidden by the SendGift reply or on an exception.
     */
    private void sendGift(String user1, int slove, int gems) {
        JSONObject attributes = new JSONObject();
        progress_bar.setVisibility(View.VISIBLE);
        try {
            attributes.put("receiver", user1);
            attributes.put("superLove", slove);
            attributes.put("gems", gems);
            Log.e("Body", String.valueOf(attributes));
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/gifts-history", attributes, ralneRex.WebResources.Utils.TYPE.SendGift, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(postToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            progress_bar.setVisibility(View.GONE);
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Records the purchase in type_purchase and an analytics event, then posts a gem credit (debit
     * false) for the offer's coins with the given status. Only a Success status sets isSuccess and
     * shows a loader; onProductPurchased passes Success and onBillingError passes Failed.
     */
    private void AddGems(String paymentStatus) {
        isSuccess = false;

        type_purchase.put("Coins", solbenex_coins);
        type_purchase.put("Amount Paid", amount_paid);
        type_purchase.put("orderId", orderId);
        type_purchase.put("productId", productId);
        type_purchase.put("purchaseTime", purchaseTime);
        type_purchase.put("purchaseState", purchaseState);
        type_purchase.put("developerPayload", developerPayload);
        type_purchase.put("purchaseToken", purchaseToken);
        type_purchase.put("Description", "Purchased In-App");
        Bundle params = new Bundle();
        params.putString("Amount", String.valueOf(amount_paid));
        params.putString("Currency", String.valueOf(amount_paid));
        params.putString("ProductID", String.valueOf(productId));
        params.putString("Coins", String.valueOf(solbenex_coins));
        AnalyticsManager.logEvent("Charged", params);


        JSONObject body = new JSONObject();
        try {
            body.put("gems", solbenex_coins);
            body.put("debit", false);
            body.put("isInAppPurchase", true);
            body.put("category", "Payment");
            body.put("paymentStatus", paymentStatus);
            body.put("description", paymentStatus + " purchase from Google Play. Amount : " + amount_paid);
            body.put("image", "https://i.amz.mshcdn.com/rQvSvzq8bXOO-Kam7AhW-MDfnCw=/950x534/filters:quality(90)/https%3A%2F%2Fblueprint-api-production.s3.amazonaws.com%2Fuploads%2Fcard%2Fimage%2F475512%2F5adce45e-8f78-4802-86af-a0b1d4f17139.jpg");
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/gems-history", body, ralneRex.WebResources.Utils.TYPE.BuyCoins, this, session.gettoken());
                if (paymentStatus.equals("Success")) {
                    isSuccess = true;
                    Utils.showLoading(this, getResources().getString(com.RalneRex.R.string.logging_in), false);
                }
                ralneRex.WebResources.Utils.executeAPI(postToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Offers are appended to gemsModelList by the GetGemsOffers branch.
     */
    private void getGems() {
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                GET_TOKEN getToken = new GET_TOKEN(this, URI.www + "api/gems-config", ralneRex.WebResources.Utils.TYPE.GetGemsOffers, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(getToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Credits a fixed 5 gems for a watched rewarded ad, with a zero amount paid.
     */
    private void AddAdGems() {
        type_purchase.put("Rewarded Video", "Viewed");
        type_purchase.put("Coins", 5);
        type_purchase.put("Amount Paid", 0);
        type_purchase.put("Description", "Earned by watching video.");

        JSONObject body = new JSONObject();
        try {
            body.put("gems", 5);
            body.put("debit", false);
            body.put("category", "Payment");
            body.put("description", "Amount paid: 0 Earned by watching video.");
            body.put("image", "https://www.iconsdb.com/icons/preview/green/video-play-xxl.png");
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN postToken = new POST_TOKEN(this, URI.www + "api/gems-history", body, ralneRex.WebResources.Utils.TYPE.EarnCoins, this, session.gettoken());
                Utils.showLoading(this, getResources().getString(com.RalneRex.R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(postToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.hideLoading();
            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Every backend reply lands here tagged with its request type; each case parses the JSON and
     * checks messageCode, and 401 signs the user out.
     */
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE methodType) {
        switch (methodType) {
            // The server-issued RTM token starts the login; doLogin itself only logs it.
            case RtmToken:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e("RTM TOKEN GET", jsonObject.toString());
                    doLogin(jsonObject.getString("tokenRtm"), session.getid());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CreateMatch:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // 200 means a partner was found and this device acts as caller: it joins the
                    // partner's roomId as RTM channel, then 200 ms later starts its own RTC call
                    // with the userOne credentials and sends the partner a join_room message
                    // holding the userTwo credentials.
                    if (jsonObject.getString("messageCode").equals("200")) {
                        rippleBackground.stopRippleAnimation();
                        messagesModelList.clear();
                        sendMessageButton.setVisibility(View.GONE);
                        typeMessage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        layout_chat.setVisibility(View.GONE);

                        // user and its profileImage arrive as JSON strings and are parsed a second
                        // time.
                        final JSONObject user = new JSONObject(jsonObject.getString("user"));
                        final JSONObject image = new JSONObject(user.getString("profileImage"));

                        // The partner becomes user1 and this user user2, the same layout the
                        // join_room handler sets up on the partner's device.
                        user1 = user.getString("_id");
                        user2 = session.getid();
                        fromUser = user1;
                        tv_user_name.setText(user.getString("name"));
                        tv_user_love.setText(user.getString("love"));
                        tv_user_country.setText(user.getString("country"));
                        startTime = SystemClock.uptimeMillis();
                        layout_userInfo.setVisibility(View.VISIBLE);
                        add_friend.setVisibility(View.VISIBLE);
                        requestSentLayout.setVisibility(View.GONE);
                        // Friend state comes from the friend list cached in the session, not from
                        // a server query.
                        if (session.get_friendlist().contains(user1)) {
                            isFriend = true;
                            add_friend.setVisibility(View.VISIBLE);
                            requestSentLayout.setVisibility(View.GONE);
                            add_friend.setImageDrawable(getResources().getDrawable(com.RalneRex.R.drawable.ic_person));
                        } else {
                            isFriend = false;
                            add_friend.setVisibility(View.VISIBLE);
                            requestSentLayout.setVisibility(View.GONE);
                            add_friend.setImageDrawable(getResources().getDrawable(com.RalneRex.R.drawable.ic_add_friend));
                        }
                        try {
                            jsonObjectMain = new JSONObject();
                            JSONObject jsonObj = new JSONObject();
                            jsonObjectMain.put("type", "join_room");
                            jsonObjectMain.put("fromUser", session.getid());
                            jsonObjectMain.put("toUser", user1);
                            jsonObjectMain.put("roomId", user.getString("roomId"));
                            jsonObjectMain.put("randomCall", true);
                            jsonObjectMain.put("ignoreNotification", true);

                            jsonObj.put("callerName", session.getname());
                            jsonObj.put("callerCountry", session.getcountry());
                            jsonObj.put("callerLove", session.getLove());
                            jsonObj.put("callerProfilePic", session.getprofileimage());
                            jsonObj.put("callerUsername", session.getusername());
                            jsonObj.put("callerid", session.getid());
                            jsonObj.put("type", "join_room");
                            // The userTwo credentials are meant for the partner; the userOne ones
                            // are used locally in startNewCall below.
                            jsonObj.put("token", jsonObject.getString("userTwoToken"));
                            jsonObj.put("channel", jsonObject.getString("channel"));
                            jsonObj.put("uid", jsonObject.getInt("userTwoUniqueId"));
                            jsonObj.put("tokenRtm", jsonObject.getString("tokenRtm"));

                            // The previous room channel is left before a new instance replaces the
                            // field.
                            if (mRtmChannel != null) {
                                mRtmChannel.leave(null);
                            }

                            if (!finish) {
                                createAndJoinChannel(user.getString("roomId"));
                            }
                            jsonObjectMain.put("data", jsonObj);
                            // The posted runnable checks finish again, since the activity may end
                            // during the 200 ms wait.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!finish) {
                                        try {
                                            updateUi(user.getString("name"), user.getString("country"), user.getString("love"), image.getString("url"), user.getString("userName"));
                                            startNewCall(jsonObject.getString("userOneToken"), jsonObject.getString("channel"), jsonObject.getInt("userOneUniqueId"), jsonObject.getString("tokenRtm"));

                                            sendChannelMessage(String.valueOf(jsonObj));

                                            if (session.get_friendlist().contains(user1)) {
                                                isFriend = true;
                                                add_friend.setVisibility(View.VISIBLE);
                                                requestSentLayout.setVisibility(View.GONE);
                                                add_friend.setImageDrawable(getResources().getDrawable(com.RalneRex.R.drawable.ic_person));
                                            } else {
                                                isFriend = false;
                                                add_friend.setVisibility(View.VISIBLE);
                                                requestSentLayout.setVisibility(View.GONE);
                                                add_friend.setImageDrawable(getResources().getDrawable(com.RalneRex.R.drawable.ic_add_friend));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Log.e("Finish", "Destroyed");
                                    }
                                }
                            }, 200);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (jsonObject.getString("messageCode").contains("201")) {
                        // 201 means no partner yet: the partner's join_room is expected on this
                        // device's own room channel, and a 20-second timeout ends the activity
                        // unless a call began or the screen is no longer open.
                        isOpen = true;
                        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "Searching User...");
                        myHandler = new Handler();
                        myRunnable = new Runnable() {
                            public void run() {
                                if (inCall == false) {
                                    if (isOpen) {
                                        endCall("Timer Completed");
                                        // The hint depends on the filter: a Global search is told
                                        // to retry later, a regional one to widen the filter.
                                        if (location_value.equals("Global")) {
                                            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "No user found,please try again later.");
                                        } else {
                                            com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "No user found,change to a broader filter.");
                                        }
                                        Log.e(TAG, "timer completed.");
                                    }
                                } else {
                                    Log.e(TAG, "in-call time completed." + inCall);
                                }

                            }
                        };
                        // give up searching after 20 seconds without a match
                        mHandler.postDelayed(myRunnable, 20000);
                    } else if (jsonObject.getString("messageCode").contains("202")) {
                        // 202 means too few gems for the chosen filters: the purchase popup is
                        // shown and the call ended.
                        purchase_gems_popup();
                        endCall("No Gems");
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // AddFriend codes: 301 invalid username, 200 request sent, 302 already sent, 304
            // already friends; anything else restores the add button.
            case AddFriend:
                try {
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("messageCode").contains("301")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "Invalid username");
                        add_friend.setVisibility(View.VISIBLE);
                        requestSentLayout.setVisibility(View.GONE);
                    } else if (jsonObject.getString("messageCode").contains("200")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "Friend request has been sent.");

                        try {
                            // The reply object itself is extended and relayed, so its _id reaches
                            // the partner as requestId, which their acceptReq sends back.
                            jsonObject.put("type", "friend_request");
                            jsonObject.put("fromUser", session.getid());
                            jsonObject.put("toUser", fromUser);
                            jsonObject.put("requestId", jsonObject.getString("_id"));
                            jsonObject.put("message", "Request Send");
                            sendChannelMessage(String.valueOf(jsonObject));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        add_friend.setVisibility(View.GONE);
                        requestSentLayout.setVisibility(View.VISIBLE);
                        progress_add_friend.setVisibility(View.GONE);
                    } else if (jsonObject.getString("messageCode").contains("302")) {
                        com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomConnect.this, "Friend request already sent.");
                        add_friend.setVisibility(View.GONE);
                        requestSentLayout.setVisibility(View.VISIBLE);
                        progress_add_friend.setVisibility(View.GONE);
                    } else if (jsonObject.getString("messageCode").contains("304")) {
                        com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomConnect.this, "User already added as friend.");
                        isFriend = true;
                        add_friend.setImageDrawable(getResources().getDrawable(com.RalneRex.R.drawable.ic_person));
                        add_friend.setVisibility(View.VISIBLE);
                        requestSentLayout.setVisibility(View.GONE);
                        progress_add_friend.setVisibility(View.GONE);
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.session_expired));
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    } else {
                        add_friend.setVisibility(View.VISIBLE);
                        requestSentLayout.setVisibility(View.GONE);
                        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ReportUser:
                try {
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("messageCode").equals("200")) {
                        popup_report.dismiss();
                        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "Reported Successfully.");
                        endCall("ReportUser");
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(this);
                    } else {
                        com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 200 replaces giftModelList with the gifts whose giftType is RANDOM, ignoring case.
            case GetGift:
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("messageCode").equals("200")) {
                        progess_gift.setVisibility(View.GONE);
                        giftModelList.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("giftsConfigs");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GiftModel giftModel = new GiftModel();
                            JSONObject j = jsonArray.getJSONObject(i);
                            giftModel.setId(j.getString("_id"));
                            giftModel.setGems(j.getInt("gems"));
                            giftModel.setDescription(j.getString("description"));
                            giftModel.setName(j.getString("name"));
                            giftModel.setImage(j.getString("giftsConfigImage"));
                            giftModel.setSuperlove(j.getInt("superLove"));
                            if (j.getString("giftType").equalsIgnoreCase("RANDOM")) {
                                giftModelList.add(giftModel);
                            }
                        }
                        giftsAdapter.notifyDataSetChanged();
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(this);
                    } else {
                        com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Only a 200 reaches the animation block below; the 401, other-code and exception
            // branches break out of the switch first.
            case SendGift:
                try {
                    progress_bar.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("messageCode");

                    String m = jsonObject.optString("messageCode");
                    if (jsonObject.getString("messageCode").equals("200")) {
                        com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomConnect.this, "Gift sent.");
                        layout_gifts.setVisibility(View.GONE);
                        footer.setVisibility(View.VISIBLE);
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("type", "gift_sent");
                            jsonObj.put("fromUser", session.getid());
                            jsonObj.put("toUser", fromUser);
                            jsonObj.put("message", "Gift Sent");
                            jsonObj.put("giftUrl", selectedGiftImageUrl);
                            sendChannelMessage(String.valueOf(jsonObj));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(this);
                        break;
                    } else {
                        com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // Plays the gift locally: .json URLs load as Lottie, others as an image, and both
                // are hidden and the animation cancelled after 3 seconds.
                try {
                    if (selectedGiftImageUrl.contains(".json")) {
                        LottieCompositionFactory.fromUrl(RandomConnect.this, selectedGiftImageUrl)
                                .addListener(composition -> {
                                    giftSentAnim.setComposition(composition);
                                    giftSentAnim.setVisibility(View.VISIBLE);
                                    giftSentAnim.playAnimation();
                                });
                    } else {
                        Glide.with(RandomConnect.this).load(selectedGiftImageUrl).into(giftSentIv);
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
                }
                break;
            // On 200 the displayed love count rises by one and the sender animation plays for 3
            // seconds; other codes bring the love button back.
            case SendLove:
                try {
                    progress_love.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("messageCode").equals("200")) {
                        send_love.setVisibility(View.GONE);
                        com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomConnect.this, "Love Sent.");
                        // The count is parsed from the view's own text, so 12 becomes 13; a
                        // non-numeric text throws and the catch below handles it.
                        love_count.setText(String.valueOf(Integer.parseInt(love_count.getText().toString()) + 1));
                        gif_sender_animation.playAnimation();
                        gif_sender_animation.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gif_sender_animation.setVisibility(View.GONE);
                                gif_sender_animation.cancelAnimation();
                            }
                        }, 3000);
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(this);
                    } else {
                        send_love.setVisibility(View.VISIBLE);
                        com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomConnect.this, getResources().getString(com.RalneRex.R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 202 carries the user who lacks gems: if it is this user the call ends and the
            // purchase popup shows, otherwise the partner is told with a no_coins message.
            case PerMinuteBilling:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("messageCode").contains("202")) {
                        final JSONObject user = new JSONObject(jsonObject.getString("user"));
                        String id = user.getString("id");
                        if (id.equals(session.getid())) {
                            endCall("purchase_gems_popup");
                            purchase_gems_popup();
                        } else {
                            try {
                                jsonObject.put("type", "no_coins");
                                jsonObject.put("fromUser", session.getid());
                                jsonObject.put("toUser", fromUser);
                                jsonObject.put("message", "no_coins_for_other_user");
                                sendChannelMessage(String.valueOf(jsonObject));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // An offer is kept only when its currency symbol matches the user's country name,
            // found by lowercase substring; users in other countries get no offers. Entries are
            // appended, so each call adds to the existing list.
            case GetGemsOffers:

                progress_bar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("messageCode").equals("200")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("gemsConfigs");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GemsModel gemsModel = new GemsModel();
                            JSONObject j = jsonArray.getJSONObject(i);
                            // Example: a local country of India lowercases to a string containing
                            // india, so offers priced in ₹ are added.
                            if (j.getString("currency").equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")) {
                                gemsModel.setActualPrice(j.getString("actualPrice"));
                                gemsModel.setOfferPrice(j.getString("offerPrice"));
                                gemsModel.setCurrency(j.getString("currency"));
                                gemsModel.setActualGemsCount(j.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(j.getString("offerGemsCount"));
                                gemsModel.setDiscount(j.getString("discount"));
                                gemsModel.setOfferEndTime(j.getString("offerEndTime"));
                                gemsModel.setImage(j.getString("image"));
                                gemsModel.setProductId(j.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (j.getString("currency").equalsIgnoreCase("$") && session.get_localCountry().toLowerCase().contains("united states")) {
                                gemsModel.setActualPrice(j.getString("actualPrice"));
                                gemsModel.setOfferPrice(j.getString("offerPrice"));
                                gemsModel.setCurrency(j.getString("currency"));
                                gemsModel.setActualGemsCount(j.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(j.getString("offerGemsCount"));
                                gemsModel.setDiscount(j.getString("discount"));
                                gemsModel.setOfferEndTime(j.getString("offerEndTime"));
                                gemsModel.setImage(j.getString("image"));
                                gemsModel.setProductId(j.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (j.getString("currency").equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")) {
                                gemsModel.setActualPrice(j.getString("actualPrice"));
                                gemsModel.setOfferPrice(j.getString("offerPrice"));
                                gemsModel.setCurrency(j.getString("currency"));
                                gemsModel.setActualGemsCount(j.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(j.getString("offerGemsCount"));
                                gemsModel.setDiscount(j.getString("discount"));
                                gemsModel.setOfferEndTime(j.getString("offerEndTime"));
                                gemsModel.setImage(j.getString("image"));
                                gemsModel.setProductId(j.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (j.getString("currency").equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")) {
                                gemsModel.setActualPrice(j.getString("actualPrice"));
                                gemsModel.setOfferPrice(j.getString("offerPrice"));
                                gemsModel.setCurrency(j.getString("currency"));
                                gemsModel.setActualGemsCount(j.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(j.getString("offerGemsCount"));
                                gemsModel.setDiscount(j.getString("discount"));
                                gemsModel.setOfferEndTime(j.getString("offerEndTime"));
                                gemsModel.setImage(j.getString("image"));
                                gemsModel.setProductId(j.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (j.getString("currency").equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")) {
                                gemsModel.setActualPrice(j.getString("actualPrice"));
                                gemsModel.setOfferPrice(j.getString("offerPrice"));
                                gemsModel.setCurrency(j.getString("currency"));
                                gemsModel.setActualGemsCount(j.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(j.getString("offerGemsCount"));
                                gemsModel.setDiscount(j.getString("discount"));
                                gemsModel.setOfferEndTime(j.getString("offerEndTime"));
                                gemsModel.setImage(j.getString("image"));
                                gemsModel.setProductId(j.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (j.getString("currency").equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                                gemsModel.setActualPrice(j.getString("actualPrice"));
                                gemsModel.setOfferPrice(j.getString("offerPrice"));
                                gemsModel.setCurrency(j.getString("currency"));
                                gemsModel.setActualGemsCount(j.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(j.getString("offerGemsCount"));
                                gemsModel.setDiscount(j.getString("discount"));
                                gemsModel.setOfferEndTime(j.getString("offerEndTime"));
                                gemsModel.setImage(j.getString("image"));
                                gemsModel.setProductId(j.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (j.getString("currency").equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                                gemsModel.setActualPrice(j.getString("actualPrice"));
                                gemsModel.setOfferPrice(j.getString("offerPrice"));
                                gemsModel.setCurrency(j.getString("currency"));
                                gemsModel.setActualGemsCount(j.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(j.getString("offerGemsCount"));
                                gemsModel.setDiscount(j.getString("discount"));
                                gemsModel.setOfferEndTime(j.getString("offerEndTime"));
                                gemsModel.setImage(j.getString("image"));
                                gemsModel.setProductId(j.getString("productId"));
                                gemsModelList.add(gemsModel);
                            }
                        }
                        gemsAdapter.notifyDataSetChanged();
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows a bottom popup that dismisses itself after 3 seconds. Buy now opens the gem offers,
     * building the gifts popup first if needed so coinsLayout exists before its click.
     */
    private void showCustomToast(String toastMsg) {

        Handler handler = new Handler();
        Runnable runnable = () -> popup_out_of_coins.dismiss();

        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(R.layout.layout_custom_toast, null, false);

        TextView toastMsgTv = popupView.findViewById(R.id.toastMsg);
        TextView buyNowTv = popupView.findViewById(R.id.buyNow);

        toastMsgTv.setText(toastMsg);
        // Create the popup window to occupy entire width.
        popup_out_of_coins = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        popup_out_of_coins.setTouchable(true);
        popup_out_of_coins.setFocusable(true);
        // The pending dismissal is removed on any dismiss, so it never fires against a later
        // popup.
        popup_out_of_coins.setOnDismissListener(() -> handler.removeCallbacks(runnable));

        buyNowTv.setOnClickListener(v -> {
            handler.removeCallbacks(runnable);
            if (popup_gifts != null && popup_gifts.isShowing()) {
                coinsLayout.performClick();
            } else {
                showGiftsPopup();
                coinsLayout.performClick();
            }
            popup_out_of_coins.dismiss();
        });
        popup_out_of_coins.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        // dismiss automatically after 3 seconds
        handler.postDelayed(runnable, 3000);
    }

    /**
     * During a call the partner gets a call_hold message and local video and audio are disabled;
     * onResume reverses both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (popup_gifts != null && popup_gifts.isShowing()) {
            popup_gifts.dismiss();
        }

        if (isCallStarted) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "call_hold");
                jsonObject.put("fromUser", session.getid());
                jsonObject.put("toUser", fromUser);
                jsonObject.put("message", "User put the call on hold");
                sendChannelMessage(String.valueOf(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mRtcEngine.disableVideo();
            mRtcEngine.disableAudio();
        }
    }

    /**
     * Re-registers as current activity and, during a call, sends call_unhold and re-enables media.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.privario.SolbenexApplication.setActivity(this);

        if (isCallStarted) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "call_unhold");
                jsonObject.put("fromUser", session.getid());
                jsonObject.put("toUser", fromUser);
                jsonObject.put("message", "Call Active");
                sendChannelMessage(String.valueOf(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mRtcEngine.enableVideo();
            mRtcEngine.enableAudio();
        }
        // Runs on every resume, including the first.
        update_profile();
    }

    /**
     * Flags finish and isOpen so any pending runnable does nothing, cancels both timers, releases
     * billing, unregisters the RTM listener and destroys the RTC engine on a separate thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacks(timerRunnable);
        if (bp != null) {
            bp.release();
        }
        finish = true;
        isOpen = false;
        mHandler.removeCallbacks(myRunnable);
        if (mClientListener != null) {
            mChatManager.unregisterListener(mClientListener);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                RtcEngine.destroy();

            }
        }).start();

        Log.e("Destroyed****", "Called");
    }

    /**
     * Clearing isOpen keeps the search timeout from ending the activity while the screen is in the
     * background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isOpen = false;
        if (popup_gifts != null && popup_gifts.isShowing()) {
            popup_gifts.dismiss();
        }
    }

    /**
     * Billing gets the first look at every result; request code 1 is the rewarded-ad screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                Log.e("result", result);
                // The result extra has to equal watched, ignoring case, for the reward to be
                // credited.
                if (result.equalsIgnoreCase("watched")) {
                    Utils.showShortTimeToast(this, "Rewarded for watching ad.");
                    AddAdGems();
                }
            }
            if (resultCode == RESULT_CANCELED) {
                Utils.showShortTimeToast(this, "Ad closed.");
            }
        }
    }

    /**
     * The product is consumed right away so the same gem pack can be bought again; the receipt
     * JSON supplies the fields that AddGems records.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        bp.consumePurchase(productId);

        Log.e("TransactionDetails", details.purchaseInfo.responseData);

        try {
            JSONObject jsonObject = new JSONObject(details.purchaseInfo.responseData);
            orderId = jsonObject.getString("orderId");
            RandomConnect.this.productId = jsonObject.getString("productId");
            purchaseTime = jsonObject.getString("purchaseTime");
            purchaseState = jsonObject.getString("purchaseState");
            developerPayload = jsonObject.getString("developerPayload");
            purchaseToken = jsonObject.getString("purchaseToken");
            AddGems("Success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Codes 1 to 6 are mapped to descriptive text stored in developerPayload, and other codes keep
     * its previous value; the failure is then recorded through AddGems with the price zeroed.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        amount_paid = 0;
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
     * Runs on the main thread; besides showing the partner's name, country, love count and picture
     * it stores user_username, which friend requests use.
     */
    void updateUi(String name, String country, String love, String profile_url, final String callerUsername) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                remotName.setText(name);
                remotePlace.setText(country);
                love_count.setText(love);
                user_username = callerUsername;
                startTime = SystemClock.uptimeMillis();
                try {
                    Glide.with(RandomConnect.this).load(profile_url).into(remoteDp);
                    Glide.with(RandomConnect.this).load(profile_url).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registers a fresh client listener, removing the old one so no message is handled twice. In
     * room mode it joins the RoomId channel, then it creates mMessageAdapter over
     * mMessageBeanList, which the send button requires.
     */
    private void RTMInit() {
        mChatManager = com.privario.SolbenexApplication.get().getChatManager();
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

            MessageListBean newMessageListBean = new MessageListBean(mPeerId, mChatManager);
            mMessageBeanList.addAll(newMessageListBean.getMessageBeanList());
            mChatManager.removeAllOfflineMessages(mPeerId);

        } else {
            createAndJoinChannel(RoomId);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(RandomConnect.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mMessageAdapter = new MessageAdapter(RandomConnect.this, mMessageBeanList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mMessageAdapter);

    }

    /**
     * Direct message to mPeerId, used only in peer-to-peer mode; failures show a toast chosen by
     * error code.
     */
    private void sendPeerMessage(String p2pMessage) {
        RtmMessage message = mRtmClient.createMessage();
        String msg = p2pMessage;
        message.setText(msg);
        mRtmClient.sendMessageToPeer(mPeerId, message, mChatManager.getSendMessageOptions(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // do nothing
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();
                RandomConnect.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 1/2: send failed or timed out, 3: peer offline, 4: cached by server
                        switch (errorCode) {
                            case 1:
                            case 2:
                                showShortTimeToast(getString(com.RalneRex.R.string.send_msg_failed));
                                break;
                            case 3:
                                showShortTimeToast(getString(com.RalneRex.R.string.peer_offline));
                                break;
                            case 4:
                                showShortTimeToast(getString(com.RalneRex.R.string.message_cached));
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Wraps the shared toast helper for the peer-message failure callbacks.
     */
    private void showShortTimeToast(final String text) {
        com.selvevik.videocalling.WebResources.Utils.showToast(RandomConnect.this, text);
    }

    /**
     * Builds an 11-character id from 36 uppercase letters and digits, drawn with replacement.
     */
    String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 11) { // length of the random string.
            // nextFloat lies in [0, 1), so the index runs 0 to 35; 0.5 gives index 18, the letter
            // S, and 0.99 gives 35, the digit 0.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;

    }

    @Override
    public void onBillingInitialized() {

    }

    /**
     * Centres on the stored coordinates, or on 0,0 if they failed to parse, and limits zoom to the
     * 10 to 15 range.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng location = new LatLng(lat, lon);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(location));
        mMap.setMinZoomPreference(10);
        mMap.setMaxZoomPreference(15);
    }

    private GoogleMap mMap;

    /**
     * Back asks for confirmation through end_popup instead of leaving directly.
     */
    @Override
    public void onBackPressed() {
        end_popup();
    }


    /**
     * Handles client-level RTM events: an aborted connection sets result code 1, and direct
     * messages from the current peer are shown while others are stored with MessageUtil.
     */
    class MyRtmClientListener implements RtmClientListener {
        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            RandomConnect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (state == RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED) {
                        setResult(1);
                    }
                }
            });
        }

        @Override
        public void onTokenExpired() {

        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }

        @Override
        public void onMessageReceived(final RtmMessage message, final String peerId) {
            RandomConnect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String text = message.getText();
                    // Messages from anyone other than mPeerId are stored for later instead of
                    // being shown.
                    if (peerId.equals(mPeerId)) {
                        MessageBean messageBean = new MessageBean(peerId, text, false);
                        messageBean.setBackground(Color.GRAY);
                        mMessageBeanList.add(messageBean);
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        recyclerView.scrollToPosition(mMessageBeanList.size() - 1);
                    } else {
                        MessageUtil.addMessageBean(peerId, text);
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
     * Decodes each room channel message as JSON and acts on its type field; text that is not JSON
     * only logs the parse error.
     */
    class MyChannelListener implements RtmChannelListener {

        @Override
        public void onMemberCountUpdated(int i) {
            RandomConnect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("RTM", "onMemberCountUpdated " + i);
                }
            });
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {

        }

        @Override
        public void onMessageReceived(final RtmMessage message, final RtmChannelMember fromMember) {

            RandomConnect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String peerId = fromMember.getUserId();
                    String msg = message.getText();
                    Log.e(TAG, "onMessageReceived account = " + peerId + " msg = " + msg);

                    Log.e("RTM message", msg);
                    Log.e("RTM peerId", peerId);
                    // Messages whose sender is this user are ignored, so the device's own relays
                    // have no effect here.
                    if (!peerId.equals(session.getid())) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            // join_room makes this device the callee: it records the caller, marks
                            // itself receiver, shows the caller's profile and joins the RTC
                            // channel with the token, channel and uid the caller sent.
                            if (jsonObject.getString("type").equals("join_room")) {
                                inCall = true;
                                isCallStarted = true;
                                user1 = jsonObject.getString("callerid");
                                user2 = session.getid();
                                fromUser = user1;
                                if (!user1.equals(session.getid())) {
                                    // Once set, isReceiver keeps the call-connected, per-minute
                                    // and call-end posts on the caller's side.
                                    isReceiver = true;
                                }
                                if (!finish) {
                                    updateUi(jsonObject.getString("callerName"), jsonObject.getString("callerCountry"), jsonObject.getString("callerLove"), jsonObject.getString("callerProfilePic"), jsonObject.getString("callerUsername"));
                                    startNewCall(jsonObject.getString("token"), jsonObject.getString("channel"), jsonObject.getInt("uid"), jsonObject.getString("tokenRtm"));
                                    call_layout.setVisibility(View.VISIBLE);
                                    layout_connecting.setVisibility(View.GONE);

                                    if (session.get_friendlist().contains(user1)) {
                                        isFriend = true;
                                        add_friend.setVisibility(View.VISIBLE);
                                        requestSentLayout.setVisibility(View.GONE);
                                        add_friend.setImageDrawable(getResources().getDrawable(com.RalneRex.R.drawable.ic_person));
                                    } else {
                                        isFriend = false;
                                        add_friend.setVisibility(View.VISIBLE);
                                        requestSentLayout.setVisibility(View.GONE);
                                        add_friend.setImageDrawable(getResources().getDrawable(com.RalneRex.R.drawable.ic_add_friend));
                                    }
                                }
                            } else if (jsonObject.getString("type").equals("user_message")) {
                                MessageBean messageBean = new MessageBean(peerId, jsonObject.getString("message"), false);
                                mMessageBeanList.add(messageBean);
                                mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                                recyclerView.scrollToPosition(mMessageBeanList.size() - 1);


                            } else if (jsonObject.getString("type").equals("love_transfer")) {
                                Utils.showShortTimeToast(RandomConnect.this, "User Sent Love.");
                                gif_sender_animation.playAnimation();
                                gif_sender_animation.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        gif_sender_animation.setVisibility(View.GONE);
                                        gif_sender_animation.cancelAnimation();
                                    }
                                }, 3000);

                            } else if (jsonObject.getString("type").equals("friend_request")) {
                                // Stores the request id for acceptReq and swaps the add button for
                                // the received-request panel.
                                Utils.showShortTimeToast(RandomConnect.this, "User Sent Friend Request.");
                                Log.e(TAG, "requestId: " + jsonObject.getString("requestId"));
                                requestFromTv.setText(user_username + " sent you friend request");
                                requestId = jsonObject.getString("requestId");
                                requestReceivedLayout.setVisibility(View.VISIBLE);
                                add_friend.setVisibility(View.GONE);
                            } else if (jsonObject.getString("type").equals("req_accepted")) {
                                Utils.showShortTimeToast(RandomConnect.this, "Friend request accepted");
                                isFriend = true;
                                requestSentLayout.setVisibility(View.GONE);
                                requestReceivedLayout.setVisibility(View.GONE);
                                add_friend.setImageDrawable(getResources().getDrawable(com.RalneRex.R.drawable.ic_person));
                                add_friend.setVisibility(View.VISIBLE);
                            } else if (jsonObject.getString("type").equals("gift_sent")) {
                                // Plays the partner's gift the same way the SendGift success
                                // branch does on the sending side.
                                Utils.showShortTimeToast(RandomConnect.this, "User Sent Gift");
                                try {
                                    if (jsonObject.getString("giftUrl").contains(".json")) {
                                        LottieCompositionFactory.fromUrl(RandomConnect.this, jsonObject.getString("giftUrl"))
                                                .addListener(composition -> {
                                                    giftSentAnim.setComposition(composition);
                                                    giftSentAnim.setVisibility(View.VISIBLE);
                                                    giftSentAnim.playAnimation();
                                                });
                                    } else {
                                        Glide.with(RandomConnect.this).load(jsonObject.getString("giftUrl")).into(giftSentIv);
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
                                }
                            } else if (jsonObject.getString("type").equals("call_hold")) {
                                // Hold and unhold only show or hide the hold notice; the holding
                                // side pauses its own media.
                                holderTv.setVisibility(View.VISIBLE);
                                if (isCallStarted) {
                                    Utils.showShortTimeToast(RandomConnect.this, "Call on hold");
                                }
                            } else if (jsonObject.getString("type").equals("call_unhold")) {
                                holderTv.setVisibility(View.GONE);
                                if (isCallStarted) {
                                    Utils.showShortTimeToast(RandomConnect.this, "Call resumed");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
            RandomConnect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("RTM", "onMemberJoined");
                }
            });
        }

        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) {
            RandomConnect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("RTM", "onMemberLeft");
                }
            });
        }
    }
}
