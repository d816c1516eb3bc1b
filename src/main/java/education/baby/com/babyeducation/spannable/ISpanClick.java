/*
 * Callback for a click on a span, given a user id.
 */
package education.baby.com.babyeducation.spannable;

public interface ISpanClick {
    void onClick(int userId);
}
