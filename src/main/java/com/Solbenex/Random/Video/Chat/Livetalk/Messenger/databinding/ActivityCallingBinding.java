/*
 * Binds the activity_calling layout to a holder with a FrameLayout root and eleven required
 * children. These include a CameraX PreviewView, a CircleImageView and the accept and decline
 * controls. The inflate overloads create the tree and pass its root to bind. bind looks up each id
 * under the root in a fixed order and either calls the private constructor or throws a
 * NullPointerException naming the first id it cannot find. Fields are final and set once, so a
 * binding always refers to the views of the single tree it was made from.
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

/**
 * Contains the ViewBindings for layout activity_calling.
 */
public final class ActivityCallingBinding implements ViewBinding {

    @NonNull
    public final CircleImageView callerDp;

    @NonNull
    public final TextView callerName;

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
  private ActivityCallingBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView callerDp,
      @NonNull TextView callerName, @NonNull PreviewView camera, @NonNull TextView chatOnly,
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

  /**
   * Unlike the other bindings shown, the root here is a FrameLayout, so getRoot() returns that
   * type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
     * Inflates the layout.
     *
     *       @param inflater The LayoutInflater.
     *       @return A newly created bound View.
     */
     @NonNull
  public static ActivityCallingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment. The root has no container layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  /**
     * Inflates the layout into the parent.
     *
     *       @param inflater The LayoutInflater.
     *       @param parent The parent which will hold this layout.
     *       @param attachToParent true to attach to parent.
     *       @return A newly created bound View.
     */
     @NonNull
  @SuppressWarnings("deprecation")
  public static ActivityCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root itself. parent only
    // provides layout params when it is non-null.
    View root = inflater.inflate(R.layout.activity_calling, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent; with null and true, this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
     * Binds the Views.
     *
     *       @param view The root view of the inflated layout.
     *       @return A bound view or throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static ActivityCallingBinding bind(@NonNull View view) {
        // Kept outside the labeled block so its value survives the break and identifies the failed
        // lookup.
        int id;
        // Each check that finds null leaves this block at once, so the constructor runs only if
        // all eleven lookups succeed. With several ids absent, the one checked first is reported.
        missingId: {
            id = R.id.callerDp;
            final CircleImageView callerDp = ViewBindings.findChildViewById(view, id);
            if (callerDp == null) {
                break missingId;
            }

            id = R.id.callerName;
            final TextView callerName = ViewBindings.findChildViewById(view, id);
            if (callerName == null) {
                break missingId;
            }

            id = R.id.camera;
            // findChildViewById infers its return type from the assignment. If the id matches a
            // view of another class, the implicit cast throws ClassCastException rather than
            // yielding null.
            final PreviewView camera = ViewBindings.findChildViewById(view, id);
            if (camera == null) {
                break missingId;
            }

            id = R.id.chatOnly;
            final TextView chatOnly = ViewBindings.findChildViewById(view, id);
            if (chatOnly == null) {
                break missingId;
            }

            id = R.id.layout_accept;
            final RelativeLayout layoutAccept = ViewBindings.findChildViewById(view, id);
            if (layoutAccept == null) {
                break missingId;
            }

            id = R.id.layout_call_connection;
            final LinearLayout layoutCallConnection = ViewBindings.findChildViewById(view, id);
            if (layoutCallConnection == null) {
                break missingId;
            }

            id = R.id.layout_decline;
            final RelativeLayout layoutDecline = ViewBindings.findChildViewById(view, id);
            if (layoutDecline == null) {
                break missingId;
            }

            id = R.id.localCallingVideoView;
            final ImageView localCallingVideoView = ViewBindings.findChildViewById(view, id);
            if (localCallingVideoView == null) {
                break missingId;
            }

            id = R.id.tv_accept;
            final TextView tvAccept = ViewBindings.findChildViewById(view, id);
            if (tvAccept == null) {
                break missingId;
            }

            id = R.id.tv_callerLocation;
            final TextView tvCallerLocation = ViewBindings.findChildViewById(view, id);
            if (tvCallerLocation == null) {
                break missingId;
            }

            id = R.id.tv_decline;
            final TextView tvDecline = ViewBindings.findChildViewById(view, id);
            if (tvDecline == null) {
                break missingId;
            }

            // The root is cast to FrameLayout. Because several neighbouring parameters share a
            // type, the arguments must stay in the constructor's order.
            return new ActivityCallingBinding(
                (FrameLayout) view,
                callerDp,
                callerName,
                camera,
                chatOnly,
                layoutAccept,
                layoutCallConnection,
                layoutDecline,
                localCallingVideoView,
                tvAccept,
                tvCallerLocation,
                tvDecline
            );
        }
        // For example, if tv_callerLocation is missing, id equals R.id.tv_callerLocation here. Its
        // full resource name is appended to the message.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
