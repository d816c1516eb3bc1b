/*
 * Draws a rounded track across the whole view and, over it, a rounded fill whose width is the
 * share currentCount / maxCount of the view's width. Each setter stores its value and calls
 * invalidate so onDraw paints again.
 */
package education.baby.com.babyeducation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import education.baby.com.babyeducation.R;

/**
 * A flat rounded progress bar: the filled part is currentCount out of maxCount (for an upload,
 * bytes sent out of the file size). A maxCount of 0 shows an empty bar.
 */
public class SpringProgressView extends View {

    private long maxCount;
    private long currentCount;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SpringProgressView(Context context) {
        super(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(long maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(long currentCount) {
        // Clamped against the max known at this moment, so setMaxCount should come first. With
        // maxCount still 0, any positive count is stored as 0. With max 1000, a count of 1500 is
        // stored as 1000, which is a full bar.
        this.currentCount = Math.min(currentCount, maxCount);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as corner radius makes both ends of the bar semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(getResources().getColor(R.color.button_disabled));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (maxCount > 0 && currentCount > 0) {
            // Reuses the track rectangle and only moves its right edge. The cast to float before
            // dividing avoids integer division: a width of 200 with 250 of 1000 gives right = 50.
            rect.right = getWidth() * (float) currentCount / maxCount;
            paint.setColor(getResources().getColor(R.color.theme_color));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
