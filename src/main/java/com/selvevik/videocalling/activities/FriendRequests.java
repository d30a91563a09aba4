package com.selvevik.videocalling.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.FriendRequestAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.FriendRequestModel;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.Result;

/**
 * Lists pending friend requests fetched over the socket. The user can accept, decline, or open the
 * sender's profile. getWebResponse is a no-op here because all replies arrive as socket events or
 * acks.
 */
public class FriendRequests extends AppCompatActivity implements Result {
    private TextView back;
    private RecyclerView recycler_friend_request;
    private List<FriendRequestModel> friendRequestModelList = new ArrayList<>();
    private Session session;
    private FriendRequestAdapter friendRequestAdapter;
    private RelativeLayout layout;
    private Socket mSocket;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The application-level disconnect runs only if this screen obtained a socket in onCreate.
        if (mSocket != null) {
            SolbenexApplication.disconnectSocket();
        }
    }

    String TAG = "zogo";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_requests);
        SolbenexApplication.setActivity(FriendRequests.this);
        /*
         * socket.
         * */
        session = new Session(FriendRequests.this);
        // The socket is used only when session.getIsApi() is false. A connected socket is reused;
        // otherwise a new one is initialised with the session token and this class's simple name
        // as arguments.
        if (!session.getIsApi()) {
            mSocket = SolbenexApplication.getmSocket();
            if ((mSocket == null) || (!mSocket.connected())) {
                SolbenexApplication.initSocket(session.gettoken(), getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            }
        }
        // connect() is called even on a reused socket.
        if (mSocket != null) {
            mSocket.connect();
        }


        layout = findViewById(com.RalneRex.R.id.friend_row_layout);
        back = findViewById(com.RalneRex.R.id.back);
        recycler_friend_request = findViewById(R.id.recycler_friend_request);

        // The list is requested before the adapter exists. This works because the ack posts its
        // result with runOnUiThread. That runnable cannot run until onCreate returns, and by then
        // friendRequestAdapter is assigned.
        getFriendRequestList();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        friendRequestAdapter = new FriendRequestAdapter(friendRequestModelList, FriendRequests.this, new FriendRequestAdapter.onItemClickListener() {
            @Override
            public void onAccept(FriendRequestModel friendRequestModel) {

                // Each adapter callback logs an analytics event whose "action" is Approved,
                // Rejected or Open Profile before acting.
                Bundle bundle1 = new Bundle();
                bundle1.putString("action", "Approved");
                AnalyticsManager.logEvent("Firend_requests", bundle1);

                setFriendRequestStatus("Approved", friendRequestModel.getRequest_id());
            }

            @Override
            public void onDecline(FriendRequestModel friendRequestModel) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("action", "Rejected");
                AnalyticsManager.logEvent("Firend_requests", bundle1);
                setFriendRequestStatus("Rejected", friendRequestModel.getRequest_id());
            }

            @Override
            public void onClick(FriendRequestModel friendRequestModel) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("action", "Open Profile");
                AnalyticsManager.logEvent("Firend_requests", bundle1);
                // Opens the profile using the sender's _id, not the request id.
                Intent intent = new Intent(FriendRequests.this, ProfileOther.class);
                intent.putExtra("id", friendRequestModel.getId());
                intent.putExtra("name", friendRequestModel.getName());
                intent.putExtra("userName", friendRequestModel.getUsername());
                intent.putExtra("country", friendRequestModel.getCountry());
                intent.putExtra("love", friendRequestModel.getLove());
                intent.putExtra("profileImage", friendRequestModel.getProfileImage());
                startActivity(intent);

            }
        });


        // A grid with span count 1 lays the rows out as a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recycler_friend_request.setItemAnimator(new DefaultItemAnimator());
        recycler_friend_request.setLayoutManager(gridLayoutManager);
        recycler_friend_request.setAdapter(friendRequestAdapter);


        // The server pushes "request_updated" after a status change. Only the inner "data" object
        // is forwarded, and it is switched to the UI thread because socket callbacks run off the
        // main thread. A malformed payload is only logged.
        mSocket.on("request_updated", args -> {
            try {
                JSONObject jsonObject = new JSONObject(args[0].toString());
                JSONObject object = new JSONObject(jsonObject.get("data").toString());
                runOnUiThread(
                        () -> updateRequest(
                                object.toString()
                        )
                );
            } catch (JSONException e) {
                Log.e(TAG, "call: ff " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * Emits get_friend_requests with {"body":{"status":"Pending"}} and waits for an ack. With no
     * socket, nothing is sent and no toast appears.
     */
    private void getFriendRequestList() {
        try {
            if (NetworkUtils.getInstance(FriendRequests.this).isConnectedToInternet()) {
                if (mSocket != null)
                    try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject body = new JSONObject();
                    body.put("status", "Pending");

                    jsonObject.put("body", body);
                    mSocket.emit("get_friend_requests", jsonObject, new Ack() {
                        @Override
                        public void call(Object... args) {
                            try {
                                // The ack's first argument holds the reply. A parse error is only
                                // logged, and the list keeps its previous contents.
                                final JSONObject object = new JSONObject(args[0].toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showFriendsRequests(object.toString());
                                    }
                                });

                            } catch (JSONException e) {
                                Log.e(TAG, "call: error " + e.getLocalizedMessage());
                            }
                        }
                    });
                } catch (Exception ex) {
                    Log.e(TAG, "onResume: 2 " + ex.getLocalizedMessage());
                }

            } else
                Utils.showToast(FriendRequests.this, getResources().getString(com.RalneRex.R.string.no_internet));

        } catch (Exception ex) {
            Utils.hideLoading();
            Utils.showToast(FriendRequests.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            ex.printStackTrace();
            Log.e("Exception", ex.getMessage());
        }
    }


    /**
     * status comes from the adapter callbacks as "Approved" or "Rejected". The emit has no ack;
     * the outcome arrives through the "request_updated" listener.
     */
    private void setFriendRequestStatus(String status, String request_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);

            if (NetworkUtils.getInstance(FriendRequests.this).isConnectedToInternet()) {
                JSONObject jsonObject = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("requestId", request_id);
                body.put("status", status);
                jsonObject.put("body", body);
                mSocket.emit("update_friend_request", jsonObject);
            } else
                Utils.showToast(FriendRequests.this, getResources().getString(com.RalneRex.R.string.no_internet));
        } catch (Exception ex) {
            Utils.hideLoading();
            Utils.showToast(FriendRequests.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            ex.printStackTrace();
            Log.e("Exception", ex.getMessage());
        }
    }

    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {
        switch (type) {
            case GetFriendRequestList:
                break;
            case RequestStatus:
                break;
        }
    }

/*
 * Update Request.
 * */
    private void updateRequest(String result) {
        try {
            Utils.hideLoading();
            JSONObject jsonObject = new JSONObject(result);
            // On success the pending list is fetched again. Any updatedRequest status other than
            // "Rejected" shows "Added as Friend."
            if (jsonObject.getString("messageCode").equals("200")) {
                getFriendRequestList();
                JSONObject object = new JSONObject(jsonObject.get("updatedRequest").toString());
                if (object.get("status").toString().equals("Rejected")) {
                    Utils.showToast(FriendRequests.this, "Request Rejected");
                } else {
                    Utils.showToast(FriendRequests.this, "Added as Friend.");
                }
            } else if (jsonObject.get("messageCode").equals("304")) {

                Utils.showToast(FriendRequests.this, "You are already friends");

            } else if (jsonObject.getString("messageCode").equals("301")) {

                Utils.showToast(FriendRequests.this, "Invalid request Id.");

            } else if (jsonObject.getString("messageCode").contains("401")) {

                Utils.showToast(FriendRequests.this, "Session Expired,Login again");
                session.setIsLoggedIn(false);
                Utils.signOut(FriendRequests.this);

            }
        } catch (Exception e) {
            // A parse failure or an unknown messageCode shows nothing to the user.
            Log.e(TAG, "updateRequest: " + e.getLocalizedMessage());
        }
    }
    private void showFriendsRequests(String result) {
        try {
            Utils.hideLoading();
            // The list is cleared first, so each reply replaces all rows rather than adding to
            // them.
            friendRequestModelList.clear();
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("messageCode").equals("200")) {
                FriendRequestModel friendRequestModel;
                JSONArray array = jsonObject.getJSONArray("friendRequests");
                for (int i = 0; i < array.length(); i++) {
                    friendRequestModel = new FriendRequestModel();
                    JSONObject data = array.getJSONObject(i);
                    // Nested objects are read as strings and parsed again. A missing key throws
                    // and stops parsing at that entry, and the catch only prints the stack trace.
                    JSONObject sender = new JSONObject(data.getString("sender"));
                    JSONObject receiver = new JSONObject(data.getString("receiver"));
                    JSONObject location = new JSONObject(sender.getString("location"));
                    JSONObject destination = new JSONObject(sender.getString("location"));
                    JSONObject profileImage = new JSONObject(sender.getString("profileImage"));
                    // Entries whose sender is the logged-in user are skipped, so requests sent by
                    // this user are not listed.
                    if (!sender.getString("userName").equals(session.getusername())) {
                        friendRequestModel.setName(sender.getString("name"));
                        friendRequestModel.setUsername(sender.getString("userName"));
                        friendRequestModel.setId(sender.getString("_id"));

                        friendRequestModel.setProfileImage(profileImage.getString("url"));
                        friendRequestModel.setCountry(sender.getString("country"));
                        // request_id is the request's own _id. setFriendRequestStatus sends it as
                        // requestId.
                        friendRequestModel.setRequest_id(data.getString("_id"));
                        friendRequestModel.setLove(sender.getString("love"));
                        friendRequestModelList.add(friendRequestModel);
                    }
                }
                friendRequestAdapter.notifyDataSetChanged();


            } else if (jsonObject.getString("messageCode").contains("401")) {

                Utils.showToast(FriendRequests.this, "Session Expired,Login again");
                session.setIsLoggedIn(false);
                Utils.signOut(FriendRequests.this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(FriendRequests.this);
    }
}
