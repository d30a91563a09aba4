/*
 * Holds a nullable data payload and a nullable integer status, either of which may be absent.
 */
package com.selvevik.videocalling.model.userupdated

data class UpdatedUserObject(
    val `data`: Data?,
    val status: Int?
)
