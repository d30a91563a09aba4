/*
 * Robolectric tests that run MainActivity against the test server after signing a fresh user in
 * through TestServer. One test reads the static view pager's adapter and current page; the other
 * polls the message badge while saved messages arrive over a socket. Results that depend on the
 * server are awaited with TestServer.waitFor rather than asserted at once.
 */
package com.selvevik.videocalling.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.Fragments.Friends;
import com.selvevik.videocalling.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.socket.client.Socket;

/** The main screen's tabs, the screen extra, the unread badge and the server's app settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Sends the message over a socket opened as the sender, so the receiver's unread count changes
     * on the server without the activity under test doing anything; the receiver id and the text
     * are nested under body.
     */
    private static void message(TestServer.User from, TestServer.User to, String text) throws Exception {
        Socket phone = TestServer.phone(from);
        phone.emit("send_saved_message", new JSONObject().put("body", new JSONObject().put("receiver", to.id).put("message", text)));
    }

    /** Every tab's fragment opens and "screen" selects the tab: "1", as a friend-request notification sends it, is Friends. */
    @Test
    public void tabsOpenAndScreenExtraSelectsTab() {
        TestServer.signIn(TestServer.newUser("Tabber"));
        // The screen extra is passed as a string, and with "1" the pager must start on index 1.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("screen", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // viewPager is static on MainActivity, so this reads the adapter that the activity just
        // built installed.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) MainActivity.viewPager.getAdapter();
        assertEquals(7, pages.getCount());
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertTrue(pages.getItem(1) instanceof Friends);
        for (int i = 0; i < pages.getCount(); i++) {
            Fragment tab = pages.getItem(i);
            // The simple class name is the assertion message, so a failing tab is named in the
            // report; a tab counts as opened only when it is attached and has a view.
            assertTrue(tab.getClass().getSimpleName(), tab.isAdded() && tab.getView() != null);
        }
        main.finish();
    }

    /** The Messages tab's unread count shows on the badge and follows a message that arrives while the screen is open. */
    @Test
    public void unreadBadgeFollowsMessages() throws Exception {
        TestServer.User me = TestServer.newUser("Reader");
        // This message is sent before sign-in and launch, so the first badge value of 1 must come
        // from the count loaded at startup.
        message(TestServer.newUser("Writerone"), me, "hello");
        TestServer.signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.message_badge);
        TestServer.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

        // This message arrives while the screen is open, so the badge moving from 1 to 2 shows
        // that it updates live.
        message(TestServer.newUser("Writertwo"), me, "hi there");
        TestServer.waitFor(() -> "2".equals(badge.getText().toString()));
        assertNotNull(main);
    }
}
