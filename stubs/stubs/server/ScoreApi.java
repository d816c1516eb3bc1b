/*
 * Stand-in for the school server's score calls (api/kedu/results/...): the classes' score sheets
 * kept in memory, seeded from data/score.json. A sheet has its subjects, each student's marks and
 * the teacher's remark; rank, highest, lowest and average are worked out from the marks.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.SchoolData.SchoolClass;
import stubs.server.SchoolData.Student;
import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.obj;

/** Score calls. */
public final class ScoreApi {

    /** The subject name under which the app shows a student's remark line. */
    static final String REMARK = "评语";

    /** One student's marks on a sheet (subject to mark, as written) and the teacher's remark. */
    static class Marks {
        int studentId;
        Map<String, String> scores = new LinkedHashMap<>();
        String remark;
    }

    /** A score sheet of a class, made by a teacher (usrId); the show flags are 0/1. */
    static class Sheet {
        int id;
        int classId;
        int usrId;
        String title;
        int showRanking;
        int showMax;
        int showMin;
        int showAve;
        int status;
        long sendTime;
        long addTime;
        long updateTime;
        List<String> subjects = new ArrayList<>();
        List<Marks> marks = new ArrayList<>();
    }

    private static class Store {
        List<Sheet> sheets = new ArrayList<>();
        /** Each student's initial letter (of the name's pinyin) for the student list. */
        Map<String, String> initialLetters = new HashMap<>();
    }

    private final Store store;

    private ScoreApi(Store store) {
        this.store = store;
    }

    static void register(SchoolServer s) throws IOException {
        ScoreApi api = new ScoreApi(s.seed("score.json", Store.class));
        s.route("results/getResults", api::getResults);
        s.route("results/getStudents", api::getStudents);
        s.route("results/getResultsDetail", api::getResultsDetail);
    }


    // ---- rules ----

    /** A teacher of the class, or a parent of a student in it. */
    private static void checkSees(Request r, User u, int classId) throws Refused {
        if (u.clientType == 2 ? r.data.membership(u, classId) != null : hasChildIn(r, u, classId)) {
            return;
        }
        throw new Refused("您不在该班级");
    }

    private static boolean hasChildIn(Request r, User parent, int classId) {
        for (Student s : r.data.studentsOfParent(parent)) {
            if (s.classId == classId) {
                return true;
            }
        }
        return false;
    }

    /** A page (pageNo from 1) of rows, with the total count. */
    private static JsonObject page(Request r, List<JsonObject> all) throws Refused {
        JsonObject o = obj("count", all.size());
        o.add("rows", SchoolServer.array(r.page(all, 10)));
        return o;
    }

