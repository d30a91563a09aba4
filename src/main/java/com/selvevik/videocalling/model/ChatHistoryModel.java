/*
 * Plain holder for one chat line, filled through setters and read through getters, with no checks
 * or conversion. Unset fields stay null, and isGifted stays false. The gift image getter and
 * setter differ in name, so any tool that pairs properties by bean name treats them as two
 * separate properties, one read-only and one write-only.
 */
package com.selvevik.videocalling.model;

/**
 * One line of a chat screen; formattedMessageDate is "yyyy-MM-dd HH:mm". A gift line carries the
 * gift's image address, written with setGiftsConfigImage and read with getGiftsConfigImageUrl.
 */
public class ChatHistoryModel {
    private String message;
    private String sender;
    private String receiver;
    private String formattedMessageDate;
    /**
     * Stays false unless setIsGifted(true) is called, so a line built only from its text fields is
     * a plain message.
     */
    private boolean isGifted;
    private String giftsConfigImage;

    public ChatHistoryModel() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getFormattedMessageDate() {
        return formattedMessageDate;
    }

    public void setFormattedMessageDate(String formattedMessageDate) {
        this.formattedMessageDate = formattedMessageDate;
    }

    public boolean isGifted() {
        return isGifted;
    }

    public void setIsGifted(boolean isGifted) {
        this.isGifted = isGifted;
    }

    public String getGiftsConfigImageUrl() {
        return giftsConfigImage;
    }

    public void setGiftsConfigImage(String giftsConfigImage) {
        this.giftsConfigImage = giftsConfigImage;
    }
}
