/*
 * Connects the annotated fields and the click handler of QingjiaDetaiActivity to the inflated
 * layout. bind looks up each view in source by resource id, casts it to the field's declared type
 * and stores it on target. Six of those views also get a debouncing listener that forwards every
 * click to the single target.onClick, which then switches on the view id. unbind clears all
 * twenty-two field references again. bind must run after the layout has been set, because every
 * lookup is required and fails when an id is absent.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class QingjiaDetaiActivity$$ViewBinder<T extends QingjiaDetaiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, here the activity itself. The quoted strings
   * only name the field or method for the error raised when a required view is missing or the cast
   * does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap on back or on an approval button reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // All buttons share one handler, and the passed view lets onClick tell them apart by id.
          target.onClick(p0);
        }
      });
    // btnMenu is bound but gets no listener, so taps on it do nothing here.
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.not_ok_btn, "field 'notOkBtn' and method 'onClick'");
    target.notOkBtn = finder.castView(view, R.id.not_ok_btn, "field 'notOkBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Container views such as bottomView are bound only so their visibility can be changed; the
    // buttons carry the listeners.
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.bottomView = finder.castView(view, R.id.bottom_view, "field 'bottomView'");
    view = finder.findRequiredView(source, R.id.student_name_view, "field 'studentNameView'");
    target.studentNameView = finder.castView(view, R.id.student_name_view, "field 'studentNameView'");
    view = finder.findRequiredView(source, R.id.qingjia_type_text_view, "field 'qingjiaTypeTextView'");
    target.qingjiaTypeTextView = finder.castView(view, R.id.qingjia_type_text_view, "field 'qingjiaTypeTextView'");
    view = finder.findRequiredView(source, R.id.start_time_text_view, "field 'startTimeTextView'");
    target.startTimeTextView = finder.castView(view, R.id.start_time_text_view, "field 'startTimeTextView'");
    view = finder.findRequiredView(source, R.id.end_time_text_view, "field 'endTimeTextView'");
    target.endTimeTextView = finder.castView(view, R.id.end_time_text_view, "field 'endTimeTextView'");
    view = finder.findRequiredView(source, R.id.count_text_view, "field 'countTextView'");
    target.countTextView = finder.castView(view, R.id.count_text_view, "field 'countTextView'");
    view = finder.findRequiredView(source, R.id.shiyou_text_view, "field 'shiyouTextView'");
    target.shiyouTextView = finder.castView(view, R.id.shiyou_text_view, "field 'shiyouTextView'");
    // The view is cast to MyGridView, so a layout view of a different class makes castView fail
    // here.
    view = finder.findRequiredView(source, R.id.pic_grid_view, "field 'picGridView'");
    target.picGridView = finder.castView(view, R.id.pic_grid_view, "field 'picGridView'");
    view = finder.findRequiredView(source, R.id.state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.state_view, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.state_text_view, "field 'stateTextView'");
    target.stateTextView = finder.castView(view, R.id.state_text_view, "field 'stateTextView'");
    view = finder.findRequiredView(source, R.id.shenpi_result_view, "field 'shenpiResultView'");
    target.shenpiResultView = finder.castView(view, R.id.shenpi_result_view, "field 'shenpiResultView'");
    view = finder.findRequiredView(source, R.id.yijian_text_view, "field 'yijianTextView'");
    target.yijianTextView = finder.castView(view, R.id.yijian_text_view, "field 'yijianTextView'");
    view = finder.findRequiredView(source, R.id.shenpi_parent_view, "field 'shenpiParentView'");
    target.shenpiParentView = finder.castView(view, R.id.shenpi_parent_view, "field 'shenpiParentView'");
    // endLeaveBtn, backLeaveBtn and reAddBtn start hidden in initView and receive clicks only
    // after the activity makes them visible for a given status.
    view = finder.findRequiredView(source, R.id.end_leave_btn, "field 'endLeaveBtn' and method 'onClick'");
    target.endLeaveBtn = finder.castView(view, R.id.end_leave_btn, "field 'endLeaveBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_leave_btn, "field 'backLeaveBtn' and method 'onClick'");
    target.backLeaveBtn = finder.castView(view, R.id.back_leave_btn, "field 'backLeaveBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.teach_operation_view, "field 'teachOperationView'");
    target.teachOperationView = finder.castView(view, R.id.teach_operation_view, "field 'teachOperationView'");
    view = finder.findRequiredView(source, R.id.re_add_btn, "field 'reAddBtn' and method 'onClick'");
    target.reAddBtn = finder.castView(view, R.id.re_add_btn, "field 'reAddBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each field that bind assigned; the listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.btnBack = null;
    target.btnMenu = null;
    target.okBtn = null;
    target.notOkBtn = null;
    target.bottomView = null;
    target.studentNameView = null;
    target.qingjiaTypeTextView = null;
    target.startTimeTextView = null;
    target.endTimeTextView = null;
    target.countTextView = null;
    target.shiyouTextView = null;
    target.picGridView = null;
    target.stateView = null;
    target.stateTextView = null;
    target.shenpiResultView = null;
    target.yijianTextView = null;
    target.shenpiParentView = null;
    target.endLeaveBtn = null;
    target.backLeaveBtn = null;
    target.teachOperationView = null;
    target.reAddBtn = null;
  }
}
