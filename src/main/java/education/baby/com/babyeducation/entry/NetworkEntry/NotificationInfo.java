/*
 * Holds one page of notices as nested beans: messages sit beside data, and data wraps a response
 * with the total count and the page's Notification rows. A reader calls getData().getResponse()
 * and then getCount() or getRows(). Any link left unset is null.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.Notification;

import java.util.List;

/**
 * Answer to the notice list requests: one page of notices and the total count.
 */
public class NotificationInfo {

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
             * Total of all notices, not of this page. Comparing it with the rows collected so far
             * shows whether another page remains; for example, 12 against 10 leaves 2.
             */
            private int count;
            private List<Notification> rows;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<Notification> getRows() {
                return rows;
            }

            public void setRows(List<Notification> rows) {
                this.rows = rows;
            }
        }
    }
}
