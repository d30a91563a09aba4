/*
 * Inflates or wraps the popup_logout layout with a CardView root and exposes its four required
 * children: the layout_harrasment RelativeLayout and the no, tv_delete and yes TextViews. inflate
 * always routes through bind, which checks the children in that order and throws naming the first
 * absent id, so a returned binding has every field set.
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

public final class PopupLogoutBinding implements ViewBinding {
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
   * Private, so the only way in is bind, which has already rejected any null child.
   */
  private PopupLogoutBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout layoutHarrasment, @NonNull TextView no, @NonNull TextView tvDelete,
      @NonNull TextView yes) {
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
  public static PopupLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, leaving the inflated root detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false keeps parent-derived layout params while still returning the
    // root itself, so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.popup_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLogoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order; if both no and yes are missing, the exception names no.
      id = R.id.layout_harrasment;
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

      // A root that is not a CardView ends here with ClassCastException.
      return new PopupLogoutBinding((CardView) rootView, layoutHarrasment, no, tvDelete, yes);
    }
    // Resolves the failing id to its "package:type/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
