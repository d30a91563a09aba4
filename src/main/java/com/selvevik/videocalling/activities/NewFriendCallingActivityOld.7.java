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
import androidx.camera.view.PreviewView;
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
import io.agora.rtm.RtmMessage;
import java.util.List;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;
import ralneRex.utils.Utility;

/**
 * Call screen with calling, receiving and connected layouts, plus in-call chat sent over a socket
 * or RTM. It also acts as a Result and a BillingProcessor.IBillingHandler.
 */
public class NewFriendCallingActivityOld extends BaseActivity implements Result,
        BillingProcessor.IBillingHandler {


    /**
     * Local chat history passed to setChatHistoryAdapter. It must be non-null before the send
     * button is used.
     */
    private List<VcModel> messagesModelList;

    //session and call participants
    Session session;
    String uid;
    String channelId;
    String otherUserId;
    String otherUsername;
    String otherUserLocation;

    //calling layout views
    RelativeLayout callingLayout;

    ConstraintLayout callingLocalVideoContainer;
    RippleBackground callerRippleAnim;
    TextView receiverName;
    RelativeLayout rlRinging;
    TextView receiverLocation;
    CircleImageView receiverIv;
    CircleImageView receiverIv2;

    ImageView endCallingIv;

    //receiving layoutviews
    PreviewView receiverLocalVideoContainer;
    RippleBackground receivedRippleAnim;
    RelativeLayout receivingLayout, acceptLayout, declineLayout;
    TextView callerName, callerName2, callerLocation;
    CircleImageView callerIv;

    //connected layout views
    RelativeLayout connectedLayout;
    RelativeLayout remoteVideoContainer;
    FrameLayout localVideoContainer;

    ImageView remoteUserIv, sendGiftIv, muteIv, translateIv, reportIcon,sendLoveIv;
    TextView remoteUserNameTv, remoteUserLocationTv, remoteUserLoveTv, callOnHoldTv, callTimerTv;

    ProgressBar sendLoveProgressBar;
    LinearLayout footerLayout;

    ImageView giftSenderIv, giftReceiverAnimIv;
    ImageView giftSentIv, giftReceivedIv;

    LottieAnimationView giftSenderAnim, giftReceiverAnim;
    LottieAnimationView giftSentAnim, giftReceivedAnim;

    RecyclerView messagesRcv;
    ImageView switchCameraIv, closeChatIv, chatIv, endCallIv;

    RelativeLayout messagesLayout, chatLayout;
    EditText messageEditText;
    TextView sendMessageTv;

    Handler chatLayoutVisibilityHandler;
    Runnable chatLayoutVisibilityRunnable;

    /**
     * Picks the transport in the send handler; it starts as false.
     */
    private static boolean useApi = false;


    //room listeners and components
    private boolean mIsPeerToPeerMode;// is one to one connection or Peer to Peer Connection
    private String mPeerId;

    private RtmClient mRtmClient; // native RTM Client
    private RtmClientListener mClientListener; //native RTM Client Listener
    private RtmChannel mRtmChannel; // instance of Channel
    private MessageAdapter mMessageAdapter; // Chat adapter
    /**
     * Filled by RTMInit only in peer mode, but it must exist before RTMInit in either mode because
     * the adapter is built on it.
     */
    private List<MessageBean> mMessageBeanList; //In case of Peer 2 Peer message Bean list
    private ChatManager mChatManager; // RTM chat manager



    /*
    ------------------------------------------------------------------------------------------------------------------
                                        RTM Function
     -----------------------------------------------------------------------------------------------------------------
    */
    //Send Message to Channel
    private void sendChannelMessage(String message) {
        // Needs mRtmChannel, which only createAndJoinChannel sets, so this works only in channel
        // mode after RTMInit. The try block covers only exceptions thrown while submitting;
        // delivery failures arrive later in onFailure instead.
        RtmMessage rtmMessage = mRtmClient.createMessage();
        rtmMessage.setText(message);
        logCall5("Message", message);
        try {

            mRtmChannel.sendMessage(rtmMessage, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    logCall5("solbenex", "onSuccess: ");

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    final int errorCode = errorInfo.getErrorCode();
                    NewFriendCallingActivityOld.this.runOnUiThread(() -> {

                    });

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //RTM Initialaisation
    private void RTMInit() {

        //get RTM client from the application's chat manager
        mChatManager = SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
        //Create Private Peer2Peer Message Listener for Recieveing Messages
        mClientListener = new MyRtmClientListener();
        // The cast requires mClientListener to stay a MyRtmClientListener.
        mChatManager.registerListener((MyRtmClientListener) mClientListener);

        //Channel joined or Peer to Peer initialisation Messages
        if (mIsPeerToPeerMode) {
            // In peer mode the peer id is the other user's id.
            mPeerId = otherUserId;

            // reload exist messages
            MessageListBean messageListBean = MessageUtil.getExistMessageListBean(mPeerId);
            // This is null when nothing was saved for this peer, and the list then holds only the
            // offline messages. mMessageBeanList must already be non-null before RTMInit runs.
            if (messageListBean != null) {
                mMessageBeanList.addAll(messageListBean.getMessageBeanList());
            }
            // Offline messages held by the chat manager are appended after the saved history, so
            // saved messages come first in the list.
            messageListBean = new MessageListBean(mPeerId, mChatManager);
            mMessageBeanList.addAll(messageListBean.getMessageBeanList());

            // clear the offline messages already loaded above
            mChatManager.removeAllOfflineMessages(mPeerId);

        } else {

            //create and Joinn Channel
            createAndJoinChannel(channelId);
        }

        //Adapter Initialisation
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
        // messagesRcv must already be assigned by initConnectedUi before RTMInit, or this call
        // fails on a null view.
        messagesRcv.setLayoutManager(layoutmanager);
        messagesRcv.setAdapter(mMessageAdapter);

    }

    //Create and Join Cahannel for rtm
    private void createAndJoinChannel(String mChannelName) {



        // create and join channel
        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        // A null channel ends the activity; the return keeps join from running on null.
        if (mRtmChannel == null) {
            finish();
            return;
        }

        logCall5("RTM channel", mRtmChannel + "");

        // join the channel
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                logCall5("RTM", "join channel success");

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // A failed join is only logged; the channel is kept and no retry follows.
                logCall5("RTM", "join channel failed");

            }
        });


    }




    // initializing the calling layout views
    private void initCallingLayoutViews() {
        callingLayout = findViewById(R.id.callingLayout);
        callingLocalVideoContainer = findViewById(R.id.callingLocalVideoContainer);
        receiverName = findViewById(R.id.receiverName);
        rlRinging = findViewById(R.id.rl_ringing);
        receiverLocation = findViewById(R.id.receiverLocation);
        receiverIv = findViewById(R.id.receiverIv);
        // Ids come from two different R classes; each must exist in the layout this activity
        // inflated, or findViewById returns null.
        receiverIv2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_img);
        endCallingIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.endCallingIv);
        callerRippleAnim = findViewById(R.id.callerRippleAnim);
    }

    // initializing the receiving layout views
    private void initReceivingLayoutViews() {
        receivedRippleAnim = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.receivedRippleAnim);
        receivingLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.receivingLayout);
        acceptLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.acceptLayout);
        declineLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.declineLayout);
        receiverLocalVideoContainer = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.recievierLocalVideoContainer);
        callerName = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callerName);
        callerName2 = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_name);
        callerLocation = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callerLocation);
        callerIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.callerIv);
    }

    //initialize connected layout views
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
        sendLoveIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendLoveIv);
        muteIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.muteIv);
        sendGiftIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.sendGiftIv);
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

        // session must be set before this method runs. Both animations are fetched asynchronously
        // from URLs, so each view gets its composition only when its listener fires; a repeat
        // count of 0 plays it once.
        LottieCompositionFactory.fromUrl(NewFriendCallingActivityOld.this, session.get_LoveSendAnimation()).addListener(composition -> {
            giftSenderAnim.setComposition(composition);
            giftSenderAnim.setRepeatCount(0);
        });

        LottieCompositionFactory.fromUrl(NewFriendCallingActivityOld.this, session.get_LoveReceiveAnimation()).addListener(composition -> {
            giftReceiverAnim.setComposition(composition);
            giftReceiverAnim.setRepeatCount(0);
        });



        // opening chatlayout with keyboard visible on clicking open chat button
        chatIv.setOnClickListener(view -> {

            sendMessageTv.setVisibility(View.VISIBLE);
            messageEditText.setVisibility(View.VISIBLE);
            messagesRcv.setVisibility(View.VISIBLE);
            messagesLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.VISIBLE);
            Utils.showSoftKeyboard(NewFriendCallingActivityOld.this, messageEditText);
            footerLayout.setVisibility(View.GONE);
            localVideoContainer.setVisibility(View.GONE);

            // Removing first means each tap restarts a single 5000 ms timer instead of queuing
            // several hide callbacks. chatLayoutVisibilityHandler and its runnable must be set
            // before this button can be tapped.
            chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
            chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);

        });

        sendGiftIv.setOnClickListener(view -> {

            Bundle sendGiftEvent = new Bundle();
            sendGiftEvent.putString("screenClicked", "giftSend");
            sendGiftEvent.putString("otherUserName", otherUsername);
            sendGiftEvent.putString("otherUserSolbenexId", otherUserId);
            sendGiftEvent.putString("otherUserLocation", otherUserLocation);
            AnalyticsManager.logCleverTapEvent("Call", sendGiftEvent);

            showGiftsPopup();
        });

        sendMessageTv.setOnClickListener(view -> {

            try {

                String message = messageEditText.getText().toString().trim();
                // The field is cleared even when the trimmed text is empty, so whitespace-only
                // input is dropped without being sent.
                messageEditText.setText("");


                if (!message.equals("")) {
                    VcModel model = new VcModel();
                    model.setMessage(message);
                    model.setSender(session.getid());
                    model.setReceiver(uid);
                    model.setFormattedMessageDate(Utility.getCurrentDateTimeFormat());
                    // The message is appended to the local list and shown before any send is
                    // tried, so it appears even if the socket or RTM send later fails.
                    messagesModelList.add(messagesModelList.size(), model);
                    setChatHistoryAdapter(messagesModelList);
                    // Routing rule: in peer mode a message leaves the device only when useApi is
                    // true; otherwise only the local list changes. In channel mode, useApi false
                    // sends through the socket with the text wrapped under "body", and useApi true
                    // sends through RTM as a JSON string typed "user_message".
                    if (mIsPeerToPeerMode) {
                        //peer to peer
                        if (useApi) {
                            sendPeerMessage(message);//by api
                        }

                    } else {

                        if (!useApi) {
                            JSONObject data = new JSONObject();
                            data.put("body", new JSONObject()
                                    .put("friendId", otherUserId)
                                    .put("message", message));
                            //socket
                            sendMessageSocket(data);

                        } else {

                            try {
                                JSONObject data = new JSONObject();
                                data.put("message", message);
                                data.put("uid", session.getid());
                                data.put("type", "user_message");
                                sendChannelMessage(String.valueOf(data));  //rtm
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                try {
                    Utils.hideKeyboard(messageEditText);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // hiding the chat layout and showing local video container on clicking close chat button
        closeChatIv.setOnClickListener(view -> {
            Bundle chatCloseBundle = new Bundle();
            chatCloseBundle.putString("action", "Chat Close");
            AnalyticsManager.logEvent("Friend_Call_Screen", chatCloseBundle);

            Utils.hideKeyboard(messageEditText);

            // messagesLayout and messagesRcv are left as they were, and any pending hide runnable
            // is not cancelled here.
            sendMessageTv.setVisibility(View.GONE);
            messageEditText.setVisibility(View.GONE);
            chatLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            localVideoContainer.setVisibility(View.VISIBLE);
        });

        // The send-love button is hidden every time the connected views are set up.
        sendLoveIv.setVisibility(View.GONE);


    }
}
