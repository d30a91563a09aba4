/*
 * Binds the card_gift_new layout to the same five views, types and ids that CardGiftBinding uses
 * for card_gift, so code written against one holder's fields works with the other. inflate
 * inflates the layout and hands the root to bind. bind casts the root to RelativeLayout for
 * friendRowLayout and then looks up the gift animation, gem text, image and image container in
 * that order. The first missing child ends binding with a NullPointerException carrying its
 * resource name.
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
import com.airbnb.lottie.LottieAnimationView;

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

  /**
   * Private, so a holder is created only by bind with all four looked-up children present.
   */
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
    // Inflates with no parent; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGiftNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout's own root, which bind casts; the
    // optional attach is done by hand below.
    View root = inflater.inflate(R.layout.card_gift_new, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGiftNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a wrong root type throws ClassCastException before any
      // child is checked.
      RelativeLayout friendRowLayout = (RelativeLayout) rootView;

      id = R.id.gif_gift;
      // Only the first absent child is reported: with gifGift missing, the later three views are
      // never looked up.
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
    // Runs only after a break; id holds the resource id of the failed lookup, turned into its name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
