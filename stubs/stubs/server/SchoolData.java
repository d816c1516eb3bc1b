/*
 * Stand-in for the school server's database: the in-memory data of stubs.server.SchoolServer,
 * loaded from the plain data file school-data.json.
 */
package stubs.server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Schools, classes, users, students and the parent links between them, plus the state the
 * server adds while running (sessions, SMS codes). Field names are those of the data file.
 */
public class SchoolData {

    /** The OSS bucket name handed to the app. */
    public static final String BUCKET = "school";

    public static class School {
        public int schoolId;
        public String schoolName;
        public String address;
        public String logoUrl;
        public String qualified;
        public double lat;
        public double lng;
    }

    public static class SchoolClass {
        public int classId;
        public int schoolId;
        public String className;
        /** The code a parent types to find the class. */
        public String classNo;
        public int isGraduate;
    }

    /** A teacher's place in a class. */
    public static class Membership {
        public int classId;
        /** 1 when the teacher is the class director. */
        public int director;
    }

    public static class User {
        public int usrId;
        /** 1 parent, 2 teacher. */
        public int clientType;
        public String mobile;
        public String password;
        public String fullName;
        public String avatar;
        public String email;
        public String sex;
        public int status;
        public boolean needActive;
        public String imPassword;
        public int pushVoiceFlag;
        public String devKey;
        /** Teachers: the classes they are in. */
        public List<Membership> classes = new ArrayList<>();
        /** The class (teacher) or student (parent) the account is working with now. */
        public int classId;
        public int studentId;
    }

    public static class Student {
        public int studentId;
        public int classId;
        public String fullName;
        public String studentNo;
        public int sex;
        public String birthday;
        public String avatar;
    }

    /** A parent's relation to a student: a Relation id. */
    public static class ParentLink {
        public int usrId;
        public int studentId;
        public int relation;
    }

    /** A relation a parent may choose ("爸爸", "妈妈", ...). */
    public static class Relation {
        public int id;
        public String name;
    }

    public List<School> schools = new ArrayList<>();
    public List<SchoolClass> classes = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Student> students = new ArrayList<>();
    public List<ParentLink> parentLinks = new ArrayList<>();
    public List<Relation> relations = new ArrayList<>();

    private transient Map<String, Integer> sessions;
    private transient Map<String, String> smsCodes;

    /** Reads the file named by -Dschool.data, else the class path resource. */
    public static SchoolData load() throws IOException {
        String file = System.getProperty("school.data");
        InputStream in = file != null ? new FileInputStream(file)
                : SchoolData.class.getClassLoader().getResourceAsStream("stubs/server/school-data.json");
        if (in == null) {
            throw new IOException("stubs/server/school-data.json not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            SchoolData data = SchoolServer.GSON.fromJson(reader, SchoolData.class);
            data.sessions = new HashMap<>();
            data.smsCodes = new HashMap<>();
            return data;
        }
    }

    // ---- look-ups ----

    public User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public User user(int usrId) {
        for (User u : users) {
            if (u.usrId == usrId) {
                return u;
            }
        }
        return null;
    }

    public School school(int schoolId) {
        for (School s : schools) {
            if (s.schoolId == schoolId) {
                return s;
            }
        }
        return null;
    }

    public SchoolClass schoolClass(int classId) {
        for (SchoolClass c : classes) {
            if (c.classId == classId) {
                return c;
            }
        }
        return null;
    }

    public Student student(int studentId) {
        for (Student s : students) {
            if (s.studentId == studentId) {
                return s;
            }
        }
        return null;
    }

    /** The teacher's membership of the class, or null. */
    public Membership membership(User teacher, int classId) {
        for (Membership m : teacher.classes) {
            if (m.classId == classId) {
                return m;
            }
        }
        return null;
    }

    /** The parent's link to the student, or null. */
    public ParentLink link(int usrId, int studentId) {
        for (ParentLink l : parentLinks) {
            if (l.usrId == usrId && l.studentId == studentId) {
                return l;
            }
        }
        return null;
    }

    /** The relation's name, or null for an unknown id. */
    public String relationName(int id) {
        for (Relation r : relations) {
            if (r.id == id) {
                return r.name;
            }
        }
        return null;
    }

    /** The relation id for an id or a name as the app sends it; 0 when unknown. */
    public int relationId(String idOrName) {
        for (Relation r : relations) {
            if (String.valueOf(r.id).equals(idOrName) || r.name.equals(idOrName)) {
                return r.id;
            }
        }
        return 0;
    }

    public List<Student> studentsOfParent(User parent) {
        List<Student> list = new ArrayList<>();
        for (ParentLink l : parentLinks) {
            if (l.usrId == parent.usrId && student(l.studentId) != null) {
                list.add(student(l.studentId));
            }
        }
        return list;
    }

    public List<ParentLink> parentsOfStudent(int studentId) {
        List<ParentLink> list = new ArrayList<>();
        for (ParentLink l : parentLinks) {
            if (l.studentId == studentId) {
                list.add(l);
            }
        }
        return list;
    }

    /** The class the user works with now: the teacher's current class, the parent's student's. */
    public SchoolClass currentClass(User u) {
        if (u.clientType == 1) {
            Student s = student(u.studentId);
            return s == null ? null : schoolClass(s.classId);
        }
        return schoolClass(u.classId);
    }

    public int nextUserId() {
        int max = 0;
        for (User u : users) {
            max = Math.max(max, u.usrId);
        }
        return max + 1;
    }

    public int nextStudentId() {
        int max = 0;
        for (Student s : students) {
            max = Math.max(max, s.studentId);
        }
        return max + 1;
    }

    // ---- sessions and SMS codes ----

    /** A new session key for the user; older keys of the user stay valid. */
    public String newSession(User u) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, u.usrId);
        return key;
    }

    public User bySession(String key) {
        Integer id = sessions.get(key);
        return id == null ? null : user(id);
    }

    /** Keeps a new six-digit code for the mobile and prints it, as the SMS would carry it. */
    public String newSmsCode(String mobile) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** True when the code is the one last sent to the mobile; a right code is used up. */
    public boolean takeSmsCode(String mobile, String code) {
        if (code != null && code.equals(smsCodes.get(mobile))) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }
}
