/*
 * Exposes the repository's stored games as LiveData and replaces them by launching a delete-all
 * coroutine, then an insert coroutine, in viewModelScope. Both coroutines are cancelled when the
 * ViewModel is cleared.
 */
package com.selvevik.videocalling.new_games

import androidx.databinding.Observable
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvevik.videocalling.new_games.db.Game
import com.selvevik.videocalling.new_games.db.GamesRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GamesViewModel(private val repository: GamesRepository) : ViewModel(), Observable {

    val allGames: LiveData<List<Game>> = repository.getAllGamesList

    /**
     * Returns before either coroutine finishes, because the two launches are neither awaited nor
     * chained.
     */
    fun saveAll(gamesList: ArrayList<Game>) {
        clearAllOrDelete()
        insertGames(gamesList)
    }

    private fun clearAllOrDelete() {
        clearAll()
    }

    @Suppress("SameParameterValue")
    private fun insertGames(gamesList: ArrayList<Game>): Job {
        return viewModelScope.launch {
            repository.insertAll(gamesList)
        }
    }

    private fun clearAll(): Job {
        return viewModelScope.launch {
            repository.deleteAll()
        }
    }

    /**
     * No-ops, so data-binding callbacks are never stored or notified.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {}
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {}

}
