/*
 * Binds the views of NfNoReadPersonActivity to its fields by resource id and wires clicks, with
 * unbind clearing the same five fields. The remind and cancel buttons both send clicks through a
 * debouncing listener to the activity's single onClick, which tells them apart by view id.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class NfNoReadPersonActivity$$ViewBinder<T extends NfNoReadPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.remind_btn, "field 'remindBtn' and method 'onClick'");
    target.remindBtn = finder.castView(view, R.id.remind_btn, "field 'remindBtn'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not start two actions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_read_count_view, "field 'noReadCountView'");
    target.noReadCountView = finder.castView(view, R.id.no_read_count_view, "field 'noReadCountView'");
    view = finder.findRequiredView(source, R.id.person_view, "field 'personView'");
    target.personView = finder.castView(view, R.id.person_view, "field 'personView'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once unbinding happens.
   */
  @Override public void unbind(T target) {
    target.remindBtn = null;
    target.noReadCountView = null;
    target.personView = null;
    target.cancelBtn = null;
    target.titleView = null;
  }
}
