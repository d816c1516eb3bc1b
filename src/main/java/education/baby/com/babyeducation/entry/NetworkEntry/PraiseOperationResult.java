/*
 * Wraps the reply to a like: messages sit beside data, and data holds one PraiseBean directly as
 * its response. getData().getResponse() returns it with no further nesting.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.PraiseBean;
import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to a like on a circle post: the new praise.
 */
public class PraiseOperationResult {

    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    /**
     * Declared after the message accessors but part of the same reply. It stays null until setData
     * runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private PraiseBean response;

        public PraiseBean getResponse() {
            return response;
        }

        public void setResponse(PraiseBean response) {
            this.response = response;
        }
    }
}
