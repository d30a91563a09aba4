/*
 * Call count figures: forDay and freeCallCount are Ints, while forMonth is a String.
 */
package com.solbenex.audioCallModule.model

data class CallCounts(
    val forDay: Int?,
    val forMonth: String?,
    val freeCallCount: Int?
)
