package com.Solbenex.Random.Video.Chat.Livetalk.Messenger;

/**
 * Associates each bindable component with an integer resource to be used by
 * the Data Binding Library.
 */
public class BR {
	/**
	 * Zero is the id reserved for a change notice covering every bindable property.
	 */
	public static final int _all = 0;
}
