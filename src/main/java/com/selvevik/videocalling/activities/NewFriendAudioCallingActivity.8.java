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

public class NewFriendAudioCallingActivity extends BaseActivity implements Result, BillingProcessor.IBillingHandler {

    TextView callOnHoldTv;
    RecyclerView messagesRcv;
    private MessageAdapter mMessageAdapter;
    private List<MessageBean> mMessageBeanList;
    private List<VcModel> messagesModelList;
    Session session;

    RelativeLayout callingLayout, receivingLayout, connectedLayout, messagesLayout;
    RelativeLayout declineLayout;
    private String mPeerId;

    LottieAnimationView giftSentAnim, giftSentAnim2, giftSenderAnim;
    ImageView giftReceivedIv, giftSentIv, giftSentIv2;

    String token;
    Handler callingHandler;
    private final Runnable callingRunnable;

    Handler chatLayoutVisibilityHandler;
    Runnable chatLayoutVisibilityRunnable;
    private boolean isSuccess;
    private int amountPaid, solbenexCoins;

    private String productId, purchaseTime, orderId, developerPayload, purchaseState, purchaseToken, currency;

    private HashMap<String, Object> type_purchase;

    private void setupVideoConfig() {

    }

    @Override
    public void onBackPressed() {
    }

    class MyRtmClientListener implements RtmClientListener {


        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 4: reconnecting, 5: aborted
                    switch (state) {
                        case 4:
                            showToast(getString(R.string.reconnecting));
                            break;
                        case 5:
                            showToast(getString(R.string.account_offline));
                            setResult(1);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onMessageReceived(final RtmMessage message, final String peerId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String text = message.getText();
                    if (peerId.equals(mPeerId)) {
                        MessageBean messageBean = new MessageBean(peerId, text, false);
                        messageBean.setBackground(Color.GRAY);
                        mMessageBeanList.add(messageBean);
                        mMessageAdapter.notifyItemRangeChanged(mMessageBeanList.size(), 1);
                        messagesRcv.scrollToPosition(mMessageBeanList.size() - 1);
                    } else {
                        MessageUtil.addMessageBean(peerId, text);
                    }
                }
            });
        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {

        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {

        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }

        @Override
        public void onTokenExpired() {

        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

        }
    }

