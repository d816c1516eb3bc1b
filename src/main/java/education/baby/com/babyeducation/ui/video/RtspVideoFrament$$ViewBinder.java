/*
 * Looks up the three views the video fragment uses in the inflated layout, casts each to its field
 * type and stores it on the target fragment, then clears the same fields on unbind.
 */
package education.baby.com.babyeducation.ui.video;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.view.ClipLoading;
import education.baby.com.babyeducation.view.MatrixTextureView;

public class RtspVideoFrament$$ViewBinder<T extends RtspVideoFrament> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if an id is absent, so the layout
    // must contain all three ids; castView reports the same field if the view has another type.
    view = (View) finder.findRequiredView(source, R.id.texture_view, "field 'textureView'");
    target.textureView = (MatrixTextureView) finder.castView(view, R.id.texture_view, "field 'textureView'");
    view = (View) finder.findRequiredView(source, R.id.loading_parent_view, "field 'loadingParentView'");
    target.loadingParentView = (RelativeLayout) finder.castView(view, R.id.loading_parent_view, "field 'loadingParentView'");
    view = (View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = (ClipLoading) finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed view, and any later
    // access through the fragment sees null.
    target.textureView = null;
    target.loadingParentView = null;
    target.loadingView = null;
  }
}
