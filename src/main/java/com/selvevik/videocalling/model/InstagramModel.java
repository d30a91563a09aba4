/*
 * Plain holder of one image address, set and read through its getter and setter with no checks.
 */
package com.selvevik.videocalling.model;

/**
 * One Instagram photo.
 */
public class InstagramModel {
    private String image;

    public InstagramModel() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
