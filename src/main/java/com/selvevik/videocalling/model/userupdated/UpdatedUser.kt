/*
 * Holds one user's account, profile, device and call data as a single value with read-only
 * properties, and groups counts, device details, location, preferences, profile image and update
 * details into nested types.
 */
package com.selvevik.videocalling.model.userupdated

/**
 * Every property is nullable, so callers must handle null for each field. blocked, friends and
 * friendCallingRate are typed Any, so they carry no element type. As a data class, equals,
 * hashCode, toString and copy cover all forty-two properties.
 */
data class UpdatedUser(
    val __v: Int?,
    val _id: String?,
    val activeInterface: String?,
    val activeSocket: String?,
    val alternate_email: String?,
    val appName: String?,
    val appVersion: String?,
    val bio: String?,
    val blocked: List<Any?>?,
    val blockedByAdmin: Boolean?,
    val callCounts: CallCounts?,
    val cleverTapId: String?,
    val country: String?,
    val createdAt: String?,
    val createdOnPlatform: String?,
    val deactivated: Boolean?,
    val deviceDetails: DeviceDetails?,
    val deviceId: String?,
    val deviceToken: String?,
    val dob: String?,
    val email: String?,
    val friendCallingRate: Any?,
    val friends: List<Any?>?,
    val gems: Int?,
    val gender: String?,
    val inCall: Boolean?,
    val influencer: Boolean?,
    val lastSeen: String?,
    val location: Location?,
    val love: Int?,
    val name: String?,
    val packageId: String?,
    val preferences: Preferences?,
    val profileId: Int?,
    val profileImage: ProfileImage?,
    val reportedCount: Int?,
    val superLove: Int?,
    val totalEarnings: Int?,
    val updateDetails: UpdateDetails?,
    val updatedAt: String?,
    val userName: String?,
    val vip: Boolean?
)
