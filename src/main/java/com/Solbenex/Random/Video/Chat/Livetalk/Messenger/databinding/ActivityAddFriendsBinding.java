/*
 * Binds the activity_add_friends layout to an unchangeable holder with a RelativeLayout root and
 * eight required children: five TextViews and three plain Views. The inflate overloads build the
 * view tree and pass its root to bind. bind resolves each id under that root in declaration order,
 * then either constructs the holder or throws, naming the first id it could not find.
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

/**
 * Contains the ViewBindings for layout activity_add_friends.
 */
public final class ActivityAddFriendsBinding implements ViewBinding {

    @NonNull
    public final TextView back;

    @NonNull
    public final TextView inviteApp;

    @NonNull
    public final TextView inviteId;

    @NonNull
    public final TextView inviteSms;

    @NonNull
    public final TextView more;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View view3;
  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private ActivityAddFriendsBinding(@NonNull RelativeLayout rootView, @NonNull TextView back,
      @NonNull TextView inviteApp, @NonNull TextView inviteId, @NonNull TextView inviteSms,
      @NonNull TextView more, @NonNull View view1, @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.back = back;
    this.inviteApp = inviteApp;
    this.inviteId = inviteId;
    this.inviteSms = inviteSms;
    this.more = more;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final RelativeLayout rootView;

  /**
     * Inflates the layout.
     *
     *       @param inflater The LayoutInflater.
     *       @return A newly created bound View.
     */
     @NonNull
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root has no container layout params until the
    // caller adds it somewhere.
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
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so inflate returns the layout root instead of parent, which is what
    // bind must receive. parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_add_friends, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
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
    public static ActivityAddFriendsBinding bind(@NonNull View view) {
        // Keeps the last id tried, so on a break it names the view that was not found.
        int id;
        // Any null lookup jumps past the constructor to the throw below. The order of the checks
        // decides which id is reported when more than one is missing.
        missingId: {
            id = R.id.back;
            final TextView back = ViewBindings.findChildViewById(view, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.invite_app;
            final TextView inviteApp = ViewBindings.findChildViewById(view, id);
            if (inviteApp == null) {
                break missingId;
            }

            id = R.id.invite_id;
            final TextView inviteId = ViewBindings.findChildViewById(view, id);
            if (inviteId == null) {
                break missingId;
            }

            id = R.id.invite_sms;
            final TextView inviteSms = ViewBindings.findChildViewById(view, id);
            if (inviteSms == null) {
                break missingId;
            }

            id = R.id.more;
            final TextView more = ViewBindings.findChildViewById(view, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.view1;
            final View view1 = ViewBindings.findChildViewById(view, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            final View view2 = ViewBindings.findChildViewById(view, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3;
            final View view3 = ViewBindings.findChildViewById(view, id);
            if (view3 == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; otherwise it throws
            // ClassCastException even though every child was found.
            return new ActivityAddFriendsBinding(
                (RelativeLayout) view,
                back,
                inviteApp,
                inviteId,
                inviteSms,
                more,
                view1,
                view2,
                view3
            );
        }
        // For example, if invite_sms is missing, id equals R.id.invite_sms here, and the exception
        // text ends with that resource's full name.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
