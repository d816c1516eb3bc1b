/*
 * Wraps the reply for a single notice in three levels: messages sit beside data, data wraps a
 * response, and the response holds the Notification under notice. Readers walk
 * getData().getResponse().getNotice(), and each step is null until its setter runs.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.Notification;

import java.util.List;

/**
 * Answer to the request for one notice.
 */
public class OneNFResultInfo {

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
             * Unlike the notice list reply, a single notice sits under its own field rather than
             * in rows, with no count beside it.
             */
            private Notification notice;

            public Notification getNotice() {
                return notice;
            }

            public void setNotice(Notification notice) {
                this.notice = notice;
            }
        }
    }
}
