/*
 * Plain holder for one conversation message with both users' profiles side by side. The name,
 * username, id and profile image fields come in matching _sender and _receiver pairs. Every
 * property is a String except isGifted, and nothing is checked or converted. The message's own
 * identifier is message_id, kept apart from the two user ids.
 */
package com.selvevik.videocalling.model;

/**
 * One message of a conversation as the server sends it, with both users' profiles; timestamp is
 * server time (ISO 8601).
 */
public class MessagesModel {
    /**
     * Identifies the message; id_sender and id_receiver identify the two users.
     */
    private String message_id;
    private String timestamp;
    private String message;
    /**
     * Stays null for any message on which it was never set.
     */
    private String giftsConfigImage;
    private String name_receiver;
    private String username_receiver;
    /**
     * Like all the ids here, this is a String, so comparisons need equals rather than ==.
     */
    private String id_receiver;
    private String profileImage_receiver;
    private String name_sender;
    private String username_sender;
    private String id_sender;
    private String profileImage_sender;
    /**
     * false by default; only setisGifted changes it.
     */
    private boolean isGifted;

    public MessagesModel() {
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

    public String getGiftsConfigImage() {
        return giftsConfigImage;
    }

    public void setGiftsConfigImage(String giftsConfigImage) {
        this.giftsConfigImage = giftsConfigImage;
    }

    public String getName_receiver() {
        return name_receiver;
    }

    public void setName_receiver(String name_receiver) {
        this.name_receiver = name_receiver;
    }

    public String getUsername_receiver() {
        return username_receiver;
    }

    public void setUsername_receiver(String username_receiver) {
        this.username_receiver = username_receiver;
    }

    public String getId_receiver() {
        return id_receiver;
    }

    public void setId_receiver(String id_receiver) {
        this.id_receiver = id_receiver;
    }

    public String getProfileImage_receiver() {
        return profileImage_receiver;
    }

    public void setProfileImage_receiver(String profileImage_receiver) {
        this.profileImage_receiver = profileImage_receiver;
    }

    public String getName_sender() {
        return name_sender;
    }

    public void setName_sender(String name_sender) {
        this.name_sender = name_sender;
    }

    public String getUsername_sender() {
        return username_sender;
    }

    public void setUsername_sender(String username_sender) {
        this.username_sender = username_sender;
    }

    public String getId_sender() {
        return id_sender;
    }

    public void setId_sender(String id_sender) {
        this.id_sender = id_sender;
    }

    public String getProfileImage_sender() {
        return profileImage_sender;
    }

    public void setProfileImage_sender(String profileImage_sender) {
        this.profileImage_sender = profileImage_sender;
    }

    /**
     * The lower-case i after set is part of the name callers must use; the flag is stored as
     * given.
     */
    public void setisGifted(boolean isGifted) {
        this.isGifted = isGifted;
    }
}
