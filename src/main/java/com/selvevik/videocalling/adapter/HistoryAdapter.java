/*
 * Binds HistoryModel cards for a RecyclerView and forwards five actions on each card to a single
 * listener. onBindViewHolder casts each element to HistoryModel, chooses a real or a placeholder
 * picture, converts matchedAt from server time and wires the clicks. The list is held by reference
 * and never replaced, so the caller changes it and sends the notifications.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.CardHistoryBinding;
import com.bumptech.glide.Glide;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.activities.Splash;
import com.selvevik.videocalling.model.HistoryModel;

import java.util.List;

/**
 * Call history cards (HistoryModel items): the other user's picture, name, country and love
 * count, the match date and time, and the card's delete, message, report and add-friend actions,
 * each handed to the listener with the card's position.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

    /**
     * Every element must be a HistoryModel, because each bind casts to it.
     */
    private final List<Object> historyModelList;
    private final onItemClickListener onItemClick;
    private final Activity activity;

    public interface onItemClickListener {
        void onClick(HistoryModel historyModel, int position);

        void onDelete(HistoryModel historyModel, int position);

        void onMessage(HistoryModel historyModel, int position);

        void onReport(HistoryModel historyModel, int position);

        void OnFriendRequest(HistoryModel historyModel, int position);
    }

    public HistoryAdapter(List<Object> historyModelList, Activity activity, onItemClickListener onItemClickListener) {
        this.historyModelList = historyModelList;
        this.activity = activity;
        this.onItemClick = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(CardHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final HistoryModel historyModel = (HistoryModel) historyModelList.get(position);
        CardHistoryBinding binding = holder.binding;

        // Uses the same placeholder rule as the friend and inbox adapters; a failed Glide call is
        // only printed, and the old image stays.
        if (Splash.show_fake_dp) {
            HistoryAdapterDiscover.showFakeDp(activity, binding.profileimage);
        } else {
            try {
                Glide.with(activity).load(historyModel.getProfileImage()).into(binding.profileimage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        binding.name.setText(historyModel.getName());
        binding.country.setText(historyModel.getCountry());
        binding.loveCount.setText(historyModel.getLove());

        // matchedAt is server time; shown in the device's zone as day/month/year and 12-hour time.
        String local = Utils.convertServerDateToUserTimeZone(historyModel.getMatchedAt());
        // matchedAt must not be null and must convert to at least 16 characters in yyyy-MM-dd
        // HH:mm layout. Positions 8-10, 5-7 and 0-4 give the day, month and year, and positions
        // 11-13 and 14-16 give, for example, "21:05:00" for the 12-hour conversion. Unlike the
        // friend and inbox rows, the date is shown whatever the day.
        binding.matchDate.setText(local.substring(8, 10) + "/" + local.substring(5, 7) + "/" + local.substring(0, 4));
        binding.matchTime.setText(Utils.convert24to12hours(local.substring(11, 13) + ":" + local.substring(14, 16) + ":00"));

        // All five lambdas capture the same model and position, so every action refers to the card
        // as it was at bind time.
        binding.friendRowLayout.setOnClickListener(v -> onItemClick.onClick(historyModel, position));
        binding.delete.setOnClickListener(v -> onItemClick.onDelete(historyModel, position));
        binding.sendMessage.setOnClickListener(v -> onItemClick.onMessage(historyModel, position));
        binding.report.setOnClickListener(v -> onItemClick.onReport(historyModel, position));
        binding.addFriend.setOnClickListener(v -> onItemClick.OnFriendRequest(historyModel, position));
    }

    @Override
    public int getItemCount() {
        return historyModelList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final CardHistoryBinding binding;

        public MyViewHolder(CardHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
