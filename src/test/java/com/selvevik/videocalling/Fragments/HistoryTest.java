/*
 * Robolectric tests of the history tab. The app, signed in as one user, lists calls that other
 * users' socket phones placed to it, and each row offers delete, add friend, paid message and
 * report. Calls go through the server with call. The coin price is stored in the Session before
 * the tab opens, and coin balances are set or checked through TestServer.api.
 */
package com.selvevik.videocalling.Fragments;

import static com.selvevik.videocalling.Fragments.FriendsTest.popup;
import static com.selvevik.videocalling.Fragments.FriendsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.TestServer;
import com.selvevik.videocalling.activities.MainActivity;
import com.selvevik.videocalling.activities.MessageView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.socket.client.Ack;
import io.socket.client.Socket;
import ralneRex.Session;

/** The history tab. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @After
    public void dropSocket() {
        // The static socket is dropped so the next test's sign-in connects anew for its own user.
        SolbenexApplication.disconnectSocket();
        SolbenexApplication.setmSocket(null);
    }

    /** The second phone calls the user through the server and hangs up. */
    static void call(Socket from, String toId) throws Exception {
        // The latch holds the caller for up to 10 s, until the server's acknowledgement delivers
        // the call's history id that the leave event needs.
        CountDownLatch placed = new CountDownLatch(1);
        String[] id = new String[1];
        // The ack's first argument is a JSON object whose data holds userCallHistoryId.
        from.emit("call_friend_v2", new JSONObject().put("body", new JSONObject().put("friendId", toId).put("callType", "VIDEO")),
                (Ack) a -> { id[0] = ((JSONObject) a[0]).optJSONObject("data").optString("userCallHistoryId"); placed.countDown(); });
        placed.await(10, TimeUnit.SECONDS);
        // Sending leave_friend_v2 with that id hangs the call up.
        from.emit("leave_friend_v2", new JSONObject().put("body", new JSONObject().put("userCallHistoryId", id[0])));
    }

    /** Two calls listed; delete one; on the other: add friend, message (coin charge), report. */
    @Test
    public void historyListsCallsWithTheirActions() throws Exception {
        TestServer.User me = TestServer.newUser("Rosa"), sven = TestServer.newUser("Sven"), tara = TestServer.newUser("Tara");
        // The user's own phone is online while the calls are placed and is closed before the app
        // signs in with its own socket.
        Socket mePhone = TestServer.phone(me), svenPhone = TestServer.phone(sven), taraPhone = TestServer.phone(tara);
        List<Object> svenHeard = new CopyOnWriteArrayList<>();
        svenPhone.on("request_recieved", a -> svenHeard.add(a[0]));
        call(svenPhone, me.id);
        call(taraPhone, me.id);
        mePhone.close();
        Session session = TestServer.signIn(me);
        session.set_CoinsForSendingMessageToUnknownUser("5"); // the price of the app settings, as Splash stores it
        MainActivity main = FriendsTest.openTab(4);
        // The list is found inside the History fragment's view, not the activity's.
        RecyclerView list = FriendsTest.tab(main, History.class).findViewById(R.id.recycler_history);

        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The later call, from the third user, is listed first.
        assertEquals("Tara", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        row(list, 0).findViewById(R.id.delete).performClick();
        // Deleting goes through a confirmation popup, whose yes button sends the request.
        popup(R.id.yes).performClick();
        TestServer.waitFor(() -> "History Deleted.".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 1);
        View svenCard = row(list, 0);
        assertEquals("Sven", ((TextView) svenCard.findViewById(R.id.name)).getText().toString());

        svenCard.findViewById(R.id.add_friend).performClick();
        TestServer.waitFor(() -> "Your friend request has been sent.".equals(ShadowToast.getTextOfLatestToast()) && svenHeard.size() == 1);

        // a stranger: the settings ask 5 coins to message; the user accepts, pays, and the chat opens
        svenCard.findViewById(R.id.send_message).performClick();
        popup(R.id.use).performClick();
        // The chat starts only after the charge reply arrives, so the test waits for any started
        // activity before reading it.
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageView.class.getName(), chat.getComponent().getClassName());
        assertEquals(sven.id, chat.getStringExtra("id"));
        // After the 5-coin charge, the sender's balance reads 95.
        assertEquals(95, TestServer.api("POST", "api/users/get/" + me.id, me.token, "{}").getInt("gems"));

        svenCard.findViewById(R.id.report).performClick();
        // A reason is chosen before report is pressed; after the report the row leaves the list.
        popup(R.id.layout_harrasment).performClick();
        popup(R.id.report).performClick();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        svenPhone.close();
        taraPhone.close();
    }

    /** Too few coins to message a stranger: the purchase offer instead of the chat; a report needs a reason. */
    @Test
    public void strangerMessageWithTooFewCoinsAndReportWithoutReason() throws Exception {
        TestServer.User me = TestServer.newUser("Uma"), vera = TestServer.newUser("Vera");
        Socket mePhone = TestServer.phone(me), veraPhone = TestServer.phone(vera);
        call(veraPhone, me.id);
        mePhone.close();
        // Debiting 97 leaves fewer coins than the 5 the message costs, so the purchase popup
        // appears instead of the chat.
        TestServer.api("POST", "api/gems-history/", me.token, "{\"gems\":97,\"debit\":true}");
        Session session = TestServer.signIn(me);
        session.set_CoinsForSendingMessageToUnknownUser("5"); // the price of the app settings, as Splash stores it
        MainActivity main = FriendsTest.openTab(4);
        RecyclerView list = FriendsTest.tab(main, History.class).findViewById(R.id.recycler_history);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View card = row(list, 0);

        card.findViewById(R.id.send_message).performClick();
        popup(R.id.use).performClick();
        TestServer.waitFor(() -> popup(R.id.purchase) != null);
        assertEquals("You don't have sufficient coins.", ((TextView) popup(R.id.coins)).getText().toString());
        // No activity was started, so the chat stayed closed.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());

        card.findViewById(R.id.report).performClick();
        // Pressing report with no reason chosen only shows a toast.
        popup(R.id.report).performClick();
        assertEquals("Please select an option to report", ShadowToast.getTextOfLatestToast());
        veraPhone.close();
    }
}
