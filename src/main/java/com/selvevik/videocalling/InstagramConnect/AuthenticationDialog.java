/*
 * Loads the Instagram authorization page in a WebView and passes every navigation through
 * handleRedirect. Addresses other than the redirect load normally, so sign-in and consent happen
 * inside the dialog.
 */
package com.selvevik.videocalling.InstagramConnect;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.AuthDialogBinding;

/**
 * Instagram sign-in page in a dialog. When the page redirects to REDIRECT_URL, the code in that
 * address goes to the listener and the dialog closes; an error redirect only closes it.
 */
public class AuthenticationDialog extends Dialog {

    private final AuthenticationListener listener;

    public AuthenticationDialog(Context context, AuthenticationListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthDialogBinding binding = AuthDialogBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        WebView webView = binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleRedirect(url);
            }
        });
        // Requests an authorization code (response_type=code) for the profile and media scopes.
        // The redirect address is URL-encoded as a query value.
        webView.loadUrl(Constants.BASE_URL + "/oauth/authorize?client_id=" + Constants.INSTAGRAM_CLIENT_ID
                + "&redirect_uri=" + Uri.encode(Constants.REDIRECT_URL)
                + "&scope=user_profile,user_media&response_type=code");
    }

    /**
     * True when the address is the redirect carrying a code or an error; it is then not loaded.
     */
    private boolean handleRedirect(String url) {
        // This is a prefix match: any address that starts with REDIRECT_URL, with any path or
        // query after it, is treated as the redirect.
        if (url == null || !url.startsWith(Constants.REDIRECT_URL)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String code = uri.getQueryParameter("code");
        // A code takes precedence over an error when both parameters are present.
        if (code != null) {
            listener.onCodeReceived(code);
            dismiss();
            return true;
        }
        if (uri.getQueryParameter("error") != null) {
            dismiss();
            return true;
        }
        // A redirect with neither parameter loads in the WebView like any other page.
        return false;
    }
}
