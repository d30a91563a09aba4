/*
 * Runs one random group audio call end to end against the test server. The app joins through
 * RandomGroupCallFragment and RandomGroupCallStart, while a second user, driven by a raw socket
 * from TestServer.phone, joins, receives love and a gift, and leaves. Every step waits on what the
 * other side sees, because socket events arrive asynchronously. Callers are read from the room's
 * list through names, which counts only rows whose online marker is visible, and row, which finds
 * a row by name alone.
 */
package com.solbenex.audioCallModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.google.android.material.tabs.TabLayout;
import com.selvevik.videocalling.TestServer;
import com.selvevik.videocalling.activities.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Socket;

/** The group audio tab joins a random room, shows who comes and goes, sends love and a gift, leaves. */
@RunWith(RobolectricTestRunner.class)
public class GroupCallTest {

    @Test
    public void joinSeeOthersSendLoveAndGiftThenLeave() {
        TestServer.User me = TestServer.newUser("Grouper");
        TestServer.User other = TestServer.newUser("Joiner");
        TestServer.api("POST", "api/gifts-history", me.token, "{\"receiver\":\"" + other.id + "\",\"gems\":20}"); // 80 coins left
        TestServer.signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(5).select();
        // If no such fragment is added, tab stays null and the start click below throws.
        RandomGroupCallFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RandomGroupCallFragment) tab = (RandomGroupCallFragment) f;
        }
        // getMSocket lives on the fragment's companion, so the same socket is reached again at the
        // end to hear audio_group_left.
        TestServer.waitFor(() -> RandomGroupCallFragment.Companion.getMSocket().connected());

        tab.randomGroupCallInitLayoutBinding.startGcallBtn.performClick();
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent joined = shadowOf(main).getNextStartedActivity();
        assertEquals(RandomGroupCallStart.class.getName(), joined.getComponent().getClassName());
        RandomGroupCallStart room = Robolectric.buildActivity(RandomGroupCallStart.class, joined).setup().get();
        RecyclerView callers = room.binding.callersRv;
        TestServer.waitFor(() -> names(callers).contains("Grouper"));

        Socket phone = TestServer.phone(other);
        // The lists are copy-on-write because socket callbacks add to them from the socket
        // client's thread while waitFor reads them from the test thread.
        List<String> heard = new CopyOnWriteArrayList<>();
        phone.on("love_recieved", a -> heard.add("love"));
        phone.on("gift_recieved", a -> heard.add("gift " + ((JSONObject) a[0]).optJSONObject("data").optString("giftsConfigImage")));
        // The phone joins only after both listeners are set, so no love or gift event can slip
        // past.
        phone.emit("join_random_audio_group");
        TestServer.waitFor(() -> names(callers).contains("Joiner"));

        row(callers, "Joiner").findViewById(R.id.like_btn).performClick();
        TestServer.waitFor(() -> heard.contains("love") && "Like sent".equals(ShadowToast.getTextOfLatestToast()));

        row(callers, "Joiner").findViewById(R.id.gift_btn).performClick();
        // Robolectric's application shadow gives back the most recent PopupWindow, which is the
        // gift list the button opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView gifts = popup.getContentView().findViewById(R.id.giftsRcv);
        TestServer.waitFor(() -> gifts.getChildCount() == 4);
        gifts.getChildAt(3).findViewById(R.id.friend_row_layout).performClick(); // the crown costs 100
        // The crown is refused before any balance change, because 100 is more than the 80 left,
        // and the toast is there with no wait.
        assertEquals("Don't have sufficient Solbenex coins.", ShadowToast.getTextOfLatestToast());
        gifts.getChildAt(0).findViewById(R.id.friend_row_layout).performClick(); // a rose, 10
        TestServer.waitFor(() -> "Gift Sent".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.waitFor(() -> heard.stream().anyMatch(h -> h.startsWith("gift ") && h.endsWith("gift-rose.png")));
        // The balance is read back from the server with the sender's token: 80 less 10 for the
        // rose leaves 70.
        assertEquals(70, TestServer.api("POST", "api/users/get/" + me.id, me.token, "{}").optInt("gems"));

        phone.emit("leave_random_audio_group", new JSONObject());
        // Leaving only has to clear the row's online marker, which is what names checks; the row
        // itself may stay in the list.
        TestServer.waitFor(() -> !names(callers).contains("Joiner"));
        phone.disconnect();

        List<Object> left = new CopyOnWriteArrayList<>();
        // once is registered before the exit click, so the server's audio_group_left reply can't
        // arrive unheard.
        RandomGroupCallFragment.Companion.getMSocket().once("audio_group_left", a -> left.add(a[0]));
        room.binding.exitGroupCallBtn.performClick();
        assertTrue(room.isFinishing());
        TestServer.waitFor(() -> !left.isEmpty());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.online_cl).getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.name_tv)).getText().toString());
            }
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name_tv)).getText().toString())) return row;
        }
        throw new AssertionError("no row for " + name);
    }
}
