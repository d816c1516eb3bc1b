/*
 * Connects NfTypeSelectActivity to its layout. bind finds the two buttons, the title text and the
 * list by id and stores them in the activity. Both buttons forward clicks to the activity's
 * onClick. unbind nulls the same four fields.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class NfTypeSelectActivity$$ViewBinder<T extends NfTypeSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes this lookup fail with the quoted description, so every id used here must
    // be present in the layout.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // The debouncing listener ignores rapid repeat taps and then delegates to the shared onClick,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.class_list_view, "field 'typeListView'");
    target.typeListView = finder.castView(view, R.id.class_list_view, "field 'typeListView'");
  }

  /**
   * Only the stored references are dropped; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.typeListView = null;
  }
}
