/*
 * Starts the shared services in onCreate and keeps them in static fields that every screen reads.
 * initSocket, setmSocket and disconnectSocket manage one socket.io connection tied to the token it
 * was built with. getmSocket can return null, so callers must check it. get() and getActivity()
 * return the application instance and whichever activity last called setActivity.
 */
package com.privario;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.CurrentAdConfig;

import java.util.List;

import io.socket.client.IO;
import io.socket.client.Socket;
import ralneRex.Session;
import ralneRex.WebResources.URI;

/**
 * The application: owns the one socket.io connection every screen shares, the Agora RTM chat
 * manager, the foreground activity and the remote-config values Splash reads.
 */
public class SolbenexApplication extends Application {

    private static final String TAG = "SolbenexApplication";

    private static SolbenexApplication mInstance;
    private static Socket mSocket;
    /**
     * The token the current socket was built with; a new token builds a new socket.
     */
    private static String mSocketToken;
    private static Activity mActivity;

    public static FirebaseRemoteConfig firebaseRemoteConfig;
    public static CurrentAdConfig currentAdConfig;
    public static long appOpenAdTime;
    public static boolean showNativeAd;

    private ChatManager mChatManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so get() and initSocket, which builds its Session from mInstance, work as
        // soon as onCreate has begun.
        mInstance = this;
        URI.init(this);
        AnalyticsManager.initialize(this);
        com.solbenex.audioCallModule.AnalyticsManager.initialize(this);
        AdUtilsHandler.Companion.initializeAds(this);
        mChatManager = new ChatManager(this);
        mChatManager.init();
    }

    public static SolbenexApplication get() {
        return mInstance;
    }

    public ChatManager getChatManager() {
        return mChatManager;
    }

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    public static Activity getActivity() {
        return mActivity;
    }

    public static Socket getmSocket() {
        return mSocket;
    }

    public static void setmSocket(Socket socket) {
        mSocket = socket;
        // A null socket also clears the token, so the next initSocket builds a fresh socket. A
        // non-null socket set here keeps the previous token, so initSocket with that token will
        // reuse it.
        if (socket == null) {
            mSocketToken = null;
        }
    }

    /**
     * Connects the shared socket to the API server (the base address kept in Session), signed in
     * with the user's token as the query parameter "token". A socket already made with the same
     * token is only reconnected, so the listeners on it stay; another token replaces it.
     */
    public static synchronized void initSocket(String jwtToken, String callerTag) {
        Log.d(TAG, "initSocket: " + callerTag);
        // With the same token the object and its registered event listeners are kept. It is only
        // reconnected if it has dropped, for example after disconnectSocket.
        if (mSocket != null && mSocketToken != null && mSocketToken.equals(jwtToken)) {
            if (!mSocket.connected()) {
                mSocket.connect();
            }
            return;
        }
        if (mSocket != null) {
            // off() removes every listener from the old socket before it disconnects, so events of
            // the old session reach no screen. Screens must register again on the new socket.
            mSocket.off();
            mSocket.disconnect();
        }
        try {
            IO.Options options = new IO.Options();
            // forceNew gives this socket its own connection manager instead of a cached one for
            // the same address.
            options.forceNew = true;
            // The token is appended to the connection query as is, with no URL encoding.
            options.query = "token=" + jwtToken;
            mSocket = IO.socket(new Session(mInstance).getURI(), options);
            mSocketToken = jwtToken;
            mSocket.connect();
        } catch (Exception e) {
            Log.d(TAG, "initSocket: " + e.getLocalizedMessage());
            mSocket = null;
            mSocketToken = null;
        }
    }

    /**
     * Only disconnects. The object and its token stay, so a later initSocket with the same token
     * reconnects this socket with its listeners.
     */
    public static void disconnectSocket() {
        if (mSocket != null) {
            mSocket.disconnect();
        }
    }

    /**
     * True unless one of this app's processes is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list from the system counts as background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            // Only a process at foreground importance whose package list holds this package
            // counts. A process that is merely visible still makes the method return true.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && processInfo.pkgList != null) {
                for (String pkg : processInfo.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
