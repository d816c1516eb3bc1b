package education.baby.com.babyeducation.utils;

import android.content.Context;
import android.content.DialogInterface;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.dialog.CustomDialog;

/**
 * 对话框工具. The dialogs are returned unshown; callers call show().
 */
public class DialogUtil {

    /**
     * Confirm dialog with the buttons "取消" (negative) and "确定" (positive).
     */
    public static CustomDialog getCommonDialog(Context context, String title, String message,
                                               DialogInterface.OnClickListener negativeListener,
                                               DialogInterface.OnClickListener positiveListener) {
        return getCommonDialog(context, title, message,
                context.getString(R.string.utils_dialog_cancel),
                context.getString(R.string.utils_dialog_confirm),
                negativeListener, positiveListener);
    }

    /**
     * Confirm dialog with the given button texts, the negative one first.
     */
    public static CustomDialog getCommonDialog(Context context, String title, String message,
                                               String negativeText, String positiveText,
                                               DialogInterface.OnClickListener negativeListener,
                                               DialogInterface.OnClickListener positiveListener) {
        return new CustomDialog(context, title, message, negativeText, positiveText,
                negativeListener, positiveListener);
    }
}
