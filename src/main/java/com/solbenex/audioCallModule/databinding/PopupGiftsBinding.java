/*
 * Holds typed references to the seven child views of the popup_gifts layout, whose root is a
 * CoordinatorLayout. inflate builds the layout and passes it to bind. bind looks the children up
 * in declaration order and returns a binding only when all are present; otherwise it throws,
 * naming the first missing ID.
 */
package com.solbenex.audioCallModule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbenex.audioCallModule.R;

public final class PopupGiftsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView coinsCountTv;

  @NonNull
  public final LinearLayout coinsLayout;

  @NonNull
  public final CardView giftsCard;

  @NonNull
  public final RecyclerView giftsRcv;

  @NonNull
  public final TextView goBack;

  /**
   * outSide is typed only as View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View outSide;

  @NonNull
  public final TextView purchaseCoins;

  /**
   * Private, so only bind constructs it, after confirming that every child exists.
   */
  private PopupGiftsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView coinsCountTv,
      @NonNull LinearLayout coinsLayout, @NonNull CardView giftsCard,
      @NonNull RecyclerView giftsRcv, @NonNull TextView goBack, @NonNull View outSide,
      @NonNull TextView purchaseCoins) {
    this.rootView = rootView;
    this.coinsCountTv = coinsCountTv;
    this.coinsLayout = coinsLayout;
    this.giftsCard = giftsCard;
    this.giftsRcv = giftsRcv;
    this.goBack = goBack;
    this.outSide = outSide;
    this.purchaseCoins = purchaseCoins;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that was passed to bind, typed as CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static PopupGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true the root is added to parent afterwards, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.popup_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGiftsBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so a break leaves id on the missing view. For
    // example, a layout lacking goBack passes the first four checks and reports goBack's resource
    // name.
    missingId: {
      id = R.id.coinsCountTv;
      TextView coinsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (coinsCountTv == null) {
        break missingId;
      }

      id = R.id.coinsLayout;
      LinearLayout coinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinsLayout == null) {
        break missingId;
      }

      id = R.id.giftsCard;
      CardView giftsCard = ViewBindings.findChildViewById(rootView, id);
      if (giftsCard == null) {
        break missingId;
      }

      id = R.id.giftsRcv;
      RecyclerView giftsRcv = ViewBindings.findChildViewById(rootView, id);
      if (giftsRcv == null) {
        break missingId;
      }

      id = R.id.goBack;
      TextView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.outSide;
      View outSide = ViewBindings.findChildViewById(rootView, id);
      if (outSide == null) {
        break missingId;
      }

      id = R.id.purchaseCoins;
      TextView purchaseCoins = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCoins == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException even though
      // all children were found.
      return new PopupGiftsBinding((CoordinatorLayout) rootView, coinsCountTv, coinsLayout,
          giftsCard, giftsRcv, goBack, outSide, purchaseCoins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
