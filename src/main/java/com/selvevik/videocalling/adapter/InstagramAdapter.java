/*
 * Binds a typed list of InstagramModel into image cards, loading each card's image with Glide from
 * getImage() and passing the tapped model to the listener given to the constructor. The holder
 * looks up its views through R classes from several packages, so the card_instagram_images layout
 * must contain views with those id names.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.selvevik.videocalling.model.InstagramModel;

import java.util.List;

public class InstagramAdapter extends RecyclerView.Adapter<InstagramAdapter.MyViewHolder> {

    public onItemClickListener onItemClickListener;
    private List<InstagramModel> instagramModelList;
    private final onItemClickListener onItemClick;
    private Activity activity;

    public interface onItemClickListener {
        void onClick(InstagramModel instagramModel);
    }

    public InstagramAdapter(List<InstagramModel> instagramModelList, Activity activity, onItemClickListener onItemClickListener) {
        this.instagramModelList = instagramModelList;
        this.onItemClick = onItemClickListener;
        this.activity = activity;
    }

    @androidx.annotation.NonNull
    @Override
    public InstagramAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_instagram_images, parent, false);
        return new InstagramAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The list is already typed as InstagramModel, so this cast cannot fail.
        final InstagramModel instagramModel = (InstagramModel) instagramModelList.get(position);

        // Exceptions thrown while starting the load are only logged, so binding continues and the
        // click listener below is still attached.
        try {
            Glide.with(activity)
                    .load(instagramModel.getImage())
                    .into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The click listener is set on every bind, so a recycled holder always reports the model
        // it currently displays.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onClick(instagramModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return instagramModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        private ImageView imageView;
        private RelativeLayout layout;

        public MyViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(com.solbenex.audioCallModule.R.id.imageView);
            layout = itemView.findViewById(com.RalneRex.R.id.friend_row_layout);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            view.setOnClickListener(onClickListener);
        }
    }
}
