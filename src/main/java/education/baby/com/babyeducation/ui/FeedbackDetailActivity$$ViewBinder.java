/*
 * Binds FeedbackDetailActivity's views for ButterKnife. bind finds each required view by id in
 * source, casts it and stores it in the matching field, and attaches debouncing click listeners
 * that forward cancel, confirm and remind clicks to the target's single onClick, which tells them
 * apart by view id. unbind clears the stored fields.
 */
package education.baby.com.babyeducation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import education.baby.com.babyeducation.R;

public class FeedbackDetailActivity$$ViewBinder<T extends FeedbackDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the inflated layout lacks the id, so every id used here must
    // exist in the layout the activity sets.
    view = (View) finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // Debouncing drops clicks that come too quickly after one another, so one fast double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = (View) finder.findRequiredView(source, R.id.no_read_count_view, "field 'noReadCountView'");
    target.noReadCountView = finder.castView(view, R.id.no_read_count_view, "field 'noReadCountView'");
    view = (View) finder.findRequiredView(source, R.id.person_view, "field 'personView'");
    target.personView = finder.castView(view, R.id.person_view, "field 'personView'");
    view = (View) finder.findRequiredView(source, R.id.has_feedback_count_view, "field 'hasFeedbackCountView'");
    target.hasFeedbackCountView = finder.castView(view, R.id.has_feedback_count_view, "field 'hasFeedbackCountView'");
    view = (View) finder.findRequiredView(source, R.id.feedback_listview, "field 'feedbackListview'");
    target.feedbackListview = finder.castView(view, R.id.feedback_listview, "field 'feedbackListview'");
    view = (View) finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.feedback_list_parent_view, "field 'feedbackListParentView'");
    target.feedbackListParentView = finder.castView(view, R.id.feedback_list_parent_view, "field 'feedbackListParentView'");
    // remind_btn is looked up only to attach a click listener; no field holds it, which is why
    // unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.remind_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the eight fields set in bind; the click listeners remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.titleView = null;
    target.noReadCountView = null;
    target.personView = null;
    target.hasFeedbackCountView = null;
    target.feedbackListview = null;
    target.confirmBtn = null;
    target.feedbackListParentView = null;
  }
}
