/*
 * Mutable group-call setup values; all default to null, except uid, which starts at -1.
 */
package com.solbenex.audioCallModule.model

data class GroupCallInitModel(
    var appId:String?= null,
    var userId:String?=null,
    var channelName: String?=null ,
    var uid: Int = -1,
    var token : String? = null,
    var users:List<User>?=null

)
