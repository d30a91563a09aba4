/*
 * Shows FAQ entries as collapsible cards: tapping a header toggles the visibility of its answer
 * and swaps the header's trailing icon between a plus and a minus drawable.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.model.FAQModel;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.MyViewHolder> {

    /**
     * Held by reference to the caller's list; getItemCount reads its size directly.
     */
    private List<FAQModel> faqModelList;
    private Activity activity;

    public FAQAdapter(List<FAQModel> faqModelList, Activity activity) {
        this.faqModelList = faqModelList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_faq, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final FAQModel faqModel = faqModelList.get(position);

        holder.faq_header.setText(faqModel.getFaq_header());

        // A new listener is attached on every bind, and the answer's current visibility decides
        // the next state, so the toggle works from whatever state the row is already in.
        holder.faq_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.faq_content.getVisibility() == View.VISIBLE) {
                    holder.faq_content.setVisibility(View.GONE);

                    Drawable img = activity.getResources().getDrawable(com.RalneRex.R.drawable.ic_add);
                    // setCompoundDrawables uses the drawable's bounds as given, so they are set to
                    // 60 by 60 pixels first; without them the icon would have no size.
                    img.setBounds(0, 0, 60, 60);
                    holder.faq_header.setCompoundDrawables(null, null, img, null);

                } else {
                    holder.faq_content.setVisibility(View.VISIBLE);

                    Drawable img = activity.getResources().getDrawable(com.RalneRex.R.drawable.ic_minus_green);
                    img.setBounds(0, 0, 60, 60);
                    holder.faq_header.setCompoundDrawables(null, null, img, null);

                }
            }
        });

        // The answer text is filled whether it is currently shown or hidden, so expanding needs no
        // further work.
        holder.faq_content.setText(faqModel.getFaq_content());

    }

    @Override
    public int getItemCount() {
        return faqModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView faq_header;
        private TextView faq_content;

        View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;

            faq_header = view.findViewById(R.id.faq_header);
            faq_content = view.findViewById(R.id.faq_content);

        }




        public void setOnClickListener(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }
    }

}
