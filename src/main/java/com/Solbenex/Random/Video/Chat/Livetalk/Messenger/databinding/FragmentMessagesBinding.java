/*
 * Binds the fragment_messages layout, whose root is a SwipeRefreshLayout. inflate builds the tree
 * and passes it to bind, which looks up ten child views by id in a fixed order and throws at the
 * first missing one. layoutRefresh is the root itself rather than a looked-up child, so it and
 * getRoot refer to the same object. After a successful bind, every public field is non-null.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextView addFriend;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final CircleImageView imageView;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layoutEmpty;

  /**
   * Same object as rootView; bind sets it from the root rather than finding it by id.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final TextView msg;

  @NonNull
  public final RecyclerView recyclerMessage;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private FragmentMessagesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull TextView addFriend, @NonNull TextView empty,
      @NonNull RelativeLayout friendRowLayout, @NonNull CircleImageView imageView,
      @NonNull RelativeLayout layout1, @NonNull RelativeLayout layoutEmpty,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull TextView messageCount,
      @NonNull TextView msg, @NonNull RecyclerView recyclerMessage) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.addFriend = addFriend;
    this.empty = empty;
    this.friendRowLayout = friendRowLayout;
    this.imageView = imageView;
    this.layout1 = layout1;
    this.layoutEmpty = layoutEmpty;
    this.layoutRefresh = layoutRefresh;
    this.messageCount = messageCount;
    this.msg = msg;
    this.recyclerMessage = recyclerMessage;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params. Attaching by hand keeps the layout root as what
    // bind receives, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast for layoutRefresh runs after seven lookups. A root that is not a
   * SwipeRefreshLayout throws ClassCastException only when ad_frame through layout_empty were all
   * found; otherwise the missing-view error comes first.
   */
  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.add_friend;
      TextView addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.friend_row_layout;
      RelativeLayout friendRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendRowLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      RelativeLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      // No null check: rootView is the non-null argument, so this field can never be the view
      // reported as missing.
      SwipeRefreshLayout layoutRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.message_count;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.recycler_message;
      RecyclerView recyclerMessage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMessage == null) {
        break missingId;
      }

      // The second cast of the same root cannot fail here, because the one for layoutRefresh
      // already succeeded.
      return new FragmentMessagesBinding((SwipeRefreshLayout) rootView, adFrame, addFriend, empty,
          friendRowLayout, imageView, layout1, layoutEmpty, layoutRefresh, messageCount, msg,
          recyclerMessage);
    }
    // For example, if message_count is absent, id holds R.id.message_count, and the text reads the
    // fixed prefix followed by a name of the form package:id/message_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
