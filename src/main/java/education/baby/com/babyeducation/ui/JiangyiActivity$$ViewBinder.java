/*
 * Connects JiangyiActivity's title, back button, tab layout and pager fields to their layout views
 * by id. The back button gets a debouncing listener, and unbind nulls all four fields.
 */
package education.baby.com.babyeducation.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;

import education.baby.com.babyeducation.R;

public class JiangyiActivity$$ViewBinder<T extends JiangyiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onClick is called with no argument, matching the activity's onClick() signature rather
        // than an onClick(View).
        target.onClick();
      }
    });
    // The tab layout and pager are bound without listeners; the activity links them itself in
    // onCreate.
    view = finder.findRequiredView(source, R.id.slide_tab_layout, "field 'slideTabLayout'");
    target.slideTabLayout = finder.castView(view, R.id.slide_tab_layout, "field 'slideTabLayout'");
    view = finder.findRequiredView(source, R.id.coutent_viewpager, "field 'coutentViewpager'");
    target.coutentViewpager = finder.castView(view, R.id.coutent_viewpager, "field 'coutentViewpager'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.btnBack = null;
    target.slideTabLayout = null;
    target.coutentViewpager = null;
  }
}
