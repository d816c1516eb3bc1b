/*
 * Wraps the personal info reply: messages sit beside data, and data holds one MyInfo directly as
 * its response rather than a further nested bean. Readers call getData().getResponse() and get the
 * MyInfo itself.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.MyInfo;

import java.util.List;

/**
 * Answer to the personal info request.
 */
public class MyInfoResult {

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
         * Stays null until setResponse runs, as does data itself.
         */
        private MyInfo response;

        public MyInfo getResponse() {
            return response;
        }

        public void setResponse(MyInfo response) {
            this.response = response;
        }
    }
}
