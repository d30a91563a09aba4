/*
 * Shows the user's past calls as two linked horizontal lists, a snapping card list and a thumbnail
 * strip, both backed by one shared list. The list is loaded ten entries at a time over the
 * application's shared socket. onCreateView wires the socket, adapters and scroll listeners, and
 * onResume starts the first fetch. The socket acknowledgement hands the JSON to showCallHistory on
 * the UI thread, which fills historyModelList, copies each entry into the local database and
 * refreshes both adapters. Card actions open centred popups or send token-authenticated HTTP
 * requests whose replies come back through getWebResponse, chosen by request TYPE. The history_*
 * and historyId fields carry the chosen card from the click to the later reply, so they are set
 * before each request is sent.
 */
package com.selvevik.videocalling.Fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.activities.AddFriends;
import com.selvevik.videocalling.activities.Gems;
import com.selvevik.videocalling.activities.MessageView;
import com.selvevik.videocalling.activities.ProfileOther;
import com.selvevik.videocalling.activities.ProfileOtherUnknown;
import com.selvevik.videocalling.activities.Setting;
import com.selvevik.videocalling.activities.SignUpProfile;
import com.selvevik.videocalling.activities.SignUpProfileNew;
import com.selvevik.videocalling.adapter.HistoryAdapter;
import com.selvevik.videocalling.adapter.HistoryImageAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.HistoryModel;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;
import ralneRex.utils.DatabaseHelper;

/**
 * Implements Result so that every POST_TOKEN request sent with this as listener reports back
 * through getWebResponse, tagged with the TYPE it was created with.
 */
public class History extends Fragment implements Result {
    /**
     * Starts at 3 and is overwritten by each page loaded in showCallHistory with the page's raw
     * entry count divided by 4, so a full page of 10 gives 2 and a page of 3 gives 0.
     */
    public int NUMBER_OF_ADS = 3;

    private Session session;
    private RelativeLayout layout_empty,layout;
    private RecyclerView recycler_history,recycler_history_images;
    private HistoryAdapter historyAdapter;
    private HistoryImageAdapter historyImageAdapter;
    private ViewGroup root;
    private PopupWindow popup_report,popup_use_gems,popup_purchase_gems,popup_delete_history;
    private TextView close,coins;
    /**
     * Snapshot of the card last chosen for messaging or befriending; check_gems and the CheckGems
     * reply read these later to describe the coin debit and to open the chat, after the click
     * handler has returned.
     */
    private String history_id,history_name,history_profile,history_love,history_country;

    private ProgressBar progress_history;

    private Socket mSocket;

    /**
     * offset and index are reset to 5 and 4 at the start of every showCallHistory call.
     */
    int offset = 5;
    int index = 4;
    /**
     * Zero-based page of history; getHistory turns it into skip = page * 10, so page 2 asks for
     * entries 20 to 29.
     */
    int pageNo = 0;
    /**
     * Set when a fetch starts and cleared on each failure path and after a 200 reply; while it is
     * true the scroll listener will not ask for another page.
     */
    boolean isLoading = false;
    /**
     * Set when a page after the first comes back with no entries, which stops further paging; page
     * 0 clears it again.
     */
    boolean isLastPage = false;

    /**
     * Shared by HistoryAdapter and HistoryImageAdapter, so any change to it must be followed by
     * notifying both adapters or the two strips drift apart.
     */
    private List<Object> historyModelList = new ArrayList<>();

    /**
     * Overwritten with the tapped card's id, name and image on each card tap; they hold "demo"
     * until the first tap.
     */
    private String id = "demo";
    private String name = "demo";
    private String profileImage = "demo";

