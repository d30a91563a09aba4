/*
 * Plain holder for one chat line; only the background can change after construction.
 */
package com.selvevik.videocalling.ForRTM.model;

/**
 * One RTM chat line: who it is from, its text, whether this user sent it, and an optional
 * background colour (0 = none).
 */
public class MessageBean {
    private String account;
    private String message;
    private boolean beSelf;
    /**
     * Starts at 0, which MessageAdapter treats as no colour. Setting 0 therefore restores the
     * layout's own background rather than painting a colour.
     */
    private int background;

    public MessageBean(String account, String message, boolean beSelf) {
        this.account = account;
        this.message = message;
        this.beSelf = beSelf;
    }

    public String getAccount() {
        return account;
    }

    public String getMessage() {
        return message;
    }

    public boolean isBeSelf() {
        return beSelf;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
