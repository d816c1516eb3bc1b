/*
 * Wraps the upload token reply: messages sit beside data, and data holds one OssTokenInfo directly
 * as its response. So getData().getResponse() yields the token info with no further nesting.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.OssTokenInfo;

import java.util.List;

/**
 * Answer to the upload token request.
 */
public class OssTokenInfoResult {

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
         * Null until setResponse runs, which leaves callers of getResponse() with null.
         */
        private OssTokenInfo response;

        public OssTokenInfo getResponse() {
            return response;
        }

        public void setResponse(OssTokenInfo response) {
            this.response = response;
        }
    }
}
