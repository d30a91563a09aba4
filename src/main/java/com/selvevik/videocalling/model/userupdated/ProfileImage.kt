/*
 * Holds one nullable url string; a null value means no URL is present.
 */
package com.selvevik.videocalling.model.userupdated

data class ProfileImage(
    val url: String?
)
