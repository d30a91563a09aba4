/*
 * Wraps an optional Data payload with a nullable integer status.
 */
package com.selvevik.videocalling.model

data class GroupCallingUsers(
    val data: Data?,
    val status: Int?
)
