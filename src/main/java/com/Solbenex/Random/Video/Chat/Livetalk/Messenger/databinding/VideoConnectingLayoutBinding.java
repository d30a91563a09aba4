/*
 * Binds a ConstraintLayout screen layout showing a circular image from the hdodenhof
 * CircleImageView library, a name TextView and two more TextViews. `inflate` inflates the layout
 * and passes the root to `bind`. `bind` looks up the four children in a fixed order and throws a
 * NullPointerException naming the first one not found. Otherwise it casts the root and builds the
 * binding.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class VideoConnectingLayoutBinding implements ViewBinding {
    @NonNull
    public final CircleImageView connectingImg;
    @NonNull
    public final TextView connectingName;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The three TextViews are positional: the second argument becomes `connectingName`, the third
     * `textView10` and the fourth `textView11`. Swapping them in `bind` would compile silently.
     */
    private VideoConnectingLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CircleImageView circleImageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.connectingImg = circleImageView;
        this.connectingName = textView;
        this.textView10 = textView2;
        this.textView11 = textView3;
    }

    @NonNull
    public static VideoConnectingLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static VideoConnectingLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached so the parent only provides layout params; attaching below calls
        // `addView` on `viewGroup`, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.video_connecting_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static VideoConnectingLayoutBinding bind(@NonNull View view) {
        // `i` is updated before every lookup, so on failure it holds the ID that produced the
        // null.
        int i = R.id.connecting_img;
        // The cast to CircleImageView assumes the layout declares this ID with that library view;
        // another type would throw a ClassCastException.
        CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(view, R.id.connecting_img);
        if (circleImageView != null) {
            i = R.id.connecting_name;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.connecting_name);
            if (textView != null) {
                i = R.id.textView10;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView10);
                if (textView2 != null) {
                    // Reached only if the image, name and `textView10` were found; if this lookup
                    // fails, the message names `textView11`.
                    i = R.id.textView11;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.textView11);
                    if (textView3 != null) {
                        // The root cast happens last, after all children are found.
                        return new VideoConnectingLayoutBinding((ConstraintLayout) view, circleImageView, textView, textView2, textView3);
                    }
                }
            }
        }
        // The ID kept in `i` is converted to its resource name, so the exception reports which
        // required view the layout lacks.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
