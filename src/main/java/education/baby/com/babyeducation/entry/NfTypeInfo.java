/*
 * Holds the notice type reply as nested beans: messages sit beside data, and data wraps a response
 * whose rows are NfType entries.
 */
package education.baby.com.babyeducation.entry;

import java.util.List;

/**
 * Reply of the notice types request.
 */
public class NfTypeInfo {

    /**
     * Neither field has a setter, so both stay null unless written some other way.
     */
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
         * The notice types, in server order.
         */
        public static class ResponseBean {

            private List<NfType> rows;

            public List<NfType> getRows() {
                return rows;
            }
        }
    }
}
