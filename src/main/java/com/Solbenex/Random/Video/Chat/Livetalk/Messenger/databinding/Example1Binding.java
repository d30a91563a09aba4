/*
 * Wraps the inflated example1 layout with typed, final handles to two WebRTC SurfaceViewRenderer
 * views and three ImageButtons. inflate loads the layout and passes the root to bind, which
 * resolves the five children in field order. It stops at the first absent child and throws a
 * NullPointerException naming its id. The class itself initialises no renderer and sets no
 * listeners; it only locates views.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import org.webrtc.SurfaceViewRenderer;

public final class Example1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton initEndCallll;

  @NonNull
  public final SurfaceViewRenderer localVideoView;

  @NonNull
  public final SurfaceViewRenderer remoteVideoView;

  @NonNull
  public final ImageButton switchCameraCall;

  @NonNull
  public final ImageButton toogleMicCall;

  private Example1Binding(@NonNull FrameLayout rootView, @NonNull ImageButton initEndCallll,
      @NonNull SurfaceViewRenderer localVideoView, @NonNull SurfaceViewRenderer remoteVideoView,
      @NonNull ImageButton switchCameraCall, @NonNull ImageButton toogleMicCall) {
    this.rootView = rootView;
    this.initEndCallll = initEndCallll;
    this.localVideoView = localVideoView;
    this.remoteVideoView = remoteVideoView;
    this.switchCameraCall = switchCameraCall;
    this.toogleMicCall = toogleMicCall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Example1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached, but it
    // is still bound.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Example1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent, which is what bind expects. Attaching is done separately below.
    View root = inflater.inflate(R.layout.example1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Example1Binding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are absent the exception names the first,
      // init_end_callll, before any later one.
      id = R.id.init_end_callll;
      ImageButton initEndCallll = ViewBindings.findChildViewById(rootView, id);
      if (initEndCallll == null) {
        break missingId;
      }

      id = R.id.local_video_view;
      SurfaceViewRenderer localVideoView = ViewBindings.findChildViewById(rootView, id);
      if (localVideoView == null) {
        break missingId;
      }

      id = R.id.remote_video_view;
      SurfaceViewRenderer remoteVideoView = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoView == null) {
        break missingId;
      }

      id = R.id.switch_cameraCall;
      ImageButton switchCameraCall = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraCall == null) {
        break missingId;
      }

      id = R.id.toogleMicCall;
      ImageButton toogleMicCall = ViewBindings.findChildViewById(rootView, id);
      if (toogleMicCall == null) {
        break missingId;
      }

      // The root cast comes only after all five children are found. A root that is not a
      // FrameLayout throws ClassCastException rather than the missing-view error.
      return new Example1Binding((FrameLayout) rootView, initEndCallll, localVideoView,
          remoteVideoView, switchCameraCall, toogleMicCall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
