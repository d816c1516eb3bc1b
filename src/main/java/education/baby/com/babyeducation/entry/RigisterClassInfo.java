/*
 * Describes one class offered during registration, read-only through getters, and parcels its
 * seven fields so the chosen class can be handed to the next screen. Its id and schoolId are ints,
 * while RegisterParamInfo keeps ids as text, so they must be converted when copied across.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class that can be joined when registering. classNo is the code a parent types in.
 */
public class RigisterClassInfo implements Parcelable {

    private int id;
    private String name;
    private String classNo;
    private String teacherName;
    /**
     * Read as given; nothing here keeps it in step with the class's real roster.
     */
    private int studentCount;
    private int schoolId;
    private String schoolName;

    public RigisterClassInfo() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassNo() {
        return classNo;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven values. Ints and strings alternate, so any change in order must be made in the
        // constructor too, or the reads go out of step.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.classNo);
        dest.writeString(this.teacherName);
        dest.writeInt(this.studentCount);
        dest.writeInt(this.schoolId);
        dest.writeString(this.schoolName);
    }

    /**
     * Reads in writeToParcel's order: id, name, classNo, teacherName, studentCount, schoolId,
     * schoolName.
     */
    protected RigisterClassInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.classNo = in.readString();
        this.teacherName = in.readString();
        this.studentCount = in.readInt();
        this.schoolId = in.readInt();
        this.schoolName = in.readString();
    }

    public static final Creator<RigisterClassInfo> CREATOR = new Creator<RigisterClassInfo>() {
        @Override
        public RigisterClassInfo createFromParcel(Parcel source) {
            return new RigisterClassInfo(source);
        }

        @Override
        public RigisterClassInfo[] newArray(int size) {
            return new RigisterClassInfo[size];
        }
    };
}
