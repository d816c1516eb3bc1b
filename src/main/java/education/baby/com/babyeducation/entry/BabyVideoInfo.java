/*
 * Holds one camera's data and passes it between components as a Parcelable. Every field is
 * read-only here, and writeToParcel and the Parcel constructor move the seven fields in the same
 * order.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class camera with its live (HLS) address and the daily time window it may be watched in.
 * beginTime and endTime are daily windows "HH:mm-HH:mm" (see Utils.isCanPlay); endTime may be empty.
 */
public class BabyVideoInfo implements Parcelable {

    private int id;
    private String name;
    private String videoHls;
    private String beginTime;
    private String endTime;
    private int schoolId;
    private int classId;

    public BabyVideoInfo() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVideoHls() {
        return videoHls;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getClassId() {
        return classId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.videoHls);
        dest.writeString(this.beginTime);
        // A null endTime survives the round trip, because Parcel writes a null string and reads it
        // back as null.
        dest.writeString(this.endTime);
        dest.writeInt(this.schoolId);
        dest.writeInt(this.classId);
    }

    /**
     * Must mirror writeToParcel: id first, then the four strings, then schoolId and classId.
     */
    protected BabyVideoInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.videoHls = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.schoolId = in.readInt();
        this.classId = in.readInt();
    }

    /**
     * Lets Android rebuild a BabyVideoInfo from a Parcel, for example from an Intent extra.
     */
    public static final Creator<BabyVideoInfo> CREATOR = new Creator<BabyVideoInfo>() {
        @Override
        public BabyVideoInfo createFromParcel(Parcel source) {
            return new BabyVideoInfo(source);
        }

        @Override
        public BabyVideoInfo[] newArray(int size) {
            return new BabyVideoInfo[size];
        }
    };
}
