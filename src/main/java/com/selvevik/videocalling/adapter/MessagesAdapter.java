/*
 * Lays out a chat thread from MessagesModel items. Each item's timestamp is converted with
 * Utils.convertServerDateToUserTimeZone and cut at fixed character positions into date and time
 * parts. A date header appears only when the day differs from the previous message's day. The
 * message goes into the "you" or "sender" bubble depending on whether its sender equals the
 * Session username. The year, month, day, hour and minutes fields are scratch values, overwritten
 * by each bind and read only within that bind.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.WebResources.Utils;
import com.selvevik.videocalling.model.MessagesModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import ralneRex.Session;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MyViewHolder> {

    public onItemClickListener onItemClickListener;
    private List<MessagesModel> messagesModelList;
    private final onItemClickListener onItemClick;
    private Activity activity;

    private String year = "0";
    private String month = "0";
    private String day = "0";
    private String hour;
    private String minutes;

    private String messageDate = "0";
    private Date date;
    private Calendar cal = Calendar.getInstance();

    private Session session;

    private static final String TAG = "zogo";

    public interface onItemClickListener {
        void onClick(MessagesModel messagesModel);
    }

    public MessagesAdapter(List<MessagesModel> messagesModelList, Activity activity, onItemClickListener onItemClickListener) {
        this.messagesModelList = messagesModelList;
        this.onItemClick = onItemClickListener;
        this.activity = activity;
    }

    @androidx.annotation.NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_message, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        MessagesModel messagesModel = messagesModelList.get(position);

        try {
            // A fresh Session is built from the activity on every bind. If construction throws,
            // the exception is only logged and session keeps whatever it held from an earlier
            // bind.
            session = new Session(activity);
        } catch (Exception e) {
            Log.d(TAG, "onBindViewHolder: "+e.getLocalizedMessage());
        }


        // The fixed offsets assume the converted string has a year at 0-4, month at 5-7, day at
        // 8-10, hour at 11-13 and minutes at 14-16. A shorter string throws
        // StringIndexOutOfBoundsException, and no catch handles it.
        year = Utils.convertServerDateToUserTimeZone(messagesModel.getTimestamp()).substring(0, 4);
        month = Utils.convertServerDateToUserTimeZone(messagesModel.getTimestamp()).substring(5, 7);
        day = Utils.convertServerDateToUserTimeZone(messagesModel.getTimestamp()).substring(8, 10);
        hour = Utils.convertServerDateToUserTimeZone(messagesModel.getTimestamp()).substring(11, 13);
        minutes = Utils.convertServerDateToUserTimeZone(messagesModel.getTimestamp()).substring(14, 16);

        date = new Date();
        cal.setTime(date);


        // The current and previous dates are both built in day/month/year order, so the string
        // comparison below compares whole calendar days.
        String convertedDate = day + "/" + month + "/" + year;
        // The "0" sentinel for position 0 can never equal a built date, so the first message
        // always shows its header.
        String previousDate = "0";
        if (position > 0) {
            String previous = Utils.convertServerDateToUserTimeZone(messagesModelList.get(position - 1).getTimestamp());
            previousDate = previous.substring(8, 10) + "/" + previous.substring(5, 7) + "/" + previous.substring(0, 4);
        }
        messageDate = convertedDate;
        // Two consecutive messages from the same day produce equal strings, so the second one's
        // header is hidden; a change of day shows it again.
        if (!previousDate.equals(convertedDate)) {
            holder.date.setText(messageDate);
            holder.date.setVisibility(View.VISIBLE);
        } else {
            holder.date.setVisibility(View.GONE);
        }

        // Only the hour and minutes are extracted, so the seconds are fixed at ":00" to give
        // convert24to12hours a full HH:mm:ss string.
        String messageTime = hour + ":" + minutes + ":00";

        // A null sender username throws here. A null session from a failed first construction also
        // fails here.
        if (messagesModel.getUsername_sender().equals(session.getusername())) {
            holder.message_you.setText(messagesModel.getMessage());
            // The same text goes to both the plain and the HTML view. HtmlHttpImageGetter is bound
            // to the target view so images in the HTML load into it.
            holder.html_message_you.setHtml(messagesModel.getMessage(), new HtmlHttpImageGetter(holder.html_message_you));
            holder.message_time_you.setText(Utils.convert24to12hours(messageTime));

            // Both bubbles' visibility is set on every bind, because a recycled holder may still
            // show the other side from its previous message.
            holder.layout_you.setVisibility(View.VISIBLE);
            holder.layout_sender.setVisibility(View.GONE);
        } else {
            holder.message_sender.setText(messagesModel.getMessage());
            holder.html_message_sender.setHtml(messagesModel.getMessage(), new HtmlHttpImageGetter(holder.html_message_sender));

            holder.message_time_sender.setText(Utils.convert24to12hours(messageTime));

            holder.layout_sender.setVisibility(View.VISIBLE);
            holder.layout_you.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messagesModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view;

        private TextView date, message_sender, message_time_sender, message_you, message_time_you;
        private RelativeLayout layout_date, layout_sender, layout_you;
        private HtmlTextView html_message_sender, html_message_you;

        public MyViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            message_sender = itemView.findViewById(R.id.card_message_sender);
            message_time_sender = itemView.findViewById(R.id.card_message_time_sender);
            message_you = itemView.findViewById(R.id.card_message_you);
            message_time_you = itemView.findViewById(R.id.card_message_time_you);

            layout_date = itemView.findViewById(R.id.card_layout_date);
            layout_sender = itemView.findViewById(R.id.card_layout_sender);
            layout_you = itemView.findViewById(R.id.card_layout_you);

            html_message_sender = itemView.findViewById(R.id.card_html_message_sender);
            html_message_you = itemView.findViewById(R.id.card_html_message_you);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            view.setOnClickListener(onClickListener);
        }
    }
}
