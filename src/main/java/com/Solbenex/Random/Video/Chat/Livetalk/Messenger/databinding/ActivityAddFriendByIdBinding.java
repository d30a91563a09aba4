/*
 * Wraps an inflated activity_add_friend_by_id layout in an object whose final fields point
 * straight at its views, so callers don't repeat id lookups. Both inflate overloads lead to bind.
 * bind looks up thirteen required ids under the root in a fixed order. If all are found, it builds
 * the binding through the private constructor; otherwise it throws on the first id it cannot find.
 * The root is exposed twice, as getRoot() and as friendRowLayout. Instances cannot change after
 * construction, and only the static factories create them.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

/**
 * Contains the ViewBindings for layout activity_add_friend_by_id.
 */
public final class ActivityAddFriendByIdBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout addFriendConstraintLayout;

    @NonNull
    public final TextView back;

    @NonNull
    public final LinearLayout newFriendsSearchRow;

    @NonNull
    public final TextView notFound;

    @NonNull
    public final ConstraintLayout pcl;

    @NonNull
    public final ProgressBar progressBar3;

    @NonNull
    public final SearchView search;

    @NonNull
    public final TextView tvProfileId;

    @NonNull
    public final LinearLayout useridLayout;

    @NonNull
    public final TextView username;

    @NonNull
    public final LinearLayout usernameLayout;

    @NonNull
    public final View view;

    @NonNull
    public final View view2;
  /**
   * Private, so an instance comes only from bind, which has already checked that every argument is
   * non-null. friendRowLayout receives the same root object as rootView.
   */
  private ActivityAddFriendByIdBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout addFriendConstraintLayout, @NonNull TextView back,
      @NonNull RelativeLayout friendRowLayout, @NonNull LinearLayout newFriendsSearchRow,
      @NonNull TextView notFound, @NonNull ConstraintLayout pcl,
      @NonNull ProgressBar progressBar3, @NonNull SearchView search,
      @NonNull TextView tvProfileId, @NonNull LinearLayout useridLayout,
      @NonNull TextView username, @NonNull LinearLayout usernameLayout, @NonNull View view,
      @NonNull View view2) {
    this.rootView = rootView;
    this.addFriendConstraintLayout = addFriendConstraintLayout;
    this.back = back;
    this.friendRowLayout = friendRowLayout;
    this.newFriendsSearchRow = newFriendsSearchRow;
    this.notFound = notFound;
    this.pcl = pcl;
    this.progressBar3 = progressBar3;
    this.search = search;
    this.tvProfileId = tvProfileId;
    this.useridLayout = useridLayout;
    this.username = username;
    this.usernameLayout = usernameLayout;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root view itself, cast in bind rather than looked up by id, so it is the same object
   * that getRoot() returns.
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
  public static ActivityAddFriendByIdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and is not attached. The caller
    // must add getRoot() to a view hierarchy itself.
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
  public static ActivityAddFriendByIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's own root rather than
    // parent. parent is still passed so the root gets layout params generated from it.
    View root = inflater.inflate(R.layout.activity_add_friend_by_id, parent, false);
    if (attachToParent) {
      // Attaching by hand means bind still receives the layout root. parent must be non-null when
      // attachToParent is true, or this call throws NullPointerException.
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
    public static ActivityAddFriendByIdBinding bind(@NonNull View view) {
        // Declared outside the labeled block, so after any break it still holds the id whose
        // lookup failed, which the message below reports.
        int id;
        // Each failed lookup breaks out of this block and skips the constructor. Because lookups
        // run in a fixed order, only the first missing id is reported, even if several are absent.
        missingId: {
            id = R.id.add_friend_constraint_layout;
            final ConstraintLayout addFriendConstraintLayout = ViewBindings.findChildViewById(view, id);
            if (addFriendConstraintLayout == null) {
                break missingId;
            }

            id = R.id.back;
            final TextView back = ViewBindings.findChildViewById(view, id);
            if (back == null) {
                break missingId;
            }

            // No lookup here: the root itself is cast. A root that is not a RelativeLayout throws
            // ClassCastException instead of the missing-id error.
            final RelativeLayout friendRowLayout = (RelativeLayout)view;

            id = R.id.new_friends_search_row;
            final LinearLayout newFriendsSearchRow = ViewBindings.findChildViewById(view, id);
            if (newFriendsSearchRow == null) {
                break missingId;
            }

            id = R.id.not_found;
            final TextView notFound = ViewBindings.findChildViewById(view, id);
            if (notFound == null) {
                break missingId;
            }

            id = R.id.pcl;
            final ConstraintLayout pcl = ViewBindings.findChildViewById(view, id);
            if (pcl == null) {
                break missingId;
            }

            id = R.id.progressBar3;
            final ProgressBar progressBar3 = ViewBindings.findChildViewById(view, id);
            if (progressBar3 == null) {
                break missingId;
            }

            id = R.id.search;
            final SearchView search = ViewBindings.findChildViewById(view, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.tv_profileId;
            final TextView tvProfileId = ViewBindings.findChildViewById(view, id);
            if (tvProfileId == null) {
                break missingId;
            }

            id = R.id.userid_layout;
            final LinearLayout useridLayout = ViewBindings.findChildViewById(view, id);
            if (useridLayout == null) {
                break missingId;
            }

            id = R.id.username;
            final TextView username = ViewBindings.findChildViewById(view, id);
            if (username == null) {
                break missingId;
            }

            id = R.id.username_layout;
            final LinearLayout usernameLayout = ViewBindings.findChildViewById(view, id);
            if (usernameLayout == null) {
                break missingId;
            }

            id = R.id.view;
            // Named viewById so it does not shadow the parameter view, which the later lookup and
            // the root cast still need.
            final View viewById = ViewBindings.findChildViewById(view, id);
            if (viewById == null) {
                break missingId;
            }

            id = R.id.view2;
            final View view2 = ViewBindings.findChildViewById(view, id);
            if (view2 == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. Arguments must follow the
            // constructor's parameter order, because several neighbouring parameters share a type
            // and a swap would still compile.
            return new ActivityAddFriendByIdBinding(
                (RelativeLayout) view,
                addFriendConstraintLayout,
                back,
                friendRowLayout,
                newFriendsSearchRow,
                notFound,
                pcl,
                progressBar3,
                search,
                tvProfileId,
                useridLayout,
                username,
                usernameLayout,
                viewById,
                view2
            );
        }
        // For example, if R.id.pcl is absent, id still equals R.id.pcl here. getResourceName then
        // gives a name of the form package:id/pcl for the message.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
