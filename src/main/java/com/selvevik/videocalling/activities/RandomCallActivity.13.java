package com.selvevik.videocalling.activities;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {
    private Session session;

    private String remoteUserId, localUserId;

    private static String callHistoryId = "";

    private boolean inCall;
    private boolean finish;
    private static boolean showToast = true;

    RelativeLayout connectingLayout;
    RelativeLayout connectedLayout;
    boolean isCallStarted=false;

    RecyclerView messagesRcv;
    private MessageAdapter mMessageAdapter;
    private List<MessageBean> mMessageBeanList;

    Handler chatLayoutVisibilityHandler;
    Runnable chatLayoutVisibilityRunnable;

    LinearLayout layoutUserInfo;
    RelativeLayout messagesLayout,friendRequestSentLayout;
    LinearLayout friendRequestReceivedLayout;

    ImageView addFriendIv,giftSentIv,giftReceivedIv;
    TextView connectedUserName,connectedUserLocationTv,connectedUserLoveTv;

    private String remoteUserName;
    private String remoteUserGender;
    private String remoteUserLocation;
    private String friendRequestId;

    TextView callOnHoldTv,friendRequestFromUserTv,coinsTv;
    private boolean isFriend,isReceiver;

    LottieAnimationView giftSentAnim,giftSenderAnim;
    private PopupWindow popup_gifts;

    private void addUsername(String username) {

    }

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

                if (!account.equals(session.getid())) {
                    try {
                        JSONObject object = new JSONObject(msg);

                        Log.e("solbenex_log", "onMessageReceived: "+object.getString("type"));

                        if (object.getString("type").equals("join_room")) {

                            inCall = true;
                            isCallStarted = true;

                            remoteUserId = object.getString("callerid");

                            callHistoryId = object.getString("callHistoryId");

                            localUserId = session.getid();

                            if (!remoteUserId.equals(session.getid())) isReceiver = true;

                            layoutUserInfo.setVisibility(View.VISIBLE);
                            connectedUserName.setText(object.getString("callerName"));
                            connectedUserLoveTv.setText(object.getString("callerCountry"));
                            connectedUserLocationTv.setText(object.getString("callerLove"));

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

    class MyRtmClientListener implements RtmClientListener {

        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case 5:
                            Log.e("solbenex_log", "onConnectionStateChanged: CONNECTION LOST");

                            setResult(1);
                            break;

                        case 4:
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

    private enum TimerStatus {
        STARTED,
        STOPPED
    }

}
