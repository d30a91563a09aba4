/*
 * RecyclerView adapter that shows chat messages, picking a layout for each one by comparing its
 * uuid with the current user's uuid. Binding a message from someone else also writes read status 2
 * to that message's readstatus node under its room and chat ids. Only type 0 (text) messages fill
 * the text view. The user's own messages also carry a read marker.
 */
package com.selvevik.videocalling.RandomChat;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private ArrayList<MessageData> messageList;
    private Context context;
    private String uuid;
    private MediaPlayer mediaPlayer;

    public ChatAdapter(ArrayList<MessageData> messageList, Context context, String uuid) {
        this.messageList = messageList;
        this.context = context;
        this.uuid = uuid;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 inflates the other-user layout; types 1 and 2 both inflate the user layout.
        int layoutid = 0;
        if (viewType == 0) {
            layoutid = R.layout.item_other;
        } else {
            layoutid = R.layout.item_user;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutid, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        MessageData messageData = messageList.get(position);
        try {
            // Runs on every bind, so scrolling past another user's message rewrites status 2 each
            // time. A null uuid throws NullPointerException here, which the catch below absorbs.
            if (!uuid.equals(messageList.get(position).getUuid())) {
                // mark the other user's message as read (status 2)
                References.getDbRef()
                        .child(messageData.getRoomid())
                        .child(messageData.getChatid()).child("readstatus")
                        .setValue(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // type 0 is a text message
        if (messageData.getType() == 0) {
            holder.rel_message.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            // Own messages pass true as the first flag; the second flag is true only when
            // readstatus is 2.
            if (uuid != null && uuid.equals(messageList.get(position).getUuid())) {
                if (messageData.getReadstatus() == 2) {
                    holder.message.setTextAndTime(context, messageData.getData(), (Constants.getTime2(messageData.getTimestamp2(), messageData.getTimestamp())), true, true);

                } else {
                    holder.message.setTextAndTime(context, messageData.getData(), (Constants.getTime2(messageData.getTimestamp2(), messageData.getTimestamp())), true, false);

                }
            } else {
                holder.message.setTextAndTime(context, messageData.getData(), (Constants.getTime2(messageData.getTimestamp2(), messageData.getTimestamp())), false, false);
            }

        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 2 when either uuid is null, 1 when they match, and 0 otherwise; e.g. current
        // user "a" and a message from "b" give 0.
        if (uuid == null || messageList.get(position).getUuid() == null) {
            return 2;
        } else if (uuid.equals(messageList.get(position).getUuid())) {
            return 1;
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ChatTextStampView message;
        RelativeLayout rel_message;
        ImageView image;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            message = itemView.findViewById(com.RalneRex.R.id.message);
            rel_message = itemView.findViewById(R.id.rel_message);
            image = itemView.findViewById(com.RalneRex.R.id.image);
        }
    }
}
