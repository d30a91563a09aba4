/*
 * Holds the API base address in static fields that request code reads when it builds URLs. init
 * must run before those reads: it copies the Session's URI into www and cta_url. It also registers
 * a default-SharedPreferences listener that copies both again whenever the URI key changes or the
 * preferences are cleared.
 */
package ralneRex.WebResources;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ralneRex.Session;

/**
 * The server addresses. www is the API base (ending in "/"): the Session "URI" setting, read by
 * init when the app starts and kept equal to it whenever the setting changes. cta_url, the base
 * of the influencer page, is the same server.
 */
public class URI {

    public static String www;
    public static String cta_url;

    // SharedPreferences keeps its listeners weakly, so the listener is held here.
    private static SharedPreferences.OnSharedPreferenceChangeListener listener;

    public static void init(Context context) {
        // The listener captures this one Session, so every later change is read through it.
        final Session session = new Session(context);
        www = session.getURI();
        cta_url = www;
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // key is null when the preferences are cleared, which also resets the URI.
                if (key == null || key.equals("URI")) {
                    www = session.getURI();
                    cta_url = www;
                }
            }
        };
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(listener);
    }
}
