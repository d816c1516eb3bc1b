/*
 * Fills RigisterClassActivity's title, back button, class list and school header views from the
 * layout by id. It makes the back button call the target's no-argument onClick through a
 * debouncing listener. unbind sets the same seven fields back to null.
 */
package education.baby.com.babyeducation.ui.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class RigisterClassActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.register.RigisterClassActivity> implements ButterKnife.ViewBinder<T> {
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
        // The target's onClick takes no view because back is the only click bound here.
        target.onClick();
      }
    });
    // classListView is only stored; taps on its items are handled by the adapter the activity
    // attaches, not by this binder.
    view = finder.findRequiredView(source, R.id.class_list_view, "field 'classListView'");
    target.classListView = finder.castView(view, R.id.class_list_view, "field 'classListView'");
    view = finder.findRequiredView(source, R.id.cover_view, "field 'coverView'");
    target.coverView = finder.castView(view, R.id.cover_view, "field 'coverView'");
    view = finder.findRequiredView(source, R.id.class_name_view, "field 'classNameView'");
    target.classNameView = finder.castView(view, R.id.class_name_view, "field 'classNameView'");
    view = finder.findRequiredView(source, R.id.location_view, "field 'locationView'");
    target.locationView = finder.castView(view, R.id.location_view, "field 'locationView'");
    view = finder.findRequiredView(source, R.id.school_info_view, "field 'schoolInfoView'");
    target.schoolInfoView = finder.castView(view, R.id.school_info_view, "field 'schoolInfoView'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in binding order; no listener is removed from its view.
    target.titleView = null;
    target.btnBack = null;
    target.classListView = null;
    target.coverView = null;
    target.classNameView = null;
    target.locationView = null;
    target.schoolInfoView = null;
  }
}
