/*
 * Stand-in for the school server's leave calls (api/kedu/leave/...): leave requests kept in
 * memory, seeded from data/leave.json. Parents apply for their child and may withdraw a waiting
 * request; the class's teachers approve or refuse it with an opinion, and end an approved leave.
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
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import stubs.server.SchoolData.Student;
import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.flag;
import static stubs.server.SchoolServer.obj;

/** Leave calls. */
public final class LeaveApi {

    /** States of a request, as QingjiaInfo.status. */
    static final int NOT_SUBMITTED = 0;
    static final int WAITING = 1;
    static final int APPROVED = 2;
    static final int REFUSED = 3;
    static final int ENDED = 4;

    /** One leave request of a student, made by a parent (usrId). */
    static class Leave {
        int id;
        int status;
        int type;
        int studentId;
        int classId;
        int usrId;
        int count;
        String content;
        long beginTime;
        long endTime;
        long addTime;
        long confrimTime;
        String opinions;
        List<String> imgs = new ArrayList<>();
    }

    private static class Store {
        List<Leave> leaves = new ArrayList<>();
    }

    private final Store store;
    private int nextId;

    private LeaveApi(Store store) {
        this.store = store;
        for (Leave l : store.leaves) {
            nextId = Math.max(nextId, l.id);
        }
    }

    static void register(SchoolServer s) throws IOException {
        LeaveApi api = new LeaveApi(s.seed("leave.json", Store.class));
        s.route("leave/addLeave", api::addLeave);
        s.route("leave/getLeaves", api::getLeaves);
        s.route("leave/approve", api::approve);
        s.route("leave/endLeave", api::endLeave);
        s.route("leave/backLeave", api::backLeave);
        // A teacher's tip: the requests of the current class still waiting for an answer.
        s.counter("leave", (data, user) -> {
            int count = 0;
            for (Leave l : api.store.leaves) {
                count += user.clientType == 2 && l.classId == user.classId && l.status == WAITING ? 1 : 0;
            }
            return count;
        });
    }


    // ---- rules ----

    private Leave leave(Request r) throws Refused {
        int id = r.getInt("leaveId");
        for (Leave l : store.leaves) {
            if (l.id == id) {
                return l;
            }
        }
        throw new Refused("请假不存在");
    }

    /** A teacher of the request's class. */
    private static void checkTeacher(Request r, User u, Leave l) throws Refused {
        if (u.clientType != 2 || r.data.membership(u, l.classId) == null) {
            throw new Refused("只有本班老师可以审批");
        }
    }

