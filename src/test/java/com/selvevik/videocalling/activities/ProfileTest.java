/*
 * Robolectric tests of the friend, stranger and own profile screens, each driven against the test
 * server. Users, friendships, birthdays, coins and settings are first set up over TestServer's
 * HTTP api and the session is signed in; then the activity is built and its views are clicked.
 * Results are checked three ways: through intents read from the activity's shadow, through toasts
 * and popup text, and through the server's own record fetched by the user helper. Server round
 * trips are polled with TestServer.waitFor, and pause from ExploreTest is called between some
 * clicks.
 */
package com.selvevik.videocalling.activities;

import static com.selvevik.videocalling.activities.ExploreTest.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.canhub.cropper.CropImageActivity;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.Fragments.Friends;
import com.selvevik.videocalling.InstagramConnect.AuthenticationDialog;
import com.selvevik.videocalling.InstagramConnect.Constants;
import com.selvevik.videocalling.TestServer;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.socket.client.Socket;
import ralneRex.Session;

/** A friend's profile, a stranger's profile and the user's own profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Reads the application's latest popup window, so each call returns whatever the last click
     * opened and must come after that click.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Fetches the user's record with that user's token and an empty JSON body; the tests read
     * gems, gender, profileId and the profile image from it to confirm that a change reached the
     * server.
     */
    private static JSONObject user(TestServer.User u) {
        return TestServer.api("POST", "api/users/get/" + u.id, u.token, "{}");
    }

    /** A friend's profile (as the Friends tab opens it): report, video and audio call, message, age, unfriend. */
    @Test
    public void friendProfileReportsCallsMessagesAndUnfriends() throws Exception {
        TestServer.User pal = TestServer.newUser("Pal3");
        TestServer.User me = TestServer.newUser("Owner3");
        // Friendship takes two calls: the owner's request returns an id, and the friend then
        // approves it with that id.
        String request = TestServer.api("POST", "api/friends/add-friend/" + pal.id, me.token, "{}").getString("_id");
        TestServer.api("POST", "api/friends/update/request/" + request, pal.token, "{\"status\":\"Approved\"}");
        TestServer.signIn(me);
        // The extras are those the Friends tab passes; love is given as a string.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProfileOther.class).putExtra("id", pal.id)
                .putExtra("name", "Pal3").putExtra("userName", "Pal3").putExtra("country", "India").putExtra("love", "0");
        ProfileOther profile = Robolectric.buildActivity(ProfileOther.class, open).setup().get();
        ShadowActivity shadow = shadowOf(profile);
        assertEquals("Pal3", ((TextView) profile.findViewById(R.id.name)).getText().toString());

        // Reporting takes three clicks: open the popup, pick a reason, then press report in the
        // same popup; the toast appears only after the server answers.
        profile.findViewById(R.id.report).performClick();
        popup().findViewById(R.id.layout_harrasment).performClick();
        popup().findViewById(R.id.report).performClick();
        TestServer.waitFor(() -> "Reported Successfully.".equals(ShadowToast.getTextOfLatestToast()));

        profile.findViewById(R.id.layout_video_call).performClick();
        // getNextStartedActivity removes the intent it returns, so the audio click below reads a
        // new one; both calls carry the other user's id and the call type.
        Intent video = shadow.getNextStartedActivity();
        assertEquals(fake_call_activity.class.getName(), video.getComponent().getClassName());
        assertEquals(pal.id, video.getStringExtra("otherUserId"));
        assertEquals("VIDEO", video.getStringExtra("callType"));
        profile.findViewById(R.id.card_audio_call).performClick();
        assertEquals("AUDIO", shadow.getNextStartedActivity().getStringExtra("callType"));

        profile.findViewById(R.id.card_message).performClick();
        Intent chat = shadow.getNextStartedActivity();
        assertEquals(MessageView.class.getName(), chat.getComponent().getClassName());
        assertEquals(pal.id, chat.getStringExtra("id"));

        // the friend has given a birthday meanwhile: the profile loads it from the server and shows the age
        TestServer.api("POST", "api/users/update/" + pal.id, pal.token, "{\"dob\":\"1995/08/21\"}");
        ProfileOther again = Robolectric.buildActivity(ProfileOther.class, open).setup().get();
        TestServer.waitFor(() -> ((TextView) again.findViewById(R.id.name)).getText().toString().startsWith("Pal3 ("));
        again.findViewById(R.id.card_unfriend).performClick();
        // The unfriend click finishes the activity, and the later api call answering "Not a
        // friend" shows that the server has already removed the friendship.
        TestServer.waitFor(again::isFinishing);
        assertEquals("Not a friend", TestServer.api("POST", "api/friends/unfriend/" + pal.id, me.token, "{}").getString("message"));
    }

    /** The home screen, whose tabs connect the app's socket. */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app-wide socket must exist and be connected before socket actions, such as ringing a
        // stranger, are tried.
        TestServer.waitFor(() -> SolbenexApplication.getmSocket() != null && SolbenexApplication.getmSocket().connected());
        return main;
    }

    /** Opens a stranger's profile (as a friend request or a call history entry does) once it is loaded. */
    private static ProfileOtherUnknown stranger(TestServer.User other) {
        ProfileOtherUnknown profile = Robolectric.buildActivity(ProfileOtherUnknown.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileOtherUnknown.class).putExtra("id", other.id)).setup().get();
        TextView name = profile.findViewById(R.id.name);
        // The name gains a bracketed age only once the stranger's record has loaded, which is why
        // each stranger is given a birthday first.
        TestServer.waitFor(() -> name.getText().toString().startsWith(other.userName + " ("));
        return profile;
    }

    /** A stranger's profile: a message costs the set coins, a video call rings them, report. */
    @Test
    public void strangerProfileChargesForMessageCallsAndReports() {
        TestServer.User other = TestServer.newUser("Stranger4");
        TestServer.api("POST", "api/users/update/" + other.id, other.token, "{\"dob\":\"1990/05/17\"}");
        // The stranger's own socket is kept so that the test can listen for the ring sent by the
        // video call.
        Socket phone = TestServer.phone(other);
        TestServer.User me = TestServer.newUser("Owner4");
        // the price MainActivity stores from the server's app settings
        TestServer.signIn(me).set_CoinsForSendingMessageToUnknownUser("5");
        home();
        ProfileOtherUnknown profile = stranger(other);
        ShadowActivity shadow = shadowOf(profile);
        assertEquals("Stranger4", ((TextView) profile.findViewById(R.id.username)).getText().toString());

        pause();
        profile.findViewById(R.id.card_message).performClick();
        // The popup quotes the price of 5 that was set on the session.
        assertEquals("Sending a message to pal requires 5 Solbenex coins.", ((TextView) popup().findViewById(R.id.coins)).getText().toString());
        pause();
        popup().findViewById(R.id.use).performClick();
        TestServer.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(MessageView.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // New users start with 100 gems here, so paying 5 leaves 95; the other stranger test gives
        // the same start (100 − 98 = 2).
        assertEquals(95, user(me).optInt("gems"));

        // A one-element array lets the listener lambda set a flag that the test then polls.
        boolean[] rang = new boolean[1];
        phone.on("friend_calling", a -> rang[0] = true);
        pause();
        profile.findViewById(R.id.layout_video_call).performClick();
        // Both the socket ring and the started activity are awaited together, since either may
        // come first.
        TestServer.waitFor(() -> rang[0] && shadow.peekNextStartedActivity() != null);
        Intent call = shadow.getNextStartedActivity();
        assertEquals(NewFriendAudioCallingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(other.id, call.getStringExtra("otherUserId"));

        pause();
        profile.findViewById(R.id.report).performClick();
        popup().findViewById(R.id.layout_nudity).performClick();
        popup().findViewById(R.id.report).performClick();
        TestServer.waitFor(() -> "Reported Successfully.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** With too few coins the message charge is refused and the coin store is offered. */
    @Test
    public void strangerMessageWithTooFewCoinsOffersCoins() {
        TestServer.User other = TestServer.newUser("Stranger6");
        TestServer.api("POST", "api/users/update/" + other.id, other.token, "{\"dob\":\"1991/02/03\"}");
        TestServer.User me = TestServer.newUser("Owner6");
        // A debit of 98 leaves 2 of the 100 starting gems, below the price of 5, so the charge is
        // refused and the final check finds 2 still there.
        TestServer.api("POST", "api/gems-history/", me.token, "{\"gems\":98,\"debit\":true,\"category\":\"Gift\"}");
        TestServer.signIn(me).set_CoinsForSendingMessageToUnknownUser("5");
        ProfileOtherUnknown profile = stranger(other);

        pause();
        profile.findViewById(R.id.card_message).performClick();
        pause();
        popup().findViewById(R.id.use).performClick();
        // The refusal is read from the coins text of the latest popup, whose purchase button then
        // opens the Gems screen.
        TestServer.waitFor(() -> "You don't have sufficient coins.".equals(((TextView) popup().findViewById(R.id.coins)).getText().toString()));
        popup().findViewById(R.id.purchase).performClick();
        assertEquals(Gems.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, user(me).optInt("gems"));
    }

    /** The own profile (from the Friends tab): view, edit name and gender, change the photo (crop, upload). */
    @Test
    public void ownProfileShowsEditsAndChangesPhoto() throws Exception {
        TestServer.User me = TestServer.newUser("Owner5");
        TestServer.api("POST", "api/users/update/" + me.id, me.token, "{\"dob\":\"1990/01/15\"}");
        Session session = TestServer.signIn(me);
        MainActivity main = home();
        // Index 1 brings the Friends tab to the front, and clicking its name view starts the own
        // profile.
        MainActivity.viewPager.setCurrentItem(1);
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof Friends) f.getView().findViewById(R.id.name).performClick();
        // Robolectric does not launch started activities, so the intent the Friends tab sent is
        // fed into a new ProfileOwn.
        ProfileOwn profile = Robolectric.buildActivity(ProfileOwn.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView nameAge = profile.findViewById(R.id.name_age);
        String profileId = user(me).getString("profileId");
        // The profile id is filled in only after the server answers, so it is polled rather than
        // asserted.
        TestServer.waitFor(() -> ("Profile Id: " + profileId).equals(((TextView) profile.findViewById(R.id.tv_profileId)).getText().toString()));
        assertTrue(nameAge.getText().toString().startsWith("Owner5 ("));

        profile.findViewById(R.id.edit).performClick();
        EditText name = profile.findViewById(R.id.et_name);
        // A one-letter name makes save set an error on the field instead of saving.
        name.setText("O");
        profile.findViewById(R.id.save).performClick();
        assertEquals("Enter Name", name.getError().toString());
        name.setText("Owner Five");
        // Female is chosen before the second save, so the server record must then show that gender
        // along with the new name.
        profile.findViewById(R.id.female_ll).performClick();
        profile.findViewById(R.id.save).performClick();
        TestServer.waitFor(() -> nameAge.getText().toString().startsWith("Owner Five ("));
        assertEquals("female", user(me).getString("gender"));

        profile.findViewById(R.id.edit).performClick();
        profile.findViewById(R.id.image_layout).performClick();
        String[] asked = shadowOf(profile).getLastRequestedPermission().requestedPermissions;
        // An array of zeros grants every asked permission, since PERMISSION_GRANTED is 0; 1011 is
        // passed back as the request code.
        profile.onRequestPermissionsResult(1011, asked, new int[asked.length]);
        Intent cropping = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The cropper is built from the intent the profile started, and it in turn starts a
        // picker; answering that picker with the file's URI makes it finish.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        File picked = new File(profile.getCacheDir(), "picked.png");
        // ExploreTest.PNG provides real image bytes for the picked file.
        Files.write(picked.toPath(), ExploreTest.PNG);
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        assertTrue(cropper.isFinishing());
        // The cropper's result code and intent are handed back to the profile under the original
        // intent, which leads to the upload.
        shadowOf(profile).receiveResult(cropping, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload is done once the session's image URL points under the server's files path,
        // and the server record must then hold the same URL.
        TestServer.waitFor(() -> session.getprofileimage().startsWith(TestServer.base() + "files/"));
        assertEquals(session.getprofileimage(), user(me).getJSONObject("profileImage").getString("url"));
    }

    /**
     * An influencer's parts (the influencer account seeded in stubs/server logs in): set the calling
     * rate (one below the minimum first), open the CTA page the server makes, connect Instagram, add a
     * picture.
     */
    @Test
    public void influencerSetsRateOpensCtaAndConnectsInstagram() throws Exception {
        // The returned session is read later for the profile id, the user id and the token of the
        // account that logs in.
        Session session = TestServer.pointApp();
        AccountTest.started(AccountTest.logIn("influencer@test.example", "influencer1"), MainActivity.class);
        ProfileOwn profile = Robolectric.buildActivity(ProfileOwn.class).setup().get();
        TextView rate = profile.findViewById(R.id.tv_calling_rate);
        // The rate loads as 50, which is also the floor that the edit popup enforces.
        TestServer.waitFor(() -> "Calling Rate: 50".equals(rate.getText().toString()));

        profile.findViewById(R.id.edit_calling_rate).performClick();
        ((EditText) popup().findViewById(R.id.calling_rate)).setText("40");
        popup().findViewById(R.id.set).performClick();
        // The value 40 is refused with a toast while the popup stays open, so its field can be set
        // again.
        assertEquals("Coins must be greater than 50", ShadowToast.getTextOfLatestToast());
        ((EditText) popup().findViewById(R.id.calling_rate)).setText("60");
        popup().findViewById(R.id.set).performClick();
        TestServer.waitFor(() -> "Calling Rate: 60".equals(rate.getText().toString()));
        assertEquals("Updated successfully.", ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.rl_cta).performClick();
        Intent cta = shadowOf(profile).getNextStartedActivity();
        WebView page = Robolectric.buildActivity(WebViewActivity.class, cta).setup().get().findViewById(R.id.web_view);
        // The CTA page is the server base plus the profile id, and its HTML is fetched directly to
        // check that it shows the new rate of 60.
        assertEquals(TestServer.base() + session.getprofileId(), shadowOf(page).getLastLoadedUrl());
        String html = new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("Ines Star") && html.contains("60 coins a minute"));

        profile.findViewById(R.id.instagram).performClick();
        AuthenticationDialog dialog = (AuthenticationDialog) ShadowDialog.getLatestDialog();
        WebView signIn = dialog.findViewById(R.id.webView);
        // Handing the redirect URL with a code to the dialog's WebViewClient acts as a finished
        // sign-in, after which the dialog must have closed.
        shadowOf(signIn).getWebViewClient().shouldOverrideUrlLoading(signIn, Constants.REDIRECT_URL + "/?code=test-code");
        assertTrue(!dialog.isShowing());

        // Adding a picture: from API 33 (SDK 35 here) the OS refuses the storage permissions, the camera is allowed.
        profile.findViewById(R.id.edit).performClick();
        View addImg = profile.findViewById(R.id.addImg);
        // The add-image view gets its listener only some time after edit is pressed, so the click
        // waits for it.
        TestServer.waitFor(addImg::hasOnClickListeners);
        addImg.performClick();
        String[] asked = shadowOf(profile).getLastRequestedPermission().requestedPermissions;
        // Three results answer the three asked permissions, two denied and the last granted, and
        // the flow must still reach cropping.
        profile.onRequestPermissionsResult(1011, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AccountTest.crop(profile, shadowOf(profile).getNextStartedActivityForResult().intent);
        TestServer.waitFor(() -> profile.findViewById(R.id.img1).getVisibility() == View.VISIBLE);
        // A single entry in resources shows that the cropped picture was uploaded and added to the
        // account.
        assertEquals(1, TestServer.api("POST", "api/users/get/" + session.getid(), session.gettoken(), "{}").getJSONArray("resources").length());
    }
}
