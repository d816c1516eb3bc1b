package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Generic answer to an operation. Each operation fills only the response fields it has.
 */
public class OperatorResult {

    private int code;
    private List<MessagesBean> messages;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ResponseBean response;

        public ResponseBean getResponse() {
            return response;
        }

        public void setResponse(ResponseBean response) {
            this.response = response;
        }

        public static class ResponseBean {

            /**
             * Whether the operation was done, e.g. a correct mobile code.
             */
            private boolean flag;
            /**
             * Session handed back by the mobile code check of the find-password path.
             */
            private String sessionKey;
            /**
             * The class, school and student made current by a change of child.
             */
            private int classId;
            private int schoolId;
            private int studentId;
            private String schoolName;
            /**
             * Milliseconds until a live video ends.
             */
            private long timeDiff;
            /**
             * The class circle's cover picture (sns/base).
             */
            private String pic;
            /**
             * The new chat group's id (im/createGroup).
             */
            private String groupId;

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }

            public String getSessionKey() {
                return sessionKey;
            }

            public void setSessionKey(String sessionKey) {
                this.sessionKey = sessionKey;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public int getSchoolId() {
                return schoolId;
            }

            public void setSchoolId(int schoolId) {
                this.schoolId = schoolId;
            }

            public int getStudentId() {
                return studentId;
            }

            public void setStudentId(int studentId) {
                this.studentId = studentId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public String getPic() {
                return pic;
            }

            public String getGroupId() {
                return groupId;
            }

            public long getTimeDiff() {
                return timeDiff;
            }

            public void setTimeDiff(long timeDiff) {
                this.timeDiff = timeDiff;
            }
        }
    }
}
