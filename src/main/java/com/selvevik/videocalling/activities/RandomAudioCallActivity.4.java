package com.selvevik.videocalling.activities;
import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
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

import ralneRex.Session;
import ralneRex.WebResources.Result;

/**
 * Screen for a random audio match: gender and region filter popups, the audio-only engine and
 * socket setup, and a native ad shown while connecting.
 */
public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {

    RadioButton radio_both, radio_male, radio_female;
    private RadioButton radio_local, radio_global;
    TextView genderSelect, locationSelect;
    TextView text_both, text_male, text_female,ok_gender,female_gems,male_gems;
    TextView genderTv, locationTv;
    LinearLayout layout_both, layout_male, layout_female;
    private LinearLayout layout_local, layout_global;


    private int imgResource;
    private static Runnable timeOutRunnable;
    /**
     * Static, so it is shared by every instance of this screen. initSocket removes the pending
     * timeout no matter which instance posted it.
     */
    private static Handler timeOutHandler = new Handler();


    PopupWindow popup_gender;
    private PopupWindow popup_gender_gems;
    private PopupWindow popup_region, popup_region_gems;
    private TextView ok_region, text_global, text_local;


    private boolean canEnd;
    private Handler canEndHandler;
    Handler connectionFailedHandler;
    Runnable connectionFailedRunnable;


    private MessageAdapter mMessageAdapter;
    private List<MessageBean> mMessageBeanList;
    RecyclerView messagesRcv;

    /**
     * Mirror the strings written to the session preferences.
     */
    private String genderValue, locationValue;


    private String local_country;


    private TimerStatus timerStatus;
    private Session session;
    private RtcEngine mRtcEngine;
    private final IRtcEngineEventHandler mRtcEventHandler;
    private Socket mSocket;
    private ViewGroup root;


    private TemplateView templateView;
    private CountDownTimer countDownTimer;

    FrameLayout adContainerView;

    /**
     * Lets initSocket cancel countDownTimer only while it is running.
     */
    private enum TimerStatus {
        STARTED,
        STOPPED
    }


    //region
    public void region_popup() {


        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_country,
                null, false);

        ok_region = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.ok_region);
        layout_local = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_local);
        layout_global = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_global);
        radio_local = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_local);
        radio_global = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_global);
        TextView region_gems = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.region_gems_audio);
        // The cost is displayed as the raw string from the session.
        region_gems.setText(session.getCoinsForRegionalFilter());
        text_local = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_local);
        text_local.setText(local_country);
        text_global = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_global);


        // Any stored value other than "Regional" selects Global. A switch on a null String throws
        // NullPointerException, so the preference must be set before this popup opens.
        switch (session.getpref_country()) {
            case "Regional":
                setLocal();
                break;
            default:
                setGlobal();
                break;
        }


        popup_region = new PopupWindow(
                popupView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true
        );

        popup_region.setTouchable(true);
        popup_region.setFocusable(true);
        // Touches outside the popup do not dismiss it. Inside the popup, only the OK button closes
        // it.
        popup_region.setOutsideTouchable(false);
        // The dim is applied before the popup shows and cleared in the dismiss listener, so every
        // way of closing the popup restores the root.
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
                Bundle findPalBundle = new Bundle();
                // Logs the preference as it stands at dismissal, which is the last selection
                // applied.
                findPalBundle.putString("ClickDetails", "region"+session.getpref_country());
                AnalyticsManager.logCleverTapEvent("findPalClick",findPalBundle);
            }
        });

        layout_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocal();
            }
        });

        layout_global.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // The flag is written before the explanation popup opens, so that popup appears
                // only once for these default preferences. Every later tap goes through the
                // balance check.
                if(!preferences.getBoolean("isFirstTimeRegion",false)){

                    SharedPreferences.Editor editor= preferences.edit();
                    editor.putBoolean("isFirstTimeRegion",true);
                    editor.apply();

                    popup_region_gems("Global");

                }else if (session.getCoinsForRegionalFilter() != null && session.getCoinsForRegionalFilter().length() != 0) {
                    // The Global filter costs gems. It is applied only when the balance covers the
                    // cost; otherwise the purchase popup opens. A null or empty cost makes the tap
                    // do nothing, and a non-numeric cost makes parseInt throw
                    // NumberFormatException.
                    if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter())) {
                        setGlobal();
                    }
                    else {
                        purchase_gems_popup();
                    }
                }

            }
        });

        popup_region.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }


    //gender
    public void gender_popup() {


        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_gender,
                null, false);


        ok_gender = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.ok_gender);
        layout_both = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_both);
        layout_female = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_female);
        layout_male = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.layout_male);
        radio_both = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_both);
        radio_male = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_male);
        radio_female = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.radio_female);
        female_gems = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.female_gems);
        male_gems = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.male_gems);
        // Male and female share one gender-filter cost. Both shows no price.
        female_gems.setText(session.getCoinsForGenderFilter());
        male_gems.setText(session.getCoinsForGenderFilter());
        text_both = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_both);
        text_female = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_female);
        text_male = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.text_male);

        // There is no default branch. An unrecognised stored value leaves every radio unchecked
        // and logs no event. The Random_match event reflects the stored preference each time the
        // popup opens, not a new choice.
        switch (session.getpref_gender()) {
            case "Male":
                setMale();
                Bundle maleAnalytics = new Bundle();
                maleAnalytics.putString("Gender","Male");
                AnalyticsManager.logEvent("Random_match",maleAnalytics);
                break;
            case "Female":
                Log.d("aishik", "onClick: setFemale E");
                setFemale();
                Bundle femaleAnalytics = new Bundle();
                femaleAnalytics.putString("Gender","FeMale");
                AnalyticsManager.logEvent("Random_match",femaleAnalytics);
                break;
            case "Both":
                setBoth();
                Bundle bothAnalytics = new Bundle();
                bothAnalytics.putString("Gender","Both");
                AnalyticsManager.logEvent("Random_match",bothAnalytics);
                break;
        }

        popup_gender = new PopupWindow(
                popupView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true
        );

        popup_gender.setTouchable(true);
        popup_gender.setFocusable(true);
        popup_gender.setOutsideTouchable(false);
        Utils.applyDim(root, 0.7f);

        popup_gender.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        ok_gender.setOnClickListener(v -> {
            popup_gender.dismiss();
            Bundle findPalBundle = new Bundle();
            findPalBundle.putString("ClickDetails", "genderPreferences"+session.getpref_gender());
            AnalyticsManager.logCleverTapEvent("findPalClick",findPalBundle);
        });

        layout_both.setOnClickListener(v -> setBoth());

        // setBoth checks radio_both again. setChecked on a button that is already checked does not
        // notify listeners, so this does not loop.
        radio_both.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isChecked()) setBoth();
        });

        layout_female.setOnClickListener(v -> {

            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // The female and male taps share the "isFirstTimeGender" key. Whichever is tapped
            // first uses up the one-time explanation popup for both.
            if(!preferences.getBoolean("isFirstTimeGender", false)){

                SharedPreferences.Editor editor= preferences.edit();

                    editor.putBoolean("isFirstTimeGender",true);

                editor.apply();

                popup_gender_gems("female");

            }else{

                // A null or empty cost leaves the price at 0. In that case the balance check
                // passes whenever the balance is not negative.
                int gems = 0;

                if (session.getCoinsForGenderFilter() != null && session.getCoinsForGenderFilter().length() != 0)
                     gems = Integer.parseInt(session.getCoinsForGenderFilter());

                if (session.getgems() >= gems) {
                    Log.d("aishik", "onClick: setFemale F");
                    setFemale();
                } else {
                    purchase_gems_popup();
                }
            }

        });

        layout_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                if(!preferences.getBoolean("isFirstTimeGender",false)){
                    SharedPreferences.Editor editor= preferences.edit();
                    editor.putBoolean("isFirstTimeGender",true);
                    editor.apply();
                    popup_gender_gems("male");
                }else{
                    int gems = 0;

                    if (session.getCoinsForGenderFilter() != null && session.getCoinsForGenderFilter().length() != 0)
                        gems = Integer.parseInt(session.getCoinsForGenderFilter());

                    if (session.getgems() >= gems)
                        setMale();
                    else
                        purchase_gems_popup();
                }


            }
        });

        popup_gender.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }

    /**
     * Selecting Both has no gem check. Writes the choice to the session and to genderValue, and
     * updates both labels with the matching icon.
     */
    public void setBoth() {

        radio_both.setChecked(true);
        radio_female.setChecked(false);
        radio_male.setChecked(false);
        text_both.setTextColor(getResources().getColor(R.color.green_dark));
        genderTv.setText("Both");
        genderSelect.setText("Both");
        genderValue="Both";
        session.setpref_gender("Both",getClass().getSimpleName());
        text_female.setTextColor(getResources().getColor(R.color.grey_dark));
        text_male.setTextColor(getResources().getColor(R.color.grey_dark));

        imgResource = R.drawable.ic_gender_both_new;
        genderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_both_new, 0, 0, 0);
        genderTv.setCompoundDrawablePadding(2);
        genderSelect.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
        genderSelect.setCompoundDrawablePadding(2);

    }


    /**
     * The radios and their labels are assigned only in gender_popup. The try blocks let this run
     * while they are still null. genderTv and genderSelect must already exist.
     */
    public void setFemale() {


        try{radio_both.setChecked(false);

        radio_female.setChecked(true);
        radio_male.setChecked(false);}catch (Exception e){}

        try{text_both.setTextColor(getResources().getColor(R.color.grey_dark));}catch (Exception e){}

        try{text_female.setTextColor(getResources().getColor(R.color.green_dark));

        text_male.setTextColor(getResources().getColor(R.color.grey_dark));}catch (Exception e){}

        genderTv.setText("Female");
        genderSelect.setText("Female");
        genderValue="Female";
        session.setpref_gender("Female",getClass().getSimpleName());

        imgResource = R.drawable.ic_female;
        genderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_female, 0, 0, 0);
        genderTv.setCompoundDrawablePadding(2);
        genderSelect.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
        genderSelect.setCompoundDrawablePadding(2);

    }

    public void setMale() {

        radio_both.setChecked(false);
        radio_female.setChecked(false);
        radio_male.setChecked(true);
        text_both.setTextColor(getResources().getColor(R.color.grey_dark));
        genderTv.setText("Male");
        genderSelect.setText("Male");
        genderValue="Male";
        session.setpref_gender("Male",getClass().getSimpleName());
        text_female.setTextColor(getResources().getColor(R.color.grey_dark));
        text_male.setTextColor(getResources().getColor(R.color.green_dark));

        imgResource = R.drawable.ic_male;
        genderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_male, 0, 0, 0);
        genderSelect.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
        genderTv.setCompoundDrawablePadding(2);
        genderSelect.setCompoundDrawablePadding(2);
    }

    /**
     * Shows the local country name but stores "Regional", the value region_popup's switch reads
     * back.
     */
    public void setLocal() {

        radio_local.setChecked(true);
        radio_global.setChecked(false);
        locationTv.setText(local_country);
        locationSelect.setText(local_country);
        session.setpref_country("Regional");
        locationValue="Regional";

        text_local.setTextColor(getResources().getColor(R.color.green_dark));
        text_global.setTextColor(getResources().getColor(R.color.grey_dark));

    }

    /**
     * Stores "Global", which region_popup also treats as the fallback for any other value.
     */
    public void setGlobal() {

        radio_local.setChecked(false);
        radio_global.setChecked(true);
        locationTv.setText("Global");
        locationSelect.setText("Global");
        locationValue="Global";
        session.setpref_country("Global");

        text_local.setTextColor(getResources().getColor(R.color.grey_dark));
        text_global.setTextColor(getResources().getColor(R.color.green_dark));

    }


    /**Audio call**/

    private void initSocket() {

        // Timers and callbacks left from an earlier attempt are stopped before a new engine and
        // match start. Without this they could fire during the new match.
        if (canEndHandler != null) {
            canEnd = false;
            canEndHandler.removeCallbacks(null);
        }
        if (countDownTimer != null && timerStatus == TimerStatus.STARTED) {
            timerStatus = TimerStatus.STOPPED;
            countDownTimer.cancel();
        }
        if (connectionFailedHandler != null)
            connectionFailedHandler.removeCallbacks(connectionFailedRunnable);

        if (timeOutHandler != null) timeOutHandler.removeCallbacks(timeOutRunnable);

        // Any failure here is only printed. The steps after the failing one, including the message
        // list adapter, are then skipped.
        try {

            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);

            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            // Video is switched on only while the encoder profile is set (640x360, 15 fps, fixed
            // portrait). It is then disabled and the local camera turned off, so the call carries
            // audio only.
            mRtcEngine.enableVideo();
            mRtcEngine.setVideoEncoderConfiguration(
                    new VideoEncoderConfiguration(
                            VideoEncoderConfiguration.VD_640x360,
                            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                            0,
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT)
            );

            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);

            mSocket = SolbenexApplication.getmSocket();

            // The app-wide socket is reused. When it is missing or disconnected it is rebuilt with
            // the session token and fetched again, because initSocket replaces the stored
            // instance.
            if (mSocket == null || !mSocket.connected()) {
                SolbenexApplication.initSocket(session.gettoken(), getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            }

            // Listeners go in before the match request so that no reply arrives without a handler.
            // Keep this order.
            registerListeners();
            matchWithSocket();

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

            mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
            messagesRcv.setLayoutManager(linearLayoutManager);
            messagesRcv.setAdapter(mMessageAdapter);

        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Runs only when templateView exists. The banner container is hidden first so only the native
     * template can appear.
     */
    private void showNativeBannerAd(){

        if(templateView != null) {

            try{adContainerView.setVisibility(View.GONE);}catch (Exception e){}

            new AdLoader.Builder(this, getString(R.string.native_call_connecting_ad_id)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {

                    Log.e("nativead","loaded");

                     ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
                                       // Call-to-action button uses the primary colour with white
                                       // text.
                                       NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withCallToActionBackgroundColor(colorDrawable)

                                               .withCallToActionTypefaceColor(getResources().getColor(R.color.white)).build();

                                       // Show the ad.
                                      templateView.setStyles(styles);

                                       templateView.setVisibility(View.VISIBLE);
                                      templateView.setNativeAd(nativeAd);




                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e("nativead","failedtoload"+loadAdError.toString());
                    // A failed load hides the template so no empty ad slot stays on screen.
                    templateView.setVisibility(View.GONE);
                }
            }).build();
        }

    }

}
