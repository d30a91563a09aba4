/*
 * Mutable row object for the gifts table. Each public field matches one column of that table by
 * name and type, and the accessors read and write those same fields. The no-argument constructor
 * leaves every field at its default, while the full constructor takes the columns in table order,
 * itemId first.
 */
package com.selvevik.videocalling.model;

/**
 * Row of the gifts table (see GiftsDao_Impl). Fields are public and also have getters and setters.
 * giftType tells which screens offer the gift ("RANDOM" or "FRIEND").
 */
public class DbGiftsModel {

    /**
     * Primary key of the row; it has no getter or setter, so code reaches it through the field
     * directly.
     */
    public int itemId;
    public String id;
    /**
     * An int because the column is NOT NULL; a gift whose price was never set is stored as 0.
     */
    public int gems;
    public String description;
    public String name;
    public String giftsConfigImage;
    /**
     * Stored as an int, not a boolean, and 0 when never set; the shown code puts no range on it.
     */
    public int superLove;
    public String giftType;

    /**
     * Leaves itemId at 0, so an insert takes the next row id.
     */
    public DbGiftsModel() {
    }

    /**
     * Copies each argument into its field with no checks; the text fields may be null because
     * their columns are nullable.
     */
    public DbGiftsModel(int itemId, String id, int gems, String description, String name, String giftsConfigImage, int superLove, String giftType) {
        this.itemId = itemId;
        this.id = id;
        this.gems = gems;
        this.description = description;
        this.name = name;
        this.giftsConfigImage = giftsConfigImage;
        this.superLove = superLove;
        this.giftType = giftType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGiftsConfigImage() {
        return giftsConfigImage;
    }

    public void setGiftsConfigImage(String giftsConfigImage) {
        this.giftsConfigImage = giftsConfigImage;
    }

    public int getSuperLove() {
        return superLove;
    }

    public void setSuperLove(int superLove) {
        this.superLove = superLove;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }
}
