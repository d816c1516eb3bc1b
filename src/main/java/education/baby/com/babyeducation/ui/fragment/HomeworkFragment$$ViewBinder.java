/*
 * Fills the three view fields a HomeworkFragment needs from its inflated layout and empties them
 * again. The homework list is found under the notification_list_view id. Each lookup fails with
 * the quoted field name if the view is absent, then casts the view and stores it on the target.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeworkFragment$$ViewBinder<T extends education.baby.com.babyeducation.ui.fragment.HomeworkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_list_view, "field 'homeWorkListView'");
    target.homeWorkListView = (ListView) finder.castView(view, R.id.notification_list_view, "field 'homeWorkListView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.pull_update_view, "field 'pullUpdateView'");
    target.pullUpdateView = (PtrClassicFrameLayout) finder.castView(view, R.id.pull_update_view, "field 'pullUpdateView'");
  }

  /**
   * Clearing pullUpdateView here is what the fragment's delayed refresh guards against with its
   * null check.
   */
  @Override public void unbind(T target) {
    target.homeWorkListView = null;
    target.loadMoreListViewContainer = null;
    target.pullUpdateView = null;
  }
}
