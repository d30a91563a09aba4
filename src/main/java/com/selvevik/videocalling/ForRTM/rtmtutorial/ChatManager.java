/*
 * Creates one RTM client in init() and passes each of its callbacks on to the listeners registered
 * at that moment. Screens call registerListener when they start listening and unregisterListener
 * when they stop. Peer text messages that arrive with no listener are buffered per peer, read with
 * getAllOfflineMessages and cleared with removeAllOfflineMessages. The listener list and the
 * buffer are touched only inside synchronized methods, because callbacks and screen calls can come
 * from different threads.
 */
package com.selvevik.videocalling.ForRTM.rtmtutorial;

import android.content.Context;
import android.util.Log;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

/**
 * The app-wide Agora RTM client. Its events go to every registered listener; a peer message that
 * arrives while no listener is registered is kept as an offline message of that peer.
 */
public class ChatManager {
    private static final String TAG = ChatManager.class.getSimpleName();

    private final Context mContext;
    private RtmClient mRtmClient;
    private SendMessageOptions mSendMsgOptions;
    private final List<RtmClientListener> mListenerList = new ArrayList<>();
    /**
     * Maps a peer id to its text messages in arrival order. A peer's entry only grows until
     * removeAllOfflineMessages drops it.
     */
    private final Map<String, List<RtmMessage>> mOfflineMessages = new HashMap<>();

    public ChatManager(Context context) {
        mContext = context;
    }

    public void init() {
        String appID = mContext.getString(R.string.agora_app_id);
        try {
            // The listener passed here is the only one the SDK knows; it forwards every event to
            // mListenerList.
            mRtmClient = RtmClient.createInstance(mContext, appID, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    // Each callback walks a snapshot from listeners(), so a listener can
                    // unregister itself during the call without breaking the loop.
                    for (RtmClientListener listener : listeners()) {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                    List<RtmClientListener> listeners = listeners();
                    // Only peer text messages are buffered. Images, files and every other event
                    // that reaches no listener are not kept.
                    if (listeners.isEmpty()) {
                        addOfflineMessage(peerId, rtmMessage);
                    } else {
                        for (RtmClientListener listener : listeners) {
                            listener.onMessageReceived(rtmMessage, peerId);
                        }
                    }
                }

                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId) {
                    for (RtmClientListener listener : listeners()) {
                        listener.onImageMessageReceivedFromPeer(rtmImageMessage, peerId);
                    }
                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String peerId) {
                    for (RtmClientListener listener : listeners()) {
                        listener.onFileMessageReceivedFromPeer(rtmFileMessage, peerId);
                    }
                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
                    for (RtmClientListener listener : listeners()) {
                        listener.onMediaUploadingProgress(progress, requestId);
                    }
                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
                    for (RtmClientListener listener : listeners()) {
                        listener.onMediaDownloadingProgress(progress, requestId);
                    }
                }

                @Override
                public void onTokenExpired() {
                    for (RtmClientListener listener : listeners()) {
                        listener.onTokenExpired();
                    }
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
                    for (RtmClientListener listener : listeners()) {
                        listener.onPeersOnlineStatusChanged(status);
                    }
                }
            });
        } catch (Exception e) {
            // If creation fails, mRtmClient stays null, so getRtmClient can return null and
            // callers must check it.
            Log.e(TAG, Log.getStackTraceString(e));
        }
        // Made even when client creation failed, so getSendMessageOptions returns an object after
        // any init().
        mSendMsgOptions = new SendMessageOptions();
    }

    public RtmClient getRtmClient() {
        return mRtmClient;
    }

    public synchronized void registerListener(RtmClientListener listener) {
        mListenerList.add(listener);
    }

    public synchronized void unregisterListener(RtmClientListener listener) {
        mListenerList.remove(listener);
    }

    public SendMessageOptions getSendMessageOptions() {
        return mSendMsgOptions;
    }

    /**
     * The messages kept for this peer, oldest first; an empty list when there are none.
     */
    public synchronized List<RtmMessage> getAllOfflineMessages(String peerId) {
        List<RtmMessage> messages = mOfflineMessages.get(peerId);
        // A copy in both cases, so callers can change the result without touching the buffer.
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    public synchronized void removeAllOfflineMessages(String peerId) {
        mOfflineMessages.remove(peerId);
    }

    private synchronized List<RtmClientListener> listeners() {
        // The copy is taken under the lock, and dispatch then runs without holding it, so listener
        // code cannot block register or unregister calls.
        return new ArrayList<>(mListenerList);
    }

    private synchronized void addOfflineMessage(String peerId, RtmMessage message) {
        // The first message from a peer creates that peer's list.
        List<RtmMessage> messages = mOfflineMessages.get(peerId);
        if (messages == null) {
            messages = new ArrayList<>();
            mOfflineMessages.put(peerId, messages);
        }
        messages.add(message);
    }
}
