/*
 * Fills the three view fields of a BabyAdapter row holder from an inflated row. bind finds each
 * required view by id and casts it into babyNameView, checkbox and studentClass. unbind clears all
 * three again.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class MyBabysActivity$BabyAdapter$ViewHolder$$ViewBinder<T extends MyBabysActivity.BabyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baby_name_view, "field 'babyNameView'");
    target.babyNameView = finder.castView(view, R.id.baby_name_view, "field 'babyNameView'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.student_class, "field 'studentClass'");
    target.studentClass = finder.castView(view, R.id.student_class, "field 'studentClass'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views once binding is undone.
   */
  @Override public void unbind(T target) {
    target.babyNameView = null;
    target.checkbox = null;
    target.studentClass = null;
  }
}
