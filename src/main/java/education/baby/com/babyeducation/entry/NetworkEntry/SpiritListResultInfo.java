/*
 * Holds the gate record page as nested beans: messages sit beside data, and data wraps a response
 * whose rows are SpiritInfo entries.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.SpiritInfo;

import java.util.List;

/**
 * Answer to the RFID record request: one page of gate records in data.response.rows.
 */
public class SpiritListResultInfo {

    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    /**
     * Only messages has a setter. Data, response and rows expose getters alone, so they stay null
     * unless their private fields are written some other way.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ResponseBean response;

        public ResponseBean getResponse() {
            return response;
        }

        public static class ResponseBean {

            private List<SpiritInfo> rows;

            public List<SpiritInfo> getRows() {
                return rows;
            }
        }
    }
}
