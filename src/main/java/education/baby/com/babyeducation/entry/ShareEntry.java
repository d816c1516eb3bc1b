/*
 * Mutable holder for the four share values. Each is set one by one and the whole entry is
 * parcelled to reach ShareDialog. Nothing is required: any field left unset stays null and crosses
 * the parcel as null.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What ShareDialog shares: a title, a text, an optional picture and the link.
 */
public class ShareEntry implements Parcelable {

    private String title;
    private String text;
    /**
     * Optional. A null picture URL is written and read back as null.
     */
    private String imgUrl;
    private String url;

    public ShareEntry() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings in a fixed order. Swapping two writes without swapping the reads would, for
        // example, put the link into the title.
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.imgUrl);
        dest.writeString(this.url);
    }

    protected ShareEntry(Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
        this.imgUrl = in.readString();
        this.url = in.readString();
    }

    public static final Creator<ShareEntry> CREATOR = new Creator<ShareEntry>() {
        @Override
        public ShareEntry createFromParcel(Parcel source) {
            return new ShareEntry(source);
        }

        @Override
        public ShareEntry[] newArray(int size) {
            return new ShareEntry[size];
        }
    };
}
