/*
 * Holds one class activity from the server for display, with a read flag the list can change
 * locally.
 */
package education.baby.com.babyeducation.entry;

import java.util.List;

/**
 * A class event (活动). addTime is epoch milliseconds; isRead is 1 once the user opened it.
 */
public class ClassActivityInfo {

    private int id;
    private String title;
    private String content;
    private int usrId;
    private String createUserFullName;
    private long addTime;
    private int isRead;
    /**
     * Reuses the picture type of QingjiaInfo for the attached pictures.
     */
    private List<QingjiaInfo.ImgsBean> imgs;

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

    /**
     * Lets the list mark an activity read locally after it is opened.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public List<QingjiaInfo.ImgsBean> getImgs() {
        return imgs;
    }

    /**
     * Only 1 counts as read; 0 or any other value makes this false.
     */
    public boolean isHasRead() {
        return isRead == 1;
    }
}
