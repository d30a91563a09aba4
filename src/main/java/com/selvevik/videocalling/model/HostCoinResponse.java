/*
 * Holds a coin total, three int values named lower, middle and upper, and a nested
 * HostCoinSlabModel for the next milestone. Each field is bound to its JSON key by @SerializedName
 * so Gson can map a response onto it. The only constructor takes all five values.
 */
package com.selvevik.videocalling.model;

import com.google.gson.annotations.SerializedName;

public class HostCoinResponse {

    @SerializedName("totalCoins")
    private int totalCoins;
    @SerializedName("lower")
    private int lower;
    @SerializedName("middle")
    private int middle;
    @SerializedName("upper")
    private int upper;
    /**
     * An object reference, unlike the other fields, so it can be null; toString then prints
     * nextMileStone=null instead of the nested limit and bonus.
     */
    @SerializedName("nextMileStone")
    private HostCoinSlabModel nextMileStone;

    public HostCoinResponse(int totalCoins, int lower, int middle, int upper, HostCoinSlabModel nextMileStone) {
        this.totalCoins = totalCoins;
        this.lower = lower;
        this.middle = middle;
        this.upper = upper;
        this.nextMileStone = nextMileStone;
    }

    /**
     * Embeds the nested slab's own toString, e.g. HostCoinResponse{totalCoins=120, lower=0,
     * middle=0, upper=0, nextMileStone=HostCoinSlabModel{limit=200, bonus=20}}.
     */
    @Override
    public String toString() {
        return "HostCoinResponse{" +
                "totalCoins=" + totalCoins +
                ", lower=" + lower +
                ", middle=" + middle +
                ", upper=" + upper +
                ", nextMileStone=" + nextMileStone +
                '}';
    }

    public int getMiddle() {
        return middle;
    }

    public void setMiddle(int middle) {
        this.middle = middle;
    }

    public int getTotalCoins() {
        return totalCoins;
    }

    public void setTotalCoins(int totalCoins) {
        this.totalCoins = totalCoins;
    }

    public int getLower() {
        return lower;
    }

    public void setLower(int lower) {
        this.lower = lower;
    }

    public int getUpper() {
        return upper;
    }

    public void setUpper(int upper) {
        this.upper = upper;
    }

    public HostCoinSlabModel getNextMileStone() {
        return nextMileStone;
    }

    public void setNextMileStone(HostCoinSlabModel nextMileStone) {
        this.nextMileStone = nextMileStone;
    }

}
