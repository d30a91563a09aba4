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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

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
import io.socket.client.Ack;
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
import ralneRex.utils.cameraXUtil;

/**
 * Incoming friend-call screen. Implements Result to receive the web API responses and the billing
 * handler for in-app purchases.
 */
public class NewFriendCallingActivityOld extends BaseActivity implements Result, BillingProcessor.IBillingHandler {
    private ChatManager mChatManager;
    RelativeLayout receivingLayout, connectedLayout, acceptLayout, declineLayout, callingLayout;
    RippleBackground receivedRippleAnim;
    PreviewView receiverLocalVideoContainer;
    CircleImageView callerIv;
    TextView callerName, callerName2, callerLocation;
    String otherUsername, otherUserId, otherUserLocation, otherUserProfilePic;
    Session session;
    Handler callRingingHandler;
    private Runnable callRingingRunnable;
    private Vibrator vib;
    private Ringtone r;
    MediaPlayer player;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    Camera cameraX;
    private ViewGroup root;
    private GiftsAdapter giftsAdapter;
    private GemsAdapter gemsAdapter;
    private List<GiftModel> giftModelList;
    private List<GemsModel> gemsModelList;
    private Socket mSocket;
    /**
     * isCaller limits the billing and end-duration posts to the calling side. isAccepted skips
     * ringing and accepts at once.
     */
    boolean isCaller, isAccepted;
    PopupWindow popup_purchase_gems;
    private AppDatabase mDb;
    private String userPlaceholderUrl;
    private int lens_facing;
    /**
     * Static for the same reason. When true, decline goes over the channel message instead of the
     * socket events.
     */
    private static boolean useApi = false;
    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * screen. Both accept and decline read whatever was stored last.
     */
    private static String callHistoryId = "";
    private long startTime;
    private int totalSecs;

    /**
     * Modal shown when the user runs out of coins. Both buttons end the call, and "purchase" then
     * opens the Gems screen.
     */
    public void purchase_gems_popup() {
        // inflate the layout of the popup window

        LayoutInflater inflater = (LayoutInflater)
                getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = getLayoutInflater()
                .inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_purchase_gems, null, false);

