package com.selvevik.videocalling.Fragments;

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
import com.selvevik.videocalling.activities.ProfileOther;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E1-E3: the friends tab, friend requests, adding a friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    static void befriend(TestServer.User a, TestServer.User b) {
        String id = TestServer.api("POST", "api/friends/add-friend/" + a.id, b.token, "{}").optString("_id");
        TestServer.api("POST", "api/friends/update/request/" + id, a.token, "{\"status\":\"Approved\"}");
    }

    /** Row i as the list's adapter draws it (the generated layouts leave lists little height). */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Main screen, signed in; the user taps the tab of the given page once the socket is up. */
    static MainActivity openTab(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> SolbenexApplication.getmSocket().connected());
        MainActivity.viewPager.setCurrentItem(page);
        return main;
    }

    /** E1: the friends tab lists the friend; a tap opens the profile; its message button opens the chat. */
    @Test
    public void friendsTabListsFriendAndLeadsToChat() {
        TestServer.User me = TestServer.newUser("Alma"), pal = TestServer.newUser("Bruno");
        befriend(me, pal);
        TestServer.signIn(me);
        MainActivity main = openTab(2);

        TestServer.waitFor(() -> Friends.recycler_friend.getAdapter().getItemCount() > 0);
        View card = row(Friends.recycler_friend, 0);
        assertEquals("Bruno", ((TextView) card.findViewById(R.id.name)).getText().toString());
        card.findViewById(com.RalneRex.R.id.friend_row_layout).performClick();

        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileOther.class.getName(), profile.getComponent().getClassName());
        ProfileOther other = Robolectric.buildActivity(ProfileOther.class, profile).setup().get();
        other.findViewById(R.id.card_message).performClick();
        Intent chat = shadowOf(other).getNextStartedActivity();
        assertEquals(MessageView.class.getName(), chat.getComponent().getClassName());
        assertEquals(pal.id, chat.getStringExtra("id"));
    }
}
