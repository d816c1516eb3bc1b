/*
 * Describes one home-screen menu entry: a position index, background and icon resource ids, a
 * label, and flags for whether it is shown and whether it shows a tip. Equality and hashing use
 * only index, iconRes and text. Changing bgRes, isShow or isShowTip therefore does not change how
 * the entry is matched in a list or set.
 */
package education.baby.com.babyeducation.entry;

/**
 * 主页标签的图标与字符串的信息
 */
public class MainMenu {

    private int index;
    private int bgRes;
    private int iconRes;
    private String text;
    /**
     * The constructor does not set these flags, so a new entry starts visible and without a tip
     * until the setters change them.
     */
    private boolean isShow = true;

    private boolean isShowTip = false;

    public MainMenu(int index,int bgRes,int iconRes, String text) {
        this.index = index;
        this.bgRes = bgRes;
        this.iconRes = iconRes;
        this.text = text;
    }
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShowTip() {
        return isShowTip;
    }

    public void setIsShowTip(boolean isShowTip) {
        this.isShowTip = isShowTip;
    }

    public int getBgRes() {
        return bgRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MainMenu mainMenu = (MainMenu) o;

        if (index != mainMenu.index) return false;
        if (iconRes != mainMenu.iconRes) return false;
        // A null text equals only another null text; otherwise String.equals compares the two
        // labels.
        return !(text != null ? !text.equals(mainMenu.text) : mainMenu.text != null);

    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares; for example, index 1, iconRes 2 and a
        // null text give 31*1+2 = 33, then 31*33+0 = 1023.
        int result = index;
        result = 31 * result + iconRes;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }
}
