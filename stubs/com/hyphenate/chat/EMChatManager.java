/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the conversations of the signed-in
 * user, kept in memory. Sent messages go into the local history; no chat server is reached.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    /** Conversations by conversation id (a user name or a group id). */
    final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager() {
    }

    /**
     * Loads the stored conversations into memory. The stand-in keeps them in memory only, so they
     * are already there.
     */
    public void loadAllConversations() {
    }

    /** The conversation with this id, or null when there is none yet. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    /** The conversation with this id; made empty when there is none and createIfNotExists. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(id, type);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /**
     * Sends the message as the signed-in user: it is added to the conversation with its
     * receiver (a user, or a group for a group chat message).
     */
    public void sendMessage(EMMessage message) {
        message.setFrom(EMClient.getInstance().getCurrentUser());
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        getConversation(message.getTo(), type, true).appendMessage(message);
    }

    void clear() {
        synchronized (conversations) {
            conversations.clear();
        }
    }
}
