/*
 * Connects a MyNfAdatper.ViewHolder to the notification row layout. Each of the five ids is looked
 * up as required, cast to the field's declared type and stored, and unbind sets all five back to
 * null. A missing id or a view of the wrong type fails at bind time, with the quoted field name in
 * the message, rather than showing up later as a null field.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class MyNfAdatper$ViewHolder$$ViewBinder<T extends MyNfAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.nf_icon, "field 'nfIcon'");
    target.nfIcon = (ImageView) finder.castView(view, R.id.nf_icon, "field 'nfIcon'");
    view = (View) finder.findRequiredView(source, R.id.nf_time_view, "field 'nfTimeView'");
    target.nfTimeView = (TextView) finder.castView(view, R.id.nf_time_view, "field 'nfTimeView'");
    view = (View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.title_view, "field 'titleView'");
    view = (View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = (TextView) finder.castView(view, R.id.content_view, "field 'contentView'");
    view = (View) finder.findRequiredView(source, R.id.no_read_count_view, "field 'noReadCountView'");
    target.noReadCountView = (TextView) finder.castView(view, R.id.no_read_count_view, "field 'noReadCountView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the holder from keeping references to the row's views after
    // unbind.
    target.nfIcon = null;
    target.nfTimeView = null;
    target.titleView = null;
    target.contentView = null;
    target.noReadCountView = null;
  }
}
