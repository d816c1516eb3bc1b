/*
 * Wraps EaseUser so that the username is passed on in lower case; for example, "Robot1" becomes
 * "robot1".
 */
package education.baby.com.babyeducation.entry.huanxin;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
