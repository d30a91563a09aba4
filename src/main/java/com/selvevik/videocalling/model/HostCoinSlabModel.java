/*
 * Pairs an int limit with an int bonus, each bound to its JSON key by @SerializedName. It is
 * nested inside HostCoinResponse as nextMileStone and printed there through this toString.
 */
package com.selvevik.videocalling.model;

import com.google.gson.annotations.SerializedName;

public class HostCoinSlabModel {

    @SerializedName("limit")
    private int limit;
    @SerializedName("bonus")
    private int bonus;

    /**
     * The only constructor requires both values.
     */
    public HostCoinSlabModel(int limit, int bonus) {
        this.limit = limit;
        this.bonus = bonus;
    }

    @Override
    public String toString() {
        return "HostCoinSlabModel{" +
                "limit=" + limit +
                ", bonus=" + bonus +
                '}';
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

}
