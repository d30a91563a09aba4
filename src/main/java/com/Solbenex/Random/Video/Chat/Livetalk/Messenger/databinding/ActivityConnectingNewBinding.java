/*
 * Wraps the root of R.layout.activity_connecting_new and exposes no child views. inflate builds
 * the layout and passes its root to bind, which only checks that the root is non-null and casts it
 * to ConstraintLayout.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class ActivityConnectingNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityConnectingNewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connecting_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectingNewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so this check turns a null
    // argument into an exception that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no required children there are no lookups; a root that is not a ConstraintLayout throws
    // ClassCastException here.
    return new ActivityConnectingNewBinding((ConstraintLayout) rootView);
  }
}
