/*
 * Binds a LinearLayout-rooted layout holding an app icon ImageView and an app name TextView,
 * exposing the root a second time as `parentLinear`. Both `inflate` overloads inflate the layout
 * and pass it to `bind`. `bind` looks up the two children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class SingleFreeAppsBinding implements ViewBinding {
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
     * `bind` passes the root LinearLayout as both the first and last argument, so `rootView` and
     * `parentLinear` are one object.
     */
    private SingleFreeAppsBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.appIcon = imageView;
        this.appName = textView;
        this.parentLinear = linearLayout2;
    }

    @NonNull
    public static SingleFreeAppsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SingleFreeAppsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.single_free_apps, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SingleFreeAppsBinding bind(@NonNull View view) {
        // Holds the ID of the missing view for the error message. It is assigned only on failure
        // paths, so it is always set before it is read at the end.
        int i;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.app_icon);
        if (imageView != null) {
            // Looked up only after `app_icon` is found; if both are missing, the exception names
            // `app_icon`, not `app_name`.
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.app_name);
            if (textView != null) {
                LinearLayout linearLayout = (LinearLayout) view;
                return new SingleFreeAppsBinding(linearLayout, imageView, textView, linearLayout);
            }
            // Reached when the icon exists but the name does not, so the message names `app_name`.
            i = R.id.app_name;
        } else {
            i = R.id.app_icon;
        }
        // Turns the stored ID into its resource name for a readable error message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
