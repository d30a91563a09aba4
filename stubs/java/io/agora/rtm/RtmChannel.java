/*
 * Channel attributes and image or file messages are not supported, so onAttributesUpdated and the
 * image and file callbacks are never called, unlike the SDK.
 */
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an Agora RTM channel: channel objects of this process joined to the same id see
 * each other's messages, joins and leaves; results and events are posted to the main looper.
 */
public class RtmChannel {

    private static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();

    private final RtmClient client;
    private final String id;
    private final RtmChannelListener listener;
    private String memberId;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (client.userId == null) {
                client.fail(callback, 102, "not logged in");
                return;
            }
            if (memberId != null) {
                client.fail(callback, 6, "already joined");
                return;
            }
            memberId = client.userId;
            client.joined.add(this);
            List<RtmChannel> members = JOINED.get(id);
            if (members == null) JOINED.put(id, members = new ArrayList<>());
            final RtmChannelMember me = new RtmChannelMember(memberId, id);
            for (RtmChannel other : members) other.event(() -> other.listener.onMemberJoined(me));
            members.add(this);
            client.succeed(callback, null);
            countUpdated(members);
        }
    }

    public void leave(ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (memberId == null) {
                client.fail(callback, 3, "not in channel");
                return;
            }
            quit();
            client.succeed(callback, null);
        }
    }

    public void release() {
        synchronized (RtmClient.class) {
            if (memberId != null) quit();
        }
    }

    /**
     * Only the message text reaches the other members.
     */
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (memberId == null) {
                client.fail(callback, 1, "not in channel");
                return;
            }
            final RtmChannelMember from = new RtmChannelMember(memberId, id);
            for (RtmChannel other : JOINED.get(id)) {
                if (other == this) continue;
                final RtmMessage copy = new RtmMessage();
                copy.setText(message.getText());
                other.event(() -> other.listener.onMessageReceived(copy, from));
            }
            client.succeed(callback, null);
        }
    }

    /**
     * The member list covers clients of this process only, in join order, where the SDK asks its
     * server.
     */
    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        synchronized (RtmClient.class) {
            if (memberId == null) {
                client.fail(callback, 5, "not in channel");
                return;
            }
            List<RtmChannelMember> result = new ArrayList<>();
            for (RtmChannel member : JOINED.get(id)) result.add(new RtmChannelMember(member.memberId, id));
            client.succeed(callback, result);
        }
    }

    /** Leaves the channel; called with the class lock held, also by RtmClient.logout. */
    void quit() {
        List<RtmChannel> members = JOINED.get(id);
        members.remove(this);
        client.joined.remove(this);
        final RtmChannelMember me = new RtmChannelMember(memberId, id);
        memberId = null;
        for (RtmChannel other : members) other.event(() -> other.listener.onMemberLeft(me));
        if (members.isEmpty()) JOINED.remove(id);
        else countUpdated(members);
    }

    private static void countUpdated(List<RtmChannel> members) {
        final int count = members.size();
        for (RtmChannel member : members) member.event(() -> member.listener.onMemberCountUpdated(count));
    }

    private void event(Runnable runnable) {
        if (listener != null) client.post(runnable);
    }
}
