package com.selvevik.videocalling.activities;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.selvevik.videocalling.ForRTM.adapter.MessageAdapter;
import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.socket.client.Socket;
import java.util.List;
import java.util.Random;

import ralneRex.Session;
import ralneRex.WebResources.Result;

/**
 * Screen for random video matching. It holds the gender and region filter popups, the Agora engine
 * and the shared socket used to find a match.
 */
public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {
    TextView female_gems, male_gems, genderTv, genderSelect, locationTv, locationSelect;
    RecyclerView messagesRcv;
    LinearLayout layout_both, layout_male, layout_female;
    RadioButton radio_female, radio_male, radio_both;
    PopupWindow popup_gender;
    private PopupWindow popup_region, popup_gender_gems,popup_region_gems;
    private TextView ok_region;
    private LinearLayout layout_local, layout_global;
    private RadioButton radio_local, radio_global;
    private TextView text_local, text_global;

    private ViewGroup root;
    TextView ok_gender, text_female, text_male, text_both;

    private Socket mSocket;
    private RtcEngine mRtcEngine;
    private final IRtcEngineEventHandler mRtcEventHandler;

    Handler connectionFailedHandler;
    Runnable connectionFailedRunnable;
    private TimerStatus timerStatus;
    private static Handler timeOutHandler = new Handler();
    private static Runnable timeOutRunnable;
    private List<MessageBean> mMessageBeanList;
    private MessageAdapter mMessageAdapter;


    private boolean canEnd;
    private Handler canEndHandler;
    private CountDownTimer countDownTimer;
    private String locationValue, genderValue;
    private String local_country;
    private Session session;
    private int imgResource;


    /**
     * Builds and shows the region filter popup. The radio state comes from the stored preference,
     * and the popup's views are kept in fields that setLocal and setGlobal rely on.
     */
    public void region_popup() {

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_country, null, false);

        ok_region = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.ok_region);
        layout_local = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_local);
        layout_global = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_global);

        radio_local = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_local);
        radio_global = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_global);

        TextView region_gems = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.region_gems_audio);
        region_gems.setText(session.getCoinsForRegionalFilter());

        text_local = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_local);
        text_local.setText(local_country);
        text_global = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_global);

        // Any stored value other than "Regional" shows the global option as selected.
        switch (session.getpref_country()) {
            case "Regional":
                setLocal();
                break;

            default:
                setGlobal();
        }

        // The popup is focusable and ignores outside touches, so taps outside it do not close it.
        popup_region = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popup_region.setTouchable(true);

        popup_region.setFocusable(true);
        popup_region.setOutsideTouchable(false);
        // The dim is applied before showing and cleared in the dismiss listener, so every way of
        // closing the popup restores the screen.
        Utils.applyDim(root, 0.7f);
        popup_region.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        ok_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_region.dismiss();
                Bundle bundle = new Bundle();
                // The event value joins the prefix with the preference as it stands after the
                // user's choice, for example "regionGlobal".
                bundle.putString("ClickDetails", "region"+ session.getpref_country());
                AnalyticsManager.logCleverTapEvent("findPalClick", bundle);

            }
        });

        layout_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocal();
            }
        });
        // In this popup, global is the option gated by gems; local is applied with no gem check.
        layout_global.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // The first tap only shows the cost popup; later taps need enough gems
                if (pref.getBoolean("isFirstTimeRegion", false)) {
                    // When the cost string is null or empty, a tap on global does nothing at all.
                    if ((session.getCoinsForRegionalFilter() != null)&&(session.getCoinsForRegionalFilter().length()!=0)) {
                        if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter())) {
                            setGlobal();
                        } else {
                            purchase_gems_popup();
                        }
                    }

                } else {

                    // The flag is written before the cost popup opens, so only the very first tap
                    // skips the gem check. That tap does not change the selection.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("isFirstTimeRegion", true);
                    editor.apply();
                    popup_region_gems("Global");

                }
            }
        });
        popup_region.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }


    /**
     * Builds and shows the gender filter popup. It assigns the popup view fields that setBoth,
     * setMale and setFemale use.
     */
    public void gender_popup() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_gender, null, false);
        ok_gender = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.ok_gender);
        layout_both = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_both);
        layout_female = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_female);
        layout_male = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_male);

        radio_both = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_both);
        radio_male = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_male);
        radio_female = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_female);
        female_gems = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.female_gems);
        male_gems = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.male_gems);


        female_gems.setText(session.getCoinsForGenderFilter());
        male_gems.setText(session.getCoinsForGenderFilter());


        text_both = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_both);
        text_female = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_female);
        text_male = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_male);

        // Analytics fire each time the popup opens and report the stored preference, not a new
        // choice. A value outside the three cases leaves every radio unchanged.
        switch (session.getpref_gender()) {
            case "Both":
                setBoth();
                Bundle bundleBoth = new Bundle();
                bundleBoth.putString("Gender", "Both");
                AnalyticsManager.logEvent("Random_match", bundleBoth);

                break;
            case "Male":
                setMale();
                Bundle bundleMale = new Bundle();
                bundleMale.putString("Gender", "Male");
                AnalyticsManager.logEvent("Random_match", bundleMale);
                break;

            case "Female":
                Log.d("devlog", "onClick: setFemale H");
                setFemale();
                Bundle bundle = new Bundle();
                bundle.putString("Gender", "FeMale");
                AnalyticsManager.logEvent("Random_match", bundle);
                break;
        }




        popup_gender = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popup_gender.setTouchable(true);
        popup_gender.setFocusable(true);
        popup_gender.setOutsideTouchable(false);

        // The dim is cleared by the dismiss listener, so OK and back both restore it.
        Utils.applyDim(root, 0.7f);
        popup_gender.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        ok_gender.setOnClickListener(v -> {
            popup_gender.dismiss();
            Bundle bundle = new Bundle();
            // The event value is the prefix plus the preference after the choice, for example
            // "genderPreferencesFemale".
            bundle.putString("ClickDetails", "genderPreferences"+ session.getpref_gender());
            AnalyticsManager.logCleverTapEvent("findPalClick", bundle);

        });

        layout_both.setOnClickListener(v -> setBoth());
        // setBoth checks this same radio again, which does not loop. A button only notifies its
        // listener when its checked state actually changes.
        radio_both.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                setBoth();
            }
        });

        layout_female.setOnClickListener(v -> {


            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // Female and male share one first-time flag, so the first tap on either option uses it
            // up for both.
            if (pref.getBoolean("isFirstTimeGender", false)) {
                int coinReq = 0;
                // If the cost string is null or empty, coinReq stays 0 and any gem balance passes.
                // The region popup instead does nothing in that case.
                if ((session.getCoinsForGenderFilter() != null)&&(session.getCoinsForGenderFilter().length()!=0)) {
                    coinReq = Integer.parseInt(session.getCoinsForGenderFilter());
                }
                if ((session.getgems()) >= coinReq) {
                    setFemale();

                } else {
                    purchase_gems_popup();

                }

            } else {


                // The first tap only saves the flag and shows the cost popup. The female filter is
                // not applied on that tap.
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("isFirstTimeGender", true);
                editor.apply();
                popup_gender_gems("female");

            }


        });
        layout_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                if (pref.getBoolean("isFirstTimeGender", false)) {

                    int coinReq = 0;
                    if ((session.getCoinsForGenderFilter() != null)&&(session.getCoinsForGenderFilter().length()!=0)) {
                        coinReq = Integer.parseInt(session.getCoinsForGenderFilter());
                    }
                    if ((session.getgems()) >= coinReq) {
                        setMale();

                    } else {
                        purchase_gems_popup();

                    }

                } else {


                    // This uses the same shared flag as the female option, so only one first-time
                    // cost popup ever appears for gender.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("isFirstTimeGender", true);
                    editor.apply();
                    popup_gender_gems("male");

                }

            }


        });
        popup_gender.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }


    /**
     * Keeps the radios, label colours, both gender labels, genderValue and the stored preference
     * in step. This needs gender_popup to have run, because the popup view fields start out null.
     */
    public void setBoth() {
        radio_both.setChecked(true);
        radio_female.setChecked(false);
        radio_male.setChecked(false);
        text_both.setTextColor(getResources().getColor(R.color.green_dark));
        genderTv.setText("Both");
        genderSelect.setText("Both");
        genderValue = "Both";
        session.setpref_gender("Both", getClass().getSimpleName());
        text_female.setTextColor(getResources().getColor(R.color.grey_dark));
        text_male.setTextColor(getResources().getColor(R.color.grey_dark));

        imgResource = R.drawable.ic_gender_both_new;
        genderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_both_new, 0, 0, 0);
        genderTv.setCompoundDrawablePadding(2);

        genderSelect.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
        genderSelect.setCompoundDrawablePadding(2);


    }


    /**
     * The popup views are updated inside try blocks. That way the labels and stored preference
     * still change when those fields are not yet set, for example before gender_popup has run.
     */
    public void setFemale() {

        try {
            radio_both.setChecked(false);
            radio_female.setChecked(true);
            radio_male.setChecked(false);

        } catch (Exception e) {
        }
        try {
            text_both.setTextColor(getResources().getColor(R.color.grey_dark));
        } catch (Exception e) {
        }
        try {
            text_female.setTextColor(getResources().getColor(R.color.green_dark));
            text_male.setTextColor(getResources().getColor(R.color.grey_dark));
        } catch (Exception e) {
        }
        genderTv.setText("Female");
        genderSelect.setText("Female");
        genderValue = "Female";
        session.setpref_gender("Female", getClass().getSimpleName());

        imgResource = R.drawable.ic_female;
        genderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_female, 0, 0, 0);
        genderTv.setCompoundDrawablePadding(2);
        genderSelect.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
        genderSelect.setCompoundDrawablePadding(2);
    }


    /**
     * Like setBoth, this needs the gender popup views to be set already.
     */
    public void setMale() {

        radio_both.setChecked(false);
        radio_female.setChecked(false);
        radio_male.setChecked(true);
        text_both.setTextColor(getResources().getColor(R.color.grey_dark));
        genderTv.setText("Male");
        genderSelect.setText("Male");
        genderValue = "Male";
        session.setpref_gender("Male", getClass().getSimpleName());
        text_female.setTextColor(getResources().getColor(R.color.grey_dark));
        text_male.setTextColor(getResources().getColor(R.color.green_dark));

        imgResource = R.drawable.ic_male;

        genderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_male, 0, 0, 0);
        genderSelect.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
        genderTv.setCompoundDrawablePadding(2);
        genderSelect.setCompoundDrawablePadding(2);


    }


    /**
     * The labels show the local country name, but the stored preference is the fixed key
     * "Regional", which region_popup matches on.
     */
    public void setLocal() {

        radio_local.setChecked(true);
        radio_global.setChecked(false);
        locationTv.setText(local_country);
        locationSelect.setText(local_country);
        session.setpref_country("Regional");
        locationValue = "Regional";
        text_local.setTextColor(getResources().getColor(R.color.green_dark));
        text_global.setTextColor(getResources().getColor(R.color.grey_dark));
    }


    /**
     * This needs region_popup to have run, because the radio and text fields are set only there.
     */
    public void setGlobal() {
        radio_local.setChecked(false);
        radio_global.setChecked(true);
        locationTv.setText("Global");
        locationSelect.setText("Global");
        locationValue = "Global";
        session.setpref_country("Global");
        text_local.setTextColor(getResources().getColor(R.color.grey_dark));
        text_global.setTextColor(getResources().getColor(R.color.green_dark));
    }




    /**
     * Tears down pending state left from an earlier match attempt, then creates a new engine and
     * requests a match.
     */
    private void initSocket() {
        if (this.canEndHandler != null) {
            // canEnd is reset so that a new attempt starts out unable to end.
            this.canEnd = false;
            this.canEndHandler.removeCallbacks(null);
        }
        // The status is set to STOPPED before cancelling, and the cancel happens only if the timer
        // was marked as started.
        if (this.countDownTimer != null && timerStatus == TimerStatus.STARTED) {
            timerStatus = TimerStatus.STOPPED;
            this.countDownTimer.cancel();
        }
        if (this.connectionFailedHandler != null) {
            this.connectionFailedHandler.removeCallbacks(connectionFailedRunnable);
        }
        // timeOutHandler is static, so it is shared by every instance of this screen.
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacks(timeOutRunnable);
        }
        try {
            Log.e("socket", "init socket");
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.enableVideo();
            // Encoding is 640x360 at 15 fps in fixed portrait. A bitrate of 0 lets the SDK pick
            // its standard bitrate for that size and rate.
            VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
            mRtcEngine.setVideoEncoderConfiguration(configuration);

            // The app-wide socket is reused. It is rebuilt with the session token only when it is
            // missing or disconnected, then read again because initSocket replaces it.
            mSocket = SolbenexApplication.getmSocket();
            if (mSocket == null || !mSocket.connected()) {
                SolbenexApplication.initSocket(session.gettoken(), getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            }
            // Keep listener registration ahead of the match request, so a reply to the request
            // finds a handler in place.
            registerListeners();
            matchWithSocket();
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
            messagesRcv.setLayoutManager(layoutManager);
            messagesRcv.setAdapter(mMessageAdapter);


        } catch (Exception e) {
            // Any failure here is only logged. The steps after the failing one, including the
            // message list setup, are skipped.
            e.printStackTrace();
        }
    }

    /**
     * Tracks whether countDownTimer is running, so initSocket cancels it only when it was started.
     */
    private enum TimerStatus {
        STARTED, STOPPED
    }
}
