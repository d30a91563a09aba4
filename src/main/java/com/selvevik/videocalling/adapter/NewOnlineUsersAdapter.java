/*
 * Binds a list of user pairs into RecyclerView rows, each row showing up to two users side by side
 * under a slot that, depending on position, holds a native ad, a chat button or nothing.
 * onCreateViewHolder inflates one combined layout, and ViewHolder looks up two identical sets of
 * user views inside p1 and p2, plus the ad views inside adL. onBindViewHolder first settles the
 * slot from the position, then fills p1 from element 0 and p2 from element 1 of the pair, hiding a
 * panel whose binding throws. Taps on a panel or its icons go to the listener passed to the
 * constructor, with that panel's model.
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

public class NewOnlineUsersAdapter extends RecyclerView.Adapter<NewOnlineUsersAdapter.ViewHolder> {

    /**
     * One array per row: index 0 feeds the first panel and index 1 the second. A null at index 1,
     * or an array shorter than two, hides the second panel.
     */
    private List<OnlineUserModel[]> onlineUserModelList;
    /**
     * Receives every tap bound in onBindViewHolder; it is set once, in the constructor.
     */
    private final NewOnlineUsersAdapter.onItemClickListener onItemClick;
    public NewOnlineUsersAdapter.onItemClickListener onItemClickListener;
    private Activity activity;
    private final String friendList;

    /**
     * Handed to Discover.loadNativeAd on each ad load.
     */
    private final Lifecycle lifecycle;

    // true for every fifth position after the fourth
    public static boolean getPos(int pos, final String val) {
        // Example: pos 10 gives 10 % 5 = 0 and 10 > 4, so true; pos 0 fails the > 4 test; pos 7
        // leaves remainder 2, so false.
        int i = pos % 5;
        return pos > 4 && ((i == 0));
    }

    public NewOnlineUsersAdapter(List<OnlineUserModel[]> onlineUserModelList, final Activity activity, final NewOnlineUsersAdapter.onItemClickListener onItemClickListener, final String friendList, final Lifecycle lifecycle) {
        this.onlineUserModelList = onlineUserModelList;
        this.onItemClick = onItemClickListener;
        this.activity = activity;
        this.lifecycle = lifecycle;
        this.friendList = friendList;
    }


    @NonNull
    @Override
    public NewOnlineUsersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.combined_online_users_row, parent, false);
        return new NewOnlineUsersAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewOnlineUsersAdapter.ViewHolder holder, int position) {

        // Traced per position: 0 takes the last branch and loads an ad, but the check below then
        // hides adL; 1 shows the chat button and hides the ad container; 2, 4, 6… hide adL; 3, 5,
        // 7… show and load an ad. Nothing here sets adL back to VISIBLE, which holds together
        // because view types are per position.
        if (position > 1 && (position % 2) == 0) {
            holder.adL.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.adContainer.setVisibility(View.GONE);
            holder.chatBtn1.setVisibility(View.VISIBLE);
            holder.chatBtn1.setOnClickListener(v -> {
                // Switches MainActivity's static viewPager to page index 4.
                MainActivity.viewPager.setCurrentItem(4);
            });
        } else {
            holder.adContainer.setVisibility(View.VISIBLE);
            holder.chatBtn1.setVisibility(View.GONE);
            Discover.loadNativeAd(holder.adContainer, activity, activity.getString(com.RalneRex.R.string.native_explore_ad_id), 0, lifecycle);
        }

        // Positions 0 and 2 both hide the whole slot. For position 0 this runs after the ad load
        // above.
        if((position+1) == 1 || position == 2){
            holder.adL.setVisibility(View.GONE);
        }

        try {
            // Reset on every bind because the catch below hides p1 when binding fails, and a
            // holder can be bound again.
            holder.p1.setVisibility(View.VISIBLE);
            // A null first element throws at the first getter call, and the catch hides p1.
            OnlineUserModel onlineUserModel = onlineUserModelList.get(position)[0];
            // When the global Splash.show_fake_dp is set, the model's own image is not read.
            if (Splash.show_fake_dp) {
                HistoryAdapterDiscover.showFakeDp(activity, holder.profileImage);
            } else {
                // A missing image object or a null URL falls back to ic_girl. Unlike the second
                // panel, a blank URL goes to Glide as it is.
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
            // Status is matched ignoring case. Any other value leaves addFriend's current image
            // unchanged, and a null status throws, which hides p1.
            if (onlineUserModel.getFriendStatus().equalsIgnoreCase("None")) {
                holder.addFriend.setImageDrawable(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.add_friend_discover));
            } else if (onlineUserModel.getFriendStatus().equalsIgnoreCase("approved")) {
                holder.addFriend.setImageDrawable(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.friend_explore_approved));
            } else if (onlineUserModel.getFriendStatus().equalsIgnoreCase("Pending")) {
                holder.addFriend.setImageDrawable(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.friend_explore_pending));
            }
            // Each listener captures this panel's model, so binding again replaces them with ones
            // for the new data.
            holder.p1.setOnClickListener(v -> {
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


            // Concatenating with an empty string turns the value into text for setText.
            holder.likes.setText(onlineUserModel.getLove() + "");
            holder.country.setText(onlineUserModel.getCountry());

        } catch (Exception e) {
            // Any failure hides the whole first panel. Views set before the failure keep what they
            // were given.
            Log.d("jdoe", "onBindViewHolder: " + e.getLocalizedMessage());
            holder.p1.setVisibility(View.GONE);

        }

        try {
            // An array with fewer than two elements throws ArrayIndexOutOfBoundsException here,
            // and the outer catch hides p2.
            OnlineUserModel onlineUserModel = onlineUserModelList.get(position)[1];
            if(onlineUserModel!=null) {
                holder.p2.setVisibility(View.VISIBLE);
                if (Splash.show_fake_dp) {
                    HistoryAdapterDiscover.showFakeDp(activity, holder.profileImage1);
                } else {
                    ProfileImage prf = onlineUserModel.getProfileImage();
                    if (prf == null) {
                        Glide.with(activity).load(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.ic_girl)).into(holder.profileImage1);
                    } else {
                        if (prf.getUrl() == null) {
                            Glide.with(activity).load(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.ic_girl)).into(holder.profileImage1);
                        } else if (prf.getUrl() != null && prf.getUrl().trim().equals("")) {
                            Glide.with(activity).load(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.ic_girl)).into(holder.profileImage1);
                        } else {
                            Glide.with(activity).load(prf.getUrl()).into(holder.profileImage1);
                        }
                    }
                }

                try {
                    // A blank name falls back to getUserName. A null name throws on trim, and the
                    // inner catch makes the same fallback, so the panel stays visible.
                    if(!onlineUserModel.getName().trim().equals("")){
                        holder.userName1.setText(onlineUserModel.getName());
                    }else{
                        holder.userName1.setText(onlineUserModel.getUserName());
                    }
                } catch (Exception e) {
                    holder.userName1.setText(onlineUserModel.getUserName());
                }
                if (onlineUserModel.getFriendStatus().equalsIgnoreCase("None")) {
                    holder.addFriend1.setImageDrawable(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.add_friend_discover));

                } else if (onlineUserModel.getFriendStatus().equalsIgnoreCase("approved")) {
                    holder.addFriend1.setImageDrawable(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.friend_explore_approved));
                } else if (onlineUserModel.getFriendStatus().equalsIgnoreCase("Pending")) {
                    holder.addFriend1.setImageDrawable(ContextCompat.getDrawable(activity, com.RalneRex.R.drawable.friend_explore_pending));
                }
                holder.p2.setOnClickListener(v -> {
                    onItemClick.onClick(onlineUserModel);
                });

                holder.message1.setOnClickListener(v -> {
                    onItemClick.message(onlineUserModel);

                });

                holder.videocall1.setOnClickListener(v -> {
                    onItemClick.call(onlineUserModel);

                });

                holder.audiocall1.setOnClickListener(v -> {
                    onItemClick.callAudio(onlineUserModel);

                });
                holder.addFriend1.setOnClickListener(v -> {
                    onItemClick.addFriend(onlineUserModel);
                });


                holder.likes1.setText(onlineUserModel.getLove() + "");
                holder.country1.setText(onlineUserModel.getCountry());
            }
            else{
                holder.p2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Hides only the second panel; the first panel's result is unaffected.
            Log.d("jdoe", "onBindViewHolder: " + e.getLocalizedMessage());
            holder.p2.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Counts pairs, so n arrays give n rows with up to 2n users.
        return onlineUserModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each position its own type. RecyclerView
        // pools holders by type, so a holder is only reused for the same position.
        return position;
    }

    /**
     * Implemented by the host. Each callback receives the model of the panel that was tapped.
     */
    public interface onItemClickListener {
        void onClick(OnlineUserModel onlineUsersModel);

        void message(OnlineUserModel onlineUsersModel);

        void call(OnlineUserModel onlineUsersModel);

        void callAudio(OnlineUserModel onlineUsersModel);

        void addFriend(OnlineUserModel onlineUsersModel);
    }


    /**
     * Both panels use the same child ids, so each lookup is scoped to p1 or p2 rather than to
     * itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        View view,p1,p2,adL;
        private ImageView profileImage,addFriend,message,videocall,audiocall;
        private TextView userName,likes,country;

        private ImageView profileImage1,addFriend1,message1,videocall1,audiocall1;
        private TextView userName1,likes1,country1,chatBtn1;
        private FrameLayout adContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            p1 = itemView.findViewById(R.id.p1);

            profileImage = p1.findViewById(R.id.profile_imageview);
            userName = p1.findViewById(R.id.user_name_textview);
            likes = p1.findViewById(R.id.likes_tv);

            country = p1.findViewById(R.id.country_tv);
            addFriend = p1.findViewById(R.id.addfriend_imv);
            message = p1.findViewById(R.id.message_imv);
            videocall = p1.findViewById(R.id.call_imv);
            audiocall = p1.findViewById(R.id.a_call_imv);

            // The ad slot holds both the ad frame, whose id comes from com.RalneRex.R, and the
            // chat button, which onBindViewHolder toggle against each other.
            adL = itemView.findViewById(R.id.adL);
            adContainer = adL.findViewById(com.RalneRex.R.id.ad_frame);
            chatBtn1 =adL.findViewById(R.id.chatBtn1);


            p2 = itemView.findViewById(R.id.p2);

            profileImage1 = p2.findViewById(R.id.profile_imageview);
            userName1 = p2.findViewById(R.id.user_name_textview);
            likes1 = p2.findViewById(R.id.likes_tv);

            country1 = p2.findViewById(R.id.country_tv);
            addFriend1 = p2.findViewById(R.id.addfriend_imv);
            message1 = p2.findViewById(R.id.message_imv);
            videocall1 = p2.findViewById(R.id.call_imv);
            audiocall1 = p2.findViewById(R.id.a_call_imv);




        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            view.setOnClickListener(onClickListener);
        }
    }

}
