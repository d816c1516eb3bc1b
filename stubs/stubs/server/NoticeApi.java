/*
 * Stand-in for the school server's notices and surveys (api/kedu/notice/...): notices kept in
 * memory, seeded from data/notices.json, with who has read each one, the parents' survey answers
 * and the reminders teachers send.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.SchoolData.ParentLink;
import stubs.server.SchoolData.SchoolClass;
import stubs.server.SchoolData.Student;
import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.obj;

/** Notice calls. */
public final class NoticeApi {

    /** One survey option; ids are unique across notices. */
    static class Option {
        int id;
        String rank;
        String content;
    }

    /** A parent's answer to a survey: the chosen option ids. */
    static class Answer {
        int usrId;
        List<Integer> optionIds = new ArrayList<>();
    }

    /** One notice, sent to the parents of the classes in classIds. */
    static class NoticeRec {
        int id;
        String title;
        String content;
        int type;
        int usrId;
        long updateTime;
        List<Integer> classIds = new ArrayList<>();
        List<String> imgs = new ArrayList<>();
        List<Integer> ways = new ArrayList<>();
        int mselectFlag;
        List<Option> options = new ArrayList<>();
        /** The users (parents and teachers) who have opened it. */
        Set<Integer> readBy = new LinkedHashSet<>();
        List<Answer> answers = new ArrayList<>();
    }

    static class Type {
        int typeId;
        String typeName;
    }

    static class Way {
        int wayId;
        String wayName;
    }

    /** A reminder a teacher sent: to whom, by which ways, about which notice. */
    public static class Reminder {
        public int noticeId;
        public int byUsrId;
        public List<Integer> parentIds = new ArrayList<>();
        public List<Integer> wayIds = new ArrayList<>();
        public long time;
    }

    private static class Store {
        List<Type> types = new ArrayList<>();
        List<Way> ways = new ArrayList<>();
        List<NoticeRec> notices = new ArrayList<>();
    }

    /** The survey type; only it carries options and answers. */
    static final int SURVEY = 6;

    private static final Map<SchoolServer, NoticeApi> INSTANCES =
            Collections.synchronizedMap(new IdentityHashMap<SchoolServer, NoticeApi>());

    private final Store store;
    private final List<Reminder> reminders = new ArrayList<>();
    private int nextNoticeId;
    private int nextOptionId;

    private NoticeApi(Store store) {
        this.store = store;
        for (NoticeRec n : store.notices) {
            nextNoticeId = Math.max(nextNoticeId, n.id);
            for (Option o : n.options) {
                nextOptionId = Math.max(nextOptionId, o.id);
            }
        }
    }

    static void register(SchoolServer s) throws IOException {
        NoticeApi api = new NoticeApi(s.seed("notices.json", Store.class));
        INSTANCES.put(s, api);
        s.route("notice/getNotices", api::getNotices);
        s.route("notice/getNotice", api::getNotice);
        s.route("notice/setAllNoticesReaded", api::setAllNoticesReaded);
        s.route("notice/removeNotice", api::removeNotice);
        s.route("notice/getNoticeScopes", api::getNoticeScopes);
        s.route("notice/getNoticeTypes", api::getNoticeTypes);
        s.route("notice/getNoticeRemindWays", api::getNoticeRemindWays);
        s.route("notice/addNotice", api::addNotice);
        s.route("notice/getNoticeNotReadPersons", api::getNoticeNotReadPersons);
        s.route("notice/remindParents", api::remindParents);
        s.route("notice/feedback", api::feedback);
        s.route("notice/getOptionSelectPerson", api::getOptionSelectPerson);
    }

    /** The reminders sent so far on this server, oldest first (a copy). */
    public static List<Reminder> reminders(SchoolServer s) {
        NoticeApi api = INSTANCES.get(s);
        synchronized (s.data) {
            return new ArrayList<>(api.reminders);
        }
    }


    // ---- rules ----


    private NoticeRec notice(Request r) throws Refused {
        int id = r.getInt("noticeId");
        for (NoticeRec n : store.notices) {
            if (n.id == id) {
                return n;
            }
        }
        throw new Refused("通知不存在");
    }

    /** Teachers of one of its classes and the parents it was sent to may see a notice. */
    private static void checkSees(Request r, User u, NoticeRec n) throws Refused {
        boolean sees = false;
        if (u.clientType == 2) {
            for (int classId : n.classIds) {
                sees |= r.data.membership(u, classId) != null;
            }
        } else {
            sees = recipients(r, n).containsKey(u.usrId);
        }
        if (!sees) {
            throw new Refused("无权查看该通知");
        }
    }

