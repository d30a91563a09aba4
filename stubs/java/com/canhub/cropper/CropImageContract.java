package com.canhub.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/** Replacement for the canhub cropper contract: opens CropImageActivity and reads back its result. */
public class CropImageContract extends ActivityResultContract<CropImageContractOptions, CropImageView.CropResult> {

    @Override
    public Intent createIntent(Context context, CropImageContractOptions input) {
        return new Intent(context, CropImageActivity.class)
                .putExtra(CropImageActivity.EXTRA_SOURCE, input.uri)
                .putExtra(CropImageActivity.EXTRA_FIX_ASPECT_RATIO, input.fixAspectRatio)
                .putExtra(CropImageActivity.EXTRA_ASPECT_X, input.aspectRatioX)
                .putExtra(CropImageActivity.EXTRA_ASPECT_Y, input.aspectRatioY)
                .putExtra(CropImageActivity.EXTRA_REQUESTED_WIDTH, input.requestedWidth)
                .putExtra(CropImageActivity.EXTRA_REQUESTED_HEIGHT, input.requestedHeight);
    }

    @Override
    public CropImageView.CropResult parseResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            return new CropImageView.CropResult(intent.getData(), null);
        }
        if (resultCode == CropImageActivity.RESULT_ERROR && intent != null) {
            return new CropImageView.CropResult(null, (Exception) intent.getSerializableExtra(CropImageActivity.EXTRA_ERROR));
        }
        // Cancellation gives a plain Exception here, not the canhub cropper's own cancellation
        // exception type.
        return new CropImageView.CropResult(null, new Exception("cropping has been cancelled by the user"));
    }
}
