/*
 * Carries one student's month attendance reply as nested beans: the top level holds server
 * messages beside data, data wraps a response, and the response holds the absent day count and the
 * per-day check list. Readers reach the figures through getData().getResponse(). Nothing
 * initialises these fields, so each step is null until its setter runs.
 */
package education.baby.com.babyeducation.entry.NetworkEntry;

import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.MonthChecks;

import java.util.List;

/**
 * Answer to the month check request of one student.
 */
public class KQMonthInfo {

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
             * Defaults to 0 when never set, so 0 alone cannot tell an empty month from a missing
             * value.
             */
            private int absentDaysNum;
            private List<MonthChecks> monthChecks;

            public int getAbsentDaysNum() {
                return absentDaysNum;
            }

            public void setAbsentDaysNum(int absentDaysNum) {
                this.absentDaysNum = absentDaysNum;
            }

            public List<MonthChecks> getMonthChecks() {
                return monthChecks;
            }

            public void setMonthChecks(List<MonthChecks> monthChecks) {
                this.monthChecks = monthChecks;
            }
        }
    }
}
