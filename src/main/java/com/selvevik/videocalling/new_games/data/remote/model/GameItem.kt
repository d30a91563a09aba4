package com.selvevik.videocalling.new_games.data.remote.model

import java.io.Serializable

/**
 * One game of the listing; code becomes the Game's id and categories.en[0] its category.
 */
data class GameItem(
    val code: String,
    val name: Name,
    val url: String,
    val assets: Assets,
    val gamePlays: Int,
    val tags: Tags,
    val categories: Categories,
    val description: Name
) : Serializable
