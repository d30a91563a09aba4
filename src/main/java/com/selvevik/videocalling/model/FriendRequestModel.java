/*
 * Plain holder for a friend request, filled and read through getters and setters with no checks.
 * Every property is a String, love included, so numeric values arrive and leave as text. The
 * accessor names keep the underscore of request_id, as in getRequest_id. The model holds two
 * separate identifiers, id and request_id, which callers must not swap.
 */
package com.selvevik.videocalling.model;

/**
 * A pending friend request: the sender's profile and the request's own id.
 */
public class FriendRequestModel {
    private String name;
    private String username;
    private String id;
    private String profileImage;
    private String country;
    /**
     * Identifies the request itself, separately from id.
     */
    private String request_id;
    /**
     * Held as text, so a caller that needs a number must parse it and handle null.
     */
    private String love;

    public FriendRequestModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }
}
