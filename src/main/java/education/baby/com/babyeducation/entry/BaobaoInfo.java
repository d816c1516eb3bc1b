package education.baby.com.babyeducation.entry;

/**
 * A student linked to the signed-in parent account, as listed for switching students or joining a
 * class. name may carry the class in brackets, e.g. "Tom(Class 2)".
 */
public class BaobaoInfo {

    /**
     * The student id.
     */
    private int id;
    private int studentId;
    private String name;
    private String studentName;
    private String className;
    private int isGraduate;
    /**
     * 1 boy, any other value girl.
     */
    private int sex;
    /**
     * Shown as sent, e.g. "2012-05-01".
     */
    private String birthday;
    /**
     * Relation id of the parent to the student.
     */
    private int relation;
    private String relationName;

    public int getId() {
        return id;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public int getIsGraduate() {
        return isGraduate;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getRelation() {
        return relation;
    }

    public String getRelationName() {
        return relationName;
    }
}
