/*
 * Wraps a single nullable UpdatedUser, so a Data can exist without any user.
 */
package com.selvevik.videocalling.model.userupdated

data class Data(
    val updatedUser: UpdatedUser?
)
