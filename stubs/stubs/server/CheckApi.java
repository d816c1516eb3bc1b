/*
 * Stand-in for the school server's attendance calls (api/kedu/check/... and api/kedu/rfid/...):
 * the classes' check-ins (with pictures and videos), the days the teachers confirmed, abnormal
 * check-ins and the gate (RFID) records, kept in memory and seeded from data/attendance.json.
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
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import stubs.server.SchoolData.SchoolClass;
import stubs.server.SchoolData.Student;
import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.obj;

/** Attendance and gate record calls, for the teachers of a class. */
final class CheckApi {

    /** One picture-and-video pair of a check-in. */
    static class Video {
        String videoPicUrl;
        String videoUrl;
    }

    /**
     * One check-in of a student on a day. In the data file the day is relative to the server's
     * start: daysAgo, or monthsAgo with day of month; date ("yyyy-MM-dd") is worked out on load.
     */
    static class CheckIn {
        int id;
        int studentId;
        Integer daysAgo;
        Integer monthsAgo;
        Integer day;
        String date;
        String time;
        String note;
        /** A check-in the teacher has to look at (fever, no photo ...). */
        boolean abnormal;
        /** Confirmed by a teacher: by the day's confirmation, or one by one for abnormal ones. */
        boolean confirmed;
        List<String> pics = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
    }

    /** A class's day whose attendance a teacher confirmed. */
    static class ConfirmedDay {
        int classId;
        Integer daysAgo;
        Integer monthsAgo;
        Integer day;
        String date;
    }

    /** One pass of a student's card at the school gate; io 0 in, 1 out. */
    static class GateRecord {
        int id;
        int studentId;
        int io;
        Integer daysAgo;
        Integer monthsAgo;
        Integer day;
        String date;
        String time;
        String checkPicUrl;
        String checkVideoUrl;
    }

    private static class Store {
        List<CheckIn> checkIns = new ArrayList<>();
        List<ConfirmedDay> confirmedDays = new ArrayList<>();
        List<GateRecord> gateRecords = new ArrayList<>();
    }

    private final Store store;
    private int nextCheckInId;

    private CheckApi(Store store) {
        this.store = store;
        for (CheckIn c : store.checkIns) {
            c.date = resolve(c.daysAgo, c.monthsAgo, c.day);
            nextCheckInId = Math.max(nextCheckInId, c.id);
        }
        for (ConfirmedDay d : store.confirmedDays) {
            d.date = resolve(d.daysAgo, d.monthsAgo, d.day);
        }
        for (GateRecord g : store.gateRecords) {
            g.date = resolve(g.daysAgo, g.monthsAgo, g.day);
        }
    }

    static void register(SchoolServer s) throws IOException {
        CheckApi api = new CheckApi(s.seed("attendance.json", Store.class));
        s.route("check/getChecksMonth", api::getChecksMonth);
        s.route("check/getChecksDailyForTeacher", api::getChecksDailyForTeacher);
        s.route("check/comfirmCheckDaily", api::comfirmCheckDaily);
        s.route("check/getChecksDaily", api::getChecksDaily);
        s.route("check/getCheckPersonsDaily", api::getCheckPersonsDaily);
        s.route("check/updateMannualCheckPersons", api::updateMannualCheckPersons);
        s.route("check/getChecksAbnormalDaily", api::getChecksAbnormalDaily);
        s.route("check/comfirmCheckAbnormal", api::comfirmCheckAbnormal);
        s.route("check/getChecksConfirmDaily", api::getChecksConfirmDaily);
        s.route("check/getChecksNotOkMonth", api::getChecksNotOkMonth);
        s.route("rfid/queryList", api::queryList);
    }


