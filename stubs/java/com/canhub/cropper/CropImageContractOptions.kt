package com.canhub.cropper

import android.net.Uri

/** Replacement for the canhub cropper's options builder function. */
fun options(uri: Uri? = null, builder: CropImageContractOptions.() -> Unit = {}): CropImageContractOptions =
    CropImageContractOptions(uri).apply(builder)
