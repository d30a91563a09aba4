package com.selvevik.videocalling.activities;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.google.common.util.concurrent.ListenableFuture;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsAdapter;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.adapter.VcAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.GemsModel;
import com.selvevik.videocalling.model.GiftModel;
import com.selvevik.videocalling.model.VcModel;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import io.socket.client.Socket;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;
import ralneRex.utils.AdActivity;
import ralneRex.utils.cameraXUtil;

/**
 * Audio call screen for a friend call. It joins an Agora RTC channel and signals call state over a
 * socket or an API, chosen by useApi. It also offers gifts and coin purchases during the call.
 */
public class NewFriendAudioCallingActivity extends BaseActivity implements Result, BillingProcessor.IBillingHandler {

    ImageView muteIv, muteAudioIv, remoteUserIv;

    TextView callTimerTv, remoteUserNameTv, remoteUserLocationTv, caller_name_audio,
            caller_country_audio, caller_heart_audio;
    String otherUserId, otherUserProfilePic, otherUserLocation, otherUsername,
            channelId, token, uid, love;

    private Socket mSocket;
    FrameLayout localVideoContainer;
    private VcAdapter messagesAdapter;
    private List<VcModel> messagesModelList;
    private LinearLayoutManager mLayoutManager;
    CircleImageView receiverIv, dp1, dp2, receiverIv2;

    private String selectedGiftImageUrl;
    private GiftsAdapter giftsAdapter;
    private GemsAdapter gemsAdapter;
    RecyclerView messagesRcv;
    ImageView endCallingIv;

    private RtcEngine mRtcEngine;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    private ChatManager mChatManager;

    // SurfaceView to render local video in a Container.
    private SurfaceView localVideoView;
    // Tells whether the local user has muted his/her Microphone.
    private boolean mMuted;
    // To check if the channel is already joined or not
    boolean channelJoined = false;
    ImageView endCallIv;
    private int amountPaid;
    /**
     * These fields are static, so their values carry over to every instance of this activity in
     * the process.
     */
    private static String callHistoryId = "";
    private static boolean useApi;
    boolean isCaller;
    // bottom sheet gift popup
    PopupWindow popup_gifts;
    private List<GiftModel> giftModelList;
    private List<GemsModel> gemsModelList;
    private int solbenexCoins;
    private String productId;

    RelativeLayout chatLayout;
    private String gemsProductId;

    private final IRtcEngineEventHandler mRtcEventHandler;
    Handler callingHandler;
    Session session;
    boolean isCallStarted;
    Handler chatLayoutVisibilityHandler;
    Runnable chatLayoutVisibilityRunnable;
    Bundle coin_send_bundle;
    private final Runnable callingRunnable;
    private String userPlaceholderUrl;
    private int totalDuration;
    private Boolean videoWorking;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private int lens_facing;

    // Agora Engine related

