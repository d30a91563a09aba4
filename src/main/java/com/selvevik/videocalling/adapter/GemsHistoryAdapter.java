/*
 * Lists gem transactions from GemsHistoryModel items in card_gems_history cards. Each card shows
 * the amount with a plus or minus icon, the category, the description, a reformatted timestamp and
 * an image loaded with Glide. Each bind converts the creation time with
 * Utils.convertServerDateToUserTimeZone and stores its year, month, day and time pieces in adapter
 * fields before joining them into the row's time text.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.model.GemsHistoryModel;

import java.util.List;

public class GemsHistoryAdapter extends RecyclerView.Adapter<GemsHistoryAdapter.MyViewHolder> {
    private List<GemsHistoryModel> gemsHistoryModelList;
    private Activity activity;
    /**
     * Shared by every bind and overwritten each time, so they hold only the pieces of the row
     * bound last.
     */
    private String year, month, day, _time;

    public GemsHistoryAdapter(List<GemsHistoryModel> gemsHistoryModelList, Activity activity) {
        this.gemsHistoryModelList = gemsHistoryModelList;
        this.activity = activity;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView gems, category, description, time, debit;
        View view;
        private RelativeLayout layout;
        private ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            debit = view.findViewById(R.id.debit);
            gems = view.findViewById(R.id.gems);
            category = view.findViewById(R.id.category);
            description = view.findViewById(com.RalneRex.R.id.description);
            time = view.findViewById(androidx.media.R.id.time);
            imageView = view.findViewById(com.solbenex.audioCallModule.R.id.imageView);
            layout = view.findViewById(com.RalneRex.R.id.friend_row_layout);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_gems_history, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final GemsHistoryModel gemsHistoryModel = gemsHistoryModelList.get(position);
        // Takes fixed slices of the converted creation time: year 0–4, month 5–7, day 8–10 and
        // positions 11–16 for the time. The conversion runs once for each slice, and a string
        // shorter than 16 characters makes substring throw.
        year = Utils.convertServerDateToUserTimeZone(gemsHistoryModel.getCreatedAt()).substring(0, 4);
        month = Utils.convertServerDateToUserTimeZone(gemsHistoryModel.getCreatedAt()).substring(5, 7);
        day = Utils.convertServerDateToUserTimeZone(gemsHistoryModel.getCreatedAt()).substring(8, 10);
        _time = Utils.convertServerDateToUserTimeZone(gemsHistoryModel.getCreatedAt()).substring(11, 16);
        if (gemsHistoryModel.isDebit()){
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to 40 by
            // 40 pixels first; with empty bounds the icon would draw nothing.
            Drawable img = activity.getResources().getDrawable( com.RalneRex.R.drawable.ic_minus );
            img.setBounds( 0, 0, 40, 40 );
            holder.debit.setCompoundDrawables( img, null, null, null );
        }else {
            Drawable img = activity.getResources().getDrawable( com.RalneRex.R.drawable.ic_add );
            img.setBounds( 0, 0, 40, 40 );
            holder.debit.setCompoundDrawables( img, null, null, null );
        }
        // Checked after the icon is chosen, so a description containing "Failed" (case-sensitive)
        // clears whichever icon was just set.
        if (gemsHistoryModel.getDescription().contains("Failed")) {
            holder.debit.setCompoundDrawables(null, null, null, null );
        }
        holder.gems.setText(String.valueOf(gemsHistoryModel.getGems()));
        holder.category.setText(gemsHistoryModel.getCategory());
        holder.description.setText(gemsHistoryModel.getDescription());
        // Rebuilds the timestamp as day.month.year followed by the five time characters.
        holder.time.setText(day+"."+month+"."+year +" "+_time);
        try {
            // A failure while starting the Glide load is printed and leaves the image view as it
            // was.
            Glide.with(activity).load(gemsHistoryModel.getImage()).into(holder.imageView);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return gemsHistoryModelList.size();
    }

}
