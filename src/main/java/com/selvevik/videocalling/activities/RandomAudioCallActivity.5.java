package com.selvevik.videocalling.activities;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RalneRex.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.privario.BaseActivity;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.VcModel;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;

/**
 * Screen for random audio matching. It asks the socket server for a partner, shows the match and
 * starts the call, and bills coins for the gender and region filters.
 */
public class RandomAudioCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {
    /**
     * Static, so the value is shared by every instance of this activity. It is reset to "" when a
     * match reply has no history id.
     */
    private static String callHistoryId = "";
    private static boolean showToast = true;
    Handler connectionFailedHandler;
    private Boolean unregistered;
    LinearLayout layoutUserInfo;
    RelativeLayout friendRequestSentLayout;
    ImageView addFriendIv;
    PopupWindow popup_gender;
    private PopupWindow popup_region_gems;
    private TemplateView templateView;
    FrameLayout adContainerView;
    private TextView close, coins;
    TextView use;
    private PopupWindow popup_gender_gems;
    boolean isRemoteVideoConnected;
    private Session session;
    private ViewGroup root;
    /**
     * Static and replaced on each match attempt. Only the latest timeout can be cancelled through
     * this field.
     */
    private static Handler timeOutHandler = new Handler();
    private static Runnable timeOutRunnable;
    private List<VcModel> messagesModelList;
    private Socket mSocket;
    private String localUserId;
    private String remoteUserId;
    private final Emitter.Listener errorOccured;

