package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

/**
 * A view binding class for the layout/online_users_row_random_call.xml file.
 */
public final class OnlineUsersRowRandomCallBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view corresponding to the R.id.ad_frame ID.
   */
  @NonNull
  public final FrameLayout adFrame;

  /**
   * The view corresponding to the R.id.chatBtn1 ID.
   */
  @NonNull
  public final TextView chatBtn1;

  /**
   * The root view, also exposed as topCl.
   */
  @NonNull
  public final ConstraintLayout topCl;

  /**
   * When built by bind(), rootView and topCl are the same object.
   */
  private OnlineUsersRowRandomCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull TextView chatBtn1, @NonNull ConstraintLayout topCl) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.chatBtn1 = chatBtn1;
    this.topCl = topCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link OnlineUsersRowRandomCallBinding} from the specified LayoutInflater.
   */
  @NonNull
  public static OnlineUsersRowRandomCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link OnlineUsersRowRandomCallBinding} from the specified LayoutInflater and attaches
   * it to the parent ViewGroup if attachToParent is true.
   */
  @NonNull
  public static OnlineUsersRowRandomCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so bind() gets the row root rather than the parent. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.online_users_row_random_call, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the specified view hierarchy to a new
   * {@link OnlineUsersRowRandomCallBinding} instance.
   */
  @NonNull
  public static OnlineUsersRowRandomCallBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report its ID.
    int id;
    // ad_frame is checked before chatBtn1. If both are missing, only ad_frame is reported.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.chatBtn1;
      TextView chatBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn1 == null) {
        break missingId;
      }

      // The root is the topCl view itself, so it is cast rather than searched for among the
      // children. A non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout topCl = (ConstraintLayout) rootView;

      return new OnlineUsersRowRandomCallBinding((ConstraintLayout) rootView, adFrame, chatBtn1,
          topCl);
    }
    // id holds the first ID that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
