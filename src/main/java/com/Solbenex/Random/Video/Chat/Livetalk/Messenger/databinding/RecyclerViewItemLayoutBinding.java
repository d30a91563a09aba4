/*
 * Wraps an inflated item layout whose root view is itself an ImageView, so `rootView` and `dpImv`
 * hold the same instance. Both `inflate` overloads inflate the layout and pass its root to `bind`,
 * which only casts it. Nothing is looked up by ID, so a binding can only fail on a null or wrongly
 * typed root.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import java.util.Objects;

public final class RecyclerViewItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;
    @NonNull
    public final ImageView dpImv;

    @NonNull
    @Override
    public ImageView getRoot() {
        return this.rootView;
    }

    /**
     * `bind` passes the same ImageView twice, so `getRoot()` and `dpImv` are always the same
     * object.
     */
    private RecyclerViewItemLayoutBinding(@NonNull ImageView imageView, @NonNull ImageView imageView2) {
        this.rootView = imageView;
        this.dpImv = imageView2;
    }

    @NonNull
    public static RecyclerViewItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static RecyclerViewItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so `viewGroup` only supplies layout params; when
        // `attachToParent` is true, `viewGroup` must be non-null or `addView` throws a
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.recycler_view_item_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static RecyclerViewItemLayoutBinding bind(@NonNull View view) {
        // A null view fails here with the message "rootView"; a root that is not an ImageView
        // fails on the cast below with a ClassCastException.
        Objects.requireNonNull(view, "rootView");
        ImageView imageView = (ImageView) view;
        return new RecyclerViewItemLayoutBinding(imageView, imageView);
    }
}
