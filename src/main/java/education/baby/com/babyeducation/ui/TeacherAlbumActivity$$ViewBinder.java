/*
 * Connects TeacherAlbumActivity's annotated fields to the views with matching IDs in source. A
 * click on the back button calls the activity's no-argument onClick. findRequiredView fails at
 * bind time if any ID is missing from the layout. unbind clears exactly the seven fields assigned
 * here.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class TeacherAlbumActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.TeacherAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops rapid repeat taps, so finish is requested once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // The list's layout ID differs from its field name; the field name is used only in error
    // messages.
    view = finder.findRequiredView(source, R.id.xiangce_list_view, "field 'albumListView'");
    target.albumListView = finder.castView(view, R.id.xiangce_list_view, "field 'albumListView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.pull_update_view, "field 'pullUpdateView'");
    target.pullUpdateView = finder.castView(view, R.id.pull_update_view, "field 'pullUpdateView'");
    // The field is typed as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.empty_parent_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.empty_tip_view, "field 'emptyTipView'");
    target.emptyTipView = finder.castView(view, R.id.empty_tip_view, "field 'emptyTipView'");
  }

  /**
   * Only fields are cleared; the back button's click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.albumListView = null;
    target.loadMoreListViewContainer = null;
    target.pullUpdateView = null;
    target.emptyView = null;
    target.emptyTipView = null;
  }
}
