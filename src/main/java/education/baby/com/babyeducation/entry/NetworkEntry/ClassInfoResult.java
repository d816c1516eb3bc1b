/*
 * Holds the class code query answer as data → response → classObj, a single RigisterClassInfo,
 * beside a messages list. The holders only store references, each null until set.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.RigisterClassInfo;

import java.util.List;

/**
 * Answer to the class code query.
 */
public class ClassInfoResult {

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
             * A null value, either here or further up the chain, means the answer named no class.
             */
            private RigisterClassInfo classObj;

            public RigisterClassInfo getClassObj() {
                return classObj;
            }

            public void setClassObj(RigisterClassInfo classObj) {
                this.classObj = classObj;
            }
        }
    }
}
