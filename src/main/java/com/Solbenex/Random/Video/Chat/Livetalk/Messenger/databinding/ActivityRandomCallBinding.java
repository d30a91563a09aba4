/*
 * Connects the views of the random-call screen layout to typed, final fields, so callers can reach
 * each widget without doing their own lookups. A caller gets an instance in one of two ways: from
 * inflate, which inflates R.layout.activity_random_call and passes the resulting root to bind, or
 * from bind directly on a view tree that is already inflated. bind searches for each required id
 * under the root in a fixed order, casts the root itself to the parent layout, and wraps the two
 * included sub-layouts in their own binding classes. Only after all of that does it call the
 * private constructor, which stores each reference once. If any search returns null, no instance
 * is built and a NullPointerException naming the first missing id is thrown instead. The fields
 * point into that one view tree, so a fresh inflate needs a fresh binding.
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
import com.google.android.ads.nativetemplates.TemplateView;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding, so code that only knows the ViewBinding interface can still reach the
 * root through getRoot. The class is final and its only constructor is private. Instances
 * therefore come only from the static inflate and bind factories below, which guarantees that
 * bind's null checks have run before any field can be read.
 */
public final class ActivityRandomCallBinding implements ViewBinding {

    /**
     * Text widgets resolved by bind, each from an id with the same name as its field. They are
     * final and set once by the constructor, so a caller can change their text or visibility but
     * never replace the widget object itself.
     */
    public final TextView acceptFriendReq, callOnHoldTv, callTimerTv, coins, connectedUserLocationTv, connectedUserLoveTv, connectedUserName, friendRequestFromUserTv, gender, location, remoteUserLocationTv, remoteUserLoveTv, remoteUserNameTv, sendMessageTv;

    /**
     * pbCountdown comes from id pb_countdown; the other two come from ids with their own names.
     * All three are plain platform ProgressBar widgets, unlike progressBar1 below.
     */
    public final ProgressBar addFriendProgressBar, pbCountdown, sendLoveProgressBar;

    /**
     * The only editable input in this binding, resolved from id messageEditText. Like the other
     * fields, it is non-null once bind returns.
     */
    public final EditText messageEditText;

    /**
     * Resolved from id my_template, so the field name drops the underscore. The layout must
     * declare a TemplateView, or a subclass of it, under that id, or bind throws at its
     * assignment.
     */
    public final TemplateView myTemplate;

    /**
     * Resolved from id progress_bar1, so the field name differs from the id. It is a circular
     * progress widget from a third-party library, not a platform ProgressBar, so ProgressBar
     * methods do not apply to it.
     */
    public final MagicProgressCircle progressBar1;

    /**
     * Circular-cropped image views, resolved from the ids remoteUserIv and connectedUserIv.
     */
    public final CircleImageView remoteUserIv, connectedUserIv;

    /**
     * Image views, each resolved from an id with the same name. giftReceiverAnimIv is typed as a
     * plain ImageView, not as one of the LottieAnimationView fields, despite its name. Animation
     * methods are therefore not reachable through it without a cast.
     */
    public final ImageView addFriendIv, cancelEndCallIv, chatIv, closeChatIv, endCallIv, flagImageId, giftReceivedIv, giftSenderIv, giftSentIv, muteIv, reportIcon, sendGiftIv, sendLoveIv, switchCameraIv, translateIv, giftReceiverAnimIv;

    /**
     * A single ripple-effect container from a third-party library, resolved from id
     * rippleBackground.
     */
    public final RippleBackground rippleBackground;

    /**
     * The message list. This binding only stores the reference, so any adapter and layout manager
     * must be attached by the caller before the list can show rows.
     */
    public final RecyclerView messagesRcv;

    /**
     * Not a view but the binding for the layout included under id free_call_limit_layout. bind
     * builds it by calling FreeCallLimitLayoutBinding.bind on the included view, and the widgets
     * inside that layout are reached through the fields of this nested binding.
     */
    public final FreeCallLimitLayoutBinding freeCallLimitLayout;

    /**
     * Nested binding for the layout included under id coin_offer_layout_id, built the same way as
     * freeCallLimitLayout: the included view is found first, then passed to
     * CoinOfferOverlayLayoutBinding.bind.
     */
    public final CoinOfferOverlayLayoutBinding coinOfferLayoutId;

