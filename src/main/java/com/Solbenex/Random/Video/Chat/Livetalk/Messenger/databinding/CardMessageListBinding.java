/*
 * Binds the card_message_list layout, giving typed fields for its RelativeLayout root, reused as
 * friendRowLayout, and nine required children, among them a CircleImageView and a RichContentView.
 * bind checks the children in a fixed order and aborts with a NullPointerException that names the
 * first missing id; inflate inflates the layout and then calls bind.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.square1.richtextlib.ui.RichContentView;

public final class CardMessageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View cardSeparator1;

  @NonNull
  public final RelativeLayout data;

  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final CircleImageView imageViewMsg;

  @NonNull
  public final TextView lastseen;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final TextView name;

  /**
   * Typed as RichContentView, so the view with this id must be of that class; another type would
   * throw ClassCastException when bind assigns it.
   */
  @NonNull
  public final RichContentView richTextView;

  /**
   * Called only from bind, which passes the root as both rootView and friendRowLayout.
   */
  private CardMessageListBinding(@NonNull RelativeLayout rootView,
      @NonNull View cardSeparator1, @NonNull RelativeLayout data,
      @NonNull RelativeLayout friendRowLayout, @NonNull CircleImageView imageViewMsg,
      @NonNull TextView lastseen, @NonNull TextView location, @NonNull TextView message,
      @NonNull TextView messageCount, @NonNull TextView name,
      @NonNull RichContentView richTextView) {
    this.rootView = rootView;
    this.cardSeparator1 = cardSeparator1;
    this.data = data;
    this.friendRowLayout = friendRowLayout;
    this.imageViewMsg = imageViewMsg;
    this.lastseen = lastseen;
    this.location = location;
    this.message = message;
    this.messageCount = messageCount;
    this.name = name;
    this.richTextView = richTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the inflated root is added with addView after inflation, so
   * parent must be non-null in that case. The return value is always the binding for the card,
   * never the parent.
   */
  @NonNull
  public static CardMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMessageListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit; since id is assigned just before each
    // search, the code after the block knows which id failed.
    missingId: {
      id = R.id.card_separator1;
      View cardSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (cardSeparator1 == null) {
        break missingId;
      }

      id = R.id.data;
      RelativeLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      // The root itself fills friendRowLayout. The cast runs only after card_separator1 and data
      // were found, and throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout friendRowLayout = (RelativeLayout) rootView;

      id = R.id.imageView_msg;
      CircleImageView imageViewMsg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMsg == null) {
        break missingId;
      }

      id = R.id.lastseen;
      TextView lastseen = ViewBindings.findChildViewById(rootView, id);
      if (lastseen == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_count;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.richTextView;
      // Last required child; once it is found, all nine lookups have passed and the binding can be
      // built.
      RichContentView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      return new CardMessageListBinding((RelativeLayout) rootView, cardSeparator1, data,
          friendRowLayout, imageViewMsg, lastseen, location, message, messageCount, name,
          richTextView);
    }
    // Reached only through a break; the resource name makes the exception message identify the
    // missing view, for example message_count if that id were absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
