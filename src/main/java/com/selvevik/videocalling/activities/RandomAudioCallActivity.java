package com.selvevik.videocalling.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.privario.BaseActivity;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.selvevik.videocalling.ForRTM.adapter.MessageAdapter;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;
import com.selvevik.videocalling.adapter.GemsAdapter;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.database.AppDatabase;
import com.selvevik.videocalling.model.GemsModel;
import com.selvevik.videocalling.model.GiftModel;
import com.selvevik.videocalling.model.VcModel;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;

/**
 * Activity for random audio calls.
 */
public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {

    private static final String TAG = "solbenex_log";

    private Socket mSocket;

    /**
     * Static, so one handler and its queued callbacks are shared by every instance of this
     * activity and outlive any single one. The no-argument constructor binds it to the looper of
     * whichever thread first initializes this class.
     */
    private static Handler timeOutHandler = new Handler();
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
    private static boolean useApi = true;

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

    private long startTime;
    /**
     * Static, so the value survives the end of this activity. A new instance starts with whatever
     * the previous one left, not with the empty string, unless it resets the field itself.
     */
    private static String reqId = "";

    private boolean isReceiver;

    private boolean finish;


    RelativeLayout chatLayout;

    CountDownTimer countDownTimer_wait;
    AlertDialog alertDialog;

    private boolean isFriend;

    /**
     * These are Boolean wrappers, so they start as null rather than false. Unboxing them, for
     * example in an if test, before they are assigned throws a NullPointerException.
     */
    private Boolean unregistered;
    private Boolean hasTimerStarted;

    /**
     * Static like the request id, so it carries over between instances until it is reassigned.
     */
    private static String callHistoryId = "";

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
    ImageView giftSenderIv, giftReceiverAnimIv;

    /**
     * Static, so all instances share one channel name.
     */
    private static String channel;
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
    private double lat, lon;
    private int solbenexCoins;
    private int imgResource;


    private BillingProcessor bp;
    private int amountPaid;
    private boolean matchFound;
    private String genderValue, locationValue, countryValue;

    private GoogleMap mMap;

    private PopupWindow popup_report, popup_region;
    private boolean isSuccess;

    private ViewGroup root;

    Handler timerHandler;
    Runnable timerRunnable;

    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;

    Handler connectionFailedHandler;
    Runnable connectionFailedRunnable;

    private Handler canEndHandler;

    Handler chatLayoutVisibilityHandler;
    Runnable chatLayoutVisibilityRunnable;

    private AppDatabase mDb;

    boolean loud;
    boolean video;

    private Session session;

    private static boolean switchingCamera = false;
    private static boolean showToast = true;
    private static Runnable timeOutRunnable;
    /**
     * Static, so this flag is shared between instances rather than tracking one activity alone.
     */
    private static boolean active = true;
    private boolean canEnd;
    private int canEndtimer;

    /**
     * Both counters are static. They keep their values across activity instances, so each instance
     * sees the count and join state left by earlier ones.
     */
    private static int rtmCount = 0;
    private static boolean rtmJoin = false;

    /**
     * Like the other Boolean wrapper fields, this starts as null, so it must be assigned before it
     * is read as a boolean.
     */
    private Boolean videoWorking;

    private String currency;

    PopupWindow popup_gender;
    private PopupWindow popup_gender_gems, popup_region_gems;
    /**
     * Static, so a value set by one instance is still in effect for the next one.
     */
    private static boolean showGemsPopUp;

    TextView female_gems, male_gems, locationTv, genderTv, ok_gender, acceptFriendReq;
    private TextView ok_region, close;

    private RelativeLayout rl_countdown;

    private List<GemsModel> gemsModelList;
    private GemsAdapter gemsAdapter;

    private String purchaseTime, purchaseState, developerPayload, orderId, purchaseToken, productId, gemsProductId;

    private HashMap<String, Object> type_purchase;


    private ProgressBar pb_circular_timer;

    TextView callTimerTv, coinsCountTv, callOnHoldTv;
    private TextView coins;

    TextView caller_name_audio, caller_country_audio, caller_heart_audio, caller_time_audio;

    TextView connectedUserName, connectedUserLoveTv, connectedUserLocationTv;
    ImageView connectedUserIv;

    TextView remoteUserNameTv, remoteUserLoveTv, remoteUserLocationTv;
    ImageView remoteUserIv;
    TextView genderSelect, locationSelect;

    CircleImageView dp1, dp2;

    ImageView muteIv, switchCameraIv;

    LinearLayout layout_both, layout_male, layout_female, friendRequestReceivedLayout;
    private LinearLayout layout_global, layout_local;
    RelativeLayout friendRequestSentLayout;
    TextView friendRequestFromUserTv;
    RadioButton radio_both, radio_male, radio_female;
    private RadioButton radio_global, radio_local;

    ImageView addFriendIv, reportIcon, sendLoveIv;
    ProgressBar addFriendProgressBar, sendLoveProgressBar;

    ImageView sendGiftIv, chatIv;
    TextView text_both, text_male, text_female;
    private TextView text_global, text_local;

    LinearLayout layoutUserInfo;
    private PopupWindow popup_purchase_gems;


    ImageView giftSentIv, giftReceivedIv;
    ImageView giftSentIv2;

    LottieAnimationView giftSentAnim2;

    FrameLayout adContainerView, adContainerView2;
    private TemplateView templateView2, templateView;

    private String localUserId;
    private String remoteUserId;
    private String userPlaceholderUrl;
    private String friendRequestId;

    int totalMins;
    /**
     * Starts as null, meaning neither STARTED nor STOPPED, until the timer state is first set.
     */
    private TimerStatus timerStatus;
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

    /**
     * Tracks whether the call countdown is running. Only these two states exist.
     */
    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    private String firstDecoded;
    long updatedTime;

    boolean isCallStarted;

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

}
