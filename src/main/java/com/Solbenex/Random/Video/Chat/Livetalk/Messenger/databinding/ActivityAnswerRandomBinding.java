/*
 * Holds typed references to every view of the activity_answer_random layout, so callers reach them
 * without repeated findViewById calls. A caller gets an instance from inflate, which inflates the
 * layout and passes the tree to bind, or calls bind directly on a tree that is already inflated.
 * bind looks up each required id in a fixed order and either builds the object through the private
 * constructor or throws on the first id it cannot find. Every field is final and set once, so an
 * instance reflects one view tree and must be rebuilt if that tree is replaced.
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
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

import org.webrtc.SurfaceViewRenderer;

/**
 * Implements ViewBinding, whose only contract is getRoot. Everything else here stores views as
 * public final fields with no listeners, adapters or state attached, so all click handling, list
 * setup and video rendering is done by the code that holds the instance.
 */
public final class ActivityAnswerRandomBinding implements ViewBinding {
    /**
     * The top of the bound tree. bind casts the view it receives to RelativeLayout, so a layout
     * whose root has another type fails with ClassCastException and never produces a binding.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView acceptReq;

    /**
     * Bound from the add_friend id. As with the other snake_case ids in bind, the field name is
     * the camel-case form of the id, so renaming the id in the layout renames this field and
     * breaks every caller that uses it.
     */
    @NonNull
    public final ImageView addFriend;

    @NonNull
    public final TextView callTimer;

    @NonNull
    public final ImageView chatIcon;

    @NonNull
    public final TextView close;

    @NonNull
    public final TextView coins;

    @NonNull
    public final RelativeLayout connectionLayout;

    /**
     * Bound from the content id as a RippleBackground. The binding only stores it; no ripple is
     * started here, so any animation has to be started and stopped by the caller.
     */
    @NonNull
    public final RippleBackground content;

    @NonNull
    public final TextView country;

    /**
     * The only EditText in the binding. The sendMessageRC field is a TextView rather than a button
     * type, so any send action the caller wires up is attached to a TextView.
     */
    @NonNull
    public final EditText editTextRC;

    @NonNull
    public final ImageView flagImageId;

    @NonNull
    public final LinearLayout footer;

    /**
     * Not looked up by id. bind assigns the root view itself to this field, so friendRowLayout and
     * getRoot return the same object, and changing this view's visibility or layout params affects
     * the whole tree.
     */
    @NonNull
    public final RelativeLayout friendRowLayout;

    @NonNull
    public final TextView fun;

    @NonNull
    public final TextView gender;

    @NonNull
    public final ImageView gifReceiver;

    /**
     * A Lottie view bound from gif_receiver_animation. Like the other three LottieAnimationView
     * fields, it has no animation loaded or played by the binding.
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
    public final RelativeLayout header;

    /**
     * A CircleImageView bound from the imageView id. It is a different view from remoteDpp, which
     * has the same type, so the two must not be mixed up when images are loaded into them.
     */
    @NonNull
    public final CircleImageView imageView;

    @NonNull
    public final ImageView ivEndCall;

    /**
     * Bound from layout_calling as a FrameLayout. The binding never sets the visibility of any
     * container, so which of layoutCalling, layoutConnecting and layoutChat is visible is left
     * entirely to the caller.
     */
    @NonNull
    public final FrameLayout layoutCalling;

    @NonNull
    public final RelativeLayout layoutChat;

    @NonNull
    public final RelativeLayout layoutConnecting;

    @NonNull
    public final RelativeLayout layoutGifts;

    @NonNull
    public final RelativeLayout layoutGiftsHeader;

    @NonNull
    public final RelativeLayout layoutRecycler;

    @NonNull
    public final LinearLayout layoutUserInfo;

    @NonNull
    public final FrameLayout localVideoLayout;

    /**
     * A WebRTC SurfaceViewRenderer bound from local_video_view. The binding does not call init on
     * it, so the owner must initialise it with an EGL context before frames can render, and
     * release it when finished.
     */
    @NonNull
    public final SurfaceViewRenderer localVideoView;

    @NonNull
    public final TextView location;

    @NonNull
    public final TextView logoText;

    @NonNull
    public final TextView love;

    @NonNull
    public final TextView loveCount;

    @NonNull
    public final TextView match;

    @NonNull
    public final TextView name;

    @NonNull
    public final RelativeLayout popupLayout;

