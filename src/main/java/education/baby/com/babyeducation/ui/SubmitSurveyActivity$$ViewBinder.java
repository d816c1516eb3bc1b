/*
 * Connects SubmitSurveyActivity's annotated fields to the views with matching IDs inside source.
 * Clicks on the confirm, scope and cancel views are sent to the activity's single onClick(View).
 * bind must run after the layout is set, because findRequiredView fails when an ID is absent.
 * unbind later clears the same fields, so the activity stops holding those views.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class SubmitSurveyActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.SubmitSurveyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the ID is missing. It names
    // both the field and the method that depend on this view.
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap reaches onClick once. The clicked view is passed through so the activity can switch on
    // its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.audio_check_box, "field 'audioCheckBox'");
    target.audioCheckBox = finder.castView(view, R.id.audio_check_box, "field 'audioCheckBox'");
    view = finder.findRequiredView(source, R.id.scope_view, "field 'scopeView'");
    target.scopeView = finder.castView(view, R.id.scope_view, "field 'scopeView'");
    // The scope row is both stored in a field and given a click handler, like the confirm button.
    view = finder.findRequiredView(source, R.id.nf_scope_btn, "field 'nfScopeBtn' and method 'onClick'");
    target.nfScopeBtn = finder.castView(view, R.id.nf_scope_btn, "field 'nfScopeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_two_view, "field 'leftTwoView'");
    target.leftTwoView = finder.castView(view, R.id.left_two_view, "field 'leftTwoView'");
    view = finder.findRequiredView(source, R.id.app_type_btn, "field 'appTypeBtn'");
    target.appTypeBtn = finder.castView(view, R.id.app_type_btn, "field 'appTypeBtn'");
    view = finder.findRequiredView(source, R.id.weixin_type_btn, "field 'weixinTypeBtn'");
    target.weixinTypeBtn = finder.castView(view, R.id.weixin_type_btn, "field 'weixinTypeBtn'");
    view = finder.findRequiredView(source, R.id.sms_type_btn, "field 'smsTypeBtn'");
    target.smsTypeBtn = finder.castView(view, R.id.sms_type_btn, "field 'smsTypeBtn'");
    view = finder.findRequiredView(source, R.id.nf_type_view, "field 'nfTypeView'");
    target.nfTypeView = finder.castView(view, R.id.nf_type_view, "field 'nfTypeView'");
    // The cancel view is looked up only to attach its listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the ten fields that bind assigned. Click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.confirmBtn = null;
    target.titleView = null;
    target.audioCheckBox = null;
    target.scopeView = null;
    target.nfScopeBtn = null;
    target.leftTwoView = null;
    target.appTypeBtn = null;
    target.weixinTypeBtn = null;
    target.smsTypeBtn = null;
    target.nfTypeView = null;
  }
}
