/*
 * Holds one student for the score screens and parcels it between them. id, fullName and studentNo
 * have setters, but initialLetter is only filled by the Parcel constructor or by whatever builds
 * the object field by field.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A student of the class, as listed for the score screens. initialLetter groups the contact style
 * list ("#" first).
 */
public class StudentInfo implements Parcelable {

    private int id;
    private String fullName;
    private String studentNo;
    /**
     * Has no setter, so an instance made with the no-arg constructor keeps it null.
     */
    private String initialLetter;

    public StudentInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order id, fullName, studentNo, initialLetter. The constructor below reads the same
        // order.
        dest.writeInt(this.id);
        dest.writeString(this.fullName);
        dest.writeString(this.studentNo);
        dest.writeString(this.initialLetter);
    }

    protected StudentInfo(Parcel in) {
        this.id = in.readInt();
        this.fullName = in.readString();
        this.studentNo = in.readString();
        this.initialLetter = in.readString();
    }

    public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
        @Override
        public StudentInfo createFromParcel(Parcel source) {
            return new StudentInfo(source);
        }

        @Override
        public StudentInfo[] newArray(int size) {
            return new StudentInfo[size];
        }
    };
}
