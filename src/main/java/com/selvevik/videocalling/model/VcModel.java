/*
 * Plain holder for one chat line of a call, set and read through getters and setters with no
 * checks. It has the same four properties as ChatHistoryModel, without the gift flag and image.
 */
package com.selvevik.videocalling.model;

/**
 * One chat line of a call screen; formattedMessageDate is "yyyy-MM-dd HH:mm".
 */
public class VcModel {
    private String message;
    private String sender;
    private String receiver;
    /**
     * The pattern puts the largest unit first, so two lines compare in time order as plain
     * strings.
     */
    private String formattedMessageDate;

    public VcModel() {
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
}
