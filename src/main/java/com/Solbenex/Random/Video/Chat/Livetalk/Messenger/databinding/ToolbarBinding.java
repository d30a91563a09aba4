/*
 * Binds a layout whose root is an AppCompat Toolbar, exposing that root both through `getRoot()`
 * and the `toolbar` field. `inflate` delegates to `bind`, which checks the root for null and casts
 * it; no child lookups occur.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import java.util.Objects;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    @Override
    public Toolbar getRoot() {
        return this.rootView;
    }

    /**
     * Receives the same Toolbar twice from `bind`, so `rootView` and `toolbar` are always the same
     * object.
     */
    private ToolbarBinding(@NonNull Toolbar toolbar, @NonNull Toolbar toolbar2) {
        this.rootView = toolbar;
        this.toolbar = toolbar2;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached; when `attachToParent` is true the view is added below, which throws
        // if `viewGroup` is null.
        View inflate = layoutInflater.inflate(R.layout.toolbar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View view) {
        // A null view fails here with the message "rootView"; a non-Toolbar root then fails the
        // cast with a ClassCastException.
        Objects.requireNonNull(view, "rootView");
        Toolbar toolbar = (Toolbar) view;
        return new ToolbarBinding(toolbar, toolbar);
    }
}
