package io.agora.rtc;

/** Stand-in for the Agora RTC v3 constants the app reads. */
public class Constants {
    public static final int RENDER_MODE_HIDDEN = 1;
}
