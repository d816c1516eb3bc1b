/*
 * A bottom-anchored action dialog whose buttons are forwarded to the host activity. instance
 * stores an optional label in the arguments, and onCreateView uses it to replace editToMeBtn's
 * text. onAttach keeps the host if it implements View.OnClickListener, and onClick passes every
 * bound button's view to it and then dismisses. The host tells the actions apart by view id.
 */
package education.baby.com.babyeducation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.config.Constants;

/**
 * 编辑框
 * 包含删除 ，编辑信息给父母 ，保存图片 ，取消
 */

public class GrowUpEditDialog extends DialogFragment {

    @Bind(R.id.edit_to_me_btn)
    Button editToMeBtn;
    @Bind(R.id.save_pic_btn)
    Button savePicBtn;
    @Bind(R.id.delete_btn)
    Button deleteBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.me_parent_view)
    View meParentView;
    private View.OnClickListener onClickListener;
    private static final String TIP_KEY = "tip";
    //编辑给老人的提示
    private String tip;

    /**
     * 实例化工厂
     *
     * @param tip
     * @return
     */
    public static GrowUpEditDialog instance(String tip) {

        GrowUpEditDialog growUpEditDialog = new GrowUpEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TIP_KEY, tip);
        growUpEditDialog.setArguments(bundle);
        return growUpEditDialog;
    }


    /**
     * Applied in onStart, once the dialog window exists, pinning it to the bottom at full width.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the root view are not resolved against
        // a container.
        View view = inflater.inflate(R.layout.growup_dialog, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            String tip = getArguments().getString(TIP_KEY);
            if (tip != null) {
                editToMeBtn.setText(tip);
            }
        }
        if (Constants.TEACHER_ID.equals(Constants.TEACHER_ID)) {
            meParentView.setVisibility(View.GONE);
        }
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent background lets the layout's own shapes show instead of the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity implementing View.OnClickListener receives clicks. Otherwise the
        // buttons just close the dialog.
        if (context instanceof View.OnClickListener) {
            onClickListener = (View.OnClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onClickListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.cancel_btn, R.id.save_pic_btn, R.id.edit_to_me_btn, R.id.delete_btn})
    public void onClick(View v) {
        // All four ids share one path: forward the view if a listener exists, then always dismiss.
        // Cancel is forwarded too, so the host also sees it.
        switch (v.getId()) {
            case R.id.cancel_btn:
            case R.id.save_pic_btn:
            case R.id.edit_to_me_btn:
            case R.id.delete_btn:
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                this.dismiss();
                break;
        }

    }


}
