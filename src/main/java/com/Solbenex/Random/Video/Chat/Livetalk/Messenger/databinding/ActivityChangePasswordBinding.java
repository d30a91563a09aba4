/*
 * Holds typed references to the views of the change-password screen so callers can reach them
 * without repeated id lookups. A caller either calls inflate, which builds the layout and hands
 * its root to bind, or calls bind directly on a view already inflated from this layout. bind
 * resolves each required child by id and throws as soon as one is absent, so any binding it
 * returns has every field filled in. The root RelativeLayout also serves as friendRowLayout.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView change;

  @NonNull
  public final EditText confirmNewPassword;

  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final TextView textChange;

  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView, @NonNull TextView back,
      @NonNull TextView change, @NonNull EditText confirmNewPassword,
      @NonNull RelativeLayout friendRowLayout, @NonNull EditText newPassword,
      @NonNull EditText oldPassword, @NonNull TextView textChange) {
    this.rootView = rootView;
    this.back = back;
    this.change = change;
    this.confirmNewPassword = confirmNewPassword;
    this.friendRowLayout = friendRowLayout;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.textChange = textChange;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; attaching is done here by hand
   * when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent instead of the layout's own root,
    // which bind must receive in order to cast it.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that was not
    // found: if R.id.change is absent, control skips past all later lookups straight to the
    // exception built from that id.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.confirm_new_password;
      EditText confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      // The root is itself friendRowLayout, so it is cast rather than looked up and id is left
      // unchanged; a root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout friendRowLayout = (RelativeLayout) rootView;

      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.old_password;
      EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.text_change;
      TextView textChange = ViewBindings.findChildViewById(rootView, id);
      if (textChange == null) {
        break missingId;
      }

      return new ActivityChangePasswordBinding((RelativeLayout) rootView, back, change,
          confirmNewPassword, friendRowLayout, newPassword, oldPassword, textChange);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message reads
    // as a layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
