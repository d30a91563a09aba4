package com.selvevik.videocalling.activities;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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
import com.bumptech.glide.Glide;
import com.privario.BaseActivity;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.VcModel;
import com.skyfishjy.library.RippleBackground;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.Result;

/**
 * Screen for random video matching. It sends a join_room request over the socket, shows a
 * connecting animation until a match response arrives, starts the call with the paired user, and
 * offers gem-cost popups for the gender and region filters.
 */
public class RandomCallActivity extends BaseActivity implements Result, OnMapReadyCallback, BillingProcessor.IBillingHandler {
    /**
     * These four fields are static, so every instance of this activity shares them and they
     * outlive any single one.
     */
    private static String callHistoryId = "";
    private static boolean showToast = true;
    private static Runnable timeOutRunnable;
    private static Handler timeOutHandler = new Handler();
    PopupWindow popup_gender;
    private PopupWindow popup_gender_gems, popup_region_gems;
    private String countryValue, locationValue, genderValue;
    private ViewGroup root;
    private TextView coins;
    private TextView close;
    TextView use;
    private Session session;
    private int waitingTime;
    private boolean finish;
    private List<VcModel> messagesModelList;
    boolean isRemoteVideoConnected;
    private String remoteUserId, localUserId;
    JSONObject imageObject;
    private long startTime;
    private boolean isFriend;
    boolean isCallStarted;
    Handler connectionFailedHandler;
    Runnable connectionFailedRunnable;
    private Socket mSocket;
    private boolean isOpen;
    private String remoteUserGender;
    private String remoteUserLocation;
    private String userPlaceholderUrl;
    private boolean inCall;

    ImageView addFriendIv;
    ImageView connectedUserIv;
    TextView connectedUserName, connectedUserLoveTv, connectedUserLocationTv;
    ImageView remoteUserIv;
    LinearLayout layoutUserInfo;
    RelativeLayout connectingLayout;
    RelativeLayout friendRequestSentLayout;
    RippleBackground rippleBackground;

    private final Emitter.Listener errorOccured;
    private Emitter.Listener callOnHoldEvent;
    private Emitter.Listener update_duration_v2_failed;
    private final Emitter.Listener waiting;
    private Emitter.Listener insufficient_gems;
    private Emitter.Listener callResumedEvent;
    private Emitter.Listener request_updated;
    private Emitter.Listener room_joined;
    private Emitter.Listener peer_left;
    private Emitter.Listener invalid_params;
    private Emitter.Listener message_sent;
    private Emitter.Listener message_received;
    private Emitter.Listener gift_sent;
    private Emitter.Listener git_received;
    private Emitter.Listener love_received;
    private Emitter.Listener love_sent;
    private Emitter.Listener friend_request_sent;
    private Emitter.Listener friend_request_received;
    private Emitter.Listener friend_request_failed;
    private Emitter.Listener duration_updated;

