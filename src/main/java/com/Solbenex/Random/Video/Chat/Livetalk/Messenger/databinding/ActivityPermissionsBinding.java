/*
 * Wraps the activity_permissions layout and gives typed access to its three TextViews. Both
 * inflate overloads end in bind, and bind can also be called on a root inflated elsewhere. bind
 * finds each required child by ID and builds the holder. If a child is missing, it throws and
 * names the first ID it could not find.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class ActivityPermissionsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView allow;

    @NonNull
    public final TextView grantAccess;

    @NonNull
    public final TextView permissionString;

    private ActivityPermissionsBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView allow, @NonNull TextView grantAccess, @NonNull TextView permissionString) {
        this.rootView = rootView;
        this.allow = allow;
        this.grantAccess = grantAccess;
        this.permissionString = permissionString;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the parent, if given, only supplies
        // layout params. If attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPermissionsBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the ID just
        // tried. The code after the block then reports exactly that view. Lookups run allow,
        // grant_access, permission_string, so the first missing one is named.
        missingId: {
            id = R.id.allow;
            TextView allow = ViewBindings.findChildViewById(rootView, id);
            if (allow == null) {
                break missingId;
            }

            id = R.id.grant_access;
            TextView grantAccess = ViewBindings.findChildViewById(rootView, id);
            if (grantAccess == null) {
                break missingId;
            }

            id = R.id.permission_string;
            TextView permissionString = ViewBindings.findChildViewById(rootView, id);
            if (permissionString == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            return new ActivityPermissionsBinding((RelativeLayout) rootView, allow, grantAccess,
                    permissionString);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
