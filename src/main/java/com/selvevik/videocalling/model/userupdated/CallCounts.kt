/*
 * Holds three call count values; forMonth is a string while the others are integers, and all may
 * be null.
 */
package com.selvevik.videocalling.model.userupdated

data class CallCounts(
    val forDay: Int?,
    val forMonth: String?,
    val freeCallCount: Int?
)
