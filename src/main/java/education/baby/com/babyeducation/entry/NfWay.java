/*
 * Holds a way id and way name, and equality requires the id to match and the names to match
 * null-safely. hashCode combines the same two fields.
 */
package education.baby.com.babyeducation.entry;

/**
 * 内分类的数据的集合
 */
public class NfWay {

    private int wayId;
    private String wayName;

    public int getWayId() {
        return wayId;
    }

    public void setWayId(int wayId) {
        this.wayId = wayId;
    }

    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NfWay nfWay = (NfWay) o;

        if (wayId != nfWay.wayId) return false;
        return !(wayName != null ? !wayName.equals(nfWay.wayName) : nfWay.wayName != null);

    }

    @Override
    public int hashCode() {
        int result = wayId;
        // For example, wayId 2 with a null wayName hashes to 31*2+0 = 62; equal objects always get
        // equal hashes here.
        result = 31 * result + (wayName != null ? wayName.hashCode() : 0);
        return result;
    }
}
