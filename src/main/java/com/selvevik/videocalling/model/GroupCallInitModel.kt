/*
 * A mutable holder for call setup values and users. Every field defaults to null, except uid,
 * which defaults to -1.
 */
package com.selvevik.videocalling.model

data class GroupCallInitModel(
    var appId: String? = null,
    var userId: String? = null,
    var channelName: String? = null,
    var uid: Int = -1,
    var token: String? = null,
    var users: List<User>? = null

)
