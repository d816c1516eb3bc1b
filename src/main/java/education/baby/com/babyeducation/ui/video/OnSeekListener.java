/*
 * Callbacks a progress bar sends when a drag starts, moves and ends.
 */
package education.baby.com.babyeducation.ui.video;

public interface OnSeekListener {

    void onSeekStart(long value);
    void onSeeking(long value);
    void onSeekEnd(long value);
}
