/*
 * Builds one spannable line from the FavortListAdapter: a heart, then the names separated by
 * commas. Each name carries a ClickableSpan that reports its position to the ISpanClick listener.
 * The LinkMovementMethod set in the constructor is what routes taps on the text to those spans.
 * The whole line is rebuilt whenever the adapter's observer fires.
 */
package education.baby.com.babyeducation.view.classcircle;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import education.baby.com.babyeducation.adapter.FavortListAdapter;
import education.baby.com.babyeducation.spannable.ISpanClick;

/**
 * The names of those who praised a post, on one line after a heart; each name can be tapped.
 */
public class FavortListView extends TextView {

    private FavortListAdapter adapter;
    private ISpanClick spanClickListener;

    public FavortListView(Context context) {
        this(context, null);
    }

    public FavortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a link movement method the ClickableSpans would be drawn but would never receive
        // taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The view shows the adapter's names again each time the adapter is notified.
     */
    public void setAdapter(FavortListAdapter adapter) {
        // The adapter must not be null: it is used right away to register the observer and to
        // build the text.
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showNames();
            }
        });
        showNames();
    }

    public void setSpanClickListener(ISpanClick spanClickListener) {
        this.spanClickListener = spanClickListener;
    }

    private void showNames() {
        SpannableStringBuilder text = new SpannableStringBuilder("♥ ");
        for (int i = 0; i < adapter.getCount(); i++) {
            // The separator goes only between names, so two names give "♥ A, B" with no trailing
            // comma, and zero names leave just the heart.
            if (i > 0) {
                text.append(", ");
            }
            final int position = i;
            // Taken after the separator is appended, so only the name itself is clickable and the
            // comma is not.
            int start = text.length();
            text.append(adapter.getItem(i).getUsrName());
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from spreading onto the separator and the
            // next name appended after it.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (spanClickListener != null) {
                        spanClickListener.onClick(position);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // A fixed link color with no underline replaces the default link look on every
                    // name.
                    ds.setColor(0xff4a6a9a);
                    ds.setUnderlineText(false);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
