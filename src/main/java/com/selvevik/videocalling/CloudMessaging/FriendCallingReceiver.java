/*
 * Handles the user's answer to an incoming friend-call notification. onReceive copies the call
 * details from the intent extras, dismisses the notification and logs an analytics event. On
 * accept, it opens the home screen and then the audio or video calling screen. On reject, it emits
 * leave and reject events over the application's shared socket. A separate chain, doLogin →
 * RTMInit → createAndJoinChannel → sendChannelMessage, logs into RTM, joins the call's channel,
 * posts a call_rejected message, then leaves and logs out; it relies on the session and channelId
 * that onReceive sets.
 */
package com.selvevik.videocalling.CloudMessaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.privario.SolbenexApplication;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;
import com.selvevik.videocalling.activities.MainActivity;
import com.selvevik.videocalling.activities.NewFriendAudioCallingActivity;
import com.selvevik.videocalling.activities.NewFriendCallingActivityOld;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.services.SocketService;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;
import io.socket.client.Ack;
import io.socket.client.Socket;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;

public class FriendCallingReceiver extends BroadcastReceiver {

    /**
     * Filled from the intent extras in onReceive; channelId and session are read again later by
     * the RTM chain, so onReceive must run first.
     */
    String callerName, fromUser, channelId, callerImage, callerLocation, token, tokenRtm, love, uid;

    String userCallHistoryId;
    /**
     * Defaults to false, so a broadcast without the isAccepted extra takes the reject path.
     */
    boolean isAccepted = false;
    /**
     * Stays 0 when the extra is missing, in which case notification id 0 is cancelled.
     */
    int notificationId = 0;

    Session session;

    //RTM
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    private ChatManager mChatManager;
    Context mContext;

    private static final String TAG = "FriendCallingReceiver";

    String callType;

