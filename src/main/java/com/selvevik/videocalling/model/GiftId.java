/*
 * Maps one gift entry of a JSON payload through Gson. Each field carries @SerializedName, giving
 * its JSON key, and @Expose, which keeps it included when Gson is built to skip unannotated
 * fields. Values can also be set by the full constructor, by plain setters, or by with-methods
 * that change this same object and return it for chaining. forVip and gems use wrapper types, so a
 * key missing from the JSON leaves them null rather than false or 0.
 */
package com.selvevik.videocalling.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftId {

    @SerializedName("giftType")
    @Expose
    private String giftType;
    @SerializedName("forVip")
    @Expose
    private Boolean forVip;
    /**
     * The JSON key is "_id" while the Java field and its accessors use id.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("gems")
    @Expose
    private Integer gems;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("giftsConfigImage")
    @Expose
    private String giftsConfigImage;
    /**
     * Kept as a String here, unlike the int superlove of GiftModel.
     */
    @SerializedName("superLove")
    @Expose
    private String superLove;

    public GiftId() {
    }

    public GiftId(String giftType, Boolean forVip, String id, String name, Integer gems, String description, String giftsConfigImage, String superLove) {
        this.giftType = giftType;
        this.forVip = forVip;
        this.id = id;
        this.name = name;
        this.gems = gems;
        this.description = description;
        this.giftsConfigImage = giftsConfigImage;
        this.superLove = superLove;
    }

    /**
     * Joins six fields with single spaces, leaving out forVip and gems. Because superLove is a
     * String, adding the char ' ' appends a space rather than doing arithmetic. Fields with inner
     * spaces make the result ambiguous to split, e.g. "5", "A rose", "basic", "g1", "Rose",
     * "rose.png" give "5 A rose basic g1 Rose rose.png".
     */
    @Override
    public String toString() {
        return  this.superLove+ ' ' +
                this.description + ' ' +
                this.giftType + ' ' +
                this.id + ' ' +
                this.name + ' ' +
                this.giftsConfigImage
                ;
    }



    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    /**
     * Each with-method mutates this instance instead of copying it, so new
     * GiftId().withName("Rose").withGems(10) builds one object, and any other reference to it sees
     * the changes.
     */
    public GiftId withGiftType(String giftType) {
        this.giftType = giftType;
        return this;
    }

    public Boolean getForVip() {
        return forVip;
    }

    public void setForVip(Boolean forVip) {
        this.forVip = forVip;
    }

    public GiftId withForVip(Boolean forVip) {
        this.forVip = forVip;
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GiftId withId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GiftId withName(String name) {
        this.name = name;
        return this;
    }

    public Integer getGems() {
        return gems;
    }

    public void setGems(Integer gems) {
        this.gems = gems;
    }

    public GiftId withGems(Integer gems) {
        this.gems = gems;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public GiftId withDescription(String description) {
        this.description = description;
        return this;
    }

    public String getGiftsConfigImage() {
        return giftsConfigImage;
    }

    public void setGiftsConfigImage(String giftsConfigImage) {
        this.giftsConfigImage = giftsConfigImage;
    }

    public GiftId withGiftsConfigImage(String giftsConfigImage) {
        this.giftsConfigImage = giftsConfigImage;
        return this;
    }

    public String getSuperLove() {
        return superLove;
    }

    public void setSuperLove(String superLove) {
        this.superLove = superLove;
    }

    public GiftId withSuperLove(String superLove) {
        this.superLove = superLove;
        return this;
    }

}
