/*
 * No media or network is used, unlike the SDK. Only engines of this process meet, and their events
 * reach handlers on the main looper rather than on the SDK's own callback thread.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Stand-in for the Agora RTC v3 engine: no media flows. Engines of this process that join the same
 * channel report each other (join, first audio/video, video state, offline, stats) to their
 * handlers, posted to the main looper. The static destroy() ends the newest engine not yet destroyed.
 */
public class RtcEngine {

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final Deque<RtcEngine> LIVE = new ArrayDeque<>();
    private static int nextUid = 1000;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean destroyed;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean localVideo = true;
    private boolean audioEnabled = true;
    private boolean audioMuted;
    private final Set<Integer> videoFrom = new HashSet<>();
    private final Set<Integer> audioFrom = new HashSet<>();
    private final Runnable statsTick = new Runnable() {
        @Override
        public void run() {
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            synchronized (RtcEngine.class) {
                if (channel == null) return;
                stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
                stats.users = CHANNELS.get(channel).size();
            }
            handler.onRtcStats(stats);
            main.postDelayed(this, 2000);
        }
    };

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) throw new IllegalArgumentException("context and appId are required");
        RtcEngine engine = new RtcEngine(handler);
        synchronized (RtcEngine.class) {
            LIVE.addFirst(engine);
        }
        return engine;
    }

    public static void destroy() {
        synchronized (RtcEngine.class) {
            RtcEngine engine = LIVE.pollFirst();
            if (engine == null) return;
            engine.leave();
            engine.destroyed = true;
        }
    }

    /**
     * Returns a plain SurfaceView that nothing ever draws into, whereas the SDK's view shows
     * video.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * The token and optionalInfo are ignored, so joining never fails on a missing or expired token
     * as it can with the SDK.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (destroyed) return -7;
            if (channel != null) return -17;
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) CHANNELS.put(channelName, members = new ArrayList<>());
            channel = channelName;
            // A zero uid gets the next number counting up from 1000, whereas the SDK assigns a uid
            // of its own.
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            joinedAt = SystemClock.elapsedRealtime();
            final int me = uid;
            post(() -> handler.onConnectionStateChanged(3, 1));
            post(() -> handler.onJoinChannelSuccess(channelName, me, 0));
            for (RtcEngine other : members) {
                final int them = other.uid;
                other.post(() -> other.handler.onUserJoined(me, 0));
                post(() -> handler.onUserJoined(them, 0));
            }
            members.add(this);
            syncMedia(channelName);
            main.postDelayed(statsTick, 2000);
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (destroyed) return -7;
            leave();
        }
        return 0;
    }

    public int enableVideo() {
        return update(() -> videoEnabled = true);
    }

    public int disableVideo() {
        return update(() -> videoEnabled = false);
    }

    public int enableAudio() {
        return update(() -> audioEnabled = true);
    }

    public int disableAudio() {
        return update(() -> audioEnabled = false);
    }

    public int enableLocalVideo(boolean enabled) {
        return update(() -> localVideo = enabled);
    }

    public int muteLocalAudioStream(boolean muted) {
        return update(() -> audioMuted = muted);
    }

    /**
     * The encoder configuration, both canvases and the camera and speaker calls below are accepted
     * and ignored, while the SDK applies them.
     */
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return destroyed ? -7 : 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return destroyed ? -7 : 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return destroyed ? -7 : 0;
    }

    public int switchCamera() {
        return destroyed ? -7 : 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return destroyed ? -7 : 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return destroyed ? -7 : 0;
    }

    private int update(Runnable change) {
        synchronized (RtcEngine.class) {
            if (destroyed) return -7;
            change.run();
            if (channel != null) syncMedia(channel);
        }
        return 0;
    }

    /** Called with the class lock held. */
    private void leave() {
        if (channel == null) return;
        List<RtcEngine> members = CHANNELS.get(channel);
        members.remove(this);
        if (members.isEmpty()) CHANNELS.remove(channel);
        final int me = uid;
        for (RtcEngine other : members) {
            if (other.videoFrom.remove(me)) other.post(() -> other.handler.onRemoteVideoStateChanged(me, 0, 7, other.elapsed()));
            other.audioFrom.remove(me);
            other.post(() -> other.handler.onUserOffline(me, 0));
        }
        videoFrom.clear();
        audioFrom.clear();
        channel = null;
        main.removeCallbacks(statsTick);
        post(() -> handler.onConnectionStateChanged(1, 5));
    }

    /** Reports every start or stop of audio and video between the members of a channel. */
    private static void syncMedia(String channelName) {
        List<RtcEngine> members = CHANNELS.get(channelName);
        for (RtcEngine receiver : members) {
            for (RtcEngine sender : members) {
                if (sender == receiver) continue;
                final int from = sender.uid;
                final int elapsed = receiver.elapsed();
                final IRtcEngineEventHandler h = receiver.handler;
                boolean video = sender.videoEnabled && sender.localVideo && receiver.videoEnabled;
                if (video && receiver.videoFrom.add(from)) {
                    // The 640 by 360 size is fixed here, not the size of a decoded stream.
                    receiver.post(() -> h.onFirstRemoteVideoDecoded(from, 640, 360, elapsed));
                    receiver.post(() -> h.onFirstRemoteVideoFrame(from, 640, 360, elapsed));
                    receiver.post(() -> h.onRemoteVideoStateChanged(from, 2, 6, elapsed));
                } else if (!video && receiver.videoFrom.remove(from)) {
                    final int reason = receiver.videoEnabled ? 5 : 3;
                    receiver.post(() -> h.onRemoteVideoStateChanged(from, 0, reason, elapsed));
                }
                boolean audio = sender.audioEnabled && !sender.audioMuted && receiver.audioEnabled;
                if (audio && receiver.audioFrom.add(from)) {
                    receiver.post(() -> h.onFirstRemoteAudioFrame(from, elapsed));
                    receiver.post(() -> h.onFirstRemoteAudioDecoded(from, elapsed));
                } else if (!audio) {
                    receiver.audioFrom.remove(from);
                }
            }
        }
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    private void post(Runnable callback) {
        main.post(callback);
    }
}
