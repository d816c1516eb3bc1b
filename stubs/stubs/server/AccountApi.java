/*
 * Stand-in for the school server's account calls (api/kedu/uc/..., register/..., comm/setPushVoice):
 * sign-in, activation, passwords, profile, class and student switching and parent registration,
 * all worked on SchoolData.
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
import java.util.List;

import stubs.server.SchoolData.Membership;
import stubs.server.SchoolData.ParentLink;
import stubs.server.SchoolData.School;
import stubs.server.SchoolData.SchoolClass;
import stubs.server.SchoolData.Student;
import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.flag;
import static stubs.server.SchoolServer.obj;

/** Account and registration calls. */
final class AccountApi {

    private AccountApi() {
    }

    static void register(SchoolServer s) {
        addSeed(s.data);
        s.route("uc/login", AccountApi::login);
        s.route("uc/active", AccountApi::active);
        s.route("uc/getInfo", AccountApi::getInfo);
        s.route("uc/findPassword", AccountApi::findPassword);
        s.route("uc/checkPwdCode", AccountApi::checkPwdCode);
        s.route("uc/setPassword", AccountApi::setPassword);
        s.route("uc/changePassword", AccountApi::changePassword);
        s.route("comm/setPushVoice", AccountApi::setPushVoice);
        s.route("uc/updateInfo", AccountApi::updateInfo);
        s.route("uc/getClassesForChange", AccountApi::getClassesForChange);
        s.route("uc/changeClass", AccountApi::changeClass);
        // parent build
        s.route("register/querySchoolsByDis", AccountApi::querySchoolsByDis);
        s.route("register/queryClassBySchool", AccountApi::queryClassBySchool);
        s.route("register/getClassByCode", AccountApi::getClassByCode);
        s.route("uc/sendRegCodeVir", AccountApi::sendRegCode);
        s.route("uc/regUsr", AccountApi::regUsr);
        s.route("uc/getStudentInfo", AccountApi::getStudentInfo);
        s.route("uc/updateStudentInfo", AccountApi::updateStudentInfo);
        s.route("uc/getBaobaosForChange", AccountApi::baobaos);
        s.route("uc/getStudentByParent", AccountApi::baobaos);
        s.route("uc/changeStudent", AccountApi::changeStudent);
        s.route("uc/inviteParent", AccountApi::inviteParent);
        s.route("uc/getParentRelations", AccountApi::getParentRelations);
        s.route("uc/addStudent", AccountApi::addStudent);
    }