    /** Only the teacher who published it manages a notice's reminders and answers. */
    private static void checkPublisher(User u, NoticeRec n) throws Refused {
        if (u.usrId != n.usrId) {
            throw new Refused("只能操作自己发布的通知");
        }
    }

    /** The parents the notice went to, each with the first of their children it covers. */
    private static Map<Integer, ParentLink> recipients(Request r, NoticeRec n) {
        Map<Integer, ParentLink> parents = new LinkedHashMap<>();
        for (ParentLink l : r.data.parentLinks) {
            Student s = r.data.student(l.studentId);
            if (s != null && n.classIds.contains(s.classId) && !parents.containsKey(l.usrId)) {
                parents.put(l.usrId, l);
            }
        }
        return parents;
    }

    private static Answer answerOf(NoticeRec n, int usrId) {
        for (Answer a : n.answers) {
            if (a.usrId == usrId) {
                return a;
            }
        }
        return null;
    }

    /** A person row: the parent, named by the child and the relation ("张小宝爸爸"). */
    private static JsonObject person(Request r, ParentLink l) {
        Student s = r.data.student(l.studentId);
        String relation = r.data.relationName(l.relation);
        return obj("usrId", l.usrId, "studentId", l.studentId,
                "fullName", s.fullName + (relation == null ? "" : relation));
    }

    /** The notice as the user sees it: counts over its parents, options with their shares. */
    private JsonObject view(Request r, User u, NoticeRec n) {
        Map<Integer, ParentLink> parents = recipients(r, n);
        int notRead = 0;
        int notAnswered = 0;
        for (int usrId : parents.keySet()) {
            notRead += n.readBy.contains(usrId) ? 0 : 1;
            notAnswered += answerOf(n, usrId) == null ? 1 : 0;
        }
        User creator = r.data.user(n.usrId);
        Answer mine = answerOf(n, u.usrId);
        JsonArray imgs = new JsonArray();
        for (String url : n.imgs) {
            imgs.add(obj("imgUrl", url));
        }
        JsonArray options = new JsonArray();
        for (Option o : n.options) {
            int count = 0;
            for (Answer a : n.answers) {
                count += a.optionIds.contains(o.id) ? 1 : 0;
            }
            double ratio = n.answers.isEmpty() ? 0 : (double) count / n.answers.size();
            options.add(obj("id", o.id, "noticeId", n.id, "rank", o.rank, "content", o.content,
                    "selectCount", count, "isSelect", mine != null && mine.optionIds.contains(o.id) ? 1 : 0,
                    "ratio", ratio));
        }
        JsonObject o = obj("id", n.id, "title", n.title, "content", n.content, "type", n.type,
                "usrId", n.usrId, "createUserFullName", creator == null ? "" : creator.fullName,
                "updateTime", n.updateTime, "isRead", n.readBy.contains(u.usrId) ? 1 : 0,
                "isFeedBack", mine != null ? 1 : 0, "mselectFlag", n.mselectFlag,
                "notReadNum", notRead, "notFeedbackNum", n.type == SURVEY ? notAnswered : 0,
                "allFeedbackNum", n.type == SURVEY ? parents.size() : 0);
        o.add("imgs", imgs);
        o.add("options", options);
        return o;
    }

    /** Comma-joined numbers; refused when one is not a number. */
    private static List<Integer> ids(String joined, String name) throws Refused {
        List<Integer> list = new ArrayList<>();
        if (joined == null) {
            return list;
        }
        for (String part : joined.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            try {
                list.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                throw new Refused("参数错误" + name);
            }
        }
        return list;
    }

    // ---- calls ----

    /**
     * NotificationInfo: a page (pageNo from 1) of the class's notices, newest first; with
     * createUsrId only those that user published.
     */
    private JsonElement getNotices(Request r) throws Refused {
        User u = r.user();
        int classId = r.listClass(u);
        int createUsrId = r.getInt("createUsrId");
        List<NoticeRec> list = new ArrayList<>();
        for (NoticeRec n : store.notices) {
            if (n.classIds.contains(classId) && (createUsrId == 0 || n.usrId == createUsrId)) {
                list.add(n);
            }
        }
        Collections.sort(list, (a, b) -> a.updateTime != b.updateTime
                ? Long.compare(b.updateTime, a.updateTime) : Integer.compare(b.id, a.id));
        List<JsonElement> rows = new ArrayList<>();
        for (NoticeRec n : r.page(list, 20)) {
            rows.add(view(r, u, n));
        }
        JsonObject o = obj("count", list.size());
        o.add("rows", SchoolServer.array(rows));
        return o;
    }

