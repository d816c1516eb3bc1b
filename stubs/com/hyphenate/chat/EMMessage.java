/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): one chat message. Only text messages
 * are made.
 */
package com.hyphenate.chat;

public class EMMessage {

    public enum ChatType {
        Chat,
        GroupChat
    }

    private final EMTextMessageBody body;
    private final String to;
    private final long msgTime;
    private String from;
    private ChatType chatType = ChatType.Chat;

    private EMMessage(EMTextMessageBody body, String to) {
        this.body = body;
        this.to = to;
        this.msgTime = System.currentTimeMillis();
    }

    /** A text message to a user (or, after setChatType(GroupChat), to a group), not sent yet. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(new EMTextMessageBody(content), to);
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    /** The sender's user name; set when the message is sent. */
    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    /** The receiving user name or group id. */
    public String getTo() {
        return to;
    }

    /** When the message was made, epoch milliseconds. */
    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }
}
