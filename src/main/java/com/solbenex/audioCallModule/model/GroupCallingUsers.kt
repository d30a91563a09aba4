/*
 * Wraps a nullable Data payload with a nullable integer status.
 */
package com.solbenex.audioCallModule.model

data class GroupCallingUsers(
    val data: Data?,
    val status: Int?
)
