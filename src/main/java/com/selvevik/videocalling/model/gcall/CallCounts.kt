package com.selvevik.videocalling.model.gcall

/**
 * Holds call counts; forMonth is a String, unlike the other two Ints.
 */
data class CallCounts(
    val forDay: Int?,
    val forMonth: String?,
    val freeCallCount: Int?
)
