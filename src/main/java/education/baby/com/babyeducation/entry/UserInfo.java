/*
 * Holds the account data for one user as a plain bean: school, class and student ids and names, a
 * session key, a client type, several flags, an IM password, and a nested UserBean with the
 * person's own account details. Most accessors store and return fields unchanged. isDirector and
 * isGraduate turn integer codes into booleans by testing for exactly 1, while getDirector and
 * getIsGraduate still return the raw codes.
 */
package education.baby.com.babyeducation.entry;

public class UserInfo {

    private int classId;
    private int studentId;
    /**
     * An integer code; isDirector reports true only when it equals 1, so 0 and any other value,
     * such as 2, read as false.
     */
    private int director;
    private boolean needActive;
    private String sessionKey;
    private int schoolId;
    /**
     * Null until setUser is called. getUser returns this same reference, so changes made through
     * it are seen by this object.
     */
    private UserBean user;
    private String className;
    private int clientType;
    private String studentName;
    private String schoolName;
    private int pushVoiceFlag;
    private boolean flag;
    private String imPassword;
    private String studentNo;
    /**
     * An integer code read by isGraduate, which is true only for 1; getIsGraduate returns the raw
     * value.
     */
    private int isGraduate;
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getStudentId() {
        return studentId;
    }

    /**
     * Derived from director on each call rather than stored, so setDirector changes the result at
     * once: setDirector(1) gives true and setDirector(0) gives false.
     */
    public boolean isDirector() {
       return director == 1;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public boolean isNeedActive() {
        return needActive;
    }

    public void setNeedActive(boolean needActive) {
        this.needActive = needActive;
    }

    public String getSessionKey() {
        return sessionKey;
    }
    public int getDirector() {
        return director;
    }

    public void setDirector(int director) {
        this.director = director;
    }
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getPushVoiceFlag() {
        return pushVoiceFlag;
    }

    public void setPushVoiceFlag(int pushVoiceFlag) {
        this.pushVoiceFlag = pushVoiceFlag;
    }

    public String getImPassword() {
        return imPassword;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public int getIsGraduate() {
        return isGraduate;
    }
    /**
     * Despite its name, this is not the plain getter of the isGraduate field (getIsGraduate is).
     * It applies the isDirector rule: true only when isGraduate is 1.
     */
    public boolean isGraduate() {
        return isGraduate == 1;
    }

    public void setIsGraduate(int isGraduate) {
        this.isGraduate = isGraduate;
    }

    /**
     * Nested bean for the person behind the account: numeric id, full name, avatar, mobile,
     * account string and an integer status. Being a static nested class, it can be built without a
     * UserInfo instance.
     */
    public static class UserBean {

        private int usrId;
        private String fullName;
        private String avatar;
        private String usrMobile;
        private String usrAccount;
        private int status;

        public String getUsrMobile() {
            return usrMobile;
        }

        public void setUsrMobile(String usrMobile) {
            this.usrMobile = usrMobile;
        }

        public String getUsrAccount() {
            return usrAccount;
        }

        public void setUsrAccount(String usrAccount) {
            this.usrAccount = usrAccount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUsrId() {
            return usrId;
        }

        public void setUsrId(int usrId) {
            this.usrId = usrId;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
