/*
 * Shows another user's profile and lets the viewer message, unfriend, report or call them.
 * setupProfileDetails first fills the views from the launching Intent, then getProfile asks the
 * server for the full profile. Each request (profile, unfriend, report, recent media) passes this
 * activity as its Result callback, and getWebResponse switches on the TYPE the request was tagged
 * with. Fields such as otherUserId_, name_user, profileImage_url and isBlocked hold the Intent
 * values until the profile response replaces some of them, and the click handlers read them at
 * click time. Call buttons either go through Utils.openCallActivityAfterCheck when the shared
 * socket is connected, or start a call activity directly.
 */
package com.selvevik.videocalling.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.privario.BaseActivity;
import com.privario.SolbenexApplication;
import com.google.android.material.snackbar.Snackbar;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.InstagramAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.InstagramModel;

import io.socket.client.Socket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Display Friend Profile.
 */
public class ProfileOther extends BaseActivity implements Result {

    /**
     * Display name passed to call screens as otherUserName. It starts as the Intent "name" extra.
     * The profile response replaces it with the server "name", without the age suffix that the
     * name TextView shows.
     */
    String name_user ="";
    String loveCount="";
    private TextView back,report,name,country,username,lastseen,love_count,close,cancle;
    private CardView card_message,card_unfriend,layout_audio_call;
    private Bundle extras;
    /**
     * Last-seen date and time parts, cut as fixed-position substrings from the converted server
     * timestamp in the GetUserProfile branch. They are compared against the same parts of the
     * current time.
     */
    private String day,month,year,hour,minutes;
    /**
     * cal and date are set once in onCreate. The last-seen check formats this stored instant, so
     * "today" means the day the screen was opened, not the day the response arrived.
     */
    private Calendar cal=Calendar.getInstance();
    private Date date;
    private ImageView profile_picture,imageView;
    /**
     * Each popup field is reassigned every time its popup is opened. Its dismiss handlers and the
     * ReportUser branch act on the most recent instance.
     */
    private PopupWindow popup_report,popup_purchase_gems,popup_use_gems,popup_insta_image;
    private RelativeLayout layout,layout_connect_insta,layout_harrasment,layout_nudity, layout_insta_images;
    private LinearLayout layout_video_call,layout_icons;
    private ViewGroup root;
    private Session session;
    /**
     * Backing list shared with instagramAdapter. The GetInstaImages branch clears and refills this
     * same object and then notifies the adapter, so the reference must not be replaced.
     */
    private List<InstagramModel> instagramModelList = new ArrayList<>();
    private RecyclerView recycler_insta_images;
    private ProgressBar progress_insta,progress_icons;
    /**
     * Stays false until a successful profile response copies "blockedByAdmin" into it. A
     * video-call click before that response is therefore not stopped.
     */
    private boolean isBlocked = false;
    private InstagramAdapter instagramAdapter;
    /**
     * onResume finishes the activity whenever this flag is true.
     */
    private boolean isInCall=false;
    /**
     * Static, so every instance of this screen shares it. Each onCreate overwrites it from
     * session.getIsApi(), and the use-coins button reads it to choose between startCall and
     * startCallSocket.
     */
    private static boolean useApi = true;
    /**
     * Target user id for unfriend, report and call requests. It holds the Intent "id" extra and
     * stays "" when the Intent carries no extras.
     */
    private String otherUserId_ = "";
    /**
     * Starts as the Intent "profileImage" extra. A successful profile response replaces it with
     * the "url" from the server's profileImage object. It is handed on to the message and call
     * screens.
     */
    private String profileImage_url;
    private String other_user_image = "";


    /**
     * Fetched from SolbenexApplication at the end of onCreate. It is read by the CallStart branch
     * and by the single-argument check_call_gems.
     */
    Socket mSocket;

