/*
 * Wraps the reply for a single class circle post: messages sit beside data, and data holds one
 * ClassCircleItem directly as its response, with no list or count.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the request for one class circle post.
 */
public class OneCircleItemResultInfo {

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
         * The only payload. It is null until setResponse runs, so getData().getResponse() can
         * return null.
         */
        private ClassCircleItem response;

        public ClassCircleItem getResponse() {
            return response;
        }

        public void setResponse(ClassCircleItem response) {
            this.response = response;
        }
    }
}
