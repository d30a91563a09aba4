/*
 * Binds the card_instagram_images layout, giving typed access to its RelativeLayout root, which
 * also serves as friendRowLayout, and to one ImageView child. bind resolves the child by id and
 * throws a NullPointerException naming the id if the layout lacks it; inflate just inflates and
 * then binds.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class CardInstagramImagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final ImageView imageView;

  private CardInstagramImagesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout friendRowLayout, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.friendRowLayout = friendRowLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInstagramImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInstagramImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, is used only to derive layout parameters here; attaching is done by the
    // addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_instagram_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInstagramImagesBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type fails at once; the result is the same
    // object later stored as rootView.
    RelativeLayout friendRowLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new CardInstagramImagesBinding((RelativeLayout) rootView, friendRowLayout, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
