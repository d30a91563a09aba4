/*
 * Pairs a peer's account with that peer's chat lines; MessageUtil uses it as its per-peer bucket.
 */
package com.selvevik.videocalling.ForRTM.model;

import com.selvevik.videocalling.ForRTM.rtmtutorial.ChatManager;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtm.RtmMessage;

/**
 * The chat lines of one peer.
 */
public class MessageListBean {
    private String accountOther;
    private List<MessageBean> messageBeanList;

    public MessageListBean(String account, List<MessageBean> messageBeanList) {
        this.accountOther = account;
        // The caller's list is kept, not copied, so lines MessageUtil appends later land in it.
        this.messageBeanList = messageBeanList;
    }

    /**
     * Made from the messages the chat manager kept for this peer while no screen listened; it
     * leaves them in the chat manager.
     */
    public MessageListBean(String account, ChatManager chatManager) {
        this.accountOther = account;
        this.messageBeanList = new ArrayList<>();
        // Every buffered message becomes a received line (beSelf false). getAllOfflineMessages
        // returns a copy, so the caller must call removeAllOfflineMessages to drop them.
        for (RtmMessage message : chatManager.getAllOfflineMessages(account)) {
            messageBeanList.add(new MessageBean(account, message.getText(), false));
        }
    }

    public String getAccountOther() {
        return accountOther;
    }

    public List<MessageBean> getMessageBeanList() {
        return messageBeanList;
    }
}
