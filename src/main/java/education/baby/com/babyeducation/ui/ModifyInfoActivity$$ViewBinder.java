/*
 * Binds the edit screen's five views to the activity's fields, and sends clicks on the cancel,
 * confirm and clear buttons to the activity's onClick. Each view is looked up as a required view,
 * cast to its field's type and stored on the target. The three clickable views each get a
 * DebouncingOnClickListener, which ignores a repeat click that comes before the previous one has
 * finished. unbind clears the fields again.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class ModifyInfoActivity$$ViewBinder<T extends ModifyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // target is final so the anonymous listener can call target.onClick with the clicked view;
    // onClick then switches on the view's id.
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
    view = finder.findRequiredView(source, R.id.input_view, "field 'inputView'");
    target.inputView = finder.castView(view, R.id.input_view, "field 'inputView'");
    // The clear button is found, stored and given the same click routing as the other two buttons.
    view = finder.findRequiredView(source, R.id.clear_input_btn, "field 'clearInputBtn' and method 'onClick'");
    target.clearInputBtn = finder.castView(view, R.id.clear_input_btn, "field 'clearInputBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.inputView = null;
    target.clearInputBtn = null;
  }
}
