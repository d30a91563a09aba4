package io.agora.rtm;

/** Stand-in for an Agora RTM text message; made by RtmClient.createMessage(). */
public class RtmMessage {
    private String text = "";

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
