/*
 * Wraps a nullable url string for a user's profile image.
 */
package com.solbenex.audioCallModule.model

data class ProfileImage(
    val url: String?
)
