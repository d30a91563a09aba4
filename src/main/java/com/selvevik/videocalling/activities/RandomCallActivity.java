/*
 * Runs a random video match: it finds a partner, joins a shared RtcEngine video channel with them
 * and handles chat, love, gifts, friend requests, reports, coin billing and the end of the call.
 * useApi, read from the session, picks one of two paths: the REST path logs in to RTM, opens an
 * RTM room and posts a match request whose reply lands in getWebResponse, while the socket path
 * emits join_room and reacts through the Emitter listener fields. Both paths meet in
 * mRtcEventHandler, where the first decoded remote frame switches to the connected layout and
 * starts the call clock and billing. Posted runnables and static fields outlive a single call, so
 * endProcedure and onDestroy cancel them before the screen goes away.
 */
package com.selvevik.videocalling.activities;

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
 * This is the random video match screen. The call runs over an RtcEngine channel. Events and logs
 * go either through REST calls and an RTM channel (useApi true) or through socket events.
 *
 * Screen for random video matching. It holds the gender and region filter popups, the Agora engine
 * and the shared socket used to find a match.
 *
 * Screen for random video matching. It sends a join_room request over the socket, shows a
 * connecting animation until a match response arrives, starts the call with the paired user, and
 * offers gem-cost popups for the gender and region filters.
 *
 * Random video-call screen: it logs in to RTM, creates a room, asks the server for a match and
 * tears the call down again. The static fields (channel, callHistoryId, rtmJoin, rtmCount,
 * showToast, useApi) are shared by every instance of this screen, so their values carry over from
 * one call or one activity instance to the next.
 *
 * Call screen for a random video call. It holds the remote and local video views, in-call chat,
 * love, gifts, reports and friend requests.
 *
 * Screen for a random-match call. Server replies to every request below come back through the
 * Result callback, told apart by their TYPE tag (RemoveMatch, UpdateCall, PerMinuteBilling,
 * UpdateCallDuration).
 *
 * Activity for random video matching. It receives every server response through getWebResponse and
 * drives the call, gift, friend and coin flows from it. The static fields are shared by all
 * instances and keep their values after an instance is destroyed.
 *
 * Call screen for a random video match. It owns the gifts and report popups, mute and camera
 * controls, and the end-call flow. Network replies come back through the Result callback, keyed by
 * the TYPE passed to each POST_TOKEN.
 */
