/*
 * Reports whether the active network is connected, through one process-wide instance bound to the
 * application context. getInstance replaces that instance whenever a different application context
 * arrives. isConnectedToInternet answers false when there is no ConnectivityManager or no active
 * network.
 */
package ralneRex.WebResources;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkUtils {

    private static NetworkUtils instance;
    private final Context context;

    private NetworkUtils(Context context) {
        this.context = context;
    }

    public static synchronized NetworkUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new NetworkUtils(appContext);
        }
        return instance;
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
