package com.selvevik.videocalling.activities;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RalneRex.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsAdapter;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.database.AppDatabase;
import com.selvevik.videocalling.database.AppExecutors;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.DbGiftsModel;
import com.selvevik.videocalling.model.GemsModel;
import com.selvevik.videocalling.model.GiftModel;
import com.selvevik.videocalling.model.VcModel;
import io.agora.rtm.RtmChannel;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;

public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {
    TextView connectedUserLoveTv, connectedUserLocationTv, connectedUserName, remoteUserLoveTv;
    LinearLayout layoutUserInfo, footerLayout;
    ImageView sendLoveIv, addFriendIv, giftSentIv, giftSentIv2, giftReceivedIv;
    ProgressBar sendLoveProgressBar, addFriendProgressBar;
    LottieAnimationView giftSentAnim, giftSenderAnim, giftSentAnim2;
    JSONObject imageObject;
    private boolean isSuccess;
    private String gemsProductId;
    Bundle coin_send_bundle;
    private boolean finish;
    /**
     * Static, so the flag is shared by every instance of this activity for the life of the
     * process. CreateMatch responses are ignored while it is false.
     */
    private static boolean active = true;
    private static boolean showToast = true;
    private static boolean useApi = true;
    boolean isRemoteVideoConnected;
    private Session session;
    private String userPlaceholderUrl, remoteUserLocation, remoteUserGender, selectedGiftImageUrl, remoteUserId, localUserId;
    private List<VcModel> messagesModelList;
    private List<GemsModel> gemsModelList;
    private List<GiftModel> giftModelList;
    private GiftsAdapter giftsAdapter;
    private GemsAdapter gemsAdapter;
    /**
     * Set from SystemClock.uptimeMillis() when a match is made. This clock ignores wall-clock
     * changes but stops during deep sleep.
     */
    private long startTime;
    private boolean isFriend = false;
    private PopupWindow popup_report;
    RelativeLayout friendRequestSentLayout;
    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;
    private RtmChannel mRtmChannel;
    Handler connectionFailedHandler;
    Runnable connectionFailedRunnable;
    /**
     * Static timeout state, the last channel and the call-history id outlive any single activity
     * instance.
     */
    private static Runnable timeOutRunnable;
    /**
     * A Handler built without a Looper binds to the Looper of the thread that first initializes
     * this class.
     */
    private static Handler timeOutHandler = new Handler();
    private static String channel, callHistoryId = "";
    /**
     * Passed straight to postDelayed, so it is in milliseconds.
     */
    private int waitingTime;
    private boolean inCall, isOpen;
    private AppDatabase mDb;
    private BillingProcessor bp;
    private String locationValue;

    @Override
    public void getWebResponse(String res, ralneRex.WebResources.Utils.TYPE type) {
        switch (type) {
            case BuyCoins:
                try {
                    Log.d("Coins", res);
                    Utils.hideLoading();
                    JSONObject jo3;
                    jo3 = new JSONObject(res);
                    if (jo3.getString("messageCode").equals("200")) {
                        // Both outcomes refresh the profile. isSuccess only picks the toast.
                        if (isSuccess) {
                            update_profile(session.getid());
                            Utils.showShortTimeToast(this, "Solbenex Coins purchased successfully.");
                        } else {
                            Utils.showShortTimeToast(this, "Solbenex Coins purchased failed.");
                            update_profile(session.getid());
                        }

                    } else if (jo3.getString("messageCode").contains("401")) {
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
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    if (jo3.getString("messageCode").equals("200")) {
                        // love and totalEarnings are stored as strings and gems as an int. getInt
                        // throws if gems is missing or not numeric.
                        session.setLove(jo3.getString("love"));
                        session.setgems(jo3.getInt("gems"));
                        session.settotalEarnings(jo3.getString("totalEarnings"));

                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again.");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CreateMatch:
                // A 200 starts a match. Per-match state is reset before the new user's fields are
                // read.
                if (active) {
                    try {
                        JSONObject response = new JSONObject(res);
                        if (response.getString("messageCode").equals("200")) {
                            isRemoteVideoConnected = false;
                            messagesModelList.clear();
                            nullifyConnectedViewsAndValues();
                            JSONObject userJson = new JSONObject(response.getString("user"));
                            // Parsed on its own so a missing or malformed profileImage does not
                            // abort the match. updateUi falls back to the placeholder URL only
                            // when imageObject is null.
                            try {
                                imageObject = new JSONObject(userJson.getString("profileImage"));
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            callHistoryId = response.getString("userCallHistId");
                            remoteUserId = userJson.getString("_id");
                            remoteUserGender = userJson.getString("gender");
                            remoteUserLocation = userJson.getString("country");
                            localUserId = session.getid();
                            connectedUserName.setText(userJson.getString("name"));
                            connectedUserLoveTv.setText(userJson.getString("love"));
                            connectedUserLocationTv.setText(userJson.getString("country"));
                            startTime = SystemClock.uptimeMillis();
                            layoutUserInfo.setVisibility(View.VISIBLE);

                            // Friend state is decided by whether the session friend list contains
                            // the remote user's id.
                            if (session.get_friendlist().contains(remoteUserId)) {
                                isFriend = true;
                                addFriendIv.setVisibility(View.VISIBLE);
                                friendRequestSentLayout.setVisibility(View.GONE);
                                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));

                            } else {
                                isFriend = false;
                                addFriendIv.setVisibility(View.VISIBLE);
                                friendRequestSentLayout.setVisibility(View.GONE);
                                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));
                            }

                            try {
                                JSONObject callerJsonObj = new JSONObject();


                                JSONObject userJsonObj = new JSONObject();
                                callerJsonObj.put("type", "join_room");
                                callerJsonObj.put("fromUser", session.getid());
                                callerJsonObj.put("toUser", remoteUserId);
                                callerJsonObj.put("roomId", userJson.getString("roomId"));
                                callerJsonObj.put("randomCall", true);
                                callerJsonObj.put("ignoreNotification", true);

                                userJsonObj.put("callerName", session.getname());
                                userJsonObj.put("callerCountry", session.getcountry());
                                userJsonObj.put("callerLove", session.getLove());
                                userJsonObj.put("callerProfilePic", session.getprofileimage());
                                userJsonObj.put("callerUsername", session.getusername());
                                userJsonObj.put("callerid", session.getid());
                                userJsonObj.put("type", "join_room");
                                userJsonObj.put("token", response.getString("userTwoToken"));
                                userJsonObj.put("channel", response.getString("channel"));
                                userJsonObj.put("uid", response.getInt("userTwoUniqueId"));
                                userJsonObj.put("tokenRtm", response.getString("tokenRtm"));
                                userJsonObj.put("callHistoryId", response.getString("matchUserCallHistId"));
                                channel = response.getString("channel");
                                // The channel from the previous match is left before the new room
                                // is joined, so the two are not held together.
                                if (mRtmChannel != null) {
                                    mRtmChannel.leave(null);
                                }
                                // No channel is created once finish is set.
                                if (!finish) {
                                    createAndJoinChannelFirst(userJson.getString("roomId"), userJsonObj);
                                }
                                // Polls every 100 ms and leaves the channel once the activity is no longer active
                                final Handler checkActive = new Handler();
                                checkActive.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!active) {
                                            leaveChannel("E");
                                        }
                                        checkActive.postDelayed(this, 100);
                                    }
                                }, 100);

                                updateUi(userJson.getString("name"),
                                        userJson.getString("country"),
                                        userJson.getString("love"),
                                        imageObject == null ? userPlaceholderUrl : imageObject.getString("url"),
                                        userJson.getString("userName"));
                                // This side joins with userOneToken and userOneUniqueId. The
                                // payload built for the peer carries the userTwo token and uid and
                                // matchUserCallHistId instead.
                                startNewCall(response.getString("userOneToken"), response.getString("channel"),
                                        response.getInt("userOneUniqueId"), response.getString("tokenRtm"));

                                callerJsonObj.put("data", userJsonObj);

                                // Re-applies the friend icon from the session friend list 200 ms
                                // later. It does nothing once finish is set.
                                new Handler().postDelayed(() -> {
                                    if (!finish) {
                                        try {
                                            if (session.get_friendlist().contains(remoteUserId)) {
                                                isFriend = true;
                                                addFriendIv.setVisibility(View.VISIBLE);
                                                friendRequestSentLayout.setVisibility(View.GONE);
                                                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                                            } else {
                                                isFriend = false;
                                                addFriendIv.setVisibility(View.VISIBLE);
                                                friendRequestSentLayout.setVisibility(View.GONE);
                                                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Log.e("Finish", "Destroyed");
                                    }

                                }, 200);

                                // Arms the connection-failure callback waitingTime ms after the
                                // call is started.
                                connectionFailedHandler.postDelayed(connectionFailedRunnable, waitingTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (response.getString("messageCode").contains("201")) {
                            // On 201 the search stays open and a timeout is scheduled instead of a
                            // call.
                            isOpen = true;
                            if (showToast) {
                                Utils.showShortTimeToast(this, "Searching User...");
                            }
                            // The handler and runnable are static, so every instance shares them,
                            // and each 201 response replaces them.
                            timeOutHandler = new Handler();
                            timeOutRunnable = () -> {
                                if (!inCall) {
                                    if (isOpen) {
                                        Bundle b = new Bundle();
                                        b.putString("MatchFound", "False");
                                        b.putString("selected_gender", session.getpref_gender());
                                        b.putString("selected_region", session.getpref_country());
                                        b.putInt("coin_balance", session.getgems());
                                        AnalyticsManager.logCleverTapEvent("MatchScreen", b);
                                        endCall("Timer Completed", true, false);
                                        // A locationValue of "Global" shows the try-later message.
                                        // Any other value suggests a broader filter.
                                        if(locationValue.equals("Global")) {
                                            if (showToast) {
                                                Utils.showShortTimeToast(this, "No user found,please try again later.");
                                            }
                                        }else {
                                            if (showToast) {
                                                Utils.showShortTimeToast(this, "No user found,change to a broader filter.");
                                            }
                                        }
                                        Log.e("solbenex_log", "timer completed.");
                                    }
                                } else {
                                    Log.e("solbenex_log", "in-call time completed." + inCall);
                                }
                            };
                            // getCallEndTime() is in seconds, so a value of 30 posts the timeout
                            // at 30000 ms. When it fires during a call it only logs. Outside a
                            // call with isOpen set, it logs MatchFound False and ends the search.
                            timeOutHandler.postDelayed(timeOutRunnable, session.getCallEndTime() * 1000);
                        } else if (response.getString("messageCode").contains("202")) {
                            // On 202 the purchase popup is shown and the search ends.
                            purchase_gems_popup();
                            endCall("No Gems", true, false);
                        } else if (response.getString("messageCode").contains("401")) {
                            Utils.showShortTimeToast(this, "Session Expired,Login again");
                            session.setIsLoggedIn(false);
                            Utils.signOut(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                break;
            case PerMinuteBilling:
                try {
                    JSONObject jo3;
                    jo3 = new JSONObject(res);
                    Log.e("solbenex_log", "PerMinuteBilling: " + jo3);
                    // On 202 the call ends if the wallet in "user" is the local user's own.
                    // Otherwise the peer is told to leave the match.
                    if (jo3.getString("messageCode").contains("202")) {
                        JSONObject wallet = new JSONObject(jo3.getString("user"));

                        if (wallet.getString("id").equals(session.getid())) {
                            endCall("purchase_gems_popup", true, false);
                        } else {
                            try {
                                // The whole server response is forwarded, so the peer receives the
                                // billing fields along with the routing keys added here.
                                jo3.put("type", "remove_from_match");
                                jo3.put("fromUser", session.getid());
                                jo3.put("toUser", remoteUserId);
                                jo3.put("message", "remove_from_match");
                                // Channel sends in the billing cases are gated by the static
                                // useApi flag.
                                if (useApi) {
                                    sendChannelMessage(String.valueOf(jo3));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else if (jo3.getString("messageCode").contains("200")) {

                        JSONObject wallet = jo3.getJSONObject("userOne");
                        // The local gem count comes from userTwo's gemsRemaining, while the
                        // update_gems message below gives the peer userOne's gemsRemaining. Keep
                        // the two sides paired if the payload layout changes.
                        JSONObject wallet2 = jo3.getJSONObject("userTwo");
                        boolean user1HasC4m = wallet.getBoolean("coinsForNext2Min");
                        boolean user2HasC4m = wallet2.getBoolean("coinsForNext2Min");
                        // jo3 is reused for every outgoing message here. Type, fromUser, toUser
                        // and message are overwritten before each send, and each send serializes
                        // the object at once, so each message carries the type set just before it.
                        // Moving a send after a later put would change what the peer receives.
                        if (!user2HasC4m) {
                            Utils.showShortTimeToast(this, "Call will be disconnected soon due to low coins");
                            try {
                                jo3.put("type", "no_coins_for_other_user");
                                jo3.put("fromUser", session.getid());
                                jo3.put("toUser", remoteUserId);
                                jo3.put("message", "no_coins_for_other_user");
                                if (useApi) {
                                    sendChannelMessage(String.valueOf(jo3));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (!user1HasC4m) {
                            try {
                                jo3.put("type", "no_coins_for_user");
                                jo3.put("fromUser", session.getid());
                                jo3.put("toUser", remoteUserId);
                                jo3.put("message", "no_coins_for_user");
                                if (useApi) {
                                    sendChannelMessage(String.valueOf(jo3));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        session.setgems(wallet2.getInt("gemsRemaining"));
                        try {
                            jo3.put("type", "update_gems");
                            jo3.put("fromUser", session.getid());
                            jo3.put("toUser", remoteUserId);
                            jo3.put("gemsRemaining", wallet.getInt("gemsRemaining"));
                            jo3.put("message", "Update gems");
                            if (useApi) {
                                sendChannelMessage(String.valueOf(jo3));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UpdateCall:
                try {
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    Log.e("solbenex_log", "UpdateCall: " + jo3);
                    // Any code that does not contain 200 ends the call with the purchase reason.
                    if (jo3.getString("messageCode").contains("200")) {

                        JSONObject wallet = jo3.getJSONObject("userOne");
                        JSONObject wallet2 = jo3.getJSONObject("userTwo");
                        session.setgems(wallet2.getInt("gemsRemaining"));
                        if (useApi) {
                            try {
                                jo3.put("type", "update_gems");
                                jo3.put("fromUser", session.getid());
                                jo3.put("toUser", remoteUserId);
                                jo3.put("gemsRemaining", wallet.getInt("gemsRemaining"));
                                jo3.put("message", "Update gems");
                                sendChannelMessage(String.valueOf(jo3));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        endCall("purchase_gems_popup", true, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SendGift:
                try {
                    JSONObject jo3;
                    jo3 = new JSONObject(res);
                    Log.e("solbenex_log", "SendGift: " + jo3);
                    jo3.getString("messageCode");
                    jo3.optString("messageCode");
                    if (jo3.getString("messageCode").equals("200")) {
                        Utils.showShortTimeToast(this, "Gift sent.");
                        footerLayout.setVisibility(View.VISIBLE);
                        // The sender's gem balance is taken from senderGems before the peer is
                        // told about the gift.
                        session.setgems(jo3.getInt("senderGems"));
                        try {
                            JSONObject callerJsonObj = new JSONObject();
                            callerJsonObj.put("type", "gift_sent");
                            callerJsonObj.put("fromUser", session.getid());
                            callerJsonObj.put("toUser", remoteUserId);
                            callerJsonObj.put("message", "Gift Sent");
                            callerJsonObj.put("giftUrl", selectedGiftImageUrl);
                            if (useApi) {
                                sendChannelMessage(String.valueOf(callerJsonObj));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                        break;
                    } else {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // Only reached when the gift was sent successfully
                try {
                    // A URL containing ".json" is loaded asynchronously as a Lottie composition
                    // and played on both sent views. Any other URL is loaded as an image with
                    // Glide.
                    if (selectedGiftImageUrl.contains(".json")) {
                        LottieCompositionFactory.fromUrl(this, selectedGiftImageUrl).addListener(composition -> {
                            giftSentAnim.setComposition(composition);
                            giftSentAnim.setVisibility(View.VISIBLE);
                            giftSentAnim.playAnimation();
                            giftSentAnim2.setComposition(composition);
                            giftSentAnim2.setVisibility(View.VISIBLE);
                            giftSentAnim2.playAnimation();
                        });
                    } else {
                        Glide.with(RandomAudioCallActivity.this).load(selectedGiftImageUrl).into(giftSentIv2);
                        giftSentIv2.setVisibility(View.VISIBLE);
                        Glide.with(RandomAudioCallActivity.this).load(selectedGiftImageUrl).into(giftSentIv);
                        giftSentIv.setVisibility(View.VISIBLE);
                    }
                    // After 3000 ms every gift view, including giftReceivedIv, is hidden and both
                    // animations are cancelled.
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
                } catch (Exception e) {
                }
                break;
            case GetGift:
                try {
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    if (giftModelList.size() != 0) {
                        giftModelList.clear();
                    }
                    // The cached RANDOM gifts are deleted for every response that parses, even one
                    // without 200. The deletion is queued on the disk executor before any insert.
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            mDb.giftsDao().deleteType("RANDOM");
                        }
                    });

                    if (jo3.getString("messageCode").equals("200")) {
                        giftModelList.clear();
                        JSONArray ja = jo3.getJSONArray("giftsConfigs");
                        for (int i = 0; i < ja.length(); i++) {
                            GiftModel model = new GiftModel();
                            JSONObject jo = ja.getJSONObject(i);
                            model.setId(jo.getString("_id"));
                            model.setGems(jo.getInt("gems"));
                            model.setDescription(jo.getString("description"));
                            model.setName(jo.getString("name"));
                            model.setImage(jo.getString("giftsConfigImage"));
                            model.setSuperlove(jo.getInt("superLove"));
                            // Only RANDOM gifts are shown and cached, and other gift types are
                            // dropped. Each insert is queued as its own disk task.
                            if (jo.getString("giftType").equalsIgnoreCase("RANDOM")) {
                                giftModelList.add(model);
                                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        DbGiftsModel dbModel = new DbGiftsModel();
                                        dbModel.setId(model.getId());
                                        dbModel.setGems(model.getGems());
                                        dbModel.setDescription(model.getDescription());
                                        dbModel.setName(model.getName());
                                        dbModel.setGiftsConfigImage(model.getImage());
                                        dbModel.setSuperLove(model.getSuperlove());
                                        dbModel.setGiftType("RANDOM");
                                        mDb.giftsDao().insertGift(dbModel);
                                    }
                                });
                            }
                        }
                        giftsAdapter.notifyDataSetChanged();

                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    } else {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GetGemsOffers:
                try {
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    if (jo3.getString("messageCode").equals("200")) {
                        JSONArray ja = jo3.getJSONArray("gemsConfigs");
                        // The previous offers are cleared only on a 200, so a failed response
                        // keeps the old list.
                        if (gemsModelList.size() != 0) {
                            gemsModelList.clear();
                        }
                        for (int i = 0; i < ja.length(); i++) {
                            GemsModel model = new GemsModel();
                            JSONObject jo = ja.getJSONObject(i);
                            // An offer is kept only when its currency symbol and the local country
                            // match one of the pairs below. The country is lowercased and matched
                            // as a substring, so "United States of America" matches "united
                            // states". A "$" offer for any other country is dropped, and the list
                            // ends up empty when no pair matches.
                            if (jo.getString("currency").equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jo.getString("currency").equalsIgnoreCase("$") && session.get_localCountry().toLowerCase().contains("united states")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jo.getString("currency").equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jo.getString("currency").equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jo.getString("currency").equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jo.getString("currency").equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            } else if (jo.getString("currency").equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                                model.setActualPrice(jo.getString("actualPrice"));
                                model.setOfferPrice(jo.getString("offerPrice"));
                                model.setCurrency(jo.getString("currency"));
                                model.setActualGemsCount(jo.getString("actualGemsCount"));
                                model.setOfferGemsCount(jo.getString("offerGemsCount"));
                                model.setDiscount(jo.getString("discount"));
                                model.setOfferEndTime(jo.getString("offerEndTime"));
                                model.setImage(jo.getString("image"));
                                model.setProductId(jo.getString("productId"));
                                gemsModelList.add(model);
                            }
                        }
                        gemsAdapter.notifyDataSetChanged();

                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SendLove:
                try {
                    // The progress bar is hidden before parsing, so it goes away on every outcome,
                    // including a parse failure.
                    sendLoveProgressBar.setVisibility(View.GONE);
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    if (jo3.getString("messageCode").equals("200")) {
                        sendLoveIv.setVisibility(View.GONE);
                        Utils.showShortTimeToast(this, "Love Sent.");
                        // Adds one to the shown love count, so "12" becomes "13". If the text is
                        // not an integer, the parse throws after the icon is hidden and the toast
                        // shown, and the animation is skipped.
                        remoteUserLoveTv.setText(String.valueOf(Integer.parseInt(remoteUserLoveTv.getText().toString()) + 1));
                        giftSenderAnim.playAnimation();
                        giftSenderAnim.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftSenderAnim.setVisibility(View.GONE);
                                giftSenderAnim.cancelAnimation();
                            }
                        }, 3000);

                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    } else {
                        sendLoveIv.setVisibility(View.VISIBLE);
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AddFriend:
                try {
                    Utils.hideLoading();
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    // Each code leaves the add-friend controls in one state. 301 and unknown codes
                    // restore the add icon, 200 and 302 show the request-sent layout, and 304
                    // marks the user as a friend.
                    if (jo3.getString("messageCode").contains("301")) {
                        Utils.showShortTimeToast(this, "Invalid username");
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                    } else if (jo3.getString("messageCode").contains("200")) {
                        Utils.showShortTimeToast(this, "Friend request has been sent.");
                        try {
                            jo3.put("type", "friend_request");
                            jo3.put("fromUser", session.getid());
                            jo3.put("toUser", remoteUserId);
                            // The request id is taken from the response's _id and relayed to the
                            // peer. This send is not gated by useApi.
                            jo3.put("requestId", jo3.getString("_id"));
                            jo3.put("message", "Request Send");
                            sendChannelMessage(String.valueOf(jo3));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        addFriendIv.setVisibility(View.GONE);
                        friendRequestSentLayout.setVisibility(View.VISIBLE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (jo3.getString("messageCode").contains("302")) {
                        Utils.showShortTimeToast(this, "Friend request already sent.");
                        addFriendIv.setVisibility(View.GONE);
                        friendRequestSentLayout.setVisibility(View.VISIBLE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (jo3.getString("messageCode").contains("304")) {
                        Utils.showShortTimeToast(this, "User already added as friend.");
                        isFriend = true;
                        addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.session_expired));
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    } else {
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ReportUser:
                try {
                    Utils.hideLoading();
                    JSONObject jo3;
                    jo3 = new JSONObject(res);

                    if (jo3.getString("messageCode").equals("200")) {
                        // Only a 200 closes the report popup and ends the call. Other codes leave
                        // the popup open.
                        popup_report.dismiss();
                        Utils.showShortTimeToast(this, "Reported Successfully.");
                        endCall("ReportUser", false, false);
                    } else if (jo3.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    } else {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case HealthCheck:
                Utils.hideLoading();
                // res is not parsed, so any HealthCheck response counts. The pending health-check
                // runnable is removed before the purchase flow starts for gemsProductId.
                healthCheckHandler.removeCallbacks(healthCheckRunnable);
                bp.purchase(this, gemsProductId);

                // coin_send_bundle is reused, so these keys overwrite any earlier values in it.
                coin_send_bundle.putString("giftSent", "yes");
                coin_send_bundle.putString("route", "FindPal");
                AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);
                break;
            case RtmToken:
                try {
                    JSONObject callerJsonObj = new JSONObject(res);
                    Log.e("RTM TOKEN GET", callerJsonObj.toString());
                    // The RTM login uses the returned tokenRtm with the local user's id.
                    doLogin(callerJsonObj.getString("tokenRtm"), session.getid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }
}
