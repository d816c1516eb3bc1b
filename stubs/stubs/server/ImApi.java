/*
 * Stand-in for the school server's contact and chat group calls (api/kedu/im/...): the class's
 * contacts from SchoolData, and the class's chat groups, which the school server makes and
 * changes on the chat service (stubs.chat.ChatService) as the real one does through the chat
 * service's REST API. First groups from data/im.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.chat.ChatService;
import stubs.server.SchoolData.ParentLink;
import stubs.server.SchoolData.SchoolClass;
import stubs.server.SchoolData.Student;
import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.flag;
import static stubs.server.SchoolServer.obj;

/** Contacts and chat groups. */
final class ImApi {

    /** The seed file's shape. */
    private static class Seed {
        List<SeedGroup> groups = new ArrayList<>();
    }

    private static class SeedGroup {
        int classId;
        String groupName;
        int owner;
        List<Integer> members = new ArrayList<>();
    }

    /** Chat groups the school server made, by group id: the class each belongs to. */
    private static final Map<String, Integer> GROUP_CLASSES = new HashMap<>();

    /**
     * GB2312 codes where each initial of INITIALS starts: the common characters (B0A1-D7F9) are
     * in pinyin order there. The last entry ends the range.
     */
    private static final int[] INITIAL_BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private ImApi() {
    }

    static void register(SchoolServer s) {
        seed();
        s.route("im/getContacts", ImApi::getContacts);
        s.route("im/getGroupInfos", ImApi::getGroupInfos);
        s.route("im/getGroupInfo", ImApi::getGroupInfo);
        s.route("im/getGroupMembers", ImApi::getGroupMembers);
        s.route("im/createGroup", ImApi::createGroup);
        s.route("im/addGroupMembers", ImApi::addGroupMembers);
        s.route("im/removeGroupMembers", ImApi::removeGroupMembers);
        s.route("im/updateGroup", ImApi::updateGroup);
        s.route("im/dissolveGrouup", ImApi::dissolveGroup);
    }

