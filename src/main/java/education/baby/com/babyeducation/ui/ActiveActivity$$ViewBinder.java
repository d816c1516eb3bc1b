/*
 * Binds ActiveActivity's views. bind looks up each id, casts it into the target field, and
 * attaches click listeners for the back button, the agreement checkbox and the confirm button,
 * each of which calls target.onClick. unbind nulls every field it set. The checkboxes'
 * checked-change listeners and the agreement text's click listener are not set here; the
 * activity's onCreate sets them. A missing id makes findRequiredView fail with the quoted field
 * description, so ids, layout and @Bind fields must stay in step.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class ActiveActivity$$ViewBinder<T extends ActiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.new_pwd_view, "field 'newPwdView'");
    target.newPwdView = finder.castView(view, R.id.new_pwd_view, "field 'newPwdView'");
    view = finder.findRequiredView(source, R.id.confirm_pwd_view, "field 'confirmPwdView'");
    target.confirmPwdView = finder.castView(view, R.id.confirm_pwd_view, "field 'confirmPwdView'");
    // No click wiring is added for this checkbox; its state is watched by a checked-change
    // listener in the activity.
    view = finder.findRequiredView(source, R.id.bind_new_device_btn, "field 'bindNewDeviceBtn'");
    target.bindNewDeviceBtn = finder.castView(view, R.id.bind_new_device_btn, "field 'bindNewDeviceBtn'");
    // onClick's switch has no branch for this id, so this click does nothing there; the effect
    // comes from the checkbox toggling and its own checked-change listener.
    view = finder.findRequiredView(source, R.id.xieyi_btn, "field 'xieyiBtn' and method 'onClick'");
    target.xieyiBtn = finder.castView(view, R.id.xieyi_btn, "field 'xieyiBtn'");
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
    // Bound only as a field; its click listener, which checks the agreement box and opens the
    // agreement page, is set in onCreate.
    view = finder.findRequiredView(source, R.id.xieyi_view, "field 'xieyiView'");
    target.xieyiView = finder.castView(view, R.id.xieyi_view, "field 'xieyiView'");
  }

  @Override
  public void unbind(T target) {
    // Listeners added in bind are not removed; only the references held by the activity are
    // dropped.
    target.btnBack = null;
    target.titleView = null;
    target.newPwdView = null;
    target.confirmPwdView = null;
    target.bindNewDeviceBtn = null;
    target.xieyiBtn = null;
    target.confirmBtn = null;
    target.xieyiView = null;
  }
}
