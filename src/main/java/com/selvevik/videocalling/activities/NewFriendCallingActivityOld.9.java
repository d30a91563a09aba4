package com.selvevik.videocalling.activities;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.selvevik.videocalling.ForRTM.adapter.MessageAdapter;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.ForRTM.utils.MessageUtil;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.VcModel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmStatusCode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;
import ralneRex.utils.Utility;

public class NewFriendCallingActivityOld extends BaseActivity implements Result, BillingProcessor.IBillingHandler {
    String token;
    ImageView giftSentIv, giftReceivedIv;
    LottieAnimationView giftSenderAnim, giftSentAnim;
    TextView callOnHoldTv;
    RelativeLayout connectedLayout, callingLayout, receivingLayout, declineLayout;
    Handler callingHandler;

    private HashMap<String, Object> type_purchase;
    private String productId, currency, purchaseTime, orderId, purchaseToken, developerPayload, purchaseState; //required in add gems
    private int solbenexCoins, amountPaid;
    private boolean isSuccess;
    private String mPeerId;
    private MessageAdapter mMessageAdapter;
    private List<MessageBean> mMessageBeanList;

    RecyclerView messagesRcv;
    RelativeLayout messagesLayout;
    Handler chatLayoutVisibilityHandler;
    Runnable chatLayoutVisibilityRunnable;
    private List<VcModel> messagesModelList;
    Session session;
    private final Runnable callingRunnable;

