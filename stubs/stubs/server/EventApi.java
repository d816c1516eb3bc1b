/*
 * Stand-in for the school server's class events (api/kedu/activity/...): events kept in memory,
 * seeded from data/events.json, with who has opened each one.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubs.server.SchoolData.SchoolClass;
import stubs.server.SchoolData.Student;
import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.obj;

/** Class event calls. */
public final class EventApi {

    /** One event, shown to the classes in classIds. */
    static class EventRec {
        int id;
        String title;
        String content;
        int type;
        /** The remind way chosen when it was published. */
        int way;
        int usrId;
        long addTime;
        List<Integer> classIds = new ArrayList<>();
        List<String> imgs = new ArrayList<>();
        /** The users who have opened it. */
        Set<Integer> readBy = new LinkedHashSet<>();
    }

    private static class Store {
        List<EventRec> events = new ArrayList<>();
    }

    private final Store store;
    private int nextEventId;

    private EventApi(Store store) {
        this.store = store;
        for (EventRec e : store.events) {
            nextEventId = Math.max(nextEventId, e.id);
        }
    }

    static void register(SchoolServer s) throws IOException {
        EventApi api = new EventApi(s.seed("events.json", Store.class));
        s.route("activity/getActivitys", api::getActivitys);
        s.route("activity/getActivity", api::getActivity);
        s.route("activity/addActivity", api::addActivity);
        s.route("activity/removeActivity", api::removeActivity);
        s.counter("event", api::unread);
    }


    // ---- rules ----


    private EventRec event(Request r) throws Refused {
        int id = r.getInt("activityId");
        for (EventRec e : store.events) {
            if (e.id == id) {
                return e;
            }
        }
        throw new Refused("活动不存在");
    }

    /** Teachers of one of its classes and the parents of children in them may see an event. */
    private static void checkSees(Request r, User u, EventRec e) throws Refused {
        boolean sees = false;
        if (u.clientType == 2) {
            for (int classId : e.classIds) {
                sees |= r.data.membership(u, classId) != null;
            }
        } else {
            for (Student s : r.data.studentsOfParent(u)) {
                sees |= e.classIds.contains(s.classId);
            }
        }
        if (!sees) {
            throw new Refused("无权查看该活动");
        }
    }

    /** ClassActivityInfo as the user sees it. */
    private static JsonObject view(Request r, User u, EventRec e) {
        User creator = r.data.user(e.usrId);
        JsonArray imgs = new JsonArray();
        for (String url : e.imgs) {
            imgs.add(obj("imgUrl", url));
        }
        JsonObject o = obj("id", e.id, "title", e.title, "content", e.content, "usrId", e.usrId,
                "createUserFullName", creator == null ? "" : creator.fullName, "addTime", e.addTime,
                "isRead", e.readBy.contains(u.usrId) ? 1 : 0);
        o.add("imgs", imgs);
        return o;
    }

    /** Comma-joined numbers; refused when one is not a number. */
    private static List<Integer> ids(String joined, String name) throws Refused {
        List<Integer> list = new ArrayList<>();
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

    /** The home tip: events of the user's current class the user has not opened. */
    private int unread(SchoolData data, User u) {
        SchoolClass c = data.currentClass(u);
        int count = 0;
        for (EventRec e : store.events) {
            if (c != null && e.classIds.contains(c.classId) && !e.readBy.contains(u.usrId)) {
                count++;
            }
        }
        return count;
    }

    // ---- calls ----

    /**
     * AcitivityResultInfo: a page (pageNo from 1) of the class's events, newest first; with
     * createUsrId only those that user published.
     */
    private JsonElement getActivitys(Request r) throws Refused {
        User u = r.user();
        int classId = r.listClass(u);
        int createUsrId = r.getInt("createUsrId");
        List<EventRec> list = new ArrayList<>();
        for (EventRec e : store.events) {
            if (e.classIds.contains(classId) && (createUsrId == 0 || e.usrId == createUsrId)) {
                list.add(e);
            }
        }
        Collections.sort(list, (a, b) -> a.addTime != b.addTime
                ? Long.compare(b.addTime, a.addTime) : Integer.compare(b.id, a.id));
        List<JsonElement> rows = new ArrayList<>();
        for (EventRec e : r.page(list, 10)) {
            rows.add(view(r, u, e));
        }
        JsonObject o = obj("count", list.size());
        o.add("rows", SchoolServer.array(rows));
        return o;
    }

    /** ActivityDetailResultInfo: opening an event marks it read for the user. */
    private JsonElement getActivity(Request r) throws Refused {
        User u = r.user();
        EventRec e = event(r);
        checkSees(r, u, e);
        e.readBy.add(u.usrId);
        JsonObject o = new JsonObject();
        o.add("activity", view(r, u, e));
        return o;
    }

    /** A teacher publishes an event to some of their classes. */
    private JsonElement addActivity(Request r) throws Refused {
        User u = r.user();
        if (u.clientType != 2) {
            throw new Refused("只有老师可以发布活动");
        }
        EventRec e = new EventRec();
        e.title = r.need("title").trim();
        e.content = r.need("content").trim();
        if (e.title.isEmpty() || e.content.isEmpty()) {
            throw new Refused("标题和内容不能为空");
        }
        e.classIds = ids(r.need("scopes"), "scopes");
        if (e.classIds.isEmpty()) {
            throw new Refused("请选择活动范围");
        }
        for (int classId : e.classIds) {
            if (r.data.membership(u, classId) == null) {
                throw new Refused("无权向该班级发布活动");
            }
        }
        e.way = r.getInt("way");
        if (e.way == 0) {
            throw new Refused("请选择提醒方式");
        }
        e.type = r.getInt("type");
        String urls = r.get("imgUrls");
        for (String url : urls == null ? new String[0] : urls.split(",")) {
            if (!url.trim().isEmpty()) {
                e.imgs.add(url.trim());
            }
        }
        e.id = ++nextEventId;
        e.usrId = u.usrId;
        e.addTime = System.currentTimeMillis();
        e.readBy.add(u.usrId);
        store.events.add(e);
        return SchoolServer.flag();
    }

    /** Only the teacher who published an event removes it. */
    private JsonElement removeActivity(Request r) throws Refused {
        User u = r.user();
        EventRec e = event(r);
        if (u.usrId != e.usrId) {
            throw new Refused("只能删除自己发布的活动");
        }
        store.events.remove(e);
        return SchoolServer.flag();
    }
}
