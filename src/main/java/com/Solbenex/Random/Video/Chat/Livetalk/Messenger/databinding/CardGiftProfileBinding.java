/*
 * Binds the card_gift_profile layout, whose ConstraintLayout root contains a CardView, a Lottie
 * animation, a gem-count text, a circular image and an inner ConstraintLayout. Unlike the two
 * other gift holders, friendRowLayout here is a CardView child found by id, not the root itself.
 * Either inflate overload inflates the layout and passes its root to bind. bind resolves all five
 * children in order and throws a NullPointerException naming the first one absent. Only after all
 * five are found is the root cast to ConstraintLayout and the holder built.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CardGiftProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView friendRowLayout;

  @NonNull
  public final LottieAnimationView gifGift;

  @NonNull
  public final TextView giftGems;

  @NonNull
  public final CircleImageView imageGift;

  @NonNull
  public final ConstraintLayout layoutImage;

  /**
   * Private, so a holder exists only once bind has found all five children, keeping every public
   * field non-null.
   */
  private CardGiftProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView friendRowLayout, @NonNull LottieAnimationView gifGift,
      @NonNull TextView giftGems, @NonNull CircleImageView imageGift,
      @NonNull ConstraintLayout layoutImage) {
    this.rootView = rootView;
    this.friendRowLayout = friendRowLayout;
    this.gifGift = gifGift;
    this.giftGems = giftGems;
    this.imageGift = imageGift;
    this.layoutImage = layoutImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGiftProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGiftProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the returned view is the ConstraintLayout root that
    // bind casts, not the parent.
    View root = inflater.inflate(R.layout.card_gift_profile, parent, false);
    // Passing true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGiftProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.friend_row_layout;
      // Lookups go in field order and stop at the first gap: if friendRowLayout and imageGift are
      // both absent, the exception names friendRowLayout.
      CardView friendRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendRowLayout == null) {
        break missingId;
      }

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
      CircleImageView imageGift = ViewBindings.findChildViewById(rootView, id);
      if (imageGift == null) {
        break missingId;
      }

      id = R.id.layout_image;
      ConstraintLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      // The root cast is deferred to here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all five children were found.
      return new CardGiftProfileBinding((ConstraintLayout) rootView, friendRowLayout, gifGift,
          giftGems, imageGift, layoutImage);
    }
    // Reached only through a break; id still holds the failed lookup's resource id, which
    // getResourceName turns into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
