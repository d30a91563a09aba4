/*
 * init installs one transformer that reads the three fields on every frame, so the setters take
 * effect on the next scroll without registering it again; pages fade only when both flags are on.
 */
package com.selvevik.videocalling.new_games.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.min

/**
 * A ViewPager whose page transformer can be switched on, and can fade the pages beside the
 * current one: a page one width away is drawn at alpha 1 - fadeFactor.
 */
class MyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var animate = false
    private var fade = false
    private var fadeAmount = 0f

    init {
        // abs(position) is the page's distance in page widths, capped at 1. With fadeFactor 0.4, a
        // page half a width away gets 1 - 0.4 * 0.5 = 0.8, and one two widths away gets 0.6.
        setPageTransformer(false) { page, position ->
            page.alpha = if (animate && fade) 1f - fadeAmount * min(1f, abs(position)) else 1f
        }
    }

    fun setAnimationEnabled(enabled: Boolean) {
        animate = enabled
    }

    fun setFadeEnabled(enabled: Boolean) {
        fade = enabled
    }

    fun setFadeFactor(factor: Float) {
        fadeAmount = factor
    }
}
