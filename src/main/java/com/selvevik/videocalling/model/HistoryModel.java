/*
 * Plain holder for one call-history entry, set and read through getters and setters with no checks
 * or conversion. Every property is a String, and an unset property stays null. It carries two
 * separate identifiers, history_id for the entry and id.
 */
package com.selvevik.videocalling.model;

/**
 * One call-history entry: the other user's profile, the entry's id and when the match was made
 * (server time, ISO 8601).
 */
public class HistoryModel {
    private String name;
    /**
     * Names the history entry; id is a different field, so callers must pick the one their request
     * expects.
     */
    private String history_id;
    /**
     * Held as text; two such strings in the same format and zone compare in time order as plain
     * strings.
     */
    private String matchedAt;
    private String love;
    /**
     * Spelled userName here, unlike username in the other models, so its accessors are getUserName
     * and setUserName.
     */
    private String userName;
    private String country;
    private String id;
    private String profileImage;

    public HistoryModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHistory_id() {
        return history_id;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public String getMatchedAt() {
        return matchedAt;
    }

    public void setMatchedAt(String matchedAt) {
        this.matchedAt = matchedAt;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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
}
