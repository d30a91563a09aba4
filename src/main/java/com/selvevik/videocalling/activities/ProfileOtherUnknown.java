/*
 * Shows another user's profile, loaded by the id passed in the launching intent, and lets the
 * viewer message, video-call or report that user. Every network request is sent through POST_TOKEN
 * or GET with this activity as the Result listener, so all answers come back through
 * getWebResponse and are routed by their TYPE tag. Some flows span a request and its answer
 * through shared fields: the message tap stores the history_* fields that the CheckGems answer
 * later reads, and the profile answer fills name_user and profileImage_url, which the call intents
 * read. Each popup dims the root view while it is shown and clears the dim on dismiss, and
 * lastClickCheck throttles taps on the buttons that start requests.
 */
package com.selvevik.videocalling.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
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
 * Implements Result, so every request started here reports back through getWebResponse, where the
 * TYPE tag passed at request time selects the branch that handles the answer.
 */
public class ProfileOtherUnknown extends BaseActivity implements Result {

    /**
     * The close, use and coins views are bound again each time a popup is built, so after several
     * popups they point at the views of the most recently inflated one.
     */
    private TextView coins, close, use, cancle, report, name, country, lastseen, love_count, back, purchase, username;
    private Date date;
    /**
     * Snapshot of the profile taken when the message card is tapped; the CheckGems answer arrives
     * later and builds its MessageView intent from these fields, so they must be set before
     * check_gems sends its request.
     */
    private String history_id, history_name, history_country, history_profile, history_love;
    private ImageView profile_picture, imageView;
    private CardView card_message;
    private LinearLayout layout_video_call, layout_icons;
    private RelativeLayout layout_harrasment, layout_nudity, layout, layout_connect_insta, layout_insta_images;
    private RecyclerView recycler_insta_images;
    /**
     * Set only when the profile answer carries a parseable profileImage; until then it is null and
     * is passed as null in the message and call intents.
     */
    private String profileImage_url;
    /**
     * Empty until the profile answer arrives; the call intents send whatever value it holds at
     * that moment.
     */
    String name_user = "";
    private Session session;
    /**
     * Set to the activity's creation time in onCreate.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * Kept as fields so that listeners and the ReportUser answer can dismiss the popup after the
     * method that created it has returned.
     */
    private PopupWindow popup_use_gems, popup_report, popup_insta_image, popup_purchase_gems;
    /**
     * The window's decor root, dimmed behind every popup and restored by each popup's dismiss
     * listener.
     */
    private ViewGroup root;
    private ProgressBar progress_insta, progress_icons;
    private InstagramAdapter instagramAdapter;
    private List<InstagramModel> instagramModelList = new ArrayList<>();
    /**
     * Last-seen parts, each a zero-padded string cut from the time-zone-converted server timestamp
     * and compared as text with the current date.
     */
    private String year, month, day, hour, minutes;
    /**
     * Extras from the launching intent; the message tap reads "id" from them again instead of
     * using otherUserId_.
     */
    private Bundle extras;
    /**
     * Empty until the extras supply an id; report, call start and call check all send this value.
     */
    private String otherUserId_ = "";
    private String other_user_image = "";
    /**
     * Socket held by the application, fetched once at the end of onCreate and passed to the call
     * check.
     */
    private Socket mSocket = null;

    /**
     * Confirms a paid video call by showing the per-minute rate given by the caller, which is the
     * "rate" of a CheckCallGems answer. Confirming dismisses the popup and asks the server to
     * start the call, whose answer is handled under CallStart.
     */
    public void use_call_gems_popup(int coins_required) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(R.layout.popup_use_gems, null, false);

        popup_use_gems = new PopupWindow(
                popupView,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                true);

