/*
 * Pairs two optional CurrentAdConfig values, aboveOREqual and below, with a version map from
 * string keys to integers.
 */
package com.selvevik.videocalling.model

data class AdConfig(
    val aboveOREqual: CurrentAdConfig?,
    val below: CurrentAdConfig?,
    val version: HashMap<String, Int>
)
