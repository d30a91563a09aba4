package com.selvevik.videocalling.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.GemsModel;
import com.selvevik.videocalling.model.GiftModel;
import com.selvevik.videocalling.model.VcModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;
import ralneRex.utils.Utility;

public class NewFriendAudioCallingActivity extends BaseActivity implements Result, BillingProcessor.IBillingHandler{

    /**
     * Static, so the value is shared by every instance of this activity in the process. Socket
     * listeners compare incoming ids against it to ignore events for other calls.
     */
    private static String callHistoryId = "";
    /**
     * Static switch between two flows. When set, per-minute billing and RTM channel messages are
     * used. Otherwise, socket update and leave events carry call durations.
     */
    private static boolean useApi;

    String otherUserId, otherUsername,otherUserLocation, channelId, token, uid;
    TextView callTimerTv,caller_time_audio ,callOnHoldTv;
    RelativeLayout messagesLayout,rlRinging;
    RecyclerView messagesRcv;
    ImageView endCallingIv,giftReceivedIv,giftSentIv,giftSentIv2;
    Session session;

    LottieAnimationView giftSentAnim,giftSentAnim2;
    AlertDialog alertDialog;
     Handler callRingingHandler = new Handler();

    Handler callingHandler = new Handler();

    long updatedTime = 0L;
    boolean isCallStarted = false;
    boolean isEndCallClicked = false;

    Bundle coin_send_bundle = new Bundle();
    private boolean mIsPeerToPeerMode = false;
    private String userPlaceholderUrl = "https://www.shareicon.net/data/256x256/2016/07/05/791214_man_512x512.png";
    private boolean mMuted = false;

    private int totalSecs = 0;
    int totalMins = 0;
    private long startTime = 0L;
    private int curDuration = 0;
    private int totalDuration = 0;
    private Boolean isTimeerStarts = false;
    private long startTime3 = 0L;

