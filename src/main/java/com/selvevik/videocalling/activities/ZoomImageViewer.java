/*
 * Loads the image at the url extra with Glide on a background thread and shows it in a zoomable
 * view; without that extra nothing is loaded.
 */
package com.selvevik.videocalling.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;

public class ZoomImageViewer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoomviewer);
        if(getIntent().getExtras().containsKey("url")) {
            ZoomageView zoomageView = (ZoomageView) findViewById(R.id.zimageview);
            Uri uri = Uri.parse(getIntent().getExtras().getString("url"));
            // Glide's submit().get() blocks and must not run on the main thread, so the load runs
            // on a new thread and only setImageBitmap is posted back to the UI thread.
            new Thread(() -> {
                try {
                    Bitmap userImage;
                    userImage = Glide.with(ZoomImageViewer.this)
                            .asBitmap()
                            .load(uri)
                            .submit()
                            .get();
                    runOnUiThread(() -> {
                        zoomageView.setImageBitmap(userImage);
                    });
                } catch (Exception e) {
                    // A failed load is only logged, and the view stays empty.
                    Log.d("aishik", "onCreate: " + e.getLocalizedMessage());
                }
            }).start();
        }
    }
}
