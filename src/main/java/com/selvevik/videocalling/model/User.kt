/*
 * Holds a user's profile, reusing the gcall call-count and image types.
 */
package com.selvevik.videocalling.model

import com.selvevik.videocalling.model.gcall.CallCounts
import com.selvevik.videocalling.model.gcall.ProfileImage

/**
 * Only name, profileId and userName lack defaults and must be passed, even as null; love defaults
 * to zero.
 */
data class User(
    val _id: String? = null,
    val activeInterface: String? = null,
    val callCounts: CallCounts? = null,
    val country: String? = null,
    val gems: Int? = null,

    val gender: String? = null,
    val influencer: Boolean? = null,
    val love: Int = 0,
    val name: String?,
    val profileId: Int?,
    val profileImage: ProfileImage? = null,
    val userName: String?,
)
