/*
 * A bottom-sheet style dialog that lets the user pick an upload type and reports the choice to its
 * host activity. onAttach takes the listener from the host context if it implements
 * OnUploadTypeListner, and onDetach clears it. onCreateView reads the "Photo" argument, binds
 * views, and hides the video and text sections in photo-only mode. Each button maps to a type code
 * 0 to 3, and tapping bottom_view just dismisses.
 */
package education.baby.com.babyeducation.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.ui.OnUploadTypeListner;

/**
 * 选择上传的类型.
 */
public class ChooseUpTypeDialog extends DialogFragment {
    @Bind(R.id.bottom_view)
    ImageView bottomView;
    @Bind(R.id.btn_camera)
    ImageView btnCamera;
    @Bind(R.id.btn_xc)
    ImageView btnXc;
    @Bind(R.id.btn_video)
    ImageView btnVideo;
    @Bind(R.id.btn_text)
    ImageView btnText;
    private OnUploadTypeListner onUploadTypeListner;
    /**
     * Set from the "Photo" argument. When true, only the camera and btn_xc choices stay visible.
     */
    private boolean isChoosePhoto = false;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the window to full width and the full display height, read from the activity's
        // default display in onStart.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            isChoosePhoto = getArguments().getBoolean("Photo", false);
        }
        // Must run before the content is attached, which is why it comes before the layout is
        // inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated into container with attachToRoot defaulting to true.
        View view = inflater.inflate(R.layout.dialog_upload_type, container);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind, so the hidden buttons are still bound but cannot be tapped.
        if (isChoosePhoto) {
            view.findViewById(R.id.video_view).setVisibility(View.GONE);
            view.findViewById(R.id.text_view).setVisibility(View.GONE);
        }
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.CustomDialog;
        // transparent window background
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnUploadTypeListner leaves the listener null, and the
        // type buttons then do nothing.
        if (context instanceof OnUploadTypeListner) {
            onUploadTypeListner = (OnUploadTypeListner) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onUploadTypeListner = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.bottom_view, R.id.btn_camera, R.id.btn_xc, R.id.btn_video, R.id.btn_text})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bottom_view:
                dismiss();
                break;
            case R.id.btn_camera:
                // Codes 0 to 3 match Constants.TYPE_CAMARA, TYPE_XIANGCE, TYPE_VIDEO and
                // TYPE_TEXT.
                chooseType(0);
                break;
            case R.id.btn_xc:
                chooseType(1);
                break;
            case R.id.btn_video:
                chooseType(2);
                break;
            case R.id.btn_text:
                chooseType(3);
                break;
        }
    }

    /**
     * Dismisses only after the listener has been notified. With no listener, the tap is ignored
     * and the dialog stays open.
     */
    private void chooseType(int type) {
        if (onUploadTypeListner != null) {
            onUploadTypeListner.onUploadType(type);
            dismiss();
        }
    }
}
