package com.selvevik.videocalling.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback , BillingProcessor.IBillingHandler{

    ImageView endCallIv;

    private static String callHistoryId = "";

    boolean isCallStarted;

    private String remoteUserId;

    boolean isRemoteVideoConnected;

    private CountDownTimer countDownTimer;

    private boolean isOpen;

    /*-----------info pop data---------*/

    private int totalDuration; //time in seconds

    private RelativeLayout rl_countdown;

    private ViewGroup root;

    private boolean canEnd;

    private GoogleMap mMap;

    private PopupWindow popup_end, popup_gifts, popup_purchase_gems;

    private TextView close;

    private int amountPaid;
    private int solbenexCoins;
    private TextView coins;
    private String currency;

    private double lat, lon;

    private boolean finish;

    private int canEndtimer;

    Handler timerHandler, connectionFailedHandler;
    Runnable timerRunnable, connectionFailedRunnable;

    private Handler healthCheckHandler;
    private Runnable healthCheckRunnable;
    private Boolean unregistered;
    private static boolean showToast = true;
    private static boolean active = true;
    private static boolean showGemsPopUp;
    private static Runnable timeOutRunnable;
    private static Handler timeOutHandler = new Handler();
    private static boolean useApi = true;
    private Session session;
    private RtcEngine mRtcEngine;
    private BillingProcessor bp;
    private String developerPayload;
    private String orderId;
    private String productId;
    private String purchaseTime;
    private String purchaseState;
    private String purchaseToken;
    private HashMap<String,Object> type_purchase;
    private boolean isSuccess;
    private TimerStatus timerStatus;

    public void purchase_gems_popup(){

        //Get reference of widgets from XML layout
        LayoutInflater layoutInflater = getLayoutInflater();
        final View customView = layoutInflater.inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_purchase_gems, null, false);

        // Initialize a new instance of popup window

        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;

        popup_purchase_gems = new PopupWindow( customView, width, height, focusable);

        popup_purchase_gems.setTouchable(true);
        popup_purchase_gems.setFocusable(true);
        popup_purchase_gems.setOutsideTouchable(false);


        final TextView close = (TextView) customView.findViewById(R.id.close);
        final TextView purchase = (TextView) customView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchase);
        TextView coins = (TextView) customView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        coins.setText("You don't have sufficient gems.");

        Utils.applyDim(root, (float) 0.7);
        popup_purchase_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
                endCall("purchase_gems_popup",true,false);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCallStarted) {
                    popup_purchase_gems.dismiss();
                    finish();
                }
                else
                    popup_purchase_gems.dismiss();
            }
        });

        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "Coins Purchase");
                AnalyticsManager.logEvent("Video_Call_Screen", bundle);
                popup_purchase_gems.dismiss();

                Intent i = new Intent(RandomCallActivity.this, Gems.class);
                startActivity(i);
            }
        });

        popup_purchase_gems.showAtLocation(customView, Gravity.CENTER, 0, 0);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(!bp.handleActivityResult(requestCode,resultCode,intent)){
            super.onActivityResult (requestCode, resultCode, intent);
        }

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result=intent.getStringExtra("result");
                Log.e("result",result);
                if (result.equalsIgnoreCase("watched")){
                    Utils.showShortTimeToast(RandomCallActivity.this,"Rewarded for watching ad.");
                    AddAdGems();
                }
            }
            if (resultCode == RESULT_CANCELED) {
                Utils.showShortTimeToast(RandomCallActivity.this,"Ad closed.");
            }
        }
    }



    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        bp.consumePurchase(productId);

        Log.e("TransactionDetails",details.purchaseInfo.responseData);
        Log.e("TransactionDetails",details.purchaseInfo.purchaseData.toString());
        Log.e("TransactionDetails",details.purchaseInfo.signature);

        try {
            JSONObject jsonObject=new JSONObject(details.purchaseInfo.responseData);
            orderId=jsonObject.getString("orderId");
            this.productId=jsonObject.getString("productId");
            purchaseTime=jsonObject.getString("purchaseTime");
            purchaseState=jsonObject.getString("purchaseState");
            developerPayload=jsonObject.getString("developerPayload");
            purchaseToken=jsonObject.getString("purchaseToken");
            AddGems("Success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        amountPaid = 0;
        if (errorCode == 1){
            developerPayload ="BILLING_RESPONSE_RESULT_USER_CANCELED";
        }
        if (errorCode == 2){
            developerPayload ="BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE";
        }
        if (errorCode == 3){
            developerPayload ="BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE";
        }
        if (errorCode == 4){
            developerPayload ="BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE";
        }
        if (errorCode == 5){
            developerPayload ="BILLING_RESPONSE_RESULT_DEVELOPER_ERROR";
        }
        if (errorCode == 6){
            developerPayload ="BILLING_RESPONSE_RESULT_ERROR";
        }
        AddGems("Failed");
    }

    private void AddGems(String status){
        isSuccess = false;

        type_purchase.put("Coins",solbenexCoins);
        type_purchase.put("Amount Paid",amountPaid);
        type_purchase.put("orderId",orderId);
        type_purchase.put("productId",productId);
        type_purchase.put("purchaseTime",purchaseTime);
        type_purchase.put("purchaseState",purchaseState);
        type_purchase.put("developerPayload",developerPayload);
        type_purchase.put("purchaseToken",purchaseToken);
        type_purchase.put("Description","Purchased In-App");


        Bundle bundle =new Bundle();
        bundle.putString("Amount",String.valueOf(amountPaid));
        bundle.putString("Currency",currency);
        bundle.putString("ProductID", String.valueOf(productId));
        bundle.putString("Coins", String.valueOf(solbenexCoins));
        AnalyticsManager.logEvent("Charged",bundle);

        double indianRupees = 0;
        if (!currency.equalsIgnoreCase("€")) {
            if(currency.equalsIgnoreCase("IDR")){
                indianRupees= amountPaid * .005;
            }else if(currency.equalsIgnoreCase("PKR")){
                indianRupees= amountPaid * .45;
            }else if(currency.equalsIgnoreCase("PHP")){
                indianRupees= amountPaid * 1.5;
            } else {
                indianRupees = amountPaid * (currency.contains("US")||currency.contains("$") ? 75 : 1);
            }
        }else{
            indianRupees= amountPaid * 86;
        }

        Bundle bundleCT =new Bundle();

        if (status.toLowerCase().contains("success")){
            bundleCT.putInt("Amount",amountPaid);
            bundleCT.putInt("Coins",solbenexCoins);
            bundleCT.putString("Currency",currency);
            bundleCT.putString("ProductID", String.valueOf(productId));
            bundleCT.putString("route","random call");
            bundleCT.putInt("indianRupees",(int) Math.round(indianRupees));
            AnalyticsManager.logCleverTapEvent("Charged",bundleCT);
        } else {
            bundleCT.putString("currency", currency);
            bundleCT.putInt("Amount", amountPaid);
            bundleCT.putInt("coinPack", solbenexCoins);
            bundleCT.putInt("indianRupees",(int) Math.round(indianRupees));
            AnalyticsManager.logCleverTapEvent("triedCharged",bundleCT);
        }

        JSONObject score = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId",orderId);
            jsonObject.put("productId",productId);
            jsonObject.put("purchaseTime",purchaseTime);
            jsonObject.put("purchaseState",purchaseState);
            jsonObject.put("developerPayload",developerPayload);
            jsonObject.put("purchaseToken",purchaseToken);

            score.put("payment_details",jsonObject);
            score.put("packageId",getPackageName());
            score.put("gems", solbenexCoins);
            score.put("debit", false);
            score.put("isInAppPurchase", true);
            score.put("category", "Payment");
            score.put("paymentStatus", status);
            score.put("description", status+" purchase from Google Play. Amount : " + amountPaid);
            score.put("image","https://i.amz.mshcdn.com/rQvSvzq8bXOO-Kam7AhW-MDfnCw=/950x534/filters:quality(90)/https%3A%2F%2Fblueprint-api-production.s3.amazonaws.com%2Fuploads%2Fcard%2Fimage%2F475512%2F5adce45e-8f78-4802-86af-a0b1d4f17139.jpg");

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN object = new POST_TOKEN(this, URI.www + "api/gems-history/purchase", score, ralneRex.WebResources.Utils.TYPE.BuyCoins, this, session.gettoken());
                if (status.equals("Success")) {
                    isSuccess = true;
                    Utils.showLoadingWithMessage(SolbenexApplication.getActivity(), getResources().getString(R.string.payment_processing), false);
                }
                ralneRex.WebResources.Utils.executeAPI(object);
            }else{
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        }catch (Exception e){
            Utils.showShortTimeToast(this,getResources().getString(R.string.something_wrong));
            Utils.hideLoading();
            e.printStackTrace();
            Log.e("Exception",e.getMessage());
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        // Move the camera to the current location
        LatLng sydney = new LatLng(lat,lon);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        mMap.setMinZoomPreference(10.0f);
        mMap.setMaxZoomPreference(15.0f);

    }

    /*-------------------------popup-window------------------------*/


    @Override
    public void onBackPressed() {
        end_popup();
    }

    public void end_popup(){
        View customView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_exit, null, false);

        // Initialize a new instance of popup window

        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;

        popup_end = new PopupWindow( customView, width, height, focusable);

        popup_end.setTouchable(true);
        popup_end.setFocusable(true);
        popup_end.setOutsideTouchable(false);

        TextView yes = (TextView) customView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.yes);
        TextView no = (TextView) customView.findViewById(com.solbenex.audioCallModule.R.id.no);

        Utils.applyDim(root, (float) 0.7);
        popup_end.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popup_end.dismiss();
                Bundle bundle =new Bundle();
                bundle.putString("action","Exit Clicked");
                AnalyticsManager.logEvent("Video_Call_Screen",bundle);

                Bundle bundle2=new Bundle();
                bundle2.putString("backClicked",""+totalDuration);
                AnalyticsManager.logCleverTapEvent("MatchScreen",bundle2);
                if(timerStatus == TimerStatus.STOPPED) {
                    if(isCallStarted && isRemoteVideoConnected) {
                        if (canEnd){
                            finish=true;
                            showToast=false;
                            active=false;
                            endCall("END POPUP",false,false);
                        }
                        else {
                            countDownTimer = initCountDownTimer(canEndtimer * 1000);
                            endCallIv.setVisibility(View.GONE);
                            rl_countdown.setVisibility(View.VISIBLE);
                            timerStatus = TimerStatus.STARTED;
                            countDownTimer.start();
                        }
                    }
                    else {
                        if(!useApi){
                            try {


                                int minutes = 0, seconds = 0;
                                if (totalDuration != 0) {
                                    minutes = totalDuration / 60;
                                    seconds = (totalDuration - minutes * 60);
                                }

                                JSONObject obj = new JSONObject();
                                JSONObject obj2 = new JSONObject();
                                obj2.put("receiver", "");
                                obj2.put("callDuration", seconds);
                                obj2.put("userCallHistoryId", callHistoryId);
                                obj.put("body", obj2);
                                Log.e("socket leave room","cancel search endCall");

                                sendLeaveRoomSocket(obj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        endCall("END POPUP",false,false);
                        finish=true;
                        showToast=false;
                        active=false;
                    }
                }



            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_end.dismiss();
            }
        });



        popup_end.showAtLocation(customView, Gravity.CENTER, 0, 0);

    }



    /*----------------------socket--------------------------*/


    @Override
    protected void onPause() {
        super.onPause();
        showToast=false;
        active=false;
        if(popup_gifts!=null && popup_gifts.isShowing()){
            popup_gifts.dismiss();
        }
        if(isCallStarted) {
            Log.e("GEMS POPUP",showGemsPopUp+"onPause");
            if(!showGemsPopUp) {
                mRtcEngine.disableVideo();
                mRtcEngine.disableAudio();
            }
            try {
                JSONObject dataObj = new JSONObject();
                dataObj.put("type", "call_hold");
                dataObj.put("fromUser", session.getid());
                dataObj.put("toUser", remoteUserId);
                dataObj.put("message", "User put the call on hold");

                if(useApi)
                    sendChannelMessage(String.valueOf(dataObj));
                else {
                    if (!showGemsPopUp) {
                        try {
                            JSONObject obj = new JSONObject();
                            JSONObject obj2 = new JSONObject();
                            obj.put("type", "random");
                            obj.put("receiver", remoteUserId);
                            obj2.put("body", obj);
                            sendCallHoldStatus(obj2);
                        } catch (Exception e1) {
                            e1.printStackTrace();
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
        SolbenexApplication.setActivity(RandomCallActivity.this);
        showToast=true;
        active=true;
        showGemsPopUp = false;
        if(unregistered) {
            registerListeners();
        }

        if(isCallStarted) {
            mRtcEngine.enableVideo();
            mRtcEngine.enableAudio();
            try {
                if(useApi) {
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("type", "call_unhold");
                    dataObj.put("fromUser", session.getid());
                    dataObj.put("toUser", remoteUserId);
                    dataObj.put("message", "Call Active");
                    sendChannelMessage(String.valueOf(dataObj));
                }else {
                    try {
                        JSONObject obj = new JSONObject();
                        JSONObject obj2 = new JSONObject();
                        obj.put("type", "random");
                        obj.put("receiver", remoteUserId);
                        obj2.put("body", obj);
                        sendCallResumeStatus(obj2);
                    } catch (Exception e1) {
                        e1.printStackTrace();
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
        if (bp!=null)
            bp.release();
        endProcedure();
        finish=true;
        isOpen = false;
    }

    private void endProcedure() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        showToast=false;
        active=false;
        connectionFailedHandler.removeCallbacks(connectionFailedRunnable);
        timerHandler.removeCallbacks(timerRunnable);
        healthCheckHandler.removeCallbacks(healthCheckRunnable);
        timeOutHandler.removeCallbacks(timeOutRunnable);
        new Thread(()->{
            RtcEngine.destroy();
        }).start();
        Log.e("Destroyed****","Called");
        if(!useApi) {
            try {
                sendWaitingTimeOverSocket(new JSONObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("socket", "isCallStarted: " + isCallStarted);
            if (isCallStarted) {
                try {

                    int minutes = 0, seconds = 0;
                    if (totalDuration != 0) {
                        minutes = totalDuration / 60;
                        seconds = (totalDuration - minutes * 60);
                    }

                    JSONObject obj = new JSONObject();
                    JSONObject obj2 = new JSONObject();
                    obj2.put("receiver", remoteUserId);
                    obj2.put("callDuration", seconds);
                    obj2.put("userCallHistoryId", callHistoryId);
                    obj.put("body", obj2);

                    Log.e("socket leave room", remoteUserId + " endCall");
                    sendLeaveRoomSocket(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private enum TimerStatus{
        STARTED, STOPPED
    }


}
