package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the class circle list requests. Callers read nothing from it yet.
 */
public class ClassCircleResult {

    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }
}
