/*
 * Maps one picture URL to a row of the ORMLite table classcircle_pic, linked to its parent
 * ClassCircleItem through the classcircle_id column.
 */
package education.baby.com.babyeducation.entry;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "classcircle_pic")
public class ClassCirclePic {

    /**
     * The database assigns this id on insert, so a new object's id stays 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Only the parent's id is stored in classcircle_id; canBeNull lets a picture row exist without
     * a parent, and there is no getter for this field.
     */
    @DatabaseField(columnName = "classcircle_id", foreign = true, canBeNull = true)
    private ClassCircleItem classCircle;

    @DatabaseField
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setClassCircle(ClassCircleItem classCircle) {
        this.classCircle = classCircle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
