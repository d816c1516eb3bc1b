/*
 * Mirrors the nested shape of the reply, with messages beside data.response, which holds count and
 * rows, so that the reply can be mapped onto it field by field. Callers reach the page through
 * getData().getResponse().getRows().
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.ClassActivityInfo;
import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the class activity list requests: one page of activities and the total count.
 */
public class AcitivityResultInfo {

    private List<MessagesBean> messages;
    /**
     * Holds the page together with the total.
     */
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
             * Total number of activities on the server, used to tell whether more pages remain.
             */
            private int count;
            /**
             * One page of activities, compared against count to see how many remain: with count 25
             * and 20 rows loaded so far, 5 are still on the server.
             */
            private List<ClassActivityInfo> rows;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<ClassActivityInfo> getRows() {
                return rows;
            }

            public void setRows(List<ClassActivityInfo> rows) {
                this.rows = rows;
            }
        }
    }
}
