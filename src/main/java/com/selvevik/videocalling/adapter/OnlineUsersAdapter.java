/*
 * Binds one user per row into a RecyclerView and puts ad rows at set positions. Because
 * getItemViewType returns the position itself, onCreateViewHolder receives the position and uses
 * getPos to pick the random-call layout for positions 5, 10, 15… and online_users_row_new for the
 * rest. onBindViewHolder treats position 4 and every getPos position as an ad row: it loads a
 * native ad and wires the chat button there, and fills every other row from the model at its
 * position. Ad rows still take up a list index, so the model at that index is not shown.
 */
package com.selvevik.videocalling.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.selvevik.videocalling.Fragments.Discover;
import com.selvevik.videocalling.activities.MainActivity;
import com.selvevik.videocalling.activities.Splash;
import com.selvevik.videocalling.model.OnlineUserModel;
import com.selvevik.videocalling.model.ProfileImage;

import java.util.List;

public class OnlineUsersAdapter extends RecyclerView.Adapter<OnlineUsersAdapter.ViewHolder> {

    /**
     * One entry per row, including the indices that are shown as ads.
     */
    private List<OnlineUserModel> onlineUserModelList;
    private final onItemClickListener onItemClick;
    public onItemClickListener onItemClickListener;
    private Activity activity;
    private final String friendList;

    private Lifecycle lifecycle;

    // true for every fifth position after the fourth
    public static boolean getPos(int pos, final String val) {
        // Example: pos 5 gives true; pos 4 fails pos > 4; pos 9 leaves remainder 4, so false.
        int i = pos % 5;
        return pos > 4 && ((i == 0));
    }

    public OnlineUsersAdapter(List<OnlineUserModel> onlineUserModelList, final Activity activity, final onItemClickListener onItemClickListener, final String friendList, Lifecycle lifecycle) {
        this.onlineUserModelList = onlineUserModelList;
        this.onItemClick = onItemClickListener;
        this.activity = activity;
        this.lifecycle = lifecycle;
        this.friendList = friendList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;

        // viewType equals the position. Position 10 gets the random-call layout; position 4 gets
        // the regular row layout even though it is bound as an ad.
        if (getPos(viewType, "A")) {
            view = layoutInflater.inflate(R.layout.online_users_row_random_call, parent, false);
        } else {
            Log.d("jdoe", "onCreateViewHolder: AB");
            view = layoutInflater.inflate(R.layout.online_users_row_new, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Traced: position 4 and position 5 keep chatBtn1 as the layout has it; from position 10
        // on the button is hidden. Every ad row's button switches the pager to page 4.
        if (position == 4 || getPos(position, "B")) {
            if (position > 5) {
                holder.chatBtn1.setVisibility(View.GONE);
            }
            Discover.loadNativeAd(holder.adContainer, activity, activity.getString(com.RalneRex.R.string.native_explore_ad_id), 0, lifecycle);
            holder.chatBtn1.setOnClickListener(v -> {
                MainActivity.viewPager.setCurrentItem(4);
            });
        } else {
            try {
                // Indexed by raw position, so the index counts the ad rows too.
                OnlineUserModel onlineUserModel = onlineUserModelList.get(position);
                if (Splash.show_fake_dp) {
                    Log.d("jdoe", "onBindViewHolder: aa");
                    HistoryAdapterDiscover.showFakeDp(activity, holder.profileImage);
                } else {
                    Log.d("jdoe", "onBindViewHolder: bb");
                    // A null image object or a null URL falls back to ic_girl. A blank URL is
                    // passed to Glide unchanged.
                    ProfileImage prf = onlineUserModel.getProfileImage();
                    if (prf == null) {
                        Glide.with(activity).load(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.ic_girl)).into(holder.profileImage);
                    } else {
                        if (prf.getUrl() == null) {
                            Glide.with(activity).load(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.ic_girl)).into(holder.profileImage);
                        } else {
                            Glide.with(activity).load(prf.getUrl()).into(holder.profileImage);
                        }
                    }
                }
                holder.userName.setText(onlineUserModel.getName());
                // Matched ignoring case. Any other status leaves the icon as it is, and a null
                // status throws into the catch below.
                if (onlineUserModel.getFriendStatus().equalsIgnoreCase("None")) {
                    holder.addFriend.setImageDrawable(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.add_friend_discover));
                } else if (onlineUserModel.getFriendStatus().equalsIgnoreCase("approved")) {
                    holder.addFriend.setImageDrawable(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.friend_explore_approved));
                } else if (onlineUserModel.getFriendStatus().equalsIgnoreCase("Pending")) {
                    holder.addFriend.setImageDrawable(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.friend_explore_pending));
                }
                // A tap on the top_cl container sends this row's model to onClick.
                holder.constraintLayout.setOnClickListener(v -> {
                    onItemClick.onClick(onlineUserModel);

                });

                holder.message.setOnClickListener(v -> {
                    onItemClick.message(onlineUserModel);

                });

                holder.videocall.setOnClickListener(v -> {
                    onItemClick.call(onlineUserModel);

                });

                holder.audiocall.setOnClickListener(v -> {
                    onItemClick.callAudio(onlineUserModel);

                });


                holder.addFriend.setOnClickListener(v -> {
                    onItemClick.addFriend(onlineUserModel);
                });


                holder.likes.setText(onlineUserModel.getLove() + "");
                holder.country.setText(onlineUserModel.getCountry());

            } catch (Exception e) {
                Log.d("jdoe", "onBindViewHolder: " + e.getLocalizedMessage());
                // A failed bind hides the row's main container rather than showing partial data.
                holder.constraintLayout.setVisibility(View.GONE);

            }

        }


    }

    @Override
    public int getItemCount() {
        // Includes the ad positions, since they index the same list.
        return onlineUserModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position serves as view type so that onCreateViewHolder can choose the layout by
        // position. It also keeps each holder to a single position.
        return position;
    }

    public interface onItemClickListener {
        void onClick(OnlineUserModel onlineUsersModel);

        void message(OnlineUserModel onlineUsersModel);

        void call(OnlineUserModel onlineUsersModel);

        void callAudio(OnlineUserModel onlineUsersModel);

        void addFriend(OnlineUserModel onlineUsersModel);
    }


    /**
     * Every view is looked up whichever layout was inflated; an id absent from that layout leaves
     * its field null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        View view;
        private ImageView profileImage, addFriend, message, videocall, audiocall;
        private TextView userName, likes, country,chatBtn1;
        private ConstraintLayout constraintLayout;
        private FrameLayout adContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            profileImage = itemView.findViewById(R.id.profile_imageview);
            userName = itemView.findViewById(R.id.user_name_textview);
            likes = itemView.findViewById(R.id.likes_tv);
            adContainer = itemView.findViewById(com.RalneRex.R.id.ad_frame);
            country = itemView.findViewById(R.id.country_tv);
            constraintLayout = itemView.findViewById(R.id.top_cl);
            addFriend = itemView.findViewById(R.id.addfriend_imv);
            message = itemView.findViewById(R.id.message_imv);
            videocall = itemView.findViewById(R.id.call_imv);
            audiocall = itemView.findViewById(R.id.a_call_imv);
            chatBtn1 = itemView.findViewById(R.id.chatBtn1);


        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            view.setOnClickListener(onClickListener);
        }
    }

}
