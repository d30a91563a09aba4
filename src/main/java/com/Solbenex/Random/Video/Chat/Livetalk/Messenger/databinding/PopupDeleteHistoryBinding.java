/*
 * Holds typed references to the popup_delete_history layout: a CardView root over one relative
 * layout and three text views. Both inflate overloads build the tree and hand it to bind, which
 * fetches each child by id in field order. It returns a binding only when all four exist;
 * otherwise it throws with the resource name of the first absent id.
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

public final class PopupDeleteHistoryBinding implements ViewBinding {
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
   * Private and reached only from bind, so every field is known non-null once an instance exists.
   */
  private PopupDeleteHistoryBinding(@NonNull CardView rootView,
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
  public static PopupDeleteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. Any attach happens before bind, so a bind
   * failure leaves the root already inside parent.
   */
  @NonNull
  public static PopupDeleteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_delete_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDeleteHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Exiting through a break keeps the last assigned id, which is exactly the view that was not
    // found.
    missingId: {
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

      // All four lookups succeeded; the cast throws ClassCastException if the inflated root is not
      // a CardView.
      return new PopupDeleteHistoryBinding((CardView) rootView, layoutHarrasment, no, tvDelete,
          yes);
    }
    // Example: if layout_harrasment is absent, the block exits on the very first lookup, so no
    // later child is checked and the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
