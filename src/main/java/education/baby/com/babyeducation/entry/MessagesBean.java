package education.baby.com.babyeducation.entry;

/**
 * One entry of the "messages" list every server reply carries. An empty or missing list means the
 * request succeeded; otherwise the first message is shown to the user.
 */
public class MessagesBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