    private String userName = "";
    /**
     * History record id of the card being reported, kept so a successful report can delete that
     * record afterwards.
     */
    private String historyId = "";

    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    String TAG = "zogo";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);

        TextView addFriend= (TextView)rootView.findViewById(R.id.add_friend);
        TextView settings= (TextView)rootView.findViewById(com.solbenex.audioCallModule.R.id.settings);
        layout_empty = (RelativeLayout) rootView.findViewById(R.id.layout_empty);
        recycler_history = (RecyclerView)rootView.findViewById(R.id.recycler_history);
        recycler_history_images = (RecyclerView)rootView.findViewById(R.id.recycler_history_images);
        progress_history = (ProgressBar)rootView.findViewById(R.id.progress_histry);

        layout = (RelativeLayout) rootView.findViewById(com.RalneRex.R.id.friend_row_layout);
        // Window root view, passed to Utils.applyDim before each popup is shown and to
        // Utils.clearDim when it is dismissed.
        root = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();



        session = new Session(getContext());
        // The socket is used only when the session is not in API mode; the shared socket is reused
        // and is initialised again when it is missing or not connected. In API mode mSocket stays
        // null, so getHistory only hides the spinner.
        if(!session.getIsApi()) {
            mSocket = SolbenexApplication.getmSocket();
            if (mSocket == null || !mSocket.connected()) {
                SolbenexApplication.initSocket(session.gettoken(), getClass().getSimpleName());
                mSocket = SolbenexApplication.getmSocket();
            }
        }
        
        if (mSocket != null) {

            // connect is called even when the socket was already connected.
            mSocket.connect();
        }

        // Must exist before the first socket reply, because showCallHistory writes every parsed
        // entry through it.
        databaseHelper = new DatabaseHelper(getContext());

        addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("screen", "History");
                AnalyticsManager.logEvent("add_friend_clicked", bundle);

                Bundle cleverTapBundle = new Bundle();
                cleverTapBundle.putString("section", "addFriendsGeneric");
                AnalyticsManager.logCleverTapEvent("historyClicked", cleverTapBundle);

                // Users with an unfinished profile are sent to SignUpProfileNew with their
                // username and gender instead of the add-friend screen.
                if(session.getIsCompleted()) {
                    Intent intent = new Intent(getActivity(), AddFriends.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SignUpProfileNew.class);
                    intent.putExtra("user_id", session.getusername());
                    intent.putExtra("gender", session.getgender());
                    startActivity(intent);
                }

            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("section", "settings");
                AnalyticsManager.logCleverTapEvent("historyClicked", bundle);


                Intent intent = new Intent(getActivity(), Setting.class);
                startActivity(intent);

            }
        });

        // Each callback gets the tapped HistoryModel and its adapter position; delete and report
        // act on the history record id, while message, profile and friend actions act on the other
        // user's details.
        historyAdapter = new HistoryAdapter(historyModelList, getActivity(), new HistoryAdapter.onItemClickListener() {
            @Override
            public void onClick(HistoryModel obj, int position) {

                Bundle cleverTapBundle = new Bundle();
                cleverTapBundle.putString("section", "cardTap");

                id = obj.getId();
                name = obj.getName();
                profileImage = obj.getProfileImage();

                recycler_history.smoothScrollToPosition(position);

                // Friendship is decided by whether the other user's id appears in the session
                // friend list; friends open ProfileOther with full details, everyone else opens
                // ProfileOtherUnknown with only the id.
                if(session.get_friendlist().contains(obj.getId())){
                    Intent intent = new Intent(getActivity(), ProfileOther.class);
                    intent.putExtra("id", obj.getId());
                    intent.putExtra("name", obj.getName());
                    intent.putExtra("userName", obj.getUserName());
                    intent.putExtra("country", obj.getCountry());
                    intent.putExtra("love", obj.getLove());
                    intent.putExtra("profileImage", obj.getProfileImage());
                    startActivity(intent);

                    cleverTapBundle.putString("otherUserId", obj.getId());
                    cleverTapBundle.putString("otherUserName", obj.getName());
                    AnalyticsManager.logCleverTapEvent("historyClicked", cleverTapBundle);
                }
                else {
                    Intent intent = new Intent(getActivity(), ProfileOtherUnknown.class);
                    intent.putExtra("id", obj.getId());
                    startActivity(intent);

                    cleverTapBundle.putString("otherUserId", obj.getId());
                    AnalyticsManager.logCleverTapEvent("historyClicked", cleverTapBundle);
                }
            }

            @Override
            public void onDelete(HistoryModel obj, int position) {

                Bundle bundle = new Bundle();
                bundle.putString("section", "delete");
                AnalyticsManager.logCleverTapEvent("historyClicked", bundle);

                // Passes the history record id, not the user id, because the delete endpoint
                // removes the match record.
                delete_history_popup(obj.getHistory_id());
            }

            @Override
            public void onMessage(HistoryModel obj, int position) {

                // Cached in fields because, when a coin charge is needed, the chat is opened only
                // later from the CheckGems reply.
                history_id = obj.getId();
                history_name = obj.getName();
                history_profile = obj.getProfileImage();
                history_love = obj.getLove();
                history_country = obj.getCountry();

                if(session.get_friendlist().contains(obj.getId())) {
                    Intent intent = new Intent(getActivity(), MessageView.class);
                    intent.putExtra("id", history_id);
                    intent.putExtra("name", history_name);
                    intent.putExtra("profileImage", history_profile);
                    intent.putExtra("country", history_country);
                    intent.putExtra("love", history_love);
                    startActivity(intent);
                }
                else {
                    // An empty or "0" message cost means messaging a non-friend is free, so the
                    // chat opens at once flagged is_history; any other value asks first whether to
                    // spend coins.
                    if(session.getCoinsForSendingMessageToUnknownUser().equals("") || session.getCoinsForSendingMessageToUnknownUser().equals("0")) {
                        Intent intent = new Intent(getActivity(), MessageView.class);
                        intent.putExtra("is_history", true);
                        intent.putExtra("id", history_id);
                        intent.putExtra("name", history_name);
                        intent.putExtra("profileImage", history_profile);
                        intent.putExtra("country", history_country);
                        intent.putExtra("love", history_love);

                        startActivity(intent);
                    }
                    else {
                        use_gems_popup();
                    }
                }
            }

            @Override
            public void onReport(HistoryModel obj, int position) {

                // The record id is kept for the delete that follows a successful report, and the
                // user id goes into the report itself.
                historyId = obj.getHistory_id();
                report_popup(obj.getId());

            }

            @Override
            public void OnFriendRequest(HistoryModel model, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("section", "addFriend");
                AnalyticsManager.logCleverTapEvent("historyClicked", bundle);
                userName = model.getUserName();
                history_id = model.getId();
                history_name = model.getName();
                history_profile = model.getProfileImage();
                history_love = model.getLove();
                history_country = model.getCountry();

                Log.e("Username",userName);
                // The username, not the user id, is placed into the add-friend URL path; the reply
                // is handled under TYPE.AddFriend.
                addUsername(userName);

            }
        });


        // Horizontal and not reversed; the snap helper attached below makes the list settle on one
        // card at a time.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_history.setNestedScrollingEnabled(false);
        recycler_history.setItemAnimator(new DefaultItemAnimator());
        recycler_history.setLayoutManager(mLayoutManager);
        recycler_history.setAdapter(historyAdapter);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recycler_history);



        recycler_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once a fling or drag settles, the thumbnail strip scrolls to the card now
                // showing, keeping both lists aligned.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position1 = getCurrentItem();
                    // getCurrentItem gives the first visible card, which after snapping is the
                    // card in view.
                    recycler_history_images.smoothScrollToPosition(position1);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Requests the next page when the last loaded item is visible. With 10 items
                // loaded, 1 visible and first visible at 9, 1 + 9 >= 10, so page pageNo + 1 is
                // fetched. Requiring at least 10 items means a short first page never triggers
                // paging.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                if (!isLoading) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                        Log.e("History", "Reached end of page");

                        if (!isLastPage) {
                            // pageNo is incremented before the call, so the fetch and the counter
                            // agree on the page being loaded.
                            getHistory(++pageNo);
                        }
                    }
                }

            }
        });

        // Uses the same list as the card adapter; tapping a thumbnail scrolls the card list to the
        // matching position.
        historyImageAdapter = new HistoryImageAdapter(historyModelList, getActivity(), new HistoryImageAdapter.onItemClickListener() {
            @Override
            public void onClick(HistoryModel obj, int position) {

                recycler_history.smoothScrollToPosition(position);

            }
        });

        // A one-span horizontal grid, which lays the thumbnails out as a single row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);

        // The spinner shows only when the shared list is still empty, such as on first open; a
        // list kept from an earlier view skips it.
        if(historyModelList.size() == 0) {
            progress_history.setVisibility(View.VISIBLE);
        } else {
            progress_history.setVisibility(View.GONE);
        }

        recycler_history_images.setNestedScrollingEnabled(false);
        recycler_history_images.setItemAnimator(new DefaultItemAnimator());
        recycler_history_images.setLayoutManager(layoutManager);
        recycler_history_images.setAdapter(historyImageAdapter);

        return rootView;
    }

    /**
     * Reads the card list's layout manager directly; with the snap helper the first visible
     * position is the card on screen.
     */
    private int getCurrentItem(){
        return ((LinearLayoutManager)recycler_history.getLayoutManager())
                .findFirstVisibleItemPosition();
    }

    // Report Popup
    public void report_popup(final String report_user)
    {
        LayoutInflater inflater3 = (LayoutInflater) getActivity().getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the PopupWindow becomes the view's host.
        View layout = getLayoutInflater().inflate(R.layout.popup_report, null, false);

        RelativeLayout layout_harrasment = (RelativeLayout) layout.findViewById(R.id.layout_harrasment);
        RelativeLayout layout_nudity = (RelativeLayout) layout.findViewById(R.id.layout_nudity);

        TextView cancle= (TextView)layout.findViewById(R.id.cancle);
        TextView report= (TextView)layout.findViewById(R.id.report);
        RadioButton harrasment_rb= (RadioButton) layout.findViewById(R.id.harassRb);
        RadioButton nudity_rb= (RadioButton) layout.findViewById(R.id.nudityRb);

        // Both choices start unchecked, so each new popup requires a fresh choice before a report
        // is sent.
        harrasment_rb.setChecked(false);
        nudity_rb.setChecked(false);

        // Built as focusable with content-sized bounds so it receives input ahead of the screen
        // behind it.
        popup_report = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup_report.setTouchable(true);
        popup_report.setFocusable(true);

        // The dim is undone only in the dismiss listener, so every way of closing this popup must
        // go through dismiss.
        Utils.applyDim(root, (float) 0.7);
        popup_report.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        // The two rows act as an exclusive choice, setting one button and clearing the other by
        // hand.
        layout_harrasment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                harrasment_rb.setChecked(true);
                nudity_rb.setChecked(false);
            }
        });

        layout_nudity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                harrasment_rb.setChecked(false);
                nudity_rb.setChecked(true);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_report.dismiss();
            }
        });

        // With nothing chosen only a toast is shown; otherwise the choice maps to the type
        // HARASSMENT or NUDITY. The popup stays open until a 200 ReportUser reply dismisses it.
        report.setOnClickListener(view -> {

            Bundle bundle = new Bundle();

            if(!harrasment_rb.isChecked() && !nudity_rb.isChecked()) {
                Toast.makeText(getActivity(), "Please select an option to report", Toast.LENGTH_LONG).show();
            } else if(harrasment_rb.isChecked()) {
                bundle.putString("section", "harassment");
                AnalyticsManager.logCleverTapEvent("historyClicked", bundle);

                report_user(report_user, "HARASSMENT");
            } else {
                bundle.putString("section", "nudity");
                AnalyticsManager.logCleverTapEvent("historyClicked", bundle);

                report_user(report_user,"NUDITY");
            }

        });

        // Shown centred in the window that holds the given view.
        popup_report.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    // Gem Popup
    public void use_gems_popup()
    {
        LayoutInflater inflater3 = (LayoutInflater) getActivity().getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = getLayoutInflater().inflate(R.layout.popup_use_gems, null, false);

        popup_use_gems = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup_use_gems.setTouchable(true);
        popup_use_gems.setFocusable(true);
        popup_use_gems.setOutsideTouchable(false);

        // One-element array so the anonymous listeners can write it: 0 means declined and 1 means
        // accepted. The dismiss listener logs a "no" event only for 0, since the accept button
        // logs "yes" itself.
        final int[] option = {0};

        close= (TextView)layout.findViewById(com.RalneRex.R.id.close);
        TextView use= (TextView)layout.findViewById(R.id.use);
        coins= (TextView)layout.findViewById(R.id.coins);

        // The cost shown is the same session value that check_gems later parses as the number of
        // gems to debit.
        coins.setText("Sending a message to pal requires "+ session.getCoinsForSendingMessageToUnknownUser()+" Solbenex coins.");

        Utils.applyDim(root, (float) 0.7);

        popup_use_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);

                if(option[0] == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("spentGems", "no");
                    bundle.putString("section", "sendMessage");
                    AnalyticsManager.logCleverTapEvent("historyClicked", bundle);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                option[0] = 0;

                popup_use_gems.dismiss();
            }
        });

        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                option[0] = 1;

                Bundle bundle = new Bundle();
                bundle.putString("spentGems", "yes");
                bundle.putString("section", "sendMessage");
                AnalyticsManager.logCleverTapEvent("historyClicked", bundle);

                popup_use_gems.dismiss();
                // Reached only when the cost is neither "" nor "0"; Integer.parseInt throws
                // NumberFormatException for any other text that is not a number. The request uses
                // the history_* fields set by onMessage.
                check_gems(Integer.parseInt(session.getCoinsForSendingMessageToUnknownUser()));
            }
        });

        popup_use_gems.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    /**
     * Shown when the CheckGems reply reports code 302; the purchase button opens the Gems screen
     * and then closes the popup.
     */
    public void purchase_gems_popup()
    {
        LayoutInflater inflater3 = (LayoutInflater) getActivity().getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = getLayoutInflater().inflate(R.layout.popup_purchase_gems, null, false);

        popup_purchase_gems = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup_purchase_gems.setTouchable(true);
        popup_purchase_gems.setFocusable(true);
        popup_purchase_gems.setOutsideTouchable(false);

        // Reassigns the shared close and coins fields to this popup's views, replacing those set
        // by use_gems_popup.
        close= (TextView)layout.findViewById(com.RalneRex.R.id.close);
        TextView purchase= (TextView)layout.findViewById(R.id.purchase);
        coins= (TextView)layout.findViewById(R.id.coins);

        coins.setText("You don't have sufficient coins.");

        Utils.applyDim(root, (float) 0.7);

        popup_purchase_gems.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_purchase_gems.dismiss();
            }
        });

        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), Gems.class);
                startActivity(intent);
                popup_purchase_gems.dismiss();
            }
        });

        popup_purchase_gems.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    // Delete Popup
    public void delete_history_popup(String history)
    {
        LayoutInflater inflater3 = (LayoutInflater) getActivity().getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The argument is the history record id, which the yes button forwards to deleteHistory
        // after closing the popup.
        View layout = getLayoutInflater().inflate(R.layout.popup_delete_history, null, false);

        popup_delete_history = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup_delete_history.setTouchable(true);
        popup_delete_history.setFocusable(true);
        popup_delete_history.setOutsideTouchable(false);

        TextView yes= (TextView)layout.findViewById(R.id.yes);
        TextView no= (TextView)layout.findViewById(com.solbenex.audioCallModule.R.id.no);

        Utils.applyDim(root, (float) 0.7);

        popup_delete_history.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.clearDim(root);
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_delete_history.dismiss();

                // The popup is dismissed first so its dim is cleared before the loading dialog
                // appears.
                deleteHistory(history);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_delete_history.dismiss();
            }
        });

        popup_delete_history.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    // Complete Profile Alert
    public void profile_update_popup()
    {
        LayoutInflater inflater3 = (LayoutInflater) getActivity().getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Asks the user to finish their profile; update opens SignUpProfile with the session
        // username and gender, and skip only closes the popup.
        View layout = getLayoutInflater().inflate(R.layout.popup_complete, null, false);

        final PopupWindow popup_complete = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup_complete.setTouchable(true);
        popup_complete.setFocusable(true);
        popup_complete.setOutsideTouchable(false);

        // Root is fetched again here before dimming, in the same way as onCreateView.
        root = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();

        TextView skip= (TextView)layout.findViewById(R.id.skip);
        TextView update= (TextView)layout.findViewById(R.id.update);

        Utils.applyDim(root, (float) 0.7);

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

        popup_complete.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onResume() {
        Log.e("History", "Resumed");
        super.onResume();
        // Refetches from the first page on every resume, so the list reflects deletions or new calls
        // made elsewhere.
        pageNo = 0;
        getHistory(pageNo);
    }

    /**
     * Sends one page request over the socket and returns at once; the reply arrives in the
     * acknowledgement callback. Rendering is posted with runOnUiThread because showCallHistory
     * touches views. If the fragment has no activity by then, the reply is dropped.
     */
    private void getHistory(int page) {
        // Set before any check, so a scroll event during the request cannot start a second one;
        // each failure branch below clears it again.
        isLoading = true;
        progress_history.setVisibility(View.VISIBLE);
        try {

            if (NetworkUtils.getInstance(getContext()).isConnectedToInternet()) {
                if (mSocket != null) {
                    Log.e("History", "socket not null");
                    Log.e("History", "fetching page: " + page);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject bodyObj = new JSONObject();
                        bodyObj.put("limit", 10);
                        // limit and skip page through the history ten at a time, so page 3 sends
                        // skip 30.
                        bodyObj.put("skip", page * 10);
                        jsonObject.put("body", bodyObj);
                        mSocket.emit("get_user_call_history", jsonObject, (Ack) args -> {
                            try {
                                // args[0] is turned back into text and parsed again, so any object
                                // whose toString is JSON is accepted.
                                JSONObject response = new JSONObject(args[0].toString());
                                Log.e("History", response.toString());

                                try {
                                    FragmentActivity activity = getActivity();
                                    if (activity != null)
                                    activity.runOnUiThread(() -> {
                                        showCallHistory(response.toString(), page);
                                    });
                                } catch (Exception e) {
                                    isLoading = false;
                                    if (getActivity() != null)
                                        Toast.makeText(getActivity(), "Error Occurred", Toast.LENGTH_SHORT).show();
                                }


                            } catch (JSONException e) {
                                isLoading = false;
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), "Error Occurred", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        isLoading = false;
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Error Occurred", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a socket there is nothing to wait for, so the spinner is hidden at
                    // once.
                    isLoading = false;
                    progress_history.setVisibility(View.GONE);
                }
            } else {
                isLoading = false;
                Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            isLoading = false;
            Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.something_wrong), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * The record id goes in the URL path and the body is empty. A loading dialog is shown before
     * the request, and the DeleteHistory branch of getWebResponse hides it. The catch hides it
     * when building or sending fails.
     */
    private void deleteHistory(String id) {

        final JSONObject object = new JSONObject();

        try {
            if(NetworkUtils.getInstance(getContext()).isConnectedToInternet()) {
                POST_TOKEN post = new POST_TOKEN(getContext(), URI.www + "api/matches/remove-match/" + id
                        , object, ralneRex.WebResources.Utils.TYPE.DeleteHistory, this, session.gettoken());
                Utils.showLoading(getContext(), getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(post);
            } else {
                Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.something_wrong), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Sends user, type and a fixed comment as the body; the ReportUser reply then deletes the
     * history record held in historyId.
     */
    private void report_user(String userId,String type) {

        final JSONObject object = new JSONObject();

        try {

            object.put("user", userId);
            object.put("type", type);
            object.put("comments", "Report");

            Log.e("Report",String.valueOf(object));

            if(NetworkUtils.getInstance(getContext()).isConnectedToInternet()) {
                POST_TOKEN post = new POST_TOKEN(getContext(), URI.www + "api/users/report"
                        , object, ralneRex.WebResources.Utils.TYPE.ReportUser, this, session.gettoken());
                Utils.showLoading(getContext(), getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(post);
            } else {
                Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.something_wrong), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Asks the server to debit the given gems with category Redeemed, describing the charge with
     * the chosen user's name and image from history_name and history_profile. Code 200 opens the
     * chat and 302 shows the purchase popup.
     */
    private void check_gems(int gems) {

        final JSONObject object = new JSONObject();

        try {

            object.put("gems", gems);
            object.put("debit", true);
            object.put("category", "Redeemed");
            object.put("description", "Message: "+history_name);
            object.put("image", history_profile);

            Log.e("Object",String.valueOf(object));

            if(NetworkUtils.getInstance(getContext()).isConnectedToInternet()) {
                POST_TOKEN post = new POST_TOKEN(getContext(), URI.www + "api/gems-history/"
                        , object, ralneRex.WebResources.Utils.TYPE.CheckGems, this, session.gettoken());
                Utils.showLoading(getContext(), getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(post);
            } else {
                Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.something_wrong), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * The argument is a username that becomes the last URL path segment; the body is empty.
     */
    private void addUsername(String id) {
        final JSONObject object = new JSONObject();

        try {
            if (NetworkUtils.getInstance(getContext()).isConnectedToInternet()) {
                POST_TOKEN post = new POST_TOKEN(getContext(), URI.www + "api/friends/add/" + id, object, ralneRex.WebResources.Utils.TYPE.AddFriend, this, session.gettoken());
                Utils.showLoading(getContext(), getResources().getString(com.RalneRex.R.string.please_wait), false);
                ralneRex.WebResources.Utils.executeAPI(post);
            } else {
                Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Utils.hideLoading();
            Toast.makeText(getContext(), getResources().getString(com.RalneRex.R.string.something_wrong), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Called with the raw response text and the TYPE the request was created with. Each branch
     * hides the loading dialog first and then reads messageCode. 200 is matched exactly in the
     * first three branches, while other codes are matched with contains.
     */
    @Override
    public void getWebResponse(String result, ralneRex.WebResources.Utils.TYPE type) {

        switch (type) {

            case DeleteHistory:
                try {
                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);

                    // A 401 in any branch logs the user out through the session flag and
                    // Utils.signOut, so all four request types share one session-expiry path.
                    if (jsonObject.getString("messageCode").equals("200")) {
                        Toast.makeText(getActivity(), "History Deleted.", Toast.LENGTH_LONG).show();
                        // Reloads from page 0, which clears the list. The deleted entry then
                        // disappears without deleting it locally. pageNo is reset to match.
                        pageNo = 0;
                        // The list is rebuilt from page 0 rather than removing the card locally.
                        getHistory(0);
                    } else if(jsonObject.getString("messageCode").contains("401")) {
                        Toast.makeText(getActivity(), "Session Expired,Login again.", Toast.LENGTH_LONG).show();
                        session.setIsLoggedIn(false);
                        Utils.signOut(getActivity());
                    } else {
                        // The snackbar is anchored on the friend row layout looked up in
                        // onCreateView.
                        Snackbar.make(layout, getResources().getString(com.RalneRex.R.string.something_wrong), Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case ReportUser:
                try {
                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.getString("messageCode").equals("200")) {
                        // Only a 200 closes the report popup; on other codes it stays open with
                        // the user's choice still set.
                        popup_report.dismiss();
                        Toast.makeText(getActivity(), "Reported Successfully.", Toast.LENGTH_LONG).show();

                        // Chains into a second request whose DeleteHistory reply reloads page 0,
                        // so the reported card disappears from the list.
                        deleteHistory(historyId);

                    } else if(jsonObject.getString("messageCode").contains("401")) {
                        Toast.makeText(getActivity(), "Session Expired,Login again.", Toast.LENGTH_LONG).show();
                        session.setIsLoggedIn(false);
                        Utils.signOut(getActivity());
                    } else {
                        Snackbar.make(layout, getResources().getString(com.RalneRex.R.string.something_wrong), Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case CheckGems:
                try {

                    Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.getString("messageCode").equals("200")) {

                        // Opens the chat with the card cached by onMessage, flagged as coming from
                        // history as in the free path.
                        Intent intent = new Intent(getActivity(), MessageView.class);
                        intent.putExtra("is_history", true);
                        intent.putExtra("id", history_id);
                        intent.putExtra("name", history_name);
                        intent.putExtra("profileImage", history_profile);
                        intent.putExtra("country", history_country);
                        intent.putExtra("love", history_love);
                        startActivity(intent);

                    } else if(jsonObject.getString("messageCode").contains("302")) {

                        purchase_gems_popup();

                    } else if(jsonObject.getString("messageCode").contains("401")) {

                        Toast.makeText(getActivity(), "Session Expired,Login again.", Toast.LENGTH_LONG).show();
                        session.setIsLoggedIn(false);
                        Utils.signOut(getActivity());

                    } else {
                        Snackbar.make(layout, getResources().getString(com.RalneRex.R.string.something_wrong), Snackbar.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case AddFriend:
                try {

                    Utils.hideLoading();
                    JSONObject object = new JSONObject(result);

                    // The checks run in order and the first match wins: 301 invalid username, 302
                    // already requested, 200 sent, 401 session expired, anything else a generic
                    // error.
                    if (object.getString("messageCode").contains("301")) {
                        Toast.makeText(getActivity(), "Invalid username", Toast.LENGTH_LONG).show();
                    } else if (object.getString("messageCode").contains("302")) {
                        Toast.makeText(getActivity(), "Friend request already sent.", Toast.LENGTH_LONG).show();
                    } else if (object.getString("messageCode").contains("200")) {
                        Toast.makeText(getActivity(), "Your friend request has been sent.", Toast.LENGTH_LONG).show();
                    } else if (object.getString("messageCode").contains("401")) {
                        Toast.makeText(getActivity(), getResources().getString(com.RalneRex.R.string.session_expired), Toast.LENGTH_LONG).show();
                        session.setIsLoggedIn(false);
                        Utils.signOut(getActivity());
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(com.RalneRex.R.string.something_wrong), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            default:
        }

    }

    private void showCallHistory(String result, int page) {
        // Builds the shared list from one page of the socket response. Only page 0 clears the list
        // and re-arms paging. Later pages append to what is already there.
        try {

            if (page == 0) {
                historyModelList.clear();
                isLastPage = false;
            }
            // Reset for every page, whatever the page number.
            offset = 5;
            index = 4;

            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("messageCode").equals("200")) {
                Log.e("History", "got the data. processing ");
                JSONArray jsonArray = jsonObject.getJSONArray("userHistory");

                // Counts raw entries, including any later skipped because neither user differs
                // from the session user; the ad count, for example 10 / 4 = 2, and the empty
                // checks below use this raw figure.
                int number = jsonArray.length();
                NUMBER_OF_ADS = 0;

                NUMBER_OF_ADS = number / 4;

                for (int i = 0; i < jsonArray.length(); i++) {

                    HistoryModel obj = new HistoryModel();
                    JSONObject object_data = jsonArray.getJSONObject(i);
                    // Each record holds both participants as nested JSON text; the one whose
                    // userName differs from the session user is the other party shown on the card.
                    // If both match, the record adds nothing.
                    JSONObject user1 = new JSONObject(object_data.getString("userOne"));
                    JSONObject user2 = new JSONObject(object_data.getString("userTwo"));

                    if (!user1.getString("userName").equals(session.getusername())) {

                        obj.setName(user1.getString("name"));
                        obj.setHistory_id(object_data.getString("_id"));
                        obj.setMatchedAt(object_data.getString("matchedAt"));
                        obj.setLove(user1.getString("love"));
                        obj.setUserName(user1.getString("userName"));
                        obj.setCountry(user1.getString("country"));
                        obj.setId(user1.getString("_id"));
                        // profileImage is itself a JSON string with a url. If parsing it or the
                        // database write fails, the card is still added, just without an image.
                        try {
                            JSONObject profileData = new JSONObject(user1.getString("profileImage"));
                            obj.setProfileImage(profileData.getString("url"));

                            // Copies every displayed entry into the local database, the same table
                            // readHistoryData later rebuilds the list from.
                            databaseHelper.historyData(user1.getString("name"), object_data.getString("_id"),
                                    object_data.getString("matchedAt"), user1.getString("love"), user1.getString("userName"),
                                    profileData.getString("url"), user1.getString("country"), user1.getString("_id"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        historyModelList.add(obj);

                    } else if (!user2.getString("userName").equals(session.getusername())) {

                        obj.setName(user2.getString("name"));
                        obj.setHistory_id(object_data.getString("_id"));
                        obj.setMatchedAt(object_data.getString("matchedAt"));
                        obj.setLove(user2.getString("love"));
                        obj.setUserName(user2.getString("userName"));
                        obj.setCountry(user2.getString("country"));
                        obj.setId(user2.getString("_id"));
                        try {
                            JSONObject profileData = new JSONObject(user2.getString("profileImage"));
                            obj.setProfileImage(profileData.getString("url"));

                            databaseHelper.historyData(user2.getString("name"), object_data.getString("_id"),
                                    object_data.getString("matchedAt"), user2.getString("love"), user2.getString("userName"),
                                    profileData.getString("url"), user2.getString("country"), user2.getString("_id"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        historyModelList.add(obj);
                    }
                }
                int history_count = number;
                Log.e("history_count", String.valueOf(history_count));
                // An empty first page shows the empty layout; an empty later page only marks the
                // end, which stops the scroll listener from fetching again.
                if (history_count < 1) {
                    if (page == 0) {
                        layout_empty.setVisibility(View.VISIBLE);
                        recycler_history.setVisibility(View.GONE);
                    } else {
                        isLastPage = true;
                    }
                } else {
                    layout_empty.setVisibility(View.GONE);
                    recycler_history.setVisibility(View.VISIBLE);
                }
                // Spinner and loading flag are cleared only on a 200 reply; the 401 branch clears
                // the flag and signs out.
                progress_history.setVisibility(View.GONE);
                isLoading = false;
            } else if (jsonObject.getString("messageCode").contains("401")) {
                isLoading = false;
                Toast.makeText(getActivity(), "Session Expired,Login again.", Toast.LENGTH_LONG).show();
                session.setIsLoggedIn(false);
                Utils.signOut(getActivity());
            }
            // Both adapters are refreshed after every reply, since they share historyModelList.
            historyImageAdapter.notifyDataSetChanged();
            historyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // A parse error at any point clears the loading flag so paging can be tried again.
            isLoading = false;
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared list with the cached rows from the local database, reading each column
     * by name into a HistoryModel. When the cache is empty, the current list is left untouched.
     */
    private void readHistoryData() {
        Cursor res = databaseHelper.getHistoryData();
        Log.e("Data Size",String.valueOf(res.getCount()));
        if(res.getCount() != 0)
        {
            historyModelList.clear();
            // looping through all rows and adding to list
            if (res.moveToFirst()) {
                do {

                    String history_id = res.getString(res.getColumnIndex("history_id"));
                    String name = res.getString(res.getColumnIndex("name"));
                    String matchedAt = res.getString(res.getColumnIndex("matchAt"));
                    String love = res.getString(res.getColumnIndex("love"));
                    String username = res.getString(res.getColumnIndex("username"));
                    String profileimage = res.getString(res.getColumnIndex("profileimage"));
                    String country = res.getString(res.getColumnIndex("country"));
                    // The stored column hrid holds the other user's id, which becomes the model id
                    // used for friend checks and intents.
                    String id = res.getString(res.getColumnIndex("hrid"));

                    HistoryModel obj = new HistoryModel();
                    obj.setHistory_id(history_id);
                    obj.setName(name);
                    obj.setMatchedAt(matchedAt);
                    obj.setLove(love);
                    obj.setUserName(username);
                    obj.setProfileImage(profileimage);
                    obj.setCountry(country);
                    obj.setId(id);
                    historyModelList.add(obj);

                } while (res.moveToNext());
            }

            // Both adapters are notified because they render the same list.
            historyAdapter.notifyDataSetChanged();
            historyImageAdapter.notifyDataSetChanged();
            res.close();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the same navigation bundle to both analytics calls each time the fragment starts,
        // so returning to this tab counts again.
        Bundle bundle = new Bundle();
        bundle.putString("Navi_Click", "History");
        AnalyticsManager.logEvent("Home_Click_Navi", bundle);

        AnalyticsManager.logCleverTapEvent("Home_Click_Navi", bundle);
    }

    /**
     * Created in onCreateView and used by showCallHistory to write each entry and by
     * readHistoryData to read them back.
     */
    DatabaseHelper databaseHelper;
}
