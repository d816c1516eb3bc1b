/*
 * Builds each comment row as a single TextView whose text is a span-coloured string. getView puts
 * the author's name first, adds "回复" and the reply target's name when the comment is a reply, then
 * ": " and the comment text. appendName colours only the piece it appends, so each name gets
 * NAME_COLOR while the rest keeps the row's default colour.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import education.baby.com.babyeducation.entry.CommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a post's comments: "name: text", or "name回复replyName: text" for a reply.
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * Parsed once for all rows; appendName applies it to each name span.
     */
    private static final int NAME_COLOR = Color.parseColor("#4a6a9a");

    private Context context;
    private List<CommentBean> datas = new ArrayList<>();

    public CommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list itself; a null list is ignored.
     */
    public void setDatas(List<CommentBean> datas) {
        if (datas != null) {
            // The adapter keeps this list object, so later changes by the caller show after the
            // next notifyDataSetChanged.
            this.datas = datas;
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CommentBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are always plain TextViews, so a recycled view is reused as is; every style is set
        // again because it may come from any row.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setPadding(0, 4, 0, 4);
        CommentBean bean = getItem(position);
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(text, bean.getUsrName());
        // A row counts as a reply only when the reply id is non-zero and a reply name is present;
        // otherwise it shows as a plain comment.
        if (bean.getReplyId() != 0 && bean.getReplyName() != null) {
            text.append("回复");
            appendName(text, bean.getReplyName());
        }
        text.append(": ").append(bean.getComment());
        textView.setText(text);
        return textView;
    }

    private void appendName(SpannableStringBuilder text, String name) {
        // start is the length before appending, so only the new name is coloured: after "Ann: hi"
        // (length 7), appending "Bob" colours 7 to 10.
        int start = text.length();
        text.append(name == null ? "" : name);
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
