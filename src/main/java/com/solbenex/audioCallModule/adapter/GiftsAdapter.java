/*
 * Supplies a RecyclerView with one gift card per GiftModel in the given list, showing its gem
 * count and image. An image URL containing ".json" is loaded as a Lottie animation; any other URL
 * goes through Glide into the plain ImageView, and the unused view is hidden. Tapping a card hands
 * its GiftModel to the listener given to the constructor.
 */
package com.solbenex.audioCallModule.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.solbenex.audioCallModule.R;
import com.selvevik.videocalling.model.GiftModel;

import java.util.List;

import ralneRex.Session;

public class GiftsAdapter extends RecyclerView.Adapter<GiftsAdapter.MyViewHolder> {
    public onItemClickListener onItemClickListener;
    private List<GiftModel> giftModelList;
    private Activity activity;
    private final onItemClickListener onItemClick;
    private Session session;

    /**
     * Keeps the caller's list by reference; getItemCount and onBindViewHolder read it on each
     * call.
     */
    public GiftsAdapter(List<GiftModel> giftModelList, Activity activity, onItemClickListener onItemClick) {
        this.giftModelList = giftModelList;
        this.activity = activity;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_gift_new, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        GiftModel giftModel = giftModelList.get(position);
        session = new Session(activity);
        holder.gift_gems.setText(String.valueOf(giftModel.getGems()));
        Log.e("Url", giftModel.getImage());
        // getImage must be non-null here and in the log above. Both branches set the visibility of
        // both views because holders are recycled, so a card that last showed an animation must
        // have it hidden before it shows a still image, and the reverse.
        if (giftModel.getImage().contains(".json")) {
            holder.image_gift.setVisibility(View.GONE);
            holder.gif_gift.setVisibility(View.VISIBLE);
            // The animation is set on the view from this listener once the composition loaded from
            // the URL is available.
            LottieCompositionFactory.fromUrl(activity, giftModel.getImage()).addListener(composition -> {
                holder.gif_gift.setComposition(composition);

            });


        } else {
            try {
                holder.gif_gift.setVisibility(View.GONE);
                holder.image_gift.setVisibility(View.VISIBLE);


                Glide.with(activity)
                        .load(giftModel.getImage())
                        .into(holder.image_gift);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // Rebinding replaces the listener, so a recycled card reports the model for its current
        // position, not an earlier one.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onClick(giftModel);
            }
        });


    }


    @Override
    public int getItemCount() {
        return giftModelList.size();
    }

    /**
     * Receives the GiftModel of the tapped card.
     */
    public interface onItemClickListener {
        void onClick(GiftModel giftModel);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_gift;
        private LottieAnimationView gif_gift;
        private TextView gift_gems;
        private RelativeLayout layout;
        View view;

        public MyViewHolder(View view) {
            super(view);
            image_gift = view.findViewById(R.id.image_gift);
            gif_gift = view.findViewById(R.id.gif_gift);
            gift_gems = view.findViewById(R.id.gift_gems);
            layout = view.findViewById(R.id.friend_row_layout);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }
    }
}
