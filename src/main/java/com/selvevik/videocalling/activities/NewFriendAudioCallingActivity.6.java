package com.selvevik.videocalling.activities;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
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
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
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
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import java.util.List;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;
import ralneRex.utils.Utility;

/**
 * Call screen for an audio call with a friend. It binds the calling, receiving and connected
 * layouts and provides in-call chat over RTM or a socket, plus gifts.
 */
public class NewFriendAudioCallingActivity extends BaseActivity implements Result, BillingProcessor.IBillingHandler {

    /**
     * This field is static, so every instance of this activity shares one value. It decides which
     * transport a chat message uses.
     */
    private static boolean useApi;
    String uid, otherUsername, otherUserLocation, otherUserId;
    ConstraintLayout callingLocalVideoContainer, audioConnectedLayout;
    RippleBackground callerRippleAnim, receivedRippleAnim;
    TextView callerName, callerName2, callerLocation, receiverName, receiverLocation;
    RelativeLayout receivingLayout, acceptLayout, declineLayout, connectedLayout;
    RelativeLayout callingLayout, remoteVideoContainer;
    RelativeLayout rlRinging, chatLayout, messagesLayout;
    FrameLayout localVideoContainer;
    CircleImageView callerIv, receiverIv, receiverIv2, dp1, dp2;
    ImageView endCallIv, muteIv, giftAudioIv, chatIv, switchCameraIv, endCallingIv, sendGiftIv, sendLoveIv, muteAudioIv, reportIcon;
    ImageView remoteUserIv, giftSenderIv, giftReceiverAnimIv, giftReceivedIv, giftSentIv, giftSentIv2;
    TextView remoteUserNameTv, remoteUserLocationTv, remoteUserLoveTv, callOnHoldTv, callTimerTv, caller_name_audio, caller_country_audio, caller_heart_audio, caller_time_audio;
    TextView sendMessageTv;
    EditText messageEditText;
    RecyclerView messagesRcv;
    ProgressBar sendLoveProgressBar;

    Session session;

    LottieAnimationView giftReceivedAnim, giftSenderAnim, giftSentAnim, giftSentAnim2, giftReceiverAnim;

    ImageView closeChatIv;
    LinearLayout footerLayout;

    ImageView translateIv;

    private boolean mIsPeerToPeerMode;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    private RtmClientListener mClientListener;
    private ChatManager mChatManager;

    private String mPeerId;
    String channelId;
    private MessageAdapter mMessageAdapter;
    private List<MessageBean> mMessageBeanList;
    private List<VcModel> messagesModelList;

    Runnable chatLayoutVisibilityRunnable;
    Handler chatLayoutVisibilityHandler;

    /**
     * Sets up RTM messaging for the call. The listener is registered before either branch runs, so
     * both peer and channel mode receive client events. messagesRcv must already be bound by
     * initConnectedUi, or the adapter setup at the end fails.
     */
    private void RTMInit() {

        mChatManager = SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();

        mClientListener = new MyRtmClientListener();
        mChatManager.registerListener(mClientListener);

        // mIsPeerToPeerMode picks the target: otherUserId in peer mode, channelId otherwise.
        if (mIsPeerToPeerMode) {
            mPeerId = otherUserId;

            // Peer mode copies the history kept for this peer first, then the entries from a fresh
            // MessageListBean, so older messages come before newer ones. mMessageBeanList must
            // already be non-null here, because addAll on a null list throws.
            MessageListBean messageListBean = MessageUtil.getExistMessageListBean(mPeerId);
            if (messageListBean != null) {
                mMessageBeanList.addAll(messageListBean.getMessageBeanList());
            }

            messageListBean = new MessageListBean(mPeerId, mChatManager);
            mMessageBeanList.addAll(messageListBean.getMessageBeanList());
            // Clear the peer's offline messages only after the MessageListBean above has been
            // built from the chat manager. Reversing the two steps would build the list after the
            // messages were already removed.
            mChatManager.removeAllOfflineMessages(mPeerId);

        } else {

            createAndJoinChannel(channelId);

        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mMessageAdapter = new MessageAdapter(NewFriendAudioCallingActivity.this, mMessageBeanList);
        messagesRcv.setLayoutManager(linearLayoutManager);
        messagesRcv.setAdapter(mMessageAdapter);

    }

    private void createAndJoinChannel(String mChannelName) {

        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());

        // A null channel means no chat is possible, so the whole screen closes. The return stops
        // join being called on null.
        if (mRtmChannel == null) {
            finish();
            return;
        }
        logCall5("RTM channel", mRtmChannel + "");
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                logCall5("RTM", "join channel success");
            }

