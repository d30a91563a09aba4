package com.selvevik.videocalling.new_games.db

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

class GamesRepository(private val dao: GamesDao) {

    // Room executes all queries on a separate thread.
    // Observed LiveData will notify the observer when the data has changed.
    val getAllGamesList: LiveData<List<Game>> = dao.getAllGames()

    /**
     * The suspend modifier only forces a coroutine; the DAO call still blocks, so keep it off the
     * main thread.
     */
    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun deleteAll() = dao.deleteAllGames()

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun insertAll(games: ArrayList<Game>) {
        dao.insertAllGames(games)
    }

}
