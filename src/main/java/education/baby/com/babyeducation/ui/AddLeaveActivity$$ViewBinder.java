/*
 * Wires the leave-request screen's views into an AddLeaveActivity instance. bind looks up fourteen
 * views by resource id, stores each in the matching field and attaches click handlers to five of
 * them, and unbind clears the same fields. The fields stay null until bind runs and are null again
 * after unbind.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class AddLeaveActivity$$ViewBinder<T extends AddLeaveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView searches source for each id and fails with the given description when the id
   * is absent. Binding therefore stops at the first view missing from the layout, and any later
   * fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every pair of lines follows one pattern: find the view, then castView converts it to the
    // field's declared type, failing with the description if the view's class does not match.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // All five click listeners forward to the single target.onClick, which branches on the view
    // id. The debouncing base class drops repeated clicks that arrive in quick succession, so a
    // fast double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnMenu gets only its field and no click handler.
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qingjia_type_text_view, "field 'qingjiaTypeTextView'");
    target.qingjiaTypeTextView = finder.castView(view, R.id.qingjia_type_text_view, "field 'qingjiaTypeTextView'");
    view = finder.findRequiredView(source, R.id.qingjia_type_btn, "field 'qingjiaTypeBtn' and method 'onClick'");
    target.qingjiaTypeBtn = finder.castView(view, R.id.qingjia_type_btn, "field 'qingjiaTypeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_time_text_view, "field 'startTimeTextView'");
    target.startTimeTextView = finder.castView(view, R.id.start_time_text_view, "field 'startTimeTextView'");
    view = finder.findRequiredView(source, R.id.start_time_btn, "field 'startTimeBtn' and method 'onClick'");
    target.startTimeBtn = finder.castView(view, R.id.start_time_btn, "field 'startTimeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_time_text_view, "field 'endTimeTextView'");
    target.endTimeTextView = finder.castView(view, R.id.end_time_text_view, "field 'endTimeTextView'");
    view = finder.findRequiredView(source, R.id.end_time_btn, "field 'endTimeBtn' and method 'onClick'");
    target.endTimeBtn = finder.castView(view, R.id.end_time_btn, "field 'endTimeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.days_input_view, "field 'daysInputView'");
    target.daysInputView = finder.castView(view, R.id.days_input_view, "field 'daysInputView'");
    view = finder.findRequiredView(source, R.id.tip_shiyou, "field 'tipShiyou'");
    target.tipShiyou = finder.castView(view, R.id.tip_shiyou, "field 'tipShiyou'");
    view = finder.findRequiredView(source, R.id.shiyou_input_view, "field 'shiyouInputView'");
    target.shiyouInputView = finder.castView(view, R.id.shiyou_input_view, "field 'shiyouInputView'");
    view = finder.findRequiredView(source, R.id.pic_grid_view, "field 'picGridView'");
    target.picGridView = finder.castView(view, R.id.pic_grid_view, "field 'picGridView'");
  }

  /**
   * Drops the activity's references to the views; the click listeners set in bind stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.btnBack = null;
    target.btnMenu = null;
    target.confirmBtn = null;
    target.qingjiaTypeTextView = null;
    target.qingjiaTypeBtn = null;
    target.startTimeTextView = null;
    target.startTimeBtn = null;
    target.endTimeTextView = null;
    target.endTimeBtn = null;
    target.daysInputView = null;
    target.tipShiyou = null;
    target.shiyouInputView = null;
    target.picGridView = null;
  }
}