        final int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        final int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        final boolean focusable = true;
        // Focusable so that the popup takes key and touch input while it is shown.
        popup_purchase_gems = new PopupWindow(popupView, width, height, focusable);
        popup_purchase_gems.setTouchable(true);
        popup_purchase_gems.setFocusable(true);
        // taps outside the popup don't dismiss it
        popup_purchase_gems.setOutsideTouchable(false);
        TextView close = popupView.findViewById(R.id.close);
        TextView purchase = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchase);
        TextView coins = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        coins.setText("You don't have sufficient coins.");
        // The dim is applied before showing, and the dismiss listener clears it. Every way of
        // closing the popup restores the background.
        Utils.applyDim(root, 0.7f);
        popup_purchase_gems.setOnDismissListener(() -> {
            Utils.clearDim(root);
        });
        close.setOnClickListener(v -> {
            // Dismiss first so the dim is cleared before the call is torn down.
            popup_purchase_gems.dismiss();
            logCall2("aishik", "k: ");
            endCall(true);
        });
        purchase.setOnClickListener(v -> {
            popup_purchase_gems.dismiss();
            logCall2("aishik", "l: ");
            endCall(true);
            // The call ends before the store screen starts, so no call is still running behind it.
            startActivity(new Intent(NewFriendCallingActivityOld.this, Gems.class));
        });
        popup_purchase_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }


    /**
     * Registers one fixed 60-second billing unit per call of this method.
     */
    private void per_minute_billing() {
        JSONObject postdata = new JSONObject();

        try {

            postdata.put("userOne", session.getid());

            postdata.put("userTwo", otherUserId);

            postdata.put("callDuration", 60);

            logCall5("Time Body", String.valueOf(postdata));

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // Only the caller posts. On the receiving side this method does nothing except
                // show the offline toast.
                if (isCaller) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/friend-call/register-call-duration", postdata, ralneRex.WebResources.Utils.TYPE.PerMinuteBilling, this, session.gettoken()));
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
     * Sends the accumulated totalSecs as the final duration when the call ends, with the same
     * caller-only rule.
     */
    private void updateTime() {
        JSONObject postdata = new JSONObject();

        try {

            postdata.put("userOne", session.getid());

            postdata.put("userTwo", otherUserId);

            postdata.put("callDuration", totalSecs);

            logCall5("Time Body", String.valueOf(postdata));

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // Only the caller reports the end duration.
                if (isCaller) {
                    ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/matches/friend-call/call-end", postdata, ralneRex.WebResources.Utils.TYPE.UpdateCallDuration, this, session.gettoken()));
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
     * Rebuilds the visible offer list from the cached rows on the disk I/O executor. The list is
     * cleared first, so a refresh replaces entries instead of appending.
     */
    private void getGemsFromDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                gemsModelList.clear();
                List<DbGemModel> gemsList = mDb.gemsDao().getGems();

                // keep only the offers in the currency of the user's country
                for (DbGemModel dbGemModel : gemsList) {

                    GemsModel gemsModel = new GemsModel();

                    // A row is kept only when its currency symbol matches one of these pairs and
                    // the country name contains the paired country. If the country matches none of
                    // them, the list ends up empty.
                    if (dbGemModel.getCurrency().equalsIgnoreCase("₹") && session.get_localCountry().
                            toLowerCase().contains("india")) {
                        gemsModel.setActualPrice(dbGemModel.getActualPrice());
                        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
                        gemsModel.setCurrency(dbGemModel.getCurrency());
                        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
                        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
                        gemsModel.setDiscount(dbGemModel.getDiscount());
                        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
                        gemsModel.setImage(dbGemModel.getImage());
                        gemsModel.setProductId(dbGemModel.getProductId());
                        gemsModelList.add(gemsModel);
                    } else if (dbGemModel.getCurrency().equalsIgnoreCase("£") && session.
                            get_localCountry().toLowerCase().contains("united kingdom")) {
                        gemsModel.setActualPrice(dbGemModel.getActualPrice());
                        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
                        gemsModel.setCurrency(dbGemModel.getCurrency());
                        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
                        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
                        gemsModel.setDiscount(dbGemModel.getDiscount());
                        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
                        gemsModel.setImage(dbGemModel.getImage());
                        gemsModel.setProductId(dbGemModel.getProductId());
                        gemsModelList.add(gemsModel);
                    } else if (dbGemModel.getCurrency().equalsIgnoreCase("€") && session.
                            get_localCountry().toLowerCase().contains("germany")) {
                        gemsModel.setActualPrice(dbGemModel.getActualPrice());
                        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
                        gemsModel.setCurrency(dbGemModel.getCurrency());
                        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
                        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
                        gemsModel.setDiscount(dbGemModel.getDiscount());
                        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
                        gemsModel.setImage(dbGemModel.getImage());
                        gemsModel.setProductId(dbGemModel.getProductId());
                        gemsModelList.add(gemsModel);
                    } else if (dbGemModel.getCurrency().equalsIgnoreCase("₱") && session.get_localCountry()
                            .toLowerCase().contains("mexico")) {
                        gemsModel.setActualPrice(dbGemModel.getActualPrice());
                        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
                        gemsModel.setCurrency(dbGemModel.getCurrency());
                        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
                        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
                        gemsModel.setDiscount(dbGemModel.getDiscount());
                        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
                        gemsModel.setImage(dbGemModel.getImage());
                        gemsModel.setProductId(dbGemModel.getProductId());
                        gemsModelList.add(gemsModel);
                    } else if (dbGemModel.getCurrency().equalsIgnoreCase("฿") && session.get_localCountry().toLowerCase().contains("thailand")) {
                        gemsModel.setActualPrice(dbGemModel.getActualPrice());
                        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
                        gemsModel.setCurrency(dbGemModel.getCurrency());
                        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
                        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
                        gemsModel.setDiscount(dbGemModel.getDiscount());
                        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
                        gemsModel.setImage(dbGemModel.getImage());
                        gemsModel.setProductId(dbGemModel.getProductId());
                        gemsModelList.add(gemsModel);
                    } else if (dbGemModel.getCurrency().equalsIgnoreCase("Rp") && session.get_localCountry().toLowerCase().contains("pakistan")) {
                        gemsModel.setActualPrice(dbGemModel.getActualPrice());
                        gemsModel.setOfferPrice(dbGemModel.getOfferPrice());
                        gemsModel.setCurrency(dbGemModel.getCurrency());
                        gemsModel.setActualGemsCount(dbGemModel.getActualGemsCount());
                        gemsModel.setOfferGemsCount(dbGemModel.getOfferGemsCount());
                        gemsModel.setDiscount(dbGemModel.getDiscount());
                        gemsModel.setOfferEndTime(dbGemModel.getOfferEndTime());
                        gemsModel.setImage(dbGemModel.getImage());
                        gemsModel.setProductId(dbGemModel.getProductId());
                        gemsModelList.add(gemsModel);
                    }
                }

                gemsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows cached offers first if the table has rows, then asks the server. The response arrives
     * through the Result callback as GetGemsOffers.
     */
    private void getGems() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // A database failure here is swallowed, and the network request below is still
                    // made.
                    if (mDb.gemsDao().countAllEntries() > 0) {
                        getGemsFromDb();
                    }
                } catch (Exception e) {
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

    /**
     * Rebuilds the gift list from cache. Only gifts of type FRIEND are kept.
     */
    private void getGiftsFromDb() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                giftModelList.clear();
                List<DbGiftsModel> gifts = mDb.giftsDao().getGifts();

                for (DbGiftsModel gift : gifts) {

                    GiftModel giftModel = new GiftModel();

                    giftModel.setId(gift.getId());
                    giftModel.setGems(gift.getGems());
                    giftModel.setDescription(gift.getDescription());
                    giftModel.setName(gift.getName());
                    giftModel.setImage(gift.getGiftsConfigImage());
                    giftModel.setSuperlove(gift.getSuperLove());

                    // The match ignores case, so "friend" also qualifies. The model is filled in
                    // before the check, and rows of other types are simply dropped.
                    if (gift.getGiftType().equalsIgnoreCase("FRIEND")) {
                        giftModelList.add(giftModel);
                    }
                }

                giftsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same order as getGems: cached gifts first if any exist, then the server response via the
     * GetGift callback.
     */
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

    /**
     * Posts one gift record: the receiver id, the superLove flag value and the gem cost. The
     * result comes back through the SendGift callback.
     */
    private void sendGift(String receiverId, int superlove, int coins) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("receiver", receiverId);
            jsonObject.put("superLove", superlove);
            jsonObject.put("gems", coins);

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {

                ralneRex.WebResources.Utils.executeAPI(new POST_TOKEN(this, URI.www + "api/gifts-history",
                        jsonObject, ralneRex.WebResources.Utils.TYPE.SendGift, this, session.gettoken()));
            } else {

                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }

        } catch (Exception e) {

            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }

    private void showReceivingLayout() {
        // Hide both buttons until their listeners are attached and the isAccepted check below
        // decides whether they should be shown at all.
        acceptLayout.setVisibility(View.GONE);
        declineLayout.setVisibility(View.GONE);
        acceptLayout.setOnClickListener(v -> {
            logCall5("CALL_STEPS_R", "Call accept clicked");
            Log.d("aishik", "showReceivingLayout: a");
            // disconnect() runs before the accept is sent, so the accept socket call is the last
            // step of the click.
            disconnect();
            Log.d("aishik", "showReceivingLayout: b");
            try {
                logCall2("LAYOUT SHOWING STARTED ", "");
                JSONObject mainObject = new JSONObject();
                JSONObject body = new JSONObject();
                Log.d("aishik", "showReceivingLayout: " + session.getApiVersion());
                // Any version string containing "v1" takes this branch, e.g. "v1" or "v12". Those
                // versions send friendId; all others send the shared callHistoryId.
                if (session.getApiVersion().contains("v1")) {
                    body.put("friendId", otherUserId);
                } else {
                    body.put("userCallHistoryId", callHistoryId);
                    logCall("openCallActivityAfterCheck: NF l ", callHistoryId);
                }

                mainObject.put("body", body);
                acceptCallSocket(mainObject);
                logCall2("LAYOUT SHOWN", "");

            } catch (Exception e) {
                logCall2("LAYOUT SHOWN FAILED ", e.getLocalizedMessage());
                logCall("showReceivingLayout: ", e.getLocalizedMessage());
            }
        });

        declineLayout.setOnClickListener(v -> {
            if (useApi) {
                try {
                    JSONObject object = new JSONObject();
                    // Over the channel, the reject is a JSON text message with type call_rejected
                    // and the sender's id.
                    object.put("message", "User rejected call");
                    object.put("uid", session.getid());
                    object.put("type", "call_rejected");
                    sendChannelMessage(String.valueOf(object));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                logCall("showReceivingLayout: ", otherUserId);
                // With a null or empty otherUserId no reject is sent to the peer. The local
                // teardown below still runs and the screen still closes.
                if (otherUserId != null && otherUserId.length() != 0) {
                    logCall5("CALL_STEPS_R", "Call decline clicked");
                    try {
                        JSONObject mainObject = new JSONObject();

                        JSONObject body = new JSONObject();
                        body.put("friendId", otherUserId);
                        // Zero because a declined call never connected.
                        body.put("callDuration", 0);
                        body.put("userCallHistoryId", callHistoryId);
                        logCall("openCallActivityAfterCheck: NF m ", callHistoryId);
                        mainObject.put("body", body);
                        try {
                            JSONObject jsonObject2 = new JSONObject();
                            JSONObject jsonObject3 = new JSONObject();
                            // reject_call_v2 carries only the history id. The leave call below
                            // also carries friendId and a zero duration.
                            jsonObject3.put("userCallHistoryId", callHistoryId);
                            logCall("openCallActivityAfterCheck: NF n ", callHistoryId);
                            jsonObject2.put("body", jsonObject3);
                            logCall2("aishik", "REJECTED BY RECEIVER" + jsonObject2);
                            mSocket.emit("reject_call_v2", jsonObject2, new Ack() {
                                @Override
                                public void call(Object... args) {
                                    // The acknowledgement is only logged and does not gate the
                                    // teardown.
                                    Log.d("aishik", "call: " + args[0]);
                                }
                            });

                        } catch (JSONException e) {
                            logCall("endCall: ", e.getLocalizedMessage());

                        }
                        // Leave the call before unregistering listeners, so the leave goes out
                        // while the socket handlers are still in place.
                        leaveCallSocket(mainObject);
                        unregisterListeners();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            // Every decline path ends here: stop vibration, ringtone and player, then finish. Each
            // one is null-checked because it exists only if ringing was started.
            disconnect();
            if (vib != null) {
                vib.cancel();
            }
            if (player != null) {
                player.release();
            }
            if (r != null) {
                r.stop();
            }
            finish();
        });
        receivedRippleAnim.startRippleAnimation();
        callingLayout.setVisibility(View.GONE);
        receivingLayout.setVisibility(View.VISIBLE);
        connectedLayout.setVisibility(View.GONE);
        callerName.setText("Call from " + otherUsername);
        callerName2.setText("Call from " + otherUsername);
        callerLocation.setText(otherUserLocation);
        try {
            // An empty URL loads the placeholder instead. A null URL throws, is caught below, and
            // leaves the avatar unset.
            if (otherUserProfilePic.isEmpty()) {
                Glide.with(this).load(userPlaceholderUrl).into(callerIv);
            } else {
                Glide.with(this).load(otherUserProfilePic).into(callerIv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the provider future once and reuse it if this method runs again.
        if (cameraProviderFuture == null) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(getApplicationContext());
        }
        cameraXUtil.startCamera(lens_facing, cameraProviderFuture, receiverLocalVideoContainer, cameraX,
                this, getApplicationContext());
        // uptimeMillis is monotonic, so changes to the wall clock don't shift the measured
        // duration. It doesn't count time in deep sleep.
        startTime = SystemClock.uptimeMillis();

        // Timeout for an unanswered call, given in seconds by the session, e.g. 30 gives 30000 ms
        // before callRingingRunnable fires.
        callRingingHandler.postDelayed(callRingingRunnable, session.getCallEndTime() * 1000);

        mChatManager = SolbenexApplication.get().getChatManager();
        // When isAccepted is already set, the accept path runs straight away through performClick,
        // which calls the listener even though the button is still GONE. No ringtone plays and the
        // buttons stay hidden.
        if (isAccepted) {

            callerName.setText("Connecting");
            callerName2.setText("Connecting");
            acceptLayout.performClick();
        } else {
            playMusic();
            acceptLayout.setVisibility(View.VISIBLE);
            declineLayout.setVisibility(View.VISIBLE);
        }
        // init() runs last, possibly after the accept above has already fired. Its failures are
        // only logged.
        try {
            init();
        } catch (Exception e) {
            Log.d("aishik", "showCallingLayout: initing " + e.getLocalizedMessage());
        }
    }
}
