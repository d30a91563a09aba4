package com.canhub.cropper;

import android.net.Uri;

/** Replacement for the canhub cropper options: the source image and the crop settings the app sets. */
public class CropImageContractOptions {
    final Uri uri;
    /**
     * Kept but never read: CropImageActivity draws no crop window, so guidelines change nothing.
     */
    CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    boolean fixAspectRatio;
    int aspectRatioX = 1;
    int aspectRatioY = 1;
    int requestedWidth;
    int requestedHeight;

    public CropImageContractOptions(Uri uri) {
        this.uri = uri;
    }

    public CropImageContractOptions setGuidelines(CropImageView.Guidelines guidelines) {
        this.guidelines = guidelines;
        return this;
    }

    public CropImageContractOptions setFixAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        return this;
    }

    public CropImageContractOptions setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.fixAspectRatio = true;
        return this;
    }

    public CropImageContractOptions setRequestedSize(int width, int height) {
        this.requestedWidth = width;
        this.requestedHeight = height;
        return this;
    }
}
