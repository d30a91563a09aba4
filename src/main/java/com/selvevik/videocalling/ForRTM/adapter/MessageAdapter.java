/*
 * Binds each MessageBean of the list it was given to a VcCardStyleBinding row, showing one of the
 * row's two layouts and hiding the other. The list is kept by reference, so its owner adds lines
 * to it and then notifies the adapter.
 */
package com.selvevik.videocalling.ForRTM.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.VcCardStyleBinding;
import com.selvevik.videocalling.ForRTM.model.MessageBean;

import java.util.List;

/**
 * Shows in-call RTM chat lines in the call chat row: own lines on the sender side, the peer's on
 * the receiver side, on the line's background colour when it has one.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    private final List<MessageBean> messageBeanList;
    private final LayoutInflater inflater;

    public MessageAdapter(Context context, List<MessageBean> messageBeanList) {
        this.inflater = LayoutInflater.from(context);
        this.messageBeanList = messageBeanList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(VcCardStyleBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MessageBean bean = messageBeanList.get(position);
        VcCardStyleBinding binding = holder.binding;
        // Both layouts are set on every bind because holders are reused across positions. Without
        // the GONE, a recycled row would show both sides.
        if (bean.isBeSelf()) {
            binding.tvMessageSenderVC.setText(bean.getMessage());
            // The date fields are cleared each time so a reused row keeps no old text.
            binding.tvMessageSenderDateVC.setText("");
            binding.layoutSenderVC.setVisibility(View.VISIBLE);
            binding.layoutReceiverVC.setVisibility(View.GONE);
        } else {
            binding.tvMessageReceiverVC.setText(bean.getMessage());
            binding.tvMessageReceiverDateVC.setText("");
            // A colour of 0 means none, so the row falls back to the drawable saved when the
            // holder was made. Otherwise a recycled row would keep an earlier line's colour.
            if (bean.getBackground() != 0) {
                binding.tvMessageReceiverVC.setBackgroundColor(bean.getBackground());
            } else {
                binding.tvMessageReceiverVC.setBackground(holder.receiverBackground);
            }
            binding.layoutReceiverVC.setVisibility(View.VISIBLE);
            binding.layoutSenderVC.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messageBeanList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final VcCardStyleBinding binding;
        private final Drawable receiverBackground;

        public MyViewHolder(VcCardStyleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Captured once, before any bind can replace it with a colour, so it is the layout's
            // own background.
            this.receiverBackground = binding.tvMessageReceiverVC.getBackground();
        }
    }
}
