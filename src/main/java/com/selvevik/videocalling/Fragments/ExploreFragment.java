/*
 * Shows a discover screen with a horizontal strip of past call matches and a vertical list of
 * online users, plus search, pull-to-refresh and per-user actions. Online users arrive over the
 * shared Socket.IO socket as a JSON reply, which updateOnlineUsers parses, filters and pushes into
 * the adapter's list. Call history comes from an HTTP request whose reply returns through
 * getWebResponse to addHistoryToList. onCreateView creates the Session used by the adapter and the
 * click throttle, and onViewCreated wires the views and ends with initSocket, which may register
 * socket listeners and start both loads. Calls go through startCall, which stores the target user
 * in fragment fields that check_call_gems and the coin popup read later.
 */
package com.selvevik.videocalling.Fragments;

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
import androidx.annotation.Nullable;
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
import com.selvevik.videocalling.adapter.OnlineUsersAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.HistoryModel;
import com.selvevik.videocalling.model.OnlineUserModel;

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
 * Implements Result so that the HTTP request started in getHistory can deliver its reply to
 * getWebResponse on this fragment.
 */
public class  ExploreFragment extends Fragment implements Result {

    /**
     * online_rv gets a one-column vertical grid and history_rv a horizontal linear layout, both
     * set up in onViewCreated.
     */
    RecyclerView online_rv, history_rv;

    /**
     * Built over historyModelList, so clearing or filling that list in addHistoryToList changes
     * what the adapter shows once it is notified.
     */
    private HistoryAdapterDiscover historyAdapter;

    /**
     * Built over onlineUserList, so updateOnlineUsers changes the shown rows by mutating that list
     * in place and then notifying the adapter.
     */
    private OnlineUsersAdapter onlineAdapter;
    /**
     * Empty-state labels, made visible whenever the matching list holds zero entries after a load
     * or a filter.
     */
    private TextView no_calls, no_online;
    private ImageView search;
    /**
     * Shortcut shown when four or fewer online users are listed; tapping it moves the main pager
     * to page 4.
     */
    private View online_btn_layout;
    private Session session;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Taken from the application-wide holder in initSocket; it stays null until then, and every
     * emit or listener call depends on it.
     */
    private Socket mSocket = null;
    /**
     * Raw JSON text of the last online-users reply, kept so search typing can re-filter it locally
     * without another socket request.
     */
    String online_users = null;

    /*
     *Main list for both history and online users
     */
    private List<Object> historyModelList = new ArrayList<>();
    /**
     * Rows for online_rv; updateOnlineUsers clears and refills this exact instance, because the
     * adapter holds the same reference.
     */
    private List<OnlineUserModel> onlineUserList = new ArrayList<>();
    /**
     * After a history load this names the same list object as historyModelList, not a copy, so
     * both always hold the same entries.
     */
    private List<Object> historyModelListfinal = new ArrayList<>();
    /**
     * After an online-users load this names the same object as onlineUserList, so a later clear()
     * on one empties the other as well.
     */
    private List<OnlineUserModel> onlineUserListfinal = new ArrayList<>();

    /**
     * Kept as a field so that the close and use click handlers created in use_call_gems_popup can
     * dismiss the window they belong to.
     */
    private PopupWindow popup_use_gems;

    EditText search_et;
    /**
     * Target of the pending call, written by both startCall overloads and read afterwards by
     * check_call_gems and the popup's use button, so whichever call was prepared last wins.
     */
    String otherUserId_;
    String userName;
    String name;
    String profileImage_url;
    String country;

    /**
     * Runs after onViewCreated, so the socket is set by then; it re-requests the online list each
     * time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        getOnlineUsers();
    }

    /**
     * Hides the search field and turns the icon back into a search button
     */
    private void searchClick() {
        search_et.setVisibility(View.GONE);
        search_et.setText("");
        FragmentActivity activity = getActivity();
        if(activity != null){
            search.setImageDrawable(ContextCompat.getDrawable(activity, android.R.drawable.ic_menu_search));
            Utils.hideSoftKeyboard(activity);
        }
        search.setBackgroundColor(Color.TRANSPARENT);
        search.setOnClickListener(v -> delClick());
    }

