/*
 * Holds three ad display flags, each defaulting to true when a constructor argument is omitted.
 */
package com.selvevik.videocalling.model

data class CurrentAdConfig(
    val showAppOpenAd: Boolean = true,
    val showExit: Boolean = true,
    val showSplash: Boolean = true
)
