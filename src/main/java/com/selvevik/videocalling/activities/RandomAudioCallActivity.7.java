package com.selvevik.videocalling.activities;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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

import de.hdodenhof.circleimageview.CircleImageView;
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
 * Call screen for a random audio match. Besides audio it carries an in-call chat, friend requests,
 * love and gifts, and reporting the other user. Each outgoing action goes over the API/RTM path or
 * the socket path, chosen by useApi.
 */
public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {
    LottieAnimationView giftSenderAnim, giftReceivedAnim, giftSentAnim, giftSentAnim2, giftReceiverAnim;
    ConstraintLayout connectedLayout;
    ProgressBar addFriendProgressBar, sendLoveProgressBar;
    LinearLayout footerLayout, friendRequestReceivedLayout;
    ImageView addFriendIv, sendLoveIv, muteIv, muteIv2, giftAudioIv, sendGiftIv, switchCameraIv, closeChatIv, translateIv, chatIv, giftSenderIv, giftReceivedIv, giftSentIv, giftSentIv2, giftReceiverAnimIv, endCallIv, remoteUserIv, reportIcon;
    CircleImageView dp1, dp2;
    FrameLayout localVideoContainer;
    RelativeLayout remoteVideoContainer, messagesLayout, chatLayout;
    EditText messageEditText;
    TextView sendMessageTv, remoteUserLocationTv, caller_country_audio, caller_heart_audio, caller_name_audio, caller_time_audio, callOnHoldTv, remoteUserNameTv, remoteUserLoveTv, callTimerTv, friendRequestFromUserTv, acceptFriendReq;
    RecyclerView messagesRcv;
    private String localUserId, remoteUserId, friendRequestId;
    private String remoteUserName, remoteUserGender, remoteUserLocation;
    /**
     * Static, so it is shared by every instance of this screen and outlives it. Only the socket
     * accept path reads it. The API accept path uses friendRequestId instead.
     */
    private static String reqId = "";
    private ChatManager mChatManager;
    private RtmClient mRtmClient;
    private MessageAdapter mMessageAdapter;
    private List<MessageBean> mMessageBeanList;
    private boolean isFriend;
    private boolean mIsPeerToPeerMode;
    private String mUserId;
    private String mPeerId;
    private ProgressBar end_progress_2;
    private RelativeLayout rl_countdown;
    private Session session;
    /**
     * Static switch read by every handler below: true sends over the API and RTM channel, false
     * over the socket.
     */
    private static boolean useApi = true;
    android.os.Handler chatLayoutVisibilityHandler;
    Runnable chatLayoutVisibilityRunnable;
    RelativeLayout friendRequestSentLayout;




    /**
     * Binds the connected-call views and attaches their listeners. rl_countdown and end_progress_2
     * are not looked up here, so they must be assigned before this runs. The chat handler and
     * runnable, the message list and adapter, and session must also exist before the first click.
     */
    private void initConnectedUi() {
        connectedLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connected_layout_2);
        remoteVideoContainer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteVideoContainer);
        localVideoContainer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.localVideoContainer);
        remoteUserIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserIv);
        dp1 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.dp_1);
        dp2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.dp_2);
        remoteUserNameTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserNameTv);
        caller_name_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_name_audio);
        remoteUserLocationTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserLocationTv);
        caller_country_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_country_audio);
        remoteUserLoveTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserLoveTv);
        caller_heart_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_heart_audio);
        callOnHoldTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callOnHoldTv);
        callTimerTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callTimerTv);
        caller_time_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_time_audio);
        reportIcon = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.reportIcon);
        addFriendIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.addFriendIv);
        sendLoveIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendLoveIv);
        muteIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.audio_mute_iv);
        muteIv2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.muteIv);
        sendGiftIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendGiftIv);
        giftAudioIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.gift_audio_iv);
        friendRequestSentLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.friendRequestSentLayout);
        addFriendProgressBar = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.addFriendProgressBar);
        sendLoveProgressBar = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendLoveProgressBar);
        footerLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.footerLayout);
        giftSenderIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSenderIv);
        giftReceiverAnimIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftReceiverAnimIv);
        giftSentIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSentIv);
        giftSentIv2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSentIv2);
        giftReceivedIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftReceivedIv);
        giftSenderAnim = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSenderAnim);
        giftReceiverAnim = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftReceiverAnim);
        giftSentAnim = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSentAnim);
        giftSentAnim2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftSentAnim2);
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
        endCallIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.audio_end_call);
        friendRequestReceivedLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.friendRequestReceivedLayout);
        friendRequestFromUserTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.friendRequestFromUserTv);
        acceptFriendReq = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.acceptFriendReq);


        chatIv.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Chat Opened");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);

            sendMessageTv.setVisibility(View.VISIBLE);
            messageEditText.setVisibility(View.VISIBLE);
            messagesRcv.setVisibility(View.VISIBLE);
            messagesLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.VISIBLE);
            Utils.showSoftKeyboard(RandomAudioCallActivity.this, messageEditText);
            footerLayout.setVisibility(View.GONE);
            localVideoContainer.setVisibility(View.GONE);

            // Cancel any pending run before posting, so reopening the chat restarts one 5-second
            // timer instead of stacking several.
            chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
            chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);

        });

        sendMessageTv.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Chat Sent");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            try {
                // The field is cleared before the empty check, so input of only spaces is
                // discarded without being sent or shown.
                String mMsg = messageEditText.getText().toString().trim();
                messageEditText.setText("");
                if (!mMsg.equals("")) {
                    // The message is added to the local list and shown before any send is
                    // attempted. A later send failure does not remove it.
                    MessageBean mMessageBean = new MessageBean(mUserId, mMsg, true);
                    mMessageBeanList.add(mMessageBean);
                    mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                    messagesRcv.scrollToPosition(mMessageBeanList.size() - 1);


                    // In peer mode the text goes to mPeerId as plain text. In channel mode it goes
                    // as JSON.
                    if (mIsPeerToPeerMode) {
                        if (useApi) {
                            sendPeerMessage(mMsg);
                        }
                    } else {

                        // Channel payload: {"message", "uid", "type":"user_message"}. Socket
                        // payload: {"body": {"friendId", "message"}}.
                        JSONObject jsonObject = new JSONObject();
                        if (useApi) {
                            jsonObject.put("message", mMsg);
                            jsonObject.put("uid", session.getid());
                            jsonObject.put("type", "user_message");
                            sendChannelMessage(jsonObject + "");
                        } else {
                            JSONObject data = new JSONObject();
                            jsonObject.put("friendId", remoteUserId);
                            jsonObject.put("message", mMsg);
                            data.put("body", jsonObject);
                            sendMessageSocket(data);
                        }
                    }
                }

                // An exception above skips this line, so the keyboard stays open when sending
                // throws.
                Utils.hideKeyboard(sendMessageTv);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });

        addFriendIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Friend added");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);

            Bundle bundlesc = new Bundle();
            bundlesc.putString("friendReqSend", "Yes");
            bundlesc.putString("otherUserName", remoteUserName);
            bundlesc.putString("otherUserSolbenexId", remoteUserId);
            bundlesc.putString("otherUserGender", remoteUserGender);
            bundlesc.putString("otherUserLocation", remoteUserLocation);
            bundlesc.putString("type", "audiocall");
            AnalyticsManager.logCleverTapEvent("Call", bundlesc);

            // Once already friends, this only shows a toast and sends nothing.
            if (!isFriend) {
                // If the other user's request banner is showing, tapping add accepts that request
                // instead of sending a new one.
                if (friendRequestReceivedLayout.getVisibility() == View.VISIBLE)
                    acceptFriendReq.performClick();
                else if (!useApi) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject data = new JSONObject();
                        data.put("receiver", remoteUserId);
                        data.put("userName", remoteUserName);
                        jsonObject.put("body", data);
                        sendFriendReqSocket(jsonObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                Utils.showShortTimeToast(this, "You are friends with " + remoteUserName);
            }
        });

        closeChatIv.setOnClickListener(v -> {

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
            // The love target is remoteUserId. It falls back to localUserId when remoteUserId is
            // null or equals this session's own id.
            if (remoteUserId != null && !remoteUserId.equals(session.getid())) {
                Log.e("User1", remoteUserId);
                if (useApi)
                    sendLove(remoteUserId);
                else {
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject job = new JSONObject();
                        data.put("receiver", remoteUserId);
                        job.put("body", data);
                        sendLoveSocket(job);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                Log.e("User2", localUserId);
                if (useApi)
                    sendLove(localUserId);
                else {
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject job = new JSONObject();
                        data.put("receiver", localUserId);
                        job.put("body", data);
                        sendLoveSocket(job);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // On the API path the channel is also notified with a love_transfer message. Its
            // toUser is always remoteUserId, even when the fallback above picked localUserId.
            if (useApi)
                try {
                    jsonObject.put("type", "love_transfer");
                    jsonObject.put("fromUser", session.getid());
                    jsonObject.put("toUser", remoteUserId);
                    jsonObject.put("message", "Love Sent");
                    sendChannelMessage(jsonObject + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        });

        sendGiftIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Gift Opened");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);

            Bundle bundlesc = new Bundle();
            bundlesc.putString("screenClicked", "giftSend");
            bundlesc.putString("otherUserName", remoteUserName);
            bundlesc.putString("otherUserSolbenexId", remoteUserId);
            bundlesc.putString("otherUserGender", remoteUserGender);
            bundlesc.putString("otherUserLocation", remoteUserLocation);
            bundlesc.putString("type", "audiocall");
            AnalyticsManager.logCleverTapEvent("Call", bundlesc);

            showGiftsPopup();
        });

        // Same popup as sendGiftIv, but this handler logs no Video_Call_Screen event and no
        // gender.
        giftAudioIv.setOnClickListener(view -> {

            Bundle bundlesc = new Bundle();
            bundlesc.putString("screenClicked", "giftSend");
            bundlesc.putString("otherUserName", remoteUserName);
            bundlesc.putString("otherUserSolbenexId", remoteUserId);
            bundlesc.putString("otherUserLocation", remoteUserLocation);
            bundlesc.putString("type", "audiocall");
            AnalyticsManager.logCleverTapEvent("Call", bundlesc);

            showGiftsPopup();
        });


        reportIcon.setOnClickListener(view -> {


            // Same target rule as sending love: remoteUserId unless it is null or is this
            // session's own id.
            if (remoteUserId != null && !remoteUserId.equals(session.getid()))
                report_popup(remoteUserId);
            else report_popup(localUserId);

        });

        acceptFriendReq.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Friends Request Accepted");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);
            // The API path identifies the request by friendRequestId. The socket path uses the
            // static reqId with status "Approved".
            if (useApi)
                setFriendRequestStatus("Approved", friendRequestId);
            else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("requestId", reqId);
                    data.put("status", "Approved");
                    jsonObject.put("body", data);
                    acceptFriendReqSocket(jsonObject);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Tapping either the countdown area or its progress bar cancels the pending call end.
        rl_countdown.setOnClickListener(view -> {
            cancelEndCall();
        });

        end_progress_2.setOnClickListener(view -> {
            cancelEndCall();
        });
    }

    /**
     * Sends one chat line directly to mPeerId over RTM using the options from mChatManager.
     * mRtmClient and mChatManager must already be set.
     */
    private void sendPeerMessage(String mMsg) {
        RtmMessage message = mRtmClient.createMessage();
        message.setText(mMsg);

        mRtmClient.sendMessageToPeer(mPeerId, message, mChatManager.getSendMessageOptions(), new ResultCallback<Void>() {
            // Nothing to do on success, because the message was already shown when Send was
            // tapped.
            @Override
            public void onSuccess(Void responseInfo) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int error = errorInfo.getErrorCode();
                // Toasts must be shown on the main thread, and this callback is not guaranteed to
                // arrive there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Map the RTM peer-message error code to a user-facing toast
                        switch (error) {
                            case 1:
                            case 2:
                                Utils.showShortTimeToast(RandomAudioCallActivity.this, getString(R.string.send_msg_failed));
                                break;
                            case 3:
                                Utils.showShortTimeToast(RandomAudioCallActivity.this, getString(R.string.peer_offline));
                                break;
                            case 4:
                                Utils.showShortTimeToast(RandomAudioCallActivity.this, getString(R.string.message_cached));
                                break;
                            // Any other error code is dropped without telling the user.
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }
}
