/*
 * Wires SettingActivity's views for ButterKnife: bind looks up each view by id in source, casts it
 * into the matching field on target, and gives the five tappable ones (back, modify password,
 * clear cache, about us, log off) a listener that passes the tapped view to target.onClick. unbind
 * nulls the same eight fields so the activity no longer holds its view references, while the click
 * listeners stay on the views. bind must run after the layout is set, since every lookup is
 * required.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class SettingActivity$$ViewBinder<T extends education.baby.com.babyeducation.ui.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with this description in its message, when the id is not found in
    // source, so a layout missing any of these ids fails at bind time instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores a click that arrives before its previously posted
    // re-enable has run, so a quick double tap reaches onClick once; all five listeners go to the
    // same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.audio_check_box, "field 'audioCheckBox'");
    target.audioCheckBox = finder.castView(view, R.id.audio_check_box, "field 'audioCheckBox'");
    view = finder.findRequiredView(source, R.id.modify_pwd_btn, "field 'modifyPwdBtn' and method 'onClick'");
    target.modifyPwdBtn = finder.castView(view, R.id.modify_pwd_btn, "field 'modifyPwdBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cache_text_view, "field 'cacheTextView'");
    target.cacheTextView = finder.castView(view, R.id.cache_text_view, "field 'cacheTextView'");
    view = finder.findRequiredView(source, R.id.clear_cache_btn, "field 'clearCacheBtn' and method 'onClick'");
    target.clearCacheBtn = finder.castView(view, R.id.clear_cache_btn, "field 'clearCacheBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us_btn, "field 'aboutUsBtn' and method 'onClick'");
    target.aboutUsBtn = finder.castView(view, R.id.about_us_btn, "field 'aboutUsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logon_off_btn, "field 'logonOffBtn' and method 'onClick'");
    target.logonOffBtn = finder.castView(view, R.id.logon_off_btn, "field 'logonOffBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.audioCheckBox = null;
    target.modifyPwdBtn = null;
    target.cacheTextView = null;
    target.clearCacheBtn = null;
    target.aboutUsBtn = null;
    target.logonOffBtn = null;
  }
}
