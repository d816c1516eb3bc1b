/*
 * Carries one survey or vote option: its own id, the id of the notice it belongs to, a rank label,
 * text, a selection count, an integer selected flag and a ratio. writeToParcel flattens the fields
 * into a Parcel, and CREATOR rebuilds an option through the Parcel constructor, which reads them
 * back in the same order. Equality and hashing rest only on id, noticeId, rank and content.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 调查投票选项
 */

public class SelectOption implements Parcelable {

    private int id;
    private int noticeId;
    private String rank;
    private String content;
    private int selectCount;
    /**
     * Stored as an int, but isSelected treats only the value 1 as selected, so 0, 2 or -1 all
     * count as not selected.
     */
    private int isSelect;
    private double ratio;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public boolean isSelected(){
        return isSelect == 1;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.noticeId);
        dest.writeString(this.rank);
        dest.writeString(this.content);
        dest.writeInt(this.selectCount);
        dest.writeInt(this.isSelect);
        dest.writeDouble(this.ratio);
    }

    public SelectOption() {
    }

    protected SelectOption(Parcel in) {
        this.id = in.readInt();
        this.noticeId = in.readInt();
        this.rank = in.readString();
        this.content = in.readString();
        this.selectCount = in.readInt();
        this.isSelect = in.readInt();
        this.ratio = in.readDouble();
    }

    public static final Parcelable.Creator<SelectOption> CREATOR = new Parcelable.Creator<SelectOption>() {
        @Override
        public SelectOption createFromParcel(Parcel source) {
            return new SelectOption(source);
        }

        @Override
        public SelectOption[] newArray(int size) {
            return new SelectOption[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectOption that = (SelectOption) o;

        if (this.id != that.id) return false;
        if (this.noticeId != that.noticeId) return false;
        if (rank != null ? !rank.equals(that.rank) : that.rank != null) return false;
        return !(content != null ? !content.equals(that.content) : that.content != null);

    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals with the 31-multiplier scheme, so equal
        // options always share a hash; a null string adds 0.
        int result = this.id;
        result = 31 * result + this.noticeId;
        result = 31 * result + (rank != null ? rank.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        return result;
    }


}
