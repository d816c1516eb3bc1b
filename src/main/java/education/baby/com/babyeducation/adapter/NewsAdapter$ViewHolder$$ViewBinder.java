/*
 * Connects a NewsAdapter.ViewHolder to the news row layout. Each of the five ids is found as a
 * required view, cast to its field's type (two ImageViews and three TextViews) and stored, and
 * unbind clears every field. If the layout lacks an id or uses another view type for it, binding
 * fails immediately with the quoted field name in the message.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class NewsAdapter$ViewHolder$$ViewBinder<T extends NewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pic_view, "field 'picView'");
    target.picView = (ImageView) finder.castView(view, R.id.pic_view, "field 'picView'");
    view = (View) finder.findRequiredView(source, R.id.right_pic_view, "field 'rightPicView'");
    target.rightPicView = (ImageView) finder.castView(view, R.id.right_pic_view, "field 'rightPicView'");
    view = (View) finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = (TextView) finder.castView(view, R.id.name_view, "field 'nameView'");
    view = (View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = (TextView) finder.castView(view, R.id.content_view, "field 'contentView'");
    view = (View) finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = (TextView) finder.castView(view, R.id.time_view, "field 'timeView'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null lets the holder drop its row views when it is unbound.
    target.picView = null;
    target.rightPicView = null;
    target.nameView = null;
    target.contentView = null;
    target.timeView = null;
  }
}
