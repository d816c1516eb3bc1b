/*
 * Binds the list, the load-more container and the pull-to-refresh frame of a MyAciticityFragment
 * layout into its fields by id, casting each found view to the field's type. No click listeners
 * are attached here. unbind nulls all three fields and should follow bind on the same target.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyAciticityFragment$$ViewBinder<T extends MyAciticityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description if the id is missing from source.
    view = finder.findRequiredView(source, R.id.notification_list_view, "field 'notificationListView'");
    target.notificationListView = finder.castView(view, R.id.notification_list_view, "field 'notificationListView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.pull_update_view, "field 'pullUpdateView'");
    target.pullUpdateView = finder.castView(view, R.id.pull_update_view, "field 'pullUpdateView'");
  }

  @Override public void unbind(T target) {
    target.notificationListView = null;
    target.loadMoreListViewContainer = null;
    target.pullUpdateView = null;
  }
}
