/*
 * Builds the confirm dialog's window and content in the constructor, so it is ready to show as
 * soon as it is created. Both button handlers forward to the caller's listeners with the matching
 * button constant.
 */
package education.baby.com.babyeducation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import education.baby.com.babyeducation.R;

/**
 * Plain confirm dialog: a title (hidden when empty), a message and two buttons. Each button calls
 * its listener with this dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE; the listener decides
 * whether to dismiss.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, String title, String message, String negativeText,
                        String positiveText, final OnClickListener negativeListener,
                        final OnClickListener positiveListener) {
        super(context);
        // Requested before setContentView, as Dialog requires window features to be set before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        // A transparent window lets the layout's own background show instead of the default dialog
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView titleView = (TextView) findViewById(R.id.title);
        TextView messageView = (TextView) findViewById(R.id.message);
        TextView negativeBtn = (TextView) findViewById(R.id.negative_btn);
        TextView positiveBtn = (TextView) findViewById(R.id.positive_btn);

        // TextUtils.isEmpty treats null and "" alike, so either hides the title view entirely.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        messageView.setText(message);
        negativeBtn.setText(negativeText);
        positiveBtn.setText(positiveText);

        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses on its own, and both listeners must be non-null, since
                // each is called without a check.
                negativeListener.onClick(CustomDialog.this, BUTTON_NEGATIVE);
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveListener.onClick(CustomDialog.this, BUTTON_POSITIVE);
            }
        });
    }
}
