/*
 * Reads the caller's name, image and the Agora token, channel and uid from the intent, shows a
 * calling layout and joins the channel straight away. When the remote user joins, remoteJoined
 * shows their video, hides the calling layout and starts the timer. Every way out runs endCall:
 * the buttons, back, the remote user leaving, a join failure and destroy. The ended flag limits
 * endCall to a single run.
 */
package com.selvevik.videocalling.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.ActivityFriendsCallBinding;
import com.bumptech.glide.Glide;
import com.privario.SolbenexApplication;

import org.json.JSONObject;

import java.util.Locale;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.socket.client.Socket;

/**
 * Callee side of an accepted friend video call (started by CallorAnswerActivity): joins the Agora
 * channel with the given token and uid, shows both videos and a timer, and ends with
 * leave_friend_v2 to the caller.
 */
public class FriendsCallActivity extends AppCompatActivity {

    private ActivityFriendsCallBinding binding;
    private RtcEngine mRtcEngine;
    /**
     * fromUser is the caller's id; it is sent back as friendId when the call ends.
     */
    private String fromUser, name, callerImage, token, channel, uid;
    private boolean muted = false;
    private boolean ended = false;
    /**
     * Set when the remote user joins; 0 means the call never connected.
     */
    private long startTime = 0;
    private final Handler timerHandler = new Handler();

    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows elapsed whole seconds as mm:ss, so 125 s shows "02:05". Minutes are not capped
            // at 59, so 3600 s shows "60:00".
            long seconds = (SystemClock.uptimeMillis() - startTime) / 1000;
            binding.callTimer.setText(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
            // Re-posts itself every second until endCall removes it.
            timerHandler.postDelayed(this, 1000);
        }
    };

    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserJoined(final int uid, int elapsed) {
            // Engine callbacks arrive off the main thread, so view work is moved onto it.
            runOnUiThread(() -> remoteJoined(uid));
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            // Any remote user going offline ends the call.
            runOnUiThread(() -> endCall());
        }

        @Override
        public void onError(int err) {
            Log.e("FriendsCallActivity", "agora error " + err);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFriendsCallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Marks this as the app's current activity; onResume sets it again after another screen
        // has taken over.
        SolbenexApplication.setActivity(this);

        fromUser = getIntent().getStringExtra("fromUser");
        name = getIntent().getStringExtra("name");
        callerImage = getIntent().getStringExtra("callerImage");
        token = getIntent().getStringExtra("token");
        channel = getIntent().getStringExtra("channel");
        uid = getIntent().getStringExtra("uid");

        binding.name.setText(name);
        binding.remoteName.setText(name);
        if (callerImage != null && !callerImage.isEmpty()) {
            Glide.with(this).load(callerImage).into(binding.imageView);
            Glide.with(this).load(callerImage).into(binding.remoteDpp);
        }
        // Stays visible until the remote user joins.
        binding.layoutCalling.setVisibility(View.VISIBLE);

        binding.ivEndCall.setOnClickListener(v -> endCall());
        binding.ivEndCallIncall.setOnClickListener(v -> endCall());
        binding.close.setOnClickListener(v -> endCall());
        binding.toogleMic.setOnClickListener(v -> {
            muted = !muted;
            if (mRtcEngine != null) {
                // The null check is needed because endCall sets the engine to null.
                mRtcEngine.muteLocalAudioStream(muted);
            }
            // Half transparency marks the mic as muted.
            binding.toogleMic.setAlpha(muted ? 0.5f : 1f);
        });
        binding.switchCameraa.setOnClickListener(v -> {
            if (mRtcEngine != null) {
                mRtcEngine.switchCamera();
            }
        });

        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.enableVideo();
            SurfaceView localVideoView = RtcEngine.CreateRendererView(getBaseContext());
            // Draws the local preview above the remote SurfaceView in the same window.
            localVideoView.setZOrderMediaOverlay(true);
            binding.localVideoViewContainer.addView(localVideoView);
            mRtcEngine.setupLocalVideo(new VideoCanvas(localVideoView, Constants.RENDER_MODE_HIDDEN, 0));
            // uid arrives as a string. A missing or non-numeric value throws here and ends the
            // call through the catch.
            mRtcEngine.joinChannel(token, channel, "", Integer.parseInt(uid));
        } catch (Exception e) {
            Log.e("FriendsCallActivity", "join: " + e.getMessage());
            endCall();
        }
    }

    private void remoteJoined(int remoteUid) {
        // A join event queued before the call ended must not touch the released engine.
        if (ended) {
            return;
        }
        SurfaceView remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
        binding.remoteVideoViewContainer.addView(remoteVideoView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteVideoView, Constants.RENDER_MODE_HIDDEN, remoteUid));
        binding.layoutCalling.setVisibility(View.GONE);
        // The timer starts only now, so callDuration counts connected time and not ringing.
        startTime = SystemClock.uptimeMillis();
        timerHandler.post(timerRunnable);
    }

    /**
     * Tells the caller the call is over, leaves the channel and closes the screen; runs once.
     */
    private void endCall() {
        if (ended) {
            return;
        }
        ended = true;
        // Stops the timer before the screen closes.
        timerHandler.removeCallbacks(timerRunnable);
        // Seconds since the remote user joined, or 0 if they never did.
        long callDuration = startTime == 0 ? 0 : (SystemClock.uptimeMillis() - startTime) / 1000;
        Socket mSocket = SolbenexApplication.getmSocket();
        if (mSocket != null) {
            try {
                JSONObject body = new JSONObject();
                body.put("friendId", fromUser);
                body.put("callDuration", callDuration);
                JSONObject data = new JSONObject();
                // Sent as {"body": {"friendId": ..., "callDuration": seconds}}; it is skipped
                // silently when no socket exists.
                data.put("body", body);
                mSocket.emit("leave_friend_v2", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            // destroy() releases the engine created in onCreate. The field is nulled, so the mic
            // and camera buttons do nothing afterwards.
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back ends the call, and finish() in endCall closes the screen in place of the default
        // handling.
        endCall();
    }

    @Override
    protected void onDestroy() {
        // Covers the screen being destroyed without a button press; after a normal end the ended
        // flag makes this a no-op.
        endCall();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(this);
    }
}
