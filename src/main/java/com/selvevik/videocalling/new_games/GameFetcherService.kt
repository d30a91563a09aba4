/*
 * Retrofit GET on v3/games where every query parameter comes from the caller's map, returning a
 * Call of Games.
 */
package com.selvevik.videocalling.new_games

import com.selvevik.videocalling.new_games.data.remote.model.Games
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

@Suppress("SpellCheckingInspection")
interface GameFetcherService {

    @GET("v3/games")
    fun getGames(@QueryMap options: Map<String, String>): Call<Games>
}
