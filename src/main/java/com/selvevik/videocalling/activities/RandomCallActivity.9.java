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

/**
 * Activity for random video matching. It receives every server response through getWebResponse and
 * drives the call, gift, friend and coin flows from it. The static fields are shared by all
 * instances and keep their values after an instance is destroyed.
 */
public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {

    /**
     * Read by the CreateMatch branch and by the channel poll. While false, match responses are
     * ignored and a joined channel is left on the next poll tick.
     */
    private static boolean active = true;

    private static boolean showToast = true;
    /**
     * Holds the "no user found" timeout armed by a 201 CreateMatch response. It only takes effect
     * while inCall is false and isOpen is true.
     */
    private static Runnable timeOutRunnable;
    /**
     * Gates the channel messages sent after gift, billing and call updates. It starts true, and
     * nothing shown here changes it.
     */
    private static boolean useApi = true;
    private static Handler timeOutHandler = new Handler();

    TextView connectedUserName, connectedUserLoveTv, connectedUserLocationTv, remoteUserLoveTv;

    LinearLayout layoutUserInfo, footerLayout;
    private String userPlaceholderUrl;
    JSONObject imageObject;
    private String locationValue;
    /**
     * Holds the caller's own history id from the last 200 CreateMatch response. The peer is sent
     * matchUserCallHistId instead.
     */
    private static String callHistoryId = "";
    private String localUserId;
    private String remoteUserId;
    boolean isRemoteVideoConnected;
    Handler connectionFailedHandler;
    Runnable connectionFailedRunnable;
    private String remoteUserGender;
    private String remoteUserLocation;
    private List<VcModel> messagesModelList;
    /**
     * Set from SystemClock.uptimeMillis() when a match is shown. That clock stops during deep
     * sleep, so durations measured from it exclude sleep time.
     */
    private long startTime;
    ProgressBar addFriendProgressBar, sendLoveProgressBar;
    ImageView addFriendIv, sendLoveIv, giftSentIv;
    RelativeLayout friendRequestSentLayout;
    private String selectedGiftImageUrl;
    private List<GemsModel> gemsModelList;
    private List<GiftModel> giftModelList;
    private GemsAdapter gemsAdapter;
    private GiftsAdapter giftsAdapter;
    LottieAnimationView giftSenderAnim, giftSentAnim;
    ImageView giftReceivedIv;
    private String gemsProductId;
    Bundle coin_send_bundle;
    private BillingProcessor bp;
    private PopupWindow popup_report;
    private boolean isSuccess;
    private boolean finish;
    private boolean inCall;
    private boolean isFriend;
    private boolean isOpen;
    /**
     * Used directly as a postDelayed delay, so it is in milliseconds.
     */
    private int waitingTime;
    private static String channel;
    private RtmChannel mRtmChannel;
    private AppDatabase mDb;
    private Session session;

    /**
     * Handles every web response for this screen, one case per request type. Most cases parse a
     * JSON body and branch on its "messageCode". Some branches compare with equals and others with
     * contains, so with contains a code string holding several listed codes goes to the first
     * branch that matches. Parse failures are caught and only printed.
     */
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {

        switch (type) {

            case RtmToken:
                try {
                    JSONObject data = new JSONObject(result);
                    Log.e("RTM TOKEN GET", data.toString());
                    // Logs into the real-time messaging service with the token returned by the
                    // server and the session's own id.
                    doLogin(data.getString("tokenRtm"), session.getid());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case BuyCoins:
                try {
                    Log.d("Coins", result);
                    Utils.hideLoading();
                    JSONObject data = new JSONObject(result);
                    if (data.getString("messageCode").equals("200")) {
                        // The profile is refreshed on both outcomes, so the stored balance follows
                        // the server even after a failed purchase.
                        if (isSuccess) {
                            update_profile(session.getid());
                            Utils.showShortTimeToast(this, "Solbenex Coins purchased successfully.");
                        } else {
                            Utils.showShortTimeToast(this, "Solbenex Coins purchased failed.");
                            update_profile(session.getid());
                        }
                    } else if (data.getString("messageCode").contains("401")) {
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
                // Cancels the pending health-check timeout before the purchase starts, so that
                // callback cannot also fire for this attempt.
                healthCheckHandler.removeCallbacks(healthCheckRunnable);
                // Starts the store purchase for the product chosen earlier. The analytics bundle
                // below is filled only after the purchase has been requested.
                bp.purchase(this, gemsProductId);
                coin_send_bundle.putString("giftSent", "yes");
                coin_send_bundle.putString("route", "FindPal");
                AnalyticsManager.logCleverTapEvent("Call", coin_send_bundle);
                break;
            case UserProfile:
                try {
                    Utils.hideLoading();
                    JSONObject data1 = new JSONObject(result);
                    if (data1.getString("messageCode").equals("200")) {
                        // Copies love, gems and totalEarnings into the session. A missing key
                        // throws and leaves the remaining fields unchanged.
                        session.setLove(data1.getString("love"));
                        session.setgems(data1.getInt("gems"));
                        session.settotalEarnings(data1.getString("totalEarnings"));
                    } else if (data1.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again.");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case CreateMatch:
                // Match responses that arrive after the screen became inactive are dropped
                // entirely.
                if (active) {
                    try {
                        JSONObject data = new JSONObject(result);
                        if (data.getString("messageCode").equals("200")) {

                            // The previous match's state is cleared before the new user's values
                            // are written, so nothing from the last peer is carried over.
                            isRemoteVideoConnected = false;
                            messagesModelList.clear();
                            nullifyConnectedViewsAndValues();
                            JSONObject user = new JSONObject(data.getString("user"));
                            try {
                                // A missing or malformed profileImage is tolerated. imageObject
                                // then keeps its previous value, and the placeholder URL is used
                                // only while it is null.
                                imageObject = new JSONObject(user.getString("profileImage"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callHistoryId = data.getString("userCallHistId");
                            remoteUserId = user.getString("_id");
                            remoteUserGender = user.getString("gender");
                            remoteUserLocation = user.getString("country");
                            localUserId = session.getid();

                            connectedUserName.setText(user.getString("name"));
                            connectedUserLoveTv.setText(user.getString("love"));
                            connectedUserLocationTv.setText(user.getString("country"));
                            // Marks the moment the match was shown.
                            startTime = SystemClock.uptimeMillis();

                            layoutUserInfo.setVisibility(View.VISIBLE);
                            // The friend icon depends on whether the remote id is already in the
                            // stored friend list.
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
                                JSONObject jsonObject = new JSONObject();
                                // Invitation payload for the peer. It carries the userTwo token,
                                // uid and history id, while this device starts the call with the
                                // userOne credentials below.
                                JSONObject json_msg = new JSONObject();
                                jsonObject.put("type", "join_room");
                                jsonObject.put("fromUser", session.getid());
                                jsonObject.put("toUser", remoteUserId);
                                jsonObject.put("roomId", user.getString("roomId"));
                                jsonObject.put("randomCall", true);
                                jsonObject.put("ignoreNotification", true);

                                json_msg.put("callerName", session.getname());
                                json_msg.put("callerCountry", session.getcountry());
                                json_msg.put("callerLove", session.getLove());
                                json_msg.put("callerProfilePic", session.getprofileimage());
                                json_msg.put("callerUsername", session.getusername());
                                json_msg.put("callerid", session.getid());
                                json_msg.put("type", "join_room");
                                json_msg.put("token", data.getString("userTwoToken"));
                                json_msg.put("channel", data.getString("channel"));
                                json_msg.put("uid", data.getInt("userTwoUniqueId"));
                                json_msg.put("tokenRtm", data.getString("tokenRtm"));
                                json_msg.put("callHistoryId", data.getString("matchUserCallHistId"));

                                channel = data.getString("channel");
                                // Any channel left over from the previous match is left before the
                                // new room is joined.
                                if (mRtmChannel != null)
                                    mRtmChannel.leave(null);
                                // The room is not joined once the activity is finishing.
                                if (!finish)
                                    createAndJoinChannelFirst(user.getString("roomId"), json_msg);
                                // Keeps polling; leaves the channel once the activity is no longer active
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
                                updateUi(user.getString("name"), user.getString("country"), user.getString("love"), imageObject == null ? userPlaceholderUrl : imageObject.getString("url"), user.getString("userName"));
                                startNewCall(data.getString("userOneToken"), data.getString("channel"), data.getInt("userOneUniqueId"), data.getString("tokenRtm"));

                                jsonObject.put("data", json_msg);

                                // Re-checks the friend state 200 ms later, so a friend-list update
                                // that lands just after the match is reflected. It is skipped once
                                // the activity is finishing.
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
                                // Arms the connection-failure callback for waitingTime
                                // milliseconds after the call starts.
                                connectionFailedHandler.postDelayed(connectionFailedRunnable, waitingTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (data.getString("messageCode").contains("201")) {
                            // Code 201 means the search is still open. isOpen lets the timeout
                            // below end the search.
                            isOpen = true;
                            if (showToast)
                                Utils.showShortTimeToast(this, "Searching User...");
                            // A new handler is created for each 201 response, and the static
                            // runnable is replaced by the new one.
                            timeOutHandler = new Handler();
                            timeOutRunnable = () -> {
                                if (!inCall) {
                                    if (isOpen) {
                                        Bundle giftbundle = new Bundle();
                                        giftbundle.putString("MatchFound", "False");
                                        giftbundle.putString("selected_gender", session.getpref_gender());
                                        giftbundle.putString("selected_region", session.getpref_country());
                                        giftbundle.putInt("coin_balance", session.getgems());
                                        AnalyticsManager.logCleverTapEvent("MatchScreen", giftbundle);
                                        endCall("Timer Completed", true, false);
                                        // The message depends on the filter. "Global" gets "try
                                        // again later", while any other location is told to widen
                                        // the filter.
                                        if (locationValue.equals("Global")) {
                                            if (showToast)
                                                Utils.showShortTimeToast(this, "No user found,please try again later.");
                                        } else if (showToast)
                                            Utils.showShortTimeToast(this, "No user found,change to a broader filter.");
                                        Log.e("solbenex_log", "timer completed.");

                                    }
                                } else {
                                    Log.e("solbenex_log", "in-call time completed." + inCall);

                                }

                            };
                            // The session value is in seconds. For example, 30 gives 30 * 1000 =
                            // 30000 ms before the search is abandoned.
                            timeOutHandler.postDelayed(timeOutRunnable, session.getCallEndTime() * 1000);

                        } else if (data.getString("messageCode").contains("202")) {
                            // Code 202 means the user has no gems. The purchase popup is shown
                            // first, then the search is ended.
                            purchase_gems_popup();
                            endCall("No Gems", true, false);
                        } else if (data.getString("messageCode").contains("401")) {
                            Utils.showShortTimeToast(this, "Session Expired,Login again");
                            session.setIsLoggedIn(false);
                            Utils.signOut(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;

            case ReportUser:
                try {
                    Utils.hideLoading();
                    JSONObject resReport = new JSONObject(result);
                    if (resReport.getString("messageCode").equals("200")) {
                        // The report dialog is closed before the call ends. Passing false means
                        // endCall runs here without the flags used by the search paths.
                        popup_report.dismiss();
                        Utils.showShortTimeToast(this, "Reported Successfully.");
                        endCall("ReportUser", false, false);
                    } else if (resReport.getString("messageCode").contains("401")) {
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
            case AddFriend:
                try {
                    Utils.hideLoading();
                    JSONObject data = new JSONObject(result);
                    // Code 301 puts the add-friend button back so the user can retry.
                    if (data.getString("messageCode").contains("301")) {
                        Utils.showShortTimeToast(this, "Invalid username");
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);

                    } else if (data.getString("messageCode").contains("200")) {
                        Utils.showShortTimeToast(this, "Friend request has been sent.");
                        try {
                            // The server response is reused as the channel message. The request id
                            // comes from its "_id" field before the message is sent to the peer.
                            data.put("type", "friend_request");
                            data.put("fromUser", session.getid());
                            data.put("toUser", remoteUserId);
                            data.put("requestId", data.getString("_id"));
                            data.put("message", "Request Send");
                            sendChannelMessage(String.valueOf(data));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        addFriendIv.setVisibility(View.GONE);
                        friendRequestSentLayout.setVisibility(View.VISIBLE);
                        addFriendProgressBar.setVisibility(View.GONE);

                    } else if (data.getString("messageCode").contains("302")) {
                        Utils.showShortTimeToast(this, "Friend request already sent.");
                        addFriendIv.setVisibility(View.GONE);
                        friendRequestSentLayout.setVisibility(View.VISIBLE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (data.getString("messageCode").contains("304")) {
                        Utils.showShortTimeToast(this, "User already added as friend.");
                        isFriend = true;
                        addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                        addFriendIv.setVisibility(View.VISIBLE);
                        friendRequestSentLayout.setVisibility(View.GONE);
                        addFriendProgressBar.setVisibility(View.GONE);
                    } else if (data.getString("messageCode").contains("401")) {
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

            case SendLove:
                try {
                    sendLoveProgressBar.setVisibility(View.GONE);
                    JSONObject data = new JSONObject(result);
                    if (data.getString("messageCode").equals("200")) {
                        sendLoveIv.setVisibility(View.GONE);
                        Utils.showShortTimeToast(this, "Love Sent.");
                        // The shown love count is incremented locally instead of being reloaded,
                        // for example "12" becomes "13". If the text is not numeric, parsing
                        // throws after the toast and the animation below is skipped.
                        int currentValueOfUser = Integer.parseInt(remoteUserLoveTv.getText().toString());
                        int updatedValueOfUser = currentValueOfUser + 1;
                        remoteUserLoveTv.setText(String.valueOf(updatedValueOfUser));
                        giftSenderAnim.playAnimation();
                        giftSenderAnim.setVisibility(View.VISIBLE);
                        // The love animation is hidden and stopped after 3000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftSenderAnim.setVisibility(View.GONE);
                                giftSenderAnim.cancelAnimation();
                            }
                        }, 3000);


                    } else if (data.getString("messageCode").contains("401")) {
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

            case GetGift:
                try {
                    JSONObject resGift = new JSONObject(result);
                    // The in-memory list and the cached RANDOM gifts are cleared before the code
                    // is checked. A non-200 response therefore leaves both empty.
                    if (giftModelList.size() != 0)
                        giftModelList.clear();
                    // The delete is queued on the disk executor before any insert from this
                    // response.
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            mDb.giftsDao().deleteType("RANDOM");
                        }
                    });

                    if (resGift.getString("messageCode").equals("200")) {
                        giftModelList.clear();
                        JSONArray ja = resGift.getJSONArray("giftsConfigs");
                        for (int i = 0; i < ja.length(); i++) {
                            GiftModel giftModel = new GiftModel();
                            JSONObject jsonObject = ja.getJSONObject(i);
                            giftModel.setId(jsonObject.getString("_id"));
                            giftModel.setGems(jsonObject.getInt("gems"));
                            giftModel.setDescription(jsonObject.getString("description"));
                            giftModel.setName(jsonObject.getString("name"));
                            giftModel.setImage(jsonObject.getString("giftsConfigImage"));
                            giftModel.setSuperlove(jsonObject.getInt("superLove"));
                            // Only gifts of type RANDOM are shown and cached. Other gift types in
                            // the response are skipped.
                            if (jsonObject.getString("giftType").equalsIgnoreCase("RANDOM")) {
                                giftModelList.add(giftModel);
                                // Each kept gift is written to the local database off the main
                                // thread, with its type fixed to RANDOM.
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
                                        dbGiftsModel.setGiftType("RANDOM");
                                        mDb.giftsDao().insertGift(dbGiftsModel);
                                    }
                                });
                            }

                        }
                        giftsAdapter.notifyDataSetChanged();

                    } else if (resGift.getString("messageCode").contains("401")) {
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

            case SendGift:
                try {
                    JSONObject data = new JSONObject(result);
                    Log.e("solbenex_log", "SendGift: " + data);
                    if (data.getString("messageCode").equals("200")) {
                        Utils.showShortTimeToast(this, "Gift sent.");
                        footerLayout.setVisibility(View.VISIBLE);
                        // The sender's balance is taken from the server reply, not computed on the
                        // device.
                        session.setgems(data.getInt("senderGems"));
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "gift_sent");
                            jsonObject.put("fromUser", session.getid());
                            jsonObject.put("toUser", remoteUserId);
                            jsonObject.put("message", "Gift Sent");
                            jsonObject.put("giftUrl", selectedGiftImageUrl);
                            // The peer is told which gift image to show.
                            if (useApi)
                                sendChannelMessage(String.valueOf(jsonObject));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else if (data.getString("messageCode").contains("401")) {
                        Utils.showShortTimeToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                        // The 401 branch, any other failure code and parse errors all break here,
                        // so the gift display below runs only after a 200 response.
                        break;
                    } else {
                        Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

                // Shows the sent gift for three seconds
                try {
                    // URLs containing ".json" are loaded as Lottie animations. Anything else is
                    // loaded as a plain image with Glide.
                    if (selectedGiftImageUrl.contains(".json")) {
                        LottieCompositionFactory.fromUrl(this, selectedGiftImageUrl).addListener(composition -> {
                            giftSentAnim.setComposition(composition);
                            giftSentAnim.setVisibility(View.VISIBLE);
                            giftSentAnim.playAnimation();
                        });
                    } else {
                        Glide.with(RandomCallActivity.this)
                                .load(selectedGiftImageUrl)
                                .into(giftSentIv);
                        giftSentIv.setVisibility(View.VISIBLE);
                    }
                    // After 3000 ms both the sent and received gift views are hidden and the
                    // animation is stopped, whichever kind was shown.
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

                }

                break;


            case GetGemsOffers:
            {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getString("messageCode").equals("200")) {

                        JSONArray jsonArray = response.getJSONArray("gemsConfigs");
                        // The offer list is rebuilt from scratch on every 200 response.
                        if (gemsModelList.size() != 0) {
                            gemsModelList.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GemsModel gemsModel = new GemsModel();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // An offer is kept only when its currency symbol matches the country
                            // pairing written here and the local country name contains that
                            // country. If the country matches no pairing, the list stays empty.
                            if (jsonObject.getString("currency").equalsIgnoreCase("₹") && session.get_localCountry().toLowerCase().contains("india")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("$") && session.get_localCountry().toLowerCase().contains("united states")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("£") && session.get_localCountry().toLowerCase().contains("united kingdom")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("€") && session.get_localCountry().toLowerCase().contains("germany")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("₱") && session.get_localCountry().toLowerCase().contains("mexico")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            } else if (jsonObject.getString("currency").equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                                gemsModel.setActualPrice(jsonObject.getString("actualPrice"));
                                gemsModel.setOfferPrice(jsonObject.getString("offerPrice"));
                                gemsModel.setCurrency(jsonObject.getString("currency"));
                                gemsModel.setActualGemsCount(jsonObject.getString("actualGemsCount"));
                                gemsModel.setOfferGemsCount(jsonObject.getString("offerGemsCount"));
                                gemsModel.setDiscount(jsonObject.getString("discount"));
                                gemsModel.setOfferEndTime(jsonObject.getString("offerEndTime"));
                                gemsModel.setImage(jsonObject.getString("image"));
                                gemsModel.setProductId(jsonObject.getString("productId"));
                                gemsModelList.add(gemsModel);
                            }
                        }
                        gemsAdapter.notifyDataSetChanged();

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
                    JSONObject data1 = new JSONObject(result);
                    Log.e("solbenex_log", "PerMinuteBilling: " + data1);
                    // Code 202 names the user who has run out. If that is this device, the call
                    // ends here. Otherwise the peer is told to drop out of the match.
                    if (data1.getString("messageCode").contains("202")) {
                        JSONObject user = new JSONObject(data1.getString("user"));
                        if (user.getString("id").equals(session.getid())) {
                            endCall("purchase_gems_popup", true, false);
                        } else {
                            try {
                                data1.put("type", "remove_from_match");
                                data1.put("fromUser", session.getid());
                                data1.put("toUser", remoteUserId);
                                data1.put("message", "remove_from_match");
                                if (useApi)
                                    sendChannelMessage(String.valueOf(data1));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (data1.getString("messageCode").contains("200")) {
                        JSONObject userOne = data1.getJSONObject("userOne");
                        JSONObject userTwo = data1.getJSONObject("userTwo");
                        // These flags say whether each side can pay for the next two minutes. Each
                        // side that cannot is sent its own message type.
                        boolean userOneCoins = userOne.getBoolean("coinsForNext2Min");
                        boolean userTwoCoins = userTwo.getBoolean("coinsForNext2Min");
                        if (!userTwoCoins) {
                            Utils.showShortTimeToast(this, "Call will be disconnected soon due to low coins");
                            try {
                                // data1 is reused for every message. Each put overwrites type and
                                // message, and each send also carries the whole billing response.
                                data1.put("type", "no_coins_for_other_user");
                                data1.put("fromUser", session.getid());
                                data1.put("toUser", remoteUserId);
                                data1.put("message", "no_coins_for_other_user");
                                if (useApi)
                                    sendChannelMessage(String.valueOf(data1));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (!userOneCoins) {
                            try {
                                data1.put("type", "no_coins_for_user");
                                data1.put("fromUser", session.getid());
                                data1.put("toUser", remoteUserId);
                                data1.put("message", "no_coins_for_user");
                                if (useApi)
                                    sendChannelMessage(String.valueOf(data1));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // This device's balance comes from userTwo, and the peer is sent userOne's
                        // remaining gems.
                        session.setgems(userTwo.getInt("gemsRemaining"));

                        try {
                            data1.put("type", "update_gems");
                            data1.put("fromUser", session.getid());
                            data1.put("toUser", remoteUserId);
                            data1.put("gemsRemaining", userOne.getInt("gemsRemaining"));
                            data1.put("message", "Update gems");
                            if (useApi)
                                sendChannelMessage(String.valueOf(data1));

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
                    JSONObject data1 = new JSONObject(result);
                    Log.e("solbenex_log", "UpdateCall: " + data1);
                    // On success the local balance comes from userTwo and the peer receives
                    // userOne's balance. Any other code ends the call with the purchase prompt.
                    if (data1.getString("messageCode").contains("200")) {
                        JSONObject userOne = data1.getJSONObject("userOne");
                        JSONObject userTwo = data1.getJSONObject("userTwo");
                        session.setgems(userTwo.getInt("gemsRemaining"));
                        if (useApi) {
                            try {
                                data1.put("type", "update_gems");
                                data1.put("fromUser", session.getid());
                                data1.put("toUser", remoteUserId);
                                data1.put("gemsRemaining", userOne.getInt("gemsRemaining"));
                                data1.put("message", "Update gems");
                                sendChannelMessage(String.valueOf(data1));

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
        }
    }

    /**
     * Timeout for the health check before a coin purchase. The HealthCheck response cancels it
     * before starting the purchase.
     */
    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;
 }
