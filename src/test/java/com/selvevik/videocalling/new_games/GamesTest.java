/*
 * Drives MainActivity's games tab under Robolectric, against the test server and the app's local
 * games database. Each test signs in a user, opens MainActivity with gamesTab's Intent and takes
 * the NewGamesFragment's view from gamesPage. It then polls the tab's RecyclerViews through texts
 * and rowWith until the expected titles show, because the lists fill asynchronously. Only the
 * first test calls online(); the other two keep Robolectric's network, which has no internet, so
 * the tab either lists games already in GamesDb or shows its empty state. Each click is followed
 * by reading the next started Intent from a shadow and building that activity by hand.
 */
package com.selvevik.videocalling.new_games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.Fragments.NewGamesFragment;
import com.selvevik.videocalling.TestServer;
import com.selvevik.videocalling.activities.MainActivity;
import com.selvevik.videocalling.new_games.db.Game;
import com.selvevik.videocalling.new_games.db.GamesDao;
import com.selvevik.videocalling.new_games.db.GamesDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The games tab lists the games host's categories and games, plays one, keeps it in recents, lists a category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp") // the page's sections one under another, as when scrolled through
public class GamesTest {

    @Test
    public void gamesTabShowsCategoriesPlaysAGameAndListsACategory() {
        TestServer.signIn(TestServer.newUser("Gamer"));
        // Called before the activity is built, so the internet check the tab makes during setup
        // already passes; the empty-state test shows that check runs then.
        online();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, gamesTab()).setup();
        MainActivity main = controller.get();
        View page = gamesPage(main);
        RecyclerView categories = page.findViewById(R.id.rv_game_categories);
        RecyclerView categoryGames = page.findViewById(R.id.rv_game_category_apps);
        // The wait needs all 8 categories plus a non-empty first list; texts drops blank titles,
        // so rows not yet bound don't end the wait early.
        TestServer.waitFor(() -> texts(categories, R.id.app_name).size() == 8 && !texts(categoryGames, R.id.tv_game_title).isEmpty());
        assertEquals(List.of("Action", "Adventure", "Arcade", "Classics", "Kids", "Puzzle", "Puzzle & Logic", "Strategy"), texts(categories, R.id.app_name));
        assertEquals(List.of("Road Racer", "Space Shooter"), texts(categoryGames, R.id.tv_game_title)); // the first category, most played first

        // rowWith needs an exact match, so this clicks "Puzzle", not "Puzzle & Logic", and the
        // list then holds only that category's game.
        rowWith(categories, R.id.app_name, "Puzzle").performClick();
        TestServer.waitFor(() -> texts(categoryGames, R.id.tv_game_title).equals(List.of("Word Hunt")));
        rowWith(categoryGames, R.id.tv_game_title, "Word Hunt").performClick();
        // There is no wait here because the click records the start at once. Robolectric launches
        // nothing, so GameViewActivity is built from that Intent.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(GameViewActivity.class.getName(), play.getComponent().getClassName());
        GameViewActivity game = Robolectric.buildActivity(GameViewActivity.class, play).setup().get();
        assertEquals("Word Hunt", ((TextView) game.findViewById(R.id.tv_game_name)).getText().toString());
        // Robolectric's WebView loads nothing and only records the URL, so this checks what the
        // activity asked to load.
        assertEquals(TestServer.base() + "games/play/wordhunt", shadowOf((WebView) game.findViewById(R.id.game_web_view)).getLastLoadedUrl());

        controller.pause().stop().restart().start().resume(); // back from the game
        RecyclerView recents = page.findViewById(R.id.rv_recent_games);
        TestServer.waitFor(() -> texts(recents, R.id.tv_game_title).equals(List.of("Word Hunt")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ic_game_recents).getVisibility());

