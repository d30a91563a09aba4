/*
 * Holds typed references to the popup_email layout: a CardView root over an EditText and a
 * TextView. inflate builds the tree and bind fetches both children by id. It returns the binding
 * only when both exist, and otherwise throws a NullPointerException carrying the missing id's
 * resource name.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class PopupEmailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView update;

  /**
   * Only bind calls this, with both children already checked non-null.
   */
  private PopupEmailBinding(@NonNull CardView rootView, @NonNull EditText email,
      @NonNull TextView update) {
    this.rootView = rootView;
    this.email = email;
    this.update = update;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; attaching, if requested, happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The id variable tracks the current lookup, so a break hands the failed id to the throw after
    // the block.
    missingId: {
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      return new PopupEmailBinding((CardView) rootView, email, update);
    }
    // Example: if email exists but update does not, id was last set to R.id.update, so the message
    // names update rather than email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
