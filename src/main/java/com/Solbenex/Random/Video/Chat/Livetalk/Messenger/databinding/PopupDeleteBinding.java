/*
 * Holds typed references to the popup_delete layout: a CardView root over one relative layout and
 * three text views. inflate builds the tree and passes it to bind, which looks up the four
 * children by id in a fixed order. It either builds the binding or throws a NullPointerException
 * naming the first missing id.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class PopupDeleteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout layoutHarrasment;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView yes;

  /**
   * Only bind calls this, after each argument has been checked non-null.
   */
  private PopupDeleteBinding(@NonNull CardView rootView, @NonNull RelativeLayout layoutHarrasment,
      @NonNull TextView no, @NonNull TextView tvDelete, @NonNull TextView yes) {
    this.rootView = rootView;
    this.layoutHarrasment = layoutHarrasment;
    this.no = no;
    this.tvDelete = tvDelete;
    this.yes = yes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; the root is attached below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.popup_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDeleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id holding the failed lookup's id; only the return inside the block avoids
    // the throw.
    missingId: {
      id = R.id.layout_harrasment;
      // The generic lookup casts to RelativeLayout, so another view class under this id throws
      // ClassCastException instead of returning null.
      RelativeLayout layoutHarrasment = ViewBindings.findChildViewById(rootView, id);
      if (layoutHarrasment == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new PopupDeleteBinding((CardView) rootView, layoutHarrasment, no, tvDelete, yes);
    }
    // Example: if yes is the only missing view, three lookups pass and id is R.id.yes, so the
    // message ends with a resource name such as package:id/yes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
