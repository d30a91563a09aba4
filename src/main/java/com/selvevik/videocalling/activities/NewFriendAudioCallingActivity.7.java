package com.selvevik.videocalling.activities;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.google.common.util.concurrent.ListenableFuture;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsAdapter;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.services.SocketService;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import io.socket.client.Socket;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;
import ralneRex.utils.cameraXUtil;

/**
 * Call screen for a friend call. Hold, resume and leave go over the Agora RTM channel when useApi
 * is set, and over the socket otherwise. It also handles the gifts and gems popup and in-app
 * billing.
 */
public class NewFriendAudioCallingActivity extends BaseActivity implements Result, BillingProcessor.IBillingHandler{
    String otherUsername;
    boolean isCaller;
    /**
     * Static, so the value is shared by every instance of this activity and outlives it.
     */
    private static boolean useApi = false;
    String otherUserId;
    String otherUserProfilePic;
    private RtmClient mRtmClient;
    private ChatManager mChatManager;
    Handler callingHandler, timerHandler, callRingingHandler;
    private Handler healthCheckHandler;
    private final Runnable callingRunnable;
    private Runnable callRingingRunnable, healthCheckRunnable;
    Runnable timerRunnable;
    boolean loud;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    PowerManager.WakeLock wakeLock;
    /**
     * Static, so a later call screen starts with whatever id the previous one left here.
     */
    private static String callHistoryId = "";
    boolean video;
    Session session;
    private int totalDuration = 0;
    private RtcEngine mRtcEngine;
    long lastClicked;
    boolean isCallStarted;
    PopupWindow popup_gifts;
    private ViewGroup root;
    TextView coinsCountTv;
    View coinsLayout;
    /**
     * Static. It is set when the gifts popup opens and cleared only by a tap on the outside view.
     * While it is true, onPause leaves the engine running and sends no hold status.
     */
    private static boolean showGemsPopUp = false;
    private GiftsAdapter giftsAdapter;
    private GemsAdapter gemsAdapter;
    private BillingProcessor bp;
    private String orderId,productId,purchaseTime,purchaseState,developerPayload,purchaseToken;
    private Socket mSocket;
    MediaPlayer mediaPlayer;
    private String userPlaceholderUrl;
    boolean leave_called;
    long[] pattern;

