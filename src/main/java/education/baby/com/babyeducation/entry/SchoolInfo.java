/*
 * Describes one school offered during registration, read-only through getters, and passed between
 * screens as a Parcelable of one int and four strings.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A school found near the user when registering.
 */
public class SchoolInfo implements Parcelable {

    private int id;
    private String name;
    private String logoUrl;
    private String address;
    /**
     * Qualification text; may be empty.
     */
    private String qualified;

    public SchoolInfo() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getQualified() {
        return qualified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order id, name, logoUrl, address, qualified. The constructor must read the same order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logoUrl);
        dest.writeString(this.address);
        dest.writeString(this.qualified);
    }

    protected SchoolInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.logoUrl = in.readString();
        this.address = in.readString();
        this.qualified = in.readString();
    }

    public static final Creator<SchoolInfo> CREATOR = new Creator<SchoolInfo>() {
        @Override
        public SchoolInfo createFromParcel(Parcel source) {
            return new SchoolInfo(source);
        }

        @Override
        public SchoolInfo[] newArray(int size) {
            return new SchoolInfo[size];
        }
    };
}
