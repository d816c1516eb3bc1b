/*
 * Binds ScoreListActivity's six annotated fields to views in its layout: the title, the back and
 * menu buttons, the list, the load-more container and the pull-to-refresh frame. Back-button
 * clicks are routed to the activity's onClick through a debouncing listener. Every lookup uses
 * findRequiredView, so a layout missing any of these ids fails at bind time. The activity depends
 * on all six being set before it configures the refresh and paging widgets right after binding.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ScoreListActivity$$ViewBinder<T extends ScoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener collapses taps that come in quick succession into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
    view = finder.findRequiredView(source, R.id.grow_up_list_view, "field 'growUpListView'");
    target.growUpListView = finder.castView(view, R.id.grow_up_list_view, "field 'growUpListView'");
    // The load-more container and the pull-to-refresh frame are bound separately from the list
    // they wrap. The activity attaches its own handlers to each of them.
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.pull_update_view, "field 'pullUpdateView'");
    target.pullUpdateView = finder.castView(view, R.id.pull_update_view, "field 'pullUpdateView'");
  }

  /**
   * Nulls every bound field. The back button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.btnBack = null;
    target.btnMenu = null;
    target.growUpListView = null;
    target.loadMoreListViewContainer = null;
    target.pullUpdateView = null;
  }
}
