/*
 * Singleton holding mutable category and game lists for any code that imports it. Reading
 * distinctCategoriesList before assigning it throws.
 */
package com.selvevik.videocalling.new_games

import com.selvevik.videocalling.new_games.data.remote.model.Categories
import com.selvevik.videocalling.new_games.db.Game

@Suppress("LocalVariableName")
object Lists {
    var categories: ArrayList<Categories> = arrayListOf()
    var sortedList: List<Game> = listOf()
    lateinit var distinctCategoriesList: List<Categories>
}
