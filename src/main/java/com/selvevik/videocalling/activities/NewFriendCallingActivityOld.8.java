package com.selvevik.videocalling.activities;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;
import ralneRex.utils.cameraXUtil;

/**
 * Screen for a call with a friend. It handles ringing, the camera preview before the call starts,
 * hold and resume while paused, the gifts popup and in-app coin purchases.
 */
public class NewFriendCallingActivityOld extends BaseActivity implements Result, BillingProcessor.IBillingHandler {
    private String mPeerId;
    /**
     * Static and shared by all instances. It picks between RTM channel messages and socket calls
     * for hold, resume and leave.
     */
    private static boolean useApi = false;
    /**
     * Static, so the history id outlives this instance and is sent with the leave info.
     */
    private static String callHistoryId = "";

    boolean isCaller;
    boolean leave_called;

    private RtmClient mRtmClient;
    private RtcEngine mRtcEngine;
    private ChatManager mChatManager;

    String otherUserId;
    String otherUsername;
    String otherUserProfilePic;
    int iUniqueId;
    TextView callOnHoldTv;
    //Timer
    private int totalDuration;
    Handler callingHandler;
    Handler timerHandler;
    Runnable timerRunnable;
    //CameraX
    Camera cameraX;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    PreviewView receiverLocalVideoContainer;
    private int lens_facing;
    //coins
    private static boolean showGemsPopUp = false;
    PopupWindow popup_gifts;
    TextView coinsCountTv;
    private GemsAdapter gemsAdapter;
    private GiftsAdapter giftsAdapter;
    private ViewGroup root;
    View coinsLayout;
    //Billing
    private BillingProcessor bp;
    private String orderId;
    private String productId;
    private String purchaseTime;
    private String purchaseState;
    private String developerPayload;
    private String purchaseToken;
    //User Session
    Session session;
    //Ringing
    MediaPlayer player;
    private Vibrator vib;
    private Ringtone r;
    Handler callRingingHandler;
    long[] pattern;
    private Handler healthCheckHandler;
    MediaPlayer mediaPlayer;
    private String userPlaceholderUrl;
    PowerManager.WakeLock wakeLock;
    private final Runnable callingRunnable;
    boolean isCallStarted;
    private Runnable callRingingRunnable;
    private Runnable healthCheckRunnable;

