/*
 * Connects GroupMemberActivity's bound fields and click handling to its inflated layout. bind
 * looks up each view by resource id with findRequiredView, so a layout missing any of these ids
 * fails at bind time instead of leaving a null field. castView then stores the typed view in the
 * target's package-visible field. Four views get a listener that forwards to the target's single
 * onClick, which tells them apart by view id. unbind clears only the fields, so it pairs with a
 * prior bind on the same target.
 */
package education.baby.com.babyeducation.ui.im;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class GroupMemberActivity$$ViewBinder<T extends GroupMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores further clicks until a re-enable step posted to the main
    // thread by the first click has run, so a fast double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_notice_box, "field 'noNoticeBox'");
    target.noNoticeBox = finder.castView(view, R.id.no_notice_box, "field 'noNoticeBox'");
    view = finder.findRequiredView(source, R.id.clear_record_btn, "field 'clearRecordBtn' and method 'onClick'");
    target.clearRecordBtn = finder.castView(view, R.id.clear_record_btn, "field 'clearRecordBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.group_name_parent_view, "field 'groupNameParentView'");
    target.groupNameParentView = finder.castView(view, R.id.group_name_parent_view, "field 'groupNameParentView'");
    view = finder.findRequiredView(source, R.id.jiesan_parent_view, "field 'jiesanParentView'");
    target.jiesanParentView = finder.castView(view, R.id.jiesan_parent_view, "field 'jiesanParentView'");
    view = finder.findRequiredView(source, R.id.group_name_view, "field 'groupNameView'");
    target.groupNameView = finder.castView(view, R.id.group_name_view, "field 'groupNameView'");
    // The dissolve and rename buttons have no field on the activity; they are looked up only so
    // the click forwarder can be attached.
    view = finder.findRequiredView(source, R.id.jiesan_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_name_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners attached in bind stay on the views; only the field references are released here.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.btnBack = null;
    target.noNoticeBox = null;
    target.clearRecordBtn = null;
    target.gridView = null;
    target.groupNameParentView = null;
    target.jiesanParentView = null;
    target.groupNameView = null;
  }
}
