/*
 * Static Instagram settings: a client id and secret, which are non-final and so can be reassigned
 * at runtime, plus fixed redirect and API base URLs.
 */
package com.selvevik.videocalling.InstagramConnect;

public class Constants {

    public static String INSTAGRAM_CLIENT_ID =  "YOUR_INSTAGRAM_CLIENT_ID";
    public static String INSTAGRAM_CLIENT_ID_SECRET = "YOUR_INSTAGRAM_CLIENT_SECRET";
    public static final String REDIRECT_URL="https://instagram.com";

    public static final String BASE_URL = "https://api.instagram.com";

}