    /** OneNFResultInfo: opening a notice marks it read for the user. */
    private JsonElement getNotice(Request r) throws Refused {
        User u = r.user();
        NoticeRec n = notice(r);
        checkSees(r, u, n);
        n.readBy.add(u.usrId);
        JsonObject o = new JsonObject();
        o.add("notice", view(r, u, n));
        return o;
    }

    /** Marks every notice of the class read for the user. */
    private JsonElement setAllNoticesReaded(Request r) throws Refused {
        User u = r.user();
        int classId = r.listClass(u);
        for (NoticeRec n : store.notices) {
            if (n.classIds.contains(classId)) {
                n.readBy.add(u.usrId);
            }
        }
        return SchoolServer.flag();
    }

    private JsonElement removeNotice(Request r) throws Refused {
        User u = r.user();
        NoticeRec n = notice(r);
        if (u.usrId != n.usrId) {
            throw new Refused("只能删除自己发布的通知");
        }
        store.notices.remove(n);
        return SchoolServer.flag();
    }

    /** NfScropeInfo: the classes the teacher may send to. */
    private JsonElement getNoticeScopes(Request r) throws Refused {
        User u = r.user();
        if (u.clientType != 2) {
            throw new Refused("只有老师可以发布通知");
        }
        List<JsonElement> rows = new ArrayList<>();
        for (SchoolData.Membership m : u.classes) {
            SchoolClass c = r.data.schoolClass(m.classId);
            if (c != null) {
                rows.add(obj("classId", c.classId, "className", c.className));
            }
        }
        return obj("rows", rows);
    }

    /** NfTypeInfo: the types a plain notice may have (surveys are sent as such). */
    private JsonElement getNoticeTypes(Request r) throws Refused {
        r.user();
        List<Type> rows = new ArrayList<>();
        for (Type t : store.types) {
            if (t.typeId != SURVEY) {
                rows.add(t);
            }
        }
        return obj("rows", rows);
    }

    /** NfWaysInfo. */
    private JsonElement getNoticeRemindWays(Request r) throws Refused {
        r.user();
        return obj("rows", store.ways);
    }

    private boolean knownType(int typeId) {
        for (Type t : store.types) {
            if (t.typeId == typeId) {
                return true;
            }
        }
        return false;
    }

    private boolean knownWay(int wayId) {
        for (Way w : store.ways) {
            if (w.wayId == wayId) {
                return true;
            }
        }
        return false;
    }

    /**
     * A teacher sends a notice to some of their classes. A survey (type 6) carries its options
     * as optionsJson, [{"rank":"A","content":"..."}], at least two of them.
     */
    private JsonElement addNotice(Request r) throws Refused {
        User u = r.user();
        if (u.clientType != 2) {
            throw new Refused("只有老师可以发布通知");
        }
        NoticeRec n = new NoticeRec();
        n.title = r.need("title").trim();
        n.content = r.need("content").trim();
        if (n.title.isEmpty() || n.content.isEmpty()) {
            throw new Refused("标题和内容不能为空");
        }
        n.type = r.getInt("type");
        if (!knownType(n.type)) {
            throw new Refused("通知分类错误");
        }
        n.classIds = ids(r.need("scopes"), "scopes");
        if (n.classIds.isEmpty()) {
            throw new Refused("请选择通知范围");
        }
        for (int classId : n.classIds) {
            if (r.data.membership(u, classId) == null) {
                throw new Refused("无权向该班级发布通知");
            }
        }
        n.ways = ids(r.need("way"), "way");
        for (int wayId : n.ways) {
            if (!knownWay(wayId)) {
                throw new Refused("提醒方式错误");
            }
        }
        for (String url : r.get("imgUrls") == null ? new String[0] : r.get("imgUrls").split(",")) {
            if (!url.trim().isEmpty()) {
                n.imgs.add(url.trim());
            }
        }
        if (n.type == SURVEY) {
            Option[] options;
            try {
                options = SchoolServer.GSON.fromJson(r.need("optionsJson"), Option[].class);
            } catch (JsonParseException e) {
                throw new Refused("参数错误optionsJson");
            }
            for (Option o : options == null ? new Option[0] : options) {
                if (o.content == null || o.content.trim().isEmpty()) {
                    throw new Refused("选项内容不能为空");
                }
                o.id = ++nextOptionId;
                n.options.add(o);
            }
            if (n.options.size() < 2) {
                throw new Refused("问卷至少需要两个选项");
            }
            n.mselectFlag = r.getInt("mselectFlag") == 1 ? 1 : 0;
        }
        n.id = ++nextNoticeId;
        n.usrId = u.usrId;
        n.updateTime = System.currentTimeMillis();
        n.readBy.add(u.usrId);
        store.notices.add(n);
        return SchoolServer.flag();
    }