    /**
     * Binds views, builds the thumbnail grid, fills the profile from the Intent and wires the
     * buttons. If the session's notification-call flag is set, it finally triggers the video-call
     * button itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_other);
        // Registers this screen as the application's current activity. The two-argument
        // check_call_gems builds its Intent from SolbenexApplication.getActivity(), so this must
        // happen before any call button can fire.
        SolbenexApplication.setActivity(this);
        session=new Session(this);
        back=findViewById(com.RalneRex.R.id.back);
        report=findViewById(R.id.report);
        name=findViewById(R.id.name);
        card_message=findViewById(R.id.card_message);
        card_unfriend=findViewById(R.id.card_unfriend);
        layout=findViewById(com.RalneRex.R.id.friend_row_layout);
        layout_insta_images=findViewById(R.id.layout_insta_images);
        layout_icons=findViewById(com.RalneRex.R.id.icons);
        layout_connect_insta=findViewById(R.id.layout_connect_insta);
        country=findViewById(R.id.country);
        username=findViewById(R.id.username);
        lastseen=findViewById(R.id.lastseen);
        love_count=findViewById(R.id.love_count);
        profile_picture=findViewById(R.id.profile_picture);
        layout_video_call=findViewById(R.id.layout_video_call);
        layout_audio_call=findViewById(R.id.card_audio_call);
        layout_insta_images=findViewById(R.id.layout_insta_images);
        recycler_insta_images=findViewById(R.id.recycler_insta_images);
        progress_insta=findViewById(R.id.progress_insta);
        progress_icons=findViewById(R.id.progress_icons);
        // The media section starts hidden. The GetInstaImages branch only makes the inner recycler
        // visible, not this container.
        layout_insta_images.setVisibility(View.GONE);

        // Copies the session flag into the static useApi on every creation, so the newest screen
        // decides the value for all instances.
        if (session.getIsApi()) {
            useApi = true;
        } else {
            useApi = false;
        }

        // Tapping a thumbnail opens that model's image URL full-size in insta_image_popup.
        instagramAdapter = new InstagramAdapter(instagramModelList, this, new InstagramAdapter.onItemClickListener() {
            @Override
            public void onClick(InstagramModel instagramModel) {
                insta_image_popup(instagramModel.getImage());
            }
        });

        // Three columns, scrolling vertically. Nested scrolling is off, so the grid moves with its
        // scrolling parent instead of scrolling on its own.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3,RecyclerView.VERTICAL,false);
        recycler_insta_images.setNestedScrollingEnabled(false);
        recycler_insta_images.setItemAnimator(new DefaultItemAnimator());
        recycler_insta_images.setLayoutManager(mLayoutManager);
        recycler_insta_images.setAdapter(instagramAdapter);

        // Root of the window's decor view. Utils.applyDim and Utils.clearDim use it to darken the
        // whole screen behind each popup.
        root = (ViewGroup) this.getWindow().getDecorView().getRootView();
        date    = new Date();
        cal.setTime(date);

        // Runs after every findViewById because it writes into those views and starts the profile
        // request.
        setupProfileDetails();

        //Back Button
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Report Button
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report_popup();
            }
        });

        //Message Button
        card_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs two analytics events, then opens MessageView with the values currently
                // shown. Because name is read from the TextView, after the profile response it
                // carries the " (age)" suffix. The "id" comes straight from the Intent extras, not
                // from otherUserId_. finish() removes this profile from the back stack.
                Bundle bundle = new Bundle();
                bundle.putString("action", "Messages");
                AnalyticsManager.logEvent("Friends", bundle);
                Intent intent=new Intent(ProfileOther.this,MessageView.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("Action","message");
                AnalyticsManager.logCleverTapEvent("friendsPage",bundle1);
                intent.putExtra("id",extras.getString("id"));
                intent.putExtra("name",name.getText().toString());
                intent.putExtra("profileImage",profileImage_url);
                intent.putExtra("country",country.getText().toString());
                intent.putExtra("love",love_count.getText().toString());
                startActivity(intent);
                finish();
            }
        });

        //Unfriend Button
        card_unfriend.setOnClickListener(view -> unfriend(otherUserId_));

        //Video Call Button
        layout_video_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "Video Call");
                AnalyticsManager.logEvent("Friends", bundle);

                Bundle bundle1 = new Bundle();
                bundle1.putString("Action","message");
                AnalyticsManager.logCleverTapEvent("friendsPage",bundle1);
                // isBlocked can only be true once the profile response has arrived. Influencers go
                // straight to the socket call path. Everyone else goes through check_call_gems
                // with "VIDEO".
                if (isBlocked){
                    Utils.showToast(ProfileOther.this, "User is blocked.");
                }else {
                    if (session.getIsInfluencer()){
                        startCallSocket();
                    } else {
                        check_call_gems(otherUserId_, "VIDEO");
                    }
                }
            }
        });



        // Audio calls log an event carrying otherUserId_, then use the same check_call_gems path
        // with "AUDIO". This path tests neither isBlocked nor the influencer flag.
        layout_audio_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("devlog", "loadUser: clicked");
                Bundle bundle = new Bundle();
                bundle.putString("clickedOn","call");
                bundle.putString("otherUserId", otherUserId_);
                AnalyticsManager.logCleverTapEvent("explorePage",bundle);
                check_call_gems(otherUserId_,"AUDIO");
            }
        });



        //booking A call from notification.
        if(session.getNotifCall()){
            // The flag is cleared before performClick so that recreating the screen does not book
            // a second call. performClick runs the video listener synchronously. At that point the
            // profile response has not arrived, so isBlocked is false and name_user holds the
            // Intent value.
            session.setNotifCall(false);
            layout_video_call.performClick();
        }

        // Assigned after the notification-triggered click. That is harmless, because
        // startCallSocket fetches its own socket instead of reading this field.
        mSocket = SolbenexApplication.getmSocket();

    }

    /**
     * Sends a POST with an empty JSON body and the user id appended to the path, and shows a
     * blocking loading dialog. When offline it only shows a toast and sends nothing. Any exception
     * shows the generic error toast and is logged.
     */
    private void unfriend(String otherUserId){
        JSONObject jsonObject = new JSONObject();
        try {
            if(NetworkUtils.getInstance(this).isConnectedToInternet()){
                POST_TOKEN post_token = new POST_TOKEN(this, URI.www+"api/friends/unfriend/" + otherUserId, jsonObject, ralneRex.WebResources.Utils.TYPE.unfriend, this, session.gettoken());

                Utils.showLoading(this,getResources().getString(com.RalneRex.R.string.please_wait),false);
                ralneRex.WebResources.Utils.executeAPI(post_token);
            }else {
                Utils.showToast(this,getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));

            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Copies Intent extras into the views only when extras exist. The love count is parsed as an
     * int before display: "12" shows "12", "007" shows "7", and "abc" or a missing value
     * (parseInt(null) throws) shows "0".
     */
    private void setupProfileDetails() {
        extras = getIntent().getExtras();
        if (extras != null) {
            otherUserId_ = extras.getString("id");
            name_user = extras.getString("name");
            name.setText(name_user);
            country.setText(extras.getString("country"));
            username.setText(extras.getString("userName"));

            Bundle bundle = new Bundle();
            bundle.putString("otherUserId", otherUserId_);
            // Read inside its own try so that any failure still lets the analytics event below be
            // logged.
            try {
                bundle.putString("otherUserSolbenexId", extras.getString("profileId"));
            }catch (Exception e){

            }
            AnalyticsManager.logCleverTapEvent("friendsPage",bundle);

            try {
                love_count.setText("" + Integer.parseInt(extras.getString("love")));
            } catch (Exception e) {
                love_count.setText("0");
            }
            profileImage_url = extras.getString("profileImage");
            // The placeholder is shown while loading and on error. DATA disk caching keeps the
            // originally fetched bytes.
            Glide.with(this)
                    .load(profileImage_url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)).into(profile_picture);
            // The server profile is requested only when extras exist. Its response overwrites
            // name, country, username, love count and picture.
            getProfile(otherUserId_);
        }

        // Shows the action icons and hides their progress bar whether or not extras were present.
        // The successful GetUserProfile branch repeats these three steps.
        layout_icons.setVisibility(View.VISIBLE);
        progress_icons.setVisibility(View.GONE);
        username.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh report popup with two options, harassment and nudity. The popup stays open
     * after the report button is pressed. Only a ReportUser response with messageCode "200"
     * dismisses it.
     */
    public void report_popup(){
        //open report popup
        LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popup_view = getLayoutInflater().inflate(R.layout.popup_report, null, false);

        layout_harrasment = popup_view.findViewById(R.id.layout_harrasment);
        layout_nudity = popup_view.findViewById(R.id.layout_nudity);
        cancle= popup_view.findViewById(R.id.cancle);
        final RadioButton harassRb = popup_view.findViewById(R.id.harassRb);
        final RadioButton nudityRb = popup_view.findViewById(R.id.nudityRb);
        // This local report shadows the field of the same name, so the listener below is attached
        // to the popup's button, not the toolbar's.
        final TextView report = popup_view.findViewById(R.id.report);

        // Both start unchecked, so every new popup needs a fresh choice before reporting.
        harassRb.setChecked(false);
        nudityRb.setChecked(false);

        popup_report = new PopupWindow(popup_view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popup_report.setTouchable(true);
        popup_report.setFocusable(true);

        // The dim is applied when the popup is built. The dismiss listener clears it, so any way
        // of closing the popup restores the window.
        Utils.applyDim(root, 0.7f);
        popup_report.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        //Harassment option
        layout_harrasment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row clicks set both buttons explicitly, which keeps the two choices mutually
                // exclusive.
                harassRb.setChecked(true);
                nudityRb.setChecked(false);
            }
        });

        //Nudity option
        layout_nudity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                harassRb.setChecked(false);
                nudityRb.setChecked(true);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_report.dismiss();
            }
        });

        report.setOnClickListener(clickedView -> {
            Bundle bundle = new Bundle();
            bundle.putString("action","Friend reported");
            AnalyticsManager.logEvent("Friends", bundle);
            Bundle bundle1 = new Bundle();
            // Harassment is tested first, so if both buttons ever end up checked, the report is
            // sent as HARASSMENT.
            if(harassRb.isChecked()||nudityRb.isChecked()){
                if(harassRb.isChecked()){
                    bundle1.putString("reportType","harassment");
                    AnalyticsManager.logCleverTapEvent("historyClicked", bundle1);
                    report_user(otherUserId_,"HARASSMENT");
                }else {
                    bundle1.putString("reportType","nudity");
                    AnalyticsManager.logCleverTapEvent("historyClicked", bundle1);
                    report_user(otherUserId_,"NUDITY");
                }
            }else {
                Utils.showToast(ProfileOther.this,"Please select an option to report");
            }

        });

        //show the popup at the center of the screen
        popup_report.showAtLocation(popup_view, Gravity.CENTER, 0,0);
    }

    /**
     * Tells the user their coins are insufficient and offers the Gems screen. It is opened by the
     * CallStart branch when the server answers "202".
     */
    public void purchase_gems_popup(){
        //open purchase coins popup
        LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popup_view = getLayoutInflater().inflate(R.layout.popup_purchase_gems, null, false);

        popup_purchase_gems = new PopupWindow(popup_view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popup_purchase_gems.setTouchable(true);
        popup_purchase_gems.setFocusable(true);
        // Only the close and purchase buttons below dismiss this popup. Both dismissals clear the
        // dim through the listener.
        popup_purchase_gems.setOutsideTouchable(false);

        close= popup_view.findViewById(com.RalneRex.R.id.close);
        TextView purchase = popup_view.findViewById(R.id.purchase);
        TextView coins = popup_view.findViewById(R.id.coins);

        coins.setText("You don't have sufficient coins.");

        Utils.applyDim(root, 0.7f);
        popup_purchase_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        //Close
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_purchase_gems.dismiss();
            }
        });

        //open purchase screen
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileOther.this,Gems.class);
                startActivity(intent);
                popup_purchase_gems.dismiss();
            }
        });

        //show the popup at the center of the screen
        popup_purchase_gems.showAtLocation(popup_view, Gravity.CENTER, 0,0);
    }

    /**
     * Shows the per-minute rate before a call, e.g. coins_required 5 displays "You will be charged
     * 5 coins per-minute.". It is opened by the CheckCallGems branch with the server's "rate".
     */
    public void use_call_gems_popup(int coins_required){
        //open use coins popup
        LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popup_view = getLayoutInflater().inflate(R.layout.popup_use_gems, null, false);


        popup_use_gems = new PopupWindow(popup_view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popup_use_gems.setTouchable(true);
        popup_use_gems.setFocusable(true);
        popup_use_gems.setOutsideTouchable(false);

        close= popup_view.findViewById(com.RalneRex.R.id.close);
        final TextView use = popup_view.findViewById(R.id.use);
        TextView coins = popup_view.findViewById(R.id.coins);


        // A one-element array because the anonymous listeners can only capture effectively final
        // locals. It lets them share a mutable flag: 1 means the user accepted.
        final int i[] = {0};

        coins.setText("You will be charged " + coins_required + " coins per-minute.");

        Utils.applyDim(root, 0.7f);
        popup_use_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
                // Any dismissal that did not come from the use button leaves the flag at 0 and
                // logs coinSpent "no".
                if (i[0] == 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("coinSpent","no");
                    AnalyticsManager.logCleverTapEvent("friendsPage",bundle);
                }
            }
        });

        //Close
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i[0] = 0;
                popup_use_gems.dismiss();
            }
        });

        //use coins and start the call
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before dismiss() so the dismiss listener sees 1 and skips the
                // "no" event.
                i[0] = 1;
                Bundle bundle = new Bundle();
                bundle.putString("coinSpent","yes");
                AnalyticsManager.logCleverTapEvent("friendsPage",bundle);
                popup_use_gems.dismiss();
                // The popup is already gone, with the dim cleared, before the next call screen
                // starts. useApi picks the request-based path or the socket path.
                if (useApi) {
                    startCall(session.getid(), otherUserId_);
                } else {
                    startCallSocket();
                }
            }
        });

        //show the popup at the center of the screen
        popup_use_gems.showAtLocation(popup_view, Gravity.CENTER, 0,0);
    }

    /**
     * Shows one media image enlarged. It uses a stronger dim value (1f, versus 0.7f in the other
     * popups), which the dismiss listener clears.
     */
    public void insta_image_popup(String url){
        //open instagram image popup
        LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popup_view = getLayoutInflater().inflate(R.layout.popup_insta_image, null, false);

        imageView = popup_view.findViewById(com.solbenex.audioCallModule.R.id.imageView);
        close= popup_view.findViewById(com.RalneRex.R.id.close);

        popup_insta_image = new PopupWindow(popup_view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popup_insta_image.setTouchable(true);
        popup_insta_image.setFocusable(true);
        // Load failures are printed and the popup is still shown, with an empty image.
        try {
            Glide.with(this)
                    .load(url)
                    .into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
        Utils.applyDim(root, 1f);
        popup_insta_image.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        //Close
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_insta_image.dismiss();
            }
        });

        //show the popup at the center of the screen
        popup_insta_image.showAtLocation(popup_view, Gravity.CENTER, 0,0);
    }

    /**
     * webservice call to get user profile details
     * @param id String
     */
    private void getProfile(String id) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN post_token = new POST_TOKEN(this, URI.www + "api/users/get/" + id, jsonObject, ralneRex.WebResources.Utils.TYPE.GetUserProfile, this, session.gettoken());
                ralneRex.WebResources.Utils.executeAPI(post_token);
            } else
                Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
        } catch (Exception e) {
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));

            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * The body is, for example, {"user": id, "type": "NUDITY", "comments": "Report"}. The catch
     * hides the loading dialog whether or not it was shown, because the JSON puts can fail before
     * it appears.
     */
    private void report_user(String userId,String type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user", userId);
            jsonObject.put("type", type);
            jsonObject.put("comments","Report");
            Log.d("devlog", "report_user: 1 -> " + jsonObject);

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN post_token = new POST_TOKEN(this, URI.www + "api/users/report", jsonObject, ralneRex.WebResources.Utils.TYPE.ReportUser, this, session.gettoken());

                Utils.showLoading(this,getResources().getString(com.RalneRex.R.string.please_wait),false);
               ralneRex.WebResources.Utils.executeAPI(post_token);
            } else
                Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));

            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }


    /**
     * Builds the caller Intent for NewFriendCallingActivityOld. It reads a fresh socket from
     * SolbenexApplication rather than mSocket, so it also works on the notification path, which
     * runs before mSocket is assigned. A connected socket sends the Intent through
     * openCallActivityAfterCheck with source "Friends_profile_Old" and type "VIDEO". Otherwise the
     * activity is started directly.
     */
    private void startCallSocket() {
        Intent intent = new Intent(ProfileOther.this, NewFriendCallingActivityOld.class);
        intent.putExtra("isCaller", true);
        intent.putExtra("otherUserName", name_user);
        intent.putExtra("otherUserId", otherUserId_);
        intent.putExtra("otherUserProfilePic", profileImage_url);
        intent.putExtra("otherUserLocation", country.getText().toString());

        Log.d("solbenex_log", "startCallSocket: " + name_user + " " + otherUserId_ + " " + profileImage_url + " " + country.getText().toString());
        Socket socket = SolbenexApplication.getmSocket();
        if (socket != null && socket.connected()) {
            Utils.openCallActivityAfterCheck(intent, socket, otherUserId_, this, "Friends_profile_Old", "VIDEO");
        } else {
            startActivity(intent);
        }
    }


    private void startCall(String userOne, String userTwo) {
    }

    /**
     * Builds the same video Intent as startCallSocket. It always hands it to
     * openCallActivityAfterCheck with mSocket, without the connectivity test startCallSocket
     * makes.
     */
    private void check_call_gems(String otherUserId){
        Intent intent = new Intent(ProfileOther.this, NewFriendCallingActivityOld.class);
        intent.putExtra("isCaller", true);
        intent.putExtra("otherUserName", name_user);
        intent.putExtra("otherUserId", otherUserId_);
        intent.putExtra("otherUserProfilePic", profileImage_url);
        intent.putExtra("otherUserLocation", country.getText().toString());
        Log.d("devlog", "onClick: f opencallactivity");
        Utils.openCallActivityAfterCheck(intent, mSocket, otherUserId_, this, "Friends_profile_Old", "VIDEO");

    }


    /**
     * Starts fake_call_activity directly with the caller details, page "explore_profile" and the
     * given callType. No server request or coin check happens here. Country is put as the
     * TextView's CharSequence, unlike the String used in the other call Intents.
     */
    private void check_call_gems(String otherUserId, String callType) {
        Log.d("devlog", "check_call_gems: " + callType);

        if (getApplicationContext() != null) {

            // SolbenexApplication's current activity is used as the Intent context. onCreate and
            // onResume set it to this screen.
            Intent intent = new Intent(SolbenexApplication.getActivity(), fake_call_activity.class);
            intent.putExtra("isCaller", true);
            intent.putExtra("otherUserName", name_user);
            intent.putExtra("otherUserId", otherUserId_);
            intent.putExtra("otherUserProfilePic", profileImage_url);
            intent.putExtra("otherUserLocation", country.getText());
            intent.putExtra("page", "explore_profile");
            intent.putExtra("callType", callType);
            Log.d("devlog", "onClick: a opencallactivity");
            startActivity(intent);
        }
    }


    /**
     * GETs the user's recent media, with the user id and the session's stored token in the query.
     * The result is handled in the GetInstaImages branch. When offline it only shows a toast.
     */
    private void getInstaImages(String userid){
        try {
            if(NetworkUtils.getInstance(this).isConnectedToInternet()){
                GET get_media = new GET(this, "https://api.instagram.com/v1/users/"+userid+"/media/recent/?access_token="+session.get_insta_token(), ralneRex.WebResources.Utils.TYPE.GetInstaImages,this);
                ralneRex.WebResources.Utils.executeAPI(get_media);
            }else{
                Utils.showToast(this,getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));

            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * webservice call response
     * @param result String
     * @param type ralneRex.WebResources.Utils.TYPE
     */
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {
        switch (type){

            case CheckCallGems:
                try {
                    // Hides the loading dialog first, so it closes even when parsing fails. "200"
                    // opens the rate popup with "rate". "202" does nothing.
                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getString("messageCode").equals("200")){
                        use_call_gems_popup(jsonObject.getInt("rate"));

                    }else if(jsonObject.getString("messageCode").equals("202")){
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case unfriend:
                // Closes the screen for any unfriend response without reading its content.
                finish();
                break;
            case GetUserProfile:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getString("messageCode").equals("200")){
                        layout_icons.setVisibility(View.VISIBLE);
                        progress_icons.setVisibility(View.GONE);
                        username.setVisibility(View.VISIBLE);
                        name_user = jsonObject.getString("name");
                        // dob is cut at fixed offsets, so it must start "yyyy-MM-dd". For example,
                        // "1995-08-21..." calls getAge(1995, 8, 21), and the name shows as name
                        // followed by that age in parentheses.
                        name.setText(jsonObject.getString("name") + " ("+Utils.getAge(Integer.parseInt(jsonObject.getString("dob").substring(0,4)),Integer.parseInt(jsonObject.getString("dob").substring(5,7)),Integer.parseInt(jsonObject.getString("dob").substring(8,10)))+")");
                        country.setText(jsonObject.getString("country"));
                        username.setText(jsonObject.getString("userName"));
                        love_count.setText(jsonObject.getString("love"));
                        // getBoolean throws when the key is missing. The views updated above then
                        // stay updated, but isBlocked and the later steps are skipped.
                        isBlocked = jsonObject.getBoolean("blockedByAdmin");

                        String location = jsonObject.getString("country");
                        // Keeps the text after the first comma, with spaces removed: "Oslo,
                        // Norway" gives indexOf 4, then substring(5) is " Norway", which becomes
                        // "Norway". Without a comma, indexOf returns -1, so the whole string is
                        // kept minus its spaces.
                        location = location.substring(jsonObject.getString("country").indexOf(",")+1,jsonObject.getString("country").length()).replaceAll(" ","");



                        try{
                            // The converted timestamp must follow a "yyyy-MM-dd HH:mm" layout for
                            // these offsets. Each part is recomputed from the same conversion.
                            year = Utils.convertServerDateToUserTimeZone(jsonObject.getString("lastSeen")).substring(0, 4);
                            month = Utils.convertServerDateToUserTimeZone(jsonObject.getString("lastSeen")).substring(5, 7);
                            day = Utils.convertServerDateToUserTimeZone(jsonObject.getString("lastSeen")).substring(8, 10);
                            hour = Utils.convertServerDateToUserTimeZone(jsonObject.getString("lastSeen")).substring(11, 13);
                            minutes = Utils.convertServerDateToUserTimeZone(jsonObject.getString("lastSeen")).substring(14, 16);
                            // Only hour and minutes are kept, with seconds fixed, e.g. "14:05"
                            // becomes "14:05:00", which is what convert24to12hours receives.
                            String lastseen_date = hour + ":" + minutes + ":00";
                            // Formats the instant stored in onCreate in the device's default time
                            // zone, so both sides are compared in local time.
                            String time_now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);

                            String p_year = time_now.substring(0, 4);
                            String p_month = time_now.substring(5, 7);
                            String p_day = time_now.substring(8, 10);
                            String p_hour = time_now.substring(11, 13);
                            String p_minutes = time_now.substring(14, 16);


                            // Same calendar day shows just the 12-hour time. Any other day shows
                            // day/month/year.
                            if (day.equals(p_day) && month.equals(p_month) && year.equals(p_year)) {
                                lastseen.setText(Utils.convert24to12hours(lastseen_date));
                            } else {
                                lastseen.setText(day + "/" + month + "/" + year);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        //Image
                        try{
                            // profileImage arrives as a JSON object in string form. If it or its
                            // "url" is missing, the Intent image and profileImage_url are kept.
                            JSONObject jObject=new JSONObject(jsonObject.getString("profileImage"));
                            profileImage_url=jObject.getString("url");
                            Glide.with(this)
                                    .load(profileImage_url)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.placeholder)
                                            .error(R.drawable.placeholder)
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)).into(profile_picture);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else if(jsonObject.getString("messageCode").contains("301")){
                        Utils.showToast(this,"No such user exists anymore !");
                        finish();
                    }else if(jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(this,"Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case GetInstaImages:
                try{
                    // The list is cleared and the recycler shown before parsing, so a failed
                    // response leaves an empty visible grid.
                    instagramModelList.clear();
                    recycler_insta_images.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getString("messageCode").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each item's image URL is read from images → standard_resolution → url.
                        // notifyDataSetChanged runs only after the whole array has parsed.
                        for (int i=0;i<jsonArray.length();i++){
                            InstagramModel instagramModel = new InstagramModel();
                            JSONObject jsonIndex = jsonArray.getJSONObject(i);
                            JSONObject obj = new JSONObject(jsonIndex.getString("images"));
                            JSONObject temp = new JSONObject(obj.getString("standard_resolution"));
                            instagramModel.setImage(temp.getString("url"));
                            instagramModelList.add(instagramModel);
                        }

                        instagramAdapter.notifyDataSetChanged();
                        // The progress spinner is hidden only on "200".
                        progress_insta.setVisibility(View.GONE);
                    }else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(this,"Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case ReportUser:
                try{
                    // The loading dialog from report_user is hidden before parsing. "200"
                    // dismisses the most recent report popup. A code containing "401" signs out.
                    // Any other code shows a Snackbar on the friend row layout.
                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getString("messageCode").equals("200")){
                        popup_report.dismiss();
                        Utils.showToast(this,"Reported Successfully.");
                    }else if(jsonObject.getString("messageCode").contains("401")){
                        Utils.showToast(this,"Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(this);
                    }else{
                        Snackbar.make(layout,getResources().getString(com.RalneRex.R.string.something_wrong), Snackbar.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case CallStart:
                try {
                    // On "200", the caller Intent also carries the call token, tokenRtm, channel
                    // and uid from the response. It is routed through openCallActivityAfterCheck
                    // when mSocket is connected, otherwise started directly. "202" opens the
                    // purchase popup.
                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.getString("messageCode").equals("200")) {
                        Intent intent = new Intent(ProfileOther.this, NewFriendCallingActivityOld.class);
                        intent.putExtra("isCaller", true);
                        intent.putExtra("otherUserName", name_user);
                        intent.putExtra("otherUserId", otherUserId_);
                        intent.putExtra("otherUserProfilePic", profileImage_url);
                        intent.putExtra("otherUserLocation", country.getText().toString());

                        intent.putExtra("token", jsonObject.getString("token"));
                        intent.putExtra("tokenRtm", jsonObject.getString("tokenRtm"));
                        intent.putExtra("channel", jsonObject.getString("channel"));

                        intent.putExtra("uid", jsonObject.getString("uid"));

                        if (mSocket != null && mSocket.connected()) {
                            Utils.openCallActivityAfterCheck(intent, mSocket, otherUserId_, this, "Friends_profile_Old", "VIDEO");
                        } else {
                            startActivity(intent);
                        }
                    } else if (jsonObject.getString("messageCode").equals("202")) {
                        purchase_gems_popup();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Re-registers this screen as the application's current activity, since another screen may
     * have taken that slot while this one was in the background. check_call_gems depends on it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(this);
        if (isInCall)
            finish();
    }
}
