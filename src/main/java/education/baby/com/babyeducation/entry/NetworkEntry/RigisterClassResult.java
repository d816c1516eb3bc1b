/*
 * Holds a school's class list as nested beans: messages sit beside data, and data wraps a response
 * whose classList holds RigisterClassInfo entries. Readers walk
 * getData().getResponse().getClassList(), and every link is null until set.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.RigisterClassInfo;

import java.util.List;

/**
 * Answer to the class list of a school, shown at registration.
 */
public class RigisterClassResult {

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
             * Named classList rather than rows, unlike most list replies here, and it carries no
             * total count. The list is stored as passed, not copied.
             */
            private List<RigisterClassInfo> classList;

            public List<RigisterClassInfo> getClassList() {
                return classList;
            }

            public void setClassList(List<RigisterClassInfo> classList) {
                this.classList = classList;
            }
        }
    }
}
