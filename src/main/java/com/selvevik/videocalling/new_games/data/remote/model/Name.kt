/*
 * Wraps a single English string in Serializable data.
 */
package com.selvevik.videocalling.new_games.data.remote.model

import java.io.Serializable

data class Name(
    val en: String
):Serializable
