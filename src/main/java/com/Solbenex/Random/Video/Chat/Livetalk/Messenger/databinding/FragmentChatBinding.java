/*
 * Wraps the inflated fragment_chat layout with typed, final handles to a FrameLayout, three
 * TextViews and an ImageView under a RelativeLayout root. Both inflate overloads funnel into bind,
 * which looks up the five children by id in field order. It constructs the binding only when every
 * one is present, and otherwise throws a NullPointerException naming the first absent id. Callers
 * then read the public fields directly.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain FrameLayout handle under id ad_frame. The binding adds nothing to it, so any content
   * placed in it comes from whoever holds the binding.
   */
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextView chatBtn;

  @NonNull
  public final TextView chatText;

  @NonNull
  public final ImageView randomChatIcon;

  @NonNull
  public final TextView randomChatTv;

  private FragmentChatBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull TextView chatBtn, @NonNull TextView chatText, @NonNull ImageView randomChatIcon,
      @NonNull TextView randomChatTv) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.chatBtn = chatBtn;
    this.chatText = chatText;
    this.randomChatIcon = randomChatIcon;
    this.randomChatTv = randomChatTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      // The exception reports the first missing id in this order, so if both chatBtn and
      // randomChatTv are absent only chatBtn is named.
      id = R.id.chatBtn;
      TextView chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.chatText;
      TextView chatText = ViewBindings.findChildViewById(rootView, id);
      if (chatText == null) {
        break missingId;
      }

      id = R.id.randomChatIcon;
      ImageView randomChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (randomChatIcon == null) {
        break missingId;
      }

      id = R.id.randomChatTv;
      TextView randomChatTv = ViewBindings.findChildViewById(rootView, id);
      if (randomChatTv == null) {
        break missingId;
      }

      return new FragmentChatBinding((RelativeLayout) rootView, adFrame, chatBtn, chatText,
          randomChatIcon, randomChatTv);
    }
    // getResourceName returns package:type/entry form, so for example an absent randomChatIcon is
    // reported by its randomChatIcon entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
