/*
 * Holds the teacher's class list reply as nested beans: messages sit beside data, and data wraps a
 * response whose rows are MyClass entries of id and name. A reader walks
 * getData().getResponse().getRows(). Every link defaults to null until a setter runs, so each step
 * may need a null check.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the teacher's class list request.
 */
public class MyClassInfo {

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
             * Keeps the order the setter was given, and the list is stored as passed, not copied.
             */
            private List<MyClass> rows;

            public List<MyClass> getRows() {
                return rows;
            }

            public void setRows(List<MyClass> rows) {
                this.rows = rows;
            }

            /**
             * One class the teacher teaches.
             */
            public static class MyClass {

                /**
                 * Defaults to 0 when never set, while name defaults to null.
                 */
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
