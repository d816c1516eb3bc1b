/*
 * Wires the photo grid, its load-more container and the pull-to-refresh frame of the video layout
 * into VideoListFragment's fields, and unbind nulls them again. Each lookup is required, so the
 * layout must hold all three ids or binding fails with an exception naming the field.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class VideoListFragment$$ViewBinder<T extends education.baby.com.babyeducation.ui.fragment.VideoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;

    view = (View) finder.findRequiredView(source, R.id.photo_grid_view, "field 'photoGridView'");
    target.photoGridView = (GridViewWithHeaderAndFooter) finder.castView(view, R.id.photo_grid_view, "field 'photoGridView'");

    view = (View) finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = (LoadMoreGridViewContainer) finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");

    view = (View) finder.findRequiredView(source, R.id.pull_update_view, "field 'pullUpdateView'");
    target.pullUpdateView = (PtrClassicFrameLayout) finder.castView(view, R.id.pull_update_view, "field 'pullUpdateView'");
  }

  @Override
  public void unbind(T target) {
    // Runs from the fragment's onDestroyView. Afterwards these fields are null, which the
    // fragment's delayed auto-refresh checks for.
    target.photoGridView = null;
    target.loadMoreListViewContainer = null;
    target.pullUpdateView = null;
  }
}
