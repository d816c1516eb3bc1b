/*
 * Fills the holder for one type row. bind locates the name text and the checkbox inside the row
 * view given as source, and unbind clears both fields. A row layout missing either id makes bind
 * fail with the quoted field description.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class NfTypeSelectActivity$NfTypeAdapter$ViewHolder$$ViewBinder<T extends NfTypeSelectActivity.NfTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_name_view, "field 'classNameView'");
    target.classNameView = finder.castView(view, R.id.class_name_view, "field 'classNameView'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  @Override public void unbind(T target) {
    target.classNameView = null;
    target.checkbox = null;
  }
}
