/*
 * Binds a layout whose root is a TemplateView from the Google native ads templates library,
 * exposing it both as the root and as `adFrame`. `inflate` delegates to `bind`, which only
 * null-checks and casts the root, because no child views are looked up.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.Objects;

public final class SmallTemplateViewBinding implements ViewBinding {
    @NonNull
    public final TemplateView adFrame;
    @NonNull
    private final TemplateView rootView;

    @NonNull
    @Override
    public TemplateView getRoot() {
        return this.rootView;
    }

    /**
     * Called only from `bind` with the same TemplateView twice, so `adFrame` and `getRoot()` are
     * identical.
     */
    private SmallTemplateViewBinding(@NonNull TemplateView templateView, @NonNull TemplateView templateView2) {
        this.rootView = templateView;
        this.adFrame = templateView2;
    }

    @NonNull
    public static SmallTemplateViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SmallTemplateViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately below and
        // requires a non-null `viewGroup`.
        View inflate = layoutInflater.inflate(R.layout.small_template_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SmallTemplateViewBinding bind(@NonNull View view) {
        // A null view throws a NullPointerException with the message "rootView" before the cast.
        Objects.requireNonNull(view, "rootView");
        // A root of any other type throws a ClassCastException here.
        TemplateView templateView = (TemplateView) view;
        return new SmallTemplateViewBinding(templateView, templateView);
    }
}