    /**
     * Bound from the progess_gift id. The field spelling follows the id exactly and must stay in
     * step with it.
     */
    @NonNull
    public final ProgressBar progessGift;

    @NonNull
    public final ProgressBar progressAddFriend;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Unlike the other progress fields, this is a MagicProgressCircle bound from progress_bar1,
     * not an android ProgressBar. ProgressBar methods such as setProgress are therefore not
     * available on it.
     */
    @NonNull
    public final MagicProgressCircle progressBar1;

    @NonNull
    public final ProgressBar progressLove;

    /**
     * Bound from recycler_gifts with no adapter or layout manager set. A RecyclerView shows
     * nothing until the caller supplies both.
     */
    @NonNull
    public final RecyclerView recyclerGifts;

    @NonNull
    public final CircleImageView remoteDpp;

    @NonNull
    public final TextView remoteName;

    @NonNull
    public final TextView remotePlace;

    @NonNull
    public final FrameLayout remoteVideoLayout;

    /**
     * Bound from remote_video_view. It has the same init and release requirement as
     * localVideoView, and the two are held as separate renderers, so each needs its own setup.
     */
    @NonNull
    public final SurfaceViewRenderer remoteVideoView;

    @NonNull
    public final ImageView reportIcon;

    @NonNull
    public final TextView requestFromTv;

    @NonNull
    public final RelativeLayout requestLayout;

    /**
     * A LinearLayout, while requestLayout and requestSentLayout are RelativeLayouts. Views added
     * to it take LinearLayout.LayoutParams.
     */
    @NonNull
    public final LinearLayout requestReceivedLayout;

    @NonNull
    public final RelativeLayout requestSentLayout;

    @NonNull
    public final ImageView sendGift;

    @NonNull
    public final ImageView sendLove;

    @NonNull
    public final TextView sendMessageRC;

    /**
     * Bound from switch_cameraa. The doubled letter is part of the id and the field name alike.
     */
    @NonNull
    public final ImageView switchCameraa;

    @NonNull
    public final ImageView toogleMic;

    /**
     * Despite the TV suffix, this is an ImageView, as is the view behind the translateTV id, so
     * TextView setters cannot be called on it.
     */
    @NonNull
    public final ImageView translateTV;

