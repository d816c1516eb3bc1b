/*
 * Collects a survey across two screens in one mutable holder, then parcels it between them. The
 * first screen sets title, content, imgUrls and optionsJson; the second sets scopes and way. type
 * starts at 6 and has no setter, but it is still parcelled, so the value read back is whatever was
 * written.
 */
package education.baby.com.babyeducation.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A survey being sent, carried from SendSurveyActivity (title, content, pictures, options) to
 * SubmitSurveyActivity (scopes and ways), which sends it as a notice.
 */
public class SurveyParam implements Parcelable {

    private String title;
    private String content;
    /**
     * Local paths of the chosen pictures.
     */
    private List<String> imgUrls;
    /**
     * The options as a JSON string, stored and parcelled as text without being parsed here.
     */
    private String optionsJson;
    /**
     * Comma-joined class ids.
     */
    private String scopes;
    /**
     * Comma-joined way ids.
     */
    private String way;
    /**
     * Notice type; a survey is always type 6 (问卷).
     */
    private int type = 6;

    public SurveyParam() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    /**
     * Keeps the caller's list reference. Later changes to that list show through getImgUrls.
     */
    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getOptionsJson() {
        return optionsJson;
    }

    public void setOptionsJson(String optionsJson) {
        this.optionsJson = optionsJson;
    }

    public String getScopes() {
        return scopes;
    }

    public void setScopes(String scopes) {
        this.scopes = scopes;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        // writeStringList writes null as length -1, and createStringArrayList returns null for it,
        // so an unset list stays null after the parcel.
        dest.writeStringList(this.imgUrls);
        dest.writeString(this.optionsJson);
        dest.writeString(this.scopes);
        dest.writeString(this.way);
        // Written last, and read last by the constructor, to keep the positions in step.
        dest.writeInt(this.type);
    }

    protected SurveyParam(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.imgUrls = in.createStringArrayList();
        this.optionsJson = in.readString();
        this.scopes = in.readString();
        this.way = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<SurveyParam> CREATOR = new Creator<SurveyParam>() {
        @Override
        public SurveyParam createFromParcel(Parcel source) {
            return new SurveyParam(source);
        }

        @Override
        public SurveyParam[] newArray(int size) {
            return new SurveyParam[size];
        }
    };
}
