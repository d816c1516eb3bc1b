package education.baby.com.babyeducation.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

/**
 * The live picture: a single tap is passed on (to show or hide the overlays), two fingers zoom it
 * from 1x to MAX_SCALE and one finger moves a zoomed picture. While zoomed, the moving listener
 * (the pager) is told the picture has the finger.
 */
public class MatrixTextureView extends TextureView {

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    public interface OnMovingListener {
        void onMoving(boolean isMoving);
    }

    private static final float MAX_SCALE = 3f;

    private OnSingleTapListener onSingleTapListener;
    private OnMovingListener onMovingListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /** The fitted picture's transform (set by the player) and the zoom/move on top of it. */
    private final Matrix baseMatrix = new Matrix();
    private float scale = 1f;
    private float transX;
    private float transY;
    private int viewWidth;
    private int viewHeight;

    public MatrixTextureView(Context context) {
        this(context, null);
    }

    public MatrixTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleTapListener != null) {
                    onSingleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    transX -= distanceX;
                    transY -= distanceY;
                    apply();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = next / scale;
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * factor;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * factor;
                scale = next;
                apply();
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        onSingleTapListener = listener;
    }

    public void setOnMovingListener(OnMovingListener listener) {
        onMovingListener = listener;
    }

    /**
     * Takes the transform just set as the fitted picture and the view's size, and drops any zoom.
     */
    public void initData(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        getTransform(baseMatrix);
        scale = 1f;
        transX = 0;
        transY = 0;
        if (onMovingListener != null) {
            onMovingListener.onMoving(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (onMovingListener != null) {
            int action = event.getActionMasked();
            onMovingListener.onMoving(scale > 1f && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL
                    || event.getPointerCount() > 1);
        }
        return true;
    }

    /** Keeps the zoomed picture over the whole view, then sets the transform. */
    private void apply() {
        float minX = viewWidth - viewWidth * scale;
        float minY = viewHeight - viewHeight * scale;
        transX = Math.max(minX, Math.min(0, transX));
        transY = Math.max(minY, Math.min(0, transY));
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postScale(scale, scale);
        matrix.postTranslate(transX, transY);
        setTransform(matrix);
    }
}
