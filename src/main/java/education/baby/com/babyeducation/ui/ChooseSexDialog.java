/*
 * Bottom-anchored dialog for picking sex. It ticks the current value from its arguments, reports a
 * tap on either option as 1 or 2 to the hosting context, and closes on any click. The listener is
 * taken from the context in onAttach and dropped in onDetach. A host that does not implement it
 * gets a dialog that only closes.
 */
package education.baby.com.babyeducation.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import education.baby.com.babyeducation.R;

/**
 * 选择性别: 男 (1) or 女 (2). The argument "sex" is the one ticked when it opens; the choice goes
 * to the host's OnSexChangeListener.
 */
public class ChooseSexDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Null while detached or when the host does not implement the interface; clicks then only
     * dismiss.
     */
    private OnSexChangeListener onSexChangeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSexChangeListener) {
            onSexChangeListener = (OnSexChangeListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onSexChangeListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so it is sized here: full width, content height,
        // pinned to the bottom.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing bundle or key defaults to 1. Any value other than 1 ticks the female option,
        // so 0 or 3 both show 女.
        int sex = getArguments() == null ? 1 : getArguments().getInt("sex", 1);
        // The title feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_choose_sex, container);
        RadioButton maleBtn = (RadioButton) view.findViewById(R.id.sex_male_btn);
        RadioButton femaleBtn = (RadioButton) view.findViewById(R.id.sex_female_btn);
        maleBtn.setChecked(sex == 1);
        femaleBtn.setChecked(sex != 1);
        maleBtn.setOnClickListener(this);
        femaleBtn.setOnClickListener(this);
        view.findViewById(R.id.sex_cancel_btn).setOnClickListener(this);
        // A transparent window background lets only the layout's own shapes show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onClick(View v) {
        if (onSexChangeListener != null) {
            if (v.getId() == R.id.sex_male_btn) {
                onSexChangeListener.onSexChange(1);
            } else if (v.getId() == R.id.sex_female_btn) {
                onSexChangeListener.onSexChange(2);
            }
        }
        // Cancel and both options close the dialog; cancel reports nothing to the listener.
        dismiss();
    }
}
