/*
 * Shows a list of FriendModel entries in a RecyclerView. Each row is inflated from
 * card_user_blocked and filled with the profile image, name and country, and its row layout passes
 * taps to the callback given to the constructor. The constructor stores the caller's list
 * reference rather than a copy, so getItemCount and onBindViewHolder read whatever that list holds
 * at the moment they run, and binding positions index straight into it.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.selvevik.videocalling.model.FriendModel;

import java.util.List;

public class UserBlockedAdapter extends RecyclerView.Adapter<UserBlockedAdapter.MyViewHolder> {

    /**
     * Callback that receives the FriendModel of the row whose layout was tapped.
     */
    public interface onItemClickListener {
        void onClick(FriendModel message);
    }

    private List<FriendModel> blockedUserModelList;
    private Activity activity;
    public onItemClickListener onItemClickListener;
    /**
     * Callback used by every row's click handler; it is set once in the constructor and read when
     * a row is tapped.
     */
    private final onItemClickListener onItemClick;

    public UserBlockedAdapter(List<FriendModel> blockedUserModelList, Activity activity, onItemClickListener onItemClickListener) {
        this.blockedUserModelList = blockedUserModelList;
        this.onItemClick = onItemClickListener;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Passing false for attachToRoot lets RecyclerView attach the view itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_user_blocked, viewGroup, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int i) {
        // set item data to view
        final FriendModel blockedUserModel = blockedUserModelList.get(i);

        // Glide ties the image load to the activity; any exception is only logged, so the name and
        // country below are still filled.
        try {
            Glide.with(activity).load(blockedUserModel.getProfileImage()).into(myViewHolder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myViewHolder.name.setText(blockedUserModel.getName());
        myViewHolder.location.setText(blockedUserModel.getCountry());

        try {
            blockedUserModel.getCountry().substring(blockedUserModel.getCountry().indexOf(",") + 1, blockedUserModel.getCountry().length()).replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // add onclick listener to profile layout
        myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model captured at bind time is what gets reported, so a recycled holder
                // always reports the item it was most recently bound to.
                onItemClick.onClick(blockedUserModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return blockedUserModelList.size();
    }


    /**
     * View holder class
     */

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name, location;
        private TextView manage;
        private ImageView imageView;
        private RelativeLayout layout;
        View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            // The image and row-layout ids come from different R classes than the others, but all
            // must exist in card_user_blocked. If one is missing, findViewById gives null and the
            // later setText or setOnClickListener throws.
            imageView = (ImageView) view.findViewById(com.solbenex.audioCallModule.R.id.imageView);
            name = (TextView) view.findViewById(R.id.name);
            manage = (TextView) view.findViewById(R.id.manage);
            location = (TextView) view.findViewById(R.id.location);
            layout = (RelativeLayout) view.findViewById(com.RalneRex.R.id.friend_row_layout);
        }

        /**
         * Sets the listener on the whole item view, whereas onBindViewHolder puts its listener on
         * the inner row layout.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }

    }
}
