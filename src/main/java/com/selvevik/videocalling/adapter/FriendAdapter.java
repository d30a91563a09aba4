/*
 * Binds FriendModel rows to card views for a RecyclerView. The list is shared by reference with
 * the caller: updateList swaps it, updateFriendStatus changes models in place and notifies only
 * the rows it touched, and onBindViewHolder reads each model, picks either a real or a placeholder
 * picture, and formats the last-seen server time. Every element must be a FriendModel, because
 * each access casts to it.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.CardFriendBinding;
import com.bumptech.glide.Glide;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.activities.Splash;
import com.selvevik.videocalling.model.FriendModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the user's friends (FriendModel items): picture, name, country, an online dot, and when
 * the friend was last seen. A tap on a row goes to the listener.
 */
public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.MyViewHolder> {

    /**
     * Kept by reference rather than copied, so changes the caller makes to this list show up at
     * the next bind.
     */
    private List<Object> friendModelList;
    private final onItemClickListener11 onItemClick;
    private final Activity activity;

    public interface onItemClickListener11 {
        void onClick(FriendModel friendModel);
    }

    public FriendAdapter(List<Object> friendModelList, Activity activity, onItemClickListener11 onItemClickListener) {
        this.friendModelList = friendModelList;
        this.activity = activity;
        this.onItemClick = onItemClickListener;
    }

    /**
     * Shows the given list from now on; the caller notifies the change.
     */
    public void updateList(List<Object> friendModelList) {
        this.friendModelList = friendModelList;
    }

    /**
     * Every row whose id matches is updated, so duplicate entries all change, and each one is
     * notified separately. userId must not be null, because equals is called on it.
     */
    public void updateFriendStatus(String userId, boolean online) {
        for (int i = 0; i < friendModelList.size(); i++) {
            FriendModel friendModel = (FriendModel) friendModelList.get(i);
            if (userId.equals(friendModel.getId())) {
                friendModel.setOnline(online);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(CardFriendBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final FriendModel friendModel = (FriendModel) friendModelList.get(position);
        CardFriendBinding binding = holder.binding;

        // When show_fake_dp is set, every row gets the HistoryAdapterDiscover placeholder instead
        // of the friend's own picture.
        if (Splash.show_fake_dp) {
            HistoryAdapterDiscover.showFakeDp(activity, binding.imageViewMsg);
        } else {
            // A failed Glide call is only printed, and the view keeps whatever image it showed
            // before.
            try {
                Glide.with(activity).load(friendModel.getProfileImage()).into(binding.imageViewMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        binding.name.setText(friendModel.getName());
        binding.location.setText(friendModel.getCountry());
        // A null lastSeen clears the text, so a recycled card does not keep another friend's time.
        // The online dot is likewise set for both states.
        binding.lastseen.setText(friendModel.getLastSeen() == null ? "" : lastSeenText(friendModel.getLastSeen()));
        binding.userOnlineDot.setVisibility(friendModel.isOnline() ? View.VISIBLE : View.GONE);

        // The listener is replaced on every bind, so a tap always reports the model that is bound
        // now.
        binding.friendRowLayout.setOnClickListener(v -> onItemClick.onClick(friendModel));
    }

    /**
     * The time (e.g. "9:05 PM") when the server time falls on today, otherwise day/month/year.
     */
    private static String lastSeenText(String serverTime) {
        // The converted text is read by position, so it must follow the yyyy-MM-dd HH:mm layout
        // and be at least 16 characters long, or substring throws. "Today" is formatted in the
        // device's default zone. On any other day, positions 8-10, 5-7 and 0-4 are reordered into
        // day/month/year.
        String local = Utils.convertServerDateToUserTimeZone(serverTime);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (local.substring(0, 10).equals(today)) {
            // Hour and minute are rebuilt as "HH:mm:00", for example "21:05:00", before the
            // 12-hour conversion.
            return Utils.convert24to12hours(local.substring(11, 13) + ":" + local.substring(14, 16) + ":00");
        }
        return local.substring(8, 10) + "/" + local.substring(5, 7) + "/" + local.substring(0, 4);
    }

    @Override
    public int getItemCount() {
        return friendModelList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final CardFriendBinding binding;

        public MyViewHolder(CardFriendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
