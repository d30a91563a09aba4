/*
 * Holds typed references to the root and 84 child views of the
 * activity_new_friend_calling_withaudio layout, so callers can reach each view as a field instead
 * of searching for it by id every time. Control enters through one of the inflate overloads, which
 * inflate the layout and pass its root to bind, or straight through bind when a root view already
 * exists. bind looks up each required id under the root in a fixed order and calls the private
 * constructor only when all of them are found. The first id it cannot find stops the lookup with
 * an exception that names that id's resource.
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
import com.google.android.ads.nativetemplates.TemplateView;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. Every field is final
 * and is set once in the private constructor, which only bind calls. An instance therefore always
 * reflects one fully resolved view tree and never changes after it is built.
 */
public final class ActivityNewFriendCallingWithaudioBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It is kept private and exposed only through getRoot, so the
   * ViewBinding contract returns it typed as RelativeLayout. bind casts the view it receives to
   * this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field below, this holds a view found by id under the root. bind rejects
   * a null result before construction, so the field is non-null on any instance that exists.
   */
  @NonNull
  public final RelativeLayout acceptLayout;

  @NonNull
  public final ImageView audioEndCall;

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
  public final CircleImageView callerIv;

  @NonNull
  public final TextView callerLocation;

  @NonNull
  public final TextView callerName;

  @NonNull
  public final TextView callerNameAudio;

  /**
   * A RippleBackground from the skyfishjy library, found through the callerRippleAnim id. bind's
   * generic lookup returns it already typed as this class.
   */
  @NonNull
  public final RippleBackground callerRippleAnim;

  @NonNull
  public final TextView callerTimeAudio;

  @NonNull
  public final RelativeLayout callingLayout;

  @NonNull
  public final ConstraintLayout callingLocalVideoContainer;

  @NonNull
  public final ImageView chatIv;

  @NonNull
  public final RelativeLayout chatLayout;

  /**
   * Bound to R.id.chat_layout, which is a different id from R.id.chatLayout behind chatLayout
   * above. The numeric suffix keeps the two field names apart. Renaming either id in the layout
   * changes which field receives which view.
   */
  @NonNull
  public final RelativeLayout chatLayout1;

  @NonNull
  public final ImageView closeChatIv;

  @NonNull
  public final RelativeLayout connectedLayout;

  /**
   * Bound to the snake_case id connected_layout_2. It is a ConstraintLayout, while connectedLayout
   * is a RelativeLayout found under another id.
   */
  @NonNull
  public final ConstraintLayout connectedLayout2;

  @NonNull
  public final CircleImageView connectingImg;

  @NonNull
  public final ConstraintLayout connectingLayout;

  @NonNull
  public final TextView connectingName;

  @NonNull
  public final RelativeLayout declineLayout;

  /**
   * Bound to R.id.dp_1, and dp2 below to R.id.dp_2. Both are CircleImageView views from the
   * hdodenhof library.
   */
  @NonNull
  public final CircleImageView dp1;

  @NonNull
  public final CircleImageView dp2;

  @NonNull
  public final ImageView endCallIv;

  @NonNull
  public final ImageView endCallingIv;

  @NonNull
  public final ProgressBar endProgress2;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView giftAudioIv;

  /**
   * A Lottie animation view found through R.id.giftReceivedAnim. This field and the gift fields
   * around it each bind to an id with the same camelCase spelling.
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

  /**
   * Bound to R.id.imageView14. Its meaning in the screen is set only by the layout and by the code
   * that uses it, not here.
   */
  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final LinearLayout layoutCallConnection;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final FrameLayout localVideoContainer;

  @NonNull
  public final FrameLayout localVideoContainerCalling;

  @NonNull
  public final ImageView loudSpeakerImv;

  /**
   * The only EditText in this binding, bound to R.id.messageEditText.
   */
  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final RelativeLayout messagesLayout;

  /**
   * A RecyclerView bound to R.id.messagesRcv. This class only finds the view; it attaches no
   * adapter or layout manager.
   */
  @NonNull
  public final RecyclerView messagesRcv;

  @NonNull
  public final ImageView muteIv;

  /**
   * Bound to R.id.my_template and typed as TemplateView from the Google native ads templates
   * library. The field name is the camelCase form of that id.
   */
  @NonNull
  public final TemplateView myTemplate;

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
   * Although the name ends in Container, the view's type is the CameraX PreviewView rather than a
   * layout. Callers get the preview surface itself, bound to the id recievierLocalVideoContainer
   * spelled exactly as here.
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

  /**
   * Bound to R.id.rl_ringing; the rl_ prefix is kept in camelCase as rlRinging.
   */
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

  /**
   * A SpinKitView from the ybq spinkit library, bound to R.id.spinKitView.
   */
  @NonNull
  public final SpinKitView spinKitView;

  @NonNull
  public final ImageView switchCameraIv;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ImageView translateIv;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvDecline;

  @NonNull
  public final TextView tvRinging;

  @NonNull
  public final ImageView videoToggleBtn;

  /**
   * Private so that the only way to build an instance is through bind, which passes views it has
   * already checked for null. The parameters follow the same order as the field declarations. When
   * a view is added, the field, this parameter list and the call at the end of bind must all
   * change in step.
   */
  private ActivityNewFriendCallingWithaudioBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout acceptLayout, @NonNull ImageView audioEndCall,
      @NonNull ImageView audioMuteIv, @NonNull TextView callOnHoldTv, @NonNull TextView callTimerTv,
      @NonNull TextView callerCountryAudio, @NonNull TextView callerHeartAudio,
      @NonNull CircleImageView callerIv, @NonNull TextView callerLocation,
      @NonNull TextView callerName, @NonNull TextView callerNameAudio,
      @NonNull RippleBackground callerRippleAnim, @NonNull TextView callerTimeAudio,
      @NonNull RelativeLayout callingLayout,
      @NonNull ConstraintLayout callingLocalVideoContainer, @NonNull ImageView chatIv,
      @NonNull RelativeLayout chatLayout, @NonNull RelativeLayout chatLayout1,
      @NonNull ImageView closeChatIv, @NonNull RelativeLayout connectedLayout,
      @NonNull ConstraintLayout connectedLayout2, @NonNull CircleImageView connectingImg,
      @NonNull ConstraintLayout connectingLayout, @NonNull TextView connectingName,
      @NonNull RelativeLayout declineLayout, @NonNull CircleImageView dp1,
      @NonNull CircleImageView dp2, @NonNull ImageView endCallIv, @NonNull ImageView endCallingIv,
      @NonNull ProgressBar endProgress2, @NonNull LinearLayout footerLayout,
      @NonNull ImageView giftAudioIv, @NonNull LottieAnimationView giftReceivedAnim,
      @NonNull ImageView giftReceivedIv, @NonNull LottieAnimationView giftReceiverAnim,
      @NonNull ImageView giftReceiverAnimIv, @NonNull LottieAnimationView giftSenderAnim,
      @NonNull ImageView giftSenderIv, @NonNull LottieAnimationView giftSentAnim,
      @NonNull LottieAnimationView giftSentAnim2, @NonNull ImageView giftSentIv,
      @NonNull ImageView giftSentIv2, @NonNull ImageView imageView14, @NonNull ImageView imageView6,
      @NonNull LinearLayout layoutCallConnection, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout7,
      @NonNull FrameLayout localVideoContainer,
      @NonNull FrameLayout localVideoContainerCalling, @NonNull ImageView loudSpeakerImv,
      @NonNull EditText messageEditText, @NonNull RelativeLayout messagesLayout,
      @NonNull RecyclerView messagesRcv, @NonNull ImageView muteIv,
      @NonNull TemplateView myTemplate, @NonNull RippleBackground receivedRippleAnim,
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
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView9,
      @NonNull ImageView translateIv, @NonNull TextView tvAccept, @NonNull TextView tvDecline,
      @NonNull TextView tvRinging, @NonNull ImageView videoToggleBtn) {
    // Plain field assignments with no checks. The non-null guarantee rests entirely on the null
    // tests in bind.
    this.rootView = rootView;
    this.acceptLayout = acceptLayout;
    this.audioEndCall = audioEndCall;
    this.audioMuteIv = audioMuteIv;
    this.callOnHoldTv = callOnHoldTv;
    this.callTimerTv = callTimerTv;
    this.callerCountryAudio = callerCountryAudio;
    this.callerHeartAudio = callerHeartAudio;
    this.callerIv = callerIv;
    this.callerLocation = callerLocation;
    this.callerName = callerName;
    this.callerNameAudio = callerNameAudio;
    this.callerRippleAnim = callerRippleAnim;
    this.callerTimeAudio = callerTimeAudio;
    this.callingLayout = callingLayout;
    this.callingLocalVideoContainer = callingLocalVideoContainer;
    this.chatIv = chatIv;
    this.chatLayout = chatLayout;
    this.chatLayout1 = chatLayout1;
    this.closeChatIv = closeChatIv;
    this.connectedLayout = connectedLayout;
    this.connectedLayout2 = connectedLayout2;
    this.connectingImg = connectingImg;
    this.connectingLayout = connectingLayout;
    this.connectingName = connectingName;
    this.declineLayout = declineLayout;
    this.dp1 = dp1;
    this.dp2 = dp2;
    this.endCallIv = endCallIv;
    this.endCallingIv = endCallingIv;
    this.endProgress2 = endProgress2;
    this.footerLayout = footerLayout;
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
    this.imageView14 = imageView14;
    this.imageView6 = imageView6;
    this.layoutCallConnection = layoutCallConnection;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout7 = linearLayout7;
    this.localVideoContainer = localVideoContainer;
    this.localVideoContainerCalling = localVideoContainerCalling;
    this.loudSpeakerImv = loudSpeakerImv;
    this.messageEditText = messageEditText;
    this.messagesLayout = messagesLayout;
    this.messagesRcv = messagesRcv;
    this.muteIv = muteIv;
    this.myTemplate = myTemplate;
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
    this.textView9 = textView9;
    this.translateIv = translateIv;
    this.tvAccept = tvAccept;
    this.tvDecline = tvDecline;
    this.tvRinging = tvRinging;
    // Last assignment; the constructor does no further setup such as adding listeners or changing
    // the views.
    this.videoToggleBtn = videoToggleBtn;
  }

  /**
   * Returns the same root view on every call, typed more narrowly than the View declared by the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when there is no parent to take layout parameters from. It delegates with
   * a null parent and attachToParent false, so the inflated tree is left detached.
   */
  @NonNull
  public static ActivityNewFriendCallingWithaudioBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the layout root gets no layout parameters from a container. The caller,
    // for example one that passes the root to setContentView, decides where it goes.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to parent, then resolves all views through
   * bind. When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityNewFriendCallingWithaudioBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller wants attaching. That way
    // LayoutInflater returns the layout's own root rather than parent, and bind receives the
    // RelativeLayout it expects. A non-null parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_new_friend_calling_withaudio, parent, false);
    // Attaching is done by hand after inflation so the root view itself is what gets added and
    // what bind receives. With the attach flag set, inflate would have returned parent instead of
    // the root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id raises from bind after the view may already have been added to parent. The
    // exception does not undo that addView.
    return bind(root);
  }

  /**
   * Looks up all 84 required child views under rootView in the order of the checks below. It
   * passes them to the constructor only when every lookup succeeded. rootView must be a
   * RelativeLayout, or the cast in the final return fails with ClassCastException.
   */
  @NonNull
  public static ActivityNewFriendCallingWithaudioBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is declared outside the labeled block so the
    // failure path after the block can still read which id was missing.
    int id;
    // A labeled block used as an early-exit target. Any break jumps straight past the successful
    // return to the error path below. The code after the block is therefore reached only when some
    // view was not found.
    missingId: {
      // Each step assigns id before the lookup. So if acceptLayout is absent, id still equals
      // R.id.acceptLayout when the break happens, and that is the name the exception reports.
      id = R.id.acceptLayout;
      // ViewBindings.findChildViewById searches under rootView and returns null when no view has
      // the id. The generic return is cast to the declared variable type, so a view of another
      // class under this id fails with ClassCastException rather than null.
      RelativeLayout acceptLayout = ViewBindings.findChildViewById(rootView, id);
      // A null result ends the whole binding. Checks are not collected, so only the first missing
      // id in this order is reported even if several are absent.
      if (acceptLayout == null) {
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

      id = R.id.caller_name_audio;
      TextView callerNameAudio = ViewBindings.findChildViewById(rootView, id);
      if (callerNameAudio == null) {
        break missingId;
      }

      id = R.id.callerRippleAnim;
      RippleBackground callerRippleAnim = ViewBindings.findChildViewById(rootView, id);
      if (callerRippleAnim == null) {
        break missingId;
      }

      id = R.id.caller_time_audio;
      TextView callerTimeAudio = ViewBindings.findChildViewById(rootView, id);
      if (callerTimeAudio == null) {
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

      // chat_layout and chatLayout are separate ids, and each must exist in the layout. Dropping
      // either one makes bind fail here or at the earlier chatLayout check.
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

      // The snake_case id connected_layout_2 maps to the local variable connectedLayout2. The
      // variable name must match the constructor parameter order, not the id spelling.
      id = R.id.connected_layout_2;
      ConstraintLayout connectedLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (connectedLayout2 == null) {
        break missingId;
      }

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

      id = R.id.endCallingIv;
      ImageView endCallingIv = ViewBindings.findChildViewById(rootView, id);
      if (endCallingIv == null) {
        break missingId;
      }

      id = R.id.end_progress_2;
      ProgressBar endProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (endProgress2 == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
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

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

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

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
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

      // TemplateView belongs to an external library. If the layout declares a different class
      // under my_template, this assignment throws ClassCastException rather than taking the null
      // branch.
      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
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

      // The lookup is typed as PreviewView, so the layout's view with this id must be a CameraX
      // PreviewView for binding to succeed.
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

      id = R.id.tv_ringing;
      TextView tvRinging = ViewBindings.findChildViewById(rootView, id);
      if (tvRinging == null) {
        break missingId;
      }

      // Last required lookup. Reaching the line after this check means all 84 lookups returned
      // non-null views.
      id = R.id.videoToggleBtn;
      ImageView videoToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoToggleBtn == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly, which is alphabetical by
      // field name. Reordering the fields or parameters without matching this call would put views
      // into the wrong fields wherever the types happen to match.
      return new ActivityNewFriendCallingWithaudioBinding((RelativeLayout) rootView, acceptLayout,
          audioEndCall, audioMuteIv, callOnHoldTv, callTimerTv, callerCountryAudio, callerHeartAudio,
          callerIv, callerLocation, callerName, callerNameAudio, callerRippleAnim, callerTimeAudio,
          callingLayout, callingLocalVideoContainer, chatIv, chatLayout, chatLayout1, closeChatIv,
          connectedLayout, connectedLayout2, connectingImg, connectingLayout, connectingName,
          declineLayout, dp1, dp2, endCallIv, endCallingIv, endProgress2, footerLayout,
          giftAudioIv, giftReceivedAnim, giftReceivedIv, giftReceiverAnim, giftReceiverAnimIv,
          giftSenderAnim, giftSenderIv, giftSentAnim, giftSentAnim2, giftSentIv, giftSentIv2,
          imageView14, imageView6, layoutCallConnection, linearLayout4, linearLayout5, linearLayout7,
          localVideoContainer, localVideoContainerCalling, loudSpeakerImv, messageEditText,
          messagesLayout, messagesRcv, muteIv, myTemplate, receivedRippleAnim, receiverIv,
          receiverLocation, receiverName, receivingLayout, recievierLocalVideoContainer,
          remoteProfileLayout, remoteUserIv, remoteUserLocationTv, remoteUserLoveTv,
          remoteUserNameTv, remoteVideoContainer, reportIcon, rlRinging, sendGiftIv, sendLoveIv,
          sendLoveProgressBar, sendMessageTv, spinKitView, switchCameraIv, textView10, textView11,
          textView9, translateIv, tvAccept, tvDecline, tvRinging, videoToggleBtn);
    }
    // getResourceName turns the numeric id into its full resource name, such as package:id/entry,
    // so the message names the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers of inflate or bind see the same exception type
    // for any absent view. The message contains only the first missing id found in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
