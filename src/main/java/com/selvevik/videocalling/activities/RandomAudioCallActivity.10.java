package com.selvevik.videocalling.activities;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.RalneRex.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.privario.BaseActivity;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsAdapter;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.database.AppDatabase;
import com.selvevik.videocalling.database.AppExecutors;
import com.selvevik.videocalling.model.DbGemModel;
import com.selvevik.videocalling.model.DbGiftsModel;
import com.selvevik.videocalling.model.GemsModel;
import com.selvevik.videocalling.model.GiftModel;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Call screen for a random match. Media runs through the RtcEngine and call details go through an
 * RTM channel. Every network request names this activity as its Result listener and is tagged with
 * a Utils.TYPE value, which tells the responses apart.
 */
public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {

    
    private RtcEngine mRtcEngine;
    private SurfaceView localVideoView;
    private SurfaceView remoteVideoView;
    private Session session;
    /**
     * Static, so one value is shared by every instance of this activity. While it stays empty,
     * sendCallLogs sends nothing.
     */
    private static String callHistoryId = "";

    FrameLayout localVideoContainer;
    RelativeLayout remoteVideoContainer;

    
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;

    
    /**
     * setupLocalVideo only queues its work on the UI thread. When this runs off the UI thread,
     * joinChannel can run before the local canvas is attached.
     */
    private void startNewCall(String token, String channelName, int uid, String myToken) {

        setupLocalVideo();
        joinChannel(token, channelName, uid);
    }

    private void setupLocalVideo() {
        runOnUiThread(() -> {

            localVideoView = RtcEngine.CreateRendererView(getBaseContext());
            // Draws the local SurfaceView above the remote one. Without it the two surfaces can
            // overlap in either order.
            localVideoView.setZOrderMediaOverlay(true);
            localVideoContainer.addView(localVideoView);
            
            // A uid of 0 in the canvas binds this view to the local user rather than a remote one.
            mRtcEngine.setupLocalVideo(new VideoCanvas(localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, 0));

        });
    }

    /**
     * Keeps at most one renderer per remote uid. Existing children are matched by their Integer
     * tag, and an existing match returns early. This touches views, so it has to run on the UI
     * thread.
     */
    private void setupRemoteVideo(int uid) {
        int count = remoteVideoContainer.getChildCount();
        View view = null;

        for (int i = 0; i < count; i++) {
            View v = remoteVideoContainer.getChildAt(i);
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }

        if (view != null) {
            return;
        }
        remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
        remoteVideoContainer.addView(remoteVideoView);
        
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        
        // The tag has to stay an Integer (the autoboxed uid) for the instanceof check above to
        // find this view. Any other tag type would let a second renderer be added for the same
        // uid.
        remoteVideoView.setTag(uid);
    }

    
    private void joinChannel(String token, String channelName, int uid) {
        // Both strings are trimmed, so a null token or channel name throws here.
        mRtcEngine.joinChannel(token.trim(), channelName.trim(), "Extra Optional Data", uid);
    }


    
    /**
     * Sends the call details to the matched user, then reports the outcome through sendCallLogs.
     * The JSON must contain a "channel" key, or building the log throws and the log is dropped.
     * When mRtmChannel is null, nothing is sent and nothing is logged.
     */
    private void sendJoinChannelMessage(JSONObject jsonObject) {


        RtmMessage message = mRtmClient.createMessage();
        message.setText(String.valueOf(jsonObject));
        Log.e("Message", String.valueOf(jsonObject));
        

        if (mRtmChannel != null) {
            mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    Log.e("solbenex_log", "onSuccess: MESSAGE SENT");
                    
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("callHistId", callHistoryId);
                        jsonObject1.put("rtmComm", true);
                        // Reads from the outer jsonObject, not from jsonObject1.
                        jsonObject1.put("channel", jsonObject.getString("channel"));
                        jsonObject1.put("error", false);
                        jsonObject1.put("log", "Sent rtm message with call details to matched user.");
                        
                        sendCallLogs(jsonObject1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    final int errorCode = errorInfo.getErrorCode();
                    // The failure is logged from the UI thread. Error codes other than 1 and 2
                    // leave the text empty, so the log ends with just the prefix.
                    runOnUiThread(() -> {
                        String text = "";
                        switch (errorCode) {
                            case 1:
                                text = "Failed to deliver message";
                                
                                break;
                            case 2:
                                text = "Message Error Timeout";
                                
                                break;
                        }
                        
                        try {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("callHistId", callHistoryId);
                            jsonObject1.put("channel", jsonObject.getString("channel"));
                            jsonObject1.put("error", true);
                            jsonObject1.put("rtmComm", false);
                            jsonObject1.put("log", "Error sending rtm call details to matched user: " + text);
                            
                            sendCallLogs(jsonObject1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
        }
    }
    
    /**
     * Posts only when session.getIsApi() is true and "callHistId" is non-empty. A body without
     * "callHistId" throws a JSONException, which the outer catch swallows without a toast.
     */
    private void sendCallLogs(JSONObject body) {
        if (session.getIsApi()) {
            try {
                if (body.getString("callHistId").length() > 0) {
                    try {
                        Log.e("Body", String.valueOf(body));
                        if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                            // The reply comes back through this activity's Result callback, tagged
                            // TYPE.CallLogs.
                            ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/updateCallStats", body, ralneRex.WebResources.Utils.TYPE.CallLogs, this, session.gettoken()));

                        } else {
                            Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

                        }
                    } catch (Exception e) {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                        e.printStackTrace();
                        Log.e("Exception", e.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fire-and-forget send. Success is only logged, and the failure callback does nothing.
     */
    private void sendChannelMessage(String s) {

        RtmMessage message = mRtmClient.createMessage();

        message.setText(s);

        Log.e("Message", s);
        if (mRtmChannel != null) {
            mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    Log.e("solbenex_log", "onSuccess: MESSAGE SENT");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    final int errorCode = errorInfo.getErrorCode();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        }

    }

    private void leaveChannel(String channel) {
        // Safe to call before the engine exists. The argument is not used.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    private void sendGift(String receiver, int superlove, int gems) {
        JSONObject body = new JSONObject();
        try {
            body.put("receiver", receiver);
            body.put("superLove", superlove);
            body.put("gems", gems);
            Log.e("Body", String.valueOf(body));
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // The reply is routed back as TYPE.SendGift.
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/gifts-history", body, ralneRex.WebResources.Utils.TYPE.SendGift, this, session.gettoken()));
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

            }
        } catch (Exception e) {
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    private GiftsAdapter giftsAdapter;
    private List<GiftModel> giftModelList;
    /**
     * Runs on the disk IO executor. The list is cleared first, so repeated calls do not duplicate
     * entries. Only gifts whose type equals "RANDOM", ignoring case, are kept.
     */
    private void getGiftsFromDb(){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                giftModelList.clear();
                List<DbGiftsModel> gifts = mDb.giftsDao().getGifts();
                for (DbGiftsModel model: gifts){

                    GiftModel giftModel = new GiftModel();
                    
                    giftModel.setId(model.getId());
                    giftModel.setGems(model.getGems());
                    giftModel.setDescription(model.getDescription());
                    giftModel.setName(model.getName());
                    giftModel.setImage(model.getGiftsConfigImage());
                    giftModel.setSuperlove(model.getSuperLove());

                    if (model.getGiftType().equalsIgnoreCase("RANDOM")){
                        giftModelList.add(giftModel);
                    }

                }

                giftsAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Cached gifts are loaded only when the table has rows. The network request is sent every
     * time, whether or not the cache was empty. The two run independently, with no order between
     * the disk read and the network reply.
     */
    private void getGifts() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int count = mDb.giftsDao().countAllEntries();
                    if (count > 0){
                        // This queues a second task on the same executor instead of reading
                        // inline.
                        getGiftsFromDb();
                    }
                } catch (Exception e){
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
            Log.e("Exception", e.getMessage());
        }
    }

    private List<GemsModel> gemsModelList;
    private GemsAdapter gemsAdapter;
    /**
     * Rebuilds the offer list from the cache on the disk IO executor. It is cleared first, and an
     * offer is kept only when its currency and the session country match one of the pairs below.
     * Country names are lowercased and matched with contains: "United Kingdom" passes the "united
     * kingdom" check. A country with no pair leaves the list empty.
     */
    private void getGemsFromDb(){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                gemsModelList.clear();
                List<DbGemModel> models = mDb.gemsDao().getGems();
                // Keep only the offers priced in the currency of the user's country
                for (DbGemModel model: models){

                    GemsModel gemsModel = new GemsModel();

                    if (model.getCurrency().equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")){

                        // Each branch copies the same nine fields. A field added to GemsModel has
                        // to be copied in every branch.
                        gemsModel.setActualPrice(model.getActualPrice());
                        gemsModel.setOfferPrice(model.getOfferPrice());
                        gemsModel.setCurrency(model.getCurrency());
                        gemsModel.setActualGemsCount(model.getActualGemsCount());
                        gemsModel.setOfferGemsCount(model.getOfferGemsCount());
                        gemsModel.setDiscount(model.getDiscount());
                        gemsModel.setOfferEndTime(model.getOfferEndTime());
                        gemsModel.setImage(model.getImage());
                        gemsModel.setProductId(model.getProductId());
                        gemsModelList.add(gemsModel);

                    } else if (model.getCurrency().equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")){

                        gemsModel.setActualPrice(model.getActualPrice());
                        gemsModel.setOfferPrice(model.getOfferPrice());
                        gemsModel.setCurrency(model.getCurrency());
                        gemsModel.setActualGemsCount(model.getActualGemsCount());
                        gemsModel.setOfferGemsCount(model.getOfferGemsCount());
                        gemsModel.setDiscount(model.getDiscount());
                        gemsModel.setOfferEndTime(model.getOfferEndTime());
                        gemsModel.setImage(model.getImage());
                        gemsModel.setProductId(model.getProductId());
                        gemsModelList.add(gemsModel);

                    } else if (model.getCurrency().equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")){

                        gemsModel.setActualPrice(model.getActualPrice());
                        gemsModel.setOfferPrice(model.getOfferPrice());
                        gemsModel.setCurrency(model.getCurrency());
                        gemsModel.setActualGemsCount(model.getActualGemsCount());
                        gemsModel.setOfferGemsCount(model.getOfferGemsCount());
                        gemsModel.setDiscount(model.getDiscount());
                        gemsModel.setOfferEndTime(model.getOfferEndTime());
                        gemsModel.setImage(model.getImage());
                        gemsModel.setProductId(model.getProductId());
                        gemsModelList.add(gemsModel);

                    } else if (model.getCurrency().equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")){

                        gemsModel.setActualPrice(model.getActualPrice());
                        gemsModel.setOfferPrice(model.getOfferPrice());
                        gemsModel.setCurrency(model.getCurrency());
                        gemsModel.setActualGemsCount(model.getActualGemsCount());
                        gemsModel.setOfferGemsCount(model.getOfferGemsCount());
                        gemsModel.setDiscount(model.getDiscount());
                        gemsModel.setOfferEndTime(model.getOfferEndTime());
                        gemsModel.setImage(model.getImage());
                        gemsModel.setProductId(model.getProductId());
                        gemsModelList.add(gemsModel);

                    } else if (model.getCurrency().equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")){

                        gemsModel.setActualPrice(model.getActualPrice());
                        gemsModel.setOfferPrice(model.getOfferPrice());
                        gemsModel.setCurrency(model.getCurrency());
                        gemsModel.setActualGemsCount(model.getActualGemsCount());
                        gemsModel.setOfferGemsCount(model.getOfferGemsCount());
                        gemsModel.setDiscount(model.getDiscount());
                        gemsModel.setOfferEndTime(model.getOfferEndTime());
                        gemsModel.setImage(model.getImage());
                        gemsModel.setProductId(model.getProductId());
                        gemsModelList.add(gemsModel);

                    } else if (model.getCurrency().equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")){

                        gemsModel.setActualPrice(model.getActualPrice());
                        gemsModel.setOfferPrice(model.getOfferPrice());
                        gemsModel.setCurrency(model.getCurrency());
                        gemsModel.setActualGemsCount(model.getActualGemsCount());
                        gemsModel.setOfferGemsCount(model.getOfferGemsCount());
                        gemsModel.setDiscount(model.getDiscount());
                        gemsModel.setOfferEndTime(model.getOfferEndTime());
                        gemsModel.setImage(model.getImage());
                        gemsModel.setProductId(model.getProductId());
                        gemsModelList.add(gemsModel);

                    }


                }

                gemsAdapter.notifyDataSetChanged();
            }
        });

    }
    /**
     * Same pattern as getGifts: cached offers are shown when present, and a fresh fetch always
     * follows when online.
     */
    private void getGems() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int count = mDb.gemsDao().countAllEntries();
                    if (count > 0){
                        getGemsFromDb();
                    }
                } catch (Exception e){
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
            Log.e("Exception", e.getMessage());
        }
    }

    private HashMap<String, Object> type_purchase;
    /**
     * Credits 5 gems for a watched video. The map writes sit outside the try, so a failure there
     * reaches the caller instead of showing the error toast.
     */
    private void AddAdGems(){
        type_purchase.put("Rewarded Video", "Viewed");
        // Keep this count equal to the "gems" value sent below.
        type_purchase.put("Coins", 5);
        type_purchase.put("Amount Paid", 0);
        type_purchase.put("Description", "Earned by watching video.");

        JSONObject jsonObject = new JSONObject();
        try{

            jsonObject.put("gems", 5);
            // false marks the entry as a credit to the user.
            jsonObject.put("debit", false);
            jsonObject.put("category", "Payment");
            jsonObject.put("description", "Amount paid: 0 Earned by watching video.");
            jsonObject.put("image", "https://www.iconsdb.com/icons/preview/green/video-play-xxl.png");

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN token = new POST_TOKEN(this, URI.www + "api/gems-history", jsonObject, ralneRex.WebResources.Utils.TYPE.EarnCoins, this, session.gettoken());
                // The loader is shown only once the request is actually going out. The catch below
                // hides it again if setup throws.
                Utils.showLoading(RandomAudioCallActivity.this, getResources().getString(R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(token);

            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

            }

        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    private AppDatabase mDb;
    /**
     * Fetches the profile for user_id with an empty POST body. The reply arrives as
     * TYPE.UserProfile.
     */
    private void update_profile(String user_id) {
        JSONObject body = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN token = new POST_TOKEN(this, URI.www + "api/users/get/" + user_id, body, ralneRex.WebResources.Utils.TYPE.UserProfile, this, session.gettoken());
                Utils.showLoading(RandomAudioCallActivity.this, getResources().getString(R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(token);

            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
}