     private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        /**
         * Occurs when a user joins a channel.
         * @param channel name of the channel user joined. There is only channel here
         * @param uid unique id of user
         * @param elapsed time elapsed.
         */
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {

            logCall3(uid, elapsed, "onJoinChannelSuccess: ");
        }
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            logCall3(state, reason, "onConnectionStateChanged: ");
        }
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            logCall2("calldebug", "onUserJoined: UUIIDD "+uid);
            // The remote user joining is what starts the call on this side.
            startVideoCall(uid);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            Log.d("calldebug", "onFirstRemoteVideoFrame: VIDEO A");
            // Set once the first remote frame arrives. It allows the timer to request the video
            // upgrade charge.
            videoReceived = true;

        }
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            logCall2("FIRST VIDEO FROM REMOTE", " After "+elapsed+" Second");
            Log.d("calldebug", "onFirstRemoteVideoDecoded: VIDEO RECEIVED");

        }
        /**
         * Occurs when a remote user leaves the channel or goes offline.
         */

        @Override
        public void onUserOffline(final int uid, int reason) {
            // Remote offline is recorded as an END status before any UI work.
            Bundle params = new Bundle();
            params.putString("status","END");
            params.putString("videoReceived","NA");
            params.putString("errorLog","USER OFFLINE");
            params.putString("ownUserId",session.getid());
            params.putString("callFromUserId",otherUserId);

            AnalyticsManager.logCleverTapEvent("friendCallStatus", params);
            // Engine callbacks arrive off the UI thread, so view and toast work is moved to the UI
            // thread. The status event above is logged before this switch.
            runOnUiThread(() -> {
                try {
                    Bundle bundle  = new Bundle();
                    bundle.putString("type", "FRIEND");
                    bundle.putString("findGender", session.getpref_gender());
                    bundle.putString("findRegion", session.getpref_country());
                    bundle.putString("myGender", session.getgender());
                    bundle.putString("myUserName", session.getusername());
                    bundle.putString("myUserId", session.getid());
                    bundle.putString("otherUserRegion", otherUserLocation);
                    bundle.putString("otherUserId", otherUserId);
                    bundle.putString("otherUserName", otherUsername);
                    bundle.putString("callDurationTimer", callTimerTv.getText().toString());
                    bundle.putInt("callDuration", totalDuration);
                    bundle.putInt("myUpdatedCoinBalance", session.getgems());
                    bundle.putString("reason", "Remote User left the call");
                    // Bundle keeps the last value per key, so "type" is sent as "Friend_Audio" and
                    // the earlier "FRIEND" is discarded.
                    bundle.putString("type", "Friend_Audio");
                    AnalyticsManager.logCleverTapEvent("CallEnded", bundle);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                Utils.hideLoading();
                isCallStarted = false;

                Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User left the call");

                onRemoteUserLeft();
                // Only the socket path reports the leave and unregisters listeners here. When
                // useApi is set, only the UI cleanup and endCall run.
                if(!useApi)
                {
                    try {
                        int audioDuration = 0;
                        // This takes the seconds past the last full minute, i.e. totalDuration %
                        // 60. For 135 s, videoDuration = 2 and audioDuration = 15. With zero
                        // duration, 0 is sent.
                        if(totalDuration != 0)
                        {
                            int videoDuration = totalDuration / 60;
                            audioDuration = totalDuration - (videoDuration * 60);
                        }

                        JSONObject request = new JSONObject();
                        JSONObject requestBody = new JSONObject();
                        requestBody.put("friendId", otherUserId);
                        requestBody.put("callDuration", audioDuration);
                        requestBody.put("userCallHistoryId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF i ", callHistoryId);
                        request.put("body", requestBody);

                        leaveCallSocket(request);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    unregisterListeners();
                }
                logCall2("calldebug", "e: ");
                endCall(true);
            });
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            logCall4("calldebug", "agora RTC onError err: " , String.valueOf(err));
            // Engine errors are only reported to analytics. The call is not ended here.
            Bundle params = new Bundle();
            params.putString("status","ERROR");
            params.putString("videoReceived","NA");
            params.putString("errorLog", "AGORA ERROR -> "+err);
            params.putString("ownUserId",session.getid());
            params.putString("callFromUserId",otherUserId);

            AnalyticsManager.logCleverTapEvent("friendCallStatus", params);
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
        }

        /**
         * Reports the statistics of the current call.
         * @param stats The statistics of the current call.
         */
        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
            super.onRtcStats(stats);
            totalDuration = stats.totalDuration;
            curDuration = stats.totalDuration;
            // The timer starts only once, on the first stats report that counts both users.
            // isTimeerStarts stops later reports from posting a second timerRunnable, which would
            // tick twice per second.
            if(stats.users ==2 && !isTimeerStarts)
            {
                totalMins = 0;
                startTime3 = SystemClock.uptimeMillis();
                // timerHandler was created while the activity was being built on the main thread.
                // Posting from this engine callback therefore runs the timer on the UI thread,
                // where it can update the TextViews.
                timerHandler.postDelayed(timerRunnable, 0);
                isTimeerStarts = true;

            }

            // Only values above 60 are reduced, so 60 stays 60. For example, 125 becomes 5.
            if (curDuration>60){
                curDuration=curDuration%60;
            }
        }



        /**
         * Occurs when the remote video state changes.
         * @param uid ID of the user whose video state changes.
         * @param state State of the remote video.
         * @param reason The reason of the remote video state change.
         * @param elapsed Time elapsed.
         */


        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);

            // Nothing is handled until a call history id has been set, so video state changes
            // before the call is registered are ignored.
            if (!callHistoryId.equals("")) {
                try {
                    JSONObject logObject = new JSONObject();
                    logObject.put("callHistId",callHistoryId);
                    String m = "NONE", s = "NONE";
                    switch (state) {
                        case 0:
                            s = "VIDEO_STOPPED";
                            break;
                        case 1:
                            s = "VIDEO_STARTING";
                            break;
                        case 2:
                            // Decoding means remote video is flowing. Cancelling
                            // countDownTimer_wait stops a pending end that an earlier frozen,
                            // stopped or offline report may have started.
                            videoWorking=true;
                            if(countDownTimer_wait!=null){
                                countDownTimer_wait.cancel();
                            }
                            s = "VIDEO_DECODING";
                            break;
                        case 3:
                            s = "VIDEO_FROZEN";
                            break;
                        case 4:
                            s = "VIDEO_FAILED";
                            break;
                    }
                    switch (reason) {
                        case 0:
                            m = "INTERNAL_ERROR";
                            break;
                        case 1:
                            m = "NETWORK_ERROR";
                            break;
                        // Network recovery is treated like decoding. It marks video as working and
                        // cancels any pending end.
                        case 2:
                            makeSnackbar("Video Call Connected");
                            videoWorking=true;
                            if(countDownTimer_wait!=null){
                                countDownTimer_wait.cancel();
                            }
                            m = "NETWORK_RECOVERY";
                            break;
                        case 3:
                            m = "LOCAL_MUTED";
                            break;
                        case 4:
                            m = "LOCAL_UNMUTED";
                            break;
                        case 5:
                            m = "REMOTE_MUTED";
                            break;
                        case 6:
                            m = "REMOTE_UNMUTED";
                            break;
                        case 7:
                            m = "REMOTE_OFFLINE";
                            break;
                        case 8:
                            m = "AUDIO_FALLBACK";
                            break;
                        case 9:
                            m = "AUDIO_FALLBACK_RECOVERY";
                            break;
                    }
                    String logs = "onRemoteVideoStateChanged." +
                            " uid=" + uid + " state=" + s + " reason=" + m + " elapsed=" + elapsed;

                    logObject.put("log",logs);

                    JSONObject request = new JSONObject();
                    request.put("body",logObject);
                    // state 0 = stopped, 3 = frozen, 4 = failed; reason 1 = network, 5 = remote muted, 7 = remote offline
                    if (state == 0) {
                        if (reason == 5) {
                            makeSnackbar(" user left waiting for 15 second to reconnect");
                            waitBeforeEnding();
                        }
                    }
                    else if (state == 4) {
                        makeSnackbar("no network waiting for 15 second to reconnect");
                        endCall(false);
                        logCall2("calldebug", "f: ");
                    }
                    else if (state == 3) {
                        makeSnackbar("no network waiting for 15 second to reconnect");
                        waitBeforeEnding();
                    }
                    else if (reason == 1) {
                        makeSnackbar("no network waiting for 15 second to reconnect");
                        waitBeforeEnding();
                    }
                    else if (reason == 7) {
                        makeSnackbar("user left waiting for 15 second to reconnect");
                        waitBeforeEnding();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    };


    private Boolean videoWorking = false;
    private final Emitter.Listener giftReceived = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(()->{
                try {
                    JSONObject data = new JSONObject();
                    JSONObject dataObject = new JSONObject();
                    data = (JSONObject) args[0];
                    dataObject = data.getJSONObject("data");
                    // The server's balance replaces the local gem count. The key name is read
                    // exactly as sent.
                    session.setgems(dataObject.getInt("recieverGems"));
                    Log.e("calldebug", "gift received" + dataObject.getString("message") + " "+session.getgems());

                    String url = dataObject.getString("giftsConfigImage");

                    try {
                        // URLs containing ".json" are played as Lottie animations on both views.
                        // Anything else is loaded as an image with Glide.
                        if (url.contains(".json")) {
                            LottieCompositionFactory.fromUrl(NewFriendAudioCallingActivity.this, url).addListener(composition -> {
                                giftSentAnim.setComposition(composition);
                                giftSentAnim.setVisibility(View.VISIBLE);
                                giftSentAnim.playAnimation();
                                giftSentAnim2.setComposition(composition);
                                giftSentAnim2.setVisibility(View.VISIBLE);
                                giftSentAnim2.playAnimation();
                            });
                        } else {
                            Glide.with(NewFriendAudioCallingActivity.this).load(url).into(giftSentIv);
                            Glide.with(NewFriendAudioCallingActivity.this).load(url).into(giftSentIv2);
                            giftSentIv.setVisibility(View.VISIBLE);
                            giftSentIv2.setVisibility(View.VISIBLE);
                        }
                        // Both gift displays are hidden and their animations cancelled 3 seconds
                        // after showing, whichever kind was used.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftSentAnim.setVisibility(View.GONE);
                                giftReceivedIv.setVisibility(View.GONE);
                                giftSentIv.setVisibility(View.GONE);
                                giftSentAnim.cancelAnimation();

                                giftSentAnim2.setVisibility(View.GONE);
                                giftSentIv2.setVisibility(View.GONE);
                                giftSentAnim2.cancelAnimation();
                            }
                        },3000);
                    }
                    catch (Exception e){

                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            });
        }
    };
     String callType = "VIDEO";
     /**
      * Android vibration pattern: wait 500 ms, then vibrate 500 ms.
      */
     long[] pattern = {500,500};
     /**
      * Masking keeps the low 28 bits, so the id is always a non-negative int.
      */
     int iUniqueId = (int) (System.currentTimeMillis() & 0xfffffff);
     boolean channelJoined = false;

     MediaPlayer mediaPlayer;
     MediaPlayer player;
     private Vibrator vib;
     private Ringtone r;
     private final Emitter.Listener errorOccured = args -> runOnUiThread(() -> {
         try {
             Log.d("calldebug", "Error Occured : " + Arrays.toString(args));
             JSONObject receivedDataObject = new JSONObject();
             JSONObject receivedDataObjectData = new JSONObject();

             JSONObject obj = (JSONObject) args[0];
             receivedDataObjectData = obj.getJSONObject("data");

             JSONObject action = (JSONObject) receivedDataObjectData.get("action");

             String t = "" + action.get("actionId");
             String m = "" + action.get("message");

             switch (t){
                 // Only these two action ids end the call. Any other action id is ignored.
                 case "KILL_CALL_INSUFFICIENT_COINS":
                 case "KILL_CALL_INVALID_CALL_HISTORY_ID":
                     makeSnackbar(m);
                     logCall2("CALL ERROR OCCURED ", m);
                     endCall(false);
                     break;
             }

         } catch (Exception e) {
             logCall("errorOccured: ", e.getLocalizedMessage());
             e.printStackTrace();
         }

     });
     boolean videoReceived = false;
     boolean videoCharged = false;

    public NewFriendAudioCallingActivity() {

    }

     CountDownTimer countDownTimer_wait;

    private int lens_facing = 0;
    boolean leave_called = false;
    /**
     * Runs when nobody answers in time. It shows a notification, tells the peer over the channel
     * when useApi is set, then stops vibration, player and ringtone before finishing.
     */
    private Runnable callRingingRunnable = () -> {
        showNotification();
        if(useApi)
        {
            try {
                JSONObject call_unanswered = new JSONObject();
                call_unanswered.put("message", "User didn't respond to your call");
                call_unanswered.put("uid", session.getid());
                call_unanswered.put("type", "call_unanswered");
                sendChannelMessage(String.valueOf(call_unanswered));
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        disconnect();
        if(vib!=null)
        {
            vib.cancel();
        }
        if(player!=null)
        {
            player.release();
        }
        if(r!=null)
        {
            r.stop();
        }
        finish();

    };

     private Handler healthCheckHandler = new Handler();
     /**
      * Used as a timeout. When it fires, the loader is hidden and a generic error toast is shown.
      */
     private Runnable healthCheckRunnable = () -> runOnUiThread(new Runnable() {
         @Override
         public void run() {
             Utils.hideLoading();
             String toastText = getResources().getString(R.string.something_wrong);
             Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, toastText);
         }
     });


     private String mPeerId = "";
     /**
      * Not posted to the UI thread, so it runs on the socket's event thread. The toast uses the
      * application context and endCall is called from that thread.
      */
     private Emitter.Listener callAcceptedListener = args -> {
         try {
             JSONObject resObj = ((JSONObject) args[0]);
             logCall2("calldebug", "Accepted : "+resObj);
             if( resObj.getInt("status") == 200)
             {
                 JSONObject dataObject = resObj.getJSONObject("data");
                 String historyId = dataObject.getString("userCallHistoryId");
                 // Acceptance for a different call history id is treated as invalid and ends this
                 // call. A non-200 status only finishes the activity, without endCall.
                 if(historyId.equals(callHistoryId))
                 {
                     logCall6(historyId);
                     accept_call();
                     try {
                         JSONObject request = new JSONObject();
                         JSONObject requestBody = new JSONObject();
                         // The server is told this user is now in the call, keyed by the current
                         // history id.
                         requestBody.put("inCall", true);
                         requestBody.put("callHistId", callHistoryId);
                         logCall("openCallActivityAfterCheck: NF g ", callHistoryId);
                         request.put("body", requestBody);

                         sendInCallStatus(request);
                     } catch (Exception e) {
                         logCall5("socket send incall", e.getMessage());
                     }
                 }
                 else
                 {
                     Utils.showToast(getApplicationContext(), "Invalid Calling ID, Finishing");
                     endCall(true);
                 }
             }
             else{
                 Utils.showToast(getApplicationContext(), "Invalid Calling ID, Finishing");
                 finish();
             }
         }
         catch (Exception e){
             e.printStackTrace();
         }
     };
     Handler timerHandler = new Handler();

    Handler chatLayoutVisibilityHandler = new Handler();
    /**
     * Hides the chat overlay. It is posted with a delay after each received message.
     */
    Runnable chatLayoutVisibilityRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                runOnUiThread(() -> messagesLayout.setVisibility(View.GONE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
     /**
      * Ends the call by clicking the end button, so a timeout goes through exactly the same path
      * as a user hang-up.
      */
     private final Runnable callingRunnable = () -> {
         if (mediaPlayer != null) {
             mediaPlayer.release();
         }
         Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User didn't answer the call");
         logCall2("Call ENDED BY TIMER ", "User Didnt Answer");
         endCallingIv.performClick();

     };

     private Emitter.Listener callConnected = new Emitter.Listener() {
         @Override
         public void call(final Object... args) {
             if (session != null) {
                 // Token, channel and uid are taken from this event only when the session's API
                 // version contains "v1". Otherwise the event is ignored.
                 if (session.getApiVersion().contains("v1")) {
                     runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             logCall5("calldebug", "call_connected");
                             try {
                                 JSONObject data2 = new JSONObject();
                                 JSONObject data3 = new JSONObject();
                                 data2 = (JSONObject) args[0];
                                 data3 = data2.getJSONObject("data");
                                 logCall5("calldebug", data3.toString());
                                 token = (data3.getString("token"));
                                 channelId = (data3.getString("channel"));
                                 uid = (data3.getString("uid"));
                                 try {
                                     JSONObject request = new JSONObject();
                                     JSONObject requestBody = new JSONObject();
                                     requestBody.put("inCall", true);
                                     requestBody.put("callHistId", callHistoryId);
                                     logCall("openCallActivityAfterCheck: NF e ", callHistoryId);
                                     request.put("body", requestBody);

                                     sendInCallStatus(request);
                                 } catch (Exception e) {
                                     logCall5("socket send incall", e.getMessage());
                                 }
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                         }
                     });
                 }
             }
         }
     };

     private Emitter.Listener callRingingListener = new Emitter.Listener() {


         @Override
         public void call(final Object... args) {
             try{
                 JSONObject data = (JSONObject) args[0];

                 JSONObject dataObject = data.getJSONObject("data");
                 int status = data.getInt("status");
                 if(status == 200)
                 {
                     String message = dataObject.getString("message");
                     String callh = dataObject.getString("userCallHistoryId");
                     logCall4("CALL_STEPS", "ringing notif received: ",message);
                     Log.d("calldebug", "call: "+callh+" "+ callHistoryId);
                     // The ringing indicator is shown only for the call this screen started. A
                     // non-200 status or an unreadable payload hides it.
                     if(callh.equals(callHistoryId))
                     {
                         runOnUiThread(() -> rlRinging.setVisibility(View.VISIBLE));
                     }
                 }
                 else{
                     runOnUiThread(() -> rlRinging.setVisibility(View.GONE));

                 }

             }
             catch (Exception e){
                 e.printStackTrace();
                 runOnUiThread(() -> rlRinging.setVisibility(View.GONE));

             }
         }
     };

     Runnable timerRunnable = new Runnable() {

         @Override
         public void run() {

             // Elapsed time is measured from startTime3 with uptimeMillis, which keeps counting
             // while the screen is on but is not affected by wall-clock changes.
             updatedTime = SystemClock.uptimeMillis()- startTime3;

             int seconds = (int) (updatedTime / 1000);

             // Integer division makes this bucket change every 5 seconds, not every minute, so
             // billing or the socket update fires once per 5-second step. At 12 s, seconds = 12
             // and modulo = 2; at 15 s it becomes 3 and one more charge is sent.
             int modulo = seconds / 5;

             if (modulo != totalMins)
             {
                 totalMins = modulo;

                 if(useApi)
                 {
                     per_minute_billing();
                 }
                 else
                 {
                     try {
                         JSONObject request = new JSONObject();
                         JSONObject requestBody = new JSONObject();
                         requestBody.put("friendId", otherUserId);
                         requestBody.put("userCallHistoryId", callHistoryId);
                         requestBody.put("callDuration", 1);
                         request.put("body", requestBody);
                         logCall("UPDATE CALL ", requestBody.toString());

                         // Without a call history id, the update is built but not sent.
                         if(!callHistoryId.equals(""))
                         {
                             updateCallSocket(request);
                         }

                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
             }

             // totalSecs keeps only the seconds within the current minute.
             totalSecs = seconds % 60;

             // The display time comes from the float value. For 125400 ms, millis = 125.4, minutes
             // = 2 and seconds2 = 5, so both timers show "02:05".
             float millis = updatedTime;
             millis = millis / 1000;
             long minutes = (long) Math.floor(1 * millis / 60);
             long seconds2 = (long) (millis % 60);

             // The upgrade charge is retried on every tick whose second is a multiple of 5, until
             // an ack with status "200" sets videoCharged. Until remote video has arrived,
             // videoReceived stays false and nothing is emitted.
             if(seconds2%5==0&&videoReceived&&videoCharged==false) {
                 try {
                     JSONObject request = new JSONObject();
                     JSONObject requestBody = new JSONObject();
                     requestBody.put("userCallHistoryId", callHistoryId);
                     request.put("body", requestBody);
                     // The ack arrives on the socket thread. It only flips videoCharged and never
                     // touches views.
                     Ack callback = args -> {
                         Log.d("calldebug", "call: ee "+ Arrays.toString(args));
                         try {
                             JSONObject stat = new JSONObject("" + args[0]);
                             if(("" + stat.get("status")).equals("200")) {
                                 videoCharged = true;
                             }
                             Log.d("calldebug", "call: ff "+stat);
                         } catch (JSONException e1) {
                             e1.printStackTrace();
                             Log.d("calldebug", "call: gg "+ e1.getLocalizedMessage());
                         }
                     };
                     mSocket.emit("upgrade_friend_call_audio_to_video",request, callback);

                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }
             callTimerTv.setText(String.format(Locale.ENGLISH, "%02d:%s",
                     minutes, String.format(Locale.ENGLISH, "%02d", seconds2)));
             caller_time_audio.setText(String.format(Locale.ENGLISH, "%02d:%s",
                     minutes, String.format(Locale.ENGLISH, "%02d", seconds2)));

             // Re-posts itself every second. It only stops if timerRunnable is removed from
             // timerHandler.
             timerHandler.postDelayed(this, 1000);
         }


     };

     boolean loud = true;
    private final Emitter.Listener callRejected = args -> {
        logCall("call: call_rejected  ", Arrays.toString(args));

        runOnUiThread(() -> {
            try {
                JSONObject data2 = new JSONObject("" + args[0]);
                JSONObject data3 = new JSONObject("" + data2.get("data"));
                String historyToBeRejected = "" + data3.get("userCallHistoryId");
                logCall("calldebug", ": " + historyToBeRejected + " " + callHistoryId);
                // Rejections for other call history ids are ignored.
                if (historyToBeRejected.equals(callHistoryId))
                {
                    disconnect();
                    Utils.showToast(getApplicationContext(),"User Rejected The Call");
                    logCall2("calldebug", "a: ");
                    endCall(true);
                }
            }
            catch (Exception e)
            {
                disconnect();
                Utils.showToast(getApplicationContext(),"User Rejected The Call");
                logCall2("calldebug", "b: ");
                endCall(true);
            }
        });
    };

    // for the call hold functionality
    // when the call is on hold this event is triggered
     private Emitter.Listener callOnHoldEvent = args -> runOnUiThread(() -> {
         try {

             JSONObject data = new JSONObject();
             JSONObject eventData = new JSONObject();

             data = (JSONObject) args[0];
             eventData = data.getJSONObject("body");

             String type = eventData.getString("type");
             String receiverId = eventData.getString("receiver");

             logCall5("socket call hold", data.toString());
             // Hold and resume events count only when they name this friend as receiver with type
             // "friend". The toast is shown only once the call has started, while the label
             // changes regardless.
             if(otherUserId != null && otherUserId.length() != 0) {
                 if(type.equalsIgnoreCase("friend") && receiverId.equals(otherUserId)) {
                     callOnHoldTv.setVisibility(View.VISIBLE);
                     if(isCallStarted) {
                         Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Call on hold");
                     }
                 }
             }

         }
         catch (Exception e){
             e.printStackTrace();
         }
     });

     private Emitter.Listener callResumedEvent = args -> runOnUiThread(() -> {
         try {

             JSONObject data = new JSONObject();
             JSONObject eventData = new JSONObject();

             data = (JSONObject) args[0];
             eventData = data.getJSONObject("body");

             String type = eventData.getString("type");
             String receiverId = eventData.getString("receiver");

             logCall5("socket call hold", data.toString());
             if(otherUserId != null && otherUserId.length() != 0) {
                 if(type.equalsIgnoreCase("friend") && receiverId.equals(otherUserId)) {
                     // Mirrors the hold handler and hides the hold label for the same friend.
                     callOnHoldTv.setVisibility(View.GONE);
                     if(isCallStarted) {
                         Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Call resumed");
                     }
                 }
             }

         }
         catch (Exception e){
             e.printStackTrace();
         }
     });
     private List<GiftModel> giftModelList = new ArrayList<>();
     private List<GemsModel> gemsModelList = new ArrayList<>();
     private String selectedGiftImageUrl = "";
     private List<VcModel> messagesModelList = new ArrayList<>();
    private Emitter.Listener giftSent = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        JSONObject data = new JSONObject();
                        JSONObject dataObject = new JSONObject();
                        data = (JSONObject) args[0];
                        dataObject = data.getJSONObject("data");
                        // The sender's balance comes from the server. The animation uses
                        // selectedGiftImageUrl chosen locally, not a URL from the event.
                        session.setgems(dataObject.getInt("senderGems"));
                        try
                        {
                            if (selectedGiftImageUrl.contains(".json")) {
                                LottieCompositionFactory.fromUrl(NewFriendAudioCallingActivity.this, selectedGiftImageUrl).addListener(composition -> {
                                    giftSentAnim.setComposition(composition);
                                    giftSentAnim.setVisibility(View.VISIBLE);
                                    giftSentAnim.playAnimation();
                                    giftSentAnim2.setComposition(composition);
                                    giftSentAnim2.setVisibility(View.VISIBLE);
                                    giftSentAnim2.playAnimation();
                                });
                            } else {
                                Glide.with(NewFriendAudioCallingActivity.this).load(selectedGiftImageUrl).into(giftSentIv);
                                Glide.with(NewFriendAudioCallingActivity.this).load(selectedGiftImageUrl).into(giftSentIv2);
                                giftSentIv.setVisibility(View.VISIBLE);
                                giftSentIv2.setVisibility(View.VISIBLE);
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    giftSentAnim.setVisibility(View.GONE);
                                    giftReceivedIv.setVisibility(View.GONE);
                                    giftSentIv.setVisibility(View.GONE);
                                    giftSentAnim.cancelAnimation();
                                    giftSentAnim2.setVisibility(View.GONE);
                                    giftSentIv2.setVisibility(View.GONE);
                                    giftSentAnim2.cancelAnimation();
                                }
                            },3000);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private HashMap<String, Object> type_purchase = new HashMap<>();
    private Emitter.Listener messageSent = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        JSONObject data = new JSONObject();
                        JSONObject dataObject = new JSONObject();
                        data = (JSONObject) args[0];
                        dataObject = data.getJSONObject("data");

                        // Status is read from the key "statue" as it stands. A missing key throws
                        // and is only logged.
                        String status = data.getString("statue");
                        if (status.equals("200"))
                        {
                            logCall4("calldebug", "message sent", dataObject.getString("message"));
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };

     private Emitter.Listener friendsCallUpdated = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        JSONObject data = new JSONObject();
                        JSONObject dataObject = new JSONObject();
                        data = (JSONObject) args[0];
                        dataObject = data.getJSONObject("data");
                        logCall5("calldebug", dataObject.getString("message"));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };

     private Emitter.Listener friendLeft = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logCall("friendLeft: ", Arrays.toString(args));
                    logCall5("calldebug", "friend left the call");
                    try {
                        JSONObject request = new JSONObject();
                        JSONObject requestBody = new JSONObject();
                        // The server is told this user is no longer in the call before local
                        // teardown. This path leaves the channel and disconnects but does not call
                        // endCall.
                        requestBody.put("inCall", false);
                        requestBody.put("callHistId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF d ", callHistoryId);
                        request.put("body", requestBody);

                        sendInCallStatus(request);
                    } catch (Exception e) {
                        logCall5("socket send incall", e.getMessage());
                    }
                    isCallStarted = false;

                    Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User left the call");
                    onRemoteUserLeft();
                    removeLocalVideo();
                    removeRemoteVideo();
                    leaveChannel(true);
                    disconnect();
                }
            });
        }
    };
     private List<MessageBean> mMessageBeanList = new ArrayList<>();
     private Emitter.Listener messageReceived = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        JSONObject data = new JSONObject();
                        JSONObject dataObject = new JSONObject();
                        data = (JSONObject) args[0];
                        dataObject = data.getJSONObject("data");

                        VcModel vcModel = new VcModel();
                        vcModel.setMessage(dataObject.getString("message"));
                        vcModel.setSender(otherUserId);
                        vcModel.setReceiver(session.getid());
                        vcModel.setFormattedMessageDate(Utility.getCurrentDateTimeFormat());
                        // Appends at the end so messages stay in arrival order.
                        messagesModelList.add(messagesModelList.size(), vcModel);

                        setChatHistoryAdapter(messagesModelList);
                        messagesLayout.setVisibility(View.VISIBLE);
                        messagesRcv.setVisibility(View.VISIBLE);
                        // Removing the pending hide first restarts the 5-second window, so the
                        // chat stays visible for 5 seconds after the latest message.
                        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
                        chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };


     private Emitter.Listener friendsCallError = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        JSONObject data = new JSONObject();
                        JSONObject dataObject = new JSONObject();
                        data = (JSONObject) args[0];
                        dataObject = data.getJSONObject("data");

                        // The server's message is shown, then the call ends for any friends-call
                        // error.
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, dataObject.getString("message"));
                        endCall(true);
                        logCall2("calldebug", "d: ");
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };
     /**
      * Starts at construction time, so a click measured against it right after opening sees only a
      * short gap.
      */
     long lastClicked = System.currentTimeMillis();
     boolean video = false;
     private Socket mSocket;
    String love = "0";
     private String gemsProductId = "", orderId = "", productId = "", purchaseTime = "", purchaseState = "", developerPayload = "", purchaseToken = "", currency="";

     private Emitter.Listener approve_video_conversion = args -> runOnUiThread(() -> {
         Log.d("calldebug", "approve_video_conversion: " + Arrays.toString(args));

         try {
             // The dialog may never have been created or may already be gone. A failure here is
             // only logged so the approval is still handled.
             try {
                 alertDialog.dismiss();
             }
             catch (Exception e){
                 Log.d("calldebug", "ALert DIalog: "+e.getLocalizedMessage());
             }
             // Payloads are parsed from their string form, so both JSONObject and string arguments
             // are accepted.
             JSONObject receivedData = new JSONObject(args[0].toString());
             if (("" + receivedData.get("status")).equals("200"))
             {

                 JSONObject dataObject = new JSONObject("" + receivedData.get("data"));
                 Log.d("calldebug", dataObject.get("userCallHistoryId")+": -> "+callHistoryId);
                 // Video is toggled only when the approval belongs to the current call.
                 if (("" + dataObject.get("userCallHistoryId")).equals(callHistoryId))
                 {

                     runOnUiThread( () -> {
                         startOrStopVideo();
                     } );
                 }
             }
         } catch (JSONException e) {
             e.printStackTrace();
         }
     });
     private Emitter.Listener convert_to_video_request = args -> runOnUiThread(() -> {
         Log.d("calldebug", "convert_to_video_request: " + Arrays.toString(args));
         try {
             JSONObject receivedData = new JSONObject(args[0].toString());
             Log.d("calldebug", ": " + receivedData.get("status"));

             if (("" + receivedData.get("status")).equals("200"))
             {
                 JSONObject dataObject = new JSONObject("" + receivedData.get("data"));
                 Log.d("calldebug", dataObject.get("userCallHistoryId")+": -> "+callHistoryId);
                 // Requests for other call history ids are ignored and no dialog is shown.
                 if (("" + dataObject.get("userCallHistoryId")).equals(callHistoryId))
                 {

                     AlertDialog.Builder builder = new AlertDialog.Builder(this);

                     builder.setMessage("Convert This Call to a Video Call");

                     builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int which)
                         {

                             Log.d("calldebug", "onClick: a");

                             runOnUiThread( () -> {

                                 Log.d("calldebug", "onClick: b");

                                 try {

                                     JSONObject request = new JSONObject();
                                     Log.d("calldebug", "onClick: c");

                                     JSONObject requestBody = new JSONObject();
                                     Log.d("calldebug", "onClick: d");
                                     requestBody.put("userCallHistoryId", callHistoryId);
                                     Log.d("calldebug", "onClick: e");

                                     request.put("body", requestBody);
                                     Log.d("calldebug", "onClick: f");

                                     Log.d("calldebug", "onClick: \"approve_video_request\" "+request);

                                     // Approval is emitted before toggling local video, so the
                                     // peer learns of it even if the local toggle fails.
                                     mSocket.emit("approve_video_request",request);
                                     Log.d("calldebug", "onClick: g");
                                     startOrStopVideo();
                                     Log.d("calldebug", "onClick: h");
                                 } catch (JSONException e1) {
                                     Log.d("calldebug", "onClick: i"+e1.getLocalizedMessage());
                                     e1.printStackTrace();
                                 }
                             } );
                         }
                     });

                     builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                         // Declining sends nothing, so the requester gets no reply.
                         public void onClick(DialogInterface dialog, int which) {
                             // Do nothing
                         }
                     });


                     // Showing a dialog on a finishing activity would throw, so the request is
                     // dropped then.
                     if (!isFinishing()) {
                         alertDialog = builder.create();
                         alertDialog.show();
                     }
                 }
             }
         } catch (JSONException e) {
             e.printStackTrace();
         }
     });

}
