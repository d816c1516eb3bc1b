package education.baby.com.babyeducation.entry;

import java.util.List;

/**
 * A day of the month's missed check-ins, with the records of the students concerned.
 */
public class MonthNotChecksBean {

    /** The day, "yyyy-MM-dd". */
    private String curDate;
    private List<RecordsBean> records;

    public String getCurDate() {
        return curDate;
    }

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
