/*
 * Connects ShareNewsActivity's five image views for ButterKnife: each is looked up by id in
 * source, cast into its field and given a debounced click listener. Camera, gallery, video and
 * text pass the tapped view to onClick(View), which branches on the id, while bottom_view calls
 * the no-argument onClick(), which closes the screen. unbind nulls the five fields.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class ShareNewsActivity$$ViewBinder<T extends ShareNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onClick'");
    target.btnCamera = finder.castView(view, R.id.btn_camera, "field 'btnCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_xc, "field 'btnXc' and method 'onClick'");
    target.btnXc = finder.castView(view, R.id.btn_xc, "field 'btnXc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onClick'");
    target.btnVideo = finder.castView(view, R.id.btn_video, "field 'btnVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_text, "field 'btnText' and method 'onClick'");
    target.btnText = finder.castView(view, R.id.btn_text, "field 'btnText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // bottom_view is required as well, so the layout must contain it or bind throws.
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView' and method 'onClick'");
    target.bottomView = finder.castView(view, R.id.bottom_view, "field 'bottomView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // This uses the no-argument overload, since the bottom_view handler takes no view.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnCamera = null;
    target.btnXc = null;
    target.btnVideo = null;
    target.btnText = null;
    target.bottomView = null;
  }
}
