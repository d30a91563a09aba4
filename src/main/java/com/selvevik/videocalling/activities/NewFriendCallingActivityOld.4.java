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

import androidx.camera.core.Camera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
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

import io.agora.rtc.Constants;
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
 * Call screen for a friend video call. Video runs through the Agora RTC engine, call state and
 * gifts go over either the socket or the HTTP API depending on useApi, and gem purchases come back
 * through the billing handler.
 */
public class NewFriendCallingActivityOld extends BaseActivity implements Result, BillingProcessor.IBillingHandler {

    /**
     * Static, so the value outlives this activity instance and is shared by every instance in the
     * process until it is overwritten.
     */
    private static String callHistoryId = "";
    private static boolean useApi;
    private final IRtcEngineEventHandler mRtcEventHandler;
    boolean isCallStarted;
    boolean isCaller;
    private SurfaceView remoteVideoView;
    private SurfaceView localVideoView;
    RecyclerView messagesRcv;
    CircleImageView receiverIv, receiverIv2;
    ImageView muteIv, endCallingIv, endCallIv;
    FrameLayout localVideoContainer;
    PreviewView receiverLocalVideoContainer;
    RelativeLayout remoteVideoContainer, chatLayout;
    ImageView remoteUserIv;
    TextView remoteUserNameTv, remoteUserLocationTv, callTimerTv;
    private VcAdapter messagesAdapter;
    private GemsAdapter gemsAdapter;
    private GiftsAdapter giftsAdapter;
    private LinearLayoutManager mLayoutManager;
    private RtcEngine mRtcEngine;
    Session session;
    private int lens_facing;
    private boolean mMuted;
    private ChatManager mChatManager;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    private Socket mSocket;
    String otherUserId, otherUserProfilePic, otherUsername, otherUserLocation;
    Handler callingHandler, chatLayoutVisibilityHandler;
    private final Runnable callingRunnable;
    Runnable chatLayoutVisibilityRunnable;
    private String userPlaceholderUrl;
    private List<GiftModel> giftModelList;
    private List<GemsModel> gemsModelList;
    private List<VcModel> messagesModelList;
    Camera cameraX;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    PopupWindow popup_gifts;
    private String selectedGiftImageUrl;
    private String gemsProductId;
    private int totalDuration;
    private int solbenexCoins;
    private int amountPaid;
    private String productId;
    /**
     * Guards joinChannel and leaveAgoraChannel so each runs at most once per join.
     */
    boolean channelJoined;
    Bundle coin_send_bundle;

    /**
     * The socket accept is emitted before local setup in accept_call(). The inner try means a
     * failure while building the in-call status cannot undo an accept that was already sent.
     */
    private void acceptCallSocket(JSONObject data) {
        try {
            mSocket.emit("accept_call_v2", data);

            accept_call();
            try {
                JSONObject body = new JSONObject();
                JSONObject inner = new JSONObject();
                inner.put("inCall", true);
                inner.put("callHistId", callHistoryId);

                body.put("body", inner);
                logCall2("aishik", "acceptCallSocket: " + body);
                sendInCallStatus(body);
            } catch (Exception e) {
                logCall("acceptCallSocket: ", e.getLocalizedMessage());
            }
        } catch (Exception e) {
            Log.d("aishik", "acceptCallSocket: " + e.getLocalizedMessage());
        }
    }

