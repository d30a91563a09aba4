/*
 * Binds the content_webview_apps_chat layout, a RelativeLayout root holding a FrameLayout, a
 * RecyclerView, a ProgressBar, a SwipeRefreshLayout and a WebView. inflate builds the tree and
 * hands it to bind, and bind alone can wrap an existing tree. bind searches for the five children
 * one after another in a fixed order, storing each in a final field. It stops at the first one
 * that is absent and throws with that view's resource name.
 */
package com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public final class ContentWebviewAppsChatBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView navRecView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SwipeRefreshLayout swipeDown;

    @NonNull
    public final WebView webView;

    /**
     * All five children are required, so the constructor runs only after every lookup has
     * succeeded.
     */
    private ContentWebviewAppsChatBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameLayout,
            @NonNull RecyclerView navRecView, @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeDown,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.navRecView = navRecView;
        this.progressBar = progressBar;
        this.swipeDown = swipeDown;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentWebviewAppsChatBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form leaves the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentWebviewAppsChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used for layout params only. The check below decides whether the root is
        // added to it.
        View root = inflater.inflate(R.layout.content_webview_apps_chat, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent, or this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentWebviewAppsChatBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is assigned before each search, so when the block is left by break, it names the view
        // that was not found.
        missingId: {
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.navRecView;
            // findChildViewById matches at any depth below the root, so these views need not be
            // direct children of the RelativeLayout.
            RecyclerView navRecView = ViewBindings.findChildViewById(rootView, id);
            if (navRecView == null) {
                break missingId;
            }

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

            id = R.id.webView;
            // The search order is frameLayout, navRecView, progressBar, swipeDown, then webView.
            // For example, if navRecView and webView are both missing, only navRecView is
            // reported.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // A root of any type other than RelativeLayout throws ClassCastException here.
            return new ContentWebviewAppsChatBinding((RelativeLayout) rootView, frameLayout, navRecView, progressBar,
                    swipeDown, webView);
        }
        // The id is turned into a full resource name for the message, for example one ending in
        // id/webView.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
