/*
 * Callback reporting a changed type as a string through onTypeChange.
 */
package education.baby.com.babyeducation.dialog;

public interface OnQingJiaTypeListner {
    void onTypeChange(String qjType);
}
