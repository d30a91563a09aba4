/*
 * Static helpers that show a long toast, or time a function in wall-clock milliseconds and return
 * its result.
 */
package com.selvevik.videocalling.new_games

import android.content.Context
import android.widget.Toast

class MessageUtils {
    companion object {
        fun showToast(msg: String, context: Context) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        }

        /**
         * If the function throws, the exception propagates and loggingFunction is never called.
         */
        fun <T> measureTimeMillis(loggingFunction :(Long) -> Unit, function: () -> T): T {
            val startTimeMilis = System.currentTimeMillis()
            val result = function()
            val endTimeMilis = System.currentTimeMillis()
            loggingFunction(endTimeMilis - startTimeMilis)
            return result
        }
    }

}
