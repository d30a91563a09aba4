/*
 * Room converters that store a list of strings as a Gson JSON array and parse it back.
 */
package com.selvevik.videocalling.new_games

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TagsConverter {
    @TypeConverter
    fun fromString(value: String): List<String> {
        // The TypeToken keeps the List<String> element type, which erasure would otherwise drop.
        val listType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(value, listType)
    }
    @TypeConverter
    fun fromArrayList(list: List<String>): String {
        val gson = Gson()
        return gson.toJson(list)
    }
}
