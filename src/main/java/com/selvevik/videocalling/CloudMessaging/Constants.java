/*
 * Notification channel identifiers, display names and descriptions: a default set and a second CT
 * set, read when notifications are built.
 */
package com.selvevik.videocalling.CloudMessaging;

public class Constants {

    public static final String CHANNEL_ID = "mychannelid";
    public static final String CHANNEL_NAME = "mychannelname";
    public static final String CHANNEL_DESCRIPTION = "my description";

    public static final String CT_CHANNEL_ID = "ct_solbenex_live_default";
    public static final String CT_CHANNEL_NAME = "SolbenexLive";
    public static final String CT_CHANNEL_DESCRIPTION = "clever tap notification channel";
}
