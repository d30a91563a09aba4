/*
 * Keeps a long-running service attached to the app's shared Socket.IO connection and turns
 * incoming "friend_calling" events into a call screen or a ringing notification. onStartCommand
 * fetches or initialises the shared socket and registers the listeners. The friendsCall listener
 * parses the payload, acknowledges it with "call_received" when the session's API version contains
 * "v2", and hands the caller details to createCallNotif, which either launches the call activity
 * or calls createCallNotif2. createCallNotif2 posts a notification with Accept and Decline
 * broadcasts and schedules a 30-second missed-call check. The fields lastCallerName,
 * lastCallerBitmap, notificationManager and iUniqueId are shared between that notification path
 * and the call_rejected listener.
 */
package com.selvevik.videocalling.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.RalneRex.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.CloudMessaging.FriendCallingReceiver;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.activities.MainActivity;
import com.selvevik.videocalling.activities.NewFriendAudioCallingActivity;
import com.selvevik.videocalling.activities.NewFriendCallingActivityOld;
import com.selvevik.videocalling.activities.Splash;
import com.selvevik.videocalling.events.AnalyticsManager;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;

import ralneRex.Session;

public class SocketService extends Service {
    /**
     * Built in onCreate, so it exists before onStartCommand and before any socket listener reads
     * it.
     */
    Session session;
    private Socket mSocket;
    private String userPlaceholderUrl = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";
    /**
     * Set by createCallNotif2 and read by call_reject, so a rejection names the most recent caller
     * rather than the one tied to the rejected event.
     */
    private String lastCallerName;
    /**
     * May be null when the picture download failed, because getBitmapfromUrl returns null on any
     * exception.
     */
    private Bitmap lastCallerBitmap;
    public static boolean destroyed=false;
    /**
     * Vibration pattern in milliseconds, with waits and buzzes alternating at 500 ms each; it is
     * used only by the missed-call notification.
     */
    long[] pattern = {500, 500, 500, 500, 500, 500, 500, 500, 500};
    /**
     * Stays null until createCallNotif2 or showMissedCallNotification assigns it, and call_reject
     * does nothing while it is null.
     */
    NotificationManager notificationManager;
    public static final String TAG = "aishik";

    /**
     * Takes the low 28 bits of the clock, so the int is never negative. It is fixed per service
     * instance, so the incoming-call and missed-call notifications share one id and each new
     * notify replaces the previous one.
     */
    int iUniqueId = (int) (System.currentTimeMillis() & 0xfffffff);
    @Override
    public void onCreate() {
        super.onCreate();
        // The service's Context is usable only from onCreate onward, which is why Session is
        // created here and not in a field initializer.
        session = new Session(this);
    }

    /**
     * Draws an opaque rounded-rectangle mask on a transparent w by h bitmap, squares off any
     * chosen quadrants, then draws input through the mask with SRC_IN. The input is drawn unscaled
     * at 0,0, so parts beyond w or h are cropped. The radius is in dp: for example, 20 at density
     * 3.0 gives 60 px.
     */
    public static Bitmap getRoundedCornerBitmap(Context context, Bitmap input, int pixels , int w , int h , boolean squareTL, boolean squareTR, boolean squareBL, boolean squareBR  ) {

        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final float densityMultiplier = context.getResources().getDisplayMetrics().density;

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);

        //make sure that our rounded corner is scaled appropriately
        final float roundPx = pixels*densityMultiplier;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this colour matters, because SRC_IN later keeps the input's pixels
        // wherever this mask is opaque.
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // draw rectangles over the corners we want to be square
        if (squareTL ){
            // Each flag fills one quadrant, split at w/2 and h/2 with integer division, which
            // covers that rounded corner and leaves it square.
            canvas.drawRect(0, 0, w/2, h/2, paint);
        }
        if (squareTR ){
            canvas.drawRect(w/2, 0, w, h/2, paint);
        }
        if (squareBL ){
            canvas.drawRect(0, h/2, w/2, h, paint);
        }
        if (squareBR ){
            canvas.drawRect(w/2, h/2, w, h, paint);
        }


