/*
 * Holds the class contacts as two separate ConstactInfo lists, parents and teachers, under data →
 * response, beside a messages list. Either list may be null independently of the other. Code that
 * merges them into one view must check each list on its own.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.ConstactInfo;
import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Answer to the contact list request: parents and teachers of the class.
 */
public class ContactResultInfo {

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
             * A null parents list says nothing about teachers, and the reverse holds as well.
             */
            private List<ConstactInfo> parents;
            /**
             * Uses the same ConstactInfo type as parents, so one row layout can show both lists.
             */
            private List<ConstactInfo> teachers;

            public List<ConstactInfo> getParents() {
                return parents;
            }

            public void setParents(List<ConstactInfo> parents) {
                this.parents = parents;
            }

            public List<ConstactInfo> getTeachers() {
                return teachers;
            }

            public void setTeachers(List<ConstactInfo> teachers) {
                this.teachers = teachers;
            }
        }
    }
}
