/*
 * Binds NfRemindActivity's eight views to its fields by resource id. Cancel and confirm clicks go
 * through debouncing listeners to the activity's onClick, which tells them apart by view id. The
 * three delivery checkboxes get no listener here. Their checked state is read only when confirm is
 * pressed, and the activity also looks them up by the same ids for its map of way buttons. unbind
 * nulls every field that bind set.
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

public class NfRemindActivity$$ViewBinder<T extends NfRemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    // Debouncing keeps a fast double tap on confirm from being delivered twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.remind_content_view, "field 'remindContentView'");
    target.remindContentView = finder.castView(view, R.id.remind_content_view, "field 'remindContentView'");
    view = finder.findRequiredView(source, R.id.person_view, "field 'personView'");
    target.personView = finder.castView(view, R.id.person_view, "field 'personView'");
    view = finder.findRequiredView(source, R.id.app_type_btn, "field 'appTypeBtn'");
    target.appTypeBtn = finder.castView(view, R.id.app_type_btn, "field 'appTypeBtn'");
    view = finder.findRequiredView(source, R.id.weixin_type_btn, "field 'weixinTypeBtn'");
    target.weixinTypeBtn = finder.castView(view, R.id.weixin_type_btn, "field 'weixinTypeBtn'");
    view = finder.findRequiredView(source, R.id.sms_type_btn, "field 'smsTypeBtn'");
    target.smsTypeBtn = finder.castView(view, R.id.sms_type_btn, "field 'smsTypeBtn'");
  }

  /**
   * Clears each bound field so the activity stops referring to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.remindContentView = null;
    target.personView = null;
    target.appTypeBtn = null;
    target.weixinTypeBtn = null;
    target.smsTypeBtn = null;
  }
}
