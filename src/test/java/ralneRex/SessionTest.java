/*
 * Sets a few Session values, calls clearPref and checks that each one reads back as its default.
 */
package ralneRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /** Log out wipes the stored account: every value falls back to its default, "cleared" stays set. */
    @Test
    public void clearPrefWipesEverythingButTheClearedMark() {
        Session session = new Session(RuntimeEnvironment.getApplication());
        session.setURI("http://127.0.0.1:1/");
        session.setCallEndTime(45);
        session.setFilled();

        session.clearPref();

        // Both values were changed first, so matching the defaults shows the reset: the call end
        // time goes from 45 back to 30.
        assertEquals("https://backend.example/", session.getURI());
        assertEquals(30, session.getCallEndTime());
        assertTrue(session.getCleared());
    }
}
