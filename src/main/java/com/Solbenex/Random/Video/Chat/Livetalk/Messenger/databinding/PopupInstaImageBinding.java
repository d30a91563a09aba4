/*
 * Inflates or wraps the popup_insta_image layout, whose root must be a CardView, and holds typed
 * references to its close TextView, its friend_row_layout RelativeLayout and its imageView. Both
 * inflate overloads end in bind, which resolves the three children by id or throws with the name
 * of the first one missing.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class PopupInstaImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * Called only from bind, once all three children have been found non-null.
   */
  private PopupInstaImageBinding(@NonNull CardView rootView, @NonNull TextView close,
      @NonNull RelativeLayout friendRowLayout, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.close = close;
    this.friendRowLayout = friendRowLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInstaImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInstaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the inflated root; the addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.popup_insta_image, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInstaImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The field friendRowLayout maps to the resource id friend_row_layout, so a failure message
      // shows the resource name, not the field name.
      id = R.id.friend_row_layout;
      RelativeLayout friendRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendRowLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a CardView.
      return new PopupInstaImageBinding((CardView) rootView, close, friendRowLayout, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
