/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the conversations of the signed-in
 * user. The chat service (stubs.chat.ChatService) keeps and delivers the messages; conversations
 * are read from it.
 */
package com.hyphenate.chat;

import stubs.chat.ChatService;

public class EMChatManager {

    EMChatManager() {
    }

    /**
     * Loads the stored conversations into memory. The stand-in reads them from the chat service
     * when they are asked for, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    /** The conversation with this id, or null when there is none yet. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    /** The conversation with this id (a user name or a group id); empty when there is none and createIfNotExists. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = EMClient.getInstance().getCurrentUser();
        return createIfNotExists || ChatService.messages(user, id) != null ? new EMConversation(user, id, type) : null;
    }

    /**
     * Sends the message as the signed-in user: the chat service delivers it to its receiver (a
     * user, or each member of a group for a group chat message), and keeps it in the sender's
     * conversation.
     */
    public void sendMessage(EMMessage message) {
        message.setFrom(EMClient.getInstance().getCurrentUser());
        ChatService.send(message);
    }
}
