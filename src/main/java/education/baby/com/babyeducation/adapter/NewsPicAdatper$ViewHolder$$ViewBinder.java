/*
 * Connects a NewsPicAdatper.ViewHolder to the picture cell layout. It looks up the picture, delete
 * and video-tip views as required, casts and stores them, and clears them on unbind. Here
 * deleteBtn is cast only to View, so any view type works for that id.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class NewsPicAdatper$ViewHolder$$ViewBinder<T extends NewsPicAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pic_view, "field 'picView'");
    target.picView = (ImageView) finder.castView(view, R.id.pic_view, "field 'picView'");
    view = (View) finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
    target.deleteBtn = (View) finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view = (View) finder.findRequiredView(source, R.id.video_tip_view, "field 'videoTipView'");
    target.videoTipView = (ImageView) finder.castView(view, R.id.video_tip_view, "field 'videoTipView'");
  }

  @Override
  public void unbind(T target) {
    // All three references are released so the holder does not keep the cell's views after unbind.
    target.picView = null;
    target.deleteBtn = null;
    target.videoTipView = null;
  }
}
