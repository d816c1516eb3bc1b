/*
 * Binds the three views of a choose-option row to the fields of ChooseAdapter.ViewHolder, and
 * clears them again.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class ChooseAdapter$ViewHolder$$ViewBinder<T extends ChooseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout without one of these ids fails here, and the quoted
   * field name identifies the missing view. The cast gives each view the declared type of its
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_index_view, "field 'chooseIndexView'");
    target.chooseIndexView = finder.castView(view, R.id.choose_index_view, "field 'chooseIndexView'");
    view = finder.findRequiredView(source, R.id.choose_msg_view, "field 'chooseMsgView'");
    target.chooseMsgView = finder.castView(view, R.id.choose_msg_view, "field 'chooseMsgView'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
  }

  /**
   * Sets the same three fields back to null, so the holder stops holding the row's views.
   */
  @Override public void unbind(T target) {
    target.chooseIndexView = null;
    target.chooseMsgView = null;
    target.deleteBtn = null;
  }
}
