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
import io.agora.rtm.RtmClient;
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
 * Call screen that takes server replies through Result and purchase events through
 * BillingProcessor.IBillingHandler.
 */
public class NewFriendCallingActivityOld extends BaseActivity implements Result, BillingProcessor.IBillingHandler {

    Session session;

    ImageView endCallIv, giftSentIv, giftReceivedIv;

    String otherUserId;
    private String gemsProductId;

    private Ringtone r;
    MediaPlayer player;


    private RtmClient mRtmClient;
    PowerManager.WakeLock wakeLock;
    LottieAnimationView giftSentAnim;
    private Vibrator vib;
    private List<GiftModel> giftModelList;
    private List<GemsModel> gemsModelList;
    private GiftsAdapter giftsAdapter;
    private GemsAdapter gemsAdapter;
    private BillingProcessor bp;
    /**
     * Removed as soon as a HealthCheck reply arrives.
     */
    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;
    /**
     * Read only when the BuyCoins reply arrives, to pick the toast.
     */
    private boolean isSuccess;
    private String selectedGiftImageUrl;
    private AppDatabase mDb;

    /**
     * Extra analytics fields sent with the "Call" event when a HealthCheck reply starts a
     * purchase.
     */
    Bundle coin_send_bundle;

    /**
     * Logs into RTM with the given token and this user's session id.
     */
    private void doLogin(String rtmToken) {

        mRtmClient.login(rtmToken, session.getid(), new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                // RTMInit always runs on the UI thread, whichever thread the SDK calls back on.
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
                        // Only error code 8 carries on to RTMInit. Any other failure code is only
                        // logged, and RTM is left without RTMInit.
                        if (errorInfo.getErrorCode() == 8) {
                            RTMInit();
                        }
                    }
                });
            }
        });
    }


    /**
     * Tells the server this user picked up the friend call, sent as userTwo. When offline only a
     * toast is shown and no request is made.
     */
    private void call_pickup() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userTwo", session.getid());

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/friend-call/pick-up", jsonObject, ralneRex.WebResources.Utils.TYPE.CallPickUp, this, session.gettoken()));

            } else
                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }

    }

    /**
     * Replies are dispatched by request type. Types without a case, such as CallPickUp, are
     * ignored. Each case catches its own parsing errors, so a bad reply never reaches the caller.
     */
    @Override
    public void getWebResponse(String jsonResult, ralneRex.WebResources.Utils.TYPE type) {
        JSONObject rootObject;
        JSONArray rootArray;

        switch (type) {
            // Any HealthCheck reply starts the purchase, whatever its body says. The pending
            // healthCheckRunnable is removed first so it does not also run after this reply.
            // coin_send_bundle must already be set, or putString throws.
            case HealthCheck:
                com.selvevik.videocalling.WebResources.Utils.hideLoading();
                healthCheckHandler.removeCallbacks(healthCheckRunnable);
                bp.purchase(this, gemsProductId);
                coin_send_bundle.putString("giftSent", "yes");
                AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);

                break;
            case GetGemsOffers:
                try {
                    // The list is cleared before parsing, so a repeated reply replaces the offers
                    // instead of appending to them.
                    if (gemsModelList.size() != 0) gemsModelList.clear();
                    rootObject = new JSONObject(jsonResult);
                    // Success needs messageCode to equal "200" exactly. The 401 check below only
                    // needs the code to contain "401". Any other code is ignored without a
                    // message.
                    if (rootObject.getString("messageCode").equals("200")) {
                        rootArray = rootObject.getJSONArray("gemsConfigs");
                        for (int i = 0; i < rootArray.length(); i++) {
                            GemsModel model = new GemsModel();
                            JSONObject jsonObject = rootArray.getJSONObject(i);
                            // An offer is kept only when its currency symbol and the lowercased
                            // local country match one of the fixed pairs below, e.g. a "₹" offer
                            // with country "India". Offers in other currencies are dropped, and a
                            // country outside these pairs gets an empty list. A missing field
                            // throws, which ends the loop before notifyDataSetChanged.
                            if (jsonObject.getString("currency").equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("$") && session.get_localCountry().toLowerCase().contains("united states")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                                model.setActualPrice(jsonObject.getString("actualPrice"));
                                model.setOfferPrice(jsonObject.getString("offerPrice"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                model.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                model.setDiscount(jsonObject.getString("discount"));
                                model.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                model.setImage(jsonObject.getString("image"));
                                model.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(model);
                            }
                        }
                        gemsAdapter.notifyDataSetChanged();

                    } else {
                        if (rootObject.getString("messageCode").contains("401")) {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Session Expired,Login again");
                            session.setIsLoggedIn(false);
                            com.selvevik.videocalling.WebResources.Utils.signOut(this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PerMinuteBilling:
                try {
                    rootObject = new JSONObject(jsonResult);
                    // On 200 only the stored gem count is updated from "user".
                    if (rootObject.getString("messageCode").contains("200")) {
                        JSONObject object = new JSONObject(rootObject.getString("user"));
                        session.setgems(object.getInt("gemsRemaining"));
                    }
                    // This check runs on its own, not as an else of the 200 check. On 202 with
                    // coinsForNext2Min false, the peer is told now and this side ends the call
                    // 3000 ms later.
                    if (rootObject.getString("messageCode").contains("202")) {
                        JSONObject object = new JSONObject(rootObject.getString("user"));
                        if(!object.getBoolean("coinsForNext2Min")){
                            new Handler().postDelayed(() -> {
                                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this,"Call disconnected due to low coins");
                                // Ending by a simulated click sends the call through the end
                                // button's normal handler rather than a separate teardown.
                                endCallIv.performClick();
                            },3000);
                            try {
                                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this,"Call will be disconnected soon due to low coins");
                                JSONObject obj = new JSONObject();
                                // toUser names the other participant, whose call will be ended for
                                // lack of coins.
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
            case BuyCoins:
                try {
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                    rootObject = new JSONObject(jsonResult);
                    if (rootObject.getString("messageCode").equals("200")) {
                        // isSuccess decides only the toast. The profile is refreshed on both paths
                        // so the gem balance is reloaded either way.
                        if (isSuccess) {
                            update_profile(session.getid());
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Solbenex Coins purchased successfully.");
                        } else {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Solbenex Coins purchased failed.");
                            update_profile(session.getid());
                        }

                    } else {
                        if (rootObject.getString("messageCode").contains("401")) {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Session Expired,Login again.");
                            session.setIsLoggedIn(false);
                            com.selvevik.videocalling.WebResources.Utils.signOut(this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Stores love and gems from a 200 reply. A 401 signs the user out.
            case UserProfile:
                try {
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                    rootObject = new JSONObject(jsonResult);
                    if (rootObject.getString("messageCode").equals("200")) {
                        session.setLove(rootObject.getString("love"));
                        session.setgems(rootObject.getInt("gems"));
                    } else {
                        if (rootObject.getString("messageCode").contains("401")) {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Session Expired,Login again.");
                            session.setIsLoggedIn(false);
                            com.selvevik.videocalling.WebResources.Utils.signOut(this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The cached FRIEND gifts are deleted before the reply code is checked, so a non-200
            // reply also leaves the cache empty. The delete is queued on diskIO before any of the
            // inserts below.
            case GetGift:
                try {
                    rootObject = new JSONObject(jsonResult);
                    if (giftModelList.size() != 0) giftModelList.clear();
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            mDb.giftsDao().deleteType("FRIEND");
                        }
                    });
                    if (rootObject.getString("messageCode").equals("200")) {
                        giftModelList.clear();
                        rootArray = rootObject.getJSONArray("giftsConfigs");
                        for (int i = 0; i < rootArray.length(); i++) {
                            GiftModel item = new GiftModel();
                            JSONObject jsonObject = rootArray.getJSONObject(i);
                            item.setId(jsonObject.getString("_id"));
                            item.setGems(jsonObject.getInt("gems"));
                            item.setDescription(jsonObject.getString("description"));
                            item.setName(jsonObject.getString("name"));
                            item.setImage(jsonObject.getString("giftsConfigImage"));
                            item.setSuperlove(jsonObject.getInt("superLove"));
                            // Only FRIEND gifts are listed and cached. Other gift types are parsed
                            // and then dropped.
                            if (jsonObject.getString("giftType").equalsIgnoreCase("FRIEND")) {
                                giftModelList.add(item);

                                // Each queued insert captures its own item, so every cached row
                                // matches the gift from its own iteration.
                                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        DbGiftsModel model = new DbGiftsModel();
                                        model.setId(item.getId());
                                        model.setGems(item.getGems());
                                        model.setDescription(item.getDescription());
                                        model.setName(item.getName());
                                        model.setGiftsConfigImage(item.getImage());
                                        model.setSuperLove(item.getSuperlove());
                                        model.setGiftType("FRIEND");
                                        mDb.giftsDao().insertGift(model);
                                    }
                                });

                            }
                        }
                        giftsAdapter.notifyDataSetChanged();
                    } else {
                        if (rootObject.getString("messageCode").contains("401")) {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Session Expired,Login again");
                            session.setIsLoggedIn(false);
                            com.selvevik.videocalling.WebResources.Utils.signOut(this);
                        } else {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.something_wrong));
                        }
                    }
                    // Loading is hidden for every reply that parses, but not when parsing throws.
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // A 200 reply updates the balance and notifies the peer, and then the sent gift is
            // shown below.
            case SendGift:
                try {
                    rootObject = new JSONObject(jsonResult);
                    if (rootObject.getString("messageCode").equals("200")) {
                        com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Gift sent.");
                        // The stored balance is taken from the server's senderGems rather than
                        // worked out locally.
                        session.setgems(rootObject.getInt("senderGems"));
                        // The peer is told through the channel, with the gift URL so it can show
                        // the same gift.
                        runOnUiThread(() -> {

                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("type", "gift_sent");
                                obj.put("fromUser", session.getid());
                                obj.put("toUser", otherUserId);
                                obj.put("message", "Gift Sent");
                                obj.put("giftUrl", selectedGiftImageUrl);
                                sendChannelMessage(String.valueOf(obj));
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                        });
                    } else {
                        if (rootObject.getString("messageCode").contains("401")) {
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Session Expired,Login again");
                            session.setIsLoggedIn(false);
                            com.selvevik.videocalling.WebResources.Utils.signOut(this);
                        } else
                            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.something_wrong));
                        // Breaks out of the switch, so the gift is only shown after a 200 reply.
                        // The catch below does the same when parsing fails.
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // show the sent gift for a few seconds
                try {
                    // URLs containing ".json" are loaded as Lottie compositions. Anything else is
                    // loaded by Glide into giftSentIv. A null URL throws here and is swallowed by
                    // the catch below.
                    if (selectedGiftImageUrl.contains(".json")) {
                        LottieCompositionFactory.fromUrl(NewFriendCallingActivityOld.this, selectedGiftImageUrl)
                                .addListener(composition -> {
                                    giftSentAnim.setComposition(composition);
                                    giftSentAnim.setVisibility(View.VISIBLE);
                                    giftSentAnim.playAnimation();

                                });
                    } else {
                        Glide.with(this)
                                .load(selectedGiftImageUrl)
                                .into(giftSentIv);
                        giftSentIv.setVisibility(View.VISIBLE);
                    }

                    // After 3000 ms both sent views and the received view are hidden, whichever
                    // one was shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            giftSentAnim.setVisibility(View.GONE);
                            giftReceivedIv.setVisibility(View.GONE);
                            giftSentIv.setVisibility(View.GONE);
                            giftSentAnim.cancelAnimation();
                        }
                    }, 3000);
                } catch (Exception e) {
                    // the animation is optional; failures are ignored
                }
                break;
            default:
                break;
        }
    }


    /**
     * Fetches the user's profile with an empty POST body. The reply comes back as UserProfile and
     * updates love and gems in the session.
     */
    private void update_profile(String uid) {

        JSONObject jsonObject = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/users/get/" + uid, jsonObject, ralneRex.WebResources.Utils.TYPE.UserProfile, this, session.gettoken()));

            } else
                com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.hideLoading();
            com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }


    /**
     * Moves from ringing to connecting. It shows the connecting layout and logs the INIT analytics
     * event, then stops the alerts, releases the wake lock and joins the channel.
     */
    private void accept_call() {
        Log.d("callflow", "accept_call: A");
        findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connecting_layout).setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        bundle.putString("status", "INIT");
        bundle.putString("errorLog", "NA");
        bundle.putString("videoReceived", "INIT");
        bundle.putString("ownUserId", session.getid());
        bundle.putString("callFromUserId", otherUserId);
        AnalyticsManager.logCleverTapEvent("callConnectingScreen", bundle);

        // Each teardown step has its own try, so one failing step does not stop the later ones or
        // the channel join.
        try {
            if (vib != null) vib.cancel();
        } catch (Exception e) {
            Log.d("callflow", "accept_call: AA" + e.getLocalizedMessage());
        }

        Log.d("callflow", "accept_call: B");
        try {
            // The player is released, not stopped, so it cannot be started again after this.
            if (player != null) player.release();
            if (r != null) r.stop();
        } catch (Exception e) {
            Log.d("callflow", "accept_call: BA" + e.getLocalizedMessage());
        }

        Log.d("callflow", "accept_call: C");
        try {
            // WakeLock.release throws if the lock is not held. The catch keeps that from stopping
            // the join below.
            wakeLock.release();
        } catch (Exception e) {
            Log.d("callflow", "accept_call: CA " + e.getLocalizedMessage());
        }

        Log.d("callflow", "accept_call: D");

        try {
            // runOnUiThread runs the join at once when already on the UI thread, otherwise it
            // posts it.
            runOnUiThread(() -> initEngineAndJoinChannel());
        } catch (Exception e) {
            Log.d("callflow", "accept_call: DA " + e.getLocalizedMessage());
        }

    }

}
