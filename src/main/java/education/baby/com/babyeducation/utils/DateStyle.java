package education.baby.com.babyeducation.utils;

/**
 * 日期格式. Plain names use "-" between date parts, _EN names use "/", _CN names use 年月日.
 */
public enum DateStyle {

    YYYY_MM("yyyy-MM"),
    YYYY_MM_DD("yyyy-MM-dd"),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),

    MM_DD_EN("MM/dd"),
    YYYY_MM_DD_HH_MM_EN("yyyy/MM/dd HH:mm"),

    YYYY_MM_CN("yyyy年MM月"),
    MM_DD_CN("MM月dd日"),
    YYYY_MM_DD_CN("yyyy年MM月dd日"),

    HH_MM("HH:mm"),
    DD("dd");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    /**
     * The SimpleDateFormat pattern of this style.
     */
    public String getValue() {
        return value;
    }
}
