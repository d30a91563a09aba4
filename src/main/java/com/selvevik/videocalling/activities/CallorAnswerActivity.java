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
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.NotificationCompat;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.google.common.util.concurrent.ListenableFuture;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;
import io.socket.client.Socket;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;
import ralneRex.WebResources.Utils;
import ralneRex.utils.cameraXUtil;

public class CallorAnswerActivity extends BaseActivity implements Result {

    public static boolean startCam;

    Socket mSocket;
    MediaPlayer player;
    private Vibrator vib;
    private Ringtone r;
    PowerManager pm;
    PowerManager.WakeLock wakeLock;
    ImageView callerDp;
    private TextView chatOnly, callerNameTV,tv_decline,tv_accept,tv_callerLocation;
    private RelativeLayout layout_accept, layout_decline;

    private Session session;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;

    private String token,tokenRtm,uid,channel,callerLocation,callerName,callerImage;

    private ChatManager mChatManager;

    private final String TAG = "CallorAnswerActivity";

    String roomId = "", toUser = "", fromUser = "";
    boolean isRun = false;
    private Handler customHandler2 = new Handler();
    long updatedTime = 0;
    private long startTime = 0;
    ImageView localCallingVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_or_deny_call);
        SolbenexApplication.setActivity(this);

        jsonObject = new JSONObject();
        jsonObject = null;

        Window window = this.getWindow();
        // Lets the incoming call appear over the lock screen and wake the display without the user
        // unlocking first.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        pm = (PowerManager) CallorAnswerActivity.this.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. ON_AFTER_RELEASE keeps
        // it lit briefly after release.
        wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "WakeLock");

        // The lock lets go by itself after 10 seconds even if no button is pressed.
        wakeLock.acquire(10000);


        localCallingVideoView = findViewById(R.id.localCallingVideoView);
        callerDp = findViewById(R.id.callerDp);
        chatOnly = findViewById(R.id.chatOnly);
        session = new Session(this);
        callerNameTV = findViewById(R.id.callerName);
        layout_accept = findViewById(R.id.layout_accept);
        layout_decline = findViewById(R.id.layout_decline);
        tv_decline = findViewById(R.id.tv_decline);
        tv_accept = findViewById(R.id.tv_accept);
        tv_callerLocation = findViewById(R.id.tv_callerLocation);
        camera = findViewById(R.id.camera);

        Intent intent = getIntent();

        if (intent != null) {
            fromUser = intent.getStringExtra("fromUser");
            toUser = intent.getStringExtra("toUser");
            roomId = intent.getStringExtra("roomId");
            callerName = intent.getStringExtra("name");
            callerImage = intent.getStringExtra("callerImage");
            callerLocation = intent.getStringExtra("callerLocation");

            token = intent.getStringExtra("token");
            tokenRtm = intent.getStringExtra("tokenRtm");
            channel = intent.getStringExtra("channel");
            uid = intent.getStringExtra("uid");

            mChatManager = SolbenexApplication.get().getChatManager();
            mRtmClient = mChatManager.getRtmClient();

            // The token request is asynchronous. Its reply lands in getWebResponse as RtmToken,
            // which then logs in through doLogin().
            getRtmToken(session.getid());

            // This runs at once with the client taken from ChatManager, not after the login above.
            // It needs mRtmClient set on the line before.
            createAndJoinChannel(channel);

        }

        startTime = SystemClock.uptimeMillis();
        customHandler2.postDelayed(updateTimerThread2, 0);

        layout_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Accepting also goes through disconnect(), which emits reject_call over the
                // socket, stops the timeout runnable and silences ring and vibration before the
                // pick-up request is sent.
                disconnect();
                // Marks the call as handled so the 55-second check can't finish the screen or post
                // a missed-call notification while pick-up is pending.
                isRun = true;
                call_pickup();
                if (vib != null) {
                    vib.cancel();
                }
                if (player != null) {
                    player.release();
                    r.stop();
                }
            }
        });

        layout_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try
                {
                    // The caller is told through the RTM channel that the call was refused. The
                    // session id identifies who refused.
                    JSONObject obj = new JSONObject();
                    obj.put("message", "User rejected call");
                    obj.put("uid", session.getid());
                    obj.put("type", "call_rejected");
                    sendChannelMessage(String.valueOf(obj));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                disconnect();
                if (vib != null) {
                    vib.cancel();
                }
                if (player != null) {
                    player.release();
                    r.stop();
                }
            }
        });

        chatOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disconnect();
                if (vib != null) {
                    vib.cancel();
                }
                if (player != null) {
                    player.release();
                    r.stop();
                }

                try
                {
                    JSONObject obj = new JSONObject();
                    obj.put("message", "User rejected call");
                    obj.put("uid", session.getid());
                    obj.put("type", "call_rejected");
                    sendChannelMessage(String.valueOf(obj));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // The chat opens with the caller's id after the refusal is sent. The refusal
                // itself finishes this screen once the send completes.
                Intent intent = new Intent(getApplicationContext(), MessageView.class);
                intent.putExtra("id", fromUser);
                intent.putExtra("profileImage", callerImage);
                intent.putExtra("name", callerName);
                startActivity(intent);

                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        });


        String callerName1 = callerName + " Calling...";
        callerNameTV.setText(callerName1);
        tv_callerLocation.setText(callerLocation);
        try
        {
            Glide.with(this).load(callerImage).into(callerDp);
        }
        catch (Exception e) {e.printStackTrace();}

        playMusic();
        initSocket();


    }

    private void initSocket() {
        mSocket = SolbenexApplication.getmSocket();
        // The socket is rebuilt only if it is missing or disconnected. register_socket_event()
        // runs only on that path.
        if (mSocket == null || !mSocket.connected()) {
            SolbenexApplication.initSocket(session.gettoken(), this.getClass().getSimpleName());
            mSocket = SolbenexApplication.getmSocket();
            register_socket_event();
        }
    }


    private void doLogin(String rtmToken) {

        // The token from the server is the first argument, and the session id is used as the RTM
        // user id.
        mRtmClient.login(rtmToken, session.getid(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RTMInit();
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.i(TAG, "login failed: " + errorInfo.getErrorCode());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only error code 8 is treated like a successful login and re-reads the
                        // client. Every other failure is just logged.
                        if (errorInfo.getErrorCode() == 8)
                        {
                            RTMInit();
                        }
                    }
                });
            }
        });
    }

    /**
     * If the channel can't be created the screen finishes, and sendChannelMessage() later relies
     * on mRtmChannel being set. Join success or failure is only logged.
     */
    private void createAndJoinChannel(String mChannelName) {

        // step 1: create a channel instance
        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        if (mRtmChannel == null) {

            finish();
            return;
        }
        Log.e("RTM channel",""+mRtmChannel);
        // step 2: join the channel
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.e("RTM","join channel success");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("RTM","join channel failed");
            }
        });
    }
    /**
     * Channel events are only logged here. Text messages are read on the UI thread through
     * runOnUiThread.
     */
    class MyChannelListener implements RtmChannelListener {

        MyChannelListener() {

        }

        @Override
        public void onMemberCountUpdated(int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("RTM","onMemberCountUpdated "+i);
                }
            });
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {

        }

        @Override
        public void onMessageReceived(final RtmMessage message, final RtmChannelMember fromMember) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String account = fromMember.getUserId();
                    String msg = message.getText();

                    Log.e(TAG, "onMessageReceived account = " + account + " msg = " + msg);
                    Log.e("RTM message",msg);
                    Log.e("RTM peerId",account);
                }
            });
        }

        @Override
        public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

        }


        @Override
        public void onMemberJoined(RtmChannelMember member) {

        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {

        }
    }
    /**
     * The uid parameter is the session id and hides the field of the same name.
     */
    private void getRtmToken(String uid)
    {
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                GET_TOKEN getToken = new GET_TOKEN(this, URI.www +"api/users/get-rtm-token/"+uid, Utils.TYPE.RtmToken, this, session.gettoken());
                Utils.executeAPI(getToken);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(CallorAnswerActivity.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(CallorAnswerActivity.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    private void sendChannelMessage(String obj) {

        RtmMessage message = mRtmClient.createMessage();
        message.setText(obj);
        Log.e("Message",obj);
        // The screen closes once the send completes, whether it succeeds or fails.
        mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                finish();

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }

    private void register_socket_event() {
    }

    /**
     * Re-reads the shared RTM client after login so this screen uses the instance held by
     * ChatManager.
     */
    private void RTMInit() {
        mChatManager = SolbenexApplication.get().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
    }

    void playMusic() {
        // There are 112 steps of 500 ms, alternating off and on, for 56 s in all. That is just
        // over the 55-second window before the screen closes itself.
        long[] pattern = {500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500,
                500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500};
        player = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE)) != null) {
            Log.e("Vibrate", "yes");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.e("Vibrate", "Android O+");
                if (Build.VERSION.SDK_INT < 28) {
                    /*
                     * Pass 1 for argument 'repeat' to make the wave repeat continuously
                     * Set -1 for argument 'repeat' to vibrate once
                     */
                    vib.vibrate(VibrationEffect.createWaveform(pattern, -1));
                } else {
                    /*
                     * Pass 1 for argument 'repeat' to make the wave repeat continuously
                     * Set -1 for argument 'repeat' to vibrate once
                     */
                    vib.vibrate(VibrationEffect.createWaveform(pattern, -1));
                }
            } else {
                /*
                 * Pass 1 for argument 'repeat' to make the wave repeat from given index of the array pattern
                 * Set -1 for argument 'repeat' to vibrate once in each array element
                 */
                Log.e("Vibrate", "Android O-");
                // Below API 26 the pattern loops from index 25 until vib.cancel(), so every way
                // out of the screen must cancel it.
                vib.vibrate(pattern,25);
            }
        } else {
            Log.e("Vibrate", "no");
        }
    }

    /**
     * The RTM channel and login of this screen are dropped before the call screen is started with
     * the same token, RTM token, channel and uid. isReceiver marks this side as the one answering.
     */
    private void accept_call() {

        if (mRtmChannel != null)
        {
            mRtmChannel.leave(null);
        }

        if (mRtmClient != null)
        {
            mRtmClient.logout(null);
        }

        Intent intent = new Intent(getApplicationContext(), FriendsCallActivity.class);
        intent.putExtra("toUser", toUser);
        intent.putExtra("fromUser", fromUser);

        intent.putExtra("name", callerName);
        intent.putExtra("callerImage", callerImage);
        intent.putExtra("other_user_image", "");
        intent.putExtra("token", token);
        intent.putExtra("tokenRtm", tokenRtm);
        intent.putExtra("channel", channel);
        intent.putExtra("isReceiver", true);
        intent.putExtra("uid", uid);

        if (vib != null) {
            vib.cancel();
        }

        // Ring and vibration are stopped again here because accept_call() can be reached only
        // after the server reply, not straight from the click.
        if (player != null) {
            player.release();
            r.stop();
        }

        startActivity(intent);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        finish();
    }

    private int lens_facing = CameraSelector.LENS_FACING_FRONT;
    private PreviewView camera;
    Camera cameraX;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraXUtil.destroyCamera(cameraProviderFuture);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on pause as well as destroy, so the preview never stays bound
        // while the screen is hidden.
        cameraXUtil.destroyCamera(cameraProviderFuture);
    }

    JSONObject jsonObject;
    public void disconnect() {
        try
        {
            // Payload shape is {"body":{"friendId":fromUser}}. This local object hides the
            // jsonObject field.
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("friendId", fromUser);
            jsonObject.put("body", jsonObject1);
            mSocket.emit("reject_call",jsonObject);
        }
        catch (JSONException e) {
            Log.d("solbenex_log", "endCall: " + e.getLocalizedMessage());
        }
        // Cleanup is posted to the UI thread because the handler and the media objects belong to
        // it. When called from a click it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.e(TAG, "Disconnect called");
                try {
                    customHandler2.removeCallbacks(updateTimerThread2);
                    if (player != null) {
                        player.release();
                    }
                    if (vib != null) {
                        vib.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new provider future is taken on every resume, and onPause() tears the camera down.
        // Each visible period therefore starts the preview fresh.
        cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
        cameraXUtil.startCamera(lens_facing, cameraProviderFuture, camera, cameraX, CallorAnswerActivity.this, getApplicationContext());
        // Registers this screen again as the current activity after it comes back to the
        // foreground.
        SolbenexApplication.setActivity(this);
    }

    public void showNotification() {

        Log.d("solbenex_log", "showNotification: ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                isRun = true;

                Intent intent = new Intent(CallorAnswerActivity.this, Splash.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The request code is a random number from 0 to 99. Equal codes with
                // FLAG_UPDATE_CURRENT reuse one PendingIntent and update its extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(CallorAnswerActivity.this, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(CallorAnswerActivity.this, "missedcall")
                        .setContentTitle("Missed Call")
                        .setContentText("You missed a call from " + callerName)
                        .setLights(Color.BLUE, 500, 500)
                        .setVibrate(pattern)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setLargeIcon(getBitmapfromUrl(callerImage))
                        .setSmallIcon(com.RalneRex.R.drawable.ic_solbenex_notification)
                        .setAutoCancel(true);
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mBuilder.setContentIntent(pendingIntent);

                // From API 26 a notification is only shown on an existing channel. Its id must
                // match "missedcall" given to the builder above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("missedcall", "missedcall", NotificationManager.IMPORTANCE_DEFAULT);
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }

                mNotificationManager.notify(iUniqueId, mBuilder.build());
            }
        });

    }



    /**
     * Returns null when the URL can't be read or decoded, and the notification then has no large
     * icon. From the UI thread the runnable runs inline, so bitmap[0] is set before the return.
     */
    public Bitmap getBitmapfromUrl(final String imageUrl) {
        final Bitmap[] bitmap = {null};
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return bitmap[0];
    }
    /**
     * Masking keeps the low 28 bits of the creation time, so the id is always between 0 and
     * 268,435,455. It is fixed per instance, so repeat notifies from one screen replace each
     * other.
     */
    int iUniqueId = (int) (System.currentTimeMillis() & 0xfffffff);
    long[] pattern = {500,500};

    // Closes the incoming call screen and posts a missed-call notification once the seconds reach 55
    private Runnable updateTimerThread2 = new Runnable() {
        public void run() {

            updatedTime = SystemClock.uptimeMillis() - startTime;
            // Elapsed uptime is cut into whole minutes and seconds: 125,000 ms gives secs 125,
            // then mins 2 and secs 5.
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            // The runnable reposts itself every second until disconnect() or the 55-second close
            // removes it.
            customHandler2.postDelayed(this, 1000);
            String seconds = String.format("%02d", secs);

            // Because secs wraps at 60, this matches at 55 s, 115 s, 175 s and so on. isRun set on
            // accept keeps it from closing the screen or posting a missed call.
            if (seconds.equalsIgnoreCase("55") && !isRun) {
                customHandler2.removeCallbacks(this);
                if (vib != null) {
                    vib.cancel();
                }
                if (r != null) {
                    r.stop();
                }
                CallorAnswerActivity.this.finish();
                showNotification();
            }

        }

    };


    private void call_pickup() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userTwo", session.getid());

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // userTwo is this user's own id. The reply is handled as CallPickUp in
                // getWebResponse.
                POST_TOKEN enroll = new POST_TOKEN(this, URI.www +"api/matches/friend-call/pick-up", jsonObject, Utils.TYPE.CallPickUp, this, session.gettoken());
                com.selvevik.videocalling.WebResources.Utils.showLoading(CallorAnswerActivity.this, getString(com.RalneRex.R.string.please_wait), false);
                Utils.executeAPI(enroll);

            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(CallorAnswerActivity.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(CallorAnswerActivity.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    @Override
    public void getWebResponse(String result, Utils.TYPE type) {

        switch (type) {
            case RtmToken:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e("RTM TOKEN GET",jsonObject.toString());
                    // The RTM login waits for this reply. If "tokenRtm" is missing the exception
                    // is printed and no login happens.
                    doLogin(jsonObject.getString("tokenRtm"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case CallPickUp:
                try {
                    // The loading dialog is hidden before parsing, so a malformed reply still
                    // clears it. Parse errors are only printed.
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    // The server code is compared as a string. Any value but "200" shows an error
                    // and leaves the incoming call screen open.
                    if (jsonObject.getString("messageCode").equals("200")) {

                    accept_call();

                    }
                    else
                    {
                        com.selvevik.videocalling.WebResources.Utils.showToast(CallorAnswerActivity.this, getResources().getString(com.RalneRex.R.string.something_wrong));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


}
