/*
 * Stand-in for the EaseUI chat kit (com.hyphenate.easeui): the kit's shared key names, those of
 * the extras a chat screen is opened with.
 */
package com.hyphenate.easeui;

public class EaseConstant {

    /** Extra: the user name or group id to chat with. */
    public static final String EXTRA_USER_ID = "userId";
    /** Extra: CHATTYPE_SINGLE (the default) or CHATTYPE_GROUP. */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
}
