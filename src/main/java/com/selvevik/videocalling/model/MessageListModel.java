/*
 * Plain holder for one inbox conversation, set and read through getters and setters with no
 * checks. Every property is a String, the unread count included. toString prints all nine fields
 * in declaration order, each in single quotes, so a whole row fits in one log line.
 */
package com.selvevik.videocalling.model;

/**
 * One conversation in the inbox: the last message, its time (server ISO 8601), the unread count
 * and the other user's profile.
 */
public class MessageListModel {
    /**
     * Identifies the last message; id is a separate field.
     */
    private String message_id;
    /**
     * Kept as the received text; nothing here parses it.
     */
    private String timestamp;
    private String message;
    /**
     * Text, not a number, so it must be parsed before being compared or tested for zero; compared
     * as strings, "10" sorts before "9".
     */
    private String unread_count;
    private String name;
    private String username;
    private String id;
    private String country;
    private String profileImage;

    public MessageListModel() {
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' in quotes, so a missing value and the literal text null
        // look the same here.
        return "MessageListModel{message_id='" + message_id + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", message='" + message + '\'' +
                ", unread_count='" + unread_count + '\'' +
                ", name='" + name + '\'' +
                ", username='" + username + '\'' +
                ", id='" + id + '\'' +
                ", country='" + country + '\'' +
                ", profileImage='" + profileImage + '\'' +
                '}';
    }
}
