/*
 * Holds the chat history endpoint as a shared, reassignable static string.
 */
package com.selvevik.videocalling.WebResources;

public class APIManager {

    //Chat history messages
    public static String CHAT_HISTORY_MESSAGE = "https://api.videochat.example/user/chat";


}
