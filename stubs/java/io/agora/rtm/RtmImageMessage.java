package io.agora.rtm;

/** Stand-in for the Agora RTM type of the same name; only named by listener methods, never sent. */
public class RtmImageMessage {
}
