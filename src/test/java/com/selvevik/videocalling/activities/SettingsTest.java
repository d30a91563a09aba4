/*
 * Drives the settings screen and the screens it opens, ChangePassword, BlockedUsers, Feedback and
 * FAQ, plus the log-out and delete-account flows, against TestServer. Each test creates fresh
 * users on the server, signs one in, builds the activity under Robolectric, clicks views by id and
 * checks the next started intent, the latest toast, a popup window or server state read back
 * through TestServer.api. The helper open clicks an entry and waits with waitFor until a start is
 * recorded, so entries that start their screen later are still caught. type fills a field, and
 * latestPopup returns the last popup shown.
 */
package com.selvevik.videocalling.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.TestServer;
import com.selvevik.videocalling.TestServer.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ralneRex.Session;

/** The settings screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Each entry opens its screen or intent; the profile entry asks an incomplete profile to be completed. */
    @Test
    public void settingsOpensEachEntry() {
        // A fresh user counts as a completed profile, so the first click opens ProfileOwn.
        Session session = TestServer.signIn(TestServer.newUser("Settler"));
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals(ProfileOwn.class.getName(), open(setting, R.id.profile).getComponent().getClassName());
        // Marking the profile incomplete in the session sends the same entry to SignUpProfileNew,
        // whose "user_id" extra carries the name given to newUser.
        session.setIsCompleted(false);
        Intent complete = open(setting, R.id.profile);
        assertEquals(SignUpProfileNew.class.getName(), complete.getComponent().getClassName());
        assertEquals("Settler", complete.getStringExtra("user_id"));
        assertEquals(ChangePassword.class.getName(), open(setting, R.id.change_password).getComponent().getClassName());
        assertEquals(GemsHistory.class.getName(), open(setting, R.id.gems).getComponent().getClassName());
        assertEquals(PurchaseHistory.class.getName(), open(setting, R.id.inventory).getComponent().getClassName());
        assertEquals(GiftActivity.class.getName(), open(setting, R.id.gifts).getComponent().getClassName());
        assertEquals(Feedback.class.getName(), open(setting, R.id.feedback).getComponent().getClassName());
        assertEquals(FAQ.class.getName(), open(setting, R.id.faq).getComponent().getClassName());
        assertEquals(BlockedUsers.class.getName(), open(setting, R.id.blocklist).getComponent().getClassName());
        // Share and contact open a chooser, whose inner intent sits under EXTRA_INTENT.
        Intent share = open(setting, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + setting.getPackageName()));
        Intent mail = open(setting, R.id.contact_us).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        // Rate us opens the store page for the app's own package name.
        assertEquals("market://details?id=" + setting.getPackageName(), open(setting, R.id.rate_us).getDataString());
        assertEquals(Intent.ACTION_VIEW, open(setting, R.id.privacy_policy).getAction());

        // The terms come through Retrofit, whose reply reaches the main thread only on a device.
        setting.findViewById(R.id.terms).performClick();
        assertTrue(latestPopup().isShowing());
    }

    /** A mismatched confirmation and a wrong old password are refused; the right one changes it on the server. */
    @Test
    public void changePasswordRefusesMismatchAndWrongOldPassword() {
        User user = TestServer.newUser("Changer");
        TestServer.signIn(user);
        // Opens for the signed-in user, whose server password is "secret1".
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        type(screen, R.id.old_password, "secret1");
        type(screen, R.id.new_password, "secret2");
        type(screen, R.id.confirm_new_password, "secret3");
        screen.findViewById(R.id.change).performClick();
        // Checked right after the click without waiting, so the mismatch is refused before any
        // server call.
        assertEquals("New passwords doesn't match.", ShadowToast.getTextOfLatestToast());

        // The confirmation now matches the new password, so only the old one is wrong, and the
        // server's refusal arrives as a toast.
        type(screen, R.id.old_password, "wrong1");
        type(screen, R.id.confirm_new_password, "secret2");
        screen.findViewById(R.id.change).performClick();
        TestServer.waitFor(() -> "Invalid Password.".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.old_password, "secret1");
        screen.findViewById(R.id.change).performClick();
        // With the right old password the screen finishes once the server accepts the change.
        TestServer.waitFor(screen::isFinishing);
        assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password succeeding proves the change reached the server.
        assertEquals("200", TestServer.api("POST", "api/auth/login", null,
                "{\"email\":\"" + user.email + "\",\"password\":\"secret2\"}").optString("messageCode"));
    }

    /** The blocked list shows a blocked user; confirming the unblock empties it. */
    @Test
    public void blockedUsersListAndUnblock() {
        User me = TestServer.newUser("Blocker");
        User pest = TestServer.newUser("Pest");
        // The block is made on the server before sign-in, so the list loads with it.
        TestServer.api("POST", "api/messages/delete-and-block/" + pest.id, me.token, "{}");
        TestServer.signIn(me);
        BlockedUsers screen = Robolectric.buildActivity(BlockedUsers.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_blocked_users);
        // Counts laid-out rows, which exist only after the server's list is bound.
        TestServer.waitFor(() -> rows.getChildCount() == 1);
        assertTrue(CoinsTest.texts(rows).contains("Pest"));

        // Tapping a row asks for confirmation; "yes" unblocks, after which the adapter is empty
        // and the empty-state image shows.
        rows.getChildAt(0).performClick();
        latestPopup().getContentView().findViewById(R.id.yes).performClick();
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 0 && screen.findViewById(R.id.image_users_empty).isShown());
    }

    /** Feedback needs an emoji, then is sent; the FAQ lists the server's questions. */
    @Test
    public void feedbackNeedsAnEmojiAndFaqLists() {
        TestServer.signIn(TestServer.newUser("Critic"));
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        type(feedback, R.id.feedback_text, "Works well");
        feedback.findViewById(R.id.submit).performClick();
        // Text alone is refused locally until an emoji is chosen.
        assertEquals("Select feedback emoji.", ShadowToast.getTextOfLatestToast());
        feedback.findViewById(R.id.happy).performClick();
        feedback.findViewById(R.id.submit).performClick();
        TestServer.waitFor(feedback::isFinishing);
        assertEquals("Feedback Submitted.", ShadowToast.getTextOfLatestToast());

        FAQ faq = Robolectric.buildActivity(FAQ.class).setup().get();
        RecyclerView questions = faq.findViewById(R.id.recycler_faq);
        // The server's FAQ holds four entries.
        TestServer.waitFor(() -> questions.getAdapter().getItemCount() == 4);
    }

    /** Log out (after Login, with the app's socket up) goes back through Splash to Login; delete account removes the user on the server. */
    @Test
    public void logOutReturnsToLoginAndDeleteRemovesTheAccount() {
        TestServer.pointApp();
        // Logs in through Login until MainActivity starts, which brings up the application's
        // socket.
        AccountTest.started(AccountTest.logIn(TestServer.newUser("Leaver").email, "secret1"), MainActivity.class);
        // Log out runs only after the application's socket is connected.
        TestServer.waitFor(() -> SolbenexApplication.getmSocket().connected());
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.logout).performClick();
        latestPopup().getContentView().findViewById(R.id.yes).performClick();
        // Log out goes back to Splash; started again, Splash now sends the signed-out user to
        // Login.
        TestServer.waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent splash = shadowOf(setting).getNextStartedActivity();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        TestServer.pointApp();
        ShadowActivity start = shadowOf(Robolectric.buildActivity(Splash.class, splash).setup().get());
        TestServer.waitFor(() -> start.peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), start.getNextStartedActivity().getComponent().getClassName());

        // Deletion uses a second new user, signed in without Login.
        User gone = TestServer.newUser("Goner");
        TestServer.signIn(gone);
        Setting again = Robolectric.buildActivity(Setting.class).setup().get();
        again.findViewById(R.id.delete).performClick();
        latestPopup().getContentView().findViewById(R.id.yes).performClick();
        TestServer.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("Account deleted successfully.", ShadowToast.getTextOfLatestToast());
        // A third user asks for the deleted one, and the server answers that it no longer exists.
        assertEquals("No such user exists anymore",
                TestServer.api("POST", "api/users/get/" + gone.id, TestServer.newUser("Asker").token, "{}").optString("message"));
    }

    /**
     * Each click's start is consumed by getNextStartedActivity, so repeated calls on one screen
     * each return the intent from their own click.
     */
    private static Intent open(Activity screen, int id) {
        screen.findViewById(id).performClick();
        TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * setText replaces earlier text, so typing again into a field overwrites it.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static PopupWindow latestPopup() {
        // The latest popup shown anywhere in the app; null if none was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
