package com.Solbenex.Random.Video.Chat.Livetalk.Messenger;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.Solbenex.Random.Video.Chat.Livetalk.Messenger";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "solbenex";
	public static final int VERSION_CODE = 500115;
	public static final String VERSION_NAME = "5.1.15";
}
