/*
 * Inflates or wraps the popup_purchase_gems layout, whose root is a CardView, and holds references
 * to a nested card_coin CardView and to the close, coins, purchase and tv_purchased TextViews.
 * inflate feeds the new root into bind, which looks up those five ids in order and either builds
 * the binding or throws naming the first one it cannot find.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class PopupPurchaseGemsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A second CardView inside the root, distinct from rootView even though both have the same type.
   */
  @NonNull
  public final CardView cardCoin;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView purchase;

  @NonNull
  public final TextView tvPurchased;

  /**
   * Only bind calls this, once every child is confirmed non-null.
   */
  private PopupPurchaseGemsBinding(@NonNull CardView rootView, @NonNull CardView cardCoin,
      @NonNull TextView close, @NonNull TextView coins, @NonNull TextView purchase,
      @NonNull TextView tvPurchased) {
    this.rootView = rootView;
    this.cardCoin = cardCoin;
    this.close = close;
    this.coins = coins;
    this.purchase = purchase;
    this.tvPurchased = tvPurchased;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPurchaseGemsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPurchaseGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so that inflate returns the root rather than the
    // parent.
    View root = inflater.inflate(R.layout.popup_purchase_gems, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPurchaseGemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_coin;
      // card_coin is searched among the root's descendants, so the root CardView itself never
      // satisfies this lookup.
      CardView cardCoin = ViewBindings.findChildViewById(rootView, id);
      if (cardCoin == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.purchase;
      TextView purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      id = R.id.tv_purchased;
      TextView tvPurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchased == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a CardView.
      return new PopupPurchaseGemsBinding((CardView) rootView, cardCoin, close, coins, purchase,
          tvPurchased);
    }
    // Turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
