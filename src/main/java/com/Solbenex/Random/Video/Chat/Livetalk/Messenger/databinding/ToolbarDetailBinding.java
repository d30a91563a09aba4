/*
 * Binds a toolbar layout that is inflated directly into a caller-supplied parent, which becomes
 * the binding's root. The only `inflate` method requires that parent and passes the parent itself
 * to `bind`, so there is no standalone inflation. `bind` looks up a back-arrow ImageView, a
 * Toolbar and a title TextView in order, throwing a NullPointerException naming the first missing
 * one.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

import java.util.Objects;

public final class ToolbarDetailBinding implements ViewBinding {
    @NonNull
    public final ImageView backArrow;
    /**
     * Typed as plain View because it is whatever parent or view was passed to `bind`, not a fixed
     * root type from the layout.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final Toolbar profileToolBar;
    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }

    private ToolbarDetailBinding(@NonNull View view, @NonNull ImageView imageView, @NonNull Toolbar toolbar, @NonNull TextView textView) {
        this.rootView = view;
        this.backArrow = imageView;
        this.profileToolBar = toolbar;
        this.toolbarTitle = textView;
    }

    @NonNull
    public static ToolbarDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // With a non-null root and no attach flag, `inflate` adds the inflated views into
        // `viewGroup`; the result is ignored and the parent is bound instead.
        layoutInflater.inflate(R.layout.toolbar_detail, viewGroup);
        // The lookups below therefore search the parent's children, so `getRoot()` returns the
        // caller's `viewGroup`.
        return bind(viewGroup);
    }

    @NonNull
    public static ToolbarDetailBinding bind(@NonNull View view) {
        // `i` tracks the ID about to be looked up, so on failure it names the first view not
        // found.
        int i = R.id.backArrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.backArrow);
        if (imageView != null) {
            i = R.id.profileToolBar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.profileToolBar);
            if (toolbar != null) {
                i = R.id.toolbarTitle;
                // Title lookup runs only if the arrow and the Toolbar were both found; for
                // example, a missing Toolbar leaves `i` at `profileToolBar`.
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.toolbarTitle);
                if (textView != null) {
                    // No cast is applied to `view`, so any View can serve as the root as long as
                    // the three children are found.
                    return new ToolbarDetailBinding(view, imageView, toolbar, textView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
