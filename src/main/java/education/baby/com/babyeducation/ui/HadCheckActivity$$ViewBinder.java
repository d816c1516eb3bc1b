/*
 * Wires the HadCheckActivity layout into that activity's fields. bind looks up each of nine
 * required views by id, casts it to the declared field type and stores it on the target. unbind
 * nulls those nine fields. Five views get click listeners: the back button, the top confirm
 * button, the arrival-time row, the check-confirm button and the select-all text. All five forward
 * to the activity's onClick, which switches on view id. The grid's item taps are not bound here;
 * the activity sets that listener itself in onCreate.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class HadCheckActivity$$ViewBinder<T extends HadCheckActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field description when an id is absent, so binding
   * needs every one of the nine ids in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.arrive_time_view, "field 'arriveTimeView'");
    target.arriveTimeView = finder.castView(view, R.id.arrive_time_view, "field 'arriveTimeView'");
    // arriveTimeBtn is declared as a RelativeLayout in the activity, so the whole row reaches
    // onClick and opens the time picker.
    view = finder.findRequiredView(source, R.id.arrive_time_btn, "field 'arriveTimeBtn' and method 'onClick'");
    target.arriveTimeBtn = finder.castView(view, R.id.arrive_time_btn, "field 'arriveTimeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // checkConfirmBtn shares the same onClick, where its case sends the selected members for
    // check-in.
    view = finder.findRequiredView(source, R.id.check_confirm_btn, "field 'checkConfirmBtn' and method 'onClick'");
    target.checkConfirmBtn = finder.castView(view, R.id.check_confirm_btn, "field 'checkConfirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // noCheckParentView and personGridView are bound without listeners; onCreate sets the panel's
    // visibility and the grid's adapter.
    view = finder.findRequiredView(source, R.id.no_check_parent_view, "field 'noCheckParentView'");
    target.noCheckParentView = finder.castView(view, R.id.no_check_parent_view, "field 'noCheckParentView'");
    view = finder.findRequiredView(source, R.id.person_grid_view, "field 'personGridView'");
    target.personGridView = finder.castView(view, R.id.person_grid_view, "field 'personGridView'");
    // tvSelectall is a plain TextView made clickable here; the activity also reads its label text
    // as state in the select-all logic.
    view = finder.findRequiredView(source, R.id.tv_selectall, "field 'tvSelectall' and method 'onClick'");
    target.tvSelectall = finder.castView(view, R.id.tv_selectall, "field 'tvSelectall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.confirmBtn = null;
    target.arriveTimeView = null;
    target.arriveTimeBtn = null;
    target.checkConfirmBtn = null;
    target.noCheckParentView = null;
    target.personGridView = null;
    target.tvSelectall = null;
  }
}
