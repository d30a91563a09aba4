package com.selvevik.videocalling.activities;

import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.RalneRex.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsAdapter;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.database.AppDatabase;
import com.selvevik.videocalling.database.AppExecutors;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.DbGiftsModel;
import com.selvevik.videocalling.model.GemsModel;
import com.selvevik.videocalling.model.GiftModel;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Friend audio calling screen: messaging login, call pickup, server response handling,
 * gift and gem processing, and sending channel messages.
 */
public class NewFriendAudioCallingActivity extends BaseActivity implements Result, BillingProcessor.IBillingHandler {

    ImageView endCallIv;
    ImageView giftReceivedIv;

    String otherUserId;
    ImageView giftSentIv;
    ImageView giftSentIv2;

    LottieAnimationView giftSentAnim;
    LottieAnimationView giftSentAnim2;

    Session session;

    private Vibrator vib;

    MediaPlayer player;
    private Ringtone r;

    Bundle coin_send_bundle;

    private List<GiftModel> giftModelList;
    private GiftsAdapter giftsAdapter;
    private String selectedGiftImageUrl;
    private boolean isSuccess;
    private List<GemsModel> gemsModelList;
    private GemsAdapter gemsAdapter;
    private String gemsProductId;

    private AppDatabase mDb;

    private BillingProcessor bp;

    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;

    /**
     * Used to repeat a status check before a gem purchase. The HealthCheck reply removes the
     * runnable.
     */
    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;


