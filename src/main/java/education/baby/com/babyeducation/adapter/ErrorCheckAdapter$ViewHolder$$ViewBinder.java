/*
 * Connects an ErrorCheckAdapter.ViewHolder to the check box, two text views and two image buttons
 * of one item row. bind finds each view by resource id, casts it to the field's type and stores
 * it, and unbind sets all five fields back to null.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class ErrorCheckAdapter$ViewHolder$$ViewBinder<T extends ErrorCheckAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of the wrong type, makes binding fail with the quoted field name.
    // The item layout must therefore keep all five ids with these types.
    view = (View) finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = (CheckBox) finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = (View) finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = (TextView) finder.castView(view, R.id.name_view, "field 'nameView'");
    view = (View) finder.findRequiredView(source, R.id.tip_view, "field 'tipView'");
    target.tipView = (TextView) finder.castView(view, R.id.tip_view, "field 'tipView'");
    view = (View) finder.findRequiredView(source, R.id.video_btn, "field 'videoBtn'");
    target.videoBtn = (ImageView) finder.castView(view, R.id.video_btn, "field 'videoBtn'");
    view = (View) finder.findRequiredView(source, R.id.pic_btn, "field 'picBtn'");
    target.picBtn = (ImageView) finder.castView(view, R.id.pic_btn, "field 'picBtn'");
  }

  @Override public void unbind(T target) {
    target.checkbox = null;
    target.nameView = null;
    target.tipView = null;
    target.videoBtn = null;
    target.picBtn = null;
  }
}
