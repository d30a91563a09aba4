/*
 * Binds the item_user resource to an image view, a ChatTextStampView and a RelativeLayout under a
 * LinearLayout root. It matches the item_other binding field for field; only R.layout.item_user
 * separates them. Either inflate overload ends in bind, which looks up image, message and
 * rel_message in order. bind returns a full binding when all three exist and otherwise throws,
 * naming the first missing id.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.selvevik.videocalling.RandomChat.ChatTextStampView;

public final class ItemUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ChatTextStampView message;

  @NonNull
  public final RelativeLayout relMessage;

  private ItemUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ChatTextStampView message, @NonNull RelativeLayout relMessage) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
    this.relMessage = relMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the view with no container, leaving it unattached and without layout params derived
   * from a parent.
   */
  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If image resolves but message does not, id stays R.id.message and rel_message is never
    // searched.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      ChatTextStampView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rel_message;
      RelativeLayout relMessage = ViewBindings.findChildViewById(rootView, id);
      if (relMessage == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the lookups, so a root of another type throws
      // ClassCastException here.
      return new ItemUserBinding((LinearLayout) rootView, image, message, relMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