    class MyChannelListener implements RtmChannelListener {
        @Override
        public void onMemberCountUpdated(int i) {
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
        public void onMessageReceived(final RtmMessage rtmMessage, final RtmChannelMember fromMember) {
            runOnUiThread(() -> {
                String account = fromMember.getUserId();
                String msg = rtmMessage.getText();
                Log.e("solbenex", "onMessageReceived account = " + account + " msg = " + msg);
                logCall5("RTM message", msg);
                logCall5("RTM peerId", account);
                try {
                    JSONObject object = new JSONObject(msg);

                    if (object.getString("type").equals("user_message")) {
                        VcModel model = new VcModel();
                        model.setMessage(object.getString("message"));
                        model.setSender(account);
                        model.setReceiver(session.getid());
                        model.setFormattedMessageDate(Utility.getCurrentDateTimeFormat());
                        messagesModelList.add(messagesModelList.size(), model);
                        setChatHistoryAdapter(messagesModelList);

                        messagesLayout.setVisibility(View.VISIBLE);
                        messagesRcv.setVisibility(View.VISIBLE);
                        chatLayoutVisibilityHandler.removeCallbacks(chatLayoutVisibilityRunnable);
                        chatLayoutVisibilityHandler.postDelayed(chatLayoutVisibilityRunnable, 5000);

                    } else if (object.getString("type").equals("remote_video_connected")) {
                        logCall2("jorvin", "onMessageReceived: VIA RTM CHANNEL LISTENER");
                        connectedLayout.setVisibility(View.VISIBLE);
                        callingLayout.setVisibility(View.GONE);
                        receivingLayout.setVisibility(View.GONE);
                    } else if (object.getString("type").equals("remote_video_not_connected")) {
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Your friend left the call");

                        logCall2("jorvin", "m: ");
                        endCall(true);
                    } else if (object.getString("type").equals("love_transfer")) {
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User Sent Love.");

                        giftSenderAnim.playAnimation();
                        giftSenderAnim.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftSenderAnim.setVisibility(View.GONE);
                                giftSenderAnim.cancelAnimation();
                            }
                        }, 3000);
                    } else if (object.getString("type").equals("update_gems")) {
                        session.setgems(object.getInt("gemsRemaining"));
                    } else if (object.getString("type").equals("gift_sent")) {
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User Sent Gift");

                        try {
                            if (object.getString("giftUrl").contains(".json")) {

                                LottieCompositionFactory.fromUrl(NewFriendAudioCallingActivity.this, object.getString("giftUrl"))
                                        .addListener(composition -> {
                                            giftSentAnim.setComposition(composition);
                                            giftSentAnim.setVisibility(View.VISIBLE);
                                            giftSentAnim.playAnimation();
                                            giftSentAnim2.setComposition(composition);
                                            giftSentAnim2.setVisibility(View.VISIBLE);
                                            giftSentAnim2.playAnimation();
                                        });
                            } else {
                                Glide.with(NewFriendAudioCallingActivity.this).load(object.getString("giftUrl")).into(giftSentIv);
                                Glide.with(NewFriendAudioCallingActivity.this).load(object.getString("giftUrl")).into(giftSentIv2);

                                giftSentIv.setVisibility(View.VISIBLE);
                            }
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
                    } else if (object.getString("type").equals("call_hold")) {
                        callOnHoldTv.setVisibility(View.VISIBLE);
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Call on hold");
                    } else if (object.getString("type").equals("call_unhold")) {
                        callOnHoldTv.setVisibility(View.GONE);
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Call resumed");
                    } else if (object.getString("type").equals("call_rejected")) {
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User rejected the call");

                        logCall2("jorvin", "n: ");

                        endCall(true);
                    } else if (object.getString("type").equals("no_coins_for_other_user")) {
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Call will be disconnected soon");
                    } else if (object.getString("type").equals("no_coins_for_other_user_2min")) {
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "Call will be disconnected soon");
                    } else if (object.getString("type").equals("call_picked")) {
                        callingHandler.removeCallbacks(callingRunnable);
                    } else if (object.getString("type").equals("call_unanswered")) {
                        try {
                            Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User didnt answer the call");

                            logCall2("jorvin", "o: ");
                            endCall(true);
                        } catch (Exception e) {
                            finish();
                        }
                    } else if (object.getString("type").equals("calling_ended")) {
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "User ended the call");

                        declineLayout.performClick();

                    } else if (object.getString("type").equals("no_coins")) {
                        Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, "No coins for other user");

                        logCall2("jorvin", "p: ");
                        endCall(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onMemberJoined(RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) {

        }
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

        Bundle params = new Bundle();
        params.putString("Amount", String.valueOf(amountPaid));
        params.putString("Currency", currency);
        params.putString("ProductID", String.valueOf(productId));
        params.putString("Coins", String.valueOf(solbenexCoins));
        AnalyticsManager.logEvent("Charged", params);

        double rupeeAmount;
        Bundle cleverTapEventProperty = new Bundle();

        if (currency.equalsIgnoreCase("€")) {
            rupeeAmount = amountPaid * 86;
        } else if (currency.equalsIgnoreCase("IDR")) {
            rupeeAmount = amountPaid * 0.005;
        } else if (currency.equalsIgnoreCase("PKR")) {
            rupeeAmount = amountPaid * 0.45;
        } else if (currency.equalsIgnoreCase("PHP")) {
            rupeeAmount = amountPaid * 1.5;
        } else if (currency.contains("US") || currency.contains("$")) {
            rupeeAmount = amountPaid * 75;
        } else {
            rupeeAmount = amountPaid;
        }
        if (paymentStatus.toLowerCase().contains("success")) {

            cleverTapEventProperty.putInt("Amount", amountPaid);
            cleverTapEventProperty.putInt("Coins", solbenexCoins);
            cleverTapEventProperty.putString("Currency", currency);
            cleverTapEventProperty.putString("ProductID", String.valueOf(productId));
            cleverTapEventProperty.putString("route", "random call");
            cleverTapEventProperty.putInt("indianRupees", (int) Math.round(rupeeAmount));

            AnalyticsManager.logCleverTapEvent("Charged", cleverTapEventProperty);
        } else {

            cleverTapEventProperty.putString("currency", currency);
            cleverTapEventProperty.putInt("coinPack", solbenexCoins);
            cleverTapEventProperty.putInt("Amount", amountPaid);
            cleverTapEventProperty.putInt("indianRupees", (int) Math.round(rupeeAmount));

            AnalyticsManager.logCleverTapEvent("triedCharged", cleverTapEventProperty);
        }
        JSONObject paramObject = new JSONObject();
        try {
            JSONObject paymentDetailsObject = new JSONObject();
            paymentDetailsObject.put("orderId", orderId);
            paymentDetailsObject.put("productId", productId);
            paymentDetailsObject.put("purchaseTime", purchaseTime);
            paymentDetailsObject.put("purchaseState", purchaseState);
            paymentDetailsObject.put("developerPayload", developerPayload);
            paymentDetailsObject.put("purchaseToken", purchaseToken);
            paramObject.put("payment_details", paymentDetailsObject);
            paramObject.put("packageId", getPackageName());
            paramObject.put("gems", solbenexCoins);
            paramObject.put("debit", false);
            paramObject.put("isInAppPurchase", true);
            paramObject.put("category", "Payment");
            paramObject.put("paymentStatus", paymentStatus);

            paramObject.put("description", paymentStatus + " purchase from Google Play. Amount : " + amountPaid);
            paramObject.put("image", "https://i.amz.mshcdn.com/rQvSvzq8bXOO-Kam7AhW-MDfnCw=/950x534/filters:quality(90)/https%3A%2F%2Fblueprint-api-production.s3.amazonaws.com%2Fuploads%2Fcard%2Fimage%2F475512%2F5adce45e-8f78-4802-86af-a0b1d4f17139.jpg");


            if (NetworkUtils.getInstance(NewFriendAudioCallingActivity.this).isConnectedToInternet()) {
                POST_TOKEN mPostCommentResponse = new POST_TOKEN(NewFriendAudioCallingActivity.this,
                        URI.www + "api/gems-history", paramObject, ralneRex.WebResources.Utils.TYPE.BuyCoins, NewFriendAudioCallingActivity.this, session.gettoken());
                if (paymentStatus.equals("Success")) {
                    isSuccess = true;
                }

                ralneRex.WebResources.Utils.executeAPI(mPostCommentResponse);
            } else {
                Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showShortTimeToast(NewFriendAudioCallingActivity.this, getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            logCall5("Exception", e.getMessage());
        }
    }


}
