/*
 * Extends EaseConstant with string keys for contact-list entries, account states, change-event
 * actions and a robot message attribute. Because it inherits, EaseConstant's own constants are
 * also reachable through this class.
 */
package education.baby.com.babyeducation.config;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {

    // contact list
    public static final String CHAT_ROBOT = "item_robots";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * ACCOUNT_CONFLICT's value is the bare word "conflict", unlike the other keys here.
     */
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

    // 机器人
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
