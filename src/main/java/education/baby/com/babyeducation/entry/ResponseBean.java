package education.baby.com.babyeducation.entry;

import java.util.List;

/**
 * The "response" part of the not-read / feedback person lists (NfNoreadInfo): the rows of parents
 * that have not read a notice, or the feedback entries of a homework.
 */
public class ResponseBean {

    private List<NoreadPerson> rows;

    public List<NoreadPerson> getRows() {
        return rows;
    }

    /**
     * A parent (with the student) in a not-read or feedback list. For homework feedback the row also
     * carries the feedback itself: text, pictures (comma-separated imgUrl) and a voice clip. operType
     * tells who wrote it: 0 parent, 1 teacher.
     */
    public static class NoreadPerson {

        private int usrId;
        private int studentId;
        private String fullName;
        private String content;
        private String imgUrl;
        private String audioUrl;
        /**
         * Length of the voice clip in seconds.
         */
        private int audioLength;
        private int operType;
        /**
         * 1 when the parent has fed back, 0 otherwise.
         */
        private int isFeedBack;
        /**
         * 1 when the teacher has remarked on the feedback.
         */
        private int isRemark;

        public int getUsrId() {
            return usrId;
        }

        public int getStudentId() {
            return studentId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public int getAudioLength() {
            return audioLength;
        }

        public int getOperType() {
            return operType;
        }

        public void setIsRemark(int isRemark) {
            this.isRemark = isRemark;
        }

        public boolean isFeedBack() {
            return isFeedBack == 1;
        }

        public boolean isRemark() {
            return isRemark == 1;
        }
    }
}
