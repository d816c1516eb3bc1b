/*
 * Holds a type id and type name, compared on both fields. Objects with the same id but different
 * names, or a null name against a non-null one, are not equal.
 */
package education.baby.com.babyeducation.entry;

/**
 * 内分类的集合
 */
public class NfType {

    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NfType nfType = (NfType) o;

        if (typeId != nfType.typeId) return false;
        return !(typeName != null ? !typeName.equals(nfType.typeName) : nfType.typeName != null);

    }

    @Override
    public int hashCode() {
        // The hash starts from typeId and adds a null-safe name hash, so typeId 5 with a null name
        // hashes to 31*5 = 155.
        int result = typeId;
        result = 31 * result + (typeName != null ? typeName.hashCode() : 0);
        return result;
    }
}
