/*
 * Binds the chat_item_stamp layout: two status images and a time text under a LinearLayout root.
 * It can be inflated on its own, or bound to an already inflated view, as ChatTextStampBinding
 * does with its included stamp view. Bind resolves the three ids in order and throws for the first
 * one absent.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class ChatItemStampBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stampGstatus;

  @NonNull
  public final ImageView stampStatus;

  @NonNull
  public final TextView stampTime;

  private ChatItemStampBinding(@NonNull LinearLayout rootView, @NonNull ImageView stampGstatus,
      @NonNull ImageView stampStatus, @NonNull TextView stampTime) {
    this.rootView = rootView;
    this.stampGstatus = stampGstatus;
    this.stampStatus = stampStatus;
    this.stampTime = stampTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemStampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below, so the stamp's own root
    // is bound. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_item_stamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemStampBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.stamp_gstatus;
      // Both status views are ImageViews. A view with one of these ids but another class fails
      // with ClassCastException instead of the missing-view exception.
      ImageView stampGstatus = ViewBindings.findChildViewById(rootView, id);
      if (stampGstatus == null) {
        break missingId;
      }

      id = R.id.stamp_status;
      ImageView stampStatus = ViewBindings.findChildViewById(rootView, id);
      if (stampStatus == null) {
        break missingId;
      }

      id = R.id.stamp_time;
      TextView stampTime = ViewBindings.findChildViewById(rootView, id);
      if (stampTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. When reached from ChatTextStampBinding, the view
      // with id chat_item_stamp_layout must therefore be a LinearLayout.
      return new ChatItemStampBinding((LinearLayout) rootView, stampGstatus, stampStatus,
          stampTime);
    }
    // Example: if both images are found but stamp_time is absent, id is R.id.stamp_time, and that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
