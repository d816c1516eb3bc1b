/*
 * Fills a ClassAdapter row holder. bind finds the class name view and the checkbox by id in the
 * row and casts them into its fields, and unbind clears both.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class MyClassActivity$ClassAdapter$ViewHolder$$ViewBinder<T extends MyClassActivity.ClassAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_name_view, "field 'classNameView'");
    target.classNameView = finder.castView(view, R.id.class_name_view, "field 'classNameView'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  /**
   * After unbind the holder no longer refers to the row views.
   */
  @Override public void unbind(T target) {
    target.classNameView = null;
    target.checkbox = null;
  }
}