            // A failed join is only logged. mRtmChannel stays set, and the call screen stays open
            // without channel chat.
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                logCall5("RTM", "join channel failed");
            }
        });
    }


    private void initCallingLayoutViews() {
        callingLayout = findViewById(R.id.callingLayout);
        callingLocalVideoContainer = findViewById(R.id.callingLocalVideoContainer);
        receiverName = findViewById(R.id.receiverName);

        rlRinging = findViewById(R.id.rl_ringing);
        receiverLocation = findViewById(R.id.receiverLocation);
        receiverIv = findViewById(R.id.receiverIv);
        receiverIv2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_img);
        endCallingIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.endCallingIv);
        callerRippleAnim = (RippleBackground) findViewById(R.id.callerRippleAnim);

    }

    private void initReceivingLayoutViews() {
        receivedRippleAnim = (RippleBackground) findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.receivedRippleAnim);
        receivingLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.receivingLayout);
        acceptLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.acceptLayout);
        declineLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.declineLayout);
        callerName = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callerName);
        callerName2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_name);
        callerLocation = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callerLocation);
        callerIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callerIv);

    }

    private void initConnectedUi() {
        dp1 = (CircleImageView) findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.dp_1);
        dp2 = (CircleImageView) findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.dp_2);
        caller_name_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_name_audio);
        caller_country_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_country_audio);
        caller_heart_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_heart_audio);
        caller_time_audio = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.caller_time_audio);

        connectedLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout);
        audioConnectedLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connected_layout_2);
        remoteVideoContainer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteVideoContainer);
        localVideoContainer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.localVideoContainer);

        remoteUserIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserIv);
        remoteUserNameTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserNameTv);
        remoteUserLocationTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserLocationTv);
        remoteUserLoveTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.remoteUserLoveTv);
        callOnHoldTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callOnHoldTv);
        callTimerTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callTimerTv);
        reportIcon = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.reportIcon);
        sendLoveIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendLoveIv);
        muteIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.muteIv);
        muteAudioIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.audio_mute_iv);
        sendGiftIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendGiftIv);
        giftAudioIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.gift_audio_iv);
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
        endCallIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.endCallIv);

        // session must be set before initConnectedUi runs, because both animation URLs are read
        // from it here.
        String gift_animation = session.get_LoveSendAnimation();
        // Compositions load from URLs and are applied in the listener whenever they arrive. A
        // repeat count of 0 makes each animation play once per start.
        LottieCompositionFactory.fromUrl(this, gift_animation).addListener(lottieComposition -> {
            giftSenderAnim.setComposition(lottieComposition);
            giftSenderAnim.setRepeatCount(0);
        });

        String gift_animation2 = session.get_LoveReceiveAnimation();
        LottieCompositionFactory.fromUrl(this, gift_animation2).addListener(lottieComposition -> {
            giftReceiverAnim.setComposition(lottieComposition);
            giftReceiverAnim.setRepeatCount(0);
        });

        // Opening the chat hides the footer and the local video container so the chat panel and
        // keyboard have room. chatLayoutVisibilityHandler and its runnable must be created before
        // this listener can fire.
        chatIv.setOnClickListener(view -> {
            sendMessageTv.setVisibility(View.VISIBLE);
            messageEditText.setVisibility(View.VISIBLE);
            messagesRcv.setVisibility(View.VISIBLE);
            messagesLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.VISIBLE);
            Utils.showSoftKeyboard(this, messageEditText);
            footerLayout.setVisibility(View.GONE);
            localVideoContainer.setVisibility(View.GONE);

            // Cancelling any pending hide before posting means only one hide is queued. The chat
            // then closes 5000 ms after the most recent tap, not after the first one.
            chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
            chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);
        });
        sendGiftIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("screenClicked", "giftSend");
            bundle.putString("otherUserName", otherUsername);
            bundle.putString("otherUserSolbenexId", otherUserId);
            bundle.putString("otherUserLocation", otherUserLocation);
            AnalyticsManager.logCleverTapEvent("Call", bundle);
            showGiftsPopup();
        });
        // This button logs the same analytics event and opens the same gift popup as sendGiftIv.
        giftAudioIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("screenClicked", "giftSend");
            bundle.putString("otherUserName", otherUsername);
            bundle.putString("otherUserSolbenexId", otherUserId);
            bundle.putString("otherUserLocation", otherUserLocation);
            AnalyticsManager.logCleverTapEvent("Call", bundle);
            showGiftsPopup();
        });
        sendMessageTv.setOnClickListener(view -> {
            try {
                String text = messageEditText.getText().toString().trim();
                messageEditText.setText("");
                // Text is trimmed first, so input made only of spaces counts as empty. Empty input
                // adds and sends nothing, but the box is still cleared and the keyboard still
                // hidden.
                if (!text.equals("")) {
                    VcModel messageModel = new VcModel();
                    messageModel.setMessage(text);
                    messageModel.setSender(session.getid());
                    messageModel.setReceiver(uid);
                    messageModel.setFormattedMessageDate(Utility.getCurrentDateTimeFormat());
                    // Inserting at index size() appends, so the newest message is last. The
                    // message is added and shown locally before any send is tried, and it stays
                    // shown whatever the send outcome.
                    messagesModelList.add(messagesModelList.size(), messageModel);
                    setChatHistoryAdapter(messagesModelList);

                    // The transport is chosen by mode and useApi. In peer mode the text goes out
                    // over RTM only when useApi is true. In channel mode, false sends a socket
                    // payload {"body":{"friendId","message"}}, and true sends a JSON string to the
                    // RTM channel with type "user_message" and the sender's uid.
                    if (mIsPeerToPeerMode) {
                        if (useApi) {
                            sendPeerMessage(text);
                        }
                    } else {
                        if(!useApi) {
                            JSONObject sendMsgJson = new JSONObject();
                            JSONObject bodyJson = new JSONObject();
                            bodyJson.put("friendId", otherUserId);
                            bodyJson.put("message", text);
                            sendMsgJson.put("body", bodyJson);
                            sendMessageSocket(sendMsgJson);
                        } else {
                            // A failure while building or sending the channel message is caught
                            // here, so the outer block still hides the keyboard.
                            try {
                                JSONObject data_object = new JSONObject();
                                data_object.put("message", text);
                                data_object.put("uid", session.getid());
                                data_object.put("type", "user_message");
                                sendChannelMessage(String.valueOf(data_object));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                // If anything in the try block above throws (for example while building the socket
                // JSON), execution jumps to the catch and the keyboard is not hidden.
                Utils.hideKeyboard(messageEditText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Closing the chat restores the footer and local video that opening it hid, and logs a
        // separate analytics event.
        closeChatIv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Chat Close");
            AnalyticsManager.logEvent("Friend_Call_Screen", bundle);
            Utils.hideKeyboard(messageEditText);
            sendMessageTv.setVisibility(View.GONE);
            messageEditText.setVisibility(View.GONE);
            chatLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            localVideoContainer.setVisibility(View.VISIBLE);
        });
        // The love button is always hidden once the connected UI is set up, whatever the layout
        // defines.
        sendLoveIv.setVisibility(View.GONE);

    }

}
