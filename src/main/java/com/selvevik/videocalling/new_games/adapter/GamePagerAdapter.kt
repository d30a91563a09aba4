/*
 * Supplies the pages of a ViewPager from a list of Game records, one inflated card per page
 * showing title, play count and cover. Each page's view is also its key object: instantiateItem
 * returns the view it adds to the container, isViewFromObject compares by equality and destroyItem
 * removes that same view. Taps on the cover go back to the caller through OnItemClickListener.
 */
package com.selvevik.videocalling.new_games.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selvevik.videocalling.new_games.db.Game

class GamePagerAdapter(private val context: Context, private val onItemClickListener: OnItemClickListener, private val dataArrayList: List<Game>) : PagerAdapter()  {

    private val mLayoutInflater: LayoutInflater

    init {
        mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Called with the tapped page's Game and that page's index in the list.
     */
    interface OnItemClickListener {
        fun pagerItemClick(item: Game?, position: Int)
    }

    /**
     * The page count is the size of the list, capped at the 6 top games the page indicator
     * shows.
     */
    override fun getCount(): Int = minOf(6, dataArrayList.size)

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    /**
     * Returns POSITION_NONE when the object is not in the game list, which tells the pager to drop
     * and rebuild that page after notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        val index: Int = dataArrayList.indexOf(`object`)
        return if (index == -1) POSITION_NONE else index
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView: View = mLayoutInflater.inflate(R.layout.game_pager_item, container, false)

        try{
            // Storing the Game as the tag keeps the record reachable from the page view alone.
            itemView.tag = dataArrayList[position]

            val textView: TextView = itemView.findViewById(R.id.tv_game_title)
            textView.text = dataArrayList[position].name
            val textViewPlayCount: TextView = itemView.findViewById(R.id.tv_play_cout)
            textViewPlayCount.text = GameCategoryAppsAdapter.prettyCount(dataArrayList[position].count) + " Played"
            val imageView: ImageView = itemView.findViewById(R.id.game_icon)
            // DiskCacheStrategy.ALL keeps both the downloaded cover and its resized copy in the
            // disk cache.
            Glide.with(context)
                .load(dataArrayList[position].cover)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)

            // Only the cover image reacts to taps, and the position is fixed when the page is
            // built.
            imageView.setOnClickListener {
                onItemClickListener.pagerItemClick(dataArrayList[position], position)
            }
            container.addView(itemView)
        }catch (e: Exception){
            e.printStackTrace()
        }

        return itemView
    }

    override fun destroyItem(viewGroup: ViewGroup, position: Int, item: Any) {
        // The item is the view that instantiateItem returned for this page.
        val active = item as View
        viewGroup.removeView(active)
    }


    override fun getPageTitle(position: Int): CharSequence {
        return dataArrayList[position].name.toString()
    }
}
