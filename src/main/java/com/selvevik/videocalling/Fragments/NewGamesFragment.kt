/*
 * Shows a games hub: it downloads a game catalogue with Retrofit, stores it through
 * GamesViewModel, and builds a top-played pager, a category picker and several tag-based rows each
 * time the view model's allGames data changes. Control runs from onViewCreated (view model setup
 * and first fetch) to the network callback and a background saveAll. The observer registered in
 * onStart then redraws every section from the stored list, so the sections are built from stored
 * games, not from the response itself. Shared state lives in the Lists object: sortedList,
 * categories and distinctCategoriesList are written here and read by the click handlers and the
 * view-all indices. Launches from the pager or the game rows go through saveData, which appends to
 * a JSON list of recent games in the GAMEZAP shared preferences that setUpRecentGames reads back
 * on the next start.
 */
package com.selvevik.videocalling.Fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvevik.videocalling.events.AnalyticsManager
import com.selvevik.videocalling.new_games.Constants
import com.selvevik.videocalling.new_games.GameFetcherService
import com.selvevik.videocalling.new_games.GameListingActivity
import com.selvevik.videocalling.new_games.GameViewActivity
import com.selvevik.videocalling.new_games.GameViewModelFactory
import com.selvevik.videocalling.new_games.GamesViewModel
import com.selvevik.videocalling.new_games.Lists
import com.selvevik.videocalling.new_games.MessageUtils
import com.selvevik.videocalling.new_games.adapter.GameCategoryAdapter
import com.selvevik.videocalling.new_games.adapter.GameCategoryAppsAdapter
import com.selvevik.videocalling.new_games.adapter.GamePagerAdapter
import com.selvevik.videocalling.new_games.adapter.LayoutType
import com.selvevik.videocalling.new_games.adapter.MyViewPager
import com.selvevik.videocalling.new_games.data.remote.model.Categories
import com.selvevik.videocalling.new_games.data.remote.model.Games
import com.selvevik.videocalling.new_games.data.remote.model.RecentGames
import com.selvevik.videocalling.new_games.db.Game
import com.selvevik.videocalling.new_games.db.GamesDb
import com.selvevik.videocalling.new_games.db.GamesRepository
import com.rd.PageIndicatorView

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Serves as its own click target for category chips, pager pages and game rows, and as the pager's
 * page listener, so every navigation into GameViewActivity and GameListingActivity starts from
 * methods of this class.
 */