    /**
     * localVideoContainer comes from id localVideoContainer and adFrame from id ad_frame. Both are
     * FrameLayouts, whereas remoteVideoContainer below is a RelativeLayout. Keep that difference
     * in mind when building LayoutParams for views added to either container.
     */
    public final FrameLayout localVideoContainer, adFrame;

    /**
     * parentLayout is not looked up by id: bind casts the root view to it, so it is the same
     * object getRoot returns. chatLayout comes from id chatLayout and chatLayout1 from the
     * separate id chat_layout. connectionLayout comes from connection_layout and rlCountdown from
     * rl_countdown. The other fields come from ids with their own names.
     */
    public final RelativeLayout parentLayout, connectedLayout, connectingLayout, connectionLayout, chatLayout, chatLayout1, friendRequestSentLayout, messagesLayout, remoteVideoContainer, requestLayout, rlCountdown;

    /**
     * Lottie animation views, each resolved from an id with the same name. The binding neither
     * loads nor starts any animation on them.
     */
    public final LottieAnimationView giftReceivedAnim, giftSentAnim, giftSenderAnim, giftReceiverAnim;

    /**
     * Linear containers, each resolved from an id with the same name as its field.
     */
    public final LinearLayout footerLayout, friendRequestReceivedLayout, layoutUserInfo, remoteProfileLayout;

    /**
     * Private reference returned by getRoot. It holds the same object as parentLayout, because
     * bind passes parentLayout for both constructor arguments.
     */
    private final RelativeLayout rootView;

