/*
 * Connects HWFeedBackDetaiActivity's views to its fields. bind finds and casts five fields by id.
 * It also routes clicks from the back button and the remark button to target.onClick through
 * debouncing listeners. The remark button gets a listener but no field, so unbind clears five
 * fields and never touches it.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.view.MyListview;

public class HWFeedBackDetaiActivity$$ViewBinder<T extends HWFeedBackDetaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remark_parent_view, "field 'remarkParentView'");
    target.remarkParentView = finder.castView(view, R.id.remark_parent_view, "field 'remarkParentView'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.hw_feed_back_list, "field 'hwFeedBackList'");
    target.hwFeedBackList = finder.castView(view, R.id.hw_feed_back_list, "field 'hwFeedBackList'");
    // Only a click handler is wanted for remark_btn, so the view is found but never cast or
    // assigned. onClick tells it apart by id.
    view = finder.findRequiredView(source, R.id.remark_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the five fields that bind assigned. The listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.btnBack = null;
    target.remarkParentView = null;
    target.contentView = null;
    target.hwFeedBackList = null;
  }
}
