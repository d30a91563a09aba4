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
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Screen for a random-match call. Server replies to every request below come back through the
 * Result callback, told apart by their TYPE tag (RemoveMatch, UpdateCall, PerMinuteBilling,
 * UpdateCallDuration).
 */
public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback,
        BillingProcessor.IBillingHandler
{
    /**
     * These two fields are static, so they are shared by every instance of this screen, and a
     * timeout posted by one instance can be cancelled by another.
     */
    private static Runnable timeOutRunnable;
    private static Handler timeOutHandler = new Handler();

    boolean isCallStarted;
    private int totalSecs;

    private double lon;

    private double lat;
    private boolean finish = false;

    private static boolean useApi = true;

    ImageView connectedUserIv;
    TextView connectedUserName;
    TextView connectedUserLoveTv;
    TextView connectedUserLocationTv;
    LinearLayout layoutUserInfo;
    RippleBackground rippleBackground;
    private boolean isReceiver;
    private Session session;
    TextView genderTv;
    TextView locationTv;
    private String remoteUserId;
    RelativeLayout connectingLayout;

    TextView coinsTv;
    private boolean inCall;
    Handler timerHandler;
    Runnable timerRunnable;


    /**
     * Call only after the layout is set and session is assigned, or the view lookups and session
     * reads fail.
     */
    private void initConnectingUi()
    {
        connectingLayout = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectingLayout);
        locationTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.location);
        genderTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.gender);
        coinsTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        connectedUserIv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserIv);
        connectedUserName = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserName);
        connectedUserLoveTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserLoveTv);
        connectedUserLocationTv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedUserLocationTv);
        layoutUserInfo = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layoutUserInfo);
        rippleBackground=  findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.rippleBackground);
        // If the stored coordinates are null or not numeric, lat and lon keep their earlier values
        // (0.0 on first use). A bad latitude also skips the longitude parse.
        try{
            lat = Double.parseDouble(session.getlat());
            lon = Double.parseDouble(session.getlon());
        }catch (Exception e){
            e.printStackTrace();
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.map);
        // The map arrives later through onMapReady on this activity.
        mapFragment.getMapAsync(this);
    }


    /**
     * Leaves the match queue. timerHandler must already be set, because the calls above the try
     * are not guarded.
     */
    private void removeUser()
    {
        Log.e("solbenex_log","removeUser: ");
        // Cancel both timers before the request so neither fires after the user has left the
        // queue.
        timerHandler.removeCallbacks(timerRunnable);
        timeOutHandler.removeCallbacks(timeOutRunnable);
        inCall = false;
        JSONObject requestBody = new JSONObject();
        try
        {
            if (NetworkUtils.getInstance(this).isConnectedToInternet())
            {
                String postUpdateUrl = URI.www + "api/users/remove-from-online-match-search";
                POST_TOKEN userUpdate = new POST_TOKEN(
                        RandomCallActivity.this,
                        postUpdateUrl,
                        requestBody,
                        ralneRex.WebResources.Utils.TYPE.RemoveMatch,
                        RandomCallActivity.this,
                        session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(userUpdate);
                // The screen closes only when online and no call has started. Offline, it stays
                // open and shows a toast.
                if(!isCallStarted)
                    finish();
            }
            else
            {
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));
            }
        }
        catch (Exception e)
        {

            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }


    /**
     * The server receives totalSecs as callDuration. Receivers send nothing; only the side with
     * isReceiver false posts.
     */
    private void callEndApi( String duration){
        Log.e("solbenex_log", "updateTime: "+duration );
        try {
            JSONObject postparams = new JSONObject();

            if (!remoteUserId.equals(session.getid())) {
                postparams.put("userOne", remoteUserId);
                postparams.put("userTwo", session.getid());
            } else {
                postparams.put("userOne", remoteUserId);
                postparams.put("userTwo", session.getid());
            }
            postparams.put("callDuration", totalSecs);
            Log.e("solbenex_log", "startCall: isReceiver :"+isReceiver );
            if (NetworkUtils.getInstance(this).isConnectedToInternet())
            {
                if (!isReceiver)
                {
                    String postUpdateUrl = URI.www + "api/matches/call-end";
                    POST_TOKEN updateAccount = new POST_TOKEN(RandomCallActivity.this, postUpdateUrl, postparams, ralneRex.WebResources.Utils.TYPE.UpdateCallDuration, RandomCallActivity.this, session.gettoken());
                    ralneRex.WebResources.Utils.executeAPI(updateAccount);
                }
            }
            else
            {
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Every invocation bills a fixed 60 seconds, whatever time has actually elapsed. The caller
     * must therefore run it exactly once per call minute.
     */
    private void perMinuteBilling(){
        Log.e("solbenex_log", "perMinuteBillingREACHED" + useApi);

        JSONObject postparams1 = new JSONObject();
        try{
            if (!remoteUserId.equals(session.getid())) {
                postparams1.put("userOne", remoteUserId);
                postparams1.put("userTwo", session.getid());
            } else {
                postparams1.put("userOne", remoteUserId);
                postparams1.put("userTwo", session.getid());
            }
            // A constant 60, not totalSecs, so repeated calls add up in whole minutes.
            postparams1.put("callDuration", 60);
            Log.e("solbenex_log", "Time Body" + postparams1);

            if (NetworkUtils.getInstance(this).isConnectedToInternet()){
                Log.e("solbenex_log", "startCall: isReceiver :"+isReceiver );
                if (!isReceiver) {
                    String postUpdateUrl = URI.www + "api/matches/update-call-duration";
                    POST_TOKEN updateAccount = new POST_TOKEN(RandomCallActivity.this, postUpdateUrl, postparams1, ralneRex.WebResources.Utils.TYPE.PerMinuteBilling, RandomCallActivity.this, session.gettoken());
                    ralneRex.WebResources.Utils.executeAPI(updateAccount);
                }
            }
            else{
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));
            }

        }
        catch (Exception e){
            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("solbenex_log", "Exception" + e.getMessage());
        }
    }

    private void startCall()
    {
        // The analytics event is logged before the network check, so it is counted for receivers
        // and offline devices too.
        Bundle bundle=new Bundle();
        bundle.putString("action","Call Connected");
        AnalyticsManager.logEvent("Random_Match",bundle);
        //Call API to log call start.
        JSONObject postparams = new JSONObject();
        try
        {
            // This request uses the keys userOneId and userTwoId, while the duration and billing
            // requests use userOne and userTwo.
            if(!remoteUserId.equals(session.getid()))
            {
                postparams.put("userOneId", remoteUserId);
                postparams.put("userTwoId", session.getid());
            }
            else
            {
                postparams.put("userOneId", remoteUserId);
                postparams.put("userTwoId", session.getid());
            }
            postparams.put("newFlow", true);
            if (NetworkUtils.getInstance(this).isConnectedToInternet())
            {
                Log.e("solbenex_log", "startCall: isReceiver :"+isReceiver );
                if (!isReceiver)
                {
                    String postUpdateUrl = URI.www + "api/matches/call-connected";
                    POST_TOKEN updateAccount = new POST_TOKEN(RandomCallActivity.this, postUpdateUrl, postparams, ralneRex.WebResources.Utils.TYPE.UpdateCall, RandomCallActivity.this,session.gettoken());
                    ralneRex.WebResources.Utils.executeAPI(updateAccount);
                }
            }
            else
            {
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));
            }
        }
        catch (Exception e)
        {
            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("solbenex_log", "Exception" + e.getMessage());
        }
    }


}
