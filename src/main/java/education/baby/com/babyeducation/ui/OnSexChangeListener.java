/*
 * Single-method callback that passes a chosen sex value as an int.
 */
package education.baby.com.babyeducation.ui;

public interface OnSexChangeListener{
    void onSexChange(int sex);
}
