/*
 * Holds one gem offer as plain data: eleven public fields that can be read directly or through
 * matching getters and setters. Objects are filled field by field after the no-arg constructor, or
 * all at once through the full constructor. Nothing is checked or converted, so prices, counts,
 * discount and end time stay as whatever strings were given, and any arithmetic or date handling
 * falls to the caller.
 */
package com.selvevik.videocalling.model;

public class DbGemModel {

    /**
     * The one numeric field; it stays at 0 when an object comes from the no-arg constructor and is
     * never set.
     */
    public int itemId;
    public String id;
    /**
     * Prices are kept as text, so comparing them needs parsing by the caller; compared as strings,
     * "10.00" sorts before "9.00".
     */
    public String actualPrice;
    public String offerPrice;
    public String currency;
    public String actualGemsCount;
    public String offerGemsCount;
    public String discount;
    public String offerEndTime;
    public String image;
    public String productId;

    /**
     * Builds a debug string with itemId unquoted and every String field in single quotes, and a
     * null field prints as 'null' inside the quotes. For example, itemId 3 and id "g1" with the
     * rest unset gives DbGemModel{itemId=3, id='g1', actualPrice='null', ...}.
     */
    @Override
    public String toString() {
        return "DbGemModel{" +
                "itemId=" + itemId +
                ", id='" + id + '\'' +
                ", actualPrice='" + actualPrice + '\'' +
                ", offerPrice='" + offerPrice + '\'' +
                ", currency='" + currency + '\'' +
                ", actualGemsCount='" + actualGemsCount + '\'' +
                ", offerGemsCount='" + offerGemsCount + '\'' +
                ", discount='" + discount + '\'' +
                ", offerEndTime='" + offerEndTime + '\'' +
                ", image='" + image + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }

    public DbGemModel() {
    }




    /**
     * Positional arguments follow the field order, and ten of them are Strings, so swapping two
     * such as actualPrice and offerPrice still compiles and silently stores values in the wrong
     * fields.
     */
    public DbGemModel(int itemId, String id, String actualPrice, String offerPrice, String currency, String actualGemsCount, String offerGemsCount, String discount, String offerEndTime, String image, String productId) {
        this.itemId = itemId;
        this.id = id;
        this.actualPrice = actualPrice;
        this.offerPrice = offerPrice;
        this.currency = currency;
        this.actualGemsCount = actualGemsCount;
        this.offerGemsCount = offerGemsCount;
        this.discount = discount;
        this.offerEndTime = offerEndTime;
        this.image = image;
        this.productId = productId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getActualGemsCount() {
        return actualGemsCount;
    }

    public void setActualGemsCount(String actualGemsCount) {
        this.actualGemsCount = actualGemsCount;
    }

    public String getOfferGemsCount() {
        return offerGemsCount;
    }

    public void setOfferGemsCount(String offerGemsCount) {
        this.offerGemsCount = offerGemsCount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
    public String getOfferEndTime() {
        return offerEndTime;
    }

    public void setOfferEndTime(String offerEndTime) {
        this.offerEndTime = offerEndTime;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
