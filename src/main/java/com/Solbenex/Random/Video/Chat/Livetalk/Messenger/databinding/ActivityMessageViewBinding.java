/*
 * Exposes typed, non-null references to the views of the activity_message_view layout, a
 * RelativeLayout root holding RelativeLayout groups, two RecyclerViews, an EditText, three
 * ProgressBars, image views and Lottie animation views. inflate hands the new root to bind, which
 * looks up each required child by id in a fixed order and only then calls the private constructor,
 * so every field of a returned binding is set. A missing child makes bind throw a
 * NullPointerException naming that child's resource id. friendRowLayout is not a looked-up child
 * but the root itself, the same object getRoot returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMessageViewBinding implements ViewBinding {
  /**
   * The layout root. getRoot returns it, and friendRowLayout refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView close;

  @NonNull
  public final RelativeLayout footer;

  /**
   * bind fills this from the root itself rather than from a child lookup, so it is always
   * identical to rootView.
   */
  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final ImageView gifReceiver;

  /**
   * A view from the Lottie library. bind only checks that it is present, not whether any animation
   * is loaded into it.
   */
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

  /**
   * A third-party circular ImageView subclass. The lookup result is cast to it on assignment, so
   * if the id were on a plain ImageView, bind would fail with ClassCastException rather than a
   * missing-view error.
   */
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

  /**
   * This field and the two ProgressBar fields after it are three distinct views found under their
   * own ids, progess_gift, progress and progress_bar.
   */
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
  public final RelativeLayout smiley;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final RelativeLayout videoCall;

  /**
   * Takes the root plus 32 view references, in the same order bind passes them. Many parameters
   * share a type, so swapping two RelativeLayout or TextView arguments would still compile and
   * silently assign views to the wrong fields.
   */
  private ActivityMessageViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView add,
      @NonNull TextView back, @NonNull TextView close, @NonNull RelativeLayout footer,
      @NonNull RelativeLayout friendRowLayout, @NonNull ImageView gifReceiver,
      @NonNull LottieAnimationView gifReceiverAnimation, @NonNull ImageView gifSender,
      @NonNull LottieAnimationView gifSenderAnimation, @NonNull TextView giftIconIv,
      @NonNull LottieAnimationView giftReceivedAnim, @NonNull ImageView giftReceivedIv,
      @NonNull LottieAnimationView giftSentAnim, @NonNull ImageView giftSentIv,
      @NonNull RelativeLayout header, @NonNull CircleImageView imageView,
      @NonNull TextView lastseen, @NonNull RelativeLayout layoutButton,
      @NonNull RelativeLayout layoutGifts, @NonNull RelativeLayout layoutGiftsHeader,
      @NonNull EditText message, @NonNull TextView name, @NonNull ProgressBar progessGift,
      @NonNull ProgressBar progress, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerGifts, @NonNull RecyclerView recyclerMessages,
      @NonNull RelativeLayout sendMessage, @NonNull TextView settings,
      @NonNull RelativeLayout smiley, @NonNull TextView textView21,
      @NonNull RelativeLayout videoCall) {
    this.rootView = rootView;
    this.add = add;
    this.back = back;
    this.close = close;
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
    this.smiley = smiley;
    this.textView21 = textView21;
    this.videoCall = videoCall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes get no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root for bind and not
    // the parent. Attaching is done by hand afterwards, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is assigned before each lookup, so after a break it names the child that came back null.
    // The order is fixed, so only the first gap is reported: if gif_sender and video_call are both
    // absent, the error names gif_sender and video_call is never looked up.
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id still holds R.id.footer at this point. If the
      // root is not a RelativeLayout, the cast throws ClassCastException here, before any later
      // child is checked.
      RelativeLayout friendRowLayout = (RelativeLayout) rootView;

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
      // The generic lookup is cast to CircleImageView on assignment, so a view of another type
      // under this id throws instead of yielding null.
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

      id = R.id.smiley;
      RelativeLayout smiley = ViewBindings.findChildViewById(rootView, id);
      if (smiley == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.video_call;
      RelativeLayout videoCall = ViewBindings.findChildViewById(rootView, id);
      if (videoCall == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeed. rootView is cast again for the root field, so
      // rootView and friendRowLayout receive the same object.
      return new ActivityMessageViewBinding((RelativeLayout) rootView, add, back, close, footer,
          friendRowLayout, gifReceiver, gifReceiverAnimation, gifSender, gifSenderAnimation,
          giftIconIv, giftReceivedAnim, giftReceivedIv, giftSentAnim, giftSentIv, header, imageView,
          lastseen, layoutButton, layoutGifts, layoutGiftsHeader, message, name, progessGift,
          progress, progressBar, recyclerGifts, recyclerMessages, sendMessage, settings, smiley,
          textView21, videoCall);
    }
    // getResourceName maps the numeric id to its package:id/name form, so the exception message
    // shows which required view the layout lacks. The failure is raised rather than returned as
    // null, so callers never get a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
