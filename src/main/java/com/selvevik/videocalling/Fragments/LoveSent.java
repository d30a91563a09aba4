/*
 * Lists users the current user has sent love to, read from the same love-history endpoint used for
 * received love. onCreateView starts the request and wires the list to loveModelList. The reply
 * comes back to getWebResponse under the GetLove tag, which keeps entries whose sender is the
 * logged-in user and shows each receiver. Taps do nothing, and a 401 messageCode logs the user
 * out.
 */
package com.selvevik.videocalling.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.adapter.LoveAdapter;
import com.selvevik.videocalling.model.FriendModel;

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

/**
 * Handles only GetLove replies; any other type passes through the switch with no effect.
 */
public class LoveSent extends Fragment implements Result {

    /**
     * Refilled in place on each reply, followed by notifyDataSetChanged on the adapter it was
     * handed to.
     */
    private List<FriendModel> loveModelList = new ArrayList<>();
    private RecyclerView recycler_love_sent;
    private LoveAdapter loveAdapter;
    private Session session;
    private ProgressBar progress_bar;


    /**
     * Public and empty because the framework re-creates fragments through a no-argument
     * constructor.
     */
    public LoveSent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_love_sent, container, false);
        // Session supplies the token for the request and the id used to pick sent entries.
        session = new Session(getActivity());
        recycler_love_sent = (RecyclerView) view.findViewById(R.id.recycler_love_sent);
        progress_bar = (ProgressBar) view.findViewById(com.RalneRex.R.id.progress_bar);

        getSentLove();
        // The click listener is empty, so tapping a sent entry has no effect.
        loveAdapter = new LoveAdapter(loveModelList, getActivity(), new LoveAdapter.onItemClickListener() {
            @Override
            public void onClick(FriendModel friendModel) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // reverseLayout draws position 0 at the end, so the last entry parsed appears first.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);


        recycler_love_sent.setItemAnimator(new DefaultItemAnimator());
        recycler_love_sent.setLayoutManager(linearLayoutManager);
        recycler_love_sent.setAdapter(loveAdapter);

        return view;
    }

    /**
     * Hides the progress bar on the no-network and exception paths, since no reply will arrive to
     * do it.
     */
    private void getSentLove() {
        try {
            if (NetworkUtils.getInstance(getActivity()).isConnectedToInternet()) {

                // Uses the GetLove tag, so the reply is handled by the GetLove case of
                // getWebResponse below.
                GET_TOKEN obj = new GET_TOKEN(getActivity(),
                        URI.www + "api/love-history", Utils.TYPE.GetLove,
                        this, session.gettoken());
                Utils.executeAPI(obj);


            } else {
                Toast.makeText(getActivity(), getResources().getString(com.RalneRex.R.string.no_internet), Toast.LENGTH_LONG).show();
                progress_bar.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Toast.makeText(getActivity(), getResources().getString(com.RalneRex.R.string.something_wrong), Toast.LENGTH_LONG).show();
            progress_bar.setVisibility(View.GONE);
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }


    @Override
    public void getWebResponse(String result, Utils.TYPE type) {

        switch (type) {
            case GetLove:
                try {
                    progress_bar.setVisibility(View.GONE);
                    // Cleared before parsing, so a failed parse does not add to stale rows.
                    loveModelList.clear();
                    JSONObject jsonObject = new JSONObject(result);
                    // Any messageCode containing "200" is treated as success.
                    if (jsonObject.getString("messageCode").contains("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("loveHistory");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                            FriendModel friendModel = new FriendModel();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            JSONObject sender = new JSONObject(jsonObject1.getString("sender"));
                            JSONObject receiver = new JSONObject(jsonObject1.getString("receiver"));
                            // Keeps entries this user sent. For example, a sender id equal to
                            // session.getid() with receiver B gives a row for B, while love
                            // received from B is skipped.
                            if (sender.getString("_id").equals(session.getid())) {
                                JSONObject profile_Object = new JSONObject(receiver.getString("profileImage"));
                                friendModel.setName(receiver.getString("name"));
                                friendModel.setId(receiver.getString("_id"));
                                friendModel.setProfileImage(profile_Object.getString("url"));
                                friendModel.setCountry(receiver.getString("country"));

                                loveModelList.add(friendModel);
                            }
                            } catch (Exception e) {
                                // An entry missing a field is skipped; the rest are still shown.
                                e.printStackTrace();
                            }


                        }
                        loveAdapter.notifyDataSetChanged();

                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        // A 401 code ends the session: the user is told, the flag is cleared and
                        // signOut is called.
                        Toast.makeText(getActivity(), "Session Expired,Login again", Toast.LENGTH_LONG).show();
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(getActivity());
                    }


                } catch (Exception e) {
                    // A reply that cannot be parsed is only logged; the adapter is not notified
                    // here.
                    e.printStackTrace();

                }

                break;
        }

    }
}