    private static void seed() {
        InputStream in = ImApi.class.getClassLoader().getResourceAsStream("stubs/server/data/im.json");
        if (in == null) {
            throw new IllegalStateException("stubs/server/data/im.json not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Seed seed = SchoolServer.GSON.fromJson(reader, Seed.class);
            synchronized (GROUP_CLASSES) {
                for (SeedGroup g : seed.groups) {
                    GROUP_CLASSES.put(ChatService.createGroup(g.groupName, "" + g.owner, names(g.members)), g.classId);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- contacts ----

    /** ContactResultInfo: the class's parents and its teachers; the user must be of the class. */
    private static JsonElement getContacts(Request r) throws Refused {
        User u = r.user();
        SchoolClass c = r.data.schoolClass(r.getInt("classId"));
        if (c == null || !inClass(r.data, u, c.classId)) {
            throw new Refused("班级不存在");
        }
        JsonArray parents = new JsonArray();
        for (User p : parents(r.data, c.classId)) {
            parents.add(contact(p, u));
        }
        JsonArray teachers = new JsonArray();
        for (User t : teachers(r.data, c.classId)) {
            teachers.add(contact(t, u));
        }
        return obj("parents", parents, "teachers", teachers);
    }

    /** ConstactInfo of user c as viewer sees it: teachers see every phone, parents teachers' only. */
    private static JsonObject contact(User c, User viewer) {
        boolean showTel = viewer.clientType == 2 || c.clientType == 2;
        return obj("usrId", c.usrId, "fullName", c.fullName, "avatar", c.avatar,
                "fullNamePrefixLetter", initial(c.fullName), "mobile", c.mobile, "isShowTel", showTel ? 1 : 0);
    }

    /** Parents of the class's students, each once. */
    private static List<User> parents(SchoolData d, int classId) {
        Set<User> list = new LinkedHashSet<>();
        for (ParentLink l : d.parentLinks) {
            Student s = d.student(l.studentId);
            if (s != null && s.classId == classId && d.user(l.usrId) != null) {
                list.add(d.user(l.usrId));
            }
        }
        return new ArrayList<>(list);
    }

    private static List<User> teachers(SchoolData d, int classId) {
        List<User> list = new ArrayList<>();
        for (User u : d.users) {
            if (u.clientType == 2 && d.membership(u, classId) != null) {
                list.add(u);
            }
        }
        return list;
    }

    /** A teacher of the class, or a parent of one of its students. */
    private static boolean inClass(SchoolData d, User u, int classId) {
        if (u.clientType == 2) {
            return d.membership(u, classId) != null;
        }
        return parents(d, classId).contains(u);
    }

    /**
     * Upper-case pinyin initial of the name's first character ("王" gives "W"), its letter for a
     * Latin name, "#" otherwise (also for the rarer characters outside GB2312's first level).
     */
    static String initial(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char first = name.charAt(0);
        if (first < 128) {
            char upper = Character.toUpperCase(first);
            return upper >= 'A' && upper <= 'Z' ? String.valueOf(upper) : "#";
        }
        byte[] gb = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        int code = gb.length == 2 ? ((gb[0] & 0xff) << 8) | (gb[1] & 0xff) : 0;
        for (int i = 0; i < INITIALS.length(); i++) {
            if (code >= INITIAL_BOUNDS[i] && code < INITIAL_BOUNDS[i + 1]) {
                return String.valueOf(INITIALS.charAt(i));
            }
        }
        return "#";
    }

    // ---- groups ----

    /** GroupResultInfo: the groups the user is in, with up to nine member avatars as cover. */
    private static JsonElement getGroupInfos(Request r) throws Refused {
        User u = r.user();
        JsonArray rows = new JsonArray();
        for (ChatService.Group g : ChatService.groupsOf("" + u.usrId)) {
            if (!isSchoolGroup(g.groupId)) {
                continue;
            }
            List<String> avatars = new ArrayList<>();
            for (String member : g.members) {
                User m = r.data.user(Integer.parseInt(member));
                if (m != null && avatars.size() < 9) {
                    avatars.add(m.avatar);
                }
            }
            rows.add(obj("groupId", g.groupId, "groupUsrsAvatar", avatars));
        }
        return obj("rows", rows);
    }

    /** GroupInfoResult: whether the user is the group's owner. */
    private static JsonElement getGroupInfo(Request r) throws Refused {
        User u = r.user();
        ChatService.Group g = memberGroup(r, u);
        return obj("group", obj("isGroupAdmin", g.owner.equals("" + u.usrId)));
    }

    /** GroupMemberResult: the members in joining order, as contacts. */
    private static JsonElement getGroupMembers(Request r) throws Refused {
        User u = r.user();
        ChatService.Group g = memberGroup(r, u);
        JsonArray rows = new JsonArray();
        for (String member : g.members) {
            User m = r.data.user(Integer.parseInt(member));
            if (m != null) {
                rows.add(contact(m, u));
            }
        }
        return obj("rows", rows);
    }

    /**
     * A group in the user's class of the user and the picked contacts of the class, named after
     * its first members; answers its groupId.
     */
    private static JsonElement createGroup(Request r) throws Refused {
        User u = r.user();
        SchoolClass c = r.data.schoolClass(r.getInt("classId"));
        if (c == null || !inClass(r.data, u, c.classId)) {
            throw new Refused("班级不存在");
        }
        List<User> picked = classUsers(r, c.classId, r.need("usrIds"));
        picked.remove(u);
        if (picked.isEmpty()) {
            throw new Refused("请选择群组成员");
        }
        List<User> all = new ArrayList<>();
        all.add(u);
        all.addAll(picked);
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < all.size() && i < 3; i++) {
            name.append(i == 0 ? "" : "、").append(all.get(i).fullName);
        }
        List<String> members = new ArrayList<>();
        for (User m : picked) {
            members.add("" + m.usrId);
        }
        String groupId = ChatService.createGroup(name.toString(), "" + u.usrId, members);
        synchronized (GROUP_CLASSES) {
            GROUP_CLASSES.put(groupId, c.classId);
        }
        JsonObject o = flag();
        o.addProperty("groupId", groupId);
        return o;
    }

    /** Any member may add contacts of the group's class. */
    private static JsonElement addGroupMembers(Request r) throws Refused {
        User u = r.user();
        ChatService.Group g = memberGroup(r, u);
        List<String> added = new ArrayList<>();
        for (User m : classUsers(r, classOf(g.groupId), r.need("usrIds"))) {
            if (!g.members.contains("" + m.usrId)) {
                added.add("" + m.usrId);
            }
        }
        if (added.isEmpty()) {
            throw new Refused("请选择群组成员");
        }
        ChatService.addMembers(g.groupId, added);
        return flag();
    }

    /** Only the owner removes members, and not the owner. */
    private static JsonElement removeGroupMembers(Request r) throws Refused {
        User u = r.user();
        ChatService.Group g = ownGroup(r, u);
        List<String> removed = new ArrayList<>();
        for (String id : r.need("usrIds").split(",")) {
            String member = id.trim();
            if (member.equals(g.owner)) {
                throw new Refused("不能移除群主");
            }
            if (!g.members.contains(member)) {
                throw new Refused("该用户不是群成员");
            }
            removed.add(member);
        }
        ChatService.removeMembers(g.groupId, removed);
        return flag();
    }

    /** Only the owner renames the group. */
    private static JsonElement updateGroup(Request r) throws Refused {
        User u = r.user();
        ChatService.Group g = ownGroup(r, u);
        String name = r.need("groupName").trim();
        if (name.isEmpty()) {
            throw new Refused("请输入群名称");
        }
        ChatService.rename(g.groupId, name);
        return flag();
    }

    /** Only the owner dissolves the group. */
    private static JsonElement dissolveGroup(Request r) throws Refused {
        User u = r.user();
        ChatService.Group g = ownGroup(r, u);
        ChatService.destroy(g.groupId);
        synchronized (GROUP_CLASSES) {
            GROUP_CLASSES.remove(g.groupId);
        }
        return flag();
    }

    // ---- helpers ----

    private static boolean isSchoolGroup(String groupId) {
        synchronized (GROUP_CLASSES) {
            return GROUP_CLASSES.containsKey(groupId);
        }
    }

    private static int classOf(String groupId) {
        synchronized (GROUP_CLASSES) {
            return GROUP_CLASSES.get(groupId);
        }
    }

    /** The groupId field's group, refused unless the user is in it. */
    private static ChatService.Group memberGroup(Request r, User u) throws Refused {
        String groupId = r.need("groupId");
        ChatService.Group g = isSchoolGroup(groupId) ? ChatService.group(groupId) : null;
        if (g == null) {
            throw new Refused("群组不存在");
        }
        if (!g.members.contains("" + u.usrId)) {
            throw new Refused("您不是该群成员");
        }
        return g;
    }

    /** The groupId field's group, refused unless the user owns it. */
    private static ChatService.Group ownGroup(Request r, User u) throws Refused {
        ChatService.Group g = memberGroup(r, u);
        if (!g.owner.equals("" + u.usrId)) {
            throw new Refused("只有群主可以操作");
        }
        return g;
    }

    /** The users named by comma separated ids; each must be a teacher or parent of the class. */
    private static List<User> classUsers(Request r, int classId, String usrIds) throws Refused {
        List<User> list = new ArrayList<>();
        for (String id : usrIds.split(",")) {
            User m;
            try {
                m = r.data.user(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw new Refused("参数错误usrIds");
            }
            if (m == null || !inClass(r.data, m, classId)) {
                throw new Refused("该用户不是本班成员");
            }
            if (!list.contains(m)) {
                list.add(m);
            }
        }
        return list;
    }

    private static List<String> names(List<Integer> ids) {
        List<String> list = new ArrayList<>();
        for (Integer id : ids) {
            list.add("" + id);
        }
        return list;
    }
}
