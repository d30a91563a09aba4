/*
 * Holds a single nullable url string for a profile image.
 */
package com.selvevik.videocalling.model

data class ProfileImage(
    val url: String?
)
