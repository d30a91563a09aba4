/*
 * The token is ignored and never expires, so onTokenExpired and the peer online-status and media
 * progress callbacks are never raised, unlike the SDK.
 */
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Agora RTM client: no server. Clients of this process logged in with a user id
 * receive the peer messages sent to that id; results and events are posted to the main looper.
 * Error codes are the real SDK's.
 */
public class RtmClient {

    private static final Map<String, List<RtmClient>> ONLINE = new HashMap<>();

    private final RtmClientListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    final List<RtmChannel> joined = new ArrayList<>();
    String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /**
     * The context and app id are only checked, never used, and each call makes a new client.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) throw new IllegalArgumentException("context and appId are required");
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (this.userId != null) {
                fail(callback, 8, "already logged in");
                return;
            }
            if (userId == null || userId.trim().isEmpty()) {
                fail(callback, 3, "invalid user id");
                return;
            }
            this.userId = userId;
            List<RtmClient> clients = ONLINE.get(userId);
            if (clients == null) ONLINE.put(userId, clients = new ArrayList<>());
            clients.add(this);
            notifyState(3, 2);
            succeed(callback, null);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (userId == null) {
                fail(callback, 102, "not logged in");
                return;
            }
            for (RtmChannel channel : new ArrayList<>(joined)) channel.quit();
            List<RtmClient> clients = ONLINE.get(userId);
            clients.remove(this);
            if (clients.isEmpty()) ONLINE.remove(userId);
            userId = null;
            notifyState(1, 6);
            succeed(callback, null);
        }
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(this, channelId, listener);
    }

    /**
     * The options are ignored, and the message goes only to clients of this process that are
     * logged in as peerId.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (userId == null) {
                fail(callback, 102, "not logged in");
                return;
            }
            List<RtmClient> peers = ONLINE.get(peerId);
            if (peers == null) {
                fail(callback, 3, "peer unreachable");
                return;
            }
            final String from = userId;
            for (RtmClient peer : peers) {
                final RtmMessage copy = new RtmMessage();
                copy.setText(message.getText());
                if (peer.listener != null) peer.post(() -> peer.listener.onMessageReceived(copy, from));
            }
            succeed(callback, null);
        }
    }

    private void notifyState(int state, int reason) {
        if (listener != null) post(() -> listener.onConnectionStateChanged(state, reason));
    }

    void post(Runnable runnable) {
        main.post(runnable);
    }

    <T> void succeed(ResultCallback<T> callback, T result) {
        if (callback != null) post(() -> callback.onSuccess(result));
    }

    void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) post(() -> callback.onFailure(new ErrorInfo(code, description)));
    }
}
