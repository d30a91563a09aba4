/*
 * Shows gifts as cards, each either a Lottie animation or a static image loaded from the gift's
 * image URL. onBindViewHolder reads only that URL from each GiftId, picks which of the two views
 * is visible from how the URL ends, and loads into that view.
 */
package com.selvevik.videocalling.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.selvevik.videocalling.model.GiftId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProfileGiftsAdapter extends RecyclerView.Adapter<ProfileGiftsAdapter.ViewHolder> {

    private final List<GiftId> gift_list;

    public ProfileGiftsAdapter(List<GiftId> gift_list) {
        this.gift_list = gift_list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.card_gift_profile, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A null URL would throw at endsWith below.
        String img = gift_list.get(position).getGiftsConfigImage();
        LottieAnimationView gif_gift = holder.gif_gift;
        CircleImageView img_gift = holder.image_gift;
        // ".json" gifts are Lottie animations, others are plain images
        if(img.endsWith("json")){
            // Both visibilities are set on each bind because a recycled holder may hold the other
            // kind of gift.
            gif_gift.setVisibility(View.VISIBLE);
            img_gift.setVisibility(View.GONE);
            // The composition is fetched and parsed asynchronously. Only a success listener is
            // attached, so on failure the view is left as it was.
            LottieCompositionFactory.fromUrl(holder.itemView.getContext(), img).addListener(gif_gift::setComposition);
        }
        else{
            gif_gift.setVisibility(View.GONE);
            img_gift.setVisibility(View.VISIBLE);
            // Tying Glide to the item view scopes the request to that view.
            Glide.with(holder.itemView).load(img).into(img_gift);
        }
    }

    @Override
    public int getItemCount() {
        return gift_list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        private CircleImageView image_gift;
        private TextView gift_gems;
        private LottieAnimationView gif_gift;
        private CardView layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image_gift = itemView.findViewById(R.id.image_gift);
            gift_gems = itemView.findViewById(R.id.gift_gems);
            gif_gift = itemView.findViewById(R.id.gif_gift);
            layout = itemView.findViewById(com.RalneRex.R.id.friend_row_layout);


        }

    }

}
