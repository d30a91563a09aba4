/*
 * Binds the card_gem_marketplace layout, a RelativeLayout root holding three nested
 * RelativeLayouts, two ImageViews and nine TextViews, to typed public fields. The inflate
 * overloads build the tree and pass it to bind. bind resolves fourteen children by id, one after
 * another, and takes the root itself as the fifteenth. On the first child it cannot find, bind
 * throws a NullPointerException naming that id. Otherwise it hands every view to the private
 * constructor, so callers never see a partly filled binding.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class CardGemMarketplaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adCost;

  @NonNull
  public final TextView adCount;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final TextView adTag;

  @NonNull
  public final RelativeLayout coinLayout;

  @NonNull
  public final TextView discountGems;

  @NonNull
  public final TextView discountPrice;

  /**
   * Not a child: bind assigns the root itself here, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final TextView gemsCost;

  @NonNull
  public final TextView gemsCount;

  @NonNull
  public final ImageView gemsImage;

  @NonNull
  public final RelativeLayout layoutGems;

  @NonNull
  public final TextView offerTag;

  @NonNull
  public final TextView timer;

  /**
   * Private, and called only from bind once all fourteen lookups returned non-null, so every field
   * holds a view.
   */
  private CardGemMarketplaceBinding(@NonNull RelativeLayout rootView, @NonNull TextView adCost,
      @NonNull TextView adCount, @NonNull ImageView adImage, @NonNull RelativeLayout adLayout,
      @NonNull TextView adTag, @NonNull RelativeLayout coinLayout, @NonNull TextView discountGems,
      @NonNull TextView discountPrice, @NonNull RelativeLayout friendRowLayout,
      @NonNull TextView gemsCost, @NonNull TextView gemsCount, @NonNull ImageView gemsImage,
      @NonNull RelativeLayout layoutGems, @NonNull TextView offerTag, @NonNull TextView timer) {
    this.rootView = rootView;
    this.adCost = adCost;
    this.adCount = adCount;
    this.adImage = adImage;
    this.adLayout = adLayout;
    this.adTag = adTag;
    this.coinLayout = coinLayout;
    this.discountGems = discountGems;
    this.discountPrice = discountPrice;
    this.friendRowLayout = friendRowLayout;
    this.gemsCost = gemsCost;
    this.gemsCount = gemsCount;
    this.gemsImage = gemsImage;
    this.layoutGems = layoutGems;
    this.offerTag = offerTag;
    this.timer = timer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGemMarketplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's own layout attributes have nothing to resolve against
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGemMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_gem_marketplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGemMarketplaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so on a break it still holds the id that was missing.
    // Lookups run ad_cost through timer in field order. For example, a layout missing both ad_tag
    // and timer reports ad_tag, the fifth lookup, because the block is left there. The generic
    // lookup is assigned to a typed local, so a view with the right id but the wrong class, such
    // as an ad_cost that is not a TextView, throws ClassCastException at that assignment.
    missingId: {
      id = R.id.ad_cost;
      TextView adCost = ViewBindings.findChildViewById(rootView, id);
      if (adCost == null) {
        break missingId;
      }

      id = R.id.ad_count;
      TextView adCount = ViewBindings.findChildViewById(rootView, id);
      if (adCount == null) {
        break missingId;
      }

      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_tag;
      TextView adTag = ViewBindings.findChildViewById(rootView, id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.coin_layout;
      RelativeLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinLayout == null) {
        break missingId;
      }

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

      // The root is taken as-is; no id is set, so it can never be reported missing. The cast runs
      // only after the first eight lookups succeed. A root that is not a RelativeLayout therefore
      // gets the missing-view error if any of those eight is absent, and ClassCastException
      // otherwise.
      RelativeLayout friendRowLayout = (RelativeLayout) rootView;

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

      id = R.id.gems_image;
      ImageView gemsImage = ViewBindings.findChildViewById(rootView, id);
      if (gemsImage == null) {
        break missingId;
      }

      id = R.id.layout_gems;
      RelativeLayout layoutGems = ViewBindings.findChildViewById(rootView, id);
      if (layoutGems == null) {
        break missingId;
      }

      id = R.id.offer_tag;
      TextView offerTag = ViewBindings.findChildViewById(rootView, id);
      if (offerTag == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Same root object as friendRowLayout, cast again for the rootView field.
      return new CardGemMarketplaceBinding((RelativeLayout) rootView, adCost, adCount, adImage,
          adLayout, adTag, coinLayout, discountGems, discountPrice, friendRowLayout, gemsCost,
          gemsCount, gemsImage, layoutGems, offerTag, timer);
    }
    // Reached only by a break. getResourceName renders id as package:id/entry, so the message
    // names the layout id directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
