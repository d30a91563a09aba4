/*
 * Feeds hand-built data messages to the app's FirebaseMessagingService under Robolectric and
 * checks each notification it posts: its text, the activity its content intent targets and the
 * extras that intent carries. Every test goes through push, which clears earlier notifications,
 * calls onMessageReceived on its own thread and then drains the main looper, so only the latest
 * message's notification is inspected. The helpers opens and screen read the Intent saved behind
 * the notification's PendingIntent without firing it. Two tests first fake system state through
 * the ActivityManager shadow, the top task or a foreground process, to steer the service into
 * other branches.
 */
package com.selvevik.videocalling.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.google.firebase.messaging.RemoteMessage;
import com.selvevik.videocalling.CloudMessaging.FirebaseMessagingService;
import com.selvevik.videocalling.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** Push messages handed to the app's messaging service as Firebase would; what each notification opens. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Robolectric supplies a fresh application for each test and JUnit makes a new instance per
     * test, so both fields always belong to the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow records every posted notification, and push reads them back from it.
     */
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** Delivers a data message on a worker thread, as Firebase does; the notification it leaves, if any. */
    private Notification push(String... keysAndValues) throws Exception {
        // Clearing first makes the returned notification the one from this message, not one left
        // by an earlier push in the same test.
        notifications.cancelAll();
        RemoteMessage.Builder message = new RemoteMessage.Builder("app");
        // Arguments are read as key, value pairs, so push("type", "chat", "name", "X") adds two
        // data entries; an odd count throws ArrayIndexOutOfBoundsException on keysAndValues[i +
        // 1].
        for (int i = 0; i < keysAndValues.length; i += 2) message.addData(keysAndValues[i], keysAndValues[i + 1]);
        // setupService creates the service and runs onCreate, so it is ready as a started service
        // would be.
        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        // The handler runs off the main thread, and join waits for it to return; any work it posts
        // to the main looper only runs at the idle call below.
        Thread firebase = new Thread(() -> service.onMessageReceived(message.build()));
        firebase.start();
        firebase.join();
        // Runs everything now queued on the main looper, such as notifications or activity starts
        // posted from the worker thread.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Null when the message left no notification; if several were posted, only the first in
        // the shadow's list is returned.
        return shown.isEmpty() ? null : shown.get(0);
    }

    /**
     * The PendingIntent's shadow keeps the Intent it was built from; this throws
     * NullPointerException for a notification with no content intent.
     */
    private static Intent opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static String screen(Notification n) {
        // The explicit component's fully qualified class name, which the asserts compare with
        // Class.getName().
        return opens(n).getComponent().getClassName();
    }

    /** Chat, friend request and coin offer messages notify and open the chat, the friends tab and the app. */
    @Test
    public void chatFriendRequestAndCoinOfferOpenTheirScreens() throws Exception {
        Notification chat = push("type", "chat", "name", "Frida", "message", "hi there", "fromUser", "frida-id", "toUser", "me-id");
        assertEquals("hi there", shadowOf(chat).getContentText().toString());
        // A chat message opens MessageView, with the sender's fromUser passed on as the "id"
        // extra.
        assertEquals(MessageView.class.getName(), screen(chat));
        assertEquals("frida-id", opens(chat).getStringExtra("id"));

        // For type "Notification" the details sit in a JSON string under "data": its message
        // becomes the text, and a friend request opens Splash with the "screen" extra "1".
        Notification request = push("type", "Notification", "fromUser", "frida-id", "toUser", "me-id", "data",
                "{\"fromName\":\"Frida\",\"notificationType\":\"Friend Request\",\"message\":\"Frida sent you a friend request\",\"profileImage\":\"\"}");
        assertEquals("Frida sent you a friend request", shadowOf(request).getContentText().toString());
        assertEquals(Splash.class.getName(), screen(request));
        assertEquals("1", opens(request).getStringExtra("screen"));

        // A coin offer also goes through Splash; this test checks no extra for it.
        Notification offer = push("type", "Notification", "fromUser", "admin", "toUser", "me-id", "data",
                "{\"fromName\":\"Team\",\"notificationType\":\"Coin Offers\",\"message\":\"50% more coins today\",\"profileImage\":\"\"}");
        assertEquals("50% more coins today", shadowOf(offer).getContentText().toString());
        assertEquals(Splash.class.getName(), screen(offer));
    }

    /** A chat message that arrives while the chat screen is on top notifies without opening anything. */
    @Test
    public void chatWhileTheChatScreenIsOnTopOpensNothing() throws Exception {
        // Faking MessageView as the top task is the only difference from the chat case in the
        // first test.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MessageView.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));

        Notification chat = push("type", "chat", "name", "Frida", "message", "are you there?", "fromUser", "frida-id", "toUser", "me-id");
        assertEquals("are you there?", shadowOf(chat).getContentText().toString());
        // Null here means tapping the notification opens nothing, and opens() would throw on it.
        assertNull(chat.contentIntent);
    }

    /** Deep links, with the scheme prefix in either case, open coins, invite, chat and a video start. */
    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        // Deep-link messages use the keys nt, nm and Page instead of type; the first two cases
        // show an upper and a lower case scheme prefix both route.
        assertEquals(Gems.class.getName(), screen(push("nt", "Coins", "nm", "Get coins", "Page", "Solbenex://coins", "notifImage", "")));
        assertEquals(ReferAndEarn.class.getName(), screen(push("nt", "Invite", "nm", "Invite friends", "Page", "solbenex://invite&earn", "notifImage", "")));
        // The chat deep link names the user under its own key, which still ends up as the "id"
        // extra.
        Notification chat = push("nt", "Say hi", "nm", "Frida is waiting", "Page", "Solbenex://chat", "solbenexId", "frida-id", "solbenexName", "Frida");
        assertEquals(MessageView.class.getName(), screen(chat));
        assertEquals("frida-id", opens(chat).getStringExtra("id"));
        Notification video = push("nt", "Talk now", "nm", "Start a video chat", "Page", "Solbenex://zogo_startvideo", "notifImage", "");
        assertEquals(Splash.class.getName(), screen(video));
        // The default of false means this passes only if the extra is present and true.
        assertTrue(opens(video).getBooleanExtra("startVideo", false));
    }

    /** A friend-call message while the app is in front opens the call screen as the callee, with the call's credentials. */
    @Test
    public void friendCallMessageOpensTheCallScreen() throws Exception {
        // This branch runs with a session signed in through TestServer.
        TestServer.signIn(TestServer.newUser("Pushy"));
        // A process named after the package with IMPORTANCE_FOREGROUND makes the app look in
        // front; the call screen is then started directly, so push's return value is ignored.
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[] {app.getPackageName()});
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(front));

        push("type", "friend_call", "fromUser", "frida-id", "toUser", "me-id", "callerLocation", "India", "name", "Frida", "data",
                "{\"token\":\"tok\",\"channel\":\"friend_1\",\"uid\":\"1002\",\"userCallHistoryId\":\"call-1\",\"fromName\":\"Frida\",\"profileImage\":\"\"}");
        // Pops the first activity start recorded on the application's shadow.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(NewFriendAudioCallingActivity.class.getName(), call.getComponent().getClassName());
        // The default of true means the assert passes only if "isCaller" is present and false.
        assertFalse(call.getBooleanExtra("isCaller", true));
        assertEquals("Frida", call.getStringExtra("otherUserName"));
        // The uid arrives as the JSON string "1002" and is passed on as a string extra, not an
        // int.
        assertEquals("1002", call.getStringExtra("uid"));
        assertEquals("tok", call.getStringExtra("token"));
        assertEquals("call-1", call.getStringExtra("userCallHistoryId"));
    }

    /** The call-popup deep link opens FakeCallPopup, which shows the caller and opens home on accept. */
    @Test
    public void callPopupShowsTheCallerAndAcceptOpensHome() throws Exception {
        // The CallPopup deep link carries callerName, image and backgroundImage, which reach
        // FakeCallPopup through the content intent.
        Notification popup = push("nt", "Incoming", "nm", "Someone is calling", "Page", "Solbenex://CallPopup", "callerName", "Mila",
                "image", "", "backgroundImage", "");
        assertEquals(FakeCallPopup.class.getName(), screen(popup));

        // Building the activity from the saved intent reproduces what a tap would open; setup runs
        // it through create, start and resume.
        FakeCallPopup screen = Robolectric.buildActivity(FakeCallPopup.class, opens(popup)).setup().get();
        assertEquals("Mila", ((TextView) screen.findViewById(R.id.nameTV)).getText().toString());
        screen.findViewById(R.id.layout_accept).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
