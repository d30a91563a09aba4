/*
 * Binds the recycler_view_item_2_layout layout, whose root is a lone ImageView exposed as dpImv,
 * so the root and dpImv are one object. inflate builds it and calls bind, which only checks for
 * null and casts.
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

public final class RecyclerViewItem2LayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView dpImv;

  private RecyclerViewItem2LayoutBinding(@NonNull ImageView rootView, @NonNull ImageView dpImv) {
    this.rootView = rootView;
    this.dpImv = dpImv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItem2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItem2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated ImageView; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_item_2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItem2LayoutBinding bind(@NonNull View rootView) {
    // A null root raises NullPointerException with the message rootView before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView.
    ImageView dpImv = (ImageView) rootView;

    return new RecyclerViewItem2LayoutBinding((ImageView) rootView, dpImv);
  }
}
