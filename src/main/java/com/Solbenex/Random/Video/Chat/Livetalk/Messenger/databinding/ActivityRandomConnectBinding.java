/*
 * Gives typed, non-null handles to the views of the activity_random_connect layout, so callers
 * need no findViewById calls or casts. Instances come only from the static factories, because the
 * constructor is private. Either inflate builds the view tree from the layout and passes its root
 * to bind, or a caller hands an already inflated root to bind directly. bind looks up each
 * required id beneath that root in a fixed order. The first lookup that returns null ends the
 * search and raises a NullPointerException naming that id's resource. Once built, the binding only
 * holds view references and keeps no other state.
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

public final class ActivityRandomConnectBinding implements ViewBinding {
    /**
     * Bound to R.id.acceptReq. It is also the first lookup in bind, so a layout without it fails
     * before the root is even cast.
     */
    @NonNull
    public final TextView acceptReq;

    /**
     * Not looked up by id: bind stores the root view itself here, so this field and getRoot()
     * return the same RelativeLayout object.
     */
    @NonNull
    public final RelativeLayout activityVideoChatView;

    @NonNull
    public final ImageView addFriend;

    @NonNull
    public final ImageView btnCall;

    @NonNull
    public final ImageView btnMute;

    @NonNull
    public final ImageView btnSwitchCamera;

    /**
     * Bound to R.id.call_layout. Layout ids mix snake_case and camelCase, but field names are
     * camelCase either way, so the layout must define the R.id name that bind uses, not the field
     * name.
     */
    @NonNull
    public final RelativeLayout callLayout;

    @NonNull
    public final TextView callTimer;

    @NonNull
    public final ImageView chatIcon;

    @NonNull
    public final RelativeLayout chatLayout;

    @NonNull
    public final TextView close;

    @NonNull
    public final TextView coins;

    @NonNull
    public final RelativeLayout connectionLayout;

    /**
     * Typed as RippleBackground from the skyfishjy library, so the view under R.id.content must be
     * that class or a subclass, not just any view.
     */
    @NonNull
    public final RippleBackground content;

    @NonNull
    public final TextView country;

    @NonNull
    public final EditText editTextRC;

    @NonNull
    public final ImageView flagImageId;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final TextView fun;

    @NonNull
    public final TextView gender;

    @NonNull
    public final ImageView gifReceiver;

    /**
     * One of four LottieAnimationView fields, with gifSenderAnimation, giftReceivedAnim and
     * giftSentAnim. Each sits next to an ImageView field whose id shares its stem.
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

    @NonNull
    public final TextView holdTv;

    @NonNull
    public final RelativeLayout iconPadding;

    /**
     * A CircleImageView from the hdodenhof library, as is remoteDpp. The field takes the id name
     * R.id.imageView unchanged.
     */
    @NonNull
    public final CircleImageView imageView;

    @NonNull
    public final ImageView ivCloseChat;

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

    /**
     * Declared as FrameLayout, while remoteVideoViewContainer is a RelativeLayout. Changing either
     * container's class in the layout means changing its type here as well, or bind fails with a
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout localVideoViewContainer;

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
     * Bound to R.id.progess_gift. The field name follows that id's spelling, so the two have to be
     * renamed together.
     */
    @NonNull
    public final ProgressBar progessGift;

    @NonNull
    public final ProgressBar progressAddFriend;

    /**
     * A plain ProgressBar bound to R.id.progress_bar. It is separate from progressBar1, which is
     * typed as MagicProgressCircle from the liulishuo library.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MagicProgressCircle progressBar1;

    @NonNull
    public final ProgressBar progressLove;

    /**
     * One of two RecyclerViews, with vcRecyclerRC. The binding only finds them: neither gets an
     * adapter or a layout manager here.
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
    public final RelativeLayout remoteVideoViewContainer;

    @NonNull
    public final ImageView reportIcon;

    @NonNull
    public final TextView requestFromTv;

    @NonNull
    public final RelativeLayout requestLayout;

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

    @NonNull
    public final ImageView translateTV;

    @NonNull
    public final RecyclerView vcRecyclerRC;

    @NonNull
    public final ImageView volumeIcon;

    /**
     * Private, unlike the other fields; callers reach it through getRoot(). It holds the same
     * object as activityVideoChatView.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so only bind can create instances. It takes the root plus one argument per public
     * field, in field order, and stores each reference without checking it.
     */
    private ActivityRandomConnectBinding(@NonNull final RelativeLayout rootView, @NonNull final TextView acceptReq,
            @NonNull final RelativeLayout activityVideoChatView, @NonNull final ImageView addFriend,
            @NonNull final ImageView btnCall, @NonNull final ImageView btnMute,
            @NonNull final ImageView btnSwitchCamera, @NonNull final RelativeLayout callLayout,
            @NonNull final TextView callTimer, @NonNull final ImageView chatIcon,
            @NonNull final RelativeLayout chatLayout, @NonNull final TextView close, @NonNull final TextView coins,
            @NonNull final RelativeLayout connectionLayout, @NonNull final RippleBackground content,
            @NonNull final TextView country, @NonNull final EditText editTextRC,
            @NonNull final ImageView flagImageId, @NonNull final LinearLayout footer, @NonNull final TextView fun,
            @NonNull final TextView gender, @NonNull final ImageView gifReceiver,
            @NonNull final LottieAnimationView gifReceiverAnimation, @NonNull final ImageView gifSender,
            @NonNull final LottieAnimationView gifSenderAnimation,
            @NonNull final LottieAnimationView giftReceivedAnim, @NonNull final ImageView giftReceivedIv,
            @NonNull final LottieAnimationView giftSentAnim, @NonNull final ImageView giftSentIv,
            @NonNull final RelativeLayout header, @NonNull final TextView holdTv,
            @NonNull final RelativeLayout iconPadding, @NonNull final CircleImageView imageView,
            @NonNull final ImageView ivCloseChat, @NonNull final RelativeLayout layoutChat,
            @NonNull final RelativeLayout layoutConnecting, @NonNull final RelativeLayout layoutGifts,
            @NonNull final RelativeLayout layoutGiftsHeader, @NonNull final RelativeLayout layoutRecycler,
            @NonNull final LinearLayout layoutUserInfo,
            @NonNull final FrameLayout localVideoViewContainer, @NonNull final TextView location,
            @NonNull final TextView logoText, @NonNull final TextView love, @NonNull final TextView loveCount,
            @NonNull final TextView match, @NonNull final TextView name, @NonNull final RelativeLayout popupLayout,
            @NonNull final ProgressBar progessGift, @NonNull final ProgressBar progressAddFriend,
            @NonNull final ProgressBar progressBar, @NonNull final MagicProgressCircle progressBar1,
            @NonNull final ProgressBar progressLove, @NonNull final RecyclerView recyclerGifts,
            @NonNull final CircleImageView remoteDpp, @NonNull final TextView remoteName,
            @NonNull final TextView remotePlace,
            @NonNull final RelativeLayout remoteVideoViewContainer, @NonNull final ImageView reportIcon,
            @NonNull final TextView requestFromTv, @NonNull final RelativeLayout requestLayout,
            @NonNull final LinearLayout requestReceivedLayout, @NonNull final RelativeLayout requestSentLayout,
            @NonNull final ImageView sendGift, @NonNull final ImageView sendLove,
            @NonNull final TextView sendMessageRC, @NonNull final ImageView translateTV,
            @NonNull final RecyclerView vcRecyclerRC, @NonNull final ImageView volumeIcon) {
        // rootView and activityVideoChatView receive the same object here, because bind passes the
        // cast root for both arguments.
        this.rootView = rootView;
        this.acceptReq = acceptReq;
        this.activityVideoChatView = activityVideoChatView;
        this.addFriend = addFriend;
        this.btnCall = btnCall;
        this.btnMute = btnMute;
        this.btnSwitchCamera = btnSwitchCamera;
        this.callLayout = callLayout;
        this.callTimer = callTimer;
        this.chatIcon = chatIcon;
        this.chatLayout = chatLayout;
        this.close = close;
        this.coins = coins;
        this.connectionLayout = connectionLayout;
        this.content = content;
        this.country = country;
        this.editTextRC = editTextRC;
        this.flagImageId = flagImageId;
        this.footer = footer;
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
        this.holdTv = holdTv;
        this.iconPadding = iconPadding;
        this.imageView = imageView;
        this.ivCloseChat = ivCloseChat;
        this.layoutChat = layoutChat;
        this.layoutConnecting = layoutConnecting;
        this.layoutGifts = layoutGifts;
        this.layoutGiftsHeader = layoutGiftsHeader;
        this.layoutRecycler = layoutRecycler;
        this.layoutUserInfo = layoutUserInfo;
        this.localVideoViewContainer = localVideoViewContainer;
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
        this.remoteVideoViewContainer = remoteVideoViewContainer;
        this.reportIcon = reportIcon;
        this.requestFromTv = requestFromTv;
        this.requestLayout = requestLayout;
        this.requestReceivedLayout = requestReceivedLayout;
        this.requestSentLayout = requestSentLayout;
        this.sendGift = sendGift;
        this.sendLove = sendLove;
        this.sendMessageRC = sendMessageRC;
        this.translateTV = translateTV;
        this.vcRecyclerRC = vcRecyclerRC;
        this.volumeIcon = volumeIcon;
    }

    /**
     * Satisfies ViewBinding by returning the root this binding was built from, with its return
     * type narrowed to RelativeLayout.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate(inflater, null, false). With no parent the inflater has no container to
     * build layout params from, so the layout_ attributes on the XML root are dropped.
     */
    @NonNull
    public static ActivityRandomConnectBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true needs a non-null parent. The parent is dereferenced for
     * addView without a null check, so a null parent then throws NullPointerException before bind
     * runs.
     */
    @NonNull
    public static ActivityRandomConnectBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToRoot always false, even when attaching is requested, so the call
        // returns the layout's own root rather than the parent. The parent is still passed so that
        // the root gets layout params built for that parent.
        final View root = inflater.inflate(R.layout.activity_random_connect, parent, false);
        if (attachToParent) {
            // Adding the view by hand after inflation gives the same tree as attachToRoot true
            // would, while root still points at the layout's root for bind.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing id throws only after the root has already been
        // added to the parent.
        return bind(root);
    }

    /**
     * Works on any inflated view whose tree holds this layout's ids. The root must be a
     * RelativeLayout, because it is cast twice: once to fill activityVideoChatView and once for
     * rootView.
     */
    @NonNull
    public static ActivityRandomConnectBinding bind(@NonNull final View rootView) {
        // Holds the id of the lookup in progress. When a lookup fails and breaks out, it still
        // names that view, and the error message after the block relies on this.
        int id;
        // A labeled block used as a jump target. Each break missingId skips the remaining lookups
        // and the return, landing at the exception code after the block; only a full pass reaches
        // the return inside it.
        missingId: {
            id = R.id.acceptReq;
            // findChildViewById returns the matching descendant cast to the variable's declared
            // type, or null when no view has that id. Null is the only outcome the checks below
            // handle.
            final TextView acceptReq = ViewBindings.findChildViewById(rootView, id);
            if (acceptReq == null) {
                break missingId;
            }

            // The root is cast without any id lookup. A root of another class throws
            // ClassCastException here, after acceptReq has already been found, instead of the
            // missing-view error.
            final RelativeLayout activityVideoChatView = (RelativeLayout) rootView;

            id = R.id.add_friend;
            final ImageView addFriend = ViewBindings.findChildViewById(rootView, id);
            if (addFriend == null) {
                break missingId;
            }

            // Lookups follow field order, so when several ids are absent only the first in this
            // order is reported. For example, a layout lacking both btn_call and coins reports
            // btn_call.
            id = R.id.btn_call;
            final ImageView btnCall = ViewBindings.findChildViewById(rootView, id);
            if (btnCall == null) {
                break missingId;
            }

            id = R.id.btn_mute;
            final ImageView btnMute = ViewBindings.findChildViewById(rootView, id);
            if (btnMute == null) {
                break missingId;
            }

            id = R.id.btn_switch_camera;
            final ImageView btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchCamera == null) {
                break missingId;
            }

            id = R.id.call_layout;
            final RelativeLayout callLayout = ViewBindings.findChildViewById(rootView, id);
            if (callLayout == null) {
                break missingId;
            }

            // This id is camelCase (callTimer) while the one before it is snake_case
            // (call_layout). Each lookup must use the exact R.id name the layout declares.
            id = R.id.callTimer;
            final TextView callTimer = ViewBindings.findChildViewById(rootView, id);
            if (callTimer == null) {
                break missingId;
            }

            id = R.id.chatIcon;
            final ImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
            if (chatIcon == null) {
                break missingId;
            }

            id = R.id.chat_layout;
            final RelativeLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatLayout == null) {
                break missingId;
            }

            id = R.id.close;
            final TextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.coins;
            final TextView coins = ViewBindings.findChildViewById(rootView, id);
            if (coins == null) {
                break missingId;
            }

            id = R.id.connection_layout;
            final RelativeLayout connectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (connectionLayout == null) {
                break missingId;
            }

            id = R.id.content;
            // The lookup's result type comes from the variable. A view with id content that is not
            // a RippleBackground therefore throws ClassCastException on this assignment, not the
            // NullPointerException below.
            final RippleBackground content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.country;
            final TextView country = ViewBindings.findChildViewById(rootView, id);
            if (country == null) {
                break missingId;
            }

            id = R.id.editTextRC;
            final EditText editTextRC = ViewBindings.findChildViewById(rootView, id);
            if (editTextRC == null) {
                break missingId;
            }

            id = R.id.flagImageId;
            final ImageView flagImageId = ViewBindings.findChildViewById(rootView, id);
            if (flagImageId == null) {
                break missingId;
            }

            id = R.id.footer;
            final LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.fun;
            final TextView fun = ViewBindings.findChildViewById(rootView, id);
            if (fun == null) {
                break missingId;
            }

            id = R.id.gender;
            final TextView gender = ViewBindings.findChildViewById(rootView, id);
            if (gender == null) {
                break missingId;
            }

            id = R.id.gif_receiver;
            final ImageView gifReceiver = ViewBindings.findChildViewById(rootView, id);
            if (gifReceiver == null) {
                break missingId;
            }

            id = R.id.gif_receiver_animation;
            final LottieAnimationView gifReceiverAnimation = ViewBindings.findChildViewById(rootView, id);
            if (gifReceiverAnimation == null) {
                break missingId;
            }

            id = R.id.gif_sender;
            final ImageView gifSender = ViewBindings.findChildViewById(rootView, id);
            if (gifSender == null) {
                break missingId;
            }

            id = R.id.gif_sender_animation;
            final LottieAnimationView gifSenderAnimation = ViewBindings.findChildViewById(rootView, id);
            if (gifSenderAnimation == null) {
                break missingId;
            }

            id = R.id.giftReceivedAnim;
            final LottieAnimationView giftReceivedAnim = ViewBindings.findChildViewById(rootView, id);
            if (giftReceivedAnim == null) {
                break missingId;
            }

            id = R.id.giftReceivedIv;
            final ImageView giftReceivedIv = ViewBindings.findChildViewById(rootView, id);
            if (giftReceivedIv == null) {
                break missingId;
            }

            id = R.id.giftSentAnim;
            final LottieAnimationView giftSentAnim = ViewBindings.findChildViewById(rootView, id);
            if (giftSentAnim == null) {
                break missingId;
            }

            id = R.id.giftSentIv;
            final ImageView giftSentIv = ViewBindings.findChildViewById(rootView, id);
            if (giftSentIv == null) {
                break missingId;
            }

            id = R.id.header;
            final RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.hold_tv;
            final TextView holdTv = ViewBindings.findChildViewById(rootView, id);
            if (holdTv == null) {
                break missingId;
            }

            id = R.id.icon_padding;
            final RelativeLayout iconPadding = ViewBindings.findChildViewById(rootView, id);
            if (iconPadding == null) {
                break missingId;
            }

            id = R.id.imageView;
            // The same type rule applies: the view under R.id.imageView must be a CircleImageView,
            // or this assignment throws ClassCastException.
            final CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.iv_close_chat;
            final ImageView ivCloseChat = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseChat == null) {
                break missingId;
            }

            id = R.id.layout_chat;
            final RelativeLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
            if (layoutChat == null) {
                break missingId;
            }

            id = R.id.layout_connecting;
            final RelativeLayout layoutConnecting = ViewBindings.findChildViewById(rootView, id);
            if (layoutConnecting == null) {
                break missingId;
            }

            id = R.id.layout_gifts;
            final RelativeLayout layoutGifts = ViewBindings.findChildViewById(rootView, id);
            if (layoutGifts == null) {
                break missingId;
            }

            id = R.id.layout_gifts_header;
            final RelativeLayout layoutGiftsHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutGiftsHeader == null) {
                break missingId;
            }

            id = R.id.layout_recycler;
            final RelativeLayout layoutRecycler = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecycler == null) {
                break missingId;
            }

            // This id mixes both styles (layout_userInfo). Its field becomes layoutUserInfo, but
            // the lookup still uses the id exactly as declared.
            id = R.id.layout_userInfo;
            final LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserInfo == null) {
                break missingId;
            }

            id = R.id.local_video_view_container;
            final FrameLayout localVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (localVideoViewContainer == null) {
                break missingId;
            }

            id = R.id.location;
            final TextView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            id = R.id.logo_text;
            final TextView logoText = ViewBindings.findChildViewById(rootView, id);
            if (logoText == null) {
                break missingId;
            }

            id = R.id.love;
            final TextView love = ViewBindings.findChildViewById(rootView, id);
            if (love == null) {
                break missingId;
            }

            id = R.id.love_count;
            final TextView loveCount = ViewBindings.findChildViewById(rootView, id);
            if (loveCount == null) {
                break missingId;
            }

            id = R.id.match;
            final TextView match = ViewBindings.findChildViewById(rootView, id);
            if (match == null) {
                break missingId;
            }

            id = R.id.name;
            final TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.popup_layout;
            final RelativeLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
            if (popupLayout == null) {
                break missingId;
            }

            id = R.id.progess_gift;
            final ProgressBar progessGift = ViewBindings.findChildViewById(rootView, id);
            if (progessGift == null) {
                break missingId;
            }

            id = R.id.progress_add_friend;
            final ProgressBar progressAddFriend = ViewBindings.findChildViewById(rootView, id);
            if (progressAddFriend == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_bar1;
            // progress_bar1 must be a MagicProgressCircle; its type is checked at this assignment,
            // just as for content.
            final MagicProgressCircle progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }

            id = R.id.progress_love;
            final ProgressBar progressLove = ViewBindings.findChildViewById(rootView, id);
            if (progressLove == null) {
                break missingId;
            }

            id = R.id.recycler_gifts;
            final RecyclerView recyclerGifts = ViewBindings.findChildViewById(rootView, id);
            if (recyclerGifts == null) {
                break missingId;
            }

            id = R.id.remoteDpp;
            final CircleImageView remoteDpp = ViewBindings.findChildViewById(rootView, id);
            if (remoteDpp == null) {
                break missingId;
            }

            id = R.id.remoteName;
            final TextView remoteName = ViewBindings.findChildViewById(rootView, id);
            if (remoteName == null) {
                break missingId;
            }

            id = R.id.remotePlace;
            final TextView remotePlace = ViewBindings.findChildViewById(rootView, id);
            if (remotePlace == null) {
                break missingId;
            }

            id = R.id.remote_video_view_container;
            final RelativeLayout remoteVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoViewContainer == null) {
                break missingId;
            }

            id = R.id.reportIcon;
            final ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
            if (reportIcon == null) {
                break missingId;
            }

            id = R.id.requestFromTv;
            final TextView requestFromTv = ViewBindings.findChildViewById(rootView, id);
            if (requestFromTv == null) {
                break missingId;
            }

            id = R.id.requestLayout;
            final RelativeLayout requestLayout = ViewBindings.findChildViewById(rootView, id);
            if (requestLayout == null) {
                break missingId;
            }

            id = R.id.requestReceivedLayout;
            final LinearLayout requestReceivedLayout = ViewBindings.findChildViewById(rootView, id);
            if (requestReceivedLayout == null) {
                break missingId;
            }

            id = R.id.requestSentLayout;
            final RelativeLayout requestSentLayout = ViewBindings.findChildViewById(rootView, id);
            if (requestSentLayout == null) {
                break missingId;
            }

            id = R.id.send_gift;
            final ImageView sendGift = ViewBindings.findChildViewById(rootView, id);
            if (sendGift == null) {
                break missingId;
            }

            id = R.id.send_love;
            final ImageView sendLove = ViewBindings.findChildViewById(rootView, id);
            if (sendLove == null) {
                break missingId;
            }

            id = R.id.send_messageRC;
            final TextView sendMessageRC = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageRC == null) {
                break missingId;
            }

            id = R.id.translateTV;
            final ImageView translateTV = ViewBindings.findChildViewById(rootView, id);
            if (translateTV == null) {
                break missingId;
            }

            id = R.id.vcRecyclerRC;
            final RecyclerView vcRecyclerRC = ViewBindings.findChildViewById(rootView, id);
            if (vcRecyclerRC == null) {
                break missingId;
            }

            // The last lookup. Reaching the return below means every lookup before it found a
            // view.
            id = R.id.volumeIcon;
            final ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
            if (volumeIcon == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument, so one object fills both rootView
            // and activityVideoChatView. The arguments must follow the constructor's parameter
            // order exactly, because many neighbouring parameters share a type and a swap would
            // still compile.
            return new ActivityRandomConnectBinding((RelativeLayout) rootView, acceptReq, activityVideoChatView,
                    addFriend, btnCall, btnMute, btnSwitchCamera, callLayout, callTimer, chatIcon, chatLayout, close,
                    coins, connectionLayout, content, country, editTextRC, flagImageId, footer, fun, gender,
                    gifReceiver, gifReceiverAnimation, gifSender, gifSenderAnimation, giftReceivedAnim, giftReceivedIv,
                    giftSentAnim, giftSentIv, header, holdTv, iconPadding, imageView, ivCloseChat, layoutChat,
                    layoutConnecting, layoutGifts, layoutGiftsHeader, layoutRecycler, layoutUserInfo,
                    localVideoViewContainer, location, logoText, love, loveCount, match, name, popupLayout,
                    progessGift, progressAddFriend, progressBar, progressBar1, progressLove, recyclerGifts, remoteDpp,
                    remoteName, remotePlace, remoteVideoViewContainer, reportIcon, requestFromTv, requestLayout,
                    requestReceivedLayout, requestSentLayout, sendGift, sendLove, sendMessageRC, translateTV,
                    vcRecyclerRC, volumeIcon);
        }
        // Reached only through a break. getResourceName turns the failing id into its full
        // resource name in package:type/entry form; for example, a missing coins view gives a name
        // ending in id/coins.
        final String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException with this message instead of a null
        // field, so no caller can receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
