/*
 * Holds one family member's name, relation and phone, read-only through getters, and parcels them
 * as three strings in a fixed order.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A family member of the student, shown read-only on ParentInfoActivity.
 */
public class ParentInfo implements Parcelable {

    private String name;
    private String relationName;
    private String mobile;

    public ParentInfo() {
    }

    public String getName() {
        return name;
    }

    public String getRelationName() {
        return relationName;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Three strings in the order name, relation, mobile. The constructor below reads the same
     * order; swapping either side would silently exchange values, such as mobile landing in name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.relationName);
        dest.writeString(this.mobile);
    }

    protected ParentInfo(Parcel in) {
        this.name = in.readString();
        this.relationName = in.readString();
        this.mobile = in.readString();
    }

    public static final Creator<ParentInfo> CREATOR = new Creator<ParentInfo>() {
        @Override
        public ParentInfo createFromParcel(Parcel source) {
            return new ParentInfo(source);
        }

        @Override
        public ParentInfo[] newArray(int size) {
            return new ParentInfo[size];
        }
    };
}
