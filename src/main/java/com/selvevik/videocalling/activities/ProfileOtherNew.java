/*
 * Shows another user's profile with their name, likes, country, bio and photo grid, plus a tab
 * listing the gifts whose sender is that user. It also offers buttons to add them as a friend,
 * message, call, report and block them. onCreate binds the views and passes the launch intent to
 * initSocket. Unless the session is in API mode, initSocket takes or starts the shared socket from
 * SolbenexApplication, registers the server_error and request_sent listeners and then calls
 * loadUser. loadUser fills the views from intent extras, emits get_peer_resources and get_gifts,
 * and starts an HTTP rate lookup; the rate, report and block answers all come back through
 * getWebResponse, told apart by their TYPE. The call, report and block buttons first copy the
 * shown user into shared fields, and check_call_gems, use_call_gems_popup and report_popup later
 * read those fields.
 */
package com.selvevik.videocalling.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.privario.SolbenexApplication;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.ProfileGiftsAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.GiftId;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Implements Result so that the POST_TOKEN and GET_TOKEN requests built with this activity report
 * back to getWebResponse.
 */
public class ProfileOtherNew extends Activity implements Result {
    /**
     * Callee details copied from the loaded profile by the call buttons, and read later by
     * check_call_gems and use_call_gems_popup; they stay null until a call button is pressed.
     */
    String name_user;
    /**
     * Set by the call, report and block buttons just before use, because report_popup and the call
     * screens read this field, not a parameter.
     */
    String otherUserId_;
    String profileImage_url,country;
    //View
    TextView name_tv,pid_tv,like_tv,country_tv,desc_tv,back_tv,a_coin_reqd,coin_reqd;
    LinearLayout images_layout;
    Session session;
    TabLayout tab;
    RecyclerView gift_rv;
    ImageView add_friend;
    View call,acall,report_block_btn,block_btn,message,media_sv;
    /**
     * Listener for server_error on the shared socket; it only logs the payload and changes no
     * state.
     */
    Emitter.Listener errorOccured = os -> Log.d("orbit_log", "Profile Other New : " + Arrays.toString(os));
    ProfileGiftsAdapter giftsAdapter;
    /**
     * Handles the request_sent event. When messageCode contains "200" it marks the stored intent
     * as Pending and runs loadUser again, so the button and profile redraw. It does nothing when
     * SolbenexApplication has no current activity. A malformed payload is printed and dropped before
     * the loading indicator is hidden.
     */
    private final Emitter.Listener friend_request_sent = os -> {
        Activity activity = SolbenexApplication.getActivity();
        if (activity != null)
        activity.runOnUiThread(() -> {
            try {
                JSONObject obj = new JSONObject();
                JSONObject newobj = new JSONObject();
                obj = (JSONObject) os[0];
                newobj = obj.getJSONObject("data");
                Log.d("orbit_log", "Data : "+ Arrays.toString(os));
                Utils.hideLoading();
                String messageCode = newobj.getString("messageCode");
                if (messageCode.contains("200")){
                    if (this.intent!=null) {
                        this.intent.putExtra("friendStatus","Pending");
                        loadUser(this.intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    };
    private TextView cancle;

    private RelativeLayout layout_harrasment, layout_nudity;
    /**
     * Both popups are rebuilt every time they are opened; popup_report is dismissed by
     * getWebResponse when a report answer carries messageCode 200.
     */
    private PopupWindow popup_report,popup_use_gems;
    /**
     * Launch intent, kept so friend_request_sent can set friendStatus to Pending on it and pass it
     * back to loadUser to redraw the screen.
     */
    Intent intent;
    /**
     * Taken from SolbenexApplication in initSocket; the listeners this screen adds to it are
     * removed again in onDestroy.
     */
    Socket mSocket;

    // Coins According to call Type
    private Integer actualrate = null;
    /**
     * Cleared and refilled in place inside the get_gifts answer, after which giftsAdapter is
     * notified on the UI thread.
     */
    List<GiftId> gift_list = new ArrayList<>();

    /**
     * Starts at construction time, so a guarded tap that comes within the click delay of the
     * screen opening is ignored.
     */
    long lastClick = System.currentTimeMillis();

    /**
     * Debounce shared by every guarded button: it returns true only when more than
     * session.getClickCheckDelay() ms have passed since the previous call, and every call resets
     * the timer, accepted or not. Example with a 1000 ms delay and the screen opened at 0: taps at
     * 1500, 2100 and 3200 ms give true, false (600 ms gap) and true (1100 ms gap). The timer is
     * shared, so a tap on one button also blocks a tap on another within the delay.
     */
    private boolean lastClickCheck() {
        boolean doClick = (System.currentTimeMillis() - lastClick) > session.getClickCheckDelay();
        lastClick = System.currentTimeMillis();
        return doClick;
    }
    /**
     * Only in a non-API session: it reuses the shared socket when connected, otherwise asks
     * SolbenexApplication to build one with the session token and reads it again. In an API-mode
     * session nothing further happens here, so no listeners are registered and loadUser is not
     * called.
     */
    private void initSocket(Intent intent) {
        mSocket = SolbenexApplication.getmSocket();
        if (!session.getIsApi()) {
            if (mSocket == null || !mSocket.connected()) {
                SolbenexApplication.initSocket(session.gettoken(), getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            } else if (mSocket != null) {
                mSocket.connect();
            }
            // Registration is what triggers loadUser, so the profile is drawn only after the
            // socket has been prepared.
            register_socket_event(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_other_new);
        intent = getIntent();
        name_tv=findViewById(R.id.name_tv);
        pid_tv=findViewById(R.id.pid_tv);
        tab=findViewById(R.id.profile_new_tab_switch);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 1 shows the gifts grid and hides the photo grid; any other position
                // does the reverse.
                switch (tab.getPosition()){
                    case 1:{
                        gift_rv.setVisibility(View.VISIBLE);
                        media_sv.setVisibility(View.GONE);
                    }break;
                    default:{
                        gift_rv.setVisibility(View.GONE);
                        media_sv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        gift_rv=findViewById(R.id.gifts_rv);
        giftsAdapter=new ProfileGiftsAdapter(gift_list);
        // Gifts are laid out three to a row.
        gift_rv.setLayoutManager(new GridLayoutManager(ProfileOtherNew.this,3));
        gift_rv.setAdapter(giftsAdapter);
        media_sv=findViewById(R.id.media_sv);
        like_tv=findViewById(R.id.likes_tv);
        country_tv=findViewById(R.id.country_tv);
        desc_tv=findViewById(R.id.desc_tv);
        images_layout=findViewById(R.id.images_view_profiles);
        back_tv=findViewById(com.RalneRex.R.id.back);
        add_friend=findViewById(R.id.add_friend_btn);
        message=findViewById(R.id.message_btn);
        call=findViewById(R.id.call_btn_profile);
        acall=findViewById(R.id.audio_call_btn_profile);
        report_block_btn=findViewById(R.id.report_block_btn);
        block_btn=findViewById(R.id.block_btn);
        coin_reqd=findViewById(R.id.coin_tv_reqd);
        a_coin_reqd=findViewById(R.id.coin_tv_reqd2);
        // Must exist before initSocket runs and before any tap, since initSocket reads the token
        // and API flag from it and lastClickCheck reads the click delay.
        session=new Session(ProfileOtherNew.this);
        // The audio call cost comes straight from the session, while the video cost in coin_reqd
        // is filled later by the CheckCallVoid answer.
        a_coin_reqd.setText(session.get_CoinsForAudioCall());
        // Starts on the photo grid, matching what the tab listener does for every position but 1.
        media_sv.setVisibility(View.VISIBLE);
        gift_rv.setVisibility(View.GONE);
        // A failure while preparing the socket shows the not-found toast but leaves the screen
        // open; a null intent does the same.
        if (intent != null) {
            try {
                initSocket(intent);
            }
            catch (Exception e){
                Utils.showToast(ProfileOtherNew.this,"User Profile Not Found");
            }
        }else {Utils.showToast(ProfileOtherNew.this,"User Profile Not Found");}
        back_tv.setOnClickListener(view -> finish());
    }

    /**
     * Removes this screen's handlers from the socket held by SolbenexApplication; without this, a
     * later request_sent event would still run friend_request_sent for a finished screen.
     */
    @Override
    protected void onDestroy() {
        unregister_socket_event();
        super.onDestroy();
    }
    /**
     * Draws the profile from intent extras and starts three remote requests: get_peer_resources
     * (answered in peerResources), get_gifts (answered in the inline Ack) and the HTTP rate lookup
     * (answered in getWebResponse). It rebinds the click listeners on every call, so a second run
     * after a friend request changes what the friend button does. The whole body is one try, so
     * missing extras, a null friendStatus or a null socket stops it at that point with only a log
     * line, leaving the later views and listeners unset.
     */
    private void loadUser(Intent intent){
        try {
            String id = intent.getExtras().getString("id");
            JSONObject obj = new JSONObject();
            JSONObject argObj = new JSONObject();
            Log.d("orbit_log", "loadUser: " + id);
            argObj.put("userId",id);
            obj.put("body",argObj);
            Log.d("orbit_log", "loadUser: " + obj);
            Log.d("orbit_log", "loadUser: " + mSocket);
            Log.d("orbit_log", "loadUser: " + mSocket.connected());
            // Sent before any view is filled; the answer rebuilds images_layout on the UI thread.
            mSocket.emit("get_peer_resources",obj,peerResources);
            String name = intent.getExtras().getString("name");
            String username = intent.getExtras().getString("username");
            String love = intent.getExtras().getString("love");
            String country = intent.getExtras().getString("country");
            String bio = intent.getExtras().getString("bio");
            String pid = intent.getExtras().getString("pid");
            // The ID line is filled in but kept hidden.
            pid_tv.setText(String.format("Profile ID - %s", pid));
            pid_tv.setVisibility(View.GONE);
            String friendStatus = intent.getExtras().getString("friendStatus");
            String profileImage = intent.getExtras().getString("profileImage");
            // With no profileImage extra the image view keeps its layout default.
            if (profileImage != null) {
                Glide.with(ProfileOtherNew.this).load(profileImage).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) findViewById(R.id.profileimage));
            }
            // Starts the rate lookup whose answer shows the video call cost in coin_reqd.
            check_call_gems_void(id);
            name_tv.setText(name);
            like_tv.setText(love);
            country_tv.setText(country);
            // Only a null bio hides the description; an empty string still leaves the view shown,
            // just blank.
            if (bio!=null){
                desc_tv.setText(bio);
            }else{
                desc_tv.setVisibility(View.GONE);
            }
            // Matching ignores case. None sets the add icon and logs an analytics event during
            // loading, not on a tap. Approved and Pending get toast-only listeners. Any other
            // value leaves the icon unchanged and, through the check further down, gets the
            // send-request listener just as None does.
            if (friendStatus.equalsIgnoreCase( "None")) {
                add_friend.setImageDrawable(ContextCompat.getDrawable(ProfileOtherNew.this, com.RalneRex.R.drawable.add_friend_discover));
                Bundle bundle7 = new Bundle();
                bundle7.putString("clickedOn", "addFriend");
                bundle7.putString("username", username);
                AnalyticsManager.logCleverTapEvent("profilePage", bundle7);
            } else if (friendStatus.equalsIgnoreCase("approved")) {
                add_friend.setImageDrawable(ContextCompat.getDrawable(ProfileOtherNew.this, com.RalneRex.R.drawable.friend_explore_approved));
                add_friend.setOnClickListener(v -> {
                    if (lastClickCheck()) {
                        Utils.showToast(getApplicationContext(), "You are already Friends");
                    }
                });
            } else if (friendStatus.equalsIgnoreCase( "Pending")) {
                add_friend.setImageDrawable(ContextCompat.getDrawable(ProfileOtherNew.this, com.RalneRex.R.drawable.friend_explore_pending));
                add_friend.setOnClickListener(v -> {
                    if (lastClickCheck()) Utils.showToast(getApplicationContext(), "Friend Request Pending");
                });
            }
            // Opens MessageView as a history chat. The display name is passed, but the username is
            // not.
            message.setOnClickListener(v -> {
                if (lastClickCheck()) {
                    Intent intent2=new Intent(ProfileOtherNew.this, MessageView.class);
                    intent2.putExtra("is_history", true);
                    intent2.putExtra("id",id);
                    intent2.putExtra("name",name);
                    intent2.putExtra("profileImage", profileImage);
                    intent2.putExtra("country",country);
                    intent2.putExtra("love",love);
                    Bundle bundle73 = new Bundle();
                    bundle73.putString("clickedOn", "message");
                    bundle73.putString("otherUserId", id);
                    AnalyticsManager.logCleverTapEvent("exploreProfilePage", bundle73);
                    startActivity(intent2);
                }
            });
            // Approved and Pending keep the toast-only listeners set above; every other status
            // gets this send listener. After a successful send, friend_request_sent marks the
            // intent Pending and reloads, which replaces this listener with the Pending one.
            if (!friendStatus.equalsIgnoreCase("approved") && !friendStatus.equalsIgnoreCase("Pending"))
            add_friend.setOnClickListener(v -> {
                if (lastClickCheck()) {
                    Log.d("orbit_log", "loadUser: " + mSocket);
                    // A null socket is shown to the user as the no-internet message.
                    if (mSocket != null) {
                        try {
                            JSONObject obj2 = new JSONObject();
                            JSONObject arg = new JSONObject();
                            arg.put("receiver", id);
                            arg.put("userName", name);
                            Bundle bundle = new Bundle();
                            bundle.putString("clickedOn", "addFriend");
                            bundle.putString("otherUserId", id);
                            AnalyticsManager.logCleverTapEvent("explorePage", bundle);
                            obj2.put("body", arg);
                            // Emitted without an ack; the server's reply arrives as a request_sent
                            // event and is handled by friend_request_sent.
                            mSocket.emit("send_friend_request", obj2);
                            Log.d("orbit_log", "loadUser: send_friend_request "+obj2);
                        } catch (Exception error) {
                            Log.d("orbit_log", "addFriend: " + error.getLocalizedMessage());
                        }
                    }else Utils.showToast(getApplicationContext(), getResources().getString(com.RalneRex.R.string.no_internet));
            }
            });
            // Copies the shown user into the shared fields first, because check_call_gems builds
            // the call intent from those fields rather than from its arguments.
            call.setOnClickListener(v->{
                if (lastClickCheck()) {
                    Log.d("orbit_log", "loadUser: clicked");
                    name_user = username;
                    otherUserId_ = id;
                    profileImage_url = profileImage;
                    ProfileOtherNew.this.country = country;
                    Bundle bundle8 = new Bundle();
                    bundle8.putString("clickedOn", "call");
                    bundle8.putString("otherUserId", otherUserId_);
                    AnalyticsManager.logCleverTapEvent("explorePage", bundle8);
                    Log.d("orbit_log", "onClick: " + id);
                    check_call_gems(id,"VIDEO");

                }

            });
            // otherUserId_ must be set before the popup opens, since its report button passes that
            // field to report_user.
            report_block_btn.setOnClickListener(v -> {
                otherUserId_ = id;
                report_popup();
            });
            // Asks for confirmation first; only Yes sends the delete-and-block request, and No
            // just closes the dialog.
            block_btn.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(ProfileOtherNew.this);
                builder.setTitle("Block User?");
                builder.setMessage("Do you Want to Block " + name + "?");

                builder.setPositiveButton("Yes", (dialog, which) -> {
                    otherUserId_ = id;
                    deleteMessageBlock(id);
                });

                builder.setNegativeButton("No", null);
                builder.create().show();
            });
            // Same as the video call button, but it asks for an AUDIO call.
            acall.setOnClickListener(v->{
                if (lastClickCheck()) {
                    Log.d("orbit_log", "loadUser: clicked");
                    name_user = username;
                    otherUserId_ = id;
                    profileImage_url = profileImage;
                    ProfileOtherNew.this.country = country;
                    Bundle bundle9 = new Bundle();
                    bundle9.putString("clickedOn", "audio call");
                    bundle9.putString("otherUserId", otherUserId_);
                    AnalyticsManager.logCleverTapEvent("explorePage", bundle9);
                    Log.d("orbit_log", "onClick: " + id);
                    check_call_gems(id,"AUDIO");
                }
            });

            // Asks for the first nine gifts (skip 0). The list is then filtered to gifts whose
            // sender matches this profile, so the tab can show fewer than nine.
            JSONObject obj2=new JSONObject();
            JSONObject arg=new JSONObject();
            arg.put("limit",9);
            arg.put("skip",0);
            obj2.put("body",arg);
            mSocket.emit("get_gifts", obj2, new Ack() {
                @Override
                public void call(Object... os) {
                    try {
                        JSONArray obj = new JSONArray(os);
                        Log.d("orbit_log", "call: " + obj);
                        String val = obj.get(0).toString();
                        JSONObject newobj = new JSONObject(val);
                        obj = (JSONArray) newobj.get("gifts");
                        gift_list.clear();
                        Log.d("orbit_log", "call: " + obj.length());
                        for (int i = 0; i < obj.length(); i++) {
                            newobj = (JSONObject) obj.get(i);
                            // Each gift's sender object and its _id are read by re-parsing their
                            // text.
                            Object sender = new JSONObject(newobj.toString()).get("sender");
                            Object senderId=new JSONObject(sender.toString()).get("_id");
                            Log.d("orbit_log", "call: "+id +" == "+senderId);
                            Object giftId = newobj.get("giftId");
                            GiftId gift = new Gson().fromJson(giftId.toString(), GiftId.class);
                            // String.equals on an Object is true only when senderId is a String
                            // with the same text, so a gift is kept only when its sender is the
                            // profile being shown.
                            if (id.equals(senderId))
                            gift_list.add(gift);
                        }
                        // Adapter changes and the tab label must be made on the UI thread.
                        // Example: nine gifts fetched, two sent by this user, gives the label
                        // "Received Gifts 2".
                        ProfileOtherNew.this.runOnUiThread(()->{
                            giftsAdapter.notifyDataSetChanged();
                            TabLayout.Tab tab1=tab.getTabAt(1);
                            if (tab1!=null)
                            tab1.setText("Received Gifts "+gift_list.size());
                        });

                    } catch (Exception error) {
                        // A parse failure still refreshes the grid and label with whatever
                        // gift_list holds. Because clear ran first, that may be an empty or partly
                        // refilled list.
                        ProfileOtherNew.this.runOnUiThread(()->{
                            try{
                                giftsAdapter.notifyDataSetChanged();}
                            catch (Exception e2)
                            {
                                Log.d("orbit_log", "call: " + e2.getLocalizedMessage());
                            }
                            TabLayout.Tab tab1=tab.getTabAt(1);
                            if (tab1!=null)
                                tab1.setText("Received Gifts "+gift_list.size());
                        });

                        Log.d("orbit_log", "call: " + error.getLocalizedMessage());
                    }
                }
            });
        }catch (Exception error){
            Log.d("orbit_log", "loadUser: "+error.getLocalizedMessage());
        }
    }
    /**
     * Sends an empty JSON body to the delete-and-block endpoint for UserId, using the session
     * token. The answer reaches getWebResponse as DeleteMessageBlock, which hides the loading
     * dialog shown here. When offline, only a toast is shown.
     */
    private void deleteMessageBlock(String UserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (NetworkUtils.getInstance(ProfileOtherNew.this).isConnectedToInternet()) {
                Log.d("orbit_log", "deleteMessageBlock: " + jsonObject + " " + UserId);
                POST_TOKEN updateProfile = new POST_TOKEN(ProfileOtherNew.this, URI.www + "api/messages/delete-and-block/" + UserId, jsonObject, ralneRex.WebResources.Utils.TYPE.DeleteMessageBlock, ProfileOtherNew.this, session.gettoken());
                Utils.showLoading(ProfileOtherNew.this, ProfileOtherNew.this.getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(updateProfile);
            } else
                Utils.showToast(ProfileOtherNew.this, getResources().getString(com.RalneRex.R.string.no_internet));
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(ProfileOtherNew.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getLocalizedMessage());
        }
    }

    /**
     * Builds a new report popup each time it is called and dims the window until the popup is
     * dismissed. A tap on either row or either button sets both buttons explicitly, so only the
     * chosen option stays checked.
     */
    public void report_popup(){
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(R.layout.popup_report, null, false);
        layout_harrasment=popupView.findViewById(R.id.layout_harrasment);
        layout_nudity=popupView.findViewById(R.id.layout_nudity);
        cancle=popupView.findViewById(R.id.cancle);
        RadioButton checkBox_harr=popupView.findViewById(R.id.harassRb);
        RadioButton checkBox_nud=popupView.findViewById(R.id.nudityRb);
        TextView report_btn=popupView.findViewById(R.id.report);
        checkBox_harr.setChecked(false);
        checkBox_nud.setChecked(false);
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Initialize a new instance of popup window
        popup_report = new PopupWindow(popupView,width,height,true);
        popup_report.setTouchable(true);
        popup_report.setFocusable(true);
        // The dim is applied to the decor root and cleared in onDismiss, so the cancel button and
        // a successful report both undo it.
        ViewGroup root = (ViewGroup) getWindow().getDecorView().getRootView();
        Utils.applyDim(root, 0.7f);
        popup_report.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        layout_harrasment.setOnClickListener(view -> {
            checkBox_harr.setChecked(true);
            checkBox_nud.setChecked(false);
        });
        layout_nudity.setOnClickListener(view -> {
            checkBox_harr.setChecked(false);
            checkBox_nud.setChecked(true);
        });
        checkBox_harr.setOnClickListener(view -> {
            checkBox_harr.setChecked(true);
            checkBox_nud.setChecked(false);
        });
        checkBox_nud.setOnClickListener(view -> {
            checkBox_harr.setChecked(false);
            checkBox_nud.setChecked(true);
        });
        cancle.setOnClickListener(view -> popup_report.dismiss());
        // The Friends analytics event is logged on every tap, even when no option is chosen.
        // Harassment is checked first, so it is sent if it is checked. The popup stays open until
        // a report answer with messageCode 200 dismisses it.
        report_btn.setOnClickListener(view -> {
            Bundle extras = new Bundle();
            extras.putString("action", "Friend reported");
            AnalyticsManager.logEvent("Friends", extras);

            Bundle bundle = new Bundle();
            if (!checkBox_harr.isChecked() && !checkBox_nud.isChecked()) {
                Utils.showToast(ProfileOtherNew.this,"Please select an option to report");
            }
            else {
                if (checkBox_harr.isChecked()) {
                    bundle.putString("reportType", "harassment");
                    AnalyticsManager.logCleverTapEvent("historyClicked", bundle);
                    report_user(otherUserId_,"HARASSMENT");
                } else {
                    bundle.putString("reportType", "nudity");
                    AnalyticsManager.logCleverTapEvent("historyClicked", bundle);
                    report_user(otherUserId_,"NUDITY");
                }
                }
                });
        popup_report.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        }
    /**
     * Posts the user id, the report type (HARASSMENT or NUDITY) and a fixed comment with the
     * session token. The answer reaches getWebResponse as ReportUser, which hides the loading
     * dialog. When offline, only a toast is shown.
     */
    private void report_user(String otherUserId_, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user", otherUserId_);
            jsonObject.put("type", type);
            jsonObject.put("comments", "Report");
            Log.d("orbit_log", "report_user: 2 -> " + jsonObject);
            if (NetworkUtils.getInstance(ProfileOtherNew.this).isConnectedToInternet()) {
                POST_TOKEN updateProfile = new POST_TOKEN(ProfileOtherNew.this, URI.www + "api/users/report", jsonObject, ralneRex.WebResources.Utils.TYPE.ReportUser, ProfileOtherNew.this, session.gettoken());
                Utils.showLoading(ProfileOtherNew.this, ProfileOtherNew.this.getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(updateProfile);
            } else
                Utils.showToast(ProfileOtherNew.this, getResources().getString(com.RalneRex.R.string.no_internet));
        } catch (Exception e) {
            Utils.hideLoading();
            Utils.showToast(ProfileOtherNew.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Removes both listeners before adding them, so a repeat call does not register them twice on
     * the shared socket. loadUser runs after registration, so request_sent is already handled
     * before a friend request can be sent. loadUser runs even when the socket is null.
     */
    private void register_socket_event(Intent intent){
        try {unregister_socket_event();}catch (Exception e){Log.d("orbit_log", "register_socket_event: "+e.getLocalizedMessage());}
        try {
        if (mSocket!=null) {
            mSocket.on("server_error", errorOccured);
            mSocket.on("request_sent", friend_request_sent);
        }
        }catch (Exception e){Log.d("orbit_log", "register_socket_event: "+e.getLocalizedMessage());}
        loadUser(intent);
    }
    /**
     * off is given the same listener instances that were registered, so only this screen's
     * handlers are removed and other listeners for these events stay attached.
     */
    private void unregister_socket_event(){
        try {
        if (mSocket!=null) {
            mSocket.off("server_error",errorOccured);
            mSocket.off("request_sent",friend_request_sent);
        }
    }catch (Exception e){Log.d("orbit_log", "register_socket_event: "+e.getLocalizedMessage());}
    }
    /**
     * Answer to get_peer_resources. It expects os[0] to be an object holding
     * userResource.resources, an array of image URLs, and only logs any parse failure. Work is
     * posted to the current activity from SolbenexApplication, and the answer is dropped when there
     * is none.
     */
    Ack peerResources=new Ack() {
        @Override
        public void call(Object... os) {
            Activity activity=SolbenexApplication.getActivity();
            if (activity!=null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject obj = new JSONObject(os[0].toString());
                        JSONObject userResource = new JSONObject(obj.get("userResource").toString());
                        JSONArray resources = new JSONArray(userResource.get("resources").toString());
                        // An empty resources array leaves the existing grid untouched.
                        if (resources.length() > 0) {
                            // The old grid is cleared first so that a second answer does not
                            // append duplicate rows.
                            images_layout.removeAllViews();
                            LinearLayout linear = new LinearLayout(activity);
                            linear.setOrientation(LinearLayout.HORIZONTAL);
                            images_layout.setOrientation(LinearLayout.VERTICAL);
                            // Images fill horizontal rows of three, and each full row is attached
                            // as soon as it has three cells. On the pass where i equals the
                            // length, the inner check skips the work. Example: five URLs give one
                            // full row inside the loop and a row of two, which is padded below.
                            // Three URLs give one full row plus a fresh row that is padded to
                            // three blank cells.
                            for (int i = 0; i <= resources.length(); i++) {
                                ImageView imageView = new ImageView(activity);
                                if (i <= resources.length() - 1) {
                                    Object image = resources.get(i);
                                    if (image != null) {
                                        String imageData = image.toString();
                                        Glide.with(getApplicationContext()).load(Uri.parse(imageData)).placeholder(com.RalneRex.R.drawable.ic_baseline_refresh_24).listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                Log.d("orbit_log", "onLoadFailed: " + e.getLocalizedMessage());
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                return false;
                                            }
                                        }).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                                        // Every cell has weight 1, so the cells of a row share its
                                        // width.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                        params.setMargins(5, 10, 5, 10);
                                        imageView.setLayoutParams(params);
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Opens the full image in ZoomImageViewer, guarded
                                                // by the shared debounce.
                                                if (lastClickCheck()) {
                                                    Intent intent = new Intent(ProfileOtherNew.this, ZoomImageViewer.class);
                                                    intent.putExtra("url", imageData);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        linear.addView(imageView);
                                        if (linear.getChildCount() >= 3) {
                                            images_layout.addView(linear);
                                            linear = new LinearLayout(activity);
                                        }
                                    }
                                }
                            }
                            // pad the last row with empty cells up to three
                            while (linear.getChildCount() != 3) {
                                // Blank cells keep the images in a short last row the same width
                                // as those in full rows.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 176, 1);
                                TextView empty = new TextView(activity);
                                empty.setLayoutParams(params);
                                linear.addView(empty);
                            }
                            images_layout.addView(linear);
                            images_layout.getChildCount();
                        }
                    } catch (Exception error) {
                        Log.d("orbit_log", ": " + error.getLocalizedMessage());
                    }
                }
            });
        }
    };
    /**
     * Opens fake_call_activity as caller, using the fields set by the call buttons; the id
     * argument is not read. Does nothing when SolbenexApplication has no current activity.
     */
    private void check_call_gems(String id,String typeCall) {
            Context context=getApplicationContext();
            Activity activity=SolbenexApplication.getActivity();
            if (context!=null&&activity!=null) {
                // callType is VIDEO or AUDIO as passed by the buttons, and page marks this profile
                // screen as the origin.
                Intent callIntent = new Intent(activity, fake_call_activity.class);
                callIntent.putExtra("isCaller", true);
                callIntent.putExtra("otherUserName",name_user);
                callIntent.putExtra("otherUserId",otherUserId_);
                callIntent.putExtra("otherUserProfilePic", profileImage_url);
                callIntent.putExtra("otherUserLocation", country);
                callIntent.putExtra("page", "explore_profile");
                callIntent.putExtra("callType", typeCall);
                Log.d("orbit_log", "onClick: a opencallactivity");
                startActivity(callIntent);
            }
    }
    /**
     * Fetches the call rate for the given user; the parameter hides the field of the same name.
     * The answer reaches getWebResponse as CheckCallVoid. When offline, nothing is sent and
     * coin_reqd keeps its layout text.
     */
    private void check_call_gems_void(String otherUserId_) {
        try {
            if (NetworkUtils.getInstance(ProfileOtherNew.this).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new GET_TOKEN(ProfileOtherNew.this,URI.www+"api/users/get-friendcall-rate-for?userId="+otherUserId_,ralneRex.WebResources.Utils.TYPE.CheckCallVoid,ProfileOtherNew.this,session.gettoken()));
            }
        }catch (Exception e){Log.d("orbit_log", "check_call_gems: "+e.getLocalizedMessage());}
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {
        // Code 200 opens the cost popup with the returned rate, while 202 and any other code do
        // nothing.
        if (type==ralneRex.WebResources.Utils.TYPE.CheckCallGems){
            try {
                Utils.hideLoading();
                JSONObject obj = new JSONObject(result);
                if (obj.getString("messageCode").equals("200")) {
                    use_call_gems_popup(obj.getInt("rate"));
                }else if (obj.getString("messageCode").equals("202")) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (type==ralneRex.WebResources.Utils.TYPE.CheckCallVoid){
            try {
                Utils.hideLoading();
                JSONObject obj = new JSONObject(result);
                if (obj.getString("messageCode").equals("200")) {
                    actualrate = obj.getInt("rate");
                    try {
                        coin_reqd.setText("" + actualrate);
                    }
                    catch (Exception e){
                        Log.d("orbit_log", "getWebResponse: " + e.getLocalizedMessage());
                        if (coin_reqd != null){
                        coin_reqd.setVisibility(View.GONE);}
                    }
                }else if (obj.getString("messageCode").equals("202")) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (type==ralneRex.WebResources.Utils.TYPE.ReportUser){
            Log.d("orbit_log", "getWebResponse: "+result);
            try {
                Utils.hideLoading();
                JSONObject jsonObject = new JSONObject(result);
                String messageCode = jsonObject.getString("messageCode");
                if (messageCode.equals("200")) {
                    popup_report.dismiss();
                    Utils.showToast(ProfileOtherNew.this,"Reported Successfully.");

                }
                else if(messageCode.contains("401")){
                    Utils.showToast(ProfileOtherNew.this, "Session Expired,Login again");
                    session.setIsLoggedIn(false);
                    Utils.signOut(ProfileOtherNew.this);
                }else{
                Utils.showToast(ProfileOtherNew.this,"Something Went Wrong");
            }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (type == ralneRex.WebResources.Utils.TYPE.DeleteMessageBlock) {
            Log.d("orbit_log", "getWebResponse: " + result);
            Utils.hideLoading();
            if (!result.trim().equals("")) {
                try {
                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    String messageCode = jsonObject.getString("messageCode");
                    if (messageCode.contains("301")) {
                        Utils.showToast(ProfileOtherNew.this,"Some Error Occured");
                    } else if (messageCode.contains("200")) {
                        Utils.showToast(ProfileOtherNew.this,"User Blocked Successfully");
                        finish();

                    } else if (messageCode.contains("401")) {
                        Utils.showToast(ProfileOtherNew.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        Utils.signOut(ProfileOtherNew.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs for any non-blank answer, whatever its code and even after a parse failure,
                // so the blocked overlay appears and its two buttons are wired in every such case.
                findViewById(R.id.blocked_view).setVisibility(View.VISIBLE);
                findViewById(R.id.blocked_users_btn).setOnClickListener(v -> {
                    startActivity(new Intent(ProfileOtherNew.this, BlockedUsers.class));
                    finish();
                });
                findViewById(R.id.close_chat_btn).setOnClickListener(v -> finish());
            }
        }
    }
    /**
     * Shows the per-minute cost; for example, 20 gives "You will be charged 20 coins per-minute.".
     * Close only dismisses the popup. Use dismisses it and starts NewFriendAudioCallingActivity as
     * caller, built from the shared callee fields, which are null unless a call button has set
     * them.
     */
    public void use_call_gems_popup(int coins_required){
        String coins_message="You will be charged "+coins_required+" coins per-minute.";
        View popupView = getLayoutInflater().inflate(R.layout.popup_use_gems, null,false);

        popup_use_gems = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
        );
        popup_use_gems.setTouchable(true);
        popup_use_gems.setFocusable(true);
        popup_use_gems.setOutsideTouchable(false);
        TextView close=popupView.findViewById(com.RalneRex.R.id.close);
        TextView use=popupView.findViewById(R.id.use);
        TextView coins=popupView.findViewById(R.id.coins);
        coins.setText(coins_message);
        // The dim is applied to the decor root and cleared in onDismiss, so both Close and Use
        // undo it.
        ViewGroup root = (ViewGroup) getWindow().getDecorView().getRootView();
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
        use.setOnClickListener(v -> {
            popup_use_gems.dismiss();
            Intent callIntent = new Intent(ProfileOtherNew.this, NewFriendAudioCallingActivity.class);
            callIntent.putExtra("isCaller", true);
            callIntent.putExtra("otherUserName",name_user);
            callIntent.putExtra("otherUserId",otherUserId_);
            callIntent.putExtra("otherUserProfilePic", profileImage_url);
            callIntent.putExtra("otherUserLocation", country);
            Log.d("solbenex_log", "startCallSocket: "+name_user+ " "+otherUserId_+ " "+profileImage_url+ " "+country);
            startActivity(callIntent);
        });
        popup_use_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
}
