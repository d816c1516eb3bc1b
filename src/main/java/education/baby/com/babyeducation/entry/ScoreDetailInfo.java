/*
 * Holds one subject's exam result row: an integer results id plus text for subject, score,
 * average, maximum, minimum and ranking. Setters store values unchanged, and each text getter
 * swaps a null or empty value for "/".
 */
package education.baby.com.babyeducation.entry;

import android.text.TextUtils;

public class ScoreDetailInfo {

    private int resultsId;
    private String subject;
    private String score;
    private String ave;
    private String max;
    private String min;
    private String ranking;

    public int getResultsId() {
        return resultsId;
    }

    public void setResultsId(int resultsId) {
        this.resultsId = resultsId;
    }

    public String getSubject() {
        // TextUtils.isEmpty is true for both null and "", so both read back as "/". For example,
        // setScore("") then getScore() gives "/", and the five getters below follow the same rule.
        return TextUtils.isEmpty(subject) ? "/" : subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getScore() {
        return TextUtils.isEmpty(score) ? "/" : score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAve() {
        return TextUtils.isEmpty(ave) ? "/" : ave;
    }

    public void setAve(String ave) {
        this.ave = ave;
    }

    public String getMax() {
        return TextUtils.isEmpty(max) ? "/" : max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return TextUtils.isEmpty(min) ? "/" : min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getRanking() {
        return TextUtils.isEmpty(ranking) ? "/" : ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }
}
