/*
 * Connects CollectCircleActivity to its layout. bind looks up six views by resource id in the
 * given source, casts each one and stores it in the matching field of the target. unbind clears
 * those same fields. The cancel and confirm buttons also get a click listener that forwards to the
 * activity's single onClick handler, so both buttons go through one switch.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class CollectCircleActivity$$ViewBinder<T extends CollectCircleActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the library reports if this required view is missing from the
    // layout, so binding fails here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.news_content_view, "field 'newsContentView'");
    target.newsContentView = finder.castView(view, R.id.news_content_view, "field 'newsContentView'");
    view = finder.findRequiredView(source, R.id.news_states_group, "field 'newsStatesGroup'");
    target.newsStatesGroup = finder.castView(view, R.id.news_states_group, "field 'newsStatesGroup'");
    view = finder.findRequiredView(source, R.id.pic_grid_view, "field 'picGridView'");
    target.picGridView = finder.castView(view, R.id.pic_grid_view, "field 'picGridView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every bound field is null until bind runs again.
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.newsContentView = null;
    target.newsStatesGroup = null;
    target.picGridView = null;
  }
}
