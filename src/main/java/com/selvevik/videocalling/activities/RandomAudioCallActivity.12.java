package com.selvevik.videocalling.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RalneRex.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;
import io.agora.rtc.RtcEngine;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {
    TextView callTimerTv;
    private int totalDuration;
    private RtcEngine mRtcEngine;
    boolean isCallStarted;
    private static String callHistoryId = "";
    private GoogleMap mMap;
    private boolean finish;
    private PopupWindow popup_gifts;
    private boolean isOpen;
    private double lat, lon;
    private Session session;
    private static boolean active = true;
    private static boolean showToast = true;
    private String remoteUserLocation;
    private String remoteUserGender;
    private String remoteUserName;
    private static boolean useApi = true;
    private CountDownTimer countDownTimer;
    private RelativeLayout rl_countdown;
    private boolean canEnd;
    private int canEndtimer;
    private ProgressBar end_progress_2;
    private TimerStatus timerStatus;
    private TextView close;
    private TextView coins;
    private ViewGroup root;
    private PopupWindow popup_end;
    private boolean isSuccess;
    private HashMap<String, Object> type_purchase;
    private int solbenexCoins;
    private int amountPaid;
    private String orderId;
    private String productId;
    private String purchaseTime;
    private String purchaseState;
    private String developerPayload;
    private String purchaseToken;
    private BillingProcessor bp;
    private String currency;
    private static boolean showGemsPopUp = false;
    private PopupWindow popup_purchase_gems;

    private boolean isRemoteVideoConnected = false;
    private String remoteUserId;

    private Boolean unregistered;

    private void endCallTimer() {
        finish = true;
        // The leave-room socket message is sent only on the socket path (useApi false) and only
        // once a remote user is known. Otherwise just the local end-call steps run.
        if (useApi == false && remoteUserId != null && !remoteUserId.isEmpty() && remoteUserId.length() != 0) {
            try {
                int sendTime = 0;
                if (totalDuration != 0) {
                    // Integer division keeps only the seconds past the last whole minute: 125
                    // seconds gives 125 - 2*60 = 5, and an exact 120 gives 0.
                    sendTime = (totalDuration - (totalDuration / 60 * 60));
                }
                JSONObject object = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("receiver", remoteUserId);
                body.put("callDuration", sendTime);
                body.put("userCallHistoryId", callHistoryId);
                object.put("body", body);
                Log.e("socket leave room", remoteUserId + " endCall");
                sendLeaveRoomSocket(object);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (isCallStarted) {
            try {
                Bundle prop = new Bundle();
                prop.putString("type", "RANDOM");
                prop.putString("findGender", session.getpref_gender());
                prop.putString("findRegion", session.getpref_country());
                prop.putString("myGender", session.getgender());
                prop.putString("myUserName", session.getusername());
                prop.putString("myUserId", session.getid());
                prop.putString("otherUserGender", remoteUserGender);
                prop.putString("otherUserRegion", remoteUserLocation);
                prop.putString("otherUserId", remoteUserId);
                prop.putString("otherUserName", remoteUserName);
                prop.putString("callDurationTimer", callTimerTv.getText().toString());
                prop.putInt("myUpdatedCoinBalance", session.getgems());
                prop.putInt("callDuration", totalDuration);
                // This replaces the "RANDOM" value stored under "type" above, so the event carries
                // "Random_Audio".
                prop.putString("type", "Random_Audio");
                AnalyticsManager.logCleverTapEvent("CallEnded", prop);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The flag is cleared before endCall, so a second end of the same call skips the CallEnded
        // analytics.
        isCallStarted = false;
        endCall("EndCallClicked", false, false);
    }


    public void purchase_gems_popup() {

        View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_purchase_gems, null, false);

        popup_purchase_gems = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popup_purchase_gems.setTouchable(true);
        popup_purchase_gems.setFocusable(true);
        popup_purchase_gems.setOutsideTouchable(false);

        TextView close = popupView.findViewById(R.id.close);
        TextView purchase = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchase);
        TextView coins = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        coins.setText("You don't have sufficient gems." );

        //application of dim
        Utils.applyDim(root, (float) 0.7);

        popup_purchase_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //removing dim
                Utils.clearDim(root);
                // Every dismissal ends the call, whichever button closed the popup. That includes
                // the purchase button, so the call is ended before the Gems screen opens.
                endCall("purchase_gems_popup", true, false);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no call started there is nothing to return to, so the activity also
                // finishes. The dismissal still runs endCall through the listener above.
                if (!isCallStarted) {
                    popup_purchase_gems.dismiss();
                    finish();
                } else {
                    popup_purchase_gems.dismiss();
                }
            }
        });

        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Bundle prop = new Bundle();
                prop.putString("action", "Coins Purchase");
                AnalyticsManager.logEvent("Video_Call_Screen", prop);
                popup_purchase_gems.dismiss();
                Intent myIntent = new Intent(RandomAudioCallActivity.this, Gems.class);
                RandomAudioCallActivity.this.startActivity(myIntent);

            }
        });
        popup_purchase_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The billing processor gets the result first. The superclass sees it only when billing
        // did not handle it.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 1 is the rewarded ad. -1 and 0 are RESULT_OK and RESULT_CANCELED.
        if (requestCode == 1) {
            if (resultCode == -1) {
                String ad_response = data.getStringExtra("result");
                Log.e("result", ad_response);
                // Gems are added only when the ad screen reports "watched", in any letter case.
                if (ad_response.equalsIgnoreCase("watched")) {
                    Utils.showShortTimeToast(this, "Rewarded for watching ad.");
                    AddAdGems();
                }
            }
            if (resultCode == 0) {
                Utils.showShortTimeToast(this, "Ad closed.");
            }
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Consuming the purchase lets the same product be bought again.
        bp.consumePurchase(productId);
        Log.e("TransactionDetails", details.purchaseInfo.responseData);
        JSONObject object;

        Log.e("TransactionDetails", details.purchaseInfo.purchaseData.toString());
        Log.e("TransactionDetails", details.purchaseInfo.signature);
        try {
            // The purchase fields come from the raw response JSON. If any key is missing, the
            // JSONException skips AddGems and no purchase record is sent.
            object = new JSONObject(details.purchaseInfo.responseData);
            orderId = object.getString("orderId");
            this.productId = object.getString("productId");
            purchaseTime = object.getString("purchaseTime");
            purchaseState = object.getString("purchaseState");
            developerPayload = object.getString("developerPayload");
            purchaseToken = object.getString("purchaseToken");
            AddGems("Success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // A failed purchase is reported with amount 0. For error codes 1 to 6, developerPayload
        // carries the error label. Any other code keeps whatever payload was stored before.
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

    /**
     * Builds analytics events and the server purchase record from the fields left by the last
     * billing callback. Fields not set by that callback keep earlier values.
     */
    private void AddGems(String status) {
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
        int indianRupees = 0;
        double camount = 0;
        Bundle prop = new Bundle();
        prop.putString("Amount", String.valueOf(amountPaid));
        prop.putString("Currency", currency);
        prop.putString("ProductID", String.valueOf(productId));
        prop.putString("Coins", String.valueOf(solbenexCoins));

        AnalyticsManager.logEvent("Charged", prop);


        // rough conversion of the paid amount to Indian rupees for analytics
        if (!currency.equalsIgnoreCase("€")) {
            // Multipliers by currency: IDR 0.005, PKR 0.45, PHP 1.5, "€" 86, anything containing
            // "US" or "$" 75, anything else 1. For example, 2 USD gives 150.
            if (currency.equalsIgnoreCase("IDR")) {
                camount = amountPaid * 0.005;
            } else if (currency.equalsIgnoreCase("PKR")) {
                camount = amountPaid * 0.45;
            } else if (currency.equalsIgnoreCase("PHP")) {
                camount = amountPaid * 1.5;
            } else {
                if (currency.contains("US") || currency.contains("$")) {
                    // This is int arithmetic on an int amountPaid, so only whole units are
                    // converted.
                    indianRupees = amountPaid * 75;
                    camount = indianRupees;
                } else {
                    indianRupees = amountPaid;
                    camount = indianRupees;
                }
            }

        } else {
            indianRupees = amountPaid * 86;
            camount = indianRupees;
        }

        Bundle prop1 = new Bundle();

        // The check is case-insensitive here, so any status containing "success" logs "Charged".
        // Every other status logs "triedCharged".
        if (status.toLowerCase().contains("success")) {
            prop1.putInt("Amount", (amountPaid));
            prop1.putInt("Coins", solbenexCoins);
            prop1.putString("Currency", currency);
            prop1.putString("ProductID", String.valueOf(productId));
            prop1.putString("route", "random call");
            prop1.putInt("indianRupees", (int) Math.round(camount));
            AnalyticsManager.logCleverTapEvent("Charged", prop1);
        } else {
            prop1.putString("currency", currency);
            prop1.putInt("Amount", (amountPaid));
            prop1.putInt("coinPack", (solbenexCoins));
            prop1.putInt("indianRupees", (int) Math.round(camount));
            AnalyticsManager.logCleverTapEvent("triedCharged", prop1);
        }


        JSONObject object = new JSONObject();
        try {

            JSONObject reader = new JSONObject();
            reader.put("orderId", orderId);
            reader.put("productId", productId);
            reader.put("purchaseTime", purchaseTime);
            reader.put("purchaseState", purchaseState);
            reader.put("developerPayload", developerPayload);
            reader.put("purchaseToken", purchaseToken);
            object.put("payment_details", reader);
            object.put("packageId", getPackageName());
            object.put("gems", solbenexCoins);
            object.put("debit", false);
            object.put("isInAppPurchase", true);
            object.put("category", "Payment");
            object.put("paymentStatus", status);
            object.put("description", status + " purchase from Google Play. Amount : " + amountPaid);
            object.put("image", "https://i.amz.mshcdn.com/rQvSvzq8bXOO-Kam7AhW-MDfnCw=/950x534/filters:quality(90)/https%3A%2F%2Fblueprint-api-production.s3.amazonaws.com%2Fuploads%2Fcard%2Fimage%2F475512%2F5adce45e-8f78-4802-86af-a0b1d4f17139.jpg");

            // With no connection the purchase record is not sent and nothing retries it. Only a
            // toast is shown.
            if (NetworkUtils.getInstance(this).isConnectedToInternet())

            {

                POST_TOKEN obj = new POST_TOKEN(RandomAudioCallActivity.this, URI.www + "api/gems-history/purchase",
                        object, ralneRex.WebResources.Utils.TYPE.BuyCoins, this, session.gettoken());

                // The loading dialog is shown only for an exact "Success". Failed purchases are
                // posted without it.
                if (status.equals("Success")) {
                    isSuccess = true;
                    Utils.showLoadingWithMessage(SolbenexApplication.getActivity(), getResources().getString(R.string.payment_processing), false);
                }
                ralneRex.WebResources.Utils.executeAPI(obj);

            } else

            {

                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

            }

        } catch (
                Exception e) {

            // The loading dialog is hidden here in case it was shown before the exception.
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));

            Utils.hideLoading();

            e.printStackTrace();

            Log.e("Exception", e.getMessage());
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng sydney = new LatLng(lat, lon);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        // The zoom is kept between 10 and 15 around the stored location.
        mMap.setMinZoomPreference(10);
        mMap.setMaxZoomPreference(15);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. It always asks for confirmation first.
        end_popup();
    }

    public void end_popup() {

        View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_exit, null, false);
        popup_end = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup_end.setTouchable(true);
        popup_end.setFocusable(true);
        popup_end.setOutsideTouchable(false);
        TextView yes = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.yes);
        TextView no = popupView.findViewById(com.solbenex.audioCallModule.R.id.no);
        //application of dim
        Utils.applyDim(root, (float) 0.7);
        popup_end.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //removing dim
                Utils.clearDim(root);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_end.dismiss();

                Bundle prop = new Bundle();
                prop.putString("action", "Exit Clicked");
                AnalyticsManager.logEvent("Video_Call_Screen", prop);
                Bundle prop1 = new Bundle();
                prop1.putString("backClicked", totalDuration + "");
                AnalyticsManager.logCleverTapEvent("MatchScreen", prop1);
                // While the can-end countdown is running (STARTED), "yes" only closes the popup
                // and does nothing else.
                if (timerStatus == TimerStatus.STOPPED) {
                    if (isCallStarted && isRemoteVideoConnected) {
                        // A connected call can end only after canEnd is set. Until then a
                        // countdown of canEndtimer seconds runs, converted to milliseconds.
                        if (canEnd) {
                            finish = true;
                            showToast = false;
                            active = false;
                            endCall("END POPUP", false, false);

                        } else {
                            countDownTimer = initCountDownTimer(canEndtimer * 1000);
                            rl_countdown.setVisibility(View.VISIBLE);
                            end_progress_2.setVisibility(View.VISIBLE);
                            timerStatus = TimerStatus.STARTED;
                            countDownTimer.start();
                        }
                    } else {
                        // Cancelling before a remote user connects sends leave-room with an empty
                        // receiver.
                        if (useApi == false) {
                            try {
                                int sendTime = 0;
                                if (totalDuration != 0) {
                                    // This is the same seconds-past-the-minute remainder as in
                                    // endCallTimer.
                                    sendTime = (totalDuration / 60);
                                    sendTime = (totalDuration - (sendTime * 60));
                                }
                                JSONObject object = new JSONObject();
                                JSONObject body = new JSONObject();
                                body.put("receiver", "");
                                body.put("callDuration", sendTime);
                                body.put("userCallHistoryId", callHistoryId);
                                object.put("body", body);
                                Log.e("socket leave room", "cancel search endCall");
                                sendLeaveRoomSocket(object);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        endCall("END POPUP", false, false);
                        // These flags are static, so they also affect any other instance of this
                        // activity.
                        finish = true;
                        showToast = false;
                        active = false;
                    }
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_end.dismiss();
            }
        });
        popup_end.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        showToast = false;
        active = false;
        if (popup_gifts != null && popup_gifts.isShowing()) {
            popup_gifts.dismiss();
        }

        // Hold handling applies only during an active call.
        if (isCallStarted) {
            Log.e("GEMS POPUP", showGemsPopUp+"onPause");
            // When the gems popup led away from the call, the engine stays enabled and no socket
            // hold is sent. The channel-message hold is still sent when useApi is true.
            if(!showGemsPopUp) {
                mRtcEngine.disableVideo();
                mRtcEngine.disableAudio();
            }
            try {
                JSONObject userObject = new JSONObject();
                userObject.put("type", "call_hold");
                userObject.put("fromUser", session.getid());
                userObject.put("toUser", remoteUserId);
                userObject.put("message", "User put the call on hold");
                if (useApi) {
                    sendChannelMessage(String.valueOf(userObject));
                } else {
                    if(!showGemsPopUp) {
                        try {
                            JSONObject object = new JSONObject();
                            JSONObject body = new JSONObject();
                            object.put("type", "random");
                            object.put("receiver", remoteUserId);
                            body.put("body", object);
                            sendCallHoldStatus(body);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(RandomAudioCallActivity.this);
        showToast = true;
        active = true;
        // Cleared on every resume, so the gems-popup exception in onPause covers only one pause.
        showGemsPopUp = false;
        // Listeners are registered again only if they were unregistered earlier.
        if (unregistered) {
            registerListeners();
        }
        if (isCallStarted) {
            // Video and audio are re-enabled on every resume of a started call, even when onPause
            // did not disable them.
            mRtcEngine.enableVideo();
            mRtcEngine.enableAudio();
            try {
                if (useApi) {
                    JSONObject userObject = new JSONObject();
                    userObject.put("type", "call_unhold");
                    userObject.put("fromUser", session.getid());
                    userObject.put("toUser", remoteUserId);
                    userObject.put("message", "Call Active");
                    sendChannelMessage(String.valueOf(userObject));
                }else {
                    try {
                        JSONObject object = new JSONObject();
                        JSONObject body = new JSONObject();
                        object.put("type", "random");
                        object.put("receiver", remoteUserId);
                        body.put("body", object);
                        sendCallResumeStatus(body);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The billing processor is released before the call teardown in endProcedure.
        if (bp != null)
            bp.release();
        endProcedure();
        finish = true;
        isOpen = false;
    }
}
