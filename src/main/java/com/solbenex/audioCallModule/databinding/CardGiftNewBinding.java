/*
 * Holds typed references to the views of the card_gift_new layout so callers skip ID lookups.
 * inflate builds the layout and passes it to bind. bind finds each required child in a fixed order
 * and either returns a binding or throws, naming the first ID it could not find.
 */
package com.solbenex.audioCallModule.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.solbenex.audioCallModule.R;

public final class CardGiftNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final LottieAnimationView gifGift;

  @NonNull
  public final TextView giftGems;

  @NonNull
  public final ImageView imageGift;

  @NonNull
  public final RelativeLayout layoutImage;

  private CardGiftNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout friendRowLayout, @NonNull LottieAnimationView gifGift,
      @NonNull TextView giftGems, @NonNull ImageView imageGift,
      @NonNull RelativeLayout layoutImage) {
    this.rootView = rootView;
    this.friendRowLayout = friendRowLayout;
    this.gifGift = gifGift;
    this.giftGems = giftGems;
    this.imageGift = imageGift;
    this.layoutImage = layoutImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGiftNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGiftNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the root is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_gift_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGiftNewBinding bind(@NonNull View rootView) {
    // friendRowLayout is the root itself, cast, rather than a looked-up child; a root of another
    // type throws ClassCastException here.
    RelativeLayout friendRowLayout = (RelativeLayout) rootView;

    int id;
    // Each step stores its ID in id before the lookup, so a break out of this labeled block leaves
    // id on the view that was missing. For example, a card without gift_gems ends with id equal to
    // R.id.gift_gems, and the lines after the block put that resource name into the exception.
    missingId: {
      id = R.id.gif_gift;
      LottieAnimationView gifGift = ViewBindings.findChildViewById(rootView, id);
      if (gifGift == null) {
        break missingId;
      }

      id = R.id.gift_gems;
      TextView giftGems = ViewBindings.findChildViewById(rootView, id);
      if (giftGems == null) {
        break missingId;
      }

      id = R.id.image_gift;
      ImageView imageGift = ViewBindings.findChildViewById(rootView, id);
      if (imageGift == null) {
        break missingId;
      }

      id = R.id.layout_image;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      return new CardGiftNewBinding((RelativeLayout) rootView, friendRowLayout, gifGift, giftGems,
          imageGift, layoutImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