    /**
     * Adds this area's seed (data/account.json: two more classes and a parent of two students in
     * them) to the data.
     */
    private static void addSeed(SchoolData d) {
        InputStream in = AccountApi.class.getClassLoader().getResourceAsStream("stubs/server/data/account.json");
        if (in == null) {
            throw new IllegalStateException("stubs/server/data/account.json not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            SchoolData seed = SchoolServer.GSON.fromJson(reader, SchoolData.class);
            d.classes.addAll(seed.classes);
            d.students.addAll(seed.students);
            d.users.addAll(seed.users);
            d.parentLinks.addAll(seed.parentLinks);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- views ----

    /** UserInfo (entry/UserInfo) of the user with the session key. */
    static JsonObject userInfo(SchoolData d, User u, String sessionKey) {
        JsonObject o = obj("flag", true, "needActive", u.needActive, "sessionKey", sessionKey,
                "clientType", u.clientType, "pushVoiceFlag", u.pushVoiceFlag, "imPassword", u.imPassword,
                "user", obj("usrId", u.usrId, "fullName", u.fullName, "avatar", u.avatar,
                        "usrMobile", u.mobile, "usrAccount", u.mobile, "status", u.status));
        SchoolClass c = d.currentClass(u);
        if (u.clientType == 1) {
            Student st = d.student(u.studentId);
            if (st != null) {
                o.addProperty("studentId", st.studentId);
                o.addProperty("studentName", st.fullName);
                o.addProperty("studentNo", st.studentNo);
            }
        } else if (c != null) {
            Membership m = d.membership(u, c.classId);
            o.addProperty("director", m == null ? 0 : m.director);
        }
        if (c != null) {
            School school = d.school(c.schoolId);
            o.addProperty("classId", c.classId);
            o.addProperty("className", c.className);
            o.addProperty("isGraduate", c.isGraduate);
            o.addProperty("schoolId", c.schoolId);
            o.addProperty("schoolName", school == null ? null : school.schoolName);
        }
        return o;
    }

    /** RigisterClassInfo of a class. */
    private static JsonObject classInfo(SchoolData d, SchoolClass c) {
        String teacher = null;
        for (User u : d.users) {
            Membership m = d.membership(u, c.classId);
            if (u.clientType == 2 && m != null && (teacher == null || m.director == 1)) {
                teacher = u.fullName;
            }
        }
        int count = 0;
        for (Student st : d.students) {
            if (st.classId == c.classId) {
                count++;
            }
        }
        School school = d.school(c.schoolId);
        return obj("id", c.classId, "name", c.className, "classNo", c.classNo, "teacherName", teacher,
                "studentCount", count, "schoolId", c.schoolId, "schoolName", school == null ? null : school.schoolName);
    }

    /** BaobaoInfo of a parent's student. */
    private static JsonObject baobao(SchoolData d, ParentLink l) {
        Student st = d.student(l.studentId);
        SchoolClass c = d.schoolClass(st.classId);
        return obj("id", st.studentId, "studentId", st.studentId, "name", st.fullName, "studentName", st.fullName,
                "className", c == null ? null : c.className, "isGraduate", c == null ? 0 : c.isGraduate,
                "sex", st.sex, "birthday", st.birthday, "relation", l.relation, "relationName", d.relationName(l.relation));
    }

    private static JsonObject rows(Iterable<? extends JsonElement> items) {
        JsonObject o = new JsonObject();
        o.add("rows", SchoolServer.array(items));
        return o;
    }

    // ---- sign-in and passwords ----

    private static JsonElement login(Request r) throws Refused {
        User u = r.data.userByMobile(r.need("mobile"));
        if (u == null) {
            throw new Refused("该手机号未注册");
        }
        if (!u.password.equals(r.need("password"))) {
            throw new Refused("密码错误");
        }
        if (r.get("clientType") != null && !r.get("clientType").equals(String.valueOf(u.clientType))) {
            throw new Refused("该账号不能登录此客户端");
        }
        u.devKey = r.get("devKey");
        return userInfo(r.data, u, r.data.newSession(u));
    }

    /** Sets the first password of an account that needs activation; answers as login does. */
    private static JsonElement active(Request r) throws Refused {
        User u = r.user();
        String password = newPassword(r);
        u.password = password;
        u.needActive = false;
        u.status = 1;
        u.devKey = r.get("devKey");
        return userInfo(r.data, u, r.get("sessionKey"));
    }

    /** The password and passwordConfirm fields, refused when empty or different. */
    private static String newPassword(Request r) throws Refused {
        String password = r.need("password");
        if (!password.equals(r.get("passwordConfirm"))) {
            throw new Refused("两次输入的密码不一致");
        }
        return password;
    }

    private static JsonElement findPassword(Request r) throws Refused {
        String mobile = r.need("mobile");
        if (r.data.userByMobile(mobile) == null) {
            throw new Refused("该手机号未注册");
        }
        r.data.newSmsCode(mobile);
        return flag();
    }

    /** A right code signs the user in for setting a new password. */
    private static JsonElement checkPwdCode(Request r) throws Refused {
        String mobile = r.need("mobile");
        User u = r.data.userByMobile(mobile);
        if (u == null || !r.data.takeSmsCode(mobile, r.get("mobileCode"))) {
            throw new Refused("验证码错误");
        }
        JsonObject o = flag();
        o.addProperty("sessionKey", r.data.newSession(u));
        return o;
    }

    private static JsonElement setPassword(Request r) throws Refused {
        User u = r.user();
        u.password = newPassword(r);
        return flag();
    }

    private static JsonElement changePassword(Request r) throws Refused {
        User u = r.user();
        if (!u.password.equals(r.get("passwordOld"))) {
            throw new Refused("原密码错误");
        }
        u.password = newPassword(r);
        return flag();
    }

    // ---- profile and settings ----

    /** MyInfo of the user; className of the class asked for, else the current one. */
    private static JsonElement getInfo(Request r) throws Refused {
        User u = r.user();
        SchoolClass c = r.data.schoolClass(r.getInt("classId"));
        if (c == null) {
            c = r.data.currentClass(u);
        }
        return obj("fullName", u.fullName, "email", u.email, "avatar", u.avatar, "sex", u.sex,
                "mobile", u.mobile, "className", c == null ? null : c.className);
    }

    /** Fields that are sent replace the stored ones. */
    private static JsonElement updateInfo(Request r) throws Refused {
        User u = r.user();
        if (r.get("avatar") != null) {
            u.avatar = r.get("avatar");
        }
        if (r.get("email") != null) {
            u.email = r.get("email");
        }
        if (r.get("fullName") != null) {
            u.fullName = r.get("fullName");
        }
        if (r.get("sex") != null) {
            u.sex = r.get("sex");
        }
        return flag();
    }

    private static JsonElement setPushVoice(Request r) throws Refused {
        r.user().pushVoiceFlag = r.getInt("pushVoiceFlag");
        return flag();
    }

    /** MyClassInfo rows: the teacher's classes. */
    private static JsonElement getClassesForChange(Request r) throws Refused {
        List<JsonObject> list = new ArrayList<>();
        for (Membership m : r.user().classes) {
            SchoolClass c = r.data.schoolClass(m.classId);
            list.add(obj("id", c.classId, "name", c.className));
        }
        return rows(list);
    }

    private static JsonElement changeClass(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        if (r.data.membership(u, classId) == null) {
            throw new Refused("您不在该班级");
        }
        u.classId = classId;
        JsonObject o = flag();
        o.addProperty("classId", classId);
        o.addProperty("schoolId", r.data.schoolClass(classId).schoolId);
        return o;
    }

    // ---- parent registration and students ----

    /** SchoolInfo rows of the schools within distance (km) of lat/lng. */
    private static JsonElement querySchoolsByDis(Request r) throws Refused {
        double distance = Double.parseDouble(r.need("distance"));
        double lat = Double.parseDouble(r.need("lat"));
        double lng = Double.parseDouble(r.need("lng"));
        List<JsonObject> list = new ArrayList<>();
        for (School s : r.data.schools) {
            if (km(lat, lng, s.lat, s.lng) <= distance) {
                list.add(obj("id", s.schoolId, "name", s.schoolName, "logoUrl", s.logoUrl,
                        "address", s.address, "qualified", s.qualified));
            }
        }
        return rows(list);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** RigisterClassResult: classList of the school. */
    private static JsonElement queryClassBySchool(Request r) throws Refused {
        int schoolId = r.getInt("schoolId");
        JsonArray list = new JsonArray();
        for (SchoolClass c : r.data.classes) {
            if (c.schoolId == schoolId) {
                list.add(classInfo(r.data, c));
            }
        }
        JsonObject o = new JsonObject();
        o.add("classList", list);
        return o;
    }

    /** ClassInfoResult: classObj of the class with the code. */
    private static JsonElement getClassByCode(Request r) throws Refused {
        String classNo = r.need("classNo");
        for (SchoolClass c : r.data.classes) {
            if (classNo.equals(c.classNo)) {
                JsonObject o = new JsonObject();
                o.add("classObj", classInfo(r.data, c));
                return o;
            }
        }
        throw new Refused("班级码不存在");
    }

    private static JsonElement sendRegCode(Request r) throws Refused {
        String mobile = r.need("mobile");
        if (r.data.userByMobile(mobile) != null) {
            throw new Refused("该手机号已注册");
        }
        r.data.newSmsCode(mobile);
        return flag();
    }

    /** A new parent with a new student in the class; answers as login. */
    private static JsonElement regUsr(Request r) throws Refused {
        String mobile = r.need("mobile");
        if (r.data.userByMobile(mobile) != null) {
            throw new Refused("该手机号已注册");
        }
        if (!r.data.takeSmsCode(mobile, r.get("mobileCode"))) {
            throw new Refused("验证码错误");
        }
        SchoolClass c = r.data.schoolClass(r.getInt("classId"));
        if (c == null) {
            throw new Refused("班级不存在");
        }
        int relation = r.data.relationId(r.get("relation"));
        if (relation == 0) {
            throw new Refused("请选择与宝宝的关系");
        }
        Student st = new Student();
        st.studentId = r.data.nextStudentId();
        st.classId = c.classId;
        st.fullName = r.need("studentName");
        st.studentNo = "S" + st.studentId;
        st.sex = r.getInt("sex");
        st.birthday = r.get("birthday");
        st.avatar = "";
        r.data.students.add(st);
        User u = newParent(r.data, mobile, r.need("password"), r.need("fullName"), st.studentId, relation);
        u.devKey = r.get("devKey");
        return userInfo(r.data, u, r.data.newSession(u));
    }

    private static User newParent(SchoolData d, String mobile, String password, String fullName, int studentId, int relation) {
        User u = new User();
        u.usrId = d.nextUserId();
        u.clientType = 1;
        u.mobile = mobile;
        u.password = password;
        u.fullName = fullName;
        u.avatar = "";
        u.email = "";
        u.sex = "";
        u.status = 1;
        u.imPassword = "im-" + u.usrId + "-" + Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 8);
        u.pushVoiceFlag = 1;
        u.studentId = studentId;
        d.users.add(u);
        ParentLink l = new ParentLink();
        l.usrId = u.usrId;
        l.studentId = studentId;
        l.relation = relation;
        d.parentLinks.add(l);
        return u;
    }

    /** A student the user may see: the parent's own, or one in a teacher's class. */
    private static Student visibleStudent(Request r, User u, int studentId) throws Refused {
        Student st = r.data.student(studentId);
        if (st == null || (u.clientType == 1 ? r.data.link(u.usrId, studentId) == null
                : r.data.membership(u, st.classId) == null)) {
            throw new Refused("学生不存在");
        }
        return st;
    }

    /** BabyInfo of the student; usrId carries the student id, birthday epoch ms. */
    private static JsonElement getStudentInfo(Request r) throws Refused {
        User u = r.user();
        Student st = visibleStudent(r, u, r.getInt("studentId"));
        SchoolClass c = r.data.schoolClass(st.classId);
        School school = r.data.school(c.schoolId);
        return obj("usrId", st.studentId, "fullName", st.fullName, "avatar", st.avatar, "sex", st.sex,
                "birthday", millis(st.birthday), "schoolName", school.schoolName, "className", c.className,
                "statusName", c.isGraduate == 1 ? "已毕业" : "在读");
    }

    private static long millis(String day) {
        try {
            return day == null || day.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static JsonElement updateStudentInfo(Request r) throws Refused {
        User u = r.user();
        Student st = visibleStudent(r, u, r.getInt("studentId"));
        if (r.get("avatar") != null) {
            st.avatar = r.get("avatar");
        }
        if (r.get("birthday") != null) {
            st.birthday = r.get("birthday");
        }
        if (r.get("fullName") != null) {
            st.fullName = r.get("fullName");
        }
        if (r.get("sex") != null) {
            st.sex = r.getInt("sex");
        }
        return flag();
    }

    /** BaobaoInfoResult rows: the parent's students. */
    private static JsonElement baobaos(Request r) throws Refused {
        User u = r.user();
        List<JsonObject> list = new ArrayList<>();
        for (ParentLink l : r.data.parentLinks) {
            if (l.usrId == u.usrId && r.data.student(l.studentId) != null) {
                list.add(baobao(r.data, l));
            }
        }
        return rows(list);
    }

    private static JsonElement changeStudent(Request r) throws Refused {
        User u = r.user();
        int studentId = r.getInt("studentId");
        if (r.data.link(u.usrId, studentId) == null) {
            throw new Refused("学生不存在");
        }
        u.studentId = studentId;
        SchoolClass c = r.data.currentClass(u);
        JsonObject o = flag();
        o.addProperty("studentId", studentId);
        o.addProperty("classId", c.classId);
        o.addProperty("schoolId", c.schoolId);
        o.addProperty("schoolName", r.data.school(c.schoolId).schoolName);
        return o;
    }

    /** A parent invites another family member for the current student. */
    private static JsonElement inviteParent(Request r) throws Refused {
        User u = r.user();
        String mobile = r.need("mobile");
        if (r.data.userByMobile(mobile) != null) {
            throw new Refused("该手机号已注册");
        }
        if (r.data.link(u.usrId, u.studentId) == null) {
            throw new Refused("请先选择宝宝");
        }
        int relation = r.data.relationId(r.get("relation"));
        if (relation == 0) {
            throw new Refused("请选择与宝宝的关系");
        }
        newParent(r.data, mobile, r.need("password"), r.need("name"), u.studentId, relation);
        return flag();
    }

    /** The relation names; asked for before registering too, so no session is needed. */
    private static JsonElement getParentRelations(Request r) throws Refused {
        List<JsonObject> list = new ArrayList<>();
        for (SchoolData.Relation rel : r.data.relations) {
            list.add(obj("id", rel.id, "name", rel.name));
        }
        return rows(list);
    }

    /** Puts one of the parent's students into the class (joining a new class or school). */
    private static JsonElement addStudent(Request r) throws Refused {
        User u = r.user();
        int studentId = r.getInt("studentId");
        ParentLink l = r.data.link(u.usrId, studentId);
        SchoolClass c = r.data.schoolClass(r.getInt("classId"));
        if (l == null || c == null) {
            throw new Refused(l == null ? "学生不存在" : "班级不存在");
        }
        int relation = r.data.relationId(r.get("relation"));
        if (relation != 0) {
            l.relation = relation;
        }
        r.data.student(studentId).classId = c.classId;
        u.studentId = studentId;
        JsonObject o = flag();
        o.addProperty("studentId", studentId);
        o.addProperty("classId", c.classId);
        o.addProperty("schoolId", c.schoolId);
        o.addProperty("schoolName", r.data.school(c.schoolId).schoolName);
        return o;
    }
}
