/*
 * Binds the fragment_history layout, whose root is a RelativeLayout. inflate builds the tree and
 * passes it to bind, which looks up nine child views by id in a fixed order and stops at the first
 * one missing. layoutRefresh is not looked up but is the root itself, so that field and getRoot
 * return the same object. After a successful bind, every public field is non-null.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addFriend;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layoutEmpty;

  /**
   * Holds the root view, not a separate child, so anything done through it affects the whole
   * layout.
   */
  @NonNull
  public final RelativeLayout layoutRefresh;

  @NonNull
  public final ProgressBar progressHistry;

  @NonNull
  public final RecyclerView recyclerHistory;

  @NonNull
  public final RecyclerView recyclerHistoryImages;

  @NonNull
  public final TextView settings;

  /**
   * Private; bind is its only caller, and it runs only after every lookup has passed.
   */
  private FragmentHistoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView addFriend,
      @NonNull TextView empty, @NonNull RelativeLayout friendRowLayout,
      @NonNull RelativeLayout layout1, @NonNull RelativeLayout layoutEmpty,
      @NonNull RelativeLayout layoutRefresh, @NonNull ProgressBar progressHistry,
      @NonNull RecyclerView recyclerHistory, @NonNull RecyclerView recyclerHistoryImages,
      @NonNull TextView settings) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.empty = empty;
    this.friendRowLayout = friendRowLayout;
    this.layout1 = layout1;
    this.layoutEmpty = layoutEmpty;
    this.layoutRefresh = layoutRefresh;
    this.progressHistry = progressHistry;
    this.recyclerHistory = recyclerHistory;
    this.recyclerHistoryImages = recyclerHistoryImages;
    this.settings = settings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind gets the layout root. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast for layoutRefresh runs after the first five lookups. So a missing add_friend is
   * reported before a wrong root type, while a root that is not a RelativeLayout throws
   * ClassCastException only once add_friend through layout_empty were all found.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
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

      // No lookup and no null check: this is the root itself, so it can never be the view reported
      // as missing.
      RelativeLayout layoutRefresh = (RelativeLayout) rootView;

      id = R.id.progress_histry;
      ProgressBar progressHistry = ViewBindings.findChildViewById(rootView, id);
      if (progressHistry == null) {
        break missingId;
      }

      id = R.id.recycler_history;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      id = R.id.recycler_history_images;
      RecyclerView recyclerHistoryImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistoryImages == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((RelativeLayout) rootView, addFriend, empty,
          friendRowLayout, layout1, layoutEmpty, layoutRefresh, progressHistry, recyclerHistory,
          recyclerHistoryImages, settings);
    }
    // For example, if progress_histry is absent, id was set just before its lookup, so the message
    // names it as package:id/progress_histry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
