package education.baby.com.babyeducation.models;

import education.baby.com.babyeducation.entry.NetworkEntry.AcitivityResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ActivityDetailResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.AlbumInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUpdateInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.BabyInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.BabyVideoInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.BaobaoInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.CheckConfirmInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.CheckPersonInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ChecksDailyInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ChecksNotOkInfos;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassCheckInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassCircleResult;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassScoreResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassWorkResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.CommentOperationResult;
import education.baby.com.babyeducation.entry.NetworkEntry.ContactResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ErrorCheckInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupMemberResult;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.HomePageInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.JiangyiResult;
import education.baby.com.babyeducation.entry.NetworkEntry.KQMonthInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.MyClassInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.MyInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.NFDeTailResult;
import education.baby.com.babyeducation.entry.NetworkEntry.NewsInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.NotificationInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OneCircleItemResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OneNFResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OssTokenInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.ParentsInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ParentsRelationsResult;
import education.baby.com.babyeducation.entry.NetworkEntry.PictureInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.PraiseOperationResult;
import education.baby.com.babyeducation.entry.NetworkEntry.QingjiaResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.RigisterClassResult;
import education.baby.com.babyeducation.entry.NetworkEntry.SchoolResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ScoreDetailResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.SpiritListResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.StudentsResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.WorkDetailResultInfo;
import education.baby.com.babyeducation.entry.NfNoreadInfo;
import education.baby.com.babyeducation.entry.NfScropeInfo;
import education.baby.com.babyeducation.entry.NfTypeInfo;
import education.baby.com.babyeducation.entry.NfWaysInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * http请求
 */

public interface ApiService {