        // With SRC_IN, each source pixel is scaled by the mask's alpha, so the input shows only
        // inside the mask and stays transparent outside it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(input, 0,0, paint);

        return output;
    }


    /**
     * Chooses the call screen by callType and checks whether the app is visible. If it is, the
     * activity starts at once with all call extras; if not, it delegates to createCallNotif2. Each
     * path, including an exception, logs the call and sends a "notificationOfCallReceived"
     * analytics event.
     */
    private void createCallNotif(String callerImage, String fromUser,String callerUsername,String userCountry,String token,String uid,String channelName,String userCallHistoryId,String callType,String otherUserLove) {
        Log.d(TAG, "createCallNotif: "+callType);
        try{
            Intent in = new Intent(this, NewFriendAudioCallingActivity.class);
            // "AUDIO" selects the audio screen, and any other value, including friendsCall's
            // default "VIDEO", selects the video screen. Both branches replace the intent created
            // just above.
            if (callType.equals("AUDIO")) {
                in = new Intent(this, NewFriendAudioCallingActivity.class);
            }else{
                in = new Intent(this, NewFriendCallingActivityOld.class);
            }
            // isAppIsInBackground returning false means the app is in front, so the call screen
            // can be started directly without a notification.
            if(!SolbenexApplication.isAppIsInBackground(this)) {
                Utils.logCall2("Called Via Socket FOREGROUND",userCallHistoryId,getApplicationContext());
                Bundle params = new Bundle();
                params.putString("ownUserId", session.getid());
                params.putString("callFromUserId", fromUser);
                params.putString("appStatus", "BACKGROUND");
                params.putString("notification", "SOCKET");
                params.putString("errorLog", "NA");
                AnalyticsManager.logCleverTapEvent("notificationOfCallReceived",params);
                // foreground

                Log.d(TAG, "createCallNotif: FORE");

                in.putExtra("isCaller", false);
                in.putExtra("otherUserName", callerUsername);
                in.putExtra("otherUserId", fromUser);
                in.putExtra("otherUserProfilePic", callerImage);
                in.putExtra("otherUserLocation", userCountry);
                in.putExtra("token", token);
                in.putExtra("channel", channelName);
                in.putExtra("uid", uid);
                in.putExtra("userCallHistoryId", userCallHistoryId);
                in.putExtra("love", otherUserLove);
                in.putExtra("callType",callType);
                Log.d(TAG, "createCallNotif: "+userCallHistoryId);
                // NEW_TASK is required to start an activity from a Service context. CLEAR_TOP with
                // SINGLE_TOP reuses an existing call screen on top of the task instead of stacking
                // a second one.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(in);
            } else {
                Utils.logCall2("Called Via Socket BACKGROUND",userCallHistoryId,getApplicationContext());
                Bundle params = new Bundle();
                params.putString("ownUserId", session.getid());
                params.putString("callFromUserId", fromUser);
                    params.putString("appStatus", "BACKGROUND");
                params.putString("notification", "SOCKET");
                params.putString("errorLog", "NA");
                AnalyticsManager.logCleverTapEvent("notificationOfCallReceived", params);
                // background
                Log.d(TAG, "FCM Foreground");
                // Clears the stored logged-in flag before the handoff. onStartCommand still
                // proceeds on a later start as long as session.getid() is non-null.
                session.setIsLoggedIn(false);


                Log.d(TAG, "createCallNotif: BACK");
                // The caller's id goes in as toUser and the caller's name as userName, because the
                // parameter order differs from this method's order.
                createCallNotif2(getApplicationContext(), fromUser, session.getusername(),callerUsername, callerImage,userCountry,token,uid,channelName,userCallHistoryId,callType,otherUserLove);


            }

        }catch (Exception e){
            // A failure here only produces a log line and an analytics event carrying the
            // exception message; no call screen or notification is shown.
            Utils.logCall2("Called Via Socket ERROR "+e.getLocalizedMessage(),userCallHistoryId,getApplicationContext());
            Bundle params = new Bundle();
            params.putString("ownUserId", session.getid());
            params.putString("callFromUserId", fromUser);
                params.putString("appStatus", "NA");
            params.putString("notification", "SOCKET");
            params.putString("errorLog", e.getLocalizedMessage());
            AnalyticsManager.logCleverTapEvent("notificationOfCallReceived", params);
            Log.d(TAG, "createCallNotif: Error 1 "+e.getLocalizedMessage());
        }
    }

    /**
     * Colours an action label with a colour resource. Below N_MR1 the text is returned unstyled.
     */
    private Spannable getActionText(String content , int color , Context context) {
        Spannable spannableString = new SpannableString(content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            spannableString.setSpan(new ForegroundColorSpan(context.getColor(color)), 0, spannableString.length(), 0);
        }
        return spannableString;
    }

    /**
     * Expects args[0] to be a JSONObject with a "data" object; anything else throws into the outer
     * catch and the event is dropped.
     */
    private final Emitter.Listener friendsCall = args -> {
        Log.d(TAG, "FRIEND CALLING : "+ Arrays.toString(args));
        try {
            JSONObject obj = new JSONObject();
            JSONObject param=new JSONObject();
            JSONObject userData =new JSONObject();
            JSONObject userData_ =(JSONObject) args[0];
            userData=userData_.getJSONObject("data");

            Log.d(TAG, "JSON VAL:" + Arrays.toString(args));

            String otherUserId="",userName="",userCountry="",userCallHistoryId="",token="",channelName="",otherUserLove="",uid="",callType="VIDEO";
            try{
                // The keys are read in order, so the first missing key leaves it and every later
                // value at its default. For example, a payload without "channel" leaves
                // channelName and userCallHistoryId empty and callType "VIDEO", and the
                // acknowledgement below is skipped.
                token=userData.getString("token");
                uid=userData.getString("uid");
                channelName=userData.getString("channel");
                userCallHistoryId=userData.getString("userCallHistoryId");
                callType=userData.getString("callType");
                Utils.logCall2("Called Via Socket FriendCall First",userCallHistoryId,getApplicationContext());

            }catch (Exception e){
                Log.d(TAG, "a : "+e.getLocalizedMessage());
                e.printStackTrace();
            }
                Log.d(TAG, token+"\n"+uid+"\n"+channelName+"\n"+userCallHistoryId);

            Log.d(TAG, "CALLCHECK: Socket Received CallHist ID "+userCallHistoryId);
            Log.d(TAG, "CALLCHECK: Socket Received CallHist ID "+session.getApiVersion().contains("v2"));
            Log.d(TAG, "CALLCHECK: Socket Received CallHist ID "+mSocket+" "+mSocket.connected());
            // The server is told the call reached this device only for "v2" API versions, only on
            // a connected socket, and only when a call-history id was parsed. The payload shape is
            // {"body":{"userCallHistoryId":id}}.
            if(session.getApiVersion().contains("v2")) {
                if (mSocket != null && mSocket.connected()) {
                    Log.d(TAG, ": " + mSocket.connected());
                    Log.d(TAG, ": " + userCallHistoryId);
                    if (userCallHistoryId.length() > 0) {
                        try {
                            JSONObject emitBody = new JSONObject();
                            JSONObject body = new JSONObject();
                            body.put("userCallHistoryId", userCallHistoryId);
                            emitBody.put("body", body);
                            Log.d(TAG, "sendRingingEvent: call_received_c");
                            // The Ack callback only logs the server's reply; nothing waits on it.
                            mSocket.emit("call_received", emitBody, new Ack() {
                                @Override
                                public void call(Object... args) {
                                    android.util.Log.d(TAG, ": "+ Arrays.toString(args));
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "b : "+e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
            JSONObject d;
            try{
                // The caller's profile is taken from "pairedUser", or from "friend" if that key is
                // missing. If both are missing, the throw reaches the outer catch and no
                // notification is shown.
                d=userData.getJSONObject("pairedUser");
            }catch (Exception e){
                Log.d(TAG, "c : "+e.getLocalizedMessage());
                d=userData.getJSONObject("friend");
            }

            // profileImage.url, _id, userName, country and love are all required; if any one is
            // missing, the outer catch drops the whole event.
            JSONObject profileImage=d.getJSONObject("profileImage");
            String callerImage = profileImage.getString("url");
            Log.d(TAG, "USer Details : " + d);
            otherUserId=d.getString("_id");
            userName=d.getString("userName");
            userCountry=d.getString("country");
            otherUserLove=d.getString("love");
            createCallNotif(callerImage, otherUserId, userName,userCountry,token,uid,channelName,userCallHistoryId,callType,otherUserLove);

        } catch (Exception e) {
            // Parse failures end here with only a log line, so the caller sees no incoming call at
            // all.
            String err=e.getLocalizedMessage();
            Log.d(TAG,"Error bbb : "+err);
        }


    };

    /**
     * Posts on the "missedcall" channel with a tap action that opens Splash. Because it notifies
     * with iUniqueId, it replaces the incoming-call notification if that is still showing.
     */
    public void showMissedCallNotification(String otherUsername,Bitmap otherUserProfilePic)  {

        Log.d(TAG, "Socket Missed Call Notif");
        Intent notifyIntent = new Intent(this, Splash.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is a random value from 0 to 99, so successive missed-call taps usually
        // get separate PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) (Math.random() * 100), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "missedcall")
                .setContentTitle("Missed Call")
                .setContentText("You missed a call from "+otherUsername)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(pattern)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(otherUserProfilePic)
                .setSmallIcon(R.drawable.ic_solbenex_notification)
                .setAutoCancel(true);

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder.setContentIntent(pendingIntent);
        // Creating a channel that already exists does not change its importance or sound, so
        // repeating this on each call is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance  = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel  = new NotificationChannel("missedcall", "missedcall", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(iUniqueId, mBuilder.build());
    }

    /**
     * Downloads and rounds the caller's picture, then branches. If the app is in the background,
     * Android O and later get a full-screen ringing notification, while older versions start the
     * activity directly. If the app is in front, the activity starts when getIsApi is true or when
     * the service is not marked running; otherwise nothing is shown.
     */
    public void createCallNotif2(Context mContext, String toUser, String friendUserName,String userName, String callerImage,String userCountry,String token,String uid,String channelName,String userCallHistoryId,String callType,String otherUserLove) {
        Log.d(TAG, "Socket Call Notif 2");

        lastCallerName=userName;
        try {
            Intent in = new Intent(mContext, NewFriendAudioCallingActivity.class);

        if (callType.equals("AUDIO")) {
            Log.d(TAG, "createCallNotif2: AA AUdio");
            in = new Intent(this, NewFriendAudioCallingActivity.class);
        }else{
            Log.d(TAG, "createCallNotif2: BB Audio");
            in = new Intent(this, NewFriendCallingActivityOld.class);
        }
        in.putExtra("callType",callType);
        String img;
        // An empty image URL falls back to the placeholder, so the large icon still has a picture
        // to download.
        if (callerImage.isEmpty())
            img = userPlaceholderUrl;
        else
            img = callerImage;
        // This is a blocking network fetch on the current thread, and it yields null on failure;
        // the result is also kept for call_reject.
        Bitmap bitmap = getBitmapfromUrl(img);
        lastCallerBitmap=bitmap;
        // The timer lambda below captures this local Session, not the field.
        Session session = new Session(this);

        if (SolbenexApplication.isAppIsInBackground(mContext)) {
            // Re-initialises the shared socket with the stored token unless the session is in API
            // mode.
            if(!session.getIsApi()){
                SolbenexApplication.initSocket(session.gettoken(),getClass().getSimpleName());
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // The 30-second check below converts the call to a missed call only if this flag
                // is still false when it fires.
                session.setReactedToLastIncomingCall(false);
                int uniqueId = iUniqueId;

                in.putExtra("isCaller", false);
                in.putExtra("otherUserName", userName);
                in.putExtra("otherUserId", toUser);
                in.putExtra("otherUserProfilePic", callerImage);
                in.putExtra("otherUserLocation", userCountry);
                in.putExtra("token", token);
                in.putExtra("channel", channelName);
                in.putExtra("uid", uid);
                in.putExtra("userCallHistoryId", userCallHistoryId);
                in.putExtra("love", otherUserLove);

                // Request code 0 with FLAG_UPDATE_CURRENT means a later call to the same activity
                // class updates this PendingIntent's extras instead of creating a new one.
                PendingIntent pi = PendingIntent.getActivity(this, 0, in, PendingIntent.FLAG_UPDATE_CURRENT);
                Intent bi = new Intent(this, FriendCallingReceiver.class);

                bi.putExtra("isAccepted", false);
                // The receiver gets the notification id so it can cancel the ringing notification.
                bi.putExtra("notificationId", uniqueId);
                bi.putExtra("isCaller", false);
                bi.putExtra("otherUserName", userName);
                bi.putExtra("otherUserId", toUser);
                bi.putExtra("otherUserProfilePic", callerImage);
                bi.putExtra("otherUserLocation", userCountry);
                bi.putExtra("callType",callType);
                bi.putExtra("token",token);
                bi.putExtra("channel",channelName);
                bi.putExtra("uid",uid);
                bi.putExtra("userCallHistoryId",userCallHistoryId);
                bi.putExtra("love", otherUserLove);


                // Accept and Decline target the same receiver with no action, so they need
                // different request codes (1200 and 1201). With one code they would collapse into
                // a single PendingIntent, and the later extras, isAccepted true, would win.
                PendingIntent bpi = PendingIntent.getBroadcast(this, 1200, bi, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent ai = new Intent(this, FriendCallingReceiver.class);
                ai.putExtra("isAccepted", true);
                ai.putExtra("notificationId", uniqueId);
                ai.putExtra("isCaller", false);
                ai.putExtra("otherUserName", userName);
                ai.putExtra("otherUserId", toUser);
                ai.putExtra("otherUserProfilePic", callerImage);
                ai.putExtra("otherUserLocation", userCountry);
                ai.putExtra("token",token);
                ai.putExtra("channel",channelName);
                ai.putExtra("uid",uid);
                ai.putExtra("userCallHistoryId",userCallHistoryId);
                ai.putExtra("love", otherUserLove);
                ai.putExtra("callType",callType);
                PendingIntent ac = PendingIntent.getBroadcast(this, 1201, ai, PendingIntent.FLAG_UPDATE_CURRENT);

                int importance = NotificationManager.IMPORTANCE_HIGH;
                // Sound, vibration and importance are fixed when a channel is first created, so
                // changing them requires a new channel id.
                String CHANNEL_ID = "friend calling neww";
                String CHANNEL_NAME = "Friend call  neww";

                Uri ringtone = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.ringtone);
                // The full-screen intent lets the system open the call screen directly when the
                // device is locked or idle; otherwise the heads-up notification shows Decline and
                // Accept.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_solbenex_notification)
                        .setContentTitle("Video call from " + userName)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setLargeIcon(bitmap)
                        .setAutoCancel(true)
                        .setSound(ringtone)
                        .addAction(R.drawable.red_bg, getActionText("Decline", R.color.red, this), bpi)
                        .addAction(R.drawable.green_bg, getActionText("Accept", R.color.green_dark, this), ac)
                        .setFullScreenIntent(pi, true);

                    Notification notification = builder.build();
                    // FLAG_INSISTENT keeps the sound repeating until the notification is cancelled
                    // or the user responds.
                    notification.flags = Notification.FLAG_INSISTENT;
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                    // USAGE_ALARM plays the ringtone on the alarm stream.
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .build();

                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.GREEN);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mChannel.setSound(ringtone, audioAttributes);
                    notificationManager.createNotificationChannel(mChannel);
                }

                // Uses the service-wide id, which the timer, call_reject and
                // showMissedCallNotification also use.
                notificationManager.notify(uniqueId, notification);
                Session finalSession = session;
                // turn the unanswered call into a missed call after 30 seconds
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Setting the flag before cancelling means any later check sees the call as
                    // handled and does not post a second missed-call notice. The caller name and
                    // bitmap are the ones captured for this call.
                    if (!finalSession.getReactedLastIncomingCall()) {
                        finalSession.setReactedToLastIncomingCall(true);
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
                        notificationManager.cancel(uniqueId);
                        showMissedCallNotification(userName,bitmap);
                    }
                }, 30000);

            } else {



                // Before Android O there is no channel-based full-screen notification, so the call
                // screen is started directly.
                in.putExtra("isCaller", false);
                in.putExtra("otherUserName", userName);
                in.putExtra("otherUserId", toUser);
                in.putExtra("otherUserProfilePic", callerImage);
                in.putExtra("otherUserLocation", userCountry);

                in.putExtra("token", token);
                in.putExtra("channel", channelName);
                in.putExtra("uid", uid);
                in.putExtra("userCallHistoryId", userCallHistoryId);
                in.putExtra("callType",callType);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(in);
            }

        } else if (session.getIsApi()) {

            // In this branch only identity extras and callType are passed; token, channel, uid and
            // call-history id are not.
            in.putExtra("isCaller", false);
            in.putExtra("otherUserName", userName);
            in.putExtra("otherUserId", toUser);
            in.putExtra("otherUserProfilePic", callerImage);
            in.putExtra("otherUserLocation", userCountry);
            in.putExtra("callType",callType);

            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(in);

        } else if (!session.getIsServiceRunning()) {

            // In this branch the call extras are passed without "love".
            in.putExtra("isCaller", false);
            in.putExtra("otherUserName", userName);
            in.putExtra("otherUserId", toUser);
            in.putExtra("otherUserProfilePic", callerImage);
            in.putExtra("otherUserLocation", userCountry);
            in.putExtra("token", token);
            in.putExtra("channel", channelName);
            in.putExtra("uid", uid);
            in.putExtra("userCallHistoryId", userCallHistoryId);
            in.putExtra("callType",callType);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(in);


        }
        }catch (Exception e){
            // Any failure, including a null callerImage or callType, is only logged under a
            // separate tag, and the user sees nothing.
            Log.d("solbenex_log", "createCallNotif: "+e.getLocalizedMessage());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }



    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelId, String channelName){
        NotificationChannel chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);
        return channelId;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        session.setServiceRunning(true);
        if (session.getIsLoggedIn() || session.getid()!=null) {
            startInfluencerNotif();
            try {
                mSocket = SolbenexApplication.getmSocket();
                // initSocket may replace the shared instance, so the socket is read again
                // afterwards.
                if(mSocket==null || !mSocket.connected()){
                    SolbenexApplication.initSocket(session.gettoken(),getClass().getSimpleName());
                    mSocket = SolbenexApplication.getmSocket();
                }
                // Errors from socket setup are only printed, which leaves the service running
                // without listeners.
                addSocketListeners();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return START_STICKY;
    }

    /**
     * Only influencer accounts promote the service to the foreground, with a fixed notification id
     * and a tap action that opens MainActivity.
     */
    private void startInfluencerNotif(){
        if(session.getIsInfluencer()){
            Notification.Builder builder = new Notification.Builder(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "my_service";
                String channelName = "My Background Service";
                NOTIFICATION_CHANNEL_ID = createNotificationChannel(NOTIFICATION_CHANNEL_ID, channelName);
                builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
            }
            Intent notificationIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            Notification notification = builder.setSmallIcon(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.mipmap.ic_launcher).setContentTitle(getString(io.agora.rtc.R.string.app_name)).setContentText("Tap to Start Calling Random Users").setContentIntent(pendingIntent).build();
            startForeground(1337, notification);
        }
    }
    private void addSocketListeners(){
        try{
            // Removing first keeps repeated onStartCommand calls from registering friendsCall,
            // disconnect, connect_listener and call_reject twice, since these are the same field
            // instances each time.
            removeSocketListeners();
        }catch (Exception ex){
            Log.d(TAG, "onStartCommand: "+ex.getLocalizedMessage());
        }

        mSocket.on("friend_calling", friendsCall);
        mSocket.on("call_received", os -> {
            Log.d(TAG, "sendRingingEvent: call_received_d "+Arrays.toString(os));
        });
        mSocket.on(Socket.EVENT_DISCONNECT, disconnect);
        mSocket.on(Socket.EVENT_CONNECT, connect_listener);
        mSocket.on("call_rejected", call_reject);
        // server_error events are received and ignored.
        mSocket.on("server_error",args -> {
        });
    }

    private void removeSocketListeners(){
        mSocket.off("friend_calling", friendsCall);
        mSocket.off("call_received", os -> {
            Log.d(TAG, "sendRingingEvent: call_received_e");
        });
        mSocket.off(Socket.EVENT_DISCONNECT, disconnect);
        mSocket.off(Socket.EVENT_CONNECT, connect_listener);
        mSocket.off("call_rejected", call_reject);
    }

    Emitter.Listener disconnect = args -> session.getIsLoggedIn();

    Emitter.Listener connect_listener = args -> {
        // Runs on every connect and reconnect, so the stored running flag is set again after
        // connection drops.
        session.setServiceRunning(true);
    };

    Emitter.Listener call_reject = args -> {
        // Acts on any call_rejected event without checking its payload. It cancels the shared
        // notification id and shows a missed call for the last stored caller.
        if(notificationManager!=null){
            notificationManager.cancel(iUniqueId);
            showMissedCallNotification(lastCallerName,lastCallerBitmap);
            android.util.Log.d("solbenex_log", ": "+ Arrays.toString(args));
        }
    };

    @Override
    public void onDestroy() {
        // mSocket is null if onStartCommand never reached socket setup, for example when no user
        // was stored, and then there is nothing to detach.
        if(mSocket!=null){
            mSocket.off("friend_calling", friendsCall);
            mSocket.off(Socket.EVENT_CONNECT, connect_listener);
            mSocket.off(Socket.EVENT_DISCONNECT, disconnect);
            mSocket.off("call_rejected", call_reject);
            // This disconnects the socket shared through SolbenexApplication, not just this service's
            // listeners.
            SolbenexApplication.disconnectSocket();
        }
    }

    /**
     * Opens an HTTP connection, decodes the stream and rounds the corners with a 20 dp radius at
     * the image's own size. An undecodable stream gives a null bitmap whose getWidth throws, so
     * that case, like any network error, returns null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            Bitmap myBitmap = BitmapFactory.decodeStream(connection.getInputStream());
            Bitmap roundBitmap = getRoundedCornerBitmap(
                    getApplicationContext()
                    , myBitmap,
                    20,
                    myBitmap.getWidth(),
                    myBitmap.getHeight(),
                    false,
                    false,
                    false,
                    false);
            return roundBitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
