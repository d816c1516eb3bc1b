/*
 * Wires MyBabysActivity's views from its layout. bind looks up each required view by id and casts
 * it into the matching field on the target. For the cancel and confirm buttons it also attaches a
 * debouncing click listener that forwards to target.onClick. unbind nulls the same four fields so
 * the activity stops holding the views.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class MyBabysActivity$$ViewBinder<T extends MyBabysActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // The debouncing listener ignores rapid repeat taps, so onClick is not fired twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // The baby list is stored in a field named classListView, matching the field declared in the
    // activity.
    view = finder.findRequiredView(source, R.id.baby_list_view, "field 'classListView'");
    target.classListView = finder.castView(view, R.id.baby_list_view, "field 'classListView'");
  }

  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.classListView = null;
  }
}
