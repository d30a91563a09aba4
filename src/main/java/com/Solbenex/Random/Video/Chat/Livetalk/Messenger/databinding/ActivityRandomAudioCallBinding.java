/*
 * Holds typed references to the views of the activity_random_audio_call layout, so calling code
 * can reach them without repeated lookups. Either inflate overload builds the view tree from that
 * layout and hands its root to bind, or a caller passes an already-inflated root straight to bind.
 * bind resolves each child id in a fixed order and wraps the two included sub-layouts in their own
 * binding objects. Only when every lookup succeeds does it call the private constructor, which
 * stores the results in final fields. If any id is absent, bind returns nothing and throws a
 * NullPointerException naming the first missing id in lookup order.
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
import androidx.constraintlayout.widget.ConstraintLayout;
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
 * Implements ViewBinding, so code that only knows that interface can still obtain the root through
 * getRoot. Every public field is final and is set once by the constructor, so a field never starts
 * pointing at a different view, although the views themselves remain mutable.
 */
public final class ActivityRandomAudioCallBinding implements ViewBinding {
    /**
     * Root of the inflated tree, private and read through getRoot. It is the same object as
     * parentLayout, because bind passes the cast root for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView acceptFriendReq;

    /**
     * Bound from R.id.ad_frame. Field names are camel-case forms of the ids, so a search of the
     * layout resource should use the underscore spelling, as with audio_end_call for audioEndCall.
     */
    @NonNull
    public final FrameLayout adFrame;

    @NonNull
    public final ImageView addFriendIv;

    @NonNull
    public final ProgressBar addFriendProgressBar;

    /**
     * Bound from audio_end_call. It is a separate ImageView from endCallIv, which comes from the
     * id endCallIv, so both exist in the tree at once.
     */
    @NonNull
    public final ImageView audioEndCall;

    /**
     * Bound from audio_mute_iv and distinct from muteIv, which is looked up under its own id
     * muteIv.
     */
    @NonNull
    public final ImageView audioMuteIv;

    @NonNull
    public final TextView callOnHoldTv;

    @NonNull
    public final TextView callTimerTv;

    @NonNull
    public final TextView callerCountryAudio;

    @NonNull
    public final TextView callerHeartAudio;

    @NonNull
    public final TextView callerNameAudio;

    @NonNull
    public final TextView callerTimeAudio;

    @NonNull
    public final ImageView cancelEndCallIv;

    @NonNull
    public final ImageView chatIv;

    /**
     * Bound from R.id.chatLayout. That id differs from the one behind chatLayout1, so the two
     * fields refer to two separate RelativeLayouts and calling code must pick the right one.
     */
    @NonNull
    public final RelativeLayout chatLayout;

    /**
     * Bound from R.id.chat_layout, not from an id spelled chatLayout1.
     */
    @NonNull
    public final RelativeLayout chatLayout1;

    @NonNull
    public final ImageView closeChatIv;

    /**
     * Not a view but a nested binding, built by CoinOfferOverlayLayoutBinding.bind on the included
     * view with id coin_offer_layout_id. Views inside that include are reached through this
     * object's own fields, not through this class.
     */
    @NonNull
    public final CoinOfferOverlayLayoutBinding coinOfferLayoutId;

    @NonNull
    public final TextView coins;

    @NonNull
    public final RelativeLayout connectedLayout;

    /**
     * A ConstraintLayout bound from connected_layout_2. By contrast, connectedLayout is a
     * RelativeLayout bound from a separate id, so their layout parameters and child rules differ.
     */
    @NonNull
    public final ConstraintLayout connectedLayout2;

    /**
     * CircleImageView from the hdodenhof circleimageview library, bound from connectedUserIv.
     * remoteUserIv, dp1 and dp2 use the same view class.
     */
    @NonNull
    public final CircleImageView connectedUserIv;

    @NonNull
    public final TextView connectedUserLocationTv;