        popup_use_gems.setTouchable(true);
        popup_use_gems.setFocusable(true);
        popup_use_gems.setOutsideTouchable(false);
        close = popupView.findViewById(com.RalneRex.R.id.close);
        use = popupView.findViewById(R.id.use);
        coins = popupView.findViewById(R.id.coins);
        // Example: a rate of 5 gives the text "You will be charged 5 coins per-minute."
        coins.setText("You will be charged " + String.valueOf(coins_required) + " coins per-minute.");
        // The dim goes on before the popup shows, and the dismiss listener removes it, so closing
        // by button, by confirming or by a dismiss from elsewhere all restore the screen.
        Utils.applyDim(root, 0.7f);
        popup_use_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_use_gems.dismiss();
            }
        });
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttled so a double tap cannot send two call-start requests; the popup is
                // dismissed before the request so it cannot be confirmed twice.
                if (lastClickCheck()) {
                    popup_use_gems.dismiss();
                    // Sends this user's session id as the first party and the viewed profile's id
                    // as the second.
                    startCall(session.getid(), otherUserId_);

                }

            }
        });
        popup_use_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Shown when the server reports that the user lacks coins: code 302 for a message debit and
     * code 202 for a call start. Purchase opens the Gems screen and then dismisses the popup,
     * which also clears the dim.
     */
    public void purchase_gems_popup() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(R.layout.popup_purchase_gems, null, false);

        popup_purchase_gems = new PopupWindow(
                popupView,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                true);

        popup_purchase_gems.setTouchable(true);
        popup_purchase_gems.setFocusable(true);
        popup_purchase_gems.setOutsideTouchable(false);
        close = popupView.findViewById(com.RalneRex.R.id.close);
        purchase = popupView.findViewById(R.id.purchase);
        coins = popupView.findViewById(R.id.coins);
        coins.setText("You don't have sufficient coins.");
        Utils.applyDim(root, 0.7f);
        popup_purchase_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_purchase_gems.dismiss();
            }
        });
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileOtherUnknown.this, Gems.class);
                startActivity(intent);
                popup_purchase_gems.dismiss();
            }
        });
        popup_purchase_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Asks the user to confirm paying to message someone who is not a friend, showing the text
     * built by the caller. Confirming reads the message price from the session again at tap time
     * and sends it to check_gems.
     */
    public void use_gems_popup(String text) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(R.layout.popup_use_gems, null, false);

        popup_use_gems = new PopupWindow(
                popupView,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                true);

        popup_use_gems.setTouchable(true);
        popup_use_gems.setFocusable(true);
        popup_use_gems.setOutsideTouchable(false);
        close = popupView.findViewById(com.RalneRex.R.id.close);
        use = popupView.findViewById(R.id.use);
        coins = popupView.findViewById(R.id.coins);
        coins.setText(text);
        Utils.applyDim(root, 0.7f);
        popup_use_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_use_gems.dismiss();
            }
        });
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastClickCheck()) {
                    popup_use_gems.dismiss();
                    // The price is kept in the session as a string and parsed here, so a stored
                    // "10" debits 10 coins; the card tap only opens this popup when that string is
                    // not empty.
                    check_gems(Integer.parseInt(session.getCoinsForSendingMessageToUnknownUser()));

                }

            }
        });
        popup_use_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows one grid image at full size when an item in the image grid is tapped, with a stronger
     * dim (1.0) than the other popups.
     */
    public void insta_image_popup(String image) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(R.layout.popup_insta_image, null, false);

        imageView = popupView.findViewById(com.solbenex.audioCallModule.R.id.imageView);
        close = popupView.findViewById(com.RalneRex.R.id.close);
        popup_insta_image = new PopupWindow(
                popupView,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                true);

        popup_insta_image.setTouchable(true);
        popup_insta_image.setFocusable(true);

        // A Glide failure is only logged, so the popup still opens with an empty image view.
        try {
            Glide.with(ProfileOtherUnknown.this).load(image).into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.applyDim(root, 1.0f);
        popup_insta_image.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_insta_image.dismiss();
            }
        });
        popup_insta_image.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Records a coin debit for messaging this user by posting to api/gems-history/ with the
     * session token, and the answer is handled under CheckGems. The description and image come
     * from the snapshot taken at the card tap. Example: 10 coins and a name text of "Sam (25)"
     * give gems 10, debit true, category "Payment" and description "Message: Sam (25)".
     */
    private void check_gems(int coins) {

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("gems", coins);
            jsonObject.put("debit", true);
            jsonObject.put("category", "Payment");
            jsonObject.put("description", "Message: " + history_name);
            jsonObject.put("image", history_profile);
            Log.e("Object", String.valueOf(jsonObject));

            // When offline, only a toast is shown and no loading dialog was opened, so there is
            // nothing to hide.
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN mAuth = new POST_TOKEN(this, URI.www + "api/gems-history/", jsonObject, ralneRex.WebResources.Utils.TYPE.CheckGems, this, session.gettoken());
                // The loading dialog opens just before the request runs, and the CheckGems branch
                // hides it as its first step.
                Utils.showLoading(this, getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(mAuth);
            } else {
                Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            // Hides the dialog in case the failure came after showLoading, so the screen is not
            // left blocked.
            Utils.hideLoading();
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Builds the report dialog with two rows, harassment and nudity, whose radio buttons start
     * unchecked and are kept mutually exclusive by the row listeners. The report button sends the
     * choice through report_user; the popup stays open until a successful ReportUser answer
     * dismisses it.
     */
    public void report_popup() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(R.layout.popup_report, null, false);
        layout_harrasment = popupView.findViewById(R.id.layout_harrasment);
        layout_nudity = popupView.findViewById(R.id.layout_nudity);
        cancle = popupView.findViewById(R.id.cancle);
        RadioButton harassRb = popupView.findViewById(R.id.harassRb);
        RadioButton nudityRb = popupView.findViewById(R.id.nudityRb);
        // This local view is the report button inside the popup, separate from the activity's
        // report field that opens this popup.
        TextView report = popupView.findViewById(R.id.report);
        harassRb.setChecked(false);
        nudityRb.setChecked(false);

        popup_report = new PopupWindow(
                popupView,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                true);

        popup_report.setTouchable(true);
        popup_report.setFocusable(true);
        Utils.applyDim(root, 0.7f);
        popup_report.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        // Tapping either row checks its own button and unchecks the other, so at most one choice
        // is selected when report is pressed.
        layout_harrasment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                harassRb.setChecked(true);
                nudityRb.setChecked(false);
            }
        });
        layout_nudity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                harassRb.setChecked(false);
                nudityRb.setChecked(true);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_report.dismiss();
            }
        });
        // With nothing selected, a toast is shown and nothing is sent. Harassment is checked
        // first, so it wins if both were somehow checked. An analytics event with the chosen
        // section is logged before the request is sent.
        report.setOnClickListener(view -> {
            Bundle params = new Bundle();
            if (!harassRb.isChecked() && !nudityRb.isChecked()) {
                Utils.showToast(ProfileOtherUnknown.this, "Please select an option to report");
            } else {
                if (harassRb.isChecked()) {
                    params.putString("section", "harassment");
                    AnalyticsManager.logCleverTapEvent("historyClicked", params);
                    report_user(otherUserId_, "HARASSMENT");
                } else {
                    params.putString("section", "nudity");
                    AnalyticsManager.logCleverTapEvent("historyClicked", params);
                    report_user(otherUserId_, "NUDITY");
                }
            }
        });
        popup_report.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Starts at construction time, so a tap that comes within the delay after the activity is
     * created is also ignored.
     */
    long lastClick = System.currentTimeMillis();

    // Ignores taps that follow the previous one within the configured delay.
    private boolean lastClickCheck() {
        // Example: with a 1000 ms delay, a previous tap at 5000 and a new tap at 5600, 600 is not
        // greater than 1000, so the tap is rejected. lastClick is still moved to 5600, so a burst
        // of taps keeps being rejected until there is a gap longer than the delay.
        boolean flag = System.currentTimeMillis() - lastClick > session.getClickCheckDelay();
        lastClick = System.currentTimeMillis();

        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_other_unknown);
        // Registers this screen with the application, and check_call_gems later reads it back with
        // getActivity; onResume repeats the call after returning from another screen.
        SolbenexApplication.setActivity(this);
        session = new Session(ProfileOtherUnknown.this);
        back = findViewById(com.RalneRex.R.id.back);
        report = findViewById(R.id.report);
        name = findViewById(R.id.name);
        card_message = findViewById(R.id.card_message);
        layout = findViewById(com.RalneRex.R.id.friend_row_layout);
        layout_insta_images = findViewById(R.id.layout_insta_images);
        layout_icons = findViewById(com.RalneRex.R.id.icons);
        layout_connect_insta = findViewById(R.id.layout_connect_insta);
        country = findViewById(R.id.country);
        username = findViewById(R.id.username);
        lastseen = findViewById(R.id.lastseen);
        love_count = findViewById(R.id.love_count);
        profile_picture = findViewById(R.id.profile_picture);
        layout_video_call = findViewById(R.id.layout_video_call);
        layout_insta_images = findViewById(R.id.layout_insta_images);
        recycler_insta_images = findViewById(R.id.recycler_insta_images);
        progress_insta = findViewById(R.id.progress_insta);
        progress_icons = findViewById(R.id.progress_icons);
        layout_insta_images.setVisibility(View.GONE);
        // The adapter shares instagramModelList, so the GetInstaImages branch refills that list
        // and only has to call notifyDataSetChanged.
        instagramAdapter = new InstagramAdapter(instagramModelList, ProfileOtherUnknown.this, new InstagramAdapter.onItemClickListener() {
            @Override
            public void onClick(InstagramModel i) {
                insta_image_popup(i.getImage());
            }
        });
        // Three-column vertical grid; nested scrolling is turned off so the grid scrolls together
        // with the page around it.
        GridLayoutManager mLayoutManager5 = new GridLayoutManager(ProfileOtherUnknown.this, 3, LinearLayoutManager.VERTICAL, false);
        recycler_insta_images.setNestedScrollingEnabled(false);
        recycler_insta_images.setItemAnimator(new DefaultItemAnimator());
        recycler_insta_images.setLayoutManager(mLayoutManager5);
        recycler_insta_images.setAdapter(instagramAdapter);
        root = (ViewGroup) getWindow().getDecorView().getRootView();
        // Captured once; the last-seen check compares against this moment, not against the time
        // the profile answer arrives.
        date = new Date();
        cal.setTime(date);


        extras = getIntent().getExtras();
        // With no extras, no profile is requested and otherUserId_ stays empty. The request runs
        // before the field is assigned, but its answer only arrives later through the callback.
        if (extras != null) {
            getProfile(extras.getString("id"));
            otherUserId_ = extras.getString("id");
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastClickCheck()) {
                    report_popup();
                }
            }
        });
        card_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastClickCheck()) {
                    // Copies the values currently on screen; the name text already includes the
                    // age suffix added by the profile answer.
                    history_id = extras.getString("id");
                    history_name = name.getText().toString();
                    history_profile = profileImage_url;
                    history_love = love_count.getText().toString();
                    history_country = country.getText().toString();

                    // Messaging is free for users in the friend list or when no message price is
                    // stored; otherwise the price popup asks for confirmation before any debit.
                    if (session.get_friendlist().contains(history_id)) {
                        Intent intent = new Intent(ProfileOtherUnknown.this, MessageView.class);
                        intent.putExtra("is_history", true);
                        intent.putExtra("id", history_id);
                        intent.putExtra("name", history_name);
                        intent.putExtra("profileImage", history_profile);
                        intent.putExtra("country", history_country);
                        intent.putExtra("love", history_love);
                        startActivity(intent);
                    } else if (session.getCoinsForSendingMessageToUnknownUser().equals("")) {
                        Intent intent = new Intent(ProfileOtherUnknown.this, MessageView.class);
                        intent.putExtra("is_history", true);
                        intent.putExtra("id", history_id);
                        intent.putExtra("name", history_name);
                        intent.putExtra("profileImage", history_profile);
                        intent.putExtra("country", history_country);
                        intent.putExtra("love", history_love);
                        startActivity(intent);
                    } else {
                        // Example: a stored price of "10" gives "Sending a message to pal requires
                        // 10 Solbenex coins."
                        use_gems_popup("Sending a message to pal requires " + session.getCoinsForSendingMessageToUnknownUser() + " Solbenex coins.");
                    }
                }
            }
        });
        layout_video_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastClickCheck()) {
                    // The video call does not go through the rate popup here but through
                    // check_call_gems.
                    check_call_gems(otherUserId_);
                }
            }
        });

        mSocket = SolbenexApplication.getmSocket();
    }

    void getRoomId() {
        Utils.showLoading(this, "Connecting", false);
    }

    /**
     * Builds the outgoing call intent from the loaded profile fields and passes it to
     * Utils.openCallActivityAfterCheck with the socket, the viewed user's id, the activity
     * registered with the application, the source label "Profile_Explore" and the kind "VIDEO".
     * Unlike the CallStart path, no token, channel or uid extras are added here.
     */
    private void check_call_gems(String idOther) {
        final Intent intent = new Intent(SolbenexApplication.getActivity(), NewFriendAudioCallingActivity.class);
        intent.putExtra("isCaller", true);
        intent.putExtra("otherUserName", name_user);
        intent.putExtra("otherUserId", otherUserId_);
        intent.putExtra("otherUserProfilePic", profileImage_url);
        intent.putExtra("otherUserLocation", country.getText().toString());
        Log.d("dev_user", "onClick fg: opencallactivity");

        Utils.openCallActivityAfterCheck(intent, mSocket, otherUserId_, SolbenexApplication.getActivity(),
                "Profile_Explore", "VIDEO");
    }

    /**
     * Posts both user ids to the friend-call start endpoint. A 200 answer opens the call screen
     * with the server's call credentials, and a 202 answer opens the purchase popup.
     */
    private void startCall(String user1, String user2) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userOne", user1);
            jsonObject.put("userTwo", user2);

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN mAuth = new POST_TOKEN(this, URI.www + "api/matches/friend-call/initiated", jsonObject, ralneRex.WebResources.Utils.TYPE.CallStart, this, session.gettoken());
                Utils.showLoading(this, getResources().getString(com.RalneRex.R.string.please_wait), false);


                ralneRex.WebResources.Utils.executeAPI(mAuth);
            } else {
                Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Fetches the profile by appending the id to the request path and posting an empty JSON body.
     * No loading dialog is shown; the GetUserProfile branch switches the spinner and the info
     * icons instead.
     */
    private void getProfile(String id) {
        JSONObject jsonObject = new JSONObject();
        try {

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN mAuth = new POST_TOKEN(this, URI.www + "api/users/get/" + id, jsonObject, ralneRex.WebResources.Utils.TYPE.GetUserProfile, this, session.gettoken());

                ralneRex.WebResources.Utils.executeAPI(mAuth);
            } else {
                Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Posts a report for the given user, for example user id, type "NUDITY" and comments "Report".
     * The loading dialog is hidden again under ReportUser or in the catch below.
     */
    private void report_user(String id, String type) {

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("user", id);
            jsonObject.put("type", type);
            jsonObject.put("comments", "Report");
            Log.e("Report", String.valueOf(jsonObject));

            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN mAuth = new POST_TOKEN(this, URI.www + "api/users/report", jsonObject, ralneRex.WebResources.Utils.TYPE.ReportUser, this, session.gettoken());
                Utils.showLoading(this, getResources().getString(com.RalneRex.R.string.please_wait), false);

                ralneRex.WebResources.Utils.executeAPI(mAuth);
            } else {
                Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    private void getInstaImages(String url) {

        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                GET mAuth = new GET(this, "https://api.instagram.com/v1/users/" + url + "/media/recent/?access_token=" + session.get_insta_token(), ralneRex.WebResources.Utils.TYPE.GetInstaImages, this);

                ralneRex.WebResources.Utils.executeAPI(mAuth);
            } else {
                Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Receives the raw answer of every request started here and handles it by tag. Each branch
     * parses the JSON and acts on messageCode; any parse or field error is caught and logged,
     * which leaves the screen as it was. The 401 handling is the same everywhere: show a toast,
     * mark the session as logged out and sign out.
     */
    @Override
    public void getWebResponse(String data, ralneRex.WebResources.Utils.TYPE tag) {

        switch (tag) {
            case GetUserProfile:
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    if (jsonObject.getString("messageCode").equals("200")) {
                        // On success the info icons replace the loading spinner, and the username
                        // row is shown.
                        layout_icons.setVisibility(View.VISIBLE);
                        progress_icons.setVisibility(View.GONE);
                        layout_connect_insta.setVisibility(View.GONE);
                        username.setVisibility(View.VISIBLE);
                        name_user = jsonObject.getString("name");
                        // The date of birth is cut at fixed positions, so "1998-04-12..." gives
                        // Utils.getAge(1998, 4, 12), and the name shows as the name followed by
                        // that age in parentheses. A dob shorter than ten characters throws here,
                        // and the outer catch then skips the rest of this branch.
                        name.setText(jsonObject.getString("name") + " (" + Utils.getAge(Integer.parseInt(jsonObject.getString("dob").substring(0, 4))
                                , Integer.parseInt(jsonObject.getString("dob").substring(5, 7))
                                , Integer.parseInt(jsonObject.getString("dob").substring(8, 10))) + ")");
                        country.setText(jsonObject.getString("country"));
                        username.setText(jsonObject.getString("userName"));
                        love_count.setText(jsonObject.getString("love"));
                        jsonObject.getString("country").substring(jsonObject.getString("country").indexOf(",") + 1, jsonObject.getString("country").length()).replaceAll(" ", "");
                        try {
                            // The same server timestamp is converted five times and cut at fixed
                            // offsets, which assumes the converted text follows the yyyy-MM-dd
                            // HH:mm layout.
                            year = Utils.convertServerDateToUserTimeZone(jsonObject.getString("lastSeen")).substring(0, 4);
                            month = Utils.convertServerDateToUserTimeZone(jsonObject.getString("lastSeen")).substring(5, 7);
                            day = Utils.convertServerDateToUserTimeZone(jsonObject.getString("lastSeen")).substring(8, 10);
                            hour = Utils.convertServerDateToUserTimeZone(jsonObject.getString("lastSeen")).substring(11, 13);
                            minutes = Utils.convertServerDateToUserTimeZone(jsonObject.getString("lastSeen")).substring(14, 16);

                            // Seconds are fixed at zero, for example hour "14" and minutes "05"
                            // give "14:05:00" before the 12-hour conversion.
                            String time = hour + ":" + minutes + ":00";
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Formats the creation-time date in the device's default time zone so
                            // its parts line up with the converted last-seen parts.
                            String formattedDate = simpleDateFormat.format(date);

                            String year_c = formattedDate.substring(0, 4);
                            String month_c = formattedDate.substring(5, 7);
                            String day_c = formattedDate.substring(8, 10);
                            String hour_c = formattedDate.substring(11, 13);
                            String minutes_c = formattedDate.substring(14, 16);
                            // Same calendar day: show the time, otherwise the date
                            if (day.equals(day_c) && month.equals(month_c) && year.equals(year_c)) {
                                lastseen.setText(Utils.convert24to12hours(time));
                            } else {
                                // On any other day the label shows day/month/year in that order,
                                // using the zero-padded parts.
                                lastseen.setText(day + "/" + month + "/" + year);
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        try {
                            // profileImage is itself a JSON string holding a url, so it is parsed
                            // on its own; if that fails, both the picture and profileImage_url
                            // stay unset.
                            JSONObject object = new JSONObject(jsonObject.getString("profileImage"));
                            Glide.with(this).load(object.getString("url")).into(profile_picture);
                            profileImage_url = object.getString("url");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else if (jsonObject.getString("messageCode").contains("301")) {

                        Utils.showToast(this, "No such user exists anymore !");
                        finish();

                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(ProfileOtherUnknown.this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Clears the shared list first so a repeated answer does not add images twice, then
            // adds the images.standard_resolution.url of each item. The spinner is hidden only on
            // a 200 answer.
            case GetInstaImages:
                try {
                    instagramModelList.clear();
                    recycler_insta_images.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(data);

                    if (jsonObject.getString("messageCode").equals("200")) {
                        JSONArray data_array = jsonObject.getJSONArray("data");

                        for (int i = 0; i < data_array.length(); i++) {
                            InstagramModel i_obj = new InstagramModel();

                            JSONObject temp = data_array.getJSONObject(i);

                            JSONObject images = new JSONObject(temp.getString("images"));
                            JSONObject standardResolution = new JSONObject(images.getString("standard_resolution"));

                            i_obj.setImage(standardResolution.getString("url"));

                            instagramModelList.add(i_obj);
                        }

                        instagramAdapter.notifyDataSetChanged();
                        progress_insta.setVisibility(View.GONE);
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(ProfileOtherUnknown.this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Hides the dialog opened by report_user before parsing. Success dismisses the report
            // popup; any other code except 401 shows a snackbar anchored on the friend row layout.
            case ReportUser:
                try {
                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(data);

                    if (jsonObject.getString("messageCode").equals("200")) {

                        popup_report.dismiss();
                        Utils.showToast(this, "Reported Successfully.");


                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(ProfileOtherUnknown.this);
                    } else {
                        Snackbar.make(layout, getResources().getString(com.RalneRex.R.string.something_wrong), Snackbar.LENGTH_LONG).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // A successful debit opens the conversation from the history_* snapshot taken at the
            // card tap, and code 302 means there are not enough coins.
            case CheckGems:
                try {
                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(data);


                    if (jsonObject.getString("messageCode").equals("200")) {

                        Intent intent = new Intent(this, MessageView.class);
                        intent.putExtra("is_history", true);
                        intent.putExtra("id", history_id);
                        intent.putExtra("name", history_name);
                        intent.putExtra("profileImage", history_profile);
                        intent.putExtra("country", history_country);
                        intent.putExtra("love", history_love);
                        startActivity(intent);

                    } else if (jsonObject.getString("messageCode").contains("302")) {
                        purchase_gems_popup();


                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Utils.showToast(ProfileOtherUnknown.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(ProfileOtherUnknown.this);
                    } else {
                        Snackbar.make(layout, getResources().getString(com.RalneRex.R.string.something_wrong), Snackbar.LENGTH_LONG).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // On 200 the call screen receives the profile fields plus the server's token,
            // tokenRtm, channel and uid. On 202 the purchase popup opens. Any other code only
            // hides the loading dialog.
            case CallStart:

                try {

                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("messageCode").equals("200")) {
                        Intent intent = new Intent(this, NewFriendAudioCallingActivity.class);
                        intent.putExtra("isCaller", true);
                        intent.putExtra("otherUserName", name_user);
                        intent.putExtra("otherUserId", otherUserId_);
                        intent.putExtra("otherUserProfilePic", profileImage_url);
                        intent.putExtra("otherUserLocation", country.getText().toString());
                        intent.putExtra("token", jsonObject.getString("token"));
                        intent.putExtra("tokenRtm", jsonObject.getString("tokenRtm"));
                        intent.putExtra("channel", jsonObject.getString("channel"));
                        intent.putExtra("uid", jsonObject.getString("uid"));

                        startActivity(intent);

                    } else if (jsonObject.getString("messageCode").equals("202")) {
                        purchase_gems_popup();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A 200 answer carries the per-minute "rate" shown in the call confirmation popup;
            // other codes only hide the loading dialog.
            case CheckCallGems:

                try {
                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("messageCode").equals("200")) {
                        use_call_gems_popup(jsonObject.getInt("rate"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(this);
    }


}
