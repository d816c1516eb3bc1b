/*
 * Holds the chat group info answer as data → response → group, beside a messages list. The only
 * value the group carries is the admin flag. Every holder reference starts null, so each level
 * needs a null check before the flag can be read.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the chat group info request.
 */
public class GroupInfoResult {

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
             * Null when the answer carried no group. Reading the flag through it would then throw.
             */
            private GroupBean group;

            public GroupBean getGroup() {
                return group;
            }

            public void setGroup(GroupBean group) {
                this.group = group;
            }

            /**
             * A group holder that exposes nothing but the admin flag.
             */
            public static class GroupBean {

                /**
                 * True when the logged-in user administers the group.
                 */
                private boolean isGroupAdmin;

                /**
                 * The accessor names repeat the field's own "is" prefix, giving isIsGroupAdmin and
                 * setIsGroupAdmin. Callers must use that spelling.
                 */
                public boolean isIsGroupAdmin() {
                    return isGroupAdmin;
                }

                public void setIsGroupAdmin(boolean isGroupAdmin) {
                    this.isGroupAdmin = isGroupAdmin;
                }
            }
        }
    }
}
