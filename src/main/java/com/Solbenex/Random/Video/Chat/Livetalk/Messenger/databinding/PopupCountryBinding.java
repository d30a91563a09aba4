/*
 * Holds typed references to the views of the popup_country layout: a CardView root and fourteen
 * children beneath it, among them two radio buttons, two linear layouts and several text, image
 * and plain views. Both inflate overloads build the tree from that layout and pass it to bind.
 * bind finds each child by id and throws at the first absent one; otherwise it passes all of them
 * to the private constructor. Since only bind calls that constructor, an instance exists only when
 * every child was found, so each field can be used without a null check.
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

public final class PopupCountryBinding implements ViewBinding {
  /**
   * The CardView that bind received as its root, returned by getRoot; it comes from the argument
   * itself and is never searched for by id.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final LinearLayout layoutGlobal;

  @NonNull
  public final LinearLayout layoutLocal;

  @NonNull
  public final TextView okRegion;

  @NonNull
  public final TextView preferences;

  @NonNull
  public final RadioButton radioGlobal;

  @NonNull
  public final RadioButton radioLocal;

  @NonNull
  public final TextView regionGems;

  @NonNull
  public final TextView regionGemsAudio;

  @NonNull
  public final TextView textGlobal;

  @NonNull
  public final TextView textLocal;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id instead of failing on a
   * cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Reached only from bind after every argument was checked non-null, which is what keeps the
   * NonNull fields true.
   */
  private PopupCountryBinding(@NonNull CardView rootView, @NonNull ImageView imageView10,
      @NonNull ImageView imageView11, @NonNull LinearLayout layoutGlobal,
      @NonNull LinearLayout layoutLocal, @NonNull TextView okRegion, @NonNull TextView preferences,
      @NonNull RadioButton radioGlobal, @NonNull RadioButton radioLocal,
      @NonNull TextView regionGems, @NonNull TextView regionGemsAudio,
      @NonNull TextView textGlobal, @NonNull TextView textLocal, @NonNull View view,
      @NonNull View view2) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.layoutGlobal = layoutGlobal;
    this.layoutLocal = layoutLocal;
    this.okRegion = okRegion;
    this.preferences = preferences;
    this.radioGlobal = radioGlobal;
    this.radioLocal = radioLocal;
    this.regionGems = regionGems;
    this.regionGemsAudio = regionGemsAudio;
    this.textGlobal = textGlobal;
    this.textLocal = textLocal;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it; adding is done by hand below.
    View root = inflater.inflate(R.layout.popup_country, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static PopupCountryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves id set to the lookup that just failed; only the return at the end of the
    // block skips the throw below.
    missingId: {
      // Lookups run in field order, and the first absent view is the one reported.
      // findChildViewById searches the children of rootView, not rootView itself. Its generic
      // result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException.
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.layout_global;
      LinearLayout layoutGlobal = ViewBindings.findChildViewById(rootView, id);
      if (layoutGlobal == null) {
        break missingId;
      }

      id = R.id.layout_local;
      LinearLayout layoutLocal = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocal == null) {
        break missingId;
      }

      id = R.id.ok_region;
      TextView okRegion = ViewBindings.findChildViewById(rootView, id);
      if (okRegion == null) {
        break missingId;
      }

      id = R.id.preferences;
      TextView preferences = ViewBindings.findChildViewById(rootView, id);
      if (preferences == null) {
        break missingId;
      }

      id = R.id.radio_global;
      RadioButton radioGlobal = ViewBindings.findChildViewById(rootView, id);
      if (radioGlobal == null) {
        break missingId;
      }

      id = R.id.radio_local;
      RadioButton radioLocal = ViewBindings.findChildViewById(rootView, id);
      if (radioLocal == null) {
        break missingId;
      }

      id = R.id.region_gems;
      TextView regionGems = ViewBindings.findChildViewById(rootView, id);
      if (regionGems == null) {
        break missingId;
      }

      id = R.id.region_gems_audio;
      TextView regionGemsAudio = ViewBindings.findChildViewById(rootView, id);
      if (regionGemsAudio == null) {
        break missingId;
      }

      id = R.id.text_global;
      TextView textGlobal = ViewBindings.findChildViewById(rootView, id);
      if (textGlobal == null) {
        break missingId;
      }

      id = R.id.text_local;
      TextView textLocal = ViewBindings.findChildViewById(rootView, id);
      if (textLocal == null) {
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

      // Reached only when all fourteen lookups returned non-null; the cast throws
      // ClassCastException if the root is not a CardView.
      return new PopupCountryBinding((CardView) rootView, imageView10, imageView11, layoutGlobal,
          layoutLocal, okRegion, preferences, radioGlobal, radioLocal, regionGems, regionGemsAudio,
          textGlobal, textLocal, view, view2);
    }
    // Example: if ok_region is absent, the four lookups before it succeed and id is R.id.ok_region
    // at the break. getResourceName then returns a package:type/entry name ending in id/ok_region,
    // which the message includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
