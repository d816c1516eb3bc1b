package education.baby.com.babyeducation.entry;

import java.util.List;

/**
 * Reply of the remind ways request (app, WeChat, SMS...).
 */
public class NfWaysInfo {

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
         * The ways, in server order; row i fills the i-th way check box.
         */
        public static class ResponseBean {

            private List<NfWay> rows;

            public List<NfWay> getRows() {
                return rows;
            }
        }
    }
}
