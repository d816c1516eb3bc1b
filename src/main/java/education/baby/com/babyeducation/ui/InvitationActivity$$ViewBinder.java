/*
 * Connects InvitationActivity's fields to views in its layout. bind looks up each required view by
 * id, casts it into the matching field, and gives the back and confirm buttons debouncing
 * listeners that forward to the activity's onClick(View). unbind clears the same seven fields so
 * the activity keeps no view references once unbound.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class InvitationActivity$$ViewBinder<T extends InvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so a lookup that fails can say which
    // binding needed the view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.parent_name_view, "field 'parentNameView'");
    target.parentNameView = finder.castView(view, R.id.parent_name_view, "field 'parentNameView'");
    // No listener is attached to inviate_family here; the activity sets one itself in onCreate.
    view = finder.findRequiredView(source, R.id.inviate_family, "field 'inviateFamily'");
    target.inviateFamily = finder.castView(view, R.id.inviate_family, "field 'inviateFamily'");
    view = finder.findRequiredView(source, R.id.phoneNum_view, "field 'phoneNumView'");
    target.phoneNumView = finder.castView(view, R.id.phoneNum_view, "field 'phoneNumView'");
    view = finder.findRequiredView(source, R.id.init_pwd_view, "field 'initPwdView'");
    target.initPwdView = finder.castView(view, R.id.init_pwd_view, "field 'initPwdView'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the seven bound fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.parentNameView = null;
    target.inviateFamily = null;
    target.phoneNumView = null;
    target.initPwdView = null;
    target.confirmBtn = null;
  }
}
