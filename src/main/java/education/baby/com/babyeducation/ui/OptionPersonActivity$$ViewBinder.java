/*
 * Connects OptionPersonActivity's annotated fields to the views in its inflated layout, and clears
 * them again. bind looks up each id with findRequiredView, which fails with the quoted description
 * when the view is missing, then casts the view into the matching field. The cancel button also
 * gets a debouncing click listener that calls the target's onClick. unbind sets the same five
 * fields to null, but the click listener stays on the view.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class OptionPersonActivity$$ViewBinder<T extends OptionPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when this id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.no_read_count_view, "field 'noReadCountView'");
    target.noReadCountView = finder.castView(view, R.id.no_read_count_view, "field 'noReadCountView'");
    view = finder.findRequiredView(source, R.id.person_view, "field 'personView'");
    target.personView = finder.castView(view, R.id.person_view, "field 'personView'");
  }

  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.noReadCountView = null;
    target.personView = null;
  }
}
