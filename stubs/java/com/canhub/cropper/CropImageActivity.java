package com.canhub.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for the canhub cropper screen, without a UI of its own: with no source image it asks
 * for one (ACTION_GET_CONTENT, image/*), then crops the largest centred area of the set aspect
 * ratio (or the whole image), shrinks it to fit the requested size, and returns a JPEG file in the
 * cache folder. Must be declared in the app manifest.
 */
public class CropImageActivity extends Activity {
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO";
    static final String EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    static final String EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
    static final String EXTRA_REQUESTED_WIDTH = "CROP_IMAGE_EXTRA_REQUESTED_WIDTH";
    static final String EXTRA_REQUESTED_HEIGHT = "CROP_IMAGE_EXTRA_REQUESTED_HEIGHT";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";
    static final int RESULT_ERROR = 204;
    private static final int PICK_IMAGE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Uri source = getIntent().getParcelableExtra(EXTRA_SOURCE);
        if (source != null) {
            // Crops at once, with no crop window for the user to move, unlike the canhub screen,
            // where the user sets the crop area.
            crop(source);
        } else {
            // Only a gallery pick is offered, while the canhub screen also lets the user take a
            // photo.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) throw new IOException("Failed to decode image: " + source);
            Bitmap cropped = cropToAspect(image);
            Bitmap result = shrinkInside(cropped);
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap cropToAspect(Bitmap image) {
        Intent in = getIntent();
        int ax = in.getIntExtra(EXTRA_ASPECT_X, 1), ay = in.getIntExtra(EXTRA_ASPECT_Y, 1);
        if (!in.getBooleanExtra(EXTRA_FIX_ASPECT_RATIO, false) || ax <= 0 || ay <= 0) return image;
        int w = image.getWidth(), h = image.getHeight();
        int cw = w, ch = (int) ((long) w * ay / ax);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * ax / ay);
        }
        return Bitmap.createBitmap(image, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
    }

    private Bitmap shrinkInside(Bitmap image) {
        int rw = getIntent().getIntExtra(EXTRA_REQUESTED_WIDTH, 0), rh = getIntent().getIntExtra(EXTRA_REQUESTED_HEIGHT, 0);
        if (rw <= 0 || rh <= 0 || (image.getWidth() <= rw && image.getHeight() <= rh)) return image;
        float scale = Math.min(rw / (float) image.getWidth(), rh / (float) image.getHeight());
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
    }
}
