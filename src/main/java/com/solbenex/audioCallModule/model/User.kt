/*
 * Carries a user record; love defaults to zero and is the only non-nullable field.
 */
package com.solbenex.audioCallModule.model

/**
 * Callers must pass name, profileId and userName, since they have no defaults.
 */
data class User(
    val _id: String?=null,
    val activeInterface:String?=null,
    val callCounts:CallCounts?=null,
    val country:String?=null,
    val gems:Int?=null,
    val gender: String?=null,
    val influencer:Boolean?=null,
    val love:Int =0,
val name: String?,
val profileId: Int?,
val profileImage: ProfileImage? = null,
val userName: String?
)
