/*
 * Defines the Room row kept in table gameDb, one row per game id. Each property maps to a named
 * column, so count is stored as gamePlays. _id is the primary key, and a duplicate id aborts an
 * insert under the DAO's default conflict rule.
 */
package com.selvevik.videocalling.new_games.db

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "gameDb")
data class Game(

    @PrimaryKey @NonNull

    @ColumnInfo(name = "_id")
    var id: String,

    @ColumnInfo(name = "name")
    var name: String,

    @ColumnInfo(name = "url")
    var url: String,

    @ColumnInfo(name = "icon")
    var icon: String,

    @ColumnInfo(name = "gamePlays")
    var count: Int,

    @ColumnInfo(name = "time")
    var time: Long,

    @ColumnInfo(name = "tag")
    val tag: String,

    @ColumnInfo(name = "category")
    var category: String,
    @ColumnInfo(name = "description")
    var description: String,
    @ColumnInfo(name = "cover")
    var cover: String,
    @ColumnInfo(name = "icon2")
    var icon2: String,

)
