/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the local history of one chat, single
 * or group.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat,
        GroupChat
    }

    private final String conversationId;
    private final EMConversationType type;
    /** Messages kept in this conversation, oldest first. */
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    /** A copy of the messages kept, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }

    /** Deletes every message of this conversation from the local history. */
    public synchronized void clearAllMessages() {
        messages.clear();
    }
}
