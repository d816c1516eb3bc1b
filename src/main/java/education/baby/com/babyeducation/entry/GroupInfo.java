package education.baby.com.babyeducation.entry;

import java.util.List;

/**
 * A chat group of the user. groupUsrsAvatar holds member avatars for the group cover.
 */
public class GroupInfo {

    private String groupId;
    private List<String> groupUsrsAvatar;

    public String getGroupId() {
        return groupId;
    }

    public List<String> getGroupUsrsAvatar() {
        return groupUsrsAvatar;
    }
}
