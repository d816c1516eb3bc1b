/*
 * Asks which leave type to take and passes the chosen button's label to the host activity. The
 * listener is picked up in onAttach only if the activity implements OnQingJiaTypeListner and is
 * cleared in onDetach. Any button click closes the dialog; cancel just closes it without a
 * callback.
 */
package education.baby.com.babyeducation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import education.baby.com.babyeducation.R;

/**
 * 选择请假类型: 事假 or 病假. The choice goes to the host activity when it implements
 * OnQingJiaTypeListner, and closes the dialog.
 */
public class ChooseTypeDialog extends DialogFragment implements View.OnClickListener {
    private OnQingJiaTypeListner onQingJiaTypeListner;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar; it must be requested before the dialog's content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_choose_type, container, false);
        view.findViewById(R.id.shijia_btn).setOnClickListener(this);
        view.findViewById(R.id.bingjia_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host context is checked; a host that does not implement the listener gets no
        // callback, though the dialog still closes.
        if (context instanceof OnQingJiaTypeListner) {
            onQingJiaTypeListner = (OnQingJiaTypeListner) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog holds no link to the activity once detached.
        onQingJiaTypeListner = null;
    }

    @Override
    public void onClick(View view) {
        // The two type buttons carry the type's label as their text.
        if (view.getId() != R.id.cancel_btn && onQingJiaTypeListner != null) {
            // Casts the clicked view to TextView, so both type buttons must be TextViews in the
            // layout.
            onQingJiaTypeListner.onTypeChange(((TextView) view).getText().toString());
        }
        dismiss();
    }
}
