/*
 * Connects GrowUpDetailActivity's views to its fields. bind looks up each required view by id in
 * source, casts it to the field's type and stores it on target. For the back and right buttons,
 * bind also installs a listener that forwards clicks to target.onClick. unbind sets the same nine
 * fields back to null, so the activity drops its view references. bind must run before the
 * activity reads any of these fields.
 */
package education.baby.com.babyeducation.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class GrowUpDetailActivity$$ViewBinder<T extends GrowUpDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated layout, so every id used here
    // must exist there. The message string names the field and method for that failure.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The listener goes on the found view itself, not on the cast field. DebouncingOnClickListener
    // filters rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'");
    target.indicatorView = finder.castView(view, R.id.indicator_view, "field 'indicatorView'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.desc_view, "field 'descView'");
    target.descView = finder.castView(view, R.id.desc_view, "field 'descView'");
    view = finder.findRequiredView(source, R.id.state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.state_view, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.comment_count_view, "field 'commentCountView'");
    target.commentCountView = finder.castView(view, R.id.comment_count_view, "field 'commentCountView'");
    view = finder.findRequiredView(source, R.id.praise_count_view, "field 'praiseCountView'");
    target.praiseCountView = finder.castView(view, R.id.praise_count_view, "field 'praiseCountView'");
  }

  /**
   * Clears exactly the fields that bind assigned. The click listeners set in bind are not removed
   * from the views here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btnRight = null;
    target.timeView = null;
    target.indicatorView = null;
    target.viewPager = null;
    target.descView = null;
    target.stateView = null;
    target.commentCountView = null;
    target.praiseCountView = null;
  }
}
