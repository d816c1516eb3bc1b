/*
 * Keeps one process-wide RxBus Bus, returned by getInstance, together with string constants that
 * name the events and values passed over it, such as leave, album, class circle, homework and
 * notice updates. Each constant is a plain string, so matching between sender and receiver depends
 * on its value, not its field name. The values must therefore stay distinct and unchanged.
 */
package education.baby.com.babyeducation.models;

import com.hwangjr.rxbus.Bus;

/**
 * 总线
 */
public class BusProvider {

    /**
     * Created when the class is first loaded and never replaced, so all callers of getInstance
     * share this one bus and whatever is registered on it.
     */
    private final static Bus BUS = new Bus();

    /**
     * Private, so the class only offers static members and cannot be instantiated.
     */
    private BusProvider() {
    }

    /**
     * 创建班级群
     */
    public final static String CREATE_GROUP_SUCCESS = "create_group_success";
    /**
     * 修改孩子资料
     */
    public final static String UPDATE_GROWUP = "update_grouwp";
    /**
     * 修改孩子班级成功
     */
    public final static String UPDATE_GROUP = "update_group";
    /**
     * 添加群成员
     */
    public final static String ADD_MEMBER_USRE_IDS = "add_member_user_ids";
    /**
     * 修改群名称成功
     */
    public final static String UPDATE_GROUP_NAME_SUCCESS = "update_group_name";
    /**
     * 请假成功
     */
    public final static String ADD_LEAVE_SUCCESS = "add_leave_success";
    /**
     * 批准请假成功
     */
    public final static String APPROVE_LEAVE__SUCCESS = "approve_leave_success";
    /**
     * 结束请假成功
     */
    public final static String END_LEAVE_SUCCESS = "end_leave_success";
    /**
     * 销假成功
     */
    public final static String BACK_LEAVE_SUCCESS = "back_leave_success";
    /**
     * 创建相册成功
     */
    public final static String ADD_ALBUM = "add_album";
    /**
     * 切换宝贝
     */
    public final static String BANY_CHANGE = "baby_change";
    /**
     * 首页添加通讯录
     */
    public final static String INVITATION_PARENT = "invataion_parent";
    /**
     * 通讯录变更成功
     */
    public final static String CONTACT_CHANGED_SUCCESS = "contact_changed_success";
    /**
     * 查询亲属关系
     */
    public final static String PARENT_RELATIONS = "paren_relations";
    /**
     * 查询亲属关系id
     */
    public final static String PARENT_RELATIONS_ID = "parent_relations_id";
    /**
     * 添加照片成功
     */
    public final static String ADD_PICTURE_SUCCESS = "add_picture_success";
    /**
     * 修改相册
     */
    public final static String UPDATE_ALBUM = "update_album";
    /**
     * 删除相册
     */
    public final static String DELETE_ALBUM = "delete_album";
    /**
     * 班级圈评论成功
     */
    public final static String SEND_CLASSCIRCLE_SUCCESS = "send_classcircle_success";
    /**
     * 同步im信息
     */

    public final static String UPDATE_CHECK_INFO = "update_check_info";
    /**
     * 收到新的消息
     */
    public final static String NEW_SMS_ARRIVED = "new_sms_arrived";
    /**
     * 切换宝贝更新聊天界面标题
     */
    public final static String UPDATE_CHAT_TITLE = "update_chat_title";
    /**
     * 作业有评语
     */
    public final static String HW_HAS_REMARK = "hw_has_remark";
    /**
     * As with the constants above, only the string value matters, and a value can differ from its
     * field name; for example, COLLECT_CIRCLE_SUCCESS holds "class_circle_success".
     */
    public final static String HW_HAS_FEED_BACK = "hw_has_feed_back";
    public final static String CLASS_ID_CHANGE = "class_id_change";
    public final static String CLASS_NAME_CHANGE = "class_name_change";
    public final static String USER_IDS = "user_ids";
    public final static String NF_SCROPE_LIST = "nf_scrope_list";
    /**
     * Every value in this class is currently distinct. A new constant that reuses an existing
     * value would make the two indistinguishable to anything matching on the value.
     */
    public final static String NF_TYPE = "nf_type";
    public final static String SEND_NF_SUCCESS = "send_nf_success";
    public final static String ALL_NF_READED = "all_nf_readed";
    public final static String DELETE_PICS = "delete_pics";
    public final static String DELETE_VIDEO_PATH = "delete_video";
    public final static String UPDATE_VIDEO_THUMB = "update_video_thumb";
    public final static String DELETE_PIC_URL = "delete_pic_url";
    public final static String PUBLISH_HW_SUCCESS = "publish_hw_success";
    public final static String SEND_EVENT_SUCCESS = "send_event_success";
    public final static String VIDEO_POSITION_CHANGED = "video_position_changed";
    public final static String UPDATE_NINE_CIRCLE_STATE= "update_nine_circle_state";
    public final static String CHANGE_COVER_SUCCESS= "change_cover_success";
    public final static String BACK_KEY_DOWN= "back_key_down";
    public final static String DELETE_CIRCLE_SUCCESS= "delete_circle_success";
    public final static String COLLECT_CIRCLE_SUCCESS= "class_circle_success";//收藏班级圈
    public final static String UPDATE_CIRCLE_SUCCESS= "update_circle_success";//修改班级圈
    public final static String SURVEY_FEED_BACK_SUCEESS= "survey_feed_back_success";//调查反馈成功
    public final static String USER_INFO_CHANGE= "user_info_change";//用户信息修改成功
    public final static String BABY_INFO_CHANGE= "baby_info_change";//宝贝信息修改成功


    /**
     * Returns the same static instance on every call. No lazy creation or locking is needed,
     * because BUS is initialised together with the class.
     */
    public static Bus getInstance() {
        return BUS;
    }
}
