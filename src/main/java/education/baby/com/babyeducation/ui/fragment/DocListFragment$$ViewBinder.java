/*
 * Fills the three view fields a DocListFragment needs from its inflated layout and empties them
 * again. bind looks up each id in source through the finder, fails with the quoted field name if a
 * required view is absent, casts the view to the field's type and stores it on the target.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DocListFragment$$ViewBinder<T extends education.baby.com.babyeducation.ui.fragment.DocListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_list_view, "field 'notificationListView'");
    target.notificationListView = (ListView) finder.castView(view, R.id.notification_list_view, "field 'notificationListView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.pull_update_view, "field 'pullUpdateView'");
    target.pullUpdateView = (PtrClassicFrameLayout) finder.castView(view, R.id.pull_update_view, "field 'pullUpdateView'");
  }

  /**
   * Sets the same three fields to null, which is why the fragment's delayed refresh checks
   * pullUpdateView for null before using it.
   */
  @Override public void unbind(T target) {
    target.notificationListView = null;
    target.loadMoreListViewContainer = null;
    target.pullUpdateView = null;
  }
}
