/*
 * Binds NotificationFragment's list, load-more container and pull-to-refresh layout from the
 * inflated view. Each view is looked up by id and cast to the field's type; a missing id makes
 * findRequiredView fail, naming the field.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class NotificationFragment$$ViewBinder<T extends NotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // Called through ButterKnife.unbind in onDestroyView. Afterwards these fields are null, which
    // is why the fragment's delayed auto-refresh checks pullUpdateView first.
    target.notificationListView = null;
    target.loadMoreListViewContainer = null;
    target.pullUpdateView = null;
  }
}
