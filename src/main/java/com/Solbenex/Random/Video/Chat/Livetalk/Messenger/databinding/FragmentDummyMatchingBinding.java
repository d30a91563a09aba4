/*
 * Binds the matching screen's layout, whose root is a RelativeLayout, to five typed child fields.
 * Both inflate methods inflate R.layout.fragment_dummy_matching and pass the root to bind, which
 * finds each child by id in a fixed order. bind builds the object only when all five are present,
 * and otherwise throws a NullPointerException naming the first missing id.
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

public final class FragmentDummyMatchingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatBtn;

  @NonNull
  public final TextView chatText;

  @NonNull
  public final FrameLayout myTemplate;

  @NonNull
  public final ImageView randomChatIcon;

  @NonNull
  public final TextView randomChatTv;

  /**
   * Private, reached only from bind after every lookup has returned non-null.
   */
  private FragmentDummyMatchingBinding(@NonNull RelativeLayout rootView, @NonNull TextView chatBtn,
      @NonNull TextView chatText, @NonNull FrameLayout myTemplate,
      @NonNull ImageView randomChatIcon, @NonNull TextView randomChatTv) {
    this.rootView = rootView;
    this.chatBtn = chatBtn;
    this.chatText = chatText;
    this.myTemplate = myTemplate;
    this.randomChatIcon = randomChatIcon;
    this.randomChatTv = randomChatTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDummyMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDummyMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is always the inflated root. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_dummy_matching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDummyMatchingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check skips the return and falls through to the error code after the block.
    missingId: {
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

      id = R.id.my_template;
      // Must be a FrameLayout. The generic findChildViewById result is assigned to that type, so a
      // view of another class under my_template fails with a ClassCastException rather than the
      // missing-view exception.
      FrameLayout myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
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

      // The root passed to bind must be a RelativeLayout for this cast to succeed.
      return new FragmentDummyMatchingBinding((RelativeLayout) rootView, chatBtn, chatText,
          myTemplate, randomChatIcon, randomChatTv);
    }
    // For example, if randomChatIcon is absent, id still holds R.id.randomChatIcon, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
