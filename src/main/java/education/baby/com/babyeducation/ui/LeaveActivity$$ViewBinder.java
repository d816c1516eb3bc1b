/*
 * Binds the leave screen's views by id into LeaveActivity's fields. It routes clicks from four
 * buttons (back, menu, previous and next) to the single onClick(View), which switches on the
 * clicked id. unbind clears the seven view fields it filled.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class LeaveActivity$$ViewBinder<T extends LeaveActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Passing the clicked view lets the one handler tell the buttons apart by id.
          target.onClick(p0);
        }
      });
    // The btn_menu id fills the field btnRight; the id and the field name differ, so a rename must
    // keep both sides matched.
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_menu, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.qingjia_list_view, "field 'qingjiaListView'");
    target.qingjiaListView = finder.castView(view, R.id.qingjia_list_view, "field 'qingjiaListView'");
    // Both the load-more container and the pull-to-refresh frame are required, since the activity
    // drives its paging through them.
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.pull_update_view, "field 'pullUpdateView'");
    target.pullUpdateView = finder.castView(view, R.id.pull_update_view, "field 'pullUpdateView'");
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time_view, "field 'timeView'");
    // The previous and next buttons get only a click handler and no field, so the activity holds
    // no reference to them.
    view = finder.findRequiredView(source, R.id.pre_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Listeners set in bind are not removed here; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btnRight = null;
    target.titleView = null;
    target.qingjiaListView = null;
    target.loadMoreListViewContainer = null;
    target.pullUpdateView = null;
    target.timeView = null;
  }
}
