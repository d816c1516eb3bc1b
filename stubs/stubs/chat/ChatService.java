/*
 * Stand-in for the Hyphenate chat service (the cloud server behind the chat SDK, which the
 * school server also calls to make and change chat groups): the chat groups and each user's
 * conversations, kept in memory for the whole JVM. The school server's stand-in
 * (stubs.server.ImApi) is the only writer of groups; the chat SDK's stand-in reads the groups its
 * signed-in user is in (com.hyphenate.chat.EMGroupManager), sends messages and reads the user's
 * conversations (EMChatManager, EMConversation).
 */
package stubs.chat;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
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
    /**
     * Each user's conversations: by user name, then by conversation id (the other user's name, or
     * the group id); messages oldest first.
     */
    private static final Map<String, Map<String, List<EMMessage>>> CONVERSATIONS = new HashMap<>();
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

    /**
     * Delivers a sent message into its sender's conversation and its receiver's, or, for a group
     * message, into each member's conversation of the group.
     */
    public static synchronized void send(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        Set<String> users = new LinkedHashSet<>(group ? GROUPS.get(to).members : Collections.singleton(to));
        users.add(from);
        for (String user : users) {
            conversations(user).computeIfAbsent(group || user.equals(from) ? to : from, id -> new ArrayList<>()).add(message);
        }
    }

    /** A copy of the user's conversation with id, oldest first; null when the user has none. */
    public static synchronized List<EMMessage> messages(String user, String id) {
        List<EMMessage> messages = conversations(user).get(id);
        return messages == null ? null : new ArrayList<>(messages);
    }

    /** Empties the user's conversation with id; the other side keeps theirs. */
    public static synchronized void clear(String user, String id) {
        conversations(user).put(id, new ArrayList<>());
    }

    private static Map<String, List<EMMessage>> conversations(String user) {
        return CONVERSATIONS.computeIfAbsent(user, u -> new HashMap<>());
    }
}
