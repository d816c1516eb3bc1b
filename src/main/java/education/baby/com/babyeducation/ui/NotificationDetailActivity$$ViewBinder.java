/*
 * Connects NotificationDetailActivity's layout to its fields and click handlers. bind looks up
 * each view id on the source, casts it to the field's type and stores it on the target. For
 * clickable ids, bind also attaches a ButterKnife debouncing listener that forwards the click to
 * the activity's onClick. unbind nulls those same fields, so bind must run before the fields are
 * read, and unbind after the views are no longer needed. The id-to-field pairs here must match the
 * @Bind and @OnClick annotations on the activity.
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

/**
 * The type parameter T lets one binder serve NotificationDetailActivity or any subclass, since it
 * only touches fields and methods declared on that class.
 */
public class NotificationDetailActivity$$ViewBinder<T extends NotificationDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind. The description strings passed to findRequiredView and
   * castView name the field or method, and they go into the error raised when an id is missing or
   * its view has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so each listener is attached right after its own lookup, before the
    // next lookup overwrites the variable.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The back button goes to the no-argument onClick, which finishes the activity. The other
    // clickable views all go to onClick(View), which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.nf_type_view, "field 'nfTypeView'");
    target.nfTypeView = finder.castView(view, R.id.nf_type_view, "field 'nfTypeView'");
    view = finder.findRequiredView(source, R.id.nf_title_view, "field 'nfTitleView'");
    target.nfTitleView = finder.castView(view, R.id.nf_title_view, "field 'nfTitleView'");
    view = finder.findRequiredView(source, R.id.publisher_view, "field 'publisherView'");
    target.publisherView = finder.castView(view, R.id.publisher_view, "field 'publisherView'");
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.look_btn, "field 'lookBtn' and method 'onClick'");
    target.lookBtn = finder.castView(view, R.id.look_btn, "field 'lookBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_btn, "field 'noticeBtn' and method 'onClick'");
    target.noticeBtn = finder.castView(view, R.id.notice_btn, "field 'noticeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_read_view, "field 'noReadView'");
    target.noReadView = finder.castView(view, R.id.no_read_view, "field 'noReadView'");
    view = finder.findRequiredView(source, R.id.pic_one_view, "field 'picOneView' and method 'onClick'");
    target.picOneView = finder.castView(view, R.id.pic_one_view, "field 'picOneView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_two_view, "field 'picTwoView' and method 'onClick'");
    target.picTwoView = finder.castView(view, R.id.pic_two_view, "field 'picTwoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_three_view, "field 'picThreeView' and method 'onClick'");
    target.picThreeView = finder.castView(view, R.id.pic_three_view, "field 'picThreeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_parent_view, "field 'picParentView'");
    target.picParentView = finder.castView(view, R.id.pic_parent_view, "field 'picParentView'");
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.parent_view, "field 'parentView'");
    view = finder.findRequiredView(source, R.id.choose_list_view, "field 'chooseListView'");
    target.chooseListView = finder.castView(view, R.id.choose_list_view, "field 'chooseListView'");
    view = finder.findRequiredView(source, R.id.multi_choose_view, "field 'multiChooseTipView'");
    target.multiChooseTipView = finder.castView(view, R.id.multi_choose_view, "field 'multiChooseTipView'");
    view = finder.findRequiredView(source, R.id.select_result_tip_view, "field 'selectResultTipView'");
    target.selectResultTipView = finder.castView(view, R.id.select_result_tip_view, "field 'selectResultTipView'");
    // The confirm button gets a click listener but no field, so the activity never holds a
    // reference to it.
    view = finder.findRequiredView(source, R.id.confirm_select_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the eighteen view fields set in bind. The click listeners are not removed and stay on
   * the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.nfTypeView = null;
    target.nfTitleView = null;
    target.publisherView = null;
    target.timeView = null;
    target.contentView = null;
    target.lookBtn = null;
    target.noticeBtn = null;
    target.noReadView = null;
    target.picOneView = null;
    target.picTwoView = null;
    target.picThreeView = null;
    target.picParentView = null;
    target.parentView = null;
    target.chooseListView = null;
    target.multiChooseTipView = null;
    target.selectResultTipView = null;
  }
}
