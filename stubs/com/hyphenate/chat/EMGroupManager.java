/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the groups of the signed-in user, kept
 * in memory.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {

    /** Groups by group id. */
    final Map<String, EMGroup> groups = new HashMap<>();

    EMGroupManager() {
    }

    /**
     * Loads the stored groups into memory. The stand-in keeps them in memory only, so they are
     * already there.
     */
    public void loadAllGroups() {
    }

    /** The group with this id, or null when the client does not know it. */
    public EMGroup getGroup(String groupId) {
        synchronized (groups) {
            return groups.get(groupId);
        }
    }

    /** Blocks the group's messages (do not disturb). Fails for an unknown group. */
    public void blockGroupMessage(String groupId) {
        find(groupId).msgBlocked = true;
    }

    /** Lifts the block set by blockGroupMessage. Fails for an unknown group. */
    public void unblockGroupMessage(String groupId) {
        find(groupId).msgBlocked = false;
    }

    private EMGroup find(String groupId) {
        EMGroup group = getGroup(groupId);
        if (group == null) {
            throw new IllegalArgumentException("group not found: " + groupId);
        }
        return group;
    }

    void clear() {
        synchronized (groups) {
            groups.clear();
        }
    }
}
