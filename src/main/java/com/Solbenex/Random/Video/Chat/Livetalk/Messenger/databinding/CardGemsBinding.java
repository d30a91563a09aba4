/*
 * Binds the card_gems layout, a CardView root holding eight RelativeLayouts, one LinearLayout and
 * six TextViews, to typed public fields. The inflate overloads create the tree and send it to
 * bind. bind resolves all fifteen children by id in a fixed order. It either passes them to the
 * private constructor or throws a NullPointerException naming the first id it could not find.
 * Unlike the RelativeLayout cards, nothing here is the root exposed under a second name; the root
 * is reachable only through getRoot as a CardView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class CardGemsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView discountGems;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final TextView expireInText;

  @NonNull
  public final TextView gemsCost;

  @NonNull
  public final TextView gemsCount;

  @NonNull
  public final RelativeLayout rlArrow;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlOffer;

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

  @NonNull
  public final LinearLayout timerLayout;

  /**
   * Private and called only by bind after every lookup returned non-null, so no field of a built
   * binding is null.
   */
  private CardGemsBinding(@NonNull CardView rootView, @NonNull TextView discountGems,
      @NonNull TextView discountPrice, @NonNull TextView expireInText, @NonNull TextView gemsCost,
      @NonNull TextView gemsCount, @NonNull RelativeLayout rlArrow,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlOffer,
      @NonNull RelativeLayout rlOfferDetails, @NonNull RelativeLayout rlText,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout rlTopDiscount,
      @NonNull RelativeLayout rlTopLimited, @NonNull TextView timer,
      @NonNull LinearLayout timerLayout) {
    this.rootView = rootView;
    this.discountGems = discountGems;
    this.discountPrice = discountPrice;
    this.expireInText = expireInText;
    this.gemsCost = gemsCost;
    this.gemsCount = gemsCount;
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

  /**
   * Returns the CardView type rather than plain View, so callers can use card-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGemsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params until
    // the card is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. parent only lends layout params, and the explicit add below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_gems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGemsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup id is updated, so a null result breaks out with id naming that view. The
    // order runs discount_gems, discount_price, expireInText, gems_cost and onward to timerLayout.
    // For example, a layout without rl_offer and timer reports rl_offer, the eighth lookup. Each
    // result is assigned to a typed local, so a view found under the right id but of another class
    // throws ClassCastException there.
    missingId: {
      id = R.id.discount_gems;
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
      RelativeLayout rlOffer = ViewBindings.findChildViewById(rootView, id);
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

      // timerLayout is the only LinearLayout looked up; the other container fields are all
      // RelativeLayouts.
      id = R.id.timerLayout;
      LinearLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a CardView throws
      // ClassCastException only after all fifteen lookups succeed. If any lookup fails first, the
      // missing-view error is thrown instead.
      return new CardGemsBinding((CardView) rootView, discountGems, discountPrice, expireInText,
          gemsCost, gemsCount, rlArrow, rlBottom, rlOffer, rlOfferDetails, rlText, rlTop,
          rlTopDiscount, rlTopLimited, timer, timerLayout);
    }
    // Only reached via a break. The resource name gives the missing id in package:id/entry form
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
