/*
 * Shows an explore screen with two lists: a horizontal strip of past matches loaded over HTTP and
 * a vertical list of online users loaded over the application-wide socket, with the users placed
 * two to a row. Socket listeners for friend-request replies and server errors are attached by
 * startSocketEvents, which first detaches any copies, and are detached again in onDestroy. Taps on
 * either list open profile, chat or call screens; a call first copies the chosen user into shared
 * fields that check_call_gems and the coin popup read later. The search field filters the last raw
 * online-users response by name without a new request. lastClickCheck throttles repeated taps
 * across every action that calls it.
 */
package com.selvevik.videocalling.Fragments;

import static com.selvevik.videocalling.WebResources.Utils.applyDim;
import static com.selvevik.videocalling.WebResources.Utils.clearDim;
import static com.selvevik.videocalling.WebResources.Utils.hideLoading;
import static com.selvevik.videocalling.WebResources.Utils.showShortTimeToast;
import static com.selvevik.videocalling.WebResources.Utils.signOut;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.RalneRex.R;
import com.privario.SolbenexApplication;
import com.google.gson.Gson;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.activities.MainActivity;
import com.selvevik.videocalling.activities.MessageView;
import com.selvevik.videocalling.activities.NewFriendAudioCallingActivity;
import com.selvevik.videocalling.activities.ProfileOtherNew;
import com.selvevik.videocalling.activities.ProfileOtherUnknown;
import com.selvevik.videocalling.activities.fake_call_activity;
import com.selvevik.videocalling.adapter.HistoryAdapterDiscover;
import com.selvevik.videocalling.adapter.NewOnlineUsersAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.HistoryModel;
import com.selvevik.videocalling.model.OnlineUserModel;
import com.selvevik.videocalling.model.ProfileImage;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

/**
 * Implements Result so that GET_TOKEN requests started here report back through getWebResponse,
 * tagged with a TYPE value.
 */
public class NewExploreFragment extends Fragment implements Result {


    EditText search_et;
    RecyclerView online_rv;
    RecyclerView history_rv;
    /**
     * Built in onViewCreated over historyModelList, which addHistoryToList refills in place before
     * notifying.
     */
    private HistoryAdapterDiscover historyAdapter;
    /**
     * Built in onViewCreated over onlineUserList; each element of that list is one row holding a
     * pair of users.
     */
    private NewOnlineUsersAdapter onlineAdapter;
    private Session session;
    /**
     * Stays null until initSocket runs at the end of onViewCreated.
     */
    private Socket mSocket = null;
    /**
     * Handles "request_sent", the socket's reply to the send_friend_request emitted from
     * addFriend. The payload's data.messageCode is matched by substring, in the order 301, 200,
     * 302, 304, 401; for example a code of "200" shows the sent toast and reloads the online users
     * so their friend status is refreshed.
     */
    private final Emitter.Listener friend_request_sent = os -> {
        requireActivity().runOnUiThread(() -> {
            try {
                JSONObject objectBody = new JSONObject();
                JSONObject object = new JSONObject();
                object = (JSONObject) os[0];
                JSONObject data = (JSONObject) object.getJSONObject("data");
                Log.d("ExploreDebug", "Data : " + Arrays.toString(os));
                hideLoading();
                if ((data.getString("messageCode")).contains("301")) {
                    Log.d("ExploreDebug", "doInBackground: BBBB");
                    showShortTimeToast(requireActivity(), "Some Error Occured");
                } else if ((data.getString("messageCode")).contains("200")) {
                    Utils.showShortTimeToast(requireActivity(), "Friend Request Sent");
                    getOnlineUsers();
                } else if ((data.getString("messageCode")).contains("302")) {
                    showShortTimeToast(requireActivity(), "Friend request already sent.");
                } else if ((data.getString("messageCode")).contains("304")) {
                    showShortTimeToast(requireActivity(), "User already added as friend.");
                } else if ((data.getString("messageCode")).contains("401")) {
                    Utils.showShortTimeToast(requireActivity(), getResources().getString(R.string.session_expired));
                    session.setIsLoggedIn(false);
                    signOut(requireActivity());
                } else {
                    showShortTimeToast(requireActivity(), getResources().getString(R.string.something_wrong));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    };

    /**
     * Matches the phrase case-insensitively anywhere in the printed payload, so ["Cannot send a
     * friend request to a friend"] and any wrapping text both match. The activity null check lets
     * a late event arrive after the fragment has detached without reaching runOnUiThread.
     */
    Emitter.Listener error_event = os -> {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (Arrays.toString(os).toLowerCase().contains("Cannot send a friend request to a friend".toLowerCase())) {
                    Utils.showToast(requireActivity(), "You Are already friends");
                }
            });
        }
    };
    /**
     * These five fields describe the current call target. Both startCall overloads write them, and
     * check_call_gems and the popup's use button read them later, so they hold the last user
     * chosen.
     */
    String otherUserId_;
    String userName;
    String name;
    String profileImage_url;
    String country;
    /**
     * Raw JSON of the last response passed to updateOnlineUsers, kept so that search can refilter
     * without another request; null until the first call.
     */
    String online_users = null;

    /**
     * Reloads the online users on every resume. This runs after onViewCreated, so initSocket has
     * already set mSocket.
     */
    @Override
    public void onResume() {
        super.onResume();
        getOnlineUsers();
    }

    /**
     * Closes search: it hides and clears the field, and clearing fires the TextWatcher, which
     * reloads the full list. It then restores the search icon and rebinds the next click to
     * delClick.
     */
    private void searchClick() {
        search_et.setVisibility(View.GONE);
        search_et.setText("");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            search.setImageDrawable(ContextCompat.getDrawable(activity, android.R.drawable.ic_menu_search));
            Utils.hideSoftKeyboard(activity);
        }
        search.setBackgroundColor(Color.TRANSPARENT);
        search.setOnClickListener(view -> delClick());
    }