    public void init() {
        // otherUserProfilePic must be non-null here; isEmpty() on null throws before any view is
        // filled.
        if (otherUserProfilePic.isEmpty()) {
            Glide.with(this).load(userPlaceholderUrl).into(receiverIv);
            Glide.with(this).load(userPlaceholderUrl).into(receiverIv2);
        } else {
            Glide.with(this).load(otherUserProfilePic).into(receiverIv);
            Glide.with(this).load(otherUserProfilePic).into(receiverIv2);
        }

        if (otherUserProfilePic.isEmpty()) {
            Glide.with(this).load(userPlaceholderUrl).into(remoteUserIv);
        } else {
            Glide.with(this).load(otherUserProfilePic).into(remoteUserIv);
        }

        remoteUserNameTv.setText(otherUsername);
        remoteUserLocationTv.setText(otherUserLocation);

        giftsAdapter = new GiftsAdapter(giftModelList, this, model -> {
            selectedGiftImageUrl = model.getImage();
            // The gift is sent only when the session's gem balance covers its cost. Otherwise a
            // toast is shown and nothing is sent.
            if (session.getgems() >= model.getGems()) {
                logCall4("solbenex", "init: ", otherUserId);
                // When the other id equals the session id, the gift is addressed to the session
                // id. Both branches build the same payload shape.
                if (!(otherUserId.equals(session.getid()))) {
                    if (useApi) {
                        sendGift(otherUserId, model.getSuperlove(), model.getGems());
                    } else {
                        try {
                            JSONObject inner = new JSONObject();
                            JSONObject body = new JSONObject();
                            inner.put("friendId", otherUserId);
                            inner.put("gems", model.getGems());
                            inner.put("superLove", model.getSuperlove());
                            inner.put("giftsConfigImage", selectedGiftImageUrl);
                            body.put("body", inner);
                            sendGiftSocket(body);
                        } catch (Exception e) {
                            Log.d("aishik", "init: AA " + e.getLocalizedMessage());
                        }
                    }
                } else {
                    if (useApi) {
                        sendGift(session.getid(), model.getSuperlove(), model.getGems());
                    } else {
                        try {
                            JSONObject body = new JSONObject();
                            JSONObject inner = new JSONObject();
                            inner.put("friendId", session.getid());
                            inner.put("gems", model.getGems());
                            inner.put("superLove", model.getSuperlove());
                            inner.put("giftsConfigImage", selectedGiftImageUrl);
                            body.put("body", inner);
                            sendGiftSocket(body);
                        } catch (Exception e) {
                            Log.d("aishik", "init: BB " + e.getLocalizedMessage());
                        }
                    }
                }

            } else {
                Utils.showShortTimeToast(this, "Don't have sufficient Solbenex coins.");
            }
            // The popup is dismissed whether or not the gift was sent.
            if (popup_gifts != null && popup_gifts.isShowing()) {
                popup_gifts.dismiss();
            }
        });

        gemsAdapter = new GemsAdapter(this, gemsModelList, model -> {
            // An offer price of "is_ad_video" marks a rewarded ad instead of a purchase. The
            // result returns through onActivityResult with request code 1.
            if (model.getOfferPrice().equalsIgnoreCase("is_ad_video")) {
                solbenexCoins = Integer.parseInt(model.getOfferGemsCount());
                Intent ad_intent = new Intent(NewFriendCallingActivityOld.this, AdActivity.class);
                startActivityForResult(ad_intent, 1);
            } else {
                productId = model.getProductId();
                gemsProductId = model.getProductId();

                solbenexCoins = Integer.parseInt(model.getOfferGemsCount());
                // The offer price must be a plain integer string here, or parseInt throws.
                // coin_send_bundle must already be created before this listener fires.
                amountPaid = Integer.parseInt(model.getOfferPrice());
                coin_send_bundle.putString("GIftCoinValue", amountPaid + "");
                coin_send_bundle.putString("giftSent", "yes");
                coin_send_bundle.putString("route", "FindPal");

                doHealthCheck();
            }
        });

        endCallingIv.setOnClickListener(view -> {
            try {
                Bundle event_end_call = new Bundle();
                event_end_call.putString("type", "FRIEND");
                event_end_call.putString("findGender", session.getpref_gender());
                event_end_call.putString("findRegion", session.getpref_country());
                event_end_call.putString("myGender", session.getgender());
                event_end_call.putString("myUserName", session.getusername());
                event_end_call.putString("myUserId", session.getid());
                event_end_call.putString("otherUserRegion", otherUserLocation);
                event_end_call.putString("otherUserId", otherUserId);
                event_end_call.putString("otherUserName", otherUsername);
                event_end_call.putString("callDurationTimer", callTimerTv.getText().toString());
                event_end_call.putInt("callDuration", totalDuration);
                event_end_call.putInt("myUpdatedCoinBalance", session.getgems());
                event_end_call.putString("reason", "User ended the call");
                event_end_call.putString("type", "Friend_Video");
                AnalyticsManager.logCleverTapEvent("CallEnded", event_end_call);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pending calling runnable is cancelled first so it cannot fire after the reject
            // has been sent.
            callingHandler.removeCallbacks(callingRunnable);
            try {
                JSONObject data = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("userCallHistoryId", callHistoryId);
                data.put("body", body);
                // reject_call_v2 is emitted before endCall, because endCall tears down the views
                // and may finish the activity.
                mSocket.emit("reject_call_v2", data);
                logCall2("aishik", "init: rejecting " + data);
                logCall2("aishik", "CALL REJECTED BY CALLER" + data);
            } catch (JSONException e) {
                logCall("endCall: ", e.getLocalizedMessage());
            }
            logCall2("aishik", "h: ");
            endCall(true);
        });
        endCallIv.setOnClickListener(view -> {
            try {
                Bundle event_end_call = new Bundle();
                event_end_call.putString("type", "FRIEND");
                event_end_call.putString("findGender", session.getpref_gender());
                event_end_call.putString("findRegion", session.getpref_country());
                event_end_call.putString("myGender", session.getgender());
                event_end_call.putString("myUserName", session.getusername());
                event_end_call.putString("myUserId", session.getid());
                event_end_call.putString("otherUserRegion", otherUserLocation);
                event_end_call.putString("otherUserId", otherUserId);
                event_end_call.putString("otherUserName", otherUsername);
                event_end_call.putString("callDurationTimer", callTimerTv.getText().toString());
                event_end_call.putInt("callDuration", totalDuration);
                event_end_call.putInt("myUpdatedCoinBalance", session.getgems());
                event_end_call.putString("type", "Friend_Video");
                AnalyticsManager.logCleverTapEvent("CallEnded", event_end_call);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (useApi) {
                if (mRtmChannel != null) {
                    mRtmChannel.leave(null);
                }
                if (mRtmClient != null) {
                    mRtmClient.logout(null);
                }
            } else {
                if (!(otherUserId == null || otherUserId.length() == 0)) {
                    try {
                        // This is the remainder of seconds past whole minutes. For example, 135
                        // gives 135 - 120 = 15, and 120 gives 0. The zero check returns the same
                        // value the formula would.
                        int finalCallTime = (totalDuration != 0) ? totalDuration - ((totalDuration / 60) * 60) : 0;
                        JSONObject data = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("friendId", otherUserId);
                        body.put("callDuration", finalCallTime);
                        body.put("userCallHistoryId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF j ", callHistoryId);
                        data.put("body", body);
                        leaveCallSocket(data);
                        unregisterListeners();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                JSONObject data = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("userCallHistoryId", callHistoryId);
                data.put("body", body);
                logCall2("aishik", "REJECTED AFTER CALL STARTED " + data);
                // reject_call_v2 is sent here on both the API and socket paths, after the leave
                // above.
                mSocket.emit("reject_call_v2", data);
            } catch (JSONException e) {
                logCall("endCall: ", e.getLocalizedMessage());
            }
            logCall2("aishik", "i: ");
            endCall(true);
        });

        getGems();
        getGifts();
        Log.d("aishik", "init: gone a");
        chatLayout.setVisibility(View.GONE);
        mChatManager = SolbenexApplication.get().getChatManager();
        // mRtmClient comes from the application-wide ChatManager, so logging it out affects that
        // shared client.
        mRtmClient = mChatManager.getRtmClient();
    }

    private void initializeEngine() {
        try {
            logCall5("aishik", "engine init");
            // If create throws, mRtcEngine stays null. setupVideoConfig and the other engine calls
            // would then throw, and only leaveAgoraChannel checks for null.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            logCall("initializeEngine: ", e.getLocalizedMessage());
        }
    }

    private void setupVideoConfig() {
        mRtcEngine.enableVideo();
        // 640x360 at 15 fps, locked to portrait. A bitrate of 0 selects the SDK's standard bitrate
        // for that resolution and frame rate.
        mRtcEngine.setVideoEncoderConfiguration((new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT)));
    }

    private void setupLocalVideo() {
        localVideoView = RtcEngine.CreateRendererView(getBaseContext());
        // Draws the local surface above the remote SurfaceView so the small preview is not hidden
        // behind it.
        localVideoView.setZOrderMediaOverlay(true);
        // Only the callee shows the Agora renderer. The caller's preview comes from CameraX in
        // receiverLocalVideoContainer, so here it only gets the provider future.
        if (!isCaller) {
            localVideoContainer.addView(localVideoView);
        } else {
            if (cameraProviderFuture == null) {
                cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
            }
            Log.d("aishik", "startVideoCall: SHOW VIDEO");
        }
        // uid 0 stands for the local user in the canvas.
        mRtcEngine.setupLocalVideo(new VideoCanvas(localVideoView, Constants.RENDER_MODE_HIDDEN, 0));
    }

    private void joinChannel(String token, String channel, String control_that_data) {
        logCall5("aishik", "join channel");
        logCall5("aishik : token", token);
        logCall5("aishik : channel", channel);
        logCall5("aishik : uid", control_that_data);
        // The flag is set before the engine call so a second call cannot join twice. The uid
        // string must parse as an int, or parseInt throws after the flag is already set.
        if (!channelJoined) {
            Log.d("aishik", "joinChannel: AGORA JOIN CHANNEL");
            channelJoined = true;
            mRtcEngine.joinChannel(token, channel, "Extra Optional Data", Integer.parseInt(control_that_data));
        }
    }

    // leave channel and end chat
    private void leaveChannel(boolean endActivityImmediate) {
        logCall("leaveChannel: ", "");
        leaveAgoraChannel();

        // Not finishing immediately leaves the screen up for two seconds before finish().
        if (!endActivityImmediate)
            new Handler().postDelayed(this::finish, 2000);
        else finish();
    }

    private void leaveAgoraChannel() {
        // Resetting channelJoined first turns repeat calls into no-ops. If the engine never
        // joined, the RTM channel and client are left untouched.
        if (mRtcEngine != null && channelJoined) {
            channelJoined = false;
            mRtcEngine.leaveChannel();

            if (mRtmChannel != null) {
                mRtmChannel.leave(null);
                // The channel is released and nulled so a later leave does not touch a released
                // object.
                mRtmChannel.release();
                mRtmChannel = null;
            }
            try {
                // Wrapped so a null or failing RTM client cannot stop teardown.
                mRtmClient.logout(null);
            } catch (Exception e) {
                Log.d("aishik", "leaveChannel: " + e.getLocalizedMessage());
            }
        }
    }

    public void onLocalAudioMuteClicked(View view) {
        Bundle event_mute = new Bundle();
        mMuted = !mMuted;
        // The icon shows the state the next tap will switch to.
        int res_id = mMuted ? R.drawable.ic_unmute_new : R.drawable.ic_mute_new;
        mRtcEngine.muteLocalAudioStream(mMuted);
        muteIv.setImageResource(res_id);
        if (mMuted) {
            event_mute.putString("screenClicked", "mute");
            Utils.showShortTimeToast(this, "Muted");
        } else {
            event_mute.putString("screenClicked", "unmute");
            Utils.showShortTimeToast(this, "Un-muted");
        }
        event_mute.putString("otherUserName", otherUsername);
        event_mute.putString("otherUserSolbenexId", otherUserId);
        event_mute.putString("otherUserLocation", otherUserLocation);
        AnalyticsManager.logCleverTapEvent("Call", event_mute);
    }


    private void setChatHistoryAdapter(List<VcModel> messagesList) {
        if (messagesAdapter == null) {
            messagesAdapter = new VcAdapter(messagesList, this);
            mLayoutManager = new LinearLayoutManager(this);
            messagesRcv.setItemAnimator(new DefaultItemAnimator());
            messagesRcv.setLayoutManager(mLayoutManager);
            messagesRcv.setAdapter(messagesAdapter);
            // With one item, position 0 is already in view, so there is nothing to scroll.
            if (messagesList.size() > 1) {
                mLayoutManager.scrollToPosition(messagesList.size() - 1);
            }
            messagesAdapter.notifyDataSetChanged();
        } else {
            refreshList();
            if (messagesList.size() > 1) {
                mLayoutManager.scrollToPosition(messagesList.size() - 1);
            }
        }
    }

    private void refreshList() {
        // new Handler() binds to the looper of the calling thread, so the refresh runs later on
        // that thread.
        new Handler().post(
                () -> {
                    synchronized (messagesAdapter) {
                        messagesAdapter.notifyDataSetChanged();
                    }
                }
        );
    }

    public void onSwitchCameraClicked(View view) {
        Bundle event_camera_reverse = new Bundle();
        event_camera_reverse.putString("screenClicked", "cameraReverse");
        event_camera_reverse.putString("otherUserName", otherUsername);
        event_camera_reverse.putString("otherUserSolbenexId", otherUserId);
        event_camera_reverse.putString("otherUserLocation", otherUserLocation);
        AnalyticsManager.logCleverTapEvent("Call", event_camera_reverse);
        mRtcEngine.switchCamera();

        // The Agora camera and the CameraX preview are switched together so both stay on the same
        // lens.
        lens_facing = cameraXUtil.changeLens(lens_facing);
        if (cameraProviderFuture == null) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(NewFriendCallingActivityOld.this);
        }
        cameraXUtil.startCamera(lens_facing, cameraProviderFuture, receiverLocalVideoContainer, cameraX, this, this);
    }

    private void endCall(boolean endActivityImmediate) {
        // The order matters. Analytics reads callTimerTv before teardown, the status update goes
        // out before the channel is left, and leaveChannel may finish the activity at once.
        isCallStarted = false;
        Bundle event_end_call = new Bundle();
        event_end_call.putString("screenClicked", "endCall");
        event_end_call.putString("callDuration", callTimerTv.getText().toString());
        event_end_call.putString("otherUserName", otherUsername);
        event_end_call.putString("otherUserSolbenexId", otherUserId);
        event_end_call.putString("otherUserLocation", otherUserLocation);
        AnalyticsManager.logCleverTapEvent("Call", event_end_call);

        // Stops the pending chat-layout runnable from touching views after teardown.
        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
        if (useApi) {
            updateTime();
        } else {
            try {
                JSONObject data = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("inCall", false);
                body.put("callHistId", callHistoryId);
                logCall("openCallActivityAfterCheck: NF k ", callHistoryId);
                data.put("body", body);
                sendInCallStatus(data);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        removeLocalVideo();
        removeRemoteVideo();

        leaveChannel(endActivityImmediate);
    }

    private void removeLocalVideo() {
        logCall("removeLocalVideo: ", "");
        if (localVideoView != null) {
            localVideoContainer.removeView(localVideoView);
        }
        // Nulled so a repeat call skips removeView.
        localVideoView = null;
    }

    // Set up remote video view
    private void setupRemoteVideo(int uid) {
        int count = remoteVideoContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            View v = remoteVideoContainer.getChildAt(i);
            // Renderer views are tagged with their uid. If a view for this uid already exists, a
            // second one is not added.
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }

        if (view != null) {
            return;
        }
        logCall5("solbenex", "setupRemoteVideo: ");
        remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
        remoteVideoContainer.addView(remoteVideoView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteVideoView, Constants.RENDER_MODE_HIDDEN, uid));
        // Only the most recently created renderer is held in remoteVideoView, and that is the one
        // removeRemoteVideo takes out.
        remoteVideoView.setTag(uid);
    }

    private void onRemoteUserLeft() {
        logCall("onRemoteUserLeft: ", "");
        removeRemoteVideo();
        logCall5("solbenex", "onRemoteUserLeft: ");
    }

    // Clear remote video view
    private void removeRemoteVideo() {
        logCall("removeRemoteVideo: ", "");
        if (remoteVideoView != null) {
            remoteVideoContainer.removeView(remoteVideoView);
        }
        remoteVideoView = null;
    }

}
