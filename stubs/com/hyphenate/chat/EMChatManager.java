/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the conversations of the signed-in
 * user, kept in memory.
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
        synchronized (conversations) {
            return conversations.get(id);
        }
    }

    void clear() {
        synchronized (conversations) {
            conversations.clear();
        }
    }
}
