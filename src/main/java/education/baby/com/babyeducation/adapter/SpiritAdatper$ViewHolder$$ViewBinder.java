/*
 * Connects the five view fields of a SpiritAdatper row holder to views in an inflated row, and
 * nulls them again in unbind. Each id is found with findRequiredView, which fails with the quoted
 * field name if the view is missing.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class SpiritAdatper$ViewHolder$$ViewBinder<T extends SpiritAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_btn, "field 'videoBtn'");
    target.videoBtn = finder.castView(view, R.id.video_btn, "field 'videoBtn'");
    view = finder.findRequiredView(source, R.id.pic_btn, "field 'picBtn'");
    target.picBtn = finder.castView(view, R.id.pic_btn, "field 'picBtn'");
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.desc_view, "field 'descView'");
    target.descView = finder.castView(view, R.id.desc_view, "field 'descView'");
    // separateView is a plain View, so it is assigned directly, without the castView step the
    // other four fields use.
    view = finder.findRequiredView(source, R.id.separate, "field 'separateView'");
    target.separateView = view;
  }

  @Override public void unbind(T target) {
    target.videoBtn = null;
    target.picBtn = null;
    target.timeView = null;
    target.descView = null;
    target.separateView = null;
  }
}
