/*
 * Describes one class score sheet: its school and class, the user who created it, a title, a
 * status and three long time values, along with four display switches. The switches are stored as
 * raw ints and also exposed through isShowX methods that turn them into booleans. The whole object
 * can be passed through a Parcel, and writeToParcel and the Parcel constructor must walk the
 * sixteen fields in the same order with matching types.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassScoreInfo implements Parcelable{

    private int id;
    private int schoolId;
    private String schoolName;
    private int classId;
    private String className;
    private int usrId;
    private String createUserFullName;
    private String title;
    /**
     * These four switches keep the raw int received; the getters return that raw value, while the
     * isShowX methods report only whether it equals 1.
     */
    private int showRanking;
    private int showMax;
    private int showMin;
    private int showAve;
    /**
     * The class only stores and parcels status; no meaning for its values is defined here.
     */
    private int status;
    /**
     * Kept as long and parcelled with writeLong/readLong; reading these with readInt would shift
     * every later field.
     */
    private long sendTime;
    private long addTime;
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getUsrId() {
        return usrId;
    }

    public void setUsrId(int usrId) {
        this.usrId = usrId;
    }

    public String getCreateUserFullName() {
        return createUserFullName;
    }

    public void setCreateUserFullName(String createUserFullName) {
        this.createUserFullName = createUserFullName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShowRanking() {
        return showRanking;
    }

    public void setShowRanking(int showRanking) {
        this.showRanking = showRanking;
    }

    public int getShowMax() {
        return showMax;
    }

    public void setShowMax(int showMax) {
        this.showMax = showMax;
    }

    public int getShowMin() {
        return showMin;
    }

    public void setShowMin(int showMin) {
        this.showMin = showMin;
    }

    public int getShowAve() {
        return showAve;
    }

    public void setShowAve(int showAve) {
        this.showAve = showAve;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 是否显示平均分
     */
    public boolean isShowAve(){
        // Only the exact value 1 counts as true: showAve 1 gives true, while 0, 2 or -1 all give
        // false.
        return showAve == 1;
    }
    /**
     * 是否显示最高分
     */
    public boolean isShowMax(){
        return showMax == 1;
    }
    /**
     * 是否显示最低分
     */
    public boolean isShowMin(){
        return showMin == 1;
    }
    /**
     * 是否显示排名
     */
    public boolean isShowRanking(){
        return showRanking == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no field names, so the order and type of each write here must be mirrored
        // in the Parcel constructor; an int read where a string was written garbles the rest of
        // the object.
        dest.writeInt(this.id);
        dest.writeInt(this.schoolId);
        dest.writeString(this.schoolName);
        dest.writeInt(this.classId);
        dest.writeString(this.className);
        dest.writeInt(this.usrId);
        dest.writeString(this.createUserFullName);
        dest.writeString(this.title);
        // The switches are written as raw ints, so a value other than 0 or 1 survives the round
        // trip unchanged and is still read as false by isShowX.
        dest.writeInt(this.showRanking);
        dest.writeInt(this.showMax);
        dest.writeInt(this.showMin);
        dest.writeInt(this.showAve);
        dest.writeInt(this.status);
        dest.writeLong(this.sendTime);
        dest.writeLong(this.addTime);
        dest.writeLong(this.updateTime);
    }

    public ClassScoreInfo() {
    }

    /**
     * Reads back in the same sequence as writeToParcel: the first five ints and strings up to
     * className, then user, creator name, title, the four switches, status and the three longs.
     */
    protected ClassScoreInfo(Parcel in) {
        this.id = in.readInt();
        this.schoolId = in.readInt();
        this.schoolName = in.readString();
        this.classId = in.readInt();
        this.className = in.readString();
        this.usrId = in.readInt();
        this.createUserFullName = in.readString();
        this.title = in.readString();
        this.showRanking = in.readInt();
        this.showMax = in.readInt();
        this.showMin = in.readInt();
        this.showAve = in.readInt();
        this.status = in.readInt();
        this.sendTime = in.readLong();
        this.addTime = in.readLong();
        this.updateTime = in.readLong();
    }

    /**
     * The Parcelable mechanism looks this creator up by the name CREATOR; newArray only sizes an
     * array whose slots start as null.
     */
    public static final Creator<ClassScoreInfo> CREATOR = new Creator<ClassScoreInfo>() {
        @Override
        public ClassScoreInfo createFromParcel(Parcel source) {
            return new ClassScoreInfo(source);
        }

        @Override
        public ClassScoreInfo[] newArray(int size) {
            return new ClassScoreInfo[size];
        }
    };
}
