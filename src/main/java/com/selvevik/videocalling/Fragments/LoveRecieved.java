/*
 * Lists users who sent love to the current user, and lets the user send love back by tapping one.
 * onCreateView starts the love-history request and wires the list to loveModelList. The reply
 * arrives in getWebResponse under GetLove, which keeps entries whose receiver is the logged-in
 * user and shows their senders. A tap calls sendLove, whose reply comes back under SendLove and is
 * reported by toast. A 401 messageCode on either reply logs the user out.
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
import ralneRex.WebResources.POST_TOKEN;
import ralneRex.WebResources.Result;
import ralneRex.WebResources.URI;
import ralneRex.WebResources.Utils;

/**
 * Implements Result so it can be handed to both request objects as their callback.
 */
public class LoveRecieved extends Fragment implements Result {

    private RecyclerView recycler_love_received;
    /**
     * Filled in place rather than replaced; each refill ends with notifyDataSetChanged on the
     * adapter it was handed to.
     */
    private List<FriendModel> loveModelList = new ArrayList<>();
    private LoveAdapter loveAdapter;
    private Session session;
    private ProgressBar progress_bar;

    /**
     * Kept public and empty because the framework re-creates fragments through a no-argument
     * constructor.
     */
    public LoveRecieved() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_love_recieved, container, false);
        // Session supplies the token sent with each request and the user id used to filter history
        // entries.
        session = new Session(getActivity());
        recycler_love_received = (RecyclerView) view.findViewById(R.id.recycler_love_received);
        progress_bar = (ProgressBar) view.findViewById(com.RalneRex.R.id.progress_bar);

        getReceivedLove();
        loveAdapter = new LoveAdapter(loveModelList, getActivity(), new LoveAdapter.onItemClickListener() {
            @Override
            public void onClick(FriendModel friendModel) {
                // Sends love back to the sender of the tapped row, since each row's id is set from
                // the sender's _id.
                sendLove(friendModel.getId());
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // reverseLayout draws adapter position 0 at the end, so the last entry parsed from
        // loveHistory appears first.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);


        recycler_love_received.setItemAnimator(new DefaultItemAnimator());
        recycler_love_received.setLayoutManager(linearLayoutManager);
        recycler_love_received.setAdapter(loveAdapter);
        return view;
    }

    /**
     * The no-network and exception paths hide the progress bar themselves, because no reply will
     * reach getWebResponse to do it.
     */
    private void getReceivedLove() {

        try {
            if (NetworkUtils.getInstance(getActivity()).isConnectedToInternet()) {

                // Passes this fragment as the callback and GetLove as the tag, so the reply is
                // parsed in the GetLove case of getWebResponse.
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

    /**
     * Posts {"receiver": id} with the session token; the reply is handled in the SendLove case of
     * getWebResponse.
     */
    private void sendLove(String id) {

        JSONObject postObject = new JSONObject();

        try {
            postObject.put("receiver", id);

            Log.e("Love Object", String.valueOf(postObject));

            if (NetworkUtils.getInstance(getActivity()).isConnectedToInternet()) {

                POST_TOKEN obj = new POST_TOKEN(getActivity(),
                        URI.www + "api/love-history", postObject, Utils.TYPE.SendLove,
                        this, session.gettoken());

                com.selvevik.videocalling.WebResources.Utils.showLoading(getActivity(), getResources().getString(com.RalneRex.R.string.please_wait), false);
                Utils.executeAPI(obj);
            } else {
                Toast.makeText(getActivity(), getResources().getString(com.RalneRex.R.string.no_internet), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Hides the dialog in case executeAPI threw after showLoading had already run.
            com.selvevik.videocalling.WebResources.Utils.hideLoading();
            Toast.makeText(getActivity(), getResources().getString(com.RalneRex.R.string.something_wrong), Toast.LENGTH_LONG).show();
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
                    // Cleared before parsing, so a reply that fails to parse leaves an empty list
                    // instead of stale rows.
                    loveModelList.clear();
                    JSONObject jsonObject = new JSONObject(result);
                    // Any messageCode containing "200" counts as success here, while SendLove
                    // requires exactly "200".
                    if (jsonObject.getString("messageCode").contains("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("loveHistory");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                            FriendModel friendModel = new FriendModel();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Each field is read as a string and parsed again, which works whether
                            // it holds a nested object or its JSON text.
                            JSONObject receiver = new JSONObject(jsonObject1.getString("receiver"));
                            JSONObject sender = new JSONObject(jsonObject1.getString("sender"));
                            // Keeps only love received by this user. For example, sender A with a
                            // receiver id equal to session.getid() yields a row for A, while an
                            // entry this user sent is skipped.
                            if (receiver.getString("_id").equals(session.getid())) {
                                JSONObject profile_Object = new JSONObject(sender.getString("profileImage"));
                                friendModel.setName(sender.getString("name"));
                                friendModel.setId(sender.getString("_id"));
                                friendModel.setProfileImage(profile_Object.getString("url"));
                                friendModel.setCountry(sender.getString("country"));

                                loveModelList.add(friendModel);
                            }
                            } catch (Exception e) {
                                // An entry missing a field is skipped; the rest are still shown.
                                e.printStackTrace();
                            }


                        }
                        loveAdapter.notifyDataSetChanged();

                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        // A 401 code ends the session: the user is told, the logged-in flag is
                        // cleared and signOut is called.
                        Toast.makeText(getActivity(), "Session Expired,Login again", Toast.LENGTH_LONG).show();
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(getActivity());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached when the reply itself cannot be parsed; the list was already
                    // cleared, so this shows it empty.
                    loveAdapter.notifyDataSetChanged();

                }

                break;

            case SendLove:

                try {
                    // Hidden first, so the dialog closes for every SendLove reply, including ones
                    // that fail to parse.
                    com.selvevik.videocalling.WebResources.Utils.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.getString("messageCode").equals("200")) {
                        com.selvevik.videocalling.WebResources.Utils.showToast(getActivity(), "Love Sent.");

                    } else if (jsonObject.getString("messageCode").contains("401")) {
                        Toast.makeText(getActivity(), "Session Expired,Login again", Toast.LENGTH_LONG).show();
                        session.setIsLoggedIn(false);
                        com.selvevik.videocalling.WebResources.Utils.signOut(getActivity());
                    } else {
                        com.selvevik.videocalling.WebResources.Utils.showToast(getActivity(), getResources().getString(com.RalneRex.R.string.something_wrong));
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
        }

    }

}
