package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of an album. The photo grids also hold one extra Picture with addBtn set: the "add"
 * cell, which is never sent by the server.
 */
public class Picture implements Parcelable {

    private int id;
    private String picUrl;
    /**
     * Local only: marks the add-button cell of the photo grids.
     */
    private boolean addBtn;

    public Picture() {
    }

    public int getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isAddBtn() {
        return addBtn;
    }

    public void setIsAddBtn(boolean addBtn) {
        this.addBtn = addBtn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.picUrl);
    }

    protected Picture(Parcel in) {
        this.id = in.readInt();
        this.picUrl = in.readString();
    }

    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel source) {
            return new Picture(source);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };
}
