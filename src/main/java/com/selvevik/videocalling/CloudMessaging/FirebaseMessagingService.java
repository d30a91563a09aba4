/*
 * Receives push messages for the app and turns each one into a system notification, a direct start
 * of the call screen, or nothing at all. onMessageReceived sorts payloads that have at least four
 * entries by their keys. A payload with an nt and nm pair goes to one of the deep-link builders,
 * chosen by its Page value. A payload with a type key goes to chat, in-app notification or
 * incoming-call handling. Incoming calls pass through createCallNotif, which may use the socket
 * and schedules a 30 second missed-call check. getBitmapfromUrl and getRoundedCornerBitmap supply
 * the large icons.
 */
package com.selvevik.videocalling.CloudMessaging;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.os.Looper;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.RalneRex.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.privario.CommonClass;
import com.privario.SolbenexApplication;
import com.google.firebase.messaging.RemoteMessage;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.activities.MessageView;
import com.selvevik.videocalling.activities.NewFriendAudioCallingActivity;
import com.selvevik.videocalling.activities.ProfileOther;
import com.selvevik.videocalling.activities.Splash;
import com.selvevik.videocalling.events.AnalyticsManager;

import io.socket.client.Socket;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;

/**
 * Subclass of the Firebase messaging service, so the system delivers push payloads and token
 * changes to the overridden callbacks below. The suppressed lint check concerns token refresh
 * handling, which the onNewToken override covers.
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Shared session handle. onNewToken and onMessageReceived rebuild it from the application, and
     * goToChatScreen and goToCallScreen rebuild it from the passed context. createCallNotif uses
     * its own local Session instead, so the lambda it schedules does not depend on this field
     * being replaced later.
     */
    private Session session;
    /**
     * Holds the parsed JSON of the "data" entry for payloads of type Notification. The local map
     * named data in onMessageReceived hides this field, so the code reaches it only as this.data.
     */
    private JSONObject data;
    /**
     * Vibration pattern shared by every builder except the call notification. The first entry is a
     * wait, and entries then alternate between vibrating and waiting, so this gives four 500 ms
     * pulses over 4500 ms. On API 26 and later the channel's own settings decide vibration, and
     * this builder value is not used there.
     */
    long pattern[] = new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500};
    /**
     * Log tag used by the call, chat and task-inspection logging; other log lines use fixed tags
     * such as "devtrace" and "payload".
     */
    public static String TAG = "FIREBASE_NOTIFICATION";

    //Notification id seeded from the current time and advanced for each notification
    int iUniqueId = (int) (System.currentTimeMillis() & 0xfffffff);

    /**
     * Caller details, initialised to their own names as defaults. A type payload overwrites them
     * only when its "data" string contains "callerLocation" and parses as JSON. Because they are
     * instance fields, values from one message stay in place until a later message replaces them.
     */
    private String callType = "normalcall";
    private String callerImage = "callerImage";
    private String callerLocation = "callerLocation";
    private String callerLove = "callerLove";
    private String callerUsername = "callerUsername";

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Routing fields for type payloads, initialised to their own names. onMessageReceived
     * overwrites them from each type payload, with the two user roles swapped: fromUser takes the
     * payload's toUser, and toUser takes its fromUser. The type field then drives the chat,
     * Notification or friend_call choice.
     */
    private String fromUser = "fromUser";
    private String roomId = "roomId";
    private String toUser = "toUser";
    private String callerName = "callerName";
    private String type = "type";

    private String userPlaceholderUrl = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";

    /**
     * Called with each new registration token. The token is stored in the session, registered with
     * the CleverTap SDK, and passed to CommonClass.saveGenericData. The same call also writes "0"
     * under the FCM_REGI key and preference name, separate from the token entry.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        session = new Session(getApplication());
        session.set_firebase_token(s);
        // The second argument to pushFcmRegistrationId is passed as true; the token itself is the
        // same string stored in the session just above.
        CleverTapAPI.getDefaultInstance(this).pushFcmRegistrationId(s, true);
        CommonClass.saveGenericData("0", "FCM_REGI", "FCM_REGI_PREF", this.getApplicationContext());
        CommonClass.saveGenericData(s,"FCM_TOKEN","FCM_TOKEN_PREF",this.getApplicationContext());
    }

    /**
     * Entry point for every push message. It advances the notification id once, then classifies
     * the payload. Deep-link payloads go to a builder chosen by Page. Type payloads go to chat,
     * in-app notifications or incoming calls. Payloads with fewer than four entries, or with
     * neither nt and nm nor type, produce nothing. Exceptions in the deep-link path are caught and
     * logged at three nesting levels. Firebase runs this callback off the main thread, which is
     * why the blocking image loads further down can run here.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        // Every notification posted while handling this message reuses this id, so a later one
        // from the same message would replace an earlier one. Only showMissedCallNotification
        // takes a fresh id, by pre-incrementing.
        iUniqueId++;

        session = new Session(getApplication());

        // This local map hides the JSON field of the same name. Map.get on it returns null for
        // absent keys instead of throwing.
        Map<String, String> data = remoteMessage.getData();
        Log.e("Size", String.valueOf(data.size()));

        // Size gate. For example, a payload with just nt, nm and Page has three entries and is
        // dropped silently, while adding an id entry makes four and lets it through.
        if (data.size() >= 4) {
            Context context = getApplicationContext();
            // The deep-link branch is checked first. A payload carrying nt and nm together with a
            // type key is therefore treated as a deep link and never reaches the type branch.
            if (data.containsKey("nt") && data.containsKey("nm")) {
                try {
                    // A missing Page leaves page null, and the else branch below then posts a
                    // plain app-opening notification. A missing notifImage leaves the image null,
                    // and getBitmapfromUrl then returns null, so the notification has no large
                    // icon.
                    String page = data.get("Page");
                    String notifImage = "";
                    try {
                        notifImage = data.get("notifImage");
                    } catch (Exception ignore) {
                    }
                    String notifType = data.get("nt");
                    String notifMessage = data.get("nm");
                    try {
                        Log.d("devtrace", "onMessageReceived: ddd");
                        if (page != null) {
                            // The scheme prefix is removed in any case; goToActivity compares
                            // the bare page names.
                            page = page.replaceFirst("(?i)^solbenex://", "");
                            Log.d("devtrace", "onMessageReceived: eee");
                            // id has different meanings per route. The playstore branch uses it as
                            // the package id in the market link, and the startvideo branch uses
                            // its presence to choose the profile screen over the home screen.
                            String id = data.get("id");
                            Log.d("devtrace", "onMessageReceived: fff " + page);

                            // Routing order matters. playstore and webview need an exact
                            // case-insensitive match. callpopup, zogo and chat are then tested as
                            // substrings in that order, and the first hit wins. For example,
                            // "zogochat" goes to the zogo branch, not the chat branch. Anything
                            // unmatched falls through to the five-argument goToActivity.
                            if (page.equalsIgnoreCase("playstore")) {
                                Log.d("devtrace", "onMessageReceived: a");
                                goToApp(context, notifType, notifMessage, notifImage, id);
                            } else if (page.equalsIgnoreCase("webview")) {
                                Log.d("devtrace", "onMessageReceived: b");
                                String web_url = data.get("url");
                                goToWebPage(context, notifType, notifMessage, notifImage, web_url);

                            } else if (page.toLowerCase().contains("callpopup")) {
                                Log.d("devtrace", "onMessageReceived: cccc");
                                String image = data.get("image");
                                Log.d("devtrace", "onMessageReceived: " + image);
                                String bgimage = data.get("backgroundImage");
                                Log.d("devtrace", "onMessageReceived: " + bgimage);
                                String cname = data.get("callerName");
                                Log.d("devtrace", "onMessageReceived: " + cname);
                                goToActivity(context, notifType, notifMessage, notifImage, page,bgimage,cname,image);
                            } else if (page.toLowerCase().contains("zogo")) {
                                Log.d("devtrace", "onMessageReceived: c " + page);

                                Log.e("payload", "solbenex pages");
                                if (page.toLowerCase().contains("history")) {
                                    Log.d("devtrace", "onMessageReceived: d");
                                    goToHomePage(context, notifType, notifMessage, notifImage, "4", page);
                                } else if (page.toLowerCase().contains("games")) {
                                    Log.d("devtrace", "onMessageReceived: e");
                                    goToHomePage(context, notifType, notifMessage, notifImage, "3", page);
                                } else if (page.toLowerCase().contains("findpal")) {
                                    Log.d("devtrace", "onMessageReceived: f");
                                    goToHomePage(context, notifType, notifMessage, notifImage, "0", page);
                                } else if (page.toLowerCase().contains("startvideo")) {
                                    Log.d("devtrace", "onMessageReceived: g");
                                    Log.d("devtrace", "onMessageReceived: c "+id);
                                    // With an id the notification opens the other user's profile,
                                    // using the name, username, country, love and profileImage
                                    // entries. Any of these may be null if the payload lacks them.
                                    if (data.containsKey("id")) {
                                        Log.d("devtrace", "onMessageReceived: d");
                                        String name = data.get("name");
                                        String userName = data.get("username");
                                        String country = data.get("country");
                                        String love = data.get("love");
                                        String profileImage = data.get("profileImage");
                                        goToCallScreen(context,notifType,notifMessage,notifImage,id,name,userName,country,love,profileImage);
                                    } else {
                                        Log.d("devtrace", "onMessageReceived: e");
                                        if (data.containsKey("genderFilter")) {
                                            Log.d("devtrace", "onMessageReceived: f");
                                            String genderFilter = data.get("genderFilter");
                                            String regionFilter = data.get("Region");
                                            // The filters are prepended so that goToHomePage can
                                            // split them back out. For example, genderFilter
                                            // "male", Region "asia" and page "zogostartvideo"
                                            // become "male,asia,zogostartvideo". If Region is
                                            // absent, the text "null" takes its place.
                                            page = genderFilter + "," + regionFilter + "," + page;
                                            Log.d("devtrace", "onMessageReceived: " + page);
                                            goToHomePage(context, notifType, notifMessage, notifImage, "0", page);
                                        } else {
                                            Log.d("devtrace", "onMessageReceived: g");
                                            goToHomePage(context, notifType, notifMessage, notifImage, "0", page);
                                        }
                                    }
                                }
                            } else if (page.toLowerCase().contains("chat")) {
                                Log.d("devtrace", "onMessageReceived: aaaa");
                                String solbenexId = data.get("solbenexId");
                                String name = data.get("solbenexName");
                                goToChatScreen(context, notifType, notifMessage, notifImage, solbenexId, name, page);
                            } else {
                                Log.d("devtrace", "onMessageReceived: bbbb");
                                goToActivity(context, notifType, notifMessage, notifImage, page);
                            }
                        } else {
                            Log.d("devtrace", "onMessageReceived: cccc");
                            try {
                                openSolbenexApp(context, notifType, notifMessage, notifImage);
                            } catch (Exception e) {
                                Log.d("devtrace", "onMessageReceived: aa  " + e.getLocalizedMessage());
                            }
                        }
                    } catch (Exception e) {
                        Log.d("devtrace", "onMessageReceived: bb " + e.getLocalizedMessage());
                    }
                } catch (Exception e) {
                    Log.d("devtrace", "onMessageReceived: cc " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            } else if (data.containsKey("type")) {
                /**
                 * Notification payload keys
                 * fromUser
                 * roomId
                 * toUser
                 * name
                 * type
                 * */

                //Fetching Data from the payload
                try {
                    // The roles are swapped on purpose in the assignments. The later chat
                    // notification passes toUser, which now holds the sender's id, to MessageView.
                    fromUser = data.get("toUser");
                    roomId = data.get("roomId");
                    toUser = data.get("fromUser");
                    callerName = data.get("name");
                    type = data.get("type");
                    Log.d("devtrace", "onMessageReceived: " + type);
                    Log.e("JSONOBJECT", "MESSAGE--noy -->" + fromUser + "--" + roomId + "-" + toUser + "Caller Name " + callerName);
                    Log.e(TAG, "onMessageReceived: TYPE -->" + type);

                    JSONObject userData = null;
                    boolean isDataAvailable;
                    try {
                        // A substring test on the raw "data" string decides whether to parse it at
                        // all. If "data" is absent, the contains call throws, the exception is
                        // caught just below, and userData stays null.
                        isDataAvailable = data.get("data").contains("callerLocation");
                        if (isDataAvailable) {
                            userData = new JSONObject(data.get("data"));
                        }
                    } catch (Exception e) {
                        Log.d("devtrace", "onMessageReceived: f " + e.getLocalizedMessage());
                    }

                    // getString throws JSONException on the first of the five keys that is
                    // missing. The catch below logs it, but fields assigned before that key keep
                    // their new values while the rest keep their old ones.
                    if (userData != null) {
                        callType = userData.getString("callType");
                        callerImage = userData.getString("callerImage");
                        callerLocation = userData.getString("callerLocation");
                        callerLove = userData.getString("callerLove");
                        callerUsername = userData.getString("callerUsername");
                    }
                } catch (JSONException e) {
                    Log.d("devtrace", "onMessageReceived: e " + e.getLocalizedMessage());
                }

                /**
                 * if message received is of Type "CHAT"
                 *
                 * */
                if (type.equalsIgnoreCase("chat")) {
                    showChatMessageNotification(context, data.get("name"), data.get("message"), toUser);
                }
                /**
                 * if message received is of Type "NOTIFICATION" for friend request and coin offers
                 * */
                else if (type.equalsIgnoreCase("Notification")) {
                    Log.e(TAG, "onMessageReceived: " + data.toString());
                    try {
                        this.data = new JSONObject(data.get("data"));
                        Log.e(TAG, "data " + this.data);
                        Log.e(TAG, "From" + this.data.getString("fromName"));
                        Log.e(TAG, "type" + this.data.getString("notificationType"));
                        if (this.data.getString("notificationType").equals("Friend Request")) {
                            showFriendRequestNotification(context, this.data.getString("message"), this.data.getString("profileImage"));
                        } else if (this.data.getString("notificationType").equals("Coin Offers")) {
                            showCoinOfferNotification(context, this.data.getString("message"));
                        } else if (this.data.getString("notificationType").equals("Login")) {
                            showFriendOnlineNotification(context, this.data.getString("message"), this.data.getString("profileImage"));
                        } else if (this.data.getString("notificationType").equalsIgnoreCase("Message")) {
                            Log.e("devtrace", "onMessageReceived: " + this.data.getString("message"));
                            showChatMessageNotification(context, this.data.getString("fromName"), this.data.getString("message"), toUser);
                        }
                    } catch (Exception ex) {
                        Log.d("devtrace", "onMessageReceived: d " + ex.getLocalizedMessage());
                        ex.printStackTrace();
                    }

                } else if (type.equalsIgnoreCase("friend_call")) {

                    /**
                     * if message received is of Type "FRIEND_CALL" for Video Call Invitation
                     * */

                    Log.d("devtrace", "onMessageReceived: Enter loggedin" + session.getIsLoggedIn());
                    if (session.getIsLoggedIn() || !session.getid().equals("")) {
                        try {
                            JSONObject userData = new JSONObject(data.get("data"));
                            Log.e("userData", String.valueOf(userData));


                            // This local hides the callerLocation field. Its value comes from the
                            // top-level map rather than the data JSON and is null when the key is
                            // absent.
                            String callerLocation = "";
                            try {
                                callerLocation = data.get("callerLocation");
                            } catch (Exception e) {
                                Log.d("devtrace", "onMessageReceived: c " + e.getLocalizedMessage());
                            }
                            final Map<String, String> data2 = remoteMessage.getData();
                            Log.d("devtrace", "onMessageReceived: " + data2);

                            // These default to empty strings. Because all four reads share one
                            // try, a missing key stops the reads there: for example, without "uid"
                            // the token and channel are set while agoraID and userCallHistoryId
                            // stay empty.
                            String agoraToken = "";
                            String channelName = "";
                            String agoraID = "";
                            String userCallHistoryId = "";


                            try {
                                agoraToken = userData.getString("token");
                                channelName = userData.getString("channel");
                                agoraID = userData.getString("uid");
                                userCallHistoryId = userData.getString("userCallHistoryId");
                            } catch (Exception e2) {
                                Log.d("devtrace", "onMessageReceived: b " + e2.getLocalizedMessage());
                                e2.printStackTrace();
                            }

                            // This log line itself calls getString for fromName and profileImage.
                            // If either key is missing it throws JSONException, and control skips
                            // straight to the catch, so no call notification is created.
                            Log.d("devtrace", "onMessageReceived: " + data.get("fromUser") + " " + data.get("toUser") + " " + userData.getString("fromName") + " " + userData.getString("profileImage") + " " + agoraToken + " " + channelName + " " + agoraID + " " + userCallHistoryId + " " + callerLocation);
                            //CALL LOG
                            Utils.logCall2("Called Via FCM Pre Notification", userCallHistoryId, context);
                            //Creating Custom Notification
                            createCallNotif(context, data.get("fromUser"), data.get("toUser"), userData.getString("fromName"), userData.getString("profileImage"), agoraToken, channelName, agoraID, userCallHistoryId, callerLocation);
                        } catch (JSONException e) {
                            Log.d("devtrace", "onMessageReceived: a " + e.getLocalizedMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * CREATE CUSTOM NOTIFICATION FOR INCOMING
     * FRIEND CALL Invitations
     */
    public void createCallNotif(Context context, String fromUser, String toUser, String fromName, String profileImage, String uid, String channel, String token, String userCallHistoryId, String callerLocation) {

        /*apart from the extras sent with intents,
          create one more intent to open app on pressing notification*/
        Intent notificationIntent;
        Session session;

        // Decides how an incoming call reaches the user. In the foreground it starts the call
        // screen at once. In the background it may connect the socket and report ringing. On API
        // 26 and later it then posts a full-screen notification with Decline and Accept actions
        // and a 30 second missed-call fallback, while older devices start the call screen
        // directly. Any exception aborts the rest and is reported to analytics.
        try {
            /*Current Time*/
            System.currentTimeMillis();
            // Target of the foreground launch, the full-screen intent, and the pre-Oreo launch.
            // Each path fills it with the same ten extras.
            notificationIntent = new Intent(context, NewFriendAudioCallingActivity.class);
            // Local session, separate from the field, so the delayed missed-call check below reads
            // from this instance.
            session = new Session(this);
            Log.d("devtrace", "createCallNotif: START " + System.currentTimeMillis());
            /**
             App is in Foreground
             starting NewFriendAudioCallingActivity passing all valued from
             notification payload.
             */
            if (!SolbenexApplication.isAppIsInBackground(context)) {
                // Foreground path, taken when SolbenexApplication reports the app is not in the
                // background. A call log entry and a CleverTap event with appStatus FOREGROUND are
                // recorded before the screen starts.
                Utils.logCall2("Called Via FCM, App in FOREGROUND ", userCallHistoryId, context);
                Bundle b = new Bundle();
                b.putString("ownUserId", toUser);
                b.putString("callFromUserId", fromUser);
                b.putString("appStatus", "FOREGROUND");
                b.putString("notification", "FCM");
                b.putString("errorLog", "NA");
                AnalyticsManager.logCleverTapEvent("notificationOfCallReceived", b);
                Log.d("devtrace", "FCM Foreground");
                // Both branches put identical extras and flags on the intent and start it; only
                // their log lines differ.
                if (session.getIsApi()) {
                    Log.d("devtrace", "createCallNotif: a");

                    notificationIntent.putExtra("isCaller", false);
                    notificationIntent.putExtra("otherUserName", fromName);
                    notificationIntent.putExtra("otherUserId", fromUser);
                    notificationIntent.putExtra("otherUserProfilePic", profileImage);
                    notificationIntent.putExtra("otherUserLocation", callerLocation);
                    /**-----AGORA EXTRAS----*/
                    notificationIntent.putExtra("token", uid);
                    notificationIntent.putExtra("channel", channel);
                    notificationIntent.putExtra("uid", token);
                    notificationIntent.putExtra("userCallHistoryId", userCallHistoryId);
                    // NEW_TASK is required because the activity is started from a service context
                    // rather than an activity. CLEAR_TOP with SINGLE_TOP reuses an existing call
                    // screen at the top of the stack instead of stacking a second one.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(notificationIntent);
                } /**
                 * App is in Foreground but the call service is not running:
                 * start the call screen directly
                 * */
                else {
                    Log.e(TAG, "service not running in FOREGROUND... starting through fcm");

                    notificationIntent.putExtra("isCaller", false);
                    notificationIntent.putExtra("otherUserName", fromName);
                    notificationIntent.putExtra("otherUserId", fromUser);
                    notificationIntent.putExtra("otherUserProfilePic", profileImage);
                    notificationIntent.putExtra("otherUserLocation", callerLocation);
                    /**-----AGORA EXTRAS----*/
                    notificationIntent.putExtra("token", uid);
                    notificationIntent.putExtra("channel", channel);
                    notificationIntent.putExtra("uid", token);
                    notificationIntent.putExtra("userCallHistoryId", userCallHistoryId);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(notificationIntent);
                }
            }
            /**
             * App is in Background
             * */
            else {
                Log.d("devtrace", "createCallNotif: END " + System.currentTimeMillis());
                // Background path: log the call, send the same analytics event with appStatus
                // BACKGROUND, then prepare the socket and the notification.
                Utils.logCall2("Called Via FCM, App in BackGround ", userCallHistoryId, context);
                Bundle b = new Bundle();
                b.putString("ownUserId", toUser);
                b.putString("callFromUserId", fromUser);
                b.putString("appStatus", "BACKGROUND");
                b.putString("notification", "FCM");
                b.putString("errorLog", "NA");
                AnalyticsManager.logCleverTapEvent("notificationOfCallReceived", b);
                Log.d("devtrace", "createCallNotif: FCM Back");
                /**
                 * App is in Background and the call service is not running:
                 * connect the socket with the stored token
                 * */
                if (!session.getIsApi()) {
                    // When the session's isApi flag is false, the socket is initialised with the
                    // stored JWT before the ringing event below tries to use it.
                    String jwtToken = session.gettoken();
                    SolbenexApplication.initSocket(jwtToken, getClass().getSimpleName());
                    Log.e("devtrace", "socket init");

                }

                /**
                 * EMIT SOCKET EVENT TO NOTIFY THE CALLER THAT THE
                 * MESSAGE HAS BEEN RECEIVED(RINGING STATE)
                 * Tells "Ringing" to your caller via socket event
                 * */
                if (userCallHistoryId != null) {
                    // Ringing is reported only when the call history id is non-empty and the
                    // stored API version string contains "v2". Otherwise the caller gets no socket
                    // event from this device.
                    if (userCallHistoryId.length() > 0) {
                        if (session.getApiVersion().contains("v2")) {
                            Log.e(TAG, "trying to send ringing status");
                            Socket socket = SolbenexApplication.getmSocket();
                            try {
                                // The event payload has the shape
                                // {"body":{"userCallHistoryId":<id>}}. Failures while building or
                                // emitting are caught here, so the notification is still posted.
                                JSONObject object = new JSONObject();
                                JSONObject body = new JSONObject();
                                body.put("userCallHistoryId", userCallHistoryId);
                                object.put("body", body);
                                Log.d("devtrace", "sendRingingEvent: call_received_b");

                                socket.emit("call_received", object);
                                Log.e(TAG, "status sent");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                /**
                 * For Oreo and above
                 * if app is in background,
                 * open custom notification with accept & decline button
                 * */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int notifId;
                    // Cleared before the notification is posted, so the 30 second check treats the
                    // call as unanswered unless something sets the flag in the meantime.
                    session.setReactedToLastIncomingCall(false);
                    Log.e(TAG, "friend_call App is in background");
                    // The id is captured once so that the decline and accept extras, notify and
                    // the delayed cancel all target the same notification.
                    notifId = iUniqueId;

                    notificationIntent.putExtra("isCaller", false);
                    notificationIntent.putExtra("otherUserName", fromName);
                    notificationIntent.putExtra("otherUserId", fromUser);
                    notificationIntent.putExtra("otherUserProfilePic", profileImage);
                    notificationIntent.putExtra("otherUserLocation", callerLocation);
                    /**-----AGORA EXTRAS----*/
                    notificationIntent.putExtra("token", uid);
                    notificationIntent.putExtra("channel", channel);
                    notificationIntent.putExtra("uid", token);
                    notificationIntent.putExtra("userCallHistoryId", userCallHistoryId);

                    // Used only as the full-screen intent, which the system may launch over the
                    // lock screen. With request code 0 and FLAG_UPDATE_CURRENT, a newer call
                    // replaces the extras of an earlier pending intent for the same activity.
                    PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


                    //1. Decline pending
                    Intent declineIntent = new Intent(this, FriendCallingReceiver.class);
                    declineIntent.putExtra("isAccepted", false);
                    declineIntent.putExtra("notificationId", notifId);
                    declineIntent.putExtra("isCaller", false);
                    declineIntent.putExtra("otherUserName", fromName);
                    declineIntent.putExtra("otherUserId", fromUser);
                    declineIntent.putExtra("otherUserProfilePic", profileImage);
                    declineIntent.putExtra("otherUserLocation", callerLocation);
                    /**-----AGORA EXTRAS----*/
                    declineIntent.putExtra("token", uid);
                    declineIntent.putExtra("channel", channel);
                    declineIntent.putExtra("uid", token);
                    declineIntent.putExtra("userCallHistoryId", userCallHistoryId);

                    // Decline and accept intents differ only in their extras, which PendingIntent
                    // matching ignores. The distinct request codes 1200 and 1201 keep them as two
                    // separate broadcasts instead of one being overwritten by the other.
                    PendingIntent decline = PendingIntent.getBroadcast(this, 1200, declineIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    //2. Accept pending
                    Intent acceptIntent = new Intent(this, FriendCallingReceiver.class);
                    acceptIntent.putExtra("isAccepted", true);
                    acceptIntent.putExtra("notificationId", notifId);
                    acceptIntent.putExtra("isCaller", false);
                    acceptIntent.putExtra("otherUserName", fromName);
                    acceptIntent.putExtra("otherUserId", fromUser);
                    acceptIntent.putExtra("otherUserProfilePic", profileImage);
                    acceptIntent.putExtra("otherUserLocation", callerLocation);
                    /**-----AGORA EXTRAS----*/
                    acceptIntent.putExtra("token", uid);
                    acceptIntent.putExtra("channel", channel);
                    acceptIntent.putExtra("uid", token);
                    acceptIntent.putExtra("userCallHistoryId", userCallHistoryId);

                    PendingIntent accept = PendingIntent.getBroadcast(this, 1201, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Builds a URI to the raw ringtone resource in this package. It is used both
                    // as the builder sound and, on API 26 and later, as the channel sound.
                    String url = "android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.solbenex_call;

                    //CHANNEL SETTINGS

                    String CHANNEL_ID = "friend calling neww";
                    String CHANNEL_NAME = "Friend call  neww";

                    // Glide's submit().get() blocks until the profile image loads. If the load
                    // fails, it throws to the outer catch, so no call notification is posted and
                    // only the analytics error is recorded.
                    Notification notification =
                            new NotificationCompat.Builder(this, CHANNEL_ID)
                                    .setSmallIcon(R.drawable.ic_solbenex_notification)
                                    .setContentTitle("Video call from " + fromName)

                                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                                    .setCategory(NotificationCompat.CATEGORY_CALL)
                                    .setLargeIcon(Glide.with(context).asBitmap().load(profileImage).submit().get())
                                    .setAutoCancel(true)
                                    .setSound(Uri.parse(url))

                                    .addAction(R.drawable.red_bg, getActionText("Decline", R.color.red, this), decline)
                                    .addAction(R.drawable.green_bg, getActionText("Accept", R.color.green_text, this), accept)

                                    .setFullScreenIntent(notificationPendingIntent, true)
                                    .build();
                    // Plain assignment replaces the whole flags field, so afterwards it holds only
                    // the insistent flag. That flag makes the sound repeat until the notification
                    // is cancelled or opened.
                    notification.flags = Notification.FLAG_INSISTENT;


                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The channel must exist before notify on API 26 and later. Creating a
                        // channel id that already exists does not change its sound, vibration or
                        // light settings, so edits to these values only take effect under a new
                        // channel id.
                        NotificationChannel mChannel = new NotificationChannel(
                                CHANNEL_ID,
                                CHANNEL_NAME,
                                NotificationManager.IMPORTANCE_HIGH);

                        AudioAttributes attributes = new AudioAttributes.Builder().
                                setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).
                                setUsage(AudioAttributes.USAGE_ALARM)
                                .build();


                        // Configure the notification channel.
                        mChannel.enableLights(true);
                        mChannel.setLightColor(Color.GREEN);
                        mChannel.enableVibration(true);
                        // Channel vibration: wait 100 ms, vibrate 200, wait 300, vibrate 400, and
                        // so on through the nine entries, 2800 ms in total.
                        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                        mChannel.setSound(Uri.parse(url), attributes);
                        notificationManager.createNotificationChannel(mChannel);
                    }

                    notificationManager.notify(notifId, notification);


                    /**If call is not reacted upon in 30 seconds then show missed call*/
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Missed-call fallback. After 30000 ms on the main looper, if the session flag
                    // is still false, it marks the call as handled, removes the call notification
                    // by its id, and posts a missed-call notification with the caller's image.
                    // Failures there are only printed.
                    handler.postDelayed(() -> {
                        if (!session.getReactedLastIncomingCall()) {
                            session.setReactedToLastIncomingCall(true);
                            //Now Cancel the call
                            NotificationManagerCompat.from(context).cancel(notifId);//Cancel the current call notification
                            try {
                                showMissedCallNotification(fromName, Glide.with(context).asBitmap().load(profileImage).submit().get());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 30000);
                } /*
                 * below Oreo the call screen is started directly
                 * */ else {
                    // Below API 26 no notification is built; the call screen is started directly
                    // with the same extras and flags as the foreground path.
                    Log.e(TAG, "friend_call Foreground");
                    notificationIntent.putExtra("isCaller", false);
                    notificationIntent.putExtra("otherUserName", fromName);
                    notificationIntent.putExtra("otherUserId", fromUser);
                    notificationIntent.putExtra("otherUserProfilePic", profileImage);
                    notificationIntent.putExtra("otherUserLocation", callerLocation);
                    /**-----AGORA EXTRAS----*/
                    notificationIntent.putExtra("token", uid);
                    notificationIntent.putExtra("channel", channel);
                    notificationIntent.putExtra("uid", token);
                    notificationIntent.putExtra("userCallHistoryId", userCallHistoryId);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(notificationIntent);
                }
            }
        } catch (Exception e) {
            // Any exception in the method ends up here and is reported as the same analytics
            // event, with appStatus "NA" and the exception message as errorLog.
            Bundle b = new Bundle();
            b.putString("ownUserId", toUser);
            b.putString("callFromUserId", fromUser);
            b.putString("appStatus", "NA");
            b.putString("notification", "FCM");
            b.putString("errorLog", e.getLocalizedMessage());
            AnalyticsManager.logCleverTapEvent("notificationOfCallReceived", b);
            Log.d("devtrace", "createCallNotif: " + e.getLocalizedMessage());
        }
    }

    /**
     * CUSTOM MISSED CALL NOTIFICATION
     */

    public void showMissedCallNotification(String name, Bitmap iconBitmap) {
        // Posts a missed-call notice that opens Splash when tapped. It is called only from the
        // delayed check in createCallNotif, with an already loaded bitmap.
        Intent notificationIntent = new Intent(this, Splash.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The request code is a random value from 0 to 99. With FLAG_UPDATE_CURRENT, a later
        // pending intent that gets the same code and an equal intent updates the earlier one in
        // place.
        PendingIntent intent = PendingIntent.getActivity(this, (int) (Math.random() * 100), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        String missedCallCHANNEL_ID = "missedcall";// The id of the channel.
        String missedCallCHANNEL_NAME = "missedcall";// The user-visible name of the channel.

        NotificationManager mNotifyMgr;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, missedCallCHANNEL_ID)
                .setContentTitle("Missed Call")
                .setContentText("You missed a call from " + name)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(pattern)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(iconBitmap)
                .setSmallIcon(R.drawable.ic_solbenex_notification)
                .setAutoCancel(true);
        mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder.setContentIntent(intent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel missedCallChannel = new NotificationChannel(missedCallCHANNEL_ID, missedCallCHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(missedCallChannel);
        }

        // Pre-incrementing gives the missed call a new id, so it does not replace the call
        // notification cancelled just before, and it advances the shared counter for later
        // messages.
        mNotifyMgr.notify(++iUniqueId, mBuilder.build());
    }


    /**
     * Colours an action label. On API 25 and later the whole text gets a foreground colour span
     * with the resolved colour resource; on older versions the text is returned uncoloured.
     */
    private Spannable getActionText(String text, int color, Context context) {
        Spannable spannabelText = new SpannableString(text);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            spannabelText.setSpan(
                    new ForegroundColorSpan(context.getColor(color)),
                    0,
                    spannabelText.length(),
                    0);
        }

        return spannabelText;
    }


    /**
     * Show Friend Request update if any one sent or accepted
     */
    public void showFriendRequestNotification(Context context, String message, String profileImage) {

        // Friend request notice. Its two branches build the same notification; only when
        // MessageView is not on top of a task does it get a content intent that opens Splash with
        // screen "1". Otherwise tapping only dismisses it.
        Log.e("IsInBackground", String.valueOf(SolbenexApplication.isAppIsInBackground(this)));
        Log.e("isActivityRunning", String.valueOf(isActivityRunning()));
        if (!isActivityRunning()) {
            Intent intent = new Intent(context, Splash.class);
            intent.putExtra("screen", "1");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The random request code from 0 to 99 means two such notifications can end up sharing
            // one pending intent, whose extras are then updated in place.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String CHANNEL_ID = "friendrequest";               // The id of the channel.
            String CHANNEL_NAME = "Friend Request";
            NotificationManager mNotifyMgr;
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle("Friend Request Update")
                    .setContentText(message)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(pattern)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(getBitmapfromUrl(profileImage))
                    .setSmallIcon(R.drawable.ic_solbenex_notification)
                    .setAutoCancel(true);
            mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            mBuilder.setContentIntent(pendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }

            mNotifyMgr.notify(iUniqueId, mBuilder.build());
        } else {
            String CHANNEL_ID = "friendrequest";               // The id of the channel.
            String CHANNEL_NAME = "Friend Request";
            NotificationManager mNotifyMgr;
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle("Friend Request Update")
                    .setContentText(message)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(pattern)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(getBitmapfromUrl(profileImage))
                    .setSmallIcon(R.drawable.ic_solbenex_notification)
                    .setAutoCancel(true);
            mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }

            mNotifyMgr.notify(iUniqueId, mBuilder.build());
        }
    }

    /**
     * Plain deep-link fallback used when the payload has no Page value. The title and text come
     * from nt and nm, and a tap opens Splash without extras.
     */
    public void openSolbenexApp(Context context, String title, String message, String image) {
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String CHANNEL_ID = "deeplink";               // The id of the channel.
        String CHANNEL_NAME = "Deep-linking";
        NotificationManager mNotifyMgr;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(pattern)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(getBitmapfromUrl(image))
                .setSmallIcon(R.drawable.ic_solbenex_notification)
                .setAutoCancel(true);
        mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        mNotifyMgr.notify(iUniqueId, mBuilder.build());
    }

    /**
     * Builds a notification that opens Splash on a given screen index. Only index "0" adds extras,
     * choosing a popup or a video start from the page name, checked in the order findpalgender,
     * findpalregion, startvideo, and otherwise a video start.
     */
    public void goToHomePage(Context context, String title, String message, String image, String index, String pagename) {
        Intent intent = new Intent(context, Splash.class);
        intent.putExtra("screen", index);
        if (index.equals("0")) {
            if (pagename.toLowerCase().contains("findpalgender")) {
                Log.e("payload", "gender");
                intent.putExtra("popup", "gender");
            } else if (pagename.toLowerCase().contains("findpalregion")) {
                Log.e("payload", "region");
                intent.putExtra("popup", "region");
            } else if (pagename.toLowerCase().contains("startvideo")) {
                Log.e("payload", "startVideo");
                // params[0] and params[1] are the gender and region that onMessageReceived
                // prepends when the payload has a genderFilter; the original page name follows
                // them.
                String[] params = pagename.split(",");
                Log.e("devtrace", "params" + Arrays.deepToString(params));
                intent.putExtra("startVideo", true);
                if (params.length > 1) {
                    intent.putExtra("gender", params[0]);
                    intent.putExtra("region", params[1]);
                }
            } else {
                intent.putExtra("startVideo", true);
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String CHANNEL_ID = "deeplink";               // The id of the channel.
        String CHANNEL_NAME = "Deep-linking";
        NotificationManager mNotifyMgr;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(pattern)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(getBitmapfromUrl(image))
                .setSmallIcon(R.drawable.ic_solbenex_notification)
                .setAutoCancel(true);
        mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        mNotifyMgr.notify(iUniqueId, mBuilder.build());
    }

    /**
     * Chat deep link that opens MessageView for the given friend. The gift flag is written to the
     * session when the notification is posted, not when it is tapped, so a later chat notification
     * overwrites it. Any exception stops the notification and is only logged.
     */
    public void goToChatScreen(Context context, String title, String message, String image, String friendUserID, String username, String page) {
        Log.d("devtrace", "goToChatScreen: A");
        try {
            session = new Session(context);
            Intent intent = new Intent(context, MessageView.class);
            intent.putExtra("screen", "2");
            intent.putExtra("id", friendUserID);
            intent.putExtra("name", username);
            Log.d("devtrace", "goToChatScreen: B");
            if (page.toLowerCase().contains("gift")) {
                session.setShowGiftInChat(true);
            } else {
                session.setShowGiftInChat(false);
            }
            Log.d("devtrace", "goToChatScreen: C");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String CHANNEL_ID = "deeplink";               // The id of the channel.
            String CHANNEL_NAME = "Deep-linking";
            NotificationManager mNotifyMgr;
            // Unlike the other builders, this one takes its small icon from the launcher mipmap of
            // a separate R class.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(pattern)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(getBitmapfromUrl(image))
                    .setSmallIcon(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.mipmap.ic_launcher)
                    .setAutoCancel(true);
            Log.d("devtrace", "goToChatScreen: D");
            mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder.setContentIntent(pendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
            Log.d("devtrace", "goToChatScreen: F");
            mNotifyMgr.notify(iUniqueId, mBuilder.build());
        } catch (Exception e) {
            Log.d("devtrace", "goToChatScreen: " + e.getLocalizedMessage());
        }
    }

    /**
     * Profile deep link that opens ProfileOther with the caller's details as extras. The session's
     * notification-call flag is set to true as soon as the notification is posted, before any tap.
     */
    public void goToCallScreen(Context context, String title, String message, String image, String id, String name, String username, String country, String love, String profileImage) {
        session = new Session(context);
        Intent intent = new Intent(context, ProfileOther.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("userName", username);
        intent.putExtra("country", country);
        intent.putExtra("love", love);
        intent.putExtra("profileImage", profileImage);
        session.setNotifCall(true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String CHANNEL_ID = "deeplink";               // The id of the channel.
        String CHANNEL_NAME = "Deep-linking";
        NotificationManager mNotifyMgr;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(pattern)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(getBitmapfromUrl(image))
                .setSmallIcon(R.drawable.ic_solbenex_notification)
                .setAutoCancel(true);
        mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        mNotifyMgr.notify(iUniqueId, mBuilder.build());
    }

    /**
     * Resolves the target activity class by name at run time. coins and watchAd map to Gems,
     * invite&earn to ReferAndEarn, and CallPopup to FakeCallPopup, each compared to the whole page
     * name ignoring case. A missing class is logged and leaves the intent null.
     */
    public void goToActivity(Context context, String title, String message, String image, String activity) {
        Intent intent = null;
        Log.e("payload", "reached go to activity");
       if (activity.equalsIgnoreCase("coins") || activity.equalsIgnoreCase("watchAd")) {
            try {
                intent = new Intent(context, Class.forName("com.selvevik.videocalling.activities.Gems"));
                Log.e("payload", "created coins intent");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if(activity.equalsIgnoreCase("invite&earn")){
           try {
               intent = new Intent(context, Class.forName("com.selvevik.videocalling.activities.ReferAndEarn"));
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
       else if(activity.equalsIgnoreCase("CallPopup")){
           try {
               intent = new Intent(context, Class.forName("com.selvevik.videocalling.activities.FakeCallPopup"));
           } catch (ClassNotFoundException e) {
               Log.d("devtrace", "goToActivity: "+e.getLocalizedMessage());
           }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String CHANNEL_ID = "deeplink";               // The id of the channel.
        String CHANNEL_NAME = "Deep-linking";
        NotificationManager mNotifyMgr;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(pattern)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(getBitmapfromUrl(image))
                .setSmallIcon(R.drawable.ic_solbenex_notification)
                .setAutoCancel(true);
        mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        mNotifyMgr.notify(iUniqueId, mBuilder.build());
    }

    /**
     * Same class choice as the five-argument version, plus callerName, bgimage and pimage extras
     * for the opened screen. It is reached from the callpopup route of onMessageReceived.
     */
    public void goToActivity(Context context, String title, String message, String image, String activity,String bgimage,String callername,String pimage) {
        Intent intent = null;
        Log.e("payload", "reached go to activitu");
         if (activity.equalsIgnoreCase("coins") || activity.equalsIgnoreCase("watchAd")) {
            try {
                intent = new Intent(context, Class.forName("com.selvevik.videocalling.activities.Gems"));
                Log.e("payload", "created coins intent");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if(activity.equalsIgnoreCase("invite&earn")){
             try {
                 intent = new Intent(context, Class.forName("com.selvevik.videocalling.activities.ReferAndEarn"));
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
         else if(activity.equalsIgnoreCase("CallPopup")){
             try {
                 intent = new Intent(context, Class.forName("com.selvevik.videocalling.activities.FakeCallPopup"));
             } catch (ClassNotFoundException e) {
                 Log.d("devtrace", "goToActivity: "+e.getLocalizedMessage());
             }
         }
         intent.putExtra("callerName",callername);
         intent.putExtra("bgimage",bgimage);
         intent.putExtra("pimage",pimage);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String CHANNEL_ID = "deeplink";               // The id of the channel.
        String CHANNEL_NAME = "Deep-linking";
        NotificationManager mNotifyMgr;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(pattern)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(getBitmapfromUrl(image))
                .setSmallIcon(R.drawable.ic_solbenex_notification)
                .setAutoCancel(true);
        mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        mNotifyMgr.notify(iUniqueId, mBuilder.build());
    }

    /**
     * Opens a web link through a view intent. Request code 0 and flags 0 mean a second
     * notification for the same URI gets the existing pending intent as it is. Different URIs
     * count as different intents, so separate links keep separate pending intents. A null url
     * makes Uri.parse throw, which the caller's try absorbs.
     */
    public void goToWebPage(Context context, String title, String message, String image, String url) {

        Uri uri = Uri.parse(url);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW, uri), 0);

        String CHANNEL_ID = "deeplink";               // The id of the channel.
        String CHANNEL_NAME = "Deep-linking";
        NotificationManager mNotifyMgr;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(pattern)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(getBitmapfromUrl(image))
                .setSmallIcon(R.drawable.ic_solbenex_notification)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        mNotifyMgr.notify(iUniqueId, mBuilder.build());
    }

    /**
     * Builds a market details link from the package id taken from the payload's id entry.
     */
    public void goToApp(Context context, String title, String message, String image, String playstoreId) {

        Uri uri = Uri.parse("market://details?id=" + playstoreId);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // setFlags on the next line replaces everything added here, so the final intent carries
        // only CLEAR_TOP and SINGLE_TOP.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), myAppLinkToMarket, PendingIntent.FLAG_UPDATE_CURRENT);

        String CHANNEL_ID = "deeplink";               // The id of the channel.
        String CHANNEL_NAME = "Deep-linking";
        NotificationManager mNotifyMgr;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(pattern)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(getBitmapfromUrl(image))
                .setSmallIcon(R.drawable.ic_solbenex_notification)
                .setAutoCancel(true);
        mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        mNotifyMgr.notify(iUniqueId, mBuilder.build());
    }

    /**
     * SHOW COINS OFFER NOTIFICATION
     */
    public void showCoinOfferNotification(Context context, String message) {

        // Coin offer notice with no large icon. The two branches differ only in whether a content
        // intent opening Splash is attached, which happens when MessageView is not on top of any
        // task.
        Log.e("IsInBackground", String.valueOf(SolbenexApplication.isAppIsInBackground(this)));
        Log.e("isActivityRunning", String.valueOf(isActivityRunning()));
        if (!isActivityRunning()) {
            Intent intent = new Intent(context, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String CHANNEL_ID = "coinOffer";               // The id of the channel.
            String CHANNEL_NAME = "coinOffer";
            NotificationManager mNotifyMgr;
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle("Coin Offer")
                    .setContentText(message)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(pattern)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true);
            mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            mBuilder.setContentIntent(pendingIntent);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
            mNotifyMgr.notify(iUniqueId, mBuilder.build());
        } else {
            String CHANNEL_ID = "coinOffer";               // The id of the channel.
            String CHANNEL_NAME = "coinOffer";
            // The user-visible name of the channel.
            NotificationManager mNotifyMgr;
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle("Coin Offer")
                    .setContentText(message)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(pattern)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true);
            mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
            mNotifyMgr.notify(iUniqueId, mBuilder.build());
        }
    }

    /**
     * SHOW FRIEND ONLINE NOTIFICATION
     */
    public void showFriendOnlineNotification(Context context, String message, String profileImage) {

        // Friend online notice for the Login notification type. It has the same two-branch shape
        // as the friend request notice, and its content intent also opens Splash with screen "1".
        Log.e("IsInBackground", String.valueOf(SolbenexApplication.isAppIsInBackground(this)));
        Log.e("isActivityRunning", String.valueOf(isActivityRunning()));
        if (!isActivityRunning()) {
            Intent intent = new Intent(context, Splash.class);
            intent.putExtra("screen", "1");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String CHANNEL_ID = "friendupdate";               // The id of the channel.
            String CHANNEL_NAME = "friendupdate";
            NotificationManager mNotifyMgr;
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle("Friend Update")
                    .setContentText(message)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(pattern)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(getBitmapfromUrl(profileImage))
                    .setSmallIcon(R.drawable.ic_solbenex_notification)
                    .setAutoCancel(true);
            mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            mBuilder.setContentIntent(pendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
            mNotifyMgr.notify(iUniqueId, mBuilder.build());
        } else {
            String CHANNEL_ID = "friendupdate";               // The id of the channel.
            String CHANNEL_NAME = "friendupdate";
            NotificationManager mNotifyMgr;
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle("Friend Update")
                    .setContentText(message)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(pattern)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(getBitmapfromUrl(profileImage))
                    .setSmallIcon(R.drawable.ic_solbenex_notification)
                    .setAutoCancel(true);
            mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
            mNotifyMgr.notify(iUniqueId, mBuilder.build());
        }
    }

    /**
     * SHOW CHAT MESSAGE NOTIFICATION
     */
    public void showChatMessageNotification(Context context, String name, String message, String id) {
        // Chat notice with four variants. Whether MessageView is on top decides if a tap opens
        // MessageView for the sender id. Whether the message text contains "image_url" decides if
        // the body shows the word "image" instead of the raw message.
        Log.e("IsInBackground", String.valueOf(SolbenexApplication.isAppIsInBackground(this)));
        Log.e("isActivityRunning", String.valueOf(isActivityRunning()));
        Log.e(TAG, "showChatMessageNotification: CHAT");
        if (!isActivityRunning()) {

            if (message.contains("image_url")) {
                Intent intent = new Intent(context, MessageView.class);
                intent.putExtra("screen", "2");
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                String CHANNEL_ID = "message";               // The id of the channel.
                String CHANNEL_NAME = "Message";

                NotificationManager mNotifyMgr;
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setContentTitle(name)
                        .setContentText("image")
                        .setLights(Color.BLUE, 500, 500)
                        .setVibrate(pattern)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setSmallIcon(R.drawable.ic_solbenex_notification)
                        .setAutoCancel(true);
                mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                mBuilder.setContentIntent(pendingIntent);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                    mNotifyMgr.createNotificationChannel(notificationChannel);
                }
                mNotifyMgr.notify(iUniqueId, mBuilder.build());
            } else {

                Log.e(TAG, "showChatMessageNotification: else");
                Intent intent = new Intent(context, MessageView.class);
                intent.putExtra("screen", "2");
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                String CHANNEL_ID = "message";               // The id of the channel.
                String CHANNEL_NAME = "Message";
                NotificationManager mNotifyMgr;
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setContentTitle(name)
                        .setContentText(message)
                        .setLights(Color.BLUE, 500, 500)
                        .setVibrate(pattern)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setSmallIcon(R.drawable.ic_solbenex_notification)
                        .setAutoCancel(true);
                mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                mBuilder.setContentIntent(pendingIntent);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                    mNotifyMgr.createNotificationChannel(notificationChannel);
                }

                mNotifyMgr.notify(iUniqueId, mBuilder.build());
                Log.e(TAG, "showChatMessageNotification: Notification Builded....");
            }
        } else {
            // MessageView is already showing, so these notices get no content intent, and tapping
            // them only dismisses them.
            if (message.contains("image_url")) {

                String CHANNEL_ID = "message";               // The id of the channel.
                String CHANNEL_NAME = "Message";
                NotificationManager mNotifyMgr;
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setContentTitle(name)
                        .setContentText("image")
                        .setLights(Color.BLUE, 500, 500)
                        .setVibrate(pattern)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setSmallIcon(R.drawable.ic_solbenex_notification)
                        .setAutoCancel(true);
                mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                    mNotifyMgr.createNotificationChannel(notificationChannel);
                }

                mNotifyMgr.notify(iUniqueId, mBuilder.build());
            } else {
                String CHANNEL_ID = "message";               // The id of the channel.
                String CHANNEL_NAME = "Message";

                NotificationManager mNotifyMgr;
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setContentTitle(name)
                        .setContentText(message)
                        .setLights(Color.BLUE, 500, 500)
                        .setVibrate(pattern)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setSmallIcon(R.drawable.ic_solbenex_notification)
                        .setAutoCancel(true);
                mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                    mNotifyMgr.createNotificationChannel(notificationChannel);
                }
                mNotifyMgr.notify(iUniqueId, mBuilder.build());
            }
        }
    }


    /**
     * Downloads an image over HTTP and rounds its corners. Any failure returns null, including a
     * null or malformed URL, a network error, or a stream that does not decode (decodeStream then
     * gives null and getWidth throws). Callers pass the result straight to setLargeIcon. It blocks
     * the calling thread, so it relies on running in the messaging callback.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // A corner radius of 20 dp at the image's own size, with all four corners rounded,
            // since every square flag is false.
            return getRoundedCornerBitmap(getApplicationContext(), bitmap, 20, bitmap.getWidth(), bitmap.getHeight(),
                    false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Masks an image to a rounded rectangle. A w by h transparent canvas gets an opaque rounded
     * rectangle, with optional quadrant rectangles to square off chosen corners, and the input is
     * then drawn with SRC_IN so it keeps only the pixels where that mask is opaque.
     */
    public static Bitmap getRoundedCornerBitmap(Context context, Bitmap input, int pixels, int w, int h, boolean squareTL, boolean squareTR,
                                                boolean squareBL, boolean squareBR) {
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // The pixel argument is treated as dp. For example, 20 on a screen with density 2.0 gives
        // a 40 px radius.
        final float densityMultiplier = context.getResources().getDisplayMetrics().density;

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);

        //make sure that our rounded corner is scaled appropriately
        final float roundPx = pixels * densityMultiplier;

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so the areas outside the mask stay
        // see-through after the SRC_IN draw.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        //draw rectangles over the corners we want to be square
        if (squareTL) {
            // Each flag fills one quadrant so that its corner loses its rounding. For w=100 and
            // h=80, the top-left flag covers (0,0) to (50,40) and the bottom-right flag covers
            // (50,40) to (100,80).
            canvas.drawRect(0, 0, w / 2, h / 2, paint);
        }
        if (squareTR) {
            canvas.drawRect(w / 2, 0, w, h / 2, paint);
        }
        if (squareBL) {
            canvas.drawRect(0, h / 2, w / 2, h, paint);
        }
        if (squareBR) {
            canvas.drawRect(w / 2, h / 2, w, h, paint);
        }

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The input is drawn unscaled at the origin. Pixels beyond w by h are cut off, and
        // getBitmapfromUrl avoids this by passing the input's own width and height.
        canvas.drawBitmap(input, 0, 0, paint);

        return output;
    }


    /**
     * Despite its name, it returns true only when MessageView is the top activity of one of the
     * listed tasks. The chat, friend and coin notices use this to decide whether to attach a
     * content intent.
     */
    public boolean isActivityRunning() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // getRunningTasks is deprecated; on API 21 and later the system returns only the caller's
        // own tasks, which is all this check needs.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        Log.e(TAG, "Activity size: " + tasks.size());

        boolean isActivityFound = false;

        for (int i = 0; i < tasks.size(); i++) {
            Log.e(TAG, "isActivityRunning: " + tasks.get(i).topActivity.toString());
            // A substring match on the component's string form, so it matches by fully qualified
            // class name regardless of the package prefix in that string.
            if (tasks.get(i).topActivity.toString().contains("com.selvevik.videocalling.activities.MessageView")) {
                isActivityFound = true;
                Log.e(TAG, "isActivityRunning: Inside FOr " + isActivityFound);
            }

        }
        Log.e(TAG, "isActivityRunning: " + isActivityFound);
        return isActivityFound;
    }

    /**
     * Treats the device as locked when the keyguard is restricting input, or otherwise when the
     * screen is not interactive. Either one alone returns true.
     */
    public static boolean isDeviceLocked(Context context) {

        boolean isLocked = false;

        // First we check the locked state
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(KEYGUARD_SERVICE);
        boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
        if (inKeyguardRestrictedInputMode) {
            isLocked = true;
        } else {
            // Not locked by the keyguard: check whether the device is currently asleep.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // API level 20 introduced isInteractive; older versions fall back to isScreenOn for
            // the same sleep check.
            if (Build.VERSION.SDK_INT >= 20) {
                // This is better than isScreenOn deprecated method
                if (!pm.isInteractive()) {
                    isLocked = true;
                }
            } else {
                if (!pm.isScreenOn()) {
                    isLocked = true;
                }
            }
        }

        return isLocked;
    }

}
