/*
 * Shows a bottom sheet of share buttons and, on a tap, posts the ShareEntry from its arguments to
 * the matching ShareSDK platform. onCreateView reads the entry and wires each button to onClick,
 * onStart then stretches and docks the window, and onClick calls share before dismissing. share
 * builds the parameters from the entry and reports the outcome with a toast through a listener set
 * on the platform.
 */
package education.baby.com.babyeducation.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ShareEntry;

/**
 * 分享: shares the ShareEntry passed as argument "share_entry" on the platform tapped.
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onCreateView and used by share without a null check, so the
     * arguments must hold a ShareEntry under "share_entry".
     */
    private ShareEntry shareEntry;

    @Override
    public void onStart() {
        // Runs after super.onStart so that the dialog and its window already exist when the size
        // and gravity are applied.
        super.onStart();
        // A full-width sheet at the bottom of the screen.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shareEntry = getArguments().getParcelable("share_entry");
        // Must come before the dialog's content is set, which DialogFragment does after
        // onCreateView returns; it removes the title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_share, container);
        view.findViewById(R.id.share_wechat_btn).setOnClickListener(this);
        view.findViewById(R.id.share_moments_btn).setOnClickListener(this);
        view.findViewById(R.id.share_qq_btn).setOnClickListener(this);
        view.findViewById(R.id.share_qzone_btn).setOnClickListener(this);
        view.findViewById(R.id.share_cancel_btn).setOnClickListener(this);
        // A transparent window background lets only the layout's own background show around the
        // sheet.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onClick(View v) {
        // The cancel button matches no case, so it only reaches the dismiss below.
        switch (v.getId()) {
            case R.id.share_wechat_btn:
                share("Wechat");
                break;
            case R.id.share_moments_btn:
                share("WechatMoments");
                break;
            case R.id.share_qq_btn:
                share("QQ");
                break;
            case R.id.share_qzone_btn:
                share("QZone");
                break;
        }
        // Runs for every tap, so the dialog closes as soon as a share starts, before its result
        // arrives.
        dismiss();
    }

    private void share(String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareEntry.getTitle());
        params.setText(shareEntry.getText());
        // An image URL is set only when the entry has a non-empty one; otherwise the parameter
        // stays unset.
        if (!TextUtils.isEmpty(shareEntry.getImgUrl())) {
            params.setImageUrl(shareEntry.getImgUrl());
        }
        params.setUrl(shareEntry.getUrl());
        // The application context outlives this dialog, which is already dismissed by the time the
        // listener reports back.
        final Context context = getActivity().getApplicationContext();
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
        // The outcome arrives later through the listener set above, as one of the two toasts.
        platform.share(params);
    }
}
