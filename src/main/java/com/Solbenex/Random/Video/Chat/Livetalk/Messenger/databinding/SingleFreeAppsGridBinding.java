/*
 * Binds the grid variant of the app entry layout: a LinearLayout root with an ImageView `app_icon`
 * and a TextView `app_name`, with the root also exposed as `parentLinear`. `inflate` delegates to
 * `bind`, which checks the icon first and then the name. The first missing one aborts the binding
 * with a NullPointerException carrying its resource name.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class SingleFreeAppsGridBinding implements ViewBinding {
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView appName;
    @NonNull
    public final LinearLayout parentLinear;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The first and last arguments receive the same LinearLayout from `bind`, so `getRoot()` and
     * `parentLinear` return the same view.
     */
    private SingleFreeAppsGridBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.appIcon = imageView;
        this.appName = textView;
        this.parentLinear = linearLayout2;
    }

    @NonNull
    public static SingleFreeAppsGridBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SingleFreeAppsGridBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached; if `attachToParent` is true it is added below, and a null
        // `viewGroup` would then throw.
        View inflate = layoutInflater.inflate(R.layout.single_free_apps_grid, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SingleFreeAppsGridBinding bind(@NonNull View view) {
        // Records which required ID failed; set only in the two failure branches before being used
        // for the message.
        int i;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.app_icon);
        if (imageView != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.app_name);
            if (textView != null) {
                // The cast happens only once both children are found, so a non-LinearLayout root
                // is reported as a ClassCastException, not a missing view.
                LinearLayout linearLayout = (LinearLayout) view;
                return new SingleFreeAppsGridBinding(linearLayout, imageView, textView, linearLayout);
            }
            i = R.id.app_name;
        } else {
            // The icon lookup failed, so the name is never checked and the message reports
            // `app_icon`.
            i = R.id.app_icon;
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
