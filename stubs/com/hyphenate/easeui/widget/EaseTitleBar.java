/*
 * Stand-in for the EaseUI chat kit (com.hyphenate.easeui.widget): the title bar on top of the
 * kit's screens, built in code. From left to right: a left area (back icon left_image, the
 * placeholder with the word 返回 over it, and text button left_btn), the title, and a right area right_layout (icon right_image and a confirm
 * text). The ids are the app's resource ids, as the kit's resources merge into the app's.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import education.baby.com.babyeducation.R;

public class EaseTitleBar extends RelativeLayout {

    private final LinearLayout leftLayout;
    private final ImageView leftImage;
    private final TextView titleView;
    private final LinearLayout rightLayout;

    public EaseTitleBar(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x3F, 0x9F, 0xE8));
        int padding = dp(10);

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(padding, 0, padding, 0);
        leftImage = new ImageView(context);
        FrameLayout leftIcon = new FrameLayout(context);
        leftIcon.setId(R.id.left_image);
        leftIcon.addView(leftImage, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        leftIcon.addView(text(context, "返回", 12), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        leftLayout.addView(leftIcon);
        TextView leftBtn = text(context, "返回", 15);
        leftBtn.setId(R.id.left_btn);
        leftLayout.addView(leftBtn);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);

        titleView = text(context, "", 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setId(R.id.right_layout);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(padding, 0, padding, 0);
        ImageView rightImage = new ImageView(context);
        rightImage.setId(R.id.right_image);
        rightLayout.addView(rightImage, new LinearLayout.LayoutParams(dp(24), dp(24)));
        rightLayout.addView(text(context, "确定", 15));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    /** Listener for taps anywhere on the left area (icon and text button). */
    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    /** Listener for taps anywhere on the right area. */
    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    private TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
