/*
 * Connects SendNfActivity's annotated view fields to the views in its layout and routes their
 * clicks. bind looks up each required view by resource id in source through the Finder and casts
 * it into the matching target field. For the cancel, confirm, scope and way buttons it also
 * installs a debouncing listener that forwards to target.onClick. unbind nulls every field that
 * bind assigned. The activity calls bind through ButterKnife.bind right after setContentView, so
 * the views exist when they are looked up.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class SendNfActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.SendNfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for both the field assignment and the listener, so the listener
    // goes on exactly the view stored in cancelBtn.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // produces one onClick call; all four listeners forward to the same onClick, which switches on
    // the view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title, the two inputs, the picture grid and the scope label are bound as fields only,
    // with no listener.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.nf_title_view, "field 'nfTitleView'");
    target.nfTitleView = finder.castView(view, R.id.nf_title_view, "field 'nfTitleView'");
    view = finder.findRequiredView(source, R.id.nf_content_view, "field 'nfContentView'");
    target.nfContentView = finder.castView(view, R.id.nf_content_view, "field 'nfContentView'");
    view = finder.findRequiredView(source, R.id.pic_grid_view, "field 'picGridView'");
    target.picGridView = finder.castView(view, R.id.pic_grid_view, "field 'picGridView'");
    view = finder.findRequiredView(source, R.id.scope_view, "field 'scopeView'");
    target.scopeView = finder.castView(view, R.id.scope_view, "field 'scopeView'");
    view = finder.findRequiredView(source, R.id.nf_scope_btn, "field 'nfScopeBtn' and method 'onClick'");
    target.nfScopeBtn = finder.castView(view, R.id.nf_scope_btn, "field 'nfScopeBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The three reminder-way checkboxes get no click listener; onClick reads their checked state
    // directly.
    view = finder.findRequiredView(source, R.id.app_type_btn, "field 'appTypeBtn'");
    target.appTypeBtn = finder.castView(view, R.id.app_type_btn, "field 'appTypeBtn'");
    view = finder.findRequiredView(source, R.id.weixin_type_btn, "field 'weixinTypeBtn'");
    target.weixinTypeBtn = finder.castView(view, R.id.weixin_type_btn, "field 'weixinTypeBtn'");
    view = finder.findRequiredView(source, R.id.sms_type_btn, "field 'smsTypeBtn'");
    target.smsTypeBtn = finder.castView(view, R.id.sms_type_btn, "field 'smsTypeBtn'");
    view = finder.findRequiredView(source, R.id.way_view, "field 'wayView'");
    target.wayView = finder.castView(view, R.id.way_view, "field 'wayView'");
    view = finder.findRequiredView(source, R.id.nf_way_btn, "field 'nfWayBtn' and method 'onClick'");
    target.nfWayBtn = finder.castView(view, R.id.nf_way_btn, "field 'nfWayBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.left_two_view, "field 'leftTwoView'");
    target.leftTwoView = finder.castView(view, R.id.left_two_view, "field 'leftTwoView'");
  }

  /**
   * Only the field references are cleared; the listeners installed in bind stay attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.nfTitleView = null;
    target.nfContentView = null;
    target.picGridView = null;
    target.scopeView = null;
    target.nfScopeBtn = null;
    target.appTypeBtn = null;
    target.weixinTypeBtn = null;
    target.smsTypeBtn = null;
    target.wayView = null;
    target.nfWayBtn = null;
    target.leftTwoView = null;
  }
}