    /**
     * Login uses the session id as the messaging user id. Both callbacks switch to the UI thread
     * before touching channel state. Any failure code other than the one below leaves the channel
     * uninitialized.
     */
    private void doLogin(final String token) {
        mRtmClient.login(token, session.getid(), new ResultCallback<Void>() {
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
                Log.i("solbenex", "login failed: " + errorInfo.getErrorCode());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // already logged in
                        if (errorInfo.getErrorCode() == 8) {
                            RTMInit();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports that this user, sent as userTwo, picked up the friend call. Offline devices only get
     * a toast and no request is sent.
     */
    private void call_pickup() {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("userTwo", session.getid());

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/friend-call/pick-up", parameters, ralneRex.WebResources.Utils.TYPE.CallPickUp, this, session.gettoken()));
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }

    }


    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {

        JSONObject jsonObject;
        switch (type) {
            case PerMinuteBilling:
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.getString("messageCode").contains("200")) {
                        // "user" is read with getString and parsed again. This accepts both a
                        // nested object, which org.json turns into its JSON text, and a value sent
                        // as a JSON string.
                        JSONObject userObj = new JSONObject(jsonObject.getString("user"));
                        session.setgems(userObj.getInt("gemsRemaining"));
                    }
                    // This is a separate if, not else-if. "202" does not contain "200", so a 202
                    // response only takes this path, and a 200 response only updates the balance
                    // above.
                    if (jsonObject.getString("messageCode").contains("202")) {
                        JSONObject userObj = new JSONObject(jsonObject.getString("user"));
                        boolean coinsForNext2Min = userObj.getBoolean("coinsForNext2Min");
                        if (!coinsForNext2Min) {
                            // The disconnect is scheduled before the warning and the channel
                            // message. A JSONException while building the message therefore still
                            // ends the call 3000 ms later. The no-argument Handler binds to the
                            // calling thread's Looper, so this response must arrive on a Looper
                            // thread such as the UI thread.
                            new Handler().postDelayed(() -> {
                                Utils.showShortTimeToast(this, "Call disconnected due to low coins");
                                endCallIv.performClick();
                            }, 3000);
                            try {
                                Utils.showShortTimeToast(this, "Call will be disconnected soon due to low coins");
                                // The other side is told that this user is out of coins, using the
                                // same fromUser/toUser shape as gift messages.
                                JSONObject obj = new JSONObject();
                                obj.put("type", "no_coins_for_other_user");

                                obj.put("fromUser", session.getid());
                                obj.put("toUser", otherUserId);
                                obj.put("message", "no_coins_for_other_user");
                                sendChannelMessage(String.valueOf(obj));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case SendGift:
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.getString("messageCode").equals("200")) {
                        Utils.showShortTimeToast(this, "Gift sent.");
                        session.setgems(jsonObject1.getInt("senderGems"));
                        // The channel message carries selectedGiftImageUrl, so that field must
                        // hold the chosen gift before the SendGift request is made. The balance
                        // above comes from senderGems in the response.
                        runOnUiThread(() -> {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("type", "gift_sent");

                                obj.put("fromUser", session.getid());
                                obj.put("toUser", otherUserId);
                                obj.put("message", "Gift Sent");
                                obj.put("giftUrl", selectedGiftImageUrl);
                                sendChannelMessage(String.valueOf(obj));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });

                    } else if (jsonObject1.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                        // This break leaves the whole switch, not just the if. Only a 200 response
                        // falls through to the gift animation below, so a failed or expired
                        // request never shows a sent gift.
                        break;
                    } else {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                try {
                    // A URL containing ".json" is treated as a Lottie animation and loaded
                    // asynchronously. Any other URL is loaded as a still image through Glide. Both
                    // the sent views and their second copies get the same content.
                    if (selectedGiftImageUrl.contains(".json")) {
                        LottieCompositionFactory.fromUrl(NewFriendAudioCallingActivity.this, selectedGiftImageUrl)
                                .addListener(composition -> {
                                    giftSentAnim.setComposition(composition);
                                    giftSentAnim.setVisibility(View.VISIBLE);
                                    giftSentAnim.playAnimation();

                                    giftSentAnim2.setComposition(composition);
                                    giftSentAnim2.setVisibility(View.VISIBLE);
                                    giftSentAnim2.playAnimation();
                                });
                    } else {
                        Glide.with(this).load(selectedGiftImageUrl).into(giftSentIv);
                        Glide.with(this).load(selectedGiftImageUrl).into(giftSentIv2);
                        giftSentIv.setVisibility(View.VISIBLE);
                        giftSentIv2.setVisibility(View.VISIBLE);
                    }
                    // After 3000 ms all gift views are hidden and both animations are cancelled.
                    // giftReceivedIv is hidden too, so an incoming gift shown in this window
                    // disappears with it.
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
                    }, 3000);
                } catch (Exception ignored) {

                }
                break;

            case GetGift:
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (giftModelList.size() != 0) {
                        giftModelList.clear();
                    }

                    // The delete is queued on diskIO before any insert from the loop below, and it
                    // is queued before the messageCode is checked. A non-200 or 401 reply
                    // therefore still removes every cached FRIEND gift and stores none.
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            mDb.giftsDao().deleteType("FRIEND");
                        }
                    });

                    if (jsonObject1.getString("messageCode").equals("200")) {
                        giftModelList.clear();
                        JSONArray array = jsonObject1.getJSONArray("giftsConfigs");
                        for (int i = 0; i < array.length(); i++) {
                            GiftModel giftModel = new GiftModel();
                            JSONObject jsonObject2 = array.getJSONObject(i);
                            giftModel.setId(jsonObject2.getString("_id"));
                            giftModel.setGems(jsonObject2.getInt("gems"));
                            giftModel.setDescription(jsonObject2.getString("description"));
                            giftModel.setName(jsonObject2.getString("name"));
                            giftModel.setImage(jsonObject2.getString("giftsConfigImage"));
                            giftModel.setSuperlove(jsonObject2.getInt("superLove"));
                            // Only FRIEND gifts reach the list and the local table. Every other
                            // giftType is parsed and then dropped.
                            if (jsonObject2.getString("giftType").equalsIgnoreCase("FRIEND")) {
                                giftModelList.add(giftModel);
                                // Each loop pass creates a new GiftModel, so this task copies that
                                // gift's own values and not a later one.
                                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {

                                        DbGiftsModel dbGiftsModel = new DbGiftsModel();
                                        dbGiftsModel.setId(giftModel.getId());
                                        dbGiftsModel.setGems(giftModel.getGems());
                                        dbGiftsModel.setDescription(giftModel.getDescription());
                                        dbGiftsModel.setName(giftModel.getName());
                                        dbGiftsModel.setGiftsConfigImage(giftModel.getImage());
                                        dbGiftsModel.setSuperLove(giftModel.getSuperlove());
                                        dbGiftsModel.setGiftType("FRIEND");
                                        mDb.giftsDao().insertGift(dbGiftsModel);

                                    }
                                });

                            }

                        }

                        giftsAdapter.notifyDataSetChanged();
                    } else if (jsonObject1.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    } else {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                    }
                    // Loading is hidden only when the body parses. A malformed response jumps to
                    // the catch and skips this call.
                    Utils.hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case GetGemsOffers:
                try {
                    // The old offers are cleared before the body is parsed. A malformed or failed
                    // response therefore leaves the list empty.
                    if (gemsModelList.size() != 0) {
                        gemsModelList.clear();
                    }


                    JSONObject jsonObject2 = new JSONObject(result);
                    if (jsonObject2.getString("messageCode").equals("200")) {

                        JSONArray jsonArray = jsonObject2.getJSONArray("gemsConfigs");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GemsModel gemsModel = new GemsModel();
                            JSONObject jsonObject3 = jsonArray.getJSONObject(i);


                            // An offer is kept only when its currency symbol and the lowercased
                            // local country both match one of the pairs below. For example, a "$"
                            // offer is shown only when the country contains "united states". Any
                            // other combination adds nothing, so the list can end up empty even on
                            // a 200 reply.
                            if (jsonObject3.getString("currency").equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));

                                gemsModelList.add(gemsModel);
                            } else if (jsonObject3.getString("currency").equalsIgnoreCase("$") && session.get_localCountry().toLowerCase().contains("united states")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));

                                gemsModelList.add(gemsModel);
                            } else if (jsonObject3.getString("currency").equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));

                                gemsModelList.add(gemsModel);
                            } else if (jsonObject3.getString("currency").equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));

                                gemsModelList.add(gemsModel);
                            } else if (jsonObject3.getString("currency").equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));

                                gemsModelList.add(gemsModel);
                            } else if (jsonObject3.getString("currency").equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));

                                gemsModelList.add(gemsModel);
                            } else if (jsonObject3.getString("currency").equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                                gemsModel.setActualPrice(jsonObject3.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject3.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject3.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject3.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject3.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject3.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject3.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject3.getString("image"));
                                gemsModel.setProductId(jsonObject3.getString("productId"));
                                gemsModelList.add(gemsModel);
                            }
                        }
                        gemsAdapter.notifyDataSetChanged();
                    } else if (jsonObject2.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case BuyCoins:
                try {
                    Utils.hideLoading();
                    JSONObject jsonObject2 = new JSONObject(result);
                    if (jsonObject2.getString("messageCode").equals("200")) {
                        // Both branches refresh the profile, so the shown gems come from the
                        // server whichever way the purchase went.
                        if (isSuccess) {
                            update_profile(session.getid());
                            Utils.showShortTimeToast(this, "Solbenex Coins purchased successfully.");
                        } else {
                            Utils.showShortTimeToast(this, "Solbenex Coins purchased failed.");
                            update_profile(session.getid());
                        }
                    } else if (jsonObject2.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again.");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case UserProfile:
                try {
                    Utils.hideLoading();
                    JSONObject jsonObject2 = new JSONObject(result);
                    if (jsonObject2.getString("messageCode").equals("200")) {
                        // A 200 reply overwrites both the love value and the gem count in the
                        // session. Other codes leave them unchanged.
                        session.setLove(jsonObject2.getString("love"));

                        session.setgems(jsonObject2.getInt("gems"));
                    } else if (jsonObject2.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again.");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case HealthCheck:
                Utils.hideLoading();
                // Stopping the runnable here ends the repeated checks before the purchase flow
                // starts.
                healthCheckHandler.removeCallbacks(healthCheckRunnable); // Stop further checks
                // Every HealthCheck response reaches this point whatever its body says, so a reply
                // of any kind starts the purchase. gemsProductId and coin_send_bundle must already
                // be set when the check was started, or this step throws.
                bp.purchase(this, gemsProductId);
                coin_send_bundle.putString("giftSent", "yes");
                AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);
                break;
        }
    }


    /**
     * The user id travels in the path. The posted body is an empty JSON object.
     */
    private void update_profile(String user_id) {
        JSONObject parameters = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/users/get/" + user_id, parameters, ralneRex.WebResources.Utils.TYPE.UserProfile, this, session.gettoken()));
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }

    PowerManager.WakeLock wakeLock;

    
    /**
     * Stops the incoming-call alerts and then joins the call. Vibration, ringtone and player, wake
     * lock, and the join each sit in their own try. A failure in one step, such as a wake lock
     * that was never acquired, still lets the later steps and the channel join run.
     */
    private void accept_call() {
        Log.d("aishik", "accept_call: A");
        findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_layout).setVisibility(View.VISIBLE);
        Bundle callstatus_bundle = new Bundle();
        callstatus_bundle.putString("status", "INIT");
        callstatus_bundle.putString("errorLog", "NA");
        callstatus_bundle.putString("videoReceived", "INIT");

        callstatus_bundle.putString("ownUserId", session.getid());
        callstatus_bundle.putString("callFromUserId", otherUserId);
        AnalyticsManager.logCleverTapEvent("callConnectingScreen", callstatus_bundle);
        try {
            
            if (vib != null)
                vib.cancel();
        } catch (Exception e) {
            Log.d("aishik", "accept_call: AA" + e.getLocalizedMessage());
            
        }
        Log.d("aishik", "accept_call: B");
        
        try {
            if (player != null) {
                // After release the player cannot be started again.
                player.release();
            }
            if (r != null) {
                r.stop();
            }
        } catch (Exception e) {
            Log.d("aishik", "accept_call: BA" + e.getLocalizedMessage());
        }
        Log.d("aishik", "accept_call: C");
        try {
            
            wakeLock.release();
        } catch (Exception e) {
            Log.d("aishik", "accept_call: CA " + e.getLocalizedMessage());
        }
        Log.d("aishik", "accept_call: D");
        try {
            runOnUiThread(this::initEngineAndJoinChannel);
        } catch (Exception e) {
            Log.d("aishik", "accept_call: DA " + e.getLocalizedMessage());
        }
    }

    /**
     * Needs a logged-in client and a joined channel. createMessage sits outside the try, so a
     * missing client throws to the caller, while errors from sendMessage are only printed.
     */
    private void sendChannelMessage(final String content) {
        RtmMessage message = mRtmClient.createMessage();
        message.setText(content);

        logCall5("Message", content);
        try {
            mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    logCall5("solbenex", "onSuccess: ");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    final int errorCode = errorInfo.getErrorCode();
                    runOnUiThread(() -> {
                            }
                    );
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
