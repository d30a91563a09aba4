/*
 * Carries one gem offer as private fields behind getters and setters, with the same string fields
 * as DbGemModel but without its numeric itemId and with an added oneTimeOffer flag. Objects come
 * either from the no-arg constructor followed by setters or from the eleven-argument constructor.
 * Every value except the flag stays an unconverted string, so parsing prices, counts or the end
 * time falls to whoever reads them.
 */
package com.selvevik.videocalling.model;

public class GemsModel {
    private String id;
    private String actualPrice;
    private String offerPrice;
    private String currency;
    private String actualGemsCount;
    private String offerGemsCount;
    private String discount;
    private String offerEndTime;
    private String image;
    private String productId;
    /**
     * A primitive boolean, so it reads false unless set to true through the constructor or
     * setOneTimeOffer.
     */
    private boolean oneTimeOffer;

    /**
     * Lists the ten String fields in declaration order, each quoted, but not oneTimeOffer, so two
     * offers that differ only in that flag print identically, e.g. GemsModel{id='g1',
     * actualPrice='99', ..., productId='p1'}.
     */
    @Override
    public String toString() {
        return "GemsModel{" +
                "id='" + id + '\'' +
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

    public GemsModel() {
    }

    /**
     * The flag comes last among the arguments. The first ten are all Strings in field order, so a
     * swapped pair still compiles and stores values in the wrong fields.
     */
    public GemsModel(String id, String actualPrice, String offerPrice, String currency, String actualGemsCount, String offerGemsCount, String discount, String offerEndTime, String image, String productId, boolean oneTimeOffer) {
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
        this.oneTimeOffer = oneTimeOffer;
    }

    /**
     * Uses the is-prefix for the primitive boolean, unlike the get-prefixed accessors of the
     * string fields.
     */
    public boolean isOneTimeOffer() {
        return oneTimeOffer;
    }

    public void setOneTimeOffer(boolean oneTimeOffer) {
        this.oneTimeOffer = oneTimeOffer;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOfferEndTime() {
        return offerEndTime;
    }

    public void setOfferEndTime(String offerEndTime) {
        this.offerEndTime = offerEndTime;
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


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