    /**
     * Has two outcomes chosen by isAccepted: start the calling screens, or notify the server over
     * the socket. Any exception in the reject path is caught and logged, so nothing is rethrown to
     * the broadcast system.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("aishik", "onReceive: Receibing");
        session = new Session(context);
        mContext = context;

        // Recorded before branching, so accepting and rejecting both count as a reaction to the
        // last incoming call.
        session.setReactedToLastIncomingCall(true);
        token = intent.getStringExtra("token");
        tokenRtm = intent.getStringExtra("tokenRtm");
        channelId = intent.getStringExtra("channel");
        uid = intent.getStringExtra("uid");

        userCallHistoryId = intent.getStringExtra("userCallHistoryId");
        callerName = intent.getStringExtra("otherUserName");
        fromUser = intent.getStringExtra("otherUserId");
        callType = intent.getStringExtra("callType");
        // A missing callType falls back to VIDEO; the check below is a case-sensitive equals, so
        // only exactly "AUDIO" opens the audio screen and any other value opens the video screen.
        if (callType == null) {
            callType = "VIDEO";
        }
        callerImage = intent.getStringExtra("otherUserProfilePic");
        love = intent.getStringExtra("love");
        callerLocation = intent.getStringExtra("otherUserLocation");

        isAccepted = intent.getBooleanExtra("isAccepted", false);
        notificationId = intent.getIntExtra("notificationId", 0);

        Log.e("FriendCallingReceiver", "friend_call onReceive: " + channelId);
        Log.e("FriendCallingReceiver", "friend_call onReceive: " + isAccepted);
        // Cancelled before branching, so the call notification is removed whichever button was
        // pressed.
        NotificationManagerCompat.from(context).cancel(notificationId);

        if (isAccepted) {
            // Same keys as the reject bundle below; only clickedOn differs, so both outcomes can
            // be told apart under one event name.
            Bundle bundle = new Bundle();
            bundle.putString("clickedOn", "ACCEPT");
            bundle.putString("errorLog", "NA");
            bundle.putString("ownUserId", session.getid());
            bundle.putString("callFromUserId", fromUser);
            bundle.putString("notification", "FCM");
            AnalyticsManager.logCleverTapEvent("callNotificationClicked", bundle);

            Log.e("friend_call", "call accepted");
            Log.e("CALL_STEPS_R", "call has been accepted");
            Log.e("CALL_STEP_R", "token: " + token);
            Log.e("CALL_STEP_R", "channel: " + channelId);
            Log.e("CALL_STEP_R", "uid: " + uid);
            Log.e("CALL_STEP_R", "callHistId: " + userCallHistoryId);
            Intent callingActivity = new Intent(context, NewFriendAudioCallingActivity.class);
            if (callType.equals("AUDIO")) {
                Log.d("aishik", "createCallNotif2: AA Audio");
                callingActivity = new Intent(context, NewFriendAudioCallingActivity.class);
            } else {
                Log.d("aishik", "createCallNotif2: BB Video");
                callingActivity = new Intent(context, NewFriendCallingActivityOld.class);
            }
            // isCaller false marks this device as the callee; the remaining extras are passed on
            // under the same keys they arrived with, so the calling screen reads exactly what the
            // notification carried.
            callingActivity.putExtra("isCaller", false);
            callingActivity.putExtra("otherUserName", callerName);
            callingActivity.putExtra("otherUserId", fromUser);
            callingActivity.putExtra("otherUserProfilePic", callerImage);
            callingActivity.putExtra("otherUserLocation", callerLocation);
            callingActivity.putExtra("token", token);

            callingActivity.putExtra("tokenRtm", tokenRtm);
            callingActivity.putExtra("channel", channelId);

            callingActivity.putExtra("uid", uid);
            callingActivity.putExtra("userCallHistoryId", userCallHistoryId);

            callingActivity.putExtra("love", love);
            callingActivity.putExtra("isAccepted", isAccepted);
            // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP with
            // SINGLE_TOP reuses an existing instance instead of stacking a second one.
            callingActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent homeActivity = new Intent(context, MainActivity.class);
            // Tells the home screen not to show an ad when it is opened on the way into a call.
            homeActivity.putExtra("showAd", false);
            homeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Home is started before the calling screen so the calling screen ends up on top;
            // swapping the two calls would leave home in front of the call.
            context.startActivity(homeActivity);
            context.startActivity(callingActivity);
        } else {
            Log.d("aishik", "onReceive: REJECTED");
            Bundle bundle = new Bundle();
            bundle.putString("clickedOn", "REJECTED");
            bundle.putString("errorLog", "NA");
            bundle.putString("ownUserId", session.getid());
            bundle.putString("callFromUserId", fromUser);
            bundle.putString("notification", "FCM");
            AnalyticsManager.logCleverTapEvent("callNotificationClicked", bundle);
            Log.e("CALL_STEPS_R", "call has been rejected");

            // Reject path: builds a leave_friend_v2 payload of the form
            // {"body":{"friendId","callDuration","userCallHistoryId"}}, then sends a separate
            // reject_call_v2 event.
            try {
                JSONObject main_header = new JSONObject();
                JSONObject body_params = new JSONObject();
                Log.d("aishik", "onReceive: " + fromUser + " " + userCallHistoryId);
                body_params.put("friendId", fromUser);
                // A fixed duration of 1 is reported for a call that was never answered.
                body_params.put("callDuration", 1);

                body_params.put("userCallHistoryId", userCallHistoryId);

                main_header.put("body", body_params);

                // Creates the shared socket with the session token if none exists yet; the null
                // check below still guards the case where it could not be created.
                if (SolbenexApplication.getmSocket() == null) {
                    SolbenexApplication.initSocket(session.gettoken(), getClass().getSimpleName());
                }
                Socket mSocket = SolbenexApplication.getmSocket();
                Log.d("aishik", "onReceive: " + mSocket);

                if (mSocket != null) {
                    Log.d("aishik", "onReceive: " + mSocket.connected());
                    // connect() returns before the connection is up; emits made meanwhile are
                    // buffered by the socket client and sent once it connects.
                    mSocket.connect();
                    Log.d("aishik", "onReceive: ENDCALL " + main_header);
                    // Emitted before reject_call_v2, so the server receives the leave event first.
                    mSocket.emit("leave_friend_v2", main_header);
                    // Server errors are only logged; they do not change what is sent next.
                    mSocket.on("server_error", args -> {
                        Log.d("aishik", "call: bb " + Arrays.toString(args));
                    });

                    try {
                        // startService can throw when the app may not start a service at that
                        // moment, so the failure is logged and the reject event is still sent.
                        Intent intentService = new Intent(context, SocketService.class);
                        context.startService(intentService);
                    } catch (Exception e) {
                        Log.d("aishik", "onReceive: " + e.getLocalizedMessage());
                    }

                    // Filled only if the reject payload cannot be built; it is then stored in the
                    // bundle's errorLog.
                    String message = "";
                    try {
                        JSONObject main_header_reject = new JSONObject();
                        JSONObject body_params_reject = new JSONObject();

                        body_params_reject.put("userCallHistoryId", userCallHistoryId);

                        main_header_reject.put("body", body_params_reject);

                        // The shared socket is disconnected only from the acknowledgement
                        // callback, that is, after the server answers reject_call_v2; if no
                        // acknowledgement arrives, it stays connected.
                        mSocket.emit("reject_call_v2", main_header_reject, (Ack) args -> {
                            Log.d("aishik", "onReceive: " + Arrays.toString(args));
                            mSocket.disconnect();
                        });
                    } catch (JSONException e) {
                        // The analytics event is logged a second time, now carrying the JSON error
                        // text.
                        message = e.getLocalizedMessage();
                        bundle.putString("errorLog", message);
                        AnalyticsManager.logCleverTapEvent("callNotificationClicked", bundle);
                        Log.d("solbenex_log", "endCall: " + e.getLocalizedMessage());
                    }
                }
                // Logged whether or not a socket was available.
                Log.e("solbenex_log", "leave call sent");
            } catch (Exception e) {
                bundle.putString("errorLog", e.getLocalizedMessage());
                AnalyticsManager.logCleverTapEvent("callNotificationClicked", bundle);
                e.printStackTrace();
            }
        }

    }



    /**
     * Logs into RTM with the given token and this user's session id. On success, or on error code
     * 8, it continues to RTMInit; any other failure is only logged and ends the chain.
     */
    private void doLogin(String mtoken) {
        mRtmClient.login(mtoken, session.getid(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("FriendCallingReceiver", "login success");
                RTMInit();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("FriendCallingReceiver", "login failed: " + errorInfo.getErrorCode());

                // Error code 8 is handled the same way as a successful login.
                if (errorInfo.getErrorCode() == 8) {

                    RTMInit();

                    return;
                }
            }
        });

    }


    /**
     * Takes the RTM client from the application-wide chat manager, replacing the field, and then
     * joins the channel of the call this broadcast carried.
     */
    private void RTMInit() {
        mChatManager = SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();

        createAndJoinChannel(channelId);

    }

    /**
     * Creates the channel with MyChannelListener attached. It asks for the member list, which is
     * used only for logging, and then joins. Both requests are asynchronous, so their callbacks
     * can arrive in either order.
     */
    private void createAndJoinChannel(String mChannelName) {

        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        Log.e("RTM channel", "" + mRtmChannel);
        mRtmChannel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
            @Override
            public void onSuccess(List<RtmChannelMember> rtmChannelMembers) {
                for (int i = 0; i < rtmChannelMembers.size(); i++) {
                    Log.e("FriendCallingReceiver", "onSuccess: " + rtmChannelMembers.get(i).getUserId());
                    Log.e("FriendCallingReceiver", "onSuccess: " + rtmChannelMembers.get(i).getChannelId());
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("FriendCallingReceiver", "onFailure: " + errorInfo.getErrorDescription());
                Log.e("FriendCallingReceiver", "onFailure: " + errorInfo.getErrorCode());
                Log.e("RTM", "join channel failed");
            }
        });

        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("RTM", "join channel success");

                // After a successful join it sends {"message","uid","type":"call_rejected"} to the
                // channel. Leave and logout are requested right after the send is issued, without
                // waiting for its callback.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("message", "User rejected call");
                    jsonObject.put("uid", session.getid());
                    jsonObject.put("type", "call_rejected");
                    sendChannelMessage(String.valueOf(jsonObject));

                    if (mRtmChannel != null) {
                        // A null callback means the results of leave and logout are not reported.
                        mRtmChannel.leave(null);
                    }
                    if (mRtmClient != null) {

                        mRtmClient.logout(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("RTM", "join channel failed");
            }
        });
    }

    /**
     * Wraps the text in an RTM message and sends it on the current channel; mRtmClient and
     * mRtmChannel must already be set by RTMInit and createAndJoinChannel. Neither outcome of the
     * send is acted on.
     */
    private void sendChannelMessage(String chat) {
        RtmMessage message = mRtmClient.createMessage();
        message.setText(chat);
        Log.e("Message", chat);

        mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Do nothing
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                errorInfo.getErrorCode();
            }
        });
    }

    /**
     * Only member-count changes and text messages are logged; attribute, image, file, join and
     * leave events are ignored.
     */
    class MyChannelListener implements RtmChannelListener {

        @Override
        public void onMemberCountUpdated(int i) {
            Log.e("RTM", "onMemberCountUpdated " + i);
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {

        }

        @Override
        public void onMessageReceived(final RtmMessage message, final RtmChannelMember fromMember) {
            String account = fromMember.getUserId();
            String msg = message.getText();
            Log.e("FriendCallingReceiver", "onMessageReceived account = " + account + " msg = " + msg);

            Log.e("RTM message", msg);
            Log.e("RTM peerId", account);


        }

        @Override
        public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onMemberJoined(RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) {

        }
    }
}