    /**
     * Hides the banner container and styles the native template. It quietly does nothing when the
     * template view is not in the current layout.
     */
    private void showNativeBannerAd2() {
        templateView = findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.my_template_2);
        adContainerView = findViewById(R.id.ad_frame);
        if (templateView == null) {
            return;
        }
        // The try also catches a missing ad_frame view, so a layout without it does not crash.
        try {
            adContainerView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        new AdLoader.Builder(this, getString(R.string.native_call_connecting_ad_id))
                .forNativeAd(nativeAd -> {
                    Log.e("nativead", "loaded");
                    ColorDrawable backAd1 = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withCallToActionBackgroundColor(backAd1).withCallToActionTypefaceColor(getResources().getColor(R.color.white)).build();
                    templateView.setStyles(styles);
                    templateView.setVisibility(View.VISIBLE);
                    templateView.setNativeAd(nativeAd);
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("nativead", "failedtoload" + loadAdError.toString());
                        templateView.setVisibility(View.GONE);
                    }
                }).build();
    }

    /**
     * Asks the user to confirm spending coins on a gender filter. Choosing close falls back to
     * "Both", which costs nothing.
     */
    public void popup_gender_gems(final String gender_pref) {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_use_gems, null, false);
        popup_gender_gems = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup_gender_gems.setTouchable(true);
        popup_gender_gems.setFocusable(true);
        popup_gender_gems.setOutsideTouchable(false);
        close = (TextView) popupView.findViewById(R.id.close);
        use = (TextView) popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.use);
        coins = (TextView) popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        // The cost string is shown as stored. A null cost is shown as "null".
        coins.setText(String.format("%s Coins will be used per profile you match when gender filter is turned on.", session.getCoinsForGenderFilter()));
        // The dim applied here is cleared only by the dismiss listener, so every path out must
        // dismiss the popup.
        Utils.applyDim(root, 0.7f);
        popup_gender_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBoth();
                popup_gender_gems.dismiss();
            }
        });
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Popup Gender Gems", "Use Clicked");
                // Dismissing first fires onDismiss, so the dim is cleared before any purchase
                // popup appears.
                popup_gender_gems.dismiss();
                int numGems = 0;
                // An empty or null cost counts as 0 coins. A non-numeric string makes parseInt
                // throw.
                if (session.getCoinsForGenderFilter() != null && session.getCoinsForGenderFilter().length() != 0) {
                    numGems = Integer.parseInt(session.getCoinsForGenderFilter());
                }
                // The balance must be strictly greater than the cost. With cost 10 and balance 10
                // the user is sent to purchase, while matchWithSocket would accept the same
                // balance.
                if (session.getgems() > numGems) {
                    // The match is case-sensitive. Any value other than "male" or "female" only
                    // closes the popup.
                    if (gender_pref.equals("male")) {
                        if ((session.getgems() > numGems)) {
                            setMale();
                        } else {
                            purchase_gems_popup();
                        }
                    } else if (gender_pref.equals("female")) {
                        if ((session.getgems() > numGems)) {
                            Log.d("quill", "onClick: setFemale G");
                            setFemale();
                        } else {
                            purchase_gems_popup();
                        }
                    }
                } else {
                    purchase_gems_popup();
                    // popup_gender must already be set here, or this throws NullPointerException.
                    popup_gender.dismiss();
                }
            }
        });
        popup_gender_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Region counterpart of popup_gender_gems. Only "Global" is billed; close falls back to the
     * local filter.
     */
    public void popup_region_gems(final String region_pref) {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_use_gems, null, false);
        popup_region_gems = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup_region_gems.setTouchable(true);
        popup_region_gems.setFocusable(true);
        popup_region_gems.setOutsideTouchable(false);
        close = (TextView) popupView.findViewById(R.id.close);
        use = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.use);
        coins = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        coins.setText(session.getCoinsForRegionalFilter() + " Coins will be used per profile you match when region filter is turned on.");
        Utils.applyDim(root, 0.7f);
        popup_region_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocal();
                popup_region_gems.dismiss();
            }
        });
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Popup Region Gems", "Use Clicked");
                // Any other region_pref only dismisses the popup without changing the filter.
                if (region_pref.equals("Global")) {
                    int numGems = 0;
                    if (session.getCoinsForRegionalFilter() != null &&
                            session.getCoinsForRegionalFilter().length() != 0) {
                        numGems = Integer.parseInt(session.getCoinsForRegionalFilter());
                    }
                    if (session.getgems() > numGems) {
                        setGlobal();
                    } else {
                        purchase_gems_popup();
                    }
                }
                popup_region_gems.dismiss();
            }
        });

        popup_region_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Attaches every call event handler. The unregistered flag is cleared even when there is no
     * socket.
     */
    private void registerListeners() {
        try {
            if (mSocket != null) {
                Log.e("socket", "registering listeners");
                mSocket.on("room_joined", room_joined);
                mSocket.on("convert_to_video_request", convert_to_video_request);
                mSocket.on("approve_video_conversion", approve_video_conversion);
                mSocket.on("waiting", waiting);
                mSocket.on("invalid_params", invalid_params);
                mSocket.on("peer_left", peer_left);

                mSocket.on("gift_recieved", git_received);
                mSocket.on("gift_sent", gift_sent);

                mSocket.on("love_recieved", love_received);
                mSocket.on("love_sent", love_sent);

                mSocket.on("message_recieved", message_received);
                mSocket.on("message_sent", message_sent);

                mSocket.on("request_sent", friend_request_sent);
                mSocket.on("request_recieved", friend_request_received);

                mSocket.on("friend_request_failed", friend_request_failed);

                mSocket.on("request_updated", request_updated);

                mSocket.on("duration_updated", duration_updated);
                mSocket.on("update_duration_v2_failed", update_duration_v2_failed);

                mSocket.on("insufficient_gems", insufficient_gems);

                mSocket.on("call_on_hold", callOnHoldEvent);
                mSocket.on("call_resumed", callResumedEvent);

                mSocket.on("server_error", errorOccured);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregistered = false;
    }

    /**
     * mSocket must be non-null; unlike the other methods, this one does not check.
     */
    private void unregisterMatchListeners() {
        mSocket.off("room_joined", room_joined);
        mSocket.off("waiting", waiting);
    }

    /**
     * The flag is set before detaching, so it reads true even if detaching throws.
     */
    private void unregisterListeners() {
        unregistered = true;
        try {
            if (mSocket != null) {
                mSocket.off("convert_to_video_request", convert_to_video_request);
                mSocket.off("room_joined", room_joined);
                mSocket.off("waiting", waiting);
                mSocket.off("invalid_params", invalid_params);
                mSocket.off("peer_left", peer_left);

                mSocket.off("gift_recieved", git_received);
                mSocket.off("gift_sent", gift_sent);

                mSocket.off("love_recieved", love_received);
                mSocket.off("love_sent", love_sent);

                mSocket.off("message_recieved", message_received);
                mSocket.off("message_sent", message_sent);

                mSocket.off("request_sent", friend_request_sent);
                mSocket.off("request_recieved", friend_request_received);

                mSocket.off("friend_request_failed", friend_request_failed);

                mSocket.off("request_updated", request_updated);

                mSocket.off("duration_updated", duration_updated);
                mSocket.off("update_duration_v2_failed", update_duration_v2_failed);

                mSocket.off("call_on_hold", callOnHoldEvent);
                mSocket.off("call_resumed", callResumedEvent);

                mSocket.off("server_error", errorOccured);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one match attempt. It resets the call UI, works out the filter cost, sends join_room
     * and arms the no-match timeout.
     */
    private void matchWithSocket() {
        showConnectingScreenUi();
        nullifyConnectedViewsAndValues();
        isRemoteVideoConnected = false;
        // coins the chosen filters cost; stays -1 when the balance does not cover them
        int numGems = -1;
        // Cost rules: Global+Both costs the regional price, Global+gender costs both prices,
        // Regional+Both is free, and Regional+gender costs the gender price. Example: regional 5,
        // gender 10, Global+Female needs 15. A balance of 14 leaves the value at -1.
        if (locationValue.equals("Global")) {
            if (genderValue.equals("Both")) {
                // The cost strings must be numeric here. Unlike the popups, there is no empty
                // check, so parseInt throws NumberFormatException on null or empty.
                if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter())) {
                    numGems = Integer.parseInt(session.getCoinsForRegionalFilter());
                }
            } else if (genderValue.equals("Female") || genderValue.equals("Male")) {
                if (session.getgems() >=
                        Integer.parseInt(session.getCoinsForRegionalFilter()) +
                                Integer.parseInt(session.getCoinsForGenderFilter())) {
                    numGems = Integer.parseInt(session.getCoinsForRegionalFilter()) +
                            Integer.parseInt(session.getCoinsForGenderFilter());
                }
            }
        } else if (locationValue.equals("Regional")) {
            if (genderValue.equals("Both")) {
                numGems = 0;
            } else if (genderValue.equals("Female") || genderValue.equals("Male")) {
                if (session.getgems() >= Integer.parseInt(session.getCoinsForGenderFilter())) {
                    numGems = Integer.parseInt(session.getCoinsForGenderFilter());
                }
            }
        }
        // Only fully free filter choices count toward the free call counter. Unaffordable (-1) and
        // paid choices do not.
        if (numGems == 0) {
            int num = session.getNumFreeCalls() + 1;
            session.setNumFreeCalls(num);
            Log.d("solbenex_log", "freee call. num: " + num);
        }

        try {
            //joining a room
            JSONObject data = new JSONObject();
            JSONObject roomObject = new JSONObject();
            data.put("lat", session.getlat());
            data.put("lng", session.getlon());
            data.put("type", locationValue);
            data.put("gender", genderValue);
            data.put("country", countryValue);
            data.put("countryCode", session.get_localCountryCode());
            data.put("callType", "AUDIO");
            roomObject.put("query", data);
            Log.d("quill", "matchWithSocket: join_room " + roomObject);
            mSocket.emit("join_room", roomObject);
            Log.e("socket", "JOIN ROOM REQUEST SENT" + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new handler and runnable replace the old ones. joinChannelSocket cancels this runnable
        // when a partner arrives.
        timeOutHandler = new Handler();
        timeOutRunnable = () -> {
            Log.e("socket", "Yes this timer Handler runs");
            // It acts only when no call has started and the screen is still open. If the match
            // arrived first, it just logs.
            if (!inCall) {
                if (isOpen) {
                    Bundle data = new Bundle();
                    data.putString("MatchFound", "False");
                    data.putString("selected_gender", session.getpref_gender());
                    data.putString("selected_region", session.getpref_country());
                    data.putInt("coin_balance", session.getgems());
                    AnalyticsManager.logCleverTapEvent("MatchScreen", data);
                    // The call ends locally before the server is told the wait ran out. A failure
                    // to report is only logged.
                    endCall("Timer Completed", true, false);
                    try {
                        sendWaitingTimeOverSocket(new JSONObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Global already has the broadest filter, so the toast asks the user to retry
                    // rather than widen the filter.
                    if (locationValue.equals("Global")) {
                        if (showToast) {
                            Log.e("socket", "No user found. I dont know why this");
                            Utils.showShortTimeToast(this, "No user found,please try again later.");
                        }
                    } else {
                        if (showToast) {
                            Utils.showShortTimeToast(this, "No user found,change to a broader filter.");
                        }
                    }
                    Log.e("solbenex_log", "timer completed.");
                }
            } else {
                Log.e("solbenex_log", "in-call time completed." + inCall);
            }
        };
        // getCallEndTime is in seconds. For example, 30 gives a 30000 ms wait.
        timeOutHandler.postDelayed(timeOutRunnable, session.getCallEndTime() * 1000);
    }

    /**
     * Handles a match reply. Both timers are cancelled first, so a late no-match timeout cannot
     * end the call being set up.
     */
    private void joinChannelSocket(JSONObject message) {
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacks(timeOutRunnable);
        }
        if (connectionFailedHandler != null) {
            connectionFailedHandler.removeCallbacks(connectionFailedRunnable);
        }

        try {
            // Only messageCode "200" sets up a call. Any other code leaves the screen as it is,
            // with both timers already cancelled.
            if (message.getString("messageCode").equals("200")) {
                isRemoteVideoConnected = false;
                // Chat from the previous partner is cleared before the new partner's details are
                // shown.
                messagesModelList.clear();
                nullifyConnectedViewsAndValues();
                try {
                    callHistoryId = message.getString("userCallHistoryId");
                } catch (Exception e) {
                    e.printStackTrace();
                    callHistoryId = "";
                }
                Log.d("quill", "joinChannelSocket: callHISTID " + callHistoryId);
                // A missing required pairedUser field throws JSONException. The outer catch then
                // skips the rest, and no call starts.
                JSONObject pairedUser = new JSONObject(message.getString("pairedUser"));
                try {
                    // A missing or unparsable profileImage is only logged. When imageObject is
                    // null, the placeholder URL is used below.
                    imageObject = new JSONObject(pairedUser.getString("profileImage"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                remoteUserId = pairedUser.getString("_id");
                remoteUserGender = pairedUser.getString("gender");
                remoteUserLocation = pairedUser.getString("country");
                localUserId = session.getid();
                connectedUserName.setText(pairedUser.getString("userName"));
                connectedUserLoveTv.setText(pairedUser.getString("love"));
                connectedUserLocationTv.setText(pairedUser.getString("country"));
                // Uptime clock, so device clock changes do not affect the call duration.
                startTime = SystemClock.uptimeMillis();
                layoutUserInfo.setVisibility(View.VISIBLE);
                Bundle eventData = new Bundle();
                //check if it is a friend
                if (session.get_friendlist().contains(remoteUserId)) {
                    Log.e("FRIEND STATUS", "ALREADY A FRIEND");
                    isFriend = true;
                    eventData.putString("Friend", "Yes");
                    addFriendIv.setVisibility(View.VISIBLE);
                    friendRequestSentLayout.setVisibility(View.GONE);
                    addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                } else {
                    Log.e("FRIEND STATUS", "NOT A FRIEND");
                    isFriend = false;
                    eventData.putString("Friend", "No");
                    addFriendIv.setVisibility(View.VISIBLE);
                    friendRequestSentLayout.setVisibility(View.GONE);
                    addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));
                }
                // Case-insensitive. A null remote gender is reported as "Yes".
                if (remoteUserGender != null && !remoteUserGender.equalsIgnoreCase(session.getgender())) {
                    eventData.putString("gender", "No");
                } else {
                    eventData.putString("gender", "Yes");
                }
                String name = pairedUser.getString("name");
                String country = pairedUser.getString("country");
                String love = pairedUser.getString("love");
                String imageURL;
                if (imageObject == null) {
                    imageURL = userPlaceholderUrl;
                } else {
                    imageURL = imageObject.getString("url");
                }
                String username = pairedUser.getString("userName");
                updateUi(name, country, love, imageURL, username);
                // The call starts only after all the partner fields have been read and the UI has
                // been filled.
                startNewCall(message.getString("token"),
                        message.getString("channel"), message.getInt("uid"), "");
                // Checks friend status again 200 ms later and updates the icon. It is skipped once
                // finish is set.
                new Handler().postDelayed(() -> {
                    if (!finish) {
                        try {
                            //check if it is a friend
                            if (session.get_friendlist().contains(remoteUserId)) {
                                isFriend = true;
                                addFriendIv.setVisibility(View.VISIBLE);
                                friendRequestSentLayout.setVisibility(View.GONE);
                                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                            } else {
                                isFriend = false;
                                addFriendIv.setVisibility(View.VISIBLE);
                                friendRequestSentLayout.setVisibility(View.GONE);
                                addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("Finish", "Destroyed");
                    }
                }, 200);
                // Armed after the call starts and cancelled at the top of the next match reply.
                // The delay is waitingTime in ms.
                connectionFailedHandler.postDelayed(connectionFailedRunnable, waitingTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    Runnable connectionFailedRunnable;
    private long startTime;
    private final Emitter.Listener waiting;
    TextView connectedUserLocationTv;
    TextView connectedUserLoveTv;
    TextView connectedUserName;
    private int waitingTime;
    JSONObject imageObject;
    private String countryValue;
    private String locationValue;
    private String genderValue;
    private String userPlaceholderUrl;
    private boolean isOpen;
    private boolean inCall;
    private boolean finish;
    private boolean isFriend;
    private String remoteUserGender;
    private String remoteUserLocation;
    private Emitter.Listener friend_request_sent;
    private Emitter.Listener friend_request_received;
    private Emitter.Listener callOnHoldEvent;
    private Emitter.Listener update_duration_v2_failed;
    private Emitter.Listener insufficient_gems;
    private Emitter.Listener callResumedEvent;
    private Emitter.Listener request_updated;
    private Emitter.Listener room_joined;
    private Emitter.Listener approve_video_conversion;
    private Emitter.Listener convert_to_video_request;
    private Emitter.Listener peer_left;
    private Emitter.Listener invalid_params;
    private Emitter.Listener message_sent;
    private Emitter.Listener message_received;
    private Emitter.Listener gift_sent;
    private Emitter.Listener git_received;
    private Emitter.Listener love_received;
    private Emitter.Listener love_sent;
    private Emitter.Listener friend_request_failed;
    private Emitter.Listener duration_updated;
}
