/*
 * Holds a game's thumbnail value, which Gson binds from the JSON key thumb.
 */
package com.selvevik.videocalling.RandomChat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameAssets implements Serializable {

    @SerializedName("thumb")
    public String thumb;

}