    /**
     * Bound from vcRecyclerRC. Like recyclerGifts, it arrives with no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView vcRecyclerRC;

    @NonNull
    public final ImageView volumeIcon;

    /**
     * Private, so only bind creates instances, which means every argument has already passed its
     * null check. The parameters are positional: adding a view means changing the fields, this
     * signature and the call in bind, all in the same order.
     */
    private ActivityAnswerRandomBinding(@NonNull RelativeLayout rootView, @NonNull TextView acceptReq,
            @NonNull ImageView addFriend, @NonNull TextView callTimer, @NonNull ImageView chatIcon,
            @NonNull TextView close, @NonNull TextView coins, @NonNull RelativeLayout connectionLayout,
            @NonNull RippleBackground content, @NonNull TextView country, @NonNull EditText editTextRC,
            @NonNull ImageView flagImageId, @NonNull LinearLayout footer, @NonNull RelativeLayout friendRowLayout,
            @NonNull TextView fun, @NonNull TextView gender, @NonNull ImageView gifReceiver,
            @NonNull LottieAnimationView gifReceiverAnimation, @NonNull ImageView gifSender,
            @NonNull LottieAnimationView gifSenderAnimation, @NonNull LottieAnimationView giftReceivedAnim,
            @NonNull ImageView giftReceivedIv, @NonNull LottieAnimationView giftSentAnim,
            @NonNull ImageView giftSentIv, @NonNull RelativeLayout header, @NonNull CircleImageView imageView,
            @NonNull ImageView ivEndCall, @NonNull FrameLayout layoutCalling, @NonNull RelativeLayout layoutChat,
            @NonNull RelativeLayout layoutConnecting, @NonNull RelativeLayout layoutGifts,
            @NonNull RelativeLayout layoutGiftsHeader, @NonNull RelativeLayout layoutRecycler,
            @NonNull LinearLayout layoutUserInfo, @NonNull FrameLayout localVideoLayout,
            @NonNull SurfaceViewRenderer localVideoView, @NonNull TextView location, @NonNull TextView logoText,
            @NonNull TextView love, @NonNull TextView loveCount, @NonNull TextView match, @NonNull TextView name,
            @NonNull RelativeLayout popupLayout, @NonNull ProgressBar progessGift,
            @NonNull ProgressBar progressAddFriend, @NonNull ProgressBar progressBar,
            @NonNull MagicProgressCircle progressBar1, @NonNull ProgressBar progressLove,
            @NonNull RecyclerView recyclerGifts, @NonNull CircleImageView remoteDpp, @NonNull TextView remoteName,
            @NonNull TextView remotePlace, @NonNull FrameLayout remoteVideoLayout,
            @NonNull SurfaceViewRenderer remoteVideoView, @NonNull ImageView reportIcon,
            @NonNull TextView requestFromTv, @NonNull RelativeLayout requestLayout,
            @NonNull LinearLayout requestReceivedLayout, @NonNull RelativeLayout requestSentLayout,
            @NonNull ImageView sendGift, @NonNull ImageView sendLove, @NonNull TextView sendMessageRC,
            @NonNull ImageView switchCameraa, @NonNull ImageView toogleMic, @NonNull ImageView translateTV,
            @NonNull RecyclerView vcRecyclerRC, @NonNull ImageView volumeIcon) {
        this.rootView = rootView;
        this.acceptReq = acceptReq;
        this.addFriend = addFriend;
        this.callTimer = callTimer;
        this.chatIcon = chatIcon;
        this.close = close;
        this.coins = coins;
        this.connectionLayout = connectionLayout;
        this.content = content;
        this.country = country;
        this.editTextRC = editTextRC;
        this.flagImageId = flagImageId;
        this.footer = footer;
        this.friendRowLayout = friendRowLayout;
        this.fun = fun;
        this.gender = gender;
        this.gifReceiver = gifReceiver;
        this.gifReceiverAnimation = gifReceiverAnimation;
        this.gifSender = gifSender;
        this.gifSenderAnimation = gifSenderAnimation;
        this.giftReceivedAnim = giftReceivedAnim;
        this.giftReceivedIv = giftReceivedIv;
        this.giftSentAnim = giftSentAnim;
        this.giftSentIv = giftSentIv;
        this.header = header;
        this.imageView = imageView;
        this.ivEndCall = ivEndCall;
        this.layoutCalling = layoutCalling;
        this.layoutChat = layoutChat;
        this.layoutConnecting = layoutConnecting;
        this.layoutGifts = layoutGifts;
        this.layoutGiftsHeader = layoutGiftsHeader;
        this.layoutRecycler = layoutRecycler;
        this.layoutUserInfo = layoutUserInfo;
        this.localVideoLayout = localVideoLayout;
        this.localVideoView = localVideoView;
        this.location = location;
        this.logoText = logoText;
        this.love = love;
        this.loveCount = loveCount;
        this.match = match;
        this.name = name;
        this.popupLayout = popupLayout;
        this.progessGift = progessGift;
        this.progressAddFriend = progressAddFriend;
        this.progressBar = progressBar;
        this.progressBar1 = progressBar1;
        this.progressLove = progressLove;
        this.recyclerGifts = recyclerGifts;
        this.remoteDpp = remoteDpp;
        this.remoteName = remoteName;
        this.remotePlace = remotePlace;
        this.remoteVideoLayout = remoteVideoLayout;
        this.remoteVideoView = remoteVideoView;
        this.reportIcon = reportIcon;
        this.requestFromTv = requestFromTv;
        this.requestLayout = requestLayout;
        this.requestReceivedLayout = requestReceivedLayout;
        this.requestSentLayout = requestSentLayout;
        this.sendGift = sendGift;
        this.sendLove = sendLove;
        this.sendMessageRC = sendMessageRC;
        this.switchCameraa = switchCameraa;
        this.toogleMic = toogleMic;
        this.translateTV = translateTV;
        this.vcRecyclerRC = vcRecyclerRC;
        this.volumeIcon = volumeIcon;
    }

