/*
 * Lists the users the signed-in user has blocked and lets them unblock one. onCreate sends a
 * token-authenticated request for the list and binds the RecyclerView adapter to
 * blockedUserModelList; getWebResponse, as the Result callback, refills that list and switches
 * between the list and the empty image. Tapping a row opens a confirm popup whose yes button calls
 * the unblock endpoint, and either reply to that call starts a fresh list request, so the screen
 * reloads from the server instead of removing the row locally. A 401 message code on the list
 * reply signs the user out.
 */
package com.selvevik.videocalling.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.adapter.UserBlockedAdapter;
import com.selvevik.videocalling.model.FriendModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;

public class BlockedUsers extends AppCompatActivity implements Result {
    private TextView back,yes,no;
    HashMap<String,Object> block_list=new HashMap<String, Object>();
    private UserBlockedAdapter userBlockedAdapter;
    private PopupWindow popup_unblock;
    private ImageView image_users_empty;
    private Session session;
    private ProgressBar progress_bar;

    private RecyclerView recycler_blocked_users;
    private  RelativeLayout layout;
    /**
     * The adapter holds this same list instance, so the code clears and refills it in place and
     * calls notifyDataSetChanged rather than assigning a new list.
     */
    private List<FriendModel> blockedUserModelList=new ArrayList<>();
    /**
     * Decor-view root that is dimmed while the unblock popup is open and restored when it closes.
     */
    private ViewGroup root;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_users);
        SolbenexApplication.setActivity(this);
        root = (ViewGroup) this.getWindow().getDecorView().getRootView();
        progress_bar=findViewById(com.RalneRex.R.id.progress_bar);
        session=new Session(BlockedUsers.this);
        back=findViewById(com.RalneRex.R.id.back);
        image_users_empty=findViewById(R.id.image_users_empty);
        recycler_blocked_users=findViewById(R.id.recycler_blocked_users);

        getBlockedUserList();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The row click passes the tapped model; only its id is carried into the popup and from
        // there into the unblock request.
        userBlockedAdapter=new UserBlockedAdapter(blockedUserModelList, this, model -> {
            unblock_popup(model.getId());
        }
        );
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        // Reverse layout puts adapter position 0 at the bottom, so the last entry of the server
        // array is the topmost row; for entries A, B, C, row C is shown first.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);


        recycler_blocked_users.setItemAnimator(new DefaultItemAnimator());
        recycler_blocked_users.setLayoutManager(linearLayoutManager);
        recycler_blocked_users.setAdapter(userBlockedAdapter);



    }

    public void unblock_popup(final String id)
    {

        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") final View inflatedView = inflater.inflate(R.layout.popup_unblock, null, false);

        // Passing true makes the popup focusable, so it takes key input and the Back key dismisses
        // it.
        popup_unblock = new PopupWindow(inflatedView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popup_unblock.setTouchable(true);
        popup_unblock.setFocusable(true);

        popup_unblock.setOutsideTouchable(false);
        yes=inflatedView.findViewById(R.id.yes);
        no=inflatedView.findViewById(com.solbenex.audioCallModule.R.id.no);
        // Dim is applied before showing and cleared only in the dismiss listener, so every way of
        // closing the popup, whether yes, no or Back, restores the screen.
        Utils.applyDim(root, 0.7f);
        popup_unblock.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first clears the dim before unblockUser shows its loading dialog.
                popup_unblock.dismiss();
                unblockUser(id);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_unblock.dismiss();
            }
        });

        popup_unblock.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);


    }


    private void getBlockedUserList()
    {

        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                String uri = URI.www + "api/users/blocked";
                Log.d("DevLog", "getBlockedUserList: "+uri);
                GET_TOKEN get_topic = new GET_TOKEN(BlockedUsers.this, uri, ralneRex.WebResources.Utils.TYPE.GetBlockedUserList, this,session.gettoken());
                // Runs asynchronously; the reply arrives in getWebResponse tagged
                // GetBlockedUserList because this activity is passed as the Result.
                ralneRex.WebResources.Utils.executeAPI(get_topic);


            } else {
                // With no connection nothing is requested, so the progress bar stays visible.
                Utils.showToast(this, getResources().getString(com.RalneRex.R.string.no_internet));

            }
        } catch (Exception e) {
            Utils.showToast(this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    private void unblockUser(String aLong)
    {

        JSONObject post_dict = new JSONObject();
        try {
            if (NetworkUtils.getInstance(this).isConnectedToInternet()) {
                // Unblock is a GET with the target id as a query parameter, e.g. id abc gives
                // api/users/unblock?userId=abc.
                String uri = URI.www + "api/users/unblock?userId="+aLong;

                Log.d("DevLog", "unblockUser: "+uri);
                GET_TOKEN get_topic = new GET_TOKEN(BlockedUsers.this, uri, ralneRex.WebResources.Utils.TYPE.UnblockUser, this,session.gettoken());

                // The loading dialog is shown only when a request is sent; it is hidden in the
                // UnblockUser branch of getWebResponse or in the catch below.
                Utils.showLoading(BlockedUsers.this,getResources().getString(com.RalneRex.R.string.please_wait),false);
                ralneRex.WebResources.Utils.executeAPI(get_topic);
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


    @Override
    public void getWebResponse(String event_response, ralneRex.WebResources.Utils.TYPE flag) {
        switch (flag) {
            case GetBlockedUserList:

                try {
                    progress_bar.setVisibility(View.GONE);
                    // Clearing before parsing makes each reply replace the list rather than append
                    // to it.
                    blockedUserModelList.clear();
                    FriendModel blockedUserModel;
                    JSONObject json = new JSONObject(event_response);
                    // contains is a substring test, so any messageCode whose text includes 200
                    // counts as success.
                    if (json.getString("messageCode").contains("200")) {

                        JSONArray list_blocked = json.getJSONArray("blocked");

                        for (int i = 0; i < list_blocked.length(); i++) {
                            blockedUserModel = new FriendModel();
                            JSONObject topics = list_blocked.getJSONObject(i);
                            // profileImage arrives as a string holding nested JSON, so it is
                            // parsed again to read its url; a missing key or malformed string
                            // throws, the catch ends the parse, and the adapter is not notified.
                            JSONObject profile_image = new JSONObject(topics.getString("profileImage"));
                            blockedUserModel.setName(topics.getString("name"));
                            blockedUserModel.setId(topics.getString("_id"));

                            blockedUserModel.setProfileImage(profile_image.getString("url"));
                            blockedUserModel.setCountry(topics.getString("country"));
                            // contains uses FriendModel.equals, so what counts as a duplicate
                            // depends on that method.
                            if (!blockedUserModelList.contains(blockedUserModel)) {
                              blockedUserModelList.add(blockedUserModel);
                            }

                        }

                        // The empty state follows the raw array length, not the size of the list
                        // after the duplicate check.
                        if (list_blocked.length()==0)
                        {
                            image_users_empty.setVisibility(View.VISIBLE);
                            recycler_blocked_users.setVisibility(View.GONE);
                        }
                        else
                        {
                            image_users_empty.setVisibility(View.GONE);
                            recycler_blocked_users.setVisibility(View.VISIBLE);
                        }
                        userBlockedAdapter.notifyDataSetChanged();

                    }
                    else
                        if (json.getString("messageCode").contains("401")) {
                            Utils.showToast(BlockedUsers.this,"Session Expired,Login again");
                            session.setIsLoggedIn(false);
                            Utils.signOut(BlockedUsers.this);
                        }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case UnblockUser:

                try {
                    // Success is any response containing success in any letter case, e.g. a body
                    // with Success or SUCCESS.
                    if (event_response.toString().toLowerCase(Locale.ROOT).contains("success"))
                    {
                        blockedUserModelList.clear();
                        Utils.hideLoading();

                        getBlockedUserList();
                    }
                    else
                    {
                        Utils.hideLoading();
                        Toast.makeText(BlockedUsers.this,"Some Error Occured",Toast.LENGTH_SHORT).show();
                        // The list is reloaded even after a failed unblock so the rows match the
                        // server state.
                        getBlockedUserList();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity with the application object each time it returns to the
        // foreground.
        SolbenexApplication.setActivity(this);
    }

}
