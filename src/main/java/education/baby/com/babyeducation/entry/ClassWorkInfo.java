/*
 * Holds one homework as received for display, turning its 0/1 flags into booleans; of those flags,
 * only isRead can be changed here.
 */
package education.baby.com.babyeducation.entry;

import java.util.List;

/**
 * A homework. Times are epoch milliseconds. isRead, isFeedBack and isRemark are 0/1 flags for the
 * current user.
 */
public class ClassWorkInfo {

    private int id;
    private String title;
    private String content;
    private int usrId;
    private String createUserFullName;
    private long addTime;
    private long endTime;
    private int notFeedbackNum;
    private int isRead;
    private int isFeedBack;
    private int isRemark;
    private List<ImgsBean> imgs;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getUsrId() {
        return usrId;
    }

    public String getCreateUserFullName() {
        return createUserFullName;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getNotFeedbackNum() {
        return notFeedbackNum;
    }

    /**
     * Lets the list mark the homework read locally; isRead then reports true only when 1 is
     * passed.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    /**
     * Each flag accessor is true only for exactly 1; any other value, including a field left at 0,
     * gives false.
     */
    public boolean isRead() {
        return isRead == 1;
    }

    public boolean isFeedBack() {
        return isFeedBack == 1;
    }

    public boolean isRemark() {
        return isRemark == 1;
    }

    /**
     * One attached picture.
     */
    public static class ImgsBean {

        /**
         * Each picture entry carries only its URL.
         */
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
