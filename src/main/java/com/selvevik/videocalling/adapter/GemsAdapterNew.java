/*
 * Shows gem packs from GemsModel items in card_gems_new cards, taking the displayed price from a
 * billing SkuDetails when the given map has one for the item's product id. Binding follows the
 * same order as GemsAdapter: parse the offer end time, restart the holder's CountDownTimer, then
 * set ribbons, gem counts and price. After that it marks one-time offers and lets ad-video packs
 * override price and timer. The whole bind body sits inside a check on the products map, so a null
 * map leaves every card's views unset. A tap hands the card's GemsModel to onItemClickListener.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.android.billingclient.api.SkuDetails;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.model.GemsModel;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GemsAdapterNew extends RecyclerView.Adapter<GemsAdapterNew.GemsViewHolder> {
    private static final String TAG = "zogo";
    private List<GemsModel> gemsModelList;
    private final onItemClickListener onItemClick;
    public onItemClickListener onItemClickListener;
    public static int SECONDS_IN_A_DAY = 86400;
    private Context context;

    /**
     * Maps product id to SkuDetails. The two-argument constructor keeps this empty map, so its
     * cards always use the model's own prices. The four-argument constructor replaces it with the
     * caller's map, which may be null.
     */
    private HashMap<String, SkuDetails> products = new HashMap<>();


    public GemsAdapterNew(Context context, List<GemsModel> gemsModelList, onItemClickListener onItemClick, HashMap<String, SkuDetails> productData) {
        this.context = context;
        this.gemsModelList = gemsModelList;
        this.onItemClick = onItemClick;
        this.products = productData;

    }

    public GemsAdapterNew(List<GemsModel> gemsModelList, onItemClickListener onItemClick) {
        this.gemsModelList = gemsModelList;
        this.onItemClick = onItemClick;
    }


    /**
     * Same views as GemsAdapter's holder plus fto_tv for the one-time-offer label; the timer field
     * ties one countdown to the holder across rebinds.
     */
    public class GemsViewHolder extends RecyclerView.ViewHolder {
        private TextView offer_tag, gems_cost, discount_price, discount_gems, gems_count, timer, fto_tv;
        private ImageView gems_image;
        private LinearLayout timerLayout;
        private CountDownTimer countDownTimer;
        private RelativeLayout rl_discount, rl_limited;
        private CardView add_gems;

        public GemsViewHolder(View view) {
            super(view);
            fto_tv = view.findViewById(R.id.fto_tv);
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
            add_gems = view.findViewById(R.id.ic_add_gems);

        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    @Override
    public GemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_gems_new, parent, false);
        return new GemsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GemsViewHolder holder, int position) {
        SkuDetails sku = null;
        GemsModel gemsModel = gemsModelList.get(position);
        // A null map skips binding entirely, so a recycled holder keeps the texts, visibilities
        // and running timer of its previous item.
        if (products != null) {
            // sku stays null when the product id has no entry, which sends the price block to the
            // model's own price fields.
            if (products.get(gemsModel.getProductId()) != null)
                sku = products.get(gemsModel.getProductId());
            // The converted end time is read at fixed positions (year 0–4, month 5–7, day 8–10,
            // hour 11–13, minute 14–16, second 17–19). A short string or a non-digit slot makes
            // substring or Integer.parseInt throw.
            String time = Utils.convertServerDateToUserTimeZone(gemsModel.getOfferEndTime());
            Calendar calDeviceTime = Calendar.getInstance();
            // Starting from the epoch clears the millisecond field; the month set below is reduced
            // by one because Calendar months start at 0.
            calDeviceTime.setTime(new Date(0));
            calDeviceTime.set(Calendar.SECOND, Integer.parseInt(time.substring(17, 19)));
            calDeviceTime.set(Calendar.MINUTE, Integer.parseInt(time.substring(14, 16)));
            calDeviceTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(11, 13)));
            calDeviceTime.set(Calendar.DATE, Integer.parseInt(time.substring(8, 10)));
            calDeviceTime.set(Calendar.MONTH, Integer.parseInt(time.substring(5, 7)) - 1);
            calDeviceTime.set(Calendar.YEAR, Integer.parseInt(time.substring(0, 4)));
            Calendar calCurrentTime = Calendar.getInstance();
            long milliSecondForDeviceTime = calDeviceTime.getTimeInMillis() - calCurrentTime.getTimeInMillis();
            // Whole days left, truncated: 3 days 5 hours gives 3, and less than a day or a past
            // time gives 0.
            long diffInDays = milliSecondForDeviceTime / 1000 / SECONDS_IN_A_DAY;
            // Offers ending more than two days out count down from just under one day
            if (diffInDays > 2) {
                // Only the countdown length is capped, not diffInDays, so a pack 4 days out first
                // reads "4d 23 h 58 m ".
                milliSecondForDeviceTime = 86299999;
            }
            // The holder may still run the countdown of the item it showed before; cancelling
            // stops that timer from overwriting this item's text.
            if (holder.countDownTimer != null)
                holder.countDownTimer.cancel();
            // Restored on every bind because onFinish or the ad-video case may have hidden it
            // earlier.
            holder.timerLayout.setVisibility(View.VISIBLE);
            holder.countDownTimer = new CountDownTimer(milliSecondForDeviceTime, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = ((millisUntilFinished / 1000) % 60);
                    long minutes = ((millisUntilFinished / (1000 * 60)) % 60);
                    long hours = ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                    // Locale.ENGLISH keeps the day digits ASCII whatever the device locale. At one
                    // day or less the hours are total hours, so 20 h 15 m left shows "20 h 15 m ".
                    if (diffInDays > 1) {
                        holder.timer.setText(String.format(Locale.ENGLISH, "%dd %s", diffInDays, (hours + " h " + minutes + " m ")));

                    } else {
                        holder.timer.setText("" + ((millisUntilFinished / (1000 * 60 * 60)) + " h " + minutes + " m "));


                    }

                }

                @Override
                public void onFinish() {
                    // Called at zero, or immediately for a zero or negative duration, and removes
                    // the timer row from the layout.
                    holder.timer.setText("00:00:00");
                    holder.timerLayout.setVisibility(View.GONE);
                }
            }.start();

            // Only a non-empty discount text changes the ribbons; "off" wins over "extra", and a
            // text with neither word leaves both as they were.
            if (gemsModel.getDiscount() != null && gemsModel.getDiscount().length() != 0)
                if (gemsModel.getDiscount().toLowerCase().contains("off")) {
                    holder.rl_discount.setVisibility(View.VISIBLE);
                    holder.rl_limited.setVisibility(View.GONE);

                } else if (gemsModel.getDiscount().toLowerCase().contains("extra")) {
                    holder.rl_limited.setVisibility(View.VISIBLE);
                    holder.rl_discount.setVisibility(View.GONE);
                }


            // Runs after the discount block and sets rl_limited again: equal counts hide it and
            // different counts show it. As a result rl_limited ends up following the counts, not
            // the discount text.
            if (gemsModel.getOfferGemsCount().equalsIgnoreCase(gemsModel.getActualGemsCount())) {
                holder.gems_count.setText(gemsModel.getOfferGemsCount());
                holder.discount_gems.setVisibility(View.GONE);
                holder.rl_limited.setVisibility(View.GONE);
            } else {
                holder.rl_limited.setVisibility(View.VISIBLE);
                holder.discount_gems.setText(gemsModel.getActualGemsCount());
                holder.discount_gems.setVisibility(View.VISIBLE);
                holder.gems_count.setText(gemsModel.getOfferGemsCount());
            }

            // Without a store entry the price comes from the model. Equal prices show one price,
            // with a $ prefix for "world" or the currency text otherwise. Different prices also
            // show the actual price and drop the $ prefix. Any exception while formatting leaves
            // gems_cost with its previous text.
            if (sku == null) {
                if (gemsModel.getOfferPrice().equalsIgnoreCase(gemsModel.getActualPrice())) {
                    try {
                        if (gemsModel.getCurrency().equalsIgnoreCase("world"))
                            holder.gems_cost.setText(String.format("$%s", gemsModel.getOfferPrice()));
                        else
                            holder.gems_cost.setText(String.format("%s %s", gemsModel.getCurrency(), gemsModel.getOfferPrice()));
                    } catch (Exception ignored) {
                    }
                    holder.discount_price.setVisibility(View.INVISIBLE);

                } else {
                    holder.discount_price.setText(gemsModel.getActualPrice());
                    holder.discount_price.setVisibility(View.VISIBLE);
                    try {
                        if (gemsModel.getCurrency().equalsIgnoreCase("world"))
                            holder.gems_cost.setText(gemsModel.getOfferPrice());
                        else
                            holder.gems_cost.setText(String.format("%s %s", gemsModel.getCurrency(), gemsModel.getOfferPrice()));
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // With a store entry, gems_cost shows SkuDetails.getPrice(), the store's formatted
                // price. The model's offer and actual prices only decide whether the actual-price
                // view is shown beside it.
                if (gemsModel.getOfferPrice().equalsIgnoreCase(gemsModel.getActualPrice())) {
                    holder.gems_cost.setText(sku.getPrice());
                    holder.discount_price.setVisibility(View.INVISIBLE);

                } else {
                    holder.discount_price.setText(gemsModel.getActualPrice());
                    holder.discount_price.setVisibility(View.VISIBLE);
                    holder.gems_cost.setText(sku.getPrice());
                }

            }

            // Set both ways on every bind, so a recycled card does not keep a one-time-offer label
            // its current item lacks.
            if (gemsModel.isOneTimeOffer()) {
                holder.fto_tv.setVisibility(View.VISIBLE);

            } else {
                holder.fto_tv.setVisibility(View.GONE);
            }

            // Runs after the price and count blocks so ad-video packs override them. The timer row
            // becomes INVISIBLE while its countdown keeps running, and onFinish can later set it
            // to GONE.
            if (gemsModel.getOfferPrice().equalsIgnoreCase("is_ad_video")) {
                holder.discount_price.setVisibility(View.INVISIBLE);
                holder.discount_gems.setVisibility(View.GONE);
                holder.gems_cost.setText("Watch");
                holder.timerLayout.setVisibility(View.INVISIBLE);
            }

            // Reset per bind so the click reports this position's model, not the one the recycled
            // holder showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.onClick(gemsModel);
                }
            });

        }


    }

    @Override
    public int getItemCount() {
        return gemsModelList.size();
    }


    public interface onItemClickListener {
        void onClick(GemsModel gemsModel);
    }
}
