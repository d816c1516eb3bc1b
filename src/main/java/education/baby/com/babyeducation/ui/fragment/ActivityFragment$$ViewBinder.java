/*
 * Copies the three views that ActivityFragment marks with @Bind into its fields, and clears them
 * again. bind finds each view by id under source, where a missing view is an error rather than a
 * null result, then casts it to the field's type before storing it. unbind sets the same three
 * fields back to null, so the fragment stops holding views from a layout that is gone.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ActivityFragment$$ViewBinder<T extends ActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_list_view, "field 'notificationListView'");
    target.notificationListView = finder.castView(view, R.id.notification_list_view, "field 'notificationListView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.pull_update_view, "field 'pullUpdateView'");
    target.pullUpdateView = finder.castView(view, R.id.pull_update_view, "field 'pullUpdateView'");
  }

  @Override
  public void unbind(T target) {
    target.notificationListView = null;
    target.loadMoreListViewContainer = null;
    target.pullUpdateView = null;
  }
}
