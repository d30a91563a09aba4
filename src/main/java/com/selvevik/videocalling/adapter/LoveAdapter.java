/*
 * Renders FriendModel cards with a shortened name, the country text and a profile photo loaded by
 * Glide. The constructor's listener receives the model when the card's send_love view is tapped. A
 * name longer than five characters is cut to five and given a fixed suffix. Image-load errors and
 * country parsing errors are only logged.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.selvevik.videocalling.model.FriendModel;

import java.util.List;

public class LoveAdapter extends RecyclerView.Adapter<LoveAdapter.MyViewHolder> {

    public onItemClickListener onItemClickListener;
    private List<FriendModel> friendModelList;
    private final onItemClickListener onItemClick;
    private Activity activity;

    public interface onItemClickListener {
        void onClick(FriendModel friendModel);
    }

    public LoveAdapter(List<FriendModel> friendModelList, Activity activity, onItemClickListener onItemClickListener) {
        this.friendModelList = friendModelList;
        this.activity = activity;
        this.onItemClick = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_love, parent, false);
        return new LoveAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The list is typed as FriendModel, so this cast cannot fail.
        final FriendModel friendModel = (FriendModel) friendModelList.get(position);


        // For example, a nine-letter name keeps its first five letters and gets the suffix, while
        // a five-letter name is shown whole. A null name throws here, outside any try.
        if (friendModel.getName().length() > 5) {
            holder.name.setText(friendModel.getName().substring(0, 5) + " \u25cf \u25cf");
        } else {
            holder.name.setText(friendModel.getName());
        }

        // String.valueOf turns a null country into the text "null" instead of throwing.
        holder.location.setText(String.valueOf(friendModel.getCountry()));


        try {
            Glide.with(activity).load(friendModel.getProfileImage()).into(holder.imageView_User);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // indexOf returns -1 when there is no comma, so the start becomes 0 and the whole
            // string is kept; "Oslo, Norway" gives "Norway" once spaces are removed. A null
            // country is caught and logged.
            friendModel.getCountry().substring(friendModel.getCountry().indexOf(",") + 1, friendModel.getCountry().length()).replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only send_love gets a listener; taps elsewhere on the card do nothing in this adapter.
        holder.send_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onClick(friendModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return friendModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        private ImageView imageView_User;
        private TextView name, location, send_love;
        private RelativeLayout layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView_User = itemView.findViewById(R.id.imageView_User);
            name = itemView.findViewById(R.id.name);
            location = itemView.findViewById(R.id.location);
            send_love = itemView.findViewById(R.id.send_love);
            layout = itemView.findViewById(com.RalneRex.R.id.friend_row_layout);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            view.setOnClickListener(onClickListener);
        }
    }
}
