/*
 * Binds the chat_history_items layout, which holds a date header plus parallel sender and receiver
 * views in one tree. Each side has a message text, a date text, an image, an image container, an
 * image progress bar and a Lottie gift animation. There are also a rich-content view and two
 * separators. Both inflate overloads pass the inflated tree to bind, which resolves all nineteen
 * children in a fixed order. Bind returns a binding only when every one exists, so a row must
 * always include both sides' views even if only one is shown.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.airbnb.lottie.LottieAnimationView;

import io.square1.richtextlib.ui.RichContentView;

/**
 * Every public field is final and set once by the constructor, so a binding always refers to the
 * views of the tree it was built from.
 */
public final class ChatHistoryItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * Lottie views for gift animations; one is held per side of the conversation.
   */
  @NonNull
  public final LottieAnimationView giftReceiverAnim;

  @NonNull
  public final LottieAnimationView giftSenderAnim;

  @NonNull
  public final ImageView ivReceiver;

  @NonNull
  public final ImageView ivSender;

  @NonNull
  public final RelativeLayout layoutDate;

  @NonNull
  public final RelativeLayout layoutImageReceiver;

  @NonNull
  public final RelativeLayout layoutImageSender;

  @NonNull
  public final RelativeLayout layoutReceiver;

  @NonNull
  public final RelativeLayout layoutSender;

  @NonNull
  public final ProgressBar progressImageReceiver;

  @NonNull
  public final ProgressBar progressImageSender;

  /**
   * A RichContentView from the richtextlib library, resolved like the plain widgets and required
   * as well.
   */
  @NonNull
  public final RichContentView richTextView;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView tvMessageReceiver;

  @NonNull
  public final TextView tvMessageReceiverDate;

  @NonNull
  public final TextView tvMessageSender;

  @NonNull
  public final TextView tvMessageSenderDate;

  /**
   * Parameters follow the field order, which is alphabetical by field name. Several adjacent
   * parameters share a type (five RelativeLayouts, several TextViews), so a swapped argument still
   * compiles but binds the wrong view. Keep this list and the call in bind in the same order.
   */
  private ChatHistoryItemsBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LottieAnimationView giftReceiverAnim, @NonNull LottieAnimationView giftSenderAnim,
      @NonNull ImageView ivReceiver, @NonNull ImageView ivSender, @NonNull RelativeLayout layoutDate,
      @NonNull RelativeLayout layoutImageReceiver, @NonNull RelativeLayout layoutImageSender,
      @NonNull RelativeLayout layoutReceiver, @NonNull RelativeLayout layoutSender,
      @NonNull ProgressBar progressImageReceiver, @NonNull ProgressBar progressImageSender,
      @NonNull RichContentView richTextView, @NonNull View separator1, @NonNull View separator2,
      @NonNull TextView tvMessageReceiver, @NonNull TextView tvMessageReceiverDate,
      @NonNull TextView tvMessageSender, @NonNull TextView tvMessageSenderDate) {
    this.rootView = rootView;
    this.date = date;
    this.giftReceiverAnim = giftReceiverAnim;
    this.giftSenderAnim = giftSenderAnim;
    this.ivReceiver = ivReceiver;
    this.ivSender = ivSender;
    this.layoutDate = layoutDate;
    this.layoutImageReceiver = layoutImageReceiver;
    this.layoutImageSender = layoutImageSender;
    this.layoutReceiver = layoutReceiver;
    this.layoutSender = layoutSender;
    this.progressImageReceiver = progressImageReceiver;
    this.progressImageSender = progressImageSender;
    this.richTextView = richTextView;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.tvMessageReceiver = tvMessageReceiver;
    this.tvMessageReceiverDate = tvMessageReceiverDate;
    this.tvMessageSender = tvMessageSender;
    this.tvMessageSenderDate = tvMessageSenderDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHistoryItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHistoryItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only lets the root's layout parameters be computed; the row is added to
    // the parent separately so that bind gets the row root. With attachToParent true the parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_history_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHistoryItemsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.date;
      // The lookup searches every descendant of the root. With duplicate ids the first match found
      // is bound, so ids in this layout must be unique.
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.gift_receiver_Anim;
      // Each lookup casts to the assigned type. A view with a matching id but of the wrong class
      // throws ClassCastException here instead of breaking out.
      LottieAnimationView giftReceiverAnim = ViewBindings.findChildViewById(rootView, id);
      if (giftReceiverAnim == null) {
        break missingId;
      }

      id = R.id.gift_sender_Anim;
      LottieAnimationView giftSenderAnim = ViewBindings.findChildViewById(rootView, id);
      if (giftSenderAnim == null) {
        break missingId;
      }

      id = R.id.iv_receiver;
      ImageView ivReceiver = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiver == null) {
        break missingId;
      }

      id = R.id.iv_sender;
      ImageView ivSender = ViewBindings.findChildViewById(rootView, id);
      if (ivSender == null) {
        break missingId;
      }

      id = R.id.layout_date;
      RelativeLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layout_image_receiver;
      RelativeLayout layoutImageReceiver = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageReceiver == null) {
        break missingId;
      }

      id = R.id.layout_image_sender;
      RelativeLayout layoutImageSender = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageSender == null) {
        break missingId;
      }

      id = R.id.layout_receiver;
      RelativeLayout layoutReceiver = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceiver == null) {
        break missingId;
      }

      id = R.id.layout_sender;
      RelativeLayout layoutSender = ViewBindings.findChildViewById(rootView, id);
      if (layoutSender == null) {
        break missingId;
      }

      id = R.id.progress_image_receiver;
      ProgressBar progressImageReceiver = ViewBindings.findChildViewById(rootView, id);
      if (progressImageReceiver == null) {
        break missingId;
      }

      id = R.id.progress_image_sender;
      ProgressBar progressImageSender = ViewBindings.findChildViewById(rootView, id);
      if (progressImageSender == null) {
        break missingId;
      }

      id = R.id.richTextView;
      // From here on, each lookup runs only if all earlier ones succeeded. A missing richTextView
      // skips the checks for the separators and the four message texts.
      RichContentView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.tv_message_receiver;
      TextView tvMessageReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageReceiver == null) {
        break missingId;
      }

      id = R.id.tv_message_receiver_date;
      TextView tvMessageReceiverDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageReceiverDate == null) {
        break missingId;
      }

      id = R.id.tv_message_sender;
      TextView tvMessageSender = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSender == null) {
        break missingId;
      }

      id = R.id.tv_message_sender_date;
      TextView tvMessageSenderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSenderDate == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly, as described at the constructor.
      return new ChatHistoryItemsBinding((LinearLayout) rootView, date, giftReceiverAnim,
          giftSenderAnim, ivReceiver, ivSender, layoutDate, layoutImageReceiver, layoutImageSender,
          layoutReceiver, layoutSender, progressImageReceiver, progressImageSender, richTextView,
          separator1, separator2, tvMessageReceiver, tvMessageReceiverDate, tvMessageSender,
          tvMessageSenderDate);
    }
    // Example: if everything through richTextView is found but separator1 is absent, id holds
    // R.id.separator1. The remaining four lookups never run, and the exception names only that one
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