    private View online_btn_layout;
    private ImageView search;

    /**
     * The socket belongs to the application class and outlives this fragment, so the listeners are
     * removed before teardown.
     */
    @Override
    public void onDestroy() {
        removeEvents();
        super.onDestroy();
    }

    /**
     * Logs the same navigation-click event to both analytics channels each time the fragment
     * starts.
     */
    @Override
    public void onStart() {
        super.onStart();

        Bundle params3 = new Bundle();
        params3.putString("Navi_Click", "Discover Users");
        AnalyticsManager.logEvent("Home_Click_Navi", params3);
        AnalyticsManager.logCleverTapEvent("Home_Click_Navi", params3);


    }

    /**
     * Opens search. It shows the field, raises the keyboard and focuses the field, then swaps in a
     * cross icon on a white background. The next click calls searchClick, so the two methods
     * toggle.
     */
    private void delClick() {
        search_et.setVisibility(View.VISIBLE);
        search_et.setText("");
        Utils.showSoftKeyboard(requireActivity());
        search_et.requestFocus();
        search_et.performClick();
        search.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.cross_icon_min));
        search.setBackgroundColor(Color.WHITE);
        search.setOnClickListener(view -> searchClick());
    }


    /**
     * Asks for the first page of 50 users at offset 0 over the socket. The ack result goes to
     * updateOnlineUsers with a null query, so it is shown unfiltered, and that method stops the
     * spinner. Nothing is sent while the fragment is detached.
     */
    private void getOnlineUsers() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            try {
                swipeRefreshLayout.setRefreshing(true);
                JSONObject objectBody = new JSONObject();
                JSONObject object = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("limit", 50);
                body.put("skip", 0);
                objectBody.put("body", body);
                logTime("get_online_users start");
                // The ack callback runs off the main thread, so it hops to the UI thread before
                // touching views.
                mSocket.emit("get_online_users", objectBody, (Ack) os -> activity.runOnUiThread(() -> {
                    updateOnlineUsers(os[0].toString(), null);

                }));
            } catch (Exception e) {
                // No ack arrives when the emit fails, and that includes a null mSocket, so the
                // spinner is stopped here instead.
                swipeRefreshLayout.setRefreshing(false);
                Log.d("ExploreDebug", "getOnlineUsers: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Returns true only when more than the session's delay has passed since the previous call, and
     * it restamps on every call, accepted or not. With a delay of 1000 ms, calls at t+600 and
     * t+1300 are both rejected, since the second is only 700 ms after the first, and a call at
     * t+2400 is accepted. lastClick starts at construction time, so a tap within the delay of
     * creation is also rejected.
     */
    private boolean lastClickCheck() {
        boolean lastClickFlag;
        lastClickFlag = System.currentTimeMillis() - lastClick > session.getClickCheckDelay();
        lastClick = System.currentTimeMillis();
        return lastClickFlag;
    }

    /**
     * One spinner is shared by both loaders. The history and online loads each switch it on, but
     * only updateOnlineUsers switches it off on success.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Empty-state labels for the history strip and the online list.
     */
    private TextView no_calls;
    private TextView no_online;

    /**
     * Binds views and both adapters, sets layout managers, then adds the pager and search
     * listeners. initSocket comes last. Needs session from onCreateView, because the adapter takes
     * session.get_friendlist().
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        online_rv = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.online_rv);
        swipeRefreshLayout = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.swipe_explore);
        online_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Pull-to-refresh only while the list is scrolled to the top
                int topRowVerticalPosition =
                        (rv.getChildCount() == 0) ? 0 : rv.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        no_calls = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.no_recent_calls_tv);
        no_online = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.no_active_users_tv);
        // Shown while the online list has few rows; a tap switches the main pager to index 4.
        online_btn_layout = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.online_btn_layout);
        online_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.viewPager.setCurrentItem(4);
            }
        });
        history_rv = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.history_rv);
        search = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.search_icon);
        search_et = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.search_et);
        search.setOnClickListener(view12 -> delClick());
        // The method reference resolves to the one-argument startCall(HistoryModel) overload, so
        // history taps start a video call.
        historyAdapter = new HistoryAdapterDiscover(historyModelList, getActivity(), this::startCall);
        // Callbacks for taps on one user inside a row: profile, add friend, message, video call
        // and audio call.
        onlineAdapter = new NewOnlineUsersAdapter(onlineUserList, getActivity(), new NewOnlineUsersAdapter.onItemClickListener() {
            @Override
            public void onClick(OnlineUserModel onlineUserModel) {
                if (lastClickCheck()) {
                    Log.d("ExploreDebug", "onClick: ONCLICK");
                    Bundle params = new Bundle();
                    Log.d("ExploreDebug", "onClick: " + session.get_friendlist() + " " + onlineUserModel.get_id());

                    // Opens the full profile screen with all details. If anything throws while
                    // doing so, the catch opens ProfileOtherUnknown with only the id. The params
                    // bundle is logged once as historyClicked, then extended and logged again as
                    // explorePage.
                    try {
                        Intent profile = new Intent(getActivity(), ProfileOtherNew.class);
                        profile.putExtra("id", onlineUserModel.get_id());
                        profile.putExtra("name", onlineUserModel.getName());
                        profile.putExtra("username", onlineUserModel.getUserName());
                        profile.putExtra("love", onlineUserModel.getLove() + onlineUserModel.getSuperLove() + "");

                        profile.putExtra("country", onlineUserModel.getCountry());
                        Log.d("ExploreDebug", "onClick: " + onlineUserModel.getProfileId());
                        profile.putExtra("pid", onlineUserModel.getProfileId() + "");
                        ProfileImage profileImage = onlineUserModel.getProfileImage();
                        // The image extra is set only when both the image object and its url
                        // exist.
                        if (profileImage != null) {
                            String url = profileImage.getUrl();
                            if (url != null) {
                                profile.putExtra("profileImage", url);

                            }
                        }
                        profile.putExtra("bio", onlineUserModel.getBio());
                        profile.putExtra("friendStatus", onlineUserModel.getFriendStatus());
                        startActivity(profile);

                        params.putString("otherUserId", onlineUserModel.get_id());
                        params.putString("otherUserName", onlineUserModel.getName());
                        AnalyticsManager.logCleverTapEvent("historyClicked", params);


                        params.putString("clickedOn", "Name");
                        params.putString("section", "online on Solbenex");
                        params.putString("Hostname", onlineUserModel.getName());
                        AnalyticsManager.logCleverTapEvent("explorePage", params);

                    } catch (Exception e) {
                        Intent profile = new Intent(getActivity(), ProfileOtherUnknown.class);
                        profile.putExtra("id", onlineUserModel.get_id());
                        startActivity(profile);

                        params.putString("clickedOn", "OnlineUser");
                        params.putString("otherUserId", onlineUserModel.get_id());
                        AnalyticsManager.logCleverTapEvent("explorePage", params);
                    }

                }

            }

            @Override
            public void addFriend(OnlineUserModel onlineUserModel) {
                if (lastClickCheck()) {
                    if (!NetworkUtils.getInstance(getActivity()).isConnectedToInternet()) {
                        Utils.showToast(getContext(), getResources().getString(R.string.no_internet));
                    } else if (mSocket != null) {
                        try {
                            if (onlineUserModel.getFriendStatus().equalsIgnoreCase("approved")) {
                                Utils.showToast(getActivity(), "You are already Friends");
                            } else if (onlineUserModel.getFriendStatus().equalsIgnoreCase("pending")) {
                                Utils.showToast(getActivity(), "Friend Request Pending");
                            } else {
                                JSONObject objectBody = new JSONObject();
                                JSONObject object = new JSONObject();
                                JSONObject body = new JSONObject();
                                body.put("receiver", onlineUserModel.get_id());

                                body.put("userName", onlineUserModel.getName());

                                Bundle params = new Bundle();
                                params.putString("clickedOn", "addFriend");
                                params.putString("otherUserId", onlineUserModel.get_id());
                                AnalyticsManager.logCleverTapEvent("explorePage", params);

                                objectBody.put("body", body);
                                // Sent without an ack; the outcome arrives later through the
                                // request_sent listener, friend_request_sent.
                                mSocket.emit("send_friend_request", objectBody);

                            }
                        } catch (Exception e) {
                            Log.d("ExploreDebug", "addFriend: " + e.getLocalizedMessage());
                        }
                    } else
                        Utils.showToast(getContext(), getResources().getString(R.string.no_internet));
                }
            }

            @Override
            public void message(OnlineUserModel onlineUserModel) {
                if (lastClickCheck()) {

                    String id = onlineUserModel.get_id();
                    String name = onlineUserModel.getName();
                    String profileImage = onlineUserModel.getProfileImage() != null ? onlineUserModel.getProfileImage().getUrl() : null;
                    String love = onlineUserModel.getLove() + "";
                    String country = onlineUserModel.getCountry();
                    Intent profile = new Intent(getActivity(), MessageView.class);
                    profile.putExtra("is_history", true);
                    profile.putExtra("id", id);
                    profile.putExtra("name", name);
                    profile.putExtra("profileImage", profileImage);
                    profile.putExtra("country", country);
                    profile.putExtra("love", love);

                    Bundle params = new Bundle();
                    params.putString("clickedOn", "message");
                    params.putString("section", "discover");
                    params.putString("otherUserId", onlineUserModel.get_id());
                    AnalyticsManager.logCleverTapEvent("explorePage", params);

                    startActivity(profile);
                }
            }

            @Override
            public void call(OnlineUserModel onlineUserModel) {
                Log.d("ExploreDebug", "call: CALL");
                Bundle params = new Bundle();
                params.putString("clickedOn", "video");
                params.putString("section", "discover");
                params.putString("otherUserId", onlineUserModel.get_id());
                AnalyticsManager.logCleverTapEvent("explorePage", params);
                startCall(onlineUserModel, "VIDEO");
            }

            @Override
            public void callAudio(OnlineUserModel onlineUserModel) {
                Log.d("ExploreDebug", "call: CALL");
                Bundle params = new Bundle();
                params.putString("clickedOn", "audio");
                params.putString("section", "discover");
                params.putString("otherUserId", onlineUserModel.get_id());
                AnalyticsManager.logCleverTapEvent("explorePage", params);
                startCall(onlineUserModel, "AUDIO");
            }
        }, session.get_friendlist(), getLifecycle()


        );
        history_rv.setAdapter(historyAdapter);
        online_rv.setAdapter(onlineAdapter);
        // History scrolls horizontally; nested scrolling is off for both lists.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        history_rv.setNestedScrollingEnabled(false);
        history_rv.setItemAnimator(new DefaultItemAnimator());
        history_rv.setLayoutManager(mLayoutManager);
        // A single-span vertical grid, so each row of online_rv shows one pair from
        // onlineUserList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);

        online_rv.setNestedScrollingEnabled(false);
        online_rv.setItemAnimator(new DefaultItemAnimator());
        online_rv.setLayoutManager(gridLayoutManager);
        // Adds a listener on the static pager each time the view is created.
        MainActivity.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every time page 2 is selected, the listeners are re-registered and both lists
                // are reloaded.
                if (position == 2) {
                    startSocketEvents();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String search_value = s.toString();
                if (!search_value.equalsIgnoreCase("")) {
                    if (online_users != null)
                        updateOnlineUsers(online_users, search_value);
                    else {
                        updateOnlineUsers(online_users, "");
                        getOnlineUsers();
                    }
                } else {
                    updateOnlineUsers(online_users, "");
                    getOnlineUsers();
                }
            }
        });
        // Runs last, so mSocket is set before onResume calls getOnlineUsers. It registers events
        // itself only when it had to reinitialize the socket.
        initSocket();
    }

    /**
     * Throttled and connectivity-checked. It copies the history entry into the shared target
     * fields before check_call_gems reads them, and it always asks for a video call from page
     * "History".
     */
    private void startCall(HistoryModel historyModel) {
        if (lastClickCheck()) {
            if (!NetworkUtils.getInstance(getActivity()).isConnectedToInternet()) {
                Utils.showToast(getContext(), getResources().getString(R.string.no_internet));
            } else {
                otherUserId_ = historyModel.getId();
                userName = historyModel.getUserName();
                name = historyModel.getName();
                profileImage_url = historyModel.getProfileImage();
                country = historyModel.getCountry();
                Bundle params = new Bundle();
                params.putString("clickedOn", "video");
                params.putString("section", "history");
                params.putString("otherUserId", otherUserId_);
                AnalyticsManager.logCleverTapEvent("explorePage", params);
                {
                    Log.d("ExploreDebug", "startCall: aa");
                    check_call_gems("History", "VIDEO");

                }
            }
        }
    }

    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {
        switch (type) {
            case getCallHistory:
                logTime("getcallHistory end");
                try {
                    JSONObject response = new JSONObject(result);
                    addHistoryToList(response);
                } catch (JSONException e) {
                    Log.d("ExploreDebug", "getWebResponse: " + e.getLocalizedMessage());
                }
                break;
            case onlineUsers:
                logTime("onlineUsers end");

                // This path passes a null query, so the list is shown unfiltered.
                updateOnlineUsers(result, null);
                break;
            case CheckCallGems:

                try {
                    Utils.hideLoading();
                    JSONObject object = new JSONObject(result);
                    if (object.getString("messageCode").equals("200"))
                        use_call_gems_popup(object.getInt("rate"));

                    else if (object.getString("messageCode").equals("202")) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Launches fake_call_activity with the shared target fields plus page and callType. If
     * building or starting that intent throws, it falls back to NewFriendAudioCallingActivity
     * through openCallActivityAfterCheck, which is passed "VIDEO" whatever callType was. A second
     * failure is ignored.
     */
    private void check_call_gems(String page, String callType) {
        try {
            Intent intent = new Intent(getActivity(), fake_call_activity.class);
            intent.putExtra("isCaller", true);
            intent.putExtra("otherUserName", userName);
            intent.putExtra("otherName", name);
            intent.putExtra("otherUserId", otherUserId_);
            intent.putExtra("otherUserProfilePic", profileImage_url);
            intent.putExtra("otherUserLocation", country);
            intent.putExtra("page", page);
            intent.putExtra("callType", callType);

            startActivity(intent);

        } catch (Exception e) {
            try {
                Intent intent = new Intent(getActivity(), NewFriendAudioCallingActivity.class);
                intent.putExtra("isCaller", true);
                intent.putExtra("otherUserName", userName);
                intent.putExtra("otherUserId", otherUserId_);
                intent.putExtra("otherUserProfilePic", profileImage_url);
                intent.putExtra("otherUserLocation", country);
                Log.d("ExploreDebug", "onClick: h opencallactivity");
                Utils.openCallActivityAfterCheck(intent, mSocket, otherUserId_, getActivity(), page, "VIDEO");
            } catch (Exception exception) {
            }
        }
    }

    /**
     * The app-wide socket is reused as is when it is connected. Only a missing or disconnected
     * socket is reinitialized, and in that case events are registered here; otherwise they are
     * registered when the pager selects page 2.
     */
    private void initSocket() {
        mSocket = SolbenexApplication.getmSocket();
        if (mSocket == null || !mSocket.connected()) {
            // Passes the session token and this class's simple name, "NewExploreFragment".
            SolbenexApplication.initSocket(session.gettoken(), this.getClass().getSimpleName());
            mSocket = SolbenexApplication.getmSocket();
            startSocketEvents();
        }
    }

    /**
     * Holds the most recent popup; each use_call_gems_popup call replaces it.
     */
    private PopupWindow popup_use_gems;

    /**
     * Builds a focusable popup centred on screen showing the per-minute rate; for example, a rate
     * of 5 reads "You will be charged 5 coins per-minute."
     */
    public void use_call_gems_popup(int coins_required) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_use_gems, null, false);
        popup_use_gems = new PopupWindow(
                layout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        popup_use_gems.setTouchable(true);
        popup_use_gems.setFocusable(true);
        popup_use_gems.setOutsideTouchable(false);
        TextView close = layout.findViewById(R.id.close);
        TextView use = layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.use);
        TextView coins_desc = layout.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);

        coins_desc.setText("You will be charged " + coins_required + " coins per-minute.");
        View container = (View) getActivity().getWindow().getDecorView().getRootView();
        // Dims the activity's root view to 0.7. The dismiss listener below clears the dim, so
        // closing, using or any other dismissal restores the screen.
        applyDim((ViewGroup) container, 0.7f);


        popup_use_gems.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        clearDim((ViewGroup) container);
                    }
                });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_use_gems.dismiss();
            }
        });


        // Dismisses first so the dim is cleared, then opens the call screen through
        // openCallActivityAfterCheck with page "Explore" and "VIDEO".
        use.setOnClickListener(view -> {
            popup_use_gems.dismiss();
            Intent intent = new Intent(getActivity(), NewFriendAudioCallingActivity.class);
            intent.putExtra("isCaller", true);
            intent.putExtra("otherUserName", userName);
            intent.putExtra("otherUserId", otherUserId_);
            intent.putExtra("otherUserProfilePic", profileImage_url);
            intent.putExtra("otherUserLocation", country);
            Log.d("solbenex_log", "startCallSocket: " + userName + " " + otherUserId_ + " " + profileImage_url + " " + country);
            Utils.openCallActivityAfterCheck(intent, mSocket, otherUserId_, getActivity(), "Explore", "VIDEO");

        });
        popup_use_gems.showAtLocation(layout, Gravity.CENTER, 0, 0);

    }

    /**
     * Same flow as the history overload but reads OnlineUserModel, passes callType through and
     * uses page "Online_users". profile_image_url becomes null when the user has no image.
     */
    private void startCall(OnlineUserModel historyModel, String callType) {
        if (lastClickCheck()) {
            if (!NetworkUtils.getInstance(getActivity()).isConnectedToInternet()) {
                Utils.showToast(getContext(), getResources().getString(R.string.no_internet));
            } else {
                userName = historyModel.getUserName();
                name = historyModel.getName();
                otherUserId_ = historyModel.get_id();
                profileImage_url = historyModel.getProfileImage() != null ? historyModel.getProfileImage().getUrl() : null;
                country = historyModel.getCountry();

                Bundle params = new Bundle();
                params.putString("clickedOn", "call");
                params.putString("otherUserId", otherUserId_);
                AnalyticsManager.logCleverTapEvent("explorePage", params);
                {
                    Log.d("ExploreDebug", "startCall: bb");
                    check_call_gems("Online_users", callType);
                }
            }
        }
    }

    /**
     * Detaches first because the pager calls this again on every selection of page 2, and each
     * on() call adds another copy of the listener. It then loads both lists and binds
     * pull-to-refresh to reload both.
     */
    private void startSocketEvents() {
        removeEvents();
        mSocket.on("server_error", error_event);
        mSocket.on("request_sent", friend_request_sent);

        getHistory();
        getOnlineUsers();
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getHistory();
            getOnlineUsers();
        });
    }

    /**
     * If mSocket is still null, for example when onDestroy runs before initSocket, the exception
     * is ignored.
     */
    private void removeEvents() {
        try {
            mSocket.off("server_error", error_event);
            mSocket.off("request_sent", friend_request_sent);
        } catch (Exception e) {
        }
    }

    /**
     * Time of the last lastClickCheck call, in milliseconds.
     */
    long lastClick = System.currentTimeMillis();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created here because onViewCreated, which runs next, needs it.
        session = new Session(getContext());
        return inflater.inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.fragment_discover_users, null);
    }

    /**
     * These lists are handed to the adapters at construction. They are cleared and refilled in
     * place and never replaced, so notifyDataSetChanged sees the new data.
     */
    private List<Object> historyModelList = new ArrayList<>();
    /**
     * Each element is a pair; the second slot is null for an odd user left at the end.
     */
    private List<OnlineUserModel[]> onlineUserList = new ArrayList<>();

    /**
     * Assigned the same list objects after each rebuild, not copies.
     */
    private List<Object> historyModelListfinal = new ArrayList<>();
    private List<OnlineUserModel[]> onlineUserListfinal = new ArrayList<>();

    /**
     * GETs URI.www + "api/matches" with the session token. The reply reaches getWebResponse as
     * getCallHistory and then addHistoryToList. Without connectivity it only shows a toast.
     */
    public void getHistory() {
        if (!NetworkUtils.getInstance(getActivity()).isConnectedToInternet()) {
            Utils.showToast(getContext(), getResources().getString(R.string.no_internet));
        } else {
            try {
                swipeRefreshLayout.setRefreshing(true);
                JSONObject object = new JSONObject();
                JSONObject body = new JSONObject();
                object.put("body", body);
                GET_TOKEN callHistoryAPI = new GET_TOKEN(getContext(), URI.www + "api/matches", ralneRex.WebResources.Utils.TYPE.getCallHistory, this, session.gettoken());
                logTime("getCallHistory start");
                ralneRex.WebResources.Utils.executeAPI(callHistoryAPI);
            } catch (Exception e) {
                // A failure to start the request stops the spinner; the toast is shown only while
                // attached.
                swipeRefreshLayout.setRefreshing(false);
                if (getActivity() != null)
                    Toast.makeText(requireActivity(), "Error Occurred", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds the history strip from a matches response. An entry whose two usernames both equal
     * the current user is skipped. A failed image parse only logs, and the entry is kept without
     * an image. A 401 signs the user out. Any other non-200 code leaves the list cleared.
     */
    private void addHistoryToList(JSONObject response) {
        try {

            history_rv.removeAllViews();

            historyModelList.clear();
            final int[] history_count = new int[1];
            if (response.getString("messageCode").equals("200")) {
                JSONArray history = response.getJSONArray("userHistory");
                history_count[0] = history.length();
                for (int i = 0; i < history.length(); i++) {
                    HistoryModel historyModel = new HistoryModel();
                    JSONObject object = history.getJSONObject(i);
                    JSONObject userOne = new JSONObject(object.getString("userOne"));
                    JSONObject userTwo = new JSONObject(object.getString("userTwo"));

                    // Show whichever side of the match is not the current user
                    if (!userOne.getString("userName").equals(session.getusername())) {
                        historyModel.setName(userOne.getString("name"));
                        historyModel.setHistory_id(object.getString("_id"));
                        historyModel.setMatchedAt(object.getString("matchedAt"));
                        historyModel.setLove(userOne.getString("love"));
                        historyModel.setUserName(userOne.getString("userName"));
                        historyModel.setCountry(userOne.getString("country"));
                        historyModel.setId(userOne.getString("_id"));
                        try {
                            historyModel.setProfileImage(new JSONObject(userOne.getString("profileImage")).getString("url"));
                        } catch (Exception e) {
                            Log.d("ExploreDebug", "addHistoryToList: cc " + e.getLocalizedMessage());
                        }
                        historyModelList.add(historyModel);
                    } else if (!userTwo.getString("userName").equals(session.getusername())) {
                        historyModel.setName(userTwo.getString("name"));
                        historyModel.setHistory_id(object.getString("_id"));
                        historyModel.setMatchedAt(object.getString("matchedAt"));
                        historyModel.setLove(userTwo.getString("love"));
                        historyModel.setUserName(userTwo.getString("userName"));
                        historyModel.setCountry(userTwo.getString("country"));
                        historyModel.setId(userTwo.getString("_id"));
                        try {
                            historyModel.setProfileImage(new JSONObject(userTwo.getString("profileImage")).getString("url"));
                        } catch (Exception e) {
                            Log.d("ExploreDebug", "addHistoryToList: bb " + e.getLocalizedMessage());
                        }
                        historyModelList.add(historyModel);
                    }
                }
                Log.e("history_count", String.valueOf(history_count[0]));
            }

            else if (response.getString("messageCode").contains("401")) {
                Toast.makeText(getActivity(), "Session Expired,Login again.", Toast.LENGTH_LONG).show();
                session.setIsLoggedIn(false);
                signOut(getActivity());
            }
            // The empty label is set on the success path, in the catch and again at the end, so it
            // matches the list after every outcome.
            if(historyModelList.size()==0)no_calls.setVisibility(View.VISIBLE);
            else no_calls.setVisibility(View.GONE);

            historyModelListfinal = historyModelList;
            historyAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            if(historyModelList.size()==0)no_calls.setVisibility(View.VISIBLE);
            else no_calls.setVisibility(View.GONE);
        }
        if(historyModelList.size()==0)no_calls.setVisibility(View.VISIBLE);
        else no_calls.setVisibility(View.GONE);
    }

    /**
     * Caches the raw response and then, on code 200, rebuilds the rows. A user is kept only with a
     * non-blank name, an id different from the session's, and non-null userName, friendStatus,
     * superLove and country. A non-empty query matches when either lowercased string contains the
     * other: "ann" matches "Anna", and so does "annabel". A non-200 code leaves the previous rows
     * in place.
     */
    private void updateOnlineUsers(String result, String query) {

        online_users = result;


        try {
            online_rv.removeAllViews();
            JSONObject objectOnline = new JSONObject(result);

            if (objectOnline.getInt("messageCode") == 200) {
                onlineUserList.clear();
                JSONArray onlineUser = new JSONArray(objectOnline.get("onlineUsers").toString());
                // Users that pass the checks are taken two at a time; each list row holds a pair
                OnlineUserModel pendingUser = null;
                for (int i = 0; i < onlineUser.length(); i++) {
                    Gson gson = new Gson();
                    String onlineUserData = onlineUser.get(i).toString();

                    OnlineUserModel onlineUserModel = gson.fromJson(onlineUserData, OnlineUserModel.class);
                    if (onlineUserModel != null && onlineUserModel.getName() != null &&
                            !onlineUserModel.getName().trim().equals("") && !onlineUserModel.get_id().equals(session.getid()) &&
                            onlineUserModel.getName() != null && onlineUserModel.getUserName() != null && onlineUserModel.getFriendStatus() != null && onlineUserModel.getSuperLove() != null
                            && onlineUserModel.getCountry() != null) {
                        if (query == null || query.equalsIgnoreCase("")) {
                            pendingUser = addToPair(pendingUser, onlineUserModel);
                        } else if (query.toLowerCase().contains(onlineUserModel.getName().toLowerCase()) || onlineUserModel.getName().toLowerCase().contains(query.toLowerCase())) {
                            pendingUser = addToPair(pendingUser, onlineUserModel);
                        }
                    }
                }
                // An odd leftover user gets a row of its own. For example, five kept users give
                // [u1,u2], [u3,u4], [u5,null].
                if (pendingUser != null)
                    onlineUserList.add(new OnlineUserModel[]{pendingUser, null});
                if (onlineUserList.size() == 0)
                    no_online.setVisibility(View.VISIBLE);
                else no_online.setVisibility(View.GONE);
                onlineUserListfinal = onlineUserList;
                // The button shows at 4 or fewer rows, that is up to 8 users.
                if (onlineUserListfinal.size() <= 4) {
                    online_btn_layout.setVisibility(View.VISIBLE);
                } else {
                    online_btn_layout.setVisibility(View.GONE);
                }
                onlineAdapter.notifyDataSetChanged();

            }

        } catch (Exception e) {
            if (onlineUserList.size() == 0) {
                online_btn_layout.setVisibility(View.VISIBLE);
                no_online.setVisibility(View.VISIBLE);
            } else {
                online_btn_layout.setVisibility(View.GONE);
                no_online.setVisibility(View.GONE);
            }
        }

        if (onlineUserList.size() == 0)
            no_online.setVisibility(View.VISIBLE);
        else no_online.setVisibility(View.GONE);
        // Reached after both the normal and the exception path, so every online load ends with the
        // spinner stopped.
        swipeRefreshLayout.setRefreshing(false);


    }

    /**
     * Holds one user until a second arrives, then appends the pair and returns null. With users A,
     * B, C in turn it returns A, appends [A,B] and returns null, then returns C.
     */
    private OnlineUserModel addToPair(OnlineUserModel pendingUser, OnlineUserModel onlineUserModel) {
        if (pendingUser == null)
            return onlineUserModel;
        onlineUserList.add(new OnlineUserModel[]{pendingUser, onlineUserModel});
        return null;
    }

    /**
     * Takes a label for a timing point; the body is empty, so each call has no effect.
     */
    public static void logTime(String action) {
    }

}
