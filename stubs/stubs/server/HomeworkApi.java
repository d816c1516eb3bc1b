/*
 * Stand-in for the school server's homework calls (api/kedu/homework/...): homework kept in
 * memory, seeded from data/homework.json, with who has read each one, the parents' feedback, the
 * teachers' remarks on it and the reminders teachers send.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.SchoolData.ParentLink;
import stubs.server.SchoolData.Student;
import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.flag;
import static stubs.server.SchoolServer.obj;

/** Homework calls. */
public final class HomeworkApi {

    /** One homework, set for the students of the classes in classIds. */
    static class Homework {
        int id;
        String title;
        String content;
        int usrId;
        long addTime;
        long endTime;
        List<Integer> classIds = new ArrayList<>();
        List<String> imgs = new ArrayList<>();
        String way;
        /** The users who have opened it. */
        Set<Integer> readBy = new LinkedHashSet<>();
    }

    /** A parent's feedback (operType 0) or a teacher's remark (operType 1) for one student. */
    static class Entry {
        int homeworkId;
        int studentId;
        int usrId;
        int operType;
        String content;
        String imgUrl;
        String audioUrl;
        int audioLength;
        long addTime;
    }

    /** A reminder a teacher sent: to which parents, by which ways, about which homework. */
    public static class Reminder {
        public int homeworkId;
        public int byUsrId;
        public List<Integer> parentIds = new ArrayList<>();
        public String remindWay;
        public long time;
    }

    private static class Store {
        List<Homework> homeworks = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
    }

    private static final int FEEDBACK = 0;
    private static final int REMARK = 1;

    private static final Map<SchoolServer, HomeworkApi> INSTANCES =
            Collections.synchronizedMap(new IdentityHashMap<SchoolServer, HomeworkApi>());

    private final Store store;
    private final List<Reminder> reminders = new ArrayList<>();
    private int nextId;

    private HomeworkApi(Store store) {
        this.store = store;
        for (Homework h : store.homeworks) {
            nextId = Math.max(nextId, h.id);
        }
    }

    static void register(SchoolServer s) throws IOException {
        HomeworkApi api = new HomeworkApi(s.seed("homework.json", Store.class));
        INSTANCES.put(s, api);
        s.route("homework/addHomework", api::addHomework);
        s.route("homework/getHomeworks", api::getHomeworks);
        s.route("homework/getHomework", api::getHomework);
        s.route("homework/getFeedbacks", api::getFeedbacks);
        s.route("homework/remindParents", api::remindParents);
        s.route("homework/feedback", api::feedback);
    }

    /** The reminders sent so far on this server, oldest first (a copy). */
    public static List<Reminder> reminders(SchoolServer s) {
        HomeworkApi api = INSTANCES.get(s);
        synchronized (s.data) {
            return new ArrayList<>(api.reminders);
        }
    }


    // ---- rules ----

    private Homework homework(Request r) throws Refused {
        int id = r.getInt("homeworkId");
        for (Homework h : store.homeworks) {
            if (h.id == id) {
                return h;
            }
        }
        throw new Refused("作业不存在");
    }

    /** A teacher of one of its classes, or a parent of a student in one. */
    private static void checkSees(Request r, User u, Homework h) throws Refused {
        if (u.clientType == 2) {
            for (int classId : h.classIds) {
                if (r.data.membership(u, classId) != null) {
                    return;
                }
            }
        } else {
            for (Student s : r.data.studentsOfParent(u)) {
                if (h.classIds.contains(s.classId)) {
                    return;
                }
            }
        }
        throw new Refused("无权查看该作业");
    }

    /** The students the homework is set for, by id. */
    private static List<Student> students(Request r, Homework h) {
        List<Student> list = new ArrayList<>();
        for (Student s : r.data.students) {
            if (h.classIds.contains(s.classId)) {
                list.add(s);
            }
        }
        return list;
    }

    private Entry entryOf(Homework h, int studentId, int operType) {
        for (Entry e : store.entries) {
            if (e.homeworkId == h.id && e.studentId == studentId && e.operType == operType) {
                return e;
            }
        }
        return null;
    }

