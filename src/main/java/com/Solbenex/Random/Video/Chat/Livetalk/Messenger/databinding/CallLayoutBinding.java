/*
 * Binds the call_layout screen: a RelativeLayout root holding text views, buttons, Lottie
 * animations, two WebRTC SurfaceViewRenderer views, two RecyclerViews, progress bars and container
 * layouts that callers reach through public fields. Both inflate overloads funnel into bind, which
 * resolves every child by ID in a fixed order and builds the binding only when all of them exist.
 * A layout missing any one of these IDs makes bind throw, naming the first absent ID in that
 * order, so code holding a binding can use every field without null checks.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import org.webrtc.SurfaceViewRenderer;

public final class CallLayoutBinding implements ViewBinding {
    /**
     * Not public; callers get it through getRoot(), which returns the same object that bind cast
     * from the view it was given.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView callTimer;

    @NonNull
    public final ImageView chatIcon;

    @NonNull
    public final TextView close;

    @NonNull
    public final RelativeLayout connectionLayout;

    /**
     * A RippleBackground from the skyfishjy ripple library, bound by the ID content; since it is
     * found by a search below the root, it is a child of the root and not the root itself.
     */
    @NonNull
    public final RippleBackground content;

    @NonNull
    public final ImageView disconnectCall;

    @NonNull
    public final EditText editText;

    /**
     * The two LottieAnimationView fields point at separate views with the IDs
     * gif_receiver_animation and gif_sender_animation, so each can be given its own animation and
     * played or stopped on its own.
     */
    @NonNull
    public final LottieAnimationView gifReceiverAnimation;

    @NonNull
    public final LottieAnimationView gifSenderAnimation;

    /**
     * A CircleImageView from the hdodenhof library, which is an ImageView subclass, so ImageView
     * methods such as setImageResource work on it; remoteDpp below has the same type.
     */
    @NonNull
    public final CircleImageView imageView;

    @NonNull
    public final ImageView ivEndCall;

    @NonNull
    public final FrameLayout layoutCalling;

    @NonNull
    public final RelativeLayout layoutChat;

    @NonNull
    public final RelativeLayout layoutGifts;

    @NonNull
    public final RelativeLayout layoutGiftsHeader;

    @NonNull
    public final FrameLayout localVideoLayout;

    /**
     * A WebRTC SurfaceViewRenderer; in the WebRTC library it has to be initialised with an EGL
     * context before it can draw frames, and released when no longer needed. remoteVideoView is a
     * second, separate instance.
     */
    @NonNull
    public final SurfaceViewRenderer localVideoView;

    @NonNull
    public final TextView name;

    /**
     * progessGift and progressBar are two different ProgressBar views bound to the IDs
     * progess_gift and progress_bar; showing or hiding one has no effect on the other.
     */
    @NonNull
    public final ProgressBar progessGift;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * recyclerGifts and vcRecycler are separate RecyclerViews; each shows nothing until it is
     * given its own layout manager and adapter.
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

    @NonNull
    public final SurfaceViewRenderer remoteVideoView;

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

    private CallLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView callTimer,
            @NonNull ImageView chatIcon, @NonNull TextView close, @NonNull RelativeLayout connectionLayout,
            @NonNull RippleBackground content, @NonNull ImageView disconnectCall, @NonNull EditText editText,
            @NonNull LottieAnimationView gifReceiverAnimation,
            @NonNull LottieAnimationView gifSenderAnimation, @NonNull CircleImageView imageView,
            @NonNull ImageView ivEndCall, @NonNull FrameLayout layoutCalling,
            @NonNull RelativeLayout layoutChat, @NonNull RelativeLayout layoutGifts,
            @NonNull RelativeLayout layoutGiftsHeader, @NonNull FrameLayout localVideoLayout,
            @NonNull SurfaceViewRenderer localVideoView, @NonNull TextView name,
            @NonNull ProgressBar progessGift, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerGifts, @NonNull CircleImageView remoteDpp,
            @NonNull TextView remoteName, @NonNull TextView remotePlace,
            @NonNull FrameLayout remoteVideoLayout, @NonNull SurfaceViewRenderer remoteVideoView,
            @NonNull ImageView sendGift, @NonNull TextView sendMessageVCc,
            @NonNull ImageView switchCameraa, @NonNull ImageView toogleMic,
            @NonNull RecyclerView vcRecycler, @NonNull ImageView volumeIcon) {
        this.rootView = rootView;
        this.callTimer = callTimer;
        this.chatIcon = chatIcon;
        this.close = close;
        this.connectionLayout = connectionLayout;
        this.content = content;
        this.disconnectCall = disconnectCall;
        this.editText = editText;
        this.gifReceiverAnimation = gifReceiverAnimation;
        this.gifSenderAnimation = gifSenderAnimation;
        this.imageView = imageView;
        this.ivEndCall = ivEndCall;
        this.layoutCalling = layoutCalling;
        this.layoutChat = layoutChat;
        this.layoutGifts = layoutGifts;
        this.layoutGiftsHeader = layoutGiftsHeader;
        this.localVideoLayout = localVideoLayout;
        this.localVideoView = localVideoView;
        this.name = name;
        this.progessGift = progessGift;
        this.progressBar = progressBar;
        this.recyclerGifts = recyclerGifts;
        this.remoteDpp = remoteDpp;
        this.remoteName = remoteName;
        this.remotePlace = remotePlace;
        this.remoteVideoLayout = remoteVideoLayout;
        this.remoteVideoView = remoteVideoView;
        this.sendGift = sendGift;
        this.sendMessageVCc = sendMessageVCc;
        this.switchCameraa = switchCameraa;
        this.toogleMic = toogleMic;
        this.vcRecycler = vcRecycler;
        this.volumeIcon = volumeIcon;
    }

    /**
     * Narrows ViewBinding.getRoot(), which is declared to return View, to RelativeLayout, so
     * callers can use RelativeLayout methods on the root without a cast; it is also the view to
     * pass to setContentView or to return from a fragment's onCreateView.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no ViewGroup to build layout params from, so the root's
     * layout_width and layout_height attributes are ignored and whatever parent it is later added
     * to supplies default params instead.
     */
    @NonNull
    public static CallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater builds layout params suited to it; the false flag
        // makes inflate return the new layout root instead of parent, which bind needs, and the
        // attach is done separately below.
        View root = inflater.inflate(R.layout.call_layout, parent, false);
        // Requires a non-null parent when attachToParent is true; with a null parent addView
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the children in the order written and stops at the first one that is missing;
     * rootView must be the root of a call_layout view tree, because the lookups search only below
     * it and the final cast expects a RelativeLayout.
     */
    @NonNull
    public static CallLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID most recently looked up; it is the only link between a failed check inside
        // the labelled block and the error message after it.
        int id;
        missingId: {
            id = R.id.callTimer;
            // findChildViewById searches the descendants of rootView and returns null when
            // rootView is not a ViewGroup or no descendant has the ID; the result is cast to the
            // variable's type, so a view of some other class under this ID fails with
            // ClassCastException here, not with the missing-view error.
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

            id = R.id.content;
            RippleBackground content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.disconnect_call;
            ImageView disconnectCall = ViewBindings.findChildViewById(rootView, id);
            if (disconnectCall == null) {
                break missingId;
            }

            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.gif_receiver_animation;
            LottieAnimationView gifReceiverAnimation = ViewBindings.findChildViewById(rootView, id);
            if (gifReceiverAnimation == null) {
                break missingId;
            }

            id = R.id.gif_sender_animation;
            LottieAnimationView gifSenderAnimation = ViewBindings.findChildViewById(rootView, id);
            if (gifSenderAnimation == null) {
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

            id = R.id.localVideoLayout;
            FrameLayout localVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (localVideoLayout == null) {
                break missingId;
            }

            id = R.id.local_video_view;
            SurfaceViewRenderer localVideoView = ViewBindings.findChildViewById(rootView, id);
            if (localVideoView == null) {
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

            // The root is cast only after every lookup has succeeded, so a tree that has all the
            // children but whose root is not a RelativeLayout fails here with ClassCastException.
            return new CallLayoutBinding((RelativeLayout) rootView, callTimer, chatIcon, close,
                    connectionLayout, content, disconnectCall, editText, gifReceiverAnimation,
                    gifSenderAnimation, imageView, ivEndCall, layoutCalling, layoutChat,
                    layoutGifts, layoutGiftsHeader, localVideoLayout, localVideoView, name,
                    progessGift, progressBar, recyclerGifts, remoteDpp, remoteName, remotePlace,
                    remoteVideoLayout, remoteVideoView, sendGift, sendMessageVCc, switchCameraa,
                    toogleMic, vcRecycler, volumeIcon);
        }
        // Reached only through a break; for example, if every ID up to disconnect_call is found
        // but editText is not, id equals R.id.editText and the message is the fixed prefix
        // followed by getResourceName's full name for it, in package:type/entry form ending in
        // id/editText.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
