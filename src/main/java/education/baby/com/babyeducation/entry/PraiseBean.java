/*
 * Holds one praise both as an ORMLite row and as a Parcelable. Only usrId and usrName cross a
 * parcel, so a copy read back has id 0 and no classCircle. Call setClassCircle before saving if
 * the row should carry a classcircle_id.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A praise (like) on a class circle post: who gave it. Also stored in the praise table.
 */
@DatabaseTable(tableName = "classcircle_praise")
public class PraiseBean implements Parcelable {

    /**
     * Assigned by the database on insert.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * Foreign key to ClassCircleItem, stored as classcircle_id. Not parceled.
     */
    @DatabaseField(columnName = "classcircle_id", foreign = true, canBeNull = true)
    private ClassCircleItem classCircle;

    /**
     * ORMLite names these columns after the fields: usrId and usrName.
     */
    @DatabaseField
    private int usrId;
    @DatabaseField
    private String usrName;

    /**
     * ORMLite needs this no-arg constructor to build the rows it reads back.
     */
    public PraiseBean() {
    }

    public void setClassCircle(ClassCircleItem classCircle) {
        this.classCircle = classCircle;
    }

    public int getUsrId() {
        return usrId;
    }

    public String getUsrName() {
        return usrName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only two values are written, in this order. The constructor reads them back the same
        // way.
        dest.writeInt(this.usrId);
        dest.writeString(this.usrName);
    }

    protected PraiseBean(Parcel in) {
        this.usrId = in.readInt();
        this.usrName = in.readString();
    }

    public static final Creator<PraiseBean> CREATOR = new Creator<PraiseBean>() {
        @Override
        public PraiseBean createFromParcel(Parcel source) {
            return new PraiseBean(source);
        }

        @Override
        public PraiseBean[] newArray(int size) {
            return new PraiseBean[size];
        }
    };
}
