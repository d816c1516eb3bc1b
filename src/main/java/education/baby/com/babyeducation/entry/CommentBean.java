package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A comment on a class circle post, also stored in the comment table. A reply names the user it
 * answers in replyId / replyName; a top-level comment has replyId 0 and no replyName.
 */
@DatabaseTable(tableName = "classcircle_comment")
public class CommentBean implements Parcelable {

    /**
     * The server's comment id, also the primary key of the comment table.
     */
    @DatabaseField(id = true, columnName = "id")
    private int id;

    /**
     * Foreign key to ClassCircleItem, stored as classcircle_id. Not parceled.
     */
    @DatabaseField(columnName = "classcircle_id", foreign = true, canBeNull = true)
    private ClassCircleItem classCircle;

    @DatabaseField
    private int usrId;
    @DatabaseField
    private String usrName;
    @DatabaseField
    private int replyId;
    @DatabaseField
    private String replyName;
    @DatabaseField
    private String comment;

    public CommentBean() {
    }

    public int getId() {
        return id;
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

    public int getReplyId() {
        return replyId;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getComment() {
        return comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.usrId);
        dest.writeString(this.usrName);
        dest.writeInt(this.replyId);
        dest.writeString(this.replyName);
        dest.writeString(this.comment);
    }

    protected CommentBean(Parcel in) {
        this.id = in.readInt();
        this.usrId = in.readInt();
        this.usrName = in.readString();
        this.replyId = in.readInt();
        this.replyName = in.readString();
        this.comment = in.readString();
    }

    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}
