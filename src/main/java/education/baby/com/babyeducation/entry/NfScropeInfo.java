package education.baby.com.babyeducation.entry;

import java.util.List;

/**
 * Reply of the notice scopes request: the classes a notice can be sent to.
 */
public class NfScropeInfo {

    private List<MessagesBean> messages;
    private DataBean data;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ResponseBean response;

        public ResponseBean getResponse() {
            return response;
        }

        /**
         * The classes, in the order the server gives them.
         */
        public static class ResponseBean {

            private List<NfScrope> rows;

            public List<NfScrope> getRows() {
                return rows;
            }
        }
    }
}
