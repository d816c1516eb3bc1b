/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): one chat of the signed-in user, single
 * or group, whose history the chat service (stubs.chat.ChatService) keeps.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

import stubs.chat.ChatService;

public class EMConversation {

    public enum EMConversationType {
        Chat,
        GroupChat
    }

    private final String user;
    private final String conversationId;
    private final EMConversationType type;

    EMConversation(String user, String conversationId, EMConversationType type) {
        this.user = user;
        this.conversationId = conversationId;
        this.type = type;
    }

    /** A copy of the messages kept, oldest first. */
    public List<EMMessage> getAllMessages() {
        List<EMMessage> messages = ChatService.messages(user, conversationId);
        return messages != null ? messages : new ArrayList<EMMessage>();
    }

    /** Deletes every message of this conversation from the user's history; the other side keeps theirs. */
    public void clearAllMessages() {
        ChatService.clear(user, conversationId);
    }
}
