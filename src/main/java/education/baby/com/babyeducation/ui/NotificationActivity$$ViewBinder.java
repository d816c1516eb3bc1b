/*
 * Attaches NotificationActivity to its layout. bind looks up the back and menu controls, the two
 * tab labels, the survey button and the pager, and stores each in its field. Every clickable one
 * is wired to the activity's single onClick. The send button gets a click listener but no field,
 * so unbind nulls just the six stored fields.
 */
package education.baby.com.babyeducation.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted text if the id is missing, so all seven ids used in bind
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // btnBack is declared as a plain View in the activity, so this cast accepts whatever view type
    // the layout uses for it.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // All the click listeners here are debouncing ones that filter rapid repeated taps. Each calls
    // the same onClick, which then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onClick'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_nf_view, "field 'classNfView' and method 'onClick'");
    target.classNfView = finder.castView(view, R.id.class_nf_view, "field 'classNfView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_nf_view, "field 'myNfView' and method 'onClick'");
    target.myNfView = finder.castView(view, R.id.my_nf_view, "field 'myNfView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.survey_btn, "field 'surveyBtn' and method 'onClick'");
    target.surveyBtn = finder.castView(view, R.id.survey_btn, "field 'surveyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_view_pager, "field 'fragmentViewPager'");
    target.fragmentViewPager = finder.castView(view, R.id.fragment_view_pager, "field 'fragmentViewPager'");
    view = finder.findRequiredView(source, R.id.send_nf_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btnMenu = null;
    target.classNfView = null;
    target.myNfView = null;
    target.surveyBtn = null;
    target.fragmentViewPager = null;
  }
}
