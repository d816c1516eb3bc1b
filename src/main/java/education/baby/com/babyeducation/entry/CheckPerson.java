package education.baby.com.babyeducation.entry;

/**
 * A student in the daily check-in list of the class. id is the student id sent back when checking
 * students in.
 */
public class CheckPerson {

    private int id;
    private String studentName;

    public int getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }
}
