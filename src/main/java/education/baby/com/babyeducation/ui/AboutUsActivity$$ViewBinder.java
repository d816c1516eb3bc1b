/*
 * Binds AboutUsActivity's views. bind looks up each id in the source, casts it into the matching
 * target field, and sends clicks on the back and call buttons to target.onClick. unbind clears
 * those same fields. findRequiredView fails with the quoted field description if an id is absent,
 * so these ids must match both the layout and the activity's @Bind fields.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.call_me_btn, "field 'callMeBtn' and method 'onClick'");
    target.callMeBtn = finder.castView(view, R.id.call_me_btn, "field 'callMeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verson_view, "field 'versionView'");
    target.versionView = finder.castView(view, R.id.verson_view, "field 'versionView'");
    view = finder.findRequiredView(source, R.id.app_name_view, "field 'appNameView'");
    target.appNameView = finder.castView(view, R.id.app_name_view, "field 'appNameView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.btnBack = null;
    target.titleView = null;
    target.callMeBtn = null;
    target.versionView = null;
    target.appNameView = null;
  }
}
