package com.selvevik.videocalling.activities;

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

public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {

    private final static String TAG = "solbenex_log";
    FrameLayout adContainerView;
    /**
     * These flags are static, so one value is shared by every instance of this activity and is not
     * reset when a new instance is created.
     */
    private static boolean active = true, useApi = true;
    CountDownTimer countDownTimer_wait;
    Handler chatLayoutVisibilityHandler, connectionFailedHandler, timerHandler;
    Runnable chatLayoutVisibilityRunnable;
    View free_call_limit_layout, continue_call, coinsLayout;
    private static boolean showToast = true;
    /**
     * Static like the flags above, so request, channel and history ids carry over from one
     * instance to the next; channel starts as null while the other two start as empty strings.
     */
    private static String reqId = "", channel, callHistoryId = "";
    // Shared handler and runnable for the call request timeout
    private static Runnable timeOutRunnable;
    /**
     * Built once when the class is initialised, on the looper of that thread, so runnables posted
     * here are not tied to any single activity instance.
     */
    private static Handler timeOutHandler = new Handler();
    TextView text_male, text_female, text_both, locationSelect, genderSelect, use, ok_gender, male_gems, female_gems;
    private TextView text_global, text_local, ok_region;
    TextView callTimerTv, coinsCountTv, coinsTv, genderTv, locationTv, connectedUserLocationTv, connectedUserLoveTv, connectedUserName, friendRequestFromUserTv, acceptFriendReq, callOnHoldTv, remoteUserLocationTv, remoteUserLoveTv, remoteUserNameTv;
    TextView sendMessageTv;
    EditText messageEditText;
    ImageView endCallIv, muteIv, remoteUserIv, connectedUserIv, closeChatIv, chatIv, switchCameraIv, addFriendIv;
    RecyclerView messagesRcv;
    RippleBackground rippleBackground;
    private boolean matchFound;
    ProgressBar addFriendProgressBar, sendLoveProgressBar;
    private ProgressBar pb_circular_timer;
    LinearLayout footerLayout, layoutUserInfo, layout_male, layout_female, layout_both;
    RadioButton radio_male, radio_female, radio_both;
    RelativeLayout remoteVideoContainer, connectingLayout, connectedLayout, messagesLayout, chatLayout, friendRequestSentLayout;
    LinearLayout friendRequestReceivedLayout;
    FrameLayout localVideoContainer;
    private SurfaceView localVideoView, remoteVideoView;
    private RtcEngine mRtcEngine;
    /**
     * Final, so it must be assigned exactly once while the object is constructed and can never be
     * swapped for another handler afterwards.
     */
    private final IRtcEngineEventHandler mRtcEventHandler;
    private String friendRequestId, local_country;
    private double lat, lon;
    /**
     * Final socket listener, assigned once during construction; the same instance is the one to
     * pass when removing it from the socket.
     */
    private final Emitter.Listener errorOccured;
    /**
     * Static, so a camera switch still marked as in progress is also seen by the next instance.
     */
    private static boolean switchingCamera = false;
    private Socket mSocket;
    private Session session;
    private GiftsAdapter giftsAdapter;
    private GemsAdapter gemsAdapter;
    private int curDuration, totalDuration;
    private int imgResource;
    private static boolean showGemsPopUp;
    /**
     * Final like errorOccured, so the identical listener object is available for both registering
     * and unregistering.
     */
    private final Emitter.Listener waiting;
    private Emitter.Listener insufficient_gems;
    private List<VcModel> messagesModelList;
    private MessageAdapter mMessageAdapter;
    ImageView giftReceivedIv, giftSenderIv, giftSentIv, sendLoveIv, sendGiftIv, translateIv, reportIcon, giftReceiverAnimIv;
    LottieAnimationView giftReceivedAnim, giftSenderAnim, giftSentAnim, giftReceiverAnim;
    private Emitter.Listener callOnHoldEvent, update_duration_v2_failed;
    private Emitter.Listener callResumedEvent, request_updated, room_joined, peer_left, invalid_params, message_sent, message_received;
    private Emitter.Listener gift_sent, git_received, love_received, love_sent;
    private Emitter.Listener friend_request_sent, friend_request_received, friend_request_failed, duration_updated;
    private int waitingTime, solbenexCoins;
    /**
     * RTM import
     */
    private ChatManager mChatManager;
    private RtmClientListener mClientListener;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;

    private List<MessageBean> mMessageBeanList;

    private LinearLayout layout_global, layout_local;
    private RelativeLayout rl_countdown;
    private RadioButton radio_global, radio_local;
    private TextView close;
    private String localUserId, remoteUserId;
    /**
     * Google ads
     */
    private TemplateView templateView;
    private List<GemsModel> gemsModelList;
    private List<GiftModel> giftModelList;
    private ViewGroup root;
    private GoogleMap mMap;
    private PopupWindow popup_region, popup_report, popup_end, popup_gifts, popup_purchase_gems, popup_region_gems, popup_gender_gems;
    private boolean isOpen;


    //Billing work start
    PopupWindow popup_gender;
    private String orderId, productId, gemsProductId, purchaseTime, purchaseState, developerPayload, purchaseToken;
    /**
     * Boxed Boolean, so it starts as null rather than false, and unboxing it before it is assigned
     * throws a NullPointerException.
     */
    private Boolean unregistered;
    private BillingProcessor bp;
    private String mUserId;
    private String mPeerId;
    private boolean mMuted;
    private int amountPaid;
    private int totalSecs;
    private String selectedGiftImageUrl;

    private AppDatabase mDb;
    private TextView coins;
    //Billing work end

    private long startTime3;
    boolean isCallStarted;
    boolean isRemoteVideoConnected;

    //Back work
    private static boolean rtmJoin;
    private boolean inCall;
    private String countryValue;
    private String locationValue, genderValue;
    private boolean isReceiver;
    private boolean finish;
    /**
     * Boxed like unregistered, so it is null until assigned and must not be unboxed before then.
     */
    private Boolean hasTimerStarted;

    Runnable connectionFailedRunnable, timerRunnable;

    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;

    /**
     * Also a boxed Boolean that is null until assigned, so a plain if test on it before then
     * throws.
     */
    private Boolean videoWorking;
    private String roomId, firstDecoded, currency;

    //canEnd popup
    private boolean canEnd;
    private int canEndtimer;
    private Handler canEndHandler;

    /**
     * Static counter starting at zero and shared across instances, so it keeps counting over every
     * instance of the activity.
     */
    private static int rtmCount;
    private String remoteUserName, remoteUserGender, remoteUserLocation;
    private boolean isFriend;
    private String userPlaceholderUrl;
    private long startTime;
    JSONObject imageObject;

    private boolean mIsPeerToPeerMode;
    long updatedTime;
    int totalMins;
    /**
     * Held in milliseconds, the unit CountDownTimer expects.
     */
    private int timerTimeMilliSec;
    private TimerStatus timerStatus;
    private boolean isSuccess;

    private HashMap<String, Object> type_purchase;
    private CountDownTimer countDownTimer;

    /**
     * Only two states are tracked, so a timer that never started and one that was stopped both
     * differ from STARTED alone.
     */
    private enum TimerStatus {
        STARTED,
        STOPPED,
    }

    Bundle coin_send_bundle;
}
