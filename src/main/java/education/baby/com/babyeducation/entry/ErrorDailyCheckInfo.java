/*
 * Holds one day's abnormal check-in and is passed between screens as a Parcelable. Every field
 * except hadChecked has a setter, so a caller can build a record for the viewers by hand.
 * writeToParcel and the Parcel constructor move the seven fields in one shared order.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An abnormal check-in record of a day, also used to hand a day's record to the picture and video
 * viewers. checkDate is epoch milliseconds.
 */
public class ErrorDailyCheckInfo implements Parcelable {

    private int id;
    private String studentName;
    private String note;
    private long checkDate;
    /**
     * True once the teacher confirmed the record.
     */
    private boolean hadChecked;
    /**
     * Picture URLs of the day; a null list stays null after the Parcel round trip.
     */
    private List<String> checkPics;
    /**
     * Video entries reuse ChecksInfo.CheckVideos, whose CREATOR rebuilds each one when the record
     * is read from a Parcel.
     */
    private List<ChecksInfo.CheckVideos> checkVideos;

    public ErrorDailyCheckInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(long checkDate) {
        this.checkDate = checkDate;
    }

    public boolean isHadChecked() {
        return hadChecked;
    }

    public List<String> getCheckPics() {
        return checkPics;
    }

    public void setCheckPics(List<String> checkPics) {
        this.checkPics = checkPics;
    }

    public List<ChecksInfo.CheckVideos> getCheckVideos() {
        return checkVideos;
    }

    public void setCheckVideos(List<ChecksInfo.CheckVideos> checkVideos) {
        this.checkVideos = checkVideos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.studentName);
        dest.writeString(this.note);
        dest.writeLong(this.checkDate);
        // The flag is written as one byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.hadChecked ? (byte) 1 : (byte) 0);
        // A null list is written with a length of -1 and read back as null, so callers must still
        // handle a null picture list.
        dest.writeStringList(this.checkPics);
        dest.writeTypedList(this.checkVideos);
    }

    /**
     * Reads in writeToParcel's order; the typed list needs CheckVideos.CREATOR to build each
     * element.
     */
    protected ErrorDailyCheckInfo(Parcel in) {
        this.id = in.readInt();
        this.studentName = in.readString();
        this.note = in.readString();
        this.checkDate = in.readLong();
        this.hadChecked = in.readByte() != 0;
        this.checkPics = in.createStringArrayList();
        this.checkVideos = in.createTypedArrayList(ChecksInfo.CheckVideos.CREATOR);
    }

    /**
     * Lets Android rebuild a record from a Parcel, for example when it is handed to a viewer in an
     * Intent.
     */
    public static final Creator<ErrorDailyCheckInfo> CREATOR = new Creator<ErrorDailyCheckInfo>() {
        @Override
        public ErrorDailyCheckInfo createFromParcel(Parcel source) {
            return new ErrorDailyCheckInfo(source);
        }

        @Override
        public ErrorDailyCheckInfo[] newArray(int size) {
            return new ErrorDailyCheckInfo[size];
        }
    };
}
