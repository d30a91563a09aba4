/*
 * Holds typed references to the views of the card_gems_history layout so callers can reach them
 * without repeated id lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up each required child by id, in a fixed order. It throws a
 * NullPointerException naming the first absent view, and otherwise builds the holder. The root
 * RelativeLayout doubles as friendRowLayout, so getRoot and that field return the same object.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CardGemsHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View cardSeparator1;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView debit;

  @NonNull
  public final TextView description;

  /**
   * Not found by id: bind fills it by casting the root itself, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final TextView gems;

  @NonNull
  public final CircleImageView imageView;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances come only from bind after every required view was found, which keeps
   * each public field non-null.
   */
  private CardGemsHistoryBinding(@NonNull RelativeLayout rootView, @NonNull View cardSeparator1,
      @NonNull TextView category, @NonNull TextView debit, @NonNull TextView description,
      @NonNull RelativeLayout friendRowLayout, @NonNull TextView gems,
      @NonNull CircleImageView imageView, @NonNull TextView time) {
    this.rootView = rootView;
    this.cardSeparator1 = cardSeparator1;
    this.category = category;
    this.debit = debit;
    this.description = description;
    this.friendRowLayout = friendRowLayout;
    this.gems = gems;
    this.imageView = imageView;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGemsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGemsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent only supplies layout params and the
    // returned view is the inflated root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.card_gems_history, parent, false);
    // Passing true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGemsHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.card_separator1;
      // Lookups run in field order, so when several views are absent the earliest one is reported:
      // with debit and time both missing, the message names debit.
      View cardSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (cardSeparator1 == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.debit;
      TextView debit = ViewBindings.findChildViewById(rootView, id);
      if (debit == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; because it follows
      // the first four lookups, a missing category is still reported first.
      RelativeLayout friendRowLayout = (RelativeLayout) rootView;

      id = R.id.gems;
      TextView gems = ViewBindings.findChildViewById(rootView, id);
      if (gems == null) {
        break missingId;
      }

      id = R.id.imageView;
      CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new CardGemsHistoryBinding((RelativeLayout) rootView, cardSeparator1, category, debit,
          description, friendRowLayout, gems, imageView, time);
    }
    // Reached only through a break; id still holds the failed lookup's resource id, which
    // getResourceName turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
