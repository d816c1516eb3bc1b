/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the groups of the signed-in user. The
 * groups themselves live on the chat service (stubs.chat.ChatService, where the school server
 * makes and changes them); the client keeps the ones its user is in, with the user's own
 * do-not-disturb setting, in memory.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

import stubs.chat.ChatService;

public class EMGroupManager {

    /** Groups by group id. */
    final Map<String, EMGroup> groups = new HashMap<>();

    EMGroupManager() {
    }

    /** Loads the signed-in user's groups from the chat service into memory. */
    public void loadAllGroups() {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        for (ChatService.Group g : ChatService.groupsOf(user)) {
            getGroup(g.groupId);
        }
    }

    /**
     * The group with this id as the chat service has it now, or null when there is no such group
     * or the signed-in user is not in it (then it is dropped from memory too).
     */
    public EMGroup getGroup(String groupId) {
        String user = EMClient.getInstance().getCurrentUser();
        ChatService.Group remote = groupId == null ? null : ChatService.group(groupId);
        synchronized (groups) {
            if (remote == null || user == null || !remote.members.contains(user)) {
                groups.remove(groupId);
                return null;
            }
            EMGroup group = groups.get(groupId);
            if (group == null) {
                group = new EMGroup(remote.groupId, remote.groupName, remote.owner);
                groups.put(groupId, group);
            } else {
                group.setGroupName(remote.groupName);
            }
            return group;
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
