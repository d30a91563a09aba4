/*
 * Exercises random matching for video and audio, with the matched partner played by a second
 * socket, an Agora RTC engine and, for the REST flows, an RTM client, all running in the test
 * process. A Partner signs in, records the latest payload of each socket event it cares about, and
 * joins whatever channel a match names, so the app's own media connection succeeds. Tests start
 * the call screens with the extras Discover passes, drive their buttons, and check socket events,
 * toasts and balances, advancing the main looper to fire timers for billing, timeouts and closing.
 * Every Partner adds itself to a static list, which the @After method disconnects and empties.
 */
package com.selvevik.videocalling.activities;

import static com.selvevik.videocalling.Fragments.FriendsTest.row;
import static com.selvevik.videocalling.TestServer.api;
import static com.selvevik.videocalling.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.ForRTM.utils.MessageUtil;
import com.selvevik.videocalling.TestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import io.socket.client.Socket;
import ralneRex.Session;

/** Random video and audio matching, with the second phone played through stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class RandomCallTest {

    /** The second phone: a socket signed in as another user, the events it got, its Agora engine. */
    static final class Partner {
        /**
         * The user is created on the server with its gender updated before the socket connects, so
         * matching sees the right gender.
         */
        final TestServer.User user;
        final Socket socket;
        /**
         * Keyed by event name, so a second event of the same name overwrites the first until
         * event() removes it.
         */
        final Map<String, JSONObject> got = new ConcurrentHashMap<>();
        /**
         * Set by match or matchOverRest; later emits read the call history id and unique ids from
         * it.
         */
        JSONObject room;

        Partner(String name, String gender) {
            user = TestServer.newUser(name);
            api("POST", "api/users/update/" + user.id, user.token, "{\"gender\":\"" + gender + "\"}");
            socket = TestServer.phone(user);
            // The partner registers itself, so the @After method can disconnect its socket.
            partners.add(this);
            for (String ev : new String[] {"room_joined", "message_recieved", "love_recieved", "gift_recieved",
                    "request_recieved", "request_updated", "peer_left", "approve_video_conversion"}) {
                // Each handler stores the first argument, the event's JSON, under its own name;
                // the names are the server's event names as they stand.
                socket.on(ev, a -> got.put(ev, (JSONObject) a[0]));
            }
        }

        JSONObject event(String ev) {
            waitFor(() -> got.containsKey(ev));
            // Removing the entry means a later call waits for a new event instead of reading the
            // old one again; the data field of the event is returned.
            return got.remove(ev).optJSONObject("data");
        }

        void emit(String ev, JSONObject body) throws Exception {
            // The body wrapper is the shape the server's handlers receive.
            socket.emit(ev, new JSONObject().put("body", body));
        }

        /** Asks for a match in the app's region (the geo-IP answer) and joins the channel room_joined gives. */
        void match(String callType) throws Exception {
            // The country and code match what signIn stores for the app, so both sides queue in
            // the same region.
            JSONObject q = new JSONObject().put("type", "Regional").put("gender", "Both").put("country", "United States")
                    .put("countryCode", "US").put("callType", callType);
            socket.emit("join_room", new JSONObject().put("query", q));
            // room_joined gives the channel and the uid this side must join with.
            room = event("room_joined");
            join(room.optString("channel"), room.optInt("uid"));
        }

        RtcEngine join(String channel, int uid) throws Exception {
            // The engine uses a plain app id and an empty event handler, and is returned so a test
            // can make it leave the channel later.
            RtcEngine engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "app", new IRtcEngineEventHandler() { });
            engine.enableVideo();
            // An empty token is passed, so channel and uid alone identify the join.
            engine.joinChannel("", channel, "", uid);
            return engine;
        }
    }

    /** Signs the user in where Splash's geo-IP lookup leaves the session, with MainActivity's filter prices. */
    static Session signIn(TestServer.User me) {
        // These values stand in for what Splash's geo-IP lookup would store, and the two prices
        // are MainActivity's filter prices: 5 coins for gender, 10 for region.
        Session session = TestServer.signIn(me);
        session.set_localCountry("United States");
        session.set_localCountryCode("US");
        session.set_lat("30.2672");
        session.set_lon("-97.7431");
        session.set_CoinsForGenderFilter("5");
        session.set_CoinsForRegionalFilter("10");
        return session;
    }

    /** The intent Discover starts a match with. */
    static Intent fromDiscover(Class<?> screen, String gender, String location) {
        // gems is a display string, while location_value and gender_value carry the chosen
        // filters.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("onOpen", "fromDiscover")
                .putExtra("location_value", location).putExtra("gender_value", gender).putExtra("gender", gender)
                .putExtra("gems", "100 Coins").putExtra("location", "United States");
    }

    /** Starts the screen as Discover does and waits until the partner's media connects it. */
    static <T extends Activity> T connected(Class<T> screen, Partner partner, String callType) throws Exception {
        // Both filters are open, so no coins are charged for the match.
        T call = Robolectric.buildActivity(screen, fromDiscover(screen, "Both", "Regional")).setup().get();
        partner.match(callType);
        // The audio screen uses a separate connected layout id from the video screens.
        int layout = callType.equals("AUDIO") ? R.id.connected_layout_2 : R.id.connectedLayout;
        waitFor(() -> call.findViewById(layout).getVisibility() == View.VISIBLE);
        return call;
    }

    /**
     * The partner's REST match (kept in partner.room); its RTM client joins the room the match names
     * and, once the app is there too, sends the call's credentials over it. Returns the client.
     */
    static RtmClient matchOverRest(Partner partner, String body) throws Exception {
        // The partner queues over REST with the same region; the reply must carry messageCode
        // "200" to count as a match.
        JSONObject match = api("POST", "api/matches?type=Regional&countryCode=US", partner.user.token, body);
        assertEquals("200", match.optString("messageCode"));
        partner.room = match;
        RtmClient rtm = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", null);
        // The partner logs in to RTM under its user id, which is the peer id the app sees.
        rtm.login("", partner.user.id, null);
        RtmChannel room = rtm.createChannel(match.optJSONObject("user").optString("roomId"), null);
        room.join(null);
        AtomicInteger members = new AtomicInteger();
        // getMembers answers through a callback, so each pass of the wait asks again and reads the
        // last count stored; two members means the app has joined too.
        waitFor(() -> {
            room.getMembers(new ResultCallback<List<RtmChannelMember>>() {
                @Override public void onSuccess(List<RtmChannelMember> list) { members.set(list.size()); }
                @Override public void onFailure(ErrorInfo error) { }
            });
            // The credentials are sent only after this, so the app is already in the channel when
            // they go out.
            return members.get() == 2;
        });
        String name = partner.user.userName;
        RtmMessage credentials = rtm.createMessage();
        credentials.setText(new JSONObject().put("type", "join_room").put("callerName", name).put("callerCountry", "India")
                .put("callerLove", "0").put("callerProfilePic", "").put("callerUsername", name).put("callerid", partner.user.id)
                .put("token", "").put("channel", match.optString("channel")).put("uid", match.optInt("userTwoUniqueId"))
                .put("tokenRtm", "").put("callHistoryId", match.optString("matchUserCallHistId")).toString());
        room.sendMessage(credentials, null);
        return rtm;
    }

    static View popup() {
        // The latest popup is read from the shadow application, so the caller must open the popup
        // first.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static boolean shows(View v, String text) {
        // contentEquals compares the CharSequence text without needing a String.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            // Child views are searched depth-first, so text nested anywhere in a row is found.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static void idle(int seconds) {
        // The clock moves one second per step, so repeating timers fire at each interval rather
        // than once at the end.
        for (int i = 0; i < seconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Static and shared by every Partner; this class has no guard against tests running in
     * parallel.
     */
    static final List<Partner> partners = new java.util.ArrayList<>();

    @After
    public void hangUp() {
        // Disconnecting stops the partner's socket from receiving events meant for the next test.
        for (Partner p : partners) p.socket.disconnect();
        partners.clear();
    }

    /** Discover's paid gender filter, the wait, the match over the socket and the connected screen. */
    @Test
    public void discoverFilterWaitMatchAndConnectedVideoScreen() throws Exception {
        TestServer.User me = TestServer.newUser("Seeker");
        Session session = TestServer.signIn(me);
        Partner partner = new Partner("Partnera", "female");
        // Splash's started intent is taken and used to build MainActivity, so the main screen runs
        // with real extras.
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(Splash.class).setup().get());
        waitFor(() -> splash.peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, splash.getNextStartedActivity()).setup().get();
        // The filter price arrives from the server; opening the gender popup before it loads would
        // show no price.
        waitFor(() -> !session.getCoinsForGenderFilter().isEmpty());

        main.findViewById(R.id.gender).performClick();
        popup().findViewById(R.id.layout_female).performClick();
        assertEquals("Female", text(main, R.id.gender));
        main.findViewById(R.id.video_call_btn).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(RandomCallActivity.class.getName(), start.getComponent().getClassName());

        RandomCallActivity call = Robolectric.buildActivity(RandomCallActivity.class, start).setup().get();
        waitFor(() -> "Searching User...".equals(toast()));
        // The partner is matched only after the searching toast, so the app is already queued.
        partner.match("VIDEO");
        waitFor(() -> call.findViewById(R.id.connectedLayout).getVisibility() == View.VISIBLE);

        assertEquals("Partnera", text(call, R.id.remoteUserNameTv));
        assertEquals("India", text(call, R.id.remoteUserLocationTv));
        // The balance read back is 95 after one match with the gender filter on, which costs 5.
        assertEquals(95, api("POST", "api/users/get/" + me.id, me.token, "{}").optInt("gems"));
    }

    /** A paid filter the balance does not cover is refused by the server and the screen closes. */
    @Test
    public void paidFilterWithTooFewCoinsEndsTheSearch() {
        TestServer.User me = TestServer.newUser("Poorseeker");
        // Debiting 98 coins leaves too few for the 5-coin gender filter.
        api("POST", "api/gems-history", me.token, "{\"debit\":true,\"gems\":98,\"category\":\"Redeemed\"}");
        signIn(me);
        RandomCallActivity call = Robolectric.buildActivity(RandomCallActivity.class,
                fromDiscover(RandomCallActivity.class, "Female", "Regional")).setup().get();
        // The refusal comes from the server, after the screen has asked for a Female match.
        waitFor(() -> toast().equals("You need 5 coins to use this filter"));
        // The screen closes on a timer, so three seconds of looper time are advanced before the
        // check.
        idle(3);
        assertTrue(call.isFinishing());
    }

    /** Chat both ways, love, a gift, a friend request the partner accepts, mute, camera, billing, exit popup. */
    @Test
    public void inCallChatLoveGiftFriendMuteBillingAndExit() throws Exception {
        TestServer.User me = TestServer.newUser("Chatter");
        Session session = signIn(me);
        Partner partner = new Partner("Partnerb", "male");
        RandomCallActivity call = connected(RandomCallActivity.class, partner, "VIDEO");

        call.findViewById(R.id.chatIv).performClick();
        ((EditText) call.findViewById(R.id.messageEditText)).setText("Hello there");
        call.findViewById(R.id.sendMessageTv).performClick();
        // This reads the partner's copy of the sent message.
        assertEquals("Hello there", partner.event("message_recieved").optString("message"));
        partner.emit("send_message", new JSONObject().put("friendId", me.id).put("message", "Hi back"));
        RecyclerView messages = call.findViewById(R.id.messagesRcv);
        // Two rows: the app's own message, then the partner's reply.
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertTrue(shows(row(messages, 1), "Hi back"));

        call.findViewById(R.id.sendLoveIv).performClick();
        partner.event("love_recieved");
        // Sending love raises the love count shown for the remote user to 1.
        waitFor(() -> "1".equals(text(call, R.id.remoteUserLoveTv)));

        call.findViewById(R.id.sendGiftIv).performClick();
        RecyclerView gifts = popup().findViewById(R.id.giftsRcv);
        // The gift popup lists four gifts, and the first one is the rose.
        waitFor(() -> gifts.getAdapter().getItemCount() == 4);
        row(gifts, 0).findViewById(R.id.friend_row_layout).performClick();
        assertTrue(partner.event("gift_recieved").optString("giftsConfigImage").endsWith("gift-rose.png"));
        // After the gift the session's balance is 90.
        waitFor(() -> session.getgems() == 90);

        call.findViewById(R.id.addFriendIv).performClick();
        // The request's _id is what the partner needs in order to approve it.
        JSONObject request = partner.event("request_recieved").optJSONObject("friendRequest");
        waitFor(() -> call.findViewById(R.id.friendRequestSentLayout).getVisibility() == View.VISIBLE);
        partner.emit("update_friend_request", new JSONObject().put("requestId", request.optString("_id")).put("status", "Approved"));
        waitFor(() -> toast().equals("Friend request accepted"));

        call.findViewById(R.id.muteIv).performClick();
        assertEquals("Muted", toast());
        call.findViewById(R.id.switchCameraIv).performClick();

        // The first minute is free; the 13th five-second update bills the next one.
        idle(70);
        waitFor(() -> session.getgems() == 88);

        call.onBackPressed();
        // Back opens a confirmation popup, and only its yes button ends the call.
        popup().findViewById(R.id.yes).performClick();
        assertTrue(call.isFinishing());
    }

    /** A report needs a reason; a harassment report ends the call. */
    @Test
    public void reportNeedsAReasonAndEndsTheCall() throws Exception {
        signIn(TestServer.newUser("Reporter"));
        Partner partner = new Partner("Partnerc", "male");
        RandomCallActivity call = connected(RandomCallActivity.class, partner, "VIDEO");

        call.findViewById(R.id.reportIcon).performClick();
        View report = popup();
        // A report with no reason selected is refused with a toast, and the call continues.
        report.findViewById(R.id.report).performClick();
        assertEquals("Please select an option to report", toast());
        report.findViewById(R.id.layout_harrasment).performClick();
        report.findViewById(R.id.report).performClick();
        // The harassment report ends the call, so the wait is for the activity to finish.
        waitFor(call::isFinishing);
        assertEquals("Reported Successfully.", toast());
    }

    /** After the day's free calls the server refuses a free search; the overlay offers the paid filters. */
    @Test
    public void freeCallLimitOffersThePaidFilters() throws Exception {
        TestServer.User me = TestServer.newUser("Frequent");
        signIn(me);
        Partner partner = new Partner("Partnerd", "male");
        Socket mine = TestServer.phone(me);
        AtomicInteger matches = new AtomicInteger();
        mine.on("room_joined", a -> matches.incrementAndGet());
        // Both sides ask with the same open query, so each pair of requests matches the two
        // sockets with each other.
        JSONObject both = new JSONObject().put("query", new JSONObject().put("type", "Regional").put("gender", "Both"));
        // Thirty matches are made for this user, and each waits for its own room_joined before the
        // next starts, so the count stays exact.
        for (int i = 1; i <= 30; i++) {
            partner.socket.emit("join_room", both);
            mine.emit("join_room", both);
            int n = i;
            waitFor(() -> matches.get() == n);
        }
        // The user's own socket is closed so it cannot compete with the screen's search.
        mine.disconnect();

        RandomCallActivity call = Robolectric.buildActivity(RandomCallActivity.class,
                fromDiscover(RandomCallActivity.class, "Both", "Regional")).setup().get();
        View limit = call.findViewById(R.id.free_call_limit_layout);
        // The overlay appears once the server refuses the free search.
        waitFor(() -> limit.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) limit.findViewById(R.id.free_call_tv)).getText().toString().contains("free calls"));

        limit.findViewById(R.id.gender_select).performClick();
        popup().findViewById(R.id.layout_female).performClick();
        // Picking Female opens a second popup that states the cost of the filter.
        View cost = popup();
        assertEquals("5 Coins will be used per profile you match when gender filter is turned on.",
                ((TextView) cost.findViewById(R.id.coins)).getText().toString());
        cost.findViewById(R.id.use).performClick();
        call.findViewById(R.id.continue_call).performClick();
        // Continue restarts the search with Female as gender_value.
        Intent next = shadowOf(call).getNextStartedActivity();
        assertEquals("Female", next.getStringExtra("gender_value"));
    }

    /** An audio match, loudspeaker, the partner's video request, the partner's friend request accepted, end. */
    @Test
    public void audioMatchSpeakerVideoRequestFriendAndEnd() throws Exception {
        TestServer.User me = TestServer.newUser("Talker");
        signIn(me);
        Partner partner = new Partner("Partnere", "female");
        RandomAudioCallActivity call = connected(RandomAudioCallActivity.class, partner, "AUDIO");
        assertEquals("Partnere", text(call, R.id.remoteUserNameTv));

        // Three seconds of looper time pass before the speaker is tapped.
        idle(3);
        ImageView speaker = call.findViewById(R.id.loudSpeakerImv);
        speaker.performClick();
        // The drawable's resource id shows the loudspeaker state.
        assertEquals(R.drawable.ic_baseline_phone_in_talk_24, shadowOf(speaker.getDrawable()).getCreatedFromResId());

        partner.emit("convert_to_video", new JSONObject().put("userCallHistoryId", partner.room.optString("userCallHistoryId")));
        // The partner's request to switch to video opens an alert dialog, which is accepted.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        partner.event("approve_video_conversion");
        // After approval the audio screen shows the video layout.
        assertEquals(View.VISIBLE, call.findViewById(R.id.connectedLayout).getVisibility());

        partner.emit("send_friend_request", new JSONObject().put("receiver", me.id).put("userName", me.userName));
        waitFor(() -> call.findViewById(R.id.friendRequestReceivedLayout).getVisibility() == View.VISIBLE);
        call.findViewById(R.id.acceptFriendReq).performClick();
        assertEquals("Approved", partner.event("request_updated").optJSONObject("updatedRequest").optString("status"));

        // Seven more seconds pass before the call is ended.
        idle(7);
        call.findViewById(R.id.endCallIv).performClick();
        // Ending the call tells the partner the peer left.
        partner.event("peer_left");
        assertTrue(call.isFinishing());
    }

    /**
     * RandomConnect, started with Discover's extras, queues over REST; the partner's REST match
     * names its room, and the partner sends the call's credentials over the RTM channel of that room.
     */
    @Test
    public void randomConnectMatchesOverRestAndRtm() throws Exception {
        Session session = signIn(TestServer.newUser("Connecter"));
        Partner partner = new Partner("Partnerf", "female");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RandomConnect call = Robolectric.buildActivity(RandomConnect.class,
                fromDiscover(RandomConnect.class, "Both", "Regional")).setup().get();
        waitFor(() -> "Searching User...".equals(toast()));
        // The uptime at the start of the first search, used below to move past that search's
        // 20-second timeout.
        long searching = SystemClock.uptimeMillis();

        // The partner's room id is partnerRoom, and its RTM client sends the credentials into that
        // room.
        RtmClient rtm = matchOverRest(partner, "{\"newFlow\":true,\"roomId\":\"partnerRoom\"}");
        // The partner joins with userOneUniqueId, the uid that is not the one sent to the app.
        RtcEngine partnerEngine = partner.join(partner.room.optString("channel"), partner.room.optInt("userOneUniqueId"));

        waitFor(() -> "Partnerf".equals(text(call, R.id.remoteName)));
        waitFor(() -> call.findViewById(R.id.layout_connecting).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, call.findViewById(R.id.call_layout).getVisibility());

        // The partner hangs up; the first search's 20-second timeout must not end the next search.
        idle(5);
        RecyclerView chat = call.findViewById(R.id.vcRecyclerRC);
        // The first search's chat adapter is kept, so the next search's RTM set-up can be detected
        // when the adapter is replaced.
        RecyclerView.Adapter<?> firstChat = chat.getAdapter();
        int toasts = ShadowToast.shownToastCount();
        partnerEngine.leaveChannel();
        // The count of toasts is compared, so a new Searching toast is required, not the first
        // search's one.
        waitFor(() -> ShadowToast.shownToastCount() > toasts && "Searching User...".equals(toast()));
        // The clock is moved to 21 seconds after the first search began, past its 20-second
        // timeout, which must not finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(searching + 21000 - SystemClock.uptimeMillis()));
        assertFalse(call.isFinishing());

        // Once the next search's RTM set-up has run, a peer message is handled once, not once per search.
        waitFor(() -> chat.getAdapter() != firstChat);
        RtmMessage hello = rtm.createMessage();
        hello.setText("Hello");
        // A peer message to the app's user id; its handler runs on the main looper, which is
        // drained just below.
        rtm.sendMessageToPeer(session.getid(), hello, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // One stored message shows the handler ran once, not once per search.
        assertEquals(1, MessageUtil.getExistMessageListBean(partner.user.id).getMessageBeanList().size());
    }

    /** In API mode the audio screen queues over REST and connects on the credentials the partner sends over RTM. */
    @Test
    public void audioMatchInApiModeConnects() throws Exception {
        // API mode is set on the session, so the audio screen queues over REST.
        signIn(TestServer.newUser("Apitalker")).setIsApi(true);
        Partner partner = new Partner("Partnerg", "female");
        // A video search already waiting over REST is no partner for an audio search.
        TestServer.User viewer = TestServer.newUser("Apiviewer");
        // The viewer's request has no callType, so it is a video search, waiting before the audio
        // screen queues.
        api("POST", "api/matches?type=Regional&countryCode=US", viewer.token, "{\"newFlow\":true,\"roomId\":\"videoRoom\"}");
        RandomAudioCallActivity call = Robolectric.buildActivity(RandomAudioCallActivity.class,
                fromDiscover(RandomAudioCallActivity.class, "Both", "Regional")).setup().get();
        waitFor(() -> "Searching User...".equals(toast()));
        // The viewer leaves the REST queue once the audio search is running, so the partner's
        // request is the only one left.
        api("POST", "api/users/remove-from-online-match-search", viewer.token, "{}");

        // callType AUDIO makes the partner's REST match an audio one.
        matchOverRest(partner, "{\"newFlow\":true,\"roomId\":\"partnerRoom\",\"callType\":\"AUDIO\"}");
        partner.join(partner.room.optString("channel"), partner.room.optInt("userOneUniqueId"));

        // Connecting relies on the partner's RTC join and the credentials sent over RTM.
        waitFor(() -> call.findViewById(R.id.connected_layout_2).getVisibility() == View.VISIBLE);
        assertEquals("Partnerg", text(call, R.id.remoteUserNameTv));
    }
}