class NewGamesFragment : Fragment(), GameCategoryAdapter.ClickCallback,
    GamePagerAdapter.OnItemClickListener, ViewPager.OnPageChangeListener,
    GameCategoryAppsAdapter.ClickCallback {
    /**
     * Created on first use in setupCategories, where it queues the delayed first-category click on
     * the thread that builds the views.
     */
    private val handler: Handler by lazy {
        Handler()
    }
    /**
     * Set in onViewCreated; setUpViews runs from onStart, which follows view creation, so the
     * observer finds it initialised.
     */
    private lateinit var gamesViewModel: GamesViewModel
    private lateinit var v: View
    /**
     * Made visible when a fetch starts with a working connection and hidden again when the
     * connection check fails.
     */
    private var curv: View? = null
    /**
     * Holds the top-played pager; it stays hidden until setTopPager has data to show.
     */
    private var rlTop: RelativeLayout? = null
    private lateinit var categoryAdapter: GameCategoryAdapter
    /**
     * Reassigned by every section builder, so it refers only to the adapter of the section built
     * last; each RecyclerView keeps its own adapter.
     */
    private lateinit var categoryAppsAdapter: GameCategoryAppsAdapter
    /**
     * The layout view must be a MyViewPager, because onViewCreated casts it to that type to enable
     * the fade settings.
     */
    private var vpTopPlayed: ViewPager? = null
    private var nativePuzzleGameList: List<*> = ArrayList<Any>()

    /**
     * Keeps the inflated root in v; the other methods look views up through view or requireView
     * instead.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.activity_new_games, container, false)
        return v
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Builds the view model from the games DAO, hides every section until data arrives, starts the
     * first fetch and wires up the pager and pull-to-refresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dao = GamesDb.getInstance(requireContext()).getGamesDao()
        val repository = GamesRepository(dao)
        val viewModelFactory = GameViewModelFactory(repository)
        // Scoped to this fragment, so the same view model instance is returned for as long as the
        // fragment's ViewModelStore lives.
        gamesViewModel = ViewModelProvider(this, viewModelFactory).get(GamesViewModel::class.java)
        // Resets the shared category list before setupCategories refills it from the stored games.
        Lists.categories = ArrayList()
        curv = view.findViewById(R.id.curv)
        rlTop = view.findViewById<View>(R.id.rl_top) as RelativeLayout?
        curv!!.visibility = View.GONE
        rlTop!!.visibility = View.GONE

        // Each section is made visible again by its own setup method once the observer receives
        // more than one game.
        view.findViewById<View>(R.id.ic_game_arcades).visibility = View.GONE
        view.findViewById<View>(R.id.ic_game_classics).visibility = View.GONE
        view.findViewById<View>(R.id.ic_game_category).visibility = View.GONE
        view.findViewById<View>(R.id.ic_game_kids).visibility = View.GONE
        view.findViewById<View>(R.id.ic_game_puzzles).visibility = View.GONE
        view.findViewById<View>(R.id.ic_game_stategy).visibility = View.GONE
        view.findViewById<View>(R.id.ic_game_recents).visibility = View.GONE

        fetchDataFromGameZop()

        //top games
        val indicator: PageIndicatorView =
            view.findViewById<View>(R.id.pageIndicatorView) as PageIndicatorView
        indicator.setCount(6) // specify total count of indicators
        indicator.setRadius(3)
        vpTopPlayed = view.findViewById<View>(R.id.vp_top_played) as ViewPager?

        (vpTopPlayed as MyViewPager?)?.setAnimationEnabled(true)
        (vpTopPlayed as MyViewPager?)?.setFadeEnabled(true)
        (vpTopPlayed as MyViewPager?)?.setFadeFactor(0.6f)
        (vpTopPlayed as MyViewPager?)?.addOnPageChangeListener(this)

        val swipeRefreshLayout =
            view.findViewById<View>(R.id.swipe_to_refresh) as SwipeRefreshLayout

        // Refetches, then forces the spinner off after 3000 ms whatever happens to the request;
        // onResponse and onFailure may clear it sooner.
        swipeRefreshLayout.setOnRefreshListener {
            fetchDataFromGameZop()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                // on below line we are setting
                // refreshing to false.
                swipeRefreshLayout.isRefreshing = false
            }, 3000)

        }


        // below line is use to set color scheme for
        // the swipe refresh layout.
        swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), android.R.color.holo_blue_bright),
            ContextCompat.getColor(requireContext(), android.R.color.holo_green_light),
            ContextCompat.getColor(requireContext(), android.R.color.holo_orange_light),
            ContextCompat.getColor(requireContext(), android.R.color.holo_red_light)
        )

    }

    /**
     * Downloads the catalogue when connected and hands it to the view model. The sections are not
     * drawn here but by the allGames observer in setUpViews once saveAll has written the rows.
     * Without a connection it shows the empty view and a toast instead.
     */
    private fun fetchDataFromGameZop() {

        if (Constants.checkConnection(requireContext())) {
            curv!!.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.ic_empty).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
                .isRefreshing = true

            // Any value stored under GAMES_URL in the GAMEZAP preferences replaces the built-in
            // default base URL; Retrofit rejects a base URL that does not end with a slash.
            val service = Retrofit.Builder()
                .baseUrl(requireActivity().getSharedPreferences("GAMEZAP", Activity.MODE_PRIVATE)
                    .getString("GAMES_URL", "https://pub.gamezop.com/")!!)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GameFetcherService::class.java)
            val map = java.util.HashMap<String, String>()
            map["id"] = "rJ5ZZe3AjSl"
            map["appendParams"] = "true"

            // On Android, enqueue runs the request off the main thread and delivers onResponse or
            // onFailure on the main thread, which is why both callbacks can touch views directly.
            service.getGames(map).enqueue(object : Callback<Games> {
                override fun onResponse(
                    call: Call<Games>,
                    response: Response<Games>
                ) {
                    // If the view is gone by the time the response arrives, requireView throws;
                    // this catch prints that error and any mapping error, and nothing is saved.
                    try {
                        if (response.body() != null) {

                            val list = ArrayList<Games>()
                            list.clear()
                            val data: Games = response.body()!!
                            // The body is wrapped in a one-element list, so list[0] below is
                            // always this response.
                            list.addAll(listOf(data))
                            val listGames = ArrayList<Game>()
                            //insertion to sql
                            for (game in list[0].games) {

                                // Each remote game becomes one Game row stamped with the current
                                // time. Tags are joined with commas into one string that
                                // filterList later searches with contains, and only the first
                                // English category is kept. An empty category list throws here,
                                // and the outer catch then drops the whole batch.
                                listGames.add(
                                    Game(
                                        game.code,
                                        game.name.en,
                                        game.url,
                                        game.assets.square,
                                        game.gamePlays,
                                        System.currentTimeMillis(),
                                        game.tags.en.joinToString(","),
                                        game.categories.en[0],
                                        game.description.en,
                                        game.assets.cover,
                                        game.assets.brick
                                    )
                                )
                            }
                            // saveAll runs on a plain background thread so the write stays off the
                            // main thread; failures there are only printed and the observer sees
                            // no change.
                            Thread {
                                try {
                                    gamesViewModel.saveAll(listGames)

                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }.start()
                            // Cleared only when a body was present; a response without a body
                            // leaves the spinner on unless the refresh listener's 3000 ms timer
                            // clears it.
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
                                .isRefreshing = false
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }

                // Uses view?. rather than requireView because the failure may arrive after the
                // view is destroyed, in which case nothing is touched.
                override fun onFailure(call: Call<Games>, t: Throwable) {
                    t.printStackTrace()
                    if (view?.findViewById<SwipeRefreshLayout>(
                            R.id.swipe_to_refresh
                        ) != null
                    ) {
                        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
                            ?.isRefreshing = false
                    }
                }

            })

        } else {
            // Offline branch: shows the empty view and hides the header, the top pager and the
            // recents row.
            requireView().findViewById<View>(R.id.ic_empty).visibility = View.VISIBLE
            curv!!.visibility = View.GONE
            rlTop!!.visibility = View.GONE
            requireView().findViewById<View>(R.id.ic_game_recents).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
                .isRefreshing = false
            MessageUtils.showToast(
                "Seems that you don't have internet connection!",
                requireContext()
            )
        }
    }

    /**
     * Rebuilds recents from preferences, then observes allGames with the fragment as lifecycle
     * owner. The observer re-sorts by count, highest first, and rebuilds every section each time
     * the stored games change.
     */
    private fun setUpViews() {
        try {
            setUpRecentGames()
            gamesViewModel.allGames.observe(this) { data ->
                Lists.sortedList = data.sortedByDescending { it2 -> it2.count }
                // With zero or one stored game no section is built, and the sections keep the
                // visibility they already had.
                if (Lists.sortedList.size > 1) {
                    setTopPager(Lists.sortedList)
                    setupCategories(Lists.sortedList)
                    setupClassics(Lists.sortedList)
                    setupKids(Lists.sortedList)
                    setupPuzzleLogic(Lists.sortedList)
                    setupArcade(Lists.sortedList)
                    setupStrategy(Lists.sortedList)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * Shows the top pager over the whole sorted list and opens it on the second page, index 1.
     */
    private fun setTopPager(sortedList: List<Game>) {
        rlTop!!.visibility = View.VISIBLE
        if (vpTopPlayed != null) {
            vpTopPlayed!!.adapter = GamePagerAdapter(requireContext(), this, sortedList)
        }
        vpTopPlayed!!.currentItem = 1
    }

    /**
     * Builds one Categories entry per game, keeps one entry per first English name and sorts them
     * alphabetically; games in Puzzle, Arcade, Puzzle give Arcade, Puzzle. The view-all buttons
     * use positions in this order.
     */
    private fun setupCategories(sortedList: List<Game>) {
        requireView().findViewById<View>(R.id.ic_game_category).visibility = View.VISIBLE
        Lists.categories.clear()
        for (game in sortedList) {
            val data: Categories = Categories(listOf(game.category), false)
            Lists.categories.add(data)
        }
        val categoryList = Lists.categories.distinctBy { it.en[0] }.sortedBy { it.en[0] }

        // Stored in Lists so that click and the view-all handlers work on the same instances the
        // chip adapter shows.
        Lists.distinctCategoriesList = categoryList
        // This will pass the ArrayList to our Adapter

        categoryAdapter =
            GameCategoryAdapter(requireContext(), Lists.distinctCategoriesList, 0)
        categoryAdapter.setCallback(this)

        val categoryRecyclerView =
            requireView().findViewById(R.id.rv_game_categories) as RecyclerView
        categoryRecyclerView.adapter = categoryAdapter

        // Select the first category once the list has been laid out
        handler.postDelayed({
            // The 300 ms delay gives the RecyclerView time to lay out. Clicking the first holder
            // goes through click, which selects it and fills the category apps row; if the view is
            // gone or the holder is not bound yet, nothing happens.
            if (view?.findViewById<RecyclerView?>(R.id.rv_game_categories) != null) {
                view?.findViewById<RecyclerView?>(R.id.rv_game_categories)
                    ?.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
            }
        }, 300)


    }

    /**
     * Shows games whose category equals the selected entry's first name exactly (mode 1 of
     * filterList), unlike the fixed rows below, which match on tags.
     */
    private fun setUpCategoryApps(pos: Categories) {
        val appList = filterList(
            Lists.sortedList,
            pos.en[0], 1
        )

        // This will pass the ArrayList to our Adapter
        categoryAppsAdapter =
            GameCategoryAppsAdapter(requireContext(), appList, LayoutType.Category, emptyList())
        categoryAppsAdapter.setCallback(this)

        val appsRecyclerView =
            requireView().findViewById(R.id.rv_game_category_apps) as RecyclerView
        appsRecyclerView.adapter = categoryAppsAdapter
    }

    /**
     * The Arcade row keeps games whose tag string contains Arcade. View all opens
     * GameListingActivity with the index of Arcade in distinctCategoriesList, or -1 when no stored
     * game has Arcade as its category.
     */
    private fun setupArcade(sortedList: List<Game>) {
        requireView().findViewById<View>(R.id.ic_game_arcades).visibility = View.VISIBLE
        val appList = filterList(
            sortedList,
            "Arcade", 2
        )

        // This will pass the ArrayList to our Adapter
        categoryAppsAdapter =
            GameCategoryAppsAdapter(requireContext(), appList, LayoutType.Arcade, emptyList())
        categoryAppsAdapter.setCallback(this)

        val appsRecyclerView =
            requireView().findViewById(R.id.rv_arcade_games) as RecyclerView
        appsRecyclerView.adapter = categoryAppsAdapter

        requireView().findViewById<TextView>(R.id.tv_arcade_games_view_all).setOnClickListener {
            val intent = Intent(requireContext(), GameListingActivity::class.java)
            intent.putExtra("position", Lists.distinctCategoriesList.indexOfFirst { it.en[0] == "Arcade" })
            startActivity(intent)
        }

    }

    /**
     * Same pattern as setupArcade, using the Strategy tag for the row and the Strategy category
     * for the view-all index.
     */
    private fun setupStrategy(sortedList: List<Game>) {
        requireView().findViewById<View>(R.id.ic_game_stategy).visibility = View.VISIBLE
        val appList = filterList(
            sortedList,
            "Strategy", 2
        )

        // This will pass the ArrayList to our Adapter
        categoryAppsAdapter =
            GameCategoryAppsAdapter(requireContext(), appList, LayoutType.Strategy, emptyList())
        categoryAppsAdapter.setCallback(this)

        val appsRecyclerView =
            requireView().findViewById(R.id.rv_strategy_games) as RecyclerView
        appsRecyclerView.adapter = categoryAppsAdapter

        requireView().findViewById<TextView>(R.id.tv_strategy_games_view_all).setOnClickListener {
            val intent = Intent(requireContext(), GameListingActivity::class.java)
            intent.putExtra("position", Lists.distinctCategoriesList.indexOfFirst { it.en[0] == "Strategy" })
            startActivity(intent)
        }

    }


    /**
     * Same pattern for Puzzle; because matching is by substring, a tag such as Puzzles also lands
     * in this row.
     */
    private fun setupPuzzleLogic(sortedList: List<Game>) {
        requireView().findViewById<View>(R.id.ic_game_puzzles).visibility = View.VISIBLE
        (nativePuzzleGameList as ArrayList<List<Game>>).add(sortedList)
        val appList = filterList(
            sortedList,
            "Puzzle", 2
        )

        // This will pass the ArrayList to our Adapter
        categoryAppsAdapter =
            GameCategoryAppsAdapter(requireContext(), appList, LayoutType.Puzzle, emptyList())
        categoryAppsAdapter.setCallback(this)

        val appsRecyclerView =
            requireView().findViewById(R.id.rv_puzzle_games) as RecyclerView
        appsRecyclerView.adapter = categoryAppsAdapter

        requireView().findViewById<TextView>(R.id.tv_puzzle_games_view_all).setOnClickListener {
            val intent = Intent(requireContext(), GameListingActivity::class.java)
            intent.putExtra("position", Lists.distinctCategoriesList.indexOfFirst { it.en[0] == "Puzzle" })
            startActivity(intent)
        }

    }


    /**
     * Same pattern for the Kids tag and the Kids category index.
     */
    private fun setupKids(sortedList: List<Game>) {
        requireView().findViewById<View>(R.id.ic_game_kids).visibility = View.VISIBLE
        val appList = filterList(
            sortedList,
            "Kids", 2
        )

        // This will pass the ArrayList to our Adapter
        categoryAppsAdapter =
            GameCategoryAppsAdapter(requireContext(), appList, LayoutType.Kids, emptyList())
        categoryAppsAdapter.setCallback(this)

        val appsRecyclerView =
            requireView().findViewById(R.id.rv_kid_games) as RecyclerView
        appsRecyclerView.adapter = categoryAppsAdapter
        requireView().findViewById<TextView>(R.id.tv_kid_games_view_all).setOnClickListener {
            val intent = Intent(requireContext(), GameListingActivity::class.java)
            intent.putExtra("position", Lists.distinctCategoriesList.indexOfFirst { it.en[0] == "Kids" })
            startActivity(intent)
        }

    }

    /**
     * Same pattern for the Classics tag and the Classics category index.
     */
    private fun setupClassics(sortedList: List<Game>) {
        requireView().findViewById<View>(R.id.ic_game_classics).visibility = View.VISIBLE
        val appList = filterList(
            sortedList,
            "Classics", 2
        )

        // This will pass the ArrayList to our Adapter
        categoryAppsAdapter =
            GameCategoryAppsAdapter(requireContext(), appList, LayoutType.Classics, emptyList())
        categoryAppsAdapter.setCallback(this)

        val appsRecyclerView =
            requireView().findViewById(R.id.rv_classic_games) as RecyclerView
        appsRecyclerView.adapter = categoryAppsAdapter
        requireView().findViewById<TextView>(R.id.tv_classic_games_view_all).setOnClickListener {
            val intent = Intent(requireContext(), GameListingActivity::class.java)
            intent.putExtra("position", Lists.distinctCategoriesList.indexOfFirst { it.en[0] == "Classics" })
            startActivity(intent)
        }
    }

    /**
     * Called by GameCategoryAdapter when a chip is tapped. It clears every selected flag in the
     * shared list before setting the tapped one, so only that entry stays marked. It then reloads
     * the apps row and redraws the chips.
     */
    override fun click(
        pos: Categories,
        position: Int,
        parent: LinearLayout,
        appName: TextView,
        appIcon: ImageView
    ) {
        for (list in Lists.distinctCategoriesList) {
            list.selected = false
        }
        pos.selected = true
        setUpCategoryApps(pos)
        categoryAdapter.notifyDataSetChanged()
    }

    /**
     * Mode 1 keeps games whose category equals key; any other value keeps games whose comma-joined
     * tag string contains key. For the tag string Arcade,Puzzle, key Puzzle matches in mode 2 but
     * not in mode 1 unless the category is also Puzzle.
     */
    private fun filterList(list: List<Game>, key: String, i: Int): List<Game> {
        val filterList =
            if (i == 1) {
                list.filter {
                    it.category == key
                }
            } else {
                list.filter {
                    it.tag.contains(key)
                }

            }

        return filterList
    }

    /**
     * A banner click is added to recents only when item is non-null; the activity is still
     * started, and then url and name are null.
     */
    override fun pagerItemClick(item: Game?, position: Int) {
        item?.let { saveData(it) }
        val bundle = Bundle()
        bundle.putString(
            "section",
            "Banner"
        )
        // Logs a Games analytics event tagged with the Banner section, which separates pager
        // launches from row launches logged in onGameClick.
        AnalyticsManager.logCleverTapEvent("Games", bundle)

        val intent = Intent(requireContext(), GameViewActivity::class.java)
        intent.putExtra("isLink", true)
        intent.putExtra("url", item?.url)
        intent.putExtra("name", item?.name)
        startActivity(intent)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Keeps the dot indicator on the same page as the pager.
     */
    override fun onPageSelected(position: Int) {
        requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).selection = position
    }

    /**
     * Adds the game to recents before leaving, so the recents row rebuilt in onStart shows it
     * after returning.
     */
    override fun onGameClick(game: Game) {
        saveData(game)
        val intent = Intent(requireContext(), GameViewActivity::class.java)
        intent.putExtra("isLink", true)
        intent.putExtra("url", game.url)
        intent.putExtra("name", game.name)
        val bundle = Bundle()
        bundle.putString(
            "Title",
            game.name
        )
        AnalyticsManager.logCleverTapEvent("Games", bundle)
        startActivity(intent)
    }

    /**
     * Launches without calling saveData, so replaying from the recents row adds no new entry and
     * keeps the stored timestamp.
     */
    override fun onRecentGameClick(game: RecentGames) {
        val intent = Intent(requireContext(), GameViewActivity::class.java)
        intent.putExtra("isLink", true)
        intent.putExtra("url", game.url)
        intent.putExtra("name", game.name)
        startActivity(intent)
    }


    /**
     * Reads the stored list, appends a new entry stamped with the current time in milliseconds as
     * text, and writes the whole list back as JSON under RECENT_GAMES. No entry is ever removed,
     * so repeated plays of one game add repeated entries, which setUpRecentGames collapses by
     * name.
     */
    private fun saveData(
        game: Game
    ) {
        try {
            val mArrayList: ArrayList<RecentGames> = ArrayList()
            val list: ArrayList<RecentGames>? = logData()

            // A null list means nothing is stored yet or the JSON could not be read; in both cases
            // the result starts with just this entry.
            if (list != null) {
                mArrayList.addAll(list)
                mArrayList.add(
                    RecentGames(
                        game.name,
                        game.url,
                        System.currentTimeMillis().toString(),
                        game.icon,
                        game.id,
                        game.count
                    )
                ) //Add Current Item
            }else{
                mArrayList.add(
                    RecentGames(
                        game.name,
                        game.url,
                        System.currentTimeMillis().toString(),
                        game.icon,
                        game.id,
                        game.count
                    )

                ) //Add Current Item
            }

            val sp: SharedPreferences = requireActivity().getSharedPreferences(
                "GAMEZAP",
                Activity.MODE_PRIVATE
            )
            val editor: SharedPreferences.Editor = sp.edit()
            val gson = Gson()
            val json: String = gson.toJson(mArrayList)
            editor.putString("RECENT_GAMES", json)
            // apply updates the in-memory preferences at once and writes to disk later, so logData
            // sees the new list straight away.
            editor.apply()
        }catch (exception:Exception){
            exception.printStackTrace()
        }

    }

    //Load Data From SharedPreference
    private fun logData(): java.util.ArrayList<RecentGames>? {
        try {
            val sp: SharedPreferences = requireActivity().getSharedPreferences(
                "GAMEZAP",
                Activity.MODE_PRIVATE
            )
            val gson = Gson()
            // The default 0 marks a missing key; a stored list is a JSON array and never equals
            // that text. A missing key or malformed data returns null.
            val json: String? = sp.getString("RECENT_GAMES", "0")
            if (json != "0") {
                // The TypeToken keeps the generic element type, so Gson builds RecentGames objects
                // rather than generic maps.
                val type: Type =
                    object : TypeToken<java.util.ArrayList<RecentGames?>?>() {}.type
                return gson.fromJson(json, type)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    /**
     * Runs setUpViews on every start, which refreshes recents after returning from a game and
     * registers the allGames observer.
     */
    override fun onStart() {
        super.onStart()
        setUpViews()
    }

    /**
     * Shows at most seven recent games, since k lets indices 0 through 6 through. Duplicates by
     * name are dropped, keeping the first stored entry for each name, and the rest are ordered
     * newest first by their millisecond text. With nothing stored (null), the row keeps its
     * current visibility; an empty list hides it.
     */
    private fun setUpRecentGames() {
        val data = logData()
        val sortedList = ArrayList<RecentGames>()
        if (data != null) {
            if (data.isNotEmpty()) {
                requireView().findViewById<View>(R.id.ic_game_recents).visibility = View.VISIBLE
                // toLong throws on non-numeric text; the exception reaches the catch in
                // setUpViews, which then also skips registering the observer.
                val list = data.toList().distinctBy { d -> d.name }.sortedByDescending { el -> el.dateTime.toLong() }

                var k = 0
                list.forEach {
                    if (k <= 6) {
                        sortedList.add(it)
                        k += 1
                    }
                }

                categoryAppsAdapter =
                    GameCategoryAppsAdapter(
                        requireContext(),
                        gamesList = emptyList(),
                        type = LayoutType.RecentPlayed,
                        recentGames = sortedList
                    )
                categoryAppsAdapter.setCallback(this)

                val appsRecyclerView =
                    requireView().findViewById(R.id.rv_recent_games) as RecyclerView

                appsRecyclerView.adapter = categoryAppsAdapter
            } else {
                requireView().findViewById<View>(R.id.ic_game_recents).visibility = View.GONE
            }
        }
    }


}
