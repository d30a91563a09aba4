/*
 * Integer codes passed to the adapter as type, which select the row layout, binding and item cap.
 */
package com.selvevik.videocalling.new_games.adapter

object LayoutType {
    const val Category = 0
    const val RecentPlayed = 1
    const val Classics = 2
    const val Kids = 3
    const val Puzzle = 4
    const val Arcade = 5
    const val Strategy = 6
    const val CategoryAll = 7
}
