/*
 * Drives the inbox tab and a one-to-one chat screen under Robolectric, with other users played by
 * sockets and REST calls against the test server. Each test creates fresh users, has a second
 * phone send messages and wait for the server's acknowledgement, and then signs in as the local
 * user before opening a screen. Its assertions read rows out of RecyclerViews and compare the
 * results with what the server reports through its API. The application socket and the default
 * time zone are static state, so each test ends by disconnecting the socket, clearing it and
 * restoring the zone.
 */
package com.selvevik.videocalling.Fragments;

import static com.selvevik.videocalling.Fragments.FriendsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.canhub.cropper.CropImageActivity;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.TestServer;
import com.selvevik.videocalling.activities.AccountTest;
import com.selvevik.videocalling.activities.MainActivity;
import com.selvevik.videocalling.activities.MessageView;
import com.selvevik.videocalling.activities.NewFriendCallingActivityOld;
import com.selvevik.videocalling.adapter.ChatHistoryAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.socket.client.Socket;
import ralneRex.utils.DatabaseHelper;

/** The inbox and a conversation. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Runs after every test so the next one gets a new application socket and the system's own
     * time zone.
     */
    @After
    public void dropSocket() {
        // The socket is disconnected before it is cleared, because once it is set to null the live
        // connection could no longer be reached.
        SolbenexApplication.disconnectSocket();
        SolbenexApplication.setmSocket(null);
        // Passing null to setDefault restores the JVM's own default zone, which undoes the Kolkata
        // zone that the conversation test sets.
        TimeZone.setDefault(null);
    }

    /** The second phone sends a chat message and waits until the server has stored it. */
    static void send(Socket phone, String to, String text) throws Exception {
        // This latch is released by the server's message_sent reply, so when send returns the
        // message is already stored and the next read from the inbox or chat can see it.
        CountDownLatch stored = new CountDownLatch(1);
        // The listener is registered before emitting so that a fast reply is not missed, and
        // once() removes it after it fires, so repeated sends on the same socket do not stack
        // listeners.
        phone.once("message_sent", a -> stored.countDown());
        // The payload is wrapped as body.receiver and body.message, which is the shape the
        // server's send_saved_message handler receives.
        phone.emit("send_saved_message", new JSONObject().put("body", new JSONObject().put("receiver", to).put("message", text)));
        // The boolean returned by await is not checked, so after ten seconds the test carries on
        // and a later wait or assertion shows whether the message arrived.
        stored.await(10, TimeUnit.SECONDS);
    }

    /** Opens the chat with one user, as the inbox and the profiles do. */
    static MessageView openChat(String id, String name) {
        // The extras match the ones the inbox and the profiles pass; profileImage is empty, so no
        // picture needs to load.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageView.class)
                .putExtra("id", id).putExtra("name", name).putExtra("profileImage", "");
        // setup() drives the activity through create, start and resume, so its views and its
        // loading are live when it returns.
        return Robolectric.buildActivity(MessageView.class, open).setup().get();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Conversations with their last message and unread count; the tab badge counts unread chats, live. */
    @Test
    public void inboxShowsConversationsAndUnreadBadge() throws Exception {
        // Only Jana signs in on this device; Karl and Lena act through their own sockets.
        TestServer.User me = TestServer.newUser("Jana"), karl = TestServer.newUser("Karl"), lena = TestServer.newUser("Lena");
        Socket karlPhone = TestServer.phone(karl), lenaPhone = TestServer.phone(lena);
        // Karl sends two messages, so his single conversation row should show the later text and
        // an unread count of 2, while the badge counts chats and shows 1.
        send(karlPhone, me.id, "Hi Jana");
        send(karlPhone, me.id, "Are you there?");
        TestServer.signIn(me);
        MainActivity main = FriendsTest.openTab(6);
        TextView badge = main.findViewById(R.id.message_badge);
        RecyclerView list = FriendsTest.tab(main, Messages.class).findViewById(R.id.recycler_message);

        // The waits cover both the row and the badge, because the two are filled in asynchronously
        // and either one can lag behind the other.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1 && badge.getVisibility() == View.VISIBLE);
        View karlRow = row(list, 0);
        assertEquals("Karl", text(karlRow, R.id.name));
        assertEquals("Are you there?", text(karlRow, R.id.message));
        assertEquals("2", text(karlRow, R.id.message_count));
        assertEquals("1", badge.getText().toString());

        // Lena's message adds a second unread chat, so the badge moves from 1 to 2; her
        // conversation is the newest, so it sorts to row 0.
        send(lenaPhone, me.id, "Hello from Lena");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2 && "2".contentEquals(badge.getText()));
        assertEquals("Lena", text(row(list, 0), R.id.name));

        // Karl is now at row 1, so tapping that row should start MessageView for Karl's id.
        row(list, 1).findViewById(R.id.friend_row_layout).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageView.class.getName(), chat.getComponent().getClassName());
        assertEquals(karl.id, chat.getStringExtra("id"));
        karlPhone.close();
        lenaPhone.close();
    }

    /** A chat loads, sends a text, gets one live, sends a photo and a gift, starts a call, blocks and deletes. */
    @Test
    public void conversation() throws Exception {
        // Asia/Kolkata is offset from UTC by five and a half hours, so a time shown without
        // converting from the server's UTC would not match the expected value.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        TestServer.User me = TestServer.newUser("Mira"), pal = TestServer.newUser("Nils");
        List<JSONObject> palGot = new CopyOnWriteArrayList<>();
        Socket palPhone = TestServer.phone(pal);
        // Each live message is reduced to data.messageObject, so palGot holds exactly what Nils's
        // phone received, in order: text, photo, gift.
        palPhone.on("saved_message_received", a -> palGot.add(((JSONObject) a[0]).optJSONObject("data").optJSONObject("messageObject")));
        List<Object> palRang = new CopyOnWriteArrayList<>();
        palPhone.on("friend_calling", a -> palRang.add(a[0]));
        // Sent before Mira signs in, so it arrives as history rather than live.
        send(palPhone, me.id, "Hello Mira");
        TestServer.signIn(me);
        MessageView chat = openChat(pal.id, "Nils");
        RecyclerView lines = chat.findViewById(R.id.recycler_messages);

        // the history loads and is marked read
        TestServer.waitFor(() -> lines.getAdapter() instanceof ChatHistoryAdapter && lines.getAdapter().getItemCount() == 1);
        assertEquals("Hello Mira", text(row(lines, 0), R.id.tv_message_receiver));
        // The expected label is built from the server's stored ISO timestamp, formatted as HH:mm
        // in the zone set above, and is not taken from a fixed string.
        String sentAt = TestServer.api("GET", "api/messages", me.token, null).optJSONArray("messages").optJSONObject(0).optString("timestamp");
        assertEquals(Instant.parse(sentAt).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm")),
                text(row(lines, 0), R.id.tv_message_receiver_date));     // the server's UTC time in the phone's zone
        // Opening the chat should clear the unread count on the server; the wait polls the API
        // until the first conversation reports 0.
        TestServer.waitFor(() -> TestServer.api("GET", "api/messages", me.token, null).optJSONArray("messages").optJSONObject(0).optInt("unreadCount") == 0);

        // send a text: the other phone gets it
        chat.message.setText("Hi Nils");
        chat.findViewById(R.id.send_message).performClick();
        TestServer.waitFor(() -> palGot.size() == 1);
        assertEquals("Hi Nils", palGot.get(0).getString("message"));
        // Rows grow in order: 0 the history, 1 this sent text, 2 the live reply, 3 the photo, 4
        // the gift.
        assertEquals("Hi Nils", text(row(lines, 1), R.id.tv_message_sender));

        // one arrives live
        send(palPhone, me.id, "How are you?");
        TestServer.waitFor(() -> lines.getAdapter().getItemCount() == 3);
        assertEquals("How are you?", text(row(lines, 2), R.id.tv_message_receiver));

        // a photo: permissions granted, the cropper asks for a picture, crops it, the app uploads it and sends it
        chat.findViewById(R.id.add).performClick();
        // Whatever the add button asked for is granted both in the shadow application and in the
        // results array, where the three zeros are PERMISSION_GRANTED.
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The request code and the length of the results array must match what the activity
        // expects, or it ignores the callback.
        chat.onRequestPermissionsResult(1011, asked, new int[]{0, 0, 0});
        AccountTest.crop(chat, shadowOf(chat).getNextStartedActivityForResult().intent);
        TestServer.waitFor(() -> palGot.size() == 2);
        // A photo message's text is itself JSON, with the uploaded address at message.image_url,
        // so it is parsed a second time.
        String url = new JSONObject(palGot.get(1).getString("message")).getJSONObject("message").getString("image_url");
        // The address must point at the test server's files/ path, which shows the crop was really
        // uploaded before it was sent.
        assertTrue(url.startsWith(TestServer.base() + "files/"));

        // a gift: the panel lists the gifts; a tap pays for it and it shows as a gift line on both sides
        chat.findViewById(R.id.giftIconIv).performClick();
        RecyclerView gifts = chat.findViewById(R.id.recycler_gifts);
        TestServer.waitFor(() -> gifts.getAdapter().getItemCount() > 0);
        row(gifts, 0).findViewById(R.id.friend_row_layout).performClick();
        // The toast and the third delivery to Nils are awaited together, because either can come
        // first.
        TestServer.waitFor(() -> palGot.size() == 3 && "Gift sent.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(palGot.get(2).getBoolean("isGifted"));
        TestServer.waitFor(() -> lines.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, row(lines, 4).findViewById(R.id.layout_image_sender).getVisibility());
        // After the gift is paid for, the server reports a balance of 90 gems for Mira.
        assertEquals(90, TestServer.api("POST", "api/users/get/" + me.id, me.token, "{}").getInt("gems"));

        // a video call: the other phone rings and the call screen opens
        chat.findViewById(R.id.video_call).performClick();
        // The wait needs both the ring on Nils's phone and a started activity, so the call screen
        // is only checked once the server has passed the call on.
        TestServer.waitFor(() -> palRang.size() == 1 && shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(NewFriendCallingActivityOld.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // block and delete the chat
        chat.findViewById(R.id.settings).performClick();
        // block_exit sits in the settings popup, which FriendsTest.popup locates.
        FriendsTest.popup(R.id.block_exit).performClick();
        TestServer.waitFor(() -> chat.findViewById(R.id.blocked_view).getVisibility() == View.VISIBLE);
        JSONObject mine = TestServer.api("POST", "api/users/get/" + me.id, me.token, "{}");
        // The blocked list must hold exactly Nils's id, and the empty message list below shows the
        // chat was also deleted.
        assertEquals("[\"" + pal.id + "\"]", mine.getJSONArray("blocked").toString());
        assertEquals(0, TestServer.api("GET", "api/messages", me.token, null).getJSONArray("messages").length());
        palPhone.close();
    }

    /** A message from someone else, arriving while a chat is open, stays out of that chat. */
    @Test
    public void openChatShowsOnlyItsOwnMessages() throws Exception {
        // Tina is a third user, so her message has a sender other than the open chat's partner.
        TestServer.User me = TestServer.newUser("Rhea"), pal = TestServer.newUser("Saul"), other = TestServer.newUser("Tina");
        Socket palPhone = TestServer.phone(pal), otherPhone = TestServer.phone(other);
        send(palPhone, me.id, "Hello Rhea");
        TestServer.signIn(me);
        MessageView chat = openChat(pal.id, "Saul");
        RecyclerView lines = chat.findViewById(R.id.recycler_messages);
        // Waiting for the application socket to connect matters because the two messages below
        // must arrive live, not as history.
        TestServer.waitFor(() -> lines.getAdapter() instanceof ChatHistoryAdapter && SolbenexApplication.getmSocket().connected());

        // Tina's message is sent first, so if it leaked into this chat it would take row 1 and the
        // assertion below would fail.
        send(otherPhone, me.id, "Hi from Tina");
        send(palPhone, me.id, "Still there?");
        TestServer.waitFor(() -> lines.getAdapter().getItemCount() >= 2);
        assertEquals("Still there?", text(row(lines, 1), R.id.tv_message_receiver));
        palPhone.close();
        otherPhone.close();
    }

    /** A message's details are stored once; stored again under the same id, they replace the first. */
    @Test
    public void messageDetailsAreKeptOncePerMessage() {
        // The helper is opened directly on the Robolectric application, with no server involved.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.messagedata("m1", "c1", "ann", "bob", "Hi", "2026-01-01", "", "", "ann1", "bob1", "Ann", "Bob", "Bob", "Norway", "");
        // Same message id m1 with a new text; the query must return one row, holding the second
        // text.
        db.messagedata("m1", "c1", "ann", "bob", "Hi again", "2026-01-01", "", "", "ann1", "bob1", "Ann", "Bob", "Bob", "Norway", "");
        Cursor rows = db.getMessageData("m1");
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("Hi again", rows.getString(rows.getColumnIndexOrThrow(DatabaseHelper.message)));
    }

    /** From Android 13 storage is never granted; with the camera allowed the photo picker opens. */
    @Test
    public void photoNeedsOnlyTheCameraOnRecentAndroid() {
        // The sign-in is needed only so the chat screen can open; no message traffic follows.
        TestServer.signIn(TestServer.newUser("Uwe"));
        MessageView chat = openChat(TestServer.newUser("Wanda").id, "Wanda");
        chat.findViewById(R.id.add).performClick();
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Results -1 are PERMISSION_DENIED and 0 is PERMISSION_GRANTED, so the first two requested
        // permissions are refused and the third granted, matching the grant made just above.
        chat.onRequestPermissionsResult(1011, asked, new int[]{-1, -1, 0});
        assertEquals(new ComponentName(chat, CropImageActivity.class), shadowOf(chat).getNextStartedActivityForResult().intent.getComponent());
    }

    /** A gift dearer than the coins left is refused on the phone, before anything is sent. */
    @Test
    public void giftWithTooFewCoinsIsRefused() {
        TestServer.User me = TestServer.newUser("Olga"), pal = TestServer.newUser("Piet");
        // The debit of 95 leaves the 5 coins that the final assertion reads back, which is fewer
        // than the first gift costs.
        TestServer.api("POST", "api/gems-history/", me.token, "{\"gems\":95,\"debit\":true}");
        TestServer.signIn(me);
        MessageView chat = openChat(pal.id, "Piet");
        chat.findViewById(R.id.giftIconIv).performClick();
        RecyclerView gifts = chat.findViewById(R.id.recycler_gifts);
        TestServer.waitFor(() -> gifts.getAdapter().getItemCount() > 0);

        // The refusal is checked synchronously, right after the click, because it happens on the
        // phone with no network call.
        row(gifts, 0).findViewById(R.id.friend_row_layout).performClick();
        assertEquals("Don't have sufficient Solbenex coins.", ShadowToast.getTextOfLatestToast());
        // An unchanged balance of 5 shows that nothing was charged on the server.
        assertEquals(5, TestServer.api("POST", "api/users/get/" + me.id, me.token, "{}").optInt("gems"));
    }
}
