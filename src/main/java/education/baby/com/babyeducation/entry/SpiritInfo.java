package education.baby.com.babyeducation.entry;

/**
 * A gate check record (校园门禁): a student going in (io 0) or out (io 1) at checkTime ("yyyy-MM-dd
 * HH:mm:ss"), with an optional picture and video.
 */
public class SpiritInfo {

    private String studentName;
    private int io;
    private String checkTime;
    private String checkPicUrl;
    private String checkVideoUrl;

    public String getStudentName() {
        return studentName;
    }

    public int getIo() {
        return io;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getCheckPicUrl() {
        return checkPicUrl;
    }

    public String getCheckVideoUrl() {
        return checkVideoUrl;
    }
}
