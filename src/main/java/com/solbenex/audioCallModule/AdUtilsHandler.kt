/*
 * Companion functions start the ad SDK with the application object and give callers one entry
 * point for native ads.
 */
package com.solbenex.audioCallModule

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.appyhigh.adutils.AdSdk

class AdUtilsHandler {
    companion object {
        /**
         * JvmStatic lets Java callers use these as plain static methods, without going through
         * Companion.
         */
        @JvmStatic
        fun initializeAds(appController: Application) {
            AdSdk.initialize(
                null,
                appController,
            )
        }

        // Native ads are currently not loaded.
        @JvmStatic
        fun loadNativeAd(activity : Activity, lifecycle : Lifecycle, adID : String, view : FrameLayout, adType : String){
        }
    }
}