    private void AddGems(String paymentStatus) {
        isSuccess = false;
        type_purchase.put("Coins", solbenexCoins);
        type_purchase.put("Amount Paid", amountPaid);
        type_purchase.put("orderId", orderId);
        type_purchase.put("productId", productId);
        type_purchase.put("purchaseTime", purchaseTime);
        type_purchase.put("purchaseState", purchaseState);
        type_purchase.put("developerPayload", developerPayload);
        type_purchase.put("purchaseToken", purchaseToken);
        type_purchase.put("Description", "Purchased In-App");

        Bundle bundle = new Bundle();
        bundle.putString("Amount", String.valueOf(amountPaid));
        bundle.putString("Currency", String.valueOf(currency));
        bundle.putString("ProductID", String.valueOf(productId));
        bundle.putString("Coins", String.valueOf(solbenexCoins));
        AnalyticsManager.logEvent("Charged", bundle);
        double indianRupees = 0;
        Bundle bundle1 = new Bundle();
        // approximate conversion of the paid amount to Indian rupees
        if (currency.equalsIgnoreCase("\u20ac")) {
            indianRupees = amountPaid * 86;
        } else if (currency.equalsIgnoreCase("IDR")) {
            indianRupees = amountPaid * 0.005;
        } else if (currency.equalsIgnoreCase("PKR")) {
            indianRupees = amountPaid * 0.45;
        } else if (currency.equalsIgnoreCase("PHP")) {
            indianRupees = amountPaid * 1.50;
        } else if (currency.contains("US") || currency.contains("$")) {
            indianRupees = amountPaid * 75;
        } else {
            indianRupees = amountPaid;
        }


        if (paymentStatus.toLowerCase().contains("success")) {
            bundle1.putInt("Amount", amountPaid);
            bundle1.putInt("Coins", solbenexCoins);
            bundle1.putString("Currency", currency);
            bundle1.putString("ProductID", String.valueOf(productId));
            bundle1.putString("route", "random call");
            bundle1.putInt("indianRupees", (int) Math.round(indianRupees));
            AnalyticsManager.logCleverTapEvent("Charged", bundle1);

        } else {
            bundle1.putString("currency", currency);
            bundle1.putInt("coinPack", solbenexCoins);
            bundle1.putInt("Amount", amountPaid);
            bundle1.putInt("indianRupees", (int) Math.round(indianRupees));
            AnalyticsManager.logCleverTapEvent("triedCharged", bundle1);
        }
        JSONObject object = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", orderId);
            jsonObject.put("productId", productId);
            jsonObject.put("purchaseTime", purchaseTime);
            jsonObject.put("purchaseState", purchaseState);
            jsonObject.put("developerPayload", developerPayload);
            jsonObject.put("purchaseToken", purchaseToken);

            object.put("payment_details", jsonObject);
            object.put("packageId", getPackageName());
            object.put("gems", solbenexCoins);
            object.put("debit", false);
            object.put("isInAppPurchase", true);
            object.put("category", "Payment");
            object.put("paymentStatus", paymentStatus);
            object.put("description", paymentStatus + " purchase from Google Play. Amount : " + amountPaid);
            String image = "https://i.amz.mshcdn.com/rQvSvzq8bXOO-Kam7AhW-MDfnCw=/950x534/filters:quality(90)/https%3A%2F%2Fblueprint-api-production.s3.amazonaws.com%2Fuploads%2Fcard%2Fimage%2F475512%2F5adce45e-8f78-4802-86af-a0b1d4f17139.jpg";
            object.put("image", image);

            if (NetworkUtils.getInstance(NewFriendCallingActivityOld.this).isConnectedToInternet()) {
                POST_TOKEN aPost_token = new POST_TOKEN(NewFriendCallingActivityOld.this, URI.www + "api/gems-history", object, ralneRex.WebResources.Utils.TYPE.BuyCoins,
                        NewFriendCallingActivityOld.this, session.gettoken());
                if (paymentStatus.equals("Success")) {
                    isSuccess = true;
                }
                ralneRex.WebResources.Utils.executeAPI(aPost_token);
            } else {
                Utils.showShortTimeToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showShortTimeToast(NewFriendCallingActivityOld.this, getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            logCall5("Exception", e.getMessage());

        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        amountPaid = 0;
        if (errorCode == 1) {
            developerPayload = "BILLING_RESPONSE_RESULT_USER_CANCELED";
        }
        if (errorCode == 2) {
            developerPayload = "BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE";
        }
        if (errorCode == 3) {
            developerPayload = "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE";
        }
        if (errorCode == 4) {
            developerPayload = "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE";
        }
        if (errorCode == 5) {
            developerPayload = "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR";
        }
        if (errorCode == 6) {
            developerPayload = "BILLING_RESPONSE_RESULT_ERROR";
        }
        AddGems("Failed");
    }

    class MyRtmClientListener implements RtmClientListener {
        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING:
                            showToast(getString(R.string.reconnecting));
                            break;

                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED:
                            showToast(getString(R.string.account_offline));
                            setResult(1);
                            break;
                    }
                }
            });
        }

        @Override
        public void onTokenExpired() {

        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> status) {

        }

        @Override
        public void onMessageReceived(final RtmMessage message, final String peerId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String msg = message.getText();
                    if (peerId.equals(mPeerId)) {
                        MessageBean messageBean = new MessageBean(peerId, msg, false);
                        messageBean.setBackground(Color.GRAY);
                        mMessageBeanList.add(messageBean);
                        mMessageAdapter.notifyItemRangeChanged(mMessageBeanList.size(), 1);
                        messagesRcv.scrollToPosition(mMessageBeanList.size() - 1);

                    } else {
                        MessageUtil.addMessageBean(peerId, msg);
                    }
                }
            });
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

        }
    }


    class MyChannelListener implements RtmChannelListener {
        @Override
        public void onMemberCountUpdated(final int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logCall4(i, "RTM", "onMemberCountUpdated ");
                }
            });
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {

        }

        @Override
        public void onMessageReceived(final RtmMessage message, final RtmChannelMember fromMember) {

            runOnUiThread(() -> {
                String account = fromMember.getUserId();
                String msg = message.getText();
                Log.e("solbenex", "onMessageReceived account = " + account + " msg = " + msg);
                logCall5("RTM message", msg);
                logCall5("RTM peerId", account);


                try {
                    JSONObject o = new JSONObject(msg);
                    if (o.getString("type").equals("user_message")) {
                        VcModel vcModel = new VcModel();
                        vcModel.setMessage(o.getString("message"));
                        vcModel.setSender(account);
                        vcModel.setReceiver(session.getid());
                        vcModel.setFormattedMessageDate(Utility.getCurrentDateTimeFormat());
                        messagesModelList.add(messagesModelList.size(), vcModel);
                        setChatHistoryAdapter(messagesModelList);
                        messagesLayout.setVisibility(View.VISIBLE);
                        messagesRcv.setVisibility(View.VISIBLE);
                        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
                        chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);
                    } else if (o.getString("type").equals("remote_video_connected")) {
                        logCall2("calltrace", "onMessageReceived: VIA RTM CHANNEL LISTENER");
                        connectedLayout.setVisibility(View.VISIBLE);
                        callingLayout.setVisibility(View.GONE);
                        receivingLayout.setVisibility(View.GONE);
                    } else if (o.getString("type").equals("remote_video_not_connected")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Your friend left the call");
                        logCall2("calltrace", "m: ");
                        endCall(true);
                    } else if (o.getString("type").equals("love_transfer")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User Sent Love.");
                        giftSenderAnim.playAnimation();
                        giftSenderAnim.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftSenderAnim.setVisibility(View.GONE);
                                giftSenderAnim.cancelAnimation();
                            }
                        }, 3000);
                    } else if (o.getString("type").equals("update_gems")) {
                        session.setgems(o.getInt("gemsRemaining"));
                    } else if (o.getString("type").equals("gift_sent")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User Sent Gift");
                        try {
                            if (o.getString("giftUrl").contains(".json")) {

                                LottieCompositionFactory.fromUrl(NewFriendCallingActivityOld.this, o.getString("giftUrl")).addListener(composition -> {
                                    giftSentAnim.setComposition(composition);
                                    giftSentAnim.setVisibility(View.VISIBLE);
                                    giftSentAnim.playAnimation();
                                });
                            } else {
                                Glide.with(NewFriendCallingActivityOld.this).load(o.getString("giftUrl")).into(giftSentIv);
                                giftSentIv.setVisibility(View.VISIBLE);
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    giftSentAnim.setVisibility(View.GONE);
                                    giftReceivedIv.setVisibility(View.GONE);
                                    giftSentIv.setVisibility(View.GONE);
                                    giftSentAnim.cancelAnimation();

                                }
                            }, 3000);
                        } catch (Exception ee) {

                        }
                    } else if (o.getString("type").equals("call_hold")) {
                        callOnHoldTv.setVisibility(View.VISIBLE);
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Call on hold");
                    } else if (o.getString("type").equals("call_unhold")) {
                        callOnHoldTv.setVisibility(View.GONE);
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Call resumed");
                    } else if (o.getString("type").equals("call_rejected")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User rejected the call");
                        logCall2("calltrace", "n: ");
                        endCall(true);
                    } else if (o.getString("type").equals("no_coins_for_other_user")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Call will be disconnected soon");
                    } else if (o.getString("type").equals("no_coins_for_other_user_2min")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "Call will be disconnected soon");
                    } else if (o.getString("type").equals("call_picked")) {
                        callingHandler.removeCallbacks(callingRunnable);
                    } else if (o.getString("type").equals("call_unanswered")) {
                        try {
                            Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User didnt answer the call");
                            logCall2("calltrace", "o: ");
                            endCall(true);
                        } catch (Exception e) {
                            finish();
                        }
                    } else if (o.getString("type").equals("calling_ended")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "User ended the call");
                        declineLayout.performClick();
                    } else if (o.getString("type").equals("no_coins")) {
                        Utils.showShortTimeToast(NewFriendCallingActivityOld.this, "No coins for other user");
                        logCall2("calltrace", "p: ");
                        endCall(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {

        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {

        }
    }
}
