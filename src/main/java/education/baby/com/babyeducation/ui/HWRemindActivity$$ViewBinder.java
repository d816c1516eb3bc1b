/*
 * Wires the HWRemindActivity layout into that activity's fields. bind looks up each of nine
 * required views by resource id, casts it to the field's declared type and stores it on the
 * target. unbind nulls those same fields. Only the cancel and confirm buttons get click listeners,
 * and both forward to the activity's single onClick, which tells them apart by view id. The
 * debouncing listener base class suppresses rapid repeated clicks.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class HWRemindActivity$$ViewBinder<T extends HWRemindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field description when an id is absent, so the layout
   * must contain all nine ids or binding stops there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view that fills cancelBtn is the same object that receives the listener.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound as fields only and none of them gets a click listener.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.remind_content_view, "field 'remindContentView'");
    target.remindContentView = finder.castView(view, R.id.remind_content_view, "field 'remindContentView'");
    view = finder.findRequiredView(source, R.id.person_view, "field 'personView'");
    target.personView = finder.castView(view, R.id.person_view, "field 'personView'");
    view = finder.findRequiredView(source, R.id.left_two_view, "field 'leftTwoView'");
    target.leftTwoView = finder.castView(view, R.id.left_two_view, "field 'leftTwoView'");
    // HWRemindActivity also looks up these three checkbox ids with findViewById into its
    // waysButtons array, so both references point at the same views.
    view = finder.findRequiredView(source, R.id.app_type_btn, "field 'appTypeBtn'");
    target.appTypeBtn = finder.castView(view, R.id.app_type_btn, "field 'appTypeBtn'");
    view = finder.findRequiredView(source, R.id.weixin_type_btn, "field 'weixinTypeBtn'");
    target.weixinTypeBtn = finder.castView(view, R.id.weixin_type_btn, "field 'weixinTypeBtn'");
    view = finder.findRequiredView(source, R.id.sms_type_btn, "field 'smsTypeBtn'");
    target.smsTypeBtn = finder.castView(view, R.id.sms_type_btn, "field 'smsTypeBtn'");
  }

  /**
   * Clears the same nine fields that bind set; the listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.remindContentView = null;
    target.personView = null;
    target.leftTwoView = null;
    target.appTypeBtn = null;
    target.weixinTypeBtn = null;
    target.smsTypeBtn = null;
  }
}
