/*
 * Renders game rows in a RecyclerView, where one type code fixed at construction decides, for
 * every row, which layout is inflated, which holder binds it, how many rows appear and which list
 * supplies the data. Game-based types read gamesList, while RecentPlayed reads recentGames.
 * onCreateViewHolder and configureViewHolder must switch on the same code so that the casts during
 * binding match the holders that were created. Each bind fills in text and an image loaded through
 * Glide, formats the play count with prettyCount, and routes a row click to the ClickCallback
 * given through setCallback.
 */
package com.selvevik.videocalling.new_games.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selvevik.videocalling.new_games.data.remote.model.RecentGames
import com.selvevik.videocalling.new_games.db.Game
import java.text.DecimalFormat
import java.util.Timer
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/**
 * Both lists are nullable, and a null list yields zero items for the types that read it. context
 * is used both for inflation and for Glide requests.
 */
class GameCategoryAppsAdapter(
    private val context: Context,
    private val gamesList: List<Game>?,
    private val type: Int,
    private val recentGames: List<RecentGames>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from the constructor context and reused for every row inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val timer = Timer()
    private var DATA_VIEW_TYPE = 0
    private val NATIVE_EXPRESS_AD_VIEW_TYPE = 1
    private val TAG = javaClass.simpleName

    /**
     * Stays null until setCallback is called, and the safe calls below make clicks before then do
     * nothing.
     */
    private var callback: ClickCallback? = null

    fun setCallback(callback: ClickCallback?) {
        this.callback = callback
    }

    /**
     * Game-backed rows report through onGameClick and RecentPlayed rows through onRecentGameClick,
     * so a listener has to implement both.
     */
    interface ClickCallback {
        fun onGameClick(game: Game)

        fun onRecentGameClick(game: RecentGames)
    }

    /**
     * The holder class comes from the adapter-wide type rather than from viewType, so every row of
     * one adapter gets the same holder. Kids and Strategy reuse the Category holder and layout,
     * and CategoryAll reuses the Puzzle one.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            LayoutType.Category -> return CategoryGamesItemViewHolder(
                inflater.inflate(
                    R.layout.recent_items,
                    viewGroup,
                    false
                )
            )
            LayoutType.RecentPlayed -> return RecentGamesItemViewHolder(
                inflater.inflate(
                    R.layout.recent_items,
                    viewGroup,
                    false
                )
            )
            LayoutType.Classics -> return ClassicsGamesItemViewHolder(
                inflater.inflate(
                    R.layout.classic_items,
                    viewGroup,
                    false
                )
            )
            LayoutType.Kids -> return CategoryGamesItemViewHolder(
                inflater.inflate(
                    R.layout.recent_items,
                    viewGroup,
                    false
                )
            )
            LayoutType.Puzzle -> return PuzzleGamesItemViewHolder(
                inflater.inflate(
                    R.layout.puzzle_items,
                    viewGroup,
                    false
                )
            )
            LayoutType.Arcade -> return ArcadeGamesItemViewHolder(
                inflater.inflate(
                    R.layout.arcade_items,
                    viewGroup,
                    false
                )
            )
            LayoutType.Strategy -> return CategoryGamesItemViewHolder(
                inflater.inflate(
                    R.layout.recent_items,
                    viewGroup,
                    false
                )
            )
            LayoutType.CategoryAll -> return PuzzleGamesItemViewHolder(
                inflater.inflate(
                    R.layout.puzzle_items,
                    viewGroup,
                    false
                )
            )
            else -> return CategoryGamesItemViewHolder(
                inflater.inflate(
                    R.layout.recent_items,
                    viewGroup,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        configureViewHolder(holder, position)
    }

    /**
     * Each branch casts vh to the holder class that onCreateViewHolder creates for the same type.
     * A mismatch throws ClassCastException, except in the Puzzle branch, whose safe cast skips
     * binding instead.
     */
    private fun configureViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            LayoutType.Category, LayoutType.Kids, LayoutType.Strategy -> try {
                // An empty or null list gives a null game, so bindData is not called and the click
                // does nothing. The surrounding try logs any failure from the lookup or cast
                // instead of letting it propagate.
                val game = if (gamesList != null && gamesList.size > 0) gamesList[position] else null
                (vh as CategoryGamesItemViewHolder).let {
                    game?.let {
                        vh.bindData(
                            it,
                            context
                        )
                    }
                    // A new listener is attached on every bind, so a recycled row reports the game
                    // now at its position rather than the one it showed before.
                    vh.parent.setOnClickListener { v: View? ->
                        if (game != null) {
                            callback?.onGameClick(game)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LayoutType.RecentPlayed -> {
                // getItemCount returns the size of recentGames for this type, so position stays
                // within bounds whenever the list is non-null.
                val game = recentGames?.get(position)
                (vh as RecentGamesItemViewHolder).let {
                    game?.let {
                        vh.bindData(
                            it,
                            context
                        )
                    }
                    vh.parent.setOnClickListener { v: View? ->
                        if (game != null) {
                            callback?.onRecentGameClick(game)
                        }
                    }
                }
            }
            LayoutType.Classics -> {
                val game = gamesList?.get(position)
                (vh as ClassicsGamesItemViewHolder).let {
                    game?.let { vh.bindData(it, context) }
                    vh.parent.setOnClickListener { v: View? ->
                        if (game != null) {
                            callback?.onGameClick(game)
                        }
                    }
                }
            }
            LayoutType.Puzzle, LayoutType.CategoryAll -> {
                // Puzzle caps the list at five rows, while CategoryAll shows the whole list with
                // the same holder.
                val game = gamesList?.get(position)
                (vh as? PuzzleGamesItemViewHolder)?.let { holder ->
                    game?.let { holder.bindData(it, context) }
                    holder.parent.setOnClickListener { v: View? ->
                        if (game != null) {
                            callback?.onGameClick(game)
                        }
                    }
                }
            }
            LayoutType.Arcade -> {
                val game = gamesList?.get(position)
                (vh as ArcadeGamesItemViewHolder).let {
                    game?.let { vh.bindData(it, context) }
                    vh.parent.setOnClickListener { v: View? ->
                        if (game != null) {
                            callback?.onGameClick(game)
                        }
                    }
                }
            }
        }

    }

    // Every fifth position after the first is reported as a native ad slot
    override fun getItemViewType(position: Int): Int {
        return if (position != 0 && position % 5 == 0) {
            NATIVE_EXPRESS_AD_VIEW_TYPE
        } else DATA_VIEW_TYPE
    }

    /**
     * For Category with 10 games this returns 6, and with 3 games it returns 3. Because of this
     * cap, get(position) in configureViewHolder stays in range.
     */
    override fun getItemCount(): Int {
        return when (type) {
            // These counts are capped at a fixed number and never exceed the size of the list.
            LayoutType.Category, LayoutType.Kids, LayoutType.Strategy -> minOf(6, gamesList?.size ?: 0)
            LayoutType.RecentPlayed -> recentGames?.size ?: 0
            LayoutType.Classics, LayoutType.Arcade -> minOf(4, gamesList?.size ?: 0)
            LayoutType.Puzzle -> minOf(5, gamesList?.size ?: 0)
            LayoutType.CategoryAll -> gamesList?.size ?: 0
            else -> gamesList?.size ?: 0
        }

    }

    /**
     * Used for Category, Kids, Strategy and any unlisted type code, and loads the icon field.
     */
    class CategoryGamesItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Root view whose click listener is replaced on each bind. Its id comes from a different R
         * class than the child views.
         */
        var parent: ConstraintLayout = view.findViewById(com.RalneRex.R.id.parent)

        private val gameName: TextView = view.findViewById(R.id.tv_game_title)
        private val gamePlayCount: TextView = view.findViewById(R.id.tv_game_play_cout)
        private val gameIcon: AppCompatImageView = view.findViewById(R.id.img_game_icon)

        fun bindData(game: Game, context: Context) {
            gameName.setText(game.name)

            Glide.with(context).load(game.icon).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(gameIcon)
            // A count of 1234, for example, shows as "1.2k Played".
            gamePlayCount.setText(prettyCount(game.count) + " Played")
        }

    }

    /**
     * Binds a RecentGames entry, taking the image from wall and the count from gamePlays.
     */
    class RecentGamesItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var parent: ConstraintLayout = view.findViewById(com.RalneRex.R.id.parent)

        private val gameName: TextView = view.findViewById(R.id.tv_game_title)
        private val gamePlayCount: TextView = view.findViewById(R.id.tv_game_play_cout)
        private val gameIcon: AppCompatImageView = view.findViewById(R.id.img_game_icon)

        fun bindData(game: RecentGames, context: Context) {
            gameName.setText(game.name)

            Glide.with(context).load(game.wall).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(gameIcon)
            gamePlayCount.setText(prettyCount(game.gamePlays) + " Played")
        }

    }

    /**
     * Same views as the Category holder, but loads icon2 and is created with the classic_items
     * layout.
     */
    class ClassicsGamesItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var parent: ConstraintLayout = view.findViewById(com.RalneRex.R.id.parent)

        private val gameName: TextView = view.findViewById(R.id.tv_game_title)
        private val gamePlayCount: TextView = view.findViewById(R.id.tv_game_play_cout)
        private val gameIcon: AppCompatImageView = view.findViewById(R.id.img_game_icon)

        fun bindData(game: Game, context: Context) {
            gameName.setText(game.name)

            Glide.with(context).load(game.icon2).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(gameIcon)
            gamePlayCount.setText(prettyCount(game.count) + " Played")
        }

    }

    /**
     * Adds a description line, and its play-count view is looked up as tv_play_cout rather than
     * the tv_game_play_cout id the other holders use.
     */
    class PuzzleGamesItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var parent: ConstraintLayout = view.findViewById(com.RalneRex.R.id.parent)

        private val gameName: TextView = view.findViewById(R.id.tv_game_title)
        private val gamePlayCount: TextView = view.findViewById(R.id.tv_play_cout)
        private val summary: TextView = view.findViewById(R.id.tv_game_summary)
        private val gameIcon: AppCompatImageView = view.findViewById(R.id.img_game_icon)

        fun bindData(game: Game, context: Context) {
            gameName.setText(game.name)

            Glide.with(context).load(game.icon).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(gameIcon)
            gamePlayCount.setText(prettyCount(game.count) + " Played")
            summary.setText(game.description)
        }

    }

    /**
     * Binds the same way as the Classics holder and differs only in the arcade_items layout it is
     * created with.
     */
    class ArcadeGamesItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var parent: ConstraintLayout = view.findViewById(com.RalneRex.R.id.parent)

        private val gameName: TextView = view.findViewById(R.id.tv_game_title)
        private val gamePlayCount: TextView = view.findViewById(R.id.tv_game_play_cout)
        private val gameIcon: AppCompatImageView = view.findViewById(R.id.img_game_icon)

        fun bindData(game: Game, context: Context) {
            gameName.setText(game.name)

            Glide.with(context).load(game.icon2).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(gameIcon)
            gamePlayCount.setText(prettyCount(game.count) + " Played")

        }

    }

    companion object {
        /**
         * value is the digit count minus one, and base selects a thousands suffix. For example,
         * 1234 gives value 3 and base 1, so 1234 / 10^3 = 1.234 is formatted as "1.2k". Likewise,
         * 2,500,000 gives value 6 and base 2, which yields "2.5M".
         */
        fun prettyCount(number: Number): String {
            // Index 0 is never read, because the short form requires value >= 3 and therefore base
            // >= 1.
            val suffix = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
            // Fractional input is truncated before the digits are counted.
            val numValue = number.toLong()
            // Zero makes log10 return negative infinity, which converts to the smallest Int, so 0
            // falls through to the plain branch and prints "0".
            val value = floor(log10(numValue.toDouble())).toInt()
            val base = value / 3
            return if (value >= 3 && base < suffix.size) {
                // Dividing by 10^(base*3) scales the number to its suffix unit, and "#0.0" always
                // keeps one decimal, so 5000 prints "5.0k".
                DecimalFormat("#0.0").format(numValue / 10.0.pow((base * 3).toDouble())) + suffix[base]
            } else {
                // Numbers below 1000 print in full with grouping, so 999 stays "999". Negative
                // input also lands here, because log10 yields NaN, which converts to 0.
                DecimalFormat("#,##0").format(numValue)
            }
        }
    }
}
