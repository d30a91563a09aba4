/*
 * Robolectric tests of the friends tab, the friend-request screen and the add-friend screens, run
 * against TestServer. Each test creates users on the server and sets up their relations through
 * TestServer.api. It then signs the app in as one user and drives the real activities. Other
 * users' phones are raw sockets whose events collect in thread-safe lists. Server replies arrive
 * off the main thread, so checks on them go through TestServer.waitFor. HistoryTest reuses the
 * static helpers.
 */
package com.selvevik.videocalling.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.TestServer;
import com.selvevik.videocalling.activities.AddFriendById;
import com.selvevik.videocalling.activities.AddFriends;
import com.selvevik.videocalling.activities.FriendRequests;
import com.selvevik.videocalling.activities.MainActivity;
import com.selvevik.videocalling.activities.MessageView;
import com.selvevik.videocalling.activities.ProfileOther;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Socket;

/** The friends tab, friend requests, adding a friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /** The app's one socket lives in a static; each test's user gets a fresh one, as after a sign-in. */
    @After
    public void dropSocket() {
        // Disconnecting and then clearing the static socket makes the next test's sign-in open a
        // new socket for its own user.
        SolbenexApplication.disconnectSocket();
        SolbenexApplication.setmSocket(null);
    }

    static void befriend(TestServer.User a, TestServer.User b) {
        // b sends the request to a, and the reply's _id names the request that a then approves
        // with its own token.
        String id = TestServer.api("POST", "api/friends/add-friend/" + a.id, b.token, "{}").optString("_id");
        TestServer.api("POST", "api/friends/update/request/" + id, a.token, "{\"status\":\"Approved\"}");
    }

    /** Row i as the list's adapter draws it (the generated layouts leave lists little height). */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int i) {
        // Each call binds a new holder for row i, so a view from an earlier call keeps the data
        // and click handlers it was bound with.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Main screen, signed in; the user taps the tab of the given page once the socket is up. */
    static MainActivity openTab(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the socket first keeps the test from acting before the signed-in connection
        // is up.
        TestServer.waitFor(() -> SolbenexApplication.getmSocket().connected());
        // Page 1 is the friends tab here; HistoryTest opens page 4 for the history tab.
        MainActivity.viewPager.setCurrentItem(page);
        return main;
    }

    /** The view of the main screen's tab that shows the fragment of the given class. */
    static View tab(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first fragment of the class wins; getView is null if that fragment has no view
            // yet.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + type);
    }

    /** A view of the popup window shown last. */
    static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The friends tab lists the friend, also when searched; a tap opens the profile; its message button opens the chat. */
    @Test
    public void friendsTabListsFriendAndLeadsToChat() {
        TestServer.User me = TestServer.newUser("Alma"), pal = TestServer.newUser("Bruno");
        befriend(me, pal);
        TestServer.signIn(me);
        MainActivity main = openTab(1);

        // The friends list fills from the server asynchronously, so the test waits for the first
        // row.
        TestServer.waitFor(() -> Friends.recycler_friend.getAdapter().getItemCount() > 0);
        View card = row(Friends.recycler_friend, 0);
        assertEquals("Bruno", ((TextView) card.findViewById(R.id.name)).getText().toString());
        // a search typed with a capital, as the keyboard starts it, still finds the friend
        ((SearchView) tab(main, Friends.class).findViewById(R.id.search)).setQuery("Bru", false);
        // The count is checked right after setQuery with submit false, so the filter must run on
        // the typed text alone.
        assertEquals(1, Friends.recycler_friend.getAdapter().getItemCount());
        // The card was bound before the search; with one match, its tap still opens the friend's
        // profile.
        card.findViewById(com.RalneRex.R.id.friend_row_layout).performClick();

        // The profile is started from the main activity, and its intent is handed to a newly built
        // ProfileOther to go on with the flow.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileOther.class.getName(), profile.getComponent().getClassName());
        ProfileOther other = Robolectric.buildActivity(ProfileOther.class, profile).setup().get();
        other.findViewById(R.id.card_message).performClick();
        Intent chat = shadowOf(other).getNextStartedActivity();
        assertEquals(MessageView.class.getName(), chat.getComponent().getClassName());
        // The chat opens for the friend's own user id.
        assertEquals(pal.id, chat.getStringExtra("id"));
    }

    /** Index of the list row whose name view shows the text. */
    static int rowNamed(RecyclerView list, String name) {
        // row builds every item anew, so the scan costs one bind per item and returns the first
        // match.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) row(list, i).findViewById(R.id.name)).getText().toString().equals(name)) return i;
        }
        throw new AssertionError("no row " + name);
    }

    /** Two pending requests; one accepted (the sender's phone hears it), one declined. */
    @Test
    public void friendRequestsAcceptAndDecline() throws Exception {
        TestServer.User me = TestServer.newUser("Dora"), pal = TestServer.newUser("Emil"), other = TestServer.newUser("Finn");
        // Socket callbacks run on other threads, so events go into a CopyOnWriteArrayList that
        // waitFor reads.
        List<String> heard = new CopyOnWriteArrayList<>();
        Socket palPhone = TestServer.phone(pal);
        palPhone.on("request_updated", a -> heard.add(a[0].toString()));
        // Both requests are sent before the app signs in, so both are pending when the screen
        // first loads its list.
        TestServer.api("POST", "api/friends/add-friend/" + me.id, pal.token, "{}");
        TestServer.api("POST", "api/friends/add-friend/" + me.id, other.token, "{}");
        TestServer.signIn(me);
        FriendRequests screen = Robolectric.buildActivity(FriendRequests.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_friend_request);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Rows are found by name, so the test does not depend on the order the server returns.
        row(list, rowNamed(list, "Emil")).findViewById(R.id.accept).performClick();
        // The toast and the row count are awaited together, because the list changes only after
        // the server reply.
        TestServer.waitFor(() -> "Added as Friend.".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 1);
        TestServer.waitFor(() -> heard.size() == 1);
        assertTrue(heard.get(0).contains("Approved"));

        row(list, rowNamed(list, "Finn")).findViewById(R.id.decline).performClick();
        TestServer.waitFor(() -> "Request Rejected".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 0);
        JSONObject friends = TestServer.api("POST", "api/users/get/" + me.id, me.token, "{}");
        // Only the accepted sender ends up in the friends array; the declined one is absent.
        assertEquals("[\"" + pal.id + "\"]", friends.getJSONArray("friends").toString());
        palPhone.close();
    }

    /** Add friends -> by ID: search by name, send a request (the other phone gets it); invite by SMS and share. */
    @Test
    public void addFriendByIdAndInvite() throws Exception {
        TestServer.User me = TestServer.newUser("Gina"), target = TestServer.newUser("Hugo");
        List<String> heard = new CopyOnWriteArrayList<>();
        Socket targetPhone = TestServer.phone(target);
        // request_recieved is the server's event name, spelled as the listener must match it.
        targetPhone.on("request_recieved", a -> heard.add(a[0].toString()));
        TestServer.signIn(me);
        AddFriends add = Robolectric.buildActivity(AddFriends.class).setup().get();

        add.findViewById(R.id.invite_id).performClick();
        Intent byId = shadowOf(add).getNextStartedActivity();
        AddFriendById search = Robolectric.buildActivity(AddFriendById.class, byId).setup().get();
        ((SearchView) search.findViewById(R.id.search)).setQuery("hug", true);
        // Search results are plain child views of a ViewGroup, so one child means exactly one
        // match for the lower-case query.
        TestServer.waitFor(() -> ((ViewGroup) search.findViewById(R.id.new_friends_search_row)).getChildCount() == 1);
        View result = ((ViewGroup) search.findViewById(R.id.new_friends_search_row)).getChildAt(0);
        assertEquals("Hugo", ((TextView) result.findViewById(R.id.add_friend_name_tv)).getText().toString());
        Button send = result.findViewById(R.id.add_friend_new_btn);
        send.performClick();
        // The button's text turns to Requested, and the target's phone hears the request.
        TestServer.waitFor(() -> "Requested".contentEquals(send.getText()) && heard.size() == 1);

        // an SMS app is installed: the invite goes to it with the store link in the SMS body
        shadowOf(add.getPackageManager()).addActivityIfNotPresent(new ComponentName("sms.app", "sms.app.Compose"));
        // Robolectric resolves an SMS app only for an activity registered for ACTION_SEND
        // text/plain; the filter also needs CATEGORY_DEFAULT to match an implicit intent.
        IntentFilter sms = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        sms.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(add.getPackageManager()).addIntentFilterForActivity(new ComponentName("sms.app", "sms.app.Compose"), sms);
        add.findViewById(R.id.invite_sms).performClick();
        // The link carries the app's own package name, so it points at this build's store page.
        assertTrue(shadowOf(add).getNextStartedActivity().getStringExtra("sms_body").contains("store/apps/details?id=" + add.getPackageName()));
        add.findViewById(R.id.invite_app).performClick();
        Intent chooser = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sits inside the chooser's EXTRA_INTENT, not on the chooser itself.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("referral code"));
        targetPhone.close();
    }

    /** A name nobody has: the search says so. */
    @Test
    public void searchWithoutMatchShowsNotFound() {
        TestServer.signIn(TestServer.newUser("Ines"));
        AddFriendById search = Robolectric.buildActivity(AddFriendById.class).setup().get();
        ((SearchView) search.findViewById(R.id.search)).setQuery("nobodycalledthis", true);
        // Only visibility is checked; the query is submitted so the search reaches the server.
        TestServer.waitFor(() -> search.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
    }
}
