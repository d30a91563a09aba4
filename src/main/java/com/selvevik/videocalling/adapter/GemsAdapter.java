/*
 * Shows a list of gem packs in a RecyclerView, one card_gems card per GemsModel, and hands a
 * tapped card's model to the onItemClickListener passed in. Each bind parses the offer end time
 * from Utils.convertServerDateToUserTimeZone. It then starts a per-holder CountDownTimer that
 * rewrites the timer text every second, and sets the discount ribbons, gem counts and price from
 * the model. The holder keeps its timer between binds, so a recycled card cancels the old
 * countdown before a new one starts. Ad-video packs are detected by their offer price and handled
 * last, so they override the price and timer settings.
 */
package com.selvevik.videocalling.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.model.GemsModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GemsAdapter extends RecyclerView.Adapter<GemsAdapter.GemsViewHolder> {
    private List<GemsModel> gemsModelList;
    private final onItemClickListener onItemClick;
    private Context context;
    public GemsAdapterNew.onItemClickListener onItemClickListener;
    /**
     * Divisor that turns remaining seconds into whole days for the countdown label; it is public
     * and not final, so changing it alters every later bind.
     */
    public static int SECONDS_IN_A_DAY = 86400;


    /**
     * The list reference is stored as given, so later changes to it appear only after the caller
     * notifies the adapter.
     */
    public GemsAdapter(List<GemsModel> gemsModelList, onItemClickListener onItemClick) {
        this.gemsModelList = gemsModelList;
        this.onItemClick = onItemClick;
    }

    public GemsAdapter(Context context, List<GemsModel> gemsModelList, onItemClickListener onItemClick) {
        this.context = context;
        this.gemsModelList = gemsModelList;
        this.onItemClick = onItemClick;
    }


    /**
     * Holds one card's views plus the CountDownTimer currently writing its timer text; the timer
     * belongs to the holder, not to the item.
     */
    public class GemsViewHolder extends RecyclerView.ViewHolder {
        private TextView offer_tag, gems_cost, discount_price, discount_gems, gems_count, timer;
        private ImageView gems_image;
        private LinearLayout timerLayout;
        private CountDownTimer countDownTimer;
        private RelativeLayout rl_discount, rl_limited;

        public GemsViewHolder(View view) {
            super(view);
            offer_tag = view.findViewById(R.id.offer_tag);
            gems_cost = view.findViewById(R.id.gems_cost);
            discount_price = view.findViewById(R.id.discount_price);
            discount_gems = view.findViewById(R.id.discount_gems);
            gems_count = view.findViewById(R.id.gems_count);
            gems_image = view.findViewById(R.id.gems_image);
            timer = view.findViewById(R.id.timer);
            timerLayout = view.findViewById(R.id.timerLayout);
            rl_limited = view.findViewById(R.id.rl_top_limited);
            rl_discount = view.findViewById(R.id.rl_top_discount);

        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    @Override
    public GemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_gems, parent, false);
        return new GemsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GemsViewHolder holder, int position) {
        GemsModel gemsModel = gemsModelList.get(position);
        // The converted end time is read at fixed positions: year 0–4, month 5–7, day 8–10, hour
        // 11–13, minute 14–16, second 17–19. A shorter string or a non-digit in any slot throws
        // from substring or Integer.valueOf.
        String time = Utils.convertServerDateToUserTimeZone(gemsModel.getOfferEndTime());
        Calendar calDeviceTime = Calendar.getInstance();
        // Starting from the epoch leaves the millisecond field at zero, so the result depends only
        // on the parsed fields.
        calDeviceTime.setTime(new Date(0));
        calDeviceTime.set(Calendar.SECOND, Integer.valueOf(time.substring(17, 19)));
        calDeviceTime.set(Calendar.MINUTE, Integer.valueOf(time.substring(14, 16)));
        calDeviceTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time.substring(11, 13)));
        calDeviceTime.set(Calendar.DATE, Integer.valueOf(time.substring(8, 10)));
        // Calendar months are zero-based, so a parsed 07 becomes 6.
        calDeviceTime.set(Calendar.MONTH, Integer.valueOf(time.substring(5, 7)) - 1);
        calDeviceTime.set(Calendar.YEAR, Integer.valueOf(time.substring(0, 4)));
        Calendar calCurrentTime = Calendar.getInstance();
        // Remaining milliseconds until the offer ends; a past end time makes this zero or
        // negative.
        long milliSecondForDeviceTime = calDeviceTime.getTimeInMillis() - calCurrentTime.getTimeInMillis();
        // Integer division truncates toward zero: 47 h left is 169200 s / 86400 = 1 day, and
        // anything under a day, or already past, gives 0.
        long diffInDays = milliSecondForDeviceTime / 1000 / SECONDS_IN_A_DAY;
        // Offers ending more than two days out count down from just under one day
        if (diffInDays > 2) {
            // diffInDays keeps its original value, so an offer 5 days out first reads "5d 23 h 58
            // m ": 86299999 / 3600000 = 23 h, and 86299999 / 60000 % 60 = 58 m.
            milliSecondForDeviceTime = 86299999;
        }
        // Holders are recycled, so the timer started for an earlier item must be cancelled before
        // this item's timer takes over the same text view.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // Made visible on every bind because onFinish or the ad-video case may have hidden it for
        // the previous item.
        holder.timerLayout.setVisibility(View.VISIBLE);
        holder.countDownTimer = new CountDownTimer(milliSecondForDeviceTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = ((millisUntilFinished / 1000) % 60);
                long minutes = ((millisUntilFinished / (1000 * 60)) % 60);
                long hours = ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                // More than one day left at bind time adds a day prefix. Otherwise the hours are
                // not wrapped at 24, so 30 h left reads "30 h 0 m ".
                if (diffInDays > 1) {
                    holder.timer.setText(diffInDays + "d " + "" + (hours + " h " + minutes + " m "));

                } else {
                    holder.timer.setText("" + (millisUntilFinished / (1000 * 60 * 60) + " h " + minutes + " m "));


                }

            }

            @Override
            public void onFinish() {
                // Runs when the countdown reaches zero, and at once when the duration was already
                // zero or negative, hiding the timer row.
                holder.timer.setText("00:00:00");
                holder.timerLayout.setVisibility(View.GONE);
            }
        }.start();

        // Ribbons change only for a non-empty discount text. "off" is tested first, so a text
        // containing both words shows the discount ribbon, and a text with neither leaves both
        // ribbons as they were.
        if (gemsModel.getDiscount() != null && gemsModel.getDiscount().length() != 0)
            if (gemsModel.getDiscount().toLowerCase().contains("off")) {
                holder.rl_discount.setVisibility(View.VISIBLE);
                holder.rl_limited.setVisibility(View.GONE);

            } else if (gemsModel.getDiscount().toLowerCase().contains("extra")) {
                holder.rl_limited.setVisibility(View.VISIBLE);
                holder.rl_discount.setVisibility(View.GONE);
            }


        // Compares the raw strings, so "100" and "100.0" count as different and bring up the
        // actual count in discount_gems.
        if (gemsModel.getOfferGemsCount().equalsIgnoreCase(gemsModel.getActualGemsCount())) {
            holder.gems_count.setText(gemsModel.getOfferGemsCount());
            holder.discount_gems.setVisibility(View.GONE);
        } else {
            holder.discount_gems.setText(gemsModel.getActualGemsCount());
            holder.discount_gems.setVisibility(View.VISIBLE);
            holder.gems_count.setText(gemsModel.getOfferGemsCount());
        }

        // Equal prices show one price, prefixed by $ for currency "world" or by the currency text
        // otherwise. The actual-price view is set to INVISIBLE, so it keeps its space. Different
        // prices show the actual price too, and drop the $ prefix for "world".
        if (gemsModel.getOfferPrice().equalsIgnoreCase(gemsModel.getActualPrice())) {
            if (gemsModel.getCurrency().equalsIgnoreCase("world"))
                holder.gems_cost.setText("$" + gemsModel.getOfferPrice());
            else
                holder.gems_cost.setText(gemsModel.getCurrency() + " " + gemsModel.getOfferPrice());
            holder.discount_price.setVisibility(View.INVISIBLE);

        } else {
            holder.discount_price.setText(gemsModel.getActualPrice());
            holder.discount_price.setVisibility(View.VISIBLE);
            if (gemsModel.getCurrency().equalsIgnoreCase("world"))
                holder.gems_cost.setText(gemsModel.getOfferPrice());
            else
                holder.gems_cost.setText(gemsModel.getCurrency() + " " + gemsModel.getOfferPrice());
        }

        // Checked after the price block so ad-video packs override its text and visibility. The
        // countdown started above keeps running behind the hidden row, and its onFinish can still
        // set the row to GONE.
        if (gemsModel.getOfferPrice().equalsIgnoreCase("is_ad_video")) {
            holder.discount_price.setVisibility(View.INVISIBLE);
            holder.discount_gems.setVisibility(View.GONE);
            holder.gems_cost.setText("Watch");
            holder.timerLayout.setVisibility(View.INVISIBLE);
        }

        // Reset on each bind so the listener captures this position's model rather than the one a
        // recycled holder last showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onClick(gemsModel);
            }
        });


    }

    @Override
    public int getItemCount() {
        return gemsModelList.size();
    }


    public interface onItemClickListener {
        void onClick(GemsModel gemsModel);
    }
}
