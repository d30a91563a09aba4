/*
 * Shows frequently asked questions fetched from the server in a scrolling list. onCreate starts
 * the request with getFAQ and binds faqModelList to a FAQAdapter in a one-column vertical grid.
 * getWebResponse later appends parsed question and answer pairs to that same list and notifies the
 * adapter, so the adapter must keep reading this list instance. The layout's progress bar stays
 * visible until a reply is handled.
 */
package com.selvevik.videocalling.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;
import com.selvevik.videocalling.adapter.FAQAdapter;
import com.selvevik.videocalling.model.FAQModel;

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

public class FAQ extends AppCompatActivity implements Result {

    private TextView back;

    /**
     * Shared between the adapter, which displays it, and getWebResponse, which appends to it;
     * nothing here clears it.
     */
    private List<FAQModel> faqModelList = new ArrayList<>();

    private FAQAdapter faqAdapter;

    private Session session;

    private RecyclerView recycler_faq;

    private ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        SolbenexApplication.setActivity(this);
        
        session = new Session(this);
        back = findViewById(com.RalneRex.R.id.back);
        recycler_faq = findViewById(R.id.recycler_faq);
        progress_bar = findViewById(com.RalneRex.R.id.progress_bar);

        // getWebResponse calls faqAdapter.notifyDataSetChanged, so the adapter assigned just below
        // must exist by the time the reply is delivered.
        getFAQ();
        faqAdapter = new FAQAdapter(faqModelList,FAQ.this);
        // A span count of 1 with vertical orientation makes the grid lay rows out as a plain list.
        GridLayoutManager grid = new GridLayoutManager(FAQ.this, 1, GridLayoutManager.VERTICAL, false);
        recycler_faq.setItemAnimator(new DefaultItemAnimator());
        recycler_faq.setLayoutManager(grid);
        recycler_faq.setAdapter(faqAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Issues an authenticated GET for api/config?type=Faqs tagged TYPE.FAQ; offline, it only shows
     * a toast and sends nothing.
     */
    private void getFAQ() {
        try {
            if (NetworkUtils.getInstance(FAQ.this).isConnectedToInternet()) {
                GET_TOKEN mTask = new GET_TOKEN(this, URI.www + "api/config?type=Faqs", Utils.TYPE.FAQ, this,session.gettoken());
                Utils.executeAPI(mTask);
            } else {
                com.selvevik.videocalling.WebResources.Utils.showToast(FAQ.this, getResources().getString(com.RalneRex.R.string.no_internet));
            }
        } catch (Exception e) {
            com.selvevik.videocalling.WebResources.Utils.showToast(FAQ.this, getResources().getString(com.RalneRex.R.string.something_wrong));
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }


    @Override
    public void getWebResponse(String result, Utils.TYPE type) {
        switch(type) {
            case FAQ:
                try {
                    // Hidden before messageCode is checked, so the progress bar disappears whether
                    // or not the request succeeded.
                    progress_bar.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getString("messageCode").contains("200")) {

                        // Each element of "config" must have "question" and "answer" strings; for
                        // example, three elements add three rows. A missing key throws and ends in
                        // the catch below.
                        JSONArray config = jsonObject.getJSONArray("config");
                        for(int i=0; i<config.length(); i++) {
                            FAQModel faqModel = new FAQModel();
                            JSONObject Jobject = config.getJSONObject(i);
                            faqModel.setFaq_header(Jobject.getString("question"));
                            faqModel.setFaq_content(Jobject.getString("answer"));
                            faqModelList.add(faqModel);
                        }
                        faqAdapter.notifyDataSetChanged();
                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(FAQ.this, "Session Expired,Login again");
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(FAQ.this);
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
        SolbenexApplication.setActivity(this);
    }
}
