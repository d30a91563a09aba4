/*
 * Collects the views of the R.layout.activity_new_friend_calling layout into one object so callers
 * reach each view through a typed final field instead of repeated id lookups. Control runs from
 * either inflate overload into bind, which looks up 63 required views under the root in a fixed
 * order and then passes them all to the private constructor. If any lookup fails, bind throws
 * NullPointerException naming the first missing id, so a returned instance always has every field
 * set. The only shared state is the set of final fields, written once in the constructor and never
 * reassigned. getRoot returns the root view for use as the content view or for adding to a parent.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.airbnb.lottie.LottieAnimationView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so getRoot exposes the top view. Every other member is either a final
 * view reference or a static factory, so an instance never changes after bind returns it.
 */
public final class ActivityNewFriendCallingBinding implements ViewBinding {
    /**
     * Private and returned only by getRoot. It is typed RelativeLayout because bind casts the
     * bound root to that type, so binding a view whose root is another kind of layout fails with
     * ClassCastException in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout acceptLayout;

    @NonNull
    public final TextView callOnHoldTv;

    @NonNull
    public final TextView callTimerTv;

    @NonNull
    public final CircleImageView callerIv;

    @NonNull
    public final TextView callerLocation;

    @NonNull
    public final TextView callerName;

    @NonNull
    public final RippleBackground callerRippleAnim;

    @NonNull
    public final RelativeLayout callingLayout;

    /**
     * Declared as ConstraintLayout, while the similarly named localVideoContainer and
     * localVideoContainerCalling are FrameLayouts. Each field type must match the element type in
     * the layout, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout callingLocalVideoContainer;

    @NonNull
    public final ImageView chatIv;

    @NonNull
    public final RelativeLayout chatLayout;

    /**
     * Bound from R.id.chat_layout, not from R.id.chatLayout, which fills the chatLayout field
     * above. Both ids turn into the same camel-case name, so this one carries a numeric suffix.
     * These are two distinct views, so code must pick the field that matches the id it means.
     */
    @NonNull
    public final RelativeLayout chatLayout1;

    @NonNull
    public final ImageView closeChatIv;

    @NonNull
    public final RelativeLayout connectedLayout;

    /**
     * Bound from R.id.connecting_img. Snake-case ids become camel-case fields here and in
     * connectingLayout, connectingName, layoutCallConnection, rlRinging, tvAccept, tvDecline and
     * tvRinging, so searching the layout for the field name as written will not find these ids.
     */
    @NonNull
    public final CircleImageView connectingImg;

    @NonNull
    public final ConstraintLayout connectingLayout;

    @NonNull
    public final TextView connectingName;

    @NonNull
    public final RelativeLayout declineLayout;

    @NonNull
    public final ImageView endCallIv;

    /**
     * Bound to R.id.endCallingIv, an id separate from the endCallIv field above. The two
     * ImageViews are distinct views with separate ids.
     */
    @NonNull
    public final ImageView endCallingIv;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LottieAnimationView giftReceivedAnim;

    @NonNull
    public final ImageView giftReceivedIv;

    @NonNull
    public final LottieAnimationView giftReceiverAnim;

    @NonNull
    public final ImageView giftReceiverAnimIv;

    @NonNull
    public final LottieAnimationView giftSenderAnim;

    @NonNull
    public final ImageView giftSenderIv;

    @NonNull
    public final LottieAnimationView giftSentAnim;

    @NonNull
    public final ImageView giftSentIv;

    @NonNull
    public final LinearLayout layoutCallConnection;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final FrameLayout localVideoContainer;

    @NonNull
    public final FrameLayout localVideoContainerCalling;

    @NonNull
    public final EditText messageEditText;

    @NonNull
    public final RelativeLayout messagesLayout;

    @NonNull
    public final RecyclerView messagesRcv;

    @NonNull
    public final ImageView muteIv;

    @NonNull
    public final RippleBackground receivedRippleAnim;

    @NonNull
    public final CircleImageView receiverIv;

    @NonNull
    public final TextView receiverLocation;

    @NonNull
    public final TextView receiverName;

    @NonNull
    public final RelativeLayout receivingLayout;

    /**
     * The only androidx.camera.view.PreviewView in this binding. Its field name and id keep the
     * spelling recievierLocalVideoContainer, so renaming either one alone breaks the lookup in
     * bind.
     */
    @NonNull
    public final PreviewView recievierLocalVideoContainer;

