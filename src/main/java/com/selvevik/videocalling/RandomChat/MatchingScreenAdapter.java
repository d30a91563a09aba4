package com.selvevik.videocalling.RandomChat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import java.util.List;

/**
 * Shows image and label pairs, reading both lists at the same index.
 */
public class MatchingScreenAdapter extends RecyclerView.Adapter<MatchingScreenAdapter.ViewHolder> {

    private List<Drawable> mImages;
    private List<String> mLabels;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public MatchingScreenAdapter(Context context, List<Drawable> data, List<String> texts, ItemClickListener itemClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mImages = data;
        this.mLabels = texts;
        this.mClickListener = itemClickListener;
    }

    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_matching_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView and ImageView in each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item count comes from mImages only, so mLabels must be at least as long or this get
        // throws.
        holder.textView.setText(mLabels.get(holder.getAdapterPosition()));
        holder.imageView.setImageDrawable(mImages.get(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            // The image id is taken from com.RalneRex.R and the label id from the app's R. Both
            // must exist in recycler_matching_item.
            imageView = itemView.findViewById(com.RalneRex.R.id.image);
            textView = itemView.findViewById(R.id.label);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives only the clicked view, not its position.
                    // mClickListener is called without a null check, so it must be supplied.
                    mClickListener.onItemClick(view);
                }
            });
        }

    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view);
    }
}
