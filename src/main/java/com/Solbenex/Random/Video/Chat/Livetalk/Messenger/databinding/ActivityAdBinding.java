package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

/**
 * Contains the ViewBindings for layout activity_ad.
 */
public final class ActivityAdBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ProgressBar progressBar;


    private ActivityAdBinding(
        RelativeLayout rootView,
        ProgressBar progressBar
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the layout.
     *
     *       @param inflater The LayoutInflater.
     *       @return A newly created bound View.
     */
    public static ActivityAdBinding inflate(LayoutInflater inflater) {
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
    @SuppressWarnings("deprecation")
    public static ActivityAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated layout's own root as the return value. Attaching is
        // done separately below, so bind always receives the layout root.
        View root = inflater.inflate(R.layout.activity_ad, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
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
    public static ActivityAdBinding bind(View view) {
        int id;
        // Any missing view breaks out of this block with id still holding that view's resource id,
        // so the exception names the view that failed.
        missingId: {
            id = R.id.progress_bar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            // This cast assumes the layout root is a RelativeLayout. Any other root type throws
            // ClassCastException here.
            return new ActivityAdBinding(
                (RelativeLayout) view,
                progressBar
            );
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
