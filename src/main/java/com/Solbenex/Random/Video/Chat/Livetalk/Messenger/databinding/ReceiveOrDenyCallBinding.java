/*
 * Keeps direct references to the views of the receive_or_deny_call layout, which has a FrameLayout
 * root. These views include the caller picture and name, a CameraX PreviewView, accept and decline
 * areas with their labels, a caller location label and a local video image. inflate builds the
 * view tree and delegates to bind, which looks up eleven children one after another. Any absent
 * child stops the chain and raises a NullPointerException naming it, so a binding never holds a
 * null field.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ReceiveOrDenyCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView callerDp;

  @NonNull
  public final TextView callerName;

  /**
   * A CameraX PreviewView; bind only finds it, and nothing here starts a camera.
   */
  @NonNull
  public final PreviewView camera;

  @NonNull
  public final TextView chatOnly;

  @NonNull
  public final RelativeLayout layoutAccept;

  @NonNull
  public final LinearLayout layoutCallConnection;

  @NonNull
  public final RelativeLayout layoutDecline;

  @NonNull
  public final ImageView localCallingVideoView;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvCallerLocation;

  @NonNull
  public final TextView tvDecline;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ReceiveOrDenyCallBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView callerDp, @NonNull TextView callerName,
      @NonNull PreviewView camera, @NonNull TextView chatOnly,
      @NonNull RelativeLayout layoutAccept, @NonNull LinearLayout layoutCallConnection,
      @NonNull RelativeLayout layoutDecline, @NonNull ImageView localCallingVideoView,
      @NonNull TextView tvAccept, @NonNull TextView tvCallerLocation,
      @NonNull TextView tvDecline) {
    this.rootView = rootView;
    this.callerDp = callerDp;
    this.callerName = callerName;
    this.camera = camera;
    this.chatOnly = chatOnly;
    this.layoutAccept = layoutAccept;
    this.layoutCallConnection = layoutCallConnection;
    this.layoutDecline = layoutDecline;
    this.localCallingVideoView = localCallingVideoView;
    this.tvAccept = tvAccept;
    this.tvCallerLocation = tvCallerLocation;
    this.tvDecline = tvDecline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiveOrDenyCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes have no container to produce
    // layout params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiveOrDenyCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the returned view is the layout root. A true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.receive_or_deny_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiveOrDenyCallBinding bind(@NonNull View rootView) {
    // Holds the id under lookup; on a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.callerDp;
      CircleImageView callerDp = ViewBindings.findChildViewById(rootView, id);
      if (callerDp == null) {
        break missingId;
      }

      id = R.id.callerName;
      TextView callerName = ViewBindings.findChildViewById(rootView, id);
      if (callerName == null) {
        break missingId;
      }

      id = R.id.camera;
      // findChildViewById searches only the children of rootView, not rootView itself, and returns
      // null when none match.
      PreviewView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.chatOnly;
      TextView chatOnly = ViewBindings.findChildViewById(rootView, id);
      if (chatOnly == null) {
        break missingId;
      }

      id = R.id.layout_accept;
      RelativeLayout layoutAccept = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccept == null) {
        break missingId;
      }

      id = R.id.layout_call_connection;
      LinearLayout layoutCallConnection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallConnection == null) {
        break missingId;
      }

      id = R.id.layout_decline;
      RelativeLayout layoutDecline = ViewBindings.findChildViewById(rootView, id);
      if (layoutDecline == null) {
        break missingId;
      }

      id = R.id.localCallingVideoView;
      ImageView localCallingVideoView = ViewBindings.findChildViewById(rootView, id);
      if (localCallingVideoView == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_callerLocation;
      TextView tvCallerLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCallerLocation == null) {
        break missingId;
      }

      id = R.id.tv_decline;
      TextView tvDecline = ViewBindings.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if bind gets a root of another type.
      return new ReceiveOrDenyCallBinding((FrameLayout) rootView, callerDp, callerName, camera,
          chatOnly, layoutAccept, layoutCallConnection, layoutDecline, localCallingVideoView,
          tvAccept, tvCallerLocation, tvDecline);
    }
    // Example: if the first seven lookups succeed and localCallingVideoView is absent, id holds
    // R.id.localCallingVideoView and the message ends in id/localCallingVideoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
