/*
 * Single-method callback that passes a chosen upload type as an int.
 */
package education.baby.com.babyeducation.ui;

public interface OnUploadTypeListner{
    void onUploadType(int uploadType);
}