    @NonNull
    public final TextView connectedUserLoveTv;

    @NonNull
    public final TextView connectedUserName;

    @NonNull
    public final RelativeLayout connectingLayout;

    @NonNull
    public final RelativeLayout connectionLayout;

    @NonNull
    public final CircleImageView dp1;

    @NonNull
    public final CircleImageView dp2;

    @NonNull
    public final ImageView endCallIv;

    @NonNull
    public final ProgressBar endProgress2;

    @NonNull
    public final ImageView flagImageId;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Nested binding built by FreeCallLimitLayoutBinding.bind on the included view with id
     * free_call_limit_layout. Its inner views are reached through that binding's fields.
     */
    @NonNull
    public final FreeCallLimitLayoutBinding freeCallLimitLayout;

    @NonNull
    public final TextView friendRequestFromUserTv;

    @NonNull
    public final LinearLayout friendRequestReceivedLayout;

    @NonNull
    public final RelativeLayout friendRequestSentLayout;

    @NonNull
    public final TextView gender;

    @NonNull
    public final ImageView giftAudioIv;

    /**
     * One of five LottieAnimationView fields, so the Lottie animation calls apply to it. The
     * similarly named ImageView fields, such as giftReceivedIv, are plain image views bound from
     * their own ids.
     */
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
    public final LottieAnimationView giftSentAnim2;

    @NonNull
    public final ImageView giftSentIv;

    @NonNull
    public final ImageView giftSentIv2;

    @NonNull
    public final ImageView imageView16;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final LinearLayout layoutUserInfo;

    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final LinearLayout linearLayout8;

    /**
     * A FrameLayout, whereas remoteVideoContainer is a RelativeLayout. Code that adds child views
     * to either must build LayoutParams of the matching container type.
     */
    @NonNull
    public final FrameLayout localVideoContainer;

    @NonNull
    public final TextView location;

    @NonNull
    public final ImageView loudSpeakerImv;

    @NonNull
    public final EditText messageEditText;

    @NonNull
    public final RelativeLayout messagesLayout;

    /**
     * RecyclerView bound from messagesRcv. As with any RecyclerView, it shows no items until
     * calling code gives it a layout manager and an adapter.
     */
    @NonNull
    public final RecyclerView messagesRcv;

    @NonNull
    public final ImageView muteIv;

    /**
     * TemplateView from the Google native ads templates library, bound from my_template.
     * myTemplate2 comes from my_template_2 and is a separate instance.
     */
    @NonNull
    public final TemplateView myTemplate;

    @NonNull
    public final TemplateView myTemplate2;

    /**
     * Not found by id. bind sets it to the root itself, cast to RelativeLayout, so it is the same
     * object getRoot returns and needs no lookup of its own.
     */
    @NonNull
    public final RelativeLayout parentLayout;

    @NonNull
    public final ProgressBar pbCountdown;

    /**
     * Typed as MagicProgressCircle from the liulishuo magicprogresswidget library rather than as
     * ProgressBar, and bound from progress_bar1. Calling code must use that widget's own API.
     */
    @NonNull
    public final MagicProgressCircle progressBar1;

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
    public final RelativeLayout requestLayout;

    /**
     * RippleBackground from the skyfishjy ripple library, bound from rippleBackground.
     */
    @NonNull
    public final RippleBackground rippleBackground;

    @NonNull
    public final RelativeLayout rlCountdown;

    @NonNull
    public final ImageView sendGiftIv;

    @NonNull
    public final ImageView sendLoveIv;

    @NonNull
    public final ProgressBar sendLoveProgressBar;

    @NonNull
    public final TextView sendMessageTv;

    @NonNull
    public final ImageView switchCameraIv;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final ImageView translateIv;

