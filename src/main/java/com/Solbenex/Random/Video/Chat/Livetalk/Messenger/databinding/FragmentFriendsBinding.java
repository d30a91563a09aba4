/*
 * Binds the fragment_friends layout to typed fields: inflate builds the view tree from that layout
 * and hands it to bind, which looks up twenty child views by id in a fixed order and either
 * returns a binding holding all of them or throws. The layout's root must be a ConstraintLayout,
 * since bind casts it to that type. Callers show getRoot and reach individual widgets through the
 * public fields. Every reference is final, so one binding stays tied to the single tree it was
 * built from.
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
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentFriendsBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextView addFriend;

  @NonNull
  public final TextView allFriendRequest;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView friendCount;

  @NonNull
  public final TextView friendRequestCount;

  @NonNull
  public final ConstraintLayout friendRowLayout;

  @NonNull
  public final CircleImageView imageView;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layoutEmpty;

  @NonNull
  public final RelativeLayout layoutFriend;

  @NonNull
  public final RelativeLayout layoutFriendRequest;

  /**
   * Found as a child by id rather than taken from the root, so this refresh container sits
   * somewhere inside the ConstraintLayout and is a different object from getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView msgw;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerFriend;

  @NonNull
  public final RecyclerView recyclerFriendRequest;

  @NonNull
  public final SearchView search;

  @NonNull
  public final TextView settings;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null before calling it.
   */
  private FragmentFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull TextView addFriend, @NonNull TextView allFriendRequest,
      @NonNull TextView empty, @NonNull TextView friendCount, @NonNull TextView friendRequestCount,
      @NonNull ConstraintLayout friendRowLayout, @NonNull CircleImageView imageView,
      @NonNull RelativeLayout layout1, @NonNull RelativeLayout layoutEmpty,
      @NonNull RelativeLayout layoutFriend, @NonNull RelativeLayout layoutFriendRequest,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull TextView msg, @NonNull TextView msgw,
      @NonNull TextView name, @NonNull RecyclerView recyclerFriend,
      @NonNull RecyclerView recyclerFriendRequest, @NonNull SearchView search,
      @NonNull TextView settings) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.addFriend = addFriend;
    this.allFriendRequest = allFriendRequest;
    this.empty = empty;
    this.friendCount = friendCount;
    this.friendRequestCount = friendRequestCount;
    this.friendRowLayout = friendRowLayout;
    this.imageView = imageView;
    this.layout1 = layout1;
    this.layoutEmpty = layoutEmpty;
    this.layoutFriend = layoutFriend;
    this.layoutFriendRequest = layoutFriendRequest;
    this.layoutRefresh = layoutRefresh;
    this.msg = msg;
    this.msgw = msgw;
    this.name = name;
    this.recyclerFriend = recyclerFriend;
    this.recyclerFriendRequest = recyclerFriendRequest;
    this.search = search;
    this.settings = settings;
  }

  /**
   * Every public field is a view found under this root, so it is the object to attach or display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater creates no layout params for the root from the XML, and nothing
   * is attached.
   */
  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false but still passes parent, so the root gets layout
    // params built from it. Attaching is done by hand below so that bind receives the layout's
    // root; if inflate attached, it would return parent instead.
    View root = inflater.inflate(R.layout.fragment_friends, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree. Each id is looked up in the order the fields are declared, and
   * the first one not found ends the labelled block. Every view after it is never searched.
   */
  @NonNull
  public static FragmentFriendsBinding bind(@NonNull View rootView) {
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

      id = R.id.allFriendRequest;
      TextView allFriendRequest = ViewBindings.findChildViewById(rootView, id);
      if (allFriendRequest == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.friend_count;
      TextView friendCount = ViewBindings.findChildViewById(rootView, id);
      if (friendCount == null) {
        break missingId;
      }

      id = R.id.friend_request_count;
      TextView friendRequestCount = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestCount == null) {
        break missingId;
      }

      id = R.id.friend_row_layout;
      ConstraintLayout friendRowLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.layout_friend;
      RelativeLayout layoutFriend = ViewBindings.findChildViewById(rootView, id);
      if (layoutFriend == null) {
        break missingId;
      }

      id = R.id.layout_friend_request;
      RelativeLayout layoutFriendRequest = ViewBindings.findChildViewById(rootView, id);
      if (layoutFriendRequest == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msgw;
      TextView msgw = ViewBindings.findChildViewById(rootView, id);
      if (msgw == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recycler_friend;
      RecyclerView recyclerFriend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFriend == null) {
        break missingId;
      }

      id = R.id.recycler_friend_request;
      RecyclerView recyclerFriendRequest = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFriendRequest == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast of rootView is the last check and
      // throws ClassCastException if the layout root is of another type.
      return new FragmentFriendsBinding((ConstraintLayout) rootView, adFrame, addFriend,
          allFriendRequest, empty, friendCount, friendRequestCount, friendRowLayout, imageView,
          layout1, layoutEmpty, layoutFriend, layoutFriendRequest, layoutRefresh, msg, msgw, name,
          recyclerFriend, recyclerFriendRequest, search, settings);
    }
    // Turns the numeric id left by the failed step into its resource name, so the message names
    // the view. For example, if ad_frame is found but add_friend is not, id still holds
    // R.id.add_friend and the message ends with a name of the form package:id/add_friend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
