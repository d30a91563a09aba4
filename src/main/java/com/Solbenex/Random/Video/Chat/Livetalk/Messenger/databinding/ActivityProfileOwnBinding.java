/*
 * Binds the views of the activity_profile_own layout to typed final fields, so callers can reach
 * them without their own findViewById calls. Either inflate overload inflates the layout and hands
 * the root to bind. bind looks up every child id in a fixed order and builds the binding only if
 * all of them are present; otherwise it throws a NullPointerException naming the first missing id.
 * The root must be a RelativeLayout, and it is stored twice: as rootView, which getRoot returns,
 * and as friendRowLayout.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding by exposing the layout root through getRoot; every other view is a public
 * final field, set once by the private constructor and never reassigned, so a binding always
 * reflects the views it was built from.
 */
public final class ActivityProfileOwnBinding implements ViewBinding {
  /**
   * The inflated layout root as received by bind, cast to RelativeLayout; it is not looked up by
   * id, and getRoot returns this exact object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view bind found under the matching R.id entry. The declared type
   * must match the class of that view in the layout, because the generic lookup result is
   * converted to the field's type on assignment in bind, and a mismatch fails there with a
   * ClassCastException.
   */
  @NonNull
  public final ImageView addImg;

  @NonNull
  public final TextView back;

  /**
   * Taken from R.id.bio_input_layout. bind maps snake_case ids onto camelCase field names, but not
   * uniformly: tvProfileId reads R.id.tv_profileId, while flagImageId and profileimage read ids
   * spelled exactly like themselves. Check bind for the real id before renaming a view in the
   * layout.
   */
  @NonNull
  public final TextInputLayout bioInputLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView connectInsta;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextInputLayout dobInputLayout;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView editCallingRate;

  /**
   * The five EditText fields from et_bio to et_username are looked up one after another in that
   * order, so when several are missing from the layout the exception names only the earliest of
   * them.
   */
  @NonNull
  public final EditText etBio;

  @NonNull
  public final EditText etDob;

  @NonNull
  public final EditText etLocation;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final LinearLayout femaleLl;

  @NonNull
  public final ImageView femaleTick;

  @NonNull
  public final TextView femaleTvProfile;

  @NonNull
  public final ImageView flagImageId;

  /**
   * Not found by id: bind assigns the root view itself here, so friendRowLayout, rootView and
   * getRoot() all refer to one RelativeLayout object, and changes made through any of them show
   * through the others.
   */
  @NonNull
  public final RelativeLayout friendRowLayout;

  @NonNull
  public final CardView imageEdit;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final CardView instagram;

  @NonNull
  public final RelativeLayout layoutConnectInsta;

  @NonNull
  public final RelativeLayout layoutInstaImages;

  @NonNull
  public final RelativeLayout layoutLoveCoin;

  @NonNull
  public final TextInputLayout locationInputLayout;

  @NonNull
  public final TextView love;

  @NonNull
  public final LinearLayout maleLl;

  @NonNull
  public final ImageView maleTick;

  @NonNull
  public final TextView maleTvProfile;

  @NonNull
  public final TextView nameAge;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final LinearLayout profileEdit;

  /**
   * A ScrollView found by R.id.profile_parent below the root; it is a child view, not the root
   * that getRoot returns.
   */
  @NonNull
  public final ScrollView profileParent;

  @NonNull
  public final RelativeLayout profileShow;

