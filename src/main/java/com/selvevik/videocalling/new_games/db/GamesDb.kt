/*
 * Builds the Room database holding gameDb and hands out one shared instance. getInstance creates
 * the database file named games on first use and returns that same object afterwards. Callers
 * reach the table through getGamesDao.
 */
package com.selvevik.videocalling.new_games.db

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * If Game's columns change without raising version, Room fails when it opens the database.
 */
@Database(entities = [Game::class], version = 1, exportSchema = false)
abstract class GamesDb : RoomDatabase() {

    abstract fun getGamesDao(): GamesDao

    companion object {
        /**
         * A write from one thread becomes visible to readers on others.
         */
        @Volatile
        private var INSTANCE: GamesDb? = null

        @WorkerThread
        fun getInstance(context: Context): GamesDb {
            // Locking on the companion keeps two threads from each building a database.
            synchronized(this) {
                var instance = INSTANCE
                // Only the first call builds; later calls fall through to return the cached
                // object.
                if (instance == null) {
                    // applicationContext keeps the singleton from holding an Activity. The
                    // view model's delete and insert run on viewModelScope, the main thread.
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        GamesDb::class.java,
                        "games"
                    ).allowMainThreadQueries().build()
                    INSTANCE = instance
                }
                return instance
            }
        }
    }
}
