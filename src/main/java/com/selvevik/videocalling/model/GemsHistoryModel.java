/*
 * Plain holder for one coin-history entry, with getters and setters and no checks. gems is an int
 * count, and debit is a separate flag, so the direction of the change is kept apart from the
 * amount.
 */
package com.selvevik.videocalling.model;

/**
 * One coin-history entry. debit true means the coins were spent.
 */
public class GemsHistoryModel {
    private String id;
    private String category;
    private String description;
    /**
     * Kept as the text it arrives in; nothing here parses or formats it.
     */
    private String createdAt;
    private String image;
    /**
     * 0 when never set.
     */
    private int gems;
    /**
     * false by default, so an entry counts as not spent unless setDebit(true) is called.
     */
    private boolean debit;

    public GemsHistoryModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public boolean isDebit() {
        return debit;
    }

    public void setDebit(boolean debit) {
        this.debit = debit;
    }
}
