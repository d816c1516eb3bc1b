/*
 * Connects the views of AddClassActivity's layout to its fields and click handling. bind looks up
 * each required id in the source and casts it into the matching field. For the back, register and
 * baby-selection buttons it also installs a debouncing listener that forwards the tapped view to
 * the target's single onClick. unbind clears the same fields, so it belongs after bind, and the
 * fields are null afterwards.
 */
package education.baby.com.babyeducation.ui.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class AddClassActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.register.AddClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id listed
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops taps that arrive in quick succession, so one burst of taps
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.current_name_view, "field 'currentNameView'");
    target.currentNameView = finder.castView(view, R.id.current_name_view, "field 'currentNameView'");
    view = finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name_view, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.baby_name_view, "field 'babyNameView'");
    target.babyNameView = finder.castView(view, R.id.baby_name_view, "field 'babyNameView'");
    view = finder.findRequiredView(source, R.id.sex_view, "field 'sexView'");
    target.sexView = finder.castView(view, R.id.sex_view, "field 'sexView'");
    view = finder.findRequiredView(source, R.id.birth_view, "field 'birthView'");
    target.birthView = finder.castView(view, R.id.birth_view, "field 'birthView'");
    view = finder.findRequiredView(source, R.id.parent_name_view, "field 'parentNameView'");
    target.parentNameView = finder.castView(view, R.id.parent_name_view, "field 'parentNameView'");
    view = finder.findRequiredView(source, R.id.chengwei_view, "field 'chengweiView'");
    target.chengweiView = finder.castView(view, R.id.chengwei_view, "field 'chengweiView'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // select_baby_btn gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.select_baby_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references are dropped; listeners already set stay attached to their
    // views.
    target.titleView = null;
    target.btnBack = null;
    target.currentNameView = null;
    target.nameView = null;
    target.babyNameView = null;
    target.sexView = null;
    target.birthView = null;
    target.parentNameView = null;
    target.chengweiView = null;
    target.registerBtn = null;
  }
}
