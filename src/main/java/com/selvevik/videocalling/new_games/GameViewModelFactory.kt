/*
 * Lets ViewModelProvider pass a GamesRepository into GamesViewModel; create ignores modelClass and
 * always returns that type through an unchecked cast.
 */
package com.selvevik.videocalling.new_games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selvevik.videocalling.new_games.db.GamesRepository

/**
 * Builds the GamesViewModel over the given repository.
 */
class GameViewModelFactory(private val repository: GamesRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GamesViewModel(repository) as T
    }
}