    /**
     * NfNoreadInfo: the parents who have not opened the notice, or with isFeedback=1 those who
     * have not answered the survey.
     */
    private JsonElement getNoticeNotReadPersons(Request r) throws Refused {
        User u = r.user();
        NoticeRec n = notice(r);
        checkSees(r, u, n);
        if (u.clientType != 2) {
            throw new Refused("只有老师可以查看");
        }
        boolean feedback = r.getInt("isFeedback") == 1;
        if (feedback && n.type != SURVEY) {
            throw new Refused("该通知不是问卷");
        }
        List<JsonElement> rows = new ArrayList<>();
        for (ParentLink l : recipients(r, n).values()) {
            boolean done = feedback ? answerOf(n, l.usrId) != null : n.readBy.contains(l.usrId);
            if (!done) {
                rows.add(person(r, l));
            }
        }
        return obj("rows", rows);
    }

    /** The publisher reminds some of the notice's parents; each reminder is kept. */
    private JsonElement remindParents(Request r) throws Refused {
        User u = r.user();
        NoticeRec n = notice(r);
        checkPublisher(u, n);
        Reminder reminder = new Reminder();
        reminder.parentIds = ids(r.need("parentIds"), "parentIds");
        reminder.wayIds = ids(r.need("remindWay"), "remindWay");
        Map<Integer, ParentLink> parents = recipients(r, n);
        for (int usrId : reminder.parentIds) {
            if (!parents.containsKey(usrId)) {
                throw new Refused("提醒的家长不在通知范围内");
            }
        }
        for (int wayId : reminder.wayIds) {
            if (!knownWay(wayId)) {
                throw new Refused("提醒方式错误");
            }
        }
        reminder.noticeId = n.id;
        reminder.byUsrId = u.usrId;
        reminder.time = System.currentTimeMillis();
        reminders.add(reminder);
        return SchoolServer.flag();
    }

    /** A parent answers a survey once: one option, or several when it allows that. */
    private JsonElement feedback(Request r) throws Refused {
        User u = r.user();
        NoticeRec n = notice(r);
        if (u.clientType != 1 || !recipients(r, n).containsKey(u.usrId)) {
            throw new Refused("只有收到问卷的家长可以反馈");
        }
        if (n.type != SURVEY) {
            throw new Refused("该通知不是问卷");
        }
        if (answerOf(n, u.usrId) != null) {
            throw new Refused("您已反馈过该问卷");
        }
        Answer a = new Answer();
        a.usrId = u.usrId;
        for (int optionId : ids(r.need("optionIds"), "optionIds")) {
            boolean known = false;
            for (Option o : n.options) {
                known |= o.id == optionId;
            }
            if (!known) {
                throw new Refused("选项不存在");
            }
            if (!a.optionIds.contains(optionId)) {
                a.optionIds.add(optionId);
            }
        }
        if (a.optionIds.isEmpty()) {
            throw new Refused("请选择选项");
        }
        if (a.optionIds.size() > 1 && n.mselectFlag != 1) {
            throw new Refused("该问卷只能单选");
        }
        n.answers.add(a);
        n.readBy.add(u.usrId);
        return SchoolServer.flag();
    }

    /** NfNoreadInfo: the parents who chose the option. */
    private JsonElement getOptionSelectPerson(Request r) throws Refused {
        User u = r.user();
        NoticeRec n = notice(r);
        checkPublisher(u, n);
        int optionId = r.getInt("optionId");
        boolean known = false;
        for (Option o : n.options) {
            known |= o.id == optionId;
        }
        if (!known) {
            throw new Refused("选项不存在");
        }
        Map<Integer, ParentLink> parents = recipients(r, n);
        List<JsonElement> rows = new ArrayList<>();
        for (Answer a : n.answers) {
            if (a.optionIds.contains(optionId) && parents.containsKey(a.usrId)) {
                rows.add(person(r, parents.get(a.usrId)));
            }
        }
        return obj("rows", rows);
    }
}
