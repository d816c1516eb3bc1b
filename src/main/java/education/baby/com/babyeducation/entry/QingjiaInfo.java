/*
 * Carries one leave request through getters and passes it between screens as a Parcelable. Only
 * status can change after creation, through setStatus; every other field stays as received.
 * writeToParcel and the Parcel constructor share one field order: ints and strings first, four
 * longs after content, then opinions and the image list.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A leave request (请假). type 2 is sick leave, anything else personal leave. status: 0 not
 * submitted, 1 waiting, 2 approved, 3 refused, 4 cancelled. Times are epoch milliseconds.
 */
public class QingjiaInfo implements Parcelable {

    private int id;
    /**
     * Codes as listed on the class. A value outside 0–4 is kept as is; nothing here checks it.
     */
    private int status;
    /**
     * Only 2 means sick leave. 0, 1 or any other value counts as personal leave.
     */
    private int type;
    private String studentName;
    /**
     * Number of days.
     */
    private int count;
    private String content;
    /**
     * A long, so both parcel sides use writeLong and readLong. An int would overflow past 2^31 ms,
     * which is about 24.8 days after 1970.
     */
    private long beginTime;
    private long endTime;
    private long addTime;
    /**
     * When the teacher answered.
     */
    private long confrimTime;
    private String opinions;
    private List<ImgsBean> imgs;

    public QingjiaInfo() {
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only the in-memory value. Nothing here checks the code.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getCount() {
        return count;
    }

    public String getContent() {
        return content;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getConfrimTime() {
        return confrimTime;
    }

    public String getOpinions() {
        return opinions;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve values. The constructor must read them in exactly this order.
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeString(this.studentName);
        dest.writeInt(this.count);
        dest.writeString(this.content);
        dest.writeLong(this.beginTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.addTime);
        dest.writeLong(this.confrimTime);
        dest.writeString(this.opinions);
        // A null list is written as length -1 and read back as null by createTypedArrayList.
        dest.writeTypedList(this.imgs);
    }

    protected QingjiaInfo(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.type = in.readInt();
        this.studentName = in.readString();
        this.count = in.readInt();
        this.content = in.readString();
        this.beginTime = in.readLong();
        this.endTime = in.readLong();
        this.addTime = in.readLong();
        this.confrimTime = in.readLong();
        this.opinions = in.readString();
        this.imgs = in.createTypedArrayList(ImgsBean.CREATOR);
    }

    public static final Creator<QingjiaInfo> CREATOR = new Creator<QingjiaInfo>() {
        @Override
        public QingjiaInfo createFromParcel(Parcel source) {
            return new QingjiaInfo(source);
        }

        @Override
        public QingjiaInfo[] newArray(int size) {
            return new QingjiaInfo[size];
        }
    };

    /**
     * One attached picture.
     */
    public static class ImgsBean implements Parcelable {

        /**
         * The only field of an attached picture. It may be null and crosses the parcel unchanged.
         */
        private String imgUrl;

        public ImgsBean() {
        }

        public String getImgUrl() {
            return imgUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imgUrl);
        }

        protected ImgsBean(Parcel in) {
            this.imgUrl = in.readString();
        }

        public static final Creator<ImgsBean> CREATOR = new Creator<ImgsBean>() {
            @Override
            public ImgsBean createFromParcel(Parcel source) {
                return new ImgsBean(source);
            }

            @Override
            public ImgsBean[] newArray(int size) {
                return new ImgsBean[size];
            }
        };
    }
}
