/*
 * Fills a list row's holder. bind finds the name text and the checkbox inside the row view passed
 * as source and stores them in the holder, and unbind sets both back to null. Both ids must exist
 * in the row layout, or the lookup fails with the quoted field description.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class NfScropeSelectActivity$NfScropeAdapter$ViewHolder$$ViewBinder<T extends NfScropeSelectActivity.NfScropeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
