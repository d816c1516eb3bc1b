/*
 * Carries one student's profile between screens as a Parcelable, writing eight fields in a fixed
 * order that the Parcel constructor reads back in the same order. Name, avatar, sex and birthday
 * have setters for edits, while the id, school, class and status are only read.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Details of the current student (the "baby") as shown and edited on BabyInfoActivity. usrId is
 * the student id; sex is 1 for a boy, 2 for a girl.
 */
public class BabyInfo implements Parcelable {

    /**
     * Has no setter; besides the Parcel constructor nothing here assigns it, so an edited copy
     * keeps the id it was built with.
     */
    private int usrId;
    private String fullName;
    private String avatar;
    private int sex;
    /**
     * Epoch milliseconds.
     */
    private long birthday;
    private String schoolName;
    private String className;
    private String statusName;

    public BabyInfo() {
    }

    public int getUsrId() {
        return usrId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public String getStatusName() {
        return statusName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; adding or moving a
        // field means changing both, or every later field is read from the wrong position.
        dest.writeInt(this.usrId);
        dest.writeString(this.fullName);
        dest.writeString(this.avatar);
        dest.writeInt(this.sex);
        dest.writeLong(this.birthday);
        dest.writeString(this.schoolName);
        dest.writeString(this.className);
        dest.writeString(this.statusName);
    }

    /**
     * Used through CREATOR; reads the fields in exactly the order writeToParcel wrote them.
     */
    protected BabyInfo(Parcel in) {
        this.usrId = in.readInt();
        this.fullName = in.readString();
        this.avatar = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readLong();
        this.schoolName = in.readString();
        this.className = in.readString();
        this.statusName = in.readString();
    }

    /**
     * Lets Android rebuild a BabyInfo from a Parcel, for example when it is passed in an Intent or
     * Bundle.
     */
    public static final Creator<BabyInfo> CREATOR = new Creator<BabyInfo>() {
        @Override
        public BabyInfo createFromParcel(Parcel source) {
            return new BabyInfo(source);
        }

        @Override
        public BabyInfo[] newArray(int size) {
            return new BabyInfo[size];
        }
    };
}