    /**
     * Detaches both socket listeners before teardown so that the application-wide socket keeps no
     * reference to this fragment; removeEvents swallows any failure, such as a null socket.
     */
    @Override
    public void onDestroy() {
        removeEvents();
        super.onDestroy();
    }

    /**
     * Logs the navigation event on every start, not just the first, so returning to this screen
     * counts again.
     */
    @Override
    public void onStart() {
        super.onStart();

        Bundle bundle = new Bundle();
        bundle.putString("Navi_Click", "Discover Users");
        AnalyticsManager.logEvent("Home_Click_Navi", bundle);
        AnalyticsManager.logCleverTapEvent("Home_Click_Navi", bundle);
    }

    /**
     * Starts at construction time, so a tap that comes within the delay after the fragment is
     * created is also rejected.
     */
    long lastClick = System.currentTimeMillis();

    /**
     * Opens the search field, focuses it and shows the keyboard. It swaps the icon to a cross
     * whose next tap runs searchClick, so the two methods toggle each other through the same
     * ImageView.
     */
    private void delClick() {
        search_et.setVisibility(View.VISIBLE);
        search_et.setText("");
        Utils.showSoftKeyboard(requireActivity());
        search_et.requestFocus();
        search_et.performClick();

        search.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.cross_icon_min));
        search.setBackgroundColor(Color.WHITE);
        search.setOnClickListener(v -> searchClick());
    }

    /**
     * Requests the online users over the socket
     */
    private void getOnlineUsers() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            try {
                swipeRefreshLayout.setRefreshing(true);
                JSONObject obj = new JSONObject();
                JSONObject newObj = new JSONObject();
                newObj.put("limit", 50);
                newObj.put("skip", 0);
                obj.put("body", newObj);

                mSocket.emit("get_online_users", obj, (Ack) args -> activity.runOnUiThread(() -> {
                    // Passes a null search, so the fresh reply is shown unfiltered even if text is
                    // still in the search field.
                    updateOnlineUsers(args[0].toString(), null);
                }));
            } catch (Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                Log.d("aishik", "getOnlineUsers: " + e.getLocalizedMessage());
            }
        }
    }

    // Ignores clicks that come faster than the configured delay
    private boolean lastClickCheck() {
        // lastClick is updated even when the tap is rejected, so rapid taps keep pushing the
        // window forward. With a 500 ms delay, taps at 0, 300 and 600 ms give true, false, false,
        // because each gap is only 300 ms, and a tap at 1200 ms gives true.
        boolean check = System.currentTimeMillis() - lastClick > session.getClickCheckDelay();
        lastClick = System.currentTimeMillis();
        return check;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Depends on session from onCreateView, which the adapter constructor and lastClickCheck
        // both read.
        super.onViewCreated(view, savedInstanceState);

        online_rv = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.online_rv);
        swipeRefreshLayout = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.swipe_explore);
        online_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh only while the list is scrolled to the top
                int topRowVerticalPosition =
                        recyclerView.getChildCount() == 0 ? 0 :
                                recyclerView.getChildAt(0).getTop();
                // getTop of the first attached child is negative once it has scrolled partly off
                // the top, which turns pull-to-refresh off so the upward drag scrolls the list
                // instead; an empty list counts as at the top.
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        no_calls = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.no_recent_calls_tv);
        no_online = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.no_active_users_tv);
        online_btn_layout = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.online_btn_layout);
        online_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.viewPager.setCurrentItem(4);
            }
        });
        history_rv = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.history_rv);
        search = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.search_icon);
        search_et = view.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.search_et);

        search.setOnClickListener(v -> delClick());

        // History taps go straight to the HistoryModel overload of startCall, which does its own
        // click throttling and connectivity check.
        historyAdapter = new HistoryAdapterDiscover(historyModelList, getActivity(), model -> startCall(model));

        /*
         * Click Listener
         */

        onlineAdapter = new OnlineUsersAdapter(onlineUserList, getActivity(), new OnlineUsersAdapter.onItemClickListener() {
            @Override
            public void onClick(OnlineUserModel model) {

                // Opens the other user's profile with the fields of the tapped row. Any exception
                // while building that intent falls back to ProfileOtherUnknown, which gets only
                // the id.
                if(lastClickCheck()) {
                    Log.d("aishik", "onClick: ONCLICK");
                    Bundle bundle = new Bundle();
                    Log.d("aishik", "onClick: " + session.get_friendlist() + " " + model.get_id());
                    try {
                        Intent intent = new Intent(getActivity(), ProfileOtherNew.class);
                        intent.putExtra("id", model.get_id());
                        intent.putExtra("name", model.getName());
                        intent.putExtra("username", model.getUserName());
                        // The love extra is the sum of both counters as text, so love 3 and
                        // superLove 2 give "5"; updateOnlineUsers drops rows whose superLove is
                        // null before they get here.
                        intent.putExtra("love", ""+(model.getLove()+model.getSuperLove()));
                        intent.putExtra("country", model.getCountry());
                        Log.d("aishik", "onClick: "+model.getProfileId());
                        // String concatenation turns a null profile id into the text "null" rather
                        // than leaving the extra out.
                        intent.putExtra("pid", ""+model.getProfileId());
                        if (model.getProfileImage() != null) {
                            String p_image = model.getProfileImage().getUrl();
                            if (p_image != null) {
                                intent.putExtra("profileImage", p_image);
                            }
                        }
                        intent.putExtra("bio", model.getBio());
                        intent.putExtra("friendStatus", model.getFriendStatus());
                        startActivity(intent);
                        // The same bundle is logged twice: the first event carries only the id and
                        // name, and the second carries those plus the three keys added after it.
                        bundle.putString("otherUserId", model.get_id());
                        bundle.putString("otherUserName", model.getName());

                        AnalyticsManager.logCleverTapEvent("historyClicked", bundle);

                        bundle.putString("clickedOn", "Name");
                        bundle.putString("section", "online on Solbenex");
                        bundle.putString("Hostname", model.getName());

                        AnalyticsManager.logCleverTapEvent("explorePage", bundle);
                    } catch (Exception e) {
                        Intent intent = new Intent(getActivity(), ProfileOtherUnknown.class);
                        intent.putExtra("id", model.get_id());
                        startActivity(intent);

                        bundle.putString("clickedOn", "OnlineUser");
                        bundle.putString("otherUserId", model.get_id());

                        AnalyticsManager.logCleverTapEvent("explorePage", bundle);
                    }
                }
            }

            @Override
            public void addFriend(OnlineUserModel model) {

                // The request needs a tap past the throttle, a network connection and a socket. It
                // is skipped for users whose friendStatus is approved or pending
                // (case-insensitive), and the server's answer comes back through the request_sent
                // listener.
                if(lastClickCheck()) {
                    if(NetworkUtils.getInstance(getActivity()).isConnectedToInternet()) {
                        if(mSocket != null) {
                            try {
                                if(model.getFriendStatus().equalsIgnoreCase("approved")) {
                                    Utils.showToast(getActivity(), "You are already Friends");
                                } else if(model.getFriendStatus().equalsIgnoreCase("pending")) {
                                    Utils.showToast(getActivity(), "Friend Request Pending");
                                } else {

                                    JSONObject js = new JSONObject();
                                    JSONObject order = new JSONObject();
                                    order.put("receiver", model.get_id());
                                    // The userName key carries the display name from getName, not
                                    // getUserName.
                                    order.put("userName", model.getName());

                                    Bundle bundle = new Bundle();
                                    bundle.putString("clickedOn", "addFriend");
                                    bundle.putString("otherUserId", model.get_id());

                                    AnalyticsManager.logCleverTapEvent("explorePage", bundle);

                                    js.put("body", order);
                                    mSocket.emit("send_friend_request", js);
                                }
                            } catch (Exception e) {
                                Log.d("aishik", "addFriend: "+e.getLocalizedMessage());
                            }
                        } else {
                            // A null socket is reported to the user with the same no-internet
                            // message as a missing connection.
                            Utils.showToast(getContext(), getResources().getString(R.string.no_internet));
                        }
                    } else {
                        Utils.showToast(getContext(), getResources().getString(R.string.no_internet));
                    }
                }
            }

            @Override
            public void message(OnlineUserModel model) {

                // Opens a chat flagged as history. Unlike the profile intent, the love extra here
                // is only the love counter, without superLove added.
                if(lastClickCheck()) {
                    String otherUserId = model.get_id();
                    String otherUserName = model.getName();
                    String otherProfileImage = model.getProfileImage() != null ? model.getProfileImage().getUrl() : null;
                    String otherLove = "" + model.getLove();
                    String otherCountry = model.getCountry();

                    Intent intent = new Intent(getActivity(), MessageView.class);
                    intent.putExtra("is_history", true);
                    intent.putExtra("id", otherUserId);
                    intent.putExtra("name", otherUserName);
                    intent.putExtra("profileImage", otherProfileImage);
                    intent.putExtra("country", otherCountry);
                    intent.putExtra("love", otherLove);

                    Bundle bundle = new Bundle();
                    bundle.putString("clickedOn", "message");
                    bundle.putString("section", "discover");
                    bundle.putString("otherUserId", model.get_id());

                    AnalyticsManager.logCleverTapEvent("explorePage", bundle);

                    startActivity(intent);
                }
            }

            @Override
            public void call(OnlineUserModel model) {

                Log.d("aishik", "call: CALL");

                Bundle bundle = new Bundle();
                bundle.putString("clickedOn", "video");
                bundle.putString("section", "discover");
                bundle.putString("otherUserId", model.get_id());

                AnalyticsManager.logCleverTapEvent("explorePage", bundle);
                startCall(model, "VIDEO");
            }

            // Same path as call except for the AUDIO call type passed to startCall.
            @Override
            public void callAudio(OnlineUserModel model) {

                Log.d("aishik", "call: CALL");

                Bundle bundle = new Bundle();
                bundle.putString("clickedOn", "audio");
                bundle.putString("section", "discover");
                bundle.putString("otherUserId", model.get_id());

                AnalyticsManager.logCleverTapEvent("explorePage", bundle);
                startCall(model, "AUDIO");
            }
        }, session.get_friendlist(),getLifecycle());

        history_rv.setAdapter(historyAdapter);
        online_rv.setAdapter(onlineAdapter);

        /*
         * Configuring Recycler View
         */
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        history_rv.setNestedScrollingEnabled(false);
        history_rv.setItemAnimator(new DefaultItemAnimator());
        history_rv.setLayoutManager(horizontalLayoutManager);

        // A grid with a span count of 1 lays out rows like a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);
        online_rv.setNestedScrollingEnabled(false);
        online_rv.setItemAnimator(new DefaultItemAnimator());
        online_rv.setLayoutManager(gridLayoutManager);

        // Each onViewCreated adds another listener to the static pager. Selecting page 2
        // re-registers the socket listeners and reloads both lists.
        MainActivity.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page index 2 is taken to be this fragment's position in the main pager.
                if (i == 2) {
                    startSocketEvents();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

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
                // Non-empty text with a cached reply is filtered locally. With no cache yet, or
                // when the field is cleared, the cache is shown unfiltered and a fresh request
                // goes out.
                String text = s.toString();
                if (!text.equalsIgnoreCase("")) {
                    if (online_users != null) {
                        updateOnlineUsers(online_users, text);
                    } else {
                        updateOnlineUsers(online_users, "");
                        getOnlineUsers();
                    }
                } else {
                    updateOnlineUsers(online_users, "");
                    getOnlineUsers();
                }
            }
        });

        // Runs last so that swipeRefreshLayout, both adapters and the empty-state views exist
        // before startSocketEvents may use them.
        initSocket();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Session is created here rather than in onViewCreated, because onViewCreated reads it
        // while building the online adapter.
        session = new Session(getContext());
        return inflater.inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.fragment_discover_users, null);
    }



    /**
     * Copies the history entry into the shared call-target fields and starts a VIDEO call tagged
     * with the History page. Tapping while offline only shows a toast.
     */
    private void startCall(HistoryModel model) {

        if(lastClickCheck()) {
            if(NetworkUtils.getInstance(getActivity()).isConnectedToInternet()) {
                // Prepare the Call Information
                otherUserId_ = model.getId();
                userName = model.getUserName();
                name = model.getName();
                profileImage_url = model.getProfileImage();
                country = model.getCountry();

                Bundle bundle = new Bundle();
                bundle.putString("clickedOn", "video");
                bundle.putString("section", "history");
                bundle.putString("otherUserId", otherUserId_);
                AnalyticsManager.logCleverTapEvent("explorePage", bundle);
                Log.d("aishik", "startCall: aa");
                check_call_gems("History", "VIDEO");
            } else {
                Utils.showToast(getContext(), getResources().getString(R.string.no_internet));
            }
        }
    }

    /*
     * Parses the online users response and refreshes online_rv, optionally filtered by name
     */
    private void updateOnlineUsers(String result, String search) {
        // Caching the raw text first means a later search re-filters this reply even if parsing it
        // fails now.
        online_users = result;
        try {
            // The list is cleared only for a messageCode of 200. Any other code leaves the
            // previous rows in place and skips the adapter notify, though the empty label and
            // spinner are still updated below.
            online_rv.removeAllViews();

            JSONObject jsonObject = new JSONObject(result);
            int messageCode = jsonObject.getInt("messageCode");
            if (messageCode == 200) {

                onlineUserList.clear();
                JSONArray onlineUser_array = new JSONArray(jsonObject.get("onlineUsers").toString());

                for (int i = 0; i < onlineUser_array.length(); i++) {
                    OnlineUserModel userModel = new Gson().fromJson(onlineUser_array.get(i).toString(), OnlineUserModel.class);
                    // Rows are kept only if the name is present and not blank, the id is not the
                    // logged-in user's own, and userName, friendStatus, superLove and country are
                    // all non-null.
                    if (userModel != null && userModel.getName() != null && !userModel.getName().trim().equals("") && !userModel.get_id().equals(session.getid()))
                        if (userModel.getName() != null && userModel.getUserName() != null && userModel.getFriendStatus() != null && userModel.getSuperLove() != null && userModel.getCountry() != null) {
                            if (search != null && !search.equalsIgnoreCase("")) {
                                // Matching is case-insensitive and runs both ways. Searching "ann"
                                // keeps "Anna" because the name contains the query, and searching
                                // "annabelle" also keeps "Anna" because the query contains the
                                // name.
                                if (search.toLowerCase().contains(userModel.getName().toLowerCase()) || userModel.getName().toLowerCase().contains(search.toLowerCase())) {
                                    onlineUserList.add(userModel);
                                }
                            } else {
                                onlineUserList.add(userModel);
                            }
                        }
                }
                if (onlineUserList.size() == 0) {
                    no_online.setVisibility(View.VISIBLE);
                } else {
                    no_online.setVisibility(View.GONE);
                }

                // From here both fields refer to one list object.
                onlineUserListfinal = onlineUserList;

                // With 3 matching users the shortcut button shows; with 5 it hides.
                if(onlineUserList.size() <= 4) {
                    online_btn_layout.setVisibility(View.VISIBLE);
                } else {
                    online_btn_layout.setVisibility(View.GONE);
                }
                onlineAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A reply that cannot be parsed leaves onlineUserList as it was, so visibility is
            // decided from the rows already on screen.
            if (onlineUserList.size() == 0) {
                online_btn_layout.setVisibility(View.VISIBLE);
                no_online.setVisibility(View.VISIBLE);
            } else {

                online_btn_layout.setVisibility(View.GONE);
                no_online.setVisibility(View.GONE);
            }
        }

        if (onlineUserList.size() == 0) {
            no_online.setVisibility(View.VISIBLE);
        } else {
            no_online.setVisibility(View.GONE);
        }


        // Every path through this method stops the spinner, including parse failures, which makes
        // it the completion point for both the socket and HTTP loads.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {
        switch (type) {
            case getCallHistory: {
                logTime("getcallHistory end");
                try {
                    addHistoryToList(new JSONObject(result));
                } catch (JSONException e) {
                    Log.d("aishik", "getWebResponse: "+e.getLocalizedMessage());
                }
                break;
            }
            case onlineUsers: {
                logTime("onlineUsers end");
                updateOnlineUsers(result, null);
                break;
            }
            case CheckCallGems:{
                try {
                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("messageCode").equals("200")){
                        use_call_gems_popup(jsonObject.getInt("rate"));
                    }else if (jsonObject.getString("messageCode").equals("202")){
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Starts fake_call_activity as the caller with the shared target fields, the page tag and the
     * call type. If that throws, it tries NewFriendAudioCallingActivity through
     * Utils.openCallActivityAfterCheck, which always passes VIDEO whatever callType was, and it
     * swallows a second failure.
     */
    private void check_call_gems(String page, String callType) {
        try {
            Intent in = new Intent(getActivity(), fake_call_activity.class);
            in.putExtra("isCaller", true);
            in.putExtra("otherUserName", userName);
            in.putExtra("otherName", name);
            in.putExtra("otherUserId", otherUserId_);
            in.putExtra("otherUserProfilePic", profileImage_url);
            in.putExtra("otherUserLocation", country);

            in.putExtra("page", page);
            in.putExtra("callType", callType);

            startActivity(in);
        } catch (Exception e) {
            try {
                Intent intentt = new Intent(getActivity(), NewFriendAudioCallingActivity.class);
                intentt.putExtra("isCaller", true);
                intentt.putExtra("otherUserName", userName);
                intentt.putExtra("otherUserId", otherUserId_);
                intentt.putExtra("otherUserProfilePic", profileImage_url);
                intentt.putExtra("otherUserLocation", country);
                Log.d("aishik", "onClick: h opencallactivity");
                Utils.openCallActivityAfterCheck(intentt, mSocket, otherUserId_, getActivity(), page, "VIDEO");
            } catch (Exception ex) {

            }
        }
    }



    /**
     * Its body is empty, so the start and end markers passed from the history and online loads
     * have no effect.
     */
    public static void logTime(String flag){

    }

    private void initSocket() {
        mSocket = SolbenexApplication.getmSocket();
        // The application-wide socket is reused when it is connected. Only a new or reconnected
        // socket gets listeners and the first loads here. Otherwise they wait for page 2 to be
        // selected.
        if (mSocket == null || !mSocket.connected()) {
            // The class's simple name is passed along with the session token when the application
            // rebuilds the socket.
            SolbenexApplication.initSocket(session.gettoken(), this.getClass().getSimpleName());
            mSocket = SolbenexApplication.getmSocket();
            startSocketEvents();
        }
    }


    /**
     * Builds a focusable popup that ignores outside touches and dims the window to 0.7 while it is
     * open. The dismiss listener clears the dim, so both the close and the use buttons restore the
     * screen by dismissing. A rate of 10 shows "You will be charged 10 coins per-minute."
     */
    public void use_call_gems_popup(int rate){
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getLayoutInflater();
        View popupView = layoutInflater.inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.popup_use_gems, null, false);
        popup_use_gems = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup_use_gems.setTouchable(true);
        popup_use_gems.setFocusable(true);
        popup_use_gems.setOutsideTouchable(false);

        TextView close = popupView.findViewById(R.id.close);
        TextView use = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.use);
        TextView coins = popupView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.coins);

        coins.setText("You will be charged "+rate+" coins per-minute.");

        // Needs an attached activity; getActivity is used here without a null check.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();
        Utils.applyDim(rootView, (float) 0.7);

        popup_use_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(rootView);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_use_gems.dismiss();
            }
        });
        // Dismisses first, then hands the call to Utils.openCallActivityAfterCheck with the target
        // fields as they stand when the button is tapped, tagged with the Explore page and VIDEO.
        use.setOnClickListener(v -> {
            popup_use_gems.dismiss();
            Intent intent = new Intent(getActivity(), NewFriendAudioCallingActivity.class);
            intent.putExtra("isCaller", true);
            intent.putExtra("otherUserName", userName);
            intent.putExtra("otherUserId", otherUserId_);
            intent.putExtra("otherUserProfilePic", profileImage_url);
            intent.putExtra("otherUserLocation", country);
            Log.d("solbenex_log", "startCallSocket: "+userName+" "+otherUserId_+" "+profileImage_url+" "+country);
            Utils.openCallActivityAfterCheck(intent, mSocket, otherUserId_, getActivity(), "Explore", "VIDEO");
        });

        popup_use_gems.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }


    /**
     * Works like the HistoryModel overload, but the profile image is read from the nested image
     * object, with a null url if that object is missing. The call type chosen by the row button is
     * passed through, and the page tag is Online_users.
     */
    private void startCall(OnlineUserModel model, String callType) {

        if(lastClickCheck()) {
            if(NetworkUtils.getInstance(getActivity()).isConnectedToInternet()) {
                // Prepare the Call Information
                userName = model.getUserName();
                name = model.getName();
                otherUserId_ = model.get_id();
                profileImage_url = model.getProfileImage() != null ? model.getProfileImage().getUrl() : null;
                country = model.getCountry();

                Bundle bundle = new Bundle();
                bundle.putString("clickedOn", "call");
                bundle.putString("otherUserId", otherUserId_);

                AnalyticsManager.logCleverTapEvent("explorePage", bundle);
                Log.d("aishik", "startCall: bb");
                check_call_gems("Online_users", callType);
            } else {
                Utils.showToast(getContext(), getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Socket Events
     */

    private void startSocketEvents(){
        // Removing the listeners first keeps repeated calls, from page selection or a reconnect,
        // from registering the same handler twice. The refresh listener set below replaces the
        // earlier one rather than adding another.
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

    private void removeEvents(){
        try {
            mSocket.off("server_error", error_event);
            mSocket.off("request_sent", friend_request_sent);
        }catch (Exception e){

        }
    }


    /**
     * Stored in a final field so that removeEvents passes the very instance registered in
     * startSocketEvents; socket off() only detaches a listener given by that same reference.
     */
    private final Emitter.Listener friend_request_sent = args -> {
        requireActivity().runOnUiThread(() -> {
            try {
                JSONObject obj = new JSONObject();
                JSONObject msg = new JSONObject();

                obj = (JSONObject) args[0];
                msg = obj.getJSONObject("data");

                Utils.hideLoading();

                // Codes are matched with contains, in this order. A 200 shows a toast and reloads
                // the online list so the row's friend status updates, and a 401 marks the session
                // logged out and signs the user out.
                if (msg.getString("messageCode").contains("301")){
                    Log.d("aishik", "doInBackground: BBBB");
                    Utils.showShortTimeToast(requireActivity(), "Some Error Occured");
                }else if (msg.getString("messageCode").contains("200")){
                    Utils.showShortTimeToast(requireActivity(), "Friend Request Sent");
                    getOnlineUsers();
                }else if (msg.getString("messageCode").contains("302")) {
                    Utils.showShortTimeToast(requireActivity(), "Friend request already sent.");
                } else if (msg.getString("messageCode").contains("304")) {
                    Utils.showShortTimeToast(requireActivity(), "User already added as friend.");
                } else if (msg.getString("messageCode").contains("401")) {
                    Utils.showShortTimeToast(requireActivity(), getResources().getString(R.string.session_expired));
                    session.setIsLoggedIn(false);
                    Utils.signOut(requireActivity());
                }else{
                    Utils.showShortTimeToast(requireActivity(), getResources().getString(R.string.something_wrong));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    };

    /**
     * Handles server_error by searching the text form of all arguments, case-insensitively, for
     * the already-friends message. Other server errors produce nothing, and a detached fragment
     * skips the event through the getActivity null check.
     */
    Emitter.Listener error_event = args -> {
        FragmentActivity activity = getActivity();
        if(activity != null) {
            activity.runOnUiThread(() -> {
                if (Arrays.toString(args).toLowerCase().contains("Cannot send a friend request to a friend".toLowerCase())) {
                    Utils.showToast(requireActivity(), "You Are already friends");
                }

            });
        }
    };

    /**
     * Issues an HTTP request to the matches endpoint with the session token. The reply reaches
     * getWebResponse as getCallHistory because this fragment is passed as the Result.
     */
    public void getHistory() {
        if (NetworkUtils.getInstance(getActivity()).isConnectedToInternet()) {
            try {
                swipeRefreshLayout.setRefreshing(true);
                JSONObject js = new JSONObject();
                JSONObject order = new JSONObject();
                js.put("body", order);

                GET_TOKEN mGetToken = new GET_TOKEN(getContext(), URI.www + "api/matches", ralneRex.WebResources.Utils.TYPE.getCallHistory, this, session.gettoken());
                logTime("getCallHistory start");
                ralneRex.WebResources.Utils.executeAPI(mGetToken);
            } catch (Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(requireActivity(), "Error Occurred", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // When offline the spinner is never started, so nothing here needs to stop it.
            Utils.showToast(getContext(), getResources().getString(R.string.no_internet));
        }
    }

    private void addHistoryToList(JSONObject jsonObject) {
        try {
            // The list is cleared before the code is checked, so a non-200 reply or an early
            // failure leaves the history strip empty.
            history_rv.removeAllViews();
            historyModelList.clear();
            if (jsonObject.getString("messageCode").equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("userHistory");
                int count = jsonArray.length();
                for (int i = 0; i < jsonArray.length(); i++) {
                    HistoryModel filipList = new HistoryModel();
                    JSONObject object = jsonArray.getJSONObject(i);
                    JSONObject user1 = new JSONObject(object.getString("userOne"));
                    JSONObject user2 = new JSONObject(object.getString("userTwo"));


                    // Each match has two participants, and the one whose userName differs from the
                    // logged-in user's becomes the entry. With userOne "u1" as self and userTwo
                    // "u2", the row shows u2; a match where both names equal the user's own is
                    // skipped.
                    if (!user1.getString("userName").equals(session.getusername())) {
                        filipList.setName(user1.getString("name"));
                        filipList.setHistory_id(object.getString("_id"));
                        filipList.setMatchedAt(object.getString("matchedAt"));
                        filipList.setLove(user1.getString("love"));
                        filipList.setUserName(user1.getString("userName"));
                        filipList.setCountry(user1.getString("country"));
                        filipList.setId(user1.getString("_id"));
                        // A missing or malformed profile image only leaves the image unset; the
                        // entry is still added.
                        try {
                            JSONObject profileImage = new JSONObject(user1.getString("profileImage"));
                            filipList.setProfileImage(profileImage.getString("url"));
                        } catch (Exception e) {
                            Log.d("aishik", "addHistoryToList: cc "+e.getLocalizedMessage());
                        }
                        historyModelList.add(filipList);
                    } else if (!user2.getString("userName").equals(session.getusername())) {
                        // A missing required field on either participant throws to the outer
                        // catch. The loop then stops, keeping the entries added so far, without an
                        // adapter notify.
                        filipList.setName(user2.getString("name"));
                        filipList.setHistory_id(object.getString("_id"));
                        filipList.setMatchedAt(object.getString("matchedAt"));
                        filipList.setLove(user2.getString("love"));
                        filipList.setUserName(user2.getString("userName"));
                        filipList.setCountry(user2.getString("country"));
                        filipList.setId(user2.getString("_id"));
                        try {
                            JSONObject profileImage = new JSONObject(user2.getString("profileImage"));
                            filipList.setProfileImage(profileImage.getString("url"));
                        } catch (Exception e) {
                            Log.d("aishik", "addHistoryToList: bb "+e.getLocalizedMessage());
                        }

                        historyModelList.add(filipList);
                    }
                }

                Log.e("history_count", String.valueOf(count));

            } else if (jsonObject.getString("messageCode").contains("401")) {
                Toast.makeText(getActivity(), "Session Expired,Login again.", Toast.LENGTH_LONG).show();
                session.setIsLoggedIn(false);
                Utils.signOut(getActivity());
            }
            if (historyModelList.size() == 0) {
                no_calls.setVisibility(View.VISIBLE);
            } else {
                no_calls.setVisibility(View.GONE);
            }

            // Both history fields now refer to the same list, and the adapter is told its data
            // changed only on this successful path.
            historyModelListfinal = historyModelList;
            historyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            if (historyModelList.size() == 0) {
                no_calls.setVisibility(View.VISIBLE);
            } else {
                no_calls.setVisibility(View.GONE);
            }
        }

        // Repeated after the try so that the empty-state label matches the list however the block
        // above ended.
        if (historyModelList.size() == 0) {
            no_calls.setVisibility(View.VISIBLE);
        } else {
            no_calls.setVisibility(View.GONE);
        }
    }


}
