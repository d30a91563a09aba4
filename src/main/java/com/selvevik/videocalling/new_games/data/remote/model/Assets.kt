package com.selvevik.videocalling.new_games.data.remote.model

import java.io.Serializable

/**
 * Image URLs of a game: square is the icon, cover the banner, brick the wide tile.
 */
data class Assets(
    val square: String,
    val cover: String,
    val brick: String
) : Serializable
