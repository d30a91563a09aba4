/*
 * Same behaviour as MessageViewOnSelectImageClick: a stateless function object that changes only
 * the guidelines setting of the crop options it is given.
 */
package com.selvevik.videocalling.activities

import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView

internal object ProfileOwnOnSelectImageClick : Function1<CropImageContractOptions, Unit> {
    override fun invoke(options: CropImageContractOptions) {
        options.setGuidelines(CropImageView.Guidelines.ON)     // Enable crop guidelines
    }
}
