/*
 * Draws a video progress strip and lets the user drag it. onDraw paints a faint track, a brighter
 * played part, a thumb bitmap whose right edge marks the progress, and the current and total times
 * below. scaleValue, which is the width divided by maxValue, turns progress into pixels. When
 * dragging is enabled, a touch that starts near the thumb moves the progress and reports start,
 * moves and end to OnSeekListener. Meanwhile setProgressValue is ignored, so playback updates do
 * not fight the finger.
 */
package education.baby.com.babyeducation.ui.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.utils.LogUtil;

/**
 * 播放视频底部ProgressBar
 */
public class VideoProgressBar extends View {
    private static final String TAG = "VideoProgressBar";
    /**
     * Half the width, in pixels, of the touch box around the thumb.
     */
    private int dragRectSize = 30;
    /**
     * Set by a down inside the touch box and cleared by up or cancel; while it is set, moves
     * outside the box still count.
     */
    private boolean isTouch = false;
    private boolean isCanDrag = false;
    /**
     * Progress at drag start; onSeekEnd fires only if the value differs.
     */
    private long tempValue;
    private Bitmap bitmap;
    private RectF touchRegion;
    private long maxValue;
    private long progressValue;
    /**
     * Pixels per progress unit; it is 0 until a non-zero maxValue is set, and until then drags
     * change nothing.
     */
    private float scaleValue;
    private OnSeekListener onSeekListener;
    private float preTouchX;
    private float preTouchY;

    public VideoProgressBar(Context context) {
        super(context);
        init();
    }

    public VideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoProgressBar(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        touchRegion = new RectF();
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_player);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to the parent views.
        if (!isCanDrag) {
            return false;
        }

        // Example: width 600 and maxValue 60000 give scale 0.01, so progress 30000 sits at x 300
        // and the box spans 270 to 330. At progress 0 the box is pushed to 0 to 60, and at the end
        // to 540 to 600.
        float progressPointX = progressValue * scaleValue;
        touchRegion.right = progressPointX + dragRectSize;
        touchRegion.bottom = getHeight();
        touchRegion.left = touchRegion.right - dragRectSize * 2;
        touchRegion.top = 0;

        if (touchRegion.left < 0) {
            touchRegion.left = 0;
            touchRegion.right = dragRectSize * 2;
        }

        if (touchRegion.right > getWidth()) {
            touchRegion.right = getWidth();
            touchRegion.left = touchRegion.right - dragRectSize * 2;
        }

        LogUtil.d(TAG, touchRegion.toString());

        float touchX = event.getX();
        float touchY = event.getY();

        final int action = event.getAction();