    /**
     * Opens the gifts popup at the bottom and dims root to 0.7 until it is dismissed.
     */
    private void showGiftsPopup() {
        showGemsPopUp = true;
        getLayoutInflater();
        View popUpView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_gifts, null, false);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Focusable, so it takes input
        // until dismissed.
        popup_gifts = new PopupWindow(popUpView, -1, -2, true);
        popup_gifts.setTouchable(true);
        popup_gifts.setFocusable(true);
        popup_gifts.setOutsideTouchable(false);
        View outSide = popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.outSide);
        View purchaseCoins = popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchaseCoins);
        coinsLayout = popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsLayout);
        View goBack = popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.goBack);
        coinsCountTv = popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsCountTv);

        coinsCountTv.setText(String.valueOf(session.getgems()));

        Utils.applyDim(root, 0.7f);
        outSide.setOnClickListener(view -> {
            showGemsPopUp = false;
            popup_gifts.dismiss();
        });
        // Switches the shared RecyclerView to the gems grid with 2 columns and swaps the
        // purchaseCoins and goBack buttons.
        coinsLayout.setOnClickListener(view -> {
            RecyclerView rv = (RecyclerView) popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setLayoutManager(mLayoutManager);
            rv.setAdapter(gemsAdapter);

            purchaseCoins.setVisibility(View.GONE);
            goBack.setVisibility(View.VISIBLE);
        });
        // Switches back to the gifts grid with 4 columns.
        goBack.setOnClickListener(view -> {
            RecyclerView rv = (RecyclerView) popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setLayoutManager(mLayoutManager);
            rv.setAdapter(giftsAdapter);

            purchaseCoins.setVisibility(View.VISIBLE);
            goBack.setVisibility(View.GONE);
        });
        // Runs the goBack handler so the popup always opens on the gifts list.
        goBack.performClick();

        popup_gifts.setOnDismissListener(() -> Utils.clearDim(root));
        popup_gifts.showAtLocation(popUpView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Starts the default ringtone and the vibration for an incoming or outgoing ring. This local
     * pattern shadows the field, which showNotification uses.
     */
    void playMusic() {
        // 112 steps of 500 ms, alternating off and on and starting with a delay, take 56 s in all.
        // From Android O the waveform plays once (repeat -1). Before O it loops from index 25
        // until vib.cancel() in disconnect().
        long[] pattern = {500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500};

        // player is only created here, not started. disconnect() releases it.
        player = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null) {
            logCall5("Vibrate", "yes");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                logCall5("Vibrate", "Android O+");
                vib.vibrate(VibrationEffect.createWaveform(pattern, -1));
            } else {
                logCall5("Vibrate", "Android O-");
                vib.vibrate(pattern, 25);
            }
        } else {
            logCall5("Vibrate", "no");
        }
    }

    /**
     * Stops ringtone, vibration and the ringing callback on the UI thread. Errors are swallowed,
     * so it may be called more than once.
     */
    public void disconnect() {
        logCall("Ringing Stopped : ", "");
        runOnUiThread(() -> {
            logCall5("solbenex", "Disconnect called");
            try {
                callRingingHandler.removeCallbacks(callRingingRunnable);
                if (player != null)
                    player.release();
                if (vib != null)
                    vib.cancel();
                if (r != null)
                    r.stop();
            } catch (Exception e) {
            }
        });
    }

    /**
     * Posts a missed-call notification; tapping it opens Splash. The request code is random in
     * 0..99. Using iUniqueId as the id means a later notice with the same id replaces this one.
     */
    public void showNotification() {
        runOnUiThread(() -> {
            Intent intent = new Intent(NewFriendCallingActivityOld.this, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(this, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String channelId = "missedcall";
            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle("Missed Call")
                    .setContentText("You missed a call from " + otherUsername)
                    .setLights(Color.BLUE, 500, 500)
                    .setVibrate(pattern)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(getBitmapfromUrl(otherUserProfilePic))
                    .setSmallIcon(R.drawable.ic_solbenex_notification)
                    .setAutoCancel(true);

            NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nBuilder.setContentIntent(contentIntent);
            // Channels exist only from Android O. Creating a channel that already exists leaves it
            // unchanged, so repeated calls are harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                nManager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));

            nManager.notify(iUniqueId, nBuilder.build());
        });
    }

    /**
     * An empty url falls back to userPlaceholderUrl. The one-element array lets the lambda store
     * the result. It stays null when the load fails.
     */
    public Bitmap getBitmapfromUrl(String urlString) {
        final Bitmap[] bitmap = {null};
        runOnUiThread(() -> {
            try {
                URL url;
                if (!urlString.isEmpty()) {
                    url = new URL(urlString);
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

        // All releases share one try, so an exception from any step skips the steps after it,
        // including the wake lock release.
        try {
            if (mediaPlayer != null)
                mediaPlayer.release();
            callRingingHandler.removeCallbacks(callRingingRunnable);
            healthCheckHandler.removeCallbacks(healthCheckRunnable);
            timerHandler.removeCallbacks(timerRunnable);
            callingHandler.removeCallbacks(callingRunnable);

            // RtcEngine.destroy runs on its own thread so onDestroy does not wait for it.
            new Thread(RtcEngine::destroy).start();

            wakeLock.release();
        } catch (Exception e) {
            Log.d("aishik", "onDestroy: " + e.getLocalizedMessage());
        }

        Utils.hideLoading();

        // On the socket path (useApi false), destruction sends leave info and unregisters
        // listeners. The channel-message path skips both.
        if (!useApi) {
            try {
                // Only the remainder of totalDuration after dividing by 60 is sent, so 125 gives
                // 125 - 2*60 = 5, and 0 stays 0.
                int callDuration = 0;
                if (totalDuration != 0)
                    callDuration = totalDuration - (totalDuration / 60) * 60;
                JSONObject leaveCallInfo = new JSONObject();
                JSONObject leaveCallInfo0 = new JSONObject();
                leaveCallInfo0.put("friendId", otherUserId);
                leaveCallInfo0.put("callDuration", callDuration);
                leaveCallInfo0.put("userCallHistoryId", callHistoryId);
                logCall("openCallActivityAfterCheck: NF o ", callHistoryId);
                leaveCallInfo.put("body", leaveCallInfo0);
                // leave_called keeps the leave event from being sent a second time when it has
                // already gone out.
                if (!leave_called) {
                    leaveCallSocket(leaveCallInfo);
                }
            } catch (JSONException e) {
                logCall("onDestroy: ", e.getLocalizedMessage());
                e.printStackTrace();
            }
            unregisterListeners();
        }

        logCall("CALLEND: ", callHistoryId + "\n\n\n");
        try {
            // vib is null if playMusic never ran; the catch covers that.
            vib.cancel();
        } catch (Exception e) {
        }
        try {
            disconnect();
        } catch (Exception e) {
            Log.d("aishik", "onDestroy: " + e.getLocalizedMessage());
        }
        logCall2("DESTROYED ", " Call Activity ENDED - Nothing SHoudl happen anymore");
        super.onDestroy();
    }

    /**
     * The popup is dismissed first. After the call starts, local media is paused and the peer is
     * told the call is on hold. Before that, the camera preview is released.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (popup_gifts != null && popup_gifts.isShowing()) {
            popup_gifts.dismiss();
        }
        // The hold status goes either as an RTM channel message or over the socket, depending on
        // useApi.
        if (isCallStarted) {
            if (!showGemsPopUp) {
                mRtcEngine.disableVideo();
                mRtcEngine.disableAudio();
            }
            if (useApi) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", "call_hold");
                    object.put("fromUser", session.getid());
                    object.put("toUser", otherUserId);
                    object.put("message", "User put the call on hold");
                    sendChannelMessage(String.valueOf(object));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (!showGemsPopUp) {
                    try {
                        JSONObject object0 = new JSONObject();
                        JSONObject object = new JSONObject();
                        object0.put("type", "friend");
                        object0.put("receiver", otherUserId);
                        object.put("body", object0);

                        sendCallHoldStatus(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (isCaller) {
                cameraXUtil.destroyCamera(cameraProviderFuture);
            } else {
                cameraXUtil.destroyCamera(cameraProviderFuture);
            }
        }
    }

    /**
     * Registers this activity with SolbenexApplication, then reverses onPause. The preview is started
     * again only on the receiving side before the call starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(this);
        if (isCallStarted) {
            if (!showGemsPopUp) {
                mRtcEngine.enableVideo();
                mRtcEngine.enableVideo();
            }
            callOnHoldTv.setVisibility(View.GONE);
            if (useApi) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", "call_unhold");
                    object.put("fromUser", session.getid());
                    object.put("toUser", otherUserId);
                    object.put("message", "Call Active");
                    sendChannelMessage(String.valueOf(object));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject object0 = new JSONObject();
                    JSONObject object = new JSONObject();
                    object0.put("type", "friend");
                    object0.put("receiver", otherUserId);
                    object.put("body", object0);

                    sendCallResumeStatus(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (isCaller) {
                // The provider future is created lazily and reused across resumes.
                if (cameraProviderFuture == null) {
                    cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
                }
            } else {
                if (cameraProviderFuture == null) {
                    cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
                }
                cameraXUtil.startCamera(lens_facing, cameraProviderFuture, receiverLocalVideoContainer, cameraX, this, getApplicationContext());
            }
        }
        update_profile(session.getid());
        // SocketService is started only while the app is in the foreground.
        if (!SolbenexApplication.isAppIsInBackground(this)) {
            startService(new Intent(getBaseContext(), SocketService.class));
            logCall5("SocketService", "socket: " + session.getIsServiceRunning());
        }
    }

    /**
     * Sends text to mPeerId over RTM. Only failures give feedback, as a toast; codes not listed
     * are ignored.
     */
    private void sendPeerMessage(String message) {
        RtmMessage rtmMessage = mRtmClient.createMessage();
        rtmMessage.setText(message);
        mRtmClient.sendMessageToPeer(mPeerId, rtmMessage, mChatManager.getSendMessageOptions(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();
                // The toast is shown from the RTM failure callback, so it is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Agora RTM peer message error codes
                        switch (errorCode) {
                            case 3: // peer unreachable
                                showToast(getString(R.string.peer_offline));
                                break;
                            case 1: // failure
                            case 2: // timeout
                                showToast(getString(R.string.send_msg_failed));
                                break;
                            case 4: // cached by server
                                showToast(getString(R.string.message_cached));
                                break;
                        }
                    }
                });
            }
        });
    }

    private void showToast(final String text) {
        logCall("showToast: ahere ", text);
        Utils.showShortTimeToast(this, text);
    }

    /**
     * Consumes the purchase at once so the same coin product can be bought again. If any of the
     * six keys is missing from responseData, the JSONException skips AddGems.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        bp.consumePurchase(productId);

        logCall5("TransactionDetails", details.purchaseInfo.responseData);

        try {
            JSONObject jObj = new JSONObject(details.purchaseInfo.responseData);
            orderId = jObj.getString("orderId");
            this.productId = jObj.getString("productId");
            purchaseTime = jObj.getString("purchaseTime");
            purchaseState = jObj.getString("purchaseState");
            developerPayload = jObj.getString("developerPayload");
            purchaseToken = jObj.getString("purchaseToken");

            AddGems("Success");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
