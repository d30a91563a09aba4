/*
 * Declares Room access to gameDb: inserts, an update matched by primary key, an observable read of
 * every row, and a delete-all.
 */
package com.selvevik.videocalling.new_games.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface GamesDao {

    @Insert
    fun insertAllGames(games: List<Game>)

    @Insert
    fun insertGame(games: Game)

    @Update
    fun updateGame(games: Game)

    /**
     * Room re-emits the full list whenever gameDb changes while observed.
     */
    @Query("SELECT * FROM gameDb")
    fun getAllGames(): LiveData<List<Game>>

    /**
     * Returns the number of rows removed.
     */
    @Query("DELETE FROM gameDb")
    fun deleteAllGames(): Int

}