        if (!touchRegion.contains(touchX, touchY) && !isTouch) {
            return super.onTouchEvent(event);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (touchRegion.contains(touchX, touchY)) {
                    preTouchX = touchX;
                    preTouchY = touchY;
                    tempValue = progressValue;
                    isTouch = true;
                    if (onSeekListener != null) {
                        onSeekListener.onSeekStart(progressValue);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - preTouchX;
                float deltaY = event.getY() - preTouchY;

                if (scaleValue != 0) {
                    // Only mostly horizontal moves over 5 pixels count, and the reference point
                    // moves only then, so small moves add up until they pass the threshold.
                    if (Math.abs(deltaX) > Math.abs(deltaY)
                            && Math.abs(deltaX) > 5) {
                        // At scale 0.01, a 50 pixel move adds 5000 before the value is clamped to
                        // 0..maxValue.
                        progressValue = (long) (progressValue + deltaX / scaleValue);
                        if (progressValue < 0) {
                            progressValue = 0;
                        } else if (progressValue > maxValue) {
                            progressValue = maxValue;
                        }
                        preTouchX = touchX;
                        preTouchY = touchY;
                    }
                }

                // Called on every move, even when the progress did not change.
                if (onSeekListener != null) {
                    onSeekListener.onSeeking(progressValue);
                }

                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onSeekListener != null && tempValue != progressValue) {
                    onSeekListener.onSeekEnd(progressValue);
                }
                isTouch = false;
                break;
        }
        // Claiming the down keeps the following moves and the up coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Recomputed because setMaxValue may run before layout, while the width is still 0.
        if (maxValue != 0) {
            scaleValue = ((float) (getWidth())) / maxValue;
        }

        // 背景
        Paint p = new Paint();
        p.setARGB(26, 255, 255, 255);

        int tip_bottom_margin = getResources().getDimensionPixelSize(R.dimen.fifteen);

        // The track stops short by the tip margin, leaving a strip below it for the times.
        Rect rect = new Rect(0, 0, width, height - tip_bottom_margin);
        canvas.drawRect(rect, p);

        // 滑块位置
        int xLocation = (int) (progressValue * scaleValue);
        int progressPointX = getResources().getDimensionPixelSize(R.dimen.four);
        if (xLocation < progressPointX) {
            xLocation = progressPointX;
        }

        // 截取滑块图片的一部分
        Rect rectBitmap2 = new Rect(xLocation - bitmap.getWidth(), 0, xLocation, rect.bottom);

        // The destination is one bitmap wide, ends at the progress point and is scaled to the
        // track height, so the thumb's right edge marks the progress; anything left of 0 is
        // clipped.
        Rect rectBitmap = new Rect(bitmap.getWidth() - rectBitmap2.width(), 0,
                bitmap.getWidth(), bitmap.getHeight());

        if (rectBitmap.left < 0) {
            rectBitmap.left = 0;
        }

        canvas.drawBitmap(bitmap, rectBitmap, rectBitmap2, new Paint());

        // The played part fills only the area left of the thumb, and only once the thumb's left
        // edge is inside the view.
        if (rectBitmap2.left > 0) {
            p.setARGB(51, 255, 255, 255);
            Rect rectCurrent = new Rect(0, 0, rectBitmap2.left, rectBitmap2.bottom);

            canvas.drawRect(rectCurrent, p);
        }

        String currentTime = Util.millisToString(progressValue);
        String maxTime = Util.millisToString(maxValue);

        // 时间文字样式
        p.setARGB(255, 255, 255, 255);
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.LEFT);
        p.setTextSize(getResources().getDimensionPixelSize(R.dimen.media_progress_tip_text_size));

        float fontWidth = p.measureText(currentTime);
        // The current time is right-aligned to the thumb and kept from starting left of 0.
        float currentTextX = rectBitmap2.right - fontWidth;
        // Centres the text baseline in the margin strip. Ascent is negative, so with margin 30,
        // ascent -20 and descent 5, the baseline lies 22.5 pixels below the track.
        float textY = rectBitmap2.bottom + (tip_bottom_margin - p.ascent() - p.descent()) / 2.0f;

        if (currentTextX < 0) {
            currentTextX = 0;
        }

        canvas.drawText(currentTime, currentTextX, textY, p);

        fontWidth = p.measureText(maxTime);
        currentTextX = width - fontWidth;
        canvas.drawText(maxTime, currentTextX, textY, p);
    }

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.onSeekListener = onSeekListener;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;

        if (this.maxValue != 0) {
            scaleValue = ((float) getWidth()) / maxValue;
        }
        postInvalidate();
    }

    public void setProgressValue(long progressValue) {
        // Ignored during a drag so player updates do not overwrite the value being dragged.
        if (!isTouch) {
            this.progressValue = progressValue;
            postInvalidate();
        }
    }

    public long getMaxValue() {
        return maxValue;
    }

    public long getProgressValue() {
        return progressValue;
    }

    public float getScaleValue() {
        return scaleValue;
    }

    public boolean isCanDrag() {
        return isCanDrag;
    }

    public void setCanDrag(boolean canDrag) {
        isCanDrag = canDrag;
    }
}
