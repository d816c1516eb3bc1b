/*
 * ButterKnife binder for HomeWorkDetailActivity. bind looks up each view by id in source, casts it
 * into the target field of the same name and wires five of them to target.onClick. unbind clears
 * those fields again. Each field must be package-visible on the activity and its type must accept
 * the view found under that id, or the assignment or cast fails.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

/**
 * The bound type T can be HomeWorkDetailActivity or a subclass, so the same binder serves both.
 */
public class HomeWorkDetailActivity$$ViewBinder<T extends HomeWorkDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument of each findRequiredView and castView call is only the description used in
   * the error message when the id is absent or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // The description names the onClick method as well because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // ButterKnife's debouncing listener ignores further clicks on bound views until the main
    // thread has run its re-enable post, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // btnMenu is bound as a field only; no listener is attached to it.
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
    view = finder.findRequiredView(source, R.id.hd_title_view, "field 'hdTitleView'");
    target.hdTitleView = finder.castView(view, R.id.hd_title_view, "field 'hdTitleView'");
    view = finder.findRequiredView(source, R.id.publisher_view, "field 'publisherView'");
    target.publisherView = finder.castView(view, R.id.publisher_view, "field 'publisherView'");
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time_view, "field 'timeView'");
    // lookBtn, noticeBtn and the two arrow buttons get the same forwarding listener, so onClick
    // must tell them apart by view id.
    view = finder.findRequiredView(source, R.id.look_btn, "field 'lookBtn' and method 'onClick'");
    target.lookBtn = finder.castView(view, R.id.look_btn, "field 'lookBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_btn, "field 'noticeBtn' and method 'onClick'");
    target.noticeBtn = finder.castView(view, R.id.notice_btn, "field 'noticeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.no_read_view, "field 'noReadView'");
    target.noReadView = finder.castView(view, R.id.no_read_view, "field 'noReadView'");
    view = finder.findRequiredView(source, R.id.teach_view, "field 'teachView'");
    target.teachView = finder.castView(view, R.id.teach_view, "field 'teachView'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.pic_galley, "field 'picGalley'");
    target.picGalley = finder.castView(view, R.id.pic_galley, "field 'picGalley'");
    view = finder.findRequiredView(source, R.id.pic_parent_view, "field 'picParentView'");
    target.picParentView = finder.castView(view, R.id.pic_parent_view, "field 'picParentView'");
    view = finder.findRequiredView(source, R.id.btn_left_arrow, "field 'btnLeftArrow' and method 'onClick'");
    target.btnLeftArrow = finder.castView(view, R.id.btn_left_arrow, "field 'btnLeftArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right_arrow, "field 'btnRightArrow' and method 'onClick'");
    target.btnRightArrow = finder.castView(view, R.id.btn_right_arrow, "field 'btnRightArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.btnBack = null;
    target.btnMenu = null;
    target.hdTitleView = null;
    target.publisherView = null;
    target.timeView = null;
    target.lookBtn = null;
    target.noticeBtn = null;
    target.noReadView = null;
    target.teachView = null;
    target.contentView = null;
    target.picGalley = null;
    target.picParentView = null;
    target.btnLeftArrow = null;
    target.btnRightArrow = null;
  }
}
