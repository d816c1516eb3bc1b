/*
 * Wraps the comment as saved, held directly as data.response of type CommentBean, beside a
 * messages list. There is no nested response holder. References start null.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.CommentBean;
import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to adding a comment: the comment as saved.
 */
public class CommentOperationResult {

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
         * Null when the answer carried no saved comment, so it needs a check before use.
         */
        private CommentBean response;

        public CommentBean getResponse() {
            return response;
        }

        public void setResponse(CommentBean response) {
            this.response = response;
        }
    }
}