    /**
     * Returns the RelativeLayout that was passed to bind, the view to hand to setContentView or
     * add to a container. It is the same object as friendRowLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and attachToParent false. The root is then inflated without parent
     * layout params, so its layout_width and layout_height attributes take no effect until the
     * caller adds it to a container.
     */
    @NonNull
    public static ActivityAnswerRandomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and then adds the root itself. The binding's root is
     * therefore the inflated view, not the parent that LayoutInflater returns when it attaches.
     * Passing a parent with attachToParent false still gives the root layout params from that
     * parent. When attachToParent is true, parent must be non-null, because addView is called on
     * it directly.
     */
    @NonNull
    public static ActivityAnswerRandomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_answer_random, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so a layout that lacks any required id fails
        // here with the NullPointerException built at the end of bind.
        return bind(root);
    }

    /**
     * Looks up each required view below rootView in a fixed order inside a labeled block. The
     * first lookup that returns null breaks out with id still holding that view's resource id. The
     * return inside the block needs every lookup to succeed, so the code after the block runs only
     * on failure. Example: if love_count is absent but every earlier id is present, bind stops at
     * love_count and the message names it, even if later ids are missing too.
     */
    @NonNull
    public static ActivityAnswerRandomBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is assigned before each search, so it names
        // the failed view when a break leaves the block.
        int id;
        // The label lets any failed check skip the constructor call and go straight to the
        // exception. A labeled break out of a plain block gives every failure a single exit
        // without nested ifs.
        missingId: {
            id = R.id.acceptReq;
            // The result type is inferred from the variable being assigned. An id attached to a
            // view of a different class therefore fails here with ClassCastException rather than
            // reaching the missing-view exception.
            TextView acceptReq = ViewBindings.findChildViewById(rootView, id);
            if (acceptReq == null) {
                break missingId;
            }

            id = R.id.add_friend;
            ImageView addFriend = ViewBindings.findChildViewById(rootView, id);
            if (addFriend == null) {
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

            id = R.id.coins;
            TextView coins = ViewBindings.findChildViewById(rootView, id);
            if (coins == null) {
                break missingId;
            }

            id = R.id.connection_layout;
            RelativeLayout connectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (connectionLayout == null) {
                break missingId;
            }

            id = R.id.content;
            RippleBackground content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.country;
            TextView country = ViewBindings.findChildViewById(rootView, id);
            if (country == null) {
                break missingId;
            }

            id = R.id.editTextRC;
            EditText editTextRC = ViewBindings.findChildViewById(rootView, id);
            if (editTextRC == null) {
                break missingId;
            }

            id = R.id.flagImageId;
            ImageView flagImageId = ViewBindings.findChildViewById(rootView, id);
            if (flagImageId == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // Taken from the root itself instead of searched for. findChildViewById looks only at
            // the root's descendants, so an id on the root view would never be found that way.
            // This cast requires the layout's root to be a RelativeLayout.
            RelativeLayout friendRowLayout = (RelativeLayout) rootView;

            id = R.id.fun;
            TextView fun = ViewBindings.findChildViewById(rootView, id);
            if (fun == null) {
                break missingId;
            }

            id = R.id.gender;
            TextView gender = ViewBindings.findChildViewById(rootView, id);
            if (gender == null) {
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

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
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

            id = R.id.layout_calling;
            FrameLayout layoutCalling = ViewBindings.findChildViewById(rootView, id);
            if (layoutCalling == null) {
                break missingId;
            }

            id = R.id.layout_chat;
            RelativeLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
            if (layoutChat == null) {
                break missingId;
            }

            id = R.id.layout_connecting;
            RelativeLayout layoutConnecting = ViewBindings.findChildViewById(rootView, id);
            if (layoutConnecting == null) {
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

            id = R.id.layout_recycler;
            RelativeLayout layoutRecycler = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecycler == null) {
                break missingId;
            }

            id = R.id.layout_userInfo;
            LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserInfo == null) {
                break missingId;
            }

            id = R.id.localVideoLayout;
            FrameLayout localVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (localVideoLayout == null) {
                break missingId;
            }

            // The video renderers are looked up like any other view; no renderer setup happens
            // during binding.
            id = R.id.local_video_view;
            SurfaceViewRenderer localVideoView = ViewBindings.findChildViewById(rootView, id);
            if (localVideoView == null) {
                break missingId;
            }

            id = R.id.location;
            TextView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            id = R.id.logo_text;
            TextView logoText = ViewBindings.findChildViewById(rootView, id);
            if (logoText == null) {
                break missingId;
            }

            id = R.id.love;
            TextView love = ViewBindings.findChildViewById(rootView, id);
            if (love == null) {
                break missingId;
            }

            id = R.id.love_count;
            TextView loveCount = ViewBindings.findChildViewById(rootView, id);
            if (loveCount == null) {
                break missingId;
            }

            id = R.id.match;
            TextView match = ViewBindings.findChildViewById(rootView, id);
            if (match == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.popup_layout;
            RelativeLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
            if (popupLayout == null) {
                break missingId;
            }

            id = R.id.progess_gift;
            ProgressBar progessGift = ViewBindings.findChildViewById(rootView, id);
            if (progessGift == null) {
                break missingId;
            }

            id = R.id.progress_add_friend;
            ProgressBar progressAddFriend = ViewBindings.findChildViewById(rootView, id);
            if (progressAddFriend == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_bar1;
            MagicProgressCircle progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }

            id = R.id.progress_love;
            ProgressBar progressLove = ViewBindings.findChildViewById(rootView, id);
            if (progressLove == null) {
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

            id = R.id.remoteVideoLayout;
            FrameLayout remoteVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoLayout == null) {
                break missingId;
            }

            id = R.id.remote_video_view;
            SurfaceViewRenderer remoteVideoView = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoView == null) {
                break missingId;
            }

            id = R.id.reportIcon;
            ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
            if (reportIcon == null) {
                break missingId;
            }

            id = R.id.requestFromTv;
            TextView requestFromTv = ViewBindings.findChildViewById(rootView, id);
            if (requestFromTv == null) {
                break missingId;
            }

            id = R.id.requestLayout;
            RelativeLayout requestLayout = ViewBindings.findChildViewById(rootView, id);
            if (requestLayout == null) {
                break missingId;
            }

            id = R.id.requestReceivedLayout;
            LinearLayout requestReceivedLayout = ViewBindings.findChildViewById(rootView, id);
            if (requestReceivedLayout == null) {
                break missingId;
            }

            id = R.id.requestSentLayout;
            RelativeLayout requestSentLayout = ViewBindings.findChildViewById(rootView, id);
            if (requestSentLayout == null) {
                break missingId;
            }

            id = R.id.send_gift;
            ImageView sendGift = ViewBindings.findChildViewById(rootView, id);
            if (sendGift == null) {
                break missingId;
            }

            id = R.id.send_love;
            ImageView sendLove = ViewBindings.findChildViewById(rootView, id);
            if (sendLove == null) {
                break missingId;
            }

            id = R.id.send_messageRC;
            TextView sendMessageRC = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageRC == null) {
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

            id = R.id.translateTV;
            ImageView translateTV = ViewBindings.findChildViewById(rootView, id);
            if (translateTV == null) {
                break missingId;
            }

            id = R.id.vcRecyclerRC;
            RecyclerView vcRecyclerRC = ViewBindings.findChildViewById(rootView, id);
            if (vcRecyclerRC == null) {
                break missingId;
            }

            id = R.id.volumeIcon;
            ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
            if (volumeIcon == null) {
                break missingId;
            }

            // Every lookup has succeeded at this point. rootView is cast again for the rootView
            // field, so rootView and friendRowLayout receive the same object. The arguments must
            // follow the constructor's parameter order exactly: many share a type, so a swap would
            // still compile but bind the wrong views.
            return new ActivityAnswerRandomBinding((RelativeLayout) rootView, acceptReq, addFriend, callTimer,
                    chatIcon, close, coins, connectionLayout, content, country, editTextRC, flagImageId, footer,
                    friendRowLayout, fun, gender, gifReceiver, gifReceiverAnimation, gifSender, gifSenderAnimation,
                    giftReceivedAnim, giftReceivedIv, giftSentAnim, giftSentIv, header, imageView, ivEndCall,
                    layoutCalling, layoutChat, layoutConnecting, layoutGifts, layoutGiftsHeader, layoutRecycler,
                    layoutUserInfo, localVideoLayout, localVideoView, location, logoText, love, loveCount, match, name,
                    popupLayout, progessGift, progressAddFriend, progressBar, progressBar1, progressLove, recyclerGifts,
                    remoteDpp, remoteName, remotePlace, remoteVideoLayout, remoteVideoView, reportIcon, requestFromTv,
                    requestLayout, requestReceivedLayout, requestSentLayout, sendGift, sendLove, sendMessageRC,
                    switchCameraa, toogleMic, translateTV, vcRecyclerRC, volumeIcon);
        }
        // Reached only after a break. getResourceName turns the integer id into its full
        // package:type/name string, so the message names the missing view, for example ending in
        // id/love_count.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown instead of returning null, so callers never receive a binding
        // with an absent view. Nothing catches it here, so it propagates out of bind or inflate to
        // the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
