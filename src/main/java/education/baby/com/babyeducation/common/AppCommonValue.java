/*
 * Holds two fixed client identifiers as shared static string constants.
 */
package education.baby.com.babyeducation.common;

public class AppCommonValue {
    public static final String CLIENT_ID = "2";
    public static final String CLIENT_TYPE = "teacher";
}