public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {

    private final static String TAG = "solbenex_log";
    /**
     * These flags are static, so one value is shared by every instance of this activity and is not
     * reset when a new instance is created.
     *
     * Read by the CreateMatch branch and by the channel poll. While false, match responses are
     * ignored and a joined channel is left on the next poll tick.
     */
    private static boolean active = true;
    /**
     * Shared by every instance of this activity. It chooses between the API and RTM channel path
     * and the socket path in each click handler below.
     *
     * Gates the channel messages sent after gift, billing and call updates. It starts true, and
     * initLayout sets it from session.getIsApi().
     */
    private static boolean useApi = true;
    /**
     * Gates the searching, no-user-found and RTM-failure toasts. onPause, onStop, endProcedure and
     * the exit popup set it false and onResume sets it true, so a no-match timeout that fires
     * after the screen has left the foreground stays silent. Being static, the value one instance
     * leaves behind is what the next instance starts with until its own onResume runs.
     */
    private static boolean showToast = true;
    /**
     * Static like the flags above, so request, channel and history ids carry over from one
     * instance to the next; channel starts as null while the other two start as empty strings.
     *
     * Static, so it outlives the activity. Only the socket accept path reads it; the API accept
     * path uses friendRequestId instead.
     */
    private static String reqId = "";
    /**
     * Agora channel name copied from the 200 CreateMatch reply. The RtcEngine callbacks,
     * connectionFailedRunnable and endCall add it to the call logs they build, next to the call
     * history id.
     */
    private static String channel;
    /**
     * These fields are static, so they outlive a single activity instance. A new
     * RandomCallActivity, such as the one started from continue_call, sees the values the previous
     * one left, including any timeOutRunnable still posted on the shared timeOutHandler.
     *
     * Holds the caller's own history id from the last 200 CreateMatch response. The peer is sent
     * matchUserCallHistId instead.
     */
    private static String callHistoryId = "";
    // Shared handler and runnable for the call request timeout
    /**
     * These two fields are static, so they are shared by every instance of this screen, and a
     * timeout posted by one instance can be cancelled by another.
     *
     * Holds the "no user found" timeout armed by a 201 CreateMatch response. It only takes effect
     * while inCall is false and isOpen is true.
     */
    private static Runnable timeOutRunnable;
    /**
     * The waiting listener, matchWithSocket and the 201 CreateMatch branch each replace this
     * handler with a new one before posting a timeout. A removeCallbacks call therefore reaches
     * only runnables posted on the handler stored at that moment.
     */
    private static Handler timeOutHandler = new Handler();
    /**
     * Set true by onSwitchCameraClicked; the VIDEO_DECODING branch of onRemoteVideoStateChanged
     * reads it.
     */
    private static boolean switchingCamera = false;
    /**
     * True while the gift sheet or the coin purchase flow is open. onPause then keeps video and
     * audio running and skips the hold event, so opening the purchase flow or a rewarded ad does
     * not put the partner on hold. onResume and the outside tap on the gift sheet clear it.
     */
    private static boolean showGemsPopUp;
    //Back work
    private static boolean rtmJoin;
    /**
     * Counts failed RTM join attempts in createAndJoinChannelFirst. The third consecutive failure
     * gives up on the room and restarts the engine; a successful join, onUserOffline and that
     * restart each reset it to 0.
     */
    private static int rtmCount;

    FrameLayout adContainerView;
    /**
     * Fifteen-second grace timer created by waitBeforeEnding. A VIDEO_DECODING state or a
     * NETWORK_RECOVERY reason in onRemoteVideoStateChanged cancels it, so the call is ended only
     * when remote video does not come back within that time.
     */
    CountDownTimer countDownTimer_wait;
    /**
     * Views of the free-call-limit overlay. initLayout binds and hides the overlay; the
     * FREE_CALL_LIMIT_REACHED branch of errorOccured shows it, fills its message and binds
     * continue_call.
     */
    View free_call_limit_layout;
    View continue_call;
    View coinsLayout;
    TextView text_male;
    TextView text_female;
    TextView text_both;
    TextView locationSelect;
    TextView genderSelect;
    TextView use;
    TextView ok_gender;
    TextView male_gems;
    TextView female_gems;
    private TextView text_global;
    private TextView text_local;
    private TextView ok_region;
    /**
     * Shows the mm:ss elapsed since both users were counted in the channel; timerRunnable rewrites
     * it once a second and the end analytics read its text.
     */
    TextView callTimerTv;
    TextView coinsCountTv;
    TextView coinsTv;
    TextView genderTv;
    TextView locationTv;
    TextView connectedUserLocationTv;
    TextView connectedUserLoveTv;
    TextView connectedUserName;
    TextView friendRequestFromUserTv;
    TextView acceptFriendReq;
    TextView callOnHoldTv;
    TextView remoteUserLocationTv;
    TextView remoteUserLoveTv;
    TextView remoteUserNameTv;
    TextView sendMessageTv;
    EditText messageEditText;
    ImageView endCallIv;
    ImageView muteIv;
    ImageView remoteUserIv;
    ImageView connectedUserIv;
    ImageView closeChatIv;
    ImageView chatIv;
    ImageView switchCameraIv;
    ImageView addFriendIv;
    RecyclerView messagesRcv;
    RippleBackground rippleBackground;
    ProgressBar addFriendProgressBar;
    ProgressBar sendLoveProgressBar;
    private ProgressBar pb_circular_timer;
    LinearLayout footerLayout;
    LinearLayout layoutUserInfo;
    LinearLayout layout_male;
    LinearLayout layout_female;
    LinearLayout layout_both;
    RadioButton radio_male;
    RadioButton radio_female;
    RadioButton radio_both;
    RelativeLayout remoteVideoContainer;
    RelativeLayout connectingLayout;
    RelativeLayout connectedLayout;
    RelativeLayout messagesLayout;
    RelativeLayout chatLayout;
    RelativeLayout friendRequestSentLayout;
    LinearLayout friendRequestReceivedLayout;
    FrameLayout localVideoContainer;
    private SurfaceView localVideoView;
    private SurfaceView remoteVideoView;
    /**
     * Engine for the current attempt. initEngine and initSocket each create a new one, and the
     * restart paths start RtcEngine.destroy on a worker thread before doing so.
     */
    private RtcEngine mRtcEngine;
    /**
     * The application-wide socket. initSocket fetches it from the application class and, when it
     * is missing or not connected, asks that class to open it with the session token before any
     * listener is registered.
     */
    private Socket mSocket;
    private Session session;
    private GiftsAdapter giftsAdapter;
    private GemsAdapter gemsAdapter;
    /**
     * Drawable id of the last selected gender icon; setBoth, setMale and setFemale store it and
     * apply it to genderSelect.
     */
    private int imgResource;
    private MessageAdapter mMessageAdapter;
    ImageView giftReceivedIv;
    ImageView giftSenderIv;
    ImageView giftSentIv;
    ImageView sendLoveIv;
    ImageView sendGiftIv;
    ImageView translateIv;
    ImageView reportIcon;
    ImageView giftReceiverAnimIv;
    LottieAnimationView giftReceivedAnim;
    LottieAnimationView giftSenderAnim;
    LottieAnimationView giftSentAnim;
    LottieAnimationView giftReceiverAnim;
    /**
     * Coin count of the pack last tapped in gemsAdapter, parsed from its offer gems count. AddGems
     * puts it into the analytics events and sends it as gems in the purchase record.
     */
    private int solbenexCoins;
    /**
     * RTM import
     */
    private ChatManager mChatManager;
    /**
     * Current RTM client listener. RTMInit unregisters the old one before registering a new
     * MyRtmClientListener and onDestroy unregisters it, so this screen keeps at most one
     * registered.
     */
    private RtmClientListener mClientListener;
    private RtmClient mRtmClient;
    /**
     * RTM room of the current match: first the random room joined in RTMInit, then on the creator
     * side the partner's room joined in createAndJoinChannelFirst. sendChannelMessage and
     * sendJoinChannelMessage send nothing while it is null.
     */
    private RtmChannel mRtmChannel;
    private LinearLayout layout_global;
    private LinearLayout layout_local;
    private RelativeLayout rl_countdown;
    private RadioButton radio_global;
    private RadioButton radio_local;
    private TextView close;
    /**
     * This user's own id, set when a match is made or call details arrive. The love and report
     * buttons fall back to it when remoteUserId is null or equals the own id.
     */
    private String localUserId;
    /**
     * Id of the matched partner, taken from the CreateMatch reply, the socket pairedUser or the
     * RTM join_room message. Gifts, love, friend requests, billing bodies and hold events all
     * address it.
     */
    private String remoteUserId;
    /**
     * Google ads
     */
    private TemplateView templateView;
    /**
     * Decor root view of the window; every popup dims it while shown and clears the dim in its
     * dismiss listener.
     */
    private ViewGroup root;
    private GoogleMap mMap;
    private PopupWindow popup_region;
    private PopupWindow popup_report;
    private PopupWindow popup_end;
    private PopupWindow popup_gifts;
    private PopupWindow popup_purchase_gems;
    private PopupWindow popup_region_gems;
    private PopupWindow popup_gender_gems;
    //Billing work start
    PopupWindow popup_gender;
    /**
     * Billing processor created in onCreate. onActivityResult hands results to it first, the
     * HealthCheck reply launches purchases through it, and onDestroy releases it.
     */
    private BillingProcessor bp;
    private String mUserId;
    /**
     * Offer price of the chosen pack as an integer, parsed in the gemsAdapter click.
     * onBillingError sets it to 0 before the failed purchase is recorded, and AddGems reports it.
     */
    private int amountPaid;
    private AppDatabase mDb;
    private TextView coins;
    /**
     * Set by AddGems just before a successful purchase record is posted, and read by the BuyCoins
     * reply to pick the success or failure toast; the profile is refreshed in both cases.
     */
    private boolean isSuccess;
    /**
     * End-of-call countdown built by initCountDownTimer. timerStatus records whether it is
     * running, and the restart paths cancel it only when it was started.
     */
    private CountDownTimer countDownTimer;

    private boolean matchFound = false;
    /**
     * Currency symbol for the stored local country code, or empty when the code is blank or has no
     * known currency. AddGems logs it and picks its conversion multiplier from it.
     */
    private String currency = "";
    //canEnd popup
    private boolean canEnd = false;
    /**
     * Seconds left before canEnd turns true. onFirstRemoteVideoDecoded sets it to 5 and the
     * r_canEnd runnable counts it down once per second, leaving 0 once ending is allowed.
     */
    private int canEndtimer = 0;
    /**
     * Session call end time in milliseconds, the delay before connectionFailedRunnable restarts
     * the search; a setting of 30 seconds gives 30000.
     */
    private int waitingTime = 0;
    /**
     * True once a call is under way: set at the end of onFirstRemoteVideoDecoded or when join_room
     * arrives over RTM, and cleared by nullifyConnectedViewsAndValues, showConnectingScreenUi and
     * endCallTimer. onPause, onResume, onUserOffline and the exit popup branch on it.
     */
    boolean isCallStarted = false;
    JSONObject imageObject = null;
    /**
     * Milliseconds since startTime3, recomputed on every timerRunnable tick.
     */
    long updatedTime = 0;
    /**
     * True after the first remote frame is decoded. connectionFailedRunnable restarts the search
     * only while it is false, and the exit popup ends a connected call only while it is true.
     */
    boolean isRemoteVideoConnected = false;
    Handler timerHandler = new Handler();
    /**
     * Number of five-second periods already billed; timerRunnable bills once each time its period
     * count differs from this value.
     */
    int totalMins = 0;
    Handler chatLayoutVisibilityHandler = new Handler();
    /**
     * Hides the message list after chat activity. Each new message or opening the chat removes the
     * pending run and posts it again 5000 ms later, so the list stays until five quiet seconds
     * pass; it posts to the UI thread because it may run from any handler.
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
     * Runs connectionFailedRunnable waitingTime after a match. The first decoded frame, a new
     * socket match, initSocket and endProcedure remove it.
     */
    Handler connectionFailedHandler = new Handler();
    /**
     * Random 11-character name from getSaltString for this user's own RTM room; each REST-path
     * search generates a new one and sends it as roomId in the match request body.
     */
    private String roomId = "";
    /**
     * Local country name from the session, sent as the Country query value on the REST path and as
     * the country field of the socket query.
     */
    private String countryValue = "";
    /**
     * Region filter, "Regional" or "Global". matchWithSocket and createMatch recognise only these
     * two values; any other value leaves the socket cost at -1 and makes createMatch send no
     * request.
     */
    private String locationValue = "Regional";
    /**
     * Gender filter, "Both", "Male" or "Female"; set by setBoth, setMale, setFemale or the
     * launching intent's gender_value extra.
     */
    private String genderValue = "Both";
    /**
     * Target of the REST accept call: the requestId from an RTM friend_request message, or on the
     * socket path the sender id from request_recieved.
     */
    private String friendRequestId = "";
    private String userPlaceholderUrl = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";
    private List<VcModel> messagesModelList = new ArrayList<>();
    private List<MessageBean> mMessageBeanList = new ArrayList<>();
    private long startTime = 0;
    private List<GemsModel> gemsModelList = new ArrayList<>();
    private List<GiftModel> giftModelList = new ArrayList<>();
    /**
     * True while the screen is open. Both no-match timeout runnables act only while it is true;
     * nullifyConnectedViewsAndValues and the waiting and 201 replies set it, and onDestroy clears
     * it.
     */
    private boolean isOpen = true;
    private boolean mMuted = false;
    /**
     * True while a call is connected or being joined from an RTM join_room. The no-match timeout
     * runnables do nothing while it is true, and removeUser clears it.
     */
    private boolean inCall = false;
    /**
     * True on the side that received join_room over RTM from a caller other than itself. That side
     * skips the call-connected, per-minute billing and call-end requests, so only the match
     * creator posts them.
     */
    private boolean isReceiver = false;
    /**
     * Set when the user is leaving: endCall copies its backpressed argument here, and
     * endCallTimer, the exit popup and onDestroy set it true. While true, the connection-failed
     * restart, the delayed friend-status refresh and RTM join_room handling are skipped.
     */
    private boolean finish = false;
    /**
     * Whether the partner is already a friend; while true, the add-friend button only shows a
     * toast.
     */
    private boolean isFriend = false;
    /**
     * Lets onRtcStats post timerRunnable only once per call; nullifyConnectedViewsAndValues resets
     * it before the next match.
     */
    private Boolean hasTimerStarted = false;
    private String remoteUserName = "";
    private String remoteUserGender = "";
    private String remoteUserLocation = "";
    /**
     * Image or animation URL of the gift last tapped. The gift acknowledgements display it again,
     * and a URL containing .json is treated as a Lottie animation rather than an image.
     */
    private String selectedGiftImageUrl = "";
    /**
     * Purchase fields parsed from the response data in onProductPurchased; AddGems copies them
     * into the payment details of the purchase record and into type_purchase.
     */
    private String orderId = "";
    private String productId = "";
    private String gemsProductId = "";
    private String purchaseTime = "";
    private String purchaseState = "";
    private String developerPayload = "";
    private String purchaseToken = "";
    /**
     * Seconds into the current five-second billing period, written by timerRunnable; callEndApi
     * sends it as callDuration.
     */
    private int totalSecs = 0;
    //Billing work end
    private long startTime3 = 0;
    /**
     * RtcStats total duration reduced modulo 60 when it is above 60; 150 becomes 30, while 60
     * itself stays 60.
     */
    private int curDuration = 0;
    /*-----------info pop data---------*/
    //time in seconds
    private int totalDuration = 0;
    /**
     * Call clock and billing ticker. onRtcStats first posts it once both users are present; it
     * then reposts itself every second until removeUser or endProcedure removes it. For example
     * 12,345 ms elapsed gives currentTime 12 and period 2; if totalMins was 1, one billing request
     * goes out, totalSecs becomes 2 and the label reads 00:12.
     */
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {

            // uptimeMillis does not advance while the device sleeps, so the clock counts awake
            // time only.
            updatedTime = SystemClock.uptimeMillis() - startTime3;

            int currentTime = (int) (updatedTime / 1000);
            // one billing tick every 5 seconds
            int min = currentTime / 5;

            // Bills only when a new period starts, so the four or five ticks inside one period
            // send nothing.
            if (min != totalMins) {
                totalMins = min;
                if (useApi) {
                    perMinuteBilling();
                } else {

                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObject1 = new JSONObject();
                        // The socket update carries callDuration 0; the call is identified by its
                        // history id.
                        jsonObject1.put("callDuration", 0);
                        jsonObject1.put("userCallHistoryId", callHistoryId);
                        jsonObject.put("body", jsonObject1);
                        // No update is emitted until a call history id exists.
                        if (!callHistoryId.equals("")) {
                            sendCallUpdate(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Seconds into the current period; 12 seconds gives 12 % 5 = 2.
            totalSecs = currentTime % 5;

            // Label derivation: 125.7 seconds gives mins 2 and secs2 5, so the text becomes 02:05.
            float s = updatedTime / 1000.0f;
            long mins = (long) Math.floor(s/60);
            long secs2 = (long) (s % 60);
            String time = String.format(Locale.ENGLISH,
                    "%02d", secs2);
            time = String.format(Locale.ENGLISH,
                            "%02d:", mins)+time;

            callTimerTv.setText(time);

            // Reposts for the next one-second tick; the runnable stops only when a handler removes
            // it.
            timerHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Runs the r_canEnd countdown; initEngine clears all its messages before a new search.
     */
    private Handler canEndHandler = new Handler();
    /**
     * Runs the active-check poll armed by the 200 CreateMatch branch. That branch clears any
     * earlier poll before posting a new one, and onDestroy removes it.
     */
    private final Handler checkActiveHandler = new Handler();
    /**
     * Whether remote video is flowing again after a problem. waitBeforeEnding clears it, a
     * decoding state or network recovery sets it, and the grace timer ends the call only while it
     * is false.
     */
    private Boolean videoWorking = false;
    /**
     * History id for which random_call_connected_v2 was already emitted; once it is set, later
     * first-frame callbacks in this instance skip the emit.
     */
    private String firstDecoded = null;
    /**
     * Restart for a match whose video never arrived, posted waitingTime after the match details
     * are known. If no remote frame was decoded and the user is not leaving, it logs the failure,
     * toasts, leaves the channel and starts a fresh search on the current path.
     */
    Runnable connectionFailedRunnable = () -> {
        if (!isRemoteVideoConnected) {
            runOnUiThread(() -> {
                Log.e("RTM", "onMemberLeft");

                // A user who is already leaving must not be sent into a new search.
                if (!finish) {
                    if (useApi) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // On the REST path the partner is told over RTM first; its channel
                            // listener restarts its own search when it reads this type.
                            jsonObject.put("type", "remote_video_not_connected");
                            sendChannelMessage(String.valueOf(jsonObject));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Logs go out only with a known history id; the socket variant wraps the
                        // same fields under body.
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

                    // The video channel is left before the restart creates a new engine.
                    leaveChannel("A");

                    if (useApi) {
                        // REST restart: the engine is destroyed on a worker thread, the coin label
                        // refreshed from the session, and initEngine logs in to RTM and posts a
                        // new match. The socket restart drops every listener; initSocket registers
                        // them again and emits join_room.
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
    /**
     * Fires if the HealthCheck reply has not arrived within the call end time; the HealthCheck
     * branch of getWebResponse removes it when the reply comes, so the error toast appears only on
     * a missing reply.
     */
    private Handler healthCheckHandler = new Handler();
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
    /**
     * Starts false; while false, RTMInit creates an RTM room and chat goes through the room rather
     * than to mPeerId.
     */
    private boolean mIsPeerToPeerMode = false;
    private String mPeerId = "";
    /**
     * Coordinates parsed from the session strings in initConnectingUi; they stay 0.0 when parsing
     * fails and centre the map in onMapReady.
     */
    private double lat = 0.0;
    private double lon = 0.0;
    /**
     * Purchase details filled by AddGems and AddAdGems.
     */
    private HashMap<String, Object> type_purchase = new HashMap<>();
    /**
     * Starts STOPPED. onCallClicked and the exit popup set STARTED when the end countdown begins;
     * the countdown's onFinish, cancelEndCall and the restart paths set STOPPED.
     */
    private TimerStatus timerStatus = TimerStatus.STOPPED;
    private int timerTimeMilliSec = 5000;
    /**
     * RtcEngine callbacks shared by both paths. They write call logs while a history id is known,
     * drive the connect transition on the first decoded frame, restart or close when the partner
     * goes offline, and start the call clock from the stats reports. View work inside them is
     * wrapped in runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            // Resets the duration kept from the stats reports for the new call, then logs the
            // join.
            Log.e("RTC Join success uid:", String.valueOf(uid));
            totalDuration = 0;
            if (!callHistoryId.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("callHistId", callHistoryId);
                    jsonObject.put("callJoin", true);
                    jsonObject.put("channel", channel);
                    jsonObject.put("error", false);
                    jsonObject.put("log", "Channel Join Success received by onJoinChannelSuccess");
                    // The REST path posts the fields as they are; the socket path wraps them under
                    // body, the shape every socket emitter here expects.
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
            if (!callHistoryId.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callHistId", callHistoryId);
                    jsonObject.put("channel", channel);
                    // Codes outside the switch cases leave the names as NONE in the log.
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
                        case 2:
                            if (!switchingCamera) {
                                switchingCamera = false;
                            }
                            // Decoding means video is back: mark it working and cancel any grace
                            // timer so the call continues.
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
                        case 2:
                            // Network recovery has the same effect on the grace timer as the
                            // decoding state.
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
                        // Socket-path decisions, checked in this order: state 0 with reason 5
                        // starts the grace timer; state 4 ends the call at once; state 3 starts
                        // the grace timer; any other state with reason 1 or 7 starts it too. State
                        // 0 with another reason does nothing, because the first branch takes every
                        // state 0.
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
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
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
                // Set before anything else so a connectionFailedRunnable that runs after this
                // point does nothing.
                isRemoteVideoConnected = true;
                // Counts canEndtimer down from 5 once per second and sets canEnd only when it
                // finds 0. Runs at 1 s through 5 s take it from 5 to 0 and the run at 6 s sets
                // canEnd, so ending is allowed about six seconds after this frame.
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
                canEndtimer = 5;
                canEndHandler.postDelayed(r_canEnd,1000);
                Log.e("socket", "remove callbacks");
                // The call is connected, so the pending restart must not run.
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

                // Tells the partner over RTM to show its connected layout as well.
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

                // isCallStarted still holds its value from before this callback, since it is set
                // true at the end, so this event is logged only when it was already true, as on
                // the side that received join_room over RTM.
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
                // The REST path posts call-connected through startCall, which itself posts only on
                // the creator side.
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
                            firstDecoded = callHistoryId;
                            sendRandomCallConnect(joinBody2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // setupRemoteVideo returns early when a view tagged with this uid already exists,
                // so a repeated callback adds no second remote view.
                setupLocalVideo();
                setupRemoteVideo(uid);
                isCallStarted = true;
                inCall = true;
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            rtmCount = 0;
            rtmJoin = false;
            // A running end countdown is cancelled so its onFinish cannot end the next call.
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
                            // Only the seconds past whole minutes are sent: totalDuration 125
                            // gives min 2 and finalDurationInSec 5, and 0 sends 0.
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

            // Before the call started, the partner going offline produces only the logs above.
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
                            // REST teardown runs only while an RTM room exists: leave it, post
                            // call-end, then remove this user from the match search.
                            if (mRtmChannel != null) {
                                mRtmChannel.leave(null);
                                callEndApi("OFFLINE");
                                removeUser();
                            }
                        }
                    } else {
                        Utils.showShortTimeToast(RandomCallActivity.this, "User left the call");
                    }
                    // Cleared so later engine callbacks for this call stop writing logs.
                    callHistoryId = "";
                    removeLocalVideo();
                    removeRemoteVideo();
                    leaveChannel("B");

                    // REST starts a new search at once. The socket path closes the screen when the
                    // filters are the free defaults, Regional and Both; any paid filter restarts
                    // the socket search.
                    if (useApi) {
                        coinsTv.setText(String.format(Locale.ENGLISH, " %d coins", session.getgems()));
                        initEngine();
                    } else {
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
            totalDuration = rtcStats.totalDuration;
            curDuration = rtcStats.totalDuration;
            if (rtcStats.users == 2 && !hasTimerStarted) {
                startTime3 = SystemClock.uptimeMillis();
                timerHandler.postDelayed(timerRunnable, 0);
                hasTimerStarted = true;
            }
            if (curDuration > 60) {
                curDuration = curDuration % 60;
            }
        }
    };
    /**
     * Handles server_error events by their action id; ids other than the three cases below are
     * ignored.
     */
    private final Emitter.Listener errorOccured = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        try {
            Log.d("solbenex_log", ": " + Arrays.toString(args));
            JSONObject rcvObj = new JSONObject();
            JSONObject rcvData = new JSONObject();
            JSONObject jsonObject = ((JSONObject) args[0]).getJSONObject("data");
            JSONObject action = (JSONObject) jsonObject.get("action");
            String actionId = action.get("actionId") + "";
            String message = action.get("message") + "";

            switch (actionId) {
                // An unknown call history id or too few coins ends the call; the coins case also
                // finishes the screen after 3 seconds.
                case "KILL_CALL_INVALID_CALL_HISTORY_ID":
                    makeSnackbar(message);
                    endCall(message, false, false);
                    break;
                case "KILL_CALL_INSUFFICIENT_COINS":
                    makeSnackbar(message);
                    endCall(message, true, false);
                    break;
                // Free-call limit: shows the overlay with the server's message and keeps the
                // screen open. The end button closes it, the filter labels reopen the popups, and
                // continue starts this activity again with the current filters. The call is torn
                // down with skip_tapped true so endCall does not finish.
                case "FREE_CALL_LIMIT_REACHED":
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
                    continue_call.setOnClickListener(view -> {
                        // The new instance starts with the static state this one leaves;
                        // endProcedure below has already removed the static timeout by the time
                        // continue is tapped.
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
    /**
     * Analytics bundle shared by the gem pack click, doHealthCheck and the HealthCheck reply; keys
     * are added across those steps and it is logged as a Call event.
     */
    Bundle coin_send_bundle = new Bundle();
    /**
     * Shows the hold label when a random-call hold event names the current partner as receiver;
     * events naming anyone else, or arriving with no partner, are ignored.
     */
    private Emitter.Listener callOnHoldEvent = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = (JSONObject) args[0];
            JSONObject jsonObject4 = jsonObject3.getJSONObject("body");
            String type = jsonObject4.getString("type");
            String receiver = jsonObject4.getString("receiver");
            Log.e("socket call hold", jsonObject3.toString());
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
    /**
     * The server rejected a duration update: show its message and end the call, closing the
     * screen.
     */
    private Emitter.Listener update_duration_v2_failed = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        try {
            JSONObject data = (JSONObject) args[0];
            JSONObject messageBody = data.getJSONObject("data");
            Log.e("UPDATE DURATION STATUS",data.getString("status"));
            Log.e("MESSAGE",messageBody.getString("message"));
            Log.e("MESSAGE CODE",messageBody.getString("messageCode"));
            makeSnackbar(messageBody.getString("message"));
            endCall(messageBody.getString("message"),  false,  false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }));
    /**
     * Reply to join_room while no partner is free yet. Status 200 means the server is searching:
     * the previous timeout is cleared and a new one armed for the call end time. Any other status
     * shows the message and ends the call.
     */
    private final Emitter.Listener waiting = (args) -> RandomCallActivity.this.runOnUiThread(() -> {
        // Removes the timeout armed by matchWithSocket so only the one posted below remains.
        if (timeOutHandler!=null) {
            timeOutHandler.removeCallbacks(timeOutRunnable);
        }
        JSONObject jsonObject;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jsonObject = (JSONObject) args[0];
            data = jsonObject.getJSONObject("data");
            if (jsonObject.getString("status").equals("200")) {
                Log.e("socket waiting match", data.toString());
                isOpen = true;
                if (showToast)
                    Utils.showShortTimeToast(this, "Searching User...");
                timeOutHandler = new Handler();
                // When it fires with no call and the screen still open, it logs a no-match event,
                // ends the call (the screen closes 3 seconds later), tells the server the wait is
                // over and shows a toast chosen by the region filter.
                timeOutRunnable = () -> {
                    Log.e("socket", "Yes this timer Handler runs");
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

                // Delay in milliseconds: a call end time of 45 gives 45000.
                timeOutHandler.postDelayed(timeOutRunnable, session.getCallEndTime() * 1000);
            } else {
                Utils.showShortTimeToast(RandomCallActivity.this, data.getString("message"));
                endCall("purchase_gems_popup", true, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    });
    /**
     * A status containing 202 means too few coins: the call ends and the screen closes after 3
     * seconds. Other statuses are ignored.
     */
    private Emitter.Listener insufficient_gems = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        try {
            JSONObject body = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject userInfo = new JSONObject();
            body = (JSONObject) args[0];
            data = body.getJSONObject("data");
            userInfo = data.getJSONObject("user");
            // contains is used, so any status text with 202 in it takes this branch.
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
    /**
     * Clears the hold label when a random-call resume event names the current partner as receiver.
     */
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
    /**
     * Result of a friend request update over the socket: Approved marks the partner as a friend
     * and shows the friend icon; any other status restores the add button and shows its progress
     * bar.
     */
    private Emitter.Listener request_updated = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = (JSONObject) args[0];
            JSONObject jsonObject4 = jsonObject3.getJSONObject("data");
            JSONObject jsonObject5 = jsonObject4.getJSONObject("updatedRequest");
            Log.e("socket friend req up", "friend request update");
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
    /**
     * Socket match found. Blocks ending until the new call's countdown, joins the channel from the
     * reply, then stops listening for match replies so a second room_joined or waiting cannot act
     * on this call.
     */
    private Emitter.Listener room_joined = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        canEnd = false;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();
        try {

            data = ((JSONObject) args[0]).getJSONObject("data");
            Log.e("socket join resp", data.toString());
            sendInCallStatus(true);
            joinChannelSocket(data);
            unregisterMatchListeners();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }));
    /**
     * Only logs; the partner leaving is handled by onUserOffline.
     */
    private Emitter.Listener peer_left = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        if (isRemoteVideoConnected) {
            Log.e("socket PEER_LEFT", "user left the channel");
        }
    }));
    /**
     * The server rejected the request parameters: mark the session logged out and sign out.
     */
    private Emitter.Listener invalid_params = (args -> RandomCallActivity.this.runOnUiThread(() -> {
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
    /**
     * Chat from the partner: append it, scroll to it and show the list for five seconds.
     */
    private Emitter.Listener message_received = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        JSONObject jsonObject;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            jsonObject = (JSONObject) args[0];
            data = jsonObject.getJSONObject("data");
            MessageBean messageBean = new MessageBean(remoteUserId, data.getString("message"), false);
            mMessageBeanList.add(messageBean);
            mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
            messagesRcv.scrollToPosition(mMessageBeanList.size() - 1);

            messagesLayout.setVisibility(View.VISIBLE);
            chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
            chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }));
    /**
     * Acknowledgement of a sent socket gift. On 200 it stores the sender balance and shows the
     * selected gift for three seconds; 401 signs out; other statuses toast an error.
     */
    private Emitter.Listener gift_sent = (args -> RandomCallActivity.this.runOnUiThread(() -> {
        Log.e("GIFT SENT", "SUCCESS");
        JSONObject jsonObject;
        JSONObject rcvData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jsonObject = (JSONObject) args[0];
            data = jsonObject.getJSONObject("data");
            Log.e("STATUS", jsonObject.getString("status"));


            if (jsonObject.getString("status").equals("200")) {
                footerLayout.setVisibility(View.VISIBLE);
                session.setgems(data.getInt("senderGems"));

                try {
                    // URLs containing .json are Lottie animations loaded asynchronously; anything
                    // else is loaded as an image with Glide.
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

                    // Hides every gift view after three seconds, whether the animation or the
                    // image was shown.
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
    /**
     * Gift from the partner: stores the receiver balance from the event and shows the gift in the
     * same views and for the same three seconds as a sent gift; display errors are swallowed.
     */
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
     * Partner sent love: toast and play the love animation for three seconds.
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
    /**
     * Own love accepted: bump the displayed love count by one, hide the love button and play the
     * animation. A count label that is not a number is left unchanged.
     */
    private Emitter.Listener love_sent = (args -> RandomCallActivity.this.runOnUiThread(() -> {

        try {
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
    /**
     * Result of sending a friend request, chosen by messageCode: 301 invalid username, 200 sent,
     * 302 already sent, 304 already friends, 401 sign out, anything else an error. Codes are
     * matched with contains, as substrings.
     */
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
    /**
     * Partner sent a request: keep its _id in reqId for the socket accept and the sender id in
     * friendRequestId, then show the accept banner in place of the add button.
     */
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

            // reqId is static, so the id stays available even if this screen is recreated before
            // the accept.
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
    /**
     * The server refused the request: 301 marks the partner as a friend and 302 shows the sent
     * banner; other codes only log.
     */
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
    /**
     * Balance update after a duration tick, applied only when the status contains 200 and the user
     * in the event is this user.
     */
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
                if (user.getString("id").equals(session.getid())){
                    session.setgems(user.getInt("gemsRemaining"));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }));
    /**
     * True while the socket listeners are off. It starts true, registerListeners clears it and
     * unregisterListeners sets it; onResume registers only when it is true, which keeps listeners
     * from being added twice.
     */
    private Boolean unregistered = true;

    /**
     * Acts only when the template view exists: hides the banner frame and builds a native ad
     * loader whose callbacks style and show the template, or hide it on failure.
     */
    private void showNativeBannerAd() {
        if (templateView != null) {
            try {
                adContainerView.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            new AdLoader.Builder(this, getString(R.string.native_call_connecting_ad_id))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                            // Show the ad.
                            Log.e("nativead", "loaded");
                            ColorDrawable colorDrawable
                                    = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().withCallToActionBackgroundColor(colorDrawable)
                                    .withCallToActionTypefaceColor(getResources().getColor(R.color.white)).build();
                            templateView.setStyles(styles);
                            templateView.setVisibility(View.VISIBLE);
                            templateView.setNativeAd(unifiedNativeAd);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.e("nativead", "failedtoload" + adError.toString());
                            templateView.setVisibility(View.GONE);
                        }
                    })
                    .build();
        }
    }
    /**
     * Builds the end-call countdown for time milliseconds, ticking every 60 ms. The circular bar
     * starts full at time and follows the remaining milliseconds; with canEndtimer 3 it runs 3000
     * ms. When it finishes it marks itself stopped, ends the call through endCallTimer and shows
     * the end button again.
     */
    private CountDownTimer initCountDownTimer(int time) {
        pb_circular_timer.setMax(time);
        pb_circular_timer.setProgress(time);
        countDownTimer = new CountDownTimer(time, 60) {
            public void onTick(long millisUntilFinished) {
                Log.e("socket", " countdown timer " + millisUntilFinished);
                pb_circular_timer.setProgress((int) millisUntilFinished);
            }

            public void onFinish() {
                timerStatus = TimerStatus.STOPPED;
                pb_circular_timer.setProgress(0);
                endCallTimer();
                rl_countdown.setVisibility(View.GONE);
                endCallIv.setVisibility(View.VISIBLE);
            }
        };
        return countDownTimer;
    }
    /**
     * Tap on the visible countdown: stop it and restore the end button. The countdown is visible
     * only after countDownTimer has been built, so it is set here.
     */
    private void cancelEndCall() {
        timerStatus = RandomCallActivity.TimerStatus.STOPPED;
        countDownTimer.cancel();
        endCallIv.setVisibility(View.VISIBLE);
        rl_countdown.setVisibility(View.GONE);
    }
    /**
     * Emits leave_room_v2 only when the body's userCallHistoryId is not empty. A body without that
     * key throws JSONException, which is caught, and nothing is sent; endProcedure before any
     * match, with an empty history id, sends nothing.
     */
    private void sendLeaveRoomSocket(JSONObject obj) {
        sendInCallStatus(false);
        try {
            // The body is re-parsed from its text to read the history id.
            String userCallHistoryId = (new JSONObject(obj.get("body").toString()).get("userCallHistoryId").toString());
            if (!userCallHistoryId.equals("")) {
                mSocket.emit("leave_room_v2", obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The socket emitters share one check: connectivity first. The chat, gift, love, duration,
     * friend-request and accept emitters toast when offline; the connect, hold, resume, stats and
     * waiting-over emitters drop the event silently.
     */
    private void sendMessageSocket(JSONObject message) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("send_message", message);
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }
    private void sendGiftSocket(JSONObject gift) {

        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            Log.e("socket GIFT SENT", "REQUEST SENT" + gift.toString());
            mSocket.emit("send_gift", gift);
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }
    private void sendLoveSocket(JSONObject love) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            Log.e("socket", "sent love" + love.toString());
            Log.d("aishik", "sendLoveSocket: " + love);
            mSocket.emit("send_love", love);
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }
    private void sendCallUpdate(JSONObject obj) {
        Log.e("body", obj.toString());
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("update_duration_v2", obj);
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }
    private void sendRandomCallConnect(JSONObject param) {
        Log.d("solbenex_log", "sendRandomCallConnect: connected " + param);
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("random_call_connected_v2", param);
            Log.e("socket", "random_call_connected_v2 sent: " + param.toString());
        }
    }
    private void sendInCallStatus(boolean status) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject in_call_json = new JSONObject();

                jsonObject.put("inCall", status);

                in_call_json.put("body", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }
    private void sendCallHoldStatus(JSONObject param) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("hold_call", param);
            Log.e("socket call hold", "sent" + param.toString());
        }
    }
    /**
     * Marks the partner as a friend before the reply, so further taps of the add button show the
     * already-friends toast instead of sending again.
     */
    private void sendFriendReqSocket(JSONObject param) {
        Log.d("solbenex_log", "sendFriendReqSocket: " + param);
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            isFriend = true;
            mSocket.emit("send_friend_request", param);
            Log.e("socket", "friend req sent" + param.toString());
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }
    /**
     * Emits a call log on update_call_stats; callers wrap the fields under body.
     */
    private void sendCallLogsSocket(JSONObject param) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("update_call_stats", param);
            Log.e("socket", "update_call_stats sent: " + param.toString());
        }
    }
    /**
     * Tells the server this user has stopped waiting for a match.
     */
    private void sendWaitingTimeOverSocket(JSONObject param) {
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("waiting_time_over", param);
            Log.e("socket", "waiting_time_over sent: " + param.toString());
        }
    }
    /**
     * Updates the banner and the friend icon before emitting, so the screen shows the friend state
     * regardless of the server reply.
     */
    private void acceptFriendReqSocket(JSONObject param) {
        Log.d("solbenex_log", "acceptFriendReqSocket: " + param);
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            friendRequestReceivedLayout.setVisibility(View.GONE);
            addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
            addFriendIv.setVisibility(View.VISIBLE);
            mSocket.emit("update_friend_request", param);
            Log.e("socket", "friend req accept sent" + param.toString());
        } else {
            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        }
    }
    private void sendCallResumeStatus(JSONObject param) {
        Log.d("solbenex_log", "sendCallResumeStatus: " + param);
        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
            mSocket.emit("resume_call", param);
            Log.e("socket call resume", "sent" + param.toString());
        }
    }
    /**
     * Ad width in dp is screen pixels over density: 1080 px at density 2.75 gives 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void makeSnackbar(String snack_msg) {
        Snackbar snackbar = Snackbar
                .make(findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.parentLayout), snack_msg,
                        Snackbar.LENGTH_SHORT);
        snackbar.show();


    }
    /**
     * Starts a 15-second grace timer on the UI thread with videoWorking cleared; if no decoding
     * state or network recovery sets it again before the end, the call is ended with the reason
     * Unable to Reconnect.
     */
    private void waitBeforeEnding() {
        Log.d("solbenex_log", "waitBeforeEnding: a");
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoWorking = false;

                    // Ticks are ignored; only the finish matters.
                    countDownTimer_wait = new CountDownTimer(15000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            runOnUiThread(() -> {
                                if (!videoWorking) {
                                    RandomCallActivity.this.endCall("Unable to Reconnect", false, false);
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
    /**
     * Billing is initialised before the views so the purchase popups can use it; startConnection
     * then binds views and may start a search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.activity_random_call);
        SolbenexApplication.setActivity(this);

        loadBilling();
        // Root view used by every popup for dimming.
        root = (ViewGroup) getWindow().getDecorView().getRootView();
        startConnection();
    }
    /**
     * Order matters: initLayout creates the session and sets useApi before initConnectingUi reads
     * lat and lon from it, and initConnectedUi binds the call views before
     * initCommonViewsAndVariables may start initEngine or initSocket, which use them.
     */
    private void startConnection() {
        initLayout();
        initConnectingUi();
        initConnectedUi();
        initCommonViewsAndVariables();
    }
    /**
     * Reads per-session settings: useApi from the session flag, waitingTime from the call end
     * time, the currency symbol from the local country code.
     */
    private void initLayout() {
        session = new Session(this);
        mDb = AppDatabase.getInstance(this);

        if (session.getIsApi()) {
            useApi = true;
        } else {
            useApi = false;
        }

        Log.e("RANDOM CALL", useApi + " bleh");
        waitingTime = session.getCallEndTime() * 1000;

        // FLAG_SECURE keeps the window out of screenshots and screen recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        templateView = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.my_template);
        adContainerView = findViewById(R.id.ad_frame);
        rl_countdown = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.rl_countdown);
        pb_circular_timer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.pb_countdown);
        free_call_limit_layout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.free_call_limit_layout);
        free_call_limit_layout.setVisibility(View.GONE);
        genderSelect = free_call_limit_layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.gender_select);
        locationSelect = free_call_limit_layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.location_select);

        if (!Discover.showBannerAd) {
            showNativeBannerAd();
        }


        // Currency.getInstance throws for a country without a known currency; that case leaves the
        // symbol empty.
        if (!session.get_localCountryCode().equals("")) {
            try {
                Currency currencyObj = Currency.getInstance(new Locale("", session.get_localCountryCode()));
                currency = currencyObj.getSymbol();
            } catch (Exception e) {
                currency = "";
            }
        }

        Utils.showCoinsOffer(getApplicationContext(), this, MainActivity.oneTimeOffer);
    }
    /**
     * Creates the billing processor with this activity as handler; purchases and errors come back
     * through onProductPurchased and onBillingError.
     */
    private void loadBilling() {
        bp = BillingProcessor.newBillingProcessor(this, getString(R.string.billing_key), this);
        bp.initialize();
    }
    /**
     * Gate before a purchase: posts an empty body to the purchase endpoint with type HealthCheck
     * and shows loading. Any reply opens the purchase flow from getWebResponse; no reply within
     * the call end time shows an error through healthCheckRunnable.
     */
    private void doHealthCheck() {
        try {
            Log.e("solbenex_log", "*******************health check******************");

            JSONObject body = new JSONObject();
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN postIt = new POST_TOKEN(this, URI.www + "api/gems-history/purchase", body,
                        ralneRex.WebResources.Utils.TYPE.HealthCheck, this, session.gettoken());


                Utils.showLoadingWithMessage(SolbenexApplication.getActivity(), getResources().getString(R.string.health_check), false);
                ralneRex.WebResources.Utils.executeAPI(postIt);
                // Armed after the request starts; the HealthCheck reply removes it.
                healthCheckHandler.postDelayed(healthCheckRunnable, session.getCallEndTime() * 1000);
                coin_send_bundle.putString("giftSent", "yes");
            } else {
                Utils.showToast(this, getResources().getString(R.string.no_internet));
                coin_send_bundle.putString("giftSent", "yes");
            }

        } catch (Exception e) {
            coin_send_bundle.putString("giftSent", "no");
            AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);
            Utils.showToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Final setup: preloads the love animations, builds the gift and coin adapters and, when
     * launched with filter extras, applies them and starts the search for the current path. Coin
     * offers and gifts are then loaded from cache and network.
     */
    private void initCommonViewsAndVariables() {
        // The love animations load asynchronously and play once, with repeat count 0.
        LottieCompositionFactory.fromUrl(this, session.get_LoveSendAnimation()).addListener(result -> {
            giftSenderAnim.setComposition(result);
            giftSenderAnim.setRepeatCount(0);
        });
        LottieCompositionFactory.fromUrl(this, session.get_LoveReceiveAnimation()).addListener(result -> {
            giftReceivedAnim.setComposition(result);
            giftReceivedAnim.setRepeatCount(0);
        });

        // Gift tap: with enough coins the gift goes to the partner, or to this user when
        // remoteUserId equals the own id, through sendGift on REST or send_gift on the socket;
        // otherwise a toast. The sheet closes in every case.
        giftsAdapter = new GiftsAdapter(giftModelList, this, model -> {
            selectedGiftImageUrl = model.getImage();
            Log.e("GIFT CLICKED", model.toString());
            // A balance equal to the gift price is enough.
            if (session.getgems() >= model.getGems()) {
                if (!remoteUserId.equals(session.getid())) {
                    // sending gift
                    if (useApi) {
                        sendGift(remoteUserId, model.getSuperlove(), model.getGems());
                    } else {

                        Log.e("REACHED", model.getGems() + " " + model.getName());

                        JSONObject jsonObject = new JSONObject();
                        JSONObject giftJson = new JSONObject();
                        try {
                            giftJson.put("receiver", remoteUserId);
                            giftJson.put("gems", model.getGems());
                            giftJson.put("superLove", model.getSuperlove());
                            giftJson.put("giftsConfigImage", selectedGiftImageUrl);
                            jsonObject.put("body", giftJson);

                            sendGiftSocket(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                } else {
                    // receiver is the current user
                    if (useApi) {
                        sendGift(session.getid(), model.getSuperlove(), model.getGems());
                    } else {
                        JSONObject giftJson = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            giftJson.put("receiver", session.getid());
                            giftJson.put("gems", model.getGems());
                            giftJson.put("superLove", model.getSuperlove());
                            giftJson.put("giftsConfigImage", selectedGiftImageUrl);
                            jsonObject.put("body", giftJson);

                            sendGiftSocket(jsonObject);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Utils.showShortTimeToast(RandomCallActivity.this, "Don't have sufficient Solbenex coins.");
            }
            if (popup_gifts != null && popup_gifts.isShowing()) {
                popup_gifts.dismiss();
            }
        });

        gemsAdapter = new GemsAdapter(RandomCallActivity.this, gemsModelList, model -> {
            showGemsPopUp = true;
            // The marker "is_ad_video" means a rewarded ad pack. solbenexCoins is kept so the result
            // for request code 1 can credit it.
            if (model.getOfferPrice().equalsIgnoreCase("is_ad_video")) {
                solbenexCoins = Integer.parseInt(model.getOfferGemsCount());

                Intent myIntent = new Intent(RandomCallActivity.this, AdActivity.class);
                startActivityForResult(myIntent, 1);
            } else {
                Log.e("product_id", model.getProductId());
                productId = model.getProductId();
                gemsProductId = model.getProductId();
                // The offer price and coin count must be numeric strings; the values wait in
                // fields until the purchase completes.
                solbenexCoins = Integer.parseInt(model.getOfferGemsCount());
                amountPaid = Integer.parseInt(model.getOfferPrice());

                coin_send_bundle.putString("GIftCoinValue", "" + amountPaid);
                coin_send_bundle.putString("giftSent", "yes");
                coin_send_bundle.putString("route", "FindPal");

                // The purchase itself starts only after the health check reply.
                doHealthCheck();
            }
        });

        countryValue = session.get_localCountry();
        Intent intent = getIntent();
        // Without a gender extra no search starts here; the screen only loads offers and gifts.
        if (intent != null && intent.hasExtra("gender")) {
            genderTv.setText(intent.getStringExtra("gender"));
            genderSelect.setText(intent.getStringExtra("gender"));
            locationTv.setText(intent.getStringExtra("location"));
            locationSelect.setText(intent.getStringExtra("location"));
            coinsTv.setText(" " + session.getgems() + " coins");
            locationValue = intent.getStringExtra("location_value");

            genderValue = intent.getStringExtra("gender_value");
            session.setpref_country(intent.getStringExtra("location_value"));
            // The gender preference stores the displayed label from the gender extra, while
            // genderValue takes gender_value.
            session.setpref_gender(intent.getStringExtra("gender"), getClass().getSimpleName());
            if (useApi) {
                initEngine();

            } else {
                initSocket();
            }

        }


        getGems();
        getGifts();
    }
    /**
     * Region filter popup. The stored preference preselects a row; Global needs the
     * regional-filter cost in coins, and the first Global tap ever only explains the cost.
     */
    public void region_popup() {

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_country, null, false);

        ok_region = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.ok_region);
        layout_local = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_local);
        layout_global = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_global);

        radio_local = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_local);
        radio_global = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_global);

        TextView region_gems = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.region_gems_audio);
        region_gems.setText(session.getCoinsForRegionalFilter());

        text_local = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_local);
        text_local.setText(local_country);
        text_global = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_global);

        // Any preference other than Regional shows Global as selected.
        switch (session.getpref_country()) {
            case "Regional":
                setLocal();
                break;

            default:
                setGlobal();
        }

        popup_region = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popup_region.setTouchable(true);

        popup_region.setFocusable(true);
        popup_region.setOutsideTouchable(false);
        // Dims the screen behind the popup; the dismiss listener undoes it.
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
                Bundle bundle = new Bundle();
                bundle.putString("ClickDetails", "region"+ session.getpref_country());
                AnalyticsManager.logCleverTapEvent("findPalClick", bundle);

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



                // A null or empty cost leaves the selection as it is. Otherwise Global is set only
                // when the balance covers the cost: cost 10 with 12 coins selects it, 8 coins
                // opens the purchase popup. The flag lives in the default shared preferences, so
                // it survives restarts.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // The first tap only shows the cost popup; later taps need enough gems
                if (pref.getBoolean("isFirstTimeRegion", false)) {
                    if ((session.getCoinsForRegionalFilter() != null)&&(session.getCoinsForRegionalFilter().length()!=0)) {
                        if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter())) {
                            setGlobal();
                        } else {
                            purchase_gems_popup();
                        }
                    }

                } else {

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("isFirstTimeRegion", true);
                    editor.apply();
                    popup_region_gems("Global");

                }
            }
        });
        popup_region.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
    /**
     * Gender filter popup. The stored preference preselects a row and is logged; Male and Female
     * cost the gender-filter coins, Both is free.
     */
    public void gender_popup() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_gender, null, false);
        ok_gender = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.ok_gender);
        layout_both = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_both);
        layout_female = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_female);
        layout_male = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_male);

        radio_both = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_both);
        radio_male = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_male);
        radio_female = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_female);
        female_gems = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.female_gems);
        male_gems = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.male_gems);


        female_gems.setText(session.getCoinsForGenderFilter());
        male_gems.setText(session.getCoinsForGenderFilter());


        text_both = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_both);
        text_female = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_female);
        text_male = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_male);

        // Preferences other than Both, Male and Female leave every row unselected.
        switch (session.getpref_gender()) {
            case "Both":
                setBoth();
                Bundle bundleBoth = new Bundle();
                bundleBoth.putString("Gender", "Both");
                AnalyticsManager.logEvent("Random_match", bundleBoth);

                break;
            case "Male":
                setMale();
                Bundle bundleMale = new Bundle();
                bundleMale.putString("Gender", "Male");
                AnalyticsManager.logEvent("Random_match", bundleMale);
                break;

            case "Female":
                Log.d("devlog", "onClick: setFemale H");
                setFemale();
                Bundle bundle = new Bundle();
                bundle.putString("Gender", "FeMale");
                AnalyticsManager.logEvent("Random_match", bundle);
                break;
        }




        popup_gender = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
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
            Bundle bundle = new Bundle();
            bundle.putString("ClickDetails", "genderPreferences"+ session.getpref_gender());
            AnalyticsManager.logCleverTapEvent("findPalClick", bundle);

        });

        layout_both.setOnClickListener(v -> setBoth());
        // Checking the radio directly has the same effect as tapping the Both row.
        radio_both.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                setBoth();
            }
        });

        layout_female.setOnClickListener(v -> {


            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // Same rule as the region popup, except that a missing cost counts as 0, so any
            // balance then selects Female; cost 10 with 8 coins opens the purchase popup.
            if (pref.getBoolean("isFirstTimeGender", false)) {
                int coinReq = 0;
                if ((session.getCoinsForGenderFilter() != null)&&(session.getCoinsForGenderFilter().length()!=0)) {
                    coinReq = Integer.parseInt(session.getCoinsForGenderFilter());
                }
                if ((session.getgems()) >= coinReq) {
                    setFemale();

                } else {
                    purchase_gems_popup();

                }

            } else {


                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("isFirstTimeGender", true);
                editor.apply();
                popup_gender_gems("female");

            }


        });
        layout_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // Same cost rule as the Female row, applied to Male.
                if (pref.getBoolean("isFirstTimeGender", false)) {

                    int coinReq = 0;
                    if ((session.getCoinsForGenderFilter() != null)&&(session.getCoinsForGenderFilter().length()!=0)) {
                        coinReq = Integer.parseInt(session.getCoinsForGenderFilter());
                    }
                    if ((session.getgems()) >= coinReq) {
                        setMale();

                    } else {
                        purchase_gems_popup();

                    }

                } else {


                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("isFirstTimeGender", true);
                    editor.apply();
                    popup_gender_gems("male");

                }

            }


        });
        popup_gender.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
    /**
     * Selects Both: radios, text colours, both labels, genderValue and the stored preference
     * change together. The radio and text views come from the gender popup, so it must have been
     * built first.
     */
    public void setBoth() {
        radio_both.setChecked(true);
        radio_female.setChecked(false);
        radio_male.setChecked(false);
        text_both.setTextColor(getResources().getColor(R.color.green_dark));
        genderTv.setText("Both");
        genderSelect.setText("Both");
        genderValue = "Both";
        session.setpref_gender("Both", getClass().getSimpleName());
        text_female.setTextColor(getResources().getColor(R.color.grey_dark));
        text_male.setTextColor(getResources().getColor(R.color.grey_dark));

        imgResource = R.drawable.ic_gender_both_new;
        genderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_both_new, 0, 0, 0);
        genderTv.setCompoundDrawablePadding(2);

        genderSelect.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
        genderSelect.setCompoundDrawablePadding(2);


    }
    /**
     * Radio and colour updates are wrapped, so missing popup views do not stop the label and
     * preference updates below.
     */
    public void setFemale() {

        try {
            radio_both.setChecked(false);
            radio_female.setChecked(true);
            radio_male.setChecked(false);

        } catch (Exception e) {
        }
        try {
            text_both.setTextColor(getResources().getColor(R.color.grey_dark));
        } catch (Exception e) {
        }
        try {
            text_female.setTextColor(getResources().getColor(R.color.green_dark));
            text_male.setTextColor(getResources().getColor(R.color.grey_dark));
        } catch (Exception e) {
        }
        genderTv.setText("Female");
        genderSelect.setText("Female");
        genderValue = "Female";
        session.setpref_gender("Female", getClass().getSimpleName());

        imgResource = R.drawable.ic_female;
        genderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_female, 0, 0, 0);
        genderTv.setCompoundDrawablePadding(2);
        genderSelect.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
        genderSelect.setCompoundDrawablePadding(2);
    }
    /**
     * Selects Male with the same set of updates as setBoth; needs the gender popup views.
     */
    public void setMale() {

        radio_both.setChecked(false);
        radio_female.setChecked(false);
        radio_male.setChecked(true);
        text_both.setTextColor(getResources().getColor(R.color.grey_dark));
        genderTv.setText("Male");
        genderSelect.setText("Male");
        genderValue = "Male";
        session.setpref_gender("Male", getClass().getSimpleName());
        text_female.setTextColor(getResources().getColor(R.color.grey_dark));
        text_male.setTextColor(getResources().getColor(R.color.green_dark));

        imgResource = R.drawable.ic_male;

        genderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_male, 0, 0, 0);
        genderSelect.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
        genderTv.setCompoundDrawablePadding(2);
        genderSelect.setCompoundDrawablePadding(2);


    }
    /**
     * Regional shows the local_country label, while the stored preference and locationValue hold
     * Regional.
     */
    public void setLocal() {

        radio_local.setChecked(true);
        radio_global.setChecked(false);
        locationTv.setText(local_country);
        locationSelect.setText(local_country);
        session.setpref_country("Regional");
        locationValue = "Regional";
        text_local.setTextColor(getResources().getColor(R.color.green_dark));
        text_global.setTextColor(getResources().getColor(R.color.grey_dark));
    }
    /**
     * Global writes the same label, value and preference everywhere.
     */
    public void setGlobal() {
        radio_local.setChecked(false);
        radio_global.setChecked(true);
        locationTv.setText("Global");
        locationSelect.setText("Global");
        locationValue = "Global";
        session.setpref_country("Global");
        text_local.setTextColor(getResources().getColor(R.color.grey_dark));
        text_global.setTextColor(getResources().getColor(R.color.green_dark));
    }
    /**
     * Socket-path start: clears pending end and restart timers, creates the engine, makes sure the
     * shared socket is connected, registers listeners, emits join_room and attaches the chat
     * adapter.
     */
    private void initSocket() {
        if (this.canEndHandler != null) {
            this.canEnd = false;
            this.canEndHandler.removeCallbacks(null);
        }
        // The countdown is cancelled only when it was started.
        if (this.countDownTimer != null && timerStatus == TimerStatus.STARTED) {
            timerStatus = TimerStatus.STOPPED;
            this.countDownTimer.cancel();
        }
        if (this.connectionFailedHandler != null) {
            this.connectionFailedHandler.removeCallbacks(connectionFailedRunnable);
        }
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacks(timeOutRunnable);
        }
        try {
            Log.e("socket", "init socket");
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.enableVideo();
            VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
            mRtcEngine.setVideoEncoderConfiguration(configuration);

            mSocket = SolbenexApplication.getmSocket();
            if (mSocket == null || !mSocket.connected()) {
                SolbenexApplication.initSocket(session.gettoken(), getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            }
            // Listeners are registered before join_room is emitted, so the room_joined or waiting
            // reply has a handler.
            registerListeners();
            matchWithSocket();
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // A new adapter is built over the same message list on every start.
            mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
            messagesRcv.setLayoutManager(layoutManager);
            messagesRcv.setAdapter(mMessageAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Event names follow the server's spellings, such as gift_recieved, love_recieved,
     * message_recieved and request_recieved.
     */
    private void registerListeners() {
        try {
            if (mSocket != null) {
                Log.e("socket", "registering listeners");
                mSocket.on("room_joined", room_joined);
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
     * Removes only the two match listeners, so call events keep arriving after a match; mSocket
     * must be set.
     */
    private void unregisterMatchListeners() {
        mSocket.off("room_joined", room_joined);
        mSocket.off("waiting", waiting);

    }
    /**
     * Removes every listener that registerListeners adds and marks them as off.
     */
    private void unregisterListeners() {
        unregistered = true;
        try {
            if (mSocket != null) {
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
                mSocket.off("insufficient_gems", insufficient_gems);
                mSocket.off("call_on_hold", callOnHoldEvent);
                mSocket.off("call_resumed", callResumedEvent);
                mSocket.off("server_error", errorOccured);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Socket search: reset the UI, work out the filter cost, emit join_room with the filters and
     * arm a no-match timeout. Only the value 0 of the cost is used, to count free calls. With
     * costs 10 (region) and 5 (gender), Global and Male needs 15: a balance of 20 gives 15, a
     * balance of 12 leaves -1.
     */
    private void matchWithSocket() {
        showConnectingScreenUi();
        nullifyConnectedViewsAndValues();
        isRemoteVideoConnected = false;
        // stays -1 when the selected filters cost more gems than the user has
        int totalGemsNeeded = -1;

        if (locationValue.equals("Global")) {
            if (genderValue.equals("Both")) {
                // Integer.parseInt throws on an empty cost string; the exception reaches
                // initSocket's catch, so join_room is not emitted.
                if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter())) {
                    totalGemsNeeded = Integer.parseInt(session.getCoinsForRegionalFilter());
                }
            } else {
                if (genderValue.equals("Female") || genderValue.equals("Male")) {
                    if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter()) + Integer.parseInt(session.getCoinsForGenderFilter())) {
                        totalGemsNeeded = Integer.parseInt(session.getCoinsForRegionalFilter()) + Integer.parseInt(session.getCoinsForGenderFilter());
                    }
                }
            }
        } else if (locationValue.equals("Regional")) {
            if (genderValue.equals("Both")) {
                totalGemsNeeded = 0;
            } else if (genderValue.equals("Female") || genderValue.equals("Male")) {
                if (session.getgems() >= Integer.parseInt(session.getCoinsForGenderFilter())) {
                    totalGemsNeeded = Integer.parseInt(session.getCoinsForGenderFilter());
                }
            }
        }

        // Regional with Both costs nothing and is counted as a free call in the session.
        if (totalGemsNeeded == 0) {
            int num_free_calls = session.getNumFreeCalls();
            num_free_calls++;
            session.setNumFreeCalls(num_free_calls);
            Log.d("solbenex_log", "freee call. num: " + num_free_calls);

        }

        try {
            JSONObject query = new JSONObject();
            JSONObject obj = new JSONObject();
            query.put("lat", session.getlat());
            query.put("lng", session.getlon());
            query.put("type", locationValue);
            query.put("gender", genderValue);
            query.put("country", countryValue);
            query.put("countryCode", session.get_localCountryCode());
            obj.put("query", query);
            // The server answers with room_joined on a match or waiting while searching.
            mSocket.emit("join_room", obj);
            Log.e("socket", "JOIN ROOM REQUEST SENT" + query.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ends the search when no match was found before the call end time
        timeOutRunnable = () -> {
            Log.e("socket", "Yes this timer Handler runs");
            if (!inCall) {

                if (isOpen) {

                    Bundle bundle = new Bundle();
                    bundle.putString("MatchFound", "False");
                    bundle.putString("selected_gender", session.getpref_gender());
                    bundle.putString("selected_region", session.getpref_country());
                    bundle.putInt("coin_balance", session.getgems());
                    AnalyticsManager.logCleverTapEvent("MatchScreen", bundle);

                    endCall("Timer Completed", true, false);
                    try {
                        sendWaitingTimeOverSocket(new JSONObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (locationValue.equals("Global")) {
                        if (showToast) {
                            Log.e("socket", "No user found. I dont know why this");
                            Utils.showShortTimeToast(RandomCallActivity.this, "No user found,please try again later.");
                        }

                    } else {
                        if (showToast)
                            Utils.showShortTimeToast(RandomCallActivity.this, "No user found,change to a broader filter.");
                    }

                    Log.e("solbenex_log", "timer completed.");
                }

            } else {
                Log.e("solbenex_log", "in-call time completed." + inCall);
            }
        };

        // A fresh handler replaces the static one before the timeout is posted.
        timeOutHandler = new Handler();
        timeOutHandler.postDelayed(timeOutRunnable, session.getCallEndTime() * 1000);
    }
    /**
     * Socket-path join from a room_joined reply. Clears the timeout and restart, and only for
     * messageCode 200 resets the call UI, stores the history id and partner details, shows the
     * partner, joins the video channel and arms the connection-failed restart.
     */
    private void joinChannelSocket(JSONObject jsonObject) {
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacks(timeOutRunnable);
        }
        if (connectionFailedHandler != null) {
            connectionFailedHandler.removeCallbacks(connectionFailedRunnable);
        }
        try {
            String messageCode = jsonObject.getString("messageCode");
            if (messageCode.equals("200")) {
                isRemoteVideoConnected = false;
                messagesModelList.clear();
                nullifyConnectedViewsAndValues();
                try {
                    // A missing history id leaves it empty, which turns off call logs and
                    // leave_room for this call.
                    callHistoryId = jsonObject.getString("userCallHistoryId");
                } catch (Exception e) {
                    e.printStackTrace();
                    callHistoryId = "";
                }
                // pairedUser arrives as a JSON string and is parsed again.
                JSONObject jsonUserData = new JSONObject(jsonObject.getString("pairedUser"));
                try {
                    imageObject = new JSONObject(jsonUserData.getString("profileImage"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                remoteUserId = jsonUserData.getString("_id");

                remoteUserGender = jsonUserData.getString("gender");
                remoteUserLocation = jsonUserData.getString("country");
                localUserId = session.getid();
                connectedUserName.setText(jsonUserData.getString("userName"));
                connectedUserLoveTv.setText(jsonUserData.getString("love"));
                connectedUserLocationTv.setText(jsonUserData.getString("country"));
                startTime = SystemClock.uptimeMillis();
                layoutUserInfo.setVisibility(View.VISIBLE);

                //IF remote user is already friend
                Bundle bundle = new Bundle();
                // The header icon reflects whether the partner is already in the stored friend
                // list.
                if (session.get_friendlist().contains(remoteUserId)) {
                    Log.e("FRIEND STATUS", "ALREADY A FRIEND");
                    isFriend = true;
                    bundle.putString("Friend", "Yes");
                    addFriendIv.setVisibility(View.VISIBLE);
                    friendRequestSentLayout.setVisibility(View.GONE);
                    addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                } else {
                    Log.e("FRIEND STATUS", "NOT A FRIEND");
                    isFriend = false;
                    bundle.putString("Friend", "No");
                    addFriendIv.setVisibility(View.VISIBLE);
                    friendRequestSentLayout.setVisibility(View.GONE);
                    addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));
                }

                if (remoteUserGender != null && !remoteUserGender.equalsIgnoreCase(session.getgender()))
                    bundle.putString("gender", "No");
                else
                    bundle.putString("gender", "Yes");

                String name = jsonUserData.getString("name");
                String country = jsonUserData.getString("country");
                String love = jsonUserData.getString("love");
                String url;
                if (imageObject == null) {
                    url = userPlaceholderUrl;
                } else {
                    url = imageObject.getString("url");
                }
                String userName = jsonUserData.getString("userName");

                // The profile picture falls back to the placeholder URL when imageObject is null.
                updateUi(name, country, love, url, userName);
                // The reply's token, channel and uid join the video channel; the RTM id argument
                // is empty on this path.
                startNewCall(jsonObject.getString("token"), jsonObject.getString("channel"), jsonObject.getInt("uid"), "");
                // Re-checks the friend list 200 ms later unless the user is leaving.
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

                // Restarts the search if no remote frame arrives within waitingTime.
                connectionFailedHandler.postDelayed(connectionFailedRunnable, waitingTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the searching state: own picture or placeholder in the centre, placeholder for the
     * partner, ripple animation and the finding-buddy label.
     */
    private void showConnectingScreenUi() {
        isCallStarted = false;
        connectingLayout.setVisibility(View.VISIBLE);
        try {
            runOnUiThread(() -> {
                if (!session.getprofileimage().isEmpty())
                    Glide.with(this).load(session.getprofileimage()).into(connectedUserIv);
                else
                    Glide.with(this).load(userPlaceholderUrl).into(connectedUserIv);
                Glide.with(this).load((userPlaceholderUrl)).into(remoteUserIv);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        rippleBackground.startRippleAnimation();
        layoutUserInfo.setVisibility(View.GONE);

        connectedUserName.setText(getResources().getString(R.string.finding_buddy));


    }
    /**
     * Explains the gender filter cost. Close reverts to Both. Use selects the gender only when the
     * balance is strictly above the cost: cost 10 with 10 coins opens the purchase popup, 11
     * selects it.
     */
    public void popup_gender_gems(String gender) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_use_gems, null, false);

        // create the popup window
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;

        popup_gender_gems = new PopupWindow(popupView, width, height, focusable);
        popup_gender_gems.setTouchable(true);
        popup_gender_gems.setFocusable(true);
        popup_gender_gems.setOutsideTouchable(false);


        close = popupView.findViewById(R.id.close);
        use = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.use);
        coins = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        coins.setText(String.format("%s Coins will be used per profile you match when gender filter is turned on.", session.getCoinsForGenderFilter()));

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
                popup_gender_gems.dismiss();
                int coins;
                // A missing cost counts as 0, so any positive balance passes.
                if (session.getCoinsForGenderFilter() == null || session.getCoinsForGenderFilter().length() == 0) {
                    coins = 0;
                } else {
                    coins = Integer.parseInt(session.getCoinsForGenderFilter());
                }

                if (session.getgems() > coins) {
                    if (gender.equals("male")) {
                        if (session.getgems() > coins)
                            setMale();
                        else
                            purchase_gems_popup();
                    } else if (gender.equals("female")) {
                        if (session.getgems() > coins)
                            setFemale();
                        else purchase_gems_popup();
                    }
                } else {
                    purchase_gems_popup();
                    popup_gender.dismiss();
                }
            }
        });

        popup_gender_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
    /**
     * Explains the region filter cost. Close reverts to Regional; Use sets Global only when the
     * balance is strictly above the cost and otherwise opens the purchase popup.
     */
    public void popup_region_gems(String region) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_use_gems, null, false);

        // create the popup window
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;

        popup_region_gems = new PopupWindow(popupView, width, height, focusable);
        popup_region_gems.setTouchable(true);
        popup_region_gems.setFocusable(true);
        popup_region_gems.setOutsideTouchable(false);


        close = popupView.findViewById(R.id.close);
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

                if (region.equals("Global")) {
                    int coins;
                    if (session.getCoinsForRegionalFilter() == null || session.getCoinsForRegionalFilter().length() == 0) {
                        coins = 0;
                    } else {
                        coins = Integer.parseInt(session.getCoinsForRegionalFilter());
                    }
                    if (session.getgems() > coins)
                        setGlobal();
                    else purchase_gems_popup();
                }

                popup_region_gems.dismiss();
            }
        });

        popup_region_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
    /**
     * Resets per-call flags and the connected views to their starting state; called before each
     * search and each new match.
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
        if (mMessageAdapter != null)
            mMessageAdapter.notifyDataSetChanged();
        try {
            Glide.with(this).load(userPlaceholderUrl).into(remoteUserIv);

        } catch (Exception e) {
            e.printStackTrace();
        }

        addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));
        muteIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute_new));
        addFriendIv.setVisibility(View.VISIBLE);
        friendRequestSentLayout.setVisibility(View.GONE);
        callOnHoldTv.setVisibility(View.GONE);
        sendLoveIv.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.GONE);
        messagesLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.VISIBLE);
        endCallIv.setVisibility(View.VISIBLE);
        rl_countdown.setVisibility(View.GONE);
        localVideoContainer.setVisibility(View.VISIBLE);
        friendRequestReceivedLayout.setVisibility(View.GONE);
    }
    /**
     * REST-path search: reset the UI, pick a fresh random room id and start RTM setup, which ends
     * by posting the match request.
     */
    private void getRoomIdAndStartMatching() {
        showConnectingScreenUi();
        nullifyConnectedViewsAndValues();
        roomId = getSaltString();
        RTMInit();
    }
    /**
     * Swaps the RTM client listener, joins this user's room (or in peer mode loads stored
     * messages), attaches the chat adapter, then posts the match request. The room join is
     * asynchronous, so the request may leave before the join completes.
     */
    private void RTMInit() {
        mChatManager = SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
        // The old listener is removed first so only one from this screen receives events.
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
            MessageListBean bean = new MessageListBean(mPeerId, mChatManager);
            mMessageBeanList.addAll(bean.getMessageBeanList());
            mChatManager.removeAllOfflineMessages(mPeerId);
        } else {
            createAndJoinChannel(roomId);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
        messagesRcv.setLayoutManager(linearLayoutManager);
        messagesRcv.setAdapter(mMessageAdapter);

        createMatch(session.getlat(), session.getlon(), roomId);
    }
    /**
     * Posts a match request whose URL depends on the filters. Global needs the regional cost, plus
     * the gender cost for Male or Female; Regional with a gender needs the gender cost; Regional
     * with Both has no check. When the balance is short no request goes out and the screen stays
     * on searching.
     */
    private void createMatch(String lat, String lng, String roomId) {
        try {
            // Cleared for the new search before the request goes out.
            rtmJoin = false;
            JSONObject jsonObject = new JSONObject();
            // The body names this user's room so a partner can reach it.
            jsonObject.put("newFlow", true);
            jsonObject.put("roomId", roomId);

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                //for api call
                if (locationValue.equals("Global")) {
                    if (genderValue.equals("Both")) {
                        if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter())) {
                            POST_TOKEN api = new POST_TOKEN(this, URI.www + "api/matches?type=Global"
                                    , jsonObject
                                    , ralneRex.WebResources.Utils.TYPE.CreateMatch, this, session.gettoken());
                            Log.e("URL", "1");
                            ralneRex.WebResources.Utils.executeAPI(api);

                        }
                    } else if (genderValue.equals("Female") || genderValue.equals("Male")) {
                        if (session.getgems() >= (Integer.parseInt(session.getCoinsForRegionalFilter()) + Integer.parseInt(session.getCoinsForGenderFilter()))) {
                            POST_TOKEN api = new POST_TOKEN(this, URI.www + "api/matches?type=Global&gender=" + genderValue
                                    , jsonObject
                                    , ralneRex.WebResources.Utils.TYPE.CreateMatch, this, session.gettoken());
                            Log.e("URL", "2");
                            ralneRex.WebResources.Utils.executeAPI(api);

                        }
                    }
                } else if (locationValue.equals("Regional")) {
                    if (genderValue.equals("Both")) {
                        POST_TOKEN api = new POST_TOKEN(this, URI.www + "api/matches?type=Regional"
                                + "&Country=" + countryValue + "&lat=" + lat + "&lng=" + lng + "&countryCode=" + session.get_localCountryCode()
                                , jsonObject
                                , ralneRex.WebResources.Utils.TYPE.CreateMatch, this, session.gettoken());
                        Log.e("URL", "3");
                        ralneRex.WebResources.Utils.executeAPI(api);

                    } else if (genderValue.equals("Female") || genderValue.equals("Male")) {
                        if (session.getgems() >= Integer.parseInt(session.getCoinsForGenderFilter())) {
                            POST_TOKEN api = new POST_TOKEN(this, URI.www + "api/matches?type=Regional"
                                    + "&gender=" + genderValue + "&Country=" + countryValue + "&lat=" + lat + "&lng=" + lng + "&countryCode=" + session.get_localCountryCode()
                                    , jsonObject
                                    , ralneRex.WebResources.Utils.TYPE.CreateMatch, this, session.gettoken());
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
     * Creator side: joins the partner's room and, once joined, sends it the call details. A failed
     * join is retried at once; the third consecutive failure leaves the video channel, destroys
     * and restarts the engine and resets the counter.
     */
    private void createAndJoinChannelFirst(String mChannelName, JSONObject body) {
        // step 1: create a channel instance
        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        // A null channel is logged and abandoned with no retry.
        if (mRtmChannel == null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("callHistId", callHistoryId);
                jsonObject.put("rtm channel", mChannelName);
                jsonObject.put("error", true);
                jsonObject.put("rtmComm", false);
                jsonObject.put("log", "Rtm client failed to initialize");
                sendCallLogs(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return;
        }
        Log.e("RTM channel  ", mChannelName);
        // step 2: join the channel
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.e("RTM", "join channel success");
                rtmJoin = true;
                // The call details are sent only after a successful join.
                sendJoinChannelMessage(body);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callHistId", callHistoryId);
                    jsonObject.put("rtm channel", mChannelName);
                    jsonObject.put("error", true);
                    jsonObject.put("rtmComm", false);
                    jsonObject.put("log", "Rtm join channel successful on attempt" + rtmCount);
                    rtmCount = 0;
                    sendCallLogs(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("RTM", "join channel failed");
                rtmCount++;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callHistId", callHistoryId);
                    jsonObject.put("rtm channel", mChannelName);
                    jsonObject.put("error", true);
                    jsonObject.put("rtmComm", false);
                    jsonObject.put("log", "Rtm join channel error: retry attempt" + rtmCount + " " + errorInfo.getErrorCode() + " : " + errorInfo.getErrorDescription());
                    sendCallLogs(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // rtmCount goes 1, 2, 3 over three failures; retries happen at 1 and 2, and 3
                // restarts the search.
                if (rtmCount != 3) {
                    createAndJoinChannelFirst(mChannelName, body);
                } else {
                    if (showToast)
                        Utils.showShortTimeToast(RandomCallActivity.this, "RTM Fail User left..searching for a new user");
                    leaveChannel("C");
                    new Thread(() -> { // Destroy the engine in a sub-thread
                        RtcEngine.destroy();
                    }).start();
                    initEngine();
                    rtmCount = 0;
                }
            }
        });
    }
    /**
     * Joins this user's own random room; a failure is only logged, with no retry.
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
            } catch (Exception e) {
                e.printStackTrace();

            }


            return;
        }
        Log.e("RTM channel  ", mChannelName);
        // step 2: join the channel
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
                } catch (Exception e) {
                    e.printStackTrace();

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
                    jsonObject.put("log", "Rtm join channel error: " + errorInfo.getErrorCode() + " : " + errorInfo.getErrorDescription());
                    sendCallLogs(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }
    /**
     * Fills the partner header and pictures on the UI thread and keeps the username for analytics
     * and friend requests.
     */
    private void updateUi(String callerName, String callerCountry, String callerLove, String callerProfilePic, String callerUsername) {
        //runs on ui thread
        runOnUiThread(() -> {
            remoteUserNameTv.setText(callerName);
            remoteUserLocationTv.setText(callerCountry);
            remoteUserLoveTv.setText(callerLove);
            remoteUserName = callerUsername;
            startTime = SystemClock.uptimeMillis();
            try {
                Glide.with(this).load(callerProfilePic).into(remoteUserIv);
                Glide.with(this).load(callerProfilePic).into(connectedUserIv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    /**
     * REST-path start: clears the end lock and countdown, creates a new engine and logs in to RTM,
     * fetching a token first when none is stored. The login callback starts the search.
     */
    private void initEngine() {
        if (canEndHandler != null) {
            canEnd = false;
            canEndHandler.removeCallbacksAndMessages(null);
        }

        if (countDownTimer != null) {
            if (timerStatus == TimerStatus.STARTED) {
                timerStatus = TimerStatus.STOPPED;
                countDownTimer.cancel();
            }
        }

        // initialise rtm
        mChatManager = SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.enableVideo();
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));

            // With no stored RTM token the RtmToken reply performs the login; otherwise login
            // starts directly.
            if (session.getRtmToken().equals("") || session.getRtmToken().length() == 0) {
                getRtmToken(session.getRtmToken());
            } else {
                doLogin(session.getRtmToken(), session.getid());
            }
        } catch (Exception e) {
            Log.e("solbenex_log", Log.getStackTraceString(e));
            Utils.showShortTimeToast(this, "Error initialising sdk");
        }

    }
    /**
     * Fetches an RTM token; the reply reaches getWebResponse as RtmToken and logs in with it.
     */
    private void getRtmToken(String uniqid) {
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                showConnectingScreenUi();//show connecting screen
                nullifyConnectedViewsAndValues();
                //for api call
                GET_TOKEN api = new GET_TOKEN(this, URI.www + "api/users/get-rtm-token/" + uniqid
                        , ralneRex.WebResources.Utils.TYPE.RtmToken, this, session.gettoken());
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
     * Logs out before each login. Success and error 8 both start the search on the UI thread; any
     * other failure only toasts and leaves the searching screen shown.
     */
    private void doLogin(String token, String userId) {

        Log.e("RTM uid", userId);

        mRtmClient.logout(null);
        mRtmClient.login(token, userId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.e("solbenex_log", "login success");
                runOnUiThread(() -> {
                    getRoomIdAndStartMatching();
                });


            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("solbenex_log", "login failed: " + errorInfo.getErrorCode() + errorInfo.getErrorDescription());

                runOnUiThread(() -> {
                    if (errorInfo.getErrorCode() == 8)//already logged in
                        getRoomIdAndStartMatching();
                    else
                        Utils.showShortTimeToast(RandomCallActivity.this, getString(R.string.login_failed));
                });

            }
        });
    }
    /**
     * Ends the call or search on either path. Socket listeners are removed, or on REST the user
     * leaves the match search and call-end is posted; then the chat fade, videos and channel are
     * torn down and the end is logged. backpressed finishes the screen after 3 seconds;
     * skip_tapped keeps it open.
     */
    private void endCall(String screenClosedReason, boolean backpressed, boolean skip_tapped) {
        if (!useApi)
            unregisterListeners();
        else {
            // removeUser finishes the screen itself when no call had started.
            removeUser();
            callEndApi("END CALL");
        }
        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);

        Log.e("****END endCall", screenClosedReason);
        // finish follows backpressed, which blocks the connection-failed restart and the delayed
        // friend refresh.
        finish = backpressed;

        removeLocalVideo();
        removeRemoteVideo();
        leaveChannel("D");
        rtmJoin = false;

        if (callHistoryId != null && !callHistoryId.trim().equals("")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("callHistId", callHistoryId);
                jsonObject.put("callEnd", true);
                jsonObject.put("channel", channel);
                jsonObject.put("error", false);
                jsonObject.put("log", "Call ended by user" + session.getid() + " .Reason: " + screenClosedReason);

                if (useApi)
                    sendCallLogs(jsonObject);

                else {
                    JSONObject body = new JSONObject();
                    body.put("body", jsonObject);
                    sendCallLogsSocket(body);

                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }

        // With skip_tapped the screen stays, as for the free-call-limit overlay.
        if (!skip_tapped) {
            if (backpressed) {
                new Handler().postDelayed(this::finish, 3000);
            } else {
                finish();
            }
        }


    }
    /**
     * Removes the remote renderer and switches back to the connecting layout on the UI thread.
     */
    private void removeRemoteVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (remoteVideoView != null) {
                    remoteVideoContainer.removeView(remoteVideoView);
                }
                connectedLayout.setVisibility(View.GONE);
                connectingLayout.setVisibility(View.VISIBLE);

                remoteVideoView = null;
            }
        });
    }
    /**
     * Removes the local preview renderer on the UI thread.
     */
    private void removeLocalVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (localVideoView != null) {
                    localVideoContainer.removeView(localVideoView);
                }
                localVideoView = null;
            }
        });
    }
    /**
     * Binds the in-call views and wires the chat, friend, love, gift, report and countdown
     * buttons.
     */
    private void initConnectedUi() {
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
        addFriendIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.addFriendIv);
        sendLoveIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendLoveIv);
        muteIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.muteIv);
        sendGiftIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendGiftIv);
        friendRequestSentLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.friendRequestSentLayout);
        addFriendProgressBar = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.addFriendProgressBar);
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
        friendRequestReceivedLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.friendRequestReceivedLayout);
        friendRequestFromUserTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.friendRequestFromUserTv);
        acceptFriendReq = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.acceptFriendReq);

        // Opening chat hides the footer and the local preview; the message list still fades after
        // five seconds, while the input stays until closeChatIv is tapped.
        chatIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Chat Opened");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            sendMessageTv.setVisibility(View.VISIBLE);
            messageEditText.setVisibility(View.VISIBLE);
            messagesRcv.setVisibility(View.VISIBLE);
            messagesLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.VISIBLE);
            Utils.showSoftKeyboard(RandomCallActivity.this, messageEditText);
            footerLayout.setVisibility(View.GONE);
            localVideoContainer.setVisibility(View.GONE);
            chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
            chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);

        });
        // Sends trimmed text only when it is not empty. The message is shown locally first, then
        // sent over RTM on REST or through send_message on the socket.
        sendMessageTv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Chat Sent");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            try {
                String s = messageEditText.getText().toString().trim();
                messageEditText.setText("");
                if (!s.equals("")) {
                    //Create a message bean to use it in the adapter
                    MessageBean message = new MessageBean(mUserId, s, true);
                    //Add the new message to the list
                    mMessageBeanList.add(message);
                    // Notify the adapter of the new message
                    mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                    //Scroll to the bottom to show the newly added message
                    messagesRcv.scrollToPosition(mMessageBeanList.size() - 1);
                    // In peer mode only the REST path sends.
                    if (mIsPeerToPeerMode) {
                        if (useApi) {
                            //send peer to peer message
                            sendPeerMessage(s);
                        }
                    } else {
                        //send channel message
                        JSONObject jsonObject = new JSONObject();
                        if (useApi) {
                            jsonObject.put("message", s);
                            jsonObject.put("uid", session.getid());
                            jsonObject.put("type", "user_message");
                            sendChannelMessage(String.valueOf(jsonObject));
                        } else {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject.put("friendId", remoteUserId);
                            jsonObject.put("message", s);
                            jsonObject1.put("body", jsonObject);
                            sendMessageSocket(jsonObject1);
                        }
                    }
                }
                Utils.hideKeyboard(sendMessageTv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // With the partner's request on screen the tap accepts it; otherwise only the socket path
        // sends a new request from here, and a known friend only gets a toast.
        addFriendIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Friend added");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            Bundle bundle1 = new Bundle();
            bundle1.putString("friendReqSend", "Yes");
            bundle1.putString("otherUserName", remoteUserName);
            bundle1.putString("otherUserSolbenexId", remoteUserId);
            bundle1.putString("otherUserGender", remoteUserGender);
            bundle1.putString("otherUserLocation", remoteUserLocation);
            AnalyticsManager.logCleverTapEvent("Call", bundle1);
            if (!isFriend) {
                if (friendRequestReceivedLayout.getVisibility() == View.VISIBLE) {
                    acceptFriendReq.performClick();
                } else {
                    if (!useApi) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("receiver", remoteUserId);
                            jsonObject1.put("userName", remoteUserName);
                            jsonObject.put("body", jsonObject1);
                            sendFriendReqSocket(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                Utils.showShortTimeToast(RandomCallActivity.this, "You are friends with " + remoteUserName);
            }
        });
        closeChatIv.setOnClickListener(view -> {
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
        // The love target falls back to localUserId when there is no partner id or it equals the
        // own id.
        sendLoveIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Love sent");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            JSONObject jsonObject = new JSONObject();
            if (remoteUserId == null || remoteUserId.equals(session.getid())) {
                Log.e("User2", localUserId);
                if (useApi) {
                    sendLove(localUserId);

                } else {
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject1.put("receiver", localUserId);
                        jsonObject2.put("body", jsonObject1);
                        sendLoveSocket(jsonObject2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else {
                Log.e("User1", remoteUserId);
                if (useApi) {
                    sendLove(remoteUserId);

                } else {

                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject1.put("receiver", remoteUserId);
                        jsonObject2.put("body", jsonObject1);
                        sendLoveSocket(jsonObject2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
            // REST also tells the partner over RTM so it plays the love animation.
            if (useApi) {
                try {
                    jsonObject.put("type", "love_transfer");

                    jsonObject.put("fromUser", session.getid());

                    jsonObject.put("toUser", remoteUserId);
                    jsonObject.put("message", "Love Sent");
                    sendChannelMessage(String.valueOf(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
        sendGiftIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Gift Opened");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            Bundle bundle1 = new Bundle();
            bundle1.putString("screenClicked", "giftSend");
            bundle1.putString("otherUserName", remoteUserName);
            bundle1.putString("otherUserSolbenexId", remoteUserId);
            bundle1.putString("otherUserGender", remoteUserGender);
            bundle1.putString("otherUserLocation", remoteUserLocation);
            AnalyticsManager.logCleverTapEvent("Call", bundle1);
            showGiftsPopup();
        });
        // Same fallback as love for choosing who is reported.
        reportIcon.setOnClickListener(view -> {
            if (remoteUserId == null || remoteUserId.equals(session.getid())) {
                report_popup(localUserId);

            } else {
                report_popup(remoteUserId);

            }
        });
        // Accept uses friendRequestId with the REST endpoint, or the stored reqId with the socket
        // event.
        acceptFriendReq.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Friends Request Accepted");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            if (useApi) {
                setFriendRequestStatus("Approved", friendRequestId);

            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("requestId", reqId);
                    jsonObject1.put("status", "Approved");
                    jsonObject.put("body", jsonObject1);
                    acceptFriendReqSocket(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        rl_countdown.setOnClickListener(view -> {
            cancelEndCall();
        });

    }
    /**
     * Sends chat straight to mPeerId; failures are reported by error code on the UI thread and
     * success does nothing.
     */
    private void sendPeerMessage(String content) {
        RtmMessage message = mRtmClient.createMessage();
        message.setText(content);

        mRtmClient.sendMessageToPeer(mPeerId, message, mChatManager.getSendMessageOptions(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                // Do nothing
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (errorCode) {
                            // send failed or timed out
                            case 1:
                            case 2:
                                Utils.showShortTimeToast(RandomCallActivity.this, getString(R.string.send_msg_failed));
                                break;
                            // peer unreachable
                            case 3:
                                Utils.showShortTimeToast(RandomCallActivity.this, getString(R.string.peer_offline));
                                break;
                            // cached by the server
                            case 4:
                                Utils.showShortTimeToast(RandomCallActivity.this, getString(R.string.message_cached));
                                break;
                        }
                    }
                });
            }
        });
    }
    /**
     * Binds the searching views, reads the coordinates for the map and requests the map
     * asynchronously; onMapReady centres it.
     */
    private void initConnectingUi()
    {
        connectingLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectingLayout);
        locationTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.location);
        genderTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.gender);
        coinsTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        connectedUserIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserIv);
        connectedUserName = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserName);
        connectedUserLoveTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserLoveTv);
        connectedUserLocationTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserLocationTv);
        layoutUserInfo = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layoutUserInfo);
        rippleBackground=  findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.rippleBackground);
        try{
            lat = Double.parseDouble(session.getlat());
            lon = Double.parseDouble(session.getlon());
        }catch (Exception e){
            e.printStackTrace();
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.map);
        mapFragment.getMapAsync(this);
    }
    /**
     * Stops the call clock and the no-match timeout, clears inCall and posts removal from the
     * match search. When online with no call started, it also finishes the screen.
     */
    private void removeUser()
    {
        Log.e("solbenex_log","removeUser: ");
        timerHandler.removeCallbacks(timerRunnable);
        timeOutHandler.removeCallbacks(timeOutRunnable);
        inCall = false;
        JSONObject requestBody = new JSONObject();
        try
        {
            if (NetworkUtils.getInstance(this).isConnectedToInternet())
            {
                String postUpdateUrl = URI.www + "api/users/remove-from-online-match-search";
                POST_TOKEN userUpdate = new POST_TOKEN(
                        RandomCallActivity.this,
                        postUpdateUrl,
                        requestBody,
                        ralneRex.WebResources.Utils.TYPE.RemoveMatch,
                        RandomCallActivity.this,
                        session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(userUpdate);
                if(!isCallStarted)
                    finish();
            }
            else
            {
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));
            }
        }
        catch (Exception e)
        {

            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }
    /**
     * Posts call-end on the creator side. userOne is always the partner and userTwo this user,
     * since both branches set the same order; callDuration is totalSecs, the seconds into the last
     * billing period. The duration argument is only logged.
     */
    private void callEndApi( String duration){
        Log.e("solbenex_log", "updateTime: "+duration );
        try {
            JSONObject postparams = new JSONObject();

            if (!remoteUserId.equals(session.getid())) {
                postparams.put("userOne", remoteUserId);
                postparams.put("userTwo", session.getid());
            } else {
                postparams.put("userOne", remoteUserId);
                postparams.put("userTwo", session.getid());
            }
            postparams.put("callDuration", totalSecs);
            Log.e("solbenex_log", "startCall: isReceiver :"+isReceiver );
            if (NetworkUtils.getInstance(this).isConnectedToInternet())
            {
                // The receiver skips the post so the call is ended only once.
                if (!isReceiver)
                {
                    String postUpdateUrl = URI.www + "api/matches/call-end";
                    POST_TOKEN updateAccount = new POST_TOKEN(RandomCallActivity.this, postUpdateUrl, postparams, ralneRex.WebResources.Utils.TYPE.UpdateCallDuration, RandomCallActivity.this, session.gettoken());
                    ralneRex.WebResources.Utils.executeAPI(updateAccount);
                }
            }
            else
            {
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }
    /**
     * One billing tick on the creator side: posts callDuration 60 with the partner as userOne and
     * this user as userTwo. The reply comes back as PerMinuteBilling.
     */
    private void perMinuteBilling(){
        Log.e("solbenex_log", "perMinuteBillingREACHED" + useApi);

        JSONObject postparams1 = new JSONObject();
        try{
            if (!remoteUserId.equals(session.getid())) {
                postparams1.put("userOne", remoteUserId);
                postparams1.put("userTwo", session.getid());
            } else {
                postparams1.put("userOne", remoteUserId);
                postparams1.put("userTwo", session.getid());
            }
            postparams1.put("callDuration", 60);
            Log.e("solbenex_log", "Time Body" + postparams1);

            if (NetworkUtils.getInstance(this).isConnectedToInternet()){
                Log.e("solbenex_log", "startCall: isReceiver :"+isReceiver );
                if (!isReceiver) {
                    String postUpdateUrl = URI.www + "api/matches/update-call-duration";
                    POST_TOKEN updateAccount = new POST_TOKEN(RandomCallActivity.this, postUpdateUrl, postparams1, ralneRex.WebResources.Utils.TYPE.PerMinuteBilling, RandomCallActivity.this, session.gettoken());
                    ralneRex.WebResources.Utils.executeAPI(updateAccount);
                }
            }
            else{
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));
            }

        }
        catch (Exception e){
            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("solbenex_log", "Exception" + e.getMessage());
        }
    }
    /**
     * Creator side only: posts call-connected with newFlow; the UpdateCall reply sets both
     * balances.
     */
    private void startCall()
    {
        Bundle bundle=new Bundle();
        bundle.putString("action","Call Connected");
        AnalyticsManager.logEvent("Random_Match",bundle);
        //Call API to log call start.
        JSONObject postparams = new JSONObject();
        try
        {
            if(!remoteUserId.equals(session.getid()))
            {
                postparams.put("userOneId", remoteUserId);
                postparams.put("userTwoId", session.getid());
            }
            else
            {
                postparams.put("userOneId", remoteUserId);
                postparams.put("userTwoId", session.getid());
            }
            postparams.put("newFlow", true);
            if (NetworkUtils.getInstance(this).isConnectedToInternet())
            {
                Log.e("solbenex_log", "startCall: isReceiver :"+isReceiver );
                if (!isReceiver)
                {
                    String postUpdateUrl = URI.www + "api/matches/call-connected";
                    POST_TOKEN updateAccount = new POST_TOKEN(RandomCallActivity.this, postUpdateUrl, postparams, ralneRex.WebResources.Utils.TYPE.UpdateCall, RandomCallActivity.this,session.gettoken());
                    ralneRex.WebResources.Utils.executeAPI(updateAccount);
                }
            }
            else
            {
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));
            }
        }
        catch (Exception e)
        {
            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("solbenex_log", "Exception" + e.getMessage());
        }
    }
    /**
     * Result callback for every request on this screen, dispatched by its TYPE. CallLogs,
     * RemoveMatch, UpdateCallDuration, RequestStatus and EarnCoins have no case, so their replies
     * are ignored.
     */
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {

        switch (type) {

            case RtmToken:
                try {
                    JSONObject data = new JSONObject(result);
                    Log.e("RTM TOKEN GET", data.toString());
                    doLogin(data.getString("tokenRtm"), session.getid());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Purchase record saved: the profile is refreshed whether the purchase succeeded or
            // not, and 401 signs out.
            case BuyCoins:
                try {
                    Log.d("Coins", result);
                    Utils.hideLoading();
                    JSONObject data = new JSONObject(result);
                    if (data.getString("messageCode").equals("200")) {
                        if (isSuccess) {
                            update_profile(session.getid());
                            Utils.showShortTimeToast(this, "Solbenex Coins purchased successfully.");
                        } else {
                            Utils.showShortTimeToast(this, "Solbenex Coins purchased failed.");
                            update_profile(session.getid());
                        }
                    } else if (data.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again.");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Any health check reply, whatever it contains, cancels the failure timer and launches
            // the purchase for gemsProductId.
            case HealthCheck:
                Utils.hideLoading();
                healthCheckHandler.removeCallbacks(healthCheckRunnable);
                bp.purchase(this, gemsProductId);
                coin_send_bundle.putString("giftSent", "yes");
                coin_send_bundle.putString("route", "FindPal");
                AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);
                break;
            // Refreshes love, coins and earnings after a purchase.
            case UserProfile:
                try {
                    Utils.hideLoading();
                    JSONObject data1 = new JSONObject(result);
                    if (data1.getString("messageCode").equals("200")) {
                        session.setLove(data1.getString("love"));
                        session.setgems(data1.getInt("gems"));
                        session.settotalEarnings(data1.getString("totalEarnings"));
                    } else if (data1.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again.");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Match request reply, acted on only while the screen is active. 200 means matched:
            // this user joins with the userOne token and uid, while the userTwo token, uid and
            // partner history id go to the partner in an RTM join_room message. 201 means waiting
            // and arms the no-match timeout; 202 means too few coins; 401 signs out.
            case CreateMatch:
                // onPause clears active, so a reply arriving while the screen is in the background
                // is dropped.
                if (active) {
                    try {
                        JSONObject data = new JSONObject(result);
                        if (data.getString("messageCode").equals("200")) {

                            isRemoteVideoConnected = false;
                            messagesModelList.clear();
                            nullifyConnectedViewsAndValues();
                            JSONObject user = new JSONObject(data.getString("user"));
                            try {
                                imageObject = new JSONObject(user.getString("profileImage"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callHistoryId = data.getString("userCallHistId");
                            remoteUserId = user.getString("_id");
                            remoteUserGender = user.getString("gender");
                            remoteUserLocation = user.getString("country");
                            localUserId = session.getid();

                            connectedUserName.setText(user.getString("name"));
                            connectedUserLoveTv.setText(user.getString("love"));
                            connectedUserLocationTv.setText(user.getString("country"));
                            startTime = SystemClock.uptimeMillis();

                            layoutUserInfo.setVisibility(View.VISIBLE);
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
                                JSONObject jsonObject = new JSONObject();
                                JSONObject json_msg = new JSONObject();
                                jsonObject.put("type", "join_room");
                                jsonObject.put("fromUser", session.getid());
                                jsonObject.put("toUser", remoteUserId);
                                jsonObject.put("roomId", user.getString("roomId"));
                                jsonObject.put("randomCall", true);
                                jsonObject.put("ignoreNotification", true);

                                json_msg.put("callerName", session.getname());
                                json_msg.put("callerCountry", session.getcountry());
                                json_msg.put("callerLove", session.getLove());
                                json_msg.put("callerProfilePic", session.getprofileimage());
                                json_msg.put("callerUsername", session.getusername());
                                json_msg.put("callerid", session.getid());
                                json_msg.put("type", "join_room");
                                // These fields are what the receiver's join_room handler reads to
                                // join the same channel.
                                json_msg.put("token", data.getString("userTwoToken"));
                                json_msg.put("channel", data.getString("channel"));
                                json_msg.put("uid", data.getInt("userTwoUniqueId"));
                                json_msg.put("tokenRtm", data.getString("tokenRtm"));
                                json_msg.put("callHistoryId", data.getString("matchUserCallHistId"));

                                channel = data.getString("channel");
                                // Leaves this user's own room before joining the partner's room.
                                if (mRtmChannel != null)
                                    mRtmChannel.leave(null);
                                if (!finish)
                                    createAndJoinChannelFirst(user.getString("roomId"), json_msg);
                                // Keeps polling; leaves the channel once the activity is no longer active
                                checkActiveHandler.removeCallbacksAndMessages(null);
                                // The poll reposts every 100 ms without end; only the next 200
                                // reply or onDestroy removes it.
                                final Handler checkActive = checkActiveHandler;
                                checkActive.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!active) {
                                            leaveChannel("E");
                                        }
                                        checkActive.postDelayed(this, 100);
                                    }
                                }, 100);
                                updateUi(user.getString("name"), user.getString("country"), user.getString("love"), imageObject == null ? userPlaceholderUrl : imageObject.getString("url"), user.getString("userName"));
                                startNewCall(data.getString("userOneToken"), data.getString("channel"), data.getInt("userOneUniqueId"), data.getString("tokenRtm"));

                                jsonObject.put("data", json_msg);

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
                                // Restarts the search if no remote frame arrives within
                                // waitingTime.
                                connectionFailedHandler.postDelayed(connectionFailedRunnable, waitingTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (data.getString("messageCode").contains("201")) {
                            // Waiting: the same no-match timeout as the socket path, without the
                            // waiting_time_over event.
                            isOpen = true;
                            if (showToast)
                                Utils.showShortTimeToast(this, "Searching User...");
                            timeOutHandler = new Handler();
                            timeOutRunnable = () -> {
                                if (!inCall) {
                                    if (isOpen) {
                                        Bundle giftbundle = new Bundle();
                                        giftbundle.putString("MatchFound", "False");
                                        giftbundle.putString("selected_gender", session.getpref_gender());
                                        giftbundle.putString("selected_region", session.getpref_country());
                                        giftbundle.putInt("coin_balance", session.getgems());
                                        AnalyticsManager.logCleverTapEvent("MatchScreen", giftbundle);
                                        endCall("Timer Completed", true, false);
                                        if (locationValue.equals("Global")) {
                                            if (showToast)
                                                Utils.showShortTimeToast(this, "No user found,please try again later.");
                                        } else if (showToast)
                                            Utils.showShortTimeToast(this, "No user found,change to a broader filter.");
                                        Log.e("solbenex_log", "timer completed.");

                                    }
                                } else {
                                    Log.e("solbenex_log", "in-call time completed." + inCall);

                                }

                            };
                            timeOutHandler.postDelayed(timeOutRunnable, session.getCallEndTime() * 1000);

                        } else if (data.getString("messageCode").contains("202")) {
                            purchase_gems_popup();
                            endCall("No Gems", true, false);
                        } else if (data.getString("messageCode").contains("401")) {
                            Utils.showShortTimeToast(this, "Session Expired,Login again");
                            session.setIsLoggedIn(false);
                            Utils.signOut(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;

            // Report saved: close the popup and end the call at once.
            case ReportUser:
                try {
                    Utils.hideLoading();
                    JSONObject resReport = new JSONObject(result);
                    if (resReport.getString("messageCode").equals("200")) {
                        popup_report.dismiss();
                        Utils.showShortTimeToast(this, "Reported Successfully.");
                        endCall("ReportUser", false, false);
                    } else if (resReport.getString("messageCode").contains("401")) {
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
            // REST friend request result. On 200 the response is forwarded to the partner over RTM
            // as friend_request, with its _id as requestId, which the partner then uses to accept.
            case AddFriend:
                try {
                    Utils.hideLoading();
                    JSONObject data = new JSONObject(result);
                    if (data.getString("messageCode").contains("301")) {
                        Utils.showShortTimeToast(this, "Invalid username");
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);

                    } else if (data.getString("messageCode").contains("200")) {
                        Utils.showShortTimeToast(this, "Friend request has been sent.");
                        try {
                            data.put("type", "friend_request");
                            data.put("fromUser", session.getid());
                            data.put("toUser", remoteUserId);
                            data.put("requestId", data.getString("_id"));
                            data.put("message", "Request Send");
                            sendChannelMessage(String.valueOf(data));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        addFriendIv.setVisibility(View.GONE);
                        friendRequestSentLayout.setVisibility(View.VISIBLE);
                        addFriendProgressBar.setVisibility(View.GONE);

                    } else if (data.getString("messageCode").contains("302")) {
                        Utils.showShortTimeToast(this, "Friend request already sent.");
                        addFriendIv.setVisibility(View.GONE);
                        friendRequestSentLayout.setVisibility(View.VISIBLE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (data.getString("messageCode").contains("304")) {
                        Utils.showShortTimeToast(this, "User already added as friend.");
                        isFriend = true;
                        addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (data.getString("messageCode").contains("401")) {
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

            // Love saved: hide the button, bump the displayed count and play the animation; on
            // failure the button comes back.
            case SendLove:
                try {
                    sendLoveProgressBar.setVisibility(View.GONE);
                    JSONObject data = new JSONObject(result);
                    if (data.getString("messageCode").equals("200")) {
                        sendLoveIv.setVisibility(View.GONE);
                        Utils.showShortTimeToast(this, "Love Sent.");
                        int currentValueOfUser = Integer.parseInt(remoteUserLoveTv.getText().toString());
                        int updatedValueOfUser = currentValueOfUser + 1;
                        remoteUserLoveTv.setText(String.valueOf(updatedValueOfUser));
                        giftSenderAnim.playAnimation();
                        giftSenderAnim.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftSenderAnim.setVisibility(View.GONE);
                                giftSenderAnim.cancelAnimation();
                            }
                        }, 3000);


                    } else if (data.getString("messageCode").contains("401")) {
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

            // The server's gift list replaces the cache: the RANDOM rows are deleted on the disk
            // executor, then each RANDOM gift is added to the list and inserted through the same
            // executor.
            case GetGift:
                try {
                    JSONObject resGift = new JSONObject(result);
                    if (giftModelList.size() != 0)
                        giftModelList.clear();
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            mDb.giftsDao().deleteType("RANDOM");
                        }
                    });

                    if (resGift.getString("messageCode").equals("200")) {
                        giftModelList.clear();
                        JSONArray ja = resGift.getJSONArray("giftsConfigs");
                        for (int i = 0; i < ja.length(); i++) {
                            GiftModel giftModel = new GiftModel();
                            JSONObject jsonObject = ja.getJSONObject(i);
                            giftModel.setId(jsonObject.getString("_id"));
                            giftModel.setGems(jsonObject.getInt("gems"));
                            giftModel.setDescription(jsonObject.getString("description"));
                            giftModel.setName(jsonObject.getString("name"));
                            giftModel.setImage(jsonObject.getString("giftsConfigImage"));
                            giftModel.setSuperlove(jsonObject.getInt("superLove"));
                            if (jsonObject.getString("giftType").equalsIgnoreCase("RANDOM")) {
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
                                        dbGiftsModel.setGiftType("RANDOM");
                                        mDb.giftsDao().insertGift(dbGiftsModel);
                                    }
                                });
                            }

                        }
                        giftsAdapter.notifyDataSetChanged();

                    } else if (resGift.getString("messageCode").contains("401")) {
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

            // On 200 the balance is updated and the partner told over RTM, then the code falls
            // through to show the gift; every failure breaks before the display.
            case SendGift:
                try {
                    JSONObject data = new JSONObject(result);
                    Log.e("solbenex_log", "SendGift: " + data);
                    if (data.getString("messageCode").equals("200")) {
                        Utils.showShortTimeToast(this, "Gift sent.");
                        footerLayout.setVisibility(View.VISIBLE);
                        session.setgems(data.getInt("senderGems"));
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "gift_sent");
                            jsonObject.put("fromUser", session.getid());
                            jsonObject.put("toUser", remoteUserId);
                            jsonObject.put("message", "Gift Sent");
                            jsonObject.put("giftUrl", selectedGiftImageUrl);
                            if (useApi)
                                sendChannelMessage(String.valueOf(jsonObject));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else if (data.getString("messageCode").contains("401")) {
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

                // Shows the sent gift for three seconds
                try {
                    if (selectedGiftImageUrl.contains(".json")) {
                        LottieCompositionFactory.fromUrl(this, selectedGiftImageUrl).addListener(composition -> {
                            giftSentAnim.setComposition(composition);
                            giftSentAnim.setVisibility(View.VISIBLE);
                            giftSentAnim.playAnimation();
                        });
                    } else {
                        Glide.with(RandomCallActivity.this)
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

                }

                break;


            // Keeps only offers whose currency symbol matches the local country: ₹ with india, $
            // with united states, £ with united kingdom, € with germany, ₱ with mexico, ฿ with
            // thailand, Rp with pakistan. The country text is lower-cased and matched with
            // contains.
            case GetGemsOffers:
            {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getString("messageCode").equals("200")) {

                        JSONArray jsonArray = response.getJSONArray("gemsConfigs");
                        if (gemsModelList.size() != 0) {
                            gemsModelList.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GemsModel gemsModel = new GemsModel();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("currency").equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("$") && session.get_localCountry().toLowerCase().contains("united states")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            }
                        }
                        gemsAdapter.notifyDataSetChanged();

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

            // Billing reply. 202: when the user without coins is this one the call ends, otherwise
            // the partner is told to leave. 200: warnings go out for whichever side lacks coins
            // for two more minutes, this user's balance is taken from userTwo and the partner's
            // from userOne, matching the order in perMinuteBilling.
            case PerMinuteBilling:

                try {
                    JSONObject data1 = new JSONObject(result);
                    Log.e("solbenex_log", "PerMinuteBilling: " + data1);
                    if (data1.getString("messageCode").contains("202")) {
                        JSONObject user = new JSONObject(data1.getString("user"));
                        if (user.getString("id").equals(session.getid())) {
                            endCall("purchase_gems_popup", true, false);
                        } else {
                            try {
                                data1.put("type", "remove_from_match");
                                data1.put("fromUser", session.getid());
                                data1.put("toUser", remoteUserId);
                                data1.put("message", "remove_from_match");
                                if (useApi)
                                    sendChannelMessage(String.valueOf(data1));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (data1.getString("messageCode").contains("200")) {
                        JSONObject userOne = data1.getJSONObject("userOne");
                        JSONObject userTwo = data1.getJSONObject("userTwo");
                        boolean userOneCoins = userOne.getBoolean("coinsForNext2Min");
                        boolean userTwoCoins = userTwo.getBoolean("coinsForNext2Min");
                        if (!userTwoCoins) {
                            Utils.showShortTimeToast(this, "Call will be disconnected soon due to low coins");
                            try {
                                data1.put("type", "no_coins_for_other_user");
                                data1.put("fromUser", session.getid());
                                data1.put("toUser", remoteUserId);
                                data1.put("message", "no_coins_for_other_user");
                                if (useApi)
                                    sendChannelMessage(String.valueOf(data1));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (!userOneCoins) {
                            try {
                                data1.put("type", "no_coins_for_user");
                                data1.put("fromUser", session.getid());
                                data1.put("toUser", remoteUserId);
                                data1.put("message", "no_coins_for_user");
                                if (useApi)
                                    sendChannelMessage(String.valueOf(data1));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        session.setgems(userTwo.getInt("gemsRemaining"));

                        try {
                            data1.put("type", "update_gems");
                            data1.put("fromUser", session.getid());
                            data1.put("toUser", remoteUserId);
                            data1.put("gemsRemaining", userOne.getInt("gemsRemaining"));
                            data1.put("message", "Update gems");
                            if (useApi)
                                sendChannelMessage(String.valueOf(data1));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Call-connected reply: on 200 balances are split the same way as in billing; any
            // other code ends the call and closes the screen 3 seconds later.
            case UpdateCall:
                try {
                    JSONObject data1 = new JSONObject(result);
                    Log.e("solbenex_log", "UpdateCall: " + data1);
                    if (data1.getString("messageCode").contains("200")) {
                        JSONObject userOne = data1.getJSONObject("userOne");
                        JSONObject userTwo = data1.getJSONObject("userTwo");
                        session.setgems(userTwo.getInt("gemsRemaining"));
                        if (useApi) {
                            try {
                                data1.put("type", "update_gems");
                                data1.put("fromUser", session.getid());
                                data1.put("toUser", remoteUserId);
                                data1.put("gemsRemaining", userOne.getInt("gemsRemaining"));
                                data1.put("message", "Update gems");
                                sendChannelMessage(String.valueOf(data1));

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
        }
    }
    /**
     * Fetches the profile; the reply arrives as UserProfile.
     */
    private void update_profile(String user_id) {

        JSONObject object = new JSONObject();

        try {

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN post = new POST_TOKEN(this, URI.www + "api/users/get" + "/" + user_id, object, ralneRex.WebResources.Utils.TYPE.UserProfile, this, session.gettoken());

                Utils.showLoading(this, getResources().getString(R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(post);


            } else
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Credits a fixed 5 coins for a watched rewarded video through an EarnCoins request.
     */
    private void AddAdGems() {
        type_purchase.put("Rewarded Video", "Viewed");
        type_purchase.put("Coins", 5);
        type_purchase.put("Amount Paid", 0);
        type_purchase.put("Description", "Earned by watching video.");

        JSONObject object = new JSONObject();

        try {
            object.put("gems", 5);
            object.put("debit", false);
            object.put("category", "Payment");
            object.put("description", "Amount paid: " + 0 + " " + "Earned by watching video.");
            object.put("image", "https://www.iconsdb.com/icons/preview/green/video-play-xxl.png");

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN post_token = new POST_TOKEN(this, URI.www + "api/gems-history", object, ralneRex.WebResources.Utils.TYPE.EarnCoins, this, session.gettoken());
                Utils.showLoading(this, getResources().getString(R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Attaches the local preview and joins the video channel; callers pass the token first and the
     * channel name second.
     */
    private void startNewCall(String upChannelName, String downChannelName, int toUid, String matchedUserRtmId) {
        setupLocalVideo();
        joinChannel(upChannelName, downChannelName, toUid);
    }
    /**
     * Builds the local renderer on the UI thread; uid 0 in the canvas stands for the local user,
     * and the media overlay puts it above the remote surface.
     */
    private void setupLocalVideo() {
        runOnUiThread(() -> {
            localVideoView = RtcEngine.CreateRendererView(getBaseContext());
            localVideoView.setZOrderMediaOverlay(true);
            localVideoContainer.addView(localVideoView);
            mRtcEngine.setupLocalVideo(new VideoCanvas(localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        });
    }
    /**
     * A view already tagged with this uid means the remote video is attached, so nothing is added
     * twice.
     */
    private void setupRemoteVideo(int uid) {
        ViewGroup parent = remoteVideoContainer;
        View view = null;
        for (int i = 0, size = parent.getChildCount(); i < size; i++) {
            View v = parent.getChildAt(i);
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }
        if (view != null) {
            return;
        }
        remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
        parent.addView(remoteVideoView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteVideoView.setTag(uid);
    }
    /**
     * Both strings are trimmed before joining; the third argument is the optional info string.
     */
    private void joinChannel(String upChannelName, String downChannelName, int toUid) {
        Log.e("RTC token", upChannelName);
        Log.e("RTC channel", downChannelName);
        Log.e("RTC uid", "" + toUid);
        mRtcEngine.joinChannel(upChannelName.trim(), downChannelName.trim(), "Extra Optional Data", toUid);
    }
    /**
     * Sends the call details to the partner's room and logs success or failure; nothing is sent
     * while mRtmChannel is null.
     */
    private void sendJoinChannelMessage(JSONObject body) {
        RtmMessage message = mRtmClient.createMessage();
        message.setText(String.valueOf(body));

        Log.e("Message", String.valueOf(body));

        if (mRtmChannel != null) {
            mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    Log.e("solbenex_log", "onSuccess: MESSAGE SENT");

                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("callHistId", callHistoryId);
                        obj.put("rtmComm", true);
                        obj.put("channel", body.getString("channel"));
                        obj.put("error", false);
                        obj.put("log", "Sent rtm message with call details to matched user.");

                        sendCallLogs(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    int errorCode = errorInfo.getErrorCode();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String msg = "";
                            switch (errorCode) {
                                case 1:
                                    msg = "Failed to deliver message";
                                    break;
                                case 2:
                                    msg = "Message Error Timeout";
                                    break;
                            }

                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("callHistId", callHistoryId);
                                obj.put("channel", body.getString("channel"));
                                obj.put("error", true);
                                obj.put("rtmComm", false);
                                obj.put("log", "Error sending rtm call details to matched user: " + msg);

                                sendCallLogs(obj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

        }
    }
    /**
     * Posts a call log only when the session flag selects the API path and callHistId is not
     * empty; a body without callHistId throws inside and is skipped.
     */
    private void sendCallLogs(JSONObject body) {
        if(session.getIsApi()) {
            try {
                if (body.getString("callHistId").length() > 0) {
                    try {
                        Log.e("Body", String.valueOf(body));

                        if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                            ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(RandomCallActivity.this, URI.www + "api/matches" + "/updateCallStats", body, ralneRex.WebResources.Utils.TYPE.CallLogs, RandomCallActivity.this, session.gettoken()));
                        } else
                            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));
                    } catch (Exception e) {
                        Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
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
     * Fire-and-forget RTM channel message: skipped while no room exists, and failures are ignored.
     */
    private void sendChannelMessage(String message) {
        RtmMessage rtmMessage = mRtmClient.createMessage();
        rtmMessage.setText(message);

        Log.e("Message", message);

        if (mRtmChannel != null) {
            mRtmChannel.sendMessage(rtmMessage, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    Log.e("solbenex_log", "onSuccess: MESSAGE SENT");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                    int errorCode = errorInfo.getErrorCode();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
            });

        }
    }
    /**
     * Leaves the video channel if an engine exists; the RTM room is left elsewhere.
     */
    private void leaveChannel(String downChannelName) {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }
    /**
     * Posts a gift; the third argument is the price sent as gems. The reply arrives as SendGift.
     */
    private void sendGift(String receiverId, int superLove, int type) {
        JSONObject object = new JSONObject();

        try {
            object.put("receiver", receiverId);
            object.put("superLove", superLove);
            object.put("gems", type);


            Log.e("Body", String.valueOf(object));

            if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(RandomCallActivity.this, URI.www + "api/gifts-history", object, ralneRex.WebResources.Utils.TYPE.SendGift, RandomCallActivity.this, session.gettoken()));
            } else
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));

        } catch (Exception e) {
            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Loads cached RANDOM gifts on the disk executor and swaps them into the list on the UI
     * thread.
     */
    private void getGiftsFromDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                List<GiftModel> loaded = new ArrayList<>();
                List<DbGiftsModel> gifts = mDb.giftsDao().getGifts();
                for (DbGiftsModel gift : gifts) {
                    GiftModel model = new GiftModel();
                    model.setId(gift.getId());
                    model.setGems(gift.getGems());
                    model.setDescription(gift.getDescription());
                    model.setName(gift.getName());
                    model.setImage(gift.getGiftsConfigImage());
                    model.setSuperlove(gift.getSuperLove());
                    if (gift.getGiftType().equalsIgnoreCase("RANDOM")){
                        loaded.add(model);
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
     * Shows cached gifts when any exist, then asks the server; the server reply replaces the list
     * and the cache.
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
            if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new GET_TOKEN(RandomCallActivity.this, URI.www + "api/gifts-config", ralneRex.WebResources.Utils.TYPE.GetGift, RandomCallActivity.this, session.gettoken()));
            } else
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));

        } catch (Exception e) {
            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }
    /**
     * Reads cached offers on the disk executor, keeps those whose currency symbol matches the
     * country name, and copies them into the field on the UI thread.
     */
    private void getGemsFromDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                List<GemsModel> gemsModelList = new ArrayList<>();
                List<DbGemModel> gems = mDb.gemsDao().getGems();
                for (DbGemModel gem : gems) {

                    GemsModel model = new GemsModel();
                    if (gem.getCurrency().equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")) {
                        model.setActualPrice(gem.getActualPrice());
                        model.setOfferPrice(gem.getOfferPrice());
                        model.setCurrency(gem.getCurrency());
                        model.setActualGemsCount(gem.getActualGemsCount());
                        model.setOfferGemsCount(gem.getOfferGemsCount());
                        model.setDiscount(gem.getDiscount());
                        model.setOfferEndTime(gem.getOfferEndTime());
                        model.setImage(gem.getImage());
                        model.setProductId(gem.getProductId());
                        gemsModelList.add(model);

                    } else if (gem.getCurrency().equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")) {
                        model.setActualPrice(gem.getActualPrice());
                        model.setOfferPrice(gem.getOfferPrice());
                        model.setCurrency(gem.getCurrency());
                        model.setActualGemsCount(gem.getActualGemsCount());
                        model.setOfferGemsCount(gem.getOfferGemsCount());
                        model.setDiscount(gem.getDiscount());
                        model.setOfferEndTime(gem.getOfferEndTime());
                        model.setImage(gem.getImage());
                        model.setProductId(gem.getProductId());
                        gemsModelList.add(model);
                    } else if (gem.getCurrency().equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")) {
                        model.setActualPrice(gem.getActualPrice());
                        model.setOfferPrice(gem.getOfferPrice());
                        model.setCurrency(gem.getCurrency());
                        model.setActualGemsCount(gem.getActualGemsCount());
                        model.setOfferGemsCount(gem.getOfferGemsCount());
                        model.setDiscount(gem.getDiscount());
                        model.setOfferEndTime(gem.getOfferEndTime());
                        model.setImage(gem.getImage());
                        model.setProductId(gem.getProductId());
                        gemsModelList.add(model);
                    } else if (gem.getCurrency().equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")) {
                        model.setActualPrice(gem.getActualPrice());
                        model.setOfferPrice(gem.getOfferPrice());
                        model.setCurrency(gem.getCurrency());
                        model.setActualGemsCount(gem.getActualGemsCount());
                        model.setOfferGemsCount(gem.getOfferGemsCount());
                        model.setDiscount(gem.getDiscount());
                        model.setOfferEndTime(gem.getOfferEndTime());
                        model.setImage(gem.getImage());
                        model.setProductId(gem.getProductId());
                        gemsModelList.add(model);
                    } else if (gem.getCurrency().equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                        model.setActualPrice(gem.getActualPrice());
                        model.setOfferPrice(gem.getOfferPrice());
                        model.setCurrency(gem.getCurrency());
                        model.setActualGemsCount(gem.getActualGemsCount());
                        model.setOfferGemsCount(gem.getOfferGemsCount());
                        model.setDiscount(gem.getDiscount());
                        model.setOfferEndTime(gem.getOfferEndTime());
                        model.setImage(gem.getImage());
                        model.setProductId(gem.getProductId());
                        gemsModelList.add(model);
                    } else if (gem.getCurrency().equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                        model.setActualPrice(gem.getActualPrice());
                        model.setOfferPrice(gem.getOfferPrice());
                        model.setCurrency(gem.getCurrency());
                        model.setActualGemsCount(gem.getActualGemsCount());
                        model.setOfferGemsCount(gem.getOfferGemsCount());
                        model.setDiscount(gem.getDiscount());
                        model.setOfferEndTime(gem.getOfferEndTime());
                        model.setImage(gem.getImage());
                        model.setProductId(gem.getProductId());
                        gemsModelList.add(model);
                    }
                }

                runOnUiThread(() -> {
                    RandomCallActivity.this.gemsModelList.clear();
                    RandomCallActivity.this.gemsModelList.addAll(gemsModelList);
                    gemsAdapter.notifyDataSetChanged();
                });
            }
        });
    }
    /**
     * Same cache-then-network pattern as getGifts, for coin offers.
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
            if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new GET_TOKEN(RandomCallActivity.this, URI.www + "api/gems-config", ralneRex.WebResources.Utils.TYPE.GetGemsOffers, RandomCallActivity.this, session.gettoken()));
            } else
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));

        } catch (Exception e) {
            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }
    /**
     * Gift sheet at the bottom of the screen. It opens on the four-column gift grid through
     * goBack.performClick; the coins row switches the same list to the two-column coin offers.
     * showGemsPopUp stays true while it is open so onPause does not hold the call.
     */
    private void showGiftsPopup() {
        showGemsPopUp = true;
        getLayoutInflater();
        View view = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_gifts, null, false);
        popup_gifts = new PopupWindow(view, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT, true);
        //set additional attributies to dialog
        popup_gifts.setTouchable(true);
        popup_gifts.setFocusable(true);
        popup_gifts.setOutsideTouchable(false);

        final View outSide = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.outSide);
        final View purchaseCoins = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchaseCoins);
        coinsLayout = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsLayout);
        final View goBack = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.goBack);

        coinsCountTv = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsCountTv);
        coinsCountTv.setText(String.valueOf(session.getgems()));

        Utils.applyDim(root, 0.7f);

        outSide.setOnClickListener(v -> {
            Log.e("GEMS POPUP",showGemsPopUp+ "onclick popup dismiss after" );
            popup_gifts.dismiss();
            showGemsPopUp  = false;
        });

        coinsLayout.setOnClickListener(v -> {

            //action : Coins, screenClicked : purchase
            Bundle bundle = new Bundle();
            bundle.putString("action", "Coins");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);

            bundle = new Bundle();
            bundle.putString("screenClicked", "purchase");
            bundle.putString("otherUserName", remoteUserName);
            bundle.putString("otherUserSolbenexId", remoteUserId);
            bundle.putString("otherUserGender", remoteUserGender);
            bundle.putString("otherUserLocation", remoteUserLocation);
            AnalyticsManager.logCleverTapEvent("Call", bundle);

            RecyclerView rv = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            GridLayoutManager mLayoutManager = new GridLayoutManager(RandomCallActivity.this, 2, LinearLayoutManager.VERTICAL, false);
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setLayoutManager(mLayoutManager);
            rv.setAdapter(gemsAdapter);
            purchaseCoins.setVisibility(View.GONE);
            goBack.setVisibility(View.VISIBLE);
        });
        goBack.setOnClickListener(v -> {
            RecyclerView rv = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            GridLayoutManager mLayoutManager = new GridLayoutManager(RandomCallActivity.this, 4, LinearLayoutManager.VERTICAL, false);
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setLayoutManager(mLayoutManager);
            rv.setAdapter(giftsAdapter);
            purchaseCoins.setVisibility(View.VISIBLE);
            goBack.setVisibility(View.GONE);


        });


        goBack.performClick();

        popup_gifts.setOnDismissListener(() -> Utils.clearDim(root));

        popup_gifts.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Report popup: one of two reasons must be chosen before report_user runs; the report reply
     * ends the call.
     */
    public void report_popup(String otherUserId_) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_report, null, false);
        final RelativeLayout harrassment_layout = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_harrasment);
        final RelativeLayout nudity_layout = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_nudity);
        final TextView cancle = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.cancle);
        final RadioButton harrasment_rb = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.harassRb);
        final RadioButton nudity_rb = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.nudityRb);
        final TextView report = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.report);

        harrasment_rb.setChecked(false);
        nudity_rb.setChecked(false);
        popup_report = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //set additional attributes to dialog
        popup_report.setTouchable(true);
        popup_report.setFocusable(true);
        Utils.applyDim(root, 0.7f);
        popup_report.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                Utils.clearDim(root);

            }
        });
        harrassment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                harrasment_rb.setChecked(true);
                nudity_rb.setChecked(false);
            }
        });

        nudity_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                harrasment_rb.setChecked(false);
                nudity_rb.setChecked(true);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popup_report.dismiss();
            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("reportedByName", session.getname());
        bundle.putString("reportedByGender", session.getgender());
        bundle.putString("reportedByLocation", session.getcountry());
        bundle.putString("reportedBySolbenexId", session.getid());
        bundle.putString("reportedName", remoteUserName);
        bundle.putString("reportedGender", remoteUserGender);
        bundle.putString("reportedLocation", remoteUserLocation);
        bundle.putString("reportedSolbenexId", remoteUserId);

        report.setOnClickListener(v -> {

            //action : User Report
            Bundle bundle_user_report = new Bundle();
            bundle_user_report.putString("action", "User Report");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle_user_report);

            if (!harrasment_rb.isChecked() && !nudity_rb.isChecked()) {
                Utils.showShortTimeToast(this, "Please select an option to report");
            } else if (harrasment_rb.isChecked()) {
                //screenClicked : reportPerson(harassment)

                Bundle bundle_harassment = new Bundle();
                bundle_harassment.putString("screenClicked", "reportPerson(harassment)");
                bundle_harassment.putString("otherUserName", remoteUserName);
                bundle_harassment.putString("otherUserSolbenexId", remoteUserId);
                bundle_harassment.putString("otherUserGender", remoteUserGender);
                bundle_harassment.putString("otherUserLocation", remoteUserLocation);
                AnalyticsManager.logCleverTapEvent("Call", bundle_harassment);

                bundle.putString("reportType", "harassment");
                AnalyticsManager.logCleverTapEvent("personReported", bundle);
                report_user(otherUserId_, "HARASSMENT");
            } else {

                //screenClicked : reportPerson(nudity)
                Bundle bundle_nudity = new Bundle();
                bundle_nudity.putString("screenClicked", "reportPerson(nudity)");
                bundle_nudity.putString("otherUserName", remoteUserName);
                bundle_nudity.putString("otherUserSolbenexId", remoteUserId);
                bundle_nudity.putString("otherUserGender", remoteUserGender);
                bundle_nudity.putString("otherUserLocation", remoteUserLocation);
                AnalyticsManager.logCleverTapEvent("Call", bundle_nudity);

                bundle.putString("reportType", "nudity");
                AnalyticsManager.logCleverTapEvent("personReported", bundle);
                report_user(otherUserId_, "NUDITY");
            }

        });


        popup_report.showAtLocation(view, Gravity.CENTER, 0, 0);

    }
    /**
     * Posts the report with a loading dialog; the reply arrives as ReportUser.
     */
    private void report_user(final String other_user_id, String type) {

        JSONObject jsonObject_details = new JSONObject();
        try {

            jsonObject_details.put("user", other_user_id);
            jsonObject_details.put("type", type);
            jsonObject_details.put("comments", "Report");
            Log.e("Report", String.valueOf(jsonObject_details));


            if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                POST_TOKEN mUserSelected = new POST_TOKEN(RandomCallActivity.this, URI.www + "api/users/report", jsonObject_details, ralneRex.WebResources.Utils.TYPE.ReportUser, this, session.gettoken());
                Utils.showLoading(RandomCallActivity.this, getResources().getString(R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(mUserSelected);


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
     * Approves a request by id. The banner, the icon and the RTM notice change before the request
     * runs; its RequestStatus reply has no handler.
     */
    private void setFriendRequestStatus(String currentStatus, String user) {

        Log.e("solbenex_log", "setFriendRequestStatus: " + currentStatus);
        Log.e("solbenex_log", "setFriendRequestStatus: " + user);

        JSONObject jsonObject_details = new JSONObject();
        try {
            jsonObject_details.put("status", currentStatus);


            if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                POST_TOKEN mUserSelected = new POST_TOKEN(RandomCallActivity.this, URI.www + "api/friends/update/request/" + user, jsonObject_details, ralneRex.WebResources.Utils.TYPE.RequestStatus, this, session.gettoken());

                isFriend = true;

                friendRequestReceivedLayout.setVisibility(View.GONE);
                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                addFriendIv.setVisibility(View.VISIBLE);

                try {
                    //{"type":"req_accepted"}
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "req_accepted");
                    if (useApi)
                        sendChannelMessage(String.valueOf(jsonObject));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ralneRex.WebResources.Utils.executeAPI(mUserSelected);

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
     * Shows progress and hides the button, then posts love; the SendLove reply restores the views.
     */
    private void sendLove(String user) {

        JSONObject jsonObject_details = new JSONObject();
        sendLoveProgressBar.setVisibility(View.VISIBLE);
        sendLoveIv.setVisibility(View.INVISIBLE);
        try {
            jsonObject_details.put("receiver", user);
            Log.e("Love Object", String.valueOf(jsonObject_details));
            if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                POST_TOKEN mUserSelected = new POST_TOKEN(RandomCallActivity.this, URI.www + "api/love-history", jsonObject_details, ralneRex.WebResources.Utils.TYPE.SendLove, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(mUserSelected);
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
     * Builds an 11-character id from 36 letters and digits. nextFloat lies in [0, 1), so the index
     * is 0 to 35; 0.5 gives 18, the letter S.
     */
    String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 11) { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;

    }
    /**
     * Toggles the outgoing audio and swaps the icon: muted shows ic_unmute_new.
     */
    public void onLocalAudioMuteClicked(View view) {

        mMuted = !mMuted;

        int res = mMuted ? R.drawable.ic_unmute_new : R.drawable.ic_mute_new;
        mRtcEngine.muteLocalAudioStream(mMuted);
        muteIv.setImageResource(res);

        Bundle bundle = new Bundle();
        if (mMuted) {
            bundle.putString("screenClicked", "mute");
            Utils.showShortTimeToast(this, "Muted");
        } else {
            bundle.putString("screenClicked", "unmute");
            Utils.showShortTimeToast(this, "Un-muted");
        }
        bundle.putString("otherUserName", remoteUserName);
        bundle.putString("otherUserSolbenexId", remoteUserId);
        bundle.putString("otherUserGender", remoteUserGender);
        bundle.putString("otherUserLocation", remoteUserLocation);
        AnalyticsManager.logCleverTapEvent("Call", bundle);
    }
    /**
     * Switches between front and back camera and records the tap.
     */
    public void onSwitchCameraClicked(View view) {

        Bundle bundle = new Bundle();
        switchingCamera = true;
        bundle.putString("screenClicked", "cameraReverse");

        bundle.putString("otherUserName", remoteUserName);
        bundle.putString("otherUserSolbenexId", remoteUserId);
        bundle.putString("otherUserGender", remoteUserGender);
        bundle.putString("otherUserLocation", remoteUserLocation);

        AnalyticsManager.logCleverTapEvent("Call", bundle);


        mRtcEngine.switchCamera();
    }
    /**
     * End tap: ends at once when canEnd is true; otherwise runs the countdown for canEndtimer
     * seconds. With canEndtimer at 0, as before the first frame on a fresh screen, the countdown
     * finishes straight away and ends the call.
     */
    public void onCallClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("screenClicked", "endCall");
        bundle.putString("callDuration", callTimerTv.getText().toString());

        bundle.putString("otherUserName", remoteUserName);
        bundle.putString("otherUserSolbenexId", remoteUserId);
        bundle.putString("otherUserGender", remoteUserGender);
        bundle.putString("otherUserLocation", remoteUserLocation);

        AnalyticsManager.logCleverTapEvent("Call", bundle);

        Log.e("socket", canEnd + " call End " + canEndtimer);
        if (canEnd) {
            endCallTimer();
        } else {
            // the call cannot be ended yet: show the countdown until it can
            countDownTimer = initCountDownTimer(canEndtimer * 1000);
            endCallIv.setVisibility(View.GONE);
            rl_countdown.setVisibility(View.VISIBLE);
            timerStatus = TimerStatus.STARTED;
            countDownTimer.start();
        }

    }
    /**
     * The user ends the call: on the socket path leave_room goes out with the partner and the
     * seconds past whole minutes, end analytics are logged if a call had started, and endCall runs
     * without the 3-second delay.
     */
    private void endCallTimer() {

        finish = true;

        if (!useApi && !(remoteUserId == null || remoteUserId.length() == 0)) {
            try {
                int callDuration = 0;
                // totalDuration 130 gives 130 - 120 = 10.
                if (totalDuration != 0)
                    callDuration = totalDuration - (totalDuration / 60) * 60;

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("receiver", remoteUserId);
                jsonBody.put("callDuration", callDuration);
                jsonBody.put("userCallHistoryId", callHistoryId);
                jsonObject.put("body", jsonBody);
                Log.e("socket leave room", remoteUserId + " endCall");
                sendLeaveRoomSocket(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (isCallStarted) {

            try {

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
            bundle.putString("callDurationTimer", callTimerTv.getText().toString());

            bundle.putInt("myUpdatedCoinBalance", session.getgems());
            bundle.putInt("callDuration", totalDuration);
            bundle.putString("type", "Random_Video");

            AnalyticsManager.logCleverTapEvent("CallEnded", bundle);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isCallStarted = false;
        endCall("EndCallClicked", false, false);

    }
    /**
     * Offers a coin purchase. Any dismissal, including the purchase button, ends the call with a
     * 3-second delayed finish; close before a call started also finishes at once.
     */
    public void purchase_gems_popup(){

        //Get reference of widgets from XML layout
        LayoutInflater layoutInflater = getLayoutInflater();
        final View customView = layoutInflater.inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_purchase_gems, null, false);

        // Initialize a new instance of popup window

        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;

        popup_purchase_gems = new PopupWindow( customView, width, height, focusable);

        popup_purchase_gems.setTouchable(true);
        popup_purchase_gems.setFocusable(true);
        popup_purchase_gems.setOutsideTouchable(false);


        final TextView close = (TextView) customView.findViewById(R.id.close);
        final TextView purchase = (TextView) customView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchase);
        TextView coins = (TextView) customView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        coins.setText("You don't have sufficient gems.");

        Utils.applyDim(root, (float) 0.7);
        popup_purchase_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
                endCall("purchase_gems_popup",true,false);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCallStarted) {
                    popup_purchase_gems.dismiss();
                    finish();
                }
                else
                    popup_purchase_gems.dismiss();
            }
        });

        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "Coins Purchase");
                AnalyticsManager.logEvent("Video_Call_Screen", bundle);
                popup_purchase_gems.dismiss();

                Intent i = new Intent(RandomCallActivity.this, Gems.class);
                startActivity(i);
            }
        });

        popup_purchase_gems.showAtLocation(customView, Gravity.CENTER, 0, 0);

    }
    /**
     * Billing results go to the processor first. Request code 1 is the rewarded-ad activity: OK
     * with result watched credits coins, cancel only toasts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(!bp.handleActivityResult(requestCode,resultCode,intent)){
            super.onActivityResult (requestCode, resultCode, intent);
        }

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result=intent.getStringExtra("result");
                Log.e("result",result);
                if (result.equalsIgnoreCase("watched")){
                    Utils.showShortTimeToast(RandomCallActivity.this,"Rewarded for watching ad.");
                    AddAdGems();
                }
            }
            if (resultCode == RESULT_CANCELED) {
                Utils.showShortTimeToast(RandomCallActivity.this,"Ad closed.");
            }
        }
    }
    /**
     * Consumes the product so it can be bought again, parses the purchase fields from the response
     * data and records a successful purchase.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        bp.consumePurchase(productId);

        Log.e("TransactionDetails",details.purchaseInfo.responseData);
        Log.e("TransactionDetails",details.purchaseInfo.purchaseData.toString());
        Log.e("TransactionDetails",details.purchaseInfo.signature);

        try {
            JSONObject jsonObject=new JSONObject(details.purchaseInfo.responseData);
            orderId=jsonObject.getString("orderId");
            this.productId=jsonObject.getString("productId");
            purchaseTime=jsonObject.getString("purchaseTime");
            purchaseState=jsonObject.getString("purchaseState");
            developerPayload=jsonObject.getString("developerPayload");
            purchaseToken=jsonObject.getString("purchaseToken");
            AddGems("Success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Error codes 1 to 6 are stored as readable names in developerPayload; other codes keep the
     * earlier value. The amount is zeroed and a failed purchase is recorded.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        amountPaid = 0;
        if (errorCode == 1){
            developerPayload ="BILLING_RESPONSE_RESULT_USER_CANCELED";
        }
        if (errorCode == 2){
            developerPayload ="BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE";
        }
        if (errorCode == 3){
            developerPayload ="BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE";
        }
        if (errorCode == 4){
            developerPayload ="BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE";
        }
        if (errorCode == 5){
            developerPayload ="BILLING_RESPONSE_RESULT_DEVELOPER_ERROR";
        }
        if (errorCode == 6){
            developerPayload ="BILLING_RESPONSE_RESULT_ERROR";
        }
        AddGems("Failed");
    }
    /**
     * Logs the purchase to analytics and posts the purchase record with type BuyCoins. isSuccess
     * becomes true only for Success sent while online.
     */
    private void AddGems(String status){
        isSuccess = false;

        type_purchase.put("Coins",solbenexCoins);
        type_purchase.put("Amount Paid",amountPaid);
        type_purchase.put("orderId",orderId);
        type_purchase.put("productId",productId);
        type_purchase.put("purchaseTime",purchaseTime);
        type_purchase.put("purchaseState",purchaseState);
        type_purchase.put("developerPayload",developerPayload);
        type_purchase.put("purchaseToken",purchaseToken);
        type_purchase.put("Description","Purchased In-App");


        Bundle bundle =new Bundle();
        bundle.putString("Amount",String.valueOf(amountPaid));
        bundle.putString("Currency",currency);
        bundle.putString("ProductID", String.valueOf(productId));
        bundle.putString("Coins", String.valueOf(solbenexCoins));
        AnalyticsManager.logEvent("Charged",bundle);

        // Converted amount: € multiplies by 86, IDR by 0.005, PKR by 0.45, PHP by 1.5, a symbol
        // containing US or $ by 75, anything else by 1. For example 100 with $ gives 7500.
        double indianRupees = 0;
        if (!currency.equalsIgnoreCase("€")) {
            if(currency.equalsIgnoreCase("IDR")){
                indianRupees= amountPaid * .005;
            }else if(currency.equalsIgnoreCase("PKR")){
                indianRupees= amountPaid * .45;
            }else if(currency.equalsIgnoreCase("PHP")){
                indianRupees= amountPaid * 1.5;
            } else {
                indianRupees = amountPaid * (currency.contains("US")||currency.contains("$") ? 75 : 1);
            }
        }else{
            indianRupees= amountPaid * 86;
        }

        Bundle bundleCT =new Bundle();

        if (status.toLowerCase().contains("success")){
            bundleCT.putInt("Amount",amountPaid);
            bundleCT.putInt("Coins",solbenexCoins);
            bundleCT.putString("Currency",currency);
            bundleCT.putString("ProductID", String.valueOf(productId));
            bundleCT.putString("route","random call");
            // Rounded to the nearest whole number for the event.
            bundleCT.putInt("indianRupees",(int) Math.round(indianRupees));
            AnalyticsManager.logCleverTapEvent("Charged",bundleCT);
        } else {
            bundleCT.putString("currency", currency);
            bundleCT.putInt("Amount", amountPaid);
            bundleCT.putInt("coinPack", solbenexCoins);
            bundleCT.putInt("indianRupees",(int) Math.round(indianRupees));
            AnalyticsManager.logCleverTapEvent("triedCharged",bundleCT);
        }

        JSONObject score = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId",orderId);
            jsonObject.put("productId",productId);
            jsonObject.put("purchaseTime",purchaseTime);
            jsonObject.put("purchaseState",purchaseState);
            jsonObject.put("developerPayload",developerPayload);
            jsonObject.put("purchaseToken",purchaseToken);

            score.put("payment_details",jsonObject);
            score.put("packageId",getPackageName());
            score.put("gems", solbenexCoins);
            score.put("debit", false);
            score.put("isInAppPurchase", true);
            score.put("category", "Payment");
            score.put("paymentStatus", status);
            score.put("description", status+" purchase from Google Play. Amount : " + amountPaid);
            score.put("image","https://i.amz.mshcdn.com/rQvSvzq8bXOO-Kam7AhW-MDfnCw=/950x534/filters:quality(90)/https%3A%2F%2Fblueprint-api-production.s3.amazonaws.com%2Fuploads%2Fcard%2Fimage%2F475512%2F5adce45e-8f78-4802-86af-a0b1d4f17139.jpg");

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN object = new POST_TOKEN(this, URI.www + "api/gems-history/purchase", score, ralneRex.WebResources.Utils.TYPE.BuyCoins, this, session.gettoken());
                if (status.equals("Success")) {
                    isSuccess = true;
                    Utils.showLoadingWithMessage(SolbenexApplication.getActivity(), getResources().getString(R.string.payment_processing), false);
                }
                ralneRex.WebResources.Utils.executeAPI(object);
            }else{
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        }catch (Exception e){
            Utils.showShortTimeToast(this,getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            Log.e("Exception",e.getMessage());
        }

    }
    /**
     * Centres the map on the stored coordinates and limits zoom to the range 10 to 15.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        // Move the camera to the current location
        LatLng sydney = new LatLng(lat,lon);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        mMap.setMinZoomPreference(10.0f);
        mMap.setMaxZoomPreference(15.0f);

    }
    /*-------------------------popup-window------------------------*/
    @Override
    public void onBackPressed() {
        end_popup();
    }
    /**
     * Exit confirmation. Yes does nothing beyond analytics while the end countdown runs. In a
     * connected call it ends once canEnd allows, or starts the countdown; while searching it emits
     * leave_room on the socket path and ends the call, then silences toasts and match replies
     * through the static flags.
     */
    public void end_popup(){
        View customView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_exit, null, false);

        // Initialize a new instance of popup window

        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;

        popup_end = new PopupWindow( customView, width, height, focusable);

        popup_end.setTouchable(true);
        popup_end.setFocusable(true);
        popup_end.setOutsideTouchable(false);

        TextView yes = (TextView) customView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.yes);
        TextView no = (TextView) customView.findViewById(com.solbenex.audioCallModule.R.id.no);

        Utils.applyDim(root, (float) 0.7);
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
                Bundle bundle =new Bundle();
                bundle.putString("action","Exit Clicked");
                AnalyticsManager.logEvent("Video_Call_Screen",bundle);

                Bundle bundle2=new Bundle();
                bundle2.putString("backClicked",""+totalDuration);
                AnalyticsManager.logCleverTapEvent("MatchScreen",bundle2);
                if(timerStatus == TimerStatus.STOPPED) {
                    if(isCallStarted && isRemoteVideoConnected) {
                        if (canEnd){
                            finish=true;
                            showToast=false;
                            active=false;
                            endCall("END POPUP",false,false);
                        }
                        else {
                            countDownTimer = initCountDownTimer(canEndtimer * 1000);
                            endCallIv.setVisibility(View.GONE);
                            rl_countdown.setVisibility(View.VISIBLE);
                            timerStatus = TimerStatus.STARTED;
                            countDownTimer.start();
                        }
                    }
                    else {
                        // The leave body names no receiver; sendLeaveRoomSocket emits it only when
                        // a history id exists.
                        if(!useApi){
                            try {


                                int minutes = 0, seconds = 0;
                                if (totalDuration != 0) {
                                    minutes = totalDuration / 60;
                                    seconds = (totalDuration - minutes * 60);
                                }

                                JSONObject obj = new JSONObject();
                                JSONObject obj2 = new JSONObject();
                                obj2.put("receiver", "");
                                obj2.put("callDuration", seconds);
                                obj2.put("userCallHistoryId", callHistoryId);
                                obj.put("body", obj2);
                                Log.e("socket leave room","cancel search endCall");

                                sendLeaveRoomSocket(obj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        endCall("END POPUP",false,false);
                        finish=true;
                        showToast=false;
                        active=false;
                    }
                }



            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_end.dismiss();
            }
        });



        popup_end.showAtLocation(customView, Gravity.CENTER, 0, 0);

    }
    /*----------------------socket--------------------------*/
    @Override
    protected void onPause() {
        super.onPause();
        showToast=false;
        active=false;
        if(popup_gifts!=null && popup_gifts.isShowing()){
            popup_gifts.dismiss();
        }
        if(isCallStarted) {
            Log.e("GEMS POPUP",showGemsPopUp+"onPause");
            if(!showGemsPopUp) {
                mRtcEngine.disableVideo();
                mRtcEngine.disableAudio();
            }
            try {
                JSONObject dataObj = new JSONObject();
                dataObj.put("type", "call_hold");
                dataObj.put("fromUser", session.getid());
                dataObj.put("toUser", remoteUserId);
                dataObj.put("message", "User put the call on hold");

                if(useApi)
                    sendChannelMessage(String.valueOf(dataObj));
                else {
                    if (!showGemsPopUp) {
                        try {
                            JSONObject obj = new JSONObject();
                            JSONObject obj2 = new JSONObject();
                            obj.put("type", "random");
                            obj.put("receiver", remoteUserId);
                            obj2.put("body", obj);
                            sendCallHoldStatus(obj2);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returning restores toasts and matching, registers the listeners again if they were removed
     * and, in a call, turns media back on and tells the partner the call resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(RandomCallActivity.this);
        showToast=true;
        active=true;
        showGemsPopUp = false;
        if(unregistered) {
            registerListeners();
        }

        if(isCallStarted) {
            mRtcEngine.enableVideo();
            mRtcEngine.enableAudio();
            try {
                if(useApi) {
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("type", "call_unhold");
                    dataObj.put("fromUser", session.getid());
                    dataObj.put("toUser", remoteUserId);
                    dataObj.put("message", "Call Active");
                    sendChannelMessage(String.valueOf(dataObj));
                }else {
                    try {
                        JSONObject obj = new JSONObject();
                        JSONObject obj2 = new JSONObject();
                        obj.put("type", "random");
                        obj.put("receiver", remoteUserId);
                        obj2.put("body", obj);
                        sendCallResumeStatus(obj2);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Releases billing, stops the active poll, cancels timers, destroys the engine, removes
     * listeners and marks the screen closed so any pending timeout does nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bp!=null)
            bp.release();
        checkActiveHandler.removeCallbacksAndMessages(null);
        endProcedure();
        unregisterListeners();
        if (mClientListener != null) {
            mChatManager.unregisterListener(mClientListener);
        }
        finish=true;
        isOpen = false;
    }
    /**
     * Shared teardown: cancels the countdown and every posted runnable, destroys the engine on a
     * worker thread, and on the socket path tells the server the wait is over and emits leave_room
     * if a call had started.
     */
    private void endProcedure() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        showToast=false;
        active=false;
        connectionFailedHandler.removeCallbacks(connectionFailedRunnable);
        timerHandler.removeCallbacks(timerRunnable);
        healthCheckHandler.removeCallbacks(healthCheckRunnable);
        timeOutHandler.removeCallbacks(timeOutRunnable);
        new Thread(()->{
            RtcEngine.destroy();
        }).start();
        Log.e("Destroyed****","Called");
        if(!useApi) {
            try {
                sendWaitingTimeOverSocket(new JSONObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("socket", "isCallStarted: " + isCallStarted);
            if (isCallStarted) {
                try {

                    int minutes = 0, seconds = 0;
                    if (totalDuration != 0) {
                        minutes = totalDuration / 60;
                        seconds = (totalDuration - minutes * 60);
                    }

                    JSONObject obj = new JSONObject();
                    JSONObject obj2 = new JSONObject();
                    obj2.put("receiver", remoteUserId);
                    obj2.put("callDuration", seconds);
                    obj2.put("userCallHistoryId", callHistoryId);
                    obj.put("body", obj2);

                    Log.e("socket leave room", remoteUserId + " endCall");
                    sendLeaveRoomSocket(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    private void addUsername(String username) {

    }
    @Override
    public void onBillingInitialized() {

    }
    @Override
    public void onPurchaseHistoryRestored() {

    }
    /**
     * Silences toasts and closes the gift sheet when the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();

        Log.e("solbenex_log", "onStop");

        showToast = false;
        if (popup_gifts!=null && popup_gifts.isShowing()) popup_gifts.dismiss();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Tracks whether countDownTimer is running, so initSocket cancels it only when it was started.
     *
     * Tracks whether the end-call countdown is running.
     *
     * Only two states are tracked, so a timer that never started and one that was stopped both
     * differ from STARTED alone.
     */
    private enum TimerStatus {
        STARTED,
        STOPPED,
    }
    /**
     * RTM room listener; every text message is JSON with a type field and is handled on the UI
     * thread.
     */
    class MyChannelListener implements RtmChannelListener {

        @Override
        public void onMemberCountUpdated(int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("RTM", "onMemberCountUpdated "+i);
                }
            });
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {

        }

        @Override
        public void onMessageReceived(final RtmMessage message, final RtmChannelMember fromMember) {
            runOnUiThread(() -> {
                String account = fromMember.getUserId();
                String msg = message.getText();
                Log.e("solbenex_log", "onMessageReceived account = "+ account + " msg = " + msg);

                Log.e("RTM message", msg);
                Log.e("RTM peerId", account);

                // Messages from this user's own id are ignored.
                if (!account.equals(session.getid())) {
                    try {
                        JSONObject object = new JSONObject(msg);

                        Log.e("solbenex_log", "onMessageReceived: "+object.getString("type"));

                        // Receiver side: the creator's join_room carries the channel, token, uid
                        // and history id to join with, plus its profile for the header.
                        if (object.getString("type").equals("join_room")) {

                            inCall = true;
                            isCallStarted = true;

                            remoteUserId = object.getString("callerid");

                            callHistoryId = object.getString("callHistoryId");

                            localUserId = session.getid();

                            // Marks this side as receiver so it never posts billing or call-end
                            // itself.
                            if (!remoteUserId.equals(session.getid())) isReceiver = true;

                            layoutUserInfo.setVisibility(View.VISIBLE);
                            connectedUserName.setText(object.getString("callerName"));
                            connectedUserLoveTv.setText(object.getString("callerCountry"));
                            connectedUserLocationTv.setText(object.getString("callerLove"));

                            // A user already leaving does not join.
                            if (!finish) {
                            updateUi(object.getString("callerName"),
                                    object.getString("callerCountry"),
                                    object.getString("callerLove"),
                                    object.getString("callerProfilePic"),object.getString("callerUsername"));

                            startNewCall(object.getString("token"), object.getString("channel"),
                                    object.getInt("uid"), object.getString("tokenRtm"));

                            try {
                                JSONObject body = new JSONObject();
                                body.put("callHistId", callHistoryId);
                                body.put("rtmComm", true);
                                body.put("channel", object.getString("channel"));
                                body.put("error", false);
                                body.put("log","Received rtm call details from user one");
                                sendCallLogs(body);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (session.get_friendlist().contains(remoteUserId)){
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
                        } else if (object.getString("type").equals("remote_video_connected")) {
                            // The creator saw the first frame, so this side shows the connected
                            // layout too.
                            connectedLayout.setVisibility(View.VISIBLE);
                            connectingLayout.setVisibility(View.GONE);
                        } else if (object.getString("type").equals("remote_video_not_connected")) {

                            if (showToast) {
                                Utils.showShortTimeToast(RandomCallActivity.this, "User left..searching for a new user");
                            }

                            leaveChannel("F");

                            new Thread(() -> {
                                RtcEngine.destroy();
                            }).start();

                            coinsTv.setText(" "+session.getgems()+" coins");

                            initEngine();
                        } else if (object.getString("type").equals("user_message")) {

                            MessageBean messageBean = new MessageBean(account, object.getString("message"), false);

                            mMessageBeanList.add(messageBean);

                            mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);

                            messagesRcv.scrollToPosition(mMessageBeanList.size() - 1);

                            messagesLayout.setVisibility(View.VISIBLE);

                            chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);

                            chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable,5000);
                        } else if (object.getString("type").equals("love_transfer")) {

                            Utils.showShortTimeToast(RandomCallActivity.this,"User Sent Love.");

                            giftSenderAnim.playAnimation();
                            giftSenderAnim.setVisibility(View.VISIBLE);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    giftSenderAnim.setVisibility(View.GONE);
                                    giftSenderAnim.cancelAnimation();
                                }
                            },3000);
                        } else if (object.getString("type").equals("friend_request")) {

                            Bundle myParams = new Bundle();

                            myParams.putString("friendReqReceived", "Yes");

                            myParams.putString("otherUserName", remoteUserName);

                            myParams.putString("otherUserSolbenexId", remoteUserId);

                            myParams.putString("otherUserGender", remoteUserGender);

                            myParams.putString("otherUserLocation", remoteUserLocation);

                            AnalyticsManager.logCleverTapEvent("Call",myParams);

                            Utils.showShortTimeToast(RandomCallActivity.this,"User Sent Friend Request.");

                            Log.e("solbenex_log", "requestId: "+object.getString("requestId"));

                            friendRequestFromUserTv.setText(remoteUserName+" sent you friend request");

                            // Stored for the REST accept call.
                            friendRequestId = object.getString("requestId");
                            friendRequestReceivedLayout.setVisibility(View.VISIBLE);
                            addFriendIv.setVisibility(View.GONE);
                        } else if (object.getString("type").equals("req_accepted")) {

                            Utils.showShortTimeToast(RandomCallActivity.this,"Friend request accepted");

                            isFriend = true;

                            friendRequestSentLayout.setVisibility(View.GONE);
                            friendRequestReceivedLayout.setVisibility(View.GONE);
                            addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                            addFriendIv.setVisibility(View.VISIBLE);

                        } else if (object.getString("type").equals("gift_sent")) {

                            Utils.showShortTimeToast(RandomCallActivity.this,"User Sent Gift");

                            try {

                            if (object.getString("giftUrl").contains(".json")) {
                                LottieCompositionFactory.fromUrl(RandomCallActivity.this, object.getString("giftUrl"))
                                        .addListener(composition -> {
                                            giftSentAnim.setComposition(composition);
                                            giftSentAnim.setVisibility(View.VISIBLE);
                                            giftSentAnim.playAnimation();
                                        });
                            } else {
                                Glide.with(RandomCallActivity.this).load(object.getString("giftUrl")).into(giftSentIv);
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

                            } catch (Exception e){
                                //NO GIFT EXTRAS
                            }
                        } else if (object.getString("type").equals("update_gems")) {
                            session.setgems(object.getInt("gemsRemaining"));
                        } else if (object.getString("type").equals("no_coins_for_other_user")) {
                            Utils.showShortTimeToast(RandomCallActivity.this,"Call will be disconnected soon as the other user no coins left");
                        } else if (object.getString("type").equals("no_coins_for_user")) {
                            Utils.showShortTimeToast(RandomCallActivity.this,"Call will be disconnected soon as the other user no coins left");
                        } else if (object.getString("type").equals("remove_from_match")) {
                            Utils.showShortTimeToast(RandomCallActivity.this,"Call disconnected due to low coins");
                            endCall("No coins",true,false);
                        } else if (object.getString("type").equals("call_hold")) {
                            callOnHoldTv.setVisibility(View.VISIBLE);

                            if (isCallStarted) Utils.showShortTimeToast(RandomCallActivity.this,"Call on hold");
                        } else if (object.getString("type").equals("call_unhold")) {
                            callOnHoldTv.setVisibility(View.GONE);

                            if (isCallStarted) Utils.showShortTimeToast(RandomCallActivity.this,"Call resumed");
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
                    Log.e("RTM", "onMemberJoined");
                }
            });
        }

        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) {

            runOnUiThread(() -> {
                Log.e("RTM", "onMemberLeft");

                if (!finish) {
                }
            });
        }

    }
    /**
     * RTM client listener: an aborted connection sets result 1 for the caller, and peer messages
     * are stored through MessageUtil for later display.
     */
    class MyRtmClientListener implements RtmClientListener {

        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED:
                            Log.e("solbenex_log", "onConnectionStateChanged: CONNECTION LOST");

                            setResult(1);
                            break;

                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING:
                            Log.e("solbenex_log", "onConnectionStateChanged: RECONNECTING");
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
                    String messageData = message.getText();
                    MessageUtil.addMessageBean(peerId, messageData);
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
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }

        @Override
        public void onTokenExpired() {
        }
    }
}
