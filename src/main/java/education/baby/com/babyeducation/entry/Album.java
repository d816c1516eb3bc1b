package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A class photo album. pics holds up to four pictures used as the cover.
 */
public class Album implements Parcelable {

    private int id;
    private String name;
    /**
     * usrId of the teacher who created the album.
     */
    private int createId;
    private int picCount;
    /**
     * Epoch milliseconds.
     */
    private long updateTime;
    private List<Picture> pics;

    public Album() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCreateId() {
        return createId;
    }

    public int getPicCount() {
        return picCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public List<Picture> getPics() {
        return pics;
    }

    /**
     * Albums are the same album when their ids match, so a copy that went through a Parcel or
     * the bus still finds its row in the list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Album album = (Album) o;

        return id == album.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.createId);
        dest.writeInt(this.picCount);
        dest.writeLong(this.updateTime);
        dest.writeTypedList(this.pics);
    }

    protected Album(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.createId = in.readInt();
        this.picCount = in.readInt();
        this.updateTime = in.readLong();
        this.pics = in.createTypedArrayList(Picture.CREATOR);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
