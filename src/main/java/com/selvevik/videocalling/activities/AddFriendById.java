/*
 * Lets the user search for other users by a typed query and send them friend requests. A submitted
 * query goes to searchUsername, which issues a token-authenticated GET. The reply comes back
 * through getWebResponse with type SearchUser and is drawn as one inflated row per user in
 * new_search_row. Tapping an enabled row button calls addUsername, which POSTs the request and,
 * when a socket exists, also emits send_friend_request. The AddFriend reply then finds that row's
 * button by its tag, the user id, and marks it Requested. The socket is set up in onCreate, and
 * the activity registers itself with the application on create and on resume.
 */
package com.selvevik.videocalling.activities;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.privario.SolbenexApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import io.socket.client.Socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;
import ralneRex.WebResources.Utils;

public class AddFriendById extends AppCompatActivity implements Result {

    private Session session;
    private TextView username, back, not_found, tv_profileId;
    private RelativeLayout layout;
    private LinearLayout new_search_row;
    private LinearLayout username_layout;
    /**
     * Container for search results; it is hidden when a query is empty or fails to parse, and
     * stays hidden when a search returns nothing.
     */
    private View add_friend_cl;
    /**
     * These two fields are overwritten for each parsed row, so after a search they hold the values
     * of the last row.
     */
    private String userName = "";
    private String userID = "";
    private SearchView searchView;
    String searchname = "";
    /**
     * Shared application socket, set in initSocket; when it is null, a friend request is sent only
     * through the POST.
     */
    private Socket mSocket;
    String TAG = "zogo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_by_id);
        // Registers this activity with the application; onResume repeats this so the activity is
        // current again after the user returns from another screen.
        SolbenexApplication.setActivity(this);

        session = new Session(this);
        initSocket();
        username = findViewById(R.id.username);
        layout = findViewById(com.RalneRex.R.id.friend_row_layout);
        new_search_row = findViewById(R.id.new_friends_search_row);
        add_friend_cl = findViewById(R.id.add_friend_constraint_layout);
        back = findViewById(com.RalneRex.R.id.back);
        tv_profileId = findViewById(R.id.tv_profileId);
        not_found = findViewById(R.id.not_found);
        username_layout = findViewById(R.id.username_layout);

