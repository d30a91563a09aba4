/*
 * Binds the gps_alert resource, whose root is a RelativeLayout, to four TextView fields:
 * description, header, no and settings. Callers either inflate through one of the inflate methods
 * or hand an existing root to bind, and both routes end in the same checked lookups. The binding
 * is built only when every view is found; it then holds references and changes no view.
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

public final class GpsAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView settings;

  private GpsAlertBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull TextView header, @NonNull TextView no, @NonNull TextView settings) {
    this.rootView = rootView;
    this.description = description;
    this.header = header;
    this.no = no;
    this.settings = settings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the returned root has no parent and no layout params derived
   * from one.
   */
  @NonNull
  public static GpsAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.gps_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The lookups run in the order description, header, no, settings. A break leaves id at the
    // first one missing, for example R.id.no when only description and header exist.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes every lookup and then fails this cast with
      // ClassCastException.
      return new GpsAlertBinding((RelativeLayout) rootView, description, header, no, settings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
