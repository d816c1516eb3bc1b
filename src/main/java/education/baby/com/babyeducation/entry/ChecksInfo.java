/*
 * Holds one attendance record: an id, a time string, a student name, a note, picture URLs and
 * video entries. It can be passed between Android components by writing itself into a Parcel and
 * reading itself back. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: an int, three strings, a string list, then a typed list. CREATOR rebuilds instances from
 * that stream. The nested CheckVideos follows the same pattern for its two URLs, so the outer list
 * can be written with writeTypedList and read back with createTypedArrayList.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 考勤的数据实体类
 */
public class ChecksInfo implements Parcelable{

    private int id;
    private String checkTimeHM;
    private String studentName;
    private String note;

    private List<String> checkPics;
    private List<CheckVideos> checkVideos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCheckTimeHM() {
        return checkTimeHM;
    }

    public void setCheckTimeHM(String checkTimeHM) {
        this.checkTimeHM = checkTimeHM;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<String> getCheckPics() {
        return checkPics;
    }

    public void setCheckPics(List<String> checkPics) {
        this.checkPics = checkPics;
    }

    public List<CheckVideos> getCheckVideos() {
        return checkVideos;
    }

    public void setCheckVideos(List<CheckVideos> checkVideos) {
        this.checkVideos = checkVideos;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }






    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so this order must match the Parcel constructor step
        // for step; swapping two writeString calls would silently swap checkTimeHM and studentName
        // on the receiving side.
        dest.writeInt(this.id);
        dest.writeString(this.checkTimeHM);
        dest.writeString(this.studentName);
        dest.writeString(this.note);
        // A null list is written as a length of -1 and comes back as null rather than as an empty
        // list, so readers of getCheckPics and getCheckVideos must still allow null.
        dest.writeStringList(this.checkPics);
        dest.writeTypedList(this.checkVideos);
    }

    public ChecksInfo() {
    }

    protected ChecksInfo(Parcel in) {
        this.id = in.readInt();
        this.checkTimeHM = in.readString();
        this.studentName = in.readString();
        this.note = in.readString();
        this.checkPics = in.createStringArrayList();
        // Each element is rebuilt through CheckVideos.CREATOR, so this read only lines up if
        // CheckVideos reads exactly the two strings its own writeToParcel wrote.
        this.checkVideos = in.createTypedArrayList(CheckVideos.CREATOR);
    }

    /**
     * The Parcelable mechanism looks up a public static field named CREATOR, so renaming or
     * removing it breaks unparcelling of this class.
     */
    public static final Creator<ChecksInfo> CREATOR = new Creator<ChecksInfo>() {
        @Override
        public ChecksInfo createFromParcel(Parcel source) {
            return new ChecksInfo(source);
        }

        @Override
        public ChecksInfo[] newArray(int size) {
            return new ChecksInfo[size];
        }
    };


    /**
     * Holds one video entry's preview image URL and video URL, and is parcelled as an element of
     * the outer checkVideos list.
     */
    public static class CheckVideos implements Parcelable {
        private String videoPicUrl;
        private String videoUrl;

        public String getVideoPicUrl() {
            return videoPicUrl;
        }

        public void setVideoPicUrl(String videoPicUrl) {
            this.videoPicUrl = videoPicUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public CheckVideos() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written preview URL first, then video URL, matching the read order in the Parcel
            // constructor below.
            dest.writeString(this.videoPicUrl);
            dest.writeString(this.videoUrl);
        }


        protected CheckVideos(Parcel in) {
            this.videoPicUrl = in.readString();
            this.videoUrl = in.readString();
        }

        public static final Creator<CheckVideos> CREATOR = new Creator<CheckVideos>() {
            @Override
            public CheckVideos createFromParcel(Parcel source) {
                return new CheckVideos(source);
            }

            @Override
            public CheckVideos[] newArray(int size) {
                return new CheckVideos[size];
            }
        };
    }
}
