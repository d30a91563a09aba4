/*
 * Mirrors model.User's fields with no defaults: every field, love included, must be passed and may
 * be null.
 */
package com.selvevik.videocalling.model.gcall

data class User(
    val _id: String?,
    val activeInterface: String?,
    val callCounts: CallCounts?,
    val country: String?,
    val gems: Int?,
    val gender: String?,
    val influencer: Boolean?,
    val love: Int?,
    val name: String?,
    val profileId: Int?,
    val profileImage: ProfileImage?,
    val userName: String?
)
