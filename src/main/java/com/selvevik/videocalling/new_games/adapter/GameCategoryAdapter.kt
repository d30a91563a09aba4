/*
 * Shows a list of game categories as rows, each with an icon and a label taken from the first
 * element of the category's en list. A category whose isSelected is true gets a highlighted
 * background with white text and icon tint, and any other gets no background and dark gray tint.
 * Binding picks the icon and styling for the position, then installs a click listener that passes
 * that row's category, position and views to the ClickCallback, if one is set.
 */
package com.selvevik.videocalling.new_games.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R
import com.selvevik.videocalling.new_games.data.remote.model.Categories

class GameCategoryAdapter(
    private val context: Context,
    private val categories: List<Categories>?,
    private val selectedItem: Int
) : RecyclerView.Adapter<GameCategoryAdapter.GamesItemViewHolder>() {


    /**
     * Stays null until setCallback is called, and while it is null a tap does nothing; setting it
     * later takes effect on the next click.
     */
    private var callback: ClickCallback? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun setCallback(callback: ClickCallback?) {
        this.callback = callback
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GamesItemViewHolder {
        val view = inflater.inflate(
            R.layout.item_game_category, viewGroup, false
        )
        return GamesItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: GamesItemViewHolder, position: Int) {
        configureViewHolder(holder, position)
    }

    private fun configureViewHolder(vh: GamesItemViewHolder, pos: Int) {
        val categories = categories?.get(pos)

        // Set icon based on category
        if (categories != null) {
            // The label is matched exactly, so "Puzzle & Logic" gives puzzle_grey, and any
            // unlisted label gets the star icon.
            when (categories.en[0]) {
                "Arcade" -> setIcon(context, com.RalneRex.R.drawable.arcade_grey, vh)
                "Action" -> setIcon(context, com.RalneRex.R.drawable.logic_grey, vh)
                "Strategy" -> setIcon(context, com.RalneRex.R.drawable.knight_grey, vh)
                "Adventure" -> setIcon(context, com.RalneRex.R.drawable.level_grey, vh)
                "Puzzle & Logic" -> setIcon(context, com.RalneRex.R.drawable.puzzle_grey, vh)
                "Sports & Racing" -> setIcon(context, com.RalneRex.R.drawable.sports_grey, vh)
                else -> setIcon(context, com.RalneRex.R.drawable.star_grey, vh)
            }
        }

        // Set background and text color based on selection
        if (categories?.isSelected == true) {
            vh.parent.setBackgroundResource(com.RalneRex.R.drawable.enable)
            vh.appName.setTextColor(ContextCompat.getColor(context, com.RalneRex.R.color.white))
            vh.appIcon.setColorFilter(ContextCompat.getColor(context, com.RalneRex.R.color.white))
            vh.appIcon.backgroundTintList = ContextCompat.getColorStateList(context, com.RalneRex.R.color.white)
        } else if (categories != null) {
            // Passing 0 clears the background, so a recycled holder that last showed a selected
            // row does not keep its highlight.
            vh.parent.setBackgroundResource(0)
            vh.appName.setTextColor(ContextCompat.getColor(context, com.solbenex.audioCallModule.R.color.dark_gray))
            vh.appIcon.setColorFilter(ContextCompat.getColor(context, com.solbenex.audioCallModule.R.color.dark_gray))
            vh.appIcon.backgroundTintList = ContextCompat.getColorStateList(context, com.solbenex.audioCallModule.R.color.dark_gray)
        }
        // Bind data to ViewHolder
        categories?.let { vh.bindData(it) }

        // Click listener
        vh.parent.setOnClickListener {
            if (categories != null) {
                // The cast always succeeds because AppCompatImageView extends ImageView.
                callback?.click(categories, pos, vh.parent, vh.appName, vh.appIcon as ImageView)
            }
        }
    }

    private fun setIcon(context: Context, drawableId: Int, vh: GamesItemViewHolder) {
        // The icon is placed as the view's background, not its image, which is why the selection
        // styling also sets backgroundTintList.
        vh.appIcon.background = ContextCompat.getDrawable(context, drawableId)
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never called.
        return categories?.size ?: 0
    }

    class GamesItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var parent: LinearLayout = view.findViewById(R.id.ll_feed_category)
        fun bindData(category: Categories) {
            // The label comes from the same first element of en that chooses the icon.
            appName.text =  category.en[0]
        }
        val appName: TextView = view.findViewById(R.id.app_name)
        val appIcon: AppCompatImageView = view.findViewById(R.id.app_icon)
    }

    interface ClickCallback {
        /**
         * The row's views are passed along so the receiver can restyle them directly without
         * rebinding.
         */
        fun click(pos: Categories, position:Int, parent: LinearLayout, appName: TextView, appIcon: ImageView)
    }
}
