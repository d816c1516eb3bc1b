/*
 * Holds the day's abnormal checks as data → response → rows of ErrorDailyCheckInfo, beside a
 * messages list. These are plain holders with no logic. Every reference starts null.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.ErrorDailyCheckInfo;
import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the daily abnormal check request.
 */
public class ErrorCheckInfoResult {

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
             * Null when the answer carried no rows, and distinct from an empty list. Callers check
             * before iterating.
             */
            private List<ErrorDailyCheckInfo> rows;

            public List<ErrorDailyCheckInfo> getRows() {
                return rows;
            }

            public void setRows(List<ErrorDailyCheckInfo> rows) {
                this.rows = rows;
            }
        }
    }
}
