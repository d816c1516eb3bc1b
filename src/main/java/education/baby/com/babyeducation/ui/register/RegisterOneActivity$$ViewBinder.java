/*
 * Binds RegisterOneActivity's title, back button, menu icon, class-number field and two buttons to
 * its fields by id. The back, confirm and find-class buttons get debouncing listeners that pass
 * the tapped view to one onClick, which tells them apart by id. unbind nulls the same six fields.
 */
package education.baby.com.babyeducation.ui.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class RegisterOneActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.register.RegisterOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnMenu is looked up and cast but given no listener, so taps on it do nothing through this
    // binder.
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
    view = finder.findRequiredView(source, R.id.class_no_view, "field 'classNoView'");
    target.classNoView = finder.castView(view, R.id.class_no_view, "field 'classNoView'");
    // Confirm and find-class share the target's onClick, so a new button bound here also needs a
    // case for its id there.
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_class_btn, "field 'findClassBtn' and method 'onClick'");
    target.findClassBtn = finder.castView(view, R.id.find_class_btn, "field 'findClassBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners stay on the views; only the activity's references are cleared.
    target.titleView = null;
    target.btnBack = null;
    target.btnMenu = null;
    target.classNoView = null;
    target.confirmBtn = null;
    target.findClassBtn = null;
  }
}
