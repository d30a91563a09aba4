/*
 * Holds typed references to the popup_gender layout: a CardView root with twenty-one children,
 * among them three radio buttons, three linear layouts and several text, image and plain views.
 * Both inflate overloads build the tree from that layout and hand it to bind. bind looks up each
 * child by id in field order; the first absent one stops the lookups and is reported by resource
 * name in a NullPointerException. Otherwise all of them reach the private constructor, so an
 * instance always has every field non-null and getRoot returns the CardView that bind received.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class PopupGenderBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot; it is never looked up by id, so it is not among
   * the twenty-one children.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView femaleGems;

  @NonNull
  public final TextView femaleGemsAudio;

  @NonNull
  public final ImageView giftAudioIv;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final LinearLayout layoutBoth;

  @NonNull
  public final LinearLayout layoutFemale;

  @NonNull
  public final LinearLayout layoutMale;

  @NonNull
  public final TextView maleGems;

  @NonNull
  public final TextView maleGemsAudio;

  @NonNull
  public final TextView okGender;

  @NonNull
  public final TextView preferences;

  @NonNull
  public final RadioButton radioBoth;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final TextView textBoth;

  @NonNull
  public final TextView textFemale;

  @NonNull
  public final TextView textMale;

  /**
   * Typed as plain View, like view2, so any view class under this id satisfies bind without a cast
   * failure.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Private and called only from bind, after each of the twenty-one children has been found; the
   * NonNull annotations rest on that.
   */
  private PopupGenderBinding(@NonNull CardView rootView, @NonNull TextView femaleGems,
      @NonNull TextView femaleGemsAudio, @NonNull ImageView giftAudioIv,
      @NonNull ImageView imageView12, @NonNull ImageView imageView13, @NonNull ImageView imageView15,
      @NonNull LinearLayout layoutBoth, @NonNull LinearLayout layoutFemale,
      @NonNull LinearLayout layoutMale, @NonNull TextView maleGems,
      @NonNull TextView maleGemsAudio, @NonNull TextView okGender, @NonNull TextView preferences,
      @NonNull RadioButton radioBoth, @NonNull RadioButton radioFemale,
      @NonNull RadioButton radioMale, @NonNull TextView textBoth, @NonNull TextView textFemale,
      @NonNull TextView textMale, @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.femaleGems = femaleGems;
    this.femaleGemsAudio = femaleGemsAudio;
    this.giftAudioIv = giftAudioIv;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView15 = imageView15;
    this.layoutBoth = layoutBoth;
    this.layoutFemale = layoutFemale;
    this.layoutMale = layoutMale;
    this.maleGems = maleGems;
    this.maleGemsAudio = maleGemsAudio;
    this.okGender = okGender;
    this.preferences = preferences;
    this.radioBoth = radioBoth;
    this.radioFemale = radioFemale;
    this.radioMale = radioMale;
    this.textBoth = textBoth;
    this.textFemale = textFemale;
    this.textMale = textMale;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, and the root stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only shapes the root's layout params; the
    // attach is done separately below.
    View root = inflater.inflate(R.layout.popup_gender, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Besides a NullPointerException for a missing child, this throws ClassCastException if a found
   * view does not match its field's class or if the root is not a CardView.
   */
  @NonNull
  public static PopupGenderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break leaves id holding the lookup that just failed. Only the return at the end of the
    // block skips the resource-name lookup and throw that follow it.
    missingId: {
      // Order matters only for the error: when several ids are absent, the one earliest in this
      // sequence is the one reported.
      id = R.id.female_gems;
      // findChildViewById searches the children of rootView, not rootView itself, and casts its
      // generic result to TextView.
      TextView femaleGems = ViewBindings.findChildViewById(rootView, id);
      if (femaleGems == null) {
        break missingId;
      }

      id = R.id.female_gems_audio;
      TextView femaleGemsAudio = ViewBindings.findChildViewById(rootView, id);
      if (femaleGemsAudio == null) {
        break missingId;
      }

      id = R.id.gift_audio_iv;
      ImageView giftAudioIv = ViewBindings.findChildViewById(rootView, id);
      if (giftAudioIv == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.layout_both;
      LinearLayout layoutBoth = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoth == null) {
        break missingId;
      }

      id = R.id.layout_female;
      LinearLayout layoutFemale = ViewBindings.findChildViewById(rootView, id);
      if (layoutFemale == null) {
        break missingId;
      }

      id = R.id.layout_male;
      LinearLayout layoutMale = ViewBindings.findChildViewById(rootView, id);
      if (layoutMale == null) {
        break missingId;
      }

      id = R.id.male_gems;
      TextView maleGems = ViewBindings.findChildViewById(rootView, id);
      if (maleGems == null) {
        break missingId;
      }

      id = R.id.male_gems_audio;
      TextView maleGemsAudio = ViewBindings.findChildViewById(rootView, id);
      if (maleGemsAudio == null) {
        break missingId;
      }

      id = R.id.ok_gender;
      TextView okGender = ViewBindings.findChildViewById(rootView, id);
      if (okGender == null) {
        break missingId;
      }

      id = R.id.preferences;
      TextView preferences = ViewBindings.findChildViewById(rootView, id);
      if (preferences == null) {
        break missingId;
      }

      id = R.id.radio_both;
      RadioButton radioBoth = ViewBindings.findChildViewById(rootView, id);
      if (radioBoth == null) {
        break missingId;
      }

      id = R.id.radio_female;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radio_male;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.text_both;
      TextView textBoth = ViewBindings.findChildViewById(rootView, id);
      if (textBoth == null) {
        break missingId;
      }

      id = R.id.text_female;
      TextView textFemale = ViewBindings.findChildViewById(rootView, id);
      if (textFemale == null) {
        break missingId;
      }

      id = R.id.text_male;
      TextView textMale = ViewBindings.findChildViewById(rootView, id);
      if (textMale == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null; the cast throws
      // ClassCastException if the root is not a CardView.
      return new PopupGenderBinding((CardView) rootView, femaleGems, femaleGemsAudio, giftAudioIv,
          imageView12, imageView13, imageView15, layoutBoth, layoutFemale, layoutMale, maleGems,
          maleGemsAudio, okGender, preferences, radioBoth, radioFemale, radioMale, textBoth,
          textFemale, textMale, view, view2);
    }
    // Example: if radio_male and text_both are both absent, the fifteen lookups before radio_male
    // pass and id is R.id.radio_male at the break. Only radio_male is named, in the
    // package:type/entry form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
