package com.canhub.cropper;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Replacement for the canhub cropper view: only its nested option and result types are used. */
public class CropImageView extends FrameLayout {

    /**
     * Builds an empty frame: unlike the canhub view, it shows no image and no crop window.
     */
    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /** The outcome of a crop: the written image, or the error (cancelled, unreadable image...). */
    public static class CropResult {
        private final Uri uriContent;
        private final Exception error;

        public CropResult(Uri uriContent, Exception error) {
            this.uriContent = uriContent;
            this.error = error;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        public Uri getUriContent() {
            return uriContent;
        }

        public Exception getError() {
            return error;
        }

        /** A file path of the image: the file itself, or for a content URI a copy in the cache folder. */
        public String getUriFilePath(Context context, boolean uniqueName) {
            if (uriContent == null) return null;
            if ("file".equals(uriContent.getScheme())) return uriContent.getPath();
            File copy = new File(context.getCacheDir(), uniqueName ? "temp_file_" + System.currentTimeMillis() + ".jpg" : "temp_file.jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uriContent);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (Exception e) {
                return null;
            }
            return copy.getAbsolutePath();
        }
    }
}
