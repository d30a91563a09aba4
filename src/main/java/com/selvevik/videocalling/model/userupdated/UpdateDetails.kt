/*
 * Holds two nullable Boolean flags, forced and update, so null stays distinct from false.
 */
package com.selvevik.videocalling.model.userupdated

data class UpdateDetails(
    val forced: Boolean?,
    val update: Boolean?
)
