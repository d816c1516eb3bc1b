/*
 * Wires the views of a ForgotPwdActivity into its seven fields and sends taps on the back, menu
 * and confirm views to its onClick. bind finds each id in source and casts it into the field named
 * in its description. It also attaches a DebouncingOnClickListener that forwards the tapped view.
 * unbind nulls all seven fields. Every id is required, so the layout must contain each one,
 * including the old-password field even when the activity hides it.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class ForgotPwdActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.ForgotPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Taps on the menu view reach onClick too, where the switch decides by view id what to do.
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onClick'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // The old-password field is bound whether or not its row is later hidden; hiding does not
    // affect this lookup.
    view = finder.findRequiredView(source, R.id.older_pwd_view, "field 'olderPwdView'");
    target.olderPwdView = finder.castView(view, R.id.older_pwd_view, "field 'olderPwdView'");
    view = finder.findRequiredView(source, R.id.new_pwd_view, "field 'newPwdView'");
    target.newPwdView = finder.castView(view, R.id.new_pwd_view, "field 'newPwdView'");
    view = finder.findRequiredView(source, R.id.confirm_pwd_view, "field 'confirmPwdView'");
    target.confirmPwdView = finder.castView(view, R.id.confirm_pwd_view, "field 'confirmPwdView'");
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
    // Clearing the fields drops the activity's references to its views; the listeners set in bind
    // stay on the views.
    target.btnBack = null;
    target.btnMenu = null;
    target.titleView = null;
    target.olderPwdView = null;
    target.newPwdView = null;
    target.confirmPwdView = null;
    target.confirmBtn = null;
  }
}
