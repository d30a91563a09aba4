/*
 * Exercises calls between friends. The app side is activities built by Robolectric over the app's
 * shared socket. The friend side is a socket from TestServer.phone plus, once a call connects, an
 * Agora engine joined with credentials from the server. listen records socket events as "name
 * payload" strings, payload and has scan that record, and body wraps key-value pairs under "body"
 * for emitted events. signedIn must run before dialing, and each test ends by leaving the channel
 * and disconnecting the friend's socket.
 */
package com.selvevik.videocalling.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.CloudMessaging.FriendCallingReceiver;
import com.selvevik.videocalling.TestServer;
import com.selvevik.videocalling.services.SocketService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.socket.client.Ack;
import io.socket.client.Socket;

/** Calls between friends; the friend's phone is a socket of the server plus an Agora engine of the test. */
@RunWith(RobolectricTestRunner.class)
public class FriendCallTest {
    /**
     * The Robolectric application, used for system services and for intents started outside an
     * activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phoneHasSounds() {
        // Robolectric's MediaPlayer rejects data sources that have no registered media info. An
        // empty info for every source lets ringtones play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The events a phone receives, as "name payload". */
    static List<String> listen(Socket phone, String... events) {
        // A copy-on-write list is used because socket callbacks add to it on socket threads while
        // the test reads it.
        List<String> got = new CopyOnWriteArrayList<>();
        // Only each event's first argument is recorded.
        for (String e : events) phone.on(e, args -> got.add(e + " " + args[0]));
        return got;
    }

    static JSONObject payload(List<String> got, String event) {
        // Returns the first recorded event with that exact name; "friend_calling {...}" is parsed
        // from index 15 on. The trailing space keeps longer names from matching. Returns null if
        // none is found, and bad JSON fails the test.
        for (String s : got) if (s.startsWith(event + " ")) try { return new JSONObject(s.substring(event.length() + 1)); } catch (Exception e) { throw new AssertionError(e); }
        return null;
    }

    static boolean has(List<String> got, String event) {
        return payload(got, event) != null;
    }

    static JSONObject body(Object... kv) throws Exception {
        JSONObject b = new JSONObject();
        // Keys and values alternate: body("a", 1, "b", 2) gives {"body":{"a":1,"b":2}}. An odd
        // count throws.
        for (int i = 0; i < kv.length; i += 2) b.put((String) kv[i], kv[i + 1]);
        return new JSONObject().put("body", b);
    }

    /** The app's user signed in with its socket up, as the home screen leaves it (new users have the sign-up coins). */
    static void signedIn(TestServer.User me) {
        TestServer.signIn(me).setApiVersion("v2"); // as Splash stores the server's FriendsCallFlowVersion
        // Later steps emit through the app's socket, so it is started with the user's token and
        // the test waits until it reports connected.
        SolbenexApplication.initSocket(me.token, "test");
        TestServer.waitFor(() -> SolbenexApplication.getmSocket().connected());
    }

    static int gems(TestServer.User u) {
        // Reads the user's current balance from the server.
        return TestServer.api("POST", "api/users/get/" + u.id, u.token, "{}").optInt("gems");
    }

