/*
 * Connects a ClassPhotoAdapter.ViewHolder to the views of one item row. bind finds each view by
 * resource id in the source and stores it in the matching holder field, and unbind sets those
 * fields back to null. The holder's constructor starts binding by calling ButterKnife.bind.
 */
package education.baby.com.babyeducation.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;

public class ClassPhotoAdapter$ViewHolder$$ViewBinder<T extends ClassPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, and castView fails
    // the same way when the view is not the field's type. A layout change therefore breaks at bind
    // time instead of later with a null field.
    view = (View) finder.findRequiredView(source, R.id.photo_view, "field 'photoView'");
    target.photoView = (ImageView) finder.castView(view, R.id.photo_view, "field 'photoView'");
    view = (View) finder.findRequiredView(source, R.id.operation_view, "field 'operationBtn'");
    target.operationBtn = (ImageView) finder.castView(view, R.id.operation_view, "field 'operationBtn'");
    view = (View) finder.findRequiredView(source, R.id.del_image_view, "field 'deleImageView'");
    target.deleImageView = (View) finder.castView(view, R.id.del_image_view, "field 'deleImageView'");
    view = (View) finder.findRequiredView(source, R.id.parent_view, "field 'frameLayout'");
    target.frameLayout = (FrameLayout) finder.castView(view, R.id.parent_view, "field 'frameLayout'");
  }

  @Override public void unbind(T target) {
    target.photoView = null;
    target.operationBtn = null;
    target.deleImageView = null;
    target.frameLayout = null;
  }
}
