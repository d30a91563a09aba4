package com.clevertap.android.sdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the CleverTap helper the app uses: runs work on the main thread. */
public final class Utils {
    private Utils() {
    }

    /** Runs at once when called on the main thread, else posts to the main looper (as the real one). */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
