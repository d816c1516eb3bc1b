package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;
import java.util.Map;

/**
 * Answer to the home page request. Kept as Gson JSON under "home_page_info"; the home screen shows
 * its unread counts as the menu's tips.
 */
public class HomePageInfo {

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
             * The user's unread items of each feature, keyed by the feature's name (e.g. "notice").
             */
            private Map<String, Integer> unreadCounts;

            public Map<String, Integer> getUnreadCounts() {
                return unreadCounts;
            }

            public void setUnreadCounts(Map<String, Integer> unreadCounts) {
                this.unreadCounts = unreadCounts;
            }
        }
    }
}
