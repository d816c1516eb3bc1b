package education.baby.com.babyeducation.entry;

/**
 * The check status of one day of a month. curDate is "yyyy-MM-dd".
 */
public class MonthChecks {

    private String curDate;
    private int checkStatus;

    public String getCurDate() {
        return curDate;
    }

    public int getCheckStatus() {
        return checkStatus;
    }
}
