package com.selvevik.videocalling.new_games.data.remote.model

import java.io.Serializable

/**
 * Body of the games listing (GET v3/games).
 */
data class Games(
    val games: List<GameItem>
) : Serializable