    private ActivityRandomCallBinding(@NonNull RelativeLayout rootView, @NonNull TextView acceptFriendReq, @NonNull FrameLayout adFrame, @NonNull ImageView addFriendIv, @NonNull ProgressBar addFriendProgressBar, @NonNull TextView callOnHoldTv, @NonNull TextView callTimerTv, @NonNull ImageView cancelEndCallIv, @NonNull ImageView chatIv, @NonNull RelativeLayout chatLayout, @NonNull RelativeLayout chatLayout1, @NonNull ImageView closeChatIv, @NonNull CoinOfferOverlayLayoutBinding coinOfferLayoutId, @NonNull TextView coins, @NonNull RelativeLayout connectedLayout, @NonNull CircleImageView connectedUserIv, @NonNull TextView connectedUserLocationTv, @NonNull TextView connectedUserLoveTv, @NonNull TextView connectedUserName, @NonNull RelativeLayout connectingLayout, @NonNull RelativeLayout connectionLayout, @NonNull ImageView endCallIv, @NonNull ImageView flagImageId, @NonNull LinearLayout footerLayout, @NonNull FreeCallLimitLayoutBinding freeCallLimitLayout, @NonNull TextView friendRequestFromUserTv, @NonNull LinearLayout friendRequestReceivedLayout, @NonNull RelativeLayout friendRequestSentLayout, @NonNull TextView gender, @NonNull LottieAnimationView giftReceivedAnim, @NonNull ImageView giftReceivedIv, @NonNull LottieAnimationView giftReceiverAnim, @NonNull ImageView giftReceiverAnimIv, @NonNull LottieAnimationView giftSenderAnim, @NonNull ImageView giftSenderIv, @NonNull LottieAnimationView giftSentAnim, @NonNull ImageView giftSentIv, @NonNull LinearLayout layoutUserInfo, @NonNull FrameLayout localVideoContainer, @NonNull TextView location, @NonNull EditText messageEditText, @NonNull RelativeLayout messagesLayout, @NonNull RecyclerView messagesRcv, @NonNull ImageView muteIv, @NonNull TemplateView myTemplate, @NonNull RelativeLayout parentLayout, @NonNull ProgressBar pbCountdown, @NonNull MagicProgressCircle progressBar1, @NonNull LinearLayout remoteProfileLayout, @NonNull CircleImageView remoteUserIv, @NonNull TextView remoteUserLocationTv, @NonNull TextView remoteUserLoveTv, @NonNull TextView remoteUserNameTv, @NonNull RelativeLayout remoteVideoContainer, @NonNull ImageView reportIcon, @NonNull RelativeLayout requestLayout, @NonNull RippleBackground rippleBackground, @NonNull RelativeLayout rlCountdown, @NonNull ImageView sendGiftIv, @NonNull ImageView sendLoveIv, @NonNull ProgressBar sendLoveProgressBar, @NonNull TextView sendMessageTv, @NonNull ImageView switchCameraIv, @NonNull ImageView translateIv) {
        // Stored separately from parentLayout so getRoot can meet the ViewBinding contract, even
        // though both refer to the same view.
        this.rootView = rootView;
        this.acceptFriendReq = acceptFriendReq;
        this.adFrame = adFrame;
        this.addFriendIv = addFriendIv;
        this.addFriendProgressBar = addFriendProgressBar;
        this.callOnHoldTv = callOnHoldTv;
        this.callTimerTv = callTimerTv;
        this.cancelEndCallIv = cancelEndCallIv;
        this.chatIv = chatIv;
        this.chatLayout = chatLayout;
        // chatLayout1 holds the view with id chat_layout, while chatLayout above holds the view
        // with id chatLayout. Swapping the two assignments would compile and silently drive the
        // wrong container.
        this.chatLayout1 = chatLayout1;
        this.closeChatIv = closeChatIv;
        // Receives the nested binding built in bind, not the raw included view.
        this.coinOfferLayoutId = coinOfferLayoutId;
        this.coins = coins;
        this.connectedLayout = connectedLayout;
        this.connectedUserIv = connectedUserIv;
        this.connectedUserLocationTv = connectedUserLocationTv;
        this.connectedUserLoveTv = connectedUserLoveTv;
        this.connectedUserName = connectedUserName;
        this.connectingLayout = connectingLayout;
        this.connectionLayout = connectionLayout;
        this.endCallIv = endCallIv;
        this.flagImageId = flagImageId;
        this.footerLayout = footerLayout;
        // Like coinOfferLayoutId, this is the nested binding for the included layout rather than
        // its root view.
        this.freeCallLimitLayout = freeCallLimitLayout;
        this.friendRequestFromUserTv = friendRequestFromUserTv;
        this.friendRequestReceivedLayout = friendRequestReceivedLayout;
        this.friendRequestSentLayout = friendRequestSentLayout;
        this.gender = gender;
        this.giftReceivedAnim = giftReceivedAnim;
        this.giftReceivedIv = giftReceivedIv;
        this.giftReceiverAnim = giftReceiverAnim;
        this.giftReceiverAnimIv = giftReceiverAnimIv;
        this.giftSenderAnim = giftSenderAnim;
        this.giftSenderIv = giftSenderIv;
        this.giftSentAnim = giftSentAnim;
        this.giftSentIv = giftSentIv;
        this.layoutUserInfo = layoutUserInfo;
        this.localVideoContainer = localVideoContainer;
        this.location = location;
        this.messageEditText = messageEditText;
        this.messagesLayout = messagesLayout;
        this.messagesRcv = messagesRcv;
        this.muteIv = muteIv;
        this.myTemplate = myTemplate;
        // Receives the same reference as rootView, because bind casts the root instead of
        // searching for it.
        this.parentLayout = parentLayout;
        this.pbCountdown = pbCountdown;
        this.progressBar1 = progressBar1;
        this.remoteProfileLayout = remoteProfileLayout;
        this.remoteUserIv = remoteUserIv;
        this.remoteUserLocationTv = remoteUserLocationTv;
        this.remoteUserLoveTv = remoteUserLoveTv;
        this.remoteUserNameTv = remoteUserNameTv;
        this.remoteVideoContainer = remoteVideoContainer;
        this.reportIcon = reportIcon;
        this.requestLayout = requestLayout;
        this.rippleBackground = rippleBackground;
        this.rlCountdown = rlCountdown;
        this.sendGiftIv = sendGiftIv;
        this.sendLoveIv = sendLoveIv;
        this.sendLoveProgressBar = sendLoveProgressBar;
        this.sendMessageTv = sendMessageTv;
        this.switchCameraIv = switchCameraIv;
        this.translateIv = translateIv;
    }

