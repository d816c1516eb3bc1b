/*
 * Connects the views of a QuestionnaireNextStepActivity to its fields, and later clears them. bind
 * finds each required view by id, casts it to the field's type and stores it in the target. Six of
 * these views also get a debounced listener that forwards the click to target.onClick: cancel,
 * confirm, the WeChat and SMS boxes, the way panel and the scope button. unbind nulls the same
 * twelve fields that bind filled.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

/**
 * The activity's ButterKnife.bind(this) runs this binder, so every id below must exist in the
 * activity_send_ques_next layout.
 */
public class QuestionnaireNextStepActivity$$ViewBinder<T extends QuestionnaireNextStepActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the failure message reports if this id is missing. The cast
    // fails if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // Debouncing means a quick double tap on cancel reaches onClick once, not twice.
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
    // The audio box is stored but gets no listener, so toggling it never reaches onClick.
    view = finder.findRequiredView(source, R.id.audio_check_box, "field 'audioCheckBox'");
    target.audioCheckBox = finder.castView(view, R.id.audio_check_box, "field 'audioCheckBox'");
    view = finder.findRequiredView(source, R.id.tip_four, "field 'tipFour'");
    target.tipFour = finder.castView(view, R.id.tip_four, "field 'tipFour'");
    view = finder.findRequiredView(source, R.id.cache_text_view, "field 'cacheTextView'");
    target.cacheTextView = finder.castView(view, R.id.cache_text_view, "field 'cacheTextView'");
    view = finder.findRequiredView(source, R.id.left_two_view, "field 'leftTwoView'");
    target.leftTwoView = finder.castView(view, R.id.left_two_view, "field 'leftTwoView'");
    // The app box is bound with no listener, unlike the WeChat and SMS boxes. It still toggles its
    // own checked state, which the confirm step reads.
    view = finder.findRequiredView(source, R.id.app_type_btn, "field 'appTypeBtn'");
    target.appTypeBtn = finder.castView(view, R.id.app_type_btn, "field 'appTypeBtn'");
    view = finder.findRequiredView(source, R.id.weixin_type_btn, "field 'weixinTypeBtn' and method 'onClick'");
    target.weixinTypeBtn = finder.castView(view, R.id.weixin_type_btn, "field 'weixinTypeBtn'");
    // The activity's onClick has no case for this id, so the forwarded click only runs the switch.
    // The box toggles itself before the listener runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sms_type_btn, "field 'smsTypeBtn' and method 'onClick'");
    target.smsTypeBtn = finder.castView(view, R.id.sms_type_btn, "field 'smsTypeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout view bound here is also forwarded to onClick. The switch does nothing for this
    // id.
    view = finder.findRequiredView(source, R.id.nf_type_view, "field 'nfTypeView' and method 'onClick'");
    target.nfTypeView = finder.castView(view, R.id.nf_type_view, "field 'nfTypeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This click reaches the scope case in onClick, which opens the scope selection screen.
    view = finder.findRequiredView(source, R.id.nf_scope_btn, "field 'nfScopeBtn' and method 'onClick'");
    target.nfScopeBtn = finder.castView(view, R.id.nf_scope_btn, "field 'nfScopeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The listeners attached in bind stay on their views.
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.audioCheckBox = null;
    target.tipFour = null;
    target.cacheTextView = null;
    target.leftTwoView = null;
    target.appTypeBtn = null;
    target.weixinTypeBtn = null;
    target.smsTypeBtn = null;
    target.nfTypeView = null;
    target.nfScopeBtn = null;
  }
}
