/*
 * Lists the user's in-app gem purchases in a single-column RecyclerView and shows the gem balance
 * stored in Session. onCreate starts a token-authenticated GET for the history and then builds the
 * list views. The activity is its own Result callback, so the reply lands in getWebResponse, which
 * appends to gemsHistoryModelList, the list handed to the adapter, and calls notifyDataSetChanged.
 * A 401 reply clears the login state and signs the user out.
 */
package com.selvevik.videocalling.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.adapter.GemsHistoryAdapter;
import com.selvevik.videocalling.events.AnalyticsManager;
import com.selvevik.videocalling.model.GemsHistoryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ralneRex.Session;
import ralneRex.WebResources.GET_TOKEN;
import ralneRex.WebResources.NetworkUtils;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;
import ralneRex.WebResources.Utils;

public class PurchaseHistory extends AppCompatActivity implements Result {
    private TextView back,coins_total;
    private RecyclerView recycler_gems_history;
    private GemsHistoryAdapter gemsHistoryAdapter;
    private  RelativeLayout layout_empty;
    private ProgressBar progress_bar;
    /**
     * Handed to GemsHistoryAdapter in onCreate and appended to in getWebResponse, which then tells
     * the adapter to refresh.
     */
    private List<GemsHistoryModel> gemsHistoryModelList=new ArrayList<>();
    private Session session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_history);
        SolbenexApplication.setActivity(this);
        AnalyticsManager.logEvent("PurchaseHistory Opened");
        // Created before the request because getPurchaseHistory reads the token from it.
        session=new Session(this);
        getPurchaseHistory();

        back=(TextView)findViewById(com.RalneRex.R.id.back);
        coins_total=(TextView)findViewById(R.id.coins_total);
        layout_empty=(RelativeLayout)findViewById(R.id.layout_empty);
        progress_bar=(ProgressBar)findViewById(com.RalneRex.R.id.progress_bar);
        recycler_gems_history=(RecyclerView)findViewById(R.id.recycler_gems_history);
        gemsHistoryAdapter=new GemsHistoryAdapter(gemsHistoryModelList,PurchaseHistory.this);
        // One span, orientation 1 (vertical) and no reversal, which gives a plain vertical list.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(PurchaseHistory.this, 1, 1,false);
        recycler_gems_history.setItemAnimator(new DefaultItemAnimator());
        recycler_gems_history.setLayoutManager(mGridLayoutManager);
        recycler_gems_history.setAdapter(gemsHistoryAdapter);
        // The balance comes from the stored session value, not from the history reply.
        coins_total.setText(String.valueOf(session.getgems()));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void getPurchaseHistory() {
        try {
            // With no connection only a toast is shown, and progress_bar keeps its layout
            // visibility because only getWebResponse hides it.
            if (NetworkUtils.getInstance(PurchaseHistory.this).isConnectedToInternet())
            {
                // Sends the session token with the request, and the query asks only for in-app
                // purchase entries.
                Utils.executeAPI(new GET_TOKEN(PurchaseHistory.this, URI.www + "api/gems-history?isInAppPurchase=true", Utils.TYPE.PurchaseHistory, PurchaseHistory.this,session.gettoken()));
            }
            else {
                com.selvevik.videocalling.WebResources.Utils.showToast(PurchaseHistory.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            // A failure while starting the request is logged, and the list stays empty.
            com.selvevik.videocalling.WebResources.Utils.hideLoading();
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }
    @Override
    public void getWebResponse(String result, Utils.TYPE type) {
        switch (type) {
            case PurchaseHistory:
                try {
                    // Hidden first, so the spinner stops even if parsing fails below.
                    progress_bar.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("messageCode").contains("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("gemsHistory");
                        // Entries are appended without clearing earlier ones, so any further reply
                        // would add to the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GemsHistoryModel gemsHistoryModel = new GemsHistoryModel();
                            JSONObject object = jsonArray.getJSONObject(i);
                            // A missing or mistyped field throws and jumps to the catch, which
                            // skips notifyDataSetChanged and the empty-state update for this
                            // reply.
                            gemsHistoryModel.setDebit(object.getBoolean("debit"));
                            gemsHistoryModel.setCategory(object.getString("category"));
                            gemsHistoryModel.setId(object.getString("_id"));
                            gemsHistoryModel.setGems(object.getInt("gems"));
                            // The description is fixed to Purchased rather than read from the
                            // reply.
                            gemsHistoryModel.setDescription("Purchased");
                            gemsHistoryModel.setImage(object.getString("image"));
                            gemsHistoryModel.setCreatedAt(object.getString("createdAt"));
                            gemsHistoryModelList.add(gemsHistoryModel);
                        }
                        gemsHistoryAdapter.notifyDataSetChanged();
                        // Example: a reply whose gemsHistory array is empty adds nothing and shows
                        // layout_empty; one with 3 entries adds three rows and hides it.
                        if (jsonArray.length() == 0) {
                            layout_empty.setVisibility(View.VISIBLE);
                        } else {
                            layout_empty.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(PurchaseHistory.this, "Session Expired,Login again");
                        // Clears the stored logged-in flag before signOut leaves the screen.
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(PurchaseHistory.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sets this activity on SolbenexApplication again when it returns to the foreground.
        SolbenexApplication.setActivity(this);
    }
}
