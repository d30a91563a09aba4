/*
 * Pairs a channel name and user id with an optional User.
 */
package com.solbenex.audioCallModule.model

data class Data(
    val channelName: String?,
    val user: User?,
    val userId: String?
)
