/*
 * Connects HwFinishActivity's ten view fields to views found by id in the given source, and sends
 * clicks on four of them to the activity's single onClick(View). bind must run before the activity
 * touches any of these fields. unbind clears all ten fields.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class HwFinishActivity$$ViewBinder<T extends HwFinishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, so a layout without one of these ids makes binding
   * fail instead of leaving a null field. The quoted text names the field or method in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs its reset, so a
    // fast double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a listener are only looked up and cast.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.pic_grid_view, "field 'picGridView'");
    target.picGridView = finder.castView(view, R.id.pic_grid_view, "field 'picGridView'");
    view = finder.findRequiredView(source, R.id.feedback_tip_view, "field 'feedbackTipView'");
    target.feedbackTipView = finder.castView(view, R.id.feedback_tip_view, "field 'feedbackTipView'");
    view = finder.findRequiredView(source, R.id.voice_view, "field 'voiceView' and method 'onClick'");
    target.voiceView = finder.castView(view, R.id.voice_view, "field 'voiceView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_length_view, "field 'voiceLengthView'");
    target.voiceLengthView = finder.castView(view, R.id.voice_length_view, "field 'voiceLengthView'");
    view = finder.findRequiredView(source, R.id.voice_parent_view, "field 'voiceParentView'");
    target.voiceParentView = finder.castView(view, R.id.voice_parent_view, "field 'voiceParentView'");
    view = finder.findRequiredView(source, R.id.audio_btn, "field 'audioBtn' and method 'onClick'");
    target.audioBtn = finder.castView(view, R.id.audio_btn, "field 'audioBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views and still
   * reference target.
   */
  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.titleView = null;
    target.contentView = null;
    target.picGridView = null;
    target.feedbackTipView = null;
    target.voiceView = null;
    target.voiceLengthView = null;
    target.voiceParentView = null;
    target.audioBtn = null;
  }
}
