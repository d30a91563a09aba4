/*
 * Binds the card_gems_new layout, whose root is a CardView, to eighteen typed child references
 * covering gem counts, prices, a timer and several nested containers. Both inflate overloads
 * inflate the layout and pass its root to bind. bind resolves each child by id in field order and
 * builds the holder only when all eighteen are present. A missing child stops binding with a
 * NullPointerException naming its resource. A root that is not a CardView fails with
 * ClassCastException, but only after every lookup has succeeded.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class CardGemsNewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView discountGems;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final TextView expireInText;

  @NonNull
  public final TextView ftoTv;

  @NonNull
  public final TextView gemsCost;

  @NonNull
  public final TextView gemsCount;

  /**
   * A CardView found by id among the root's children, so it is a separate object from the root
   * even though both share the type.
   */
  @NonNull
  public final CardView icAddGems;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlArrow;

  @NonNull
  public final RelativeLayout rlBottom;

  /**
   * The only ConstraintLayout among the children; the field, the constructor parameter and bind's
   * local all use this type, and the layout element must match it or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rlOffer;

  @NonNull
  public final RelativeLayout rlOfferDetails;

  @NonNull
  public final RelativeLayout rlText;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout rlTopDiscount;

  @NonNull
  public final RelativeLayout rlTopLimited;

  @NonNull
  public final TextView timer;

  /**
   * The only LinearLayout child, looked up last in bind.
   */
  @NonNull
  public final LinearLayout timerLayout;

  /**
   * Private, so a holder exists only after bind has found all eighteen views; this is what keeps
   * every public field non-null.
   */
  private CardGemsNewBinding(@NonNull CardView rootView, @NonNull TextView discountGems,
      @NonNull TextView discountPrice, @NonNull TextView expireInText, @NonNull TextView ftoTv,
      @NonNull TextView gemsCost, @NonNull TextView gemsCount, @NonNull CardView icAddGems,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rlArrow,
      @NonNull RelativeLayout rlBottom, @NonNull ConstraintLayout rlOffer,
      @NonNull RelativeLayout rlOfferDetails, @NonNull RelativeLayout rlText,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout rlTopDiscount,
      @NonNull RelativeLayout rlTopLimited, @NonNull TextView timer,
      @NonNull LinearLayout timerLayout) {
    this.rootView = rootView;
    this.discountGems = discountGems;
    this.discountPrice = discountPrice;
    this.expireInText = expireInText;
    this.ftoTv = ftoTv;
    this.gemsCost = gemsCost;
    this.gemsCount = gemsCount;
    this.icAddGems = icAddGems;
    this.relativeLayout = relativeLayout;
    this.rlArrow = rlArrow;
    this.rlBottom = rlBottom;
    this.rlOffer = rlOffer;
    this.rlOfferDetails = rlOfferDetails;
    this.rlText = rlText;
    this.rlTop = rlTop;
    this.rlTopDiscount = rlTopDiscount;
    this.rlTopLimited = rlTopLimited;
    this.timer = timer;
    this.timerLayout = timerLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGemsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must add getRoot() to a container and cannot rely on
    // parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGemsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the CardView root rather
    // than the parent, which bind needs for its cast; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.card_gems_new, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGemsNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.discount_gems;
      // Lookups follow field order, and only the first failure is reported: if gemsCost and timer
      // are both absent, the exception names gemsCost and timer is never checked.
      TextView discountGems = ViewBindings.findChildViewById(rootView, id);
      if (discountGems == null) {
        break missingId;
      }

      id = R.id.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.expireInText;
      TextView expireInText = ViewBindings.findChildViewById(rootView, id);
      if (expireInText == null) {
        break missingId;
      }

      id = R.id.fto_tv;
      TextView ftoTv = ViewBindings.findChildViewById(rootView, id);
      if (ftoTv == null) {
        break missingId;
      }

      id = R.id.gems_cost;
      TextView gemsCost = ViewBindings.findChildViewById(rootView, id);
      if (gemsCost == null) {
        break missingId;
      }

      id = R.id.gems_count;
      TextView gemsCount = ViewBindings.findChildViewById(rootView, id);
      if (gemsCount == null) {
        break missingId;
      }

      id = R.id.ic_add_gems;
      CardView icAddGems = ViewBindings.findChildViewById(rootView, id);
      if (icAddGems == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rl_arrow;
      RelativeLayout rlArrow = ViewBindings.findChildViewById(rootView, id);
      if (rlArrow == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_offer;
      // findChildViewById returns the found view as the declared type, so a view with this id that
      // is not a ConstraintLayout fails here with ClassCastException rather than the missing-id
      // exception.
      ConstraintLayout rlOffer = ViewBindings.findChildViewById(rootView, id);
      if (rlOffer == null) {
        break missingId;
      }

      id = R.id.rl_offer_details;
      RelativeLayout rlOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlOfferDetails == null) {
        break missingId;
      }

      id = R.id.rl_text;
      RelativeLayout rlText = ViewBindings.findChildViewById(rootView, id);
      if (rlText == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_top_discount;
      RelativeLayout rlTopDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rlTopDiscount == null) {
        break missingId;
      }

      id = R.id.rl_top_limited;
      RelativeLayout rlTopLimited = ViewBindings.findChildViewById(rootView, id);
      if (rlTopLimited == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerLayout;
      LinearLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all eighteen lookups, so a wrong root type surfaces
      // after the children check out.
      return new CardGemsNewBinding((CardView) rootView, discountGems, discountPrice, expireInText,
          ftoTv, gemsCost, gemsCount, icAddGems, relativeLayout, rlArrow, rlBottom, rlOffer,
          rlOfferDetails, rlText, rlTop, rlTopDiscount, rlTopLimited, timer, timerLayout);
    }
    // Runs only after a break, with id still set to the lookup that failed; getResourceName
    // converts it to the resource name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
