package com.selvevik.videocalling.activities;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.airbnb.lottie.LottieAnimationView;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.privario.BaseActivity;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.selvevik.videocalling.ForRTM.adapter.MessageAdapter;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;

/**
 * Call screen for a random video call. It holds the remote and local video views, in-call chat,
 * love, gifts, reports and friend requests.
 */
public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {
    ProgressBar addFriendProgressBar, sendLoveProgressBar;
    LinearLayout footerLayout, friendRequestReceivedLayout;
    TextView friendRequestFromUserTv, acceptFriendReq;
    TextView remoteUserNameTv, remoteUserLocationTv, remoteUserLoveTv, sendMessageTv;
    TextView callOnHoldTv, callTimerTv;
    RelativeLayout connectedLayout, chatLayout, messagesLayout, friendRequestSentLayout;
    RelativeLayout remoteVideoContainer;
    RelativeLayout connectingLayout;
    RecyclerView messagesRcv;
    ImageView remoteUserIv, muteIv, sendGiftIv, closeChatIv;
    ImageView translateIv, sendLoveIv, addFriendIv, switchCameraIv, chatIv, endCallIv, reportIcon;
    FrameLayout localVideoContainer;
    ImageView giftSenderIv, giftReceiverAnimIv, giftSentIv, giftReceivedIv;
    LottieAnimationView giftSenderAnim, giftReceiverAnim, giftSentAnim, giftReceivedAnim;
    EditText messageEditText;
    Handler chatLayoutVisibilityHandler;
    Runnable chatLayoutVisibilityRunnable;
    private String localUserId;
    private String remoteUserId, friendRequestId;
    private SurfaceView remoteVideoView, localVideoView;
    private RtmClient mRtmClient;
    private String mPeerId;
    private ChatManager mChatManager;
    private String mUserId;
    private boolean mIsPeerToPeerMode;
    private MessageAdapter mMessageAdapter;
    private List<MessageBean> mMessageBeanList;
    /**
     * Static, so it outlives the activity. Only the socket accept path reads it; the API accept
     * path uses friendRequestId instead.
     */
    private static String reqId = "";
    private Session session;
    private boolean isFriend;
    /**
     * Shared by every instance of this activity. It chooses between the API and RTM channel path
     * and the socket path in each click handler below.
     */
    private static boolean useApi = true;

    private String remoteUserName, remoteUserGender, remoteUserLocation;
    private RelativeLayout rl_countdown;

    /**
     * Runs on the UI thread so callers on any thread can use it. It switches the screen back to
     * the connecting state, and clearing the reference makes a second call skip removeView.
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
     * Same pattern as removeRemoteVideo. A null view is skipped, and the reference is cleared so
     * repeated calls do nothing to the container.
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
     * Looks up the call-screen views and wires their listeners. rl_countdown,
     * chatLayoutVisibilityHandler, chatLayoutVisibilityRunnable, session and the message list and
     * adapter are not set here, so they must be ready before this runs or before the first tap.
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
            // Cancelling the pending hide before posting again means repeated taps restart one
            // 5000 ms timer instead of queuing several hides.
            chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
            chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);

        });
        sendMessageTv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Chat Sent");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            try {
                // The input is trimmed and the field cleared before the empty check, so input of
                // only spaces is wiped but nothing is added or sent.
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
                    // The message is shown locally before any send. In peer mode nothing goes out
                    // unless useApi is set, and a failed send leaves the local copy in the list.
                    if (mIsPeerToPeerMode) {
                        if (useApi) {
                            //send peer to peer message
                            sendPeerMessage(s);
                        }
                    } else {
                        //send channel message
                        JSONObject jsonObject = new JSONObject();
                        // Channel payload is {"message", "uid", "type": "user_message"}. The
                        // socket path instead puts {"friendId", "message"} under "body".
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
                // If the peer's request is on screen, tapping add accepts that request rather than
                // sending a new one.
                if (friendRequestReceivedLayout.getVisibility() == View.VISIBLE) {
                    acceptFriendReq.performClick();
                } else {
                    // A request is sent from here only on the socket path.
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
        sendLoveIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Love sent");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            JSONObject jsonObject = new JSONObject();
            // With no remote id, or a remote id equal to our own, the love goes to localUserId
            // instead.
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
            // On the API path the love is also announced on the channel as "love_transfer". toUser
            // is always remoteUserId, even when the fallback above sent the love to localUserId.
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
        reportIcon.setOnClickListener(view -> {
            // Same fallback as sending love: with no remote id, or our own id, the report targets
            // localUserId.
            if (remoteUserId == null || remoteUserId.equals(session.getid())) {
                report_popup(localUserId);

            } else {
                report_popup(remoteUserId);

            }
        });
        acceptFriendReq.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Friends Request Accepted");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            if (useApi) {
                // Accepts using friendRequestId. The socket branch below uses the static reqId.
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
     * Sends text straight to mPeerId over RTM with the chat manager's send options. Success needs
     * no UI change.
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
                // The code is copied into a final local so the UI-thread runnable can read it.
                final int errorCode = errorInfo.getErrorCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only codes 1 to 4 produce a toast; any other failure code is silent.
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

}
