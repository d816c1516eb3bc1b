/*
 * Holds the video list answer as data → response → rows of BabyVideoInfo, beside a messages list.
 * Each level is null until set and needs a null check before the next step.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.BabyVideoInfo;
import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the video list request.
 */
public class BabyVideoInfoResult {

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
             * There is no count field, so the size of this list is the only measure of what
             * arrived. A null list is different from an empty one.
             */
            private List<BabyVideoInfo> rows;

            public List<BabyVideoInfo> getRows() {
                return rows;
            }

            public void setRows(List<BabyVideoInfo> rows) {
                this.rows = rows;
            }
        }
    }
}
