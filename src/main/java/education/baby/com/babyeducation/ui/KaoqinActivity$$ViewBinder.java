/*
 * Connects a KaoqinActivity to its inflated layout. bind looks up each id in source and stores
 * fourteen of the views in the activity's fields. It gives eleven of them a click listener that
 * forwards to the activity's single onClick, and unbind clears the same fourteen fields. Every
 * lookup is required, so bind can only run once the layout is present. The had, no, error and
 * confirm-record buttons get a listener but no field, so unbind has nothing to clear for them.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class KaoqinActivity$$ViewBinder<T extends KaoqinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when an id is absent
   * from source, so a layout missing any of these ids stops binding at that id. castView then
   * converts the found view to the field's declared type, for example an ImageView for btnRight.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops further clicks until the main thread has run the post that
    // re-enables it, so a fast double tap reaches onClick once. The clicked view is passed on so
    // onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_menu, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pre_btn, "field 'preBtn' and method 'onClick'");
    target.preBtn = finder.castView(view, R.id.pre_btn, "field 'preBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendar_view, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.queqin_view, "field 'queqinView' and method 'onClick'");
    target.queqinView = finder.castView(view, R.id.queqin_view, "field 'queqinView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_view, "field 'recordView' and method 'onClick'");
    target.recordView = finder.castView(view, R.id.record_view, "field 'recordView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.had_check_view, "field 'hadCheckView'");
    target.hadCheckView = finder.castView(view, R.id.had_check_view, "field 'hadCheckView'");
    view = finder.findRequiredView(source, R.id.no_check_view, "field 'noCheckView'");
    target.noCheckView = finder.castView(view, R.id.no_check_view, "field 'noCheckView'");
    view = finder.findRequiredView(source, R.id.error_check_view, "field 'errorCheckView'");
    target.errorCheckView = finder.castView(view, R.id.error_check_view, "field 'errorCheckView'");
    view = finder.findRequiredView(source, R.id.confirm_record_view, "field 'confirmRecordView'");
    target.confirmRecordView = finder.castView(view, R.id.confirm_record_view, "field 'confirmRecordView'");
    view = finder.findRequiredView(source, R.id.confirm_check_btn, "field 'confirmRecordBtn' and method 'onClick'");
    target.confirmRecordBtn = finder.castView(view, R.id.confirm_check_btn, "field 'confirmRecordBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four ids are bound for clicks only. The counts their clicks need are read from the
    // matching text views, such as hadCheckView, whose tags the activity fills.
    view = finder.findRequiredView(source, R.id.had_check_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_check_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.error_check_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_record_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned and leaves the click listeners on the views. After this
   * call the activity must not touch these fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.btnRight = null;
    target.preBtn = null;
    target.timeView = null;
    target.nextBtn = null;
    target.calendarView = null;
    target.queqinView = null;
    target.recordView = null;
    target.hadCheckView = null;
    target.noCheckView = null;
    target.errorCheckView = null;
    target.confirmRecordView = null;
    target.confirmRecordBtn = null;
  }
}
