/*
 * Binds MessageListModel rows for the inbox RecyclerView. onBindViewHolder casts each element,
 * picks the picture, routes the last message to either the rich or the plain text view, formats
 * its timestamp relative to today and parses the unread count for the badge. A tap hands the row's
 * model to the listener. The list is kept by reference, and the caller sends change notifications.
 */
package com.selvevik.videocalling.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.CardMessageListBinding;
import com.bumptech.glide.Glide;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.activities.Splash;
import com.selvevik.videocalling.model.MessageListModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The inbox: one row per conversation (MessageListModel items) with the other user's picture,
 * name and country, the last message, its time and the unread count. A tap goes to the listener.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MyViewHolder> {

    /**
     * Every element must be a MessageListModel, because each bind casts to it.
     */
    private final List<Object> messageListModelList;
    private final onItemClickListener onItemClick;
    private final FragmentActivity activity;

    public interface onItemClickListener {
        void onClick(MessageListModel messageListModel);
    }

    public MessageListAdapter(List<Object> messageListModelList, FragmentActivity activity, onItemClickListener onItemClickListener) {
        this.messageListModelList = messageListModelList;
        this.activity = activity;
        this.onItemClick = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(CardMessageListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final MessageListModel messageListModel = (MessageListModel) messageListModelList.get(position);
        CardMessageListBinding binding = holder.binding;

        // The same placeholder rule as in the other list adapters applies; a failed Glide call
        // only prints, and the old image stays.
        if (Splash.show_fake_dp) {
            HistoryAdapterDiscover.showFakeDp(activity, binding.imageViewMsg);
        } else {
            try {
                Glide.with(activity).load(messageListModel.getProfileImage()).into(binding.imageViewMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        binding.name.setText(messageListModel.getName());
        binding.location.setText(messageListModel.getCountry());

        // Markup goes to the rich text view, as in the chat screen; plain text to the text view.
        String message = messageListModel.getMessage() == null ? "" : messageListModel.getMessage();
        // "<p>hi</p>" contains "p>" and goes to the rich view, while "hello" goes to the plain
        // one. A marked-up message that also contains image_url is shown as plain text. A null
        // message became "" above and also goes plain. Both views are toggled on every bind
        // because recycled holders would otherwise keep the previous row's visibility.
        if ((message.contains("p>") || message.contains("<pre")) && !message.contains("image_url")) {
            binding.richTextView.setText(message);
            binding.richTextView.setVisibility(View.VISIBLE);
            binding.message.setVisibility(View.GONE);
        } else {
            binding.message.setText(message);
            binding.message.setVisibility(View.VISIBLE);
            binding.richTextView.setVisibility(View.GONE);
        }

        // A null timestamp clears the text rather than leaving a recycled row's time in place.
        binding.lastseen.setText(messageListModel.getTimestamp() == null ? "" : messageTimeText(messageListModel.getTimestamp()));

        // Starts at 0, so a null, empty or non-numeric count hides the badge instead of failing
        // the bind. For example, "3" shows 3, while "abc" or "-1" hide the badge.
        int unread = 0;
        try {
            unread = Integer.parseInt(messageListModel.getUnread_count());
        } catch (Exception ignored) {
        }
        if (unread > 0) {
            binding.messageCount.setText(String.valueOf(unread));
            binding.messageCount.setVisibility(View.VISIBLE);
        } else {
            binding.messageCount.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a tap reports the conversation that is bound
        // now.
        binding.friendRowLayout.setOnClickListener(v -> onItemClick.onClick(messageListModel));
    }

    /**
     * The time (e.g. "9:05 PM") when the server time falls on today, otherwise day/month/year.
     */
    private static String messageTimeText(String serverTime) {
        // The converted text must follow the yyyy-MM-dd HH:mm layout and be at least 16 characters
        // long, or substring throws. "Today" is formatted in the device's default zone.
        String local = Utils.convertServerDateToUserTimeZone(serverTime);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (local.substring(0, 10).equals(today)) {
            // An hour of "09" and a minute of "30" become "09:30:00" before the 12-hour
            // conversion. On other days, positions 8-10, 5-7 and 0-4 give day/month/year.
            return Utils.convert24to12hours(local.substring(11, 13) + ":" + local.substring(14, 16) + ":00");
        }
        return local.substring(8, 10) + "/" + local.substring(5, 7) + "/" + local.substring(0, 4);
    }

    @Override
    public int getItemCount() {
        return messageListModelList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final CardMessageListBinding binding;

        public MyViewHolder(CardMessageListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
