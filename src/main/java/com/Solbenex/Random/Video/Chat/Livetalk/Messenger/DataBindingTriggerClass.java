package com.Solbenex.Random.Video.Chat.Livetalk.Messenger;

/**
 * Empty marker class for data binding.
 */
public class DataBindingTriggerClass {
}
