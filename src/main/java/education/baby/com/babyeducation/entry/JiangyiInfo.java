package education.baby.com.babyeducation.entry;

/**
 * A teaching material (讲义): a PDF document or a video, with its cover picture.
 */
public class JiangyiInfo {

    private String title;
    private String description;
    private String picUrl;
    private String fileUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
