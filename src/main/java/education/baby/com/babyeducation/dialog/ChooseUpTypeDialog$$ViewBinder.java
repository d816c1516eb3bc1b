/*
 * Binds ChooseUpTypeDialog's five ImageViews to their layout ids. Clicks on any of them go to the
 * dialog's single onClick, which tells them apart by view id. findRequiredView throws when an id
 * is absent from the inflated layout. ChooseUpTypeDialog binds before it hides video_view and
 * text_view, so those GONE sections must still contain their views.
 */
package education.baby.com.babyeducation.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class ChooseUpTypeDialog$$ViewBinder<T extends ChooseUpTypeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView' and method 'onClick'");
    target.bottomView = finder.castView(view, R.id.bottom_view, "field 'bottomView'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // processed, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onClick'");
    target.btnCamera = finder.castView(view, R.id.btn_camera, "field 'btnCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_xc, "field 'btnXc' and method 'onClick'");
    target.btnXc = finder.castView(view, R.id.btn_xc, "field 'btnXc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onClick'");
    target.btnVideo = finder.castView(view, R.id.btn_video, "field 'btnVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_text, "field 'btnText' and method 'onClick'");
    target.btnText = finder.castView(view, R.id.btn_text, "field 'btnText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned; the listeners set on the views themselves stay
   * attached.
   */
  @Override public void unbind(T target) {
    target.bottomView = null;
    target.btnCamera = null;
    target.btnXc = null;
    target.btnVideo = null;
    target.btnText = null;
  }
}