    private Boolean unregistered;
    /**
     * Socket.IO matches event names as exact strings. Each name here must equal its twin in
     * unregisterListeners, including the "recieved" spellings, or a listener stays attached to the
     * socket.
     */
    private void registerListeners() {
        try {
            if (mSocket != null) {
                Log.e("socket", "registering listeners");
                mSocket.on("room_joined", room_joined);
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
        // Set to false even when mSocket is null or registration threw, so the flag records that
        // this was called, not that it succeeded.
        unregistered = false;
    }

    /**
     * Removes only the two matching events and leaves the in-call listeners attached. There is no
     * null check here, so mSocket must already be set.
     */
    private void unregisterMatchListeners() {
        mSocket.off("room_joined", room_joined);
        mSocket.off("waiting", waiting);

    }

    private void unregisterListeners() {
        // Set before any removal, so it reads true even if removal throws or mSocket is null.
        unregistered = true;
        try {
            if (mSocket != null) {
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
     * Starts one search: resets the connected views, works out the gem cost of the chosen filters,
     * emits join_room and arms the no-match timeout. locationValue and genderValue must be
     * non-null.
     */
    private void matchWithSocket() {
        showConnectingScreenUi();
        nullifyConnectedViewsAndValues();
        isRemoteVideoConnected = false;
        // stays -1 when the selected filters cost more gems than the user has
        int totalGemsNeeded = -1;

        // Cost by filter: Global+Both costs the regional fee, Global+Male/Female costs regional
        // plus gender, Regional+Both is free, and Regional+Male/Female costs the gender fee. With
        // regional 10, gender 5 and 12 gems, Global+Female needs 15 and stays -1, while
        // Regional+Female gives 5. A balance equal to the cost passes. parseInt throws
        // NumberFormatException on a null, empty or non-numeric fee, and nothing catches it here.
        if (locationValue.equals("Global")) {
            if (genderValue.equals("Both")) {
                if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter())) {
                    totalGemsNeeded = Integer.parseInt(session.getCoinsForRegionalFilter());
                }
            } else {
                if (genderValue.equals("Female") || genderValue.equals("Male")) {
                    if (session.getgems() >= Integer.parseInt(session.getCoinsForRegionalFilter()) + Integer.parseInt(session.getCoinsForGenderFilter())) {
                        totalGemsNeeded = Integer.parseInt(session.getCoinsForRegionalFilter()) + Integer.parseInt(session.getCoinsForGenderFilter());
                    }
                }
            }
        } else if (locationValue.equals("Regional")) {
            if (genderValue.equals("Both")) {
                totalGemsNeeded = 0;
            } else if (genderValue.equals("Female") || genderValue.equals("Male")) {
                if (session.getgems() >= Integer.parseInt(session.getCoinsForGenderFilter())) {
                    totalGemsNeeded = Integer.parseInt(session.getCoinsForGenderFilter());
                }
            }
        }

        // Only Regional+Both counts as a free call. An unaffordable choice (-1) does not, and the
        // join_room request below is sent whatever the value.
        if (totalGemsNeeded == 0) {
            int num_free_calls = session.getNumFreeCalls();
            num_free_calls++;
            session.setNumFreeCalls(num_free_calls);
            Log.d("solbenex_log", "freee call. num: " + num_free_calls);

        }

        try {
            // The server gets {"query": {lat, lng, type, gender, country, countryCode}}, with type
            // and gender holding the raw filter strings.
            JSONObject query = new JSONObject();
            JSONObject obj = new JSONObject();
            query.put("lat", session.getlat());
            query.put("lng", session.getlon());
            query.put("type", locationValue);
            query.put("gender", genderValue);
            query.put("country", countryValue);
            query.put("countryCode", session.get_localCountryCode());
            obj.put("query", query);
            mSocket.emit("join_room", obj);
            Log.e("socket", "JOIN ROOM REQUEST SENT" + query.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ends the search when no match was found before the call end time
        timeOutRunnable = () -> {
            Log.e("socket", "Yes this timer Handler runs");
            // While a call is running the timer only logs. It ends the search only when no call
            // started and isOpen is true.
            if (!inCall) {

                if (isOpen) {

                    Bundle bundle = new Bundle();
                    bundle.putString("MatchFound", "False");
                    bundle.putString("selected_gender", session.getpref_gender());
                    bundle.putString("selected_region", session.getpref_country());
                    bundle.putInt("coin_balance", session.getgems());
                    AnalyticsManager.logCleverTapEvent("MatchScreen", bundle);

                    endCall("Timer Completed", true, false);
                    try {
                        sendWaitingTimeOverSocket(new JSONObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Global is already the widest region, so it only asks to retry. Any other
                    // region suggests a broader filter.
                    if (locationValue.equals("Global")) {
                        if (showToast) {
                            Log.e("socket", "No user found. I dont know why this");
                            Utils.showShortTimeToast(RandomCallActivity.this, "No user found,please try again later.");
                        }

                    } else {
                        if (showToast)
                            Utils.showShortTimeToast(RandomCallActivity.this, "No user found,change to a broader filter.");
                    }

                    Log.e("solbenex_log", "timer completed.");
                }

            } else {
                Log.e("solbenex_log", "in-call time completed." + inCall);
            }
        };

        // Each search gets a fresh Handler and runnable, stored statically. joinChannelSocket can
        // cancel only the latest pair.
        timeOutHandler = new Handler();
        // getCallEndTime is in seconds. For example, 30 posts the timeout 30000 ms later.
        timeOutHandler.postDelayed(timeOutRunnable, session.getCallEndTime() * 1000);
    }

    /**
     * Handles a match response. Both timers are cancelled first, whatever the messageCode, so
     * neither can fire on the new call. Only "200" goes on to start a call.
     */
    private void joinChannelSocket(JSONObject jsonObject) {
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacks(timeOutRunnable);
        }
        if (connectionFailedHandler != null) {
            connectionFailedHandler.removeCallbacks(connectionFailedRunnable);
        }
        try {
            String messageCode = jsonObject.getString("messageCode");
            if (messageCode.equals("200")) {
                isRemoteVideoConnected = false;
                messagesModelList.clear();
                nullifyConnectedViewsAndValues();
                try {
                    // An absent userCallHistoryId leaves callHistoryId as "" rather than the
                    // previous call's id.
                    callHistoryId = jsonObject.getString("userCallHistoryId");
                } catch (Exception e) {
                    e.printStackTrace();
                    callHistoryId = "";
                }
                // pairedUser arrives as a JSON string and is parsed separately. From here on, a
                // missing field throws JSONException, caught at the bottom. That abandons the
                // match with both timers already cancelled.
                JSONObject jsonUserData = new JSONObject(jsonObject.getString("pairedUser"));
                try {
                    imageObject = new JSONObject(jsonUserData.getString("profileImage"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                remoteUserId = jsonUserData.getString("_id");

                remoteUserGender = jsonUserData.getString("gender");
                remoteUserLocation = jsonUserData.getString("country");
                localUserId = session.getid();
                connectedUserName.setText(jsonUserData.getString("userName"));
                connectedUserLoveTv.setText(jsonUserData.getString("love"));
                connectedUserLocationTv.setText(jsonUserData.getString("country"));
                // uptimeMillis is monotonic and does not jump with wall-clock changes, so it suits
                // call duration.
                startTime = SystemClock.uptimeMillis();
                layoutUserInfo.setVisibility(View.VISIBLE);

                //IF remote user is already friend
                Bundle bundle = new Bundle();
                if (session.get_friendlist().contains(remoteUserId)) {
                    Log.e("FRIEND STATUS", "ALREADY A FRIEND");
                    isFriend = true;
                    bundle.putString("Friend", "Yes");
                    addFriendIv.setVisibility(View.VISIBLE);
                    friendRequestSentLayout.setVisibility(View.GONE);
                    addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_new));
                } else {
                    Log.e("FRIEND STATUS", "NOT A FRIEND");
                    isFriend = false;
                    bundle.putString("Friend", "No");
                    addFriendIv.setVisibility(View.VISIBLE);
                    friendRequestSentLayout.setVisibility(View.GONE);
                    addFriendIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_friend_new));
                }

                // Case-insensitive. "No" when the paired user's gender differs from the local
                // user's; a null gender counts as "Yes".
                if (remoteUserGender != null && !remoteUserGender.equalsIgnoreCase(session.getgender()))
                    bundle.putString("gender", "No");
                else
                    bundle.putString("gender", "Yes");

                String name = jsonUserData.getString("name");
                String country = jsonUserData.getString("country");
                String love = jsonUserData.getString("love");
                String url;
                // Without a profileImage object the placeholder URL is shown.
                if (imageObject == null) {
                    url = userPlaceholderUrl;
                } else {
                    url = imageObject.getString("url");
                }
                String userName = jsonUserData.getString("userName");

                updateUi(name, country, love, url, userName);
                startNewCall(jsonObject.getString("token"), jsonObject.getString("channel"), jsonObject.getInt("uid"), "");
                // Repeats the friend check 200 ms later so the icon reflects the friend list at
                // that moment. It is skipped once finish is set.
                new Handler().postDelayed(() -> {
                    if (!finish) {
                        try {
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

                // connectionFailedHandler must be non-null here even though it is null-checked
                // above. waitingTime is in milliseconds.
                connectionFailedHandler.postDelayed(connectionFailedRunnable, waitingTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets to the searching state. Image loads go through runOnUiThread. getprofileimage must
     * not return null; an empty value falls back to the placeholder.
     */
    private void showConnectingScreenUi() {
        isCallStarted = false;
        connectingLayout.setVisibility(View.VISIBLE);
        try {
            runOnUiThread(() -> {
                if (!session.getprofileimage().isEmpty())
                    Glide.with(this).load(session.getprofileimage()).into(connectedUserIv);
                else
                    Glide.with(this).load(userPlaceholderUrl).into(connectedUserIv);
                Glide.with(this).load((userPlaceholderUrl)).into(remoteUserIv);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        rippleBackground.startRippleAnimation();
        layoutUserInfo.setVisibility(View.GONE);

        connectedUserName.setText(getResources().getString(R.string.finding_buddy));


    }

    /**
     * Explains the gender filter's gem cost. Close reverts to Both. Use applies the gender only
     * when the balance exceeds the fee.
     */
    public void popup_gender_gems(String gender) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_use_gems, null, false);

        // create the popup window
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;

        popup_gender_gems = new PopupWindow(popupView, width, height, focusable);
        popup_gender_gems.setTouchable(true);
        popup_gender_gems.setFocusable(true);
        popup_gender_gems.setOutsideTouchable(false);


        close = popupView.findViewById(R.id.close);
        use = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.use);
        coins = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);
        coins.setText(String.format("%s Coins will be used per profile you match when gender filter is turned on.", session.getCoinsForGenderFilter()));

        // Every dismiss path, including Close and Use, runs the listener below, so the dim is
        // always cleared.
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
                popup_gender_gems.dismiss();
                int coins;
                // A missing or empty gender fee is treated as free.
                if (session.getCoinsForGenderFilter() == null || session.getCoinsForGenderFilter().length() == 0) {
                    coins = 0;
                } else {
                    coins = Integer.parseInt(session.getCoinsForGenderFilter());
                }

                // Needs strictly more gems than the fee: with a fee of 5, a balance of 5 opens the
                // purchase popup.
                if (session.getgems() > coins) {
                    // Expects lowercase "male" or "female". Any other value dismisses without
                    // changing the filter.
                    if (gender.equals("male")) {
                        if (session.getgems() > coins)
                            setMale();
                        else
                            purchase_gems_popup();
                    } else if (gender.equals("female")) {
                        if (session.getgems() > coins)
                            setFemale();
                        else purchase_gems_popup();
                    }
                } else {
                    purchase_gems_popup();
                    // popup_gender must already exist when the balance is too low.
                    popup_gender.dismiss();
                }
            }
        });

        popup_gender_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Explains the region filter's gem cost. Close reverts to local. Use acts only when region is
     * "Global"; other values just dismiss.
     */
    public void popup_region_gems(String region) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = getLayoutInflater().inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_use_gems, null, false);

        // create the popup window
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;

        popup_region_gems = new PopupWindow(popupView, width, height, focusable);
        popup_region_gems.setTouchable(true);
        popup_region_gems.setFocusable(true);
        popup_region_gems.setOutsideTouchable(false);


        close = popupView.findViewById(R.id.close);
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

                if (region.equals("Global")) {
                    int coins;
                    if (session.getCoinsForRegionalFilter() == null || session.getCoinsForRegionalFilter().length() == 0) {
                        coins = 0;
                    } else {
                        coins = Integer.parseInt(session.getCoinsForRegionalFilter());
                    }
                    // Strictly more gems than the regional fee is needed: with a fee of 10, a
                    // balance of 10 opens the purchase popup.
                    if (session.getgems() > coins)
                        setGlobal();
                    else purchase_gems_popup();
                }

                // Dismissed after the choice is applied, which also clears the dim.
                popup_region_gems.dismiss();
            }
        });

        popup_region_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

}
