/*
 * Shows the signed-in user's list of conversations, newest first, with a button to add friends and
 * the user's own avatar. On view creation the last server response cached in Session is drawn at
 * once, then getMessages asks the server for a fresh list; the reply comes back through
 * getWebResponse into loadMessages, which parses it, caches it again and calls sortMlist to
 * reorder, recount unread conversations and redraw. A socket "saved_message_received" event and
 * pull-to-refresh both trigger the same getMessages path. Socket listeners are attached in
 * initSocket from onCreateView and onResume and detached in onPause.
 */
package com.selvevik.videocalling.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.privario.SolbenexApplication;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.activities.AddFriends;
import com.selvevik.videocalling.activities.MainActivity;
import com.selvevik.videocalling.activities.MessageView;
import com.selvevik.videocalling.activities.ProfileOwn;
import com.selvevik.videocalling.activities.SignUpProfile;
import com.selvevik.videocalling.activities.SignUpProfileNew;
import com.selvevik.videocalling.adapter.MessageListAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.MessageListModel;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

public class Messages extends Fragment implements Result {

    private View view;
    private RecyclerView recycler_message;
    private MessageListAdapter messageListAdapter;
    private RelativeLayout layout, layout_empty;
    private TextView message_count, add_friend;
    private Session session;
    private ImageView profile_image;
    private ViewGroup root;
    private Socket mSocket;


    public int NUMBER_OF_ADS = 3;


    /**
     * Typed as Object, but every entry added in this code is a MessageListModel, and sortMlist
     * casts each element to that type, so adding any other kind of item would make the sort and
     * the recount throw ClassCastException.
     */
    private List<Object> messageListModelList = new ArrayList<>();

    /**
     * Raw length of the server's "messages" array in the latest parse, counting entries that
     * loadMessages skipped; it alone decides whether the empty layout or the list is shown.
     */
    private int message_count_value = 0;
    /**
     * Counts entries whose unreadCount is above zero in the latest parse; it is reset to zero
     * before each parse.
     */
    private int message_unread_count_value = 0;

    private MainActivity mainActivity = new MainActivity();
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;
    private SwipeRefreshLayout layout_refresh;
    private String message_id;
    /**
     * Static, so it is shared by every instance of this fragment; sortMlist recomputes it just
     * before calling MainActivity.updateMessageCount.
     */
    public static int unread_count = 0;
    String TAG = "zogo";

    /**
     * Detaching the socket listeners here means server events no longer trigger refreshes while
     * the fragment is paused; onResume attaches them again through initSocket.
     */
    @Override
    public void onPause() {
        super.onPause();
        removeSocketListener();
    }

