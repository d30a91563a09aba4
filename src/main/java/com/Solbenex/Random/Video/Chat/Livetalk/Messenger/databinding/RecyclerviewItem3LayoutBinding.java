/*
 * Holds typed references to a layout with a FrameLayout root and one required TextView child,
 * `tvText`. Both `inflate` overloads inflate the layout and delegate to `bind`, which looks up the
 * child by ID and builds the binding. If the child is absent, `bind` throws instead of returning a
 * partial binding.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class RecyclerviewItem3LayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvText;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private RecyclerviewItem3LayoutBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.tvText = textView;
    }

    @NonNull
    public static RecyclerviewItem3LayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static RecyclerviewItem3LayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent, if given, is used only for layout params; it is added to the parent below
        // only when `attachToParent` is true, which then requires a non-null `viewGroup`.
        View inflate = layoutInflater.inflate(R.layout.recyclerview_item_3_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static RecyclerviewItem3LayoutBinding bind(@NonNull View view) {
        // Searches the children of `view` for `R.id.tvText`; a null result means the inflated
        // layout has no such view.
        TextView findChildViewById = ViewBindings.findChildViewById(view, R.id.tvText);
        if (findChildViewById != null) {
            // The root is cast to FrameLayout only after the child is found, so a wrongly typed
            // root surfaces as a ClassCastException rather than the missing-view error.
            return new RecyclerviewItem3LayoutBinding((FrameLayout) view, findChildViewById);
        }
        // Converts the numeric ID into its resource name, so the exception names the missing view
        // rather than an integer.
        String resourceName = view.getResources().getResourceName(R.id.tvText);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
