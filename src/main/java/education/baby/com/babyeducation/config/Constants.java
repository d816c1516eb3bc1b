/*
 * Gathers app-wide constants: string keys, numeric type and request codes, and a notification-type
 * label table filled in a static block. It also has helpers that build storage paths.
 * getCacheFolder returns a fixed folder under external storage. getVoiceFolder and
 * getClassFramePath start from that folder but switch to the application's external cache
 * directory whenever BabyApplication reports one, and create the final directory if it is missing.
 * getClassFramePath and getMenuOrderKey both need BabyApplication to be initialised, and
 * getMenuOrderKey also needs the user info to be loaded.
 */
package education.baby.com.babyeducation.config;

import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.utils.MiscUtil;

import java.io.File;

/**
 * app配置信息.
 */
public class Constants {
    public static final boolean IS_DEBUG = true;
    public static final String APP_USER_INFO = "app_user_info";

    public static final String IS_JUST_SHOW = "is_just_show";
    public static final String VIDEO_INDEX = "video_index";
    public static final String ACTIVITY_TITLE = "activity_title";
    public static final String ACTIVITY_URL = "activity_url";
    /**
     * 视频列表的文件信息.
     */
    public static final String VIDEO_INFO_LIST = "video_info_list";
    /**
     * 视频的地址
     */
    public static final String VIDEO_URL = "video_url";
    /**
     * 视频的路径
     */
    public static final String VIDEO_PATH = "video_path";
    /**
     * 视频的封面
     */
    public static final String VIDEO_THUM_URL = "video_thum_url";

    public static final String RTSP_VIDEO_URL = "rtsp_video_url";

    public static final String PICS_INFO = "pics_info";
    public static final String NEWS_CONTENT = "news_content";


    /**
     * 选择了视频的位置
     */
    public static final String SELECT_VIDEO_POSITION = "select_video_position";
    /**
     * 视频的信息
     */
    public static final String VIDEO_INFO = "video_info";
    /**
     * 宝宝信息.
     */
    public static final String BABY_INFO = "baby_info";
    /**
     * 相册的详细信息
     */
    public static final String ALBUM_INFO = "album_info";
    public static final String MY_INFO = "my_info";

    public static final String PARENT_INFO = "parent_info";
    public static final String NEWS_PIC_LIST = "news_pic_list";
    public static final String SPIRIT_VIDEO = "spirit_video";

    /**
     * 成长图片的的信息.
     */
    public static final String GROWUP_INFO = "grow_up_info";
    public static final String IS_CHECK_PICURE = "is_check_picture";
    public static final String SPIRIT_PICS_LIST = "spirit_pics_list";
    /**
     * 家校互动
     */
    public static final String IS_MY_NOTIFICATION = "is_my_notification";

    public static final String GROUP_INFO = "group_info";
    /**
     * 问卷的id
     */
    public static final String OPTION_ID = "option_id";
    //问卷选项的名称
    public static final String OPTION_NAME = "option_name";
    public static final String IS_MY_FRAGMENT = "is_my_fragment";
    /**
     * 成长里面查看大图查看的数据源
     */
    public static final String SLIDE_VIEW_IMAGE_HREF = "slide_view_image_href";


    public static final String QINGJIA_INFO = "qingjia_info";

    //访客数量
    public static final String PERSON_COUNT = "person_count";
    //问卷的信息
    public static final String SURVEY_PARAM = "survey_param";
    //学生的信息
    public static final String STUDENT_INFO = "student_info";
    //作业的id，点评的时候用的
    public static final String HOME_WORK_ID = "home_work_id";
    public static final String STUDENT_NAME = "student_name";


    public static final String GROUP_MEMBER_LIST = "group_member_list";
    //群组的信息
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";


    //注册所需的学校id
    public static final String REGISTER_PARAM_INFO = "register_param_info";
    public static final String REGISTER_CLASS_INFO = "register_class_info";

    //群发的返回
    public static final String IS_REMARK_OPERATION = "is_remark_operation";
    /**
     * The value "is_add_operation" does not match the constant's name, so search by name rather
     * than by value.
     */
    public static final String IS_ADD_MEMBER_OPERATION = "is_add_operation";
    public static final String SCHOOL_INFO = "school_info";
    public static final String BABY_PHONE_BUMBER = "4000-000-000";
    //收藏的数据
    /**
     * 收藏成功失败
     **/
    public static final String IS_COLLECT_OP = "is_collect_op";
    //分享的数据
    public static final String IS_SHOW_SHARE_BTN = "is_show_share_btn";

