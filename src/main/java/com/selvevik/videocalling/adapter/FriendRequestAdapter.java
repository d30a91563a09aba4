/*
 * Lists pending friend requests as cards with a photo, a shortened name and a country, and
 * forwards taps to a caller-supplied onItemClickListener. Each bind wires the accept button, the
 * decline button and the row tap to the matching callback, passing that row's model. The photo
 * comes from HistoryAdapterDiscover.showFakeDp when Splash.show_fake_dp is set, otherwise from the
 * model's profile image through Glide.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.selvevik.videocalling.activities.Splash;
import com.selvevik.videocalling.model.FriendRequestModel;

import java.util.List;

public class FriendRequestAdapter extends RecyclerView.Adapter<FriendRequestAdapter.MyViewHolder> {

    private List<FriendRequestModel> friendRequestModelList;
    /**
     * Holds the listener passed to the constructor; every click callback in onBindViewHolder goes
     * through this field.
     */
    private final FriendRequestAdapter.onItemClickListener onItemClick;
    private Activity activity;
    public FriendRequestAdapter.onItemClickListener onItemClickListener;

    public FriendRequestAdapter(List<FriendRequestModel> friendRequestModelList, Activity activity, FriendRequestAdapter.onItemClickListener onItemClickListener) {
        this.friendRequestModelList = friendRequestModelList;
        this.onItemClick = onItemClickListener;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_friend_request, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final FriendRequestModel friendRequestModel = friendRequestModelList.get(position);

        // Any exception skips the remaining steps of this bind and
        // is only logged. The click listeners may then be left unset for this row.
        try {
            // A static flag on Splash decides for all rows whether the profile image is loaded or
            // HistoryAdapterDiscover supplies the picture instead.
            if (Splash.show_fake_dp) {
                HistoryAdapterDiscover.showFakeDp(activity, holder.imageView_msg);
            } else {
                try {
                    // A Glide failure here is printed and the bind continues, so the name, country
                    // and buttons are still set.
                    Glide.with(activity).load(friendRequestModel.getProfileImage()).into(holder.imageView_msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Names longer than five characters are cut to five and followed by two dots; for
            // example "Abcdefgh" becomes "Abcde ● ●". Names of five or fewer characters, and null,
            // are passed through unchanged.
            if (friendRequestModel.getName() != null && friendRequestModel.getName().length() > 5)
                holder.name.setText(friendRequestModel.getName().substring(0, 5) + " \u25CF \u25CF");
            else
                holder.name.setText(friendRequestModel.getName());

            holder.location.setText(friendRequestModel.getCountry());

            // Each listener captures the final model of this position, so the callback receives
            // the request shown in that row at bind time.
            holder.accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onAccept(friendRequestModel);
                }
            });

            holder.decline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onDecline(friendRequestModel);
                }
            });

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onClick(friendRequestModel);
                }
            });
        } catch (Exception e){
            Log.d("zogo", "onBindViewHolder: "+e.getLocalizedMessage());
        }

    }

    @Override
    public int getItemCount() {
        return friendRequestModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView imageView_msg;
        private TextView accept;
        private TextView decline;
        private RelativeLayout layout;
        View view;

        private TextView location;
        public MyViewHolder(View view) {
            super(view);
            this.view = view;

            imageView_msg = view.findViewById(R.id.imageView_msg);
            name = view.findViewById(R.id.name);
            accept = view.findViewById(R.id.accept);
            decline = view.findViewById(R.id.decline);
            location = view.findViewById(R.id.location);
            // This row id comes from com.RalneRex.R rather than from the app's own R.
            layout = view.findViewById(com.RalneRex.R.id.friend_row_layout);


        }

        /**
         * Sets a listener on the whole card view, which is separate from the layout that
         * onBindViewHolder gives the row-tap callback.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Callbacks the caller implements: onClick for a tap on the row layout, and onAccept and
     * onDecline for the two buttons, each given the request of the tapped row.
     */
    public interface onItemClickListener {
        void onClick(FriendRequestModel friendRequestModel);

        void onAccept(FriendRequestModel friendRequestModel);

        void onDecline(FriendRequestModel friendRequestModel);
    }

}
