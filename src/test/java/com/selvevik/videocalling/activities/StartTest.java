/*
 * Launches Splash under Robolectric against the test server and checks which activity it starts
 * next. Each test prepares the session through TestServer, builds Splash, then polls its shadow
 * until a started activity is recorded, because the start is not there yet when setup() returns.
 * The recorded Intent is then checked for its target and extras, and the first test also reads
 * what the launch stored in Session.
 */
package com.selvevik.videocalling.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvevik.videocalling.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ralneRex.Session;

/** The launcher loads the server's app settings and the location, and routes a signed-out user to Login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsSettingsAndRoutesSignedOutUserToLogin() {
        Session session = TestServer.pointApp();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        // peek leaves the Intent queued, so the get on the next line still returns it.
        TestServer.waitFor(() -> shadow.peekNextStartedActivity() != null);

        Intent next = shadow.getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertEquals("v2", session.getApiVersion());
        assertEquals("20", session.getCoinsForReferral());           // prices of the app settings, kept at launch
        assertEquals("United States", session.get_localCountry());  // the geo-IP look-up
    }

    /** A signed-in user goes to MainActivity, with the notification's screen forwarded. */
    @Test
    public void signedInUserReachesMainWithTheNotificationScreen() {
        TestServer.signIn(TestServer.newUser("Starter"));
        // The "screen" extra "3" must reach MainActivity's Intent unchanged, as the last assertion
        // checks.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), Splash.class).putExtra("screen", "3");
        ShadowActivity shadow = shadowOf(Robolectric.buildActivity(Splash.class, launch).setup().get());

        TestServer.waitFor(() -> shadow.peekNextStartedActivity() != null);

        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("screen"));
    }
}
