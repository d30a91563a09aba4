package com.selvevik.videocalling.model.gcall

/**
 * Pairs a channel name with a user and a user id, all nullable.
 */
data class addRemoveUserModel(
    val channelName: String?,
    val user: User?,
    val userId: String?
)
