/*
 * Holds a game's display name, which Gson binds from the JSON key en.
 */
package com.selvevik.videocalling.RandomChat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameNames implements Serializable {

    @SerializedName("en")
    public String englishName;
}
