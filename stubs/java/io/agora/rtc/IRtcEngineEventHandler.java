/*
 * Only these callbacks exist, and RtcStats holds two of the SDK's many fields; RtcEngine never
 * raises onError or onStreamMessage.
 */
package io.agora.rtc;

/**
 * Stand-in for the Agora RTC v3 event handler: the callbacks the app overrides, empty by default.
 * RtcEngine calls them on the main looper.
 */
public abstract class IRtcEngineEventHandler {

    /** Call statistics reported every two seconds while in a channel. */
    public static class RtcStats {
        /** Seconds since joining the channel. */
        public int totalDuration;
        /** Users in the channel, this one included. */
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int err) {
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
    }

    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    public void onRtcStats(RtcStats stats) {
    }
}