    @NonNull
    public final ImageView videoToggleBtn;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before calling. Each argument is stored in the field of the same name. Many parameters share
     * a type, for example the many TextView and ImageView ones. Swapping two of them at the call
     * in bind would still compile and would silently tie fields to the wrong views, so this list
     * and that call must stay aligned.
     */
    private ActivityRandomAudioCallBinding(@NonNull RelativeLayout rootView, @NonNull TextView acceptFriendReq,
            @NonNull FrameLayout adFrame, @NonNull ImageView addFriendIv,
            @NonNull ProgressBar addFriendProgressBar, @NonNull ImageView audioEndCall,
            @NonNull ImageView audioMuteIv, @NonNull TextView callOnHoldTv,
            @NonNull TextView callTimerTv, @NonNull TextView callerCountryAudio,
            @NonNull TextView callerHeartAudio, @NonNull TextView callerNameAudio,
            @NonNull TextView callerTimeAudio, @NonNull ImageView cancelEndCallIv,
            @NonNull ImageView chatIv, @NonNull RelativeLayout chatLayout,
            @NonNull RelativeLayout chatLayout1, @NonNull ImageView closeChatIv,
            @NonNull CoinOfferOverlayLayoutBinding coinOfferLayoutId, @NonNull TextView coins,
            @NonNull RelativeLayout connectedLayout, @NonNull ConstraintLayout connectedLayout2,
            @NonNull CircleImageView connectedUserIv, @NonNull TextView connectedUserLocationTv,
            @NonNull TextView connectedUserLoveTv, @NonNull TextView connectedUserName,
            @NonNull RelativeLayout connectingLayout, @NonNull RelativeLayout connectionLayout,
            @NonNull CircleImageView dp1, @NonNull CircleImageView dp2,
            @NonNull ImageView endCallIv, @NonNull ProgressBar endProgress2,
            @NonNull ImageView flagImageId, @NonNull LinearLayout footerLayout,
            @NonNull FreeCallLimitLayoutBinding freeCallLimitLayout,
            @NonNull TextView friendRequestFromUserTv,
            @NonNull LinearLayout friendRequestReceivedLayout,
            @NonNull RelativeLayout friendRequestSentLayout, @NonNull TextView gender,
            @NonNull ImageView giftAudioIv, @NonNull LottieAnimationView giftReceivedAnim,
            @NonNull ImageView giftReceivedIv, @NonNull LottieAnimationView giftReceiverAnim,
            @NonNull ImageView giftReceiverAnimIv, @NonNull LottieAnimationView giftSenderAnim,
            @NonNull ImageView giftSenderIv, @NonNull LottieAnimationView giftSentAnim,
            @NonNull LottieAnimationView giftSentAnim2, @NonNull ImageView giftSentIv,
            @NonNull ImageView giftSentIv2, @NonNull ImageView imageView16,
            @NonNull ImageView imageView6, @NonNull LinearLayout layoutUserInfo,
            @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout8,
            @NonNull FrameLayout localVideoContainer, @NonNull TextView location,
            @NonNull ImageView loudSpeakerImv, @NonNull EditText messageEditText,
            @NonNull RelativeLayout messagesLayout, @NonNull RecyclerView messagesRcv,
            @NonNull ImageView muteIv, @NonNull TemplateView myTemplate,
            @NonNull TemplateView myTemplate2, @NonNull RelativeLayout parentLayout,
            @NonNull ProgressBar pbCountdown, @NonNull MagicProgressCircle progressBar1,
            @NonNull LinearLayout remoteProfileLayout, @NonNull CircleImageView remoteUserIv,
            @NonNull TextView remoteUserLocationTv, @NonNull TextView remoteUserLoveTv,
            @NonNull TextView remoteUserNameTv, @NonNull RelativeLayout remoteVideoContainer,
            @NonNull ImageView reportIcon, @NonNull RelativeLayout requestLayout,
            @NonNull RippleBackground rippleBackground, @NonNull RelativeLayout rlCountdown,
            @NonNull ImageView sendGiftIv, @NonNull ImageView sendLoveIv,
            @NonNull ProgressBar sendLoveProgressBar, @NonNull TextView sendMessageTv,
            @NonNull ImageView switchCameraIv, @NonNull TextView textView9,
            @NonNull ImageView translateIv, @NonNull ImageView videoToggleBtn) {
        // rootView and parentLayout receive the same object from bind, so the two fields always
        // agree.
        this.rootView = rootView;
        this.acceptFriendReq = acceptFriendReq;
        this.adFrame = adFrame;
        this.addFriendIv = addFriendIv;
        this.addFriendProgressBar = addFriendProgressBar;
        this.audioEndCall = audioEndCall;
        this.audioMuteIv = audioMuteIv;
        this.callOnHoldTv = callOnHoldTv;
        this.callTimerTv = callTimerTv;
        this.callerCountryAudio = callerCountryAudio;
        this.callerHeartAudio = callerHeartAudio;
        this.callerNameAudio = callerNameAudio;
        this.callerTimeAudio = callerTimeAudio;
        this.cancelEndCallIv = cancelEndCallIv;
        this.chatIv = chatIv;
        this.chatLayout = chatLayout;
        this.chatLayout1 = chatLayout1;
        this.closeChatIv = closeChatIv;
        this.coinOfferLayoutId = coinOfferLayoutId;
        this.coins = coins;
        this.connectedLayout = connectedLayout;
        this.connectedLayout2 = connectedLayout2;
        this.connectedUserIv = connectedUserIv;
        this.connectedUserLocationTv = connectedUserLocationTv;
        this.connectedUserLoveTv = connectedUserLoveTv;
        this.connectedUserName = connectedUserName;
        this.connectingLayout = connectingLayout;
        this.connectionLayout = connectionLayout;
        this.dp1 = dp1;
        this.dp2 = dp2;
        this.endCallIv = endCallIv;
        this.endProgress2 = endProgress2;
        this.flagImageId = flagImageId;
        this.footerLayout = footerLayout;
        this.freeCallLimitLayout = freeCallLimitLayout;
        this.friendRequestFromUserTv = friendRequestFromUserTv;
        this.friendRequestReceivedLayout = friendRequestReceivedLayout;
        this.friendRequestSentLayout = friendRequestSentLayout;
        this.gender = gender;
        this.giftAudioIv = giftAudioIv;
        this.giftReceivedAnim = giftReceivedAnim;
        this.giftReceivedIv = giftReceivedIv;
        this.giftReceiverAnim = giftReceiverAnim;
        this.giftReceiverAnimIv = giftReceiverAnimIv;
        this.giftSenderAnim = giftSenderAnim;
        this.giftSenderIv = giftSenderIv;
        this.giftSentAnim = giftSentAnim;
        this.giftSentAnim2 = giftSentAnim2;
        this.giftSentIv = giftSentIv;
        this.giftSentIv2 = giftSentIv2;
        this.imageView16 = imageView16;
        this.imageView6 = imageView6;
        this.layoutUserInfo = layoutUserInfo;
        this.linearLayout5 = linearLayout5;
        this.linearLayout8 = linearLayout8;
        this.localVideoContainer = localVideoContainer;
        this.location = location;
        this.loudSpeakerImv = loudSpeakerImv;
        this.messageEditText = messageEditText;
        this.messagesLayout = messagesLayout;
        this.messagesRcv = messagesRcv;
        this.muteIv = muteIv;
        this.myTemplate = myTemplate;
        this.myTemplate2 = myTemplate2;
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
        this.textView9 = textView9;
        this.translateIv = translateIv;
        this.videoToggleBtn = videoToggleBtn;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers can use RelativeLayout
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRandomAudioCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and attachToParent false. The root therefore gets no layout parameters
        // from a parent and stays detached until the caller adds it somewhere, for example as an
        // activity's content view.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the method calls addView on
     * it. When it is false, parent may be null, and a non-null parent only supplies layout
     * parameters for the root.
     */
    @NonNull
    public static ActivityRandomAudioCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when the caller asked to attach. With attach true,
        // LayoutInflater returns the parent instead of the new root. Keeping false guarantees that
        // root is the inflated layout bind expects, while a non-null parent still provides layout
        // parameters.
        View root = inflater.inflate(R.layout.activity_random_audio_call, parent, false);
        // Adding the view by hand after inflation gives the same tree as attaching during
        // inflation, but keeps root pointing at the new view rather than at parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The attach happens before bind. If an id is missing, the exception is thrown after root
        // is already a child of parent.
        return bind(root);
    }

