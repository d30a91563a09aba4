package com.selvevik.videocalling.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RalneRex.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.privario.BaseActivity;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.skyfishjy.library.RippleBackground;
import java.util.Random;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Activity for random audio calls. Sets up the connecting screen views and the map, removes
 * the user from the online match search, and sends call connection and call duration updates
 * to the server.
 */
public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {

    private Session session;

    TextView coinsTv, connectedUserLocationTv, connectedUserLoveTv, genderTv,locationTv, connectedUserName;

    Handler timerHandler;

    RelativeLayout connectingLayout;
    ImageView connectedUserIv;
    LinearLayout layoutUserInfo;
    RippleBackground rippleBackground;

    private String remoteUserId;
    private boolean inCall;
    private boolean isReceiver, finish;
    boolean isCallStarted;
    private double lat, lon;

    /**
     * The session must be set before this runs, because it reads the stored coordinates from it.
     */
    private void initConnectingUi() {
        connectingLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectingLayout);
        locationTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.location);
        genderTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.gender);
        coinsTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        connectedUserIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserIv);
        connectedUserName = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserName);
        connectedUserLoveTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserLoveTv);
        connectedUserLocationTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserLocationTv);
        layoutUserInfo = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layoutUserInfo);
        rippleBackground = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.rippleBackground);

        // Parse failures are only printed, so lat and lon keep their previous values (0.0 if never
        // set), and the map setup below still runs.
        try {
            lat = Double.parseDouble(session.getlat());
            lon = Double.parseDouble(session.getlon());
        }catch (Exception e){
            e.printStackTrace();
        }

        // The layout must contain a SupportMapFragment with this id. The map is then delivered
        // asynchronously to this activity's onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Stops the local timers, marks the user as out of a call, and asks the server to drop them
     * from online match search.
     */
    private void removeUser() {
        Log.e("solbenex_log", "removeUser: ");
        // Both pending callbacks are cancelled first, so no timer tick or timeout fires after the
        // user has left the match search.
        timerHandler.removeCallbacks(timerRunnable);
        timeOutHandler.removeCallbacks(timeOutRunnable);
        inCall=false;
        JSONObject body = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(RandomAudioCallActivity.this,
                        URI.www + "api/users/remove-from-online-match-search", body,
                        ralneRex.WebResources.Utils.TYPE.RemoveMatch, this, session.gettoken()));
                // The activity closes only when no call has started and the request was sent. When
                // offline it stays open and only shows the toast.
                if (!isCallStarted)
                    finish();
            } else {
                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    Runnable timerRunnable;
    private int totalSecs;

    /**
     * Reports the final call duration to the server.
     */
    private void callEndApi(String time) {
        Log.e("solbenex_log", "updateTime: " + time);
        try {
            JSONObject body = new JSONObject();
            if (!remoteUserId.equals(session.getid())) {
                body.put("userOne", remoteUserId);
                body.put("userTwo", session.getid());
            } else {
                body.put("userOne", remoteUserId);
                body.put("userTwo", session.getid());
            }
            // Duration comes from totalSecs in seconds, not from the time argument, which is only
            // logged.
            body.put("callDuration", totalSecs);
            Log.e("solbenex_log", "startCall: isReceiver :" + isReceiver);
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // Only the non-receiver side posts call-end, so each call is reported to the
                // server once and not by both participants.
                if (!isReceiver) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(RandomAudioCallActivity.this, URI.www + "api/matches/call-end",
                            body, ralneRex.WebResources.Utils.TYPE.UpdateCallDuration, this, session.gettoken()));
                }
            } else {
                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    private static boolean useApi = true;

    /**
     * Sends one minute of call time for billing.
     */
    private void perMinuteBilling() {
        Log.e("solbenex_log", "perMinuteBillingREACHED" + useApi);
        JSONObject body = new JSONObject();
        try {
            if (!remoteUserId.equals(session.getid())) {
                body.put("userOne", remoteUserId);
                body.put("userTwo", session.getid());
            } else {
                body.put("userOne", remoteUserId);
                body.put("userTwo", session.getid());
            }
            // Each billing request always reports a fixed 60 seconds, independent of totalSecs;
            // the server is sent one minute per request.
            body.put("callDuration", 60);
            Log.e("solbenex_log", "Time Body"+ body);
            if (NetworkUtils.getInstance(RandomAudioCallActivity.this).isConnectedToInternet()) {
                Log.e("solbenex_log", "startCall: isReceiver :" + isReceiver );
                // As with call-end, only the non-receiver side posts billing, so each minute is
                // billed once per call and not once per participant.
                if (!isReceiver) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(RandomAudioCallActivity.this, URI.www + "api/matches/update-call-duration",
                            body, ralneRex.WebResources.Utils.TYPE.PerMinuteBilling, this, session.gettoken()));
                }
            } else {
                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.no_internet));
            }

        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("solbenex_log", "Exception"+ e.getMessage());
        }
    }

    /**
     * Static, so the timeout runnable and its handler are shared by every instance of this
     * activity rather than owned by one.
     */
    private static Runnable timeOutRunnable;
    private static Handler timeOutHandler = new Handler();

    /**
     * Tells the server the call has connected.
     */
    private void startCall() {
        // The analytics event is logged before the connectivity and receiver checks, so both sides
        // record it even when offline.
        Bundle bundle = new Bundle();
        bundle.putString("action", "Call Connected");
        AnalyticsManager.logEvent("Random_Match", bundle);

        JSONObject body = new JSONObject();
        try {
            if (!remoteUserId.equals(session.getid())) {
                body.put("userOneId", remoteUserId);
                body.put("userTwoId", session.getid());
            } else {
                body.put("userOneId", remoteUserId);
                body.put("userTwoId", session.getid());
            }
            // Sent with every call-connected request, whichever side builds the body.
            body.put("newFlow", true);
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                Log.e("solbenex_log", "startCall: isReceiver :" + isReceiver);
                if (!isReceiver) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(RandomAudioCallActivity.this, URI.www + "api/matches/call-connected",
                            body, ralneRex.WebResources.Utils.TYPE.UpdateCall, this, session.gettoken()));
                }
            } else {
                Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.no_internet));
            }

        } catch (Exception e) {
            Utils.showShortTimeToast(RandomAudioCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("solbenex_log", "Exception"+ e.getMessage());
        }
    }
}
