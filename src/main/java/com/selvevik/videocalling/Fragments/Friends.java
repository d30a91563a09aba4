/*
 * Shows the signed-in user's friends and pending friend requests as two collapsible lists, with a
 * search box, pull-to-refresh and a native ad. Data comes over a shared Socket.IO socket:
 * getFriendList and getFriendRequestList emit requests with acknowledgements, and each reply is
 * kept as raw JSON in friendresult or friendReqResult and parsed by loadFriends or
 * loadFriendRequests on the UI thread. Search never goes back to the server; it re-parses those
 * cached strings with the query as a filter. Socket listeners are attached by initSocket in
 * onCreateView and onResume and detached in onPause, while the pager listener lives from
 * onViewCreated to onDestroyView.
 */
package com.selvevik.videocalling.Fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.Utils;
import com.privario.SolbenexApplication;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.selvevik.videocalling.activities.AddFriends;
import com.selvevik.videocalling.activities.FriendRequests;
import com.selvevik.videocalling.activities.MainActivity;
import com.selvevik.videocalling.activities.MessageView;
import com.selvevik.videocalling.activities.ProfileOther;
import com.selvevik.videocalling.activities.ProfileOtherUnknown;
import com.selvevik.videocalling.activities.ProfileOwn;
import com.selvevik.videocalling.activities.Setting;
import com.selvevik.videocalling.activities.SignUpProfileNew;
import com.selvevik.videocalling.adapter.FriendAdapter;
import com.selvevik.videocalling.adapter.FriendRequestAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.FriendModel;
import com.selvevik.videocalling.model.FriendRequestModel;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.Result;

public class Friends extends Fragment implements Result {
    public MainActivity mainActivity = new MainActivity();
    /**
     * Overwritten in loadFriends as a quarter of the friend count, rounded down by integer
     * division: 10 friends give 2, 3 friends give 0.
     */
    public int NUMBER_OF_ADS = 3;

    String TAG = "FriendsDebug";
    /**
     * Backing list handed to FriendRequestAdapter; loadFriendRequests clears and refills this same
     * object, so the adapter sees the new rows when notifyDataSetChanged is called.
     */
    private List<FriendRequestModel> friendRequestModelList = new ArrayList<>();
    /**
     * Backing list of FriendAdapter, typed Object but filled only with FriendModel entries by
     * loadFriends and filter; updateFriendsADapter casts every element, so any other type would
     * throw during the sort.
     */
    private List<Object> friendModelList = new ArrayList<>();
    /**
     * IDs of the friends currently shown after the query filter, rebuilt in step with
     * friendModelList by loadFriends.
     */
    private List<String> friendlist = new ArrayList<>();
    private ViewGroup root;
    private SearchView search;
    private TextView name, allFriendRequest;
    private ImageView profile_image;
    /**
     * Total pending requests in the last request reply, including entries hidden by the query or
     * by the own-username check; loadFriends reads it to decide whether to show the empty-state
     * layout.
     */
    private int frnd_reqst_count = 0;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private RelativeLayout layout_empty;
    private FriendRequestAdapter friendRequestAdapter;
    private FriendAdapter friendAdapter;
    private SwipeRefreshLayout layout_refresh;
    private JSONArray flist = new JSONArray();
    /**
     * Raw JSON of the last friends reply. It stays null until the first ack arrives, and while it
     * is null the search box has no effect on the friend list. friendReqResult follows the same
     * pattern for requests.
     */
    String friendresult = null;
    int tried = 0;
    String friendReqResult = null;

    /**
     * Static, so these refer to the views of the most recently created instance of this fragment.
     */
    public static RecyclerView recycler_friend, recycler_friend_request;
    public static ViewPager viewPager;
    private RelativeLayout layout_friend_request, layout_friend;
    private ralneRex.Session session;
    private TextView friend_request_count;
    private TextView friend_count;
    private AdLoader adLoader;
    private Socket mSocket;
    /**
     * Kept so onDestroyView can remove exactly the instance that onViewCreated added.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Emitter.Listener onUpdateFriendRequest = args -> {

    };

    /**
     * Parsing the payload acts as a gate: a payload that is not a JSON object throws and skips the
     * refresh. On success both lists are refetched through the UI thread, because this listener
     * runs on the socket's thread.
     */
    private final Emitter.Listener onRequestUpdated = args -> {
        try {
            JSONObject jsonObject = new JSONObject(args[0].toString());
            Utils.runOnUiThread(() -> {
                getFriendList();
                getFriendRequestList();
            });
        } catch (Exception e) {
            Log.d("FriendsDebug", "call: d " + e.getLocalizedMessage());
        }
    };

