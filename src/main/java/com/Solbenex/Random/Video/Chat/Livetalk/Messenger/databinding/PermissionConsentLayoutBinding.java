package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

/**
 * A view binding class for the layout/permission_consent_layout.xml file.
 */
public final class PermissionConsentLayoutBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view corresponding to the R.id.desc_tv ID.
   */
  @NonNull
  public final TextView descTv;

  /**
   * The view corresponding to the R.id.name_tv ID.
   */
  @NonNull
  public final TextView nameTv;

  /**
   * The view corresponding to the R.id.open_settings_btn ID.
   */
  @NonNull
  public final Button openSettingsBtn;

  /**
   * The view corresponding to the R.id.profileimage ID.
   */
  @NonNull
  public final ImageView profileimage;

  /**
   * The view corresponding to the R.id.relativeLayout2 ID.
   */
  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Binding for the permission consent layout. All five child views are required, and none may be
   * null.
   */
  private PermissionConsentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descTv, @NonNull TextView nameTv, @NonNull Button openSettingsBtn,
      @NonNull ImageView profileimage, @NonNull RelativeLayout relativeLayout2) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.nameTv = nameTv;
    this.openSettingsBtn = openSettingsBtn;
    this.profileimage = profileimage;
    this.relativeLayout2 = relativeLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link PermissionConsentLayoutBinding} from the specified LayoutInflater.
   */
  @NonNull
  public static PermissionConsentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached. The
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link PermissionConsentLayoutBinding} from the specified LayoutInflater and attaches
   * it to the parent ViewGroup if attachToParent is true.
   */
  @NonNull
  public static PermissionConsentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout root rather than the
    // parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.permission_consent_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the specified view hierarchy to a new
   * {@link PermissionConsentLayoutBinding} instance.
   */
  @NonNull
  public static PermissionConsentLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to report its ID.
    int id;
    // Lookups run in field order. Only the first missing view is named, even when several are
    // absent.
    missingId: {
      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.open_settings_btn;
      // If the view under open_settings_btn is not a Button, the assignment throws
      // ClassCastException instead of the missing-ID error.
      Button openSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (openSettingsBtn == null) {
        break missingId;
      }

      id = R.id.profileimage;
      ImageView profileimage = ViewBindings.findChildViewById(rootView, id);
      if (profileimage == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      // The root cast comes after every lookup. A missing child is reported before a root that is
      // not a ConstraintLayout.
      return new PermissionConsentLayoutBinding((ConstraintLayout) rootView, descTv, nameTv,
          openSettingsBtn, profileimage, relativeLayout2);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
