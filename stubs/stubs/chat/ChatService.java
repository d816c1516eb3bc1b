/*
 * Stand-in for the Hyphenate chat service (the cloud server behind the chat SDK, which the
 * school server also calls to make and change chat groups): the chat groups, kept in memory for
 * the whole JVM. The school server's stand-in (stubs.server.ImApi) is the only writer; the chat
 * SDK's stand-in (com.hyphenate.chat.EMGroupManager) reads the groups its signed-in user is in.
 */
package stubs.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatService {

    /** A chat group; user names are the school's user ids as text. */
    public static final class Group {
        public final String groupId;
        public final String groupName;
        public final String owner;
        /** Members in joining order, the owner included. */
        public final Set<String> members;

        Group(String groupId, String groupName, String owner, Collection<String> members) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.owner = owner;
            this.members = new LinkedHashSet<>(members);
        }
    }

    private static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    private static long lastId = 1000000000L;

    private ChatService() {
    }

    /** Makes a group owned by owner, who is also its first member; answers the new group id. */
    public static synchronized String createGroup(String groupName, String owner, Collection<String> members) {
        String groupId = String.valueOf(++lastId);
        Set<String> all = new LinkedHashSet<>();
        all.add(owner);
        all.addAll(members);
        GROUPS.put(groupId, new Group(groupId, groupName, owner, all));
        return groupId;
    }

    /** A copy of the group as it is now, or null when there is no such group. */
    public static synchronized Group group(String groupId) {
        Group g = GROUPS.get(groupId);
        return g == null ? null : new Group(g.groupId, g.groupName, g.owner, g.members);
    }

    /** Copies of the groups the user is a member of, oldest first. */
    public static synchronized List<Group> groupsOf(String user) {
        List<Group> list = new ArrayList<>();
        for (Group g : GROUPS.values()) {
            if (g.members.contains(user)) {
                list.add(group(g.groupId));
            }
        }
        return list;
    }

    public static synchronized void addMembers(String groupId, Collection<String> users) {
        Group g = GROUPS.get(groupId);
        Set<String> members = new LinkedHashSet<>(g.members);
        members.addAll(users);
        GROUPS.put(groupId, new Group(groupId, g.groupName, g.owner, members));
    }

    public static synchronized void removeMembers(String groupId, Collection<String> users) {
        Group g = GROUPS.get(groupId);
        Set<String> members = new LinkedHashSet<>(g.members);
        members.removeAll(users);
        GROUPS.put(groupId, new Group(groupId, g.groupName, g.owner, members));
    }

    public static synchronized void rename(String groupId, String groupName) {
        Group g = GROUPS.get(groupId);
        GROUPS.put(groupId, new Group(groupId, groupName, g.owner, g.members));
    }

    /** Dissolves the group: it is gone for every member. */
    public static synchronized void destroy(String groupId) {
        GROUPS.remove(groupId);
    }
}
