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
import io.socket.client.Socket;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Audio call screen. It handles gifts and coins, reporting, friend requests, mute, speakerphone
 * and an optional switch to video. POST results come back through the Result callback, keyed by
 * the TYPE passed to each POST_TOKEN.
 */
public class RandomAudioCallActivity extends BaseActivity implements Result,
    OnMapReadyCallback, BillingProcessor.IBillingHandler

{
    /**
     * Static, so it is shared by every instance and keeps its value after the activity is gone. It
     * is empty until assigned, and it is sent as is in the convert_to_video payload.
     */
    private static String callHistoryId = "";
    TextView callTimerTv;
    ImageView muteIv2, muteIv;
    boolean loud;
    boolean video;

    private RtcEngine mRtcEngine;
    private Socket mSocket;
    private Session session;
    private String remoteUserId;
    private boolean mMuted;
    private String remoteUserName;
    private String remoteUserGender;
    private String remoteUserLocation;
    private RelativeLayout rl_countdown;
    private ProgressBar end_progress_2;
    private int canEndtimer;
    private CountDownTimer countDownTimer;
    TextView coinsCountTv;
    View coinsLayout;
    private boolean canEnd;
    private GemsAdapter gemsAdapter;
    private GiftsAdapter giftsAdapter;
    private TimerStatus timerStatus;
    long lastClicked;
    ImageView sendLoveIv;
    ProgressBar sendLoveProgressBar;

    /**
     * Records whether the end-call countdown started by onCallClicked is running.
     */
    private enum TimerStatus
    {
        STARTED,
        STOPPED,
    }

    private static boolean showGemsPopUp;
    private ViewGroup root;
    private PopupWindow popup_gifts;
    private static boolean useApi = true;
    private static boolean switchingCamera = false;

    /**
     * Builds a fresh gifts popup each time. It dims the root view and opens on the 4-column gifts
     * grid.
     */
    private void showGiftsPopup()
    {
        // This is set true on every show but cleared only by the outSide tap handler. A dismiss by
        // any other route leaves it true.
        showGemsPopUp = true;
        LayoutInflater inflater = getLayoutInflater();
        View _popUpView = inflater.inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_gifts, null, false);
        //declare popup and all view elements of popup
        popup_gifts = new PopupWindow(_popUpView, RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT, true);
        popup_gifts.setTouchable(true);
        popup_gifts.setFocusable(true);
        // Taps outside the window are not delivered to the popup. The full-width layout has its
        // own outSide view, which does the dismissing.
        popup_gifts.setOutsideTouchable(false);


        View outSide = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.outSide);
        //view all gifts cards
        View purchaseCoinsView = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.purchaseCoins);
        //view all gems cards
        coinsLayout = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsLayout);
        View goBack = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.goBack);

        coinsCountTv = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coinsCountTv);
        coinsCountTv.setText(String.valueOf(session.getgems()));


        // The dismiss listener below undoes this dim, so every way of closing the popup restores
        // the root.
        Utils.applyDim(root, 0.7f);
        outSide.setOnClickListener(v ->
        {
            Log.e("GEMS POPUP", showGemsPopUp + "onclick popup dismiss after");
            popup_gifts.dismiss();
            showGemsPopUp = false;
        });


        // Switches the same RecyclerView to the 2-column gems grid and swaps which of
        // purchaseCoins and goBack is visible.
        coinsLayout.setOnClickListener(v ->
        {

            Bundle params = new Bundle();
            params.putString("action", "Coins");
            AnalyticsManager.logEvent("Video_Call_Screen", params);

            //When user clicks on "purchase your coins now" , all gift cards will be hidden
            Bundle bundle = new Bundle();
            bundle.putString("screenClicked", "purchase");
            bundle.putString("otherUserName", remoteUserName);
            bundle.putString("otherUserSolbenexId", remoteUserId);
            bundle.putString("otherUserGender", remoteUserGender);
            bundle.putString("otherUserLocation", remoteUserLocation);
            bundle.putString("type", "audiocall");
            AnalyticsManager.logCleverTapEvent("Call", bundle);

            RecyclerView rcv = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this,
                    2, GridLayoutManager.VERTICAL,
                    false);


            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            rcv.setItemAnimator(itemAnimator);
            rcv.setLayoutManager(layoutManager);
            rcv.setAdapter(gemsAdapter);
            purchaseCoinsView.setVisibility(View.GONE);
            goBack.setVisibility(View.VISIBLE);
        });

        // Restores the 4-column gifts grid. This is also the popup's starting state.
        goBack.setOnClickListener(view ->
        {
            RecyclerView rcv = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.giftsRcv);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this,
                    4, GridLayoutManager.VERTICAL,
                    false);

            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            rcv.setItemAnimator(itemAnimator);
            rcv.setLayoutManager(layoutManager);
            rcv.setAdapter(giftsAdapter);
            purchaseCoinsView.setVisibility(View.VISIBLE);
            goBack.setVisibility(View.GONE);
        });
        // Runs the goBack handler once so the grid, adapter and button visibility are set before
        // the popup is shown. It must come after the listener is attached.
        goBack.performClick();
        popup_gifts.setOnDismissListener(() -> Utils.clearDim(root));


        popup_gifts.showAtLocation(_popUpView, Gravity.BOTTOM, 0, 0);

    }


    private PopupWindow popup_report;


    /**
     * Builds a report dialog with two mutually exclusive reasons. Nothing is sent until one reason
     * is picked and Report is tapped.
     */
    public void report_popup(String reportedUserId)
    {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View _popUpView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_report, null, false);


        RelativeLayout layout_harrasment = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_harrasment);
        RelativeLayout layout_nudity = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_nudity);

        TextView cancelTv = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.cancle);
        RadioButton harassRb = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.harassRb);
        RadioButton nudityRb = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.nudityRb);
        TextView reportTv = _popUpView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.report);

        // Both reasons start unchecked each time the dialog is built, so Report at first only
        // shows the "select an option" toast.
        harassRb.setChecked(false);
        nudityRb.setChecked(false);
        //popup report
        popup_report = new PopupWindow(_popUpView, RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT, true);
        popup_report.setTouchable(true);


        popup_report.setFocusable(true);
        Utils.applyDim(root, 0.7f);

        popup_report.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                Utils.clearDim(root);
            }
        });

        // The two row handlers keep at most one radio checked, so the branch below never sees both
        // checked.
        layout_harrasment.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                harassRb.setChecked(true);
                nudityRb.setChecked(false);
            }
        });

        layout_nudity.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                harassRb.setChecked(false);
                nudityRb.setChecked(true);
            }
        });


        cancelTv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                popup_report.dismiss();
            }
        });
        // Built once per dialog and shared by every Report tap. Each tap overwrites reportType
        // before logging it.
        final Bundle bundle=new Bundle();
        bundle.putString("reportedByName", session.getname());
        bundle.putString("reportedByGender", session.getgender());
        bundle.putString("reportedByLocation", session.getcountry());
        bundle.putString("reportedBySolbenexId", session.getid());
        bundle.putString("reportedName", remoteUserName);
        bundle.putString("reportedGender", remoteUserGender);
        bundle.putString("reportedLocation", remoteUserLocation);
        bundle.putString("reportedSolbenexId", remoteUserId);
        reportTv.setOnClickListener(view ->
        {
            Bundle params = new Bundle();
            params.putString("action", "User Report");
            AnalyticsManager.logEvent("Video_Call_Screen", params);

            // Harassment is tested first. The else branch is reached only when nudity alone is
            // checked.
            if (!harassRb.isChecked() && !nudityRb.isChecked())
            {
                Utils.showShortTimeToast(this, "Please select an option to report");
            } else if (harassRb.isChecked())
            {
                Bundle bundle2 = new Bundle();
                bundle2.putString("screenClicked", "reportPerson(harassment)");
                bundle2.putString("otherUserName", remoteUserName);
                bundle2.putString("otherUserSolbenexId", remoteUserId);
                bundle2.putString("otherUserGender", remoteUserGender);
                bundle2.putString("otherUserLocation", remoteUserLocation);
                bundle2.putString("type", "audiocall");
                AnalyticsManager.logCleverTapEvent("Call", bundle2);

                bundle.putString("reportType", "harassment");
                AnalyticsManager.logCleverTapEvent("personReported", bundle);
                report_user(reportedUserId, "HARASSMENT");
            } else
            {
                Bundle bundle2 = new Bundle();
                bundle2.putString("screenClicked", "reportPerson(nudity)");
                bundle2.putString("otherUserName", remoteUserName);
                bundle2.putString("otherUserSolbenexId", remoteUserId);
                bundle2.putString("otherUserGender", remoteUserGender);
                bundle2.putString("otherUserLocation", remoteUserLocation);
                bundle2.putString("type", "audiocall");
                AnalyticsManager.logCleverTapEvent("Call", bundle2);

                bundle.putString("reportType", "nudity");
                AnalyticsManager.logCleverTapEvent("personReported", bundle);
                report_user(reportedUserId, "NUDITY");
            }
        });

        popup_report.showAtLocation(_popUpView, Gravity.CENTER, 0, 0);

    }

    /**
     * Sends a report of the given type to api/users/report. On success the outcome arrives in the
     * Result callback as TYPE.ReportUser.
     */
    private void report_user(String reported_userId, String type)
    {
        JSONObject report_object = new JSONObject();
        try
        {
            report_object.put("user", reported_userId);
            report_object.put("type", type);
            report_object.put("comments", "Report");

            Log.e("Report", String.valueOf(report_object));

            if (NetworkUtils.getInstance(RandomAudioCallActivity.this).isConnectedToInternet())
            {
                POST_TOKEN post_token = new POST_TOKEN(RandomAudioCallActivity.this, URI.www + "api/users/report",
                        report_object, ralneRex.WebResources.Utils.TYPE.ReportUser,
                        RandomAudioCallActivity.this, session.gettoken());
                // The loading dialog goes up before the request starts. The catch below hides it
                // if building or starting the request throws.
                Utils.showLoading(RandomAudioCallActivity.this,
                        getResources().getString(R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else
            {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e)
        {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }


    private boolean isFriend;
    LinearLayout friendRequestReceivedLayout;
    ImageView addFriendIv;


    /**
     * Sends the given status for requestId to api/friends/update/request/. The UI switches to the
     * friend state before the request runs, for any status value.
     */
    private void setFriendRequestStatus(String status, String requestId)
    {
        Log.e("solbenex_log", "setFriendRequestStatus: "+status);
        Log.e("solbenex_log", "setFriendRequestStatus: "+requestId);
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("status", status);
            if (NetworkUtils.getInstance(RandomAudioCallActivity.this).isConnectedToInternet())
            {
                POST_TOKEN post_token = new POST_TOKEN(RandomAudioCallActivity.this, URI.www + "api/friends/update/request/" + requestId,
                        jsonObject, ralneRex.WebResources.Utils.TYPE.RequestStatus,
                        RandomAudioCallActivity.this, session.gettoken());


                // This local state and the peer message below are both set before the request
                // runs. They do not wait for its result.
                isFriend = true;
                friendRequestReceivedLayout.setVisibility(View.GONE);
                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                addFriendIv.setVisibility(View.VISIBLE);



                JSONObject friendObj = new JSONObject();
                try
                {
                    friendObj.put("type", "req_accepted");
                    // The peer is told about the acceptance over the channel only while useApi is
                    // true. useApi starts true and is static.
                    if (useApi)
                        sendChannelMessage(String.valueOf(friendObj));
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }


                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else
            {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e)
        {
            Utils.hideLoading();
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Posts a love entry for the receiver to api/love-history. The result comes back as
     * TYPE.SendLove.
     */
    private void sendLove(String remoteUserId)
    {
        JSONObject report_object = new JSONObject();
        // The spinner replaces the icon before the network check. On no connection, or on an
        // exception, this method leaves them swapped.
        sendLoveProgressBar.setVisibility(View.VISIBLE);
        sendLoveIv.setVisibility(View.INVISIBLE);
        try
        {
            report_object.put("receiver", remoteUserId);
            Log.e("Love Object", String.valueOf(report_object));

            if (NetworkUtils.getInstance(RandomAudioCallActivity.this).isConnectedToInternet())
            {
                POST_TOKEN post_token = new POST_TOKEN(RandomAudioCallActivity.this,
                        URI.www + "api/love-history", report_object,
                        ralneRex.WebResources.Utils.TYPE.SendLove,
                        RandomAudioCallActivity.this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else
            {
                Utils.showShortTimeToast(this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e)
        {
            Utils.showShortTimeToast(this, getResources().getString(R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }


    /**
     * Returns 11 characters drawn from 36 upper-case letters and digits. nextFloat is in [0,1), so
     * the index runs from 0 to 35. For example, 0.99 * 36 = 35.64 gives index 35.
     */
    String getSaltString()
    {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 11)
        { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;

    }


    /**
     * Toggles the local mic in the engine and updates both mute icons so they stay in sync.
     */
    public void onLocalAudioMuteClicked(View view)
    {
        // Integer division means presses must be at least 2000 ms apart: 1999 ms gives 1, which is
        // not above 1. lastClicked is shared with the loudspeaker button, so a press on one also
        // blocks the other.
        if ((System.currentTimeMillis() - lastClicked) / 1000L > 1)
        {
            lastClicked = System.currentTimeMillis();
            mMuted = !mMuted;
            int res;
            if (mMuted)
            {
                res = com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.ic_baseline_mic_off;
            } else
            {
                res = com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.microphone;
            }
            mRtcEngine.muteLocalAudioStream(mMuted);
            muteIv.setImageResource(res);
            muteIv2.setImageResource(res);

            Bundle bundle = new Bundle();
            if (mMuted)
            {
                bundle.putString("screenClicked", "mute");
                Utils.showShortTimeToast(this, "Muted");
            } else
            {
                bundle.putString("screenClicked", "unmute");
                Utils.showShortTimeToast(this, "Un-muted");
            }

            bundle.putString("otherUserName", remoteUserName);
            bundle.putString("otherUserSolbenexId", remoteUserId);
            bundle.putString("otherUserGender", remoteUserGender);
            bundle.putString("otherUserLocation", remoteUserLocation);
            bundle.putString("type", "audiocall");
            AnalyticsManager.logCleverTapEvent("Call", bundle);
        }
    }

    /**
     * Toggles speakerphone routing in the engine. It uses the same 2-second lastClicked gate as
     * mute.
     */
    public void onLoudspeakerClicked(View view)
    {
        if ((System.currentTimeMillis() - lastClicked) / 1000L > 1)
        {
            lastClicked = System.currentTimeMillis();
            loud = !loud;
            int res;
            if (loud)
            {
                res = com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.speakersimplehigh;
            } else
            {
                res = com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.ic_baseline_phone_in_talk_24;
            }
            mRtcEngine.setEnableSpeakerphone(loud);
            ImageView loudSpeakerImv = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.loudSpeakerImv);
            loudSpeakerImv.setImageResource(res);
        }
    }

    /**
     * Only asks the server over the socket to convert the call, with payload
     * {"body":{"userCallHistoryId":...}}. Local video is changed by the no-argument overload, not
     * here.
     */
    public void startOrStopVideo(View v)
    {
        // Ask the server to convert the current call to a video call.
        try
        {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("userCallHistoryId", callHistoryId);
            jsonObject.put("body", jsonObject1);


            Log.d("devtag", "startOrStopVideo: " + jsonObject);
            mSocket.emit("convert_to_video", jsonObject);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Flips the local video state. While video is on, the button shows the videocam-off icon,
     * which offers the opposite action.
     */
    public void startOrStopVideo()
    {
        Log.d("devtag", "startOrStopVideo: " + video);
        video = !video;
        int res;

        if (video)
        {
            res = com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.ic_baseline_videocam_off_24;
        } else
        {
            res = com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.videocamera;
        }
        ImageView videoToggleBtn = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.videoToggleBtn);
        videoToggleBtn.setImageResource(res);

        if (video)
        {
            Log.d("devtag", "startOrStopVideo: ENABLE VIDEO");
            // Video is enabled in the engine before local capture is turned on, and the connected
            // layout is then shown.
            mRtcEngine.enableVideo();
            mRtcEngine.enableLocalVideo(true);
            findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout).setVisibility(View.VISIBLE);

            try
            {
                // This payload is only logged here. Nothing is emitted from this branch.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("userCallHistoryId", callHistoryId);
                jsonObject.put("body", jsonObject1);


                Log.d("devtag", "startOrStopVideo: " + jsonObject);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        } else
        {
            Log.d("devtag", "startOrStopVideo: DISABLE VIDEO");
            findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout).setVisibility(View.GONE);
            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);
        }
    }


    /**
     * Forces video off whatever the current state, so calling it repeatedly is harmless, unlike
     * the toggle.
     */
    public void StopVideo()
    {
        Log.d("devtag", "startOrStopVideo: " + video);
        video = false;
        ImageView videoToggleBtn = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.videoToggleBtn);
        videoToggleBtn.setImageResource(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.drawable.videocamera);

        findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.connectedLayout).setVisibility(View.GONE);
        mRtcEngine.disableVideo();
        mRtcEngine.enableLocalVideo(false);
    }


    public void onSwitchCameraClicked(View view)
    {
        Bundle bundle = new Bundle();
        // Static flag that is set on every press and never cleared in this class.
        switchingCamera = true;
        bundle.putString("screenClicked", "cameraReverse");
        bundle.putString("otherUserName", remoteUserName);
        bundle.putString("otherUserSolbenexId", remoteUserId);
        bundle.putString("otherUserGender", remoteUserGender);
        bundle.putString("otherUserLocation", remoteUserLocation);
        bundle.putString("type", "audiocall");
        AnalyticsManager.logCleverTapEvent("Call", bundle);
        mRtcEngine.switchCamera();
    }

    /**
     * Logs the visible timer text as the call duration. It then ends the call at once if canEnd is
     * set, or otherwise starts the countdown.
     */
    public void onCallClicked(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putString("screenClicked", "endCall");
        bundle.putString("callDuration", callTimerTv.getText().toString());
        bundle.putString("otherUserName", remoteUserName);
        bundle.putString("otherUserSolbenexId", remoteUserId);
        bundle.putString("otherUserGender", remoteUserGender);
        bundle.putString("otherUserLocation", remoteUserLocation);
        bundle.putString("type", "audiocall");
        AnalyticsManager.logCleverTapEvent("Call", bundle);


        Log.e("socket", canEnd + " call End " + canEndtimer);

        if (canEnd)
        {
            endCallTimer();
        } else
        {
            // canEndtimer is in seconds and is converted to int milliseconds. For example, 10
            // becomes 10000 ms.
            countDownTimer = initCountDownTimer(canEndtimer * 1000);
            rl_countdown.setVisibility(View.VISIBLE);
            end_progress_2.setVisibility(View.VISIBLE);
            timerStatus = TimerStatus.STARTED;
            countDownTimer.start();
        }
    }

}
