/*
 * Holds the relations a parent can pick as nested beans: messages sit beside data, and data wraps
 * a response whose rows are Relation entries of id and name. Readers walk
 * getData().getResponse().getRows(), and each link is null until set.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the parent relation query: the relations a parent may have to a child (爸爸, 妈妈, ...).
 */
public class ParentsRelationsResult {

    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    private DataBean data;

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
             * Rows keep the order the setter was given, and the reference is stored as passed.
             */
            private List<Relation> rows;

            public List<Relation> getRows() {
                return rows;
            }

            public void setRows(List<Relation> rows) {
                this.rows = rows;
            }

            /**
             * One relation: its id and its name.
             */
            public static class Relation {

                /**
                 * Relation has getters but no setters, so id and name stay 0 and null unless the
                 * private fields are written some other way.
                 */
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