    /**
     * rootView must be the root of a layout carrying every id below, and it must be a
     * RelativeLayout. It is cast to that class for parentLayout and again for the constructor, and
     * any other root class throws ClassCastException.
     */
    @NonNull
    public static ActivityRandomAudioCallBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // A labelled block. Every failed lookup breaks to the statements after it, so the return
        // inside is reached only if all lookups succeed, and the code after the block always ends
        // in a throw.
        missingId: {
        // id is assigned before each lookup. When a lookup fails, id still holds the id that
        // failed, and the code after the block turns it into a readable name.
        id = R.id.acceptFriendReq;
      // findChildViewById searches the children of rootView and casts the match to the declared
      // type. A view that has this id but a different class fails here with ClassCastException
      // instead of being reported as missing.
      TextView acceptFriendReq = ViewBindings.findChildViewById(rootView, id);
      // A null result means no child carries this id. The break skips every later lookup, so only
      // the first missing id in this order is reported, even when several are absent.
      if (acceptFriendReq == null) {
        break missingId;
      }

      // Lookups follow the field order, which sorts names by character code. That puts adFrame
      // before addFriendIv and imageView16 before imageView6, and this order decides which missing
      // id gets reported.
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.addFriendIv;
      ImageView addFriendIv = ViewBindings.findChildViewById(rootView, id);
      if (addFriendIv == null) {
        break missingId;
      }

      id = R.id.addFriendProgressBar;
      ProgressBar addFriendProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addFriendProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_end_call;
      ImageView audioEndCall = ViewBindings.findChildViewById(rootView, id);
      if (audioEndCall == null) {
        break missingId;
      }

      id = R.id.audio_mute_iv;
      ImageView audioMuteIv = ViewBindings.findChildViewById(rootView, id);
      if (audioMuteIv == null) {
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

      id = R.id.caller_country_audio;
      TextView callerCountryAudio = ViewBindings.findChildViewById(rootView, id);
      if (callerCountryAudio == null) {
        break missingId;
      }

      id = R.id.caller_heart_audio;
      TextView callerHeartAudio = ViewBindings.findChildViewById(rootView, id);
      if (callerHeartAudio == null) {
        break missingId;
      }

      id = R.id.caller_name_audio;
      TextView callerNameAudio = ViewBindings.findChildViewById(rootView, id);
      if (callerNameAudio == null) {
        break missingId;
      }

      id = R.id.caller_time_audio;
      TextView callerTimeAudio = ViewBindings.findChildViewById(rootView, id);
      if (callerTimeAudio == null) {
        break missingId;
      }

      id = R.id.cancelEndCallIv;
      ImageView cancelEndCallIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelEndCallIv == null) {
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

      // chat_layout is looked up separately from chatLayout just above; both must be present for
      // bind to succeed.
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

      id = R.id.coin_offer_layout_id;
      // Typed as plain View because only its presence is checked here. The nested binding built on
      // the next step reads what is inside it.
      View coinOfferLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (coinOfferLayoutId == null) {
        break missingId;
      }
      // CoinOfferOverlayLayoutBinding.bind works on the included subtree, so ids inside the
      // include are resolved there, not through rootView. Any exception from that call propagates
      // out of this method directly, bypassing the missingId reporting below.
      CoinOfferOverlayLayoutBinding binding_coinOfferLayoutId = CoinOfferOverlayLayoutBinding.bind(coinOfferLayoutId);

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.connectedLayout;
      RelativeLayout connectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectedLayout == null) {
        break missingId;
      }

      // This id is bound as a ConstraintLayout. A view with this id of another class stops bind
      // with ClassCastException.
      id = R.id.connected_layout_2;
      ConstraintLayout connectedLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (connectedLayout2 == null) {
        break missingId;
      }

      id = R.id.connectedUserIv;
      CircleImageView connectedUserIv = ViewBindings.findChildViewById(rootView, id);
      if (connectedUserIv == null) {
        break missingId;
      }

      id = R.id.connectedUserLocationTv;
      TextView connectedUserLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (connectedUserLocationTv == null) {
        break missingId;
      }

      id = R.id.connectedUserLoveTv;
      TextView connectedUserLoveTv = ViewBindings.findChildViewById(rootView, id);
      if (connectedUserLoveTv == null) {
        break missingId;
      }

      id = R.id.connectedUserName;
      TextView connectedUserName = ViewBindings.findChildViewById(rootView, id);
      if (connectedUserName == null) {
        break missingId;
      }

      id = R.id.connectingLayout;
      RelativeLayout connectingLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectingLayout == null) {
        break missingId;
      }

