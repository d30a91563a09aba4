/*
 * Opens the address from the "url" extra in an in-app WebView. A WebViewClient keeps navigation
 * inside the view and drives the progress bar, and Back steps through the view's history before it
 * closes the screen.
 */
package com.selvevik.videocalling.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.privario.SolbenexApplication;

/**
 * Shows the page given in the "url" extra (ProfileOwn's CTA link); links open in the same view.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView web_view;
    private ProgressBar progress_bar;
    private TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        SolbenexApplication.setActivity(this);

        web_view = findViewById(R.id.web_view);
        progress_bar = findViewById(R.id.progress_bar);
        back = findViewById(R.id.back);

        back.setOnClickListener(v -> finish());

        web_view.getSettings().setJavaScriptEnabled(true);
        // The bar is shown at every page start and hidden at every finish, so it follows each
        // navigation, not only the first load.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress_bar.setVisibility(View.GONE);
            }
        });

        String url = getIntent().getStringExtra("url");
        // Without the extra nothing loads, the view stays blank and the bar never appears.
        if (url != null) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first returns through pages visited inside the view; the activity closes only when
        // that history is empty.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SolbenexApplication.setActivity(this);
    }
}
