/*
 * Binds the content_webview_apps layout: a ProgressBar, a SwipeRefreshLayout and a WebView under a
 * RelativeLayout root. inflate builds the tree and passes it to bind, and bind alone can wrap a
 * tree created elsewhere. Each view is found once by id anywhere below the root and stored in a
 * final field. If one is missing, bind throws and names it.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class ContentWebviewAppsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SwipeRefreshLayout swipeDown;

    @NonNull
    public final WebView websiteView;

    private ContentWebviewAppsBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull SwipeRefreshLayout swipeDown, @NonNull WebView websiteView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.swipeDown = swipeDown;
        this.websiteView = websiteView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentWebviewAppsBinding inflate(@NonNull LayoutInflater inflater) {
        // No container is given, so the root stays unattached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentWebviewAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout params.
        // Attaching is handled below.
        View root = inflater.inflate(R.layout.content_webview_apps, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentWebviewAppsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id tracks the current lookup, so a break leaves the id of the missing view.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.swipeDown;
            SwipeRefreshLayout swipeDown = ViewBindings.findChildViewById(rootView, id);
            if (swipeDown == null) {
                break missingId;
            }

            id = R.id.websiteView;
            // Lookups go progressBar, swipeDown, then websiteView. Only the first missing view in
            // that order is reported.
            WebView websiteView = ViewBindings.findChildViewById(rootView, id);
            if (websiteView == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout makes this cast throw ClassCastException.
            return new ContentWebviewAppsBinding((RelativeLayout) rootView, progressBar, swipeDown, websiteView);
        }
        // Example: if only websiteView is absent, the message ends with the full resource name for
        // websiteView.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
