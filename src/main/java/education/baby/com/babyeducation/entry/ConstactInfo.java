package education.baby.com.babyeducation.entry;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A contact of the class (parent or teacher), also cached in the contact table. Teachers get "#"
 * as their prefix letter.
 */
@DatabaseTable(tableName = "contact")
public class ConstactInfo {

    /**
     * Primary key of the contact table.
     */
    @DatabaseField(id = true)
    private int usrId;
    @DatabaseField
    private String fullName;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String fullNamePrefixLetter;
    @DatabaseField
    private String mobile;
    /**
     * 1 when the phone number may be shown.
     */
    @DatabaseField
    private int isShowTel;

    public int getUsrId() {
        return usrId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFullNamePrefixLetter() {
        return fullNamePrefixLetter;
    }

    public void setFullNamePrefixLetter(String fullNamePrefixLetter) {
        this.fullNamePrefixLetter = fullNamePrefixLetter;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isShowTel() {
        return isShowTel == 1;
    }
}
