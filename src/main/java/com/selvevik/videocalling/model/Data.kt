/*
 * Bundles an optional channel name, a User and a user id, all nullable.
 */
package com.selvevik.videocalling.model

data class Data(
    val channelName: String?,
    val user: User?,
    val userId: String?
)
