/*
 * Shows a row of game categories and, below it, the games of the selected category; tapping a game
 * opens GameViewActivity. On create, the category row is bound and, after 300 ms, the item at the
 * "position" extra is clicked programmatically, which runs click. click clears every category's
 * selected flag, sets the tapped one, rebuilds the games list from Lists.sortedList and refreshes
 * the row. Selection state lives on the Categories objects in Lists, not in this activity.
 */
package com.selvevik.videocalling.new_games

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R
import com.selvevik.videocalling.new_games.adapter.GameCategoryAdapter
import com.selvevik.videocalling.new_games.adapter.GameCategoryAppsAdapter
import com.selvevik.videocalling.new_games.adapter.LayoutType
import com.selvevik.videocalling.new_games.data.remote.model.Categories
import com.selvevik.videocalling.new_games.data.remote.model.RecentGames
import com.selvevik.videocalling.new_games.db.Game

class GameListingActivity : AppCompatActivity(), GameCategoryAdapter.ClickCallback,
    GameCategoryAppsAdapter.ClickCallback {


    private lateinit var categoryAdapter: GameCategoryAdapter
    private lateinit var categoryAppsAdapter: GameCategoryAppsAdapter
    private val handler: Handler by lazy { Handler() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_listing)
        setupCategories()
    }

    private fun setupCategories() {

        // Index of the category to preselect; 0, the first category, when the caller sends none.
        val position = intent.getIntExtra("position", 0)
        categoryAdapter = GameCategoryAdapter(this, Lists.distinctCategoriesList, 0)
        categoryAdapter.setCallback(this)
        findViewById<RecyclerView>(R.id.rv_game_list_categories).adapter = categoryAdapter

        // Select the requested category once the list has laid out its items
        handler.postDelayed({
            // The holder is null if that item isn't laid out yet, so nothing is clicked and no
            // games list is set until the user taps a category.
            findViewById<RecyclerView>(R.id.rv_game_list_categories).findViewHolderForAdapterPosition(position)?.itemView?.performClick()
        }, 300)
    }

    override fun click(
            pos: Categories,
            position: Int,
            parent: LinearLayout,
            appName: TextView,
            appIcon: ImageView
    ) {

        //Remove other selection of category
        Lists.distinctCategoriesList.forEach {
            // Clearing every flag first leaves only the tapped category marked.
            it.selected = false
        }
        //Perform Selection of Category
        pos.selected = true

        //Set Up Category Item Apps
        setUpCategoryApps(pos)

        //Notify Category set
        categoryAdapter.notifyDataSetChanged()
    }


    private fun setUpCategoryApps(pos: Categories) {
        // A fresh adapter per selection; games are kept when their category equals the first entry
        // of pos.en, e.g. "Puzzle" keeps only games whose category is "Puzzle".
        categoryAppsAdapter = GameCategoryAppsAdapter(this, filterList(Lists.sortedList, pos.en[0]), LayoutType.CategoryAll, emptyList())
        categoryAppsAdapter.setCallback(this)
        findViewById<RecyclerView>(R.id.rv_game_list_category_apps).adapter = categoryAppsAdapter
    }

    private fun filterList(list: List<Game>, key: String): List<Game> {
        // Exact, case-sensitive match; no matches gives an empty list.
        return list.filter { it.category == key }
    }

    override fun onGameClick(game: Game) {
        val intent = Intent(this, GameViewActivity::class.java)
        // Both click handlers send the same three extras, so game and recent-game taps open the
        // viewer the same way.
        intent.putExtra("isLink", true)
        intent.putExtra("url", game.url)
        intent.putExtra("name", game.name)
        startActivity(intent)
    }

    override fun onRecentGameClick(game: RecentGames) {
        val intent = Intent(this, GameViewActivity::class.java)
        intent.putExtra("isLink", true)
        intent.putExtra("url", game.url)
        intent.putExtra("name", game.name)
        startActivity(intent)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
