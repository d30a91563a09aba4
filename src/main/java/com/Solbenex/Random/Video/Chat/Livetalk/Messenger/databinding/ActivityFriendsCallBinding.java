/*
 * Gives typed access to the views of the activity_friends_call layout: each public field holds one
 * view found by its resource id. A caller either inflates the layout with one of the two inflate
 * overloads or passes an already-inflated root to bind. Both paths end in bind, which looks up
 * every view in a fixed order and builds the object through the private constructor. If any view
 * is absent, bind stops at the first one and throws, so a built object never holds a null field.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.airbnb.lottie.LottieAnimationView;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The class is final and its only constructor is private, so bind is the one way to get an
 * instance, and every view field is set exactly once.
 */
public final class ActivityFriendsCallBinding implements ViewBinding {
    /**
     * The layout's top-level view. bind casts the root it receives to RelativeLayout and stores
     * that same object here, and getRoot returns it unchanged.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound to the view whose id is R.id.buttons_Layout. The field name is that id in camel case,
     * and the other fields follow the same pattern, so iv_end_call_incall becomes ivEndCallIncall.
     */
    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final TextView callTimer;

    @NonNull
    public final ImageView chatIcon;

    @NonNull
    public final TextView close;

    @NonNull
    public final RelativeLayout connectionLayout;

    @NonNull
    public final RippleBackground content;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView gifReceiver;

    /**
     * Each Lottie animation field (gifReceiverAnimation, gifSenderAnimation, giftReceivedAnim,
     * giftSentAnim) pairs with an ImageView field of a matching name. Both kinds are required, so
     * a layout that drops either one makes bind throw.
     */
    @NonNull
    public final LottieAnimationView gifReceiverAnimation;

    @NonNull
    public final ImageView gifSender;

    @NonNull
    public final LottieAnimationView gifSenderAnimation;

    @NonNull
    public final LottieAnimationView giftReceivedAnim;

    @NonNull
    public final ImageView giftReceivedIv;

    @NonNull
    public final LottieAnimationView giftSentAnim;

    @NonNull
    public final ImageView giftSentIv;

    @NonNull
    public final TextView holdTv;

    @NonNull
    public final RelativeLayout iconPadding;

    /**
     * A CircleImageView from the hdodenhof library, as is remoteDpp. The layout must declare that
     * class under both ids.
     */
    @NonNull
    public final CircleImageView imageView;

    @NonNull
    public final ImageView ivEndCall;

    @NonNull
    public final ImageView ivEndCallIncall;

    @NonNull
    public final RelativeLayout layoutCalling;

    @NonNull
    public final RelativeLayout layoutChat;

    @NonNull
    public final RelativeLayout layoutGifts;

    @NonNull
    public final RelativeLayout layoutGiftsHeader;

    /**
     * The local container is a FrameLayout while remoteVideoViewContainer is a RelativeLayout. If
     * either view type changes in the layout, the field type here must change with it.
     */
    @NonNull
    public final FrameLayout localVideoViewContainer;

    @NonNull
    public final TextView name;

    /**
     * progessGift and progressBar are separate ProgressBars with the ids progess_gift and
     * progress_bar. The spelling of progessGift matches its id and must stay in step with it.
     */
    @NonNull
    public final ProgressBar progessGift;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerGifts;

    @NonNull
    public final CircleImageView remoteDpp;

    @NonNull
    public final TextView remoteName;

    @NonNull
    public final TextView remotePlace;

    @NonNull
    public final RelativeLayout remoteVideoViewContainer;

    @NonNull
    public final ImageView sendGift;

    @NonNull
    public final TextView sendMessageVCc;

    @NonNull
    public final ImageView switchCameraa;

    @NonNull
    public final ImageView toogleMic;

    @NonNull
    public final RecyclerView vcRecycler;