    @NonNull
    public final LinearLayout remoteProfileLayout;

    @NonNull
    public final CircleImageView remoteUserIv;

    @NonNull
    public final TextView remoteUserLocationTv;

    @NonNull
    public final TextView remoteUserLoveTv;

    @NonNull
    public final TextView remoteUserNameTv;

    @NonNull
    public final RelativeLayout remoteVideoContainer;

    @NonNull
    public final ImageView reportIcon;

    @NonNull
    public final RelativeLayout rlRinging;

    @NonNull
    public final ImageView sendGiftIv;

    @NonNull
    public final ImageView sendLoveIv;

    @NonNull
    public final ProgressBar sendLoveProgressBar;

    @NonNull
    public final TextView sendMessageTv;

    @NonNull
    public final SpinKitView spinKitView;

    @NonNull
    public final ImageView switchCameraIv;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final ImageView translateIv;

    @NonNull
    public final TextView tvAccept;

    @NonNull
    public final TextView tvDecline;

    @NonNull
    public final TextView tvRinging;

    /**
     * Private, so the static bind is the only way to build an instance, and it calls this only
     * after every lookup has returned non-null. Many parameters share a type, such as the
     * TextViews and ImageViews. Swapping two of them here or in the call in bind would still
     * compile but would wire a field to the wrong view, so the parameter order must match that
     * call exactly.
     */
    private ActivityNewFriendCallingBinding(@NonNull RelativeLayout rootView,
                                            @NonNull RelativeLayout acceptLayout, @NonNull TextView callOnHoldTv,
                                            @NonNull TextView callTimerTv, @NonNull CircleImageView callerIv,
                                            @NonNull TextView callerLocation, @NonNull TextView callerName,
                                            @NonNull RippleBackground callerRippleAnim, @NonNull RelativeLayout callingLayout,
                                            @NonNull ConstraintLayout callingLocalVideoContainer, @NonNull ImageView chatIv,
                                            @NonNull RelativeLayout chatLayout, @NonNull RelativeLayout chatLayout1,
                                            @NonNull ImageView closeChatIv, @NonNull RelativeLayout connectedLayout,
                                            @NonNull CircleImageView connectingImg, @NonNull ConstraintLayout connectingLayout,
                                            @NonNull TextView connectingName, @NonNull RelativeLayout declineLayout,
                                            @NonNull ImageView endCallIv, @NonNull ImageView endCallingIv,
                                            @NonNull LinearLayout footerLayout, @NonNull LottieAnimationView giftReceivedAnim,
                                            @NonNull ImageView giftReceivedIv, @NonNull LottieAnimationView giftReceiverAnim,
                                            @NonNull ImageView giftReceiverAnimIv, @NonNull LottieAnimationView giftSenderAnim,
                                            @NonNull ImageView giftSenderIv, @NonNull LottieAnimationView giftSentAnim,
                                            @NonNull ImageView giftSentIv, @NonNull LinearLayout layoutCallConnection,
                                            @NonNull LinearLayout linearLayout4, @NonNull FrameLayout localVideoContainer,
                                            @NonNull FrameLayout localVideoContainerCalling, @NonNull EditText messageEditText,
                                            @NonNull RelativeLayout messagesLayout, @NonNull RecyclerView messagesRcv,
                                            @NonNull ImageView muteIv, @NonNull RippleBackground receivedRippleAnim,
                                            @NonNull CircleImageView receiverIv, @NonNull TextView receiverLocation,
                                            @NonNull TextView receiverName, @NonNull RelativeLayout receivingLayout,
                                            @NonNull PreviewView recievierLocalVideoContainer,
                                            @NonNull LinearLayout remoteProfileLayout, @NonNull CircleImageView remoteUserIv,
                                            @NonNull TextView remoteUserLocationTv, @NonNull TextView remoteUserLoveTv,
                                            @NonNull TextView remoteUserNameTv, @NonNull RelativeLayout remoteVideoContainer,
                                            @NonNull ImageView reportIcon, @NonNull RelativeLayout rlRinging,
                                            @NonNull ImageView sendGiftIv, @NonNull ImageView sendLoveIv,
                                            @NonNull ProgressBar sendLoveProgressBar, @NonNull TextView sendMessageTv,
                                            @NonNull SpinKitView spinKitView, @NonNull ImageView switchCameraIv,
                                            @NonNull TextView textView10, @NonNull TextView textView11,
                                            @NonNull ImageView translateIv, @NonNull TextView tvAccept, @NonNull TextView tvDecline,
                                            @NonNull TextView tvRinging) {
        // Plain one-to-one assignments with no copying or checks. The instance holds the same view
        // objects that bind found, so changes made through a field show on screen directly.
        this.rootView = rootView;
        this.acceptLayout = acceptLayout;
        this.callOnHoldTv = callOnHoldTv;
        this.callTimerTv = callTimerTv;
        this.callerIv = callerIv;
        this.callerLocation = callerLocation;
        this.callerName = callerName;
        this.callerRippleAnim = callerRippleAnim;
        this.callingLayout = callingLayout;
        this.callingLocalVideoContainer = callingLocalVideoContainer;
        this.chatIv = chatIv;
        this.chatLayout = chatLayout;
        this.chatLayout1 = chatLayout1;
        this.closeChatIv = closeChatIv;
        this.connectedLayout = connectedLayout;
        this.connectingImg = connectingImg;
        this.connectingLayout = connectingLayout;
        this.connectingName = connectingName;
        this.declineLayout = declineLayout;
        this.endCallIv = endCallIv;
        this.endCallingIv = endCallingIv;
        this.footerLayout = footerLayout;
        this.giftReceivedAnim = giftReceivedAnim;
        this.giftReceivedIv = giftReceivedIv;
        this.giftReceiverAnim = giftReceiverAnim;
        this.giftReceiverAnimIv = giftReceiverAnimIv;
        this.giftSenderAnim = giftSenderAnim;
        this.giftSenderIv = giftSenderIv;
        this.giftSentAnim = giftSentAnim;
        this.giftSentIv = giftSentIv;
        this.layoutCallConnection = layoutCallConnection;
        this.linearLayout4 = linearLayout4;
        this.localVideoContainer = localVideoContainer;
        this.localVideoContainerCalling = localVideoContainerCalling;
        this.messageEditText = messageEditText;
        this.messagesLayout = messagesLayout;
        this.messagesRcv = messagesRcv;
        this.muteIv = muteIv;
        this.receivedRippleAnim = receivedRippleAnim;
        this.receiverIv = receiverIv;
        this.receiverLocation = receiverLocation;
        this.receiverName = receiverName;
        this.receivingLayout = receivingLayout;
        this.recievierLocalVideoContainer = recievierLocalVideoContainer;
        this.remoteProfileLayout = remoteProfileLayout;
        this.remoteUserIv = remoteUserIv;
        this.remoteUserLocationTv = remoteUserLocationTv;
        this.remoteUserLoveTv = remoteUserLoveTv;
        this.remoteUserNameTv = remoteUserNameTv;
        this.remoteVideoContainer = remoteVideoContainer;
        this.reportIcon = reportIcon;
        this.rlRinging = rlRinging;
        this.sendGiftIv = sendGiftIv;
        this.sendLoveIv = sendLoveIv;
        this.sendLoveProgressBar = sendLoveProgressBar;
        this.sendMessageTv = sendMessageTv;
        this.spinKitView = spinKitView;
        this.switchCameraIv = switchCameraIv;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.translateIv = translateIv;
        this.tvAccept = tvAccept;
        this.tvDecline = tvDecline;
        this.tvRinging = tvRinging;
    }

