package education.baby.com.babyeducation.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the live cameras. While a page's picture is zoomed and being moved, the pager
 * leaves the finger to the picture instead of paging.
 */
public class VideoViewPager extends ViewPager implements MatrixTextureView.OnMovingListener {

    private boolean moving = false;

    public VideoViewPager(Context context) {
        super(context);
    }

    public VideoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMoving(boolean isMoving) {
        moving = isMoving;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !moving && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !moving && super.onTouchEvent(ev);
    }
}
