/*
 * Inflates or wraps the popup_gifts layout and holds typed references to its seven required child
 * views under a CoordinatorLayout root. Both inflate overloads funnel into bind, which looks up
 * each child by id and either builds the binding or throws naming the first id it could not find.
 * The fields are final and set once in the private constructor, so a binding keeps pointing at the
 * view tree it was bound to.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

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

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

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

  @NonNull
  public final View outSide;

  @NonNull
  public final TextView purchaseCoins;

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
    return rootView;
  }

  @NonNull
  public static PopupGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is inflated without layout params from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the inflated root; the parent still supplies layout params, and
    // the root is added by hand below.
    View root = inflater.inflate(R.layout.popup_gifts, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGiftsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.coinsCountTv;
      // Searches only among rootView's descendants; the seven lookups run in field order, so if
      // both coinsLayout and giftsRcv are absent the exception names coinsLayout.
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

      // The cast requires the layout root to be a CoordinatorLayout; any other root raises
      // ClassCastException here rather than the missing-view exception.
      return new PopupGiftsBinding((CoordinatorLayout) rootView, coinsCountTv, coinsLayout,
          giftsCard, giftsRcv, goBack, outSide, purchaseCoins);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
