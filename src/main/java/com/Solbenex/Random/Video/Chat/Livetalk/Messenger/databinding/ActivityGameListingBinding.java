/*
 * Gives typed access to the two RecyclerViews of the activity_game_listing layout, whose root must
 * be a ConstraintLayout. Both inflate overloads inflate without attaching and then call bind. bind
 * looks the two views up by id and throws with the id's resource name if either is absent.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class ActivityGameListingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvGameListCategories;

    @NonNull
    public final RecyclerView rvGameListCategoryApps;

    private ActivityGameListingBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvGameListCategories,
            @NonNull RecyclerView rvGameListCategoryApps) {
        this.rootView = rootView;
        this.rvGameListCategories = rvGameListCategories;
        this.rvGameListCategoryApps = rvGameListCategoryApps;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGameListingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGameListingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so root is the layout's own ConstraintLayout and not the parent.
        // Attaching happens afterwards, and only on request.
        View root = inflater.inflate(R.layout.activity_game_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGameListingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_game_list_categories;
            // The position in the constructor call, not the variable name, decides the field: this
            // view becomes rvGameListCategories and the next one becomes rvGameListCategoryApps.
            RecyclerView rv_gif_list_categories = ViewBindings.findChildViewById(rootView, id);
            if (rv_gif_list_categories == null) {
                break missingId;
            }

            id = R.id.rv_game_list_category_apps;
            RecyclerView rv_gif_list_category_apps = ViewBindings.findChildViewById(rootView, id);
            if (rv_gif_list_category_apps == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. Any other root type throws
            // ClassCastException here, after both lookups have passed.
            return new ActivityGameListingBinding((ConstraintLayout) rootView,
                    rv_gif_list_categories,
                    rv_gif_list_category_apps);
        }
        // id still holds the id of the failed lookup, so the message names whichever of the two
        // views is checked first and missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
