package com.selvevik.videocalling.activities;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.VcModel;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;
import io.agora.rtc.RtcEngine;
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
 * Activity for random audio matching: it logs in to RTM, joins a channel named after a freshly
 * generated room id, then asks the server for a match using the location and gender filters.
 */
public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {
    private boolean finish;
    private boolean isReceiver;
    private Session session;
    private String locationValue;
    private String countryValue;
    private String genderValue;
    private boolean inCall;
    private String userPlaceholderUrl;
    private List<VcModel> messagesModelList;
    private boolean isFriend;
    private boolean isOpen;
    private boolean mMuted;
    private Boolean hasTimerStarted;
    private long startTime;
    private int totalDuration;
    private String remoteUserName;
    private String roomId;
    ImageView endCallIv;
    RelativeLayout connectingLayout;
    ConstraintLayout connectedLayout;
    ImageView connectedUserIv;
    TextView connectedUserName;
    RippleBackground rippleBackground;
    ImageView sendLoveIv;
    LinearLayout friendRequestReceivedLayout;
    CircleImageView dp1, dp2;
    ImageView addFriendIv;
    RelativeLayout friendRequestSentLayout;
    RelativeLayout messagesLayout;
    ImageView remoteUserIv;
    TextView remoteUserNameTv;
    TextView remoteUserLocationTv;
    TextView caller_name_audio, caller_country_audio;
    TextView remoteUserLoveTv;
    TextView caller_heart_audio;
    LinearLayout layoutUserInfo;
    ImageView muteIv;
    ImageView muteIv2;
    RecyclerView messagesRcv;
    RelativeLayout chatLayout;
    FrameLayout localVideoContainer;
    LinearLayout footerLayout;
    boolean isCallStarted;
    private boolean mIsPeerToPeerMode;
    private String mPeerId;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    private MessageAdapter mMessageAdapter;
    private List<MessageBean> mMessageBeanList;
    private RtmClientListener mClientListener;
    private ChatManager mChatManager;
    TextView callOnHoldTv;
    Handler chatLayoutVisibilityHandler;
    Runnable chatLayoutVisibilityRunnable;
    boolean video;
    private RelativeLayout rl_countdown;
    private ProgressBar end_progress_2;


    /**
     * These are static, so they are shared by every instance of this activity and keep their
     * values when it is recreated. rtmCount is reset only on a successful join or after the third
     * failure, so a count left over from one instance carries into the next.
     */
    private static boolean rtmJoin = false;
    private static String channel;
    private static boolean showToast = true;
    private static String callHistoryId = "";
    private static boolean useApi = true;
    private static int rtmCount = 0;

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
     * A new listener is registered with the shared ChatManager on every call. The adapter is
     * rebuilt here, which is why nullifyConnectedViewsAndValues must tolerate a null adapter on
     * the first pass.
     */
    private void RTMInit() {
        mChatManager = SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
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


}
