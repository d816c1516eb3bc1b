/*
 * Connects a TeacherPhotoActivity to the six views it needs, looking each one up by resource id.
 * bind fetches each view from the source through the Finder and casts it into the matching field.
 * For the back and edit buttons it also attaches a click listener that passes the clicked view to
 * the activity's single onClick. unbind sets the same six fields back to null.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import education.baby.com.babyeducation.R;

// Generated code from Butter Knife. Do not modify!
public class TeacherPhotoActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.TeacherPhotoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error that findRequiredView raises when the layout has
    // no view with this id. That makes a missing button fail at bind time instead of later as a
    // null field.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores clicks that follow too quickly after one it has handled, so
    // one tap does not run onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The edit button uses the same onClick as the back button, so the activity must tell the two
    // apart by view id.
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onClick'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining four views are only stored in fields and get no listeners here.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.photo_grid_view, "field 'photoGridView'");
    target.photoGridView = finder.castView(view, R.id.photo_grid_view, "field 'photoGridView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.pull_update_view, "field 'pullUpdateView'");
    target.pullUpdateView = finder.castView(view, R.id.pull_update_view, "field 'pullUpdateView'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.editBtn = null;
    target.titleView = null;
    target.photoGridView = null;
    target.loadMoreListViewContainer = null;
    target.pullUpdateView = null;
  }
}
