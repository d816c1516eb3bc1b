/*
 * Keeps two in-memory caches for the chat layer. The first is the contact list, loaded lazily from
 * ConstactDao; the second is a group result set that callers must store with setResultInfo before
 * the group lookups can find anything. getEaseUser builds an EaseUser by matching a user name
 * against contact ids, and the group lookups scan the stored rows for a matching group id.
 */
package education.baby.com.babyeducation.models.user;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

import education.baby.com.babyeducation.entry.ConstactInfo;
import education.baby.com.babyeducation.entry.GroupInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupResultInfo;
import education.baby.com.babyeducation.models.database.ConstactDao;
import education.baby.com.babyeducation.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class UserManager {
    private Context context;
    private List<ConstactInfo> constactInfos;
    private GroupResultInfo resultInfo;
    public UserManager(Context context){
        this.context = context;
    }

    /**
     * Reloads from the database whenever the cache is null or empty, so an empty table is read
     * again on every call. If loading throws, the cache becomes an empty list, which also causes
     * another read on the next call.
     */
    public List<ConstactInfo> getConstactInfos() {
        try {
            //如果为空或者size为0  从数据库中读取数据
            if(constactInfos == null || constactInfos.size() == 0) {
                constactInfos = new ConstactDao(context).getAllData();
            }
        }
        catch(Exception e){
            e.printStackTrace();
            constactInfos = new ArrayList<>();
        }
        return constactInfos;
    }

    public void setConstactInfos(List<ConstactInfo> constactInfos) {
        this.constactInfos = constactInfos;
    }

    /**
     * Always returns a user; with no matching contact it carries only the name. Ids are compared
     * as strings, so userName "42" matches a usrId of 42. Because the loop never breaks, the last
     * matching contact's fields are the ones kept.
     */
    public EaseUser getEaseUser(String userName) {
        EaseUser user = new EaseUser(userName);
        for (ConstactInfo info : getConstactInfos()) {
            String usrId = "" + info.getUsrId();
            if(usrId.equals(userName)){
                user.setAvatar(BitmapUtil.getPicThum(info.getAvatar(), 120));
                user.setInitialLetter(info.getFullNamePrefixLetter());
                user.setNick(info.getFullName());
            }
        }

        return user;
    }

    /**
     * Returns the first matching group's avatar list, or null when no result info is stored or no
     * row has that id.
     */
    public List<String> getGroupCovers( String groupId) {
        if(getResultInfo() != null){
            for (GroupInfo info : resultInfo.getData().getResponse().getRows()) {
                if(info.getGroupId().equals(groupId)){
                    return info.getGroupUsrsAvatar();
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getGroupCovers, but it returns the whole row; null means no result info is
     * stored or the id was not found.
     */
    public GroupInfo getGroupInfo( String groupId) {
        if(getResultInfo() != null){
            for (GroupInfo info : resultInfo.getData().getResponse().getRows()) {
                if(info.getGroupId().equals(groupId)){
                    return info;
                }
            }
        }
        return null;
    }

    public GroupResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(GroupResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }
}
