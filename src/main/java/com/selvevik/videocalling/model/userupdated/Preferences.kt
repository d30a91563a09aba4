/*
 * Holds country, gender and language preferences as separate nullable strings.
 */
package com.selvevik.videocalling.model.userupdated

data class Preferences(
    val country: String?,
    val gender: String?,
    val language: String?
)
