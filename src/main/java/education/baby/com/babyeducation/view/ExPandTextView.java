/*
 * Stacks a content TextView over a clickable switch. setContentText shows every line, waits one
 * layout pass to count them, then folds to MAX_LINES. Each click on the switch flips expanded and
 * reapplies the limit and the label.
 */
package education.baby.com.babyeducation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A post's text: at most MAX_LINES lines, with a "全文" / "收起" switch under it when the text is
 * longer.
 */
public class ExPandTextView extends LinearLayout {

    private static final int MAX_LINES = 6;

    private TextView contentView;
    private TextView switchView;
    private boolean expanded;

    public ExPandTextView(Context context) {
        this(context, null);
    }

    public ExPandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextSize(15);
        contentView.setTextColor(0xff333333);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        switchView = new TextView(context);
        switchView.setTextSize(14);
        switchView.setTextColor(0xff4a6a9a);
        switchView.setPadding(0, 6, 0, 0);
        switchView.setVisibility(GONE);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                showLines();
            }
        });
    }

    /**
     * Shows the text folded; the switch appears once the text is laid out and found longer than
     * MAX_LINES lines.
     */
    public void setContentText(String content) {
        // Each new text starts folded, even if the previous one had been expanded.
        expanded = false;
        // The cap is lifted before the text is set, so the later line count is the text's full
        // length and not the 6 lines of an earlier fold.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(content);
        switchView.setVisibility(GONE);
        // getLineCount is only right after layout, hence the posted check.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // With 6 lines or fewer the switch stays hidden, and showLines' cap of 6 changes
                // nothing visible.
                if (contentView.getLineCount() > MAX_LINES) {
                    switchView.setVisibility(VISIBLE);
                }
                showLines();
            }
        });
    }

    private void showLines() {
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
        switchView.setText(expanded ? "收起" : "全文");
    }
}
