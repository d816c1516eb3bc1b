/*
 * Connects SendHWActivity's view fields to its layout and routes its clicks. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. For
 * the cancel, confirm, scope and end-time views it also attaches a debounced listener that
 * forwards to target.onClick. unbind nulls the same twelve fields so the target no longer holds
 * those views. bind has to run before the activity touches any of these fields, because they are
 * null until then.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

/**
 * T is bounded by SendHWActivity, so subclasses of the activity can be bound by this same code.
 */
public class SendHWActivity$$ViewBinder<T extends SendHWActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception quoting the description string if the id is absent
    // from the source, so every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = (TextView) finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // The debounced listener swallows rapid repeat clicks. All four clickable views call the same
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = (TextView) finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound from here on without a listener are only read or filled in by the activity
    // itself.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.nf_title_view, "field 'nfTitleView'");
    target.nfTitleView = (EditText) finder.castView(view, R.id.nf_title_view, "field 'nfTitleView'");
    view = finder.findRequiredView(source, R.id.nf_content_view, "field 'nfContentView'");
    target.nfContentView = (EditText) finder.castView(view, R.id.nf_content_view, "field 'nfContentView'");
    view = finder.findRequiredView(source, R.id.pic_grid_view, "field 'picGridView'");
    target.picGridView = (GridView) finder.castView(view, R.id.pic_grid_view, "field 'picGridView'");
    view = finder.findRequiredView(source, R.id.scope_view, "field 'scopeView'");
    target.scopeView = (TextView) finder.castView(view, R.id.scope_view, "field 'scopeView'");
    view = finder.findRequiredView(source, R.id.nf_scope_btn, "field 'nfScopeBtn' and method 'onClick'");
    target.nfScopeBtn = (RelativeLayout) finder.castView(view, R.id.nf_scope_btn, "field 'nfScopeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_time_text_view, "field 'endTimeTextView' and method 'onClick'");
    target.endTimeTextView = (TextView) finder.castView(view, R.id.end_time_text_view, "field 'endTimeTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three reminder checkboxes get no listener here; their checked state is read when confirm
    // is clicked.
    view = finder.findRequiredView(source, R.id.app_type_btn, "field 'appTypeBtn'");
    target.appTypeBtn = (CheckBox) finder.castView(view, R.id.app_type_btn, "field 'appTypeBtn'");
    view = finder.findRequiredView(source, R.id.weixin_type_btn, "field 'weixinTypeBtn'");
    target.weixinTypeBtn = (CheckBox) finder.castView(view, R.id.weixin_type_btn, "field 'weixinTypeBtn'");
    view = finder.findRequiredView(source, R.id.sms_type_btn, "field 'smsTypeBtn'");
    target.smsTypeBtn = (CheckBox) finder.castView(view, R.id.sms_type_btn, "field 'smsTypeBtn'");
  }

  /**
   * Clears exactly the fields that bind set; the listeners attached to the views are not removed.
   */
  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.nfTitleView = null;
    target.nfContentView = null;
    target.picGridView = null;
    target.scopeView = null;
    target.nfScopeBtn = null;
    target.endTimeTextView = null;
    target.appTypeBtn = null;
    target.weixinTypeBtn = null;
    target.smsTypeBtn = null;
  }
}
