/*
 * Shows history images from a mixed list in which UnifiedNativeAd entries get a fixed ad drawable
 * and every other entry is cast to HistoryModel and shows its profile image. getItemViewType
 * classifies each position, and onBindViewHolder branches on that type, but both types share one
 * card layout and one MyViewHolder class. Taps on model rows report the model and its bind-time
 * position to the constructor's listener. Ad rows get no click listener in their bind.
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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.selvevik.videocalling.model.HistoryModel;

import java.util.List;

public class HistoryImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public onItemClickListener onItemClickListener;
    private List<Object> historyModelList;
    private final onItemClickListener onItemClick;
    private Activity activity;

    /**
     * View-type codes returned by getItemViewType: 0 for HistoryModel rows and 1 for native-ad
     * entries.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;


    public interface onItemClickListener {
        void onClick(HistoryModel historyModel, int position);
    }

    public HistoryImageAdapter(List<Object> historyModelList, Activity activity, onItemClickListener onItemClickListener) {
        this.historyModelList = historyModelList;
        this.onItemClick = onItemClickListener;
        this.activity = activity;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // viewType is ignored here, so ad and model rows inflate the same card_history_image
        // layout.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_history_image, parent, false);
        return new HistoryImageAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);

        // This cast always succeeds because onCreateViewHolder only ever creates MyViewHolder.
        HistoryImageAdapter.MyViewHolder historyImageAdapter = ((HistoryImageAdapter.MyViewHolder) holder);

        if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {

            // This cast sits outside the try, so an entry that is neither an ad nor a HistoryModel
            // throws ClassCastException out of the bind.
            final HistoryModel historyModel = (HistoryModel) historyModelList.get(position);

            try {
                Glide.with(activity)
                        .load(historyModel.getProfileImage())
                        .into(historyImageAdapter.profileimage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            historyImageAdapter.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time; if items are inserted above without
                    // rebinding this row, the listener reports the old index.
                    onItemClick.onClick(historyModel, position);
                }
            });
        } else {
            try {
                Glide.with(activity)
                        .load(com.RalneRex.R.drawable.ic_ad_png)
                        .into(historyImageAdapter.profileimage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return historyModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // instanceof is false for null, so a null entry is typed as a menu item and then fails at
        // the HistoryModel access in onBindViewHolder.
        Object recyclerViewItem = historyModelList.get(position);
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        private ImageView profileimage;
        private RelativeLayout layout;

        public MyViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            profileimage = itemView.findViewById(R.id.profileimage);
            layout = itemView.findViewById(com.RalneRex.R.id.friend_row_layout);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            view.setOnClickListener(onClickListener);
        }
    }
}
