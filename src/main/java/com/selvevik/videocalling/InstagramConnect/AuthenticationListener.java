/*
 * Callback that hands a received code string to whoever implements it.
 */
package com.selvevik.videocalling.InstagramConnect;

public interface AuthenticationListener {
    void onCodeReceived(String code);
}
