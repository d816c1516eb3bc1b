/*
 * Binds the login screen's six widget fields to views found by resource id, and clears them again.
 * bind looks up each view through the finder as a required view, casts it to the field's type and
 * stores it on the target. unbind nulls the same six fields so the activity no longer refers to
 * those views.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import education.baby.com.babyeducation.R;

public class LogonActivity$$ViewBinder<T extends LogonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so every one of these ids must exist in the layout the activity was
    // given. The quoted text names the field in the error raised when a view is missing.
    view = finder.findRequiredView(source, R.id.user_photo, "field 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.user_photo, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.user_name_edit, "field 'userNameEdit'");
    target.userNameEdit = finder.castView(view, R.id.user_name_edit, "field 'userNameEdit'");
    view = finder.findRequiredView(source, R.id.passwd_edit, "field 'passwdEdit'");
    target.passwdEdit = finder.castView(view, R.id.passwd_edit, "field 'passwdEdit'");
    view = finder.findRequiredView(source, R.id.logon_btn, "field 'logonBtn'");
    target.logonBtn = finder.castView(view, R.id.logon_btn, "field 'logonBtn'");
    view = finder.findRequiredView(source, R.id.forgot_pwd, "field 'forgotPwdBtn'");
    target.forgotPwdBtn = finder.castView(view, R.id.forgot_pwd, "field 'forgotPwdBtn'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the views themselves are left as they are.
    target.userPhoto = null;
    target.userNameEdit = null;
    target.passwdEdit = null;
    target.logonBtn = null;
    target.forgotPwdBtn = null;
    target.registerBtn = null;
  }
}
