/*
 * Holds a gift's id, name, description, gems, image and superlove value as private fields with
 * getters and setters, filled through the no-arg constructor plus setters or through the
 * six-argument constructor.
 */
package com.selvevik.videocalling.model;

public class GiftModel {
    private String id;
    private String name;
    private String description;
    /**
     * gems and superlove are primitive ints, so unlike their Integer and String counterparts in
     * GiftId they read 0, never null, when not set, and a caller cannot tell an unset value from a
     * real 0.
     */
    private int gems;
    private String image;
    private int superlove;

    public GiftModel() {
    }

    public GiftModel(String id, String name, String description, int gems, String image, int superlove) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.gems = gems;
        this.image = image;
        this.superlove = superlove;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSuperlove() {
        return superlove;
    }

    public void setSuperlove(int superlove) {
        this.superlove = superlove;
    }
}
