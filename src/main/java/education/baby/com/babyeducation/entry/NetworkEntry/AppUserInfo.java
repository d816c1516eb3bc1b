/*
 * Wraps the logged-in user beside a messages list. Here data holds the UserInfo directly, with no
 * further response holder, so getData().getResponse() already yields the user. A null data leaves
 * no user to read.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.UserInfo;

import java.util.List;

/**
 * Answer to login and registration: the logged-in user and session. Kept as Gson JSON under
 * "app_user_info".
 */
public class AppUserInfo {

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
         * Gson fills fields by their names, so renaming this field would stop stored
         * "app_user_info" JSON from setting it.
         */
        private UserInfo response;

        public UserInfo getResponse() {
            return response;
        }

        public void setResponse(UserInfo response) {
            this.response = response;
        }
    }
}
