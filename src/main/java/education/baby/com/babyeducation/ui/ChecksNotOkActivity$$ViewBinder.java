/*
 * Binds ChecksNotOkActivity's back button, title text and record list from its layout into the
 * activity's fields, and sends back-button taps to onClick; unbind nulls the three fields so the
 * views are released.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class ChecksNotOkActivity$$ViewBinder<T extends ChecksNotOkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.record_listview, "field 'recordListview'");
    // The field is an ExpandableListView, so castView requires that type under record_listview and
    // fails binding if the layout uses a plain list there.
    target.recordListview = finder.castView(view, R.id.record_listview, "field 'recordListview'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.recordListview = null;
  }
}
