/*
 * Mutable friend record: every field defaults to null except isOnline, which is false; love and
 * coordinates are Strings.
 */
package com.solbenex.audioCallModule.model

data class FriendModel(
   var name:String? = null,
   var username:String? = null,
   var profileImage:String? = null,
   var country:String? = null,
   var request_id:String?=null,
   var location_lat:String?=null,
   var location_long:String?=null,
   var love:String?=null,
   var lastSeen:String?=null,
   var id:String?=null,
   var isOnline:Boolean=false

)
