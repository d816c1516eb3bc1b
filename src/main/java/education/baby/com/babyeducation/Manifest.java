/*
 * Holds the push message permission name as a string constant.
 */
package education.baby.com.babyeducation;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.jihai.PJTeacher.permission.JPUSH_MESSAGE";
  }
}
