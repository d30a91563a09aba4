package com.selvevik.videocalling.activities;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.selvevik.videocalling.ForRTM.adapter.MessageAdapter;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.ForRTM.model.MessageListBean;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;
import com.selvevik.videocalling.ForRTM.utils.MessageUtil;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.model.VcModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import java.util.List;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Random video-call screen: it logs in to RTM, creates a room, asks the server for a match and
 * tears the call down again. The static fields (channel, callHistoryId, rtmJoin, rtmCount,
 * showToast, useApi) are shared by every instance of this screen, so their values carry over from
 * one call or one activity instance to the next.
 */
public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {

    TextView remoteUserLocationTv;
    TextView remoteUserLoveTv;
    ImageView addFriendIv;
    ImageView muteIv;
    ImageView endCallIv;
    ImageView remoteUserIv;
    FrameLayout localVideoContainer;
    TextView remoteUserNameTv;
    RelativeLayout connectedLayout;
    ImageView connectedUserIv;
    RelativeLayout friendRequestSentLayout;
    TextView callOnHoldTv;
    RelativeLayout chatLayout;
    RelativeLayout messagesLayout;
    RecyclerView messagesRcv;
    ImageView sendLoveIv;
    LinearLayout footerLayout;
    LinearLayout friendRequestReceivedLayout;
    private RelativeLayout rl_countdown;
    private Session session;
    private RtcEngine mRtcEngine;
    private String userPlaceholderUrl;
    private boolean inCall;
    private boolean mMuted;
    private final IRtcEngineEventHandler mRtcEventHandler;
    private boolean canEnd;
    private String roomId;
    private String countryValue;
    private String locationValue;
    private String genderValue;

    private RtmClient mRtmClient;
    private RtmClientListener mClientListener;
    private MessageAdapter mMessageAdapter;
    private List<VcModel> messagesModelList;

    private RtmChannel mRtmChannel;
    private boolean mIsPeerToPeerMode;
    private String mPeerId;
    private List<MessageBean> mMessageBeanList;
    private ChatManager mChatManager;
    Handler chatLayoutVisibilityHandler;
    Runnable chatLayoutVisibilityRunnable;
    private long startTime;
    private TimerStatus timerStatus;
    private boolean isOpen;
    private Handler canEndHandler;
    private static String channel;
    boolean isCallStarted;
    private boolean isReceiver;
    private boolean finish;
    private boolean isFriend;
    private static String callHistoryId = "";
    private String remoteUserName;
    private static boolean rtmJoin;
    private static int rtmCount;
    private static boolean showToast = true;
    private static boolean useApi = true;
    private Boolean hasTimerStarted;
    private CountDownTimer countDownTimer;

    private enum TimerStatus {
        STARTED,
        STOPPED
    }


    /**
     * Returns every per-call flag and view to the waiting state. It runs before each new match and
     * after a token request, so anything added per call must be reset here.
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
        // The lists are cleared before notifyDataSetChanged(), so the adapter redraws empty.
        messagesModelList.clear();
        mMessageBeanList.clear();
        if (mMessageAdapter != null)
            mMessageAdapter.notifyDataSetChanged();
        // Image loading errors are swallowed, so a failed placeholder load does not stop the
        // reset.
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
     * Order matters: the screen is reset before a new room id is made, and roomId must be set
     * before RTMInit(), which uses it both as the RTM channel name and in the match request.
     */
    private void getRoomIdAndStartMatching() {
        showConnectingScreenUi();
        nullifyConnectedViewsAndValues();
        roomId = getSaltString();
        RTMInit();
    }

    private void RTMInit() {
        mChatManager = SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
        mClientListener = new MyRtmClientListener();
        mChatManager.registerListener(mClientListener);

        // In peer mode the stored history is loaded first, then the offline messages. Those are
        // then removed from the chat manager so a later call does not add them a second time.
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
        // A new adapter is bound on every matching round, over the same list that
        // nullifyConnectedViewsAndValues() clears.
        mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
        messagesRcv.setLayoutManager(linearLayoutManager);
        messagesRcv.setAdapter(mMessageAdapter);

        createMatch(session.getlat(), session.getlon(), roomId);
    }

    private void createMatch(String lat, String lng, String roomId) {
        try {
            // The flag is cleared before a new match is requested, so it only turns true again
            // once a join callback for the new room succeeds.
            rtmJoin = false;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newFlow", true);
            jsonObject.put("roomId", roomId);

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                //for api call
                if (locationValue.equals("Global")) {
                    if (genderValue.equals("Both")) {
                        // Gem gates per filter: Global with Both needs the regional-filter price,
                        // and Global with one gender needs regional plus gender, e.g. 10 + 5 = 15
                        // gems. Regional with Both is free, and Regional with one gender needs
                        // only the gender price. When gems fall short, no request is sent and no
                        // message is shown.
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

    private void createAndJoinChannelFirst(String mChannelName, JSONObject body) {
        // step 1: create a channel instance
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
                sendJoinChannelMessage(body);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callHistId", callHistoryId);
                    jsonObject.put("rtm channel", mChannelName);
                    jsonObject.put("error", true);
                    jsonObject.put("rtmComm", false);
                    jsonObject.put("log", "Rtm join channel successful on attempt" + rtmCount);
                    // The attempt number is read into the log text before the counter is reset, so
                    // the log shows how many failures came before this success.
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
                // The static rtmCount allows three join attempts per channel; each failure calls
                // this method again. On the third failure the channel is left, the engine is
                // destroyed on a background thread and initEngine() starts again from login. The
                // count is then reset so the next channel gets three attempts too.
                if (rtmCount != 3) {
                    createAndJoinChannelFirst(mChannelName, body);
                } else {
                    if (showToast)
                        Utils.showShortTimeToast(RandomCallActivity.this, "RTM Fail User left..searching for a new user");
                    leaveChannel("C");
                    // Destroy runs on a separate thread, so it is not ordered against the
                    // initEngine() call on the next line.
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
     * Unlike createAndJoinChannelFirst(), this variant never retries and sends no body after
     * joining. A failed join is only logged.
     */
    private void createAndJoinChannel(String mChannelName) {
        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        // If createChannel() returns null, the failure is logged and no join is tried.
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

    private void updateUi(String callerName, String callerCountry, String callerLove, String callerProfilePic, String callerUsername) {
        //runs on ui thread
        runOnUiThread(() -> {
            remoteUserNameTv.setText(callerName);
            remoteUserLocationTv.setText(callerCountry);
            remoteUserLoveTv.setText(callerLove);
            remoteUserName = callerUsername;
            // Call duration is measured from here with uptimeMillis, which does not count time the
            // device spends in deep sleep.
            startTime = SystemClock.uptimeMillis();
            try {
                Glide.with(this).load(callerProfilePic).into(remoteUserIv);
                Glide.with(this).load(callerProfilePic).into(connectedUserIv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initEngine() {
        // Pending canEnd callbacks and a running countdown are stopped first, so timers from the
        // previous call cannot fire against the new engine.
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
            // Video is fixed at 640x360, 15 fps and portrait orientation. The bitrate argument is
            // 0.
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));

            // With no stored RTM token, one is requested from the server, and the RtmToken
            // response continues the flow. Otherwise login runs at once with the stored token.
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

    private void doLogin(String s, String id) {

        String token = s;
        String userId = id;

        Log.e("RTM uid", userId);

        // The client logs out first, so a session left from an earlier call does not block the new
        // login.
        mRtmClient.logout(null);
        mRtmClient.login(token, userId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.e("solbenex_log", "login success");
                // RTM callbacks do not arrive on the main thread, so the UI reset and matching are
                // posted to it.
                runOnUiThread(() -> {
                    getRoomIdAndStartMatching();
                });


            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("solbenex_log", "login failed: " + errorInfo.getErrorCode() + errorInfo.getErrorDescription());

                runOnUiThread(() -> {
                    // Error code 8 is treated as already logged in, so matching goes ahead instead
                    // of showing a failure.
                    if (errorInfo.getErrorCode() == 8)//already logged in
                        getRoomIdAndStartMatching();
                    else
                        Utils.showShortTimeToast(RandomCallActivity.this, getString(R.string.login_failed));
                });

            }
        });
    }

    private void endCall(String screenClosedReason, boolean backpressed, boolean skip_tapped) {
        // With the static useApi true, the server is told the call ended. When it is false, the
        // listeners are unregistered and the log goes over the socket, wrapped under a "body" key.
        if (!useApi)
            unregisterListeners();
        else {
            removeUser();
            callEndApi("END CALL");
        }
        // The delayed chat-layout toggle is removed so it cannot touch views after the call ends.
        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);

        Log.e("****END endCall", screenClosedReason);
        // Stores whether the end came from the back button, for later checks of the finish field.
        finish = backpressed;

        removeLocalVideo();
        removeRemoteVideo();
        leaveChannel("D");
        rtmJoin = false;

        // The end-of-call log is sent only when a call history id is known and not blank.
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

        // When skip is tapped, the screen stays open for the next match. Back press closes it
        // after 3000 ms, and every other case closes it at once.
        if (!skip_tapped) {
            if (backpressed) {
                new Handler().postDelayed(this::finish, 3000);
            } else {
                finish();
            }
        }


    }
}