  /**
   * Typed as the hdodenhof CircleImageView, so the view under R.id.profileimage must be that
   * class; a plain ImageView there would make bind throw a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final CircleImageView profileimage;

  @NonNull
  public final ProgressBar progressInsta;

  @NonNull
  public final RecyclerView recyclerInstaImages;

  @NonNull
  public final LinearLayout resLl;

  @NonNull
  public final RelativeLayout rlCta;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView settings;

  @NonNull
  public final TextView textInsta;

  @NonNull
  public final TextView tvCallingRate;

  @NonNull
  public final TextView tvCta;

  @NonNull
  public final TextView tvProfileId;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextInputLayout usernameInputLayout;

  /**
   * Private, so a binding can only come from bind, which calls it after every lookup has returned
   * non-null. Many parameters share a type, such as the many TextView ones, so swapping two
   * arguments in the call from bind would still compile but point fields at the wrong views. The
   * argument order there must match this signature exactly.
   */
  private ActivityProfileOwnBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addImg,
      @NonNull TextView back, @NonNull TextInputLayout bioInputLayout, @NonNull TextView cancel,
      @NonNull TextView coins, @NonNull TextView connectInsta, @NonNull TextView country,
      @NonNull TextInputLayout dobInputLayout, @NonNull TextView edit,
      @NonNull TextView editCallingRate, @NonNull EditText etBio, @NonNull EditText etDob,
      @NonNull EditText etLocation, @NonNull EditText etName, @NonNull EditText etUsername,
      @NonNull LinearLayout femaleLl, @NonNull ImageView femaleTick,
      @NonNull TextView femaleTvProfile, @NonNull ImageView flagImageId,
      @NonNull RelativeLayout friendRowLayout, @NonNull CardView imageEdit,
      @NonNull RelativeLayout imageLayout, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull CardView instagram,
      @NonNull RelativeLayout layoutConnectInsta, @NonNull RelativeLayout layoutInstaImages,
      @NonNull RelativeLayout layoutLoveCoin, @NonNull TextInputLayout locationInputLayout,
      @NonNull TextView love, @NonNull LinearLayout maleLl, @NonNull ImageView maleTick,
      @NonNull TextView maleTvProfile, @NonNull TextView nameAge,
      @NonNull TextInputLayout nameInputLayout, @NonNull LinearLayout profileEdit,
      @NonNull ScrollView profileParent, @NonNull RelativeLayout profileShow,
      @NonNull CircleImageView profileimage, @NonNull ProgressBar progressInsta,
      @NonNull RecyclerView recyclerInstaImages, @NonNull LinearLayout resLl,
      @NonNull RelativeLayout rlCta, @NonNull RelativeLayout rlProgress, @NonNull TextView save,
      @NonNull TextView settings, @NonNull TextView textInsta, @NonNull TextView tvCallingRate,
      @NonNull TextView tvCta, @NonNull TextView tvProfileId, @NonNull TextView username,
      @NonNull TextInputLayout usernameInputLayout) {
    // Plain field assignments with no checks; the @NonNull guarantee rests entirely on bind having
    // rejected null lookups before reaching here.
    this.rootView = rootView;
    this.addImg = addImg;
    this.back = back;
    this.bioInputLayout = bioInputLayout;
    this.cancel = cancel;
    this.coins = coins;
    this.connectInsta = connectInsta;
    this.country = country;
    this.dobInputLayout = dobInputLayout;
    this.edit = edit;
    this.editCallingRate = editCallingRate;
    this.etBio = etBio;
    this.etDob = etDob;
    this.etLocation = etLocation;
    this.etName = etName;
    this.etUsername = etUsername;
    this.femaleLl = femaleLl;
    this.femaleTick = femaleTick;
    this.femaleTvProfile = femaleTvProfile;
    this.flagImageId = flagImageId;
    // Receives the same object as rootView, passed in separately by bind.
    this.friendRowLayout = friendRowLayout;
    this.imageEdit = imageEdit;
    this.imageLayout = imageLayout;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.instagram = instagram;
    this.layoutConnectInsta = layoutConnectInsta;
    this.layoutInstaImages = layoutInstaImages;
    this.layoutLoveCoin = layoutLoveCoin;
    this.locationInputLayout = locationInputLayout;
    this.love = love;
    this.maleLl = maleLl;
    this.maleTick = maleTick;
    this.maleTvProfile = maleTvProfile;
    this.nameAge = nameAge;
    this.nameInputLayout = nameInputLayout;
    this.profileEdit = profileEdit;
    this.profileParent = profileParent;
    this.profileShow = profileShow;
    this.profileimage = profileimage;
    this.progressInsta = progressInsta;
    this.recyclerInstaImages = recyclerInstaImages;
    this.resLl = resLl;
    this.rlCta = rlCta;
    this.rlProgress = rlProgress;
    this.save = save;
    this.settings = settings;
    this.textInsta = textInsta;
    this.tvCallingRate = tvCallingRate;
    this.tvCta = tvCta;
    this.tvProfileId = tvProfileId;
    this.username = username;
    this.usernameInputLayout = usernameInputLayout;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout and returns the same stored root on
   * every call, with no lookup or allocation.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container; a caller that later adds getRoot() to a ViewGroup decides the params then.
   */
  @NonNull
  public static ActivityProfileOwnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly; passing a parent with false still lets the inflater build layout params for the
   * root.
   */
  @NonNull
  public static ActivityProfileOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the addView below does it instead, so
    // attachment happens before bind checks the child views.
    View root = inflater.inflate(R.layout.activity_profile_own, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required id is missing the exception is thrown while the
    // inflated root is already inside parent.
    return bind(root);
  }

  /**
   * Checks rootView for each required child id in a fixed order and returns a binding only if all
   * are found; the first absent id ends the search, and its resource name goes into a
   * NullPointerException. For example, with et_dob missing, the lookups for addImg through et_bio
   * succeed, id holds R.id.et_dob at the break, the message names et_dob, and later ids are never
   * checked.
   */
  @NonNull
  public static ActivityProfileOwnBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // A labelled block instead of early returns: any break jumps past the return at the block's
    // end straight to the throwing code after it, so that code runs only when a view is missing.
    missingId: {
      // id is set first and then used for the lookup, so on a break it still holds the id that
      // failed.
      id = R.id.addImg;
      ImageView addImg = ViewBindings.findChildViewById(rootView, id);
      if (addImg == null) {
        break missingId;
      }

      // From here on each step repeats the same pattern of set id, look up, break on null. A new
      // view added to the layout needs this trio plus a field, a constructor parameter and an
      // argument at the final call.
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bio_input_layout;
      TextInputLayout bioInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (bioInputLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.connect_insta;
      TextView connectInsta = ViewBindings.findChildViewById(rootView, id);
      if (connectInsta == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.dob_input_layout;
      TextInputLayout dobInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dobInputLayout == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edit_calling_rate;
      TextView editCallingRate = ViewBindings.findChildViewById(rootView, id);
      if (editCallingRate == null) {
        break missingId;
      }

      id = R.id.et_bio;
      EditText etBio = ViewBindings.findChildViewById(rootView, id);
      if (etBio == null) {
        break missingId;
      }

      id = R.id.et_dob;
      EditText etDob = ViewBindings.findChildViewById(rootView, id);
      if (etDob == null) {
        break missingId;
      }

      id = R.id.et_location;
      EditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.female_ll;
      LinearLayout femaleLl = ViewBindings.findChildViewById(rootView, id);
      if (femaleLl == null) {
        break missingId;
      }

      id = R.id.female_tick;
      ImageView femaleTick = ViewBindings.findChildViewById(rootView, id);
      if (femaleTick == null) {
        break missingId;
      }

      id = R.id.female_tv_profile;
      TextView femaleTvProfile = ViewBindings.findChildViewById(rootView, id);
      if (femaleTvProfile == null) {
        break missingId;
      }

      id = R.id.flagImageId;
      ImageView flagImageId = ViewBindings.findChildViewById(rootView, id);
      if (flagImageId == null) {
        break missingId;
      }

      // The only step without a lookup or null check. It casts the root, so a root that is not a
      // RelativeLayout throws ClassCastException here, after the lookups from addImg to
      // flagImageId have already run.
      RelativeLayout friendRowLayout = (RelativeLayout) rootView;

      id = R.id.image_edit;
      CardView imageEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageEdit == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.instagram;
      CardView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.layout_connect_insta;
      RelativeLayout layoutConnectInsta = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectInsta == null) {
        break missingId;
      }

      id = R.id.layout_insta_images;
      RelativeLayout layoutInstaImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutInstaImages == null) {
        break missingId;
      }

      id = R.id.layout_love_coin;
      RelativeLayout layoutLoveCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoveCoin == null) {
        break missingId;
      }

      id = R.id.location_input_layout;
      TextInputLayout locationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationInputLayout == null) {
        break missingId;
      }

      id = R.id.love;
      TextView love = ViewBindings.findChildViewById(rootView, id);
      if (love == null) {
        break missingId;
      }

      id = R.id.male_ll;
      LinearLayout maleLl = ViewBindings.findChildViewById(rootView, id);
      if (maleLl == null) {
        break missingId;
      }

      id = R.id.male_tick;
      ImageView maleTick = ViewBindings.findChildViewById(rootView, id);
      if (maleTick == null) {
        break missingId;
      }

      id = R.id.male_tv_profile;
      TextView maleTvProfile = ViewBindings.findChildViewById(rootView, id);
      if (maleTvProfile == null) {
        break missingId;
      }

      id = R.id.name_age;
      TextView nameAge = ViewBindings.findChildViewById(rootView, id);
      if (nameAge == null) {
        break missingId;
      }

      id = R.id.name_input_layout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.profile_edit;
      LinearLayout profileEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileEdit == null) {
        break missingId;
      }

      id = R.id.profile_parent;
      ScrollView profileParent = ViewBindings.findChildViewById(rootView, id);
      if (profileParent == null) {
        break missingId;
      }

      id = R.id.profile_show;
      RelativeLayout profileShow = ViewBindings.findChildViewById(rootView, id);
      if (profileShow == null) {
        break missingId;
      }

      id = R.id.profileimage;
      CircleImageView profileimage = ViewBindings.findChildViewById(rootView, id);
      if (profileimage == null) {
        break missingId;
      }

      id = R.id.progress_insta;
      ProgressBar progressInsta = ViewBindings.findChildViewById(rootView, id);
      if (progressInsta == null) {
        break missingId;
      }

      id = R.id.recycler_insta_images;
      RecyclerView recyclerInstaImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerInstaImages == null) {
        break missingId;
      }

      id = R.id.res_ll;
      LinearLayout resLl = ViewBindings.findChildViewById(rootView, id);
      if (resLl == null) {
        break missingId;
      }

      id = R.id.rl_cta;
      RelativeLayout rlCta = ViewBindings.findChildViewById(rootView, id);
      if (rlCta == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.text_insta;
      TextView textInsta = ViewBindings.findChildViewById(rootView, id);
      if (textInsta == null) {
        break missingId;
      }

      id = R.id.tv_calling_rate;
      TextView tvCallingRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCallingRate == null) {
        break missingId;
      }

      id = R.id.tv_cta;
      TextView tvCta = ViewBindings.findChildViewById(rootView, id);
      if (tvCta == null) {
        break missingId;
      }

      id = R.id.tv_profileId;
      TextView tvProfileId = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileId == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_input_layout;
      TextInputLayout usernameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameInputLayout == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is cast again for the rootView field,
      // the same object already held in friendRowLayout.
      return new ActivityProfileOwnBinding((RelativeLayout) rootView, addImg, back, bioInputLayout,
          cancel, coins, connectInsta, country, dobInputLayout, edit, editCallingRate, etBio, etDob,
          etLocation, etName, etUsername, femaleLl, femaleTick, femaleTvProfile, flagImageId,
          friendRowLayout, imageEdit, imageLayout, img1, img2, img3, instagram, layoutConnectInsta,
          layoutInstaImages, layoutLoveCoin, locationInputLayout, love, maleLl, maleTick,
          maleTvProfile, nameAge, nameInputLayout, profileEdit, profileParent, profileShow,
          profileimage, progressInsta, recyclerInstaImages, resLl, rlCta, rlProgress, save,
          settings, textInsta, tvCallingRate, tvCta, tvProfileId, username, usernameInputLayout);
    }
    // Turns the id into "package:type/entry" form, for example
    // "com.Solbenex.Random.Video.Chat.Livetalk.Messenger:id/et_bio". The id always comes from R.id,
    // so the name resolves against this app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than a partial binding being returned, so no caller
    // ever sees a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
