/*
 * Implements ISpanClick for a user-name span, keeping the SpannableString and a string user id
 * passed to its constructor.
 */
package education.baby.com.babyeducation.spannable;

import android.text.SpannableString;

public class NameClickListener implements ISpanClick {
    private SpannableString userName;
    private String userId;

    public NameClickListener(SpannableString name, String userid) {
        this.userName = name;
        this.userId = userid;
    }

    @Override
    public void onClick(int userId) {
    }
}
