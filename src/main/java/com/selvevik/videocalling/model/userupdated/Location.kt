/*
 * Pairs a nullable type string with a nullable list of integer coordinates.
 */
package com.selvevik.videocalling.model.userupdated

data class Location(
    val coordinates: List<Int>?,
    val type: String?
)
