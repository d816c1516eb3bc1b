/*
 * Holds one notice and moves it between screens as a Parcelable. The read, feedback and
 * multi-select flags are kept as raw ints, and the boolean getters compare them with 1. getResId
 * turns type into a drawable id. writeToParcel and the Parcel constructor must keep the same field
 * order, nested Img and SelectOption lists included, because a Parcel stores values by position
 * only.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

import education.baby.com.babyeducation.R;

import java.util.List;

/**
 * A notice. type: 1 提醒, 2 重要, 3 紧急, 4 活动, 5 公告, 6 问卷 (survey: has options). updateTime is epoch
 * milliseconds. isRead, isFeedBack and mselectFlag are 0/1.
 */
public class Notification implements Parcelable {

    private int id;
    private String title;
    private String content;
    private int type;
    private int usrId;
    private String createUserFullName;
    private long updateTime;
    private int isRead;
    /**
     * 1 when the current parent has answered the survey.
     */
    private int isFeedBack;
    /**
     * 1 when several options may be chosen.
     */
    private int mselectFlag;
    /**
     * These counts are only read here and are never changed by this class.
     */
    private int notReadNum;
    private int notFeedbackNum;
    private int allFeedbackNum;
    /**
     * May be null. writeTypedList writes a null list as length -1, and createTypedArrayList turns
     * that back into null, so null survives a parcel round trip.
     */
    private List<Img> imgs;
    private List<SelectOption> options;

    /**
     * Leaves every int at 0 and every reference at null, so isRead(), isHasFeedBack() and
     * isDulSelect() all start false.
     */
    public Notification() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getUsrId() {
        return usrId;
    }

    public String getCreateUserFullName() {
        return createUserFullName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Stores the raw flag. Only 1 makes isRead() report true.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getNotReadNum() {
        return notReadNum;
    }

    public int getNotFeedbackNum() {
        return notFeedbackNum;
    }

    public int getAllFeedbackNum() {
        return allFeedbackNum;
    }

    public List<Img> getImgs() {
        return imgs;
    }

    public List<SelectOption> getOptions() {
        return options;
    }

    /**
     * Only exactly 1 counts: 0, 2 or -1 all give false.
     */
    public boolean isRead() {
        return isRead == 1;
    }

    public boolean isHasFeedBack() {
        return isFeedBack == 1;
    }

    public boolean isDulSelect() {
        return mselectFlag == 1;
    }

    /**
     * Icon of the notice's type; an unknown type gets the 提醒 icon.
     */
    public int getResId() {
        // For example, type 3 returns the urgent icon, while 1, 0 or 7 fall to default and get the
        // remind icon.
        switch (type) {
            case 2:
                return R.drawable.ic_nf_type_important;
            case 3:
                return R.drawable.ic_nf_type_urgent;
            case 4:
                return R.drawable.ic_nf_type_activity;
            case 5:
                return R.drawable.ic_nf_type_announce;
            case 6:
                return R.drawable.ic_nf_type_survey;
            default:
                return R.drawable.ic_nf_type_remind;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format. The constructor below reads the same 15 values
        // in the same order, so a new field goes at the same spot in both.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeInt(this.usrId);
        dest.writeString(this.createUserFullName);
        // Written as a long. Reading it back with readInt would shift every later field.
        dest.writeLong(this.updateTime);
        dest.writeInt(this.isRead);
        dest.writeInt(this.isFeedBack);
        dest.writeInt(this.mselectFlag);
        dest.writeInt(this.notReadNum);
        dest.writeInt(this.notFeedbackNum);
        dest.writeInt(this.allFeedbackNum);
        dest.writeTypedList(this.imgs);
        dest.writeTypedList(this.options);
    }

    protected Notification(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.type = in.readInt();
        this.usrId = in.readInt();
        this.createUserFullName = in.readString();
        this.updateTime = in.readLong();
        this.isRead = in.readInt();
        this.isFeedBack = in.readInt();
        this.mselectFlag = in.readInt();
        this.notReadNum = in.readInt();
        this.notFeedbackNum = in.readInt();
        this.allFeedbackNum = in.readInt();
        // Each element is rebuilt by its own CREATOR, which must read exactly what that element's
        // writeToParcel wrote.
        this.imgs = in.createTypedArrayList(Img.CREATOR);
        this.options = in.createTypedArrayList(SelectOption.CREATOR);
    }

    /**
     * Rebuilds notices from a Parcel. newArray returns an array of null slots of the given size.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    /**
     * One attached picture.
     */
    public static class Img implements Parcelable {

        private String imgUrl;

        public Img() {
        }

        public String getImgUrl() {
            return imgUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The single value written. A null imgUrl crosses the parcel as null.
            dest.writeString(this.imgUrl);
        }

        protected Img(Parcel in) {
            this.imgUrl = in.readString();
        }

        public static final Creator<Img> CREATOR = new Creator<Img>() {
            @Override
            public Img createFromParcel(Parcel source) {
                return new Img(source);
            }

            @Override
            public Img[] newArray(int size) {
                return new Img[size];
            }
        };
    }
}
