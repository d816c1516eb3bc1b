/*
 * Wires a SendEventActivity to its layout. bind looks up thirteen views by resource id in the
 * source and casts each into the matching field of the target. The four clickable views (cancel,
 * confirm, scope and way) also get a listener that forwards to the target's single onClick. unbind
 * clears the same thirteen fields, so the activity stops holding the views. Because every lookup
 * is required, bind must run after the layout has been set.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

/**
 * T is bounded by SendEventActivity so the field writes and onClick calls compile against that
 * activity's package-visible members.
 */
public class SendEventActivity$$ViewBinder<T extends SendEventActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each view is found, stored and, if clickable, given
    // its listener before the next lookup overwrites it.
    View view;
    // The description string goes into the error raised when the id is missing from the layout, so
    // a renamed id fails here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // The debouncing listener drops a rapid repeat click, so a double tap reaches onClick once;
    // the same pattern is used for every clickable view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the first delivery-way radio button is bound here; the activity looks up the other two
    // itself.
    view = finder.findRequiredView(source, R.id.app_type_btn, "field 'appTypeBtn'");
    target.appTypeBtn = finder.castView(view, R.id.app_type_btn, "field 'appTypeBtn'");
    view = finder.findRequiredView(source, R.id.way_view, "field 'wayView'");
    target.wayView = finder.castView(view, R.id.way_view, "field 'wayView'");
    view = finder.findRequiredView(source, R.id.nf_way_btn, "field 'nfWayBtn' and method 'onClick'");
    target.nfWayBtn = finder.castView(view, R.id.nf_way_btn, "field 'nfWayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_two_view, "field 'leftTwoView'");
    target.leftTwoView = finder.castView(view, R.id.left_two_view, "field 'leftTwoView'");
    view = finder.findRequiredView(source, R.id.nf_type_view, "field 'nfTypeView'");
    target.nfTypeView = finder.castView(view, R.id.nf_type_view, "field 'nfTypeView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields set in bind; the click listeners stay attached to the views.
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.nfTitleView = null;
    target.nfContentView = null;
    target.picGridView = null;
    target.scopeView = null;
    target.nfScopeBtn = null;
    target.appTypeBtn = null;
    target.wayView = null;
    target.nfWayBtn = null;
    target.leftTwoView = null;
    target.nfTypeView = null;
  }
}
