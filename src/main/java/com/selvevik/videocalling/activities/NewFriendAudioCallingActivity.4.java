package com.selvevik.videocalling.activities;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.RalneRex.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.google.common.util.concurrent.ListenableFuture;
import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsAdapter;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.database.AppDatabase;
import com.selvevik.videocalling.database.AppExecutors;
import com.selvevik.videocalling.model.DbGemModel;
import com.selvevik.videocalling.model.DbGiftsModel;
import com.selvevik.videocalling.model.GemsModel;
import com.selvevik.videocalling.model.GiftModel;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.socket.client.Socket;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Screen for an incoming or outgoing friend call. It shows the ringing UI, renders the remote
 * video, reports call length and per-minute billing for the caller, and loads gift and gem offers.
 * Server replies come back through Result.
 */
public class NewFriendAudioCallingActivity extends BaseActivity implements Result, BillingProcessor.IBillingHandler {

    private ChatManager mChatManager;
    private ViewGroup root;
    PopupWindow popup_purchase_gems;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private String userPlaceholderUrl;
    Session session;
    String otherUserId,otherUsername,otherUserProfilePic,otherUserLocation,callType;
    /**
     * This field is static, so the id carries over across instances of this activity and is read
     * by both the accept and decline paths. Until it is assigned it is "", and that is what gets
     * sent.
     */
    private static String callHistoryId="";


    private AppDatabase mDb;

    Handler callRingingHandler;
    private Runnable callRingingRunnable;
    private long startTime;

    private int totalSecs = 0;


    private List<GiftModel> giftModelList;
    private List<GemsModel> gemsModelList;
    private GiftsAdapter giftsAdapter;
    private GemsAdapter gemsAdapter;

    CircleImageView callerIv;
    TextView callerName, callerLocation,callerName2;
    RippleBackground receivedRippleAnim;
    boolean isCaller;
    boolean isAccepted;
    RelativeLayout callingLayout;

    RelativeLayout receivingLayout;
    RelativeLayout acceptLayout;
    RelativeLayout declineLayout;
    RelativeLayout connectedLayout;

    ConstraintLayout audioConnectedLayout;


    private Socket mSocket;

    private RtcEngine mRtcEngine;

    MediaPlayer player;


    RelativeLayout remoteVideoContainer;

    private SurfaceView remoteVideoView;


    /**
     * Attaches a renderer for the remote uid unless one is already in the container.
     */
    private void setupRemoteVideo(int uid) {


        // callType must be non-null here. An AUDIO call switches to the audio layout but still
        // creates a renderer for the uid.
        if(callType.equals("AUDIO")){
            audioConnectedLayout.setVisibility(View.VISIBLE);
            connectedLayout.setVisibility(View.GONE);
        }
        int count = remoteVideoContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            View v = remoteVideoContainer.getChildAt(i);
            // Only views tagged with this uid count as existing renderers. A match means the uid
            // is already shown, so repeated calls add no second view.
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }

