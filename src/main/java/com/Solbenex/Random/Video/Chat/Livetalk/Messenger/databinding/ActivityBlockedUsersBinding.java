/*
 * Binds the activity_blocked_users layout to a holder of final view references: a RelativeLayout
 * root, a header, an empty-state image, a progress bar, a RecyclerView and a back TextView.
 * inflate builds the tree and calls bind. bind looks up each required id under the root in order
 * and either returns the holder or throws a NullPointerException naming the first missing id. The
 * root is exposed both through getRoot() and through friendRowLayout.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

/**
 * Contains the ViewBindings for layout activity_blocked_users.
 */
public final class ActivityBlockedUsersBinding implements ViewBinding {

    @NonNull
    public final TextView back;

    @NonNull
    public final ImageView imageUsersEmpty;

    @NonNull
    public final RelativeLayout layoutHeader;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerBlockedUsers;
  /**
   * Only bind calls this, after confirming every child is non-null. rootView and friendRowLayout
   * receive the same object.
   */
  private ActivityBlockedUsersBinding(@NonNull RelativeLayout rootView, @NonNull TextView back,
      @NonNull RelativeLayout friendRowLayout, @NonNull ImageView imageUsersEmpty,
      @NonNull RelativeLayout layoutHeader, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerBlockedUsers) {
    this.rootView = rootView;
    this.back = back;
    this.friendRowLayout = friendRowLayout;
    this.imageUsersEmpty = imageUsersEmpty;
    this.layoutHeader = layoutHeader;
    this.progressBar = progressBar;
    this.recyclerBlockedUsers = recyclerBlockedUsers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a looked-up child: bind casts the root into this field, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout friendRowLayout;

  /**
     * Inflates the layout.
     *
     *       @param inflater The LayoutInflater.
     *       @return A newly created bound View.
     */
     @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  /**
     * Inflates the layout into the parent.
     *
     *       @param inflater The LayoutInflater.
     *       @param parent The parent which will hold this layout.
     *       @param attachToParent true to attach to parent.
     *       @return A newly created bound View.
     */
     @NonNull
  @SuppressWarnings("deprecation")
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root, not parent, so
    // bind gets the view that owns the ids.
    View root = inflater.inflate(R.layout.activity_blocked_users, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
     * Binds the Views.
     *
     *       @param view The root view of the inflated layout.
     *       @return A bound view or throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static ActivityBlockedUsersBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress, so after a break it is the id that was missing.
        int id;
        missingId: {
            id = R.id.back;
            final TextView back = ViewBindings.findChildViewById(view, id);
            if (back == null) {
                break missingId;
            }

            // Casts the root without a lookup. A root of another type throws ClassCastException
            // here, before the remaining ids are checked.
            final RelativeLayout friendRowLayout = (RelativeLayout)view;

            id = R.id.image_users_empty;
            final ImageView imageUsersEmpty = ViewBindings.findChildViewById(view, id);
            if (imageUsersEmpty == null) {
                break missingId;
            }

            id = R.id.layout_header;
            final RelativeLayout layoutHeader = ViewBindings.findChildViewById(view, id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_blocked_users;
            final RecyclerView recyclerBlockedUsers = ViewBindings.findChildViewById(view, id);
            if (recyclerBlockedUsers == null) {
                break missingId;
            }

            // Reached only when back, image_users_empty, layout_header, progress_bar and
            // recycler_blocked_users were all found.
            return new ActivityBlockedUsersBinding(
                (RelativeLayout) view,
                back,
                friendRowLayout,
                imageUsersEmpty,
                layoutHeader,
                progressBar,
                recyclerBlockedUsers
            );
        }
        // For example, a layout without recycler_blocked_users leaves id at
        // R.id.recycler_blocked_users. The message then carries that id's resource name, not a
        // bare number.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