    /**
     * Returns the root passed to the constructor, the view bind was given. For the inflate
     * overloads that is the layout's top element, never the parent ViewGroup.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false. The root is therefore inflated
     * without a parent, so LayoutInflater ignores its layout_ attributes, and the caller must
     * attach it itself, for example as an activity content view.
     */
    @NonNull
    public static ActivityNewFriendCallingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on
     * it. When it is false, parent may be null or non-null and is used only during inflation.
     */
    @NonNull
    public static ActivityNewFriendCallingBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so inflate returns the layout's own root rather
        // than parent. That root is what bind must search and cast to RelativeLayout. A non-null
        // parent still lets the inflater build layout params suited to it.
        View root = inflater.inflate(R.layout.activity_new_friend_calling, parent, false);
        // Attaching is done by hand after inflation, so the returned root is the same view whether
        // or not it was added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view makes bind throw, after the root may already have been added to parent
        // above. In that case the partly wired view stays in parent.
        return bind(root);
    }

    /**
     * Works on any already-inflated view, not only one from inflate, as long as its root is a
     * RelativeLayout and it contains all 63 ids. Lookups run in field order and stop at the first
     * failure, so at most one missing id is ever reported.
     */
    @NonNull
    public static ActivityNewFriendCallingBinding bind(@NonNull View rootView) {
        // Leaves the block at the first required view that is missing; id then names it.
        int id;
        missingId: {
            // id is set before each lookup, so when a break leaves the block it still holds the id
            // that was just searched. If both callOnHoldTv and tvRinging were absent, the
            // exception would name callOnHoldTv, because it is checked earlier.
            id = R.id.acceptLayout;
            // findChildViewById returns null when no view under the root carries the id. Its
            // generic result is converted to the declared type at this assignment, so a view of
            // the wrong type here fails with ClassCastException, not the NullPointerException
            // below.
            RelativeLayout acceptLayout = ViewBindings.findChildViewById(rootView, id);
            if (acceptLayout == null) {
                // Leaves the labelled block entirely and skips every later lookup and the
                // constructor call. Control resumes at the resource-name lookup after the block.
                break missingId;
            }

            id = R.id.callOnHoldTv;
            TextView callOnHoldTv = ViewBindings.findChildViewById(rootView, id);
            if (callOnHoldTv == null) {
                break missingId;
            }

            id = R.id.callTimerTv;
            TextView callTimerTv = ViewBindings.findChildViewById(rootView, id);
            if (callTimerTv == null) {
                break missingId;
            }

            id = R.id.callerIv;
            CircleImageView callerIv = ViewBindings.findChildViewById(rootView, id);
            if (callerIv == null) {
                break missingId;
            }

            id = R.id.callerLocation;
            TextView callerLocation = ViewBindings.findChildViewById(rootView, id);
            if (callerLocation == null) {
                break missingId;
            }

            id = R.id.callerName;
            TextView callerName = ViewBindings.findChildViewById(rootView, id);
            if (callerName == null) {
                break missingId;
            }

            id = R.id.callerRippleAnim;
            RippleBackground callerRippleAnim = ViewBindings.findChildViewById(rootView, id);
            if (callerRippleAnim == null) {
                break missingId;
            }

            id = R.id.callingLayout;
            RelativeLayout callingLayout = ViewBindings.findChildViewById(rootView, id);
            if (callingLayout == null) {
                break missingId;
            }

            id = R.id.callingLocalVideoContainer;
            ConstraintLayout callingLocalVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (callingLocalVideoContainer == null) {
                break missingId;
            }

            id = R.id.chatIv;
            ImageView chatIv = ViewBindings.findChildViewById(rootView, id);
            if (chatIv == null) {
                break missingId;
            }

            id = R.id.chatLayout;
            RelativeLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatLayout == null) {
                break missingId;
            }

            // The id is chat_layout while the local variable and field are chatLayout1. This
            // lookup is separate from the R.id.chatLayout lookup just above, and both must
            // succeed.
            id = R.id.chat_layout;
            RelativeLayout chatLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (chatLayout1 == null) {
                break missingId;
            }

            id = R.id.closeChatIv;
            ImageView closeChatIv = ViewBindings.findChildViewById(rootView, id);
            if (closeChatIv == null) {
                break missingId;
            }

            id = R.id.connectedLayout;
            RelativeLayout connectedLayout = ViewBindings.findChildViewById(rootView, id);
            if (connectedLayout == null) {
                break missingId;
            }

            // The resource id is snake_case while the variable is camel-case. Renaming the id in
            // the layout means updating this reference and the field name together, or resources
            // will no longer resolve here.
            id = R.id.connecting_img;
            CircleImageView connectingImg = ViewBindings.findChildViewById(rootView, id);
            if (connectingImg == null) {
                break missingId;
            }

            id = R.id.connecting_layout;
            ConstraintLayout connectingLayout = ViewBindings.findChildViewById(rootView, id);
            if (connectingLayout == null) {
                break missingId;
            }

            id = R.id.connecting_name;
            TextView connectingName = ViewBindings.findChildViewById(rootView, id);
            if (connectingName == null) {
                break missingId;
            }

            id = R.id.declineLayout;
            RelativeLayout declineLayout = ViewBindings.findChildViewById(rootView, id);
            if (declineLayout == null) {
                break missingId;
            }

            id = R.id.endCallIv;
            ImageView endCallIv = ViewBindings.findChildViewById(rootView, id);
            if (endCallIv == null) {
                break missingId;
            }

            id = R.id.endCallingIv;
            ImageView endCallingIv = ViewBindings.findChildViewById(rootView, id);
            if (endCallingIv == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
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

            id = R.id.giftReceiverAnim;
            LottieAnimationView giftReceiverAnim = ViewBindings.findChildViewById(rootView, id);
            if (giftReceiverAnim == null) {
                break missingId;
            }

            id = R.id.giftReceiverAnimIv;
            ImageView giftReceiverAnimIv = ViewBindings.findChildViewById(rootView, id);
            if (giftReceiverAnimIv == null) {
                break missingId;
            }

            id = R.id.giftSenderAnim;
            LottieAnimationView giftSenderAnim = ViewBindings.findChildViewById(rootView, id);
            if (giftSenderAnim == null) {
                break missingId;
            }

            id = R.id.giftSenderIv;
            ImageView giftSenderIv = ViewBindings.findChildViewById(rootView, id);
            if (giftSenderIv == null) {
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

            // R.id.layout_call_connection fills layoutCallConnection. A missing view here is
            // reported by that snake-case id name, not by the field name.
            id = R.id.layout_call_connection;
            LinearLayout layoutCallConnection = ViewBindings.findChildViewById(rootView, id);
            if (layoutCallConnection == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.localVideoContainer;
            FrameLayout localVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (localVideoContainer == null) {
                break missingId;
            }

            id = R.id.localVideoContainerCalling;
            FrameLayout localVideoContainerCalling = ViewBindings.findChildViewById(rootView, id);
            if (localVideoContainerCalling == null) {
                break missingId;
            }

            id = R.id.messageEditText;
            EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
            if (messageEditText == null) {
                break missingId;
            }

            id = R.id.messagesLayout;
            RelativeLayout messagesLayout = ViewBindings.findChildViewById(rootView, id);
            if (messagesLayout == null) {
                break missingId;
            }

            id = R.id.messagesRcv;
            RecyclerView messagesRcv = ViewBindings.findChildViewById(rootView, id);
            if (messagesRcv == null) {
                break missingId;
            }

            id = R.id.muteIv;
            ImageView muteIv = ViewBindings.findChildViewById(rootView, id);
            if (muteIv == null) {
                break missingId;
            }

            id = R.id.receivedRippleAnim;
            RippleBackground receivedRippleAnim = ViewBindings.findChildViewById(rootView, id);
            if (receivedRippleAnim == null) {
                break missingId;
            }

            id = R.id.receiverIv;
            CircleImageView receiverIv = ViewBindings.findChildViewById(rootView, id);
            if (receiverIv == null) {
                break missingId;
            }

            id = R.id.receiverLocation;
            TextView receiverLocation = ViewBindings.findChildViewById(rootView, id);
            if (receiverLocation == null) {
                break missingId;
            }

            id = R.id.receiverName;
            TextView receiverName = ViewBindings.findChildViewById(rootView, id);
            if (receiverName == null) {
                break missingId;
            }

            id = R.id.receivingLayout;
            RelativeLayout receivingLayout = ViewBindings.findChildViewById(rootView, id);
            if (receivingLayout == null) {
                break missingId;
            }

            // Checked like the others, so a layout variant without this PreviewView cannot be
            // bound at all, even if the caller never uses the camera preview.
            id = R.id.recievierLocalVideoContainer;
            PreviewView recievierLocalVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (recievierLocalVideoContainer == null) {
                break missingId;
            }

            id = R.id.remoteProfileLayout;
            LinearLayout remoteProfileLayout = ViewBindings.findChildViewById(rootView, id);
            if (remoteProfileLayout == null) {
                break missingId;
            }

            id = R.id.remoteUserIv;
            CircleImageView remoteUserIv = ViewBindings.findChildViewById(rootView, id);
            if (remoteUserIv == null) {
                break missingId;
            }

            id = R.id.remoteUserLocationTv;
            TextView remoteUserLocationTv = ViewBindings.findChildViewById(rootView, id);
            if (remoteUserLocationTv == null) {
                break missingId;
            }

            id = R.id.remoteUserLoveTv;
            TextView remoteUserLoveTv = ViewBindings.findChildViewById(rootView, id);
            if (remoteUserLoveTv == null) {
                break missingId;
            }

            id = R.id.remoteUserNameTv;
            TextView remoteUserNameTv = ViewBindings.findChildViewById(rootView, id);
            if (remoteUserNameTv == null) {
                break missingId;
            }

            id = R.id.remoteVideoContainer;
            RelativeLayout remoteVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoContainer == null) {
                break missingId;
            }

            id = R.id.reportIcon;
            ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
            if (reportIcon == null) {
                break missingId;
            }

            // R.id.rl_ringing fills rlRinging. Like every lookup here, it is required and has no
            // optional fallback.
            id = R.id.rl_ringing;
            RelativeLayout rlRinging = ViewBindings.findChildViewById(rootView, id);
            if (rlRinging == null) {
                break missingId;
            }

            id = R.id.sendGiftIv;
            ImageView sendGiftIv = ViewBindings.findChildViewById(rootView, id);
            if (sendGiftIv == null) {
                break missingId;
            }

            id = R.id.sendLoveIv;
            ImageView sendLoveIv = ViewBindings.findChildViewById(rootView, id);
            if (sendLoveIv == null) {
                break missingId;
            }

            id = R.id.sendLoveProgressBar;
            ProgressBar sendLoveProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (sendLoveProgressBar == null) {
                break missingId;
            }

            id = R.id.sendMessageTv;
            TextView sendMessageTv = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageTv == null) {
                break missingId;
            }

            id = R.id.spinKitView;
            SpinKitView spinKitView = ViewBindings.findChildViewById(rootView, id);
            if (spinKitView == null) {
                break missingId;
            }

            id = R.id.switchCameraIv;
            ImageView switchCameraIv = ViewBindings.findChildViewById(rootView, id);
            if (switchCameraIv == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.translateIv;
            ImageView translateIv = ViewBindings.findChildViewById(rootView, id);
            if (translateIv == null) {
                break missingId;
            }

            // The last three lookups use the tv_ snake-case ids for tvAccept, tvDecline and
            // tvRinging. They run last, so they are reported only when every earlier view was
            // found.
            id = R.id.tv_accept;
            TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
            if (tvAccept == null) {
                break missingId;
            }

            id = R.id.tv_decline;
            TextView tvDecline = ViewBindings.findChildViewById(rootView, id);
            if (tvDecline == null) {
                break missingId;
            }

            // Once this final check passes, control falls through to the constructor call, the
            // only path that returns normally.
            id = R.id.tv_ringing;
            TextView tvRinging = ViewBindings.findChildViewById(rootView, id);
            if (tvRinging == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a RelativeLayout, even
            // when all 63 children were found. The argument list follows the same order as the
            // constructor parameters and the lookups above.
            return new ActivityNewFriendCallingBinding((RelativeLayout) rootView, acceptLayout,
                    callOnHoldTv, callTimerTv, callerIv, callerLocation, callerName, callerRippleAnim,
                    callingLayout, callingLocalVideoContainer, chatIv, chatLayout, chatLayout1,
                    closeChatIv, connectedLayout, connectingImg, connectingLayout, connectingName,
                    declineLayout, endCallIv, endCallingIv, footerLayout, giftReceivedAnim,
                    giftReceivedIv, giftReceiverAnim, giftReceiverAnimIv, giftSenderAnim,
                    giftSenderIv, giftSentAnim, giftSentIv, layoutCallConnection, linearLayout4,
                    localVideoContainer, localVideoContainerCalling, messageEditText, messagesLayout,
                    messagesRcv, muteIv, receivedRippleAnim, receiverIv, receiverLocation,
                    receiverName, receivingLayout, recievierLocalVideoContainer, remoteProfileLayout,
                    remoteUserIv, remoteUserLocationTv, remoteUserLoveTv, remoteUserNameTv,
                    remoteVideoContainer, reportIcon, rlRinging, sendGiftIv, sendLoveIv,
                    sendLoveProgressBar, sendMessageTv, spinKitView, switchCameraIv, textView10,
                    textView11, translateIv, tvAccept, tvDecline, tvRinging);
        }
        // Reached only through a break, so id always holds a real id from the layout.
        // getResourceName returns the package:type/entry form, so for a missing callOnHoldTv the
        // text ends with id/callOnHoldTv.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, not as a custom type. A caller that
        // wants to recover from an incomplete layout has to catch that exception around bind or
        // inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
