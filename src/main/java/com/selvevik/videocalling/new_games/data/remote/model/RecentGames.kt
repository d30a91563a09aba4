/*
 * Carries one recently played game's name, link, time, image, id and play count as Serializable
 * data.
 */
package com.selvevik.videocalling.new_games.data.remote.model

import java.io.Serializable

data class RecentGames(
    val name: String,
    val url: String,
    val dateTime: String,
    val wall: String,
    val id: String,
    val gamePlays: Int
):Serializable