    /**
     * Returns the outer RelativeLayout rather than a plain View, which the ViewBinding interface
     * allows through a covariant return type. This is the view to pass to setContentView or to add
     * to a container, and it is the same view bind received.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root's layout attributes from the XML therefore get no
     * LayoutParams until the view is later attached somewhere, which suits a screen that calls
     * setContentView with getRoot.
     */
    @NonNull
    public static ActivityRandomCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with attachToParent false, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * The parent serves two purposes: it lets the inflater build layout parameters for the root,
     * and when attachToParent is true it is the container the root gets added to. Passing
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static ActivityRandomCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The last argument is always false. With true, LayoutInflater.inflate would return the
        // parent instead of the inflated layout, and bind would then search the wrong tree and
        // cast the wrong view. Passing the parent still lets the inflater create layout parameters
        // that match the parent's type.
        View root = inflater.inflate(R.layout.activity_random_call, parent, false);
        // Attaching is done by hand after inflation, so the same root view is both added to the
        // parent and passed to bind.
        if (attachToParent) {
            // parent is only dereferenced on this branch, so a null parent is fine whenever
            // attachToParent is false.
            parent.addView(root);
        }
        // When attachToParent was true, the root is already in the parent before bind runs. If
        // bind then throws because a view is missing, that view stays attached to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityRandomCallBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is overwritten just before each search and
        // never after a failure, so its value at the end names the first view that could not be
        // found.
        int id;
        id = R.id.acceptFriendReq;
        // findChildViewById searches the descendants of rootView but not rootView itself. Its
        // generic result is cast to the declared type at this assignment, so a view with the right
        // id but an unrelated class throws ClassCastException here instead of returning null.
        TextView acceptFriendReq = ViewBindings.findChildViewById(rootView, id);
        // A null result here skips every nested block and leaves id equal to R.id.acceptFriendReq
        // for the error message.
        if (acceptFriendReq != null) {
            // The id is ad_frame although the field is adFrame. Renaming the id in the XML means
            // changing this reference to match.
            id = R.id.ad_frame;
            FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame != null) {
                id = R.id.addFriendIv;
                ImageView addFriendIv = ViewBindings.findChildViewById(rootView, id);
                if (addFriendIv != null) {
                    id = R.id.addFriendProgressBar;
                    ProgressBar addFriendProgressBar = ViewBindings.findChildViewById(rootView, id);
                    if (addFriendProgressBar != null) {
                        id = R.id.callOnHoldTv;
                        TextView callOnHoldTv = ViewBindings.findChildViewById(rootView, id);
                        if (callOnHoldTv != null) {
                            // Example: if the layout has acceptFriendReq through callOnHoldTv but
                            // lacks callTimerTv, the search below returns null and id keeps
                            // R.id.callTimerTv. The exception message then ends with that id's
                            // resource name, with the entry part being callTimerTv.
                            id = R.id.callTimerTv;
                            TextView callTimerTv = ViewBindings.findChildViewById(rootView, id);
                            if (callTimerTv != null) {
                                id = R.id.cancelEndCallIv;
                                ImageView cancelEndCallIv = ViewBindings.findChildViewById(rootView, id);
                                if (cancelEndCallIv != null) {
                                    id = R.id.chatIv;
                                    ImageView chatIv = ViewBindings.findChildViewById(rootView, id);
                                    if (chatIv != null) {
                                        id = R.id.chatLayout;
                                        RelativeLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (chatLayout != null) {
                                            // chat_layout is a separate id from chatLayout above.
                                            // Both must exist, so removing either container from
                                            // the layout makes bind throw.
                                            id = R.id.chat_layout;
                                            RelativeLayout chatLayout1 = ViewBindings.findChildViewById(rootView, id);
                                            if (chatLayout1 != null) {
                                                id = R.id.closeChatIv;
                                                ImageView closeChatIv = ViewBindings.findChildViewById(rootView, id);
                                                if (closeChatIv != null) {
                                                    // Included layouts are found as a plain View,
                                                    // because only their root is needed here. The typed
                                                    // children are resolved by the nested binding.
                                                    id = R.id.coin_offer_layout_id;
                                                    View coinOfferLayoutId = ViewBindings.findChildViewById(rootView, id);
                                                    if (coinOfferLayoutId != null) {
                                                        // The nested bind runs immediately, before the
                                                        // remaining lookups in this method. A failure inside
                                                        // the included layout therefore comes out of this
                                                        // call rather than from the error message at the end
                                                        // of this method.
                                                        CoinOfferOverlayLayoutBinding _coinOfferLayoutId = CoinOfferOverlayLayoutBinding.bind(coinOfferLayoutId);
                                                        id = R.id.coins;
                                                        TextView coins = ViewBindings.findChildViewById(rootView, id);
                                                        // Lookups keep searching the whole subtree of
                                                        // rootView, including the content of the include
                                                        // just bound. An id that sits inside the included
                                                        // layout could therefore also be found here.
                                                        if (coins != null) {
                                                            id = R.id.connectedLayout;
                                                            RelativeLayout connectedLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (connectedLayout != null) {
                                                                id = R.id.connectedUserIv;
                                                                CircleImageView connectedUserIv = ViewBindings.findChildViewById(rootView, id);
                                                                if (connectedUserIv != null) {
                                                                    id = R.id.connectedUserLocationTv;
                                                                    TextView connectedUserLocationTv = ViewBindings.findChildViewById(rootView, id);
                                                                    if (connectedUserLocationTv != null) {
                                                                        id = R.id.connectedUserLoveTv;
                                                                        TextView connectedUserLoveTv = ViewBindings.findChildViewById(rootView, id);
                                                                        if (connectedUserLoveTv != null) {
                                                                            id = R.id.connectedUserName;
                                                                            TextView connectedUserName = ViewBindings.findChildViewById(rootView, id);
                                                                            if (connectedUserName != null) {
                                                                                id = R.id.connectingLayout;
                                                                                RelativeLayout connectingLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                if (connectingLayout != null) {
                                                                                    // Id connection_layout, a separate view from
                                                                                    // connectingLayout and connectedLayout just above,
                                                                                    // which use ids with their own names.
                                                                                    id = R.id.connection_layout;
                                                                                    RelativeLayout connectionLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (connectionLayout != null) {
                                                                                        id = R.id.endCallIv;
                                                                                        ImageView endCallIv = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (endCallIv != null) {
                                                                                            id = R.id.flagImageId;
                                                                                            ImageView flagImageId = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (flagImageId != null) {
                                                                                                id = R.id.footerLayout;
                                                                                                LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (footerLayout != null) {
                                                                                                    // Handled like the coin offer include: found as a
                                                                                                    // plain View, then wrapped right away by its own
                                                                                                    // binding.
                                                                                                    id = R.id.free_call_limit_layout;
                                                                                                    View freeCallLimitLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (freeCallLimitLayout != null) {
                                                                                                        // This nested binding is built before the rest of
                                                                                                        // the lookups. If a later lookup fails, it is
                                                                                                        // discarded along with everything else found so far;
                                                                                                        // only lookups are repeated on the next attempt,
                                                                                                        // since no views are created here.
                                                                                                        FreeCallLimitLayoutBinding _freeCallLimitLayout = FreeCallLimitLayoutBinding.bind(freeCallLimitLayout);
                                                                                                        id = R.id.friendRequestFromUserTv;
                                                                                                        TextView friendRequestFromUserTv = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (friendRequestFromUserTv != null) {
                                                                                                            id = R.id.friendRequestReceivedLayout;
                                                                                                            LinearLayout friendRequestReceivedLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (friendRequestReceivedLayout != null) {
                                                                                                                id = R.id.friendRequestSentLayout;
                                                                                                                RelativeLayout friendRequestSentLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (friendRequestSentLayout != null) {
                                                                                                                    id = R.id.gender;
                                                                                                                    TextView gender = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (gender != null) {
                                                                                                                        id = R.id.giftReceivedAnim;
                                                                                                                        LottieAnimationView giftReceivedAnim = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (giftReceivedAnim != null) {
                                                                                                                            id = R.id.giftReceivedIv;
                                                                                                                            ImageView giftReceivedIv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (giftReceivedIv != null) {
                                                                                                                                id = R.id.giftReceiverAnim;
                                                                                                                                LottieAnimationView giftReceiverAnim = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (giftReceiverAnim != null) {
                                                                                                                                    id = R.id.giftReceiverAnimIv;
                                                                                                                                    // Looked up as an ImageView. If the layout used a
                                                                                                                                    // LottieAnimationView under this id, the assignment
                                                                                                                                    // would still succeed, because that class extends
                                                                                                                                    // ImageView, but only ImageView methods would be
                                                                                                                                    // reachable through the field.
                                                                                                                                    ImageView giftReceiverAnimIv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (giftReceiverAnimIv != null) {
                                                                                                                                        id = R.id.giftSenderAnim;
                                                                                                                                        LottieAnimationView giftSenderAnim = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (giftSenderAnim != null) {
                                                                                                                                            id = R.id.giftSenderIv;
                                                                                                                                            ImageView giftSenderIv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (giftSenderIv != null) {
                                                                                                                                                id = R.id.giftSentAnim;
                                                                                                                                                LottieAnimationView giftSentAnim = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (giftSentAnim != null) {
                                                                                                                                                    id = R.id.giftSentIv;
                                                                                                                                                    ImageView giftSentIv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (giftSentIv != null) {
                                                                                                                                                        id = R.id.layoutUserInfo;
                                                                                                                                                        LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (layoutUserInfo != null) {
                                                                                                                                                            id = R.id.localVideoContainer;
                                                                                                                                                            // localVideoContainer is a FrameLayout while
                                                                                                                                                            // remoteVideoContainer further down is a
                                                                                                                                                            // RelativeLayout. Each lookup's declared type must
                                                                                                                                                            // be compatible with the XML tag, or the assignment
                                                                                                                                                            // throws ClassCastException.
                                                                                                                                                            FrameLayout localVideoContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (localVideoContainer != null) {
                                                                                                                                                                id = R.id.location;
                                                                                                                                                                TextView location = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (location != null) {
                                                                                                                                                                    id = R.id.messageEditText;
                                                                                                                                                                    EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (messageEditText != null) {
                                                                                                                                                                        id = R.id.messagesLayout;
                                                                                                                                                                        RelativeLayout messagesLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (messagesLayout != null) {
                                                                                                                                                                            id = R.id.messagesRcv;
                                                                                                                                                                            RecyclerView messagesRcv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (messagesRcv != null) {
                                                                                                                                                                                id = R.id.muteIv;
                                                                                                                                                                                ImageView muteIv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (muteIv != null) {
                                                                                                                                                                                    // Id my_template maps to field myTemplate.
                                                                                                                                                                                    id = R.id.my_template;
                                                                                                                                                                                    TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (myTemplate != null) {
                                                                                                                                                                                        // The root is cast rather than searched, because
                                                                                                                                                                                        // findChildViewById never matches the root itself. A
                                                                                                                                                                                        // root that is not a RelativeLayout throws
                                                                                                                                                                                        // ClassCastException here, after all the earlier
                                                                                                                                                                                        // lookups have already succeeded.
                                                                                                                                                                                        RelativeLayout parentLayout = (RelativeLayout) rootView;
                                                                                                                                                                                        id = R.id.pb_countdown;
                                                                                                                                                                                        // Id pb_countdown. The root cast above does not
                                                                                                                                                                                        // touch id, so if this lookup fails the message
                                                                                                                                                                                        // still names pb_countdown.
                                                                                                                                                                                        ProgressBar pbCountdown = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (pbCountdown != null) {
                                                                                                                                                                                            // Id progress_bar1 maps to field progressBar1.
                                                                                                                                                                                            id = R.id.progress_bar1;
                                                                                                                                                                                            MagicProgressCircle progressBar1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (progressBar1 != null) {
                                                                                                                                                                                                id = R.id.remoteProfileLayout;
                                                                                                                                                                                                LinearLayout remoteProfileLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (remoteProfileLayout != null) {
                                                                                                                                                                                                    id = R.id.remoteUserIv;
                                                                                                                                                                                                    CircleImageView remoteUserIv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (remoteUserIv != null) {
                                                                                                                                                                                                        id = R.id.remoteUserLocationTv;
                                                                                                                                                                                                        TextView remoteUserLocationTv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (remoteUserLocationTv != null) {
                                                                                                                                                                                                            id = R.id.remoteUserLoveTv;
                                                                                                                                                                                                            TextView remoteUserLoveTv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (remoteUserLoveTv != null) {
                                                                                                                                                                                                                id = R.id.remoteUserNameTv;
                                                                                                                                                                                                                TextView remoteUserNameTv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (remoteUserNameTv != null) {
                                                                                                                                                                                                                    id = R.id.remoteVideoContainer;
                                                                                                                                                                                                                    // Declared as RelativeLayout, unlike
                                                                                                                                                                                                                    // localVideoContainer. Changing the XML tag of
                                                                                                                                                                                                                    // either container means changing its type here, in
                                                                                                                                                                                                                    // the field and in the constructor parameter.
                                                                                                                                                                                                                    RelativeLayout remoteVideoContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (remoteVideoContainer != null) {
                                                                                                                                                                                                                        id = R.id.reportIcon;
                                                                                                                                                                                                                        ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (reportIcon != null) {
                                                                                                                                                                                                                            id = R.id.requestLayout;
                                                                                                                                                                                                                            RelativeLayout requestLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (requestLayout != null) {
                                                                                                                                                                                                                                id = R.id.rippleBackground;
                                                                                                                                                                                                                                RippleBackground rippleBackground = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if (rippleBackground != null) {
                                                                                                                                                                                                                                    // Id rl_countdown maps to field rlCountdown.
                                                                                                                                                                                                                                    id = R.id.rl_countdown;
                                                                                                                                                                                                                                    RelativeLayout rlCountdown = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if (rlCountdown != null) {
                                                                                                                                                                                                                                        id = R.id.sendGiftIv;
                                                                                                                                                                                                                                        ImageView sendGiftIv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                        if (sendGiftIv != null) {
                                                                                                                                                                                                                                            id = R.id.sendLoveIv;
                                                                                                                                                                                                                                            ImageView sendLoveIv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                            if (sendLoveIv != null) {
                                                                                                                                                                                                                                                id = R.id.sendLoveProgressBar;
                                                                                                                                                                                                                                                ProgressBar sendLoveProgressBar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                if (sendLoveProgressBar != null) {
                                                                                                                                                                                                                                                    id = R.id.sendMessageTv;
                                                                                                                                                                                                                                                    TextView sendMessageTv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                    if (sendMessageTv != null) {
                                                                                                                                                                                                                                                        id = R.id.switchCameraIv;
                                                                                                                                                                                                                                                        ImageView switchCameraIv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                        if (switchCameraIv != null) {
                                                                                                                                                                                                                                                            // The last lookup; control reaches the constructor
                                                                                                                                                                                                                                                            // only when it succeeds.
                                                                                                                                                                                                                                                            id = R.id.translateIv;
                                                                                                                                                                                                                                                            ImageView translateIv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                            if (translateIv != null) {
                                                                                                                                                                                                                                                                // parentLayout is passed twice, once as the root and
                                                                                                                                                                                                                                                                // once as the parentLayout field, and the two nested
                                                                                                                                                                                                                                                                // bindings are passed in place of the included
                                                                                                                                                                                                                                                                // views. The argument order must match the
                                                                                                                                                                                                                                                                // constructor parameters exactly: many neighbouring
                                                                                                                                                                                                                                                                // parameters share a type, so a swap would still
                                                                                                                                                                                                                                                                // compile but would wire the wrong widget to a
                                                                                                                                                                                                                                                                // field.
                                                                                                                                                                                                                                                                return new ActivityRandomCallBinding(parentLayout, acceptFriendReq, adFrame, addFriendIv, addFriendProgressBar, callOnHoldTv, callTimerTv, cancelEndCallIv, chatIv, chatLayout, chatLayout1, closeChatIv, _coinOfferLayoutId, coins, connectedLayout, connectedUserIv, connectedUserLocationTv, connectedUserLoveTv, connectedUserName, connectingLayout, connectionLayout, endCallIv, flagImageId, footerLayout, _freeCallLimitLayout, friendRequestFromUserTv, friendRequestReceivedLayout, friendRequestSentLayout, gender, giftReceivedAnim, giftReceivedIv, giftReceiverAnim, giftReceiverAnimIv, giftSenderAnim, giftSenderIv, giftSentAnim, giftSentIv, layoutUserInfo, localVideoContainer, location, messageEditText, messagesLayout, messagesRcv, muteIv, myTemplate, parentLayout, pbCountdown, progressBar1, remoteProfileLayout, remoteUserIv, remoteUserLocationTv, remoteUserLoveTv, remoteUserNameTv, remoteVideoContainer, reportIcon, requestLayout, rippleBackground, rlCountdown, sendGiftIv, sendLoveIv, sendLoveProgressBar, sendMessageTv, switchCameraIv, translateIv);
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, so id holds the first missing id.
        // getResourceName turns it into the full resource name, made of package, type and entry,
        // which identifies the missing view better than the raw integer would.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a binding with missing
        // fields. The @NonNull return therefore holds on every path that returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
