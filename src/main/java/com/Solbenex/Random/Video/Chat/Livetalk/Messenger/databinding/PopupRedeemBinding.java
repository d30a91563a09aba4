/*
 * Inflates or wraps the popup_redeem layout: a CardView root holding a nested card_coin CardView
 * and the close and tv_coins TextViews. inflate hands the root to bind, which resolves the three
 * ids in order and either constructs the binding or throws with the first missing id's resource
 * name.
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

public final class PopupRedeemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardCoin;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView tvCoins;

  /**
   * Reached only from bind, after all three lookups return non-null views.
   */
  private PopupRedeemBinding(@NonNull CardView rootView, @NonNull CardView cardCoin,
      @NonNull TextView close, @NonNull TextView tvCoins) {
    this.rootView = rootView;
    this.cardCoin = cardCoin;
    this.close = close;
    this.tvCoins = tvCoins;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, while the parent, if given, still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.popup_redeem, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRedeemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_coin;
      CardView cardCoin = ViewBindings.findChildViewById(rootView, id);
      if (cardCoin == null) {
        break missingId;
      }

      // If card_coin is present but close is not, the exception names close.
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new PopupRedeemBinding((CardView) rootView, cardCoin, close, tvCoins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
