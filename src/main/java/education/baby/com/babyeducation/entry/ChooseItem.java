package education.baby.com.babyeducation.entry;

/**
 * One option being written on SendSurveyActivity. The list is sent to the server as JSON
 * (optionsJson), so only rank and content are serialized: e.g. {"rank":"A","content":"Yes"}.
 */
public class ChooseItem {

    private String rank;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Gives the option the rank letter of its row: row 0 is "A", row 1 "B", up to "Z" for row
     * 25. Called each time the row is shown, so ranks follow deletions.
     */
    public void setPosition(int position) {
        this.rank = String.valueOf((char) ('A' + position));
    }

    public String getChooseIndex() {
        return rank;
    }
}
