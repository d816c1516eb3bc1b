/*
 * Connects the inflated layout to RigisterTwoActivity: bind looks up each view id in the source,
 * casts it to the type of the matching field and stores it on the target, and unbind clears those
 * eleven fields again. Six ids also get a click listener, and every one of them calls the same
 * target.onClick, which switches on the clicked view's id. bind can only run after the activity
 * has set its content view, because every lookup is a required one.
 */
package education.baby.com.babyeducation.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

/**
 * Generic over the activity type so subclasses of RigisterTwoActivity can reuse the same field and
 * listener wiring.
 */
public class RigisterTwoActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.register.RigisterTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is missing from the layout, and the quoted description is
    // used in that error message; castView throws in the same way if the view is not of the
    // field's declared type.
    View view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.title_view, "field 'titleView'");
    View view1 = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = (View) finder.castView(view1, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first one, so a fast double tap on back or register runs onClick only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View view2 = finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = (TextView) finder.castView(view2, R.id.name_view, "field 'nameView'");
    View view3 = finder.findRequiredView(source, R.id.baby_name_view, "field 'babyNameView'");
    target.babyNameView = (EditText) finder.castView(view3, R.id.baby_name_view, "field 'babyNameView'");
    View view4 = finder.findRequiredView(source, R.id.sex_view, "field 'sexView'");
    target.sexView = (TextView) finder.castView(view4, R.id.sex_view, "field 'sexView'");
    View view5 = finder.findRequiredView(source, R.id.birth_view, "field 'birthView'");
    target.birthView = (TextView) finder.castView(view5, R.id.birth_view, "field 'birthView'");
    View view6 = finder.findRequiredView(source, R.id.parent_name_view, "field 'parentNameView'");
    target.parentNameView = (EditText) finder.castView(view6, R.id.parent_name_view, "field 'parentNameView'");
    View view7 = finder.findRequiredView(source, R.id.chengwei_view, "field 'chengweiView'");
    target.chengweiView = (TextView) finder.castView(view7, R.id.chengwei_view, "field 'chengweiView'");
    View view8 = finder.findRequiredView(source, R.id.bind_new_device_btn, "field 'bindNewDeviceBtn'");
    target.bindNewDeviceBtn = (CheckBox) finder.castView(view8, R.id.bind_new_device_btn,
        "field 'bindNewDeviceBtn'");
    View view9 = finder.findRequiredView(source, R.id.xieyi_btn, "field 'xieyiBtn'");
    target.xieyiBtn = (CheckBox) finder.castView(view9, R.id.xieyi_btn, "field 'xieyiBtn'");
    // This id serves both as a field and as a click target, so the lookup description names both
    // uses.
    View view10 = finder.findRequiredView(source, R.id.register_btn,
        "field 'registerBtn' and method 'onClick'");
    target.registerBtn = (Button) finder.castView(view10, R.id.register_btn, "field 'registerBtn'");
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The four setter and agreement views have no field on the activity; only their listeners are
    // attached, so unbind has nothing to clear for them.
    View view11 = finder.findRequiredView(source, R.id.sex_set_btn, "method 'onClick'");
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View view12 = finder.findRequiredView(source, R.id.birth_set_btn, "method 'onClick'");
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View view13 = finder.findRequiredView(source, R.id.chengwei_set_btn, "method 'onClick'");
    view13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View view14 = finder.findRequiredView(source, R.id.xieyi_view, "method 'onClick'");
    view14.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the field references are dropped; the views and their listeners stay as they are, and the
   * activity no longer holds the views after it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.btnBack = null;
    target.nameView = null;
    target.babyNameView = null;
    target.sexView = null;
    target.birthView = null;
    target.parentNameView = null;
    target.chengweiView = null;
    target.bindNewDeviceBtn = null;
    target.xieyiBtn = null;
    target.registerBtn = null;
  }
}
