/*
 * Holds one page of class circle messages as nested beans: messages sit beside data, and data
 * wraps a response with the total msgCount and the page's ClassCircleNewsInfo rows. Readers go
 * through getData().getResponse(), and each link is null until set.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.ClassCircleNewsInfo;
import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the circle message list request: one page of messages and their total.
 */
public class NewsInfoResult {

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
             * Total across all pages, not the size of rows. For example, msgCount 25 with 20 rows
             * already loaded leaves 5 still to fetch. Defaults to 0 if never set.
             */
            private int msgCount;
            private List<ClassCircleNewsInfo> rows;

            public int getMsgCount() {
                return msgCount;
            }

            public void setMsgCount(int msgCount) {
                this.msgCount = msgCount;
            }

            public List<ClassCircleNewsInfo> getRows() {
                return rows;
            }

            public void setRows(List<ClassCircleNewsInfo> rows) {
                this.rows = rows;
            }
        }
    }
}
