/*
 * isSelected only reads selected, so the two names can never disagree; changing selected on a
 * shared instance changes it everywhere that instance is listed.
 */
package com.selvevik.videocalling.new_games.data.remote.model

import java.io.Serializable

/**
 * The category names of a game (only en[0] is read), plus the list's selection flag: written as
 * selected, read as isSelected. Gson leaves selected false.
 */
data class Categories(
    val en: List<String>,
    var selected: Boolean
) : Serializable {
    val isSelected: Boolean
        get() = selected
}
