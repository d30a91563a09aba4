/*
 * Binds the progress_dialog_connecting layout. inflate builds the tree, and bind collects a
 * LottieAnimationView and two TextViews by ID, throwing with the resource name of the first one
 * missing. The root must be a RelativeLayout, and rlConnecting is that root itself rather than a
 * child.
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
import com.airbnb.lottie.LottieAnimationView;

public final class ProgressDialogConnectingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView globeLottie;

  /**
   * Refers to the same object as getRoot(), so changes made through either affect one view.
   */
  @NonNull
  public final RelativeLayout rlConnecting;

  @NonNull
  public final TextView tvCancelConnecting;

  @NonNull
  public final TextView tvConnecting;

  private ProgressDialogConnectingBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView globeLottie, @NonNull RelativeLayout rlConnecting,
      @NonNull TextView tvCancelConnecting, @NonNull TextView tvConnecting) {
    this.rootView = rootView;
    this.globeLottie = globeLottie;
    this.rlConnecting = rlConnecting;
    this.tvCancelConnecting = tvCancelConnecting;
    this.tvConnecting = tvConnecting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below only when requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.progress_dialog_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogConnectingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.globe_lottie;
      LottieAnimationView globeLottie = ViewBindings.findChildViewById(rootView, id);
      if (globeLottie == null) {
        break missingId;
      }

      // Taken by casting the root instead of a lookup, because findChildViewById searches only
      // beneath rootView and would not match the root itself. No id is set here, so this step is
      // never reported as missing; a root of another class throws ClassCastException here, after
      // globe_lottie was found.
      RelativeLayout rlConnecting = (RelativeLayout) rootView;

      id = R.id.tv_cancel_connecting;
      TextView tvCancelConnecting = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelConnecting == null) {
        break missingId;
      }

      id = R.id.tv_connecting;
      TextView tvConnecting = ViewBindings.findChildViewById(rootView, id);
      if (tvConnecting == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as rlConnecting.
      return new ProgressDialogConnectingBinding((RelativeLayout) rootView, globeLottie,
          rlConnecting, tvCancelConnecting, tvConnecting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