    private void initEngineAndJoinChannel() {
        logCall("kestrel: init channel ", token + "\n" + uid + "\n" + channelId + "\n" + callHistoryId);

        try {
            JSONObject innerJsonObject = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            innerJsonObject.put("token", token);
            innerJsonObject.put("channelId", channelId);
            innerJsonObject.put("uid", uid);
            innerJsonObject.put("callHistId", callHistoryId);
            innerJsonObject.put("videoWorking", videoWorking);
            jsonObject.put("log", innerJsonObject);
        } catch (JSONException e) {
            Log.d("kestrel", "initEngineAndJoinChannel: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        logCall2("kestrel", "initEngineAndJoinChannel: UUIIDD " + uid + " " + channelId);
        // The channel is joined only when token, channelId and uid are all non-null. Otherwise the
        // call is silently not joined.
        if ((token != null) && (channelId != null) && (uid != null)) {
            joinChannel(token, channelId, uid);
        }
    }

    /**
     * Order: accept_call_v2 is emitted first, then accept_call runs, then "inCall" true is
     * reported. A failure in the status step is logged on its own and does not undo the accept.
     */
    private void acceptCallSocket(JSONObject jsonObject) {
        try {
            mSocket.emit("accept_call_v2", jsonObject);

            accept_call();

            try {
                JSONObject json = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("inCall", true);
                body.put("callHistId", callHistoryId);
                json.put("body", body);
                logCall2("kestrel", "acceptCallSocket: " + json);
                sendInCallStatus(json);
            } catch (Exception e) {
                logCall("acceptCallSocket: ", e.getLocalizedMessage());
            }
        } catch (Exception e) {
            Log.d("kestrel", "acceptCallSocket: " + e.getLocalizedMessage());
        }
    }


    public void init() {
        // otherUserProfilePic must be non-null, because isEmpty is called on it. When it is empty,
        // the placeholder is used for every image, including dp1, which otherwise shows the local
        // user's own picture.
        if (otherUserProfilePic.isEmpty()) {
            Glide.with(this).load(userPlaceholderUrl).into(receiverIv);
            Glide.with(this).load(userPlaceholderUrl).into(receiverIv2);
            Glide.with(this).load(userPlaceholderUrl).into(dp1);
            Glide.with(this).load(userPlaceholderUrl).into(dp2);
        } else {
            Glide.with(this).load(otherUserProfilePic).into(receiverIv);
            Glide.with(this).load(otherUserProfilePic).into(receiverIv2);
            Glide.with(this).load(session.getprofileimage()).into(dp1);
            Glide.with(this).load(otherUserProfilePic).into(dp2);
        }

        if (otherUserProfilePic.isEmpty()) {
            Glide.with(this).load(userPlaceholderUrl).into(remoteUserIv);
            Glide.with(this).load(userPlaceholderUrl).into(dp1);
            Glide.with(this).load(userPlaceholderUrl).into(dp2);
        } else {
            Glide.with(this).load(otherUserProfilePic).into(remoteUserIv);
            Glide.with(this).load(session.getprofileimage()).into(dp1);
            Glide.with(this).load(otherUserProfilePic).into(dp2);

        }

        caller_name_audio.setText(otherUsername);
        caller_heart_audio.setText(love);
        caller_country_audio.setText(otherUserLocation);
        remoteUserNameTv.setText(otherUsername);
        remoteUserLocationTv.setText(otherUserLocation);

        // initialize the gifts bottomsheet popup here start
        giftsAdapter = new GiftsAdapter(giftModelList, this, model -> {
            selectedGiftImageUrl = model.getImage();
            // A gift is sent only when the session's gem balance covers the gift's gems. The popup
            // is dismissed afterwards whether or not a gift was sent.
            if (session.getgems() >= model.getGems()) {
                logCall4("solbenex", "init: ", otherUserId);
                // When otherUserId equals the session id, the gift is addressed to the session id.
                // useApi picks between the API call and the socket event.
                if (!otherUserId.equals(session.getid())) {
                    if (useApi)
                        sendGift(otherUserId, model.getSuperlove(), model.getGems());
                    else {
                        try {
                            JSONObject innerJsonObject = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            innerJsonObject.put("friendId", otherUserId);
                            innerJsonObject.put("gems", model.getGems());
                            innerJsonObject.put("superLove", model.getSuperlove());
                            innerJsonObject.put("giftsConfigImage", selectedGiftImageUrl);
                            jsonObject.put("body", innerJsonObject);
                            sendGiftSocket(jsonObject);
                        } catch (Exception e) {
                            Log.d("kestrel", "init: AA " + e.getLocalizedMessage());
                        }
                    }
                } else {
                    if (useApi)
                        sendGift(session.getid(), model.getSuperlove(), model.getGems());
                    else {
                        try {
                            JSONObject innerJsonObject = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            innerJsonObject.put("friendId", session.getid());
                            innerJsonObject.put("gems", model.getGems());
                            innerJsonObject.put("superLove", model.getSuperlove());
                            innerJsonObject.put("giftsConfigImage", selectedGiftImageUrl);
                            jsonObject.put("body", innerJsonObject);
                            sendGiftSocket(jsonObject);
                        } catch (Exception e) {
                            Log.d("kestrel", "init: BB " + e.getLocalizedMessage());
                        }
                    }
                }

            } else {
                Utils.showShortTimeToast(this, "Don't have sufficient Solbenex coins.");
            }
            if (popup_gifts != null && popup_gifts.isShowing()) {
                popup_gifts.dismiss();
            }
        });


        gemsAdapter = new GemsAdapter(this, gemsModelList, model -> {
            // The offer price "is_ad_video" marks an ad-reward entry. Only the gem count is
            // parsed, and AdActivity is started with request code 1.
            if (model.getOfferPrice().equalsIgnoreCase("is_ad_video")) {
                solbenexCoins = Integer.parseInt(model.getOfferGemsCount());

                startActivityForResult(new Intent(this, AdActivity.class), 1);
            } else {
                productId = model.getProductId();
                gemsProductId = model.getProductId();
                // Both counts must be integer strings. A price such as "1.99" makes parseInt throw
                // NumberFormatException.
                solbenexCoins = Integer.parseInt(model.getOfferGemsCount());
                amountPaid = Integer.parseInt(model.getOfferPrice());

                // coin_send_bundle must already exist when a paid offer is picked.
                coin_send_bundle.putString("GIftCoinValue", "" + amountPaid);
                coin_send_bundle.putString("giftSent", "yes");
                coin_send_bundle.putString("route", "FindPal");

                doHealthCheck();
            }
        });
        // initialize the gifts bottomsheet popup here end

        endCallingIv.setOnClickListener(v -> {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("type", "FRIEND");
                bundle.putString("findGender", session.getpref_gender());
                bundle.putString("findRegion", session.getpref_country());
                bundle.putString("myGender", session.getgender());
                bundle.putString("myUserName", session.getusername());
                bundle.putString("myUserId", session.getid());
                bundle.putString("otherUserRegion", otherUserLocation);
                bundle.putString("otherUserId", otherUserId);
                bundle.putString("otherUserName", otherUsername);
                bundle.putString("callDurationTimer", callTimerTv.getText().toString());
                bundle.putInt("callDuration", totalDuration);
                bundle.putInt("myUpdatedCoinBalance", session.getgems());
                bundle.putString("reason", "User ended the call");
                bundle.putString("type", "Friend_Audio");
                AnalyticsManager.logCleverTapEvent("CallEnded", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reject the call if Call is ringing (First Ringing State)
            callingHandler.removeCallbacks(callingRunnable);
            try {
                JSONObject json = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("userCallHistoryId", callHistoryId);
                json.put("body", body);
                mSocket.emit("reject_call_v2", json);
                logCall2("kestrel", "init: rejecting " + json);
                logCall2("kestrel", "CALL REJECTED BY CALLER" + json);
            } catch (JSONException e) {
                logCall("endCall: bb ", e.getLocalizedMessage());
            }
            logCall2("kestrel", "h: ");
            endCall(true);
        });

        endCallIv.setOnClickListener(v -> {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("type", "FRIEND");
                bundle.putString("findGender", session.getpref_gender());
                bundle.putString("findRegion", session.getpref_country());
                bundle.putString("myGender", session.getgender());
                bundle.putString("myUserName", session.getusername());
                bundle.putString("myUserId", session.getid());
                bundle.putString("otherUserRegion", otherUserLocation);
                bundle.putString("otherUserId", otherUserId);
                bundle.putString("otherUserName", otherUsername);
                bundle.putString("callDurationTimer", callTimerTv.getText().toString());
                bundle.putInt("callDuration", totalDuration);
                bundle.putInt("myUpdatedCoinBalance", session.getgems());
                bundle.putString("type", "Friend_Audio");
                AnalyticsManager.logCleverTapEvent("CallEnded", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // In socket mode, leave_call is sent only when otherUserId is non-empty. In API mode,
            // the RTM channel is left and the client logged out, with null callbacks.
            if (!useApi) {
                if (otherUserId != null && (otherUserId.length() != 0)) {
                    try {
                        int callDuration = 0;
                        if (totalDuration != 0) {
                            // This keeps only the seconds past the last whole minute, always 0 to
                            // 59. For example, totalDuration 125 gives 125 - 120 = 5. When
                            // totalDuration is 0 the value stays 0.
                            callDuration = totalDuration - (totalDuration / 60) * 60;
                        }
                        JSONObject json = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("friendId", otherUserId);
                        body.put("callDuration", callDuration);
                        body.put("userCallHistoryId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF j ", callHistoryId);
                        json.put("body", body);
                        leaveCallSocket(json);
                        unregisterListeners();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {

                if (mRtmChannel != null) {
                    mRtmChannel.leave(null);
                }

                if (mRtmClient != null) {
                    mRtmClient.logout(null);
                }
            }
            // Reject the call if Call has started (After Start Start)
            try {
                JSONObject json = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("userCallHistoryId", callHistoryId);
                json.put("body", body);
                logCall2("kestrel", "REJECTED AFTER CALL STARTED " + json);
                mSocket.emit("reject_call_v2", json);
            } catch (JSONException e) {
                logCall("endCall: cc ", e.getLocalizedMessage());
            }
            logCall2("kestrel", "i: ");
            endCall(true);
        });

        getGems();
        getGifts();

        Log.d("kestrel", "init: gone a");
        chatLayout.setVisibility(View.GONE);

        // initialize Rtm client here start

        mChatManager = SolbenexApplication.get().getChatManager();
        // The RTM client comes from the shared ChatManager of the application, not from a new
        // instance.
        mRtmClient = mChatManager.getRtmClient();
        // initialize Rtm client here end
    }

    private void initializeEngine() {
        try {
            logCall5("kestrel", "engine init");
            // On failure the exception is only logged and mRtcEngine keeps whatever value it had,
            // so later engine calls depend on this succeeding.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);

            // The encoder configuration is applied while video is enabled: 640x360 at 15 fps in
            // fixed portrait. Video is then disabled and local capture turned off, so the session
            // starts audio-only.
            mRtcEngine.enableVideo();
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);
        } catch (Exception e) {
            logCall("initializeEngine: ", e.getLocalizedMessage());
        }
    }

    private void setupLocalVideo() {
        localVideoView = RtcEngine.CreateRendererView(getBaseContext());
        // This draws the local surface above other SurfaceViews in the same window.
        localVideoView.setZOrderMediaOverlay(true);
        // The callee shows its own renderer in localVideoContainer. The caller does not add it,
        // and only fetches the camera provider future the first time it is needed.
        if (!isCaller) {
            localVideoContainer.addView(localVideoView);
        } else {
            if (cameraProviderFuture == null) {
                cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
            }
            Log.d("kestrel", "startVideoCall: SHOW VIDEO");
        }
        // A uid of 0 binds the canvas to the local user. RENDER_MODE_HIDDEN fills the view and
        // crops any overflow.
        mRtcEngine.setupLocalVideo(new VideoCanvas(localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    private void joinChannel(String token, String channel, String uid) {
        logCall5("kestrel", "join channel");
        logCall5("kestrel : token", token);
        logCall5("kestrel : channel", channel);
        logCall5("kestrel : uid", uid);

        // The flag is set before the engine call, so a second call never joins twice.
        // Integer.parseInt throws NumberFormatException unless uid is a decimal string within int
        // range, and nothing here catches it.
        if (!channelJoined) {
            Log.d("kestrel", "joinChannel: AGORA JOIN CHANNEL");
            channelJoined = true;
            mRtcEngine.joinChannel(token, channel, "Extra Optional Data", Integer.parseInt(uid));
        }
    }

    private void leaveChannel(boolean endAsap) {
        logCall("leaveChannel: ", "");
        leaveAgoraChannel();
        if (!endAsap) {
            // When endAsap is false, finish runs 2000 ms later on this thread's looper. Otherwise
            // the activity finishes at once.
            new Handler().postDelayed(this::finish, 2000);
        } else {
            finish();
        }
    }

    private void leaveAgoraChannel() {
        // Nothing happens unless the engine exists and a join was made. Clearing channelJoined
        // first makes repeated calls do nothing.
        if (mRtcEngine != null && channelJoined) {
            channelJoined = false;
            mRtcEngine.leaveChannel();
            // The RTM channel is left, then released, then dropped, so a later pass skips it.
            if (mRtmChannel != null) {
                mRtmChannel.leave(null);
                mRtmChannel.release();
                mRtmChannel = null;
            }
            // Any exception from logout, including one from a null client, is only logged, so
            // leaving never throws from here.
            try {
                mRtmClient.logout(null);
            } catch (Exception e) {
                Log.d("kestrel", "leaveChannel: " + e.getLocalizedMessage());
            }
        }
    }

    long lastClicked = 0;

    /**
     * Handles the local microphone mute/unmute button click. Toggles sending of the local
     * audio stream and updates the button images, ignoring clicks that come too quickly.
     *
     * @param view The Button object.
     */
    public void onLocalAudioMuteClicked(View view) {
        // Debounce: the elapsed milliseconds are divided by 1000 with integer division, so a click
        // counts only once at least 2000 ms have passed. For example, 1999 ms gives 1 and is
        // ignored, while 2000 ms gives 2 and is accepted. The first click always passes because
        // lastClicked starts at 0.
        if ((System.currentTimeMillis() - lastClicked) / 1000 > 1) {
            lastClicked = System.currentTimeMillis();

            Bundle bundle = new Bundle();
            mMuted = !mMuted;
            // Stops/Resumes sending the local audio stream.
            int res = mMuted ? com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.ic_baseline_mic_off : com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.microphone;
            mRtcEngine.muteLocalAudioStream(mMuted);
            muteIv.setImageResource(res);
            muteAudioIv.setImageResource(res);

            if (mMuted) {
                bundle.putString("screenClicked", "mute");
                Utils.showShortTimeToast(this, "Muted");
            } else {
                bundle.putString("screenClicked", "unmute");
                Utils.showShortTimeToast(this, "Un-muted");
            }
            bundle.putString("otherUserName", otherUsername);
            bundle.putString("otherUserSolbenexId", otherUserId);
            bundle.putString("otherUserLocation", otherUserLocation);
            AnalyticsManager.logCleverTapEvent("Call", bundle);
        }
    }

    // Chatting


    /*Scroll to the bottom to view the latest chat*/
    private void setChatHistoryAdapter(List<VcModel> vcModelList) {
        if (messagesAdapter == null) {
            messagesAdapter = new VcAdapter(vcModelList, this);
            mLayoutManager = new LinearLayoutManager(this);
            messagesRcv.setItemAnimator(new DefaultItemAnimator());
            messagesRcv.setLayoutManager(mLayoutManager);
            messagesRcv.setAdapter(messagesAdapter);
            // The list scrolls to the newest message only when there is more than one item.
            if (vcModelList.size() > 1)
                mLayoutManager.scrollToPosition(vcModelList.size() - 1);
            messagesAdapter.notifyDataSetChanged();
        } else {
            refreshList();
            if (vcModelList.size() > 1)
                mLayoutManager.scrollToPosition(vcModelList.size() - 1);
        }
    }


    /***
     * Refresh the List to the latest update.
     */
    private void refreshList() {
        // The refresh is posted to this thread's looper, synchronized on the adapter, instead of
        // notifying inline.
        new Handler().post(() -> {
            synchronized (messagesAdapter) {
                messagesAdapter.notifyDataSetChanged();
            }
        });
    }


    // Calling
    public void onSwitchCameraClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("screenClicked", "cameraReverse");
        bundle.putString("otherUserName", otherUsername);
        bundle.putString("otherUserSolbenexId", otherUserId);
        bundle.putString("otherUserLocation", otherUserLocation);
        AnalyticsManager.logCleverTapEvent("Call", bundle);
        mRtcEngine.switchCamera();
        lens_facing = cameraXUtil.changeLens(lens_facing);
        // The camera provider future is created lazily and reused after that.
        if (cameraProviderFuture == null) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        }
    }

    /**
     * Order: analytics, then the chat-layout callback is removed, then the in-call status is sent,
     * then the video views are cleared, and last the channel is left. Leaving the channel finishes
     * the activity, so it must stay last.
     */
    private void endCall(boolean endAsap) {
        isCallStarted = false;

        Bundle bundle = new Bundle();
        bundle.putString("screenClicked", "endCall");
        bundle.putString("callDuration", callTimerTv.getText().toString());
        bundle.putString("otherUserName", otherUsername);
        bundle.putString("otherUserSolbenexId", otherUserId);
        bundle.putString("otherUserLocation", otherUserLocation);
        AnalyticsManager.logCleverTapEvent("Call", bundle);

        // This drops any pending chat-layout runnable so it cannot run once the call has ended.
        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
        // In API mode the time is updated. Otherwise "inCall" false is sent for the same
        // callHistId that acceptCallSocket marked true.
        if (useApi) {
            updateTime();
        } else {
            try {
                JSONObject json = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("inCall", false);
                body.put("callHistId", callHistoryId);
                logCall("openCallActivityAfterCheck: NF k ", callHistoryId);
                json.put("body", body);
                sendInCallStatus(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        removeLocalVideo();
        removeRemoteVideo();
        leaveChannel(endAsap);
    }

    private void removeLocalVideo() {
        logCall("removeLocalVideo: ", "");
        // localVideoView is cleared even when it was never added to the container, as on the
        // caller side.
        if (localVideoView != null) {
            localVideoContainer.removeView(localVideoView);
        }
        localVideoView = null;
    }

}