    private static long time(Request r, String name) throws Refused {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(r.need(name)).getTime();
        } catch (ParseException e) {
            throw new Refused("参数错误" + name);
        }
    }

    /** QingjiaInfo. */
    private static JsonObject view(Request r, Leave l) {
        Student s = r.data.student(l.studentId);
        JsonArray imgs = new JsonArray();
        for (String url : l.imgs) {
            imgs.add(obj("imgUrl", url));
        }
        JsonObject o = obj("id", l.id, "status", l.status, "type", l.type,
                "studentName", s == null ? "" : s.fullName, "count", l.count, "content", l.content,
                "beginTime", l.beginTime, "endTime", l.endTime, "addTime", l.addTime,
                "confrimTime", l.confrimTime);
        if (l.opinions != null) {
            o.addProperty("opinions", l.opinions);
        }
        o.add("imgs", imgs);
        return o;
    }

    // ---- calls ----

    /**
     * A parent applies for their child in the child's class (leaveId -1 or missing), or submits
     * again their own request that is not submitted or was refused; it then waits for the
     * teacher. type 2 is sick leave, else 1.
     */
    private JsonElement addLeave(Request r) throws Refused {
        User u = r.user();
        if (u.clientType != 1) {
            throw new Refused("只有家长可以请假");
        }
        Student s = r.data.student(r.getInt("studentId"));
        if (s == null || r.data.link(u.usrId, s.studentId) == null) {
            throw new Refused("不是您的孩子");
        }
        if (s.classId != r.getInt("classId")) {
            throw new Refused("孩子不在该班级");
        }
        long begin = time(r, "beginTime");
        long end = time(r, "endTime");
        if (end <= begin) {
            throw new Refused("结束时间须晚于开始时间");
        }
        int count = r.getInt("count");
        if (count <= 0) {
            throw new Refused("请输入请假天数");
        }
        Leave l;
        if (r.getInt("leaveId") > 0) {
            l = leave(r);
            if (l.usrId != u.usrId) {
                throw new Refused("不是您的请假");
            }
            if (l.status != NOT_SUBMITTED && l.status != REFUSED) {
                throw new Refused("该请假不能重新提交");
            }
        } else {
            l = new Leave();
            l.id = ++nextId;
            l.usrId = u.usrId;
            store.leaves.add(l);
        }
        l.studentId = s.studentId;
        l.classId = s.classId;
        l.type = r.getInt("type") == 2 ? 2 : 1;
        l.beginTime = begin;
        l.endTime = end;
        l.count = count;
        l.content = r.get("content");
        l.imgs = new ArrayList<>();
        String imgUrls = r.get("imgUrls");
        if (imgUrls != null) {
            for (String url : imgUrls.split(",")) {
                if (!url.trim().isEmpty()) {
                    l.imgs.add(url.trim());
                }
            }
        }
        l.status = WAITING;
        l.opinions = null;
        l.confrimTime = 0;
        l.addTime = System.currentTimeMillis();
        return flag();
    }

    /**
     * QingjiaResultInfo for a teacher of the class: a page (pageNo from 1) of the requests whose
     * leave begins in the month monthDate (yyyy-MM), latest submitted first.
     */
    private JsonElement getLeaves(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        if (u.clientType != 2 || r.data.membership(u, classId) == null) {
            throw new Refused("您不在该班级");
        }
        Calendar from = Calendar.getInstance();
        try {
            from.setTime(new SimpleDateFormat("yyyy-MM").parse(r.need("monthDate")));
        } catch (ParseException e) {
            throw new Refused("参数错误monthDate");
        }
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, 1);
        List<Leave> list = new ArrayList<>();
        for (Leave l : store.leaves) {
            if (l.classId == classId && l.beginTime >= from.getTimeInMillis() && l.beginTime < to.getTimeInMillis()) {
                list.add(l);
            }
        }
        Collections.sort(list, (a, b) -> a.addTime != b.addTime ? Long.compare(b.addTime, a.addTime) : b.id - a.id);
        JsonArray rows = new JsonArray();
        for (Leave l : r.page(list, 20)) {
            rows.add(view(r, l));
        }
        JsonObject o = obj("count", list.size());
        o.add("rows", rows);
        return o;
    }

    /** A teacher of the class answers a waiting request: result 1 approves, 2 refuses. */
    private JsonElement approve(Request r) throws Refused {
        User u = r.user();
        Leave l = leave(r);
        checkTeacher(r, u, l);
        if (l.status != WAITING) {
            throw new Refused("该请假已处理");
        }
        int result = r.getInt("result");
        if (result != 1 && result != 2) {
            throw new Refused("参数错误result");
        }
        l.status = result == 1 ? APPROVED : REFUSED;
        l.opinions = r.get("opinions");
        l.confrimTime = System.currentTimeMillis();
        return flag();
    }

    /** A teacher of the class ends an approved leave. */
    private JsonElement endLeave(Request r) throws Refused {
        User u = r.user();
        Leave l = leave(r);
        checkTeacher(r, u, l);
        if (l.status != APPROVED) {
            throw new Refused("只有已同意的请假可以销假");
        }
        l.status = ENDED;
        return flag();
    }

    /** The parent who applied withdraws a request still waiting; it is then not submitted. */
    private JsonElement backLeave(Request r) throws Refused {
        User u = r.user();
        Leave l = leave(r);
        if (l.usrId != u.usrId) {
            throw new Refused("不是您的请假");
        }
        if (l.status != WAITING) {
            throw new Refused("该请假已处理，不能撤回");
        }
        l.status = NOT_SUBMITTED;
        return flag();
    }
}
