/*
 * Opens on a long-pressed comment, holding the comment, its post and the presenter. Copy puts the
 * comment's text on the clipboard and shows a toast; delete asks the presenter to remove the
 * comment from its post. Either button then closes the dialog, and a tap outside cancels it.
 */
package education.baby.com.babyeducation.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.entry.CommentBean;
import education.baby.com.babyeducation.presenter.CirclePresenter;

/**
 * Actions on one comment of a post: copy its text or delete it.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private CirclePresenter presenter;
    private CommentBean commentBean;
    private ClassCircleItem circleItem;

    /**
     * The presenter may be null, in which case delete does nothing; commentBean is read on copy,
     * so it must not be null.
     */
    public CommentDialog(Context context, CirclePresenter presenter, CommentBean commentBean, ClassCircleItem circleItem) {
        super(context);
        this.presenter = presenter;
        this.commentBean = commentBean;
        this.circleItem = circleItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        findViewById(R.id.copy_comment_btn).setOnClickListener(this);
        findViewById(R.id.delete_comment_btn).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_comment_btn:
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the comment body, not the author's name, under the clip label
                // "comment".
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", commentBean.getComment()));
                Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
                break;
            case R.id.delete_comment_btn:
                // The deletion itself is the presenter's work; with no presenter the delete button
                // just closes the dialog.
                if (presenter != null) {
                    presenter.deleteComment(circleItem, commentBean);
                }
                break;
        }
        // Runs after either button, so the dialog always closes once an action is taken.
        dismiss();
    }
}