    /** The mark as a number, or null when there is none or it is not a number. */
    private static BigDecimal number(String mark) {
        try {
            return mark == null || mark.trim().isEmpty() ? null : new BigDecimal(mark.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(BigDecimal n) {
        return n.stripTrailingZeros().toPlainString();
    }

    // ---- calls ----

    /**
     * ClassScoreResultInfo: a page of the class's sheets, latest sent first; with createUsrId only
     * the sheets that user made.
     */
    private JsonElement getResults(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        checkSees(r, u, classId);
        int createUsrId = r.getInt("createUsrId");
        List<Sheet> list = new ArrayList<>();
        for (Sheet sh : store.sheets) {
            if (sh.classId == classId && (createUsrId <= 0 || sh.usrId == createUsrId)) {
                list.add(sh);
            }
        }
        Collections.sort(list, (a, b) -> a.sendTime != b.sendTime ? Long.compare(b.sendTime, a.sendTime) : b.id - a.id);
        List<JsonObject> rows = new ArrayList<>();
        for (Sheet sh : list) {
            SchoolClass c = r.data.schoolClass(sh.classId);
            SchoolData.School school = c == null ? null : r.data.school(c.schoolId);
            User creator = r.data.user(sh.usrId);
            rows.add(obj("id", sh.id, "schoolId", c == null ? 0 : c.schoolId,
                    "schoolName", school == null ? "" : school.schoolName, "classId", sh.classId,
                    "className", c == null ? "" : c.className, "usrId", sh.usrId,
                    "createUserFullName", creator == null ? "" : creator.fullName, "title", sh.title,
                    "showRanking", sh.showRanking, "showMax", sh.showMax, "showMin", sh.showMin,
                    "showAve", sh.showAve, "status", sh.status, "sendTime", sh.sendTime,
                    "addTime", sh.addTime, "updateTime", sh.updateTime));
        }
        return page(r, rows);
    }

    /** StudentsResultInfo: a page of the class's students by id, with their initial letter ("#" when unknown). */
    private JsonElement getStudents(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        checkSees(r, u, classId);
        List<JsonObject> rows = new ArrayList<>();
        List<Student> students = new ArrayList<>();
        for (Student s : r.data.students) {
            if (s.classId == classId) {
                students.add(s);
            }
        }
        Collections.sort(students, (a, b) -> a.studentId - b.studentId);
        for (Student s : students) {
            String letter = store.initialLetters.get(String.valueOf(s.studentId));
            rows.add(obj("id", s.studentId, "fullName", s.fullName, "studentNo", s.studentNo,
                    "initialLetter", letter == null ? "#" : letter));
        }
        return page(r, rows);
    }

    /**
     * ScoreDetailResultInfo: one row per subject of the sheet with the student's mark and, among
     * the students with a number for it, the average (one decimal), highest, lowest and the
     * student's rank (1 + those above); then the remark as a row named 评语 when there is one.
     */
    private JsonElement getResultsDetail(Request r) throws Refused {
        User u = r.user();
        Sheet sheet = null;
        for (Sheet sh : store.sheets) {
            if (sh.id == r.getInt("resultsId")) {
                sheet = sh;
            }
        }
        if (sheet == null) {
            throw new Refused("成绩不存在");
        }
        checkSees(r, u, sheet.classId);
        Student student = r.data.student(r.getInt("studentId"));
        if (student == null || student.classId != sheet.classId) {
            throw new Refused("该学生不在本班");
        }
        if (u.clientType != 2 && r.data.link(u.usrId, student.studentId) == null) {
            throw new Refused("不是您的孩子");
        }
        Marks own = null;
        for (Marks m : sheet.marks) {
            if (m.studentId == student.studentId) {
                own = m;
            }
        }
        JsonArray rows = new JsonArray();
        for (String subject : sheet.subjects) {
            List<BigDecimal> all = new ArrayList<>();
            for (Marks m : sheet.marks) {
                BigDecimal n = number(m.scores.get(subject));
                if (n != null) {
                    all.add(n);
                }
            }
            String mark = own == null ? null : own.scores.get(subject);
            JsonObject row = obj("resultsId", sheet.id, "subject", subject);
            if (mark != null) {
                row.addProperty("score", mark);
            }
            if (!all.isEmpty()) {
                BigDecimal sum = BigDecimal.ZERO;
                for (BigDecimal n : all) {
                    sum = sum.add(n);
                }
                row.addProperty("ave", text(sum.divide(new BigDecimal(all.size()), 1, RoundingMode.HALF_UP)));
                row.addProperty("max", text(Collections.max(all)));
                row.addProperty("min", text(Collections.min(all)));
                BigDecimal mine = number(mark);
                if (mine != null) {
                    int above = 0;
                    for (BigDecimal n : all) {
                        above += n.compareTo(mine) > 0 ? 1 : 0;
                    }
                    row.addProperty("ranking", String.valueOf(above + 1));
                }
            }
            rows.add(row);
        }
        if (own != null && own.remark != null && !own.remark.isEmpty()) {
            rows.add(obj("resultsId", sheet.id, "subject", REMARK, "score", own.remark));
        }
        return obj("rows", rows);
    }
}
