/*
 * Shows a simple title-and-body notification that opens the Splash screen when tapped, using a
 * single process-wide instance created on first use.
 */
package com.selvevik.videocalling.CloudMessaging;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.activities.Splash;

public class NotificationManager {

    private static NotificationManager mInstance;

    private Context mcontext;

    private NotificationManager(Context context)
    {
        mcontext = context;
    }

    /**
     * The context passed on the first call is kept for the life of the instance; contexts passed
     * on later calls are ignored.
     */
    public static synchronized NotificationManager getInstance(Context context)
    {
        if (mInstance == null)
        {
            mInstance = new NotificationManager(context);
        }
        return  mInstance;
    }

    /**
     * Posts on Constants.CHANNEL_ID.
     */
    public void displayNotification(String title, String body) {
        NotificationCompat.Builder notification
                = new NotificationCompat.Builder(mcontext, Constants.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body);
        Intent intent = new Intent(mcontext, Splash.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent.
        notification.setContentIntent(
                PendingIntent.getActivity(mcontext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        );
        android.app.NotificationManager manager =
                (android.app.NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The fixed id 1 means each new notification replaces the one shown before it.
            manager.notify(1, notification.build());
        }
    }
}
