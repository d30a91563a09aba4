/*
 * Shows the gifts in a GiftModel list as card_gift_new cards and hands the tapped gift to the
 * onItemClickListener given to the constructor. Each card shows its gem cost and either a Lottie
 * animation or a static image. The image URL decides which: a URL containing ".json" is fetched
 * with LottieCompositionFactory into gif_gift, and any other URL is loaded into image_gift with
 * Glide. Both views are toggled on every bind, so a recycled card shows only the one its current
 * gift needs.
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
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.selvevik.videocalling.model.GiftModel;

import java.util.List;

import ralneRex.Session;

public class GiftsAdapter extends RecyclerView.Adapter<GiftsAdapter.MyViewHolder> {
    public onItemClickListener onItemClickListener;
    private List<GiftModel> giftModelList;
    private final onItemClickListener onItemClick;
    private Activity activity;
    private Session session;

    public GiftsAdapter(List<GiftModel> giftModelList, Activity activity, onItemClickListener onItemClick) {
        this.giftModelList = giftModelList;
        this.activity = activity;
        this.onItemClick = onItemClick;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView gift_gems;
        View view;
        private ImageView image_gift;
        private LottieAnimationView gif_gift;
        private RelativeLayout layout;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            image_gift = view.findViewById(R.id.image_gift);
            gif_gift = view.findViewById(R.id.gif_gift);
            gift_gems = view.findViewById(R.id.gift_gems);
            layout = view.findViewById(com.RalneRex.R.id.friend_row_layout);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_gift_new, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final GiftModel giftModel = giftModelList.get(position);
        session = new Session(activity);
        holder.gift_gems.setText(String.valueOf(giftModel.getGems()));
        // Logs each bound gift's image URL at error level.
        Log.e("Url", giftModel.getImage());
        // Lottie animations are served as JSON, everything else is a plain image
        if (giftModel.getImage().contains(".json")) {
            holder.image_gift.setVisibility(View.GONE);
            holder.gif_gift.setVisibility(View.VISIBLE);
            // The composition loads asynchronously and is applied only when the listener fires;
            // until then gif_gift keeps whatever it showed before.
            LottieCompositionFactory.fromUrl(activity, giftModel.getImage()).addListener(composition -> holder.gif_gift.setComposition(composition));
        } else {
            try {
                holder.gif_gift.setVisibility(View.GONE);
                holder.image_gift.setVisibility(View.VISIBLE);
                // Visibility is switched before loading, so even if Glide throws here the card
                // already shows image_gift; the exception is only printed.
                Glide.with(activity).load(giftModel.getImage()).into(holder.image_gift);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The listener sits on friend_row_layout, not on itemView, so only taps inside that layout
        // reach onItemClick. It is reset each bind to capture this row's gift.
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
}
