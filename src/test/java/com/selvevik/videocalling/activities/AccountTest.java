/*
 * Walks account flows through their real screens under Robolectric: email, phone and Google
 * sign-up, login, password reset, the permissions screen, a blocked account, and the profile forms
 * shown later. Screens are chained by taking each started intent and building the next activity
 * from it, so every step runs with the extras the app really passed. Shared helpers type into
 * fields, grant whatever was last requested, and feed a generated photo through the cropper, so a
 * form uploads it and shows the success toast. Most tests point the app at the test server, then
 * read its Session or the server's API to check what was saved, including that no password is kept
 * in preferences as plain text.
 */
package com.selvevik.videocalling.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.canhub.cropper.CropImageActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.selvevik.videocalling.TestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import ralneRex.Session;

/** Log in, sign up (email, phone, Google), reset the password, permissions, blocked account, later profile forms. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Firebase and Google sign-in state are static, so both are cleared after each test to keep
     * one test's account out of the next.
     */
    @After
    public void signOutOfStandIns() {
        FirebaseAuth.getInstance().signOut();
        GoogleSignIn.setTestAccount(null);
        GoogleSignIn.getClient(null, null).signOut();
    }

    /** Waits for the next screen the activity starts (permission requests aside) and checks its class. */
    static Intent started(Activity from, Class<?> screen) {
        // The shadow records every activity the screen started, and getNextStartedActivity takes
        // them off in order.
        ShadowActivity shadow = shadowOf(from);
        // A one-element array lets the lambda hand back the intent it found, since lambdas can
        // only read effectively final locals.
        Intent[] found = new Intent[1];
        TestServer.waitFor(() -> {
            // Intents without a component, such as permission requests, are skipped, so the first
            // screen with a named class is the one checked.
            Intent i = shadow.getNextStartedActivity();
            while (i != null && i.getComponent() == null) i = shadow.getNextStartedActivity();
            return (found[0] = i) != null;
        });
        assertEquals(screen.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** Opens the next screen with the intent the app started it with. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The next screen is built from the recorded intent, so it gets the same extras the app
        // attached.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The user allows what the screen last asked for. */
    static void allow(Activity screen) {
        // This reads the last request the screen made, so allow must run after that request has
        // been made.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        // An int[] of this length starts as all zeros, and 0 is PERMISSION_GRANTED, so each
        // requested permission is reported as granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** Types the account into the Login screen and taps log in. */
    static Login logIn(String email, String password) {
        // The activity is built fresh here; the caller picks up whatever screen it starts next.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** The user taps the screen's photo, allows access, picks and crops a photo; the screen uploads it. */
    static void pickPhoto(Activity screen) throws Exception {
        screen.findViewById(R.id.image_layout).performClick();
        // Access must be granted before the cropper starts, because the screen waits for the
        // permission result.
        allow(screen);
        crop(screen, started(screen, CropImageActivity.class));
        // The success toast is the signal that the upload has finished, so callers can go on to
        // save the form.
        waitForToast(screen.getString(com.RalneRex.R.string.upload_success));
    }

    /** The cropper the screen started asks for a picture, gets one, crops it and hands it back to the screen. */
    public static void crop(Activity screen, Intent cropIntent) throws Exception {
        // The cropper is built from the intent the screen started, so it keeps the options the
        // screen asked for.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 PNG is written to the cache directory to serve as the picked picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cropper's first started activity is its picker, and the file URI is handed back to
        // that picker as a RESULT_OK result.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The cropper's result code and result intent are then delivered to the screen against its
        // original crop intent, just as a finished cropper would do.
        shadowOf(screen).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text would not satisfy
     * the wait.
     */
    static void waitForToast(String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A new user signs up by email from the launcher and completes the profile with a referral code. */
    @Test
    public void newUserSignsUpByEmailAndReachesMain() throws Exception {
        // The referrer's code is read from the server, so the referral step below uses a real
        // code.
        Session session = TestServer.pointApp();
        TestServer.User referrer = TestServer.newUser("Referrer");
        String code = TestServer.api("POST", "api/users/get/" + referrer.id, referrer.token, "{}").optString("referralCode");

        // Splash leads to Login for a signed-out user, so the test starts at the launcher.
        Login login = next(Robolectric.buildActivity(Splash.class).setup().get(), Login.class);
        login.findViewById(R.id.signup).performClick();
        SignUp signUp = next(login, SignUp.class);
        type(signUp, R.id.email, "newcomer@test.example");
        // "short" has five characters and is refused before anything is sent; the error is read
        // from the field.
        type(signUp, R.id.password, "short");               // too short: refused here
        signUp.findViewById(R.id.signup).performClick();
        assertEquals(signUp.getString(R.string.invalid_password), String.valueOf(((EditText) signUp.findViewById(R.id.password)).getError()));
        type(signUp, R.id.password, "secret12");
        type(signUp, R.id.conf_password, "secret21");       // mistyped confirmation: refused here
        signUp.findViewById(R.id.signup).performClick();
        assertEquals("Passwords do not match", String.valueOf(((EditText) signUp.findViewById(R.id.conf_password)).getError()));
        type(signUp, R.id.conf_password, "secret12");
        signUp.findViewById(R.id.signup).performClick();

        // SignUp only moves on once the two passwords match.
        SignUpProfile profile = next(signUp, SignUpProfile.class);
        type(profile, R.id.name, "New Comer");
        EditText username = profile.findViewById(R.id.username);
        // The username check runs as the text changes, so the wait below polls the field's error
        // until the answer arrives.
        username.setText("Referrer");                       // taken: the live check says so
        TestServer.waitFor(() -> "Already taken".equals(String.valueOf(username.getError())));
        username.setText("newcomer1");
        // Index 2 of getCompoundDrawables is the end drawable, which appears once the name is
        // reported as free.
        TestServer.waitFor(() -> username.getCompoundDrawables()[2] != null);
        profile.findViewById(R.id.dob).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        type(profile, R.id.country, "Oslo, Norway");
        pickPhoto(profile);
        profile.findViewById(R.id.male).performClick();
        profile.findViewById(R.id.referral).performClick();
        // The referral field opens a popup with its own code field and verify button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.referral_code)).setText(code);
        popup.getContentView().findViewById(R.id.verify).performClick();
        TextView referral = profile.findViewById(R.id.referral);
        // The confirmation text appears only after the server has checked the code.
        TestServer.waitFor(() -> referral.getText().toString().startsWith("Referred by Referrer"));
        assertTrue(referral.getText().toString().endsWith("earn 20 Solbenex coins."));
        profile.findViewById(R.id.signup).performClick();

        started(profile, MainActivity.class);
        assertEquals("newcomer1", session.getusername());
        assertEquals("2000-01-01", session.getdob().substring(0, 10));
        assertEquals("male", session.getgender());
        // 100 coins for signing up plus 20 for the referral gives 120.
        assertEquals(100 + 20, session.getgems());           // sign-up bonus and referral bonus
        assertTrue(session.getprofileimage().startsWith(TestServer.base() + "files/"));
        assertTrue(session.getIsLoggedIn());
        // The password typed earlier must not appear as a plain value in preferences.
        assertFalse(storesText("secret12"));
    }

    /** Whether any of the session's stored preferences holds this text as it is. */
    static boolean storesText(String text) {
        // containsValue only matches a value equal to the whole text, so an encoded or hashed form
        // would not count as stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll().containsValue(text);
    }

    /** A wrong password shows the server's message; the right one opens the main screen. */
    @Test
    public void userLogsInWithEmailAndPassword() {
        // pointApp returns the Session that the assertions read back.
        Session session = TestServer.pointApp();
        TestServer.User user = TestServer.newUser("Loginer");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.email, user.email);
        type(login, R.id.password, "wrong12");
        login.findViewById(R.id.login).performClick();
        // This is the server's error message, and the session stays logged out after it.
        waitForToast("Invalid email or password");
        assertFalse(session.getIsLoggedIn());

        type(login, R.id.password, "secret1");
        login.findViewById(R.id.login).performClick();
        started(login, MainActivity.class);
        assertEquals(user.id, session.getid());
        assertEquals("Loginer", session.getusername());
        // For this user the stored code is "Logi", the first four letters of the username,
        // followed by the first four characters of the profile id.
        assertEquals("Logi" + session.getprofileId().substring(0, 4), session.getreferralcode()); // shared by Setting and AddFriends
        assertTrue(session.getIsLoggedIn());
        assertFalse(storesText("secret1"));
    }

    /** A phone number and its SMS code sign a new user up; at the next launch Splash logs the phone user in again. */
    @Test
    public void phoneUserSignsUpWithCodeAndSplashLogsInAgain() {
        Session session = TestServer.pointApp();
        // Only this number and code pair is accepted by PhoneAuthProvider in this test.
        PhoneAuthProvider.setTestCode("+15551234567", "123456");
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        allow(signUp);                                        // phone state: the country code comes from the locale
        // The email field also accepts a phone number; the country code taken from the locale
        // turns it into the full number registered above.
        type(signUp, R.id.email, "5551234567");
        signUp.findViewById(R.id.signup).performClick();
        TestServer.waitFor(() -> signUp.findViewById(R.id.verify).getVisibility() == View.VISIBLE);
        // Once a code has been sent, the password field serves as the code field.
        EditText code = signUp.findViewById(R.id.password);
        code.setText("654321");                              // wrong code
        signUp.findViewById(R.id.verify).performClick();
        TestServer.waitFor(() -> "Invalid code.".equals(String.valueOf(code.getError())));
        code.setText("123456");
        signUp.findViewById(R.id.verify).performClick();

        // The profile screen is told through an extra that the account is a phone account.
        Intent profile = started(signUp, SignUpProfile.class);
        assertTrue(profile.getBooleanExtra("isPhone", false));
        assertTrue(session.getisMobileLogin());
        String firstToken = session.gettoken();

        // A fresh Splash on the same stored session logs the phone user in again and lands on
        // MainActivity.
        started(Robolectric.buildActivity(Splash.class).setup().get(), MainActivity.class);
        // A different token shows that Splash stored the reply of a new login rather than keeping
        // the old token.
        assertNotEquals(firstToken, session.gettoken());    // the login reply was used
        assertEquals(100, session.getgems());
    }

    /** Google sign-in of a known account goes to api/auth/social-login and on to the main screen. */
    @Test
    public void googleSignInOfKnownUserReachesMain() {
        Session session = TestServer.pointApp();
        TestServer.User user = TestServer.newUser("Googler");
        // The test account gives Google sign-in the email of an existing user, so the server
        // treats it as a login rather than a sign-up.
        GoogleSignIn.setTestAccount(new GoogleSignInAccount(user.email, "Googler", null));
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        signUp.findViewById(R.id.google).performClick();
        ShadowActivity shadow = shadowOf(signUp);
        Intent signIn = shadow.getNextStartedActivity();
        while (signIn.getComponent() == null && signIn.getAction().contains("REQUEST_PERMISSIONS")) signIn = shadow.getNextStartedActivity();
        // An empty RESULT_OK intent is enough here, as the account comes from the test account set
        // above.
        shadow.receiveResult(signIn, Activity.RESULT_OK, new Intent());

        started(signUp, MainActivity.class);
        assertEquals(user.id, session.getid());
        assertTrue(session.getisSocialLogin());
    }

    /** Login leads to ForgetPassword, which sends the reset request; an unknown address is refused. */
    @Test
    public void forgottenPasswordSendsResetMail() {
        TestServer.pointApp();
        TestServer.User user = TestServer.newUser("Forgetful");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        ForgetPassword forget = next(login, ForgetPassword.class);
        // The email field's id comes from the other module's R class, since ForgetPassword's
        // layout lives there.
        type(forget, com.RalneRex.R.id.email, "nobody@test.example");
        forget.findViewById(R.id.send).performClick();
        // The unknown address is tried first, so the success toast below can only come from the
        // second request.
        waitForToast("Invalid email address.");
        type(forget, com.RalneRex.R.id.email, user.email);
        forget.findViewById(R.id.send).performClick();
        waitForToast("Link for reset the password mailed successfully.");
    }

    /** The permissions screen asks when the user taps allow, then opens Login. */
    @Test
    public void permissionsThenLogin() {
        Permissions permissions = Robolectric.buildActivity(Permissions.class).setup().get();
        // The request is made only after the tap, so allow runs after the click.
        permissions.findViewById(R.id.allow).performClick();
        allow(permissions);
        started(permissions, Login.class);
    }

    /** The admin-blocked account (seeded in stubs/server) logs in to the blocked-account screen, which drafts a mail to support. */
    @Test
    public void blockedAccountContactsSupport() throws Exception {
        // A mail app with a SENDTO filter for mailto is registered, so the app's mailto intent
        // resolves to an activity.
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        TestServer.pointApp();
        // This account exists on the server already; logging in takes it to UserBlockedActivity.
        UserBlockedActivity blocked = next(logIn("blocked@test.example", "blocked1"), UserBlockedActivity.class);
        blocked.findViewById(R.id.contact_us).performClick();
        // The started intent is read directly and not through started(), because a SENDTO intent
        // carries no component.
        Intent mail = shadowOf(blocked).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Blocked Account", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * An account without a username logs in, lands on SignUpProfileStartup, crops and uploads a
     * photo, types a taken username, takes the suggested one and reaches the main screen with both saved.
     */
    @Test
    public void unfinishedAccountCompletesProfileWithPhotoAtLogin() throws Exception {
        Session session = TestServer.pointApp();
        // The account is created directly through the API with no username, which is why login
        // leads to the startup profile screen.
        TestServer.api("POST", "api/users/signup", null, "{\"email\":\"later@test.example\",\"password\":\"secret1\"}");
        SignUpProfileStartup startup = next(logIn("later@test.example", "secret1"), SignUpProfileStartup.class);

        pickPhoto(startup);

        type(startup, R.id.name, "Later Person");
        EditText username = startup.findViewById(R.id.username);
        // Typing the name of a newly created user makes the screen replace it with a suggestion:
        // the same name followed by one digit.
        username.setText(TestServer.newUser("Laterone").userName);
        // Both the suggested text and the end drawable are awaited, because the suggestion is
        // checked as well.
        TestServer.waitFor(() -> username.getText().toString().matches("Laterone\\d") && username.getCompoundDrawables()[2] != null);
        startup.findViewById(R.id.female).performClick();
        startup.findViewById(R.id.update).performClick();

        started(startup, MainActivity.class);
        JSONObject saved = TestServer.api("POST", "api/users/get/" + session.getid(), session.gettoken(), "{}");
        // The username saved on the server must be the suggestion that ended up in the field.
        assertEquals(username.getText().toString(), saved.getString("userName"));
        assertTrue(saved.getJSONObject("profileImage").getString("url").startsWith(TestServer.base() + "files/"));
        // The session holds the same address that the server saved for the profile image.
        assertEquals(saved.getJSONObject("profileImage").getString("url"), session.getprofileimage());
    }

    /** SignUpProfileNew, as Settings opens it for an unfinished profile, saves name, username, gender and photo. */
    @Test
    public void unfinishedProfileIsCompletedFromSettings() throws Exception {
        Session session = TestServer.pointApp();
        JSONObject reply = TestServer.api("POST", "api/users/signup", null, "{\"email\":\"fromsettings@test.example\",\"password\":\"secret1\"}");
        // These session values stand for a logged-in user whose profile is unfinished, without
        // going through Login.
        session.setIsLoggedIn(true);
        session.settoken(reply.optString("token"));
        session.setid(reply.optJSONObject("user").optString("_id"));
        session.setemail("fromsettings@test.example");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpProfileNew.class)
                .putExtra("user_id", session.getusername()).putExtra("gender", session.getgender());
        SignUpProfileNew form = Robolectric.buildActivity(SignUpProfileNew.class, intent).setup().get();
        type(form, R.id.name, "Settings Person");
        EditText username = form.findViewById(R.id.username);
        username.setText("sets");                          // too short: refused on the spot
        // The length check runs as the text is set, so the error is read immediately with no wait.
        assertEquals("Username should be between 6-20 characters in length.", String.valueOf(username.getError()));
        username.setText("settingsone");
        TestServer.waitFor(() -> username.getCompoundDrawables()[2] != null);
        pickPhoto(form);
        form.findViewById(R.id.male).performClick();
        form.findViewById(R.id.update).performClick();

        // The form finishes itself after a successful save; the session values below are read
        // after that.
        TestServer.waitFor(form::isFinishing);
        assertEquals("settingsone", session.getusername());
        assertEquals("male", session.getgender());
        // Saving marks the profile as completed in the session.
        assertTrue(session.getIsCompleted());
        assertTrue(session.getprofileimage().startsWith(TestServer.base() + "files/"));
    }

    /** SignUpProfileNew for an account without an email (a phone sign-up) saves the email the user types. */
    @Test
    public void unfinishedProfileWithoutEmailSavesTypedEmail() {
        Session session = TestServer.pointApp();
        JSONObject reply = TestServer.api("POST", "api/users/signup", null, "{\"email\":\"nomail@test.example\",\"password\":\"secret1\"}");
        session.setIsLoggedIn(true);
        session.settoken(reply.optString("token"));
        session.setid(reply.optJSONObject("user").optString("_id"));
        // No email is stored in the session and no extras are passed, so the form shows its own
        // email field.
        SignUpProfileNew form = Robolectric.buildActivity(SignUpProfileNew.class).setup().get();
        type(form, R.id.name, "Mail Person");
        EditText username = form.findViewById(R.id.username);
        username.setText("mailperson");
        TestServer.waitFor(() -> username.getCompoundDrawables()[2] != null);
        type(form, R.id.email, "typed@test.example");
        form.findViewById(R.id.male).performClick();
        form.findViewById(R.id.update).performClick();

        TestServer.waitFor(form::isFinishing);
        // The session's email must be the one typed into the form, not the one used at sign-up.
        assertEquals("typed@test.example", session.getemail());
    }
}
