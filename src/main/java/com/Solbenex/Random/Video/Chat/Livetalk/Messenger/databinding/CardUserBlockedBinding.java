/*
 * Binds one card_user_blocked row: a circular image from the circleimageview library, a flag
 * image, three text views, a separator and an inner RelativeLayout called data. Inflation always
 * routes through bind, which resolves seven children by id in a fixed order. The root itself is
 * not looked up; it is stored twice, as rootView and as friendRowLayout. A layout lacking any one
 * of the seven ids makes bind throw rather than return a partial binding.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CardUserBlockedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View cardSeparator1;

  @NonNull
  public final RelativeLayout data;

  @NonNull
  public final ImageView flagImageId;

  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final CircleImageView imageView;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView manage;

  @NonNull
  public final TextView name;

  /**
   * The root argument and friendRowLayout receive the same object from bind, so changing one
   * reference's view changes what both fields point at.
   */
  private CardUserBlockedBinding(@NonNull RelativeLayout rootView, @NonNull View cardSeparator1,
      @NonNull RelativeLayout data, @NonNull ImageView flagImageId,
      @NonNull RelativeLayout friendRowLayout, @NonNull CircleImageView imageView,
      @NonNull TextView location, @NonNull TextView manage, @NonNull TextView name) {
    this.rootView = rootView;
    this.cardSeparator1 = cardSeparator1;
    this.data = data;
    this.flagImageId = flagImageId;
    this.friendRowLayout = friendRowLayout;
    this.imageView = imageView;
    this.location = location;
    this.manage = manage;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardUserBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardUserBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attaching later keeps the returned root as the row itself. A
    // null parent is allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.card_user_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardUserBlockedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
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

      id = R.id.flagImageId;
      ImageView flagImageId = ViewBindings.findChildViewById(rootView, id);
      if (flagImageId == null) {
        break missingId;
      }

      // No lookup here: the row layout is the root view. getRoot() and friendRowLayout therefore
      // return the same instance, and a root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout friendRowLayout = (RelativeLayout) rootView;

      id = R.id.imageView;
      // findChildViewById is generic, so the result is cast to CircleImageView on assignment. A
      // view with this id but of another class fails with ClassCastException, not the missing-view
      // exception.
      CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.manage;
      TextView manage = ViewBindings.findChildViewById(rootView, id);
      if (manage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new CardUserBlockedBinding((RelativeLayout) rootView, cardSeparator1, data, flagImageId,
          friendRowLayout, imageView, location, manage, name);
    }
    // Example: if everything through location is found but manage is absent, id equals
    // R.id.manage. The name lookup is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
