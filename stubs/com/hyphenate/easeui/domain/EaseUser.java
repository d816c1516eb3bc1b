/*
 * Stand-in for the EaseUI chat kit (com.hyphenate.easeui.domain): a chat user as the kit's lists
 * show it. Two users are equal when their user names are equal.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;
    private String nick;
    private String avatar;
    private String initialLetter;
    private String telphone;
    private boolean isShowTel;

    public EaseUser(String username) {
        this.username = username;
    }

    /** The chat user name (the app uses its user id as text). */
    public String getUsername() {
        return username;
    }

    /** The name to show; the user name when no nickname was set. */
    public String getNick() {
        return nick != null ? nick : username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /** Avatar image URL, or null. */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** Letter of the list section the user is shown under, "#" for the catch-all section. */
    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    /** Whether the contact list offers a call button for this user. */
    public boolean isShowTel() {
        return isShowTel;
    }

    public void setIsShowTel(boolean isShowTel) {
        this.isShowTel = isShowTel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EaseUser)) {
            return false;
        }
        String other = ((EaseUser) o).username;
        return username == null ? other == null : username.equals(other);
    }

    @Override
    public int hashCode() {
        return username == null ? 0 : username.hashCode();
    }
}
