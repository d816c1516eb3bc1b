/*
 * Carries the signed-in user's profile between screens as a Parcelable so that it can be shown and
 * edited. Every field except mobile has a setter, and all six fields are strings that are written
 * and read back in the same fixed order.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's own profile. sex is kept as the text the server sends ("1" male).
 */
public class MyInfo implements Parcelable {

    private String fullName;
    private String email;
    private String avatar;
    private String sex;
    /**
     * Has no setter; in this class only the Parcel constructor assigns it, so an edited copy keeps
     * the number it arrived with.
     */
    private String mobile;
    private String className;

    public MyInfo() {
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor. Because all six fields are strings, a
        // swapped pair would not fail but would put values into the wrong fields, for example the
        // email read back as the avatar.
        dest.writeString(this.fullName);
        dest.writeString(this.email);
        dest.writeString(this.avatar);
        dest.writeString(this.sex);
        dest.writeString(this.mobile);
        dest.writeString(this.className);
    }

    /**
     * Reads the six strings in writeToParcel's order.
     */
    protected MyInfo(Parcel in) {
        this.fullName = in.readString();
        this.email = in.readString();
        this.avatar = in.readString();
        this.sex = in.readString();
        this.mobile = in.readString();
        this.className = in.readString();
    }

    /**
     * Lets Android rebuild a MyInfo from a Parcel, for example from an Intent extra.
     */
    public static final Creator<MyInfo> CREATOR = new Creator<MyInfo>() {
        @Override
        public MyInfo createFromParcel(Parcel source) {
            return new MyInfo(source);
        }

        @Override
        public MyInfo[] newArray(int size) {
            return new MyInfo[size];
        }
    };
}