        searchView = findViewById(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        username.setText(session.getusername());
        tv_profileId.setText(session.getprofileId());
        searchView.setIconifiedByDefault(false);

        // These lines reach into SearchView's internal views by id, so search_plate and
        // search_src_text must resolve to views inside this SearchView or the lookups return null.
        searchView.findViewById(com.RalneRex.R.id.search_plate).setBackground(null);
        ((TextView) searchView.findViewById(com.RalneRex.R.id.search_src_text)).setTypeface(ResourcesCompat.getFont(AddFriendById.this, com.RalneRex.R.font.montserrat_medium));

        searchView.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                searchView.onActionViewExpanded();
            }
        }));

        back.setOnClickListener(view -> finish());

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // A non-empty submission starts a search; an empty one hides both the result list
                // and the not-found message. Returning true marks the submission as handled.
                if (s.length() >= 1) {
                    searchUsername(s);
                } else {
                    add_friend_cl.setVisibility(View.GONE);
                    not_found.setVisibility(View.GONE);
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Any edit clears a stale not-found message and shows the user's own name and
                // profile id again, which a result list hides.
                not_found.setVisibility(View.GONE);
                username_layout.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    /**
     * The query is appended to the path as typed, so "abc" becomes .../get-matching-users/abc. The
     * reply arrives later in getWebResponse as SearchUser, which hides the loader. When offline,
     * only a toast is shown and no request is made.
     */
    private void searchUsername(String user_name) {
        searchname = user_name;
        JSONObject jsonRequest = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                GET_TOKEN userInfo = new GET_TOKEN(this, URI.www + "api/users/get-matching-users/" + user_name, Utils.TYPE.SearchUser, this, session.gettoken());
                showLoading();
                Utils.executeAPI(userInfo);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception ex) {
            // If building or starting the request throws, the loader is hidden again so it does
            // not stay on screen.
            hideLoading();
            com.selvevik.videocalling.WebResources.Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            ex.printStackTrace();
            Log.e("Exception", ex.getMessage());
        }
    }

    private void showLoading() {
        findViewById(R.id.pcl).setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        findViewById(R.id.pcl).setVisibility(View.GONE);
    }

    /**
     * Takes the application's shared socket. Unless the session is in API mode, it starts a new
     * socket with the session token when none exists or the current one is disconnected. Whatever
     * socket results is then asked to connect.
     */
    private void initSocket() {
        //INIT SOCKET
        this.mSocket = SolbenexApplication.getmSocket();
        if (!session.getIsApi()) {
            if (mSocket == null || !mSocket.connected()) {
                SolbenexApplication.initSocket(session.gettoken(), getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            }
        }

        if (mSocket != null) {
            mSocket.connect();
        }
    }

    /**
     * Sends a friend request in two ways: an authenticated POST to add-friend/<id> with an empty
     * JSON body, whose reply is handled as AddFriend, and a socket event with the receiver id and
     * user name. When offline, nothing is sent and nothing is shown.
     */
    private void addUsername(String friend_user_name, String friend_request_ud) {
        JSONObject jsonRequest = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                POST_TOKEN userInfo = new POST_TOKEN(this, URI.www + "api/friends/add-friend/" + friend_request_ud, jsonRequest, Utils.TYPE.AddFriend, this, session.gettoken());
                showLoading();
                Utils.executeAPI(userInfo);
                if (mSocket != null) {
                    try {
                        // The socket payload nests its data under body, for example
                        // {"body":{"receiver":"<id>","userName":"<name>"}}.
                        JSONObject base = new JSONObject();
                        JSONObject body = new JSONObject();
                        body.put("receiver", friend_request_ud);
                        body.put("userName", friend_user_name);


                        base.put("body", body);
                        mSocket.emit("send_friend_request", base);
                    } catch (Exception e) {
                        Log.d(TAG, "addUsername: " + e.getLocalizedMessage());
                    }
                } else {
                    com.selvevik.videocalling.WebResources.Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));
                }
            }
        } catch (Exception ex) {
            hideLoading();
            com.selvevik.videocalling.WebResources.Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            ex.printStackTrace();
            Log.e("Exception", ex.getMessage());
        }
    }
    /**
     * Callback from the Result interface for both requests this screen makes; it branches on the
     * type that was passed when each request was built.
     */
    @Override
    public void getWebResponse(String result, Utils.TYPE type){
        JSONObject jsonObject;

        switch (type) {
            case AddFriend:
                try {
                    hideLoading();

                    jsonObject = new JSONObject(result);

                    // The friendRequest and receiver values are parsed again from their string
                    // form to reach the receiver's _id. That id equals the tag set on a row's
                    // button, so the button for the right row is found.
                    JSONObject jsonFriendRequest = new JSONObject(jsonObject.get("friendRequest") + "");
                    JSONObject jsonReceiver = new JSONObject(jsonFriendRequest.get("receiver") + "");
                    String receiver_id = jsonReceiver.get("_id") + "";
                    Button button = (Button) new_search_row.findViewWithTag(receiver_id);



                    // messageCode is matched with contains, so the checks run in order and the
                    // first code found in the string wins. A 302 or 200 locks the button as
                    // Requested, a 200 also confirms with a toast, and a 401 signs the user out.
                    if (jsonObject.getString("messageCode").contains("301")) {

                        // nothing to update for this code

                    }

                    else if (jsonObject.getString("messageCode").contains("302")) {
                        button.setBackground(ContextCompat.getDrawable(AddFriendById.this, com.RalneRex.R.drawable.border_button_fill_grey));
                        button.setClickable(false);
                        button.setText("Requested");

                    } else if (jsonObject.getString("messageCode").contains("200")) {
                        button.setBackground(ContextCompat.getDrawable(AddFriendById.this, com.RalneRex.R.drawable.border_button_fill_grey));
                        button.setClickable(false);
                        button.setText("Requested");
                        Toast.makeText(this, "Request Sent", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(this, getResources().getString(com.RalneRex.R.string.session_expired));
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(this);
                    } else {
                        com.selvevik.videocalling.WebResources.Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
                    }
                } catch (Exception ex) {
                    Log.d("devlog", "getWebResponse: " + ex.getLocalizedMessage());
                    ex.printStackTrace();
                }

                break;
            case SearchUser:
                //result is jsonarray always because multiple data;
                if (result == null || result.trim().equals("")) return;
                try {
                    // hideLoading is wrapped so that a failure there does not stop the results
                    // from being drawn.
                    try {
                        hideLoading();

                    }catch (Exception ex){
                        Log.e(TAG, "getWebResponse: a " + ex.getLocalizedMessage() );
                    }

                    JSONArray jsonArray_main = new JSONArray(result);

                    // An empty array shows the not-found message and hides the container, leaving
                    // the previous rows inside it.
                    if (jsonArray_main.length() <= 0) {
                        add_friend_cl.setVisibility(View.GONE);
                        not_found.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Old rows are removed first so each search shows only its own results.
                    new_search_row.removeAllViews();
                    add_friend_cl.setVisibility(View.VISIBLE);
                    not_found.setVisibility(View.GONE);

                    for (int i = 0; i < jsonArray_main.length(); i++) {
                        final JSONObject jsonObject1 = new JSONObject(jsonArray_main.get(i).toString());

                        // The user's own name row is hidden once there is at least one result.
                        username_layout.setVisibility(View.INVISIBLE);

                        try {
                            // Rows are inflated without a parent; the container supplies layout
                            // params when addView is called.
                            View searchRow = getLayoutInflater().inflate(R.layout.add_friend_row, null);

                            CircleImageView profile = searchRow.findViewById(R.id.add_friend_profile_image);
                            TextView add_friend_name_tv = searchRow.findViewById(R.id.add_friend_name_tv);
                            TextView add_friend_profile_tv = searchRow.findViewById(R.id.add_friend_profile_tv);
                            Button add_friend_new_btn = searchRow.findViewById(R.id.add_friend_new_btn);

                            // The profile image is optional; profileImage is parsed again from its
                            // string form to read its url.
                            if (jsonObject1.has("profileImage")) {
                                JSONObject jsonProfileImage = new JSONObject(jsonObject1.getString("profileImage"));
                                try {
                                    Glide.with(this).load(jsonProfileImage.getString("url")).into(profile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            add_friend_name_tv.setText(jsonObject1.getString("name"));
                            userName = jsonObject1.getString("userName");
                            userID = jsonObject1.getString("_id");
                            String test = "Profile ID : ";
                            add_friend_profile_tv.setText(test + jsonObject1.getString("profileId"));

                            // Tagging the button with the user id lets the AddFriend reply find it
                            // later through findViewWithTag.
                            add_friend_new_btn.setTag(userID);
                            // status is compared case-insensitively. "friends" hides the button,
                            // "request" shows it greyed and inactive as Requested, and any other
                            // value shows an active button.
                            if (jsonObject1.getString("status").toLowerCase().equals("friends")) {
                                add_friend_new_btn.setClickable(false);
                                add_friend_new_btn.setText("Friends"); // Already Friend
                                add_friend_new_btn.setVisibility(View.GONE);
                            } else if (jsonObject1.getString("status").toLowerCase().equals("request")) {
                                add_friend_new_btn.setBackground(ContextCompat.getDrawable(AddFriendById.this, com.RalneRex.R.drawable.border_button_fill_grey));
                                add_friend_new_btn.setClickable(false);
                                add_friend_new_btn.setText("Requested");
                            } else {
                                add_friend_new_btn.setBackground(ContextCompat.getDrawable(AddFriendById.this, com.RalneRex.R.drawable.border_button_fill));
                                add_friend_new_btn.setClickable(true);
                                add_friend_new_btn.setClickable(true);
                                // The listener reads the row's own JSON object, not the shared
                                // userName and userID fields, so each button sends a request for
                                // its own user.
                                add_friend_new_btn.setOnClickListener(view -> {

                                    try {
                                        addUsername(jsonObject1.getString("userName"), jsonObject1.getString("_id"));

                                    } catch (JSONException e) {
                                        Log.d("devlog", "onClick: " + e.getLocalizedMessage());
                                    }

                                });
                            }

                            new_search_row.addView(searchRow);
                        } catch (JSONException ex) {
                            Log.d("devlog", "getWebResponse: NEW ERROR " + ex.getLocalizedMessage());
                        }
                    }
                } catch (JSONException e) {
                    Log.d("devlog", "getWebResponse: " + e.getLocalizedMessage());
                    add_friend_cl.setVisibility(View.GONE);
                    not_found.setVisibility(View.GONE);
                    Toast.makeText(this, "Some Error Occured, Try Again", Toast.LENGTH_SHORT).show();
                    Log.d("devlog", "getWebResponse: a " + e.getLocalizedMessage());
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
