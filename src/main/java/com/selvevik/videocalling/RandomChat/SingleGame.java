/*
 * Game entry that Gson fills from the JSON keys assets, url and name, nesting GameAssets and
 * GameNames; gameUrl also has a getter and setter.
 */
package com.selvevik.videocalling.RandomChat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SingleGame implements Serializable {
    @SerializedName("assets")
    public GameAssets assets;

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    @SerializedName("url")
    public String gameUrl;

    @SerializedName("name")
    public GameNames gameNames;

}
