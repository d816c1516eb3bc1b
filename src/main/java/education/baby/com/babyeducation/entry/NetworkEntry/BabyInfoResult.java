/*
 * Wraps a student's BabyInfo directly as data.response, beside a messages list, with no holder in
 * between. Every reference is null until set.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.BabyInfo;
import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the student info request.
 */
public class BabyInfoResult {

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

        /**
         * The only payload. A null value here, or a null data, means the answer carried no
         * student.
         */
        private BabyInfo response;

        public BabyInfo getResponse() {
            return response;
        }

        public void setResponse(BabyInfo response) {
            this.response = response;
        }
    }
}
