package com.selvevik.videocalling.activities;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.selvevik.videocalling.ForRTM.adapter.MessageAdapter;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.ForRTM.utils.MessageUtil;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;

public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {


    private Session session;


    private boolean isFriend = false;

    private String remoteUserId;
    private String remoteUserName;
    private String remoteUserGender;
    private String remoteUserLocation;

    private String localUserId;

    private static boolean active = true;
    private static boolean useApi = true;

    RecyclerView messagesRcv;
    RelativeLayout messagesLayout;
    private List<MessageBean> mMessageBeanList;
    private MessageAdapter mMessageAdapter;
    private int totalDuration;

    TextView callOnHoldTv;

    TextView coinsTv;

    ImageView addFriendIv;
    ConstraintLayout connectedLayout;
    TextView connectedUserLocationTv;
    TextView connectedUserLoveTv;
    TextView connectedUserName;
    RelativeLayout connectingLayout;
    TextView friendRequestFromUserTv;
    LinearLayout friendRequestReceivedLayout;
    RelativeLayout friendRequestSentLayout;
    ImageView giftReceivedIv;
    LottieAnimationView giftSenderAnim;
    LottieAnimationView giftSentAnim;
    ImageView giftSentIv;
    LinearLayout layoutUserInfo;

    private PopupWindow popup_gifts;


    boolean isCallStarted = false;

    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    private CountDownTimer countDownTimer;
    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;
    private static Handler timeOutHandler = new Handler();
    private static Runnable timeOutRunnable;

    Handler timerHandler;
    Handler chatLayoutVisibilityHandler;
    Handler connectionFailedHandler;
    private static String callHistoryId = "";
    Runnable timerRunnable;
    Runnable chatLayoutVisibilityRunnable;
    Runnable connectionFailedRunnable;
    private static boolean showToast = true;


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


    private boolean inCall;
    private boolean isReceiver;
    private String friendRequestId;
    private boolean finish;


    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onPurchaseHistoryRestored() {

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
                            mMessageAdapter.notifyItemRangeChanged(mMessageBeanList.size(), 1);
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
                        case 4:
                            Log.e("solbenex_log", "onConnectionStateChanged: RECONNECTING");
                            break;
                        case 5:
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
