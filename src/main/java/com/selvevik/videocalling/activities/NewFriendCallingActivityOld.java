package com.selvevik.videocalling.activities;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.privario.BaseActivity;
import com.google.common.util.concurrent.ListenableFuture;
import com.selvevik.videocalling.ForRTM.adapter.MessageAdapter;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;
import com.selvevik.videocalling.adapter.GemsAdapter;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.adapter.VcAdapter;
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

import ralneRex.Session;
import ralneRex.WebResources.Result;

// State of the video call screen: views, call timers, gifts, gems, purchases, chat messages
// and the RTC and RTM clients.
public class NewFriendCallingActivityOld extends BaseActivity implements Result, BillingProcessor.IBillingHandler {
    private static final String TAG = "solbenex";

    private Socket mSocket;
    Session session;
    private ViewGroup root;
    /**
     * This is a Boolean wrapper, not a primitive, so it starts as null rather than false. Unboxing
     * it in a condition before it is assigned throws NullPointerException.
     */
    private Boolean isTimeerStarts;

    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    int iUniqueId;

    String uid;
    boolean isCaller;
    Handler callingHandler, callRingingHandler;

    String token, tokenRtm;
    /**
     * This is also a wrapper, so it stays null until assigned, and a direct boolean test on it
     * before then can throw.
     */
    private Boolean videoWorking;
    private String userPlaceholderUrl;

    boolean channelJoined, leave_called;
    LinearLayout footerLayout;
    MediaPlayer player, mediaPlayer;
    private Ringtone r;
    private Vibrator vib;
    private Emitter.Listener messageReceived, messageSent, callResumedEvent, friendLeft, friendsCallError,
            callConnected, callAcceptedListener, callRingingListener, friendsCallUpdated, giftSent;
    private Emitter.Listener callOnHoldEvent;
    /**
     * This field and the three below are final. Each must be assigned exactly once while the
     * object is constructed and cannot be replaced later, unlike the listeners declared above.
     */
    private final Emitter.Listener errorOccured;
    private final Emitter.Listener giftReceived;
    private final Emitter.Listener callRejected;
    private final IRtcEngineEventHandler mRtcEventHandler;
    private RecyclerView recycler_gifts;
    private GiftsAdapter giftsAdapter;
    private GemsAdapter gemsAdapter;
    boolean isAccepted;


    TextView remoteUserLocationTv, remoteUserLoveTv, sendMessageTv, remoteUserNameTv,
            coinsCountTv, callOnHoldTv, callerName, callerName2, callerLocation, receiverName,
            receiverLocation, callTimerTv;
    ImageView switchCameraIv, chatIv, endCallIv, muteIv, remoteUserIv, sendLoveIv;
    FrameLayout localVideoContainer;
    RelativeLayout remoteVideoContainer, messagesLayout, chatLayout, callingLayout, receivingLayout, connectedLayout, acceptLayout, declineLayout;
    ImageView sendGiftIv, closeChatIv, endCallingIv, reportIcon, giftSenderIv, giftSentIv, giftReceivedIv, giftReceiverAnimIv,
            translateIv;
    RecyclerView messagesRcv;
    LottieAnimationView giftSenderAnim, giftReceiverAnim, giftReceivedAnim, giftSentAnim;
    PopupWindow popup_purchase_gems, popup_gifts;
    RelativeLayout rlRinging;
    Bundle coin_send_bundle;
    ProgressBar sendLoveProgressBar;
    ConstraintLayout localVideoContainerCalling, callingLocalVideoContainer;
    CircleImageView receiverIv, receiverIv2, callerIv;
    PreviewView receiverLocalVideoContainer;
    View coinsLayout;
    CountDownTimer countDownTimer_wait;
    long[] pattern;

    PowerManager.WakeLock wakeLock;
    PowerManager pm;

    private boolean mIsPeerToPeerMode;

    String channelId, otherUsername, otherUserProfilePic, otherUserId, otherUserLocation;

    int totalMins;
    private int totalSecs;
    private String selectedGiftImageUrl;

    long updatedTime;
    Handler timerHandler;
    boolean isCallStarted,
            isEndCallClicked;

    private BillingProcessor bp;
    private List<GemsModel> gemsModelList;
    private List<GiftModel> giftModelList;
    private int solbenexCoins;

    private String purchaseToken, purchaseState, developerPayload, purchaseTime, orderId, productId, gemsProductId;
    private HashMap<String, Object> type_purchase;
    private AppDatabase mDb;
    private int amountPaid;
    private boolean isSuccess;
    private String currency;
    RippleBackground receivedRippleAnim, callerRippleAnim;

    /**
     * These flags are static, so they belong to the class rather than to one call screen. A value
     * set during one call is still present when the next instance of this activity is created, for
     * as long as the process lives.
     */
    private static boolean showGemsPopUp, useApi;
    /**
     * This flag is public and static, so any class can read or change it, and a change is seen by
     * every instance.
     */
    public static boolean startCam;
    /**
     * This id is static like the flags above, so it outlives a single activity instance and is
     * shared by all of them until reassigned.
     */
    private static String callHistoryId = "";

    private LinearLayoutManager mLayoutManager;
    private MessageAdapter mMessageAdapter;
    Runnable timerRunnable;
    private Runnable callRingingRunnable;
    /**
     * This field is final, so the runnable is fixed at construction, whereas the ringing runnable
     * above may be reassigned.
     */
    private final Runnable callingRunnable;
    private ChatManager mChatManager;
    private List<MessageBean> mMessageBeanList;
    private List<VcModel> messagesModelList;
    private VcAdapter messagesAdapter;
    private RtmClientListener mClientListener;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    private RtcEngine mRtcEngine;
    private boolean mMuted;
    private String mPeerId;

    private int lens_facing;
    private SurfaceView localVideoView;
    private SurfaceView remoteVideoView;
    Handler chatLayoutVisibilityHandler;
    private Handler healthCheckHandler;
    Runnable chatLayoutVisibilityRunnable;
    private Runnable healthCheckRunnable;

    Camera cameraX;
    private int curDuration, totalDuration;
    private long startTime3, startTime;
    EditText messageEditText;


}