    @NonNull
    public final ImageView volumeIcon;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each argument is already
     * known to be non-null.
     */
    private ActivityFriendsCallBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonsLayout,
            @NonNull TextView callTimer, @NonNull ImageView chatIcon, @NonNull TextView close,
            @NonNull RelativeLayout connectionLayout, @NonNull RippleBackground content, @NonNull EditText editText,
            @NonNull ImageView gifReceiver, @NonNull LottieAnimationView gifReceiverAnimation,
            @NonNull ImageView gifSender, @NonNull LottieAnimationView gifSenderAnimation,
            @NonNull LottieAnimationView giftReceivedAnim, @NonNull ImageView giftReceivedIv,
            @NonNull LottieAnimationView giftSentAnim, @NonNull ImageView giftSentIv, @NonNull TextView holdTv,
            @NonNull RelativeLayout iconPadding, @NonNull CircleImageView imageView, @NonNull ImageView ivEndCall,
            @NonNull ImageView ivEndCallIncall, @NonNull RelativeLayout layoutCalling,
            @NonNull RelativeLayout layoutChat, @NonNull RelativeLayout layoutGifts,
            @NonNull RelativeLayout layoutGiftsHeader, @NonNull FrameLayout localVideoViewContainer,
            @NonNull TextView name, @NonNull ProgressBar progessGift, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerGifts, @NonNull CircleImageView remoteDpp, @NonNull TextView remoteName,
            @NonNull TextView remotePlace, @NonNull RelativeLayout remoteVideoViewContainer,
            @NonNull ImageView sendGift, @NonNull TextView sendMessageVCc, @NonNull ImageView switchCameraa,
            @NonNull ImageView toogleMic, @NonNull RecyclerView vcRecycler, @NonNull ImageView volumeIcon) {
        // Plain assignments with no checks. The fields refer to the same view objects that live in
        // the inflated hierarchy, so a change made through a field shows up in that hierarchy.
        this.rootView = rootView;
        this.buttonsLayout = buttonsLayout;
        this.callTimer = callTimer;
        this.chatIcon = chatIcon;
        this.close = close;
        this.connectionLayout = connectionLayout;
        this.content = content;
        this.editText = editText;
        this.gifReceiver = gifReceiver;
        this.gifReceiverAnimation = gifReceiverAnimation;
        this.gifSender = gifSender;
        this.gifSenderAnimation = gifSenderAnimation;
        this.giftReceivedAnim = giftReceivedAnim;
        this.giftReceivedIv = giftReceivedIv;
        this.giftSentAnim = giftSentAnim;
        this.giftSentIv = giftSentIv;
        this.holdTv = holdTv;
        this.iconPadding = iconPadding;
        this.imageView = imageView;
        this.ivEndCall = ivEndCall;
        this.ivEndCallIncall = ivEndCallIncall;
        this.layoutCalling = layoutCalling;
        this.layoutChat = layoutChat;
        this.layoutGifts = layoutGifts;
        this.layoutGiftsHeader = layoutGiftsHeader;
        this.localVideoViewContainer = localVideoViewContainer;
        this.name = name;
        this.progessGift = progessGift;
        this.progressBar = progressBar;
        this.recyclerGifts = recyclerGifts;
        this.remoteDpp = remoteDpp;
        this.remoteName = remoteName;
        this.remotePlace = remotePlace;
        this.remoteVideoViewContainer = remoteVideoViewContainer;
        this.sendGift = sendGift;
        this.sendMessageVCc = sendMessageVCc;
        this.switchCameraa = switchCameraa;
        this.toogleMic = toogleMic;
        this.vcRecycler = vcRecycler;
        this.volumeIcon = volumeIcon;
    }

    /**
     * Returns the root that bind received. The return type is narrowed to RelativeLayout from the
     * View type declared by the ViewBinding interface.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The form to use when there is no parent. It passes a null parent and false, so the new tree
     * is not attached and its root gets no layout parameters from a parent.
     */
    @NonNull
    public static ActivityFriendsCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, the caller must pass a non-null parent, because the parent is
     * then used directly to add the view.
     */
    @NonNull
    public static ActivityFriendsCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot set to false, so LayoutInflater returns the layout's
        // own root rather than the parent. A non-null parent still supplies layout parameters for
        // that root, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_friends_call, parent, false);
        // Attaching by hand after inflation keeps root pointing at the layout root, which bind
        // casts to RelativeLayout. Letting the inflater attach would return the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so the missing-view check in bind also covers freshly
        // inflated layouts.
        return bind(root);
    }

    /**
     * Also works on a view tree inflated elsewhere, as long as its root is a RelativeLayout. Any
     * other root type makes the cast at the end throw ClassCastException, and that happens only
     * after all lookups have passed.
     */
    @NonNull
    public static ActivityFriendsCallBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed, and the exception can name it.
        int id;
        // The labeled block works as a forward jump. Each lookup either continues or breaks to the
        // error path below, and the return at the end of the block is its only normal exit. The
        // checks run in a fixed order, so when several views are missing only the first in this
        // order is reported.
        missingId: {
            // Setting id before each lookup is what makes the error message accurate. For example,
            // if buttons_Layout is present but callTimer is not, id equals R.id.callTimer at the
            // break and the message names callTimer.
            id = R.id.buttons_Layout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }
            id = R.id.callTimer;
            TextView callTimer = ViewBindings.findChildViewById(rootView, id);
            if (callTimer == null) {
                break missingId;
            }
            id = R.id.chatIcon;
            ImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
            if (chatIcon == null) {
                break missingId;
            }
            id = R.id.close;
            TextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.connection_layout;
            RelativeLayout connectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (connectionLayout == null) {
                break missingId;
            }
            // findChildViewById returns the found view cast to the declared type. If the view
            // under the content id is not a RippleBackground, this assignment throws
            // ClassCastException rather than taking the missing-view path.
            id = R.id.content;
            RippleBackground content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            id = R.id.gif_receiver;
            ImageView gifReceiver = ViewBindings.findChildViewById(rootView, id);
            if (gifReceiver == null) {
                break missingId;
            }
            id = R.id.gif_receiver_animation;
            LottieAnimationView gifReceiverAnimation = ViewBindings.findChildViewById(rootView, id);
            if (gifReceiverAnimation == null) {
                break missingId;
            }
            id = R.id.gif_sender;
            ImageView gifSender = ViewBindings.findChildViewById(rootView, id);
            if (gifSender == null) {
                break missingId;
            }
            id = R.id.gif_sender_animation;
            LottieAnimationView gifSenderAnimation = ViewBindings.findChildViewById(rootView, id);
            if (gifSenderAnimation == null) {
                break missingId;
            }
            id = R.id.giftReceivedAnim;
            LottieAnimationView giftReceivedAnim = ViewBindings.findChildViewById(rootView, id);
            if (giftReceivedAnim == null) {
                break missingId;
            }
            id = R.id.giftReceivedIv;
            ImageView giftReceivedIv = ViewBindings.findChildViewById(rootView, id);
            if (giftReceivedIv == null) {
                break missingId;
            }
            id = R.id.giftSentAnim;
            LottieAnimationView giftSentAnim = ViewBindings.findChildViewById(rootView, id);
            if (giftSentAnim == null) {
                break missingId;
            }
            id = R.id.giftSentIv;
            ImageView giftSentIv = ViewBindings.findChildViewById(rootView, id);
            if (giftSentIv == null) {
                break missingId;
            }
            id = R.id.hold_tv;
            TextView holdTv = ViewBindings.findChildViewById(rootView, id);
            if (holdTv == null) {
                break missingId;
            }
            id = R.id.icon_padding;
            RelativeLayout iconPadding = ViewBindings.findChildViewById(rootView, id);
            if (iconPadding == null) {
                break missingId;
            }
            id = R.id.imageView;
            CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.iv_end_call;
            ImageView ivEndCall = ViewBindings.findChildViewById(rootView, id);
            if (ivEndCall == null) {
                break missingId;
            }
            id = R.id.iv_end_call_incall;
            ImageView ivEndCallIncall = ViewBindings.findChildViewById(rootView, id);
            if (ivEndCallIncall == null) {
                break missingId;
            }
            id = R.id.layout_calling;
            RelativeLayout layoutCalling = ViewBindings.findChildViewById(rootView, id);
            if (layoutCalling == null) {
                break missingId;
            }
            id = R.id.layout_chat;
            RelativeLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
            if (layoutChat == null) {
                break missingId;
            }
            id = R.id.layout_gifts;
            RelativeLayout layoutGifts = ViewBindings.findChildViewById(rootView, id);
            if (layoutGifts == null) {
                break missingId;
            }
            id = R.id.layout_gifts_header;
            RelativeLayout layoutGiftsHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutGiftsHeader == null) {
                break missingId;
            }
            id = R.id.local_video_view_container;
            FrameLayout localVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (localVideoViewContainer == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.progess_gift;
            ProgressBar progessGift = ViewBindings.findChildViewById(rootView, id);
            if (progessGift == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.recycler_gifts;
            RecyclerView recyclerGifts = ViewBindings.findChildViewById(rootView, id);
            if (recyclerGifts == null) {
                break missingId;
            }
            id = R.id.remoteDpp;
            CircleImageView remoteDpp = ViewBindings.findChildViewById(rootView, id);
            if (remoteDpp == null) {
                break missingId;
            }
            id = R.id.remoteName;
            TextView remoteName = ViewBindings.findChildViewById(rootView, id);
            if (remoteName == null) {
                break missingId;
            }
            id = R.id.remotePlace;
            TextView remotePlace = ViewBindings.findChildViewById(rootView, id);
            if (remotePlace == null) {
                break missingId;
            }
            id = R.id.remote_video_view_container;
            RelativeLayout remoteVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoViewContainer == null) {
                break missingId;
            }
            id = R.id.send_gift;
            ImageView sendGift = ViewBindings.findChildViewById(rootView, id);
            if (sendGift == null) {
                break missingId;
            }
            id = R.id.send_messageVCc;
            TextView sendMessageVCc = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageVCc == null) {
                break missingId;
            }
            id = R.id.switch_cameraa;
            ImageView switchCameraa = ViewBindings.findChildViewById(rootView, id);
            if (switchCameraa == null) {
                break missingId;
            }
            id = R.id.toogleMic;
            ImageView toogleMic = ViewBindings.findChildViewById(rootView, id);
            if (toogleMic == null) {
                break missingId;
            }
            id = R.id.vcRecycler;
            RecyclerView vcRecycler = ViewBindings.findChildViewById(rootView, id);
            if (vcRecycler == null) {
                break missingId;
            }
            id = R.id.volumeIcon;
            ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
            if (volumeIcon == null) {
                break missingId;
            }
            // Reached only when every lookup has succeeded. The arguments must follow the
            // constructor's parameter order exactly. Many parameters share a type, such as the
            // ImageView and RelativeLayout ones, so swapping two of them would still compile but
            // put views in the wrong fields.
            return new ActivityFriendsCallBinding((RelativeLayout) rootView, buttonsLayout, callTimer, chatIcon, close,
                    connectionLayout,
                    content, editText, gifReceiver, gifReceiverAnimation, gifSender, gifSenderAnimation, giftReceivedAnim,
                    giftReceivedIv,
                    giftSentAnim, giftSentIv, holdTv, iconPadding, imageView, ivEndCall, ivEndCallIncall, layoutCalling,
                    layoutChat, layoutGifts,
                    layoutGiftsHeader, localVideoViewContainer, name, progessGift, progressBar, recyclerGifts, remoteDpp,
                    remoteName,
                    remotePlace, remoteVideoViewContainer, sendGift, sendMessageVCc, switchCameraa, toogleMic, vcRecycler,
                    volumeIcon);
        }
        // getResourceName turns the numeric id into a name of the form package:type/entry, giving
        // a readable message such as one ending in id/callTimer.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so callers of inflate and bind are not forced to catch it.
        // The message carries the resolved name of the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
