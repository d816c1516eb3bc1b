/*
 * Holds one page of exam scores and the total across pages as data → response, beside a messages
 * list. The holders carry no logic. Lists and holders start null and count starts 0.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.ClassScoreInfo;
import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the score list requests: one page of exams and the total count.
 */
public class ClassScoreResultInfo {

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
             * The total across pages, not the size of rows. With count 12 and 5 rows held, 7
             * remain. It reads 0 when never set.
             */
            private int count;
            private List<ClassScoreInfo> rows;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<ClassScoreInfo> getRows() {
                return rows;
            }

            public void setRows(List<ClassScoreInfo> rows) {
                this.rows = rows;
            }
        }
    }
}
