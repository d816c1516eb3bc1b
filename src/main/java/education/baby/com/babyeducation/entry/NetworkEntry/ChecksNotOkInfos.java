/*
 * Holds a month's days that were not a normal check, as data → response, beside a messages list.
 * The response carries both a count and the list of days as separate fields. Nothing here keeps
 * the two in step.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.MonthNotChecksBean;

import java.util.List;

/**
 * Answer to the request for the days of a month that were not a normal check.
 */
public class ChecksNotOkInfos {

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
             * Number of such days, shown in the title of the one-student view.
             */
            private int count;
            /**
             * The days themselves. Their number is not tied to count, so count 3 may arrive with a
             * null or shorter list, and indexing by count is not safe.
             */
            private List<MonthNotChecksBean> monthNotChecks;

            /**
             * Returns 0 when the value was never set, the same as a month with no such days.
             */
            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<MonthNotChecksBean> getMonthNotChecks() {
                return monthNotChecks;
            }

            public void setMonthNotChecks(List<MonthNotChecksBean> monthNotChecks) {
                this.monthNotChecks = monthNotChecks;
            }
        }
    }
}
