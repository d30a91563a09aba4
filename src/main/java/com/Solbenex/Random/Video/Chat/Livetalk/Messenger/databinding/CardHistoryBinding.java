/*
 * Wraps one inflated card_history layout, whose root is a CardView, and holds typed references to
 * sixteen of its child views so callers can reach them without repeated lookups. Instances come
 * only from bind: callers either pass it an existing view, or call inflate, which inflates the
 * layout and then binds it. bind resolves every required id in a fixed order and throws on the
 * first one it cannot find, so a constructed binding always has all fields set. All references are
 * final and fixed at construction.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class CardHistoryBinding implements ViewBinding {
  /**
   * Kept private and typed as CardView; getRoot exposes it with that narrower type, which the
   * ViewBinding interface allows as a covariant return.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addFriend;

  /**
   * Declared as plain View, so whatever widget type the layout uses for card_separator1 is
   * accepted without a cast.
   */
  @NonNull
  public final View cardSeparator1;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView flagImageId;

  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final RelativeLayout layoutInfo;

  @NonNull
  public final TextView loveCount;

  @NonNull
  public final LinearLayout loveCountLayout;

  @NonNull
  public final TextView matchDate;

  @NonNull
  public final TextView matchTime;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView profileimage;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView sendMessage;

  /**
   * Private, so only bind can create instances, and only after every view has been checked for
   * null.
   */
  private CardHistoryBinding(@NonNull CardView rootView, @NonNull TextView addFriend,
      @NonNull View cardSeparator1, @NonNull TextView country, @NonNull TextView delete,
      @NonNull ImageView flagImageId, @NonNull RelativeLayout friendRowLayout,
      @NonNull RelativeLayout layoutImage, @NonNull RelativeLayout layoutInfo,
      @NonNull TextView loveCount, @NonNull LinearLayout loveCountLayout,
      @NonNull TextView matchDate, @NonNull TextView matchTime, @NonNull TextView name,
      @NonNull ImageView profileimage, @NonNull TextView report, @NonNull TextView sendMessage) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.cardSeparator1 = cardSeparator1;
    this.country = country;
    this.delete = delete;
    this.flagImageId = flagImageId;
    this.friendRowLayout = friendRowLayout;
    this.layoutImage = layoutImage;
    this.layoutInfo = layoutInfo;
    this.loveCount = loveCount;
    this.loveCountLayout = loveCountLayout;
    this.matchDate = matchDate;
    this.matchTime = matchTime;
    this.name = name;
    this.profileimage = profileimage;
    this.report = report;
    this.sendMessage = sendMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes get no parent to
   * turn them into layout parameters.
   */
  @NonNull
  public static CardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the inflater returns the
    // card's own root rather than the parent. Passing parent still lets it build matching layout
    // parameters. The addView call below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends any failed lookup straight to the error path below. id is assigned
    // before each lookup, so after a break it still holds the missing id. Example: if add_friend
    // and card_separator1 are found but country is not, the break leaves id equal to R.id.country
    // and no later ids are tried.
    missingId: {
      id = R.id.add_friend;
      // findChildViewById searches beneath the root; a null result means the layout has no view
      // with this id.
      TextView addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.card_separator1;
      View cardSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (cardSeparator1 == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.flagImageId;
      ImageView flagImageId = ViewBindings.findChildViewById(rootView, id);
      if (flagImageId == null) {
        break missingId;
      }

      id = R.id.friend_row_layout;
      RelativeLayout friendRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendRowLayout == null) {
        break missingId;
      }

      id = R.id.layout_image;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_info;
      RelativeLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.love_count;
      TextView loveCount = ViewBindings.findChildViewById(rootView, id);
      if (loveCount == null) {
        break missingId;
      }

      id = R.id.loveCountLayout;
      LinearLayout loveCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (loveCountLayout == null) {
        break missingId;
      }

      id = R.id.match_date;
      TextView matchDate = ViewBindings.findChildViewById(rootView, id);
      if (matchDate == null) {
        break missingId;
      }

      id = R.id.match_time;
      TextView matchTime = ViewBindings.findChildViewById(rootView, id);
      if (matchTime == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profileimage;
      ImageView profileimage = ViewBindings.findChildViewById(rootView, id);
      if (profileimage == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.send_message;
      TextView sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; a root of another type fails here with
      // ClassCastException, but only after all sixteen lookups have succeeded.
      return new CardHistoryBinding((CardView) rootView, addFriend, cardSeparator1, country,
          delete, flagImageId, friendRowLayout, layoutImage, layoutInfo, loveCount, loveCountLayout,
          matchDate, matchTime, name, profileimage, report, sendMessage);
    }
    // Reached only via a break. getResourceName turns the numeric id into its resource name so the
    // message names the missing view, and the NullPointerException keeps callers from ever holding
    // a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