    /**
     * Opens the gifts popup over a dimmed root view. The dim is cleared by the dismiss listener.
     */
    private void showGiftsPopup() {
        showGemsPopUp = true;
        getLayoutInflater();
        @SuppressLint("InflateParams") View decorView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_gifts, null, false);
        popup_gifts = new PopupWindow(decorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup_gifts.setTouchable(true);
        popup_gifts.setFocusable(true);
        // Outside touches do not dismiss the popup. The full-size outSide view handles that tap
        // instead, so it can also clear showGemsPopUp.
        popup_gifts.setOutsideTouchable(false);
        View outSideView = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.outSide);
        View purchaseCoinsView = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchaseCoins);
        coinsLayout = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsLayout);
        View goBackView = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.goBack);
        coinsCountTv = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsCountTv);
        coinsCountTv.setText(String.valueOf(session.getgems()));
        Utils.applyDim(root, 0.7f);
        outSideView.setOnClickListener(view -> {
            showGemsPopUp = false;
            popup_gifts.dismiss();
        });
        // Switches the grid to gems in 2 columns and hides the purchase button.
        coinsLayout.setOnClickListener(view12 -> {
            RecyclerView giftsRcv = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
            giftsRcv.setItemAnimator(new DefaultItemAnimator());
            giftsRcv.setLayoutManager(gridLayoutManager);
            giftsRcv.setAdapter(gemsAdapter);
            purchaseCoinsView.setVisibility(View.GONE);
            goBackView.setVisibility(View.VISIBLE);
        });
        // Switches the grid to gifts in 4 columns and shows the purchase button.
        goBackView.setOnClickListener(view1 -> {
            RecyclerView giftsRcv = decorView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
            giftsRcv.setItemAnimator(new DefaultItemAnimator());
            giftsRcv.setLayoutManager(gridLayoutManager);
            giftsRcv.setAdapter(giftsAdapter);
            purchaseCoinsView.setVisibility(View.VISIBLE);
            goBackView.setVisibility(View.GONE);
        });
        // Runs the go-back handler once so the popup always opens on the gifts grid.
        goBackView.performClick();
        popup_gifts.setOnDismissListener(() -> Utils.clearDim(root));
        popup_gifts.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
    }
    private Ringtone r;
    private Vibrator vib;
    MediaPlayer player;
    void playMusic(){
        // 112 entries of 500 ms, alternating off and on and starting with an off delay. One pass
        // lasts 112 × 500 = 56000 ms.
        long[] pattern = {500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500};
        // Created but not started here. disconnect releases it and checks for null first, since
        // create can return null.
        player = MediaPlayer.create(NewFriendAudioCallingActivity.this, Settings.System.DEFAULT_RINGTONE_URI);
        try {
            Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            r = RingtoneManager.getRingtone(getApplicationContext(), defaultRingtoneUri);
            // getRingtone may return null. The catch turns that case into no ringtone rather than
            // a crash.
            r.play();
        }catch (Exception e){
            e.printStackTrace();
        }

        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        if (vib != null) {
            logCall5("Vibrate", "yes");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                logCall5("Vibrate", "Android O+");
                // A repeat of -1 plays the waveform once, about 56 s.
                vib.vibrate(VibrationEffect.createWaveform(pattern, -1));
            } else {
                logCall5("Vibrate", "Android O-");
                //support for Android SDK below 26
                vib.vibrate(pattern, 25);
            }
        } else {
            logCall5("Vibrate", "no");
        }
    }

    /**
     * Stops every ringing source on the UI thread. A throw in any step skips the steps after it.
     */
    public void disconnect () {
        logCall("Ringing Stopped : ", "");

        runOnUiThread(()-> {
            logCall5("solbenex", "Disconnect called");


            try{
                callRingingHandler.removeCallbacks(callRingingRunnable);

                if (player != null)
                    player.release();

                if (vib != null)
                    vib.cancel();

                if (r != null)
                    r.stop();

            }catch (Exception ignored){}


        });


    }

    int iUniqueId;
    /**
     * Posts a missed-call notification. Tapping it opens Splash with CLEAR_TOP and SINGLE_TOP.
     */
    public void showNotification() {

        runOnUiThread(()->{
            Intent rIntent = new Intent(NewFriendAudioCallingActivity.this, Splash.class);
            rIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code is a random value from 0 to 99. FLAG_UPDATE_CURRENT refreshes the
            // extras of a matching pending intent.
            PendingIntent pIntent = PendingIntent.getActivity(NewFriendAudioCallingActivity.this, (int) (Math.random() * 100), rIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            String NOTIFICATION_CHANNEL_ID = "missedcall";
            NotificationCompat.Builder builder = new NotificationCompat.Builder(NewFriendAudioCallingActivity.this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("Missed Call")
                    .setContentText("You missed a call from " + otherUsername)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(pattern)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(getBitmapfromUrl(otherUserProfilePic))
                    .setSmallIcon(R.drawable.ic_solbenex_notification)
                    .setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            builder.setContentIntent(pIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Needed from Android O on. Creating a channel whose id already exists does not
                // change its settings.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // A second notify with the same iUniqueId replaces the earlier missed-call
            // notification.
            notificationManager.notify(iUniqueId, builder.build());
        });



    }

    /**
     * Returns null on any failure, including a null imageUrl, which throws inside the try. A null
     * bitmap leaves the notification without a large icon.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {

        // A one-element array lets the lambda write the result.
        Bitmap[] bitmap = {null};

        // runOnUiThread runs the block at once only when called on the UI thread. From another
        // thread the block is queued, and bitmap[0] is still null at return.
        runOnUiThread(()-> {
            try {

                URL url;

                // fall back to the placeholder image when no URL is given
                if (!imageUrl.isEmpty()) {
                    url = new URL(imageUrl);
                } else {
                    url = new URL(userPlaceholderUrl);
                }

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap[0] = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        return bitmap[0];

    }


    @Override
    protected void onDestroy() {


        // All teardown shares one try, so a throw here skips the remaining handler removals and
        // the wake lock release.
        try {
            if (mediaPlayer != null){
                mediaPlayer.release();
            }
            callRingingHandler.removeCallbacks(callRingingRunnable);
            healthCheckHandler.removeCallbacks(healthCheckRunnable);
            timerHandler.removeCallbacks(timerRunnable);
            callingHandler.removeCallbacks(callingRunnable);
            // Run on its own thread so the synchronous engine destroy does not block the UI
            // thread.
            new Thread(RtcEngine::destroy).start();
            wakeLock.release();



        }catch (Exception e){
            Log.d("aishik", "onDestroy: " + e.getLocalizedMessage());
        }

        Utils.hideLoading();

        if(!useApi){


            int minutes = 0;

            try{

                if(totalDuration != 0 ) {
                    // This is totalDuration modulo 60. For example, 125 gives 125 - 120 = 5.
                    minutes = totalDuration - ((totalDuration / 60) * 60);
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject subJsonObject = new JSONObject();
                subJsonObject.put("friendId", otherUserId);
                subJsonObject.put("callDuration", minutes);
                subJsonObject.put("userCallHistoryId", callHistoryId);
                logCall("openCallActivityAfterCheck: NF o ", callHistoryId);

                jsonObject.put("body", subJsonObject);

                // Skips the leave event when it was already sent, so the server gets it once.
                if(!leave_called)
                    leaveCallSocket(jsonObject);

            }catch (JSONException e){
                logCall("onDestroy: ", e.getLocalizedMessage());
                e.printStackTrace();
            }

            // Listeners are only unregistered on the socket path.
            unregisterListeners();

        }

        logCall("CALLEND: ", callHistoryId + "\n\n\n");




        try{
            vib.cancel();
        }catch (Exception ignored){}
        try{
            disconnect();
        }catch (Exception e){
            Log.d("aishik", "onDestroy: " + e.getLocalizedMessage());
        }

        logCall2("DESTROYED ", " Call Activity ENDED - Nothing SHoudl happen anymore");

        super.onDestroy();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The popup is closed whenever the screen leaves the foreground. Its dismiss listener
        // clears the dim.
        if (popup_gifts != null){
            if (popup_gifts.isShowing()){
                popup_gifts.dismiss();
            }
        }
        if (isCallStarted){
            if (!showGemsPopUp){
                mRtcEngine.disableVideo();
                mRtcEngine.disableAudio();
            }
            if (useApi){
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "call_hold");
                    jsonObject.put("fromUser", session.getid());
                    jsonObject.put("toUser", otherUserId);
                    jsonObject.put("message", "User put the call on hold");
                    String jsonString = String.valueOf(jsonObject);
                    sendChannelMessage(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // For Socket
                if (!showGemsPopUp){
                    // Here jsonObject is the inner payload and subJsonObject wraps it under body.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject subJsonObject = new JSONObject();
                        jsonObject.put("type", "friend");
                        jsonObject.put("receiver", otherUserId);
                        subJsonObject.put("body", jsonObject);
                        sendCallHoldStatus(subJsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            // Before the call starts, the camera preview is released on pause for both roles.
            if (isCaller){
                cameraXUtil.destroyCamera(cameraProviderFuture);
            }else{
                cameraXUtil.destroyCamera(cameraProviderFuture);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(this);
        if (isCallStarted){
            if (!showGemsPopUp){
                mRtcEngine.enableVideo();
                mRtcEngine.enableVideo();
            }
            callOnHoldTv.setVisibility(View.GONE);
            if (useApi){
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "call_unhold");
                    jsonObject.put("fromUser", session.getid());
                    jsonObject.put("toUser", otherUserId);
                    jsonObject.put("message", "Call Active");
                    String jsonString = String.valueOf(jsonObject);
                    sendChannelMessage(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // For Socket
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject subJsonObject = new JSONObject();
                    jsonObject.put("type", "friend");
                    jsonObject.put("receiver", otherUserId);
                    subJsonObject.put("body", jsonObject);
                    sendCallResumeStatus(subJsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else{
            if (isCaller){
                // A new camera provider is only requested when no future is held yet.
                if (cameraProviderFuture == null){
                    cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
                }
            }else{
                if (cameraProviderFuture == null){
                    cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
                }
            }
        }

        update_profile(session.getid());
        // startService from the background throws on Android O and later, so it is only started
        // while the app is in the foreground.
        if (!SolbenexApplication.isAppIsInBackground(this)) {
            startService(new Intent(getBaseContext(), SocketService.class));
            logCall5("SocketService", "socket: " + session.getIsServiceRunning());

        }



    }

    private String mPeerId;

    private void sendPeerMessage(String s) {
        RtmMessage message = mRtmClient.createMessage();
        message.setText(s);

        mRtmClient.sendMessageToPeer(mPeerId, message, mChatManager.getSendMessageOptions(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();

                // The RTM result may arrive off the UI thread, so the toast is posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // peer message error codes: 1 failed, 2 timeout, 3 peer unreachable, 4 cached by server
                        switch (errorCode) {
                            case 1:
                            case 2:
                                showToast(getString(R.string.send_msg_failed));
                                break;
                            case 3:
                                showToast(getString(R.string.peer_offline));
                                break;
                            case 4:
                                showToast(getString(R.string.message_cached));
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    public void onCallClicked(View view) {
        endCall(true);
    }

    public void onLoudspeakerClicked(View view) {
        // Integer division means at least 2000 ms must pass. 1999 ms gives 1 and the tap is
        // ignored, while 2000 ms gives 2. lastClicked starts at 0, so the first tap always passes.
        if ((System.currentTimeMillis() - lastClicked) / 1000 > 1) {

            lastClicked = System.currentTimeMillis();
            loud = !loud;
            int tintColor = loud ? com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.speakersimplehigh : com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.ic_baseline_phone_in_talk_24;
            mRtcEngine.setEnableSpeakerphone(loud);

            ImageView loudSpeakerImv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.loudSpeakerImv);
            loudSpeakerImv.setImageResource(tintColor);
        }
    }

    /**
     * The button only asks the server to switch. Local video state is toggled by the no-argument
     * overload.
     */
    public void startOrStopVideo(View view) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject subJsonObject = new JSONObject();
            subJsonObject.put("userCallHistoryId", callHistoryId);

            jsonObject.put("body", subJsonObject);
            Log.d("aishik", "startOrStopVideo: " + jsonObject);
            mSocket.emit("friend_call_audio_to_video", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    public void startOrStopVideo() {
        Log.d("aishik", "startOrStopVideo: " + video);
        // The flag is flipped before the icon is chosen. While video is on, the icon shows the off
        // action.
        video = !video;
        int tintColor = video ? com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.ic_baseline_videocam_off_24 : com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.videocamera;

        ImageView videoToggleBtnImv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.videoToggleBtn);
        videoToggleBtnImv.setImageResource(tintColor);
        if (video) {
            Log.d("aishik", "startOrStopVideo: ENABLE VIDEO");
            mRtcEngine.enableVideo();
            mRtcEngine.enableLocalVideo(true);
            findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout).setVisibility(View.VISIBLE);

            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject subJsonObject = new JSONObject();
                subJsonObject.put("userCallHistoryId", callHistoryId);
                jsonObject.put("body", subJsonObject);
                Log.d("aishik", "startOrStopVideo: " + jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else {
            Log.d("aishik", "startOrStopVideo: DISABLE VIDEO");
            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);
        }
    }


    private void showToast(final String text) {
        logCall("showToast: ahere ", text);
        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, text);

    }

    TextView callOnHoldTv;
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Consuming first lets the same product be bought again. Consumption happens before
        // parsing, so if any key below is missing, getString throws and AddGems is not called.
        bp.consumePurchase(productId);
        logCall5("TransactionDetails", details.purchaseInfo.responseData);
        try {
            JSONObject jsonObject = new JSONObject(details.purchaseInfo.responseData);
            orderId = jsonObject.getString("orderId");
            this.productId = jsonObject.getString("productId");
            purchaseTime = jsonObject.getString("purchaseTime");
            purchaseState = jsonObject.getString("purchaseState");
            developerPayload = jsonObject.getString("developerPayload");
            purchaseToken = jsonObject.getString("purchaseToken");
            AddGems("Success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
