package io.agora.rtm;

/** Stand-in for the Agora RTM peer message options; no option changes delivery here. */
public class SendMessageOptions {
}
