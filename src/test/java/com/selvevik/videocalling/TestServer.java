package com.selvevik.videocalling;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import ralneRex.Session;

/**
 * Starts stubs/server once per test JVM on a free localhost port and points the app at it through
 * its own setting (Session "URI"). The server ends when this JVM closes its stdin.
 */
public final class TestServer {
    private static String base;

    private TestServer() {}

    public static synchronized String base() {
        if (base == null) {
            try {
                Process p = new ProcessBuilder("node", "stubs/server/server.js", "0")
                        .redirectError(ProcessBuilder.Redirect.INHERIT).start();
                BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = out.readLine()) != null && !line.startsWith("LISTENING ")) { }
                if (line == null) throw new IllegalStateException("stubs/server did not start");
                base = "http://127.0.0.1:" + line.substring(10).trim() + "/";
                Thread drain = new Thread(() -> { try { while (out.readLine() != null) { } } catch (IOException ignored) { } });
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
        Context app = RuntimeEnvironment.getApplication();
        Session session = new Session(app);
        session.setURI(base());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("geoIpUrl", base() + "json").apply();
        app.getSharedPreferences("GAMEZAP", Context.MODE_PRIVATE).edit().putString("GAMES_URL", base()).apply();
        return session;
    }

    /**
     * Runs the main looper until the condition holds: network and socket replies arrive on other
     * threads, and each round also moves the app's clock on by 100 ms for its delayed steps.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
