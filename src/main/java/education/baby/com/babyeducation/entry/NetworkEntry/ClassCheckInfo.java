/*
 * Holds the teacher's summary of one check day as four int counters and a confirmation flag, under
 * data → response, beside a messages list. Each counter is an independent field: nothing here
 * checks that they add up to any class size or to each other. Each counter reads 0 when never set,
 * so 0 cannot tell "none" from "not sent".
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the teacher's daily check summary: counters of the day.
 */
public class ClassCheckInfo {

    private List<MessagesBean> messages;
    private DataBean data;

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
             * Counter for confirmed checks. Like the three below, it is a plain int, so a missing
             * value and a true zero look the same.
             */
            private int checkConfirmNum;
            /**
             * Counter for students without a check. It is kept apart from abnormalCheckNum, so the
             * two are read separately rather than combined here.
             */
            private int notCheckNum;
            private int abnormalCheckNum;
            private int checkOkNum;
            /**
             * True while the day still waits for the teacher's confirmation.
             */
            private boolean needCheckConfirm;

            public int getCheckConfirmNum() {
                return checkConfirmNum;
            }

            public void setCheckConfirmNum(int checkConfirmNum) {
                this.checkConfirmNum = checkConfirmNum;
            }

            public int getNotCheckNum() {
                return notCheckNum;
            }

            public void setNotCheckNum(int notCheckNum) {
                this.notCheckNum = notCheckNum;
            }

            public int getAbnormalCheckNum() {
                return abnormalCheckNum;
            }

            public void setAbnormalCheckNum(int abnormalCheckNum) {
                this.abnormalCheckNum = abnormalCheckNum;
            }

            public int getCheckOkNum() {
                return checkOkNum;
            }

            public void setCheckOkNum(int checkOkNum) {
                this.checkOkNum = checkOkNum;
            }

            /**
             * The getter follows the bean "is" form for a boolean, so callers use
             * isNeedCheckConfirm() rather than a get- name.
             */
            public boolean isNeedCheckConfirm() {
                return needCheckConfirm;
            }

            public void setNeedCheckConfirm(boolean needCheckConfirm) {
                this.needCheckConfirm = needCheckConfirm;
            }
        }
    }
}
