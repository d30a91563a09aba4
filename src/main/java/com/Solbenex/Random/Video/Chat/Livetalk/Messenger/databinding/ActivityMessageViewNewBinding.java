/*
 * Holds typed references to the views of the activity_message_view_new layout, so the messaging
 * screen's code reaches each view through a field instead of repeated id lookups. A caller gets an
 * instance either from inflate, which inflates the layout and hands its root to bind, or by
 * calling bind directly on a root that is already inflated. bind looks up the ids in a fixed order
 * and stops at the first one it cannot find, throwing with that id's resource name. Otherwise it
 * passes every view to the private constructor, and the final fields keep those views from then
 * on. getRoot returns the layout's root ConstraintLayout, which a caller can pass to
 * setContentView or add to a container.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and
 * marked non-null because bind never builds an instance while any lookup has returned null.
 */
public final class ActivityMessageViewNewBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind stores this same object in friendRowLayout as well, so
   * both fields refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView blockExitttt;

  @NonNull
  public final TextView blockedUsersBtn;

  @NonNull
  public final ConstraintLayout blockedView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView closeChatBtn;

  @NonNull
  public final TextView exit;

  @NonNull
  public final RelativeLayout footer;

  /**
   * Not found by id: bind casts the root itself into this field, so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout friendRowLayout;

  @NonNull
  public final ImageView gifReceiver;

  @NonNull
  public final LottieAnimationView gifReceiverAnimation;

  @NonNull
  public final ImageView gifSender;

  @NonNull
  public final LottieAnimationView gifSenderAnimation;

  @NonNull
  public final TextView giftIconIv;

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
  public final CircleImageView imageView;

  @NonNull
  public final TextView lastseen;

  @NonNull
  public final RelativeLayout layoutButton;

  @NonNull
  public final RelativeLayout layoutGifts;

  @NonNull
  public final RelativeLayout layoutGiftsHeader;

  @NonNull
  public final EditText message;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progessGift;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerGifts;

  @NonNull
  public final RecyclerView recyclerMessages;

  @NonNull
  public final RelativeLayout sendMessage;

  @NonNull
  public final TextView settings;

  @NonNull
  public final TextView settingssss;

  @NonNull
  public final RelativeLayout smiley;

  @NonNull
  public final RelativeLayout videoCall;

  /**
   * Typed only as View, so a caller needs a cast to use any subclass method. bind still checks
   * that each of these three ids exists.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Stores the views that bind found and checks nothing itself. The non-null guarantee on the
   * fields therefore rests on bind being the only caller, which the private modifier ensures.
   */
  private ActivityMessageViewNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView add,
      @NonNull TextView back, @NonNull TextView blockExitttt, @NonNull TextView blockedUsersBtn,
      @NonNull ConstraintLayout blockedView, @NonNull TextView close, @NonNull TextView closeChatBtn,
      @NonNull TextView exit, @NonNull RelativeLayout footer,
      @NonNull ConstraintLayout friendRowLayout, @NonNull ImageView gifReceiver,
      @NonNull LottieAnimationView gifReceiverAnimation, @NonNull ImageView gifSender,
      @NonNull LottieAnimationView gifSenderAnimation, @NonNull TextView giftIconIv,
      @NonNull LottieAnimationView giftReceivedAnim, @NonNull ImageView giftReceivedIv,
      @NonNull LottieAnimationView giftSentAnim, @NonNull ImageView giftSentIv,
      @NonNull RelativeLayout header, @NonNull CircleImageView imageView, @NonNull TextView lastseen,
      @NonNull RelativeLayout layoutButton, @NonNull RelativeLayout layoutGifts,
      @NonNull RelativeLayout layoutGiftsHeader, @NonNull EditText message, @NonNull TextView name,
      @NonNull ProgressBar progessGift, @NonNull ProgressBar progress,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerGifts,
      @NonNull RecyclerView recyclerMessages, @NonNull RelativeLayout sendMessage,
      @NonNull TextView settings, @NonNull TextView settingssss, @NonNull RelativeLayout smiley,
      @NonNull RelativeLayout videoCall, @NonNull View view, @NonNull View view2,
      @NonNull View view3) {
    this.rootView = rootView;
    this.add = add;
    this.back = back;
    this.blockExitttt = blockExitttt;
    this.blockedUsersBtn = blockedUsersBtn;
    this.blockedView = blockedView;
    this.close = close;
    this.closeChatBtn = closeChatBtn;
    this.exit = exit;
    this.footer = footer;
    this.friendRowLayout = friendRowLayout;
    this.gifReceiver = gifReceiver;
    this.gifReceiverAnimation = gifReceiverAnimation;
    this.gifSender = gifSender;
    this.gifSenderAnimation = gifSenderAnimation;
    this.giftIconIv = giftIconIv;
    this.giftReceivedAnim = giftReceivedAnim;
    this.giftReceivedIv = giftReceivedIv;
    this.giftSentAnim = giftSentAnim;
    this.giftSentIv = giftSentIv;
    this.header = header;
    this.imageView = imageView;
    this.lastseen = lastseen;
    this.layoutButton = layoutButton;
    this.layoutGifts = layoutGifts;
    this.layoutGiftsHeader = layoutGiftsHeader;
    this.message = message;
    this.name = name;
    this.progessGift = progessGift;
    this.progress = progress;
    this.progressBar = progressBar;
    this.recyclerGifts = recyclerGifts;
    this.recyclerMessages = recyclerMessages;
    this.sendMessage = sendMessage;
    this.settings = settings;
    this.settingssss = settingssss;
    this.smiley = smiley;
    this.videoCall = videoCall;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * Returns the ConstraintLayout that bind received, which meets the ViewBinding contract so
   * generic code can reach the root without knowing this class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the root element have no parent to
   * produce LayoutParams from until the view is added somewhere.
   */
  @NonNull
  public static ActivityMessageViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so that parent can supply LayoutParams for the root. It always tells
   * the inflater not to attach, because an attaching inflate returns the parent, and bind needs
   * the layout's own root.
   */
  @NonNull
  public static ActivityMessageViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_view_new, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, and it runs on the same root whether or not the view was
    // attached.
    return bind(root);
  }

  @NonNull
  public static ActivityMessageViewNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every break leaves this labeled block, skipping the return and landing on the error report
    // below. The only other way out is the return, so all 39 id lookups must succeed before an
    // instance exists.
    missingId: {
      // Ids are checked in this order, and the first miss decides the error. For example, if add
      // is present but back is absent, id holds R.id.back when the break runs, so the exception
      // names back even if later views are also missing.
      id = R.id.add;
      // findChildViewById returns null rather than throwing when no view below rootView has this
      // id. Its generic result is checked against the declared type on assignment, so a view of
      // the wrong class under this id fails with ClassCastException here, not with the missing-id
      // message.
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.block_exitttt;
      TextView blockExitttt = ViewBindings.findChildViewById(rootView, id);
      if (blockExitttt == null) {
        break missingId;
      }

      id = R.id.blocked_users_btn;
      TextView blockedUsersBtn = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersBtn == null) {
        break missingId;
      }

      id = R.id.blocked_view;
      ConstraintLayout blockedView = ViewBindings.findChildViewById(rootView, id);
      if (blockedView == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_chat_btn;
      TextView closeChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeChatBtn == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root is used as it is, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first nine lookups have passed.
      ConstraintLayout friendRowLayout = (ConstraintLayout) rootView;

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

      id = R.id.giftIconIv;
      TextView giftIconIv = ViewBindings.findChildViewById(rootView, id);
      if (giftIconIv == null) {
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
      // Declared as the library's CircleImageView, so the layout must use that class under this id
      // for the assignment to succeed.
      CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lastseen;
      TextView lastseen = ViewBindings.findChildViewById(rootView, id);
      if (lastseen == null) {
        break missingId;
      }

      id = R.id.layout_button;
      RelativeLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutGifts;
      RelativeLayout layoutGifts = ViewBindings.findChildViewById(rootView, id);
      if (layoutGifts == null) {
        break missingId;
      }

      id = R.id.layout_gifts_header;
      RelativeLayout layoutGiftsHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftsHeader == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      id = R.id.recycler_messages;
      RecyclerView recyclerMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMessages == null) {
        break missingId;
      }

      id = R.id.send_message;
      RelativeLayout sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settingssss;
      TextView settingssss = ViewBindings.findChildViewById(rootView, id);
      if (settingssss == null) {
        break missingId;
      }

      id = R.id.smiley;
      RelativeLayout smiley = ViewBindings.findChildViewById(rootView, id);
      if (smiley == null) {
        break missingId;
      }

      id = R.id.video_call;
      RelativeLayout videoCall = ViewBindings.findChildViewById(rootView, id);
      if (videoCall == null) {
        break missingId;
      }

      // Plain View types accept any view class under these ids; for them only presence is checked.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again here, and this
      // cast cannot fail because the same cast already succeeded for friendRowLayout.
      return new ActivityMessageViewNewBinding((ConstraintLayout) rootView, add, back, blockExitttt,
          blockedUsersBtn, blockedView, close, closeChatBtn, exit, footer, friendRowLayout,
          gifReceiver, gifReceiverAnimation, gifSender, gifSenderAnimation, giftIconIv,
          giftReceivedAnim, giftReceivedIv, giftSentAnim, giftSentIv, header, imageView, lastseen,
          layoutButton, layoutGifts, layoutGiftsHeader, message, name, progessGift, progress,
          progressBar, recyclerGifts, recyclerMessages, sendMessage, settings, settingssss, smiley,
          videoCall, view, view2, view3);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that id into a package:type/entry string, for example one ending in id/back.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised at bind time, so a layout that lacks a required view fails here with
    // the view's resource name rather than later, when a caller first uses the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
