/*
 * Binds the card_friend_request layout, a RelativeLayout holding a CircleImageView and four
 * TextViews, into typed public fields. The inflate overloads create the tree and hand it to bind.
 * bind resolves each child by id in a fixed order and throws on the first one absent. As in the
 * friend row binding, the root is also exposed as friendRowLayout.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class CardFriendRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView decline;

  /**
   * The root view itself, assigned in bind without a lookup.
   */
  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final CircleImageView imageViewMsg;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView name;

  private CardFriendRequestBinding(@NonNull RelativeLayout rootView, @NonNull TextView accept,
      @NonNull TextView decline, @NonNull RelativeLayout friendRowLayout,
      @NonNull CircleImageView imageViewMsg, @NonNull TextView location, @NonNull TextView name) {
    this.rootView = rootView;
    this.accept = accept;
    this.decline = decline;
    this.friendRowLayout = friendRowLayout;
    this.imageViewMsg = imageViewMsg;
    this.location = location;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent only used for layout params; attaching happens in the next
    // step and needs parent non-null.
    View root = inflater.inflate(R.layout.card_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFriendRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is set before each lookup so that, after a break, it names the missing view. Order
      // is accept, decline, imageView_msg, location, name: with decline and name both absent,
      // decline is reported.
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.decline;
      TextView decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      // This cast sits after the accept and decline lookups. A non-RelativeLayout root that also
      // lacks accept therefore throws the missing-view NullPointerException, not
      // ClassCastException. The step sets no id, so the root is never reported as a missing view.
      RelativeLayout friendRowLayout = (RelativeLayout) rootView;

      id = R.id.imageView_msg;
      CircleImageView imageViewMsg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMsg == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object.
      return new CardFriendRequestBinding((RelativeLayout) rootView, accept, decline,
          friendRowLayout, imageViewMsg, location, name);
    }
    // Only reached through a break. The resource name turns the numeric id into readable
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
