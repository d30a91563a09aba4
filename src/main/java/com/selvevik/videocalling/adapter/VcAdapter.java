/*
 * Renders VcModel chat messages as bubbles. Each row's layout holds both a sender and a receiver
 * bubble, and onBindViewHolder shows one of them depending on whether the message's sender equals
 * the id from Session, or hides both when the message has no usable text. insertMessage appends to
 * the same list the adapter reads and then triggers a full rebind.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.model.VcModel;

import java.util.List;

import ralneRex.Session;

public class VcAdapter extends RecyclerView.Adapter<VcAdapter.MyViewHolderVC> {


    private List<VcModel> messagesModelList;
    private Activity activity;
    private Session session;

    public VcAdapter(List<VcModel> messagesModelList, Activity activity) {
        this.messagesModelList = messagesModelList;
        this.activity = activity;
    }

    @Override
    public MyViewHolderVC onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vc_card_style, parent, false);

        return new MyViewHolderVC(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderVC holder, int position) {
        final VcModel msg = messagesModelList.get(position);
        // A new Session is built from the activity on every bind and kept in the field; only its
        // id is used, to pick the bubble side.
        session = new Session(activity);

        // Text that is null, blank after trimming, or the word "null" in any case hides both
        // bubbles; for example "  " or "NULL" gives an empty row.
        if (msg.getMessage() != null && !msg.getMessage().trim().equalsIgnoreCase("") && !msg.getMessage().equalsIgnoreCase("null")) {
            // Messages whose sender equals the Session id use the sender bubble; all others use
            // the receiver bubble.
            if (msg.getSender().equals(session.getid())) {

                holder.tvMessageSender.setText(msg.getMessage());
                holder.tvMessageSenderDate.setText(msg.getFormattedMessageDate());
                // Both visibilities are set in every branch because holders are recycled; leaving
                // one unset could let a previous message's bubble show through.
                holder.layout_receiver.setVisibility(View.GONE);
                holder.layout_sender.setVisibility(View.VISIBLE);

            } else {

                holder.tvMessageReceiver.setText(msg.getMessage());
                holder.tvMessageReceiverDate.setText(msg.getFormattedMessageDate());

                holder.layout_receiver.setVisibility(View.VISIBLE);
                holder.layout_sender.setVisibility(View.GONE);

            }
        } else {
            holder.layout_receiver.setVisibility(View.GONE);
            holder.layout_sender.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messagesModelList.size();
    }

    /**
     * method to add message in recycler view
     */

    public void insertMessage(VcModel obj) {
        // Adding at index size() is an append, and notifyDataSetChanged then rebinds every row,
        // not only the new one.
        messagesModelList.add(messagesModelList.size(), obj);
        notifyDataSetChanged();
    }

    /**
     * view holder class
     */

    public class MyViewHolderVC extends RecyclerView.ViewHolder {
        private TextView tvMessageReceiver, tvMessageSender;
        private TextView tvMessageReceiverDate, tvMessageSenderDate;
        private RelativeLayout layout_receiver, layout_sender;

        public MyViewHolderVC(View view) {
            super(view);
            // All six views must exist in vc_card_style, since each bind touches either the sender
            // or receiver texts and both layouts.
            layout_receiver = view.findViewById(R.id.layout_receiverVC);
            layout_sender = view.findViewById(R.id.layout_senderVC);
            tvMessageReceiver = view.findViewById(R.id.tv_message_receiverVC);
            tvMessageReceiverDate = view.findViewById(R.id.tv_message_receiver_dateVC);
            tvMessageSender = view.findViewById(R.id.tv_message_senderVC);
            tvMessageSenderDate = view.findViewById(R.id.tv_message_sender_dateVC);

        }
    }

}
