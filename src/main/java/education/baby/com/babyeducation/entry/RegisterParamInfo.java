/*
 * Gathers the registration choices into one mutable holder. Each field has a getter and setter and
 * is filled step by step; then the whole object goes into a Parcel to reach the next step. Nothing
 * is checked here: unset strings stay null and sex stays 0, and both cross the parcel unchanged.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What RigisterTwoActivity collected for a new parent account, handed to the last register step.
 * Ids are kept as text, the way they are posted.
 */
public class RegisterParamInfo implements Parcelable {

    /**
     * Kept as a String. A numeric id such as RigisterClassInfo's int id 42 must be turned into
     * "42" before it is passed to setClassId.
     */
    private String classId;
    private String className;
    private String schoolId;
    private String schoolName;
    private String studentName;
    /**
     * Free text; no date format is enforced here.
     */
    private String birthday;
    /**
     * The only int field. It stays 0 until setSex is called.
     */
    private int sex;
    private String fullName;
    private String relation;
    private String devKey;

    public RegisterParamInfo() {
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getDevKey() {
        return devKey;
    }

    /**
     * Stored as given; it is not checked or changed.
     */
    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine strings and one int, with the int in seventh place. Changing the order on one side
        // only would read sex from a string's data and shift every later field.
        dest.writeString(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.schoolId);
        dest.writeString(this.schoolName);
        dest.writeString(this.studentName);
        dest.writeString(this.birthday);
        dest.writeInt(this.sex);
        dest.writeString(this.fullName);
        dest.writeString(this.relation);
        dest.writeString(this.devKey);
    }

    /**
     * Must mirror writeToParcel exactly: readInt sits between birthday and fullName.
     */
    protected RegisterParamInfo(Parcel in) {
        this.classId = in.readString();
        this.className = in.readString();
        this.schoolId = in.readString();
        this.schoolName = in.readString();
        this.studentName = in.readString();
        this.birthday = in.readString();
        this.sex = in.readInt();
        this.fullName = in.readString();
        this.relation = in.readString();
        this.devKey = in.readString();
    }

    public static final Creator<RegisterParamInfo> CREATOR = new Creator<RegisterParamInfo>() {
        @Override
        public RegisterParamInfo createFromParcel(Parcel source) {
            return new RegisterParamInfo(source);
        }

        @Override
        public RegisterParamInfo[] newArray(int size) {
            return new RegisterParamInfo[size];
        }
    };
}