    /**
     * 登陆
     *
     * @param mobile
     * @param password
     * @param devKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/login")
    Observable<AppUserInfo> logon(@Field("mobile") String mobile, @Field("password") String password, @Field("devKey") String devKey, @Field("clientType") String clientType);

    /**
     * 设置班级通知公告全部已阅读
     *
     * @param classId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/setAllNoticesReaded")
    Observable<OperatorResult> setAllNoticesReaded(@Field("classId") int classId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 通知公告
     *
     * @param classId
     * @param studentId
     * @param clientType
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/getNotices")
    Observable<NotificationInfo> getNotification(@Field("classId") int classId, @Field("studentId") int studentId, @Field("clientType") String clientType, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey);

    /**
     * 老师通知公告
     *
     * @param classId
     * @param studentId
     * @param createUsrId
     * @param clientType
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/getNotices")
    Observable<NotificationInfo> getNotification(@Field("classId") int classId, @Field("studentId") int studentId, @Field("createUsrId") int createUsrId, @Field("clientType") String clientType, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey);

    /**
     * 发布班级圈动态
     *
     * @param classId
     * @param favId
     * @param isHidden
     * @param recordPic
     * @param recordText
     * @param recordVideo
     * @param studentId
     * @param type
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/add")
    Observable<OperatorResult> sendNews(@Field("classId") int classId, @Field("favId") int favId, @Field("isHidden") int isHidden, @Field("recordPic") String recordPic,
                                        @Field("recordText") String recordText, @Field("recordVideo") String recordVideo, @Field("studentId") int studentId, @Field("type") int type,
                                        @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 发布班级圈动态
     *
     * @param classId
     * @param isHidden
     * @param recordPic
     * @param recordText
     * @param recordVideo
     * @param studentId
     * @param type
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/add")
    Call<OperatorResult> sendNews(@Field("classId") int classId, @Field("isHidden") int isHidden, @Field("recordPic") String recordPic,
                                  @Field("recordText") String recordText, @Field("recordVideo") String recordVideo, @Field("studentId") int studentId, @Field("type") int type,
                                  @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取阿里云token
     *
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/comm/getOssToken")
    Observable<OssTokenInfoResult> getOssToken(@Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取班级列表
     *
     * @param schoolId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/register/queryClassBySchool")
    Observable<RigisterClassResult> getRegisterClassInfos(@Field("schoolId") String schoolId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 通过班级码查询班级信息
     *
     * @param classNo
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/register/getClassByCode")
    Observable<ClassInfoResult> getClassByCode(@Field("classNo") String classNo, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 通过经纬度查询学校信息
     *
     * @param distance
     * @param lat
     * @param lng
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/register/querySchoolsByDis")
    Observable<SchoolResultInfo> getSchoolInfos(@Field("distance") String distance, @Field("lat") String lat, @Field("lng") String lng, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 家长注册
     *
     * @param birthday
     * @param classId
     * @param devKey
     * @param fullName
     * @param mobile
     * @param mobileCode
     * @param password
     * @param relation
     * @param schoolId
     * @param sex
     * @param studentName
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/regUsr")
    Observable<AppUserInfo> registerUser(@Field("birthday") String birthday, @Field("classId") String classId, @Field("devKey") String devKey, @Field("fullName") String fullName, @Field("mobile") String mobile, @Field("mobileCode") String mobileCode, @Field("password") String password, @Field("relation") String relation, @Field("schoolId") String schoolId, @Field("sex") int sex, @Field("studentName") String studentName, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 发送验证码
     *
     * @param mobile
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/sendRegCodeVir")
    Observable<OperatorResult> sendRegCodeVir(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 验证手机验证码
     *
     * @param mobile
     * @param mobileCode
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/checkPwdCode")
    Observable<OperatorResult> checkPwdCode(@Field("mobile") String mobile, @Field("mobileCode") String mobileCode, @Field("clientType") String clientType);

    /**
     * 通过学生id查询家长信息
     *
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/getParents")
    Observable<ParentsInfo> getParentInfo(@Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取家长的孩子信息
     *
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/getStudentByParent")
    Observable<BaobaoInfoResult> getStudentByParent(@Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 添加学生
     *
     * @param classId
     * @param relation
     * @param schoolId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/addStudent")
    Observable<OperatorResult> addStudent(@Field("classId") String classId, @Field("relation") String relation, @Field("schoolId") int schoolId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);


    /**
     * 通过学生id获取个人全息档案信息
     *
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/getStudentInfo")
    Observable<BabyInfoResult> getStudentInfo(@Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取个人信息
     *
     * @param classId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/getInfo")
    Observable<MyInfoResult> getInfo(@Field("classId") int classId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取可切换的宝宝列表
     *
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/getBaobaosForChange")
    Observable<BaobaoInfoResult> getBaobaos(@Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 激活账号
     *
     * @param password
     * @param passwordConfirm
     * @param devKey
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/active")
    Observable<OperatorResult> active(@Field("password") String password, @Field("passwordConfirm") String passwordConfirm, @Field("devKey") String devKey, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 设置语音播报开关
     *
     * @param pushVoiceFlag
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/comm/setPushVoice")
    Observable<OperatorResult> setPushVoice(@Field("pushVoiceFlag") int pushVoiceFlag, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 切换班级
     *
     * @param classId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/changeClass")
    Observable<OperatorResult> changeClass(@Field("classId") int classId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 切换学生信息
     *
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/changeStudent")
    Observable<OperatorResult> changeStudent(@Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取可切换的班级信息
     *
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/getClassesForChange")
    Observable<MyClassInfo> getClassInfos(@Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 通知公告类型
     *
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/getNoticeTypes")
    Observable<NfTypeInfo> getNfTypeInfo(@Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 发送通知公告范围
     *
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/getNoticeScopes")
    Observable<NfScropeInfo> getScopesInfo(@Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 通知公告提醒方式
     *
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/getNoticeRemindWays")
    Observable<NfWaysInfo> getNfWaysInfo(@Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 新增通知通告
     *
     * @param content
     * @param imgUrls
     * @param schoolId
     * @param scopes
     * @param title
     * @param type
     * @param way
     * @param sessionKey
     * @param clientType
     * @param mselectFlag
     * @param optionsJson
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/addNotice")
    Observable<OperatorResult> sendNotice(@Field("content") String content, @Field("imgUrls") String imgUrls, @Field("schoolId") int schoolId, @Field("scopes") String scopes, @Field("title") String title, @Field("type") int type, @Field("way") String way, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType, @Field("mselectFlag") int mselectFlag, @Field("optionsJson") String optionsJson);

    /**
     * 新增通知通告
     *
     * @param content
     * @param imgUrls
     * @param schoolId
     * @param scopes
     * @param title
     * @param type
     * @param way
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/addNotice")
    Call<OperatorResult> sendNoticeExcute(@Field("content") String content, @Field("imgUrls") String imgUrls, @Field("schoolId") int schoolId, @Field("scopes") String scopes, @Field("title") String title, @Field("type") int type, @Field("way") String way, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 新增通知通告
     *
     * @param content
     * @param imgUrls
     * @param schoolId
     * @param scopes
     * @param title
     * @param type
     * @param way
     * @param sessionKey
     * @param clientType
     * @param mselectFlag
     * @param optionsJson
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/addNotice")
    Call<OperatorResult> sendNoticeExcute(@Field("content") String content, @Field("imgUrls") String imgUrls, @Field("schoolId") int schoolId, @Field("scopes") String scopes, @Field("title") String title, @Field("type") int type, @Field("way") String way, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType, @Field("mselectFlag") int mselectFlag, @Field("optionsJson") String optionsJson);


    /**
     * 获取班级圈列表
     *
     * @param classId
     * @param isSelf
     * @param pageNo
     * @param pageSize
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/lists")
    Observable<ClassCircleResult> getClassCircleList(@Field("classId") int classId, @Field("isSelf") int isSelf, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取班级圈列表
     *
     * @param date
     * @param classId
     * @param isSelf
     * @param pageNo
     * @param pageSize
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/lists")
    Observable<ClassCircleResult> getClassCircleList(@Field("date") String date, @Field("classId") int classId, @Field("isSelf") int isSelf, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取单条班级圈详情
     *
     * @param recordId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/info")
    Observable<OneCircleItemResultInfo> getOneClassCircle(@Field("recordId") int recordId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取班圈消息
     *
     * @param classId
     * @param pageNo
     * @param pageSize
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/messageLists")
    Observable<NewsInfoResult> messageLists(@Field("classId") int classId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 添加评论
     *
     * @param comment
     * @param recordId
     * @param replyId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/addComment")
    Observable<CommentOperationResult> addComment(@Field("comment") String comment, @Field("recordId") int recordId, @Field("replyId") int replyId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 删除评论信息
     *
     * @param commentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/delComment")
    Observable<OperatorResult> delComment(@Field("commentId") int commentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 添加赞
     *
     * @param classId
     * @param recordId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/addPraise")
    Observable<PraiseOperationResult> addPraise(@Field("classId") int classId, @Field("recordId") int recordId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 取消赞
     *
     * @param recordId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/delPraise")
    Observable<OperatorResult> cancelPraise(@Field("recordId") int recordId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 设置动态可见性
     *
     * @param hidden
     * @param recordId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/hidden")
    Observable<OperatorResult> setCircleHidden(@Field("hidden") int hidden, @Field("recordId") int recordId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 屏蔽动态
     *
     * @param isShield
     * @param recordId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/shieldSns")
    Observable<OperatorResult> shieldSns(@Field("isShield") int isShield, @Field("recordId") int recordId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 删除动态
     *
     * @param recordId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/del")
    Observable<OperatorResult> deleteCircle(@Field("recordId") int recordId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取联系人列表
     *
     * @param classId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/im/getContacts")
    Observable<ContactResultInfo> getContacts(@Field("classId") int classId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取班级圈基本信息
     *
     * @param classId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/base")
    Observable<OperatorResult> getClassCircleInfo(@Field("classId") int classId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 创建群聊
     *
     * @param classId
     * @param usrIds
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/im/createGroup")
    Observable<OperatorResult> createGroup(@Field("classId") int classId, @Field("usrIds") String usrIds, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 删除通知通告
     *
     * @param noticeId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/removeNotice")
    Observable<OperatorResult> deleteNotice(@Field("noticeId") int noticeId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取通知通告详情
     *
     * @param noticeId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/getNotice")
    Observable<OneNFResultInfo> setNfReader(@Field("noticeId") int noticeId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取通知通告详情
     *
     * @param noticeId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/getNotice")
    Observable<OneNFResultInfo> setNfReader(@Field("noticeId") int noticeId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 设置通知通告已阅读
     *
     * @param sessionKey
     * @param clientType
     * @param studentId
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/setAllNoticesReaded")
    Observable<OperatorResult> setAllNoticesReaded(@Field("sessionKey") String sessionKey, @Field("clientType") String clientType, @Field("studentId") int studentId);

    /**
     * 获取通知通告详情
     *
     * @param noticeId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/getNotice")
    Observable<NFDeTailResult> getNotice(@Field("noticeId") int noticeId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取通知通告未读人员
     *
     * @param classId
     * @param noticeId
     * @param isFeedback
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/getNoticeNotReadPersons")
    Observable<NfNoreadInfo> getNotReadPersons(@Field("classId") int classId, @Field("noticeId") int noticeId, @Field("isFeedback") int isFeedback, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 通知通告提醒家长
     *
     * @param noticeId
     * @param parentIds
     * @param remindWay
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/remindParents")
    Observable<OperatorResult> remindParents(@Field("noticeId") int noticeId, @Field("parentIds") String parentIds, @Field("remindWay") String remindWay, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 通知公告反馈意见
     *
     * @param classId
     * @param noticeId
     * @param optionIds
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/feedback")
    Observable<OperatorResult> feedbackSurvey(@Field("classId") int classId, @Field("noticeId") int noticeId, @Field("optionIds") String optionIds, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 新建作业
     *
     * @param title
     * @param content
     * @param imgUrls
     * @param scopes
     * @param endTime
     * @param way
     * @param schoolId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/homework/addHomework")
    Call<OperatorResult> addHomework(@Field("title") String title, @Field("content") String content, @Field("imgUrls") String imgUrls, @Field("scopes") String scopes, @Field("endTime") String endTime, @Field("way") String way, @Field("schoolId") int schoolId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取作业列表
     *
     * @param classId
     * @param studentId
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/homework/getHomeworks")
    Observable<ClassWorkResultInfo> getHomeworks(@Field("classId") int classId, @Field("studentId") int studentId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取自己创建的作业列表
     *
     * @param createUsrId
     * @param classId
     * @param studentId
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/homework/getHomeworks")
    Observable<ClassWorkResultInfo> getHomeworksForMe(@Field("createUsrId") int createUsrId, @Field("classId") int classId, @Field("studentId") int studentId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取成绩列表
     *
     * @param classId
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/results/getResults")
    Observable<ClassScoreResultInfo> getScoreListForParent(@Field("classId") int classId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 老师获取自己创建的成绩
     *
     * @param createUsrId
     * @param classId
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/results/getResults")
    Observable<ClassScoreResultInfo> getScoreListForTeacher(@Field("createUsrId") int createUsrId, @Field("classId") int classId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取成绩学生列表
     *
     * @param classId
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/results/getStudents")
    Observable<StudentsResultInfo> getStudents(@Field("classId") int classId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取单项成绩详情
     *
     * @param resultsId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/results/getResultsDetail")
    Observable<ScoreDetailResultInfo> getScoreDetail(@Field("resultsId") int resultsId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 新建请假
     *
     * @param leaveId
     * @param type
     * @param beginTime
     * @param endTime
     * @param count
     * @param content
     * @param imgUrls
     * @param classId
     * @param schoolId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/leave/addLeave")
    Call<OperatorResult> addLeave(@Field("leaveId") int leaveId, @Field("type") int type, @Field("beginTime") String beginTime, @Field("endTime") String endTime, @Field("count") String count, @Field("content") String content, @Field("imgUrls") String imgUrls, @Field("classId") int classId, @Field("schoolId") int schoolId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 添加家长
     *
     * @param mobile
     * @param name
     * @param password
     * @param relation
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/inviteParent")
    Observable<OperatorResult> inviteParent(@Field("mobile") String mobile, @Field("name") String name, @Field("password") String password, @Field("relation") String relation, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 通过手机号找回登陆密码
     *
     * @param mobile
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/findPassword")
    Observable<OperatorResult> sendSms(@Field("mobile") String mobile, @Field("clientType") String clientType);

    /**
     * 请假审批记录
     *
     * @param classId
     * @param pageNo
     * @param pageSize
     * @param monthDate
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/leave/getLeaves")
    Observable<QingjiaResultInfo> getLeavesForTeacher(@Field("classId") int classId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("monthDate") String monthDate, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取请假list
     *
     * @param createUsrId
     * @param classId
     * @param studentId
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/leave/getLeaves")
    Observable<QingjiaResultInfo> getLeavesForParent(@Field("createUsrId") int createUsrId, @Field("classId") int classId, @Field("studentId") int studentId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取家长关系列表
     *
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/getParentRelations")
    Observable<ParentsRelationsResult> getParentRelations(@Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 检查版本更新
     *
     * @param platform
     * @param md5
     * @param sysVersion
     * @param version
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/comm/appPatchUpdate")
    Observable<AppUpdateInfoResult> getAppUpdateInfo(@Field("platform") String platform, @Field("md5") String md5, @Field("sysVersion") String sysVersion, @Field("version") int version, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 修改图片
     *
     * @param classId
     * @param pic
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/sns/changePic")
    Call<OperatorResult> changePic(@Field("classId") int classId, @Field("pic") String pic, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 签到详情
     *
     * @param checkDate
     * @param classId
     * @param type
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/check/getCheckPersonsDaily")
    Observable<CheckPersonInfo> getCheckPerson(@Field("checkDate") String checkDate, @Field("classId") int classId, @Field("type") int type, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 签到统计页面
     *
     * @param checkDate
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/check/getChecksDaily")
    Observable<ChecksDailyInfo> getChecksDaily(@Field("checkDate") String checkDate, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 删除作业
     *
     * @param homeworkId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/homework/removeHomework")
    Observable<OperatorResult> removeHomework(@Field("homeworkId") int homeworkId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 编辑相册
     *
     * @param albumId
     * @param name
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/album/editAlbum")
    Observable<OperatorResult> editAlbum(@Field("albumId") int albumId, @Field("name") String name, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 删除相册中图片
     *
     * @param albumId
     * @param picIds
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/album/delPic")
    Observable<OperatorResult> delPics(@Field("albumId") int albumId, @Field("picIds") String picIds, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 签到统计页面
     *
     * @param classId
     * @param checkDate
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/check/getChecksDaily")
    Observable<ChecksDailyInfo> getChecksDaily(@Field("classId") int classId, @Field("checkDate") String checkDate, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 新建公告
     *
     * @param content
     * @param imgUrls
     * @param schoolId
     * @param scopes
     * @param title
     * @param type
     * @param way
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/addNotice")
    Observable<OperatorResult> sendNotice(@Field("content") String content, @Field("imgUrls") String imgUrls, @Field("schoolId") int schoolId, @Field("scopes") String scopes, @Field("title") String title, @Field("type") int type, @Field("way") String way, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取选择某选项的人员
     *
     * @param noticeId
     * @param optionId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/notice/getOptionSelectPerson")
    Observable<NfNoreadInfo> getOptionSelectPerson(@Field("noticeId") int noticeId, @Field("optionId") int optionId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取作业详情
     *
     * @param homeworkId
     * @param classId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/homework/getHomework")
    Observable<WorkDetailResultInfo> getHomework(@Field("homeworkId") int homeworkId, @Field("classId") int classId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取首页信息
     *
     * @param schoolId
     * @param clientType
     * @param sessionKey
     * @param reqTime
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/getIndex")
    Observable<HomePageInfo> getHomePageInfo(@Field("schoolId") int schoolId, @Field("clientType") String clientType, @Field("sessionKey") String sessionKey, @Field("reqTime") long reqTime);

    /**
     * 获取我创建的动起来列表
     *
     * @param createUsrId
     * @param classId
     * @param studentId
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/activity/getActivitys")
    Observable<AcitivityResultInfo> getActivitysForMe(@Field("createUsrId") int createUsrId, @Field("classId") int classId, @Field("studentId") int studentId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取动起来列表
     *
     * @param classId
     * @param studentId
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/activity/getActivitys")
    Observable<AcitivityResultInfo> getActivitys(@Field("classId") int classId, @Field("studentId") int studentId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取动起来详情
     *
     * @param activityId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/activity/getActivity")
    Observable<ActivityDetailResultInfo> getEventDetail(@Field("activityId") int activityId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取相册列表
     *
     * @param classId
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/album/lists")
    Observable<AlbumInfo> getAlubms(@Field("classId") int classId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取相册中图片
     *
     * @param albumId
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/album/pics")
    Observable<PictureInfo> getPics(@Field("albumId") int albumId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取群聊列表
     *
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/im/getGroupInfos")
    Observable<GroupResultInfo> getGroupInfos(@Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取群聊详情
     *
     * @param groupId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/im/getGroupInfo")
    Observable<GroupInfoResult> getGroupInfo(@Field("groupId") String groupId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取群成员
     *
     * @param groupId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/im/getGroupMembers")
    Observable<GroupMemberResult> getGroupMembers(@Field("groupId") String groupId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 设置群消息免打扰
     *
     * @param groupId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/im/setGroupDoNotDisturb")
    Observable<OperatorResult> setGroupDoNotDisturb(@Field("groupId") String groupId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 编辑群聊消息
     *
     * @param groupId
     * @param groupName
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/im/updateGroup")
    Observable<OperatorResult> updateGroup(@Field("groupId") String groupId, @Field("groupName") String groupName, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 删除群成员
     *
     * @param groupId
     * @param usrIds
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/im/removeGroupMembers")
    Observable<OperatorResult> removeGroupMembers(@Field("groupId") String groupId, @Field("usrIds") String usrIds, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 加群成员
     *
     * @param groupId
     * @param usrIds
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/im/addGroupMembers")
    Observable<OperatorResult> addGroupMembers(@Field("groupId") String groupId, @Field("usrIds") String usrIds, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 解散群组
     *
     * @param groupId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/im/dissolveGrouup")
    Observable<OperatorResult> disolveGroup(@Field("groupId") String groupId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 修改密码
     *
     * @param password
     * @param passwordConfirm
     * @param passwordOld
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/changePassword")
    Observable<OperatorResult> changePassword(@Field("password") String password, @Field("passwordConfirm") String passwordConfirm, @Field("passwordOld") String passwordOld, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 设置密码
     *
     * @param password
     * @param passwordConfirm
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/setPassword")
    Observable<OperatorResult> setPassword(@Field("password") String password, @Field("passwordConfirm") String passwordConfirm, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 修改个人信息
     *
     * @param avatar
     * @param email
     * @param fullName
     * @param sex
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/updateInfo")
    Observable<OperatorResult> updateInfo(@Field("avatar") String avatar, @Field("email") String email, @Field("fullName") String fullName, @Field("sex") String sex, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 修改学生信息
     *
     * @param avatar
     * @param birthday
     * @param fullName
     * @param sex
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/uc/updateStudentInfo")
    Observable<OperatorResult> updateStudentInfo(@Field("avatar") String avatar, @Field("birthday") String birthday, @Field("fullName") String fullName, @Field("sex") int sex, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 确认当日签到
     *
     * @param checkDate
     * @param classId
     * @param schoolId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/check/comfirmCheckDaily")
    Observable<OperatorResult> confirmCheckDaily(@Field("checkDate") String checkDate, @Field("classId") int classId, @Field("schoolId") int schoolId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 新建相册
     *
     * @param classId
     * @param name
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/album/addAlbum")
    Observable<OperatorResult> addAlbum(@Field("classId") int classId, @Field("name") String name, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 增加相册图片
     *
     * @param albumId
     * @param picUrl
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/album/addPic")
    Observable<OperatorResult> addPic(@Field("albumId") int albumId, @Field("picUrl") String picUrl, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 新建动起来
     *
     * @param title
     * @param content
     * @param type
     * @param way
     * @param scopes
     * @param imgUrls
     * @param schoolId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/activity/addActivity")
    Call<OperatorResult> addActivity(@Field("title") String title, @Field("content") String content, @Field("type") int type, @Field("way") int way, @Field("scopes") String scopes, @Field("imgUrls") String imgUrls, @Field("schoolId") int schoolId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 删除班级动起来
     *
     * @param activityId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/activity/removeActivity")
    Observable<OperatorResult> deleteActivity(@Field("activityId") int activityId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 删除相册
     *
     * @param albumId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/album/delAlbum")
    Observable<OperatorResult> delAlbum(@Field("albumId") int albumId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 老师获取当日签到信息
     *
     * @param checkDate
     * @param classId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/check/getChecksDailyForTeacher")
    Observable<ClassCheckInfo> getChecksDailyForTeacher(@Field("checkDate") String checkDate, @Field("classId") int classId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取签到确认页面
     *
     * @param checkDate
     * @param classId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/check/getChecksConfirmDaily")
    Observable<CheckConfirmInfo> getChecksConfirmRecord(@Field("checkDate") String checkDate, @Field("classId") int classId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 老师拉取异常状态记录
     *
     * @param checkDate
     * @param classId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/check/getChecksAbnormalDaily")
    Observable<ErrorCheckInfoResult> getChecksAbnormalDaily(@Field("checkDate") String checkDate, @Field("classId") int classId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 手动更新签到人员
     *
     * @param arriveTime
     * @param checkDate
     * @param classId
     * @param studentIds
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/check/updateMannualCheckPersons")
    Observable<OperatorResult> checkPersons(@Field("arriveTime") String arriveTime, @Field("checkDate") String checkDate, @Field("classId") int classId, @Field("studentIds") String studentIds, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取讲义列表
     *
     * @param classId
     * @param fileType
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/handout/lists")
    Observable<JiangyiResult> getJiangyiList(@Field("classId") int classId, @Field("fileType") int fileType, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 确认异常签到
     *
     * @param classId
     * @param ids
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/check/comfirmCheckAbnormal")
    Observable<OperatorResult> confirmCheckAbnormal(@Field("classId") int classId, @Field("ids") String ids, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取签到
     *
     * @param checkYearMonth
     * @param classId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/check/getChecksMonth")
    Observable<KQMonthInfo> getChecksMonth(@Field("checkYearMonth") String checkYearMonth, @Field("classId") int classId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取当前孩子月份非正常天数
     *
     * @param checkYearMonth
     * @param classId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/check/getChecksNotOkMonth")
    Observable<ChecksNotOkInfos> getChecksNotOkMonth(@Field("checkYearMonth") String checkYearMonth, @Field("classId") int classId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取本班孩子月份非正常天数
     *
     * @param checkYearMonth
     * @param classId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/check/getChecksNotOkMonth")
    Observable<ChecksNotOkInfos> getChecksNotOkMonth(@Field("checkYearMonth") String checkYearMonth, @Field("classId") int classId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取RFID记录列表
     *
     * @param classId
     * @param studentId
     * @param dateType
     * @param date
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/rfid/queryList")
    Observable<SpiritListResultInfo> getSpiritList(@Field("classId") String classId, @Field("studentId") String studentId, @Field("dateType") int dateType, @Field("date") String date, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 老师获取RFID记录列表
     *
     * @param classId
     * @param dateType
     * @param date
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/rfid/queryList")
    Observable<SpiritListResultInfo> getSpiritListForTeacher(@Field("classId") String classId, @Field("dateType") int dateType, @Field("date") String date, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取作业回执
     *
     * @param homeworkId
     * @param classId
     * @param studentId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/homework/getFeedbacks")
    Observable<NfNoreadInfo> getFeedbacks(@Field("homeworkId") int homeworkId, @Field("classId") int classId, @Field("studentId") int studentId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 老师获取作业回执
     *
     * @param homeworkId
     * @param classId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/homework/getFeedbacks")
    Observable<NfNoreadInfo> getFeedbacks(@Field("homeworkId") int homeworkId, @Field("classId") int classId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 提醒家长签字
     *
     * @param homeworkId
     * @param parentIds
     * @param remindWay
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/homework/remindParents")
    Observable<OperatorResult> remindHWParents(@Field("homeworkId") int homeworkId, @Field("parentIds") String parentIds, @Field("remindWay") String remindWay, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 家长作业签字
     *
     * @param homeworkId
     * @param studentId
     * @param classId
     * @param content
     * @param imgUrl
     * @param audioUrl
     * @param audioLength
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/homework/feedback")
    Call<OperatorResult> homeWorkFeedBack(@Field("homeworkId") int homeworkId, @Field("studentId") int studentId, @Field("classId") int classId, @Field("content") String content, @Field("imgUrl") String imgUrl,
                                          @Field("audioUrl") String audioUrl, @Field("audioLength") int audioLength,
                                          @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取视频列表
     *
     * @param classId
     * @param studentId
     * @param pageNo
     * @param pageSize
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/video/getVideos")
    Observable<BabyVideoInfoResult> getVideos(@Field("classId") int classId, @Field("studentId") int studentId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 获取视频的结束时间
     *
     * @param videoId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/video/getVideoEndTime")
    Observable<OperatorResult> getVideoEndTime(@Field("videoId") int videoId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 请假审批
     *
     * @param leaveId
     * @param result
     * @param opinions
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/leave/approve")
    Observable<OperatorResult> approve(@Field("leaveId") int leaveId, @Field("result") int result, @Field("opinions") String opinions, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 销假
     *
     * @param leaveId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/leave/endLeave")
    Observable<OperatorResult> endLeave(@Field("leaveId") int leaveId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

    /**
     * 撤回请假
     *
     * @param leaveId
     * @param sessionKey
     * @param clientType
     * @return
     */
    @FormUrlEncoded
    @POST("api/kedu/leave/backLeave")
    Observable<OperatorResult> backLeave(@Field("leaveId") int leaveId, @Field("sessionKey") String sessionKey, @Field("clientType") String clientType);

}