    // ---- dates ----

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        return f;
    }

    /** "yyyy-MM-dd" of a day relative to today. */
    private static String resolve(Integer daysAgo, Integer monthsAgo, Integer day) {
        Calendar cal = Calendar.getInstance();
        if (monthsAgo != null) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MONTH, -monthsAgo);
            cal.set(Calendar.DAY_OF_MONTH, day);
        } else {
            cal.add(Calendar.DAY_OF_MONTH, -(daysAgo == null ? 0 : daysAgo));
        }
        return format("yyyy-MM-dd").format(cal.getTime());
    }

    private static String today() {
        return format("yyyy-MM-dd").format(new Date());
    }

    /** The field as a "yyyy-MM-dd" day, refused when it is not one. */
    private static String day(Request r, String name) throws Refused {
        String value = r.need(name);
        try {
            return format("yyyy-MM-dd").format(format("yyyy-MM-dd").parse(value));
        } catch (ParseException e) {
            throw new Refused("参数错误" + name);
        }
    }

    /** The field as a "yyyy-MM" month, refused when it is not one. */
    private static String month(Request r, String name) throws Refused {
        String value = r.need(name);
        try {
            return format("yyyy-MM").format(format("yyyy-MM").parse(value));
        } catch (ParseException e) {
            throw new Refused("参数错误" + name);
        }
    }

    // ---- rules ----

    /** The class named by the classId field, of which the signed-in user must be a teacher. */
    private static SchoolClass teacherClass(Request r) throws Refused {
        User u = r.user();
        SchoolClass c = r.data.schoolClass(r.getInt("classId"));
        if (c == null) {
            throw new Refused("班级不存在");
        }
        if (u.clientType != 2 || r.data.membership(u, c.classId) == null) {
            throw new Refused("您不是该班级的老师");
        }
        return c;
    }

    private static List<Student> studentsOf(Request r, int classId) {
        List<Student> list = new ArrayList<>();
        for (Student s : r.data.students) {
            if (s.classId == classId) {
                list.add(s);
            }
        }
        return list;
    }

    /** The class's check-ins on the day, in time order. */
    private List<CheckIn> checkIns(Request r, int classId, String date) {
        List<CheckIn> list = new ArrayList<>();
        for (CheckIn c : store.checkIns) {
            Student s = r.data.student(c.studentId);
            if (c.date.equals(date) && s != null && s.classId == classId) {
                list.add(c);
            }
        }
        list.sort((a, b) -> a.time.compareTo(b.time));
        return list;
    }

    private Set<Integer> checkedStudents(Request r, int classId, String date) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (CheckIn c : checkIns(r, classId, date)) {
            ids.add(c.studentId);
        }
        return ids;
    }

    private boolean isConfirmed(int classId, String date) {
        for (ConfirmedDay d : store.confirmedDays) {
            if (d.classId == classId && d.date.equals(date)) {
                return true;
            }
        }
        return false;
    }

    /** The class's school days of the month: days up to today with at least one check-in. */
    private Set<String> schoolDays(Request r, int classId, String month) {
        Set<String> days = new TreeSet<>();
        String today = today();
        for (CheckIn c : store.checkIns) {
            Student s = r.data.student(c.studentId);
            if (s != null && s.classId == classId && c.date.startsWith(month) && c.date.compareTo(today) <= 0) {
                days.add(c.date);
            }
        }
        return days;
    }

    private static JsonObject checkInJson(Request r, CheckIn c) {
        Student s = r.data.student(c.studentId);
        return obj("id", c.id, "checkTimeHM", c.time, "studentName", s.fullName, "note", c.note,
                "checkPics", c.pics, "checkVideos", c.videos);
    }

    // ---- calls ----

    /** KQMonthInfo: each day of the month with check-ins (1 confirmed, 2 waiting) and the absences. */
    private JsonElement getChecksMonth(Request r) throws Refused {
        SchoolClass c = teacherClass(r);
        String month = month(r, "checkYearMonth");
        Set<String> days = new TreeSet<>();
        for (CheckIn ci : store.checkIns) {
            Student s = r.data.student(ci.studentId);
            if (s != null && s.classId == c.classId && ci.date.startsWith(month)) {
                days.add(ci.date);
            }
        }
        for (ConfirmedDay d : store.confirmedDays) {
            if (d.classId == c.classId && d.date.startsWith(month)) {
                days.add(d.date);
            }
        }
        JsonArray monthChecks = new JsonArray();
        for (String date : days) {
            monthChecks.add(obj("curDate", date, "checkStatus", isConfirmed(c.classId, date) ? 1 : 2));
        }
        int absent = 0;
        int size = studentsOf(r, c.classId).size();
        for (String date : schoolDays(r, c.classId, month)) {
            absent += size - checkedStudents(r, c.classId, date).size();
        }
        JsonObject o = new JsonObject();
        o.addProperty("absentDaysNum", absent);
        o.add("monthChecks", monthChecks);
        return o;
    }

    /** ClassCheckInfo: the day's four counters and whether the day still waits for confirmation. */
    private JsonElement getChecksDailyForTeacher(Request r) throws Refused {
        SchoolClass c = teacherClass(r);
        String date = day(r, "checkDate");
        int checked = checkedStudents(r, c.classId, date).size();
        int abnormal = 0;
        int ok = 0;
        for (CheckIn ci : checkIns(r, c.classId, date)) {
            if (ci.abnormal) {
                abnormal++;
            }
            if (ci.confirmed) {
                ok++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("checkConfirmNum", checked);
        o.addProperty("notCheckNum", studentsOf(r, c.classId).size() - checked);
        o.addProperty("abnormalCheckNum", abnormal);
        o.addProperty("checkOkNum", ok);
        o.addProperty("needCheckConfirm", !isConfirmed(c.classId, date) && date.compareTo(today()) <= 0);
        return o;
    }

    /** Confirms the day: every normal check-in of it becomes confirmed. */
    private JsonElement comfirmCheckDaily(Request r) throws Refused {
        SchoolClass c = teacherClass(r);
        String date = day(r, "checkDate");
        if (date.compareTo(today()) > 0) {
            throw new Refused("不能确认未来日期的考勤");
        }
        if (isConfirmed(c.classId, date)) {
            throw new Refused("当天考勤已确认");
        }
        ConfirmedDay d = new ConfirmedDay();
        d.classId = c.classId;
        d.date = date;
        store.confirmedDays.add(d);
        for (CheckIn ci : checkIns(r, c.classId, date)) {
            if (!ci.abnormal) {
                ci.confirmed = true;
            }
        }
        return SchoolServer.flag();
    }

    /** ChecksDailyInfo: the class's check-ins of the day. */
    private JsonElement getChecksDaily(Request r) throws Refused {
        SchoolClass c = teacherClass(r);
        String date = day(r, "checkDate");
        JsonArray rows = new JsonArray();
        for (CheckIn ci : checkIns(r, c.classId, date)) {
            rows.add(checkInJson(r, ci));
        }
        return obj("rows", rows);
    }

    /** CheckPersonInfo: the students checked in on the day (type 1) or not (type 0). */
    private JsonElement getCheckPersonsDaily(Request r) throws Refused {
        SchoolClass c = teacherClass(r);
        String date = day(r, "checkDate");
        int type = r.getInt("type");
        if (type != 0 && type != 1) {
            throw new Refused("参数错误type");
        }
        Set<Integer> checked = checkedStudents(r, c.classId, date);
        JsonArray rows = new JsonArray();
        for (Student s : studentsOf(r, c.classId)) {
            if (checked.contains(s.studentId) == (type == 1)) {
                rows.add(obj("id", s.studentId, "studentName", s.fullName));
            }
        }
        return obj("rows", rows);
    }

    /** Checks the students in by hand at arriveTime; each must be of the class and not yet in. */
    private JsonElement updateMannualCheckPersons(Request r) throws Refused {
        SchoolClass c = teacherClass(r);
        String date = day(r, "checkDate");
        String time = r.need("arriveTime");
        try {
            time = format("HH:mm").format(format("HH:mm").parse(time));
        } catch (ParseException e) {
            throw new Refused("参数错误arriveTime");
        }
        if (date.compareTo(today()) > 0) {
            throw new Refused("不能为未来日期签到");
        }
        Set<Integer> checked = checkedStudents(r, c.classId, date);
        List<Student> students = new ArrayList<>();
        for (String id : r.need("studentIds").split(",")) {
            Student s;
            try {
                s = r.data.student(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw new Refused("参数错误studentIds");
            }
            if (s == null || s.classId != c.classId) {
                throw new Refused("学生不在本班");
            }
            if (checked.contains(s.studentId)) {
                throw new Refused(s.fullName + "已签到");
            }
            students.add(s);
        }
        for (Student s : students) {
            CheckIn ci = new CheckIn();
            ci.id = ++nextCheckInId;
            ci.studentId = s.studentId;
            ci.date = date;
            ci.time = time;
            ci.note = s.fullName + " " + time + " 手动签到";
            ci.confirmed = true;
            store.checkIns.add(ci);
        }
        return SchoolServer.flag();
    }

    /** ErrorCheckInfoResult: the day's abnormal check-ins, hadChecked once confirmed. */
    private JsonElement getChecksAbnormalDaily(Request r) throws Refused {
        SchoolClass c = teacherClass(r);
        String date = day(r, "checkDate");
        long checkDate;
        try {
            checkDate = format("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            throw new Refused("参数错误checkDate");
        }
        JsonArray rows = new JsonArray();
        for (CheckIn ci : checkIns(r, c.classId, date)) {
            if (ci.abnormal) {
                JsonObject o = checkInJson(r, ci);
                o.remove("checkTimeHM");
                o.addProperty("checkDate", checkDate);
                o.addProperty("hadChecked", ci.confirmed);
                rows.add(o);
            }
        }
        return obj("rows", rows);
    }

    /** Confirms the abnormal check-ins named by ids (comma separated), all of the class. */
    private JsonElement comfirmCheckAbnormal(Request r) throws Refused {
        SchoolClass c = teacherClass(r);
        List<CheckIn> found = new ArrayList<>();
        for (String id : r.need("ids").split(",")) {
            CheckIn hit = null;
            for (CheckIn ci : store.checkIns) {
                if (String.valueOf(ci.id).equals(id.trim())) {
                    hit = ci;
                }
            }
            Student s = hit == null ? null : r.data.student(hit.studentId);
            if (hit == null || !hit.abnormal || s == null || s.classId != c.classId) {
                throw new Refused("异常记录不存在");
            }
            found.add(hit);
        }
        for (CheckIn ci : found) {
            ci.confirmed = true;
        }
        return SchoolServer.flag();
    }

    /** CheckConfirmInfo: the day's confirmed check-ins. */
    private JsonElement getChecksConfirmDaily(Request r) throws Refused {
        SchoolClass c = teacherClass(r);
        String date = day(r, "checkDate");
        JsonArray rows = new JsonArray();
        for (CheckIn ci : checkIns(r, c.classId, date)) {
            if (ci.confirmed) {
                rows.add(checkInJson(r, ci));
            }
        }
        return obj("rows", rows);
    }

    /**
     * ChecksNotOkInfos: for each school day of the month, the students without a check-in (only
     * the studentId's when one is given); count is the number of records.
     */
    private JsonElement getChecksNotOkMonth(Request r) throws Refused {
        SchoolClass c = teacherClass(r);
        String month = month(r, "checkYearMonth");
        int studentId = r.getInt("studentId");
        if (studentId > 0) {
            Student s = r.data.student(studentId);
            if (s == null || s.classId != c.classId) {
                throw new Refused("学生不在本班");
            }
        }
        JsonArray groups = new JsonArray();
        int count = 0;
        for (String date : schoolDays(r, c.classId, month)) {
            Set<Integer> checked = checkedStudents(r, c.classId, date);
            JsonArray records = new JsonArray();
            for (Student s : studentsOf(r, c.classId)) {
                if (!checked.contains(s.studentId) && (studentId <= 0 || s.studentId == studentId)) {
                    records.add(obj("studentId", s.studentId, "studentName", s.fullName));
                }
            }
            if (records.size() > 0) {
                JsonObject g = new JsonObject();
                g.addProperty("curDate", date);
                g.add("records", records);
                groups.add(g);
                count += records.size();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        o.add("monthNotChecks", groups);
        return o;
    }

    /**
     * SpiritListResultInfo: the class's gate records (one student's when studentId is given) of
     * the day (dateType 1, date "yyyy-MM-dd") or month (dateType 2, "yyyy-MM"), newest first,
     * page pageNo (from 1) of pageSize.
     */
    private JsonElement queryList(Request r) throws Refused {
        SchoolClass c = teacherClass(r);
        int dateType = r.getInt("dateType");
        String date;
        if (dateType == 1) {
            date = day(r, "date");
        } else if (dateType == 2) {
            date = month(r, "date");
        } else {
            throw new Refused("参数错误dateType");
        }
        int studentId = r.getInt("studentId");
        int pageNo = r.getInt("pageNo");
        int pageSize = r.getInt("pageSize");
        if (pageNo < 1 || pageSize < 1) {
            throw new Refused("参数错误pageNo");
        }
        List<GateRecord> list = new ArrayList<>();
        for (GateRecord g : store.gateRecords) {
            Student s = r.data.student(g.studentId);
            if (s != null && s.classId == c.classId && g.date.startsWith(date)
                    && (studentId <= 0 || g.studentId == studentId)) {
                list.add(g);
            }
        }
        list.sort((a, b) -> (b.date + b.time).compareTo(a.date + a.time));
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(list.size(), pageNo * pageSize); i++) {
            GateRecord g = list.get(i);
            rows.add(obj("studentName", r.data.student(g.studentId).fullName, "io", g.io,
                    "checkTime", g.date + " " + g.time, "checkPicUrl", g.checkPicUrl, "checkVideoUrl", g.checkVideoUrl));
        }
        return obj("rows", rows);
    }
}
