/*
 * Shows FAQModel entries as expandable cards, each with a header and a content text. Every bind
 * sets the header to the minus icon and fills both texts. The header's click handler reads the
 * content's visibility, flips it, and swaps the icon to match, so the visibility itself is the
 * only expanded/collapsed state.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.model.FAQModel;

import java.util.List;

public class TnCAdapter extends RecyclerView.Adapter<TnCAdapter.MyViewHolder> {

    private List<FAQModel> tncModelList;
    private Activity activity;

    public TnCAdapter(List<FAQModel> tncModelList, Activity activity) {
        this.tncModelList = tncModelList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.card_tnc, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        FAQModel tncModel = tncModelList.get(position);

        // setCompoundDrawables draws with the drawable's own bounds, so the 40×40 pixel bounds
        // must be set first or the icon has no size.
        Drawable img = activity.getResources().getDrawable(com.RalneRex.R.drawable.ic_minus_green);
        img.setBounds(0, 0, 40, 40);
        holder.tnc_header.setCompoundDrawables(null, null, img, null);

        holder.tnc_header.setText(tncModel.getFaq_header());
        // toggle the content and swap the plus/minus icon
        holder.tnc_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visible content collapses and shows ic_add; hidden content expands and shows
                // ic_minus_green.
                if(holder.tnc_content.getVisibility() == View.VISIBLE) {
                    holder.tnc_content.setVisibility(View.GONE);

                    Drawable img = activity.getResources().getDrawable(com.RalneRex.R.drawable.ic_add);
                    img.setBounds(0, 0, 40, 40);
                    holder.tnc_header.setCompoundDrawables(null, null, img, null);
                }
                else {
                    holder.tnc_content.setVisibility(View.VISIBLE);

                    Drawable img = activity.getResources().getDrawable(com.RalneRex.R.drawable.ic_minus_green);
                    img.setBounds(0, 0, 40, 40);
                    holder.tnc_header.setCompoundDrawables(null, null, img, null);
                }
            }
        });
        // Set after the listener; order does not matter, since the listener only runs on a tap.
        holder.tnc_content.setText(tncModel.getFaq_content());
    }

    @Override
    public int getItemCount() {
        return tncModelList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        View view;
        private TextView tnc_header, tnc_content;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // The header and content use the faq_header and faq_content ids, so card_tnc shares
            // its view ids with the FAQ naming.
            tnc_header = itemView.findViewById(R.id.faq_header);
            tnc_content = itemView.findViewById(R.id.faq_content);


        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            view.setOnClickListener(onClickListener);
        }
    }

}