    static RtcEngine joinAgora(JSONObject creds) throws Exception {
        RtcEngine engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "app", new IRtcEngineEventHandler() { });
        // Joins with the token, channel and uid from the server's credentials; uid must be an int.
        engine.joinChannel(creds.getString("token"), creds.getString("channel"), "", creds.getInt("uid"));
        return engine;
    }

    /** A friend's profile -> call button -> fake_call_activity -> call_friend_v2; the dialing screen. */
    static fake_call_activity dialFromProfile(TestServer.User friend, int button) {
        // ProfileOther is built directly with the extras it reads, instead of being opened from a
        // friends list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProfileOther.class).putExtra("id", friend.id)
                .putExtra("name", friend.userName).putExtra("userName", friend.userName).putExtra("country", "India").putExtra("love", "3");
        ProfileOther profile = Robolectric.buildActivity(ProfileOther.class, open).setup().get();
        profile.findViewById(button).performClick();
        Intent dialing = shadowOf(profile).getNextStartedActivity();
        assertEquals(fake_call_activity.class.getName(), dialing.getComponent().getClassName());
        fake_call_activity fake = Robolectric.buildActivity(fake_call_activity.class, dialing).setup().get();
        // Returns once the dialing screen has either started a call screen or shown a toast, such
        // as a refusal.
        TestServer.waitFor(() -> shadowOf(fake).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return fake;
    }

    /** Rings the friend's phone, which answers and joins the channel; returns its engine once the screen shows the call. */
    static RtcEngine friendAnswers(Socket phone, List<String> got, android.app.Activity screen, int connectedView) throws Exception {
        TestServer.waitFor(() -> has(got, "friend_calling"));
        JSONObject ring = payload(got, "friend_calling").getJSONObject("data");
        // The friend first reports the ring as received, using the call-history id from the ring
        // payload. The screen must show ringing before the friend accepts.
        phone.emit("call_received", body("userCallHistoryId", ring.getString("userCallHistoryId")));
        TestServer.waitFor(() -> screen.findViewById(com.RalneRex.R.id.rl_ringing).getVisibility() == View.VISIBLE);
        phone.emit("accept_call_v2", body("userCallHistoryId", ring.getString("userCallHistoryId")));
        // The friend joins the channel with the credentials carried in the ring payload.
        RtcEngine engine = joinAgora(ring);
        TestServer.waitFor(() -> screen.findViewById(connectedView).getVisibility() == View.VISIBLE);
        return engine;
    }

    /** Video call from a friend's profile: rings, is accepted, connects; chat both ways, a gift, a billed minute, end. */
    @Test
    public void videoCallFromProfileConnectsChatsGiftsBillsAndEnds() throws Exception {
        TestServer.User me = TestServer.newUser("Callie"), friend = TestServer.newUser("Frida");
        Socket phone = TestServer.phone(friend);
        List<String> got = listen(phone, "friend_calling", "message_recieved", "gift_recieved", "friend_left");
        signedIn(me);
        // The balance before the call, for the billing checks below.
        int coins = gems(me);

        Intent call = shadowOf(dialFromProfile(friend, R.id.layout_video_call)).getNextStartedActivity();
        assertEquals(NewFriendCallingActivityOld.class.getName(), call.getComponent().getClassName());
        ActivityController<NewFriendCallingActivityOld> controller = Robolectric.buildActivity(NewFriendCallingActivityOld.class, call).setup();
        NewFriendCallingActivityOld screen = controller.get();
        assertEquals("Calling Frida", ((TextView) screen.findViewById(com.RalneRex.R.id.receiverName)).getText().toString());
        RtcEngine friendEngine = friendAnswers(phone, got, screen, R.id.connectedLayout);
        TestServer.waitFor(() -> gems(me) == coins - 50); // the first minute at the friend's rate

        ((EditText) screen.findViewById(R.id.messageEditText)).setText("hello Frida");
        screen.findViewById(R.id.sendMessageTv).performClick();
        TestServer.waitFor(() -> has(got, "message_recieved"));
        // The app's message reaches the friend's socket unchanged.
        assertEquals("hello Frida", payload(got, "message_recieved").getJSONObject("data").getString("message"));
        phone.emit("send_friend_message", body("friendId", me.id, "message", "hi Callie"));
        RecyclerView chat = screen.findViewById(R.id.messagesRcv);
        // Two chat rows: the message sent and the friend's reply.
        TestServer.waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 2);

        screen.findViewById(R.id.sendGiftIv).performClick();
        PopupWindow gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = gifts.getContentView().findViewById(R.id.giftsRcv);
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 3); // the FRIEND gifts
        // Robolectric does not lay out the popup's contents, so the grid is measured and laid out
        // by hand; otherwise it has no child to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick(); // 10 coins
        TestServer.waitFor(() -> has(got, "gift_recieved"));
        // After the first billed minute and the 10-coin gift, the balance is coins - 60.
        assertEquals(coins - 50 - 10, gems(me));

        screen.findViewById(R.id.endCallIv).performClick();
        TestServer.waitFor(() -> has(got, "friend_left"));
        assertTrue(screen.isFinishing());
        friendEngine.leaveChannel();
        phone.disconnect();
    }

    /** A friend whose rate is above the caller's coins is not called; the dialing screen tells why and closes. */
    @Test
    public void callAboveTheCallersCoinsIsRefused() {
        TestServer.User me = TestServer.newUser("Poorly"), friend = TestServer.newUser("Pricey");
        // A rate of 500 is above the caller's 100 sign-up coins.
        TestServer.api("POST", "api/users/set-friendcall-rate", friend.token, "{\"rate\":500}");
        Socket phone = TestServer.phone(friend);
        signedIn(me);

        fake_call_activity fake = dialFromProfile(friend, R.id.layout_video_call);
        assertEquals("You need at least 500 coins for this call", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(fake::isFinishing);
        // The call is refused, so no call screen was started.
        assertNull(shadowOf(fake).getNextStartedActivity());
        phone.disconnect();
    }

    /** Audio call: connects, loudspeaker off, asks to switch to video, the friend approves, end. */
    @Test
    public void audioCallTogglesLoudspeakerAndSwitchesToVideoOnApproval() throws Exception {
        TestServer.User me = TestServer.newUser("Audra"), friend = TestServer.newUser("Otto");
        Socket phone = TestServer.phone(friend);
        List<String> got = listen(phone, "friend_calling", "friend_call_convert_to_video_request", "friend_left");
        signedIn(me);

        Intent call = shadowOf(dialFromProfile(friend, R.id.card_audio_call)).getNextStartedActivity();
        assertEquals(NewFriendAudioCallingActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<NewFriendAudioCallingActivity> controller = Robolectric.buildActivity(NewFriendAudioCallingActivity.class, call).setup();
        NewFriendAudioCallingActivity screen = controller.get();
        RtcEngine friendEngine = friendAnswers(phone, got, screen, R.id.connected_layout_2);

        ImageView speaker = screen.findViewById(R.id.loudSpeakerImv);
        speaker.performClick();
        // Turning the loudspeaker off swaps the icon to the phone-in-talk drawable.
        assertEquals(R.drawable.ic_baseline_phone_in_talk_24, shadowOf(speaker.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.videoToggleBtn).performClick();
        TestServer.waitFor(() -> has(got, "friend_call_convert_to_video_request"));
        String callId = payload(got, "friend_call_convert_to_video_request").getJSONObject("data").getString("userCallHistoryId");
        // The friend approves with the call-history id taken from the request.
        phone.emit("approve_video_request", body("userCallHistoryId", callId));
        ImageView video = screen.findViewById(R.id.videoToggleBtn);
        TestServer.waitFor(() -> shadowOf(video.getDrawable()).getCreatedFromResId() == R.drawable.ic_baseline_videocam_off_24);

        screen.findViewById(R.id.audio_end_call).performClick();
        assertTrue(screen.isFinishing());
        // The screen is driven through destroy before friend_left is awaited.
        controller.pause().stop().destroy();
        TestServer.waitFor(() -> has(got, "friend_left"));
        friendEngine.leaveChannel();
        phone.disconnect();
    }

    /** The home screen starts SocketService; the app is then sent to the background. */
    SocketService ringingServiceInBackground() {
        // Only create is run, which is enough for the home screen to start SocketService.
        Robolectric.buildActivity(MainActivity.class).create();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SocketService.class.getName(), service.getComponent().getClassName());
        // An empty running-process list makes the app look like it is in the background.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(new ArrayList<>());
        // The service is built from the captured intent and started, so it can ring in its own
        // notification.
        return Robolectric.buildService(SocketService.class, service).create().startCommand(0, 1).get();
    }

    Notification ringingNotification() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Waits for any notification and returns the first one.
        TestServer.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /** A friend_calling event on the socket rings as SocketService's notification; Accept opens the call screen, which connects. */
    @Test
    public void incomingCallNotificationAcceptConnectsAndDeclineRejects() throws Exception {
        TestServer.User me = TestServer.newUser("Cathy"), friend = TestServer.newUser("Ringo");
        signedIn(me);
        ringingServiceInBackground();
        Socket phone = TestServer.phone(friend);
        List<String> got = listen(phone, "call_ringing", "call_accepted", "call_rejected");
        List<JSONObject> creds = new CopyOnWriteArrayList<>();
        phone.emit("call_friend_v2", body("friendId", me.id, "callType", "VIDEO"), (Ack) args -> creds.add(((JSONObject) args[0]).optJSONObject("data")));

        Notification ring = ringingNotification();
        assertEquals("Video call from Ringo", shadowOf(ring).getContentTitle().toString());
        TestServer.waitFor(() -> has(got, "call_ringing"));
        // Accept is the second action; the first action, used for the decline below, rejects the
        // call.
        assertEquals("Accept", ring.actions[1].title.toString());
        ring.actions[1].actionIntent.send();
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity(); // the newest first: the call screen above home
        assertEquals(NewFriendCallingActivityOld.class.getName(), call.getComponent().getClassName());
        // The home screen is started beneath the call screen.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        NewFriendCallingActivityOld screen = Robolectric.buildActivity(NewFriendCallingActivityOld.class, call).setup().get();
        TestServer.waitFor(() -> has(got, "call_accepted"));
        // The friend joins the channel only after the server reports the call accepted.
        RtcEngine callerEngine = joinAgora(creds.get(0));
        TestServer.waitFor(() -> screen.findViewById(R.id.connectedLayout).getVisibility() == View.VISIBLE);
        // The friend hangs up after 3 seconds, which must close my call screen.
        phone.emit("leave_friend_v2", body("friendId", me.id, "callDuration", 3, "userCallHistoryId", creds.get(0).getString("userCallHistoryId")));
        TestServer.waitFor(screen::isFinishing);
        callerEngine.leaveChannel();

        // a second call, declined from the notification
        app.getSystemService(NotificationManager.class).cancelAll();
        phone.emit("call_friend_v2", body("friendId", me.id, "callType", "VIDEO"), (Ack) args -> { });
        ringingNotification().actions[0].actionIntent.send();
        TestServer.waitFor(() -> has(got, "call_rejected"));
        // Declining starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        phone.disconnect();
    }

    /** Declining from the notification after the app's process restarted, its new socket not yet up, still tells the caller. */
    @Test
    public void declineBeforeTheNewSocketConnectsStillRejects() throws Exception {
        TestServer.User me = TestServer.newUser("Dana"), friend = TestServer.newUser("Rex");
        signedIn(me);
        Socket phone = TestServer.phone(friend);
        List<String> got = listen(phone, "call_rejected");
        // The test listens on the app's own socket to learn the call-history id that the decline
        // must carry.
        List<String> ringing = listen(SolbenexApplication.getmSocket(), "friend_calling");
        phone.emit("call_friend_v2", body("friendId", me.id, "callType", "VIDEO"), (Ack) args -> { });
        TestServer.waitFor(() -> has(ringing, "friend_calling"));
        String callId = payload(ringing, "friend_calling").getJSONObject("data").getString("userCallHistoryId");
        // Disconnecting and clearing the app's socket stands for a restarted process whose socket
        // is not yet up.
        SolbenexApplication.disconnectSocket();
        SolbenexApplication.setmSocket(null);

        // The receiver is called directly with the decline extras, as the notification's decline
        // action would call it.
        new FriendCallingReceiver().onReceive(app, new Intent(app, FriendCallingReceiver.class).putExtra("isAccepted", false)
                .putExtra("otherUserId", friend.id).putExtra("userCallHistoryId", callId));
        TestServer.waitFor(() -> has(got, "call_rejected"));
        phone.disconnect();
    }

    /** The older incoming-call screen: CallorAnswerActivity's accept, past its wake lock's 10 seconds, picks the call up and closes it, and FriendsCallActivity joins the call. */
    @Test
    public void callOrAnswerAcceptOpensFriendsCallWhichConnectsAndEnds() throws Exception {
        TestServer.User me = TestServer.newUser("Ada"), friend = TestServer.newUser("Bert");
        signedIn(me);
        Socket phone = TestServer.phone(friend);
        List<String> got = listen(phone, "call_accepted", "friend_left");
        List<JSONObject> creds = new CopyOnWriteArrayList<>();
        List<String> ringing = listen(SolbenexApplication.getmSocket(), "friend_calling");
        phone.emit("call_friend_v2", body("friendId", me.id, "callType", "VIDEO"), (Ack) args -> creds.add(((JSONObject) args[0]).optJSONObject("data")));
        // Both the ring on my socket and the friend's ack must have arrived before the answer
        // screen is built.
        TestServer.waitFor(() -> has(ringing, "friend_calling") && !creds.isEmpty());
        JSONObject mine = payload(ringing, "friend_calling").getJSONObject("data");

        // The answer screen gets the credentials from my ring payload; here uid is passed as a
        // string.
        Intent open = new Intent(app, CallorAnswerActivity.class).putExtra("fromUser", friend.id).putExtra("toUser", me.id)
                .putExtra("name", "Bert").putExtra("callerLocation", "India").putExtra("token", mine.getString("token"))
                .putExtra("channel", mine.getString("channel")).putExtra("uid", mine.getString("uid"));
        CallorAnswerActivity answer = Robolectric.buildActivity(CallorAnswerActivity.class, open).setup().get();
        assertEquals("Bert Calling...", ((TextView) answer.findViewById(R.id.callerName)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // past the screen's 10-second wake lock
        answer.findViewById(R.id.layout_accept).performClick();
        TestServer.waitFor(() -> shadowOf(answer).peekNextStartedActivity() != null);
        Intent call = shadowOf(answer).getNextStartedActivity();
        assertEquals(FriendsCallActivity.class.getName(), call.getComponent().getClassName());
        // Accepting closes the answer screen, and the server has already told the friend the call
        // was accepted.
        assertTrue(answer.isFinishing());
        assertTrue(has(got, "call_accepted"));

        FriendsCallActivity screen = Robolectric.buildActivity(FriendsCallActivity.class, call).setup().get();
        RtcEngine callerEngine = joinAgora(creds.get(0));
        // The calling overlay is hidden once both sides are in the channel.
        TestServer.waitFor(() -> screen.findViewById(R.id.layout_calling).getVisibility() == View.GONE);
        screen.findViewById(R.id.iv_end_call_incall).performClick();
        TestServer.waitFor(() -> has(got, "friend_left"));
        // Ending the call tells the friend and closes the screen.
        assertTrue(screen.isFinishing());
        callerEngine.leaveChannel();
        phone.disconnect();
    }
}