        page.findViewById(R.id.tv_strategy_games_view_all).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        GameListingActivity listing = Robolectric.buildActivity(GameListingActivity.class, all).setup().get();
        RecyclerView listed = listing.findViewById(R.id.rv_game_list_category_apps);
        // the "position" extra picks the section's own category
        TestServer.waitFor(() -> texts(listed, R.id.tv_game_title).equals(List.of("Chess")));
        rowWith(listed, R.id.tv_game_title, "Chess").performClick();
        // Only the end of the url is checked, so the check does not depend on the server's base
        // address.
        assertTrue(shadowOf(listing).getNextStartedActivity().getStringExtra("url").endsWith("games/play/chess"));

        controller.pause().stop().restart().start().resume(); // back to the tab, and straight out of the app
        controller.pause().stop().destroy();
        // Running the queued work after destroy() makes the test fail if that work throws once the
        // page is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the first category's delayed pick finds no page
    }

    /** Offline, the tab lists the games kept from an earlier visit, however few a section has. */
    @Test
    public void offlineGamesTabListsTheKeptGames() {
        TestServer.signIn(TestServer.newUser("Keptgames"));
        // The tab lists these rows below, so this is the database it reads; it is emptied first so
        // these two games are the only ones.
        GamesDao dao = GamesDb.Companion.getInstance(RuntimeEnvironment.getApplication()).getGamesDao();
        dao.deleteAllGames();
        dao.insertAllGames(List.of(
                new Game("snake", "Classic Snake", "u", "i", 310220, 1L, "Classics,Arcade", "Classics", "d", "c", "i2"),
                new Game("sudoku", "Sudoku", "u", "i", 132045, 1L, "Puzzle,Numbers", "Puzzle & Logic", "d", "c", "i2")));
        // The finally empties the table even when an assertion fails.
        try {
            View page = gamesPage(Robolectric.buildActivity(MainActivity.class, gamesTab()).setup().get());

            RecyclerView classics = page.findViewById(R.id.rv_classic_games);
            // There is no online() call here, so the tab lists the kept games instead of asking
            // the server; the wait covers the asynchronous read.
            TestServer.waitFor(() -> classics.getChildCount() > 0);
            assertEquals(List.of("Classic Snake"), texts(classics, R.id.tv_game_title));
            // This list has no wait of its own: once the classics list is filled, the puzzle list
            // is expected to be filled too.
            assertEquals(List.of("Sudoku"), texts(page.findViewById(R.id.rv_puzzle_games), R.id.tv_game_title));
        } finally {
            dao.deleteAllGames(); // the database outlives the test
        }
    }

    /** Without a connection the tab asks for none and shows its empty state (Robolectric's network has no internet). */
    @Test
    public void offlineGamesTabShowsItsEmptyState() {
        TestServer.signIn(TestServer.newUser("Offline"));
        // There is no wait here: the empty state and the toast must already be there when setup()
        // returns.
        View page = gamesPage(Robolectric.buildActivity(MainActivity.class, gamesTab()).setup().get());

        assertEquals(View.VISIBLE, page.findViewById(R.id.ic_empty).getVisibility());
        assertTrue(ShadowToast.showedToast("Seems that you don't have internet connection!"));
    }

    /**
     * The "screen" extra "3" opens MainActivity on the games tab, the same value StartTest sees
     * Splash forward.
     */
    private static Intent gamesTab() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("screen", "3");
    }

    /**
     * Returns the view of the first NewGamesFragment the activity holds; a missing tab fails the
     * test with "no games tab".
     */
    private static View gamesPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewGamesFragment) return f.requireView();
        }
        throw new AssertionError("no games tab");
    }

    /** Robolectric's default network lacks the internet capability that the tab checks for. */
    private static void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
    }

    /**
     * Reads the given TextView of each attached row, in order. Only laid-out children count, which
     * is why the screen is so tall. Empty texts are skipped, so rows showing "" and "Chess" give
     * ["Chess"].
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CharSequence text = ((TextView) list.getChildAt(i).findViewById(id)).getText();
            if (text.length() > 0) texts.add(text.toString());
        }
        return texts;
    }

    /**
     * Returns the first attached row whose TextView has exactly that text, compared with
     * contentEquals against the CharSequence. With no match it throws, failing the test with the
     * text it looked for.
     */
    private static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(id)).getText())) return row;
        }
        throw new AssertionError("no row " + text);
    }
}
