package com.selvevik.videocalling.activities;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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

public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {

    private SurfaceView remoteVideoView, localVideoView;
    private static String callHistoryId = "";
    private Session session;
    private RtcEngine mRtcEngine;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    private AppDatabase mDb;
    private GemsAdapter gemsAdapter;
    private GiftsAdapter giftsAdapter;
    private List<GemsModel> gemsModelList;
    private List<GiftModel> giftModelList;
    RelativeLayout remoteVideoContainer;
    FrameLayout localVideoContainer;

    private HashMap<String, Object> type_purchase;

    private void update_profile(String user_id) {

        JSONObject object = new JSONObject();

        try {

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN post = new POST_TOKEN(this, URI.www + "api/users/get" + "/" + user_id, object, ralneRex.WebResources.Utils.TYPE.UserProfile, this, session.gettoken());

                Utils.showLoading(this, getResources().getString(R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(post);


            } else
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }


    private void AddAdGems() {
        type_purchase.put("Rewarded Video", "Viewed");
        type_purchase.put("Coins", 5);
        type_purchase.put("Amount Paid", 0);
        type_purchase.put("Description", "Earned by watching video.");

        JSONObject object = new JSONObject();

        try {
            object.put("gems", 5);
            object.put("debit", false);
            object.put("category", "Payment");
            object.put("description", "Amount paid: " + 0 + " " + "Earned by watching video.");
            object.put("image", "https://www.iconsdb.com/icons/preview/green/video-play-xxl.png");

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN post_token = new POST_TOKEN(this, URI.www + "api/gems-history", object, ralneRex.WebResources.Utils.TYPE.EarnCoins, this, session.gettoken());
                Utils.showLoading(this, getResources().getString(R.string.logging_in), false);
                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }


    private void startNewCall(String upChannelName, String downChannelName, int toUid, String matchedUserRtmId) {
        setupLocalVideo();
        joinChannel(upChannelName, downChannelName, toUid);
    }

    private void setupLocalVideo() {
        runOnUiThread(() -> {
            localVideoView = RtcEngine.CreateRendererView(getBaseContext());
            localVideoView.setZOrderMediaOverlay(true);
            localVideoContainer.addView(localVideoView);
            mRtcEngine.setupLocalVideo(new VideoCanvas(localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        });
    }

    private void setupRemoteVideo(int uid) {
        ViewGroup parent = remoteVideoContainer;
        View view = null;
        for (int i = 0, size = parent.getChildCount(); i < size; i++) {
            View v = parent.getChildAt(i);
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }
        if (view != null) {
            return;
        }
        remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
        parent.addView(remoteVideoView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteVideoView.setTag(uid);
    }

    private void joinChannel(String upChannelName, String downChannelName, int toUid) {
        Log.e("RTC token", upChannelName);
        Log.e("RTC channel", downChannelName);
        Log.e("RTC uid", "" + toUid);
        mRtcEngine.joinChannel(upChannelName.trim(), downChannelName.trim(), "Extra Optional Data", toUid);
    }

    private void sendJoinChannelMessage(JSONObject body) {
        RtmMessage message = mRtmClient.createMessage();
        message.setText(String.valueOf(body));

        Log.e("Message", String.valueOf(body));

        if (mRtmChannel != null) {
            mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    Log.e("solbenex_log", "onSuccess: MESSAGE SENT");

                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("callHistId", callHistoryId);
                        obj.put("rtmComm", true);
                        obj.put("channel", body.getString("channel"));
                        obj.put("error", false);
                        obj.put("log", "Sent rtm message with call details to matched user.");

                        sendCallLogs(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    int errorCode = errorInfo.getErrorCode();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String msg = "";
                            switch (errorCode) {
                                case 1:
                                    msg = "Failed to deliver message";
                                    break;
                                case 2:
                                    msg = "Message Error Timeout";
                                    break;
                            }

                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("callHistId", callHistoryId);
                                obj.put("channel", body.getString("channel"));
                                obj.put("error", true);
                                obj.put("rtmComm", false);
                                obj.put("log", "Error sending rtm call details to matched user: " + msg);

                                sendCallLogs(obj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

        }
    }

    private void sendCallLogs(JSONObject body) {
        if(session.getIsApi()) {
            try {
                if (body.getString("callHistId").length() > 0) {
                    try {
                        Log.e("Body", String.valueOf(body));

                        if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                            ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(RandomCallActivity.this, URI.www + "api/matches" + "/updateCallStats", body, ralneRex.WebResources.Utils.TYPE.CallLogs, RandomCallActivity.this, session.gettoken()));
                        } else
                            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));
                    } catch (Exception e) {
                        Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
                        e.printStackTrace();
                        Log.e("Exception", e.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendChannelMessage(String message) {
        RtmMessage rtmMessage = mRtmClient.createMessage();
        rtmMessage.setText(message);

        Log.e("Message", message);

        if (mRtmChannel != null) {
            mRtmChannel.sendMessage(rtmMessage, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    Log.e("solbenex_log", "onSuccess: MESSAGE SENT");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                    int errorCode = errorInfo.getErrorCode();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
            });

        }
    }

    private void leaveChannel(String downChannelName) {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    private void sendGift(String receiverId, int superLove, int type) {
        JSONObject object = new JSONObject();

        try {
            object.put("receiver", receiverId);
            object.put("superLove", superLove);
            object.put("gems", type);


            Log.e("Body", String.valueOf(object));

            if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(RandomCallActivity.this, URI.www + "api/gifts-history", object, ralneRex.WebResources.Utils.TYPE.SendGift, RandomCallActivity.this, session.gettoken()));
            } else
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));

        } catch (Exception e) {
            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    private void getGiftsFromDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                giftModelList.clear();
                List<DbGiftsModel> gifts = mDb.giftsDao().getGifts();
                for (DbGiftsModel gift : gifts) {
                    GiftModel model = new GiftModel();
                    model.setId(gift.getId());
                    model.setGems(gift.getGems());
                    model.setDescription(gift.getDescription());
                    model.setName(gift.getName());
                    model.setImage(gift.getGiftsConfigImage());
                    model.setSuperlove(gift.getSuperLove());
                    if (gift.getGiftType().equalsIgnoreCase("RANDOM")){
                        giftModelList.add(model);
                    }
                }

                giftsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getGifts() {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDb.giftsDao().countAllEntries() > 0) {
                        getGiftsFromDb();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new GET_TOKEN(RandomCallActivity.this, URI.www + "api/gifts-config", ralneRex.WebResources.Utils.TYPE.GetGift, RandomCallActivity.this, session.gettoken()));
            } else
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));

        } catch (Exception e) {
            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    private void getGemsFromDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                gemsModelList.clear();
                List<DbGemModel> gems = mDb.gemsDao().getGems();
                for (DbGemModel gem : gems) {

                    GemsModel model = new GemsModel();
                    if (gem.getCurrency().equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")) {
                        model.setActualPrice(gem.getActualPrice());
                        model.setOfferPrice(gem.getOfferPrice());
                        model.setCurrency(gem.getCurrency());
                        model.setActualGemsCount(gem.getActualGemsCount());
                        model.setOfferGemsCount(gem.getOfferGemsCount());
                        model.setDiscount(gem.getDiscount());
                        model.setOfferEndTime(gem.getOfferEndTime());
                        model.setImage(gem.getImage());
                        model.setProductId(gem.getProductId());
                        gemsModelList.add(model);

                    } else if (gem.getCurrency().equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")) {
                        model.setActualPrice(gem.getActualPrice());
                        model.setOfferPrice(gem.getOfferPrice());
                        model.setCurrency(gem.getCurrency());
                        model.setActualGemsCount(gem.getActualGemsCount());
                        model.setOfferGemsCount(gem.getOfferGemsCount());
                        model.setDiscount(gem.getDiscount());
                        model.setOfferEndTime(gem.getOfferEndTime());
                        model.setImage(gem.getImage());
                        model.setProductId(gem.getProductId());
                        gemsModelList.add(model);
                    } else if (gem.getCurrency().equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")) {
                        model.setActualPrice(gem.getActualPrice());
                        model.setOfferPrice(gem.getOfferPrice());
                        model.setCurrency(gem.getCurrency());
                        model.setActualGemsCount(gem.getActualGemsCount());
                        model.setOfferGemsCount(gem.getOfferGemsCount());
                        model.setDiscount(gem.getDiscount());
                        model.setOfferEndTime(gem.getOfferEndTime());
                        model.setImage(gem.getImage());
                        model.setProductId(gem.getProductId());
                        gemsModelList.add(model);
                    } else if (gem.getCurrency().equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")) {
                        model.setActualPrice(gem.getActualPrice());
                        model.setOfferPrice(gem.getOfferPrice());
                        model.setCurrency(gem.getCurrency());
                        model.setActualGemsCount(gem.getActualGemsCount());
                        model.setOfferGemsCount(gem.getOfferGemsCount());
                        model.setDiscount(gem.getDiscount());
                        model.setOfferEndTime(gem.getOfferEndTime());
                        model.setImage(gem.getImage());
                        model.setProductId(gem.getProductId());
                        gemsModelList.add(model);
                    } else if (gem.getCurrency().equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                        model.setActualPrice(gem.getActualPrice());
                        model.setOfferPrice(gem.getOfferPrice());
                        model.setCurrency(gem.getCurrency());
                        model.setActualGemsCount(gem.getActualGemsCount());
                        model.setOfferGemsCount(gem.getOfferGemsCount());
                        model.setDiscount(gem.getDiscount());
                        model.setOfferEndTime(gem.getOfferEndTime());
                        model.setImage(gem.getImage());
                        model.setProductId(gem.getProductId());
                        gemsModelList.add(model);
                    } else if (gem.getCurrency().equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                        model.setActualPrice(gem.getActualPrice());
                        model.setOfferPrice(gem.getOfferPrice());
                        model.setCurrency(gem.getCurrency());
                        model.setActualGemsCount(gem.getActualGemsCount());
                        model.setOfferGemsCount(gem.getOfferGemsCount());
                        model.setDiscount(gem.getDiscount());
                        model.setOfferEndTime(gem.getOfferEndTime());
                        model.setImage(gem.getImage());
                        model.setProductId(gem.getProductId());
                        gemsModelList.add(model);
                    }
                }

                gemsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getGems() {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDb.gemsDao().countAllEntries() > 0) {
                        getGemsFromDb();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new GET_TOKEN(RandomCallActivity.this, URI.www + "api/gems-config", ralneRex.WebResources.Utils.TYPE.GetGemsOffers, RandomCallActivity.this, session.gettoken()));
            } else
                Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.no_internet));

        } catch (Exception e) {
            Utils.showShortTimeToast(RandomCallActivity.this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }
}
