/*
 * Copies the six views of a notification row into a NotificationAdapter.ViewHolder and clears them
 * again. ButterKnife.bind(this, view) in the holder's constructor finds this class by the holder's
 * name and calls bind with the inflated row as source. unbind is the counterpart that drops the
 * references.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class NotificationAdapter$ViewHolder$$ViewBinder<T extends NotificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required. findRequiredView fails with the quoted field name when the row lacks
    // that view, so every id must exist in item_notification. castView then casts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.nf_icon, "field 'nfIcon'");
    target.nfIcon = finder.castView(view, R.id.nf_icon, "field 'nfIcon'");
    view = finder.findRequiredView(source, R.id.nf_time_view, "field 'nfTimeView'");
    target.nfTimeView = finder.castView(view, R.id.nf_time_view, "field 'nfTimeView'");
    view = finder.findRequiredView(source, R.id.publisher_view, "field 'publisherView'");
    target.publisherView = finder.castView(view, R.id.publisher_view, "field 'publisherView'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.feedback_tip, "field 'feedbackTipView'");
    target.feedbackTipView = finder.castView(view, R.id.feedback_tip, "field 'feedbackTipView'");
  }

  @Override public void unbind(T target) {
    target.nfIcon = null;
    target.nfTimeView = null;
    target.publisherView = null;
    target.titleView = null;
    target.contentView = null;
    target.feedbackTipView = null;
  }
}
