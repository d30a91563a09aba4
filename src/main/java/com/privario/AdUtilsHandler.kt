/*
 * Starts the ad SDK through a static companion method, which passes the application to
 * AdSdk.initialize with a null first argument.
 */
package com.privario

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.appyhigh.adutils.AdSdk

class AdUtilsHandler {
    companion object {

        @JvmStatic
        fun loadNativeAd(
            activity: Activity,
            lifecycle: Lifecycle,
            adID: String,
            view: ViewGroup,
            adType: String
        ) {
        }

        fun initializeAds(appController: Application) {
            AdSdk.initialize(null, appController)
        }
    }

}
