/*
 * Binds the recycler_view_item_1_layout layout, whose root is itself an ImageView. dpImv and the
 * root are therefore the same object, and no child lookup happens. inflate builds the view and
 * calls bind.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class RecyclerViewItem1LayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView dpImv;

  private RecyclerViewItem1LayoutBinding(@NonNull ImageView rootView, @NonNull ImageView dpImv) {
    this.rootView = rootView;
    this.dpImv = dpImv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItem1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItem1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_view_item_1_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItem1LayoutBinding bind(@NonNull View rootView) {
    // Rejects a null root before the cast; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view type.
    ImageView dpImv = (ImageView) rootView;

    return new RecyclerViewItem1LayoutBinding((ImageView) rootView, dpImv);
  }
}
