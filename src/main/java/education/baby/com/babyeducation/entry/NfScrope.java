/*
 * Pairs a class id with a class name, and equals and hashCode compare both fields. Two objects are
 * equal only when the ids match and the names are both null or equal strings.
 */
package education.baby.com.babyeducation.entry;

public class NfScrope {

    private int classId;
    private String className;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NfScrope nfScrope = (NfScrope) o;

        if (classId != nfScrope.classId) return false;
        return !(className != null ? !className.equals(nfScrope.className) : nfScrope.className != null);

    }

    @Override
    public int hashCode() {
        int result = classId;
        // For example, classId 3 with a null className gives 3, then 31*3+0 = 93, which matches
        // the null-safe comparison in equals.
        result = 31 * result + (className != null ? className.hashCode() : 0);
        return result;
    }
}