    /** ClassWorkInfo as the user sees it; isFeedBack and isRemark are about the given student. */
    private JsonObject view(Request r, User u, Homework h, int studentId) {
        int notFeedback = 0;
        for (Student s : students(r, h)) {
            notFeedback += entryOf(h, s.studentId, FEEDBACK) == null ? 1 : 0;
        }
        User creator = r.data.user(h.usrId);
        JsonArray imgs = new JsonArray();
        for (String url : h.imgs) {
            imgs.add(obj("imgUrl", url));
        }
        JsonObject o = obj("id", h.id, "title", h.title, "content", h.content, "usrId", h.usrId,
                "createUserFullName", creator == null ? "" : creator.fullName, "addTime", h.addTime,
                "endTime", h.endTime, "notFeedbackNum", notFeedback, "isRead", h.readBy.contains(u.usrId) ? 1 : 0,
                "isFeedBack", entryOf(h, studentId, FEEDBACK) != null ? 1 : 0,
                "isRemark", entryOf(h, studentId, REMARK) != null ? 1 : 0);
        o.add("imgs", imgs);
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

    private static String orNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    // ---- calls ----

    /** A teacher sets homework for classes of theirs; it is read by its author. */
    private JsonElement addHomework(Request r) throws Refused {
        User u = r.user();
        if (u.clientType != 2) {
            throw new Refused("只有老师可以布置作业");
        }
        Homework h = new Homework();
        h.title = r.need("title");
        h.content = r.need("content");
        h.classIds = ids(r.need("scopes"), "scopes");
        for (int classId : h.classIds) {
            if (r.data.membership(u, classId) == null) {
                throw new Refused("您不在该班级");
            }
        }
        try {
            h.endTime = new SimpleDateFormat("yyyy-MM-dd").parse(r.need("endTime")).getTime();
        } catch (ParseException e) {
            throw new Refused("参数错误endTime");
        }
        String imgUrls = r.get("imgUrls");
        if (imgUrls != null) {
            for (String url : imgUrls.split(",")) {
                if (!url.trim().isEmpty()) {
                    h.imgs.add(url.trim());
                }
            }
        }
        h.way = r.get("way");
        h.usrId = u.usrId;
        h.addTime = System.currentTimeMillis();
        h.id = ++nextId;
        h.readBy.add(u.usrId);
        store.homeworks.add(h);
        return flag();
    }

    /**
     * ClassWorkResultInfo: a page (pageNo from 1) of the class's homework, newest first; with
     * createUsrId the homework that user set.
     */
    private JsonElement getHomeworks(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        int studentId = r.getInt("studentId");
        if (u.clientType == 2 ? r.data.membership(u, classId) == null
                : r.data.link(u.usrId, studentId) == null || r.data.student(studentId).classId != classId) {
            throw new Refused("您不在该班级");
        }
        int createUsrId = r.getInt("createUsrId");
        List<Homework> list = new ArrayList<>();
        for (Homework h : store.homeworks) {
            if (createUsrId > 0 ? h.usrId == createUsrId : h.classIds.contains(classId)) {
                list.add(h);
            }
        }
        Collections.sort(list, (a, b) -> a.addTime != b.addTime ? Long.compare(b.addTime, a.addTime) : b.id - a.id);
        JsonArray rows = new JsonArray();
        for (Homework h : r.page(list, 10)) {
            rows.add(view(r, u, h, studentId));
        }
        JsonObject o = obj("count", list.size());
        o.add("rows", rows);
        return o;
    }

    /** WorkDetailResultInfo: one homework, which is read by the user from now on. */
    private JsonElement getHomework(Request r) throws Refused {
        User u = r.user();
        Homework h = homework(r);
        checkSees(r, u, h);
        h.readBy.add(u.usrId);
        JsonObject o = new JsonObject();
        o.add("homework", view(r, u, h, r.getInt("studentId")));
        return o;
    }

    /**
     * NfNoreadInfo rows. With studentId: that student's feedback and remarks, oldest first, each
     * with its author. Without: one row per student the homework is set for, with a parent's id
     * (0 when none) and whether it has feedback and a remark.
     */
    private JsonElement getFeedbacks(Request r) throws Refused {
        User u = r.user();
        Homework h = homework(r);
        checkSees(r, u, h);
        int studentId = r.getInt("studentId");
        JsonArray rows = new JsonArray();
        if (studentId > 0) {
            Student s = r.data.student(studentId);
            if (s == null || !h.classIds.contains(s.classId)
                    || (u.clientType == 2 ? r.data.membership(u, s.classId) == null : r.data.link(u.usrId, studentId) == null)) {
                throw new Refused("无权查看该学生");
            }
            for (Entry e : store.entries) {
                if (e.homeworkId == h.id && e.studentId == studentId) {
                    User author = r.data.user(e.usrId);
                    rows.add(obj("usrId", e.usrId, "studentId", e.studentId, "fullName", author == null ? "" : author.fullName,
                            "content", e.content, "imgUrl", e.imgUrl, "audioUrl", e.audioUrl, "audioLength", e.audioLength,
                            "operType", e.operType, "isFeedBack", 1, "isRemark", e.operType == REMARK ? 1 : 0));
                }
            }
        } else {
            for (Student s : students(r, h)) {
                List<ParentLink> parents = r.data.parentsOfStudent(s.studentId);
                rows.add(obj("usrId", parents.isEmpty() ? 0 : parents.get(0).usrId, "studentId", s.studentId,
                        "fullName", s.fullName, "isFeedBack", entryOf(h, s.studentId, FEEDBACK) != null ? 1 : 0,
                        "isRemark", entryOf(h, s.studentId, REMARK) != null ? 1 : 0));
            }
        }
        return obj("rows", rows);
    }

    /**
     * A teacher of the homework reminds parents; only the given parents whose child has not fed
     * back are reminded, and there must be one.
     */
    private JsonElement remindParents(Request r) throws Refused {
        User u = r.user();
        Homework h = homework(r);
        if (u.clientType != 2) {
            throw new Refused("只有老师可以提醒家长");
        }
        checkSees(r, u, h);
        Reminder reminder = new Reminder();
        for (int parentId : ids(r.get("parentIds"), "parentIds")) {
            for (ParentLink l : r.data.parentLinks) {
                Student s = r.data.student(l.studentId);
                if (l.usrId == parentId && s != null && h.classIds.contains(s.classId)
                        && entryOf(h, s.studentId, FEEDBACK) == null && !reminder.parentIds.contains(parentId)) {
                    reminder.parentIds.add(parentId);
                }
            }
        }
        if (reminder.parentIds.isEmpty()) {
            throw new Refused("没有需要提醒的家长");
        }
        reminder.homeworkId = h.id;
        reminder.byUsrId = u.usrId;
        reminder.remindWay = r.need("remindWay");
        reminder.time = System.currentTimeMillis();
        reminders.add(reminder);
        return flag();
    }

    /**
     * A parent's feedback for their child (once), or a teacher's remark on a student of their
     * class who has fed back (once). Text, pictures or a voice clip must be there.
     */
    private JsonElement feedback(Request r) throws Refused {
        User u = r.user();
        Homework h = homework(r);
        Student s = r.data.student(r.getInt("studentId"));
        if (s == null || !h.classIds.contains(s.classId)) {
            throw new Refused("该学生没有这项作业");
        }
        Entry e = new Entry();
        e.content = orNull(r.get("content"));
        e.imgUrl = orNull(r.get("imgUrl"));
        e.audioUrl = orNull(r.get("audioUrl"));
        e.audioLength = e.audioUrl == null ? 0 : r.getInt("audioLength");
        if (e.content == null && e.imgUrl == null && e.audioUrl == null) {
            throw new Refused("请填写信息");
        }
        if (u.clientType == 2) {
            if (r.data.membership(u, s.classId) == null) {
                throw new Refused("您不在该班级");
            }
            if (entryOf(h, s.studentId, FEEDBACK) == null) {
                throw new Refused("该学生还没有反馈");
            }
            if (entryOf(h, s.studentId, REMARK) != null) {
                throw new Refused("已点评过");
            }
            e.operType = REMARK;
        } else {
            if (r.data.link(u.usrId, s.studentId) == null) {
                throw new Refused("不是您的孩子");
            }
            if (entryOf(h, s.studentId, FEEDBACK) != null) {
                throw new Refused("该作业已反馈");
            }
            e.operType = FEEDBACK;
        }
        e.homeworkId = h.id;
        e.studentId = s.studentId;
        e.usrId = u.usrId;
        e.addTime = System.currentTimeMillis();
        store.entries.add(e);
        return flag();
    }
}
