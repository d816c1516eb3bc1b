package education.baby.com.babyeducation.entry;

import java.util.List;

/**
 * Reply listing the parents of a notice or homework: those who have not read it, those who fed
 * back, or those who chose one survey option. The rows are entry.ResponseBean.NoreadPerson.
 */
public class NfNoreadInfo {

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
    }
}
