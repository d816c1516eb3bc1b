package education.baby.com.babyeducation.entry;

import java.util.List;

/**
 * A group of the month's missed check-ins, with the records of the students concerned.
 */
public class MonthNotChecksBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One student's missed check-in.
     */
    public static class RecordsBean {

        private int studentId;
        private String studentName;

        public int getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }
    }
}
