/*
 * Rebuilds a vertical stack of horizontal rows from picture URLs, with at most nine images and a
 * new row for every third one. Each image is a square, center-cropped ImageView that Glide loads
 * from the thumbnail URL BitmapUtil makes with size 300, showing the same fallback picture while
 * it loads and if loading fails. A single picture gets a 180dp square; more pictures get 90dp
 * squares. Taps report the image view and its index to the listener, which is read at click time.
 */
package education.baby.com.babyeducation.view.classcircle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.utils.BitmapUtil;

import java.util.List;

/**
 * A post's pictures: one picture large, several in rows of three squares (up to nine).
 */
public class MultiImageView extends LinearLayout {

    private static final int MAX_PER_ROW = 3;
    private static final int MAX_COUNT = 9;

    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the grid for the picture URLs.
     */
    public void setList(List<String> urls) {
        removeAllViews();
        // URLs past the ninth are dropped. An empty list leaves the view empty, and a null list
        // would throw here.
        int count = Math.min(urls.size(), MAX_COUNT);
        // The side is in pixels: on a display density of 2, 180dp becomes 360px and 90dp becomes
        // 180px.
        int side = dp(count == 1 ? 180 : 90);
        // Stays null until index 0 creates the first row. Because index 0 always starts a row, row
        // is set before any image is added.
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // Indices 0, 3 and 6 start new rows, so seven pictures give rows of 3, 3 and 1.
            if (i % MAX_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(side, side);
            // Top and right margins of 3dp space the squares apart while the left edge stays
            // flush.
            params.setMargins(0, dp(3), dp(3), 0);
            row.addView(image, params);
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on
            // disk, so showing the view again can skip the network.
            Glide.with(getContext())
                    .load(BitmapUtil.getPicThum(urls.get(i), 300))
                    .placeholder(R.mipmap.head_class)
                    .error(R.mipmap.head_class)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A tap on the picture at the position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
