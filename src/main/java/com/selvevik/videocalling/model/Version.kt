/*
 * Holds one nullable integer per named key; each must be passed.
 */
package com.selvevik.videocalling.model

data class Version(
    val mtalk: Int?,
    val solbenex: Int?,
    val vmpro: Int?,
    val zogo: Int?
)
