/*
 * Plain mutable holder pairing a ClassCircleItem with a reply target's name and id.
 */
package education.baby.com.babyeducation.config;

import education.baby.com.babyeducation.entry.ClassCircleItem;

public class CommentConfig {
    public ClassCircleItem classCircleItem;
    public String replyName;
    public int replyId;

}
