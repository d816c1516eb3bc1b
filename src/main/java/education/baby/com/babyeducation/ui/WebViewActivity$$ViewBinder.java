/*
 * Connects a WebViewActivity's back button, title, web view and menu button to its fields by
 * resource id, and unbind clears those fields again. No listeners are attached here; the activity
 * sets its own in onCreate.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import education.baby.com.babyeducation.R;

// Generated code from Butter Knife. Do not modify!
public class WebViewActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.WebViewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so all four views
    // must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.webview = null;
    target.btnMenu = null;
  }
}
