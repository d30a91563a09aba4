/*
 * Binds a list of untyped objects as discover-history rows, casting each to HistoryModel and
 * showing its name plus either its profile image or a random local avatar, chosen by the static
 * Splash.show_fake_dp flag. A tap on a row's ConstraintLayout hands that row's HistoryModel to the
 * listener given to the constructor. Any exception while binding, including a ClassCastException
 * for an entry that is not a HistoryModel, hides the row instead of crashing. The static
 * showFakeDp is called from onBindViewHolder and is public.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.RalneRex.R;
import com.bumptech.glide.Glide;
import com.selvevik.videocalling.activities.Splash;
import com.selvevik.videocalling.model.HistoryModel;

import java.util.List;

public class HistoryAdapterDiscover extends RecyclerView.Adapter<HistoryAdapterDiscover.ViewHolder> {

    public onItemClickListener onItemClickListener;
    /**
     * Held by reference, and getItemCount reads its size directly, so changes the caller makes to
     * this list take effect after the usual notify calls.
     */
    private List<Object> historyModelList;
    /**
     * Listener fixed at construction and invoked with the bound HistoryModel when a row is tapped.
     */
    private final onItemClickListener onItemClick;
    private Activity activity;
    public interface onItemClickListener {
        void onClick(HistoryModel historyModel);
    }

    public HistoryAdapterDiscover(List<Object> historyModelList, Activity activity, onItemClickListener onItemClickListener) {
        this.historyModelList = historyModelList;
        this.onItemClick = onItemClickListener;
        this.activity = activity;
    }

    @androidx.annotation.NonNull
    @Override
    public HistoryAdapterDiscover.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.layout.discover_history_row, parent, false);
        return new HistoryAdapterDiscover.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull HistoryAdapterDiscover.ViewHolder holder, int position) {
        try {
            // Throws ClassCastException for any entry that is not a HistoryModel, which the catch
            // below turns into a hidden row.
            final HistoryModel historyModel = (HistoryModel) historyModelList.get(position);
            // A recycled holder may have been set to GONE by an earlier failed bind, so visibility
            // is restored before anything else.
            holder.constraintLayout.setVisibility(View.VISIBLE);

            // The flag is read on every bind, so changing it affects rows bound from then on, and
            // a fake avatar is re-picked each time a row is rebound.
            if (Splash.show_fake_dp) {
                showFakeDp(activity, holder.profileImage);
            } else {
                Glide.with(activity)
                        .load(historyModel.getProfileImage())
                        .into(holder.profileImage);
            }

            holder.userName.setText(historyModel.getName());

            // The listener is replaced on each bind and captures the final historyModel, so a
            // recycled row always reports the item it currently shows.
            holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onClick(historyModel);
                }
            });

        } catch (Exception e) {
            // The row is collapsed, not removed: getItemCount still counts it, so positions stay
            // aligned with the list.
            holder.constraintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return historyModelList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        private ImageView profileImage;
        private TextView userName;
        private ConstraintLayout constraintLayout;

        public ViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            profileImage = itemView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.profile_imageview);
            userName = itemView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.user_name_textview);
            constraintLayout = itemView.findViewById(com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R.id.top_cl);

        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Math.random() lies in [0,1), so multiplying by 4 and truncating yields 0 to 3; for example
     * 0.8 gives 3.2, then 3, which loads ic_avatar_girl_1.
     */
    public static void showFakeDp(Activity activity, ImageView profile_photo) {
        // picks one of the first four avatars (0..3)
        int randomImageNo = (int) (Math.random() * 4);

        // Each drawable is resolved with ContextCompat.getDrawable and then passed through Glide,
        // so the local avatar goes into the ImageView the same way a remote profile image does.
        switch (randomImageNo) {
            case 0:
                Glide.with(activity).load(ContextCompat.getDrawable(activity, R.drawable.ic_boy)).into(profile_photo);
                break;
            case 1:
                Glide.with(activity).load(ContextCompat.getDrawable(activity, R.drawable.ic_avatar_boy_1)).into(profile_photo);
                break;
            case 2:
                Glide.with(activity).load(ContextCompat.getDrawable(activity, R.drawable.ic_girl)).into(profile_photo);
                break;
            case 3:
                Glide.with(activity).load(ContextCompat.getDrawable(activity, R.drawable.ic_avatar_girl_1)).into(profile_photo);
                break;
            case 4:
                Glide.with(activity).load(ContextCompat.getDrawable(activity, R.drawable.ic_avatar_girl_2)).into(profile_photo);
                break;
            case 5:
                Glide.with(activity).load(ContextCompat.getDrawable(activity, R.drawable.ic_avatar_boy_2)).into(profile_photo);
                break;
            default:
                Glide.with(activity).load(ContextCompat.getDrawable(activity, R.drawable.ic_avatar_boy_2)).into(profile_photo);
        }
    }
}
