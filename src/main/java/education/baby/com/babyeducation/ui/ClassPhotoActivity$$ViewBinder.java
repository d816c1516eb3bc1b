/*
 * Binds the views of a ClassPhotoActivity to its fields and sends their clicks to it. bind looks
 * up nine required views by resource ID and casts each into the matching field of the target. Four
 * of them (back, edit, album name and delete album) get a debouncing click listener that passes
 * the clicked view to the target's single onClick method. unbind sets the same nine fields back to
 * null.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class ClassPhotoActivity$$ViewBinder<T extends ClassPhotoActivity> implements ViewBinder<T> {
  /**
   * The one view local is reused for every lookup, so each setOnClickListener call must come right
   * after the find for its own view; moved lower, it would attach to the next view found. The
   * description strings only name the field and method in the error raised when a required view is
   * missing.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops rapid repeat taps, and the clicked view is passed on so
    // onClick can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onClick'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views only fill fields and get no click listener.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.photo_grid_view, "field 'photoGridView'");
    target.photoGridView = finder.castView(view, R.id.photo_grid_view, "field 'photoGridView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.pull_update_view, "field 'pullUpdateView'");
    target.pullUpdateView = finder.castView(view, R.id.pull_update_view, "field 'pullUpdateView'");
    view = finder.findRequiredView(source, R.id.album_name_view, "field 'albumNameView'");
    target.albumNameView = finder.castView(view, R.id.album_name_view, "field 'albumNameView'");
    view = finder.findRequiredView(source, R.id.album_name_btn, "field 'albumNameBtn' and method 'onClick'");
    target.albumNameBtn = finder.castView(view, R.id.album_name_btn, "field 'albumNameBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_album_btn, "field 'deleteAlbumBtn' and method 'onClick'");
    target.deleteAlbumBtn = finder.castView(view, R.id.delete_album_btn, "field 'deleteAlbumBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field set in bind, so the target keeps no view references after unbinding; the
   * click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.editBtn = null;
    target.titleView = null;
    target.photoGridView = null;
    target.loadMoreListViewContainer = null;
    target.pullUpdateView = null;
    target.albumNameView = null;
    target.albumNameBtn = null;
    target.deleteAlbumBtn = null;
  }
}
