/*
 * Binds HomeworkActivity's six view fields by resource id and forwards clicks from five of them to
 * the activity's onClick, which switches on the view id. Each lookup is a required view, cast to
 * the field's type. unbind clears each field afterwards.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class HomeworkActivity$$ViewBinder<T extends HomeworkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each listener is attached to the view just found, before the shared view variable moves on to
   * the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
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
    // The pager gets no click listener; page changes are handled by the activity's own listener.
    view = finder.findRequiredView(source, R.id.fragment_view_pager, "field 'fragmentViewPager'");
    target.fragmentViewPager = finder.castView(view, R.id.fragment_view_pager, "field 'fragmentViewPager'");
    // The field sendHWBtn is bound to id send_nf_btn, and the description string names the field
    // so lookup errors point to it.
    view = finder.findRequiredView(source, R.id.send_nf_btn, "field 'sendHWBtn' and method 'onClick'");
    target.sendHWBtn = finder.castView(view, R.id.send_nf_btn, "field 'sendHWBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all six fields set in bind.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btnMenu = null;
    target.classNfView = null;
    target.myNfView = null;
    target.fragmentViewPager = null;
    target.sendHWBtn = null;
  }
}
