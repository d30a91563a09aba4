/*
 * Holds nullable call counters: a daily count, a month value stored as a string, and a free-call
 * count.
 */
package com.selvevik.videocalling.model

data class CallCounts(
    val forDay: Int?,
    val forMonth: String?,
    val freeCallCount: Int?
)
