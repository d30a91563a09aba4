package com.selvevik.videocalling.activities;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.privario.BaseActivity;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.GemsAdapter;
import com.selvevik.videocalling.adapter.GiftsAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import io.agora.rtc.RtcEngine;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Call screen for a random video match. It owns the gifts and report popups, mute and camera
 * controls, and the end-call flow. Network replies come back through the Result callback, keyed by
 * the TYPE passed to each POST_TOKEN.
 */
public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback,
        BillingProcessor.IBillingHandler {

    private Session session;
    private RtcEngine mRtcEngine;

    ImageView muteIv;
    ImageView sendLoveIv;
    ImageView endCallIv;

    LinearLayout friendRequestReceivedLayout;

    ImageView addFriendIv;

    TextView callTimerTv;

    private ViewGroup root;
    private PopupWindow popup_report;
    private PopupWindow popup_gifts;
    private String remoteUserId;

    private GiftsAdapter giftsAdapter;
    View coinsLayout;
    TextView coinsCountTv;
    ProgressBar sendLoveProgressBar;

    private boolean canEnd;
    private int canEndtimer;
    private GemsAdapter gemsAdapter;
    boolean isCallStarted;
    private String remoteUserName;
    private CountDownTimer countDownTimer;
    private RelativeLayout rl_countdown;
    private String remoteUserGender;
    private String remoteUserLocation;
    private boolean finish;
    private int totalDuration;
    private boolean isFriend;
    private boolean mMuted;
    private TimerStatus timerStatus;

    /**
     * These flags are static, so every instance of this activity shares them and they keep their
     * values after the activity is recreated.
     */
    private static String callHistoryId = "";
    private static boolean useApi = true;
    private static boolean switchingCamera = false;


    /**
     * Set when the gifts popup opens and cleared by the outside-tap handler.
     */
    private static boolean showGemsPopUp;

    /**
     * Tracks whether the end-call countdown is running.
     */
    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    /**
     * Opens the bottom gifts popup over a dimmed screen. It first shows the 4-column gifts grid,
     * and the coins button switches it to a 2-column gems grid.
     */
    private void showGiftsPopup() {
        showGemsPopUp = true;
        getLayoutInflater();
        View view = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_gifts, null, false);
        popup_gifts = new PopupWindow(view, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT, true);
        //set additional attributies to dialog
        popup_gifts.setTouchable(true);
        popup_gifts.setFocusable(true);
        // Outside touches do not dismiss the popup; the outSide view inside the layout dismisses
        // it instead.
        popup_gifts.setOutsideTouchable(false);

        final View outSide = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.outSide);
        final View purchaseCoins = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchaseCoins);
        coinsLayout = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsLayout);
        final View goBack = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.goBack);

        coinsCountTv = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsCountTv);
        // Shows the gem balance as it was when the popup opened.
        coinsCountTv.setText(String.valueOf(session.getgems()));

        Utils.applyDim(root, 0.7f);

        outSide.setOnClickListener(v -> {
            Log.e("GEMS POPUP",showGemsPopUp+ "onclick popup dismiss after" );
            popup_gifts.dismiss();
            showGemsPopUp  = false;
        });

        coinsLayout.setOnClickListener(v -> {

            //action : Coins, screenClicked : purchase
            Bundle bundle = new Bundle();
            bundle.putString("action", "Coins");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle);

            bundle = new Bundle();
            bundle.putString("screenClicked", "purchase");
            bundle.putString("otherUserName", remoteUserName);
            bundle.putString("otherUserSolbenexId", remoteUserId);
            bundle.putString("otherUserGender", remoteUserGender);
            bundle.putString("otherUserLocation", remoteUserLocation);
            AnalyticsManager.logCleverTapEvent("Call", bundle);

            // The gifts grid and the gems grid reuse the same RecyclerView. Only the column count
            // and the adapter change.
            RecyclerView rv = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            GridLayoutManager mLayoutManager = new GridLayoutManager(RandomCallActivity.this, 2, LinearLayoutManager.VERTICAL, false);
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setLayoutManager(mLayoutManager);
            rv.setAdapter(gemsAdapter);
            purchaseCoins.setVisibility(View.GONE);
            goBack.setVisibility(View.VISIBLE);
        });
        goBack.setOnClickListener(v -> {
            RecyclerView rv = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            GridLayoutManager mLayoutManager = new GridLayoutManager(RandomCallActivity.this, 4, LinearLayoutManager.VERTICAL, false);
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setLayoutManager(mLayoutManager);
            rv.setAdapter(giftsAdapter);
            purchaseCoins.setVisibility(View.VISIBLE);
            goBack.setVisibility(View.GONE);


        });


        // Runs the goBack handler to set the starting state: gifts adapter, 4 columns, purchase
        // button shown, back button hidden.
        goBack.performClick();

        // Every dismiss path clears the dim applied above, not only the outside tap.
        popup_gifts.setOnDismissListener(() -> Utils.clearDim(root));

        popup_gifts.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the report dialog. The two row layouts act as a radio group, so at most one reason is
     * checked.
     */
    public void report_popup(String otherUserId_) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_report, null, false);
        final RelativeLayout harrassment_layout = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_harrasment);
        final RelativeLayout nudity_layout = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_nudity);
        final TextView cancle = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.cancle);
        final RadioButton harrasment_rb = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.harassRb);
        final RadioButton nudity_rb = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.nudityRb);
        final TextView report = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.report);

        // Both reasons start unchecked, so Report does nothing until the user picks one.
        harrasment_rb.setChecked(false);
        nudity_rb.setChecked(false);
        popup_report = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //set additional attributes to dialog
        popup_report.setTouchable(true);
        popup_report.setFocusable(true);
        Utils.applyDim(root, 0.7f);
        popup_report.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                Utils.clearDim(root);

            }
        });
        harrassment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                harrasment_rb.setChecked(true);
                nudity_rb.setChecked(false);
            }
        });

        nudity_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                harrasment_rb.setChecked(false);
                nudity_rb.setChecked(true);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popup_report.dismiss();
            }
        });

        // Built once, before any click, and captured by the Report handler. Each click overwrites
        // reportType before logging.
        Bundle bundle = new Bundle();
        bundle.putString("reportedByName", session.getname());
        bundle.putString("reportedByGender", session.getgender());
        bundle.putString("reportedByLocation", session.getcountry());
        bundle.putString("reportedBySolbenexId", session.getid());
        bundle.putString("reportedName", remoteUserName);
        bundle.putString("reportedGender", remoteUserGender);
        bundle.putString("reportedLocation", remoteUserLocation);
        bundle.putString("reportedSolbenexId", remoteUserId);

        report.setOnClickListener(v -> {

            //action : User Report
            Bundle bundle_user_report = new Bundle();
            // Logged on every Report tap, even when no reason is selected.
            bundle_user_report.putString("action", "User Report");
            AnalyticsManager.logEvent("Video_Call_Screen", bundle_user_report);

            // Harassment is tested first. The row handlers never leave both boxes checked, so the
            // else branch means nudity.
            if (!harrasment_rb.isChecked() && !nudity_rb.isChecked()) {
                Utils.showShortTimeToast(this, "Please select an option to report");
            } else if (harrasment_rb.isChecked()) {
                //screenClicked : reportPerson(harassment)

                Bundle bundle_harassment = new Bundle();
                bundle_harassment.putString("screenClicked", "reportPerson(harassment)");
                bundle_harassment.putString("otherUserName", remoteUserName);
                bundle_harassment.putString("otherUserSolbenexId", remoteUserId);
                bundle_harassment.putString("otherUserGender", remoteUserGender);
                bundle_harassment.putString("otherUserLocation", remoteUserLocation);
                AnalyticsManager.logCleverTapEvent("Call", bundle_harassment);

                bundle.putString("reportType", "harassment");
                AnalyticsManager.logCleverTapEvent("personReported", bundle);
                report_user(otherUserId_, "HARASSMENT");
            } else {

                //screenClicked : reportPerson(nudity)
                Bundle bundle_nudity = new Bundle();
                bundle_nudity.putString("screenClicked", "reportPerson(nudity)");
                bundle_nudity.putString("otherUserName", remoteUserName);
                bundle_nudity.putString("otherUserSolbenexId", remoteUserId);
                bundle_nudity.putString("otherUserGender", remoteUserGender);
                bundle_nudity.putString("otherUserLocation", remoteUserLocation);
                AnalyticsManager.logCleverTapEvent("Call", bundle_nudity);

                bundle.putString("reportType", "nudity");
                AnalyticsManager.logCleverTapEvent("personReported", bundle);
                report_user(otherUserId_, "NUDITY");
            }

        });


        popup_report.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * Sends the report as {user, type, comments}. type is "HARASSMENT" or "NUDITY".
     */
    private void report_user(final String other_user_id, String type) {

        JSONObject jsonObject_details = new JSONObject();
        try {

            jsonObject_details.put("user", other_user_id);
            jsonObject_details.put("type", type);
            jsonObject_details.put("comments", "Report");
            Log.e("Report", String.valueOf(jsonObject_details));


            if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                POST_TOKEN mUserSelected = new POST_TOKEN(RandomCallActivity.this, URI.www + "api/users/report", jsonObject_details, ralneRex.WebResources.Utils.TYPE.ReportUser, this, session.gettoken());
                // The loading dialog is shown before the request runs. The catch below hides it if
                // setup throws.
                Utils.showLoading(RandomCallActivity.this, getResources().getString(R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(mUserSelected);


            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));

            }

        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }


    }

    /**
     * Sends the new friend-request status for user. The UI switches to the friend state and the
     * peer is told before the request runs, whatever currentStatus is.
     */
    private void setFriendRequestStatus(String currentStatus, String user) {

        Log.e("solbenex_log", "setFriendRequestStatus: " + currentStatus);
        Log.e("solbenex_log", "setFriendRequestStatus: " + user);

        JSONObject jsonObject_details = new JSONObject();
        try {
            jsonObject_details.put("status", currentStatus);


            if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                POST_TOKEN mUserSelected = new POST_TOKEN(RandomCallActivity.this, URI.www + "api/friends/update/request/" + user, jsonObject_details, ralneRex.WebResources.Utils.TYPE.RequestStatus, this, session.gettoken());

                // The friend state is set here, before any server reply.
                isFriend = true;

                friendRequestReceivedLayout.setVisibility(View.GONE);
                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                addFriendIv.setVisibility(View.VISIBLE);

                // The inner catch keeps a failure to build the channel message from skipping the
                // API call below.
                try {
                    //{"type":"req_accepted"}
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "req_accepted");
                    // The peer gets the req_accepted message only when useApi is true.
                    if (useApi)
                        sendChannelMessage(String.valueOf(jsonObject));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ralneRex.WebResources.Utils.executeAPI(mUserSelected);

            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Sends love to user. The spinner replaces the send-love icon while the request is pending.
     */
    private void sendLove(String user) {

        JSONObject jsonObject_details = new JSONObject();
        sendLoveProgressBar.setVisibility(View.VISIBLE);
        sendLoveIv.setVisibility(View.INVISIBLE);
        try {
            jsonObject_details.put("receiver", user);
            Log.e("Love Object", String.valueOf(jsonObject_details));
            if (NetworkUtils.getInstance(RandomCallActivity.this).isConnectedToInternet()) {
                POST_TOKEN mUserSelected = new POST_TOKEN(RandomCallActivity.this, URI.www + "api/love-history", jsonObject_details, ralneRex.WebResources.Utils.TYPE.SendLove, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(mUserSelected);
            } else {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Returns 11 random characters from the 36-symbol set below.
     */
    String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 11) { // length of the random string.
            // nextFloat() is in [0, 1), so index stays in 0..35. For example, 0.999 * 36 truncates
            // to 35, the last character.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;

    }


    public void onLocalAudioMuteClicked(View view) {

        // Each tap flips the state. Muted shows the unmute icon, the action now available.
        mMuted = !mMuted;

        int res = mMuted ? R.drawable.ic_unmute_new : R.drawable.ic_mute_new;
        mRtcEngine.muteLocalAudioStream(mMuted);
        muteIv.setImageResource(res);

        Bundle bundle = new Bundle();
        if (mMuted) {
            bundle.putString("screenClicked", "mute");
            Utils.showShortTimeToast(this, "Muted");
        } else {
            bundle.putString("screenClicked", "unmute");
            Utils.showShortTimeToast(this, "Un-muted");
        }
        bundle.putString("otherUserName", remoteUserName);
        bundle.putString("otherUserSolbenexId", remoteUserId);
        bundle.putString("otherUserGender", remoteUserGender);
        bundle.putString("otherUserLocation", remoteUserLocation);
        AnalyticsManager.logCleverTapEvent("Call", bundle);
    }

    public void onSwitchCameraClicked(View view) {

        Bundle bundle = new Bundle();
        // Set before the engine switches cameras. Because the field is static, every instance sees
        // it.
        switchingCamera = true;
        bundle.putString("screenClicked", "cameraReverse");

        bundle.putString("otherUserName", remoteUserName);
        bundle.putString("otherUserSolbenexId", remoteUserId);
        bundle.putString("otherUserGender", remoteUserGender);
        bundle.putString("otherUserLocation", remoteUserLocation);

        AnalyticsManager.logCleverTapEvent("Call", bundle);


        mRtcEngine.switchCamera();
    }

    /**
     * Ends the call if allowed. Otherwise it shows a countdown of canEndtimer seconds before
     * ending is possible.
     */
    public void onCallClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("screenClicked", "endCall");
        bundle.putString("callDuration", callTimerTv.getText().toString());

        bundle.putString("otherUserName", remoteUserName);
        bundle.putString("otherUserSolbenexId", remoteUserId);
        bundle.putString("otherUserGender", remoteUserGender);
        bundle.putString("otherUserLocation", remoteUserLocation);

        AnalyticsManager.logCleverTapEvent("Call", bundle);

        Log.e("socket", canEnd + " call End " + canEndtimer);
        if (canEnd) {
            endCallTimer();
        } else {
            // the call cannot be ended yet: show the countdown until it can
            countDownTimer = initCountDownTimer(canEndtimer * 1000);
            // The end button is hidden while the countdown shows, so another tap cannot start a
            // second timer.
            endCallIv.setVisibility(View.GONE);
            rl_countdown.setVisibility(View.VISIBLE);
            timerStatus = TimerStatus.STARTED;
            countDownTimer.start();
        }

    }

    /**
     * Final end-of-call steps: mark finish, tell the peer through the socket when useApi is false,
     * log CallEnded if the call had started, then end the call.
     */
    private void endCallTimer() {

        finish = true;

        // The leave-room message needs a peer id, so it is skipped when remoteUserId is null or
        // empty.
        if (!useApi && !(remoteUserId == null || remoteUserId.length() == 0)) {
            try {
                int callDuration = 0;
                if (totalDuration != 0)
                    callDuration = totalDuration - (totalDuration / 60) * 60;

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("receiver", remoteUserId);
                jsonBody.put("callDuration", callDuration);
                // callHistoryId is static, so this sends the value held across instances. It
                // starts as "".
                jsonBody.put("userCallHistoryId", callHistoryId);
                jsonObject.put("body", jsonBody);
                Log.e("socket leave room", remoteUserId + " endCall");
                sendLeaveRoomSocket(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (isCallStarted) {

            try {

            Bundle bundle = new Bundle();
            bundle.putString("type", "RANDOM");
            bundle.putString("findGender", session.getpref_gender());
            bundle.putString("findRegion", session.getpref_country());
            bundle.putString("myGender", session.getgender());
            bundle.putString("myUserName", session.getusername());
            bundle.putString("myUserId", session.getid());
            bundle.putString("otherUserGender", remoteUserGender);
            bundle.putString("otherUserRegion", remoteUserLocation);
            bundle.putString("otherUserId", remoteUserId);
            bundle.putString("otherUserName", remoteUserName);
            // Taken from the on-screen timer text, while callDuration below is the raw
            // totalDuration.
            bundle.putString("callDurationTimer", callTimerTv.getText().toString());

            bundle.putInt("myUpdatedCoinBalance", session.getgems());
            bundle.putInt("callDuration", totalDuration);
            bundle.putString("type", "Random_Video");

            AnalyticsManager.logCleverTapEvent("CallEnded", bundle);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cleared before endCall, so running this method again does not log CallEnded twice.
        isCallStarted = false;
        endCall("EndCallClicked", false, false);

    }

}
