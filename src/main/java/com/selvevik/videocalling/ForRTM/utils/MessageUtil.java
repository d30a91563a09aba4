/*
 * Keeps a process-wide list of per-peer buckets. addMessageBean files an incoming line under its
 * sender, and getExistMessageListBean takes the whole bucket out. All access goes through
 * synchronized static methods, which serialise on the class.
 */
package com.selvevik.videocalling.ForRTM.utils;

import com.selvevik.videocalling.ForRTM.model.MessageBean;
import com.selvevik.videocalling.ForRTM.model.MessageListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chat lines of peers other than the one on screen until a screen for that peer takes
 * them.
 */
public class MessageUtil {

    /**
     * Holds at most one bucket per account, found by a linear search with equals.
     */
    private static final List<MessageListBean> messageListBeanList = new ArrayList<>();

    /**
     * Hands over the lines kept for this peer and forgets them; null when there are none.
     */
    public static synchronized MessageListBean getExistMessageListBean(String accountOther) {
        int index = indexOf(accountOther);
        // The bucket is removed as it is returned, so a second call for the same peer gets null
        // until a new line arrives.
        return index > -1 ? messageListBeanList.remove(index) : null;
    }

    public static synchronized void addMessageBean(String account, String message) {
        MessageBean messageBean = new MessageBean(account, message, false);
        int index = indexOf(account);
        // The first line from an account starts its bucket. Later ones append in arrival order,
        // and all are marked as not sent by this user.
        if (index == -1) {
            List<MessageBean> messageBeanList = new ArrayList<>();
            messageBeanList.add(messageBean);
            messageListBeanList.add(new MessageListBean(account, messageBeanList));
        } else {
            messageListBeanList.get(index).getMessageBeanList().add(messageBean);
        }
    }

    private static int indexOf(String account) {
        for (int i = 0; i < messageListBeanList.size(); i++) {
            if (messageListBeanList.get(i).getAccountOther().equals(account)) {
                return i;
            }
        }
        return -1;
    }
}
