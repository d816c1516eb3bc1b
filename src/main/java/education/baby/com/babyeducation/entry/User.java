package education.baby.com.babyeducation.entry;

/**
 * The user object BabyApplication keeps in memory. The app only stores and hands it back; the
 * account data itself lives in UserInfo.
 */
public class User {
}
