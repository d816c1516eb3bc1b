/*
 * Binds HomeWorkDetailParentActivity's view fields to views found by resource id in the given
 * source, and sends clicks from four of those views to the activity's single onClick. bind looks
 * up each id as a required view and casts it to the field's declared type. Where the description
 * mentions 'onClick', it also attaches a debouncing listener. The description strings are passed
 * to the finder so that a missing or wrongly typed view is reported by field name. unbind later
 * clears every field so the activity stops holding the views.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class HomeWorkDetailParentActivity$$ViewBinder<T extends HomeWorkDetailParentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for all lookups, so each listener must be attached right
   * after its own lookup, before the variable is reassigned to the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The DebouncingOnClickListener filters rapid repeat taps and then forwards to target.onClick,
    // which tells the buttons apart by view id. The same pattern is repeated for confirm_btn and
    // both arrow buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnMenu is only bound, with no listener, because the activity's @OnClick list does not
    // include btn_menu.
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
    view = finder.findRequiredView(source, R.id.hd_title_view, "field 'hdTitleView'");
    target.hdTitleView = finder.castView(view, R.id.hd_title_view, "field 'hdTitleView'");
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.publisher_view, "field 'publisherView'");
    target.publisherView = finder.castView(view, R.id.publisher_view, "field 'publisherView'");
    view = finder.findRequiredView(source, R.id.state_text_view, "field 'stateTextView'");
    target.stateTextView = finder.castView(view, R.id.state_text_view, "field 'stateTextView'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.teach_view, "field 'teachView'");
    target.teachView = finder.castView(view, R.id.teach_view, "field 'teachView'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.btn_left_arrow, "field 'btnLeftArrow' and method 'onClick'");
    target.btnLeftArrow = finder.castView(view, R.id.btn_left_arrow, "field 'btnLeftArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right_arrow, "field 'btnRightArrow' and method 'onClick'");
    target.btnRightArrow = finder.castView(view, R.id.btn_right_arrow, "field 'btnRightArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_galley, "field 'picGalley'");
    target.picGalley = finder.castView(view, R.id.pic_galley, "field 'picGalley'");
    view = finder.findRequiredView(source, R.id.pic_parent_view, "field 'picParentView'");
    target.picParentView = finder.castView(view, R.id.pic_parent_view, "field 'picParentView'");
  }

  /**
   * Nulls all fourteen fields bound above, so none of them may be used after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.btnBack = null;
    target.btnMenu = null;
    target.hdTitleView = null;
    target.timeView = null;
    target.publisherView = null;
    target.stateTextView = null;
    target.confirmBtn = null;
    target.teachView = null;
    target.contentView = null;
    target.btnLeftArrow = null;
    target.btnRightArrow = null;
    target.picGalley = null;
    target.picParentView = null;
  }
}
