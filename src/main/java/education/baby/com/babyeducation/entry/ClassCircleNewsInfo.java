package education.baby.com.babyeducation.entry;

/**
 * A class circle message (someone commented on or praised a post). recordId is the post.
 */
public class ClassCircleNewsInfo {

    private int recordId;
    private String avatar;
    private String usrName;
    private String content;
    /**
     * Picture of the post; may be empty.
     */
    private String pic;
    private long addTime;

    public int getRecordId() {
        return recordId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsrName() {
        return usrName;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public long getAddTime() {
        return addTime;
    }
}