      id = R.id.connection_layout;
      RelativeLayout connectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionLayout == null) {
        break missingId;
      }

      id = R.id.dp_1;
      CircleImageView dp1 = ViewBindings.findChildViewById(rootView, id);
      if (dp1 == null) {
        break missingId;
      }

      id = R.id.dp_2;
      CircleImageView dp2 = ViewBindings.findChildViewById(rootView, id);
      if (dp2 == null) {
        break missingId;
      }

      id = R.id.endCallIv;
      ImageView endCallIv = ViewBindings.findChildViewById(rootView, id);
      if (endCallIv == null) {
        break missingId;
      }

      id = R.id.end_progress_2;
      ProgressBar endProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (endProgress2 == null) {
        break missingId;
      }

      id = R.id.flagImageId;
      ImageView flagImageId = ViewBindings.findChildViewById(rootView, id);
      if (flagImageId == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.free_call_limit_layout;
      View freeCallLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeCallLimitLayout == null) {
        break missingId;
      }
      // Same pattern as the coin offer include: the raw view is checked for null first, and then
      // its own binding class resolves the ids inside it.
      FreeCallLimitLayoutBinding binding_freeCallLimitLayout = FreeCallLimitLayoutBinding.bind(freeCallLimitLayout);

      id = R.id.friendRequestFromUserTv;
      TextView friendRequestFromUserTv = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestFromUserTv == null) {
        break missingId;
      }

      id = R.id.friendRequestReceivedLayout;
      LinearLayout friendRequestReceivedLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestReceivedLayout == null) {
        break missingId;
      }

      id = R.id.friendRequestSentLayout;
      RelativeLayout friendRequestSentLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestSentLayout == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.gift_audio_iv;
      ImageView giftAudioIv = ViewBindings.findChildViewById(rootView, id);
      if (giftAudioIv == null) {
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

      id = R.id.giftSentAnim2;
      LottieAnimationView giftSentAnim2 = ViewBindings.findChildViewById(rootView, id);
      if (giftSentAnim2 == null) {
        break missingId;
      }

      id = R.id.giftSentIv;
      ImageView giftSentIv = ViewBindings.findChildViewById(rootView, id);
      if (giftSentIv == null) {
        break missingId;
      }

      id = R.id.giftSentIv2;
      ImageView giftSentIv2 = ViewBindings.findChildViewById(rootView, id);
      if (giftSentIv2 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.localVideoContainer;
      FrameLayout localVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (localVideoContainer == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.loudSpeakerImv;
      ImageView loudSpeakerImv = ViewBindings.findChildViewById(rootView, id);
      if (loudSpeakerImv == null) {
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

      // my_template and my_template_2 are checked one after the other. A layout with only the
      // first still fails at the second.
      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.my_template_2;
      TemplateView myTemplate2 = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate2 == null) {
        break missingId;
      }

      // No lookup or null check here, because the root itself is used. The cast runs only once
      // every earlier lookup has passed, so a non-RelativeLayout root fails at this point rather
      // than at the start.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.pb_countdown;
      ProgressBar pbCountdown = ViewBindings.findChildViewById(rootView, id);
      if (pbCountdown == null) {
        break missingId;
      }

      // The declared type here must match the widget class used in the layout for progress_bar1.
      // Otherwise the implicit cast from findChildViewById throws.
      id = R.id.progress_bar1;
      MagicProgressCircle progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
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

      id = R.id.requestLayout;
      RelativeLayout requestLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestLayout == null) {
        break missingId;
      }

      id = R.id.rippleBackground;
      RippleBackground rippleBackground = ViewBindings.findChildViewById(rootView, id);
      if (rippleBackground == null) {
        break missingId;
      }

      id = R.id.rl_countdown;
      RelativeLayout rlCountdown = ViewBindings.findChildViewById(rootView, id);
      if (rlCountdown == null) {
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

      id = R.id.switchCameraIv;
      ImageView switchCameraIv = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraIv == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.translateIv;
      ImageView translateIv = ViewBindings.findChildViewById(rootView, id);
      if (translateIv == null) {
        break missingId;
      }

      // Last check. A layout missing only this view still fails the whole bind, because no partial
      // binding is ever returned.
      id = R.id.videoToggleBtn;
      ImageView videoToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoToggleBtn == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. It passes the two nested bindings in place
      // of the raw include views, and it passes the root twice: once cast as rootView and once as
      // parentLayout.
      return new ActivityRandomAudioCallBinding((RelativeLayout) rootView, acceptFriendReq, adFrame,
          addFriendIv, addFriendProgressBar, audioEndCall, audioMuteIv, callOnHoldTv,
          callTimerTv, callerCountryAudio, callerHeartAudio, callerNameAudio, callerTimeAudio,
          cancelEndCallIv, chatIv, chatLayout, chatLayout1, closeChatIv, binding_coinOfferLayoutId,
          coins, connectedLayout, connectedLayout2, connectedUserIv, connectedUserLocationTv,
          connectedUserLoveTv, connectedUserName, connectingLayout, connectionLayout, dp1, dp2,
          endCallIv, endProgress2, flagImageId, footerLayout, binding_freeCallLimitLayout,
          friendRequestFromUserTv, friendRequestReceivedLayout, friendRequestSentLayout, gender,
          giftAudioIv, giftReceivedAnim, giftReceivedIv, giftReceiverAnim, giftReceiverAnimIv,
          giftSenderAnim, giftSenderIv, giftSentAnim, giftSentAnim2, giftSentIv, giftSentIv2,
          imageView16, imageView6, layoutUserInfo, linearLayout5, linearLayout8, localVideoContainer,
          location, loudSpeakerImv, messageEditText, messagesLayout, messagesRcv, muteIv,
          myTemplate, myTemplate2, parentLayout, pbCountdown, progressBar1, remoteProfileLayout,
          remoteUserIv, remoteUserLocationTv, remoteUserLoveTv, remoteUserNameTv, remoteVideoContainer,
          reportIcon, requestLayout, rippleBackground, rlCountdown, sendGiftIv, sendLoveIv,
          sendLoveProgressBar, sendMessageTv, switchCameraIv, textView9, translateIv, videoToggleBtn);
        }
        // Runs only after a break. getResourceName turns the int id into its full resource name,
        // of the form package:id/entry; for example, a missing chat_layout gives a name ending in
        // id/chat_layout. An id unknown to these resources would make this call throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never receive a binding with empty
        // fields. The message is a fixed prefix with the resource name appended.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
