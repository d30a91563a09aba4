/*
 * Tests the explore tab and the explore profile against the test server. Other users are kept
 * online by sockets from TestServer.phone, which stand in for their phones. Each test signs in a
 * viewer, builds MainActivity, switches the pager to page 2 and finds an online user's card
 * through card or shown, then taps through to profile, friend-request, call, report and block
 * actions. pause goes before each tap the screens might drop. upload puts a photo on a user over
 * raw HTTP so the profile has an image to show.
 */
package com.selvevik.videocalling.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.google.android.material.tabs.TabLayout;
import com.selvevik.videocalling.TestServer;
import com.selvevik.videocalling.Fragments.FriendsTest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.socket.client.Socket;

/** The explore tab's online users and the explore profile (ProfileOtherNew). */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    /** A 1x1 PNG, the photo the other phone puts on its profile. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    /** A user's pause between taps: the screens drop taps within 750 ms (real time) of the last one. */
    static void pause() {
        // A real sleep is needed because the screens compare wall-clock time; idleFor then runs
        // the main looper's delayed tasks for the same span. 800 ms clears the 750 ms window. An
        // interrupt becomes a test failure.
        try { Thread.sleep(800); } catch (InterruptedException e) { throw new AssertionError(e); }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /**
     * Opens the explore tab (page 2) and waits for the online user's card: the rows are read through
     * the list's adapter (other test classes' users stay online before this one's, in rows the list
     * doesn't draw), then the list scrolls to the user's row, as a user would.
     */
    private static View card(MainActivity main, String name) {
        // The pager is reached through a static field of MainActivity; page 2 is the explore tab.
        MainActivity.viewPager.setCurrentItem(2);
        RecyclerView list = main.findViewById(R.id.online_rv);
        // at[0] is the adapter position and at[1] the card side (p1 or p2) holding the name; -1
        // means not found yet. It is an array so the lambda can write to it.
        int[] at = {-1, 0};
        TestServer.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                for (int side : new int[] {R.id.p1, R.id.p2}) {
                    // Each row carries two cards, p1 and p2. FriendsTest.row supplies the row view
                    // for a position.
                    View card = FriendsTest.row(list, i).findViewById(side);
                    TextView label = card.findViewById(R.id.user_name_textview);
                    // Hidden cards are skipped. If the name shows more than once, the last match
                    // wins.
                    if (card.getVisibility() == View.VISIBLE && name.equals(label.getText().toString())) { at[0] = i; at[1] = side; }
                }
            }
            return at[0] >= 0;
        });
        list.scrollToPosition(at[0]);
        // After the scroll, the test waits until a holder is attached at that position and returns
        // its live card, so later clicks reach the drawn view.
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(at[0]) != null);
        return list.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(at[1]);
    }

    /** An online user shows on the explore tab; open the profile, send a friend request, start a call. */
    @Test
    public void exploreListsOnlineUserAndActsOnIt() {
        TestServer.User other = TestServer.newUser("Online1");
        // The open socket keeps Online1 online, so it is listed on the explore tab.
        TestServer.phone(other);
        TestServer.signIn(TestServer.newUser("Viewer1"));
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(Splash.class).setup().get());
        TestServer.waitFor(() -> splash.peekNextStartedActivity() != null);
        // Splash chooses the next screen asynchronously; MainActivity is built from the intent
        // Splash started, with whatever extras it carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, splash.getNextStartedActivity()).setup().get();
        ShadowActivity shadow = shadowOf(main);
        View card = card(main, "Online1");

        pause();
        card.performClick();
        Intent profile = shadow.getNextStartedActivity();
        assertEquals(ProfileOtherNew.class.getName(), profile.getComponent().getClassName());
        assertEquals(other.id, profile.getStringExtra("id"));
        // No request exists yet between the two users, so the profile is opened with friend status
        // "None".
        assertEquals("None", profile.getStringExtra("friendStatus"));

        pause();
        card.findViewById(R.id.addfriend_imv).performClick();
        TestServer.waitFor(() -> "Friend Request Sent".equals(ShadowToast.getTextOfLatestToast()));

        pause();
        // The card is looked up again because the list may have been rebound after the friend
        // request.
        card(main, "Online1").findViewById(R.id.call_imv).performClick();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(fake_call_activity.class.getName(), call.getComponent().getClassName());
        assertEquals(other.id, call.getStringExtra("otherUserId"));
        assertEquals("VIDEO", call.getStringExtra("callType"));
    }

    /**
     * The explore profile shows the user's photos, the gifts they sent me and their call rate;
     * a photo opens full screen; friend request, message, calls, report, then block and delete chat.
     */
    @Test
    public void exploreProfileShowsPhotosGiftsAndRateAndActs() throws Exception {
        TestServer.User other = TestServer.newUser("Online2");
        Socket phone = TestServer.phone(other);
        // The uploaded photo's url is kept to match the full-screen viewer's extra later.
        String photo = upload(other);
        TestServer.User me = TestServer.newUser("Viewer2");
        phone.emit("send_gift", new JSONObject().put("receiver", me.id).put("giftsConfigId", "5f0000000000000000000001"));
        TestServer.signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pause();
        card(main, "Online2").performClick();
        ProfileOtherNew profile = Robolectric.buildActivity(ProfileOtherNew.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowActivity shadow = shadowOf(profile);
        TabLayout tabs = profile.findViewById(R.id.profile_new_tab_switch);
        ViewGroup photos = profile.findViewById(R.id.images_view_profiles);
        TextView rate = profile.findViewById(R.id.coin_tv_reqd);

        // The rate, the photos and the gift count arrive separately, so the test waits for all
        // three. 50 is the rate a new user has.
        TestServer.waitFor(() -> "50".equals(rate.getText().toString()) && photos.getChildCount() > 0
                && "Received Gifts 1".equals(tabs.getTabAt(1).getText().toString()));
        assertEquals("Online2", ((TextView) profile.findViewById(R.id.name_tv)).getText().toString());

        pause();
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick();
        // Tapping a photo opens ZoomImageViewer with the same url that upload returned.
        Intent zoom = shadow.getNextStartedActivity();
        assertEquals(photo, zoom.getStringExtra("url"));
        ImageView big = Robolectric.buildActivity(ZoomImageViewer.class, zoom).setup().get().findViewById(R.id.zimageview);
        // The full-size image loads asynchronously.
        TestServer.waitFor(() -> big.getDrawable() != null);

        pause();
        profile.findViewById(R.id.add_friend_btn).performClick();
        // The request's outcome shows as the profile's own intent extra "friendStatus" changing to
        // "Pending".
        TestServer.waitFor(() -> "Pending".equals(profile.getIntent().getStringExtra("friendStatus")));
        // The gift count must survive the refresh that follows the friend request.
        TestServer.waitFor(() -> "Received Gifts 1".equals(tabs.getTabAt(1).getText().toString()));

        pause();
        profile.findViewById(R.id.message_btn).performClick();
        assertEquals(MessageView.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        pause();
        profile.findViewById(R.id.audio_call_btn_profile).performClick();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(fake_call_activity.class.getName(), call.getComponent().getClassName());
        assertEquals("AUDIO", call.getStringExtra("callType"));

        profile.findViewById(R.id.report_block_btn).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.report).performClick();
        // The report popup refuses to send until a reason is chosen. After layout_nudity is
        // selected, the report goes through.
        assertEquals("Please select an option to report", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.layout_nudity).performClick();
        popup.findViewById(R.id.report).performClick();
        TestServer.waitFor(() -> "Reported Successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // Blocking asks for confirmation. The dialog's positive button confirms, and the profile
        // then closes.
        profile.findViewById(R.id.block_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(profile::isFinishing);
        assertEquals("User Blocked Successfully", ShadowToast.getTextOfLatestToast());
        // The server's blocked list must hold the other user as its first entry.
        assertEquals(other.id, TestServer.api("GET", "api/users/blocked", me.token, null)
                .getJSONArray("blocked").getJSONObject(0).getString("_id"));
    }

    /** The names on the explore tab's visible cards, in list order, each followed by a space. */
    private static String shown(RecyclerView list) {
        // Each visible name is followed by a space, so "Harrier4 " matches only a whole name;
        // visible cards "A" and "B" give "A B ".
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            for (int side : new int[] {R.id.p1, R.id.p2}) {
                View card = FriendsTest.row(list, i).findViewById(side);
                if (card.getVisibility() == View.VISIBLE) names.append(((TextView) card.findViewById(R.id.user_name_textview)).getText()).append(' ');
            }
        }
        return names.toString();
    }

    /** A search on the explore tab shows the one online user whose name matches, whatever the neighbours in the list. */
    @Test
    public void exploreSearchShowsOnlyTheMatchingUser() {
        Socket[] phones = new Socket[3];
        String[] names = {"Kestrel4", "Osprey4", "Harrier4"};
        // Three users are put online, so the search has neighbours to filter out.
        for (int i = 0; i < 3; i++) phones[i] = TestServer.phone(TestServer.newUser(names[i]));
        TestServer.signIn(TestServer.newUser("Viewer4"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.viewPager.setCurrentItem(2);
        RecyclerView list = main.findViewById(R.id.online_rv);
        // Waits until the last of the three users is listed before searching.
        TestServer.waitFor(() -> shown(list).contains("Harrier4 "));

        main.findViewById(R.id.search_icon).performClick();
        ((TextView) main.findViewById(R.id.search_et)).setText("Osprey4");
        // The list is read right after the text is set, without waiting, and must hold exactly the
        // one match.
        assertEquals("Osprey4 ", shown(list));
        // The sockets are closed so these users do not stay online for later tests.
        for (Socket phone : phones) phone.close();
    }

    /** Puts a photo among the user's profile resources, as the user's own phone does; returns its address. */
    static String upload(TestServer.User user) throws Exception {
        // Posts the raw PNG bytes with the user's token as Authorization and reads the JSON reply
        // as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.base() + "api/resource/upload").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", user.token);
        c.setRequestProperty("Content-Type", "image/png");
        c.setDoOutput(true);
        c.getOutputStream().write(PNG);
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        // A reply without profileImage fails here as an assertion rather than as a JSON error on
        // the next line.
        assertNotNull(reply.optJSONObject("profileImage"));
        return reply.getJSONObject("profileImage").getString("url");
    }
}