    /**
     * Socket callbacks can arrive off the main thread, so the refresh is posted to the UI thread,
     * where getMessages can show Toasts and the response can touch views; the null check skips the
     * event when the fragment is no longer attached to an activity.
     */
    Emitter.Listener message_received = args -> {
        if (getActivity() != null) {
            getActivity().runOnUiThread((Runnable) this::getMessages);
        }
    };
    Emitter.Listener message_sent = args -> {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: session is created before initSocket and the click handlers read it, and
     * the adapter is attached before loadMessages runs, because loadMessages ends in sortMlist,
     * which calls notifyDataSetChanged on messageListAdapter.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_messages, null);
        FragmentActivity activity = getActivity();
        // Kept so profile_update_popup can dim and undim the whole window behind its popup.
        root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        add_friend = view.findViewById(R.id.add_friend);
        layout_refresh = view.findViewById(R.id.layout_refresh);
        profile_image = view.findViewById(com.solbenex.audioCallModule.R.id.imageView);
        FrameLayout ad_frame = view.findViewById(com.RalneRex.R.id.ad_frame);
        Discover.loadNativeAd(ad_frame, getActivity(), getString(com.RalneRex.R.string.native_messages_ad_id), 0, getLifecycle());
        layout = view.findViewById(com.RalneRex.R.id.friend_row_layout);
        layout_empty = view.findViewById(R.id.layout_empty);
        message_count = view.findViewById(R.id.message_count);
        recycler_message = view.findViewById(R.id.recycler_message);
        layout_refresh.setColorSchemeColors(getResources().getColor(com.RalneRex.R.color.green_dark));
        session = new Session(getContext());
        initSocket();
        add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("screen", "Messages");
                AnalyticsManager.logEvent("add_friend_clicked", bundle);
                // A completed profile opens AddFriends; otherwise the user is sent to profile
                // sign-up with their username and gender as extras.
                if (session.getIsCompleted()) {
                    Intent intent = new Intent(activity, AddFriends.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SignUpProfileNew.class);
                    intent.putExtra("user_id", session.getusername());
                    intent.putExtra("gender", session.getgender());
                    startActivity(intent);
                }

            }
        });



        // Avatar loading failures are caught and printed so they cannot stop the view from being
        // built.
        try {
            Glide.with(this).load(session.getprofileimage()).into(profile_image);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pull-to-refresh uses the same request as a socket event; the spinner is cleared at the
        // top of loadMessages for any non-empty response.
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMessages();
            }
        });


        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.getIsCompleted()) {
                    Intent intent = new Intent(activity, ProfileOwn.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SignUpProfileNew.class);
                    intent.putExtra("user_id", session.getusername());
                    intent.putExtra("gender", session.getgender());
                    startActivity(intent);
                }
            }
        });

        // Tapping a row opens the chat screen with the other party's id, name and image; a
        // conversation whose username is "Solbenex" also gets a "type" extra of "admin".
        messageListAdapter = new MessageListAdapter(messageListModelList, activity, new MessageListAdapter.onItemClickListener() {
            @Override
            public void onClick(MessageListModel messageList) {

                Bundle bundle = new Bundle();
                bundle.putString("action", "Profile of the friend");
                AnalyticsManager.logEvent("Messges", bundle);

                Intent intent = new Intent(activity, MessageView.class);
                intent.putExtra("id", messageList.getId());
                intent.putExtra("name", messageList.getName());
                intent.putExtra("profileImage", messageList.getProfileImage());
                if (messageList.getUsername().equals("Solbenex")) {
                    intent.putExtra("type", "admin");

                }
                // The row's unread count is zeroed locally before sortMlist runs, so the unread
                // total and the badge drop at once without waiting for the server.
                messageList.setUnread_count("0");
                startActivity(intent);
                sortMlist();

            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recycler_message.setItemAnimator(new DefaultItemAnimator());
        recycler_message.setLayoutManager(mLayoutManager);
        recycler_message.setAdapter(messageListAdapter);

        // Draws whatever response was cached last time before the network call; an empty or
        // missing cache is ignored by loadMessages.
        loadMessages(session.getMessages());

        getMessages();
        readMessage();
        return view;
    }

    /**
     * When session.getIsApi() is true no socket is fetched, so mSocket keeps its previous value,
     * which is null on first use, and no listeners are added. Otherwise the application-wide
     * socket is reused, and if it is missing or disconnected it is started with the session token
     * and fetched again.
     */
    private void initSocket() {
        if (!session.getIsApi()) {
            mSocket = SolbenexApplication.getmSocket();
            if (mSocket == null || !mSocket.connected()) {
                SolbenexApplication.initSocket(session.gettoken(), "Messages");
                mSocket = SolbenexApplication.getmSocket();
            }
        }

        if (mSocket != null) {
            addSocketListener();
        }
    }

    private void readMessage() {
    }

    private void addSocketListener() {
        mSocket.on("saved_message_received", message_received);
        mSocket.on("message_sent", message_sent);
    }

    /**
     * Returns early when no socket was ever obtained, as in API mode, so onPause can always call
     * this.
     */
    private void removeSocketListener() {
        if (mSocket == null) {
            return;
        }
        mSocket.off("saved_message_received", message_received);
        mSocket.off("message_sent", message_sent);
    }
    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone into epoch
     * milliseconds, returning null when the text does not match.
     */
    private Long toMilis(String time)
    {
        Long timeInMilis = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date mDate = simpleDateFormat.parse(time);
            timeInMilis = mDate.getTime();
        } catch (ParseException e) {
            Log.d("aishik", "sortMlist: "+e.getLocalizedMessage());
        }
        return timeInMilis;
    }

    /**
     * The comparator turns a timestamp shaped like yyyy-MM-ddTHH:mm:ss.SSSZ into yyyy-MM-dd
     * HH:mm:ss: every T becomes a space, Z is dropped, and everything from the last dot on is cut,
     * so each timestamp must contain a dot. Both sides are read in the same local zone, so
     * dropping Z shifts them equally and leaves their order unchanged. Comparing s2 against s1
     * reverses the natural order, putting the latest conversation first.
     */
    private void sortMlist()
    {
        // newest conversation first
        Collections.sort(messageListModelList, (o, o1) -> {
            MessageListModel m1 = (MessageListModel)o;
            MessageListModel m2 = (MessageListModel)o1;
            String s1 = m1.getTimestamp();
            String s2 = m2.getTimestamp();
            s1 = s1.replaceAll("T"," ");
            s1 = s1.replaceAll("Z","");
            s1 = s1.substring(0,s1.lastIndexOf("."));
            s2 = s2.replaceAll("T"," ");
            s2 = s2.replaceAll("Z","");
            s2 = s2.substring(0,s2.lastIndexOf("."));

            return Long.compare(toMilis(s2), toMilis(s1));
        });
        // Counts conversations, not messages: three conversations with unread counts 5, 0 and 2
        // give 2. A count that is not a number is logged and skipped.
        unread_count = 0;
        for(MessageListModel l: (List<MessageListModel>) (List) messageListModelList)
        {
            String unr = l.getUnread_count();
            try {
                int val = Integer.parseInt(unr);
                if(val > 0) {
                    unread_count++;
                }
            }catch (Exception e){
                Log.d("aishik", "sortMlist: "+e.getLocalizedMessage());
            }
        }
        MainActivity.updateMessageCount();

        messageListAdapter.notifyDataSetChanged();
    }

    /**
     * Re-attaches the listeners removed in onPause, refreshes the list, and reloads the avatar so
     * a picture changed on another screen shows on return.
     */
    @Override
    public void onResume() {
        initSocket();
        getMessages();
        try {
            Glide.with(this).load(session.getprofileimage()).into(profile_image);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Shows a modal popup in the centre of the window and dims the window root to 0.7 while it is
     * open; the dismiss listener clears the dim. "Update" opens SignUpProfile and leaves the popup
     * open, while "skip" dismisses it.
     */
    public void profile_update_popup() {
        LayoutInflater inflater = (LayoutInflater) getActivity().
                getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = getLayoutInflater().inflate(R.layout.popup_complete, null, false);
        PopupWindow popup_complete = new PopupWindow(customView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup_complete.setTouchable(true);
        popup_complete.setFocusable(true);
        popup_complete.setOutsideTouchable(false);
        root = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();
        TextView skip = (TextView) customView.findViewById(R.id.skip);
        TextView update = (TextView) customView.findViewById(R.id.update);
        Utils.applyDim(root, 0.7f);

        popup_complete.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getActivity(), SignUpProfile.class);
                intent.putExtra("user_id", session.getusername());
                intent.putExtra("gender", session.getgender());
                startActivity(intent);
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_complete.dismiss();
            }
        });

        popup_complete.showAtLocation(customView, Gravity.CENTER, 0, 0);
    }


    /**
     * Only sends the request when a connection is reported. The GET to URI.www + "api/messages"
     * carries the session token, and its body is delivered to getWebResponse tagged
     * TYPE.GetMessages. Any exception while building or sending the request is printed and shown
     * as a generic error Toast.
     */
    private void getMessages() {
        try {
            if (NetworkUtils.getInstance(getContext()).isConnectedToInternet()) {
                ralneRex.WebResources.Utils.executeAPI(new GET_TOKEN(getContext(), URI.www + "api/messages", ralneRex.WebResources.Utils.TYPE.GetMessages, this, session.gettoken()));
            } else {
                Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.no_internet), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.something_wrong), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }



    /**
     * Only GetMessages responses are handled and all others are ignored; exceptions from parsing
     * are logged so a bad reply cannot crash the fragment.
     */
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {
        if (type == ralneRex.WebResources.Utils.TYPE.GetMessages) {
            try {
                loadMessages(result);
            }catch (Exception e)
            {
                Log.d("aishik", "getWebResponse: n"+e.getLocalizedMessage());
            }
        }
    }

    /**
     * Null or blank input is ignored, which covers an empty cache on first start and the empty
     * cache left after a 401.
     */
    private void loadMessages(String result) {
        if (result != null && !result.trim().equals("")) {
            try {

                layout_refresh.setRefreshing(false);
                JSONObject jsonObject = new JSONObject(result);


                // On code "200" the raw reply is cached first, so the next onCreateView can draw
                // it before any network call, and then the list is rebuilt from scratch.
                if (jsonObject.getString("messageCode").equals("200")) {
                    session.setMessages(result);
                    messageListModelList.clear();
                    recycler_message.removeAllViews();
                    JSONArray array = jsonObject.getJSONArray("messages");
                    message_unread_count_value = 0;
                    message_count_value = array.length();
                    NUMBER_OF_ADS = array.length() / 4;
                    NUMBER_OF_ADS = 0;
                    String sender;
                    String receiver;
                    // The array is walked from the last entry to the first, but sortMlist reorders
                    // the list by timestamp afterwards anyway.
                    for (int i = message_count_value - 1; i >= 0; i--) {
                        MessageListModel messageListModel = new MessageListModel();
                        JSONObject jsonObject1 = array.getJSONObject(i);
                        sender = jsonObject1.getString("sender");
                        receiver = jsonObject1.getString("receiver");
                        // org.json returns the text "null" for a JSON null, so both the literal
                        // "null" and blank strings count as missing; an entry without both
                        // participants is skipped but still counted in message_count_value.
                        boolean senderValid = sender!=null && !(""+sender).equals("null") && !sender.trim().equals("");
                        boolean receiverValid =receiver!=null && !(""+receiver).equals("null") && !receiver.trim().equals("");

                        if(senderValid && receiverValid) {
                            JSONObject senderObject = new JSONObject(sender);
                            JSONObject receiverObject = new JSONObject(jsonObject1.getString("receiver"));

                            messageListModel.setMessage_id(jsonObject1.getString("_id"));
                            messageListModel.setTimestamp(jsonObject1.getString("timestamp"));
                            messageListModel.setMessage(jsonObject1.getString("message"));
                            messageListModel.setUnread_count(String.valueOf(jsonObject1.getInt("unreadCount")));
                            if (jsonObject1.getInt("unreadCount") > 0) {
                                message_unread_count_value++;
                            }
                            // The row always shows the other party: if the current user sent the
                            // last message the receiver's details are used, otherwise the
                            // sender's.
                            if (senderObject.getString("userName").equals(session.getusername())) {
                                messageListModel.setName(receiverObject.getString("name"));
                                messageListModel.setUsername(receiverObject.getString("userName"));
                                messageListModel.setId(receiverObject.getString("_id"));
                                messageListModel.setCountry(receiverObject.getString("country"));
                                try {
                                    // profileImage is itself a JSON string holding a "url"; when
                                    // it is absent optString gives an empty string, the JSONObject
                                    // constructor throws, the error is logged and the row keeps no
                                    // image.
                                    JSONObject profileImageObject = new JSONObject(receiverObject.optString("profileImage"));
                                    messageListModel.setProfileImage(profileImageObject.getString("url"));
                                } catch (Exception e) {
                                    Log.d("aishik", "getWebResponse: l" + e.getLocalizedMessage());
                                }
                            } else {
                                messageListModel.setName(senderObject.getString("name"));
                                messageListModel.setUsername(senderObject.getString("userName"));
                                messageListModel.setId(senderObject.getString("_id"));
                                messageListModel.setCountry(senderObject.getString("country"));
                                try {
                                    JSONObject profileImageObject = new JSONObject(senderObject.optString("profileImage"));
                                    messageListModel.setProfileImage(profileImageObject.getString("url"));
                                } catch (Exception e)
                                {
                                    Log.d("aishik", "getWebResponse: m"+e.getLocalizedMessage());
                                }
                            }
                            messageListModelList.add(messageListModel);
                            Log.d("aishik", "loadMessages: "+messageListModel);
                        }
                    }
                    // Decided by the raw array length, so a reply whose entries were all skipped
                    // still shows the list view, with no rows, rather than the empty layout.
                    if (message_count_value < 1) {
                        layout_empty.setVisibility(View.VISIBLE);
                        recycler_message.setVisibility(View.GONE);
                    } else {
                        layout_empty.setVisibility(View.GONE);
                        recycler_message.setVisibility(View.VISIBLE);

                    }
                    sortMlist();

                } else if (jsonObject.getString("messageCode").contains("401")) {
                    session.setMessages("");
                    Toast.makeText(getActivity(), "Session Expired,Login again.", Toast.LENGTH_LONG).show();
                    session.setIsLoggedIn(false);
                    Utils.signOut(getActivity());
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    private void loadNativeAds() {
    }

    /**
     * Calls onStart directly whenever the tab becomes visible, so the navigation analytics event
     * is logged on each switch to this tab as well as on the real start.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onStart();
        }
    }

    /**
     * Logs "Home_Click_Navi" with Navi_Click set to "Messages" to both AnalyticsManager sinks each
     * time it runs.
     */
    @Override
    public void onStart() {
        super.onStart();

        Bundle bundle = new Bundle();
        bundle.putString("Navi_Click", "Messages");
        AnalyticsManager.logEvent("Home_Click_Navi", bundle);
        AnalyticsManager.logCleverTapEvent("Home_Click_Navi",bundle);

    }

}
