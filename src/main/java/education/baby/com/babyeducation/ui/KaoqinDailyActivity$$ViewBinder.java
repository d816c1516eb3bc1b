/*
 * Binds the daily kaoqin screen's three views into the activity's fields by id, wires the back
 * button to the activity's onClick, and clears those fields on unbind. bind must run after the
 * layout is set, because every lookup here is required.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class KaoqinDailyActivity$$ViewBinder<T extends KaoqinDailyActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // A required lookup fails with this description if the id is absent, so the field is never
    // silently left null.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.record_listview, "field 'recordListview'");
    target.recordListview = finder.castView(view, R.id.record_listview, "field 'recordListview'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.btnBack = null;
    target.recordListview = null;
  }
}
