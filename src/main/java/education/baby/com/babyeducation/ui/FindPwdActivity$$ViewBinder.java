/*
 * Wires the views of a FindPwdActivity to its fields and routes taps to its onClick method. bind
 * looks up each id in source, casts the view into the field named in the description string, and
 * for the back, send-code and confirm views attaches a DebouncingOnClickListener that passes the
 * tapped view to target.onClick. unbind clears the same six fields. bind needs the layout already
 * set, because findRequiredView expects every id to be present.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class FindPwdActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and method that need this id; the finder uses it in its
    // error when source has no such view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The listener forwards the tapped view itself, so onClick tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.phoneNum_view, "field 'phoneNumView'");
    target.phoneNumView = finder.castView(view, R.id.phoneNum_view, "field 'phoneNumView'");
    view = finder.findRequiredView(source, R.id.send_yzm_btn, "field 'sendYzmBtn' and method 'onClick'");
    target.sendYzmBtn = finder.castView(view, R.id.send_yzm_btn, "field 'sendYzmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yanzhengma_view, "field 'yanzhengmaView'");
    target.yanzhengmaView = finder.castView(view, R.id.yanzhengma_view, "field 'yanzhengmaView'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind stay on the views.
    target.btnBack = null;
    target.titleView = null;
    target.phoneNumView = null;
    target.sendYzmBtn = null;
    target.yanzhengmaView = null;
    target.confirmBtn = null;
  }
}