    public static final String IS_SHOW_ADD_BTN = "is_show_add_btn";


    /**
     * 图片路径
     */
    public static final String PHOTO_FILES = "photo_files";

    //首页推送信息的类型（消息，记录）
    public static final String INDEX_RED_PUSH_TYPE = "indexRed";
    public static final String RECORD_PUSH_TYPE = "Record";
    //首页信息
    public static final String HOME_PAGE_INFO = "home_page_info";
    public static final String FIND_PWD_OP = "find_pwd_op";

    //选班级成功失败的返回
    public static final String IS_ADD_CLASS_OPERATION = "is_add_class_operation";

    //RED的信息
    public static final String RED_INFO = "red_info";
    public static final String IS_VIDEO_RES = "is_video_res";

    //提交时的内容
    public static final String FINISH_CONTENT = "finish_content";
    public static final String IS_SELECT_CONTACT = "is_select_contact";
    public static final String MODIFY_OPERATION = "OPERATION";
    public static final String HW_IS_HAS_REMARK = "hw_is_has_remark";
    //公告图片
    public static final String NOTICE_PICS = "notice_pics";
    public static final String NOTICE_INFO = "notice_info";
    public static final String NOTICE_ID = "notice_id";
    public static final String STUDENT_ID = "student_id";
    public static final String IS_SHOW_USRE_NAME = "is_show_user_name";
    public static final String SCHOOL_ID = "school_id";
    //首页的学生id
    public static final String STUDENT_INFOS = "student_ids";
    public static final String IS_First_OPEN_APP = "is_first_open_app";
    public static final String USER_MENU_ORDER_KEY = "user_menu_order_key";
    /**
     * A one-character comma delimiter. getMenuOrderKey joins its parts with "_" and does not use
     * this separator.
     */
    public static final String MENU_ORDER_SPERATOR = ",";
    public static final String IS_HAD_CHECK_ACTIVITY = "is_had_check_activity";
    public static final String CHECK_DATE = "check_date";
    public static final String CHECK_YEAR_MONTH = "check_year_month";
    public static final String IS_FEED_BACK_QUERY = "is_feed_back_query";
    public static final String CHECK_NOT_OK_TITLE = "check_not_ok_title";
    public static final String CHECK_DAILY_INFO = "check_daily_info";

    //课堂评分
    public static final String CLASS_SCORE_INFO = "class_score_info";

    public static final String STUDENT_POSITION = "student_position";
    /**
     * 个人主页的背景图片
     */
    public static final String HEAD_PHOTO_URL = "head_photo_url";

    /**
     * The folder name that getCacheFolder appends directly under the external storage root.
     */
    public static final String Cache_FOLDER_NAME = "hua_dai_baby";
    public static final String PICURE_FOLDER_NAME = "picture";

    //视频文本布局
    public static final int TYPE_CAMARA = 0;
    /**
     * Codes 0 to 3 are the same values ChooseUpTypeDialog passes to onUploadType for its
     * btn_camera, btn_xc, btn_video and btn_text buttons. Renumbering them would break that match.
     */
    public static final int TYPE_XIANGCE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_TEXT = 3;
    //空间点赞的类型
    public static final int CLASS_CIRCLE_TYPE_PIC = 1;
    /**
     * These circle types start at 1, unlike the TYPE_ codes above, which start at 0.
     */
    public static final int CLASS_CIRCLE_TYPE_TEXT = 2;
    public static final int CLASS_CIRCLE_TYPE_VIDEO = 3;
    /**
     * Numeric outcome codes: 0 for success and 1 for error.
     */
    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_CODE = 1;
    public static final String ALBUM_ID = "album_id";

    public static final String CLASS_CIRCLE_ID = "class_circle_id";
    public static final String CLASS_EVENT_ID = "class_event_id";
    public static final String CLASS_CIRCLE_ITEM = "class_circle_item";

    /**
     * The role ids are strings; TEACHER_ID "2" matches AppCommonValue.CLIENT_ID, which is paired
     * there with CLIENT_TYPE "teacher".
     */
    public static final String PARENT_ID = "1";
    public static final String TEACHER_ID = "2";
    // 编码
    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_IMAGE = 2;
    public static final int REQUEST_VIDEO = 3;

