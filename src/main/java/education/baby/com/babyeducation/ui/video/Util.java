package education.baby.com.babyeducation.ui.video;

/**
 * Time texts of the player's progress bar.
 */
public class Util {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on, for example 75000 gives "01:15".
     */
    public static String millisToString(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }
}