    /**
     * Only logs; the friend list itself is delivered through the ack passed in getFriendList.
     */
    private final Emitter.Listener onGetFriends = args -> {
        Log.d(TAG, "call: a " + Arrays.toString(args));
    };

    /**
     * Only the "already approved" server error is acted on, matched case-insensitively anywhere in
     * the joined arguments. The lists are then refetched so an accepted request moves from the
     * request list into the friend list.
     */
    private final Emitter.Listener onServerError = args -> {
        String s = "" + Arrays.toString(args);
        if (s.toLowerCase().contains("Friend request already approved".toLowerCase())) {
            Utils.runOnUiThread(() -> {
                getFriendList();
                getFriendRequestList();
            });
        }

    };

    /**
     * Runs on the socket thread, which works because getFriendRequestList only emits and hands its
     * result to the UI thread from inside the ack.
     */
    private final Emitter.Listener onRequestRecieved = args -> {
        Log.d("FriendsDebug", "call: BB");
        getFriendRequestList();
    };

    /**
     * Detaches only this fragment's listener instances and leaves any other listeners on the
     * shared socket in place. initSocket calls it before attaching, so repeated onResume calls
     * never register the same handler twice.
     */
    private void removeSocketListeners() {
        if (mSocket == null) return;
        mSocket.off("update_friend_request", onUpdateFriendRequest);
        mSocket.off("request_updated", onRequestUpdated);
        mSocket.off("get_friends", onGetFriends);
        mSocket.off("server_error", onServerError);
        mSocket.off("request_recieved", onRequestRecieved);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Refetches both lists every time the activity's pager settles on position 1.
                if (position == 1) {
                    getFriendList();
                    getFriendRequestList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // Registered on MainActivity's static pager, so it has to be removed in onDestroyView;
        // otherwise a destroyed view would keep receiving page changes and triggering refetches.
        MainActivity.viewPager.addOnPageChangeListener(pageChangeListener);

        // Tapping the requests header shows or hides the request list. Tapping the friends header
        // does the same for the friend list through hideFRNDS, which toggles despite its name.
        layout_friend_request.setOnClickListener(view1 -> {
            toggleREQS();
        });
        layout_friend.setOnClickListener(v -> {
            hideFRNDS();
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("Friends", "Resumed");
        // Registers the hosting activity with the application class and builds a fresh Session, so
        // the name and photo are reread from stored session data each time the fragment returns to
        // the foreground.
        SolbenexApplication.setActivity(getActivity());
        session = new ralneRex.Session(getActivity());
        name.setText(session.getname());

        // Glide errors, such as calling it with an activity that is no longer usable, are caught
        // and printed so that initSocket below still runs.
        try {
            Glide.with(getActivity()).load(session.getprofileimage()).into(profile_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initSocket();
    }


    private void initSocket() {
        mSocket = SolbenexApplication.getmSocket();
        // Asks SolbenexApplication to rebuild the shared socket when it is missing or disconnected,
        // then rereads it.
        if (mSocket == null || !mSocket.connected()) {
            SolbenexApplication.initSocket(session.gettoken(), this.getClass().getSimpleName());
            mSocket = SolbenexApplication.getmSocket();
        }
        if (mSocket != null) {
            // connect() returns without waiting, so a socket rebuilt just above may not be
            // connected yet, and the fetch at the end of this method is then skipped. The
            // listeners are attached anyway, so later server events still reach this fragment.
            mSocket.connect();
            removeSocketListeners();
            mSocket.on("update_friend_request", onUpdateFriendRequest);

            mSocket.on("request_updated", onRequestUpdated);

            mSocket.on("get_friends", onGetFriends);

            mSocket.on("server_error", onServerError);

            try {
                mSocket.on("request_recieved", onRequestRecieved);
            } catch (Exception e) {
                Log.e(TAG, "initSocket: 1 " + e.getLocalizedMessage());
            }

        }
        // Fetches only over an already connected socket. getFriendList also refuses a disconnected
        // socket, but getFriendRequestList checks only for null.
        if (mSocket != null) {
            if (mSocket.connected()) {
                getFriendList();
                getFriendRequestList();
            }
        }
    }

    /**
     * Narrows the list to entries from perm_list whose username matches text, then re-sorts. text
     * itself is not lowercased: "ann" keeps "Joanna" because "joanna" contains "ann", but "Ann"
     * drops it. The reverse check keeps "joe" for text "hi joe".
     */
    void filter(String text) {
        List<Object> temp = new ArrayList<>();
        Log.d("FriendsDebug", "filter: " + perm_list.size());
        for (int i = 0; i < perm_list.size(); i++) {
            FriendModel friend = (FriendModel) perm_list.get(i);
            String username = friend.getUsername();
            Log.d("FriendsDebug", "filter: " + username + " " + text);
            if (username.toLowerCase().contains(text) || text.toLowerCase().contains(username)) {
                Log.d("FriendsDebug", "filter: add");
                temp.add(friend);
            }
        }
        // After this assignment friendModelList is a new list object, no longer one that perm_list
        // may share; loadFriends later clears and refills this new object.
        friendModelList = temp;
        friendAdapter.updateList(temp);
        updateFriendsADapter();
    }

    /**
     * Flips the request list between VISIBLE and GONE; any other state, such as INVISIBLE, becomes
     * VISIBLE.
     */
    private void toggleREQS() {
        if (recycler_friend_request.getVisibility() == View.VISIBLE) {
            recycler_friend_request.setVisibility(View.GONE);
        } else {
            recycler_friend_request.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by loadFriendRequests when no request survives filtering, so an empty request list
     * takes no space.
     */
    private void hideREQS() {
        recycler_friend_request.setVisibility(View.GONE);
    }

    private void hideFRNDS() {
        if (recycler_friend.getVisibility() == View.VISIBLE) {
            recycler_friend.setVisibility(View.GONE);
        } else {
            recycler_friend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_friends, null);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        root = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();
        search = view.findViewById(R.id.search);
        TextView settings = view.findViewById(com.solbenex.audioCallModule.R.id.settings);
        TextView add_friend = view.findViewById(R.id.add_friend);

        name = view.findViewById(R.id.name);
        friend_request_count = view.findViewById(R.id.friend_request_count);
        FrameLayout ads = view.findViewById(com.RalneRex.R.id.ad_frame);
        Discover.loadNativeAd(ads, getActivity(), getString(com.RalneRex.R.string.native_friends_ad_id), 0, getLifecycle());
        friend_count = view.findViewById(R.id.friend_count);

        allFriendRequest = view.findViewById(R.id.allFriendRequest);
        recycler_friend_request = view.findViewById(R.id.recycler_friend_request);
        recycler_friend = view.findViewById(R.id.recycler_friend);
        ConstraintLayout friend_row_layout = view.findViewById(com.RalneRex.R.id.friend_row_layout);
        layout_empty = view.findViewById(R.id.layout_empty);
        layout_friend_request = view.findViewById(R.id.layout_friend_request);
        layout_friend = view.findViewById(R.id.layout_friend);

        profile_image = view.findViewById(com.solbenex.audioCallModule.R.id.imageView);
        layout_refresh = view.findViewById(R.id.layout_refresh);
        // Read here for the header and the click handlers; onResume replaces it with a fresh
        // Session each time.
        session = new Session(getContext());


        // Keeps the search field expanded instead of collapsed to an icon; the click listener
        // below expands it again if it is tapped.
        search.setIconifiedByDefault(false);
        search.findViewById(com.RalneRex.R.id.search_plate).setBackground(null); // Remove background line from the search
        TextView searchTextView = search.findViewById(com.RalneRex.R.id.search_src_text);
        searchTextView.setTypeface(ResourcesCompat.getFont(getActivity(), com.RalneRex.R.font.montserrat_medium));
        layout_refresh.setColorSchemeColors(getResources().getColor(com.RalneRex.R.color.green_dark));

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search.onActionViewExpanded();
            }
        });
        search.setQueryHint(getResources().getString(com.RalneRex.R.string.search_friends));
        // Links the view to the hosting activity's searchable configuration. Submitting still
        // never launches a search intent, because onQueryTextSubmit returns true.
        search.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // An empty submit redraws both lists unfiltered from the cached JSON and then
            // refetches them. A non-empty submit re-parses the cached JSON with the query and
            // sends nothing to the server. Returning true marks the submit as handled.
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query.length() == 0) {
                    if (friendresult != null) {
                        loadFriends(friendresult, null);
                    }
                    if (friendReqResult != null) {
                        loadFriendRequests(friendReqResult, null);
                    }
                    getFriendList();
                    getFriendRequestList();
                } else {
                    if (friendresult != null) {
                        loadFriends(friendresult, query);

                    }
                    if (friendReqResult != null) {
                        loadFriendRequests(friendReqResult, query);

                    }
                }
                return true;
            }

            // Works like submit but runs on every keystroke. Clearing the field also hands
            // friendModelList back to the adapter and refetches both lists. Returning false lets
            // SearchView do its default handling, such as showing suggestions.
            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.length() == 0) {
                    if (friendresult != null) {
                        loadFriends(friendresult, null);
                    }
                    if (friendReqResult != null) {
                        loadFriendRequests(friendReqResult, null);
                    }
                    friendAdapter.updateList(friendModelList);
                    getFriendList();
                    getFriendRequestList();
                } else {
                    if (friendresult != null) {
                        loadFriends(friendresult, newText);
                    }
                    if (friendReqResult != null) {
                        loadFriendRequests(friendReqResult, newText);
                    }
                }
                return false;
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), Setting.class);
                startActivity(in);
            }
        });
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing a non-empty query also reaches onQueryTextChange with empty text, which
                // fetches again, so one refresh can send each request twice. The spinner is
                // stopped only when loadFriends runs.
                search.setQuery("", false);
                search.clearFocus();
                getFriendRequestList();
                Log.d("FriendsDebug", "onRefresh: a");

                getFriendList();

            }
        });
        add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("screen", "Firends");
                AnalyticsManager.logEvent("add_friend_clicked", bundle);
                // Incomplete profiles go to the sign-up profile screen, with the stored username
                // and gender as extras, instead of the add-friends screen.
                if (session.getIsCompleted()) {
                    Intent in = new Intent(getActivity(), AddFriends.class);
                    startActivity(in);
                } else {
                    Intent new_ = new Intent(getActivity(), SignUpProfileNew.class);
                    new_.putExtra("user_id", session.getusername());
                    new_.putExtra("gender", session.getgender());
                    startActivity(new_);
                }
            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the profile image below, a tap on the name does not send an incomplete
                // profile to sign-up; it only shows a toast.
                if (session.getIsCompleted()) {

                    Intent in = new Intent(getActivity(), ProfileOwn.class);
                    startActivity(in);
                } else {

                    com.selvevik.videocalling.WebResources.Utils.showToast(getActivity(), "Not Completed");
                }
            }
        });

        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (session.getIsCompleted()) {

                    Intent in = new Intent(getActivity(), ProfileOwn.class);
                    startActivity(in);
                } else {
                    Intent new_ = new Intent(getActivity(), SignUpProfileNew.class);
                    new_.putExtra("user_id", session.getusername());
                    new_.putExtra("gender", session.getgender());
                    startActivity(new_);
                }
            }
        });
        allFriendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), FriendRequests.class);
                startActivity(i);
            }
        });
        name.setText(session.getname());
        try {
            Glide.with(getActivity()).load(session.getprofileimage()).into(profile_image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The link to the full request screen starts hidden.
        allFriendRequest.setVisibility(View.GONE);


        // Accept and decline both go through setFriendRequestStatus, with the literal statuses
        // "Approved" and "Rejected" and the request id. Tapping a request row instead opens the
        // unknown-user profile with the sender's user id.
        friendRequestAdapter = new FriendRequestAdapter(friendRequestModelList, getActivity(), new FriendRequestAdapter.onItemClickListener() {
            @Override
            public void onAccept(FriendRequestModel friendRequestModel) {
                setFriendRequestStatus("Approved", friendRequestModel.getRequest_id());
            }

            @Override
            public void onDecline(FriendRequestModel friendRequestModel) {
                setFriendRequestStatus("Rejected", friendRequestModel.getRequest_id());
            }

            @Override
            public void onClick(FriendRequestModel friendRequestModel) {
                Intent intent = new Intent(getActivity(), ProfileOtherUnknown.class);
                intent.putExtra("id", friendRequestModel.getId());
                startActivity(intent);
            }
        });

        // A profile row passes six model fields as extras, while the admin row passes three plus
        // the type.
        friendAdapter = new FriendAdapter(friendModelList, getActivity(), new FriendAdapter.onItemClickListener11() {
            @Override
            public void onClick(FriendModel model) {
                // The "Solbenex" account opens a message view with type "admin" instead of a profile.
                if (!model.getUsername().equals("Solbenex")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Friend clicked", "Profile of the friend");
                    AnalyticsManager.logEvent("Friends", bundle);
                    Log.e("TAG", "friendList: " + model.getLove());
                    Intent intent = new Intent(getActivity(), ProfileOther.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("name", model.getName());
                    intent.putExtra("userName", model.getUsername());
                    intent.putExtra("country", model.getCountry());
                    intent.putExtra("love", model.getLove());
                    intent.putExtra("profileImage", model.getProfileImage());
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Friend clicked", "Zogo");
                    AnalyticsManager.logEvent("Friends", bundle);
                    Intent i = new Intent(getActivity(), MessageView.class);
                    i.putExtra("id", model.getId());
                    i.putExtra("name", model.getName());
                    i.putExtra("profileImage", model.getProfileImage());
                    i.putExtra("type", "admin");
                    startActivity(i);
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recycler_friend_request.setItemAnimator(new DefaultItemAnimator());
        recycler_friend.setItemAnimator(new DefaultItemAnimator());
        recycler_friend_request.setLayoutManager(layoutManager);
        recycler_friend.setLayoutManager(layoutManager2);
        // Adapters are attached before the first fetch, so the earliest acks already have an
        // adapter to notify.
        recycler_friend_request.setAdapter(friendRequestAdapter);
        recycler_friend.setAdapter(friendAdapter);
        // initSocket already fetches both lists when the socket is connected, so in that case the
        // two calls below send each request a second time.
        initSocket();
        getFriendRequestList();
        getFriendList();

        return view;
    }

    /**
     * Sends get_friends with body {"limit":100} and an ack. The first ack argument is parsed as
     * JSON, then on the UI thread stored in friendresult and rendered by loadFriends. Nothing is
     * sent when the socket is null or disconnected; only a lack of internet shows a toast.
     */
    private void getFriendList() {
        NetworkUtils networkUtils = NetworkUtils.getInstance(getContext());
        if (networkUtils.isConnectedToInternet()) {
            if (mSocket != null) {
                if (mSocket.connected()) {
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("limit", 100);
                        data.put("body", body);
                        mSocket.emit("get_friends", data, (Ack) args -> {
                            try {
                                JSONObject jsonObject = new JSONObject(args[0].toString());
                                // friendresult is assigned inside the runnable, so it changes only
                                // on the UI thread, the same thread the search callbacks read it
                                // from.
                                Utils.runOnUiThread(() -> loadFriends(friendresult = jsonObject.toString(), null));
                            } catch (Exception e) {
                                Log.d(TAG, "call: error " + e.getLocalizedMessage());
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "onResume: 2 " + e.getLocalizedMessage());
                    }
                }
            }
        } else {
            Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.no_internet), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Follows the same flow as getFriendList with body {"status":"Pending"}. It emits whenever a
     * socket object exists, connected or not, and drops the ack result if the fragment is no
     * longer attached to an activity. An exception outside the ack shows a generic error toast
     * when a context is available.
     */
    private void getFriendRequestList() {
        try {
            NetworkUtils networkUtils = NetworkUtils.getInstance(getContext());
            if (networkUtils.isConnectedToInternet()) {


                if (mSocket != null) {
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("status", "Pending");
                        data.put("body", body);
                        mSocket.emit("get_friend_requests", data, (Ack) args -> {
                            try {
                                JSONObject jsonObject = new JSONObject(args[0].toString());
                                if (getActivity() != null) {
                                    Utils.runOnUiThread(() -> loadFriendRequests(friendReqResult = jsonObject.toString(), null));
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "call: c error " + e.getLocalizedMessage());
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "onResume: 2 " + e.getLocalizedMessage());
                    }
                }
            } else {
                Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            if (getContext() != null) {
                Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.something_wrong), Toast.LENGTH_LONG).show();
            }
            exception.printStackTrace();
            Log.e("Exception", exception.getMessage());
        }
    }

    /**
     * Builds {"body":{"requestId":id,"status":status}} and emits update_friend_request without an
     * ack. The two refetches go out before the update, so their replies may still show the old
     * state; the request_updated event in onRequestUpdated triggers another refetch afterwards.
     * With a null socket the emit throws, and the catch hides any loading indicator and shows a
     * generic error toast.
     */
    private void setFriendRequestStatus(String status, String request_id) {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("status", status);
            NetworkUtils networkUtils = NetworkUtils.getInstance(getContext());
            if (networkUtils.isConnectedToInternet()) {
                JSONObject jsonBody = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("requestId", request_id);
                data.put("status", status);
                jsonBody.put("body", data);
                Log.d("FriendsDebug", "setFriendRequestStatus: " + jsonBody);
                getFriendList();
                getFriendRequestList();
                mSocket.emit("update_friend_request", jsonBody);
            } else {
                Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            com.selvevik.videocalling.WebResources.Utils.hideLoading();
            Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.something_wrong), Toast.LENGTH_LONG).show();
            exception.printStackTrace();
            Log.e("Exception", exception.getMessage());
        }
    }

    /**
     * Handles the FriendsStatus reply. Each user in "users" is marked online when its activeSocket
     * string is non-empty and offline when it is empty, and a user missing activeSocket or _id is
     * skipped by the inner catch. Nothing happens while no friends are loaded, and other result
     * types are ignored.
     */
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {
        switch (type) {
            case FriendsStatus:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray array = jsonObject.getJSONArray("users");
                    Log.e("FRIENDS", jsonObject.toString());
                    if (friendModelList.size() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            try {
                                String socket = obj.getString("activeSocket");
                                recycler_friend.getRecycledViewPool().clear();
                                if (socket.length() > 0) {
                                    friendAdapter.updateFriendStatus(obj.getString("_id"), true);
                                } else {
                                    friendAdapter.updateFriendStatus(obj.getString("_id"), false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            recycler_friend.getRecycledViewPool().clear();
                            updateFriendsADapter();
                        } catch (Exception e) {
                            Log.d("FriendsDebug", "updateList: cc " + e.getLocalizedMessage());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sorts by name with String.compareTo, which is case-sensitive: "Zoe" sorts before "adam"
     * because uppercase letters come first. A null name throws. Child views are removed before
     * notifying, so every visible row is rebound.
     */
    private void updateFriendsADapter() {
        Collections.sort(friendModelList, (o, t1) -> ((FriendModel) o).getName().compareTo(((FriendModel) t1).getName()));
        recycler_friend.removeAllViews();
        friendAdapter.notifyDataSetChanged();
    }

    /**
     * Reads an update-request reply. Code "200" shows the updatedRequest status in a toast such as
     * "Friend Request Approved" and refetches both lists. "301" and "304" show fixed toasts, and a
     * code containing "401" signs the user out. Any other code does nothing. The loading indicator
     * is hidden on the UI thread first, whatever the outcome.
     */
    private void updateRequest(String res) {
        try {

            Utils.runOnUiThread(() -> {
                com.selvevik.videocalling.WebResources.Utils.hideLoading();
            });
            JSONObject jsonObject = new JSONObject(res);
            if (jsonObject.getString("messageCode").equals("200")) {
                JSONObject data = new JSONObject(jsonObject.get("updatedRequest").toString());
                String status = data.get("status").toString();
                Toast.makeText(getContext(), "Friend Request " + status, Toast.LENGTH_LONG).show();
                getFriendRequestList();
                Log.d("FriendsDebug", "updateRequest: c");
                getFriendList();
            } else if (jsonObject.getString("messageCode").equals("301")) {
                Toast.makeText(getContext(), "Invalid request Id.", Toast.LENGTH_LONG).show();
            } else if (jsonObject.getString("messageCode").equals("304")) {
                Toast.makeText(getContext(), "Already added as Friend.", Toast.LENGTH_LONG).show();
            } else if (jsonObject.getString("messageCode").contains("401")) {
                Toast.makeText(getActivity(), "Session Expired,Login again.", Toast.LENGTH_LONG).show();
                session.setIsLoggedIn(false);
                com.selvevik.videocalling.WebResources.Utils.signOut(getActivity());
            }
        } catch (Exception e) {
            Log.e(TAG, "updateRequest: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds friendRequestModelList from a get_friend_requests reply, skipping requests whose
     * sender has the signed-in user's own username. The count shown is the raw array length, so 3
     * requests with 1 matching the query still show "(3)". A missing sender field throws, which
     * ends the loop and skips the count and notify steps.
     */
    private void loadFriendRequests(String msg, String q) {
        try {
            friendRequestModelList.clear();
            frnd_reqst_count = 0;
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.getString("messageCode").equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("friendRequests");
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    FriendRequestModel model = new FriendRequestModel();
                    JSONObject data = jsonArray.getJSONObject(i);
                    JSONObject sender = new JSONObject(data.getString("sender"));
                    JSONObject profileImage = new JSONObject(sender.getString("profileImage"));
                    if (!sender.getString("userName").equals(session.getusername())) {
                        model.setName(sender.getString("name"));
                        model.setUsername(sender.getString("userName"));
                        model.setId(sender.getString("_id"));
                        model.setProfileImage(profileImage.getString("url"));
                        model.setCountry(sender.getString("country"));
                        model.setRequest_id(data.getString("_id"));
                        model.setLove(sender.getString("love"));
                        // A request is kept when the name or username matches in either direction,
                        // case-insensitively. For example, query "anna" keeps name "Joanna"
                        // because the name contains the query, and query "sam lee" keeps username
                        // "sam" because the query contains the username.
                        if (q != null && q.length() != 0) {
                            boolean nameMatches = q.toLowerCase().contains(model.getName().toLowerCase());
                            boolean nameHasQuery = model.getName().toLowerCase().contains(q.toLowerCase());
                            nameMatches = nameMatches || nameHasQuery;

                            boolean usernameMatches = q.toLowerCase().contains(model.getUsername().toLowerCase());
                            boolean usernameHasQuery = model.getUsername().toLowerCase().contains(q.toLowerCase());
                            usernameMatches = usernameMatches || usernameHasQuery;
                            if (nameMatches || usernameMatches) {
                                friendRequestModelList.add(model);
                            }
                        } else {
                            friendRequestModelList.add(model);
                        }
                    }
                }
                frnd_reqst_count = jsonArray.length();
                // Locale.ENGLISH keeps the digits ASCII whatever the device locale, giving for
                // example "(3)".
                friend_request_count.setText(String.format(Locale.ENGLISH, "(%d)", frnd_reqst_count));

                recycler_friend.getRecycledViewPool().clear();
                if (friendRequestModelList.size() == 0) {
                    hideREQS();
                }
                friendRequestAdapter.notifyDataSetChanged();
            } else if (jsonObject.getString("messageCode").contains("401")) {
                Toast.makeText(getActivity(), "Session Expired,Login again.", Toast.LENGTH_LONG).show();
                session.setIsLoggedIn(false);
                com.selvevik.videocalling.WebResources.Utils.signOut(getActivity());
            }
        } catch (Exception e) {
            Log.e(TAG, "loadFriendRequests: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds friendModelList and friendlist from a get_friends reply, filtered by q with the
     * same two-way rule as loadFriendRequests, and stops the refresh spinner. An entry is kept
     * only when name, userName and _id are all non-blank. A code containing "401" signs the user
     * out.
     */
    private void loadFriends(String result, String q) {

        try {


            layout_refresh.setRefreshing(false);
            if (recycler_friend != null && recycler_friend.getChildCount() > 0) {
                recycler_friend.removeAllViews();
            }
            if (friendModelList != null) {
                friendModelList.clear();
            }
            if (friendlist != null) {
                friendlist.clear();
            }
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("messageCode").equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("friends");

                NUMBER_OF_ADS = jsonArray.length() / 4;
                // Reset before the loop, which appends "," plus every friend's _id, blank-name
                // entries included. Ids a and b give ",a,b", so a non-empty stored value starts
                // with a comma.
                session.set_friendlist("");
                for (int i = 0; i < jsonArray.length(); i++) {
                    FriendModel model = new FriendModel();
                    JSONObject data = jsonArray.getJSONObject(i);
                    String name = data.getString("name");
                    String username = data.getString("userName");
                    String friendId = data.getString("_id");
                    session.set_friendlist(session.get_friendlist() + "," + friendId);
                    if (checkIsEMptyOrNull(name) && checkIsEMptyOrNull(username) && checkIsEMptyOrNull(friendId)) {

                        model.setName(name);
                        model.setUsername(username);
                        model.setId(friendId);
                        model.setLove(data.getString("love"));
                        // profileImage and country are set before lastSeen is read. A missing
                        // lastSeen therefore throws only after them and is ignored, and a missing
                        // country becomes a single space.
                        try {
                            if (data.has("profileImage")) {
                                JSONObject profileImage = new JSONObject(data.optString("profileImage"));
                                model.setProfileImage(profileImage.optString("url"));
                                model.setProfileImage(profileImage.optString("url"));
                            }

                            if (data.has("country")) {
                                model.setCountry(data.getString("country"));
                            } else {
                                model.setCountry(" ");
                            }
                            model.setLastSeen(data.getString("lastSeen"));
                        } catch (Exception e) {
                        }
                        // A missing activeSocket makes getString throw, and the catch marks the
                        // friend offline.
                        try {
                            String activeSocket = data.getString("activeSocket");
                            model.setOnline(activeSocket.length() > 0);
                        } catch (Exception e) {
                            try {
                                model.setOnline(false);
                            } catch (Exception ae) {

                            }
                        }
                        if (q != null && q.length() != 0) {
                            boolean nameMatches = q.toLowerCase().contains(model.getName().toLowerCase());
                            boolean nameHasQuery = model.getName().toLowerCase().contains(q.toLowerCase());
                            nameMatches = nameMatches || nameHasQuery;

                            boolean usernameMatches = q.toLowerCase().contains(model.getUsername().toLowerCase());
                            boolean usernameHasQuery = model.getUsername().toLowerCase().contains(q.toLowerCase());
                            usernameMatches = usernameMatches || usernameHasQuery;
                            if (nameMatches || usernameMatches) {
                                friendlist.add(friendId);
                                friendModelList.add(model);
                            }
                        } else {
                            friendlist.add(friendId);
                            friendModelList.add(model);
                        }
                    }
                }

                // perm_list is set to the same list object as friendModelList, not a copy, so it
                // follows later clear-and-refill rounds of that object. The sharing ends once
                // filter assigns a new list to friendModelList.
                if (perm_list.size() == 0) {
                    perm_list = friendModelList;
                }

                // The header count and the empty-state check use the full reply size, not the
                // filtered size. The empty layout appears only when there are no friends and the
                // last request reply counted none.
                int size = jsonArray.length();

                friend_count.setText(String.format(Locale.ENGLISH, "(%d)", size));
                if (size < 1 && frnd_reqst_count < 1) {
                    layout_empty.setVisibility(View.VISIBLE);
                } else {
                    // The request header is shown as soon as there is any friend or any request.
                    layout_friend_request.setVisibility(View.VISIBLE);
                    layout_empty.setVisibility(View.GONE);
                }


                try {
                    recycler_friend.getRecycledViewPool().clear();

                    friendAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Log.d("FriendsDebug", "updateList: e " + e.getLocalizedMessage());
                }
            } else if (jsonObject.getString("messageCode").contains("401")) {
                Toast.makeText(getActivity(), "Session Expired,Login again.", Toast.LENGTH_LONG).show();
                session.setIsLoggedIn(false);
                com.selvevik.videocalling.WebResources.Utils.signOut(getActivity());
            }
        } catch (Exception jsonException) {
            Log.d("FriendsDebug", "loadFriends: " + jsonException.getLocalizedMessage());
            jsonException.printStackTrace();
        }
    }

    /**
     * Returns true when the value is non-null and has at least one character other than a space,
     * so "" and " " fail while " a " passes. Despite the name, true means the value is usable.
     */
    private boolean checkIsEMptyOrNull(String name) {
        if (name != null && !name.replaceAll(" ", "").equalsIgnoreCase(""))
            return true;
        return false;
    }

    /**
     * Logs the navigation event to both analytics calls each time the fragment starts, including
     * when it returns from other activities.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = new Bundle();
        bundle.putString("Navi_Click", "Friends");
        AnalyticsManager.logEvent("Home_Click_Navi", bundle);
        AnalyticsManager.logCleverTapEvent("Home_Click_Navi", bundle);
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.e("FRIENDS", "onStop");
    }

    /**
     * Listeners come off here, but acks for requests already in flight can still arrive and render
     * into the views. onResume attaches the listeners again through initSocket.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("FRIENDS", "onPause");
        removeSocketListeners();
    }

    /**
     * Pairs with onViewCreated. Setting the field to null makes a second call do nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pageChangeListener != null) {
            MainActivity.viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("FRIENDS", "onDestroy");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private List<Object> perm_list = new ArrayList<>();

    private void getFriendsStatus() {

    }
}