    public static final String IS_LOCAL_PICTURE = "is_local_picture";
    public static final String PDF_FILE_PATH = "pdf_file_path";
    //班级的name
    public static final String CLASS_NO = "class_no";
    public static final String PREVIEW_PAGER_INDEX = "preview_pager_index";
    public static final String ServerUrl = "http://api.example/";

    public static final String SHARE_DEFAULT_MSG = "和我一起分享宝宝快乐成长的每一天吧!";
    public static final String SESSION_KEY = "session_key";
    public static final String SHARE_ENTRY = "share_entry";

    /**
     * App保存图片的文件夹
     */

    public static final String APP_FOLDER_NAME = "huadai";
    public static final String UPDATE_APK_NAME = "huadai.apk";
    public static final String KEFU_ID = "android_kefu";

    /**
     * Maps notification type codes 1 to 6 to their display labels: reminder, important, urgent,
     * activity, announcement and survey. SparseArray.get returns null for any other code.
     */
    public static final SparseArray<String> NotificaTyleMap = new SparseArray<String>();

    static {

        // Filled once in a static initializer when the class loads. The map is final but still
        // mutable, so any code can add or replace entries.
        NotificaTyleMap.put(1, "提醒");
        NotificaTyleMap.put(2, "重要");
        NotificaTyleMap.put(3, "紧急");
        NotificaTyleMap.put(4, "活动");
        NotificaTyleMap.put(5, "公告");
        NotificaTyleMap.put(6, "问卷");
    }


    //获取cache目录
    public static String getCacheFolder() {
        // Concatenates the external storage root, the platform separator and Cache_FOLDER_NAME. It
        // neither creates the folder nor checks whether storage is mounted.
        String imageCacheFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Constants.Cache_FOLDER_NAME;
        return imageCacheFolder;
    }


    /**
     * 获取缓存文件夹
     *
     * @return
     */
    public static String getVoiceFolder() {
        // Starts from the fixed cache folder but prefers the app's external cache directory when
        // that is not null. The null case falls back to the fixed folder.
        String cache = getCacheFolder();
        if (BabyApplication.getInstance().getExternalCacheDir() != null) {
            cache = BabyApplication.getInstance().getExternalCacheDir().getAbsolutePath();
        }
        // mkdir creates only the last path segment and its result is ignored, so the path is
        // returned whether or not the directory now exists.
        if (!new File(cache).exists()) {
            new File(cache).mkdir();
        }
        return cache;
    }

    /**
     * Builds a cache file path for a URL, naming the file by a hash of the URL so the same URL
     * always maps to the same file. A null or empty url returns an empty string before any
     * directory work happens.
     */
    public static String getClassFramePath(String url, String nearName) {
        String mMediaPath = "";
        if (TextUtils.isEmpty(url)) {
            return mMediaPath;
        }
        // MiscUtil.getMD5 hashes the URL's bytes in the platform default charset.
        String namekey = MiscUtil.getMD5(url.getBytes());

        // When the hash comes back empty, the caller-supplied nearName becomes the file name. A
        // null or empty nearName then yields a bare ".png".
        if (TextUtils.isEmpty(namekey)) {
            namekey = nearName;
        }

        // Chooses the directory the same way getVoiceFolder does: the external cache dir if
        // present, otherwise getCacheFolder.
        String fqn = getCacheFolder();
        if (BabyApplication.getInstance().getExternalCacheDir() != null) {
            fqn = BabyApplication.getInstance().getExternalCacheDir().getAbsolutePath();
        }
        File storagePath = new File(fqn);

        if (!storagePath.exists()) {
            storagePath.mkdir();
        }

        // Example: a directory of "/sdcard/cache" with a key of "abc" gives
        // "/sdcard/cache/abc.png". Only the path is built; no file is created.
        mMediaPath = fqn + File.separator + namekey + ".png";
        return mMediaPath;

    }

    public static String getMenuOrderKey() {
        // Walks getUserInfo, getData, getResponse and getUser with no null checks, so it throws
        // NullPointerException if no user is loaded. The "" prefix turns the id into text.
        String userId = "" + BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getUsrId();
        // For user id 42 the key is "user_menu_order_key_42", which keeps each user's menu order
        // separate.
        return USER_MENU_ORDER_KEY + "_" + userId;
    }
}
