/*
 * Draws a faint ring with a white arc over it, starting from the top. start() posts a runnable
 * that grows the arc and redraws every FRAME_MS until stop() or detaching from the window cancels
 * it.
 */
package education.baby.com.babyeducation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "loading" mark over a starting video: a ring whose lit arc grows and wraps round while
 * started.
 */
public class ClipLoading extends View {

    private static final int FRAME_MS = 50;
    private static final int STEP = 12;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /** The lit arc in degrees, 0 to 360. */
    private int level = 0;
    private boolean running = false;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Each 50 ms frame adds 12 degrees, so the arc runs 12, 24 … 348 and the 30th frame
            // wraps it to 0; one turn takes 1.5 seconds.
            level = (level + STEP) % 360;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public ClipLoading(Context context) {
        this(context, null);
    }

    public ClipLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(80, 255, 255, 255));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.WHITE);
    }

    public void start() {
        // Without this guard a second start would post a second frame chain and double the speed.
        if (running) {
            return;
        }
        running = true;
        postDelayed(frame, FRAME_MS);
    }

    public void stop() {
        running = false;
        removeCallbacks(frame);
    }

    public void reset() {
        level = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by the stroke width because the stroke is drawn centred on the outline
        // and would otherwise be clipped at the view's edges.
        float inset = trackPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, trackPaint);
        // A start angle of -90 puts the arc's start at twelve o'clock, and it sweeps clockwise by
        // level degrees.
        canvas.drawArc(bounds, -90, level, false, arcPaint);
    }
}