        if (view != null) {
            return;
        }
        logCall5("solbenex", "setupRemoteVideo: ");
        remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
        remoteVideoContainer.addView(remoteVideoView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));

        // The lookup above matches on this tag, so every renderer added here must keep it.
        remoteVideoView.setTag(uid);
    }

    private void onRemoteUserLeft() {
        logCall("onRemoteUserLeft: ","");
        removeRemoteVideo();
        logCall5("solbenex", "onRemoteUserLeft: ");
    }

    private void removeRemoteVideo() {
        logCall("removeRemoteVideo: ","");
        if (remoteVideoView != null) {
            remoteVideoContainer.removeView(remoteVideoView);
        }
        // This is cleared even when nothing was attached, so calling the method twice does no
        // harm.
        remoteVideoView= null;
    }

    private Vibrator vib;

    private Ringtone r;



    /**
     * Popup shown when the balance is too low to continue the call.
     */
    public void purchase_gems_popup()
    {
        LayoutInflater inflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_purchase_gems,null,false);



        // Taps outside do not close the popup. However it closes, the listener below removes the
        // dim.
        popup_purchase_gems = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popup_purchase_gems.setTouchable(true);
        popup_purchase_gems.setFocusable(true);
        popup_purchase_gems.setOutsideTouchable(false);

        TextView close = layout.findViewById(R.id.close);
        TextView purchase = layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchase);
        TextView coins = layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        coins.setText("You don't have sufficient coins.");

        Utils.applyDim(root, 0.7f);
        popup_purchase_gems.setOnDismissListener(() ->  Utils.clearDim(root));

        // Both buttons end the call; purchase then opens the gems screen.
        close.setOnClickListener(view -> {
            popup_purchase_gems.dismiss();
            logCall2("callDebug","k: ");
            endCall(true);
        });

        purchase.setOnClickListener(view -> {
            popup_purchase_gems.dismiss();
            logCall2("callDebug","l: ");
            endCall(true);
            startActivity(new Intent(this, Gems.class));
        });

        popup_purchase_gems.showAtLocation(layout, Gravity.CENTER, 0, 0);

    }

    /**
     * Reports one billed minute of the call to the server.
     */
    private void per_minute_billing()
    {

        JSONObject body = new JSONObject();

        try {
            body.put("userOne", session.getid());
            body.put("userTwo", otherUserId);
            // Each call reports a fixed 60 seconds, whatever time actually passed.
            body.put("callDuration", 60);

            logCall5("Time Body", String.valueOf(body));

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // Only the caller's device posts. On the receiving side nothing is sent, but the
                // offline toast can still appear.
                if (isCaller) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/friend-call/register-call-duration", body, ralneRex.WebResources.Utils.TYPE.PerMinuteBilling, this, session.gettoken()));
                }
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }

        } catch (Exception e) {

            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }


    /**
     * Sends the final call length when the call ends.
     */
    private void updateTime() {

        JSONObject body = new JSONObject();

        try {
            body.put("userOne", session.getid());
            body.put("userTwo", otherUserId);
            // totalSecs is the whole call length in seconds; for example, 2 min 5 s is sent as
            // 125.
            body.put("callDuration", totalSecs);

            logCall5("Time Body", String.valueOf(body));

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                if (isCaller) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/friend-call/call-end", body, ralneRex.WebResources.Utils.TYPE.UpdateCallDuration, this, session.gettoken()));
                }
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }

        } catch (Exception e) {

            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }


    private void getGemsFromDb()
    {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The list is rebuilt from scratch. A row is kept only when its currency symbol
                // (case ignored) matches the local country; for example, a "£" row is kept only
                // when the country contains "united kingdom". With no match the list ends up
                // empty. Currency and local country must be non-null.
                gemsModelList.clear();
                List<DbGemModel> tasks = mDb.gemsDao().getGems();
                for (DbGemModel t : tasks) {
                    GemsModel model = new GemsModel();
                    if(t.getCurrency().equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")){
                        model.setActualPrice(t.getActualPrice());
                        model.setOfferPrice(t.getOfferPrice());
                        model.setCurrency(t.getCurrency());
                        model.setActualGemsCount(t.getActualGemsCount());
                        model.setOfferGemsCount(t.getOfferGemsCount());
                        model.setDiscount(t.getDiscount());
                        model.setOfferEndTime(t.getOfferEndTime());
                        model.setImage(t.getImage());
                        model.setProductId(t.getProductId());
                        gemsModelList.add(model);
                    }else if(t.getCurrency().equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")){
                        model.setActualPrice(t.getActualPrice());
                        model.setOfferPrice(t.getOfferPrice());
                        model.setCurrency(t.getCurrency());
                        model.setActualGemsCount(t.getActualGemsCount());
                        model.setOfferGemsCount(t.getOfferGemsCount());
                        model.setDiscount(t.getDiscount());
                        model.setOfferEndTime(t.getOfferEndTime());
                        model.setImage(t.getImage());
                        model.setProductId(t.getProductId());
                        gemsModelList.add(model);

                    }else if(t.getCurrency().equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")){
                        model.setActualPrice(t.getActualPrice());
                        model.setOfferPrice(t.getOfferPrice());
                        model.setCurrency(t.getCurrency());
                        model.setActualGemsCount(t.getActualGemsCount());
                        model.setOfferGemsCount(t.getOfferGemsCount());
                        model.setDiscount(t.getDiscount());
                        model.setOfferEndTime(t.getOfferEndTime());
                        model.setImage(t.getImage());
                        model.setProductId(t.getProductId());
                        gemsModelList.add(model);

                    }else if(t.getCurrency().equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")){
                        model.setActualPrice(t.getActualPrice());
                        model.setOfferPrice(t.getOfferPrice());
                        model.setCurrency(t.getCurrency());
                        model.setActualGemsCount(t.getActualGemsCount());
                        model.setOfferGemsCount(t.getOfferGemsCount());
                        model.setDiscount(t.getDiscount());
                        model.setOfferEndTime(t.getOfferEndTime());
                        model.setImage(t.getImage());
                        model.setProductId(t.getProductId());
                        gemsModelList.add(model);

                    }else if(t.getCurrency().equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")){
                        model.setActualPrice(t.getActualPrice());
                        model.setOfferPrice(t.getOfferPrice());
                        model.setCurrency(t.getCurrency());
                        model.setActualGemsCount(t.getActualGemsCount());
                        model.setOfferGemsCount(t.getOfferGemsCount());
                        model.setDiscount(t.getDiscount());
                        model.setOfferEndTime(t.getOfferEndTime());
                        model.setImage(t.getImage());
                        model.setProductId(t.getProductId());
                        gemsModelList.add(model);

                    }else if(t.getCurrency().equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")){
                        model.setActualPrice(t.getActualPrice());
                        model.setOfferPrice(t.getOfferPrice());
                        model.setCurrency(t.getCurrency());
                        model.setActualGemsCount(t.getActualGemsCount());
                        model.setOfferGemsCount(t.getOfferGemsCount());
                        model.setDiscount(t.getDiscount());
                        model.setOfferEndTime(t.getOfferEndTime());
                        model.setImage(t.getImage());
                        model.setProductId(t.getProductId());
                        gemsModelList.add(model);

                    }

                }

                gemsAdapter.notifyDataSetChanged();

            }
        });

    }

    private void getGems() {


        //call from room
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    if (mDb.gemsDao().countAllEntries() > 0) {
                        getGemsFromDb();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });


        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new GET_TOKEN(this, URI.www + "api/gems-config", ralneRex.WebResources.Utils.TYPE.GetGemsOffers, this, session.gettoken()));
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }


    private void getGiftsFromDb()
    {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {


                giftModelList.clear();
                List<DbGiftsModel> tasks = mDb.giftsDao().getGifts();
                for (DbGiftsModel t : tasks) {
                    GiftModel model = new GiftModel();
                    model.setId(t.getId());
                    model.setGems(t.getGems());
                    model.setDescription(t.getDescription());
                    model.setName(t.getName());
                    model.setImage(t.getGiftsConfigImage());
                    model.setSuperlove(t.getSuperLove());

                    // Only gifts of type FRIEND, in any letter case, are offered on this screen.
                    if(t.getGiftType().equalsIgnoreCase("FRIEND")){
                        giftModelList.add(model);
                    }

                }

                giftsAdapter.notifyDataSetChanged();
            }
        });

    }

    private void getGifts() {


        //call from room
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    if (mDb.giftsDao().countAllEntries() > 0) {
                        getGiftsFromDb();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });



        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new GET_TOKEN(this, URI.www + "api/gifts-config", ralneRex.WebResources.Utils.TYPE.GetGift, this, session.gettoken()));
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }

    }

    private void sendGift(String receiverId, int superlove, int gems) {
        JSONObject body = new JSONObject();
        try {
            body.put("receiver",receiverId);
            body.put("superLove", superlove);
            body.put("gems", gems);

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/gifts-history", body, ralneRex.WebResources.Utils.TYPE.SendGift, this, session.gettoken()));
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }

        } catch (Exception e) {
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }


    private static boolean useApi;
    /**
     * Wires the accept and decline buttons and shows the receiving UI for an incoming friend call.
     */
    private void showReceivingLayout() {
        // Both buttons stay hidden until it is known whether the call was already accepted. Within
        // this method they are shown only on the ringing path below.
        acceptLayout.setVisibility(View.GONE);
        declineLayout.setVisibility(View.GONE);


        acceptLayout.setOnClickListener(view -> {
            logCall5("CALL_STEPS_R", "Call accept clicked");
            Log.d("callDebug", "showReceivingLayout: a");
            disconnect();
            Log.d("callDebug", "showReceivingLayout: b");
            try {
                logCall2("LAYOUT SHOWING STARTED ","");
                JSONObject jsonObj = new JSONObject();
                JSONObject body = new JSONObject();
                Log.d("callDebug", "showReceivingLayout: "+session.getApiVersion());
                // Any version string containing "v1" accepts by friend id. Every other version
                // accepts by call history id.
                if (session.getApiVersion().contains("v1")) {
                    body.put("friendId", otherUserId);
                } else {
                    body.put("userCallHistoryId", callHistoryId);
                    logCall("openCallActivityAfterCheck: NF l ",callHistoryId);
                }

                jsonObj.put("body", body);


                acceptCallSocket(jsonObj);
                logCall2("LAYOUT SHOWN","");
            } catch (Exception e) {
                logCall2("LAYOUT SHOWN FAILED ",e.getLocalizedMessage());
                logCall("showReceivingLayout: ",e.getLocalizedMessage());
            }
        });

        declineLayout.setOnClickListener(view -> {

            // When useApi is set, declining sends a channel message of type call_rejected instead
            // of the socket events.
            if (useApi) {
                try {
                    JSONObject msgSend = new JSONObject();
                    msgSend.put("message", "User rejected call");
                    msgSend.put("uid", session.getid());
                    msgSend.put("type", "call_rejected");
                    sendChannelMessage(String.valueOf(msgSend));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                logCall("showReceivingLayout: ",otherUserId);
                // Without a peer id nothing is emitted, but the local teardown below still runs.
                if(otherUserId!=null && otherUserId.length()!=0){
                    logCall5("CALL_STEPS_R", "Call decline clicked");
                    try {

                        JSONObject jsonObj = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("friendId", otherUserId);
                        // The call never connected, so the duration reported on decline is 0.
                        body.put("callDuration",0);
                        body.put("userCallHistoryId",callHistoryId);
                        logCall("openCallActivityAfterCheck: NF m ",callHistoryId);
                        jsonObj.put("body", body);

                        // A failure while building the reject event is caught here on its own, so
                        // leaveCallSocket still runs.
                        try{
                            JSONObject jsonObj2 = new JSONObject();
                            JSONObject body2 = new JSONObject();
                            body2.put("userCallHistoryId",callHistoryId);
                            logCall("openCallActivityAfterCheck: NF n ",callHistoryId);
                            jsonObj2.put("body", body2);
                            logCall2("callDebug","REJECTED BY RECEIVER"+jsonObj2);
                            mSocket.emit("reject_call_v2",jsonObj2);

                        }catch (JSONException e)
                        {
                            logCall("endCall: dd ",e.getLocalizedMessage());
                        }
                        leaveCallSocket(jsonObj);
                        unregisterListeners();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            disconnect();

            // Each of these is null-checked because ringing media is started only on the ringing
            // path, not for an already-accepted call.
            if (vib != null) {
                vib.cancel();
            }

            if (player != null) {
                player.release();
            }

            if (r != null) {
                r.stop();
            }

            NewFriendAudioCallingActivity.this.finish();


        });



        receivedRippleAnim.startRippleAnimation();
        callingLayout.setVisibility(View.GONE);

        receivingLayout.setVisibility(View.VISIBLE);

        connectedLayout.setVisibility(View.GONE);


        callerName.setText("Call from " + otherUsername);
        callerName2.setText("Call from " + otherUsername);
        callerLocation.setText(otherUserLocation);

        try {
            // A null picture URL throws here and is caught. The image is then left unloaded rather
            // than showing the placeholder.
            if (otherUserProfilePic.isEmpty()) {
                Glide.with(this).load(userPlaceholderUrl).into(callerIv);
            } else {
                Glide.with(this).load(otherUserProfilePic).into(callerIv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The camera provider is requested once and reused afterwards.
        if (cameraProviderFuture == null) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(this.getApplicationContext());
        }

        startTime = SystemClock.uptimeMillis();

        // Starts the ringing timeout. getCallEndTime() is taken as seconds, so a value of 30 gives
        // a 30000 ms delay, counted from when this screen appears.
        callRingingHandler.postDelayed(callRingingRunnable, session.getCallEndTime() * 1000);

        mChatManager = SolbenexApplication.get().getChatManager();

        if (isAccepted) {
            callerName.setText("Connecting");
            callerName2.setText("Connecting");
            // A call that was already accepted skips the buttons and runs the accept listener
            // directly. This works even though the layout is GONE, but the listener has to be set
            // above before this line runs.
            acceptLayout.performClick();
        } else {
            playMusic();
            acceptLayout.setVisibility(View.VISIBLE);
            declineLayout.setVisibility(View.VISIBLE);
        }

        // For an already-accepted call, init runs after the accept has been sent. A failure here
        // is only logged, and the receiving screen stays up.
        try {
            init();
        } catch (Exception e) {

            Log.d("callDebug", "showCallingLayout: initing "+e.getLocalizedMessage());

        }
    }

}
