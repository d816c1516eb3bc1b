/*
 * Holds the nearby school list as nested beans: messages sit beside data, and data wraps a
 * response whose rows are SchoolInfo entries. Each link stays null until its setter runs, so a
 * partly filled reply can leave getResponse() or getRows() null.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.SchoolInfo;
import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the nearby school query: the schools in data.response.rows.
 */
public class SchoolResultInfo {

    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    private DataBean data;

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
             * No total count sits beside the rows, so the list is the whole answer held here. The
             * reference is kept as passed.
             */
            private List<SchoolInfo> rows;

            public List<SchoolInfo> getRows() {
                return rows;
            }

            public void setRows(List<SchoolInfo> rows) {
                this.rows = rows;
            }
        }
    }
}
