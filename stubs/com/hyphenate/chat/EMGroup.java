/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): a chat group as the client holds it.
 */
package com.hyphenate.chat;

public class EMGroup {

    private final String groupId;
    private String groupName;
    private final String owner;
    boolean msgBlocked;

    public EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /** Takes the name the chat service has now. */
    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /** User name of the group's owner. */
    public String getOwner() {
        return owner;
    }

    /** True while the group's messages are blocked (do not disturb). */
    public boolean isMsgBlocked() {
        return msgBlocked;
    }
}
