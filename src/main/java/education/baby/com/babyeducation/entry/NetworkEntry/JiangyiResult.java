/*
 * Holds one page of handouts and the total count as data → response, beside a messages list. The
 * holders only store and return values. References start null and count starts 0.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.JiangyiInfo;
import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the handout list request: one page of handouts and the total count.
 */
public class JiangyiResult {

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
             * The total across pages, not rows.size(). For example, count 30 with 20 rows held
             * leaves 10 to load. It reads 0 when never set.
             */
            private int count;
            private List<JiangyiInfo> rows;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<JiangyiInfo> getRows() {
                return rows;
            }

            public void setRows(List<JiangyiInfo> rows) {
                this.rows = rows;
            }
        }
    }
}
