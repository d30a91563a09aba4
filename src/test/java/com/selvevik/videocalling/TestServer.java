/*
 * Starts one local test server per JVM and gives the Robolectric tests their view of it: its base
 * URL, REST calls, second-phone sockets and signed-in app sessions. base() starts the node process
 * on first use and caches the URL, and every other helper goes through it. pointApp writes that
 * URL into the app's settings, and signIn builds on it to fill the Session as a finished login
 * would. newUser and api drive the server's REST API directly, and phone opens extra socket.io
 * connections as other users. waitFor is the one way tests wait, by pumping the main looper until
 * a condition holds.
 */
package com.selvevik.videocalling;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.privario.SolbenexApplication;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import io.socket.client.IO;
import io.socket.client.Socket;

import ralneRex.Session;

/**
 * Starts stubs/server once per test JVM on a free localhost port and points the app at it through
 * its own setting (Session "URI"). The server ends when this JVM closes its stdin.
 */
public final class TestServer {
    /**
     * Set once by the first base() call and kept for the whole JVM; null means the server hasn't
     * been started yet.
     */
    private static String base;

    private TestServer() {}

    public static synchronized String base() {
        // synchronized together with this check means only one server process is ever started,
        // even with concurrent callers.
        if (base == null) {
            try {
                // Port argument 0, and the real port is read back from the server's output; stderr
                // goes straight to the test's own stderr.
                Process p = new ProcessBuilder("node", "stubs/server/server.js", "0")
                        .redirectError(ProcessBuilder.Redirect.INHERIT).start();
                BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
                String line;
                // Skips every output line until the LISTENING line.
                while ((line = out.readLine()) != null && !line.startsWith("LISTENING ")) { }
                // A null line means the process closed its output without ever reporting a port.
                if (line == null) throw new IllegalStateException("stubs/server did not start");
                base = "http://127.0.0.1:" + line.substring(10).trim() + "/";
                // Keeps reading the server's output after startup, so the child can't stall on a
                // full output pipe.
                Thread drain = new Thread(() -> { try { while (out.readLine() != null) { } } catch (IOException ignored) { } });
                // Daemon, so this reader never keeps the JVM alive after the tests end.
                drain.setDaemon(true);
                drain.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return base;
    }

    /** Points the app under test at the server (API, socket, geo-IP and games hosts); call before the first screen starts. */
    public static Session pointApp() {
        // Session, the default preferences and the GAMEZAP preferences all belong to the
        // Robolectric application, which is fresh in every test, so this must run again in each
        // test.
        Context app = RuntimeEnvironment.getApplication();
        Session session = new Session(app);
        session.setURI(base());
        // The geo-IP lookup is served by the same server, under json.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("geoIpUrl", base() + "json").apply();
        app.getSharedPreferences("GAMEZAP", Context.MODE_PRIVATE).edit().putString("GAMES_URL", base()).apply();
        return session;
    }

    /** A user made through the server's own sign-up, as a second phone or as the app's user. */
    public static final class User {
        public final String id, token, email, userName;

        User(String id, String token, String email, String userName) {
            this.id = id; this.token = token; this.email = email; this.userName = userName;
        }
    }

    /** Signs a user up on the server and completes the profile (name and user name). */
    public static User newUser(String userName) {
        String email = userName.toLowerCase() + "@test.example";
        // No token: sign-up is the call that issues the token and the user's _id.
        JSONObject reply = api("POST", "api/users/signup", null, "{\"email\":\"" + email + "\",\"password\":\"secret1\"}");
        String token = reply.optString("token");
        String id = reply.optJSONObject("user").optString("_id");
        // The name is used both as display name and as user name, with fixed gender and country so
        // the profile counts as complete.
        api("POST", "api/users/update/" + id, token, "{\"name\":\"" + userName + "\",\"userName\":\"" + userName
                + "\",\"gender\":\"male\",\"country\":\"India\"}");
        return new User(id, token, email, userName);
    }

    /** Makes the app's Session signed in as this user, as the Login screen leaves it. */
    public static Session signIn(User user) {
        // The previous test's user is signed out the way Utils.signOut leaves the app's socket.
        SolbenexApplication.disconnectSocket();
        SolbenexApplication.setmSocket(null);
        // pointApp must run before the Session is filled, since both write the same application's
        // settings.
        Session session = pointApp();
        session.setIsLoggedIn(true);
        session.settoken(user.token);
        session.setid(user.id);
        session.setemail(user.email);
        session.setusername(user.userName);
        session.setname(user.userName);
        session.setIsCompleted(true);
        // The coin balance comes from the server, so changes made through api before signIn show
        // up in the app.
        session.setgems(api("POST", "api/users/get/" + user.id, user.token, "{}").optInt("gems"));
        // A second, identical get request, here for the profile id.
        session.setprofileId(api("POST", "api/users/get/" + user.id, user.token, "{}").optString("profileId"));
        return session;
    }

    /** A socket.io connection of the server's own, signed in as the user: the second phone. */
    public static Socket phone(User user) {
        try {
            IO.Options options = new IO.Options();
            // The token goes in the connection query, which is how this socket signs in as the
            // user.
            options.query = "token=" + user.token;
            // forceNew gives each phone its own connection instead of sharing one manager with
            // another socket to the same host.
            options.forceNew = true;
            Socket socket = IO.socket(base(), options);
            socket.connect();
            // Waits up to 10 seconds in real time, polling every 20 ms.
            long end = System.currentTimeMillis() + 10000;
            while (!socket.connected() && System.currentTimeMillis() < end) Thread.sleep(20);
            // After the wait the socket is returned whether or not it has connected.
            return socket;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request to the server's REST API; the reply body as JSON. */
    public static JSONObject api(String method, String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
            c.setRequestMethod(method);
            // The token is sent as the raw Authorization value; a null token sends no header, as
            // sign-up needs.
            if (token != null) c.setRequestProperty("Authorization", token);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Status 400 and up is read from the error stream, so refusals still come back as JSON
            // for the tests to read.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            // A reply body that isn't a JSON object fails here and surfaces as
            // IllegalStateException.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds: network and socket replies arrive on other
     * threads, and each round also moves the app's clock on by 100 ms for its delayed steps.
     */
    public static void waitFor(BooleanSupplier condition) {
        // A 20-second real-time limit, after which the test fails with an AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Runs due main-thread tasks and moves the looper clock on by 100 ms, so posted delays
            // in the app expire without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep gives network and socket threads time to post their replies to
            // the main looper.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
