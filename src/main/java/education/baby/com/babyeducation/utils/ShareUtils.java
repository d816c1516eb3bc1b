package education.baby.com.babyeducation.utils;

import education.baby.com.babyeducation.config.Constants;

/**
 * 分享链接: the server's web pages that shared items open on.
 */
public class ShareUtils {

    /**
     * Page of one class circle post, for example id 12 gives
     * Constants.ServerUrl + "share/circle.html?id=12".
     */
    public static String getCircleShareUrl(int circleId) {
        return Constants.ServerUrl + "share/circle.html?id=" + circleId;
    }

    /**
     * Page of one school, for example school 3 gives
     * Constants.ServerUrl + "share/school.html?schoolId=3".
     */
    public static String getSchoolShareUrl(int schoolId) {
        return Constants.ServerUrl + "share/school.html?schoolId=" + schoolId;
    }
}
