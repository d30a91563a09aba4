/*
 * Holds a list of English tag strings as Serializable data.
 */
package com.selvevik.videocalling.new_games.data.remote.model

import java.io.Serializable

data class Tags(
    val en: List<String>
):Serializable
