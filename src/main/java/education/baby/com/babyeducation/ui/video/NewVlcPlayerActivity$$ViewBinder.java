/*
 * Binds the views of NewVlcPlayerActivity's layout to its fields and wires three click handlers,
 * then clears those fields again on unbind. bind looks up each id with findRequiredView, which
 * fails with the given description string when the view is absent. It then casts the view to the
 * field's type and assigns it. The back button calls the no-argument onClick. Enlarge and narrow
 * both call onClick(View) with the clicked view, so the activity picks the orientation by id.
 * unbind nulls the same ten fields, so the activity stops holding references to the views.
 */
package education.baby.com.babyeducation.ui.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.view.ClipLoading;

public class NewVlcPlayerActivity$$ViewBinder<T extends NewVlcPlayerActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.video_progressbar, "field 'videoProgressbar'");
    target.videoProgressbar = finder.castView(view, R.id.video_progressbar, "field 'videoProgressbar'");
    view = finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surface_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.loading_parent_view, "field 'loadParentView'");
    target.loadParentView = finder.castView(view, R.id.loading_parent_view, "field 'loadParentView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottomView'");
    target.bottomView = finder.castView(view, R.id.bottom, "field 'bottomView'");
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    view = finder.findRequiredView(source, R.id.btn_enlarge, "field 'btnEnlarge' and method 'onClick'");
    target.btnEnlarge = finder.castView(view, R.id.btn_enlarge, "field 'btnEnlarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because one activity method serves both enlarge and narrow
        // and switches on the view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_narrow, "field 'btnNarrow' and method 'onClick'");
    target.btnNarrow = finder.castView(view, R.id.btn_narrow, "field 'btnNarrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind set. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.btnBack = null;
    target.videoProgressbar = null;
    target.surfaceView = null;
    target.loadParentView = null;
    target.loadingView = null;
    target.bottomView = null;
    target.topView = null;
    target.btnEnlarge = null;
    target.btnNarrow = null;
  }
}
